/*
 * Edits the profile through UserInfoActivity's input dialogs and checks each change by relaunching
 * a screen that reloads from the server. type() fills the shared dialog field (R.id.inputEdit) and
 * confirms it. The tests then wait for a toast, because the save is answered asynchronously.
 */
package com.galnodex.mall.ui.setting;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.awaitToast;
import static com.galnodex.mall.Screens.click;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;

import org.junit.Before;
import org.junit.Test;

/** Editing the profile (UserInfoActivity) from the settings. */
public class ProfileTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn();
    }

    @Test
    public void newNicknameIsSavedAndShownInTheSettings() throws Exception {
        SettingActivity setting = launch(SettingActivity.class, null);
        setting.findViewById(R.id.setting_user_info_layout).performClick();
        UserInfoActivity info = next(setting, UserInfoActivity.class);
        // The seeded profile has loaded once the gender field shows 女, and the other fields are
        // read after that.
        waitUntil(() -> info.sexView.getText().toString().equals("女"));
        assertEquals("1990-03-05", info.birthdayView.getText().toString());
        assertEquals("13800000001", info.telView.getText().toString());

        info.findViewById(R.id.user_info_nickname_layout).performClick();
        type(info, "林小满");
        awaitToast("修改成功");
        SettingActivity again = launch(SettingActivity.class, null);
        waitUntil(() -> again.nameText.getText().toString().equals("林小满"));
    }

    @Test
    public void onlyAnExistingUserCanBeBoundAsReferrer() throws Exception {
        UserInfoActivity info = launch(UserInfoActivity.class, null);
        // userInfo must be loaded before the referrer row is tapped, so the dialog opens for a
        // known user.
        waitUntil(() -> info.userInfo != null);
        info.findViewById(R.id.user_info_superior_layout).performClick();
        type(info, "999999");
        // 999999 is not a user on the server, so the binding is refused.
        awaitToast("推荐人不存在");

        UserInfoActivity again = launch(UserInfoActivity.class, null);
        waitUntil(() -> again.userInfo != null);
        // After the refusal a fresh screen still offers to add a referrer, so nothing was bound.
        assertEquals("添加推荐人", again.superiorView.getText().toString());
        again.findViewById(R.id.user_info_superior_layout).performClick();
        // 100002 is an existing user, so this binding succeeds and then shows on the next launch.
        type(again, "100002");
        awaitToast("绑定成功");
        UserInfoActivity third = launch(UserInfoActivity.class, null);
        waitUntil(() -> third.superiorView.getText().toString().equals("100002"));
    }

    /** Types text into the dialog's field and confirms. */
    private static void type(Activity activity, String text) {
        // Runs pending work so the dialog has been shown before its field is looked up.
        idle();
        EditText input = activity.getWindow().getDecorView().findViewById(R.id.inputEdit);
        input.setText(text);
        click(activity, "确定");
    }
}
