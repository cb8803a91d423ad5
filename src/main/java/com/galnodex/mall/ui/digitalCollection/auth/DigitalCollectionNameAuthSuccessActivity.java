/*
 * Shows the user's stored real-name authentication record, fetched from the server when the screen
 * opens. The ID number is masked to its first and last characters. A popup confirming purchase
 * eligibility is shown only when the screen was opened with isNeedDialog set, as the
 * authentication form does after a successful submit.
 */
package com.galnodex.mall.ui.digitalCollection.auth;

import android.widget.TextView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.DigitalCollectionUserAuthResponse;
import com.galnodex.mall.view.CustomTitle;

import db.HttpRequest;

import app.dialog.MessageDialog;

import app.rx.RxSchedulers;

@Layout(R.layout.activity_dcollection_name_auth_success)
@DarkStatusBarTheme(true)
public class DigitalCollectionNameAuthSuccessActivity extends BaseConfigActivity {
    @BindView(R.id.authSuccessTitleBar)
    public CustomTitle titleBar;

    @BindView(R.id.successTelText)
    public TextView telText;
    @BindView(R.id.successNameText)
    public TextView nameText;
    @BindView(R.id.idCardText)
    public TextView idCardText;
    /**
     * Read from the launch parameter with a default of false, so reaching this screen any other
     * way shows the record without the popup.
     */
    public boolean isNeedDialog;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        isNeedDialog = parameter.getBoolean("isNeedDialog", false);
        // Fetched on every creation; the fields stay at their layout text until the response
        // arrives.
        loadInfo();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(0xffffffff);
        titleBar.setTitleText("实名认证");
        titleBar.setBackClickListener(true, null);
        setNavigationBarColor(-1);
    }

    public final void loadInfo() {
        showLoading();
        String params = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        HttpRequest.post("collectionRealInformation/get")
                .setJsonParams(params)
                .asClass(DigitalCollectionUserAuthResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onInfoResponse, this::onInfoError);
    }

    /**
     * Only an OK response fills the views. A non-OK code or null body just dismisses loading, with
     * no message.
     */
    private void onInfoResponse(DigitalCollectionUserAuthResponse response) throws Throwable {
        dismissLoading();

        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            showInfo(response.data);
        }
    }

    private void onInfoError(Throwable throwable) throws Throwable {
        dismissLoading();
        showBottomToast("网络错误,请稍后重试");
    }

    public final void showInfo(DigitalCollectionUserAuthResponse.ThisData data) {
        if (data != null) {
            String tel = data.tel;
            if (!isNull(tel)) {
                telText.setText(tel);
            }
            String name = data.name;
            if (!isNull(name)) {
                nameText.setText(name);
            }
            String idCard = data.idCard;
            if (!isNull(idCard)) {
                // Keeps the first and last characters around 13 fixed asterisks, whatever the
                // length. For an 18-character number, the result is 15 characters: first, 13
                // asterisks, last.
                String maskedIdCard = idCard.charAt(0) + "*************" + idCard.charAt(idCard.length() - 1);
                idCardText.setText(maskedIdCard);
            }

            // The popup appears only after data has loaded and the record is non-null, so a failed
            // load never shows it.
            if (isNeedDialog) {
                new MessageDialog(this, "实名认证已成功，可购买藏品");
            }
        }
    }

    @Override
    public void setEvents() {
        super.setEvents();

    }
}
