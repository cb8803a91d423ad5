/*
 * Converts dp to pixels for the context's display, rounding to the nearest pixel, and returns the
 * screen height in pixels.
 */
package app.util2;

import android.content.Context;

public class DensityUtil {

    public static int dp2px(float dp, Context context) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5, then
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
