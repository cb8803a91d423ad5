/*
 * Runs the Alipay SDK authorization or payment for one orderInfo string on a new background
 * thread, then posts the resulting map to the given Handler. Authorization results carry what 100
 * and payment results carry what 99, so the handler tells them apart by that code.
 */
package app.pay;

import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.kongzue.baseframework.BaseActivity;

import java.util.Map;

public class AliPayRunner {

  public Handler handler;
  public BaseActivity activity;
  public String orderInfo;

  public AliPayRunner(Handler handler, BaseActivity activity, String orderInfo) {
    this.handler = handler;
    this.activity = activity;
    this.orderInfo = orderInfo;
  }

  public void startAuth() {
    // The SDK call blocks until the user finishes, so it runs off the calling thread.
    new Thread(this::doAuth).start();
  }

  private void doAuth() {
    AuthTask authTask = new AuthTask(activity);
    Map<String, String> result = authTask.authV2(orderInfo, true);
    Message msg = new Message();
    msg.what = 100;
    msg.obj = result;
    handler.sendMessage(msg);
  }

  public void startPay() {
    new Thread(this::doPay).start();
  }

  private void doPay() {
    PayTask alipay = new PayTask(activity);
    Map<String, String> result = alipay.payV2(orderInfo, true);
    Message msg = new Message();
    msg.what = 99;
    msg.obj = result;
    handler.sendMessage(msg);
  }
}
