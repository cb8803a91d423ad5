/*
 * Exercises the token check request with no screen involved. verify sets the static session fields
 * as a signed-in app has them and posts to the check path with no extra keys, so only the session
 * part of the envelope identifies the user. A known token is answered with 200 and the user's
 * data, any other token with 400 and no data.
 */
package com.galnodex.mall.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galnodex.mall.ServerTest;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.response.UserLoginResponse;

import org.junit.Test;

import app.util.ApiPaths;

/** FlashActivity's token check: BaseRequest's envelope through db.HttpRequest to the stand-in server. */
public class VerificationTokenTest extends ServerTest {

    private UserLoginResponse verify(String userId, String token) {
        // call builds its body from these static fields, so they must be set before it runs.
        MyApp.loggedIn = true;
        MyApp.userId = userId;
        MyApp.userToken = token;
        return call(ApiPaths.verificationTokenPath, UserLoginResponse.class);
    }

    @Test
    public void knownTokenGetsItsUserAndUnknownTokenGets400() {
        UserLoginResponse known = verify(USER, "3f9a1c2e7b");
        assertEquals("200", known.getCode());
        assertEquals(USER, known.getData().getId());
        assertEquals("13800000001", known.getData().getTel());

        UserLoginResponse unknown = verify(USER, "expired-token");
        assertEquals("400", unknown.getCode());
        assertNull(unknown.getData());
    }
}
