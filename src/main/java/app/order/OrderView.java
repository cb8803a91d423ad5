/*
 * Receives every result OrderPresenter produces, as success/error pairs per request: cancellation,
 * deletion, recommendations, order details and refund reasons. Each error method takes a message
 * string from the server, the request layer or a fixed fallback.
 */
package app.order;

import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.OrderDetailsResponse;
import com.galnodex.mall.http.response.RefundReasonResponse;

import java.util.List;

public interface OrderView {
    void showSuccess(String msg);
    void showError(String msg);
    void showRemindSuccess(String msg);
    void showRemindError(String msg);
    void showRecommendations(List<GoodsRecommandResponse.ThisData> recommendData);
    void showRecommendError(String msg);
    void showOrderDetails(OrderDetailsResponse.Data data, long now);
    void showDetailsError(String msg);
    void showRefundReasons(List<RefundReasonResponse.ThisData> data);
    void showRefundError(String msg);

}
