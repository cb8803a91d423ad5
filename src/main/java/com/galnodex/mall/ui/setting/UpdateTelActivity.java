/*
 * Lets the user replace their account phone number by confirming a new number with an SMS code.
 * The old number and its code arrive from the previous screen through the jump parameters. A send
 * tap validates the new number, posts an SMS request and, on success, starts a 60-second countdown
 * that blocks further sends. An update tap validates the number and a six-digit code, then posts
 * all four values. On success it flags the account and profile screens to reload and closes itself
 * along with the verification screen.
 */
package com.galnodex.mall.ui.setting;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.view.CustomTitle;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.IdCardValidator;

import java.util.Map;

import app.rx.RxSchedulers;

/**
 * 修改手机号界面
 */
@Layout(R.layout.activity_update_tel)
@DarkStatusBarTheme(true)
public class UpdateTelActivity extends BaseConfigActivity {

    @BindView(R.id.title_container)
    public CustomTitle titleView;
    @BindView(R.id.et_tel)
    public EditText telEditText;
    @BindView(R.id.et_smscode)
    public EditText codeEditText;
    @BindView(R.id.tv_send_smscode)
    public TextView sendCodeText;

    /**
     * Original number and its verification code, filled by initDatas and sent unchanged as "tel"
     * and "code" when the new number is submitted.
     */
    public String originalTel = null;
    public String verifyCode = null;

    public ResendTimer resendTimer = null;
    /**
     * True while the resend countdown runs; onClicks ignores send taps while it is set, and
     * onFinish, cancelCountDown and startCountDown keep it in step with the timer.
     */
    private boolean isCounting = false;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        // These keys must be supplied by whoever opens this screen; a missing value leaves the
        // field as the parameter returns it and is posted as is.
        originalTel = parameter.getString("tel");
        verifyCode = parameter.getString("code");
    }

    @Override
    public void initViews() {
        super.initViews();

        titleView.setTitleBarHeight(getStatusBarHeight(), Color.WHITE);
        titleView.setTitleLayoutBg(Color.WHITE);
        titleView.setTitleText("修改手机");
        titleView.setBackClickListener(true, null);
        setNavigationBarColor(Color.WHITE);
    }

    @OnClicks({R.id.tv_send_smscode, R.id.tv_update})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.tv_send_smscode:
                //验证码
                if (!isCounting) {
                    // A send tap during the countdown is dropped here, so no second SMS request
                    // goes out until the timer finishes or is cancelled.
                    requestSmsCode();
                }
                break;
            case R.id.tv_update:
                //修改手机号
                submitNewTel();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing stops the timer and clears isCounting, so after returning the user can request a
        // code at once, though the label keeps its last countdown text.
        cancelCountDown();
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }

    public final void startCountDown() {
        if (resendTimer == null) {
            // Created once and reused: 60 000 ms in total with a tick every 1 000 ms.
            resendTimer = new ResendTimer(60 * 1000, 1000);
        }
        // Cancelling before start makes a repeat call restart the full 60 seconds rather than run
        // two countdowns on the same label.
        resendTimer.cancel();
        resendTimer.start();
        isCounting = true;
    }

    public final void cancelCountDown() {
        isCounting = false;
        if (this.resendTimer != null) {
            this.resendTimer.cancel();
        }
    }

    public final void submitNewTel() {
        // Checks run in order and stop at the first failure: empty number, invalid number, empty
        // code, then a code that is not exactly 6 characters long.
        String newTel = telEditText.getText().toString();
        if (isNull(newTel)) {
            showBottomToast("亲,请输入手机号!");
            return;
        }
        if (!IdCardValidator.isValidTel(newTel)) {
            showBottomToast("亲,请输入正确的手机号!");
            return;
        }
        String code = codeEditText.getText().toString();
        if (isNull(code)) {
            showBottomToast("亲,请输入验证码!");
            return;
        }
        if (code.length() != 6) {
            showBottomToast("亲,请输入正确的验证码!");
            return;
        }
        showLoading();
        Map<String, Object> dataMap = BaseRequest.createBaseRquestData();
        dataMap.put("id", MyApp.userId);
        dataMap.put("tel", originalTel);
        dataMap.put("code", verifyCode);
        dataMap.put("newTel", newTel);
        dataMap.put("newCode", code);

        String requestData = BaseRequest.createRquest(dataMap);

        // The response is delivered on the main thread, so both handlers can update views and
        // toasts directly.
        HttpRequest
                .post("basicUser/setTel")
                .body(requestData)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onTelChanged, this::onSetTelError);
    }

    private void onTelChanged(BaseResponse response) throws Throwable {
        Logger.info("UpdateTelActivity", "设置新的手机号：" + JsonUtils.toJson(response));

        hideLoadingDelayed();
        // A null response or a failing code only shows a toast; the screen stays open so the user
        // can retry.
        if (response == null || !BaseResponse.isCodeOk(response.getCode())) {
            //异常操作,不向下执行
            showBottomToast("数据异常,请稍后重试");
            return;
        }

        showBottomToast(response.getMsg());

        // Static flags let the account and profile screens reload when they are shown again.
        AccountSafeActivity.needReload = true;
        UserInfoActivity.refreshOnRestart = true;

        finish();

        // The verification screen is reached through its static reference and closed too, if one
        // is still held.
        if (null != SafeVerifiyActivity.currentActivity) {
            SafeVerifiyActivity.currentActivity.finish();
        }
    }

    private void onSetTelError(Throwable throwable) throws Throwable {
        Logger.error("UpdateTelActivity", "设置新的手机号：" + JsonUtils.toJson(throwable));
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }

    public final void requestSmsCode() {
        String tel = telEditText.getText().toString();
        if (isNull(tel)) {
            showBottomToast("亲,请输入手机号!");
            return;
        }

        if (!IdCardValidator.isValidTel(tel)) {
            showBottomToast("亲,请输入正确的手机号!");
            return;
        }

        // Only the new number is sent; no loading indicator is shown for this request.
        Map<String, Object> dataMap = BaseRequest.createBaseRquestData();
        dataMap.put("tel", tel);

        String requestData = BaseRequest.createRquest(dataMap);

        HttpRequest
                .post("aliyun/sendSMS")
                .body(requestData)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onSendSmsResponse, this::onSendSmsError);
    }

    private void onSendSmsResponse(BaseResponse response) throws Throwable {
        Logger.infoJson("UpdateTelActivity", response);
        // The countdown starts only when the server reports success; either way the server's
        // message is shown.
        if (BaseResponse.isCodeOk(response.getCode())) {
            showBottomToast(response.getMsg());
            startCountDown();
        } else {
            showBottomToast(response.getMsg());
        }
    }

    private void onSendSmsError(Throwable throwable) throws Throwable {
        Logger.error("UpdateTelActivity", throwable.getMessage());
        showBottomToast("网络错误,请重试!");
    }

    public class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时完毕时触发
        @Override
        public void onFinish() {
            isCounting = false;
            sendCodeText.setText("重新获取");
        }

        //计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59 400 ms left shows as 59.
            sendCodeText.setText(millisUntilFinished / 1000 + "s后重新获取");
        }
    }
}
