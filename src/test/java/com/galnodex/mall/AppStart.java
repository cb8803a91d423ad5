/*
 * Drives the app in Robolectric through its real launch path and holds the helpers other tests
 * share. These launch activities, follow started intents, run the main looper against real time
 * and read shown texts. start chains them: launch, click, wait for the next intent, launch it, and
 * print each screen.
 */
package com.galnodex.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnodex.mall.server.StandInServer;
import com.galnodex.mall.ui.flash.FlashActivity;
import com.galnodex.mall.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.ApiPaths;

/**
 * The app's start, as Android runs it, on Robolectric: the stand-in server, MyApp (from the
 * manifest), the launcher FlashActivity (agreement dialog on a first run, accepted; the token
 * check), then MainActivity and each of its tabs. Prints the visible texts of each screen.
 * Run: mvn -q test -Dtest=AppStart (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        // The base URL is set before the first activity is built. The try/finally stops the server
        // even when a wait times out.
        ApiPaths.applyBaseUrl = server.start(0);
        try {
            FlashActivity flash = launch(FlashActivity.class, null);
            print("FlashActivity", flash);
            View agree = flash.getWindow().getDecorView().findViewById(R.id.tvAgreeBtn);
            // When no agreement view is found, the click is skipped and the flow goes straight to
            // waiting.
            if (agree != null) {
                agree.performClick();
                System.out.println("(agreement accepted)");
            }
            Intent next = waitForNextActivity(flash);
            MainActivity main = launch(MainActivity.class, next);
            // Each tab is clicked in child order and given a second of requests before its texts
            // are printed; tab numbers in the output start at 1.
            ViewGroup tabs = main.navigationView;
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).performClick();
                settle();
                print("MainActivity, tab " + (i + 1), main);
            }
        } finally {
            server.stop();
        }
    }

    /** Creates, shows and focuses an activity, as Android does when it is started. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() runs create, start, post-create, resume and visible; the focus change and idle
        // then run whatever the screen posts once it gains focus.
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        controller.setup().windowFocusChanged(true);
        idle();
        return controller.get();
    }

    /** Waits for the screen that activity starts (through jump or startActivity), then launches it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity activity, Class<T> cls) throws Exception {
        Intent intent = waitForNextActivity(activity);
        // A mismatch fails with both class names, so a test sees which screen opened instead.
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + cls.getName());
        }
        return launch(cls, intent);
    }

    /**
     * Runs the main looper until the activity has started another one of the app's (answers come from the
     * server's thread); system screens, such as the permission request, are passed over.
     */
    public static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents with no component,
        // such as system screens, are consumed and skipped. The array lets the lambda keep the
        // match.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** Runs the main looper, its clock keeping pace with the time waited, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The limit is thirty seconds of wall-clock time. Each pass sleeps 20 ms so other threads
        // can run and advances the looper clock by the same 20 ms, so delayed posts fire in step.
        // A condition that is already true returns without idling.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets a screen's follow-up requests answer (a second of server round trips). */
    private static void settle() throws InterruptedException {
        // 20 passes of 50 ms give one second of both real and looper time.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a person sees: every shown TextView with text, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** The shown view whose text is text (a button, a row's label), the topmost first, or null. */
    public static View viewWithText(View view, String text) {
        // A hidden view hides its whole subtree, so nothing under it can match.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched from last to first, so of two views with the same text, the
            // later-added one, drawn on top, wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        // Parents come before children, and children come in index order; text is trimmed and
        // blank texts are left out.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    private static void print(String title, Activity activity) {
        // Prints a "== title" header, then each text indented by two spaces.
        System.out.println("== " + title);
        for (String text : visibleTexts(activity.getWindow().getDecorView())) System.out.println("  " + text);
    }
}
