// Stand-in for HMS ScanKit's scan result (com.huawei.hms.ml.scan.HmsScan): the text a code holds.
package com.huawei.hms.ml.scan;

public class HmsScan extends HmsScanBase {

    /** The text to show; the code's text as it is. */
    public String showResult;
    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
        this.showResult = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}
