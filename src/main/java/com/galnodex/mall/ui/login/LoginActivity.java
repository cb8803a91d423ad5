/*
 * Serves as the main login screen, with SMS-code login, a path to password login, WeChat login and
 * one-key login. A text watcher sets phoneValid and the login button background whenever the field
 * holds exactly 11 characters. Phone login then checks the number format and the agreement box,
 * sends an SMS code after a 300 ms delay, and jumps to VerifiyCodeActivity on success. The WeChat
 * result arrives as an EventWeChatLogin on the EventBus, which is registered in onResume and
 * unregistered in onDestroy. Its code is exchanged with the server; accounts without a phone are
 * sent to BindPhoneNumActivity with their user id.
 */
package com.galnodex.mall.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import app.dialog.PrivacyDialog;
import app.pay.WeChatHelper;
import app.util.SpHelper;
import app.util2.IdCardValidator;
import app.util2.JsonUtils;
import app.util2.Logger;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.event.EventWeChatLogin;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.UserLoginResponse;
import com.galnodex.mall.ui.setting.WebActivity;

import db.HttpRequest;

import app.util2.StatusBarHelper;

import app.rx.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@DarkStatusBarTheme(true)
@Layout(2131427394)
public class LoginActivity extends BaseConfigActivity {

    private static final String TAG = "LoginActivity";

    /**
     * Set in initViews and cleared in onDestroy; BindPhoneNumActivity finishes this instance after
     * a successful bind.
     */
    public static LoginActivity currentInstance;

    @BindView(2131232601)
    public EditText phoneEdit;
    @BindView(2131232588)
    public Button loginButton;
    @BindView(2131232585)
    public CheckBox agreeCheckBox;

    @BindView(2131232584)
    public View statusBarView;

    /**
     * Written only by the text watcher. It reflects length alone, so the login path still checks
     * the number format.
     */
    public boolean phoneValid = false;
    /**
     * When true, the one-key button just finishes this screen, and a successful WeChat login
     * releases the one-key verify helper.
     */
    public boolean fromOneKeyLogin = false;

    //是否支持一键登录
    public boolean oneKeySupported = true;

    @Override
    public void initDatas(JumpParameter parameter) {
        // Defaults to false when the parameter is absent.
        fromOneKeyLogin = parameter.getBoolean("key_is_from_one_key_login",false);
        //是否支持一键登录
        oneKeySupported = parameter.getBoolean("key_un_support_one_key_login",true);
    }

    @Override
    public void initViews() {
        currentInstance = this;
        setNavigationBarColor(-1);
        StatusBarHelper.getInstance().fitStatusBarView(this,statusBarView,false);
    }

    @OnClicks({2131232603, 2131232602, 2131232583, 2131232606, 2131232587, 2131232589,
            2131232588, 2131232586})
    public void onClicks(View view) {
        switch (view.getId()) {
            case 2131232583:
                finish();
                break;
            case 2131232603:
                jump(WebActivity.class, new JumpParameter().put("title", "注册协议")
                        .put("content", "https://shop.example/about/agreement.html"));
                break;
            case 2131232602:
                jump(WebActivity.class, new JumpParameter().put("title", "隐私政策")
                        .put("content", "https://shop.example/about/privacy.html"));
                break;
            case 2131232587:
                // The number is forwarded to password login only when it is 11 characters long and
                // passes the format check; otherwise that screen opens with nothing prefilled.
                if (phoneValid) {
                    String phone = phoneEdit.getText().toString();
                    if (IdCardValidator.isPhoneNumber(phone)) {
                        jump(LoginByPassActivity.class, new JumpParameter().put("key_current_phone_number",phone));
                    } else {
                        jump(LoginByPassActivity.class);
                    }
                }else {
                    jump(LoginByPassActivity.class);
                }
                break;
            case 2131232588:
                //点击登录按钮
                if (phoneValid) {
                    // Reached only with 11 characters entered; with any other length a tap on
                    // login does nothing and shows no message.
                    String phoneNum = phoneEdit.getText().toString();
                    if (!IdCardValidator.isPhoneNumber(phoneNum)) {
                        showBottomToast("请输入正确的手机号码");
                        return;
                    }
                    if (!agreeCheckBox.isChecked()) {
                        // The dialog's second button ticks the box and continues through
                        // loginAfterAgree; otherwise no code is sent.
                        new PrivacyDialog(me).setOnMsgDialogBtn2Click(() -> loginAfterAgree(phoneNum));
                        return;
                    }
                    loginWithPhone(phoneNum);
                }

                break;
            case 2131232586:
                // A separate view toggles the checkbox, flipping its current state.
                boolean isCheckBox = agreeCheckBox.isChecked();
                agreeCheckBox.setChecked(!isCheckBox);
                break;
            case 2131232606:
                // WeChat login starts only after agreement, either already ticked or accepted
                // through the dialog.
                if (agreeCheckBox.isChecked()) {
                    WeChatHelper.getInstance(this).loginWithWeChat();
                } else {
                    new PrivacyDialog(me).setOnMsgDialogBtn2Click(this::weChatLoginAfterAgree);
                }
                break;
            case 2131232589:
                // Reads the flag taken from the jump parameter in initDatas.
                if (!oneKeySupported) {
                    showBottomToast("暂不支持一键登录");
                    return;
                }
                if (fromOneKeyLogin){
                    finish();
                }else {
                    // Two static OneKeyLoginHelper flags are reset before each new one-key
                    // attempt.
                    OneKeyLoginHelper.loginPageOpened = false;
                    OneKeyLoginHelper.fallbackPending = true;
                    OneKeyLoginHelper.getInstance().startOneKeyLogin(this);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentInstance = null;
        // Pairs with the registration in onResume.
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventWeChatLogin eventWeChatLogin) {
        // The log expression guards against a null event before the return check below.
        Log.e(TAG, "onEvent: isLogin=" + (null != eventWeChatLogin && eventWeChatLogin.isLogin()));
        if (null == eventWeChatLogin || !eventWeChatLogin.isLogin()) {
            return;
        }
        String code = eventWeChatLogin.getCode();
        weChatLogin(code);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener stays registered while WeChat covers this screen, so its result still
        // arrives here; it is released in onDestroy.
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers on every resume, so the WeChat result event can reach onEvent.
        registerEventBus(this);
    }

    @Override
    public void setEvents() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (null == editable) {
                    return;
                }
                String s = editable.toString();
                // Only length is tested: 10 characters disables the button, while any 11
                // characters enables it.
                if (TextUtils.isEmpty(s) || s.length() != 11) {
                    loginButton.setBackgroundResource(2131165369);
                    phoneValid = false;
                } else {
                    loginButton.setBackgroundResource(2131165370);
                    phoneValid = true;
                }
            }
        });
    }

    private void weChatLoginAfterAgree() {
        agreeCheckBox.setChecked(true);
        WeChatHelper.getInstance(this).loginWithWeChat();
    }

    private void loginAfterAgree(String phoneNum) {
        agreeCheckBox.setChecked(true);
        loginWithPhone(phoneNum);
    }

    public final void weChatLogin(String code) {
        showLoading();
        // Logs only whether a code arrived, never its value.
        Logger.error(TAG, "code->" + (TextUtils.isEmpty(code) ? "empty" : "received"));
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("code", code);
        map.put("deviceCode", MyApp.deviceCode);
        map.put("phoneName", MyApp.phoneName);
        String base64String = BaseRequest.createRquest(map);
        HttpRequest.post("wechat/weChatLogin").setBody(base64String).asClass(UserLoginResponse.class).observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleWeChatLoginResponse, this::handleWeChatLoginError);
    }

    private void handleWeChatLoginResponse(UserLoginResponse response) throws Throwable{
        Log.i(TAG, "微信登录返回->>" + JsonUtils.toJson(response));
        hideLoadingDelayed();
        if (BaseResponse.isCodeOk(response.getCode())) {
            UserLoginResponse.Data data = response.getData();
            // A non-empty phone number means the account is already bound, so the login finishes
            // here.
            if (!TextUtils.isEmpty(data.getTel())) {
                //保存用户信息
                SpHelper.getInstance(this).saveUser(data);
                //更改登录状态
                SpHelper.getInstance(LoginActivity.this).setLoginStatus(true);
                finish();
                // Runs only when this screen was opened from the one-key flow.
                if (fromOneKeyLogin) OneKeyLoginHelper.getInstance().releaseVerifyHelper();
                showBottomToast("登录成功");
            } else {
                //不存在手机号本地跳转至绑定手机界面
                String userId = data.getId();
                // The returned id travels as an intent extra, which BindPhoneNumActivity reads in
                // initDatas.
                showBottomToast("为了您的账号安全,请绑定手机号");
                finish();
                startActivity(new Intent(LoginActivity.this, BindPhoneNumActivity.class)
                        .putExtra("userId", userId));
            }
        } else {
            showBottomToast(response.getMsg());
        }
    }

    private void handleWeChatLoginError(Throwable throwable) throws Throwable {
        Log.e(TAG, "微信登录返回->>" + JsonUtils.toJson(throwable));
        showBottomToast("网络错误,请稍后重试");
        hideLoadingDelayed();
    }

    /**
     * 点击登录按钮,发送验证码
     */
    public final void loginWithPhone(String number) {
        showLoading();
        // Loading is shown first and the request is sent 300 ms later.
        runDelayed(()->sendSmsForLogin(number),300);
    }

    private void sendSmsForLogin(String number) {
        // Starts from a plain HashMap rather than the base request data that the other calls use.
        Map<String, Object> map = new HashMap<>();
        map.put("tel", number);
        map.put("userId", "YOUR_USER_ID");
        String base64String = BaseRequest.createRquest(map);
        HttpRequest.post("aliyun/sendSMS").setBody(base64String).asClass(BaseResponse.class).observeOn(RxSchedulers.mainThread())
                .subscribe(baseResponse -> this.handleSmsResponse(number,baseResponse)
                        , this::handleSmsError);
    }

    private void handleSmsResponse(String number,BaseResponse response) throws Throwable{
        Logger.infoJson(TAG,response);
        hideLoadingDelayed();
        if (BaseResponse.isCodeOk(response.getCode())) {
            // The flag is passed as true no matter how this screen was opened.
            jump(VerifiyCodeActivity.class, new JumpParameter().put("PHONENUMBER", number)
                    .put("key_is_from_one_key_login",true));
            showBottomToast(response.getMsg());
        } else {
            showBottomToast(response.getMsg());
        }
    }

    /**
     * A failed send leaves this screen open with the toast, and the loading indicator is hidden.
     */
    private void handleSmsError(Throwable throwable) throws Throwable{
        Logger.error(TAG, throwable.getMessage());
        showBottomToast("网络错误,请稍后重试");
        hideLoadingDelayed();
    }
}
