package com.galnodex.mall;

import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.util.ApiPaths;
import db.HttpRequest;

/**
 * A test on the stand-in server. The session (MyApp's fields) and the stored login outlive a test,
 * so each one ends signed out, as the next one expects a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /** 小林 of the seed. */
    public static final String USER = "500000000000000001";
    protected final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        ApiPaths.applyBaseUrl = server.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
        Accounts.loggedOut();
    }

    /** 小林 signed in: the login stored as a login answer is, and read as MyApp reads it at start. */
    public static void signIn() {
        Accounts.loggedIn(USER, "3f9a1c2e7b");
        ((MyApp) RuntimeEnvironment.getApplication()).loadUserState();
    }

    /** One request as the app's own HTTP layer sends it (the session's keys plus these), answered by the server. */
    public static <T> T call(String path, Class<T> cls, Object... keysAndValues) {
        Map<String, Object> body = BaseRequest.createBaseRquestData();
        // keysAndValues alternates key and value, so ("a", 1, "b", 2) adds a=1 and b=2. They are
        // put after the base data, so a key that matches a session key overrides it. An odd count
        // throws on the last key, and a non-String key throws ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        // blockingFirst waits for the first emitted value, so call returns only once the server
        // has answered and the body has been parsed into cls.
        return HttpRequest.post(path).jsonBody(BaseRequest.createRquest(body)).toObservable(cls).blockingFirst();
    }
}
