/*
 * Callbacks the order-confirmation presenter invokes, in pairs for verification, cart check,
 * addresses, two settlement paths and order creation. Each error method receives a display
 * message, while the success methods receive a message, a reply or its data part.
 */
package app.order.presenter;

import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.AddressListResponse;
import com.galnodex.mall.http.response.GenerateOrderResponse;
import com.galnodex.mall.http.response.OrderSettlementResponse;

import java.util.List;

public interface OrderConfirmView {
    void showVerifySuccess(String msg);
    void showVerifyError(String msg);
    void showCheckResult(BaseResponse result);
    void showCheckError(String msg);
    void showAddresses(List<AddressListResponse.Data> list);
    void showAddressError(String msg);
    void showSettlementResult(OrderSettlementResponse.Data data);
    void showSettlementFailure(String msg);
    void showSettlementData(OrderSettlementResponse.Data data);
    void showCommitError(String msg);
    void showOrderGenerated(GenerateOrderResponse.Data data);
    void showGenerateError(String msg);
}
