package com.galnodex.mall.ui.digitalCollection;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.galnodex.mall.Accounts;
import com.galnodex.mall.AppStart;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.UserLoginResponse;
import com.galnodex.mall.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.util.ApiPaths;
import app.util.SpHelper;
import db.HttpRequest;

/** The stand-in server, and 小林 signed in as the app keeps a session, for the collection screens' tests. */
public abstract class CollectionScreens {
    protected final StandInServer server = new StandInServer();

    @Before
    public void signIn() throws Exception {
        ApiPaths.applyBaseUrl = server.start(0);
        MyApp.loggedIn = true;
        MyApp.userId = "500000000000000001";
        MyApp.userToken = "3f9a1c2e7b";
        UserLoginResponse user = call(ApiPaths.verificationTokenPath, BaseRequest.createBaseRquestData(), UserLoginResponse.class);
        SpHelper.getInstance(ApplicationProvider.getApplicationContext()).saveUser(user.getData());
    }

    @After
    public void stopServer() {
        server.stop();
        Accounts.loggedOut();
    }

    /** One request as the app sends it, answered by the stand-in server. */
    protected static <T> T call(String path, Map<String, Object> body, Class<T> cls) {
        return HttpRequest.post(path).jsonBody(BaseRequest.createRquest(body)).toObservable(cls).blockingFirst();
    }

    /** The signed-in request data plus the given keys and values. */
    protected static Map<String, Object> body(Object... keysAndValues) {
        Map<String, Object> body = BaseRequest.createBaseRquestData();
        for (int i = 0; i < keysAndValues.length; i += 2) body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return body;
    }

    /** 小林 passes real-name verification through the server's own endpoint. */
    protected static void verify() {
        call("collectionRealInformation/authentication", body("name", "林小", "tel", "13800000001", "idCard", "110105199003070017", "type", 1), BaseResponse.class);
    }

    /** Waits until the screen shows the text; a timeout names what it showed instead. */
    protected static void await(Activity activity, String text) throws InterruptedException {
        try {
            AppStart.waitUntil(() -> texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + texts(activity));
        }
    }

    /** Waits until the latest toast says the text. */
    protected static void awaitToast(String text) throws InterruptedException {
        try {
            AppStart.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + ShadowToast.getTextOfLatestToast() + "\", not \"" + text + "\"");
        }
    }

    /** Taps the shown text as a person would: the nearest view that takes the click. */
    protected static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + texts(activity));
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        AppStart.idle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static List<String> texts(Activity activity) {
        return AppStart.visibleTexts(activity.getWindow().getDecorView());
    }
}
