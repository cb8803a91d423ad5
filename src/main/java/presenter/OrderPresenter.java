/*
 * Wraps five OrderModel requests, each in its own anonymous OnResponseListener that forwards the
 * outcome to an OrderView method. The order list and cancel/confirm calls check the response code
 * and route non-ok answers to the same callback as transport errors. Buy-again, remove and
 * refund-reason answers go to the view without a code check. Each request has its own failure
 * method, so a screen can tell which action failed.
 */
package presenter;

import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.OrderBuyAgainResponse;
import com.galnodex.mall.http.response.OrderInfoResponse;
import com.galnodex.mall.http.response.RefundReasonResponse;
import com.galnodex.mall.ui.order.orderlist.OrderModel;

/**
 * Routes OrderModel results to OrderView for the order list.
 */
public class OrderPresenter {
    public OrderView view;
    public OrderModel model;

    public OrderPresenter(OrderView view) {
        this.view = view;
        this.model = new OrderModel();
    }

    /**
     * Loads one page of orders in the given status. An ok answer is cast to OrderInfoResponse and
     * its data list goes to onOrdersLoaded; anything else goes to onOrdersError.
     */
    public void getOrderList(String status, int pageNum) {
        model.getOrderList(status, pageNum, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                // The model passes every result on, so the code is checked here.
                if (BaseResponse.isCodeOk(response.getCode())) {
                    view.onOrdersLoaded(((OrderInfoResponse) response).getData());
                } else {
                    view.onOrdersError(response.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                view.onOrdersError(message);
            }
        });
    }

    /**
     * Any response reaching onResponse is cast to OrderBuyAgainResponse, so the model has to
     * deliver that type for this call.
     */
    public void buyAgain(String orderId) {
        model.buyAgain(orderId, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                view.onBuyAgainSuccess(((OrderBuyAgainResponse) response).getData());
            }

            @Override
            public void onError(String message) {
                view.showOrderError(message);
            }
        });
    }

    /**
     * status "1" cancels with a reason, "2" confirms receipt.
     */
    public void cancelOrder(String orderId, String status, String reason) {
        // Success and failure both pass the server's message text, so the view can show it as is
        // for either status.
        model.cancelOrder(orderId, status, reason, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                if (BaseResponse.isCodeOk(response.getCode())) {
                    view.onCancelOrConfirmSuccess(response.getMsg());
                } else {
                    view.onCancelOrConfirmFailure(response.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                view.onCancelOrConfirmFailure(message);
            }
        });
    }

    /**
     * Calls the model's cancelRemove; the response message goes to onRemoveSuccess and a transport
     * error goes to showError.
     */
    public void removeOrder(String orderId) {
        model.cancelRemove(orderId, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                view.onRemoveSuccess(response.getMsg());
            }

            @Override
            public void onError(String message) {
                view.showError(message);
            }
        });
    }

    public void getRefundReasons(String type) {
        model.getRefundReasons(type, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                // Reads the public data field of RefundReasonResponse rather than a getter; errors
                // reach the view through onCancelOrderError.
                view.onRefundReasons(((RefundReasonResponse) response).data);
            }

            @Override
            public void onError(String message) {
                view.onCancelOrderError(message);
            }
        });
    }
}
