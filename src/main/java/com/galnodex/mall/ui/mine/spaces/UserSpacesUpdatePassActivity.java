/*
 * Changes a space account's password after SMS verification. initDatas needs both the phone number
 * and the account, and finishes if either is missing. sendSmsCode asks the server to text a code
 * to that number and, on a success code, starts a two-minute countdown shown on the send button.
 * submitPasswordUpdate checks the inputs locally and then posts them. On success it sets
 * UserSpacesDetailsActivity.needReload and UserSpacesActivity.needsRefresh before finishing.
 * onPause cancels the countdown.
 */
package com.galnodex.mall.ui.mine.spaces;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import scheduler.RxSchedulers;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.view.CustomTitle;

import java.util.Map;

import network.HttpClient;

import utils.AppLog;

@Layout(2131427431)
@DarkStatusBarTheme(true)
public class UserSpacesUpdatePassActivity extends BaseConfigActivity {

    @BindView(2131233351)
    public CustomTitle titleBar;

    @BindView(2131233344)
    public TextView accountText;

    @BindView(2131233350)
    public TextView phoneText;

    @BindView(2131233345)
    public EditText codeInput;

    @BindView(2131233346)
    public EditText passwordInput;

    @BindView(2131233348)
    public CheckBox showPasswordCheck;

    @BindView(2131233347)
    public TextView sendCodeButton;

    /**
     * Phone number the code is sent to; it is also sent with the update request together with
     * account.
     */
    public String tel = null;
    public String account = null;

    //验证码倒计时
    public SmsCountDownTimer countDownTimer = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        // Both values come from UserSpacesDetailsActivity, which checks them before jumping here.
        tel = parameter.getString("user_tel");
        account = parameter.getString("user_account");
        if (isNull(tel) || isNull(account)) {
            finish();
            return;
        }
        phoneText.setText(tel);
        accountText.setText(account);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.initStatusBar(getStatusBarHeight(), Color.WHITE);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setBackButton(true, null);
        titleBar.setTitleText("修改密码");
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        super.setEvents();

        // Checked shows the password as plain text; unchecked masks it again.
        showPasswordCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                //显示密码
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //隐藏密码
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }

    /**
     * One id sends the SMS code and the other submits the change.
     */
    @OnClicks({2131233347, 2131233349})
    public void OnClicks(View v) {
        switch (v.getId()) {
            case 2131233349:
                submitPasswordUpdate();
                break;
            case 2131233347:
                sendSmsCode();
                break;
        }
    }

    /**
     * 发送短信验证码
     */
    public final void sendSmsCode() {
        // The server message is shown for any non-null reply, but the countdown starts only on a
        // success code. A network error just shows a toast and hides loading.
        showLoading();
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("tel", tel);
        String param = BaseRequest.createRquest(params);
        HttpClient
                .postJson("aliyun/sendSMS")
                .addAll(param)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe((response) -> {
                    AppLog.logObject("UserSpacesUpdatePassActivity", response);
                    hideLoading();
                    if (response != null) {
                        if (BaseResponse.isCodeOk(response.getCode())) {
                            //开始倒计时
                            startCountDown();
                        }
                        showToast(response.getMsg());

                    } else {
                        showToast("网络错误,请稍后重试");
                    }

                }, (error) -> {
                    AppLog.error("UserSpacesUpdatePassActivity", error.getMessage());
                    showToast("网络错误,请稍后重试");
                    hideLoading();
                });
    }

    /**
     * 提交修改密码
     */
    public final void submitPasswordUpdate() {
        // Checks run in order: code, password, then length. The first failure shows a toast and
        // returns before any request. Length is counted in chars, so 7 is rejected, 8 and 20 pass,
        // and 21 is rejected.
        String code = codeInput.getText().toString();
        if (isNull(code)) {
            showToast("验证码不可为空");
            return;
        }
        String password = passwordInput.getText().toString();
        if (isNull(password)) {
            showToast("密码不可为空");
            return;
        }
        int length = password.length();
        if (!(length >= 8 && length <= 20)) {
            //长度不符合
            showToast("密码为8-20位数字和字母");
            return;
        }

        // Both inputs drop the keyboard before the loading view appears.
        hideIME(codeInput);
        hideIME(passwordInput);

        //修改密码
        showLoading();
        Map<String, String> params = BaseRequest.createBaseRquestData();
        params.put("accountNumber", account);
        params.put("tel", tel);
        params.put("code", code);
        params.put("password", password);
        String param = BaseRequest.createRquest(params);
        HttpClient
                .postJson("basicUser/updatePassword")
                .addAll(param)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe((response) -> {
                    hideLoading();
                    if (response != null) {
                        showToast(response.getMsg());
                        // Only a success code closes the screen; otherwise the server message
                        // stays and the inputs are kept for another try.
                        if(BaseResponse.isCodeOk(response.getCode())){
                            // These static flags make the details screen reload in onResume and
                            // mark the spaces list for refresh.
                            UserSpacesDetailsActivity.needReload = true;
                            UserSpacesActivity.needsRefresh = true;
                            finish();
                        }

                    } else {
                        showToast("数据异常,请稍后重试");
                    }

                }, (error) -> {
                    hideLoading();
                    showToast("网络错误,请稍后重试");
                });
    }

    /**
     * 开始验证码倒计时
     */
    public final void startCountDown() {
        // The timer is reused. Cancelling before start makes a repeated send restart the full
        // 120000 ms instead of running two timers; it ticks every 1000 ms.
        if (countDownTimer == null) {
            countDownTimer = new SmsCountDownTimer(2 * 60000, 1000);
        }
        countDownTimer.cancel();
        countDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    public final void cancelCountDown() {
        // Does nothing if no code was ever sent; otherwise it stops ticking and shows the resend
        // label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            sendCodeButton.setText("重新发送");
        }
    }

    /**
     * Inner class, so its callbacks write straight to this activity's send button.
     */
    public class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 计时结束
        @Override
        public void onFinish() {
            sendCodeButton.setText("重新发送");
        }

        // 计时过程中
        @Override
        public void onTick(long v) {
            // v is the remaining milliseconds; integer division drops the fraction, so 119500
            // shows "119s".
            sendCodeButton.setText((v / 1000) + "s");
        }
    }

    @Override
    public void onPause() {
        // The countdown does not resume when the screen returns; the button shows the resend label
        // until the next successful send restarts it.
        super.onPause();
        cancelCountDown();
    }
}
