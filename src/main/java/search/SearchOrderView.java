/*
 * Callbacks that SearchOrderPresenter fires: the results list, a success method per action, and
 * three error methods, one per kind of failed request.
 */
package search;

import com.galnodex.mall.http.response.OrderInfoResponse;

import java.util.List;

/**
 * Callbacks driven by SearchOrderPresenter.
 */
public interface SearchOrderView {
    void showOrderList(List<OrderInfoResponse.OrderInfo> orderInfos);

    void onSearchError(String msg);

    void onOrderError(String msg);

    void onCancelSuccess(String msg);

    void onActionError(String msg);

    void onDeleteSuccess(String orderId);
}
