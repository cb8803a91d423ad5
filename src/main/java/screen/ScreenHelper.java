/*
 * with wraps an activity, and apply hooks a global-layout listener onto the first child of its
 * content frame, then resizes that child whenever the visible bottom edge moves. Call apply after
 * the content view is set; with no child it returns without hooking anything.
 */
package screen;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 沉浸式页面上windowSoftInputMode=adjustResize不起作用：软键盘弹出时，把页面内容的高度缩到可见区域，
 * 收起时复原
 */
public class ScreenHelper {
    private final Activity activity;

    private ScreenHelper(Activity activity) {
        this.activity = activity;
    }

    public static ScreenHelper with(Activity activity) {
        return new ScreenHelper(activity);
    }

    public void apply() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        View child = content.getChildAt(0);
        if (child == null) return;
        // A one-element array lets the lambda update the last bottom edge it saw.
        int[] lastHeight = {0};
        child.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            child.getWindowVisibleDisplayFrame(visible);
            int height = visible.bottom;
            // Skipping an unchanged height stops the requestLayout below from resizing again on
            // the layout pass it triggers.
            if (height == lastHeight[0]) return;
            lastHeight[0] = height;
            int full = child.getRootView().getHeight();
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // 可见区域比整屏矮出四分之一以上，视为软键盘弹出
            lp.height = full - height > full / 4 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
            child.requestLayout();
        });
    }
}
