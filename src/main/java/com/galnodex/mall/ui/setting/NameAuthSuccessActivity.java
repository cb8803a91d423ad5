/*
 * Shows the user's real-name details and, on every resume, decides whether to stay on this screen
 * or hand off to NameAuthActivity. onResume calls loadAuthInfo, which posts the base request to
 * userRealInformation/getUser and delivers the result on the main thread to handleAuthInfo or
 * handleAuthError. handleAuthInfo fills the name and masked ID number when isNull reports either
 * status, or when both statuses equal "2". Any other pair closes this screen and opens
 * NameAuthActivity with the returned data. Tapping the state row opens NameAuthActivity for
 * re-authentication only while MyApp.agreementAccepted is set.
 */
package com.galnodex.mall.ui.setting;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.galnodex.mall.http.response.UserAuthInfoResponse;
import com.galnodex.mall.view.CustomTitle;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import app.rx.RxSchedulers;

@DarkStatusBarTheme(true)
@Layout(R.layout.act_info_success)
public class NameAuthSuccessActivity extends BaseConfigActivity {
    @BindView(R.id.title)
    public CustomTitle title;

    @BindView(R.id.name_id_text)
    public TextView nameText;

    @BindView(R.id.id_card_text)
    public TextView idCardText;

    @Override
    public void initDatas(JumpParameter intentValue) {
        super.initDatas(intentValue);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The title bar is sized by the status bar height so its white background reaches under
        // the dark status bar icons set by the class annotation.
        title.setTitleBarHeight(getStatusBarHeight(), Color.WHITE);
        title.setTitleLayoutBg(Color.WHITE);
        title.setTitleText("实名认证");
        title.setBackClickListener(true, null);

        setNavigationBarColor(Color.WHITE);
    }

    @OnClicks({R.id.id_state})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_state:
                // Re-authentication is gated on the shared MyApp flag; when it is off, the user
                // gets a toast and the screen is not left.
                if (MyApp.agreementAccepted) {
                    jump(NameAuthActivity.class, new JumpParameter().put("isReAuth", true));
                } else {
                    showBottomToast("请登录主账号认证");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than once at creation means returning from NameAuthActivity
        // re-checks the statuses and may redirect again.
        loadAuthInfo();
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }

    public final void loadAuthInfo() {
        showLoading();
        String postJson = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        HttpRequest.postJson("userRealInformation/getUser").addAll(postJson)
                .asClass(UserAuthInfoResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleAuthInfo, this::handleAuthError);
    }

    private void handleAuthInfo(UserAuthInfoResponse response) throws Throwable {
        Logger.info("NameAuthSuccessActivity", "获取用户认证信息返回：" + JsonUtils.toJson(response));
        // The loader is dismissed before any branching so that every outcome, including the
        // redirect, clears it.
        dismissLoading();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                UserAuthInfoResponse.Data data = response.data;
                if (data != null) {
                    String realStatus = data.realStatus;
                    String idCardStatus = data.idCardStatus;
                    // Example: realStatus null with idCardStatus "1" still shows the details; "2"
                    // and "2" shows them; "2" and "1" redirects.
                    if (isNull(realStatus) || isNull(idCardStatus)) {
                        showAuthInfo(data);
                    } else {
                        if (realStatus.equals("2") && idCardStatus.equals("2")) {
                            showAuthInfo(data);
                        } else {
                            // Finishing before the jump means going back from NameAuthActivity
                            // does not land on this screen again.
                            finish();
                            jump(NameAuthActivity.class, new JumpParameter().put("data", data));
                        }
                    }
                } else {
                    showBottomToast("数据异常,请稍后重试");
                }
            } else {
                // A non-OK code shows the server's own message instead of the generic one.
                showBottomToast(response.getMsg());
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
    }

    private void handleAuthError(Throwable e) throws Throwable {
        Logger.error("NameAuthSuccessActivity", "获取用户认证信息返回：" + JsonUtils.toJson(e));
        dismissLoading();
        showBottomToast("网络错误,请稍后重试");
    }

    public final void showAuthInfo(UserAuthInfoResponse.Data data){
        // 显示用户名
        String name = data.name;
        if(!TextUtils.isEmpty(name)){
            nameText.setText(name);
        }
        // 显示身份证号码
        String cardNo = data.idCard;
        if(!TextUtils.isEmpty(cardNo)){
            // The mask keeps the first and last characters and always puts exactly 16 stars
            // between them, whatever the length. For example "110101199001011234" becomes
            // "1****************4", and a one-character value appears twice around the stars.
            String desText = cardNo.substring(0, 1) + "****************" + cardNo.substring(cardNo.length() - 1);
            idCardText.setText(desText);
        }
    }
}
