/*
 * Signs a user in with a phone number and password. initDatas reads an optional prefilled phone
 * number and the one-key-login flag from the jump parameters, and setEvents wires the
 * show-password toggle. onClicks validates the form before login posts the credentials together
 * with device details. The reply is handled on the main thread: on success the user is stored, the
 * login status is set, and this screen and any open LoginActivity are closed; on a rejected code
 * the server message is shown in errorText.
 */
package com.galnodex.mall.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.PrivacyDialog;
import app.util.SpHelper;
import app.util2.IdCardValidator;
import app.util2.Logger;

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
import com.galnodex.mall.ui.setting.WebActivity;

import db.HttpRequest;

import app.rx.RxSchedulers;

import java.util.Map;

/**
 * Fields marked BindView are filled from the layout by id, and fromOneKeyLogin decides whether a
 * successful login also releases the one-key-login helper.
 */
@Layout(R.layout.activity_phone_append)
@DarkStatusBarTheme(true)
public class LoginByPassActivity extends BaseConfigActivity {
    @BindView(R.id.agreeCheck)
    public CheckBox agreementCheck;
    @BindView(R.id.phoneInput)
    public EditText phoneInput;
    @BindView(R.id.passwordInput)
    public EditText passwordInput;
    @BindView(R.id.showPassCheck)
    public CheckBox showPasswordCheck;
    @BindView(R.id.errorText)
    public TextView errorText;
    public boolean fromOneKeyLogin = false;//是否从一键登录界面进入

    @Override
    public void initDatas(JumpParameter parameter) {
        // Both keys are optional: the flag defaults to false and the phone defaults to null, and a
        // null or empty phone leaves the input as the layout has it.
        fromOneKeyLogin = parameter.getBoolean("key_is_from_one_key_login", false);
        String currentPhonNumber = parameter.getString("key_current_phone_number", null);
        if (!isNull(currentPhonNumber)) {
            phoneInput.setText(currentPhonNumber);
        }
    }

    @Override
    public void initViews() {
        // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
        setNavigationBarColor(-1);
    }


    @Override
    public void setEvents() {
        // Swapping the transformation method only changes how the text is drawn; the content of
        // passwordInput stays the same.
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

    @OnClicks({R.id.closeLoginBtn, R.id.loginBtn, R.id.registerNowBtn, R.id.toggleCheckBtn,
            R.id.gotoUserAgreementBtn, R.id.forgetPassBtn})
    public void onClicks(View view) {
        // Each case ends with a break outside its braces, so no case falls through to the next.
        switch (view.getId()) {
            case R.id.toggleCheckBtn: {
                // Tapping this view flips the agreement box, just as tapping the box itself does.
                agreementCheck.setChecked(!agreementCheck.isChecked());
            }
            break;
            case R.id.registerNowBtn: {
                jump(FindBackPassActivity.class);
            }
            break;
            case R.id.closeLoginBtn: {
                finish();
            }
            break;
            case R.id.loginBtn: {
                String phone = phoneInput.getText().toString();
                // errorText is made visible before the checks, so each early return leaves its
                // message showing; login hides it again once a request is sent.
                errorText.setVisibility(View.VISIBLE);
                if (isNull(phone)) {
                    errorText.setText("手机号不可为空");
                    return;
                }
                // Checks run in order: empty phone, phone format, empty password, then length.
                // Only the first failing check's message is shown.
                if (!IdCardValidator.isPhoneNumber(phone)) {
                    errorText.setText("请输入正确的手机号");
                    return;
                }
                String password = passwordInput.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    errorText.setText("密码不可为空");
                    return;
                }
                // Length is counted in characters, with both ends inclusive: 8 and 20 pass, while
                // 7 and 21 show the length message. No check on the mix of characters is made
                // here.
                int passlen = password.length();
                if (passlen >= 8 && passlen <= 20) {
                    hideIME(passwordInput);
                    // When the box is unticked, login waits for the dialog's second-button
                    // callback, which ticks the box first. The phone and password used are the
                    // values captured when the login button was tapped.
                    if (!agreementCheck.isChecked()) {
                        new PrivacyDialog(me)
                                .setOnMsgDialogBtn2Click(() -> {
                                    agreementCheck.setChecked(true);
                                    login(phone, password);
                                });
                    } else {
                        login(phone, password);
                    }
                } else {
                    errorText.setText("密码长度应为8-20位数字和密码");
                }
            }
            break;
            case R.id.gotoUserAgreementBtn: {
                // Both web pages are opened by passing a title and a page address to WebActivity
                // under the keys title and content.
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("title", "示例商城用户协议")
                        .putExtra("content", "https://shop.example/about/agreement.html"));
            }
            break;
            case R.id.forgetPassBtn: {
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("title", "示例商城隐私政策")
                        .putExtra("content", "https://shop.example/about/privacy.html"));
            }
            break;
        }
    }

    /**
     * Builds the request from the shared base map plus the phone, the password and the device code
     * and phone name held on MyApp, then serialises it with createRquest and posts it. Results are
     * moved to the main thread because both handlers update views.
     */
    public final void login(String phone, String password) {
        showLoading();
        errorText.setVisibility(View.INVISIBLE);
        Map<String, Object> requestdata = BaseRequest.createBaseRquestData();
        requestdata.put("tel", phone);
        requestdata.put("password", password);
        requestdata.put("deviceCode", MyApp.deviceCode);
        requestdata.put("phoneName", MyApp.phoneName);
        String body = BaseRequest.createRquest(requestdata);
        HttpRequest.post("basicUser/verifyUser")
                .addJsonBody(body)
                .asClass(UserLoginResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleLoginResponse,this::handleLoginError);
    }

    /**
     * A code that isCodeOk rejects keeps the user on this screen with the server's message;
     * transport failures go to handleLoginError instead.
     */
    private void handleLoginResponse(UserLoginResponse response) throws Throwable {
        Logger.infoJson("LoginByPassActivity", response);
        hideLoadingDelayed();
        if (BaseResponse.isCodeOk(response.getCode())) {
            showBottomToast("登录成功");
            UserLoginResponse.Data data = response.getData();
            // The user data is saved before the login status flag is set to true.
            SpHelper.getInstance(this).saveUser(data);
            SpHelper.getInstance(this).setLoginStatus(true);
            finish();
            // LoginActivity.currentInstance is a static handle, and this step is skipped when it
            // is null.
            if (LoginActivity.currentInstance != null) {
                LoginActivity.currentInstance.finish();
            }
            if (fromOneKeyLogin) {
                OneKeyLoginHelper.getInstance().releaseVerifyHelper();
            }
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(response.getMsg());
        }

    }

    /**
     * Only the throwable's message is logged. errorText stays hidden, as login left it, and the
     * user sees a generic network toast.
     */
    private void handleLoginError(Throwable throwable) throws Throwable {
        hideLoadingDelayed();
        Logger.error("LoginByPassActivity", throwable.getMessage());
        showBottomToast("网络错误,请重试!");
    }
}
