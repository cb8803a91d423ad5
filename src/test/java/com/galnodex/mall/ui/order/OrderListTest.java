/*
 * Tests the order list's status tabs against the seed orders. tab moves the pager to an index and
 * takes the fragment from the pager adapter. rows waits for that fragment's adapter and then
 * returns the order ids it holds, while ids reads them without waiting. As the assertions show,
 * tab 0 lists all six orders, tab 1 the unpaid ones, tab 3 the shipped ones and tab 4 those
 * waiting for evaluation. The tests cancel an unpaid order, confirm receipt of a shipped one,
 * delete a closed one, and show an empty list to a guest.
 */
package com.galnodex.mall.ui.order;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.visibleTexts;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnodex.mall.ServerTest;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.ui.order.orderlist.OrderFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My orders by status: the five tabs, and cancel, confirm receipt, delete on the rows. */
public class OrderListTest extends ServerTest {
    @Before
    public void start() {
        signIn();
    }

    private static OrderFragment tab(AllOrderActivity orders, int index) {
        // Passing false switches without animation, so the tab is current at once.
        orders.viewPager.setCurrentItem(index, false);
        return (OrderFragment) orders.pagerAdapter.createFragment(index);
    }

    /** The ids of the orders the tab lists, once it has loaded some. */
    private static List<String> rows(OrderFragment tab) throws InterruptedException {
        waitUntil(() -> tab.orderAdapter != null);
        return ids(tab);
    }

    private static List<String> ids(OrderFragment tab) {
        // Keeps the adapter's order, so each asserted list matches the order on screen.
        return tab.orderAdapter.getData().stream().map(o -> o.getId()).toList();
    }

    @Test
    public void cancellingAnUnpaidOrderWithAReasonClosesIt() throws Exception {
        AllOrderActivity orders = launch(AllOrderActivity.class, null);
        OrderFragment all = tab(orders, 0);
        assertEquals(List.of("700001", "700002", "700003", "700004", "700005", "700006"), rows(all));
        tap(orders, "取消订单");
        tap(orders, "确定");
        // Cancelling asks for confirmation and then for a reason, and the reason also needs
        // confirming.
        tap(orders, "地址填写错误");
        tap(orders, "确定");
        waitUntil(() -> !ids(all).contains("700001"));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());

        AllOrderActivity again = launch(AllOrderActivity.class, null);
        OrderFragment unpaid = tab(again, 1);
        // The unpaid tab of a fresh screen, loaded again from the server, has no orders left.
        waitUntil(() -> visibleTexts(unpaid.statusView).contains("您还没有相关订单~"));
    }

    @Test
    public void confirmingReceiptMovesTheOrderToBeEvaluated() throws Exception {
        AllOrderActivity orders = launch(AllOrderActivity.class, null);
        assertEquals(List.of("700004"), rows(tab(orders, 4)));
        OrderFragment shipped = tab(orders, 3);
        assertEquals(List.of("700003"), rows(shipped));
        tap(orders, "确认收货");
        // The first tap hits the row's button and the second hits the dialog's button.
        tap(orders, "确认收货");
        waitUntil(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> visibleTexts(shipped.statusView).contains("您还没有相关订单~"));

        AllOrderActivity again = launch(AllOrderActivity.class, null);
        OrderFragment toEvaluate = tab(again, 4);
        // Order 700003 now leads this tab, ahead of 700004, which was already there.
        assertEquals(List.of("700003", "700004"), rows(toEvaluate));
        assertTrue(visibleTexts(toEvaluate.recyclerView).containsAll(List.of("已完成", "删除订单", "评价")));
    }

    @Test
    public void aClosedOrderCanBeDeleted() throws Exception {
        AllOrderActivity orders = launch(AllOrderActivity.class, null);
        OrderFragment all = tab(orders, 0);
        rows(all);
        // Position 5 is the sixth row, order 700006, the one expected to be removed.
        all.recyclerView.scrollToPosition(5);
        tap(orders, "删除订单");
        tap(orders, "确定");
        waitUntil(() -> !ids(all).contains("700006"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestHasNoOrders() throws Exception {
        // Cleared after the Before sign-in, so the screen runs as it would for a guest.
        MyApp.loggedIn = false;
        AllOrderActivity orders = launch(AllOrderActivity.class, null);
        OrderFragment all = tab(orders, 0);
        waitUntil(() -> visibleTexts(all.statusView).contains("您还没有相关订单~"));
    }
}
