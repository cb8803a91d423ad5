/*
 * Callbacks that OrderPresenter fires for the order list. Loaded pages, cancel/confirm, removal,
 * buy-again and refund reasons each have their own success method, and errors are split over
 * several methods by which request failed.
 */
package presenter;

import com.galnodex.mall.http.response.OrderBuyAgainResponse;
import com.galnodex.mall.http.response.OrderInfoResponse;
import com.galnodex.mall.http.response.RefundReasonResponse;

import java.util.List;

/**
 * Callbacks driven by OrderPresenter for the order list.
 */
public interface OrderView {
    void onOrdersLoaded(List<OrderInfoResponse.OrderInfo> orders);

    void onOrdersError(String errorMsg);

    void onRemoveSuccess(String successMsg);

    void showError(String message);

    void onBuyAgainSuccess(OrderBuyAgainResponse.Data data);

    void onCancelOrConfirmSuccess(String message);

    void onCancelOrConfirmFailure(String message);

    void onCancelOrderError(String message);

    void onRefundReasons(List<RefundReasonResponse.ThisData> data);

    void showOrderError(String message);
}
