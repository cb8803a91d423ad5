/*
 * Checks the order details screen and the logistics screens against the test server. details is
 * shared with the other order tests: it launches the screen with an orderId extra and waits until
 * orderData is set, which happens once the order loads. A shipped order shows its state, latest
 * tracking line, address, goods and actions, and leads through its single package to the full
 * tracking list. An unpaid order can be cancelled with a reason, and another user's order only
 * shows the load failure.
 */
package com.galnodex.mall.ui.order;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.visibleTexts;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galnodex.mall.ServerTest;
import com.galnodex.mall.ui.order.details.OrderDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Order details and logistics. */
public class OrderDetailsTest extends ServerTest {
    @Before
    public void start() {
        signIn();
    }

    static OrderDetailsActivity details(String orderId) throws InterruptedException {
        OrderDetailsActivity details = launch(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("orderId", orderId));
        // Reading the visible texts before orderData is set would find the screen not yet filled.
        waitUntil(() -> details.orderData != null);
        return details;
    }

    @Test
    public void aShippedOrderShowsItsPackageAndTracking() throws Exception {
        OrderDetailsActivity details = details("700003");
        assertTrue(visibleTexts(details.getWindow().getDecorView()).containsAll(List.of(
                "待收货", "运输中 2024-06-03 08:10:00", "快件已到达杭州转运中心", "小林  13800000001", "浙江省杭州市西湖区文三路1号",
                "不粘炒锅 30厘米", "¥159.00", "S20240601700003", "支付宝", "查看物流", "确认收货")));
        tap(details, "查看物流");
        LogisticsInfoActivity packages = next(details, LogisticsInfoActivity.class);
        tap(packages, "顺达快递: SD1000000001");
        // The package screen states how many packages there are before any package is opened.
        assertTrue(visibleTexts(packages.getWindow().getDecorView()).contains("订单商品分1个包裹发出"));
        LogisticsDetailsActivity tracking = next(packages, LogisticsDetailsActivity.class);
        // Comparing the whole list pins both the contents and the order, with the newest tracking
        // step first.
        assertEquals(List.of("物流详情", "运输中", "物流公司：顺达快递", "物流单号：SD1000000001", "快件已到达杭州转运中心", "2024-06-03 08:10:00",
                "商家已发货，快递已揽收", "2024-06-02 15:00:00"), visibleTexts(tracking.getWindow().getDecorView()));
    }

    @Test
    public void cancellingFromTheDetailsShowsTheOrderClosed() throws Exception {
        OrderDetailsActivity details = details("700001");
        tap(details, "取消订单");
        // Cancelling asks for confirmation, then for a reason, then for confirmation of that
        // reason.
        tap(details, "确定");
        tap(details, "商品选错了");
        tap(details, "确定");
        waitUntil(() -> visibleTexts(details.getWindow().getDecorView()).contains("交易关闭"));
        // A closed order offers deletion.
        assertTrue(visibleTexts(details.getWindow().getDecorView()).contains("删除订单"));
    }

    @Test
    public void anotherUsersOrderIsNotShown() throws Exception {
        OrderDetailsActivity details = launch(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("orderId", "700009"));
        // Order 700009 belongs to another user, so the status view offers a reload instead of the
        // order.
        waitUntil(() -> visibleTexts(details.statusView).contains("重新加载"));
    }
}
