/*
 * Receives WeChat Pay results through MyApp.wxApi and republishes them as EventWeChatPay events on
 * EventBus for subscribers. The activity finishes only after handling a pay-type response.
 */
package com.galnodex.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.event.EventWeChatPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.util2.JsonUtils;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the intent keeps getIntent in step with the latest launch when the activity is
        // reused.
        setIntent(intent);
        MyApp.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("WXPayEntryActivity", "onReq: " + JsonUtils.toJson(baseReq));
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("WXPayEntryActivity", "onResp: " + JsonUtils.toJson(resp));
        // Only responses of the pay command type are turned into events and finish the activity;
        // other types are only logged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Code 0 posts success and -2 a cancel; any other code posts a failure, each with its
            // own message text.
            if (resp.errCode == 0) {
                EventBus.getDefault().post(new EventWeChatPay(true, "支付成功"));
            } else if (resp.errCode == -2) {
                EventBus.getDefault().post(new EventWeChatPay(false, "取消支付"));
            } else {
                EventBus.getDefault().post(new EventWeChatPay(false, "支付失败"));
            }
            finish();
        }
    }
}
