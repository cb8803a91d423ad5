/*
 * Lets a user whose account has no phone number attach one. The user enters a phone number,
 * requests an SMS code, and then submits the phone, the code and the user id passed in the intent.
 * A successful send starts a 120-second countdown, and send taps are ignored until it finishes or
 * the screen pauses. Binding needs the agreement checkbox; if it is unchecked, a privacy dialog is
 * shown first. A successful bind stores the returned user, marks the login state, and closes both
 * this screen and any open LoginActivity. Server rejections appear in the error text, and network
 * failures appear as a toast.
 */
package com.galnodex.mall.ui.login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.PrivacyDialog;
import app.util.SpHelper;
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
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.UserLoginResponse;
import com.galnodex.mall.ui.setting.WebActivity;

import db.HttpRequest;

import app.rx.RxSchedulers;

import java.util.Map;

@DarkStatusBarTheme(true)
@Layout(2131427366)
public class BindPhoneNumActivity extends BaseConfigActivity {
    private static final String TAG = "BindPhoneNumActivity";

    @BindView(2131230928)
    public EditText codeEdit;
    @BindView(2131230930)
    public EditText phoneEdit;
    @BindView(2131230931)
    public TextView resendButton;
    @BindView(2131230932)
    public TextView errorText;
    @BindView(2131230926)
    public CheckBox agreeCheckBox;

    /**
     * Filled from the "userId" intent extra; bindPhone refuses to send anything while this is null
     * or empty.
     */
    public String userId = null;
    public CountDownTimer countDownTimer = null;
    /**
     * True from a successful SMS send until the timer's onFinish or cancelCountDown runs; the send
     * button checks it to block repeat requests.
     */
    private boolean isCounting = false;

    @Override
    public void initDatas(JumpParameter parameter) {
        // Read from the raw intent rather than the JumpParameter, matching how LoginActivity
        // starts this screen with putExtra.
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @OnClicks({2131230931, 2131230929})
    public void getCodeClick(View view) {
        switch (view.getId()) {
            case 2131230931:
                // Only the send path trims the input; the bind path reads the field untrimmed.
                String phone_num = phoneEdit.getText().toString().trim();
                errorText.setVisibility(View.VISIBLE);
                if (isNull(phone_num)) {
                    errorText.setText("手机号不可为空");
                } else if (!IdCardValidator.isPhoneNumber(phone_num)) {
                    errorText.setText("请输入正确的手机号码");
                } else {
                    errorText.setVisibility(View.INVISIBLE);
                    // A valid number tapped during the countdown is dropped silently, with the
                    // error text already hidden.
                    if (!isCounting) {
                        sendSms(phone_num);
                    }
                }
                break;
            case 2131230929:
                String phoneNum = phoneEdit.getText().toString();
                errorText.setVisibility(View.VISIBLE);
                if (!IdCardValidator.isPhoneNumber(phoneNum)) {
                    errorText.setText("请填写正确的手机号码");
                    return;
                }
                String code = codeEdit.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    errorText.setText("验证码不可为空");
                    return;
                }
                // The code must be exactly six characters, so a five-character code such as
                // "12345" stops here with a length message.
                if (code.length() != 6) {
                    errorText.setText("验证码长度应为6位");
                    return;
                }
                hideIME(phoneEdit);
                errorText.setVisibility(View.INVISIBLE);
                if (!agreeCheckBox.isChecked()) {
                    // Nothing is sent unless the dialog's second button is pressed; that button
                    // ticks the box and binds through checkAgreeAndBind.
                    new PrivacyDialog(me).setOnMsgDialogBtn2Click(()->checkAgreeAndBind(phoneNum,code));
                } else {
                    bindPhone(phoneNum,code);
                }
                break;
        }
    }

    private void checkAgreeAndBind(String phoneNum,String code) {
        agreeCheckBox.setChecked(true);
        bindPhone(phoneNum,code);
    }

    @OnClicks({2131230934, 2131230933})
    public void onClicks(View view) {
        switch (view.getId()) {
            case 2131230934:
                jump(WebActivity.class, new JumpParameter().put("title", "注册协议")
                        .put("content", "https://shop.example/about/agreement.html"));
                break;
            case 2131230933:
                jump(WebActivity.class, new JumpParameter().put("title", "隐私政策")
                        .put("content", "https://shop.example/about/privacy.html"));

                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling also clears isCounting, so after returning the user can request a new code at
        // once; the button keeps its last countdown text.
        cancelCountDown();
    }

    @Override
    public void setEvents() {
        // Built once here and reused by restartCountDown. For example, 119500 ms remaining divides
        // to 119, which shows as "119s后重新发送".
        countDownTimer = new CountDownTimer(120 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendButton.setText(millisUntilFinished / 1000 + "s后重新发送");
            }

            @Override
            public void onFinish() {
                isCounting = false;
                resendButton.setText("重新发送");
            }
        };
        requestFocusAndShowKeyboard(phoneEdit);
    }

    public final void bindPhone(String tel, String code) {
        // Catches both null and empty ids before the loading indicator is shown, so no loading
        // state is left open.
        if (TextUtils.isEmpty(userId)) {
            showBottomToast("您的账户异常无法绑定手机号,请稍后重试!");
            return;
        }
        showLoading();
        // The base request data is extended with the bind fields and encoded by createRquest into
        // the string body.
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("tel", tel);
        map.put("code", code);
        map.put("id", userId);
        map.put("deviceCode", MyApp.deviceCode);
        map.put("phoneName", MyApp.phoneName);
        String base64String = BaseRequest.createRquest(map);
        // Results are observed on the main thread, so both handlers may update views directly.
        HttpRequest.post("basicUser/bindingTel").setBody(base64String)
                .asClass(UserLoginResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleBindResponse, this::handleBindError);
    }

    public final void cancelCountDown() {
        isCounting = false;
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    public final void sendSms(String tel) {
        showLoading();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("tel", tel);
        String base64String = BaseRequest.createRquest(map);
        HttpRequest.post("aliyun/sendSMS").setBody(base64String).asClass(BaseResponse.class).observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleSmsResponse, this::handleSmsError);
    }

    public final void restartCountDown() {
        // Does nothing before setEvents has created the timer; cancel followed by start restarts
        // the full 120 seconds.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer.start();
            isCounting = true;
        }
    }

    private void handleBindResponse(UserLoginResponse response) throws Throwable {
        Logger.infoJson(TAG, response);
        hideLoadingDelayed();
        // On success the user is saved and logged in. LoginActivity's live instance is finished as
        // well, so going back does not land on the login screen.
        if (BaseResponse.isCodeOk(response.getCode())) {
            showBottomToast("登录成功");
            UserLoginResponse.Data data = response.getData();
            //保存用户信息
            SpHelper.getInstance(BindPhoneNumActivity.this).saveUser(data);
            //更改登录状态
            SpHelper.getInstance(BindPhoneNumActivity.this).setLoginStatus(true);
            BaseActivity currentInstance = LoginActivity.currentInstance;
            if (currentInstance != null) {
                currentInstance.finish();
            }
            finish();
        } else {
            // A rejected bind keeps the screen open and shows the server message.
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(response.getMsg());
        }
    }

    private void handleBindError(Throwable throwable) throws Throwable {
        hideLoadingDelayed();
        Logger.error(TAG, throwable.getMessage());
        showBottomToast("网络错误,请稍后重试");
    }

    private void handleSmsResponse(BaseResponse baseResponse) throws Throwable {
        Log.i(TAG, JsonUtils.toJson(baseResponse));
        hideLoadingDelayed();
        if (BaseResponse.isCodeOk(baseResponse.getCode())) {
            showBottomToast(baseResponse.getMsg());
            restartCountDown();
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(baseResponse.getMsg());
        }
    }

    private void handleSmsError(Throwable throwable) throws Throwable {
        hideLoadingDelayed();
        Log.e(TAG, throwable.getMessage());
        showBottomToast("网络错误,请重试!");
    }
}
