/*
 * Signs in before each test, then drives the recommender and tutor contact screen
 * (UserRecommandActivity) from both sharing centres, plus the WeChat card editor, checking both
 * what is shown and what the server stores. Each test taps a view and then picks up the started
 * screen with next(), so the tap must come before next(). The last test clears MyApp.loggedIn
 * after sign-in, so the contact screen shows its empty state and the card save is refused.
 */
package com.galnodex.mall.ui.extension;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.awaitToast;
import static com.galnodex.mall.Screens.texts;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galnodex.mall.ServerTest;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.response.SelfWechatInfoResponse;

import org.junit.Before;
import org.junit.Test;

/** Jobs 48 and 49: contacting one's recommender and tutor, and one's own WeChat card. */
public class UserRecommandTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn();
    }

    @Test
    public void centreShowsRecommenderAndTutor() throws Exception {
        ShareCooperationActivity centre = launch(ShareCooperationActivity.class, null);
        // Waiting for the heading means the list is bound, so child 0 is a real row and the click
        // reaches its listener.
        waitForText(centre, "我的推荐人");
        centre.vipServiceRecycler.getChildAt(0).performClick();
        UserRecommandActivity contacts = next(centre, UserRecommandActivity.class);
        waitForText(contacts, "周平");
        // Both people and both WeChat lines must be present, which shows this centre lists the
        // recommender and the tutor together.
        assertTrue(texts(contacts).containsAll(java.util.List.of("微信：zhouping_88", "吴芳", "微信：wufang_66")));
    }

    @Test
    public void extensionCentreShowsTheSingleRecommender() throws Exception {
        ShareCooperationActivity2 centre = launch(ShareCooperationActivity2.class, null);
        waitForText(centre, "我的推荐人");
        centre.vipServiceList.getChildAt(0).performClick();
        UserRecommandActivity contacts = next(centre, UserRecommandActivity.class);
        waitForText(contacts, "周平");
        // With only the recommender listed, the tab row between the two contacts stays hidden.
        assertEquals(View.GONE, contacts.tabContainer.getVisibility());
    }

    @Test
    public void wechatCardIsChanged() throws Exception {
        UserRecommandActivity contacts = launch(UserRecommandActivity.class, null);
        contacts.titleBar.rightText.performClick();
        AddWechatInfoActivity card = next(contacts, AddWechatInfoActivity.class);
        // The field is filled by a server request; waiting for the saved code keeps the edit below
        // from racing that load.
        waitUntil(() -> card.wechatNumberInput.getText().toString().equals("xiaolin_01"));
        card.wechatNumberInput.setText("xiaolin_02");
        card.submitButton.performClick();
        awaitToast("保存成功");
        assertTrue(card.isFinishing());
        // Reads the card back through call(), so the test checks the value the server stored, not
        // only the screen.
        assertEquals("xiaolin_02", call("spreadRelationship/getUserWechat", SelfWechatInfoResponse.class).data.code);
    }

    @Test
    public void changingACardNotYetAddedIsRefused() throws Exception {
        // Cleared after @Before signed in, so the contact screen loads as a guest and shows its
        // empty state.
        MyApp.loggedIn = false;
        UserRecommandActivity contacts = launch(UserRecommandActivity.class, null);
        waitForText(contacts, "暂无数据");
        contacts.titleBar.rightText.performClick();
        AddWechatInfoActivity card = next(contacts, AddWechatInfoActivity.class);
        // There is no saved code to wait for here, so idle() lets the editor's startup work finish
        // before typing.
        idle();
        card.wechatNumberInput.setText("guest_01");
        card.submitButton.performClick();
        awaitToast("请先添加微信名片");
    }
}
