/*
 * Shows the user's account and security screen: phone number, WeChat id, WeChat bind state and a
 * contract link, all loaded from basicUser/getUserMsg. The bind state lives in bindStatusText's
 * text and the contract URL in urlLayout's tag, and onClicks reads both to decide what to do.
 * Binding starts a WeChat login; the resulting EventWeChatLogin arrives through EventBus,
 * bindWeChat sends its code, and a successful bind reloads the user info. Unbinding is confirmed
 * in a dialog, then sent to userPlatform/unbind. Other screens can set needReload so that the info
 * is fetched again when this activity restarts.
 */
package com.galnodex.mall.ui.setting;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.event.EventWeChatLogin;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.GetUserInfoResponse;
import com.galnodex.mall.view.CustomTitle;

import app.dialog.UnbindPayDialog;

import app.pay.WeChatHelper;

import app.util2.JsonUtils;
import app.util2.Logger;

import db.HttpRequest;

import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_account_safe)
public class AccountSafeActivity extends BaseConfigActivity {

    private static final String TAG = "AccountSafeActivity";

    @BindView(R.id.titleBar)
    public CustomTitle titleBar;
    @BindView(R.id.tv_phone_2)
    public TextView phoneText;
    @BindView(R.id.tv_wx_version)
    public TextView weChatText;
    @BindView(R.id.statusText)
    public TextView bindStatusText;
    @BindView(R.id.layout_url_contract)
    public LinearLayout urlLayout;

    /**
     * Checked in onRestart: when true, the user info is loaded again and the flag is reset.
     */
    public static boolean needReload = false;

    @Override
    public void initViews() {
        super.initViews();
        //沉浸式相关
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);    //设置titlebar高度（含电池条高度）
        titleBar.setTitleLayoutBg(-1);  //设置titlebar背景色
        titleBar.setBackClickListener(true, null);    //设置返回按钮点击事件
        titleBar.setTitleText("账号与安全");    //设置标题文本

        setNavigationBarColor(Color.parseColor("#f2f2f2")); //设置底部导航条颜色
        setDarkNavigationBarTheme(true);    //设置底部导航条为黑色文字样式

        //EventBus
        registerEventBus(this);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        // The first load of the account info; its callbacks fill the labels and the contract URL
        // tag.
        loadUserInfo();
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }

    @OnClicks({R.id.layout_change_phone, R.id.layout_url_contract, R.id.layout_change_pass, R.id.layout_wechat})
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.layout_change_phone:
                //更换手机号
                jump(SafeVerifiyActivity.class, new JumpParameter().put("type", "change_tel").put("tel", phoneText.getText().toString()));
                break;

            case R.id.layout_change_pass:
                //更改密码
                jump(SafeVerifiyActivity.class, new JumpParameter().put("type", "change_pass").put("tel", phoneText.getText().toString()));
                break;

            case R.id.layout_wechat:
                // The bind state is read from the label text, so it must match the "已绑定" string
                // set by onUserInfoLoaded and onWeChatBindSuccess.
                String bindStatus = bindStatusText.getText().toString();
                if (bindStatus.equals("已绑定")) {
                    // The dialog's unbind action calls unbindWeChat.
                    new UnbindPayDialog(me, "wechat").setOnClickUnBindListener(() -> unbindWeChat());
                } else {
                    // The login result does not return here; it arrives later as an
                    // EventWeChatLogin in onEvent.
                    WeChatHelper.getInstance(this).loginWithWeChat();
                }
                break;

            case R.id.layout_url_contract:
                // The tag is empty text when the server sent no URL, and the page opens only when
                // isNull(url) is false.
                String url = (String) urlLayout.getTag();
                if (!isNull(url)) {
                    jump(TBSWebViewActivity.class, new JumpParameter()
                            .put("content", url)
                            .put("key_need_title", true)
                            .put("key_need_params", false)
                    );
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerEventBus call in initViews.
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventWeChatLogin event) {
        Log.e(TAG, "onEvent: isLogin=" + (event != null && event.isLogin()));
        // Only a successful login carries a code worth sending; any other event is ignored.
        if (event != null && event.isLogin()) {
            bindWeChat(event.getCode());
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (needReload) {
            loadUserInfo();
            needReload = false;
        }
    }

    /**
     * 获取用户账户信息
     */
    public final void loadUserInfo() {
        // Every outcome of this request ends with hideLoadingDelayed, in either callback.
        showLoading();
        String json = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        HttpRequest.post("basicUser/getUserMsg")
                .setJson(json)
                .asClass(GetUserInfoResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onUserInfoLoaded(response),
                        e -> onUserInfoError(e));
    }

    private void onUserInfoLoaded(GetUserInfoResponse response) throws Throwable {
        Logger.info(TAG, "获取用户账户信息：" + JsonUtils.toJson(response));
        hideLoadingDelayed();
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            GetUserInfoResponse.ThisData data = response.data;
            if (data != null) {
                String tel = data.tel;
                // An empty phone number or WeChat id leaves the previous text on screen.
                if (!isNull(tel)) {
                    phoneText.setText(tel);
                }

                String weChatId = data.weChatId;
                if (!isNull(weChatId)) {
                    weChatText.setText(weChatId);
                }

                // unionIdStats decides the label text that the WeChat row click later reads.
                boolean bind = data.unionIdStats;
                if (bind) {
                    bindStatusText.setText("已绑定");
                } else {
                    bindStatusText.setText("未绑定");
                }

                String url = data.url;
                if (!isNull(url)) {
                    urlLayout.setTag(url);
                } else {
                    // Setting the tag to empty text replaces any older URL, so the contract row
                    // stops opening a stale page.
                    urlLayout.setTag("");
                }


            } else {
                showBottomToast("数据异常,请稍后重试");
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
    }

    private void onUserInfoError(Throwable e) throws Throwable {
        Logger.error(TAG, "获取用户账户信息：" + JsonUtils.toJson(e));
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }

    /**
     * 微信授权绑定
     */
    public final void bindWeChat(String code) {
        // On success the loading indicator stays up until the reload in onWeChatBindSuccess hides
        // it.
        showLoading();
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("code", code);
        String json = BaseRequest.createRquest(params);
        HttpRequest.post("wechat/appAuthorization")
                .setJson(json)
                .asClass(BaseResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onWeChatBindSuccess(response),
                        e -> onWeChatBindError(e));
    }

    /**
     * 解绑微信
     */
    private void unbindWeChat() {
        // The dialog's confirm action; it passes the status value "2" to unbindPlatform.
        unbindPlatform("2");
    }

    /**
     * 解绑微信或支付宝
     */
    public final void unbindPlatform(String status) {
        showLoading();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("status", status);
        String json = BaseRequest.createRquest(map);
        HttpRequest.post("userPlatform/unbind")
                .setJson(json)
                .asClass(BaseResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onUnbindSuccess(response),
                        e -> onUnbindError(e));
    }

    private void onUnbindSuccess(BaseResponse s) throws Throwable {
        Logger.info(TAG, "解绑微信或支付宝：" + JsonUtils.toJson(s));
        hideLoadingDelayed();
        if (s != null && BaseResponse.isCodeOk(s.getCode())) {
            showBottomToast(s.getMsg());
            // The label is reset to unbound, so the next click on the WeChat row starts a new
            // login instead of an unbind.
            weChatText.setText("");
            bindStatusText.setText("未绑定");
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
    }

    private void onUnbindError(Throwable e) throws Throwable {
        Logger.error(TAG, "解绑微信或支付宝：" + JsonUtils.toJson(e));
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }

    private void onWeChatBindSuccess(BaseResponse s) throws Throwable {
        Logger.info(TAG, "用户绑定微信：" + JsonUtils.toJson(s));
        if (s != null && BaseResponse.isCodeOk(s.getCode())) {
            showBottomToast(s.getMsg());
            // The label is updated at once, and loadUserInfo then refreshes every field and hides
            // the loading indicator.
            bindStatusText.setText("已绑定");
            loadUserInfo();
        } else {
            // Only this branch hides the loading indicator here, because the success branch leaves
            // that to loadUserInfo.
            hideLoadingDelayed();
            showBottomToast("数据异常,请稍后重试");
        }
    }

    private void onWeChatBindError(Throwable e) throws Throwable {
        Logger.error(TAG, "用户绑定微信：" + JsonUtils.toJson(e));
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }
}
