/*
 * Receives WeChat SDK callbacks for login and share results: MyApp.wxApi parses the launching
 * intent and calls onReq or onResp on this activity. onResp separates shares from logins by the
 * transaction tag "share" and shows toasts for share outcomes. For login outcomes it posts
 * EventWeChatLogin on EventBus, carrying the auth code on success. Every branch of the switch
 * finishes the activity, so an instance handles a single response.
 */
package com.galnodex.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.event.EventWeChatLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.util2.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest launch when the activity is reused.
        setIntent(intent);
        MyApp.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("WXEntryActivity", "onReq: " + JsonUtils.toJson(baseReq));
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The auth code is read back from this JSON form of the response, so it is found only if
        // the serializer writes a field named code.
        String resultJson = JsonUtils.toJson(baseResp);
        Log.e("WXEntryActivity", "onResp: " + (null != baseResp ? baseResp.errCode : null));
        if (null != baseResp) {
            String transaction = baseResp.transaction;
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // Any successful response not tagged "share", including one with no
                    // transaction, is handled as a login.
                    if (!TextUtils.isEmpty(transaction) && transaction.equals("share")) {
                        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                    } else {  // 登录
                        String code = null;
                        try {
                            JSONObject json = new JSONObject(resultJson);
                            if (json.has("code")) {
                                code = json.getString("code");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e("WXEntryActivity", "onResp: has code->>>" + !TextUtils.isEmpty(code));
                        // A success that yields no code posts nothing, and subscribers see neither
                        // success nor failure.
                        if (!TextUtils.isEmpty(code)) {
                            EventBus.getDefault().post(new EventWeChatLogin(true, code));
                        }
                    }
                    finish();
                    break;
                // A code of -1 is handled as a cancel: shares get a cancel toast, while logins
                // post a failed event and show a cancel toast.
                case -1:
                    if (!TextUtils.isEmpty(transaction) && transaction.equals("share")) {
                        Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
                    } else {
                        EventBus.getDefault().post(new EventWeChatLogin(false, null));
                        Toast.makeText(this, "取消登录", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                    break;
                // Any other code posts a failed login event without a toast, or shows an error
                // toast for a share.
                default:
                    if (!TextUtils.isEmpty(transaction) && transaction.equals("share")) {
                        Toast.makeText(this, "错误分享", Toast.LENGTH_SHORT).show();
                    } else {
                        EventBus.getDefault().post(new EventWeChatLogin(false, null));
                    }
                    finish();
                    break;
            }
        }
    }
}
