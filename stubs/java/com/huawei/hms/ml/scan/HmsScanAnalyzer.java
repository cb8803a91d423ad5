// Stand-in for HMS ScanKit's picture analyzer (com.huawei.hms.ml.scan.HmsScanAnalyzer): reads the
// code in a picture with ZXing.
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import taskapi.Task;
import tasks.TaskImpl;

public class HmsScanAnalyzer {

    private final HmsScanAnalyzerOptions options;

    public HmsScanAnalyzer(HmsScanAnalyzerOptions options) {
        this.options = options;
    }

    /**
     * The codes found in the frame's picture (none: an empty list); a frame without a picture
     * fails. The listeners hear of it on the main thread.
     */
    public Task<List<HmsScan>> analyzInAsyn(MLFrame frame) {
        // The picture is decoded at once on the calling thread here, so the task is finished
        // before it is returned; ScanKit analyses in the background.
        TaskImpl<List<HmsScan>> task = new TaskImpl<>();
        Bitmap bitmap = frame.getBitmap();
        if (bitmap == null) {
            task.setException(new IllegalArgumentException("no picture to scan"));
            return task;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((options.types & HmsScanBase.QRCODE_SCAN_TYPE) != 0) formats.add(BarcodeFormat.QR_CODE);
        if ((options.types & HmsScanBase.DATAMATRIX_SCAN_TYPE) != 0) formats.add(BarcodeFormat.DATA_MATRIX);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<HmsScan> found = new ArrayList<>();
        try {
            BinaryBitmap picture = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            // At most one code is read per picture in this stub, where ScanKit's analyzer can
            // return several.
            found.add(new HmsScan(new MultiFormatReader().decode(picture, hints).getText()));
        } catch (NotFoundException e) {
            // no code in the picture
        }
        task.setResult(found);
        return task;
    }
}
