/*
 * Tests the member centre screen against the test server, with openCentre launching the screen and
 * waiting until the rights list is filled. The purchase test picks the second plan, agrees to the
 * terms and pays, which opens the cashier. The records screen stays empty until the server marks
 * that order paid. After that it lists the plan with its payment way and validity period. The
 * other test checks that paying without agreeing only shows a toast and starts no screen.
 */
package com.galnodex.mall.ui.main.mine.member;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.server.MemberEndpoints;
import com.galnodex.mall.ui.main.mine.member.center.MemberCenterActivity;
import com.galnodex.mall.ui.order.pay.PayMentActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Member centre: plans, rights, buying a plan, and the purchase records. */
public class MemberCenterTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn();
    }

    private MemberCenterActivity openCentre() throws Exception {
        MemberCenterActivity centre = launch(MemberCenterActivity.class, null);
        // Once rightsAdapter is set the loaded data is on screen, so the plan texts can be read.
        waitUntil(() -> centre.rightsAdapter != null);
        return centre;
    }

    @Test
    public void buyingAPlanMakesAnUnpaidOrderThatShowsInTheRecordsOncePaid() throws Exception {
        MemberCenterActivity centre = openCentre();
        assertTrue(texts(centre).containsAll(List.of("月卡会员", "季卡会员", "年卡会员", "会员价", "立即续费")));
        centre.vipTwoLayout.performClick();
        // Without this click the pay button only shows the agreement toast, as the second test
        // checks.
        centre.findViewById(R.id.member_center_agreement_text).performClick();
        centre.payButton.performClick();
        PayMentActivity pay = next(centre, PayMentActivity.class);
        assertTrue(texts(pay).contains("确认支付¥49.9"));

        centre.titleBar.rightText.performClick();
        MemberBuyRecordActivity unpaid = next(centre, MemberBuyRecordActivity.class);
        waitUntil(() -> texts(unpaid).contains("暂无数据"));

        // The order the cashier holds is marked paid directly on the server, using the first id of
        // its member order data.
        MemberEndpoints.markPaid(server, pay.memberOrderData.getIds().get(0), "12");
        centre.titleBar.rightText.performClick();
        MemberBuyRecordActivity paid = next(centre, MemberBuyRecordActivity.class);
        waitUntil(() -> paid.adapter != null);
        // idle lets the record rows bind before their texts are read.
        idle();
        assertTrue(texts(paid).containsAll(List.of("季卡会员", "支付宝", "2031-01-01至2031-03-31")));
    }

    @Test
    public void payingIsRefusedUntilTheTreatyIsAgreed() throws Exception {
        MemberCenterActivity centre = openCentre();
        centre.payButton.performClick();
        idle();
        assertEquals("请先阅读‘乐购会员服务协议’", ShadowToast.getTextOfLatestToast());
        // No next started activity means the cashier was never opened.
        assertNull(shadowOf(centre).getNextStartedActivity());
    }
}
