/*
 * Fades a title-bar view in as the app bar collapses and out as it expands, each fade lasting
 * DURATION milliseconds. Both methods cancel any running fade first, so a quick reversal starts
 * from the view's current alpha instead of jumping.
 */
package anim;

import android.view.View;

/**
 * 标题栏上的View随AppBar折叠淡入、展开淡出
 */
public class ViewAnimUtil {
    private static final long DURATION = 200;

    public static void animateForCollapsed(View view) {
        // Skips only a view that is already fully shown; a visible view that is partway through
        // fading out still gets a fresh fade back to 1.
        if (view.getVisibility() == View.VISIBLE && view.getAlpha() == 1f) return;
        view.setVisibility(View.VISIBLE);
        view.animate().cancel();
        view.animate().alpha(1f).setDuration(DURATION).start();
    }

    public static void animateForExpanded(View view) {
        // A view that is already hidden gets no fade, so its alpha stays where it was.
        if (view.getVisibility() != View.VISIBLE) return;
        view.animate().cancel();
        // The end action sets INVISIBLE rather than GONE, so the view keeps its space in the
        // layout after fading out.
        view.animate().alpha(0f).setDuration(DURATION)
                .withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
    }
}
