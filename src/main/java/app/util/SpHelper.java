/*
 * Keeps login, consent, push and UI flags in SharedPreferences through SharedPrefsHelper under
 * fixed keys, and keeps several MyApp static fields in step with them. saveUser is the entry point
 * after login: it copies token, id and vip into MyApp, stores the user as JSON, and then bindCid
 * posts the stored cid with the user id as alias. A successful response sets MyApp.aliasBound.
 * logout resets individual keys to their defaults, while clearAll wipes the whole store.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.UserLoginResponse;
import com.galnodex.mall.model.UpgradeVersionModel;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.main.classify.ClassifyFragment;
import com.galnodex.mall.ui.main.home.Home3Fragment;
import com.qiyukf.unicorn.api.Unicorn;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SharedPreferences辅助类
 * 提供SharedPreferences的封装操作
 */
public class SpHelper {

    /**
     * volatile makes the instance written inside the lock visible to threads doing the unlocked
     * first check.
     */
    public static volatile SpHelper spHelper = null;

    /**
     * 双重检查锁定创建单例
     * @param context 上下文对象
     * @return SpHelper单例
     */
    public static SpHelper getInstance(Context context) {
        // The outer check skips the lock once the instance exists. The inner check, under the
        // lock, stops two threads that both saw null from each building an instance. The first
        // caller's context is kept from then on.
        if (spHelper == null) {
            synchronized (SpHelper.class) {
                if (spHelper == null) {
                    spHelper = new SpHelper(context);
                }
            }
        }
        return spHelper;
    }

    public Context context;
    
    /**
     * 构造函数
     * @param context 上下文对象
     */
    public SpHelper(Context context) {
        this.context = context;
    }

    private static final String SP_IS_MAIN_ACCOUNT_LOGIN = "sp_is_main_account_login";
    private static final String IS_AGREE_POLICY = "is_agree_policy";
    private static final String LOGIN_STATUS = "login_status";
    private static final String USER_INFOS = "user_infos";
    private static final String SP_DEVICE_STATE = "sp_device_state";
    private static final String SP_GETUI_CID = "sp_getui_cid";
    private static final String SP_GEXINGHUA_RECOMAND = "sp_gexinghua_recommand";
    private static final String SP_UNREAD_CUSTOM_MSG = "sp_un_read_custom_msg";
    private static final String SP_IS_GIFT_PACKAGE_DIALOG_SHOW = "sp_is_gift_package_dialog_show";
    private static final String SP_UPGRADE_INFO = "sp_upgrade_info";

    /**
     * 获取主账号登录状态
     * @return 是否主账号登录
     */
    public boolean isMainAccountLogin() {
        // Defaults to true when unset, so a cleared store reads as a main-account login. The cast
        // assumes a Boolean is stored, as setMainAccountLogin writes.
        return (boolean) SharedPrefsHelper.getInstance(context).get(SP_IS_MAIN_ACCOUNT_LOGIN, true);
    }

    /**
     * 获取政策同意状态
     * @return 是否同意政策
     */
    public boolean isPolicyAgreed() {
        // Only ever set to true here. logout leaves it alone, and only clearAll removes it.
        return (boolean) SharedPrefsHelper.getInstance(context).get(IS_AGREE_POLICY, false);
    }

    /**
     * 设置政策同意状态
     */
    public void setPolicyAgreed() {
        SharedPrefsHelper.getInstance(context).put(IS_AGREE_POLICY, true);
    }

    /**
     * 获取设备注册状态
     * @return 是否设备已注册
     */
    public boolean isDeviceRegistered() {
        return (boolean) SharedPrefsHelper.getInstance(context).get(SP_DEVICE_STATE, false);
    }

    /**
     * 设置设备注册状态
     */
    public void setDeviceRegistered() {
        SharedPrefsHelper.getInstance(context).put(SP_DEVICE_STATE, true);
    }

    /**
     * 设置推送CID
     * @param cid 推送CID
     */
    public void setCid(String cid) {
        SharedPrefsHelper.getInstance(context).put(SP_GETUI_CID, cid);
    }

    /**
     * 获取推送CID
     * @return 推送CID
     */
    public String getCid() {
        return (String) SharedPrefsHelper.getInstance(context).get(SP_GETUI_CID, "");
    }

     /**
     * 将推送CID绑定到用户别名
     */
    private void bindCid() {
        // Returns without a request when no cid is stored ("" by default) or aliasBound is already
        // set, so after one successful bind later saveUser calls send nothing.
        String cid = getCid();
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        if (MyApp.aliasBound)
            return;
        SpHelper.getInstance(context).setCid(cid);
        // The body puts one cid/alias pair in a list under "list", on top of the base fields. The
        // alias is MyApp.userId, which saveUser has just set.
        BaseRequest.BindCidModel req = new BaseRequest.BindCidModel();
        req.cid = cid;
        req.alias = MyApp.userId;
        List<BaseRequest.BindCidModel> listReq = new ArrayList<>();
        listReq.add(req);
        Map data = BaseRequest.createBaseRquestData();
        data.put("list", listReq);
        Logger.info("SPHelper", "设置别名 " + JsonUtils.toJson(data));
        String request = BaseRequest.createRquest(data);
        // The request is asynchronous and aliasBound changes only in onAliasSet, so a saveUser
        // call made before the response arrives can post again.
        HttpRequest.postJson(ApiPaths.setAliasPath)
                .setBody(request)
                .asClass(BaseResponse.class)
                .subscribe(response -> onAliasSet(response), throwable -> onAliasSetError(throwable));
    }

    /**
     * 设置别名成功回调
     * @param response 接口响应
     */
    public static void onAliasSet(BaseResponse response) throws Throwable {
        Logger.info("SPHelper", "设置别名返回->" + JsonUtils.toJson(response));
        // A null response or a non-ok code leaves aliasBound false, so the next saveUser with data
        // retries.
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            MyApp.aliasBound = true;
        }
    }

    /**
     * 设置别名失败回调
     * @param throwable 异常信息
     */
    public static void onAliasSetError(Throwable throwable) throws Throwable {
        // Only logs; aliasBound is not touched, so a retry can follow.
        Logger.error("SPHelper", "设置别名错误返回->" + JsonUtils.toJson(throwable));
    }

    /**
     * 获取登录状态
     * @return 是否已登录
     */
    public boolean isLoggedIn() {
        return (boolean) SharedPrefsHelper.getInstance(context).get(LOGIN_STATUS, false);
    }

    /**
     * 设置登录状态
     * @param loginStatus 登录状态
     */
    public void setLoginStatus(boolean loginStatus) {
        SharedPrefsHelper.getInstance(context).put(LOGIN_STATUS, loginStatus);
    }

    /**
     * 设置主账号登录状态
     * @param loginStatus 登录状态
     */
    public void setMainAccountLogin(boolean loginStatus) {
        // MyApp.agreementAccepted follows every write of this key here, but clearAll does not
        // reset it.
        MyApp.agreementAccepted = loginStatus;
        SharedPrefsHelper.getInstance(context).put(SP_IS_MAIN_ACCOUNT_LOGIN, loginStatus);
    }

    /**
     * 设置个性化推荐状态
     * @param loginStatus 推荐状态
     */
    public void setGexinghuaRecommend(boolean loginStatus) {
        SharedPrefsHelper.getInstance(context).put(SP_GEXINGHUA_RECOMAND, loginStatus);
    }

    /**
     * 获取个性化推荐状态
     * @return 是否开启个性化推荐
     */
    public boolean isGexinghuaRecommend() {
        return (boolean) SharedPrefsHelper.getInstance(context).get(SP_GEXINGHUA_RECOMAND, true);
    }

    /**
     * 设置礼包弹窗显示状态
     * @param loginStatus 显示状态
     */
    public void setGiftPackageDialogShown(boolean loginStatus) {
        SharedPrefsHelper.getInstance(context).put(SP_IS_GIFT_PACKAGE_DIALOG_SHOW, loginStatus);
    }

    /**
     * 获取礼包弹窗显示状态
     * @return 是否显示礼包弹窗
     */
    public boolean isGiftPackageDialogShown() {
        return (boolean) SharedPrefsHelper.getInstance(context).get(SP_IS_GIFT_PACKAGE_DIALOG_SHOW, false);
    }

    /**
     * 设置未读自定义消息数量
     * @param unReadCustomMsgCount 未读消息数量
     */
    public void setUnreadCustomMsgCount(int unReadCustomMsgCount) {
        SharedPrefsHelper.getInstance(context).put(SP_UNREAD_CUSTOM_MSG, unReadCustomMsgCount);
    }

    /**
     * 获取未读自定义消息数量
     * @return 未读消息数量
     */
    public int getUnreadCustomMsgCount() {
        return (int) SharedPrefsHelper.getInstance(context).get(SP_UNREAD_CUSTOM_MSG, 0);
    }

    /**
     * 设置升级信息
     * @param json 升级信息JSON
     */
    public void setUpgradeInfo(String json) {
        SharedPrefsHelper.getInstance(context).put(SP_UPGRADE_INFO, json);
    }

    /**
     * 获取升级信息
     * @return 升级信息模型
     */
    public UpgradeVersionModel getUpgradeInfo() {
        String json = (String) SharedPrefsHelper.getInstance(context).get(SP_UPGRADE_INFO, "");
        // An empty string means nothing was saved, so the method returns null without parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.fromJson(json, UpgradeVersionModel.class);
    }

    /**
     * 获取用户信息
     * @return 用户信息模型
     */
    public UserLoginResponse.Data getUserInfo() {
        String json = (String) SharedPrefsHelper.getInstance(context).get(USER_INFOS, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.fromJson(json, UserLoginResponse.Data.class);
    }

    /**
     * 保存用户信息
     * @param data 用户登录数据
     */
    public void saveUser(UserLoginResponse.Data data) {
        // These refresh flags are set even when data is null, so logout marks those screens too.
        GoodsDetailsActivity.needRefresh = true;
        Home3Fragment.needRefresh = true;
        ClassifyFragment.needRefresh = true;
        if (data != null) {
            // MyApp is filled before the JSON write and before bindCid, which reads MyApp.userId
            // as the alias.
            MyApp.userToken = data.getToken();
            MyApp.userId = data.getId();
            MyApp.appChannel = data.getVip();
            MyApp.loggedIn = true;
        }
        SharedPrefsHelper.getInstance(context).put(USER_INFOS, JsonUtils.toJson(data));
        if (data != null) {
            bindCid();
        }
    }

    /**
     * 登出用户
     */
    public void logout() {
        setLoginStatus(false);
        // saveUser(null) does not run bindCid, since aliasBound and userId still hold the previous
        // session's values. They are reset only in the lines after it.
        saveUser(null);
        // The remaining keys return to their getter defaults: gift dialog not shown, main-account
        // login and Gexinghua recommendation on, and 0 unread messages.
        setGiftPackageDialogShown(false);
        setMainAccountLogin(true);
        setGexinghuaRecommend(true);
        setUnreadCustomMsgCount(0);
        // With aliasBound false again, the next saveUser with data posts the cid under the new
        // user id. userId and userToken both get the same fixed value.
        MyApp.aliasBound = false;
        MyApp.loggedIn = false;
        MyApp.userId = "439817272715886592";
        MyApp.userToken = "439817272715886592";
        Unicorn.logout();
    }

    /**
     * 清除所有数据
     */
    public void clearAll() {
        // Unlike logout, this removes every key, including policy consent and device registration,
        // and leaves MyApp.agreementAccepted and the refresh flags unchanged.
        Unicorn.logout();
        SharedPrefsHelper.getInstance(context).clear();
        MyApp.loggedIn = false;
        MyApp.aliasBound = false;
        MyApp.userId = "439817272715886592";
        MyApp.userToken = "439817272715886592";
    }
}
