// Stand-in for HMS ScanKit's analyzer options (com.huawei.hms.ml.scan.HmsScanAnalyzerOptions): which
// code types to look for.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    final int types;

    HmsScanAnalyzerOptions(int types) {
        this.types = types;
    }

    public static class Creator {
        private int types;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            types = type;
            for (int more : moreTypes) {
                types |= more;
            }
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(types);
        }
    }
}
