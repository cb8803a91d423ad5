package com.galnodex.mall.ui.order;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.visibleTexts;
import static com.galnodex.mall.ui.order.Taps.signIn;
import static com.galnodex.mall.ui.order.Taps.tap;
import static com.galnodex.mall.ui.order.Taps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnodex.mall.R;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.server.StandInServer;
import com.galnodex.mall.ui.order.search.SearchOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.util.ApiPaths;

/** Search my orders (job 20). */
@RunWith(RobolectricTestRunner.class)
public class SearchOrderTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void start() throws Exception {
        ApiPaths.applyBaseUrl = server.start(0);
        signIn();
    }

    @After
    public void stop() {
        server.stop();
        MyApp.loggedIn = false;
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
        waitUntil(() -> search.adapter.getData().size() == 2);
        assertEquals(List.of("700002", "700004"), search.adapter.getData().stream().map(o -> o.getId()).toList());
        assertTrue(visibleTexts(search.orderRecyclerView).containsAll(List.of("订单编号：S20240605700002", "待发货", "黄油曲奇饼干 礼盒装",
                "订单编号：S20240520700004", "已完成", "每日坚果 30袋", "实付款￥128.90")));
    }

    @Test
    public void anOrderNumberFindsOnlyThatOrder() throws Exception {
        SearchOrderActivity search = search("S20240601700003");
        waitUntil(() -> search.adapter.getData().size() == 1);
        tap(search, "确认收货");
        waitUntil(() -> visibleTexts(search.orderRecyclerView).contains("已完成"));
    }

    @Test
    public void noMatchSaysSo() throws Exception {
        SearchOrderActivity search = search("洗衣机");
        waitUntil(() -> visibleTexts(search.statusView).contains("糟糕！ 没有找到相关宝贝(ಥ﹏ಥ)"));
    }
}
