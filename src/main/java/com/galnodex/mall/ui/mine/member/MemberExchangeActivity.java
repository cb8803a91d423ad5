/*
 * Redeems a typed card secret. A click on the exchange button reads the input and rejects it with
 * a toast when isNull reports it empty; otherwise it calls exchangeCard. exchangeCard shows the
 * loading dialog and sends the text under the key carmichael. Both callbacks dismiss that dialog
 * first. Only an OK code closes the screen, while other codes, a null response or an error just
 * show a toast and keep the input for another try.
 */
package com.galnodex.mall.ui.mine.member;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.view.CustomTitle;

import java.util.Map;

import k8.h_2;

import util.LogUtil;
import util.StatusBarUtil;

import z5.b_2;

@Layout(R.layout.activity_member_exchange)
@DarkStatusBarTheme(true)
public class MemberExchangeActivity extends BaseConfigActivity {

    @BindView(R.id.card_input)
    public EditText cardInput;

    @BindView(R.id.exchange_title)
    public CustomTitle title;

    @Override
    public void initDatas(JumpParameter parameter) {
    }

    @Override
    public void initViews() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        LogUtil.log("MemberExchangeActivity", "statusBarHeight" + statusBarHeight);
        // The status bar area and the title background are both white, so the bar and the title
        // read as one strip.
        title.setStatusBar(statusBarHeight, Color.parseColor("#FFFFFF"));
        title.setTitleLayoutBg(Color.parseColor("#FFFFFF"));
        title.showBack(true, null);
        title.setTitleText("会员卡兑换");

        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {

    }

    @OnClicks(R.id.exchange_btn)
    public void onClicks(View v) {
        int id = v.getId();
        // Only exchange_btn is registered in the annotation, so this check just guards against
        // other ids reaching the handler.
        if (id == R.id.exchange_btn) {
            String inputString = cardInput.getText().toString();
            // An empty entry never reaches exchangeCard, so no dialog is shown and nothing is
            // sent.
            if (isNull(inputString)) {
                showToast("卡密为空,无法兑换");
                return;
            }
            exchangeCard(inputString);
        }
    }

    private void onExchangeResponse(BaseResponse response) throws Throwable {
        dismissLoadingOnMain();
        if (response != null) {
            // The server's message is shown in both branches; finish follows only an OK code, so a
            // rejected card keeps the screen open.
            if (BaseResponse.isCodeOk(response.getCode())) {
                showToast(response.getMsg());
                finish();
            } else {
                showToast(response.getMsg());
            }
        } else {
            // A null response gets a fixed message because there is no server message to show.
            showToast("数据异常,请稍后重试");
        }
    }

    private void onExchangeError(Throwable e) throws Throwable {
        dismissLoadingOnMain();
        showToast("网络错误,请稍后重试");
    }

    public final void exchangeCard(String carmichael) {
        showLoadingDialog();

        Map<String, Object> data = BaseRequest.createBaseRquestData();
        // The request carries only the base fields plus the raw input text; nothing is trimmed
        // here.
        data.put("carmichael", carmichael);
        String rquest = BaseRequest.createRquest(data);

        h_2.v("secretKey/recharge")
                .A(rquest)
                .c(BaseResponse.class)
                .g(b_2.c())
                .j(response -> onExchangeResponse(response), 
                        e -> onExchangeError(e));
    }
}
