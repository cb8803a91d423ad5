/*
 * Makes the status bar transparent and lets content draw beneath it, then pads a given view to
 * make room. The padding is the status-bar height, or the bottom navigation-bar inset after
 * layout. One stateless instance serves all callers. The many alias methods forward to
 * fitStatusBar, and fitBottomView forwards to fitNavigationBar.
 */
package app.util2;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowInsets;

/**
 * 沉浸式状态栏：状态栏透明、内容画到它下面，再用给定的View把状态栏（或底部导航栏）的高度让出来
 */
public class StatusBarHelper {
    private static final StatusBarHelper INSTANCE = new StatusBarHelper();

    /**
     * isShowing is true when the bottom inset is above 0, and height is that inset in pixels.
     */
    public interface OnNavigationBarListener {
        void onResult(boolean isShowing, int height);
    }

    public static StatusBarHelper getInstance() {
        return INSTANCE;
    }

    public static StatusBarHelper with() {
        return INSTANCE;
    }

    /**
     * @param isContainer true: view is a container and keeps its own top padding, the bar height
     *                    is added to it; false: view stands in for the bar, its top padding
     *                    becomes the bar height
     */
    public void fitStatusBar(Activity activity, View view, boolean isContainer) {
        // The transparent color plus the layout flags let content extend under the bar; the flags
        // are OR-ed onto the current ones, so flags set earlier survive.
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // A null view still gets the window changes; only the padding step is skipped.
        if (view == null) return;
        // With a bar of 72 px and a top padding of 16, a container gets 88 and a non-container
        // gets 72. Calling again on a container adds the bar again (88 + 72 = 160), so call it
        // once per view.
        int top = StatusBarUtil.getStatusBarHeight(activity) + (isContainer ? view.getPaddingTop() : 0);
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    /** 同fitStatusBar，让出底部导航栏的高度（导航栏显示时） */
    public void fitNavigationBar(Activity activity, View view, boolean isContainer) {
        if (view == null) return;
        // The padding is applied later, inside the posted callback, so reading the view's padding
        // right after this call still gives the old value.
        checkNavigationBar(activity, (isShowing, height) -> {
            // With a bar of 126 px and a bottom padding of 20, a container gets 146 and a
            // non-container gets 126. With no bar, a container keeps 20 and a non-container gets
            // 0.
            int bottom = (isShowing ? height : 0) + (isContainer ? view.getPaddingBottom() : 0);
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        });
    }

    /** 导航栏是否显示及其高度，在窗口布局后回调 */
    public void checkNavigationBar(Activity activity, OnNavigationBarListener listener) {
        View decor = activity.getWindow().getDecorView();
        // Posting waits until the decor view is attached and laid out, because getRootWindowInsets
        // returns null before the view is attached.
        decor.post(() -> {
            WindowInsets insets = decor.getRootWindowInsets();
            // Null insets count as no navigation bar, height 0.
            int height = insets == null ? 0 : insets.getStableInsetBottom();
            listener.onResult(height > 0, height);
        });
    }

    /**
     * Aliases: each of these forwards unchanged to fitStatusBar.
     */
    public void setStatusBarView(Activity activity, View view, boolean isContainer) { fitStatusBar(activity, view, isContainer); }

    public void initStatusBar(Activity activity, View view, boolean isContainer) { fitStatusBar(activity, view, isContainer); }

    public void fitStatusBarView(Activity activity, View view, boolean isContainer) { fitStatusBar(activity, view, isContainer); }

    public void setStatusBar(Activity activity, View view, boolean isContainer) { fitStatusBar(activity, view, isContainer); }

    public void setupStatusBar(Activity activity, View view, boolean isContainer) { fitStatusBar(activity, view, isContainer); }

    public void initStatusBarView(Activity activity, View view, boolean isContainer) { fitStatusBar(activity, view, isContainer); }

    public void applyStatusBar(Activity activity, View view, boolean isContainer) { fitStatusBar(activity, view, isContainer); }

    public void apply(Activity activity, View view, boolean isContainer) { fitStatusBar(activity, view, isContainer); }

    public void fitBottomView(Activity activity, View view, boolean isContainer) { fitNavigationBar(activity, view, isContainer); }
}
