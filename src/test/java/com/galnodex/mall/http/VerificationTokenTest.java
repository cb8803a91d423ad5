package com.galnodex.mall.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.response.UserLoginResponse;
import com.galnodex.mall.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.ApiPaths;
import db.HttpRequest;

/** FlashActivity's token check: BaseRequest's envelope through db.HttpRequest to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerificationTokenTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        ApiPaths.applyBaseUrl = server.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private UserLoginResponse verify(String userId, String token) {
        MyApp.loggedIn = true;
        MyApp.userId = userId;
        MyApp.userToken = token;
        String req = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        return HttpRequest.post(ApiPaths.verificationTokenPath)
                .jsonBody(req)
                .toObservable(UserLoginResponse.class)
                .blockingFirst();
    }

    @Test
    public void knownTokenGetsItsUserAndUnknownTokenGets400() {
        UserLoginResponse known = verify("500000000000000001", "3f9a1c2e7b");
        assertEquals("200", known.getCode());
        assertEquals("500000000000000001", known.getData().getId());
        assertEquals("13800000001", known.getData().getTel());

        UserLoginResponse unknown = verify("500000000000000001", "expired-token");
        assertEquals("400", unknown.getCode());
        assertNull(unknown.getData());
    }
}
