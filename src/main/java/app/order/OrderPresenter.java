/*
 * Connects order screens to OrderDetailsApi. Each public method issues one API call, and its
 * listener reports through a matching OrderView success/error pair. Cancellation and detail
 * responses are checked for null and response code, and details also need non-null data; deletion,
 * recommendation and refund-reason results are forwarded as received.
 */
package app.order;

import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.OrderDetailsResponse;
import com.galnodex.mall.http.response.RefundReasonResponse;

import java.util.List;

import com.galnodex.mall.ui.order.details.OrderDetailsApi;

public class OrderPresenter {

    public OrderView view;
    /**
     * Created in the constructor, so each presenter owns its own OrderDetailsApi.
     */
    public OrderDetailsApi model;

    public OrderPresenter(OrderView orderView) {
        this.view = orderView;
        model = new OrderDetailsApi();
    }

    public void updateOrderStatus(String orderId, String reason, String otherReason) {
        // Despite the method name, the request sent is cancelOrder, carrying both the chosen
        // reason and the free-text otherReason.
        model.cancelOrder(orderId, reason, otherReason, new OnResponseListener() {
            @Override
            public void onError(String error) {
                view.showError(error);
            }

            @Override
            public void onResponse(BaseResponse response) {
                // A null response and a non-OK code both end in showError, the first with a fixed
                // data-error message, the second with the server's msg.
                if (null != response) {
                    if (BaseResponse.isCodeOk(response.getCode())) {
                        view.showSuccess(response.getMsg());
                    } else {
                        view.showError(response.getMsg());
                    }
                } else {
                    view.showError("数据异常,请稍后重试");
                }
            }
        });
    }

    public void deleteOrder(String orderId) {
        model.removeCancelOrder(orderId, new OnResponseListener() {
            @Override
            public void onError(String error) {
                view.showRemindError(error);
            }

            @Override
            public void onResponse(BaseResponse baseResponse) {
                // Only the remind pair is used for deletion, and the msg is shown without checking
                // the response code.
                view.showRemindSuccess(baseResponse.getMsg());
            }
        });
    }

    /**
     * page is handed unchanged to getRecommendGoods.
     */
    public void getRecommendGoods(int page) {
        model.getRecommendGoods(page, new OnResponseListener() {
            @Override
            public void onError(String error) {
                view.showRecommendError(error);
            }

            @Override
            public void onResponse(BaseResponse baseResponse) {
                // The cast assumes the API answers with a GoodsRecommandResponse; its data list
                // reaches the view unchanged.
                GoodsRecommandResponse response = (GoodsRecommandResponse) baseResponse;
                List<GoodsRecommandResponse.ThisData> data = response.getData();

                view.showRecommendations(data);
            }
        });
    }

    public void getOrderDetails(String orderId) {
        model.getOrderDetails(orderId, new OnResponseListener() {
            @Override
            public void onError(String error) {
                view.showDetailsError(error);
            }

            @Override
            public void onResponse(BaseResponse response) {
                // Three gates in order: non-null response, OK code, non-null data. For example, an
                // OK code with null data still ends in showDetailsError with the server's msg, and
                // only a full pass delivers the data with the response's getNow value.
                if (null != response) {
                    OrderDetailsResponse detailsResponse = (OrderDetailsResponse) response;
                    if (BaseResponse.isCodeOk(detailsResponse.getCode())) {
                        OrderDetailsResponse.Data data = detailsResponse.getData();
                        if (data != null) {
                            view.showOrderDetails(data, detailsResponse.getNow());
                        } else {
                            view.showDetailsError(detailsResponse.getMsg());
                        }
                    } else {
                        view.showDetailsError(detailsResponse.getMsg());
                    }
                } else {
                    view.showDetailsError("数据异常,请稍后重试");
                }
            }
        });
    }

    public void getRefundReasons(String orderId) {
        model.getRefundReasons(orderId, new OnResponseListener() {
            @Override
            public void onError(String error) {
                view.showRefundError(error);
            }

            @Override
            public void onResponse(BaseResponse response) {
                RefundReasonResponse reasonResponse = (RefundReasonResponse) response;
                // The public data field is read directly, and the list is forwarded even if null.
                List<RefundReasonResponse.ThisData> data = reasonResponse.data;
                view.showRefundReasons(data);
            }
        });
    }
    
    
}
