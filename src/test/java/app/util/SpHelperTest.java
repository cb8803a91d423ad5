/*
 * Robolectric tests of SpHelper's stored login: saving a user and logging out, with their effects
 * on MyApp's static fields, and the alias flag set from a server answer.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.UserLoginResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util2.JsonUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpHelperTest {
    private SpHelper sp;

    @Before
    public void freshStore() {
        // Clearing the static singleton makes getInstance build a new SpHelper on this test's
        // application rather than reuse one from an earlier test.
        SpHelper.spHelper = null;
        sp = SpHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginIsKeptAndLogoutForgetsTheUser() {
        assertFalse(sp.isLoggedIn());
        assertNull(sp.getUserInfo());

        UserLoginResponse.Data user = JsonUtils.fromJson(
                "{\"id\":\"500000000000000001\",\"token\":\"3f9a1c2e7b\",\"vip\":\"2\"}", UserLoginResponse.Data.class);
        sp.saveUser(user);
        sp.setLoginStatus(true);
        assertTrue(sp.isLoggedIn());
        assertEquals("3f9a1c2e7b", sp.getUserInfo().getToken());
        // saveUser also copies the user's id into MyApp.userId and its vip value into
        // MyApp.appChannel.
        assertEquals("500000000000000001", MyApp.userId);
        assertEquals("2", MyApp.appChannel);

        sp.setGiftPackageDialogShown(true);
        sp.setUnreadCustomMsgCount(3);
        // logout resets more than the login flag: the gift-package dialog flag, the unread count,
        // and MyApp's logged-in flag and token are all reset as well.
        sp.logout();
        assertFalse(sp.isLoggedIn());
        assertNull(sp.getUserInfo());
        assertFalse(sp.isGiftPackageDialogShown());
        assertEquals(0, sp.getUnreadCustomMsgCount());
        assertFalse(MyApp.loggedIn);
        assertEquals("439817272715886592", MyApp.userToken);
    }

    @Test
    public void aliasIsBoundOnlyOnAnAcceptedAnswer() throws Throwable {
        // aliasBound is static, so it is cleared first. Code "500" has to leave it false, and only
        // the accepted "200" answer sets it.
        MyApp.aliasBound = false;
        BaseResponse refused = JsonUtils.fromJson("{\"code\":\"500\"}", BaseResponse.class);
        SpHelper.onAliasSet(refused);
        assertFalse(MyApp.aliasBound);
        SpHelper.onAliasSet(JsonUtils.fromJson("{\"code\":\"200\"}", BaseResponse.class));
        assertTrue(MyApp.aliasBound);
    }
}
