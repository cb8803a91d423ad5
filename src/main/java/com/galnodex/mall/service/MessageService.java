/*
 * Receives Getui push SDK callbacks and acts on two of them, while the rest only log. When the SDK
 * reports a client id, bindCidAlias stores it and, if a user is logged in and no alias is bound
 * yet, sends the id with the user id to the server. A successful reply sets the shared
 * MyApp.aliasBound flag, which stops later calls from sending the request again. When a
 * transparent message arrives, its payload bytes are decoded and passed to
 * handleNotificationPayload. That method parses the JSON and, by its type code, either opens a
 * detail screen in a new task or posts a logout event.
 */
package com.galnodex.mall.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.util.ApiPaths;
import app.util.SpHelper;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.event.EventClearLoginState;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.model.NotificationMessageModel;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.main.mine.member.center.MemberCenterActivity;
import com.galnodex.mall.ui.main.mine.refund.RefundOrderDetailsActivity;
import com.galnodex.mall.ui.order.LogisticsInfoActivity;
import com.galnodex.mall.ui.order.details.OrderDetailsActivity;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个推消息服务类，继承 GTIntentService
 */
public class MessageService extends GTIntentService {

    //接收服务初始化(调用现在只为了在控制台打印日志)
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.warn("MessageService", "onReceiveServicePid: " + "pid->" + pid);
    }

    //个推返回客户端id
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger.error("MessageService", "onReceiveClientId -> " + "clientid = " + clientid);
        // Binding is attempted each time the SDK reports an id, and the guards inside decide
        // whether a request is actually sent.
        bindCidAlias(context, clientid);
    }

    //接收透传消息
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Logger.warn("MessageService", "onReceiveMessageData: " + "msg->" + JsonUtils.toJson(msg));
        if (msg != null) {

            byte[] result = msg.getPayload();
            // The payload bytes are decoded with the platform default charset.
            String payload = new String(result);
            Logger.warn("MessageService", "onReceiveMessageData: " + "result->" + payload);
            // Empty payloads are skipped, so only non-empty text reaches the JSON parser.
            if (!TextUtils.isEmpty(payload)) {

                //消息透传
                handleNotificationPayload(context, payload);
            }
        }
    }

    //cid 在线状态
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.warn("MessageService", "onReceiveOnlineState: " + "online->" + online);

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Logger.warn("MessageService", "onReceiveCommandResult: " + "cmdMessage->" + JsonUtils.toJson(cmdMessage));
    }


    //通知到达回调
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Logger.warn("MessageService", "onNotificationMessageArrived: " + "cmdMessage->" + JsonUtils.toJson(msg));
    }

    //点击通知回调
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Logger.warn("MessageService", "onNotificationMessageClicked: " + "msg->" + JsonUtils.toJson(msg));
    }


    //绑定cid
    public final void bindCidAlias(final Context context, String clientid) {
        // The id is saved before any guard runs, so it is stored even when the binding below is
        // skipped.
        SpHelper.getInstance(context).setCid(clientid);
        // Binding is skipped when no user is logged in, when the id is empty, or when aliasBound
        // was already set by an earlier success.
        if (!MyApp.loggedIn) return;
        if (TextUtils.isEmpty(clientid)) return;
        if (MyApp.aliasBound) return;

        // The body holds a list with one entry that pairs this client id with the logged-in user
        // id as the alias.
        BaseRequest.BindCidModel cidModel = new BaseRequest.BindCidModel();
        cidModel.cid = clientid;
        cidModel.alias = MyApp.userId;

        List<BaseRequest.BindCidModel> mBindCidModelList = new ArrayList<>();
        mBindCidModelList.add(cidModel);

        // Common request fields come from createBaseRquestData, the list is added under the key
        // "list", and the whole map is then turned into the JSON body string.
        Map<String, Object> mapData = BaseRequest.createBaseRquestData();
        mapData.put("list", mBindCidModelList);
        Logger.info("MessageService", "设置别名 " + JsonUtils.toJson(mapData));
        String bodyData = BaseRequest.createRquest(mapData);
        // The outcome is delivered through the subscription to onAliasSetSuccess or
        // onAliasSetError.
        HttpRequest.post(ApiPaths.setAliasPath)
                .setJsonBody(bodyData)
                .asClass(BaseResponse.class)
                .subscribe(baseResponse -> onAliasSetSuccess(baseResponse), throwable -> onAliasSetError(throwable));
    }

    /**
     * Sets aliasBound only when the response is non-null and its code passes isCodeOk; otherwise
     * the flag stays false and a later bindCidAlias call will send the request again.
     */
    public static void onAliasSetSuccess(BaseResponse baseResponse) throws Throwable {
        Logger.info("MessageService", "设置别名返回->" + JsonUtils.toJson(baseResponse));
        if (baseResponse != null && BaseResponse.isCodeOk(baseResponse.getCode())) {
            MyApp.aliasBound = true;
        }
    }

    /**
     * Only logs the error and leaves aliasBound unchanged, so a later call can retry the binding.
     */
    public static void onAliasSetError(Throwable throwable) throws Throwable {
        Logger.error("MessageService", "设置别名错误返回->" + JsonUtils.toJson(throwable));

    }

    //消息透传
    public final void handleNotificationPayload(Context context, String payload) {
        // A parse exception and a null result both end handling silently, so a malformed payload
        // never opens a screen.
        NotificationMessageModel notificationMessageModel = null;
        try {
            notificationMessageModel = JsonUtils.fromJson(payload, NotificationMessageModel.class);
            if (notificationMessageModel == null) return;
        } catch (Exception exception) {
            return;
        }

        //消息类型：1：商品详情跳转,2：售后服务详情跳转，3：订单详情跳转，4：
        // 会员中心跳转,5 物流详情i跳转,20：跳转H5对应地址，99：退出登录操作
        String type = notificationMessageModel.type;
        String id = notificationMessageModel.id;
        String orderStatus = notificationMessageModel.orderStatus;
        String url = notificationMessageModel.url;
        String supplierId = notificationMessageModel.supplierId;
        Logger.info("MessageService", "当前点击通知打开类型为：" + "type->" + type + " id->" + id);

        // A missing or empty type does nothing.
        if (!TextUtils.isEmpty(type)) {

            // One Intent is shared by all branches; FLAG_ACTIVITY_NEW_TASK is required because the
            // context here is a service, not an activity.
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The string switch compares with equals, and unknown codes fall to default and do
            // nothing. For example, the payload {"type":"3","id":"A1"} opens OrderDetailsActivity
            // with the extra orderId set to A1.
            switch (type) {
                case "1": //商品详情跳转
                    // Each branch starts its screen only when the fields it needs are non-empty;
                    // otherwise it does nothing.
                    if (!TextUtils.isEmpty(id)) {
                        intent.setClass(context, GoodsDetailsActivity.class);
                        intent.putExtra("key_current_good_id", id);
                        context.startActivity(intent);
                    }
                    break;
                case "2": //售后服务详情跳转
                    // After-sales details need both the id and the order status.
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(orderStatus)) {
                        intent.setClass(context, RefundOrderDetailsActivity.class);
                        intent.putExtra("orderId", id);
                        intent.putExtra("orderStatus", orderStatus);
                        context.startActivity(intent);
                    }
                    break;
                case "3": //订单详情跳转
                    if (!TextUtils.isEmpty(id)) {
                        intent.setClass(context, OrderDetailsActivity.class);
                        intent.putExtra("orderId", id);
                        context.startActivity(intent);
                    }
                    break;
                case "4": //会员中心跳转
                    // Member center takes no extras, so it opens whenever the type is 4.
                    intent.setClass(context, MemberCenterActivity.class);
                    context.startActivity(intent);
                    break;
                case "5": //物流详情
                    // Logistics details need both the order id and the supplier id.
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(supplierId)) {
                        intent.setClass(context, LogisticsInfoActivity.class);
                        intent.putExtra("key_order_id", id);
                        intent.putExtra("key_supplierId_id", supplierId);
                        context.startActivity(intent);
                    }
                    break;
                case "20": //H5对应地址
                    if (!TextUtils.isEmpty(url)) {
                        intent.setClass(context, TBSWebViewActivity.class);
                        // The URL is passed under the extra key "content".
                        intent.putExtra("content", url);
                        context.startActivity(intent);
                    }
                    break;
                case "99": //退出登录操作
                    // Logout opens no screen; instead it posts EventClearLoginState(false) on the
                    // default EventBus for its subscribers.
                    EventBus.getDefault().post(new EventClearLoginState(false));
                    break;
                default:
                    break;
            }
        }
    }

}
