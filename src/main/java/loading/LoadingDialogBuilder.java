/*
 * Collects the target view and the placeholder settings. show then creates the LoadingDialog,
 * which reads these package-private fields directly.
 */
package loading;

import android.view.View;

/**
 * 加载占位：数据到来前，用占位布局暂时替换一个View
 */
public class LoadingDialogBuilder {
    final View view;
    /**
     * Must be set with load before show; 0 is not a layout, and inflating it fails.
     */
    int layoutId;
    int duration = 1000;
    /**
     * 0 means no colored overlay is drawn.
     */
    int colorRes;

    private LoadingDialogBuilder(View view) {
        this.view = view;
    }

    public static LoadingDialogBuilder bind(View view) {
        return new LoadingDialogBuilder(view);
    }

    public LoadingDialogBuilder load(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** 占位布局一次明暗闪动的时长（毫秒） */
    public LoadingDialogBuilder duration(int duration) {
        this.duration = duration;
        return this;
    }

    /** 闪动高光的颜色资源 */
    public LoadingDialogBuilder color(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    /** 高光的倾斜角度；这里的闪动是整块明暗变化，不倾斜 */
    public LoadingDialogBuilder angle(int angle) {
        return this;
    }

    /**
     * Each call creates a new dialog, so keep the returned one in order to call hide.
     */
    public LoadingDialog show() {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        return dialog;
    }
}
