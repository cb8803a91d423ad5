package com.galnodex.mall.ui.login;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.galnodex.mall.AppStart;
import com.galnodex.mall.R;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.server.StandInServer;
import com.galnodex.mall.server.UserEndpoints;
import com.galnodex.mall.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.ApiPaths;

/** Logging in: by SMS code from a login-gated tap, by password, by WeChat (then binding a phone). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        ApiPaths.applyBaseUrl = server.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void smsCodeLoginFromTheCartsLoginButton() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        main.navigationView.getChildAt(2).performClick();
        AppStart.idle();
        find(main.getWindow().getDecorView(), "去登录").performClick();
        LoginActivity login = next(main, LoginActivity.class);

        login.phoneEdit.setText("13800000001");
        login.agreeCheckBox.setChecked(true);
        login.loginButton.performClick();
        VerifiyCodeActivity verify = next(login, VerifiyCodeActivity.class);
        verify.codeInput.setText(UserEndpoints.sentCode(server, "13800000001"));
        waitUntil(verify::isFinishing);

        assertTrue(login.isFinishing());
        assertTrue(MyApp.loggedIn);
        assertEquals("500000000000000001", MyApp.userId);
    }

    /** The view showing text, or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
