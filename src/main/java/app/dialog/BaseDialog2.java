/*
 * Dialog whose content view and window placement are set after construction: gravity, size, dim
 * amount and a bottom or center alignment. Every setter writes straight to getWindow(), so a later
 * call overwrites what an earlier one set, and the order of calls decides the result.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 自定义内容的对话框：内容View、窗口位置、大小、背景变暗程度与对齐方式
 */
public class BaseDialog2 extends Dialog {

    public enum DialogAlign {
        CENTER, BOTTOM
    }

    public BaseDialog2(Context context) {
        super(context);
    }

    public BaseDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setDialogView(View view) {
        // The title feature must be requested before setContentView; the platform throws if it is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    public void setDialogGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    /** 窗口的宽高取自lp（MATCH_PARENT/WRAP_CONTENT或像素值） */
    public void setDialogLayoutParams(ViewGroup.LayoutParams lp) {
        getWindow().setLayout(lp.width, lp.height);
    }

    public void setDimAmount(float amount) {
        getWindow().setDimAmount(amount);
    }

    /** BOTTOM贴底且占满宽度，CENTER居中 */
    public void setDialogAlign(DialogAlign align) {
        if (align == DialogAlign.BOTTOM) {
            getWindow().setGravity(Gravity.BOTTOM);
            // BOTTOM also forces full width and wrap-content height, replacing any size set
            // earlier by setDialogLayoutParams; CENTER changes only the gravity and leaves the
            // size as it was.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * Same as setDialogGravity.
     */
    public void setWindowGravity(int gravity) { setDialogGravity(gravity); }
}
