package com.galnodex.mall.ui.digitalCollection;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitForNextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnodex.mall.http.response.DigitalCollectionOrderDeatilsResponse;
import com.galnodex.mall.http.response.DigitalCollectionOrderListResponse;
import com.galnodex.mall.http.response.GenerateCollectionOrderResponse;
import com.galnodex.mall.ui.digitalCollection.transaction.DigitalCollectionTransactionOrderActivity;
import com.galnodex.mall.ui.digitalCollection.transaction.details.DigitalCollectionOrderDetailsActivity;
import com.galnodex.mall.ui.order.pay.PayMentActivity;

import com.galnodex.mall.server.CollectionEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 52: the collection orders list and an order's details. */
@RunWith(RobolectricTestRunner.class)
public class CollectionOrdersTest extends CollectionScreens {

    @Test
    public void anUnpaidOrderOpensAndGoesBackToPaymentStillUnpaid() throws Exception {
        verify();
        String id = call("collectionOrder/generateOrder", body("id", "7001", "number", 1), GenerateCollectionOrderResponse.class).data.ids.get(0);
        DigitalCollectionMainActivity hub = launch(DigitalCollectionMainActivity.class, null);
        hub.bottomNav.getChildAt(2).performClick();
        await(hub, "订单记录");
        click(hub, "订单记录");
        DigitalCollectionTransactionOrderActivity orders = next(hub, DigitalCollectionTransactionOrderActivity.class);
        await(orders, "山水长卷");
        click(orders, "山水长卷");
        DigitalCollectionOrderDetailsActivity details = next(orders, DigitalCollectionOrderDetailsActivity.class);
        await(details, "待付款");
        assertTrue(texts(details).stream().anyMatch(t -> t.matches("剩余支付时间 0[45]:\\d\\d")));
        click(details, "去支付");
        assertEquals(PayMentActivity.class.getName(), waitForNextActivity(details).getComponent().getClassName());
        assertEquals("10", call("collectionOrder/getById", body("id", id), DigitalCollectionOrderDeatilsResponse.class).data.status);
    }

    @Test
    public void aClosedOrderCanBeDeleted() throws Exception {
        DigitalCollectionTransactionOrderActivity orders = launch(DigitalCollectionTransactionOrderActivity.class, null);
        await(orders, "已取消");
        click(orders, "已取消");
        await(orders, "旧城灯火");
        click(orders, "旧城灯火");
        DigitalCollectionOrderDetailsActivity details = next(orders, DigitalCollectionOrderDetailsActivity.class);
        await(details, "删除订单");
        click(details, "删除订单");
        click(details, "删除");
        awaitToast("删除成功");
        assertTrue(details.isFinishing());
        assertTrue(call("collectionOrder/getUser", body("type", "3", "pageNumber", 1, "pageSize", 20), DigitalCollectionOrderListResponse.class).data.orderList.isEmpty());
    }

    @Test
    public void aPaidOrderIsACollectedCopy() throws Exception {
        verify();
        String id = call("collectionOrder/generateOrder", body("id", "7001", "number", 1), GenerateCollectionOrderResponse.class).data.ids.get(0);
        CollectionEndpoints.markPaid(server, id);
        DigitalCollectionMainActivity hub = launch(DigitalCollectionMainActivity.class, null);
        hub.bottomNav.getChildAt(1).performClick();
        await(hub, "藏品编码 7001-0041");
        click(hub, "藏品编码 7001-0041");
        DigitalCollectionOrderDetailsActivity details = next(hub, DigitalCollectionOrderDetailsActivity.class);
        await(details, "已收藏");
        assertTrue(texts(details).containsAll(List.of("支付方式 微信", "实付金额 ¥9.90", "设为头像")));
    }
}
