/*
 * Shows the user's push-message preferences and saves each change to the server. When the screen's
 * data is initialised, it fetches four category flags and applies them to the checkboxes. Each
 * checkbox click posts the current state of all four boxes and undoes that click if the request
 * fails. A separate switch icon opens the system notification settings through NotificationUtils.
 * onResume redraws the icon from whether notifications are enabled, so the icon is current again
 * after the user comes back.
 */
package com.galnodex.mall.ui.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.MessageSettingResponse;
import com.galnodex.mall.view.CustomTitle;

import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.NotificationUtils;

import db.HttpRequest;

import app.rx.RxSchedulers;

import java.util.Map;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_message_setting)
public class MessageSettingActivity extends BaseConfigActivity {

    /**
     * The four boxes map one-to-one onto the isTransaction, isInformation, isActivity and isSystem
     * flags that the server returns and that updateSetting sends back.
     */
    @BindView(R.id.transaction_check_box)
    public CheckBox transactionCheckBox;
    @BindView(R.id.information_check_box)
    public CheckBox informationCheckBox;
    @BindView(R.id.activity_check_box)
    public CheckBox activityCheckBox;
    @BindView(R.id.system_check_box)
    public CheckBox systemCheckBox;
    /**
     * Reflects the system notification permission, not a server setting; its tag holds the same
     * boolean as the image it shows.
     */
    @BindView(R.id.switch_icon)
    public ImageView switchIcon;
    @BindView(R.id.message_setting_title)
    public CustomTitle titleBar;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        // Fetches the saved flags as soon as data is initialised; until the reply arrives the
        // boxes keep whatever state the layout gives them.
        loadSettings();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleText("推送设置");
        setNavigationBarColor(Color.parseColor("#f2f2f2"));
        setDarkNavigationBarTheme(true);
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }

    /**
     * Posts only the base request payload. A null response, a non-OK code and a missing data block
     * all end in the same retry toast, and the boxes are left unchanged in each of those cases.
     */
    public final void loadSettings() {
        showLoading();
        // Both callbacks are observed on the main thread because they change checkboxes, toasts
        // and the loading indicator.
        HttpRequest
                .post("messageSettings/getMessageSet")
                .setJsonBody(BaseRequest.createRquest(BaseRequest.createBaseRquestData()))
                .asClass(MessageSettingResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(messageSettingResponse -> {
                    Logger.info("MessageSettingActivity", "获取消息设置：" + JsonUtils.toJson(messageSettingResponse));
                    if (messageSettingResponse == null || !BaseResponse.isCodeOk(messageSettingResponse.getCode())) {
                        showBottomToast("数据异常,请稍后重试");
                    } else {
                        MessageSettingResponse.ThisData data = messageSettingResponse.data;
                        if (data != null) {
                            transactionCheckBox.setChecked(data.isTransaction);
                            informationCheckBox.setChecked(data.isInformation);
                            activityCheckBox.setChecked(data.isActivity);
                            systemCheckBox.setChecked(data.isSystem);
                        } else {
                            showBottomToast("数据异常,请稍后重试");
                        }
                    }
                    // Runs after either branch, so the loading indicator clears whether or not
                    // data was applied.
                    hideLoadingDelayed();
                }, throwable -> {
                    Logger.error("MessageSettingActivity", "获取消息设置：" + JsonUtils.toJson(throwable));
                    hideLoadingDelayed();
                    showBottomToast("网络错误,请稍后重试");
                });
    }

    /**
     * Sends all four flags, not just the changed one, reading each box as it currently stands.
     * flag is the clicked box's state at click time: a box just turned on passes true, and if the
     * request fails it is set back to false. A reply with a non-OK code is only logged.
     */
    public final void updateSetting(CheckBox checkBox, boolean flag) {
        showLoading();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("isTransaction", transactionCheckBox.isChecked());
        map.put("isInformation", informationCheckBox.isChecked());
        map.put("isActivity", activityCheckBox.isChecked());
        map.put("isSystem", systemCheckBox.isChecked());
        HttpRequest
                .post("messageSettings/updateSet").setJsonBody(BaseRequest.createRquest(map))
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(messageSettingResponse -> {
                    Logger.info("MessageSettingActivity", "消息设置：" + JsonUtils.toJson(messageSettingResponse));
                    hideLoadingDelayed();
                }, throwable -> {
                    Logger.error("MessageSettingActivity", "消息设置：" + JsonUtils.toJson(throwable));
                    hideLoadingDelayed();
                    showBottomToast("网络错误,请稍后重试");
                    // Reverts the toggle so the box again shows its state from before the failed
                    // request.
                    checkBox.setChecked(!flag);
                });
    }

    /**
     * Each box passes itself and its already-toggled state to updateSetting; the switch icon
     * instead hands off to NotificationUtils to open notification settings.
     */
    @OnClicks({R.id.transaction_check_box, R.id.information_check_box, R.id.activity_check_box, R.id.system_check_box, R.id.switch_icon})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.transaction_check_box:
                updateSetting(transactionCheckBox, transactionCheckBox.isChecked());
                break;
            case R.id.information_check_box:
                updateSetting(informationCheckBox, informationCheckBox.isChecked());
                break;
            case R.id.activity_check_box:
                updateSetting(activityCheckBox, activityCheckBox.isChecked());
                break;
            case R.id.system_check_box:
                updateSetting(systemCheckBox, systemCheckBox.isChecked());
                break;
            case R.id.switch_icon:
                NotificationUtils.getInstance().openNotificationSettings(me);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on every resume, so returning from the notification settings opened by the
        // icon shows the new state.
        if (!NotificationUtils.getInstance().isNotificationEnabled(me)) {
            switchIcon.setImageResource(R.mipmap.message_setting_switch_off);
            switchIcon.setTag(false);
        } else {
            switchIcon.setImageResource(R.mipmap.message_setting_switch_on);
            switchIcon.setTag(true);
        }
    }
}
