/*
 * Exercises sub-accounts from the Mine tab through the test server. openSpaces builds the list
 * screen itself from the intent the tab sent and keeps its controller in list, so a test can pause
 * and resume the list to reload it. openDetails opens one account's details from that list. The
 * tests log in to a sub-account by password and switch back to the main account, add a third
 * account with the code the server recorded as sent, and change a sub-account's password before
 * logging in with the new one. Comparing MyApp's userId with USER tells which account is active.
 */
package com.galnodex.mall.ui.main.mine.spaces;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitForNextActivity;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.click;
import static com.galnodex.mall.Screens.texts;
import static com.galnodex.mall.ui.main.mine.MineTabTest.openMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.server.UserEndpoints;
import com.galnodex.mall.ui.main.mine.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Sub-accounts: the list, adding one, its details and password, logging in to it and back to the main account. */
public class UserSpacesTest extends ServerTest {

    /**
     * Holds the controller of the last list opened by openSpaces; the add test resumes it to make
     * the list reload.
     */
    private ActivityController<UserSpacesActivity> list;

    @Before
    public void signedIn() {
        signIn();
    }

    /** Mine tab, "子账号": the list of the account's spaces, kept by its controller to come back to. */
    private UserSpacesActivity openSpaces(MineFragment mine) throws Exception {
        click(mine.servicesRecycler, "子账号");
        // The screen is built through Robolectric from the captured intent, rather than taken as a
        // started activity, so that its controller can drive the lifecycle later.
        list = Robolectric.buildActivity(UserSpacesActivity.class, waitForNextActivity(mine.getActivity())).setup();
        UserSpacesActivity spaces = list.get();
        // The seed has two spaces, the main account and one sub-account; idle then binds their
        // rows before any text is read.
        waitUntil(() -> spaces.adapter.getData().size() == 2);
        idle();
        return spaces;
    }

    private static UserSpacesDetailsActivity openDetails(UserSpacesActivity spaces, String name) throws Exception {
        click(spaces.listView, name);
        UserSpacesDetailsActivity details = next(spaces, UserSpacesDetailsActivity.class);
        // userInfo is set once the account's details have come back from the server.
        waitUntil(() -> details.userInfo != null);
        return details;
    }

    @Test
    public void aSubAccountIsLoggedInToAndLeftForTheMainAccount() throws Exception {
        MineFragment mine = openMine();
        UserSpacesActivity spaces = openSpaces(mine);
        assertTrue(texts(spaces).containsAll(List.of("小林", "主账号", "小林的小店", "用户名:xiaolin0001", "推荐码:K7Q2WD")));

        UserSpacesDetailsActivity details = openDetails(spaces, "小林的小店");
        assertTrue(texts(details).containsAll(List.of("xiaolin0001", "K7Q2WD", "13800000001")));
        details.findViewById(R.id.spaces_details_spaces_layout).performClick();
        // idle lets the password dialog appear, so its input can be found in the window.
        idle();
        TextView password = details.getWindow().getDecorView().findViewById(R.id.passwordEdit);
        password.setText("wrong1234");
        click(details.getWindow().getDecorView(), "登录");
        // A wrong password gives the error toast and leaves the main account signed in.
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        password.setText("abc12345");
        click(details.getWindow().getDecorView(), "登录");
        // The active user id changes once the server accepts the sub-account's password.
        waitUntil(() -> !MyApp.userId.equals(USER));
        // The newly active account starts with the agreement not accepted, and both the details
        // screen and the list screen close.
        assertFalse(MyApp.agreementAccepted);
        assertTrue(details.isFinishing() && spaces.isFinishing());

        // onShow(true) makes the Mine tab load again for the new account, so that account's name
        // appears.
        mine.onShow(true);
        waitUntil(() -> texts(mine.getActivity()).contains("小林的小店"));
        UserSpacesActivity again = openSpaces(mine);
        assertTrue(texts(again).contains("登录中"));
        UserSpacesDetailsActivity main = openDetails(again, "小林");
        // Switching back to the main account needs no typed password; the test waits for the user
        // id to equal USER again and then checks the restored token.
        main.findViewById(R.id.spaces_details_spaces_layout).performClick();
        waitUntil(() -> MyApp.userId.equals(USER));
        assertEquals("3f9a1c2e7b", MyApp.userToken);
    }

    @Test
    public void aSubAccountIsAddedWithTheCodeSentToThePhone() throws Exception {
        UserSpacesActivity spaces = openSpaces(openMine());
        spaces.findViewById(R.id.add_layout).performClick();
        AddUserSpacesActivity add = next(spaces, AddUserSpacesActivity.class);
        assertEquals("13800000001", add.telText.getText().toString());
        add.sendCodeButton.performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        add.agreementCheckBox.setChecked(true);
        add.accountInput.setText("xiaolin0002");
        add.passwordInput.setText("pass12345");
        add.codeInput.setText("12345");
        add.submitButton.performClick();
        // A five-digit code fails the local six-digit check, so the error text shows and the
        // screen stays open.
        assertEquals("验证码为6位数字", add.errorText.getText().toString());

        // The code the server recorded as sent to that phone is the one that passes.
        add.codeInput.setText(UserEndpoints.sentCode(server, "13800000001"));
        add.submitButton.performClick();
        waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the kept list makes it load again, now with three spaces.
        list.pause().resume();
        waitUntil(() -> spaces.adapter.getData().size() == 3);
        idle();
        assertTrue(texts(spaces).contains("用户名:xiaolin0002"));
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() throws Exception {
        UserSpacesActivity spaces = openSpaces(openMine());
        UserSpacesDetailsActivity details = openDetails(spaces, "小林的小店");
        details.parentLayout.performClick();
        UserSpacesUpdatePassActivity update = next(details, UserSpacesUpdatePassActivity.class);
        update.resendText.performClick();
        // the app has the send answer (its countdown runs) before a code is typed, as a person waits for the SMS
        waitUntil(() -> update.codeTimer != null);
        // Always types a code that differs from the sent one: if the sent code is 000000 it types
        // 111111, otherwise 000000.
        update.codeEdit.setText("000000".equals(UserEndpoints.sentCode(server, "13800000001")) ? "111111" : "000000");
        update.passwordEdit.setText("newpass123");
        update.findViewById(R.id.update_pass_submit_text).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        update.codeEdit.setText(UserEndpoints.sentCode(server, "13800000001"));
        update.findViewById(R.id.update_pass_submit_text).performClick();
        waitUntil(update::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        UserSpacesDetailsActivity again = openDetails(spaces, "小林的小店");
        again.findViewById(R.id.spaces_details_spaces_layout).performClick();
        idle();
        ((TextView) again.getWindow().getDecorView().findViewById(R.id.passwordEdit)).setText("newpass123");
        click(again.getWindow().getDecorView(), "登录");
        // The new password is accepted, which shows as a change of the active user id.
        waitUntil(() -> !MyApp.userId.equals(USER));
    }
}
