/*
 * Walks each login route against the server and checks afterwards the session that MyApp keeps.
 * SMS login starts from the cart tab's login prompt and is shared as smsLogin, which reads the
 * code the server recorded for the number. Password login shows the server's refusal of a wrong
 * password before it succeeds, and a forgotten password is reset by SMS code and then used. WeChat
 * login is simulated by building the response intent the WeChat SDK would deliver to
 * WXEntryActivity; for an unknown account this leads to phone binding before the session starts.
 */
package com.galnodex.mall.ui.login;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.server.StandInServer;
import com.galnodex.mall.server.UserEndpoints;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.SpHelper;

/** Logging in: by SMS code from a login-gated tap, by password, by WeChat (then binding a phone). */
public class LoginTest extends ServerTest {

    @Test
    public void smsCodeLoginFromTheCartsLoginButton() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        // Child 2 of the bottom navigation is the cart tab, whose login prompt starts the login
        // screen.
        main.navigationView.getChildAt(2).performClick();
        tap(main, "去登录");
        smsLogin(main, server, "13800000001");

        // The expected user id is the one the server holds for this number.
        assertTrue(MyApp.loggedIn);
        assertEquals("500000000000000001", MyApp.userId);
    }

    /** On the login screen that the activity opened: the number, the agreement, then the code the server sent. */
    public static void smsLogin(Activity from, StandInServer server, String phone) throws Exception {
        // next returns the LoginActivity that from started, so the caller must already have
        // triggered the login screen.
        LoginActivity login = next(from, LoginActivity.class);
        login.phoneEdit.setText(phone);
        login.agreeCheckBox.setChecked(true);
        login.loginButton.performClick();
        VerifiyCodeActivity verify = next(login, VerifiyCodeActivity.class);
        // The code is the one the server recorded as sent to this number, so no fixed code is
        // needed; no button is clicked afterwards, so entering the code must be what submits it.
        verify.codeInput.setText(UserEndpoints.sentCode(server, phone));
        waitUntil(verify::isFinishing);
        // Finishing the code screen also finishes the login screen beneath it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginShowsTheRefusalThenLogsIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        login.phoneEdit.setText("13800000002");
        login.findViewById(R.id.login_choose_pass_tv).performClick();
        LoginByPassActivity byPass = next(login, LoginByPassActivity.class);
        // The number typed on the login screen is carried over into the password screen.
        assertEquals("13800000002", byPass.phoneInput.getText().toString());

        byPass.agreementCheck.setChecked(true);
        byPass.passwordInput.setText("abc12345");
        byPass.findViewById(R.id.loginBtn).performClick();
        // abc12345 is refused for this number, and the refusal shows in errorText while the screen
        // stays open.
        waitUntil(() -> byPass.errorText.getText().toString().equals("手机号或密码错误"));
        assertTrue(byPass.errorText.isShown());

        // The second password is the one the server accepts, which closes both screens and sets
        // the user id.
        byPass.passwordInput.setText("xyz67890");
        byPass.findViewById(R.id.loginBtn).performClick();
        waitUntil(byPass::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals("500000000000000002", MyApp.userId);
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeThenLogsIn() throws Exception {
        LoginByPassActivity byPass = launch(LoginByPassActivity.class, null);
        byPass.findViewById(R.id.registerNowBtn).performClick();
        FindBackPassActivity find = next(byPass, FindBackPassActivity.class);
        find.phoneEdit.setText("13800000001");
        find.resendButton.performClick();
        // Waits until the server has recorded a code, because the request after the resend tap
        // completes asynchronously.
        waitUntil(() -> UserEndpoints.sentCode(server, "13800000001") != null);
        find.codeEdit.setText(UserEndpoints.sentCode(server, "13800000001"));
        find.findViewById(R.id.find_back_pass_confirm_btn).performClick();
        ResetPassActivity reset = next(find, ResetPassActivity.class);

        reset.passwordInput.setText("newpass88");
        reset.findViewById(R.id.doneBnt).performClick();
        // Finishing the reset screen also finishes the find-back screen; the password screen is
        // still open and is then used with the new password.
        waitUntil(reset::isFinishing);
        assertTrue(find.isFinishing());
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());

        byPass.phoneInput.setText("13800000001");
        byPass.passwordInput.setText("newpass88");
        byPass.agreementCheck.setChecked(true);
        byPass.findViewById(R.id.loginBtn).performClick();
        waitUntil(byPass::isFinishing);
        assertEquals("500000000000000001", MyApp.userId);
    }

    /** WeChat is a sign-in service: the test answers as WeChat does, through WXEntryActivity. */
    @Test
    public void weChatLoginOfANewAccountThenBindsAPhone() throws Exception {
        // Consent is stored and the main frame is launched so that the app sets up its WeChat API;
        // a non-null MyApp.wxApi is the sign that this is done.
        SpHelper.getInstance(RuntimeEnvironment.getApplication()).setPolicyAgreed();
        MainActivity main = launch(MainActivity.class, null);
        waitUntil(() -> MyApp.wxApi != null);
        LoginActivity login = launch(LoginActivity.class, null);
        // Pausing the login screen puts it in the state it would be in while WeChat is in front,
        // so the answer arrives to a screen in the background.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(login); // WeChat covers the screen

        // The code belongs to no account, so the app opens phone binding from the login screen and
        // does not log in yet.
        launch(WXEntryActivity.class, weChatAnswer("wx-union-7f31"));
        BindPhoneNumActivity bind = next(login, BindPhoneNumActivity.class);
        assertTrue(login.isFinishing());
        assertFalse(MyApp.loggedIn);

        bind.phoneEdit.setText("13900000009");
        bind.resendButton.performClick();
        waitUntil(() -> UserEndpoints.sentCode(server, "13900000009") != null);
        bind.codeEdit.setText(UserEndpoints.sentCode(server, "13900000009"));
        bind.agreeCheckBox.setChecked(true);
        bind.findViewById(R.id.bind_phone_confirm_btn).performClick();
        waitUntil(bind::isFinishing);
        // The session starts only after binding, and the stored user info carries the bound
        // number.
        assertTrue(MyApp.loggedIn);
        assertEquals("13900000009", SpHelper.getInstance(main).getUserInfo().getTel());
    }

    /** The intent WeChat sends back after the user allowed the login. */
    private static Intent weChatAnswer(String code) {
        // Builds an authorisation response marked ERR_OK, with the given code and the login
        // transaction name.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.transaction = "login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // MMessageActV2.send starts an activity carrying the serialized response; Robolectric
        // records that intent instead of delivering it, so it is taken back from the application's
        // shadow.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }
}
