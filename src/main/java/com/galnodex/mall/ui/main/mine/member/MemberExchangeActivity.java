/*
 * Screen for redeeming a membership card code. Pressing submit reads the input, rejects an empty
 * value with a toast, and otherwise posts the code under the key "carmichael" to
 * secretKey/recharge. The response is observed on the main thread. An OK code shows the server's
 * message and closes the screen, and any other code shows the message and keeps the screen open. A
 * null response or a network error shows a fixed retry message.
 */
package com.galnodex.mall.ui.main.mine.member;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.view.CustomTitle;

import db.HttpRequest;

import app.util2.StatusBarUtil;
import app.util2.Logger;

import java.util.Map;

import app.rx.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 会员卡密兑换
 */
@Layout(R.layout.activity_member_exchange)
@DarkStatusBarTheme(true)
public class MemberExchangeActivity extends BaseConfigActivity {

    @BindView(R.id.cardInput)
    public EditText cardInput;
    @BindView(R.id.title)
    public CustomTitle title;

    @Override
    public void initDatas(JumpParameter paramJumpParameter) {

    }

    @Override
    public void initViews() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        Logger.error("MemberExchangeActivity", "statusBarHeight" + statusBarHeight);
        // The measured status bar height is also logged before it is passed to the title bar
        // together with a white color.
        title.setTitleBarHeight(statusBarHeight, Color.parseColor("#FFFFFF"));
        title.setTitleLayoutBg(Color.WHITE);
        title.setBackClickListener(true, null);
        title.setTitleText("卡密兑换");
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {

    }


    @OnClicks({R.id.submitButton})
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.submitButton:

                String cardInputString = cardInput.getText().toString();
                // Empty input is stopped here, so exchangeCard never receives an empty code from
                // this button.
                if (isNull(cardInputString)) {
                    showBottomToast("卡密为空,无法兑换");
                    return;
                }
                exchangeCard(cardInputString);
                break;
        }
    }


    /**
     * 兑换会员卡
     *
     * @param carchael 卡密
     */
    public final void exchangeCard(String carchael) {
        showLoading();
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        // The request key is "carmichael" even though the parameter is named differently; the
        // value is sent unchanged.
        data.put("carmichael", carchael);
        String paramJson = BaseRequest.createRquest(data);
        HttpRequest
                .post("secretKey/recharge")
                .setBody(paramJson)
                .parseAs(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Throwable {
                        onExchangeResponse(baseResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        onExchangeError(throwable);
                    }
                });
    }

    /**
     * 兑换错误
     *
     * @param t 错误
     */
    private void onExchangeError(Throwable t) throws Throwable {
        // The loader is hidden before the toast, and the entered code stays in the field for a
        // retry.
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }

    /**
     * 兑换返回
     *
     * @param baseResponse 基础返回
     */
    private void onExchangeResponse(BaseResponse baseResponse) throws Throwable {
        hideLoadingDelayed();
        // There are three outcomes: null response, OK code, or any other code. Each of them hides
        // the loader first.
        if (baseResponse != null) {
            if (BaseResponse.isCodeOk(baseResponse.getCode())) {
                // Both coded outcomes show the server's own message, and only the OK code closes
                // the screen.
                showBottomToast(baseResponse.getMsg());
                finish();
            } else {
                showBottomToast(baseResponse.getMsg());
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
    }
}
