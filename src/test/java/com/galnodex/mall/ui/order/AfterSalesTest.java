/*
 * Covers after-sales through the UI against the test server. The first test applies for a refund
 * without a return on shipped order 700003 from its details screen, then expects the new request
 * as the first row of the after-sales list. The second opens the first request's details, submits
 * a return shipment number under the prefilled courier, and finds that number in the negotiation
 * log, newest entry first. The third revokes a request and then deletes it until the list is
 * empty.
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
import com.galnodex.mall.ui.main.mine.refund.ConsenusActivity;
import com.galnodex.mall.ui.main.mine.refund.RefundListActivity;
import com.galnodex.mall.ui.main.mine.refund.RefundOrderDetailsActivity;
import com.galnodex.mall.ui.main.mine.refund.RequestRefundActivity;
import com.galnodex.mall.ui.main.mine.refund.SubmitLogisticsOrderNoActivity;
import com.galnodex.mall.ui.order.details.OrderDetailsActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** After-sales: apply, list, details, negotiation log, return shipment number. */
public class AfterSalesTest extends ServerTest {
    @Before
    public void start() {
        signIn();
    }

    @Test
    public void aRefundRequestHeadsTheAfterSalesList() throws Exception {
        OrderDetailsActivity details = OrderDetailsTest.details("700003");
        tap(details, "申请售后");
        RequestRefundActivity request = next(details, RequestRefundActivity.class);
        request.findViewById(R.id.refundTypeLayout).performClick();
        tap(request, "我要退款(不需要退货)");
        tap(request, "确定");
        // The reasons load from the server after the refund type is chosen, so the reason picker
        // is opened only once reasonList is set.
        waitUntil(() -> request.reasonList != null);
        request.findViewById(R.id.refundReasonLayout).performClick();
        tap(request, "未收到货");
        tap(request, "确定");
        request.findViewById(R.id.submitText).performClick();
        // The request screen closes once the request is accepted.
        waitUntil(request::isFinishing);

        RefundListActivity list = launch(RefundListActivity.class, null);
        waitUntil(() -> list.adapter != null);
        // The first eleven visible texts make up the top row: its number, type, goods, option,
        // price, quantity, state, amount and its two buttons.
        assertEquals(List.of("售后编号：", "S20240601700003", "申请退款", "不粘炒锅 30厘米", "无盖", "¥159.00", "x1", "正在退款", "退款金额¥159.00", "撤销申请", "查看详情"),
                visibleTexts(list.recyclerView).subList(0, 11));
    }

    @Test
    public void theReturnShipmentNumberGoesToTheNegotiationLog() throws Exception {
        RefundListActivity list = launch(RefundListActivity.class, null);
        // Taps the details button of the first row.
        tap(list, "查看详情");
        RefundOrderDetailsActivity refund = next(list, RefundOrderDetailsActivity.class);
        waitUntil(() -> refund.refundData != null);
        assertTrue(visibleTexts(refund.getWindow().getDecorView()).containsAll(List.of("零食铺子售后", "139****0003", "上海市浦东新区张江路9号", "提交物流单号")));
        tap(refund, "提交物流单号");
        SubmitLogisticsOrderNoActivity shipment = next(refund, SubmitLogisticsOrderNoActivity.class);
        // The courier field is filled from the server, so the number is typed only after that
        // value shows.
        waitUntil(() -> "顺达快递".equals(shipment.companyInput.getText().toString()));
        shipment.orderNoInput.setText("SD2000000009");
        tap(shipment, "提交");
        waitUntil(shipment::isFinishing);

        tap(refund, "协商记录");
        ConsenusActivity log = next(refund, ConsenusActivity.class);
        waitUntil(() -> visibleTexts(log.getWindow().getDecorView()).contains("买家已退货,等待商家收货"));
        // The log's title comes first and the new entry right after it, so the newest entry heads
        // the log.
        assertEquals(List.of("协商记录", "买家已退货,等待商家收货"), visibleTexts(log.getWindow().getDecorView()).subList(0, 2));
        assertTrue(visibleTexts(log.getWindow().getDecorView()).containsAll(List.of("SD2000000009", "商家同意了退货申请")));
    }

    @Test
    public void aRevokedRequestCanBeDeleted() throws Exception {
        RefundListActivity list = launch(RefundListActivity.class, null);
        // The list asks for its second page as soon as the first shows; its answer must be in first.
        waitUntil(() -> visibleTexts(list.recyclerView).contains("没有更多了"));
        tap(list, "撤销申请");
        // Each action asks for confirmation before it runs.
        tap(list, "确定");
        tap(list, "删除订单");
        tap(list, "确定");
        // Deleting the request leaves no rows, so the empty state shows.
        waitUntil(() -> visibleTexts(list.getWindow().getDecorView()).contains("暂无数据"));
    }
}
