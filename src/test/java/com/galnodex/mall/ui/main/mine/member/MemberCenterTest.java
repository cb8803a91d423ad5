package com.galnodex.mall.ui.main.mine.member;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.visibleTexts;
import static com.galnodex.mall.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.galnodex.mall.R;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.server.MemberEndpoints;
import com.galnodex.mall.server.StandInServer;
import com.galnodex.mall.ui.main.mine.member.center.MemberCenterActivity;
import com.galnodex.mall.ui.order.pay.PayMentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.util.ApiPaths;

/** Member centre (job 40): plans, rights, buying a plan, and the purchase records. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void start() throws Exception {
        ApiPaths.applyBaseUrl = server.start(0);
        MyApp.loggedIn = true;
        MyApp.userId = "500000000000000001";
        MyApp.userToken = "3f9a1c2e7b";
    }

    @After
    public void stop() {
        server.stop();
        MyApp.loggedIn = false;
    }

    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    private MemberCenterActivity openCentre() throws Exception {
        MemberCenterActivity centre = launch(MemberCenterActivity.class, null);
        waitUntil(() -> centre.rightsAdapter != null);
        return centre;
    }

    @Test
    public void buyingAPlanMakesAnUnpaidOrderThatShowsInTheRecordsOncePaid() throws Exception {
        MemberCenterActivity centre = openCentre();
        assertTrue(texts(centre).containsAll(List.of("月卡会员", "季卡会员", "年卡会员", "会员价", "立即续费")));
        centre.vipTwoLayout.performClick();
        centre.findViewById(R.id.member_center_agreement_text).performClick();
        centre.payButton.performClick();
        PayMentActivity pay = next(centre, PayMentActivity.class);
        assertTrue(texts(pay).contains("确认支付¥49.9"));

        centre.titleBar.rightText.performClick();
        MemberBuyRecordActivity unpaid = next(centre, MemberBuyRecordActivity.class);
        waitUntil(() -> texts(unpaid).contains("暂无数据"));

        MemberEndpoints.markPaid(server, pay.memberOrderData.getIds().get(0), "12");
        centre.titleBar.rightText.performClick();
        MemberBuyRecordActivity paid = next(centre, MemberBuyRecordActivity.class);
        waitUntil(() -> paid.adapter != null);
        idle();
        assertTrue(texts(paid).containsAll(List.of("季卡会员", "支付宝", "2031-01-01至2031-03-31")));
    }

    @Test
    public void payingIsRefusedUntilTheTreatyIsAgreed() throws Exception {
        MemberCenterActivity centre = openCentre();
        centre.payButton.performClick();
        idle();
        assertEquals("请先阅读‘乐购会员服务协议’", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(centre).getNextStartedActivity());
    }
}
