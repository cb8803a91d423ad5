/*
 * Turns PayModel network replies into PayCallback calls. Each public method starts one request
 * with its own anonymous listener. A transport error is forwarded unchanged. A reply whose data is
 * null is treated as a failure, and so is an empty string for Alipay; in that case the server's
 * message is forwarded. Each reply is cast to the response type its request is expected to return.
 */
package app.pay;

import android.text.TextUtils;

import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.AliPayResponse;
import com.galnodex.mall.http.response.GenerateOrderResponse;
import com.galnodex.mall.http.response.MiMoneyPayResponse;
import com.galnodex.mall.http.response.WxPayResponse;
import com.galnodex.mall.ui.order.pay.PayModel;

import app.util2.JsonUtils;

import java.math.BigDecimal;

public class PayPresenter {

  public PayModel model;
  public PayCallback callback;

  public PayPresenter(PayCallback callback) {
    this.callback = callback;
    model = new PayModel();
  }

  public void generateOrder(String[] cartIds) {
    model.payAgain(cartIds, new OnResponseListener() {
      @Override
      public void onError(String msg) {
        callback.onOrderError(msg);
      }

      @Override
      public void onResponse(BaseResponse response) {
        // The cast assumes payAgain answers with a GenerateOrderResponse; any other type would
        // throw ClassCastException inside the listener.
        GenerateOrderResponse gr = (GenerateOrderResponse) response;
        if (gr.getData() != null) {
          callback.onOrderGenerated(gr);
        } else {
          callback.onOrderError(gr.getMsg());
        }
      }
    });
  }

  public void aliPay(int addressId, String[] cartIds, BigDecimal totalPrice, int consignee) {
    model.aliPay(addressId, cartIds, totalPrice, consignee, new OnResponseListener() {
      @Override
      public void onError(String msg) {
        callback.showAliPayError(msg);
      }

      @Override
      public void onResponse(BaseResponse response) {
        AliPayResponse ar = (AliPayResponse) response;
        String data = ar.getData();
        // TextUtils.isEmpty treats both null and "" as missing, so an empty order string goes to
        // the error path, not to onAliPayInfo.
        if (!TextUtils.isEmpty(data)) {
          callback.onAliPayInfo(data);
        } else {
          callback.showAliPayError(ar.getMsg());
        }
      }
    });
  }

  public void wxPay(int addressId, String[] cartIds, BigDecimal totalPrice, int consignee) {
    model.weChatPay(addressId, cartIds, totalPrice, consignee, new OnResponseListener() {
      @Override
      public void onError(String msg) {
        callback.onWxPayError(msg);
      }

      @Override
      public void onResponse(BaseResponse response) {
        WxPayResponse wr = (WxPayResponse) response;
        if (wr.getData() != null) {
          // The payment payload object is serialized to a JSON string, so the callback receives
          // text rather than the response model.
          callback.onWxPaySuccess(JsonUtils.toJson(wr.getData()));
        } else {
          callback.onWxPayError(wr.getMsg());
        }
      }
    });
  }

  public void miPay(int addressId, String[] cartIds, String payPwd) {
    // This request sends no amount; only the address, cart ids and payment password go to the
    // model.
    model.riceCoinPay(addressId, cartIds, payPwd, new OnResponseListener() {
      @Override
      public void onError(String msg) {
        callback.onMiPayError(msg);
      }

      @Override
      public void onResponse(BaseResponse response) {
        MiMoneyPayResponse wr = (MiMoneyPayResponse) response;
        MiMoneyPayResponse.Data data = wr.getData();
        if (data != null) {
          callback.onMiPaySuccess(data);
        } else {
          callback.onMiPayError(wr.getMsg());
        }
      }
    });
  }
}
