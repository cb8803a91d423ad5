/*
 * Collects a user's real name and ID card number, checks them on the device, and sends them to the
 * real-name authentication endpoint. Setup fills the phone number and, when an existing record is
 * passed in, pre-fills the form. Submitting runs local checks first and then builds a confirmation
 * dialog. Only that dialog's confirm callback sends the request. The server's reply either opens
 * the success screen, with other screens flagged to refresh, or shows the server's message in the
 * inline error text.
 */
package com.galnodex.mall.ui.digitalCollection.auth;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.util.SpHelper;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.AppManager;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.DigitalCollectionUserAuthResponse;
import com.galnodex.mall.http.response.UserLoginResponse;
import com.galnodex.mall.ui.digitalCollection.collectionDetails.DigitalCollectionDeatilsActivity;
import com.galnodex.mall.ui.digitalCollection.universe.UniverseFragment;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.dialog.MessageDialog;

import db.HttpRequest;

import app.util2.IdCardValidator;

import java.util.Map;

import app.rx.RxSchedulers;

@Layout(R.layout.activity_dcollection_name_auth)
@DarkStatusBarTheme(true)
public class DigitalCollectionNameAuthActivity extends BaseConfigActivity {
    /**
     * Inline error line. It stays hidden until the server rejects a submission, and each new
     * submission hides it again.
     */
    @BindView(R.id.errorText)
    public TextView errorText;
    @BindView(R.id.tipLayout)
    public LinearLayoutCompat tipLayout;

    @BindView(R.id.clearNameButton)
    public ImageView clearNameButton;
    @BindView(R.id.clearIdCardButton)
    public ImageView clearIdCardButton;

    /**
     * The phone number shown here is also the "tel" value sent with the request, so whatever text
     * it holds at submit time is what goes to the server.
     */
    @BindView(R.id.authTelText)
    public TextView telText;
    @BindView(R.id.nameEdit)
    public EditText nameEdit;
    @BindView(R.id.idCardEdit)
    public EditText idCardEdit;
    @BindView(R.id.authTitleBar)
    public CustomTitle titleBar;

    /**
     * Sent as "type" with the request. initDatas sets it to 2 when an existing record arrives in
     * the "data" parameter, and to 1 otherwise.
     */
    public int type = 1;

    @OnClicks({R.id.closeTipButton, R.id.clearNameButton, R.id.clearIdCardButton, R.id.submitText})
    public void OnClicks(View view) {
        switch (view.getId()) {
            case R.id.closeTipButton:
                tipLayout.setVisibility(View.GONE);
                break;
            case R.id.clearNameButton:
                // Emptying the field triggers the name watcher from setEvents, which hides this
                // clear button again.
                nameEdit.setText("");
                break;
            case R.id.clearIdCardButton:
                idCardEdit.setText("");
                break;
            case R.id.submitText:
                submit();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty name, then
     * empty ID card, then IdCardValidator. For example, a blank name with a valid ID reports only
     * the name.
     */
    public final void submit() {
        String name = nameEdit.getText().toString();
        String idCard = idCardEdit.getText().toString();
        if (isNull(name)) {
            showBottomToast("请输入您的真实姓名");
            return;
        }
        if (isNull(idCard)) {
            showBottomToast("请输入您的身份证号");
            return;
        }
        if (!IdCardValidator.isValid(idCard)) {
            showBottomToast("请输入正确的身份证号");
            return;
        }

        hideIME(nameEdit);
        hideIME(idCardEdit);

        // Clears any rejection message left from an earlier attempt before the user confirms
        // again.
        errorText.setVisibility(View.GONE);

        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setButton1Style(R.drawable.bg_black_dialog_button, Color.parseColor("#333333"));
        messageDialog.setTitleText("确定提交实名认证吗");
        messageDialog.setContent("实名认证审核通过后将不能更改", "取消", "确定提交");

        // Nothing is sent until the dialog's second button ("确定提交") runs this callback. The values
        // checked above are captured here, so later edits to the fields do not change what is
        // sent.
        messageDialog.setOnMsgDialogBtn2Click(() -> submitAuth(name, idCard));
    }

    private void submitAuth(String name, String idCard) {
        showLoadingWithMessage("正在认证..");

        // The shared base request data is extended with the form fields and type, then serialized
        // into the JSON body.
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("name", name);
        map.put("tel", telText.getText().toString());
        map.put("idCard", idCard);
        map.put("type", type);
        String params = BaseRequest.createRquest(map);

        HttpRequest.post("collectionRealInformation/authentication")
                .setJsonParams(params)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onAuthResponse, this::onAuthError);
    }

    /**
     * Each outcome first dismisses the loading indicator started in submitAuth. A null body gives
     * a generic toast, a non-OK code shows the server message inline, and an OK code leaves this
     * screen for the success screen.
     */
    private void onAuthResponse(BaseResponse response) throws Throwable {
        dismissLoading();

        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                // These static flags are raised so the universe tab and the collection details
                // screen know to reload their authentication state.
                UniverseFragment.needsRefresh = true;
                DigitalCollectionDeatilsActivity.needRefreshAuth = true;
                // Closes this activity class through AppManager before opening the success screen.
                // isNeedDialog=true makes the success screen show its confirmation popup.
                AppManager.getInstance().killActivity(DigitalCollectionNameAuthActivity.class);
                jump(DigitalCollectionNameAuthSuccessActivity.class, new JumpParameter()
                        .put("isNeedDialog", true));
            } else {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(response.getMsg());
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
    }

    private void onAuthError(Throwable throwable) throws Throwable {
        dismissLoading();
        showBottomToast("网络错误,请稍后重试");
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);

        // A non-null record means the user already has authentication data, so the form is
        // pre-filled and the request is sent as type 2.
        DigitalCollectionUserAuthResponse.ThisData data = (DigitalCollectionUserAuthResponse.ThisData) parameter.get("data");
        if (data != null) {
            type = 2;
            fillForm(data);
        } else {
            type = 1;
            // Without a record, the phone number comes from the locally stored login info. If that
            // info or its phone number is missing, the phone field keeps its layout text.
            UserLoginResponse.Data user = SpHelper.getInstance(this).getUserInfo();
            if (user != null) {
                String tel = user.getTel();
                if (!isNull(tel)) {
                    telText.setText(tel);
                }
            }
        }
    }

    /**
     * Only non-empty values are written, so a blank field in the record leaves the view's existing
     * text in place.
     */
    public final void fillForm(DigitalCollectionUserAuthResponse.ThisData data) {
        String tel = data.tel;
        if (!isNull(tel)) {
            telText.setText(tel);
        }
        String name = data.name;
        if (!isNull(name)) {
            nameEdit.setText(name);
        }
        String idCard = data.idCard;
        if (!isNull(idCard)) {
            idCardEdit.setText(idCard);
        }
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


    @Override
    public void setEvents() {
        super.setEvents();
        // Shows the clear button only while the name field has text. This covers typing, clearing,
        // and any setText call made after the watcher is attached.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!isNull(editable.toString())) {
                    clearNameButton.setVisibility(View.VISIBLE);
                } else {
                    clearNameButton.setVisibility(View.GONE);
                }
            }
        });

        // Same visibility rule as the name field, applied to the ID card clear button.
        idCardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!isNull(editable.toString())) {
                    clearIdCardButton.setVisibility(View.VISIBLE);
                } else {
                    clearIdCardButton.setVisibility(View.GONE);
                }
            }
        });
    }
}
