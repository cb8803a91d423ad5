/*
 * Changes a space account's password using an SMS verification code. The phone number and account
 * number arrive as jump parameters, and the screen closes if either is missing. sendSmsCode
 * requests a code; on success it starts a 120-second CodeCountDownTimer that shows the remaining
 * seconds on the resend text and blocks resends through isCounting, and onPause cancels it.
 * submitUpdatePass validates the code and the password length, then posts them. On success it
 * flags UserSpacesDetailsActivity and UserSpacesActivity to reload and closes the screen.
 */
package com.galnodex.mall.ui.main.mine.spaces;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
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
import com.galnodex.mall.view.CustomTitle;

import db.HttpRequest;

import app.util2.Logger;

import java.util.Map;

import app.rx.RxSchedulers;

@Layout(R.layout.user_spaces_update_pass_layout)
@DarkStatusBarTheme(true)
public class UserSpacesUpdatePassActivity extends BaseConfigActivity {

    public String tel = null, account = null;

    @BindView(R.id.layout_title_bar)
    public CustomTitle titleBar;
    @BindView(R.id.update_account_text)
    public TextView accountText;
    @BindView(R.id.update_tel_text)
    public TextView telText;
    @BindView(R.id.update_code_edit)
    public EditText codeEdit;
    @BindView(R.id.update_password_edit)
    public EditText passwordEdit;
    @BindView(R.id.update_show_password_box)
    public CheckBox showPasswordBox;
    @BindView(R.id.update_resend_text)
    public TextView resendText;
    /**
     * True while the countdown runs. Cleared by the timer's onFinish or by stopCodeCountDown.
     */
    private boolean isCounting = false;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        tel = parameter.getString("user_tel");
        account = parameter.getString("user_account");
        if (isNull(tel) || isNull(account)) {
            finish();
        } else {
            telText.setText(tel);
            accountText.setText(account);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleBarHeight(getStatusBarHeight(), Color.WHITE);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleText("修改密码");
        setNavigationBarColor(Color.WHITE);
    }

    @OnClicks({R.id.update_resend_text, R.id.update_pass_submit_text})
    public void OnClicks(View v) {
        switch (v.getId()) {
            case R.id.update_resend_text:
                // Taps during the countdown are ignored.
                if (!isCounting) {
                    sendSmsCode();
                }
                break;

            case R.id.update_pass_submit_text:
                submitUpdatePass();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels the timer and resets the resend text, so the countdown does not resume
        // on return and a new code can be requested.
        stopCodeCountDown();
    }

    @Override
    public void setEvents() {
        super.setEvents();

        // Checked shows the password as plain text, and unchecked masks it again.
        showPasswordBox.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            if (isChecked) {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }

    public final void sendSmsCode() {
        showLoading();

        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("tel", tel);
        String requestData = BaseRequest.createRquest(params);
        HttpRequest.post("aliyun/sendSMS").body(requestData).parse(BaseResponse.class)
                .compose(RxSchedulers.ioToMain()).subscribe(this::onSendCodeResponse, this::onSendCodeError);
    }

    private final void onSendCodeResponse(BaseResponse result) throws Throwable {
        Logger.infoJson("UserSpacesUpdatePassActivity", result);
        hideLoadingDelayed();
        if (result != null) {
            if (BaseResponse.isCodeOk(result.getCode())) {
                // The countdown starts only on an OK code. The server message is toasted either
                // way.
                startCodeCountDown();
            }
            showBottomToast(result.getMsg());
        } else {
            showBottomToast("网络错误,请稍后重试");
        }
    }

    private final void onSendCodeError(Throwable e) throws Throwable {
        Logger.error("UserSpacesUpdatePassActivity", e.getMessage());
        showBottomToast("网络错误,请稍后重试");
        hideLoadingDelayed();
    }

    /**
     * The timer is created once and reused. Cancelling before start restarts it from the full
     * 120000 ms, ticking every 1000 ms.
     */
    public final void startCodeCountDown() {
        if (codeTimer == null) {
            codeTimer = new CodeCountDownTimer(120 * 1000, 1000);
        }
        codeTimer.cancel();
        codeTimer.start();
        isCounting = true;
    }

    /**
     * The text is reset only if a timer was ever created.
     */
    public final void stopCodeCountDown() {
        isCounting = false;
        if (codeTimer != null) {
            codeTimer.cancel();
            resendText.setText("重新发送");
        }
    }

    public final void submitUpdatePass() {
        String verCode = codeEdit.getText().toString();
        if (isNull(verCode)) {
            showBottomToast("验证码不可为空");
            return;
        }
        String password = passwordEdit.getText().toString();
        if (isNull(password)) {
            showBottomToast("密码不可为空");
            return;
        }
        int passLength = password.length();
        // Lengths 8 through 20 pass. For example, a 7-character password is rejected before any
        // request is sent.
        if (passLength < 8 || passLength > 20) {
            showBottomToast("密码为8-20位数字和字母");
            return;
        }

        // Hides the keyboard for both fields before the loading indicator appears.
        hideIME(codeEdit);
        hideIME(passwordEdit);
        showLoading();

        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("accountNumber", account);
        params.put("tel", tel);
        params.put("code", verCode);
        params.put("password", password);
        String requestData = BaseRequest.createRquest(params);
        HttpRequest.post("basicUser/updatePassword").body(requestData).parse(BaseResponse.class)
                .compose(RxSchedulers.ioToMain()).subscribe(this::onUpdatePassResponse, this::onUpdatePassError);
    }

    private final void onUpdatePassResponse(BaseResponse result) throws Throwable {
        hideLoadingDelayed();
        if (result != null) {
            showBottomToast(result.getMsg());
            if (BaseResponse.isCodeOk(result.getCode())) {
                // Both static flags make the details screen refetch in onResume and the list
                // refresh before this screen finishes.
                UserSpacesDetailsActivity.refreshOnResume = true;
                UserSpacesActivity.needsRefresh = true;
                this.finish();
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
    }

    private final void onUpdatePassError(Throwable e) throws Throwable {
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }

    public CodeCountDownTimer codeTimer = null;

    /**
     * An inner class, so it updates the outer activity's resend text and isCounting directly.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            isCounting = false;
            resendText.setText("重新发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 119500 ms left shows as "119s".
            resendText.setText(millisUntilFinished / 1000 + "s");
        }
    }

}
