package com.galnodex.mall.ui.order;

import static org.robolectric.Shadows.shadowOf;
import static com.galnodex.mall.AppStart.visibleTexts;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnodex.mall.base.MyApp;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A person's taps on what a screen shows (dialogs included), and the signed-in user of the seed. */
final class Taps {
    private Taps() {
    }

    static void signIn() {
        MyApp.loggedIn = true;
        MyApp.userId = "500000000000000001";
        MyApp.userToken = "3f9a1c2e7b";
    }

    /**
     * Runs the main looper until the condition holds (answers come from the server's thread), letting the
     * looper's clock move on too, so that layout passes and dialog animations run as they would.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits until the screen shows the text, then taps it (or the row or button holding it). */
    static void tap(Activity activity, String text) throws InterruptedException {
        View[] found = new View[1];
        try {
            waitUntil(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + visibleTexts(activity.getWindow().getDecorView()), e);
        }
        for (View v = found[0]; v != null && !v.performClick(); v = v.getParent() instanceof View ? (View) v.getParent() : null) {
        }
        // Lets the dialogs' enter and exit animations run out, so a closed dialog leaves the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
