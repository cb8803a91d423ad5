/*
 * Places orders through the confirm screen against the test server. confirm launches the order
 * list only to have an activity to jump from. It passes the same parameter the goods details page
 * or the cart would give, then waits until the settled goods are listed. One test buys two of one
 * item from the details page with a remark and reaches the cashier. It then follows the order from
 * unpaid to awaiting shipment after the server marks it paid. The other test orders from the cart
 * and checks that the same cart id can't be settled a second time.
 */
package com.galnodex.mall.ui.order;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.visibleTexts;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.server.OrderEndpoints;
import com.galnodex.mall.ui.order.confirm.OrderConfirmActivity;
import com.galnodex.mall.ui.order.details.OrderDetailsActivity;
import com.galnodex.mall.ui.order.pay.PayMentActivity;
import com.kongzue.baseframework.util.JumpParameter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Confirm order: the settled goods and address, remarks, placing the order, on to the cashier. */
public class OrderConfirmTest extends ServerTest {
    @Before
    public void start() {
        signIn();
    }

    /** The confirm screen, opened with the parameter the goods details page (or the cart) gives it. */
    private static OrderConfirmActivity confirm(JumpParameter parameter) throws Exception {
        AllOrderActivity from = launch(AllOrderActivity.class, null);
        // jump is called on an activity, which is why a host screen is launched first.
        from.jump(OrderConfirmActivity.class, parameter);
        OrderConfirmActivity confirm = next(from, OrderConfirmActivity.class);
        // The adapter can exist before its data arrives, so both conditions are checked.
        waitUntil(() -> confirm.adapter != null && confirm.adapter.getData().size() > 0);
        return confirm;
    }

    @Test
    public void buyingFromTheDetailsPlacesAnUnpaidOrderWithTheRemark() throws Exception {
        // A goodsDetailsNumber of 2 for this item gives the ¥358.00 total shown below and on the
        // pay button.
        OrderConfirmActivity confirm = confirm(new JumpParameter().put("key_good_details_spu_id", "1002-1").put("isFromGoodDetails", true)
                .put("goodsType", "11").put("goodsDetailsNumber", "2").put("isMemberSelected", false));
        assertTrue(visibleTexts(confirm.getWindow().getDecorView()).containsAll(List.of("小林", "浙江省杭州市西湖区文三路100号", "青柚配件店", "青柚无线耳机", "x 2", "¥358.00")));
        ((EditText) confirm.recyclerView.findViewById(R.id.et_remark)).setText("周末送货");
        tap(confirm, "提交订单");
        PayMentActivity pay = next(confirm, PayMentActivity.class);
        // The button text is set once the cashier has loaded the order amount.
        waitUntil(() -> "确认支付¥358.00".equals(pay.payButton.getText().toString()));
        String orderId = pay.goodsOrderData.getIds().get(0);

        OrderDetailsActivity details = OrderDetailsTest.details(orderId);
        assertTrue(visibleTexts(details.getWindow().getDecorView()).containsAll(List.of("待付款", "需付款", "358.00", "-¥40.00", "去支付")));
        OrderEndpoints.markPaid(server, orderId, "12");
        OrderDetailsActivity paid = OrderDetailsTest.details(orderId);
        // The remark typed before ordering is kept on the order.
        assertTrue(visibleTexts(paid.getWindow().getDecorView()).containsAll(List.of("待发货", "周末送货")));
    }

    @Test
    public void aCartOrderTakesTheGoodsOutOfTheCart() throws Exception {
        JumpParameter cart = new JumpParameter().put("key_shop_car_settlement_id", new String[]{"4001"});
        OrderConfirmActivity confirm = confirm(cart);
        tap(confirm, "提交订单");
        PayMentActivity pay = next(confirm, PayMentActivity.class);
        waitUntil(() -> pay.goodsOrderData.getTotal() != null);
        assertEquals(MyApp.codeOne, MyApp.noneCode);

        AllOrderActivity from = launch(AllOrderActivity.class, null);
        from.jump(OrderConfirmActivity.class, cart);
        OrderConfirmActivity again = next(from, OrderConfirmActivity.class);
        // Cart item 4001 left the cart with the first order, so settling it again fails with a
        // reload offer and a toast asking the user to choose goods.
        waitUntil(() -> visibleTexts(again.statusView).contains("重新加载"));
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
    }
}
