/*
 * Higher-level steps built on AppStart's helpers. Each waits through AppStart.waitUntil and finds
 * views through viewWithText. A timeout is rethrown as an AssertionError naming what was actually
 * shown.
 */
package com.galnodex.mall;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.viewWithText;
import static com.galnodex.mall.AppStart.visibleTexts;
import static com.galnodex.mall.AppStart.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** What a person does on a screen: reads its texts, waits to see a text or a toast, taps the shown text. */
public final class Screens {
    private Screens() {
    }

    /** The user has let the app use storage before, so MainActivity asks nothing a while after it starts. */
    public static void storageGranted() {
        // Both storage permissions are granted on the Robolectric application, so later permission
        // checks in the app see them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text; a timeout names what it showed instead. */
    public static void waitForText(Activity activity, String text) throws InterruptedException {
        try {
            waitUntil(() -> texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + texts(activity));
        }
        // The extra idle runs whatever the screen posted on the pass that showed the text.
        idle();
    }

    /** Waits until the latest toast says the text. */
    public static void awaitToast(String text) throws InterruptedException {
        try {
            // Only the latest toast counts, so an earlier toast with the text will not end the
            // wait; the failure message shows that latest toast.
            waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + ShadowToast.getTextOfLatestToast() + "\", not \"" + text + "\"");
        }
    }

    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown text (the topmost, as over a dialog) where the tap lands: the nearest view that takes clicks. */
    public static void click(View root, String text) {
        View view = viewWithText(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + visibleTexts(root));
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /** Waits until the screen shows the text, taps it, and lets the dialogs' enter and exit animations run out. */
    public static void tap(Activity activity, String text) throws InterruptedException {
        waitForText(activity, text);
        click(activity, text);
        // idleFor advances only the looper clock, not real time, so this second gives no server
        // thread time to answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
