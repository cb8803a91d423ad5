package com.galnodex.mall.ui.extension;

import android.app.Activity;
import android.content.Intent;

import com.galnodex.mall.AppStart;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import com.galnodex.mall.http.BaseRequest;

import app.util.ApiPaths;
import db.HttpRequest;

/** The stand-in server, and 小林 (a promoter in all three cooperation modes) signed in, for the extension screens' tests. */
public abstract class ExtensionScreens {
    protected final StandInServer server = new StandInServer();

    @Before
    public void signIn() throws Exception {
        ApiPaths.applyBaseUrl = server.start(0);
        com.galnodex.mall.Accounts.loggedIn("500000000000000001", "3f9a1c2e7b");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches as AppStart does, keeping the controller so a test can leave and come back (pause, resume). */
    protected static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controller.windowFocusChanged(true);
        AppStart.idle();
        return controller;
    }

    /** One request as the app's own HTTP layer sends it (the signed-in keys plus these), answered by the stand-in server. */
    protected static <T> T call(String path, Class<T> cls, Object... keysAndValues) {
        Map<String, Object> body = BaseRequest.createBaseRquestData();
        for (int i = 0; i < keysAndValues.length; i += 2) body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return HttpRequest.post(path).jsonBody(BaseRequest.createRquest(body)).toObservable(cls).blockingFirst();
    }

    protected static List<String> texts(Activity activity) {
        return AppStart.visibleTexts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text; a timeout names what it showed instead. */
    protected static void await(Activity activity, String text) throws InterruptedException {
        try {
            AppStart.waitUntil(() -> texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + texts(activity));
        }
    }

    protected static void awaitToast(String text) throws InterruptedException {
        try {
            AppStart.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + ShadowToast.getTextOfLatestToast() + "\", not \"" + text + "\"");
        }
    }
}
