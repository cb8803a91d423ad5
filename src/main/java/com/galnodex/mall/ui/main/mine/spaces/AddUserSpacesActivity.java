/*
 * Lets the user add a sub-account (space) under the phone number passed in as user_tel. The user
 * enters an account, an SMS code and a password, which are checked on the device and then posted
 * to basicUser/addSonUser. A text watcher on the three inputs keeps submitEnabled in step with
 * whether all of them are filled, and submit taps are ignored while it is false. The send-code
 * button calls aliyun/sendSMS, and only a success code starts a 120-second CodeCountdownTimer. The
 * isCounting flag, shared with that timer, blocks further sends until the timer finishes or the
 * screen pauses. A successful add sets UserSpacesActivity.needsRefresh before finishing, so the
 * list screen reloads.
 */
package com.galnodex.mall.ui.main.mine.spaces;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.ui.setting.WebActivity;
import com.galnodex.mall.view.CustomTitle;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.Map;

import app.rx.RxSchedulers;

@Layout(R.layout.activity_add_user_spaces)
@DarkStatusBarTheme(true)
public class AddUserSpacesActivity extends BaseConfigActivity {
    @BindView(R.id.title_bar)
    public CustomTitle titleBar;
    @BindView(R.id.account_input)
    public EditText accountInput;
    @BindView(R.id.code_input)
    public EditText codeInput;
    @BindView(R.id.password_input)
    public EditText passwordInput;
    @BindView(R.id.error_text)
    public TextView errorText;
    @BindView(R.id.submit_button)
    public TextView submitButton;
    @BindView(R.id.agreement_checkbox)
    public CheckBox agreementCheckBox;
    @BindView(R.id.show_password_checkbox)
    public CheckBox showPasswordCheckBox;
    @BindView(R.id.send_code_button)
    public TextView sendCodeButton;
    @BindView(R.id.tel_text)
    public TextView telText;
    /**
     * Phone number from the launching screen, sent as tel in both the SMS request and the add
     * request; the screen closes at once if it is missing.
     */
    public String userTel = null;
    /**
     * True only while all three inputs are non-empty, as set by inputWatcher; onSubmitClick
     * ignores taps while it is false.
     */
    public boolean submitEnabled = false;
    /**
     * True from a confirmed SMS send until the countdown ends or is cancelled; while it is true,
     * taps on the send-code button do nothing.
     */
    private boolean isCounting = false;

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleText("添加空间");
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        // Without a phone number neither request can be built, so the screen finishes before
        // showing anything.
        userTel = parameter.getString("user_tel");
        if (isNull(userTel)) {
            finish();
            return;
        }
        telText.setText(userTel);
    }

    @Override
    public void setEvents() {
        super.setEvents();
        // 设置输入框文本变化监听器
        accountInput.addTextChangedListener(inputWatcher);
        // One shared watcher is attached to all three fields, so an edit to any of them
        // re-evaluates the submit state.
        codeInput.addTextChangedListener(inputWatcher);
        passwordInput.addTextChangedListener(inputWatcher);

        // 设置提交按钮点击事件
        submitButton.setOnClickListener(this::onSubmitClick);
        // The guard stops a new SMS request while the 120-second countdown is running.
        sendCodeButton.setOnClickListener((v) -> {
            if (!isCounting) {
                triggerSendCode(this);
            }
        });

        // 设置密码显示切换监听
        showPasswordCheckBox.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);
    }

    /**
     * Stores the flag on the given activity and returns the value just stored.
     */
    public static boolean setSubmitEnabled(AddUserSpacesActivity mine, boolean enabled) {
        mine.submitEnabled = enabled;
        return mine.submitEnabled;
    }

    private void onSubmitClick(View view) {
        if (!submitEnabled) {
            return;
        }
        checkAndSubmit();
    }

    /**
     * Delegates to requestSmsCode on the given instance; the click handler checks isCounting
     * before calling it.
     */
    public static void triggerSendCode(AddUserSpacesActivity mine) {
        mine.requestSmsCode();
    }

    private void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 切换到明文显示密码
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            // 切换回密码显示为圆点
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, writing that rule's message to
     * errorText: agreement box, then account (non-empty, 8 to 20 characters), then code
     * (non-empty, exactly 6 characters), then password (non-empty, 8 to 20 characters). For
     * example, a 7-character account stops at the account rule even when the code and password are
     * valid.
     */
    public final void checkAndSubmit() {
        hideIME(accountInput);
        hideIME(codeInput);
        hideIME(passwordInput);
        if (!agreementCheckBox.isChecked()) {
            errorText.setText("请先阅读并同意《注册协议》和《隐私政策》");
            return;
        }
        String account = accountInput.getText().toString();
        if (isNull(account)) {
            errorText.setText("账号不可为空");
            return;
        }
        int accountLen = account.length();
        // Both ends are inclusive: lengths 8 and 20 pass, while 7 and 21 fail.
        if (accountLen < 8 || accountLen > 20) {
            errorText.setText("账号为8-20位字母和数字");
            return;
        }
        String code = codeInput.getText().toString();
        if (isNull(code)) {
            errorText.setText("验证码不可为空");
            return;
        }
        if (code.length() != 6) {
            errorText.setText("验证码为6位数字");
            return;
        }
        String password = passwordInput.getText().toString();
        if (isNull(password)) {
            errorText.setText("密码不可为空");
            return;
        }
        int pwdLen = password.length();
        if (pwdLen < 8 || pwdLen > 20) {
            errorText.setText("密码为8-20位字母和数字");
            return;
        }
        // Clears any earlier message before the request is sent.
        errorText.setText("");
        requestAddUser(account, code, password);
    }

    // 输入框文本变化监听器
    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Runs after every edit in any of the three fields, and the button background and
        // submitEnabled are switched together in each branch.
        @Override
        public void afterTextChanged(Editable s) {
            // 检查输入框是否都已填写
            String account = accountInput.getText().toString();
            String code = codeInput.getText().toString();
            String password = passwordInput.getText().toString();

            // 当所有输入框都已填写时，启用提交按钮
            if (!isNull(account) && !isNull(code) && !isNull(password)) {
                submitButton.setBackgroundResource(R.drawable.btn_rectangle_bg);
                setSubmitEnabled(AddUserSpacesActivity.this, true);
            } else {
                submitButton.setBackgroundResource(R.drawable.btn_rectangle_bg_disable);
                setSubmitEnabled(AddUserSpacesActivity.this, false);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the timer here clears isCounting and resets the button label, so after
        // returning to the screen a new code can be requested at once.
        cancelCountdown();
    }

    // 验证码倒计时
    public CodeCountdownTimer countdownTimer = null;

    @OnClicks({R.id.agreement_url_text, R.id.privacy_url_text})
    public void OnClicks(View view) {
        // Each link opens WebActivity with a title and the address of the page to show.
        switch (view.getId()) {
            case R.id.agreement_url_text:
                //注册协议
                jump(WebActivity.class, new JumpParameter().put("title", "注册协议")
                        .put("content", "https://mall.example/about/agreement.html"));
                break;
            case R.id.privacy_url_text:
                //隐私政策
                jump(WebActivity.class, new JumpParameter().put("title", "隐私政策")
                        .put("content", "https://mall.example/about/privacy.html"));
                break;
        }
    }

    public final void requestAddUser(String accountNumber, String code, String password) {
        // The loading view is hidden again in both the success handler and the error handler.
        showLoading();
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("accountNumber", accountNumber);
        data.put("code", code);
        data.put("password", password);
        // tel comes from userTel, so the new account is tied to the phone number this screen was
        // opened with.
        data.put("tel", userTel);
        String params = BaseRequest.createRquest(data);
        // Results are observed on the main thread because both handlers update views and toasts.
        HttpRequest.create("basicUser/addSonUser").body(params).parseAs(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleAddUserResponse, this::handleAddUserError);
    }

    private void handleAddUserResponse(BaseResponse response) throws Throwable {
        Logger.info("AddUserSpacesActivity", "添加子空间：" + JsonUtils.toJson(response));
        hideLoadingDelayed();
        if (response != null) {
            showBottomToast(response.getMsg());
            // The server message is shown whatever the code; only a success code flags the list
            // screen for reload and closes this one, so after a failure the user stays on the form
            // with the inputs intact.
            if (BaseResponse.isCodeOk(response.getCode())) {
                UserSpacesActivity.needsRefresh = true;
                finish();
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
    }

    private void handleAddUserError(Throwable throwable) throws Throwable {
        Logger.error("AddUserSpacesActivity", "添加子空间：" + JsonUtils.toJson(throwable));
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }

    /**
     * Like requestAddUser, this builds on createBaseRquestData.
     */
    public final void requestSmsCode() {
        // Only tel is added on top of the base request data.
        showLoading();
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("tel", userTel);
        String params = BaseRequest.createRquest(data);
        HttpRequest.create("aliyun/sendSMS").body(params).parseAs(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleSendCodeResponse, this::handleSendCodeError);
    }

    private void handleSendCodeResponse(BaseResponse response) throws Throwable {
        Logger.infoJson("AddUserSpacesActivity", response);
        hideLoadingDelayed();
        if (response != null) {
            // The countdown starts only on a success code, so after a failed send the button stays
            // usable; the server message is shown either way.
            if (BaseResponse.isCodeOk(response.getCode())) {
                startCountdown();
            }
            showBottomToast(response.getMsg());
        } else {
            showBottomToast("网络错误,请稍后重试");
        }
    }

    private void handleSendCodeError(Throwable throwable) throws Throwable {
        Logger.error("AddUserSpacesActivity", throwable.getMessage());
        showBottomToast("网络错误,请稍后重试");
        hideLoadingDelayed();
    }

    public final void startCountdown() {
        if (countdownTimer == null) {
            // 2 * 60 * 1000 = 120000 ms, with a tick every 1000 ms, gives 120 seconds; the timer
            // is created once and reused afterwards.
            countdownTimer = new CodeCountdownTimer(2 * 60 * 1000L, 1000L);
        }
        // Cancelling before starting makes each call begin a fresh 120-second count.
        countdownTimer.cancel();
        countdownTimer.start();
        isCounting = true;
    }

    public final void cancelCountdown() {
        isCounting = false;
        // The label is reset only if a timer was ever created; otherwise the button keeps its
        // original text.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            sendCodeButton.setText("重新发送");
        }
    }

    public class CodeCountdownTimer extends CountDownTimer {
        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down: 119500 ms remaining displays as 119s.
            sendCodeButton.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Clears the guard so that the next tap on the button requests a new code.
            isCounting = false;
            sendCodeButton.setText("重新发送");
        }
    }
}
