/*
 * Swaps a bound view out of its parent for a blinking placeholder and back again. show puts the
 * placeholder in the original's slot with the original's layout params, and hide reverses this
 * using the placeholder it remembered. The original view is held by the builder throughout.
 */
package loading;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * 占位布局在被替换的View原来的位置上显示，hide后换回原View
 */
public class LoadingDialog {
    private final LoadingDialogBuilder builder;
    private View placeholder;

    LoadingDialog(LoadingDialogBuilder builder) {
        this.builder = builder;
    }

    void show() {
        View view = builder.view;
        ViewGroup parent = (ViewGroup) view.getParent();
        // A view with no parent cannot be replaced, so nothing is shown and a later hide does
        // nothing.
        if (parent == null) return;
        View content = LayoutInflater.from(view.getContext()).inflate(builder.layoutId, parent, false);
        FrameLayout shimmer = new FrameLayout(view.getContext());
        shimmer.addView(content);
        if (builder.colorRes != 0) {
            shimmer.setForeground(new ColorDrawable(
                    view.getContext().getResources().getColor(builder.colorRes) & 0x40FFFFFF));
        }
        AlphaAnimation blink = new AlphaAnimation(1f, 0.4f);
        // Each half of the reversing fade takes half the duration. With 1000 ms the placeholder
        // dims to 0.4 in 500 ms and returns in 500 ms.
        blink.setDuration(builder.duration / 2);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        shimmer.startAnimation(blink);
        int index = parent.indexOfChild(view);
        parent.removeView(view);
        parent.addView(shimmer, index, view.getLayoutParams());
        placeholder = shimmer;
    }

    public void hide() {
        if (placeholder == null) return;
        ViewGroup parent = (ViewGroup) placeholder.getParent();
        placeholder.clearAnimation();
        if (parent != null) {
            int index = parent.indexOfChild(placeholder);
            parent.removeView(placeholder);
            parent.addView(builder.view, index, builder.view.getLayoutParams());
        }
        placeholder = null;
    }
}
