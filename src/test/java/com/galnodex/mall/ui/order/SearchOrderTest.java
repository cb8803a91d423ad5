/*
 * Searches the signed-in user's orders from the order list's search screen and checks which orders
 * match. search() opens the screen, types the keyword and presses search. The tests then wait on
 * the adapter's data or on the status view, because results arrive from the server after the
 * click.
 */
package com.galnodex.mall.ui.order;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.visibleTexts;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.ui.order.search.SearchOrderActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** Search my orders. */
public class SearchOrderTest extends ServerTest {
    @Before
    public void start() {
        signIn();
    }

    private static SearchOrderActivity search(String keyword) throws Exception {
        AllOrderActivity orders = launch(AllOrderActivity.class, null);
        orders.findViewById(R.id.all_order_search_img).performClick();
        SearchOrderActivity search = next(orders, SearchOrderActivity.class);
        search.keywordEdit.setText(keyword);
        search.findViewById(R.id.btnSearch).performClick();
        return search;
    }

    @Test
    public void ordersAreFoundByGoodsName() throws Exception {
        SearchOrderActivity search = search("曲奇");
        // Waiting for both results before comparing keeps the id check from running against a
        // partly loaded list.
        waitUntil(() -> search.adapter.getData().size() == 2);
        assertEquals(List.of("700002", "700004"), search.adapter.getData().stream().map(o -> o.getId()).toList());
        assertTrue(visibleTexts(search.orderRecyclerView).containsAll(List.of("订单编号：S20240605700002", "待发货", "黄油曲奇饼干 礼盒装",
                "订单编号：S20240520700004", "已完成", "每日坚果 30袋", "实付款￥128.90")));
    }

    @Test
    public void anOrderNumberFindsOnlyThatOrder() throws Exception {
        SearchOrderActivity search = search("S20240601700003");
        waitUntil(() -> search.adapter.getData().size() == 1);
        // Confirming receipt on the single found order must update its status in the result list
        // in place.
        tap(search, "确认收货");
        waitUntil(() -> visibleTexts(search.orderRecyclerView).contains("已完成"));
    }

    @Test
    public void noMatchSaysSo() throws Exception {
        SearchOrderActivity search = search("洗衣机");
        // When the server finds nothing, the status view shows this empty-result text.
        waitUntil(() -> visibleTexts(search.statusView).contains("糟糕！ 没有找到相关宝贝(ಥ﹏ಥ)"));
    }
}
