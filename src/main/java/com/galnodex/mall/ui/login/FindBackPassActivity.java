/*
 * Runs the first step of password recovery. The user enters a phone number and requests an SMS
 * code, then submits the phone and the code for server verification; on success the screen moves
 * to ResetPassActivity with the phone number. Send requests are blocked by isCounting, which a
 * lazily created ResendCountDownTimer holds true for 120 seconds. Pausing the screen cancels the
 * countdown and restores the resend label. currentInstance points at this activity from initViews
 * until onDestroy.
 */
package com.galnodex.mall.ui.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.util2.IdCardValidator;
import app.util2.JsonUtils;
import app.util2.Logger;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;

import db.HttpRequest;

import app.rx.RxSchedulers;

import java.util.Map;

@DarkStatusBarTheme(true)
@Layout(2131427385)
public class FindBackPassActivity extends BaseConfigActivity {

    private static final String TAG = "FindBackPassActivity";
    /**
     * Static reference set in initViews and cleared in onDestroy, so it is non-null only while the
     * activity exists.
     */
    public static BaseActivity currentInstance;

    @BindView(2131231544)
    public EditText phoneEdit;
    @BindView(2131231540)
    public EditText codeEdit;
    @BindView(2131231542)
    public TextView resendButton;
    @BindView(2131231543)
    public TextView errorText;
    /**
     * Stays null until the first successful SMS send, when startCountDown creates it.
     */
    public ResendCountDownTimer countDownTimer = null;
    private boolean isCounting = false;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
    }

    @Override
    public void initViews() {
        super.initViews();
        currentInstance = this;
        setNavigationBarColor(-1);
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }

    @OnClicks({2131231539, 2131231542, 2131231541})
    public void OnClicks(View view) {
        switch (view.getId()) {
            case 2131231541:
                verifyCode();
                break;
            case 2131231539:
                finish();
                break;
            case 2131231542:
                // Checked before any validation, so taps during the countdown show no error and
                // send nothing.
                if (isCounting) {
                    return;
                }
                String phoneNum = phoneEdit.getText().toString();
                errorText.setVisibility(View.VISIBLE);
                if (isNull(phoneNum)) {
                    errorText.setText("手机号不可为空");
                    return;
                }
                if (!IdCardValidator.isPhoneNumber(phoneNum)) {
                    errorText.setText("请输入正确的手机号");
                    return;
                }
                sendSms(phoneNum);
                break;
        }
    }

    /**
     * Validation runs in order: the phone is non-empty, the phone has a valid format, the code is
     * non-empty, and the code is six characters long. The first failure is shown and stops the
     * request.
     */
    public final void verifyCode() {
        errorText.setVisibility(View.VISIBLE);
        String phoneNum = phoneEdit.getText().toString();
        if (isNull(phoneNum)) {
            errorText.setText("手机号不可为空");
            return;
        }
        if (!IdCardValidator.isPhoneNumber(phoneNum)) {
            errorText.setText("请输入正确的手机号");
            return;
        }
        String code = codeEdit.getText().toString();
        if (isNull(code)) {
            errorText.setText("验证码不可为空");
            return;
        }
        if (code.length() != 6) {
            errorText.setText("验证码长度为6位");
            return;
        }
        hideIME(codeEdit);
        errorText.setVisibility(View.INVISIBLE);
        showLoading();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("tel", phoneNum);
        map.put("code", code);
        String base64Str = BaseRequest.createRquest(map);
        HttpRequest.post("basicUser/JyTel").setBody(base64Str).asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> this.handleVerifyResponse(phoneNum,response)
                        , this::handleVerifyError);
    }

    private void handleVerifyResponse(String phoneNum, BaseResponse response) throws Throwable {
        Logger.info(TAG, "验证手机号和验证码：" + JsonUtils.toJson(response));
        hideLoadingDelayed();
        // A null response or a non-ok code both fall to the error branch.
        if (null != response && BaseResponse.isCodeOk(response.getCode())) {
            jump(ResetPassActivity.class, new JumpParameter().put("tel", phoneNum));
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(response.getMsg());
        }
    }

    private void handleVerifyError(Throwable throwable) throws Throwable {
        Logger.error(TAG, "验证手机号和验证码：" + JsonUtils.toJson(throwable));
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }

    public final void sendSms(String phoneNum) {
        // Clears any earlier validation message before the network call.
        errorText.setVisibility(View.INVISIBLE);
        showLoading();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("tel", phoneNum);
        String base64 = BaseRequest.createRquest(map);
        HttpRequest.post("aliyun/sendSMS").setBody(base64).asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleSmsResponse, this::handleSmsError);

    }

    private void handleSmsResponse(BaseResponse response) throws Throwable {
        Logger.infoJson(TAG, response);
        hideLoadingDelayed();
        if (BaseResponse.isCodeOk(response.getCode())) {
            showBottomToast(response.getMsg());
            startCountDown();
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(response.getMsg());
        }
    }

    private void handleSmsError(Throwable throwable) throws Throwable {
        hideLoadingDelayed();
        Logger.error(TAG, throwable.getMessage());
        showBottomToast("网络错误,请稍后重试");
    }

    public final void startCountDown() {
        // Created lazily on first use; cancel then start makes each successful send restart the
        // full 120 seconds.
        if (null == countDownTimer) {
            countDownTimer = new ResendCountDownTimer(120 * 1000, 1000);
        }
        countDownTimer.cancel();
        countDownTimer.start();
        isCounting = true;
    }

    public final void cancelCountDown() {
        isCounting = false;
        if (null != countDownTimer) {
            countDownTimer.cancel();
            // The label is reset only when a timer exists, because before the first send it was
            // never changed.
            resendButton.setText("重新发送");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelCountDown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentInstance = null;
    }

    /**
     * Non-static inner class so its callbacks can write the outer isCounting and resendButton.
     */
    public class ResendCountDownTimer extends CountDownTimer {

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            isCounting = false;
            resendButton.setText("重新发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining time is truncated to whole seconds, e.g. 65400 ms shows as "65s后再次发送".
            resendButton.setText(millisUntilFinished / 1000 + "s后再次发送");
        }
    }
}
