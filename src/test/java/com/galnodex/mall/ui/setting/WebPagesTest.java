/*
 * Checks the three kinds of web page the app opens. The agreement page from the login screen loads
 * a fixed address in a plain WebView. The about page from settings loads the server's about path
 * with the app version, and the account-deletion page from account safety loads with the user's
 * uid. The deletion test then calls the page's JavaScript interface directly, confirms in the
 * dialog, and checks that the account is gone from the server and that the app has fallen back to
 * the main frame under a different user id.
 */
package com.galnodex.mall.ui.setting;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitForNextActivity;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.tap;
import static com.galnodex.mall.Screens.texts;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galnodex.mall.Accounts;
import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.ui.login.LoginActivity;
import com.galnodex.mall.ui.main.MainActivity;

import org.junit.Test;

import app.util.ApiPaths;

/** The plain agreement pages (WebActivity), the about page, and the H5 container with its JavaScript bridge (TBSWebViewActivity). */
public class WebPagesTest extends ServerTest {

    @Test
    public void loginScreenOpensTheAgreementPage() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.login_register_tv).performClick();
        WebActivity web = next(login, WebActivity.class);
        assertTrue(texts(web).contains("注册协议"));
        // The agreement address is fixed and does not come from the base URL.
        assertEquals("https://shop.example/about/agreement.html", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void settingsAboutPageCarriesTheAppsVersion() throws Exception {
        signIn();
        SettingActivity setting = launch(SettingActivity.class, null);
        waitUntil(() -> setting.aboutLayout.getTag() != null);
        setting.aboutLayout.performClick();
        TBSWebViewActivity h5 = next(setting, TBSWebViewActivity.class);
        android.webkit.WebView page = (android.webkit.WebView) h5.agentWeb.r().get().getView();
        // The address is the base URL plus the about path, with version 1.0.0 as a query
        // parameter.
        assertEquals(ApiPaths.applyBaseUrl + "h5/about?version=1.0.0", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void accountDeletionPageDeletesTheAccountThroughTheBridge() throws Exception {
        // The logged-in id ends in 0002 while the deletion URL names uid 100002, so the uid is
        // taken from the account's data, not from its id.
        Accounts.loggedIn("500000000000000002", "8d4e6b0a51");
        AccountSafeActivity safe = launch(AccountSafeActivity.class, null);
        waitUntil(() -> safe.urlLayout.getTag() != null);
        safe.urlLayout.performClick();
        TBSWebViewActivity h5 = next(safe, TBSWebViewActivity.class);
        // Without an X5 core the TBS WebView runs on the system one (it reaches nothing off this machine).
        android.webkit.WebView page = (android.webkit.WebView) h5.agentWeb.r().get().getView();
        assertEquals(ApiPaths.applyBaseUrl + "h5/cancel?uid=100002", shadowOf(page).getLastLoadedUrl());

        ((TBSWebViewActivity.JavascriptInterface) shadowOf(page).getJavascriptInterface("android")).logOutApp();
        waitForText(h5, "确定要注销账号吗?");
        assertNotNull(server.find("users", "id", "500000000000000002"));
        tap(h5, "确定");
        // Confirming sends the app back to the main frame with a different user id, and the
        // account row is deleted on the server.
        Intent main = waitForNextActivity(h5);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("439817272715886592", MyApp.userId);
        assertNull(server.find("users", "id", "500000000000000002"));
    }
}
