package com.galnodex.mall.ui.order;

import static org.robolectric.Shadows.shadowOf;
import static com.galnodex.mall.AppStart.waitUntil;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnodex.mall.base.MyApp;

import java.time.Duration;

/** A person's taps on what a screen shows (dialogs included), and the signed-in user of the seed. */
final class Taps {
    private Taps() {
    }

    static void signIn() {
        MyApp.loggedIn = true;
        MyApp.userId = "500000000000000001";
        MyApp.userToken = "3f9a1c2e7b";
    }

    /** Waits until the screen shows the text, then taps it (or the row or button holding it). */
    static void tap(Activity activity, String text) throws InterruptedException {
        View[] found = new View[1];
        waitUntil(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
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
