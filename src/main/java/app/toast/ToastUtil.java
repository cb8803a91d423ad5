/*
 * Shows short toasts from anywhere without needing a Context, taking the application object
 * through reflection. The last toast made is kept so that cancel can hide it. The position stored
 * by setGravity applies to every later show until it is set again.
 */
package app.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * 全局Toast：同一时刻只显示一个，位置由setGravity设定，对之后的show生效
 */
public class ToastUtil {
    private static Toast toast;
    /**
     * -1 marks that no gravity has been set, so the platform's default position is used.
     */
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;

    public static void show(CharSequence text) {
        // A new Toast replaces the reference without cancelling the earlier one, so cancel reaches
        // only the most recent toast.
        toast = Toast.makeText(appContext(), text, Toast.LENGTH_SHORT);
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtil.gravity = gravity;
        ToastUtil.xOffset = xOffset;
        ToastUtil.yOffset = yOffset;
    }

    @SuppressLint("PrivateApi")
    private static Context appContext() {
        try {
            // Calls the static ActivityThread.currentApplication by reflection; any reflective
            // failure becomes an IllegalStateException, so show throws rather than silently
            // showing nothing.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
