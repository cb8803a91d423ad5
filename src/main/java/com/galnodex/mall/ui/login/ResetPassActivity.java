/*
 * Sets a new login password for the phone number passed in under the key tel. The done button runs
 * resetPassword, which checks the password locally, posts the phone and password, and handles the
 * reply on the main thread; the back button only closes the screen. On success, both this screen
 * and any open FindBackPassActivity are closed.
 */
package com.galnodex.mall.ui.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.util2.IdCardValidator;
import app.util2.JsonUtils;
import app.util2.Logger;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;

import db.HttpRequest;

import app.rx.RxSchedulers;

import java.util.Map;

/**
 * 修改密码
 */
@Layout(R.layout.activity_reset_pass)
@DarkStatusBarTheme(true)
public class ResetPassActivity extends BaseConfigActivity {
    @BindView(R.id.resetPassInput)
    public EditText passwordInput;
    @BindView(R.id.resetShowPassCheck)
    public CheckBox showPasswordCheck;

    /**
     * This stays null if the jump parameters carry no tel, and resetPassword then refuses to send
     * and closes the screen.
     */
    public String phoneNumber = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        phoneNumber = parameter.getString("tel");
    }

    @Override
    public void initViews() {
        super.initViews();
        setNavigationBarColor(-1);
    }

    @OnClicks({R.id.backBnt, R.id.doneBnt})
    public void OnClicks(View view) {
        switch (view.getId()) {
            case R.id.backBnt:
                finish();
                break;
            case R.id.doneBnt:
                resetPassword();
                break;
        }
    }

    /**
     * Checks run in this order: non-empty, length 8 to 20 inclusive, isLetterAndDigit, and only
     * then the phone number. For example, a 10-character password that passes isLetterAndDigit,
     * with phoneNumber null, gets the data-error toast and the screen closes.
     */
    public final void resetPassword() {
        String password = passwordInput.getText().toString();
        if (isNull(password)) {
            showBottomToast("亲,请输入密码");
            return;
        }
        int passlen = password.length();
        if (passlen >= 8 && passlen <= 20) {
            if (!IdCardValidator.isLetterAndDigit(password)) {
                showBottomToast("亲,密码格式应包含字母和数字");
                return;
            }
        } else {
            showBottomToast("亲,密码为8至20位数字和字母");
            return;
        }
        if (isNull(phoneNumber)) {
            showBottomToast("数据异常,请稍后重试");
            finish();
            return;
        }
        // showLoading is reached only after every check passes, so none of the early returns show
        // the loading indicator.
        showLoading();
        Map<String, Object> requestData = BaseRequest.createBaseRquestData();
        requestData.put("tel", phoneNumber);
        requestData.put("password", password);
        String requestParamsJson = BaseRequest.createRquest(requestData);
        HttpRequest.post("basicUser/addMm")
                .addJsonBody(requestParamsJson)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleResetResponse,this::handleResetError);
    }

    @Override
    public void setEvents() {
        super.setEvents();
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
     * Here a null response is checked and answered with a data-error toast. On both success and
     * rejection, the server's own message is used as the toast text.
     */
    private void handleResetResponse(BaseResponse response) throws Throwable {
        Logger.info("ResetPassActivity", "设置登录密码："+ JsonUtils.toJson(response));
        hideLoadingDelayed();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                showBottomToast(response.getMsg());
                finish();
                if (FindBackPassActivity.currentInstance != null) {
                    FindBackPassActivity.currentInstance.finish();
                }
            } else {
                showBottomToast(response.getMsg());
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
        }

    }

    /**
     * The whole throwable is serialised to JSON for the log, not just its message.
     */
    private void handleResetError(Throwable throwable) throws Throwable {
        Logger.error("ResetPassActivity", "设置登录密码："+ JsonUtils.toJson(throwable));
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }
}
