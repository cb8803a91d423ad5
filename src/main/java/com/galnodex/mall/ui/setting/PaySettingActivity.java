/*
 * Manages the withdrawal accounts for Alipay, WeChat and a bank card, and drives each row from its
 * label text. onResume calls loadBindState, whose handler stores the response in bindState and
 * writes each row's label. onCliks then branches on those labels to start a binding, offer a
 * change or unbind dialog, or open the bank page. Alipay binding runs loadAlipayUserInfo, then
 * AliPayRunner, whose result comes back through AlipayCallbackHandler and is posted by bindAlipay.
 * WeChat binding starts loginWithWeChat and completes when an EventWeChatLogin reaches onEvent and
 * calls bindWechat.
 */
package com.galnodex.mall.ui.setting;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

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
import com.galnodex.mall.http.response.AliPayResponse;
import com.galnodex.mall.http.response.GetBindStateResponse;
import com.galnodex.mall.view.CustomTitle;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import app.dialog.BindDialog;
import app.dialog.UnbindPayDialog;

import app.pay.AliPayRunner;
import app.pay.WeChatHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import app.rx.RxSchedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付管理
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.act_pay_setting)
public class PaySettingActivity extends BaseConfigActivity {
    @BindView(R.id.title)
    public CustomTitle title;

    @BindView(R.id.alipay_state_text)
    public TextView alipayText;
    @BindView(R.id.wechat_state_text)
    public TextView wechatText;
    @BindView(R.id.bank_state_text)
    public TextView bankText;

    /**
     * Created lazily on the first Alipay authorization and reused afterwards. onDestroy drops its
     * queued messages.
     */
    public AlipayCallbackHandler callbackHandler = null;
    /**
     * Holds the last successful status payload from loadBindState. It stays null until one
     * arrives, and while it is null, taps on the bank row do nothing.
     */
    public GetBindStateResponse.ThisData bindState = null;

    @Override
    public void initDatas(JumpParameter intentValue) {
        super.initDatas(intentValue);
    }

    @Override
    public void initViews() {
        super.initViews();
        title.setTitleBarHeight(getStatusBarHeight(), Color.WHITE);
        title.setTitleLayoutBg(Color.WHITE);
        title.setTitleText("支付管理");
        title.setBackClickListener(true, null);

        setNavigationBarColor(Color.parseColor("#f2f2f2"));
        // A dark navigation bar theme keeps the bar's icons visible against the light grey
        // background set just above.
        setDarkNavigationBarTheme(true);
    }

    @OnClicks({R.id.alipay_state_layout, R.id.wechat_state_layout, R.id.bank_state_layout})
    public void onCliks(View v) {
        switch (v.getId()) {
            case R.id.alipay_state_layout:
                // The row's displayed text acts as its state. Labels are written by
                // handleBindState and the bind and unbind handlers, and any text other than the
                // two known labels makes the tap do nothing.
                String alipayState = alipayText.getText().toString();
                if (alipayState.equals("添加提现账户")) {
                    loadAlipayUserInfo();
                } else if (alipayState.equals("更换账户")) {
                    // The dialog passes back a type string. showAlipayUnbind forwards it through
                    // the unbind request to handleUnbind, which decides from it whether to start
                    // binding again.
                    new BindDialog(PaySettingActivity.this, "alipay").setOnClickListener(type -> {
                        showAlipayUnbind(type);
                    });
                }
                break;
            case R.id.wechat_state_layout:
                String wechatState = wechatText.getText().toString();
                if (wechatState.equals("添加提现账户")) {
                    // The WeChat login result does not return here. It arrives later as an
                    // EventWeChatLogin in onEvent.
                    WeChatHelper.getInstance(PaySettingActivity.this).loginWithWeChat();
                } else if (wechatState.equals("更换账户")) {
                    new BindDialog(PaySettingActivity.this, "wechat").setOnClickListener(type -> {
                        showWechatUnbind(type);
                    });
                }
                break;
            case R.id.bank_state_layout:
                if (null != bindState) {
                    String bankState = bankText.getText().toString();
                    // When the card is already bound, the bank page opens straight away. Otherwise
                    // the user goes to NameAuthActivity first unless realStatus equals "2". For
                    // example, a null realStatus goes to NameAuthActivity, and "2" opens bankUrl.
                    if (bankState.equals("已绑定")) {
                        jump(TBSWebViewActivity.class, new JumpParameter().put("content", bindState.bankUrl));
                    } else {
                        String nameAuth = bindState.realStatus;
                        if(isNull(nameAuth) || ! nameAuth.equals("2")){
                            jump(NameAuthActivity.class);
                        }else {
                            jump(TBSWebViewActivity.class, new JumpParameter().put("content", bindState.bankUrl));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing pending messages stops an Alipay result that arrives late from running
        // handleMessage against a destroyed activity.
        if (callbackHandler != null) {
            callbackHandler.removeCallbacksAndMessages(null);
        }

        // This pairs with registerEventBus in setEvents, so events are delivered only between
        // those two lifecycle calls.
        unregisterEventBus(PaySettingActivity.this);
    }

    /**
     * Main-thread delivery lets bindWechat show the loader and later update the label directly.
     * Null events and events whose isLogin is false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventWeChatLogin event) {
        Log.e("PaySettingActivity", "onEvent: " + JsonUtils.toJson(event));
        if (event != null) {
            if (event.isLogin()) {
                String code = event.getCode();
                bindWechat(code);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status is refreshed on every resume, for example after returning from the bank web
        // page or from NameAuthActivity, and the labels are rewritten each time.
        loadBindState();
    }

    @Override
    public void setEvents() {
        super.setEvents();

        registerEventBus(PaySettingActivity.this);
    }

    private void showAlipayUnbind(String type) {
        // Status "1" tags an Alipay unbind. handleUnbind uses it to choose which label to reset.
        new UnbindPayDialog(PaySettingActivity.this, "alipay").setOnClickUnBindListener(() -> {
            postUnbind(PaySettingActivity.this, "1", type);
        });
    }

    private void showWechatUnbind(String type) {
        // Status "2" tags a WeChat unbind. handleUnbind treats any status other than "1" as
        // WeChat.
        new UnbindPayDialog(PaySettingActivity.this, "wechat").setOnClickUnBindListener(() -> {
            postUnbind(PaySettingActivity.this, "2", type);
        });
    }

    /**
     * The request fetches the authorization string that handleAlipayInfo passes on to AliPayRunner
     * to start the Alipay sign-in.
     */
    public final void loadAlipayUserInfo() {
        showLoading();
        String postJson = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        HttpRequest.postJson("AlipayPay/getUserInfo")
                .addAll(postJson)
                .asClass(AliPayResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleAlipayInfo, this::handleAlipayInfoError);
    }

    public final void loadBindState() {
        showLoading();
        String postJson = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        HttpRequest.postJson("basicUser/getStats")
                .addAll(postJson)
                .asClass(GetBindStateResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleBindState, this::handleBindStateError);
    }

    /**
     * The code is the auth_code taken from the Alipay callback result. It is sent together with
     * the base request fields.
     */
    public final void bindAlipay(String code) {
        showLoading();
        Map<String, Object> baseRquestData = BaseRequest.createBaseRquestData();
        baseRquestData.put("code", code);
        String postJson = BaseRequest.createRquest(baseRquestData);
        HttpRequest.postJson("AlipayPay/appAuthorization")
                .addAll(postJson)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleAlipayBind, this::handleAlipayBindError);
    }

    /**
     * Only status goes to the server. type stays local and reaches handleUnbind through the
     * lambda's captured values.
     */
    public final void unbindPlatform(String status, String type) {
        showLoading();
        Map<String, Object> baseRquestData = BaseRequest.createBaseRquestData();
        baseRquestData.put("status", status);
        String postJson = BaseRequest.createRquest(baseRquestData);
        HttpRequest.postJson("userPlatform/unbind")
                .addAll(postJson)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> handleUnbind(status, type, response), this::handleUnbindError);
    }

    /**
     * The code comes from the EventWeChatLogin delivered to onEvent.
     */
    public final void bindWechat(String code) {
        showLoading();
        Map<String, Object> baseRquestData = BaseRequest.createBaseRquestData();
        baseRquestData.put("code", code);
        String postJson = BaseRequest.createRquest(baseRquestData);
        HttpRequest.postJson("wechat/appAuthorization")
                .addAll(postJson)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleWechatBind, this::handleWechatBindError);
    }

    private void handleWechatBind(BaseResponse response) throws Throwable {
        Logger.info("PaySettingActivity", "用户绑定微信：" + JsonUtils.toJson(response));
        hideLoadingDelayed();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                showBottomToast(response.getMsg());
                // Only the label changes here. bindState is not reloaded until the next resume.
                wechatText.setText("更换账户");
            } else {
                showBottomToast("数据异常,请稍后重试");
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
    }

    private void handleWechatBindError(Throwable e) throws Throwable {
        Logger.error("PaySettingActivity", "用户绑定微信：" + JsonUtils.toJson(e));
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }

    private void handleAlipayBind(BaseResponse response) throws Throwable {
        Logger.info("PaySettingActivity", "用户绑定支付宝：" + JsonUtils.toJson(response));
        hideLoadingDelayed();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                showBottomToast(response.getMsg());
                alipayText.setText("更换账户");
            } else {
                showBottomToast("数据异常,请稍后重试");
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
    }

    private void handleAlipayBindError(Throwable e) throws Throwable {
        Logger.error("PaySettingActivity", "用户绑定支付宝：" + JsonUtils.toJson(e));
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }

    private void handleBindState(GetBindStateResponse response) throws Throwable {
        Logger.info("PaySettingActivity", "获取支付宝微信绑定状态：" + JsonUtils.toJson(response));
        hideLoadingDelayed();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                // The payload is stored before its null check, so a null data field also resets
                // bindState to null and disables the bank row.
                bindState = response.data;
                if (null != bindState) {
                    String bankState = bindState.bankStatus;
                    // Only a bankStatus of exactly "1" counts as bound. Null or any other value
                    // shows the add-card label.
                    if (!isNull(bankState) && bankState.equals("1")) {
                        bankText.setText("已绑定");
                    } else {
                        bankText.setText("添加银行卡");
                    }
                    // 判断是否绑定微信
                    if (bindState.unionIdStats) {
                        wechatText.setText("更换账户");
                    } else {
                        wechatText.setText("添加提现账户");
                    }
                    // 判断是否绑定支付宝
                    if (bindState.applyStats) {
                        alipayText.setText("更换账户");
                    } else {
                        alipayText.setText("添加提现账户");
                    }
                } else {
                    showBottomToast("数据异常,请稍后重试");
                }
            } else {
                showBottomToast("数据异常,请稍后重试");
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
    }

    private void handleBindStateError(Throwable e) throws Throwable {
        Logger.error("PaySettingActivity", "获取支付宝微信绑定状态：" + JsonUtils.toJson(e));
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }

    private void handleAlipayInfo(AliPayResponse response) throws Throwable {
        Logger.info("PaySettingActivity", "获取支付宝授权参数：" + JsonUtils.toJson(response));
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                String data = response.getData();
                // An empty authorization string shows no message and starts nothing, and the
                // loader is still hidden below.
                if (!isNull(data)) {
                    if (callbackHandler == null) {
                        callbackHandler = new AlipayCallbackHandler();
                    }

                    // 支付宝授权登录
                    new AliPayRunner(callbackHandler, me, data).startAuth();
                }
            } else {
                showBottomToast("数据异常,请稍后重试");
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
        // The loader is hidden after every branch here, including the one that starts Alipay
        // authorization.
        hideLoadingDelayed();
    }

    private void handleAlipayInfoError(Throwable e) throws Throwable {
        Logger.error("PaySettingActivity", "获取支付宝授权参数：" + JsonUtils.toJson(e));
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }

    private void handleUnbind(String status, String type, BaseResponse response) throws Throwable {
        Logger.info("PaySettingActivity", "解绑微信或支付宝：" + JsonUtils.toJson(response));
        hideLoadingDelayed();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                showBottomToast(response.getMsg());
                // Status "1" resets the Alipay label. Any other status resets the WeChat label.
                if (status.equals("1")) {
                    alipayText.setText("添加提现账户");
                    // 解绑成功后重新绑定
                    if (type == "change") {
                        loadAlipayUserInfo();
                    }
                } else {
                    wechatText.setText("添加提现账户");
                    // 解绑成功后重新绑定
                    if (type == "change") {
                        WeChatHelper.getInstance(PaySettingActivity.this).loginWithWeChat();
                    }
                }
            } else {
                showBottomToast("数据异常,请稍后重试");
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
    }

    private void handleUnbindError(Throwable e) throws Throwable {
        Logger.error("PaySettingActivity", "解绑微信或支付宝：" + JsonUtils.toJson(e));
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }

    /**
     * Static entry points that forward to the instance methods. The handler and the dialog lambdas
     * call through them with an explicit activity.
     */
    public static void postAlipayAuthCode(PaySettingActivity ctx, String authCode) {
        ctx.bindAlipay(authCode);
    }

    public static void postUnbind(PaySettingActivity ctx, String status, String type) {
        ctx.unbindPlatform(status, type);
    }

    /**
     * 支付宝回调
     */
    public class AlipayCallbackHandler extends Handler {
        public AlipayCallbackHandler() {
            super();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only messages with what equal to 100 are processed, and all others pass through
            // untouched.
            if (msg.what == 100) {
                // msg.obj is serialised to JSON and parsed again, so it must produce an object
                // with a resultStatus key. A missing key throws a JSONException, which is caught
                // below and only printed.
                String result = JsonUtils.toJson(msg.obj);
                Logger.info("PaySettingActivity", "支付宝回调结果:" + result);
                if (!isNull(result)) {
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String statusCode = resultJson.getString("resultStatus");
                        // A resultStatus of "9000" shows a toast and extracts the auth code. Any
                        // other status shows the memo field, which must also be present or the
                        // JSONException path is taken.
                        if (statusCode.equals("9000")) {
                            showBottomToast("授权成功");
                            String data = resultJson.getString("result");
                            if (!isNull(data)) {
                                try {
                                    String decoded = URLDecoder.decode(data, "utf-8");
                                    Logger.info("PaySettingActivity", "支付宝回调结果转码:" + decoded);
                                    // Example: the decoded result
                                    // "success=true&auth_code=abc123&user_id=42" splits into three
                                    // items. The item "auth_code=abc123" matches, and the text
                                    // after its first "=" gives "abc123".
                                    String[] items = decoded.split("&");
                                    for (String item : items) {
                                        // The match uses contains, so the first item with
                                        // auth_code anywhere in it wins, whatever its key.
                                        if (item.contains("auth_code")) {
                                            String authCode = item.substring(item.indexOf("=") + 1);
                                            // 获取到授权码
                                            Logger.info("PaySettingActivity", "支付宝回调结果授权码:" + authCode);
                                            if (!isNull(authCode)) {
                                                // 上传到服务端验证
                                                postAlipayAuthCode(PaySettingActivity.this, authCode);
                                            }
                                            // The loop stops at the first matching item even when
                                            // its code is empty and nothing is posted.
                                            break;
                                        }
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            String memo = resultJson.getString("memo");
                            showBottomToast(memo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
