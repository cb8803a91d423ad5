/*
 * Three SearchOrderModel calls, each forwarding to one SearchOrderView success method. Errors are
 * split over onSearchError, onActionError and onOrderError by request. None of the onResponse
 * handlers here inspect a response code.
 */
package search;

import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.OrderInfoResponse;
import com.galnodex.mall.ui.order.search.SearchOrderModel;

/**
 * Routes SearchOrderModel results to SearchOrderView. The model reports only ok codes to
 * onResponse.
 */
public class SearchOrderPresenter {
    public SearchOrderView view;
    public SearchOrderModel model;

    public SearchOrderPresenter(SearchOrderView view) {
        this.view = view;
        this.model = new SearchOrderModel();
    }

    public void searchOrders(String keyword) {
        model.searchOrders(keyword, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                // The response is cast to OrderInfoResponse, so the search call has to answer with
                // that type.
                view.showOrderList(((OrderInfoResponse) response).getData());
            }

            @Override
            public void onError(String message) {
                view.onSearchError(message);
            }
        });
    }

    /**
     * status "1" cancels, "2" confirms receipt.
     */
    public void cancelOrder(String id, String status) {
        model.cancelOrder(id, status, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                // Both statuses report the server's message through onCancelSuccess.
                view.onCancelSuccess(response.getMsg());
            }

            @Override
            public void onError(String message) {
                view.onActionError(message);
            }
        });
    }

    public void deleteOrder(String id) {
        model.deleteOrder(id, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                // Passes back the id captured from the call, not anything from the response, so
                // the view learns which order was deleted.
                view.onDeleteSuccess(id);
            }

            @Override
            public void onError(String message) {
                view.onOrderError(message);
            }
        });
    }
}
