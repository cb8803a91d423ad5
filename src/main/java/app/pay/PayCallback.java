/*
 * Receives the results PayPresenter reports: one order result, plus a success method and an error
 * method for each of the three payment kinds.
 */
package app.pay;

import com.galnodex.mall.http.response.GenerateOrderResponse;
import com.galnodex.mall.http.response.MiMoneyPayResponse;

public interface PayCallback {

  void onOrderGenerated(GenerateOrderResponse response);

  void onOrderError(String msg);

  void onAliPayInfo(String orderInfo);

  void showAliPayError(String msg);

  void onWxPaySuccess(String payJson);

  void onWxPayError(String msg);

  void onMiPaySuccess(MiMoneyPayResponse.Data message);

  void onMiPayError(String msg);
}
