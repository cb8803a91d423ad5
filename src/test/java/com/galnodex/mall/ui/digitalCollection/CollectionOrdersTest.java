/*
 * Checks the collection orders list and order details. Unpaid and paid orders are created straight
 * on the server with generateOrder, and markPaid flips the new order to paid without going through
 * payment. The tests then reach the order through the hub or the orders list and check the details
 * screen. Finally each test confirms the server's state, which must be unchanged after going to
 * payment and empty after a delete.
 */
package com.galnodex.mall.ui.digitalCollection;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitForNextActivity;
import static com.galnodex.mall.Screens.awaitToast;
import static com.galnodex.mall.Screens.click;
import static com.galnodex.mall.Screens.texts;
import static com.galnodex.mall.Screens.waitForText;
import static com.galnodex.mall.ui.digitalCollection.CollectionDetailsTest.verify;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnodex.mall.ServerTest;
import com.galnodex.mall.http.response.DigitalCollectionOrderDeatilsResponse;
import com.galnodex.mall.http.response.DigitalCollectionOrderListResponse;
import com.galnodex.mall.http.response.GenerateCollectionOrderResponse;
import com.galnodex.mall.ui.digitalCollection.transaction.DigitalCollectionTransactionOrderActivity;
import com.galnodex.mall.ui.digitalCollection.transaction.details.DigitalCollectionOrderDetailsActivity;
import com.galnodex.mall.ui.order.pay.PayMentActivity;

import com.galnodex.mall.server.CollectionEndpoints;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** Job 52: the collection orders list and an order's details. */
public class CollectionOrdersTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn();
    }

    @Test
    public void anUnpaidOrderOpensAndGoesBackToPaymentStillUnpaid() throws Exception {
        verify();
        // generateOrder returns a list of ids, one per copy; with number 1 the only id is the new
        // order.
        String id = call("collectionOrder/generateOrder", GenerateCollectionOrderResponse.class, "id", "7001", "number", 1).data.ids.get(0);
        DigitalCollectionMainActivity hub = launch(DigitalCollectionMainActivity.class, null);
        // Child 2 of the bottom navigation is the profile tab, which holds the order records
        // entry.
        hub.bottomNav.getChildAt(2).performClick();
        waitForText(hub, "订单记录");
        click(hub, "订单记录");
        DigitalCollectionTransactionOrderActivity orders = next(hub, DigitalCollectionTransactionOrderActivity.class);
        waitForText(orders, "山水长卷");
        click(orders, "山水长卷");
        DigitalCollectionOrderDetailsActivity details = next(orders, DigitalCollectionOrderDetailsActivity.class);
        waitForText(details, "待付款");
        // The remaining-time text may read 04 or 05 minutes, because some seconds pass between
        // creating the order and showing it.
        assertTrue(texts(details).stream().anyMatch(t -> t.matches("剩余支付时间 0[45]:\\d\\d")));
        click(details, "去支付");
        assertEquals(PayMentActivity.class.getName(), waitForNextActivity(details).getComponent().getClassName());
        // Opening the payment page must leave the order's status on the server exactly as it was
        // when unpaid.
        assertEquals("10", call("collectionOrder/getById", DigitalCollectionOrderDeatilsResponse.class, "id", id).data.status);
    }

    @Test
    public void aClosedOrderCanBeDeleted() throws Exception {
        DigitalCollectionTransactionOrderActivity orders = launch(DigitalCollectionTransactionOrderActivity.class, null);
        // "已取消" is first tapped as the tab of closed orders; the order row only appears after
        // that.
        waitForText(orders, "已取消");
        click(orders, "已取消");
        waitForText(orders, "旧城灯火");
        click(orders, "旧城灯火");
        DigitalCollectionOrderDetailsActivity details = next(orders, DigitalCollectionOrderDetailsActivity.class);
        waitForText(details, "删除订单");
        click(details, "删除订单");
        // The first tap opens a confirm dialog, and this tap on "删除" confirms it.
        click(details, "删除");
        awaitToast("删除成功");
        // A successful delete also finishes the details screen.
        assertTrue(details.isFinishing());
        // List type 3 is the same closed-orders list, and it is now empty.
        assertTrue(call("collectionOrder/getUser", DigitalCollectionOrderListResponse.class, "type", "3", "pageNumber", 1, "pageSize", 20).data.orderList.isEmpty());
    }

    @Test
    public void aPaidOrderIsACollectedCopy() throws Exception {
        verify();
        String id = call("collectionOrder/generateOrder", GenerateCollectionOrderResponse.class, "id", "7001", "number", 1).data.ids.get(0);
        // markPaid changes the order on the test server, so the app sees a paid order the first
        // time it loads.
        CollectionEndpoints.markPaid(server, id);
        DigitalCollectionMainActivity hub = launch(DigitalCollectionMainActivity.class, null);
        hub.bottomNav.getChildAt(1).performClick();
        // The paid copy shows up under my collections by its copy code, and opening it leads to
        // the same order details screen.
        waitForText(hub, "藏品编码 7001-0041");
        click(hub, "藏品编码 7001-0041");
        DigitalCollectionOrderDetailsActivity details = next(hub, DigitalCollectionOrderDetailsActivity.class);
        waitForText(details, "已收藏");
        assertTrue(texts(details).containsAll(List.of("支付方式 微信", "实付金额 ¥9.90", "设为头像")));
    }
}
