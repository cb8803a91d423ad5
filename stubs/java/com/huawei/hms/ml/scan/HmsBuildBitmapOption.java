// Stand-in for HMS ScanKit's code-picture options (com.huawei.hms.ml.scan.HmsBuildBitmapOption): a
// logo for the middle of a QR code.
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;

public class HmsBuildBitmapOption {

    private final Bitmap logo;

    HmsBuildBitmapOption(Bitmap logo) {
        this.logo = logo;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public static class Creator {
        private Bitmap logo;

        public Creator setQRLogoBitmap(Bitmap logo) {
            this.logo = logo;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(logo);
        }
    }
}
