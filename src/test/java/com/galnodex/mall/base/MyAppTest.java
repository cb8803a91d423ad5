package com.galnodex.mall.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galnodex.mall.Accounts;
import com.galnodex.mall.http.response.UserLoginResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import app.util.ApiPaths;
import app.util.SpHelper;
import db.HttpHelper;

/** The application as the manifest names it: what init() computes from what SpHelper stored. */
@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void initLoadsStoredLoginCacheFoldersAndHttpClient() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertFalse(MyApp.loggedIn);

        UserLoginResponse.Data user = new UserLoginResponse.Data();
        user.setId("500000000000000001");
        user.setToken("3f9a1c2e7b");
        SpHelper.getInstance(app).saveUser(user);
        SpHelper.getInstance(app).setLoginStatus(true);
        // a new process: the session fields start from their defaults again
        MyApp.loggedIn = false;
        // Both fields get a value unlike the stored one, so the asserts below pass only if init
        // reads the stored login back.
        MyApp.userId = MyApp.userToken = "439817272715886592";
        Field client = HttpHelper.class.getDeclaredField("client");
        client.setAccessible(true);
        // HttpHelper's private static client is cleared by reflection, so the non-null check at
        // the end shows init created it.
        client.set(null, null);
        ApiPaths.applyBaseUrl = "http://127.0.0.1:1/";

        app.init();

        assertTrue(MyApp.loggedIn);
        assertEquals("500000000000000001", MyApp.userId);
        assertEquals("3f9a1c2e7b", MyApp.userToken);
        assertEquals(app.getExternalCacheDir().getPath() + File.separator + "apk", MyApp.apkDir);
        assertNotNull(client.get(null));
    }

    @After
    public void signOut() {
        // The login saved above outlives the test, so it is cleared for whichever test runs next.
        Accounts.loggedOut();
    }
}
