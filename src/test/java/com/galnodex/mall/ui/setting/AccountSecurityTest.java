/*
 * Changes the signed-in user's phone number in three screens: the account page, an SMS check of
 * the current number, and the entry of the new number with its own SMS code. The codes are read
 * from the test server through UserEndpoints.sentCode, so each request must reach the server
 * before its code is typed. A fresh AccountSafeActivity confirms that the server keeps the new
 * number.
 */
package com.galnodex.mall.ui.setting;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.server.UserEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Account security: changing the phone number after an SMS check of the current one. */
public class AccountSecurityTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn();
    }

    @Test
    public void phoneNumberIsChangedAfterBothNumbersAreVerified() throws Exception {
        SettingActivity setting = launch(SettingActivity.class, null);
        setting.findViewById(R.id.setting_user_acount_layout).performClick();
        AccountSafeActivity safe = next(setting, AccountSafeActivity.class);
        waitUntil(() -> safe.phoneText.getText().toString().equals("13800000001"));
        // The seeded account has no third-party binding.
        assertEquals("未绑定", safe.bindStatusText.getText().toString());

        safe.findViewById(R.id.layout_change_phone).performClick();
        SafeVerifiyActivity verify = next(safe, SafeVerifiyActivity.class);
        verify.getCodeButton.performClick();
        // The code exists only after the server has handled the request, so the test waits for it
        // rather than reading it at once.
        waitUntil(() -> UserEndpoints.sentCode(server, "13800000001") != null);
        verify.codeInput.setText(UserEndpoints.sentCode(server, "13800000001"));
        verify.findViewById(R.id.safe_verifiy_confirm_btn).performClick();
        // The verification screen opens the new-number screen only when the code matches the one
        // sent to 13800000001.
        UpdateTelActivity update = next(verify, UpdateTelActivity.class);

        update.telEditText.setText("13700000005");
        update.sendCodeText.performClick();
        // the app has the answer (its resend countdown runs) before the code is typed, as a person waits for the SMS
        waitUntil(() -> update.sendCodeText.getText().toString().endsWith("s后重新获取"));
        update.codeEditText.setText(UserEndpoints.sentCode(server, "13700000005"));
        update.findViewById(R.id.tv_update).performClick();
        // On success the update screen finishes and closes the verification screen under it too.
        waitUntil(update::isFinishing);
        assertTrue(verify.isFinishing());
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());

        // A new launch reads the number from the server again, so it shows the change only if the
        // server stored it.
        AccountSafeActivity again = launch(AccountSafeActivity.class, null);
        waitUntil(() -> again.phoneText.getText().toString().equals("13700000005"));
    }
}
