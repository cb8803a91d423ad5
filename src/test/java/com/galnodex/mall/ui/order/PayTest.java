/*
 * Drives the cashier (PayMentActivity) against the test server and checks what each payment method
 * does to order 700001. Every test signs in first. cashier() opens the cashier from the order
 * list's pay button, and unpaidIds() relaunches the order list to read which orders are still
 * unpaid. The Alipay stub answers unpaid unless a test calls PayTask.answerPaid(true), and stop()
 * puts that static flag back after each test. Even a paid answer leaves the server's order unpaid
 * until OrderEndpoints.markPaid changes it.
 */
package com.galnodex.mall.ui.order;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.visibleTexts;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.server.OrderEndpoints;
import com.galnodex.mall.ui.main.mine.member.center.MemberCenterActivity;
import com.galnodex.mall.ui.order.orderlist.OrderFragment;
import com.galnodex.mall.ui.order.pay.PayMentActivity;
import com.galnodex.mall.ui.order.pay.PayResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Pay: the cashier, Alipay and rice coins; a provider's payment is billing, so nothing pays it but a test's own call. */
public class PayTest extends ServerTest {
    @Before
    public void start() {
        signIn();
    }

    @After
    public void stop() {
        // The flag is static in the stub, so without this reset a test that set it to true would
        // make later tests' payments answer paid.
        PayTask.answerPaid(false);
    }

    /** The cashier for the unpaid order, opened by its row's pay button. */
    private static PayMentActivity cashier() throws Exception {
        AllOrderActivity orders = launch(AllOrderActivity.class, null);
        // Page 1 is the tab whose rows carry the 去付款 button; passing false switches without
        // animation, so the page is current at once.
        orders.viewPager.setCurrentItem(1, false);
        tap(orders, "去付款");
        PayMentActivity pay = next(orders, PayMentActivity.class);
        // The button only shows the amount once the cashier has loaded the order, and the tests
        // tap exactly this text.
        waitUntil(() -> "确认支付¥199.00".equals(pay.payButton.getText().toString()));
        return pay;
    }

    private static List<String> unpaidIds() throws Exception {
        AllOrderActivity orders = launch(AllOrderActivity.class, null);
        orders.viewPager.setCurrentItem(1, false);
        // The fragment for the same page index is read directly, and the wait ends either when its
        // data has loaded or when it shows the empty-list text.
        OrderFragment unpaid = (OrderFragment) orders.pagerAdapter.createFragment(1);
        waitUntil(() -> unpaid.dataLoaded || visibleTexts(unpaid.statusView).contains("您还没有相关订单~"));
        // A fragment that never built its adapter showed the empty text, so it counts as no unpaid
        // orders.
        return unpaid.orderAdapter == null ? List.of() : unpaid.orderAdapter.getData().stream().map(o -> o.getId()).toList();
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() throws Exception {
        PayMentActivity pay = cashier();
        assertTrue(visibleTexts(pay.getWindow().getDecorView()).containsAll(List.of("禾丰收银台", "199", ".00")));
        tap(pay, "确认支付¥199.00");
        // The stub answers 6001, which the cashier reports as this toast and leaves the order as
        // it was.
        waitUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("700001"), unpaidIds());
    }

    /** 米币 are a balance the mall keeps itself: short, they are refused; covering the order, they pay it. */
    @Test
    public void riceCoinsPayOnlyWhenTheyCoverTheOrder() throws Exception {
        PayMentActivity pay = cashier();
        tap(pay, "米币支付");
        tap(pay, "确认支付¥199.00");
        // The order costs 199 and the seeded user is short by exactly 199, so the seeded balance
        // is 0 and rice coins are refused.
        waitUntil(() -> "米币不足，还差199".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("700001"), unpaidIds());

        // Raises the balance on the server record itself; the still-open cashier is then tapped
        // again.
        server.find("users", "id", USER).addProperty("riceCoin", "250");
        tap(pay, "确认支付¥199.00");
        PayResultActivity result = next(pay, PayResultActivity.class);
        assertTrue(visibleTexts(result.getWindow().getDecorView()).contains("199.00"));
        assertEquals("11", server.find("orders", "id", "700001").get("status").getAsString());
        // 250 held minus the 199 paid leaves 51.
        assertEquals("51", server.find("users", "id", USER).get("riceCoin").getAsString());
    }

    @Test
    public void anUnsupportedMethodIsRefusedAndAnotherMayStillBeTried() throws Exception {
        PayMentActivity pay = cashier();
        tap(pay, "其他支付");
        tap(pay, "确认支付¥199.00");
        waitUntil(() -> "暂不支持".equals(ShadowToast.getTextOfLatestToast()));
        tap(pay, "支付宝支付");
        tap(pay, "确认支付¥199.00");
        waitUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPaymentTheTestMarksPaidShowsTheResultAndLeavesTheUnpaidList() throws Exception {
        PayMentActivity pay = cashier();
        PayTask.answerPaid(true);
        tap(pay, "确认支付¥199.00");
        PayResultActivity result = next(pay, PayResultActivity.class);
        assertTrue(visibleTexts(result.getWindow().getDecorView()).containsAll(List.of("支付成功", "199.00", "查看订单")));
        // A paid answer from Alipay alone does not change the server, so the order is still listed
        // as unpaid.
        assertEquals(List.of("700001"), unpaidIds());
        // Only the server-side change to status 12 removes the order from the unpaid list.
        OrderEndpoints.markPaid(server, "700001", "12");
        assertEquals(List.of(), unpaidIds());
    }

    @Test
    public void aMemberOrderIsPaidAtTheSameCashierAndStaysUnpaid() throws Exception {
        MemberCenterActivity centre = launch(MemberCenterActivity.class, null);
        waitUntil(() -> centre.rightsAdapter != null);
        // Choose this membership option, accept the agreement, and then pay; the cashier opens for
        // 49.9.
        centre.vipTwoLayout.performClick();
        centre.findViewById(R.id.member_center_agreement_text).performClick();
        centre.payButton.performClick();
        PayMentActivity pay = next(centre, PayMentActivity.class);
        tap(pay, "确认支付¥49.9");
        waitUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // After an unpaid answer the cashier stays open and keeps its member order, so the member
        // can try paying again.
        assertTrue(pay.memberOrderData != null && !pay.isFinishing());
    }
}
