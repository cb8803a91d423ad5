/*
 * Connects the order-confirmation screen to OrderConfirmApi. Each public method forwards its
 * arguments to one API call along with an anonymous OnResponseListener that turns the outcome into
 * calls on OrderConfirmView. The presenter creates its own API instance and keeps the view given
 * at construction. Every callback writes to that view, so it must stay usable until replies
 * arrive. Several handlers cast the reply to a specific response type, which relies on the API
 * delivering that subtype; any other type throws ClassCastException inside the callback.
 */
package app.order.presenter;

import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.AddressListResponse;
import com.galnodex.mall.http.response.GenerateOrderResponse;
import com.galnodex.mall.http.response.OrderSettlementResponse;

import com.galnodex.mall.ui.order.confirm.OrderConfirmApi;

import java.util.List;

public class OrderConfirmPresenter {

    private OrderConfirmApi model;
    private OrderConfirmView view;

    /**
     * One API object is built per presenter.
     */
    public OrderConfirmPresenter(OrderConfirmView view) {
        this.view = view;
        model = new OrderConfirmApi();
    }

    /**
     * The code is checked here as well. An accepted code shows the server message as success, and
     * any other code shows it as a verification error, the same view method that transport errors
     * reach through onError.
     */
    public void validateOrder(String storeId, List<String> redPacketId) {
        model.exchangeSpreadStoreRedPacket(storeId, redPacketId, new OnResponseListener() {
            @Override
            public void onError(String msg) {
                view.showVerifyError(msg);
            }

            @Override
            public void onResponse(BaseResponse response) {
                if (BaseResponse.isCodeOk(response.getCode())) {
                    view.showVerifySuccess(response.getMsg());
                } else {
                    view.showVerifyError(response.getMsg());
                }
            }
        });
    }

    /**
     * The whole reply is handed to the view without checking its code, so the view must read the
     * code and content itself.
     */
    public void checkCart(List<String> redPacketId, String storeId) {
        model.exchangeRedPacket(redPacketId, storeId, new OnResponseListener() {
            @Override
            public void onError(String msg) {
                view.showCheckError(msg);
            }

            @Override
            public void onResponse(BaseResponse response) {
                view.showCheckResult(response);
            }
        });
    }

    /**
     * A null or empty address list is reported as an error with the server's message, so
     * showAddresses only ever receives a non-empty list.
     */
    public void loadAddresses() {
        model.getUserAllAddress(new OnResponseListener() {
            @Override
            public void onError(String msg) {
                view.showAddressError(msg);
            }

            @Override
            public void onResponse(BaseResponse response) {
                AddressListResponse result = (AddressListResponse) response;
                List<AddressListResponse.Data> data = result.getData();
                if (data != null && data.size() > 0) {
                    view.showAddresses(data);
                } else {
                    view.showAddressError(result.getMsg());
                }
            }
        });
    }

    /**
     * A reply without data goes to showSettlementFailure with the server's message; a reply with
     * data delivers only that data part.
     */
    public void settleCommodity(String id, int number, String type, String seckillId, String vipCode) {
        model.settleCommodity(id, number, type, seckillId, vipCode, new OnResponseListener() {
            @Override
            public void onError(String msg) {
                view.showSettlementFailure(msg);
            }

            @Override
            public void onResponse(BaseResponse response) {
                OrderSettlementResponse result = (OrderSettlementResponse) response;
                OrderSettlementResponse.Data data = result.getData();
                if (data != null) {
                    view.showSettlementResult(data);
                } else {
                    view.showSettlementFailure(result.getMsg());
                }
            }
        });

    }

    /**
     * Mirrors settleCommodity for cart items but reports to showSettlementData and
     * showCommitError, so the two settlement paths drive different view methods.
     */
    public void settleCart(String[] ids, String storeId) {
        model.settleCart(ids, storeId, new OnResponseListener() {
            @Override
            public void onError(String msg) {
                view.showCommitError(msg);
            }

            @Override
            public void onResponse(BaseResponse response) {
                OrderSettlementResponse result = (OrderSettlementResponse) response;
                OrderSettlementResponse.Data data = result.getData();
                if (data != null) {
                    view.showSettlementData(data);
                } else {
                    view.showCommitError(result.getMsg());
                }
            }
        });
    }

    /**
     * Both order-creation paths end in the same two view methods, so the view cannot tell from the
     * callback which path produced the order.
     */
    public void generateOrder(String id, String storeId, String redPacketId, int number, String type, String seckillId,
            List<BaseRequest.OrderRemarkRequest> remarkList) {
        model.createCommodityOrder(id, storeId, redPacketId, number, type, seckillId, remarkList, new OnResponseListener() {
            @Override
            public void onError(String msg) {
                view.showGenerateError(msg);
            }

            @Override
            public void onResponse(BaseResponse response) {
                GenerateOrderResponse result = (GenerateOrderResponse) response;
                GenerateOrderResponse.Data data = result.getData();
                if (data != null) {
                    view.showOrderGenerated(data);
                } else {
                    view.showGenerateError(result.getMsg());
                }
            }
        });
    }

    /**
     * This is the cart variant: item ids come as an array, and no number, type or seckillId is
     * sent.
     */
    public void generateCartOrder(String[] ids, String storeId, String redPacketId, List<BaseRequest.OrderRemarkRequest> remarkList) {
        model.createCartOrder(ids, storeId, redPacketId, remarkList, new OnResponseListener() {
            @Override
            public void onError(String msg) {
                view.showGenerateError(msg);
            }

            @Override
            public void onResponse(BaseResponse response) {
                GenerateOrderResponse result = (GenerateOrderResponse) response;
                GenerateOrderResponse.Data data = result.getData();
                if (data != null) {
                    view.showOrderGenerated(data);
                } else {
                    view.showGenerateError(result.getMsg());
                }
            }
        });
    }

}
