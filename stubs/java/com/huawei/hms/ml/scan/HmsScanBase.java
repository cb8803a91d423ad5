// Stand-in for HMS ScanKit's code types (com.huawei.hms.ml.scan.HmsScanBase), as bit flags.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int DATAMATRIX_SCAN_TYPE = 1 << 1;
}
