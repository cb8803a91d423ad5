/*
 * Shows a bottom sheet that logs in to a sub-account space for the host UserSpacesDetailsActivity.
 * The constructor shows the dialog, and initViews binds the view fields when the layout is
 * inflated. The caller must then call fillData with the space's details, since that sets the
 * account, the remembered password and the login button's handler. A login posts the account,
 * password, remember flag and parentId. On success it swaps the app's current session for the
 * returned token and id, marks the main tabs for refresh and closes both space screens.
 */
package com.galnodex.mall.view.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.kongzue.baseframework.util.AppManager;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.UserLoginResponse;
import com.galnodex.mall.http.response.UserSpacesDetailsResponse;
import com.galnodex.mall.http.response.UserSpacesLoginResponse;
import com.galnodex.mall.ui.main.classify.ClassifyFragment;
import com.galnodex.mall.ui.main.home.HomeFragment;
import com.galnodex.mall.ui.main.mine.spaces.UserSpacesActivity;
import com.galnodex.mall.ui.main.mine.spaces.UserSpacesDetailsActivity;
import com.galnodex.mall.ui.main.shopcar.ShopCarFragment;

import app.util.SpHelper;

import app.util2.JsonUtils;
import app.util2.Logger;

import db.HttpRequest;

import app.rx.RxSchedulers;

import java.util.Map;

public class UserSpacesLoginDialog {

    public UserSpacesDetailsActivity activity;

    /**
     * Kept so dismissDialog can close the sheet from both the cancel button and the success
     * handler.
     */
    public CustomDialog dialog;
    public CheckBox showPasswordCheck;
    public EditText passwordEdit;
    public CheckBox rememberCheck;
    public TextView loginButton;
    public TextView accountText;

    public UserSpacesLoginDialog(UserSpacesDetailsActivity activity) {
        this.activity = activity;
        // The views are bound only when onBind runs, so fillData needs the layout bound before it
        // touches accountText and the other fields.
        showDialog();
    }

    public final void showDialog() {
        dialog = CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setAnimResId(R.anim.toptobottom_enter, R.anim.toptobottom_exit)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_user_spaces_login) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        initViews(v);
                    }
                });
        dialog.show();
    }

    public final void dismissDialog() {
        // The isShow check lets cancel and the success path both call this without dismissing a
        // sheet that is already closed.
        if (dialog != null && dialog.isShow()) {
            dialog.dismiss();
        }
    }

    public final void initViews(View v) {
        activity.setNavBarViewHeight(v.findViewById(R.id.navBarView));
        accountText = v.findViewById(R.id.accountText);
        passwordEdit = v.findViewById(R.id.passwordEdit);
        showPasswordCheck = v.findViewById(R.id.showPasswordCheck);
        showPasswordCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onShowPasswordToggled(buttonView, isChecked));
        v.findViewById(R.id.cancelBtn).setOnClickListener(view -> onCancelClick(view));
        rememberCheck = v.findViewById(R.id.rememberCheck);
        loginButton = v.findViewById(R.id.loginBtn);
    }

    public void fillData(UserSpacesDetailsResponse.ThisData data) {
        // Null data leaves the fields empty and gives the login button no click handler, so
        // nothing can be submitted.
        if (data != null) {
            String account = data.accountNumber;
            if (!TextUtils.isEmpty(account)) {
                accountText.setText(account);
            }
            boolean isRem = data.rememberPassword;
            // The stored password is filled in only when data says it was remembered; the checkbox
            // mirrors that flag either way.
            if (isRem) {
                String password = data.password;
                if (!TextUtils.isEmpty(password)) {
                    passwordEdit.setText(password);
                }
            }
            rememberCheck.setChecked(isRem);
            // The handler captures data, so accountNumber and parentId come from the space details
            // rather than from what accountText shows.
            loginButton.setOnClickListener(view -> onLoginClick(data, view));
        }
    }

    private void onShowPasswordToggled(CompoundButton compoundButton, boolean isChecked) {
        // HideReturnsTransformationMethod shows the password as plain text, and
        // PasswordTransformationMethod masks it again.
        if (isChecked) {
            //显示
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //隐藏
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void onCancelClick(View v) {
        dismissDialog();
    }

    private void onLoginClick(UserSpacesDetailsResponse.ThisData data, View v) {
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            activity.showBottomToast("密码不可为空");
            return;
        }
        int length = password.length();
        // Lengths 8 to 20 inclusive are accepted; for example, 7 or 21 characters get the same
        // refusal toast.
        if (length < 8 || length > 20) {
            activity.showBottomToast("密码应为8-20位数字和字符");
            return;
        }
        activity.hideIME(passwordEdit);
        // The button label serves as the progress indicator. Both response handlers reset it once
        // the server answers or the request fails.
        loginButton.setText("登录中...");
        requestLogin(data.accountNumber, password, rememberCheck.isChecked(), data.parentId);
    }

    /**
     * Builds the sonLogin request from the common request fields plus the four login values, and
     * observes the result on the main thread so the handlers can update views.
     */
    public final void requestLogin(String account, String password, boolean isRem, String parentId) {
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("accountNumber", account);
        params.put("password", password);
        params.put("rememberPassword", isRem);
        params.put("parentId", parentId);
        String paramsJson = BaseRequest.createRquest(params);
        HttpRequest.postJson("basicUser/sonLogin")
                .addAll(paramsJson)
                .asClass(UserSpacesLoginResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> handleLoginResponse(response), e -> handleLoginError(e));
    }

    private void handleLoginResponse(UserSpacesLoginResponse response) throws Throwable {
        Logger.info("UserSpacesLoginDialog", "空间登录：" + (response != null ? response.getMsg() : null));
        if (response != null) {
            // The server message is shown for both OK and error codes.
            activity.showBottomToast(response.getMsg());
            loginButton.setText("登录");
            if (BaseResponse.isCodeOk(response.getCode())) {
                UserSpacesLoginResponse.ThisData contentData = response.data;
                // An OK code without data shows the message but keeps the sheet open and the
                // session unchanged.
                if (contentData != null) {
                    dismissDialog();
                    String token = contentData.token;
                    String userId = contentData.id;
                    // The session is marked as a non-main-account login before the space's token
                    // and id replace the global MyApp values.
                    SpHelper.getInstance(activity).setMainAccountLogin(false);
                    MyApp.userId = userId;
                    MyApp.userToken = token;
                    // Setting these static flags makes the home, classify and cart tabs reload for
                    // the new identity.
                    HomeFragment.needRefresh = true;
                    ClassifyFragment.needRefresh = true;
                    ShopCarFragment.needRefresh = true;
                    // Only the token and id are filled in, so the saved user record carries just
                    // those two fields.
                    UserLoginResponse.Data data = new UserLoginResponse.Data();
                    data.setToken(token);
                    data.setId(userId);
                    SpHelper.getInstance(activity).saveUser(data);
                    // Closing both space screens drops the user back to the screen beneath them,
                    // now acting as the space account.
                    AppManager.getInstance().killActivity(UserSpacesDetailsActivity.class);
                    AppManager.getInstance().killActivity(UserSpacesActivity.class);
                }
            }
        }
    }

    private void handleLoginError(Throwable e) throws Throwable {
        // The throwable is serialized to JSON for the log before the user sees a generic
        // network-error toast.
        Logger.error("UserSpacesLoginDialog", "空间登录：" + JsonUtils.toJson(e));
        activity.showBottomToast("网络错误,请稍后重试");
        loginButton.setText("登录");
    }
}
