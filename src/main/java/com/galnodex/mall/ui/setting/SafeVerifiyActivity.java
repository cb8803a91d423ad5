/*
 * Runs an SMS-code check on the phone number passed in through the jump parameters, then opens the
 * next settings screen. The send button posts the number to aliyun/sendSMS and, on a success code,
 * starts a 120-second countdown that relabels the button every second; isCounting blocks further
 * sends until the countdown ends or the screen pauses. The confirm button requires a six-character
 * code and posts the number and code to basicUser/JyTel. On success it opens UpdateTelActivity
 * with the number and code when type is change_tel, or SetNewPasswordActivity with the number
 * otherwise.
 */
package com.galnodex.mall.ui.setting;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.view.CustomTitle;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.Map;

import app.rx.RxSchedulers;

@Layout(2131427427)
@DarkStatusBarTheme(true)
public class SafeVerifiyActivity extends BaseConfigActivity {

    @BindView(2131233322)
    public CustomTitle titleBar;
    @BindView(2131233321)
    public TextView telText;
    @BindView(2131233319)
    public EditText codeInput;
    @BindView(2131233320)
    public Button getCodeButton;

    /**
     * Number to verify. While it is null or empty, the send button does nothing and no number
     * label is shown.
     */
    public String tel = null;
    /**
     * Decides which screen opens after a successful check; initDatas replaces this default with
     * the passed value.
     */
    public String type = "change_tel";
    /**
     * Created lazily by startCountDown and reused for every later countdown.
     */
    public CodeCountDownTimer countDownTimer = null;
    /**
     * True from a successful send until the countdown finishes or resetCodeButton runs; the send
     * click reads it.
     */
    private boolean isCounting = false;
    /**
     * Holds the open instance from initViews until onDestroy, which gives static code access to
     * the live screen.
     */
    public static BaseActivity currentActivity=null;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        super.initDatas(jumpParameter);
        tel = jumpParameter.getString("tel");
        if (!isNull(tel)) {
            telText.setText("当前手机："+tel);
        }
        type = jumpParameter.getString("type");

    }

    @Override
    public void initViews() {
        super.initViews();
        currentActivity = this;
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("安全验证");
        titleBar.setBackClickListener(true, null);
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        super.setEvents();

    }

    @OnClicks({2131233320, 2131233318})
    public void onClicks(View view) {
        switch (view.getId()) {
            case 2131233318:
                verifyCode();

                break;
            case 2131233320:
                // Taps with no number, or during a running countdown, send nothing, so repeated
                // taps cannot fire extra code requests.
                if (!isNull(tel) && !isCounting) {
                    sendCode(tel);
                }
                break;
        }
    }

    public final void verifyCode() {
        String code = codeInput.getText().toString();
        if (isNull(code)) {
            showBottomToast("亲,请输入验证码!");
            return;
        }else if (code.length() != 6) {
            showBottomToast("亲,请输入正确的验证码!");
            return;
        }

        showLoading();

        // Captured for the success callback, which forwards it to UpdateTelActivity.
        String finalCode = code;
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("tel", tel);
        data.put("code", finalCode);
        String requestJSON = BaseRequest.createRquest(data);

        HttpRequest.request("basicUser/JyTel")
                .body(requestJSON)
                .parseAs(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(e -> onVerifyCodeResult(finalCode, e), e -> onVerifyCodeError(e));

    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancels any running countdown and clears isCounting, so after the user returns to the
        // screen a new code can be requested at once.
        resetCodeButton();
    }

    public final void sendCode( String tel) {
        showLoading();

        // 请求服务器
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("tel", tel);
        String requestJSON = BaseRequest.createRquest(data);

        HttpRequest.request("aliyun/sendSMS")
                .body(requestJSON)
                .parseAs(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(e -> onSendCodeResult(e), e -> onSendCodeError(e));


    }

    /**
     * Success shows the server's own message and starts the countdown. A null response or a
     * failure code only shows a generic toast and starts no countdown, so the user can send again.
     */
    private void onSendCodeResult(BaseResponse response) throws Throwable{
        Logger.info("SafeVerifiyActivity","获取验证码："+ JsonUtils.toJson(response));
        hideLoadingDelayed();
        if (response!=null && BaseResponse.isCodeOk(response.getCode())) {
            showBottomToast(response.getMsg());
            startCountDown();
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
    }

    private void onSendCodeError(Throwable throwable) throws Throwable {
        Logger.error("SafeVerifiyActivity","获取验证码："+throwable.getMessage());
        showBottomToast("网络错误,请稍后重试");
        hideLoadingDelayed();
    }

    /**
     * The verified code is forwarded only on the change_tel path; the password path passes just
     * the number.
     */
    private void onVerifyCodeResult(String code,BaseResponse response) throws Throwable {
        Logger.info("SafeVerifiyActivity","验证手机号和验证码："+ JsonUtils.toJson(response));
        hideLoadingDelayed();
        if (response!=null && BaseResponse.isCodeOk(response.getCode())) {
            if (type.equals("change_tel")) {
                jump(UpdateTelActivity.class,new JumpParameter().put("tel",tel).put("code",code));
            }else{
                jump(SetNewPasswordActivity.class,new JumpParameter().put("tel",tel));
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
    }

    private void onVerifyCodeError(Throwable throwable) throws Throwable {
        Logger.error("SafeVerifiyActivity","验证手机号和验证码："+JsonUtils.toJson(throwable));
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentActivity = null;
    }

    /**
     * Calling cancel before start restarts the single timer from the full 120000 ms, so a repeated
     * call never leaves an earlier run going.
     */
    public final void startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new CodeCountDownTimer(120000, 1000);
        }
        countDownTimer.cancel();
        countDownTimer.start();
        isCounting = true;
    }

    /**
     * If the button was never relabeled it keeps the initial label; otherwise it shows the resend
     * label. If no timer has been created yet, the text is left as it is.
     */
    public final void resetCodeButton(){
        isCounting = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            if (getCodeButton.getText().toString().equals("获取验证码")) {
                getCodeButton.setText("获取验证码");
            }else{
                getCodeButton.setText("重新发送");
            }
        }
    }

    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            isCounting = false;
            getCodeButton.setText("重新发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 119999 ms remaining shows as 119s.
            getCodeButton.setText(millisUntilFinished / 1000 + "s后重新发送");
        }
    }
}
