// Stand-in for HMS ScanKit's camera scanning view (com.huawei.hms.hmsscankit.RemoteView): there is
// no camera here, so it shows the scanning box on black and reports no result.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {

    private final Rect box;
    private final Paint paint = new Paint();

    RemoteView(Context context, Rect box) {
        super(context);
        this.box = box;
        setBackgroundColor(Color.BLACK);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(box, paint);
    }

    /** Would hear the codes the camera reads; with no camera none are read. */
    public void setOnResultCallback(OnResultCallback callback) {
    }

    // The camera's lifecycle: no camera to open, run or close here.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public interface OnResultCallback {
        void onResult(HmsScan[] result);
    }

    public static class Builder {
        private Activity context;
        private Rect box;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        /** The box on screen where codes are read. */
        public Builder setBoundingBox(Rect box) {
            this.box = box;
            return this;
        }

        /** The code types to read; without a camera nothing is read. */
        public Builder setFormat(int type) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context, box);
        }
    }
}
