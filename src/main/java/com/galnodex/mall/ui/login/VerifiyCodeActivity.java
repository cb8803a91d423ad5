/*
 * Lets the user log in with a six-digit SMS code sent to the phone number passed as PHONENUMBER.
 * Entering the screen starts a two-minute resend countdown. Typing the sixth digit hides the
 * keyboard and submits the code, and tapping the resend text sends a new SMS only when no
 * countdown is running. The isCounting flag is shared by the timer, the click handler and the
 * start and cancel helpers, and it is what gates resending. A successful verification stores the
 * user just as the password login does.
 */
package com.galnodex.mall.ui.login;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.SpHelper;
import app.util2.Logger;
import app.util2.StringUtils;

import com.king.view.splitedittext.SplitEditText;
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
import com.galnodex.mall.http.response.UserLoginResponse;

import db.HttpRequest;

import app.rx.RxSchedulers;

import java.util.Map;

/**
 * 输入验证码界面
 */
@Layout(R.layout.activity_input_verify_code)
@DarkStatusBarTheme(true)
public class VerifiyCodeActivity extends BaseConfigActivity {
    @BindView(R.id.phoneText)
    public TextView phoneText;
    @BindView(R.id.reSendText)
    public TextView resendText;
    @BindView(R.id.resendHint)
    public TextView resendHint;
    @BindView(R.id.verifyErrorText)
    public TextView errorText;
    @BindView(R.id.codeInput)
    public SplitEditText codeInput;
    public String phoneNumber;
    public String logTag = "VerifiyCodeActivity";
    public boolean fromOneKeyLogin = false;
    /**
     * This is true from startCountDown until the timer finishes or cancelCountDown runs, and while
     * it is true, taps on the resend text are ignored.
     */
    private boolean isCounting = false;

    /**
     * The timer runs for 120000 ms and ticks every 1000 ms. Each tick shows whole seconds left by
     * integer division, so 119400 ms remaining shows as 119s.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            resendText.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Clearing isCounting here makes the resend text usable again as its label changes
            // back.
            isCounting = false;
            resendHint.setVisibility(View.GONE);
            resendText.setText("重新发送");
        }
    };

    @Override
    public void initDatas(JumpParameter parameter) {
        phoneNumber = (String) parameter.get("PHONENUMBER");
        Log.i(logTag, "onLoad: phone->>" + phoneNumber);
        if (!TextUtils.isEmpty(phoneNumber)) {
            // The formatted number is only for display; phoneNumber itself is sent unformatted in
            // every request.
            String formatPhone = StringUtils.formatPhone(phoneNumber);
            phoneText.setText(formatPhone);
        }
        fromOneKeyLogin = parameter.getBoolean("key_is_from_one_key_login", false);
        // The countdown starts on entry without calling sendCode, so the first resend must wait
        // for the timer to end or be cancelled.
        startCountDown();
    }

    @Override
    public void initViews() {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setNavigationBarColor(-1);
    }


    @Override
    public void setEvents() {
        requestFocusAndShowKeyboard(codeInput);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.info(logTag, "beforeTextChanged length->" + s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.info(logTag, "afterTextChanged length->" + s.length());
                String code = s.toString();
                // Submission fires whenever the text reaches exactly six characters. Deleting a
                // digit and typing it again therefore submits once more, and any other length does
                // nothing.
                if (code.length() == 6) {
                    //验证码输入完毕
                    hideIME(codeInput);
                    submitCode(code);
                }
            }
        });
    }

    @OnClicks({R.id.toBackBnt, R.id.reSendText})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.reSendText:
                // The phoneNumber read in initDatas is sent as is, even if it was absent.
                if (!isCounting) {
                    sendCode(phoneNumber);
                }
                break;
            case R.id.toBackBnt:
                cancelCountDown();
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume does not restart the timer, so after a pause the resend text keeps its last
        // seconds label while isCounting is false and resend taps go through.
        cancelCountDown();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(logTag, "onResume: ");
    }

    /**
     * Cancelling before starting restarts the full two minutes instead of overlapping countdowns.
     */
    public final void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
            isCounting = true;
        }
    }

    public final void cancelCountDown() {
        isCounting = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * The hint is shown and the countdown restarted only when the code is ok. A rejected code or a
     * network failure leaves isCounting as it was, so after a finished countdown the user can tap
     * again at once.
     */
    public final void sendCode(String phone) {
        Map<String, Object> requestData = BaseRequest.createBaseRquestData();
        requestData.put("tel", phone);
        String postJson = BaseRequest.createRquest(requestData);
        HttpRequest.post("aliyun/sendSMS").addJsonBody(postJson).asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    Logger.infoJson(logTag, response);
                    if (BaseResponse.isCodeOk(response.getCode())) {
                        showBottomToast(response.getMsg());
                        resendHint.setVisibility(View.VISIBLE);
                        startCountDown();
                    } else {
                        showBottomToast(response.getMsg());
                    }
                },throwable -> {
                    Logger.error(logTag, throwable.getMessage());
                    showBottomToast("网络错误,请重试!");
                });
    }

    /**
     * Sends the phone, the typed code, a fixed userId value and the MyApp device fields. The reply
     * is handled on the main thread by handleVerifyResponse or handleCodeLoginError.
     */
    public final void submitCode(String code) {
        showLoading();
        errorText.setVisibility(View.INVISIBLE);
        Map<String, Object> requestData = BaseRequest.createBaseRquestData();
        requestData.put("tel", phoneNumber);
        requestData.put("code", code);
        requestData.put("userId","439817272715886592");
        requestData.put("deviceCode", MyApp.deviceCode);
        requestData.put("phoneName", MyApp.phoneName);
        String postJson = BaseRequest.createRquest(requestData);
        HttpRequest.post("basicUser/verificationCode").addJsonBody(postJson).asClass(UserLoginResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleVerifyResponse,this::handleCodeLoginError);
    }

    /**
     * On success the steps match the password login: store the user, set the login status, finish
     * this screen and LoginActivity, and release the one-key helper when fromOneKeyLogin is set. A
     * rejected code shows the server message in errorText and leaves the typed code in place.
     */
    private void handleVerifyResponse(UserLoginResponse response) throws Throwable {
        Logger.infoJson(logTag, response);
        hideLoadingDelayed();
        if (null != response) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                showBottomToast("登录成功");
                UserLoginResponse.Data data = response.getData();
                SpHelper.getInstance(this).saveUser(data);
                SpHelper.getInstance(this).setLoginStatus(true);
                finish();
                if (LoginActivity.currentInstance!= null) {
                    LoginActivity.currentInstance.finish();
                }
                if (fromOneKeyLogin) {
                    OneKeyLoginHelper.getInstance().releaseVerifyHelper();
                }
            } else {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(response.getMsg());
            }
        } else {
            showBottomToast("网络错误,请稍后重试");
        }

    }

    /**
     * errorText stays hidden, as submitCode left it, and only a generic network toast is shown.
     */
    private void handleCodeLoginError(Throwable throwable) throws Throwable {
        hideLoadingDelayed();
        Logger.error(logTag, throwable.getMessage());
        showBottomToast("网络错误,请重试!");
    }


}
