/*
 * Test helpers that set the stored login. loggedOut clears SpHelper's whole store and makes MyApp
 * reload its user state. loggedIn saves a user holding only an id and a token and then sets the
 * login flag, the same order SpHelperTest uses.
 */
package com.galnodex.mall;

import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.response.UserLoginResponse;

import org.robolectric.RuntimeEnvironment;

import app.util.SpHelper;

/**
 * The stored login outlives a test (SpHelper keeps the first test's context), so tests start and end
 * logged out, and log in as a seeded user the way a login answer is stored.
 */
public final class Accounts {
    private Accounts() {
    }

    public static void loggedOut() {
        SpHelper.getInstance(RuntimeEnvironment.getApplication()).clearAll();
        ((MyApp) RuntimeEnvironment.getApplication()).loadUserState();
    }

    public static void loggedIn(String id, String token) {
        UserLoginResponse.Data user = new UserLoginResponse.Data();
        user.setId(id);
        user.setToken(token);
        SpHelper sp = SpHelper.getInstance(RuntimeEnvironment.getApplication());
        sp.saveUser(user);
        sp.setLoginStatus(true);
    }
}
