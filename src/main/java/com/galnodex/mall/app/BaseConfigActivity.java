/*
 * Base activity that the app's screens extend, adding shared helpers on top of BaseActivity. A
 * resumed flag, set in onResume and cleared in onPause, gates toasts and the single reused loading
 * and message dialogs. A dismiss requested while paused is remembered in pendingDismiss and
 * replayed on resume. jumpByType and jumpByTypeWithTitle turn a type code plus a content string
 * into navigation, and some targets wait on ensureLogin, which starts the login flow when
 * MyApp.isLogin is false. The remaining helpers pin font scale at 1.0 and wrap EventBus
 * registration, keyboard display, bar colors and sizes, a phone-state permission check and opening
 * the customer service chat.
 */
package com.galnodex.mall.app;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.ui.classify.activity.ClassifyThirdNewActivity;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.login.LoginManager;
import com.galnodex.mall.ui.mine.member.MemberExchangeActivity;
import com.galnodex.mall.ui.mine.member.center.MemberCenterActivity;
import com.galnodex.mall.ui.other.LimitDiscountActivity;
import com.galnodex.mall.ui.other.SpecialZoneActivity;
import com.galnodex.mall.ui.setting.NameAuthActivity;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;
import com.galnodex.mall.ui.shareCooperation.GiftDetailsctivity;
import com.galnodex.mall.ui.shareCooperation.UserRecommandActivity;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import toast.ToastUtil;

import store.LoginDataStore;

import util.StatusBarUtil;
import util.StatisticsManager;
import util.LogUtil;

import dialog.LoadingDialog;
import dialog.MsgDialog;

public class BaseConfigActivity extends BaseActivity {

    /**
     * Every resource lookup resets fontScale to 1.0 in place, so text sizes ignore the system
     * font-size setting; updateConfiguration runs only when the scale differs.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                if (configuration.fontScale != 1.0f) {
                    configuration.fontScale = 1.0f;
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                }
            }
        }
        return resources;
    }

    /**
     * Starts true and is cleared in onPause. While false, toast and dialog calls are dropped, not
     * queued, except a loading dismiss, which is deferred to onResume.
     */
    public boolean resumed = true;

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("BaseConfigActivity", "onPause()");
        // Cleared before analytics are told of the pause; from here on, toasts and show calls
        // return at once.
        resumed = false;

        MobclickAgent.onPause(this);
        StatisticsManager.getInstance(getApplicationContext()).onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Replays a dismiss that arrived while paused, after resumed is true, so dismissLoading
        // actually closes the dialog instead of deferring again.
        if (pendingDismiss) {
            pendingDismiss = false;
            dismissLoading();
        }
        LogUtil.d("BaseConfigActivity", "onResume()");

        MobclickAgent.onResume(this);
        StatisticsManager.from(this).onResume();
    }

    @Override
    public void setEvents() {
        LogUtil.d("BaseConfigActivity", "setEvents");
    }

    @Override
    public void initDatas(JumpParameter parameters) {
        LogUtil.d("BaseConfigActivity", "initDatas");
    }

    @Override
    public void initViews() {
        LogUtil.d("BaseConfigActivity", "initViews()");
    }

    public void showToast(String msg) {
        if (!resumed) {
            return;
        }
        ToastUtil.cancel();
        // Cancels any toast still on screen so messages do not pile up, then places the next one
        // at the bottom, offset by dip2px(120f).
        ToastUtil.setGravity(Gravity.BOTTOM, 0, dip2px(120f));
        ToastUtil.show(msg);
    }

    /**
     * Created on first show and then reused for the activity's lifetime by every show and dismiss
     * method below.
     */
    public LoadingDialog loadingDialog = null;

    /**
     * Set when a dismiss arrives while paused; cleared and acted on in onResume.
     */
    private boolean pendingDismiss = false;

    public void showLoadingDialog() {
        if (!resumed) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(me);
        }
        // Dismissing first means each show call starts from a closed dialog, even if one is
        // already on screen.
        loadingDialog.dismiss();
        loadingDialog.show();
    }

    public void showLoadingDialogWithText(String text) {
        if (!resumed) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(me);
        }
        loadingDialog.dismiss();
        loadingDialog.show(text);
    }

    /**
     * While paused, the dismiss is deferred until onResume.
     */
    public void dismissLoading() {
        if (!resumed) {
            pendingDismiss = true;
            return;
        }

        // Does nothing if no dialog was ever created or it is already hidden.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public void dismissLoadingOnMain() {
        if (!resumed) {
            pendingDismiss = true;
            return;
        }

        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                // Closes after a fixed 200 ms, scheduled through runOnMainDelayed; it is only
                // scheduled if the dialog is showing at call time.
                runOnMainDelayed(() -> dismissLoadingDialog(), 200);
            }
        }
    }

    private void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }

    public void dismissLoadingDelayed(long delay) {
        // Unlike dismissLoading and dismissLoadingOnMain, a call while paused is dropped without
        // setting pendingDismiss, so the dialog stays open until another dismiss call.
        if (!resumed) {
            return;
        }

        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                runOnMainDelayed(() -> dismissLoadingDialogLater(), delay);
            }
        }
    }

    private void dismissLoadingDialogLater() {
        loadingDialog.dismiss();
    }

    /**
     * A single dialog reused across calls; each showMsgDialog call replaces its texts and its
     * button listener.
     */
    public MsgDialog msgDialog = null;

    public void showMsgDialog(String title, String msg, String btnText, MsgDialog.OnMsgDialogBtn2ClickListener listener) {
        if (!resumed) {
            return;
        }

        if (msgDialog == null) {
            msgDialog = new MsgDialog(me);
        }
        msgDialog.show(title, msg, btnText);
        // The listener is set after show, and it replaces whatever the previous call set.
        msgDialog.setOnMsgDialogBtn2Click(listener);
    }

    private void showSoftKeyboard(EditText mEdtInput) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEdtInput, 0);
    }

    public void registerEventBus(Object subscriber) {
        // The isRegistered check makes repeat calls harmless, since EventBus throws when a
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterEventBus(Object subscriber) {
        // Unregistering only when registered lets teardown code call this whether or not
        // registerEventBus ran.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void setNavigationBarColor(int navigationBarColor) {
        // -1 selects Color.WHITE; any other value is passed through.
        if (navigationBarColor != -1) {
            setNavigationBarBackgroundColor(navigationBarColor);
        } else {
            setNavigationBarBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getStatusBarHeight() {
        return StatusBarUtil.getStatusBarHeight(this);
    }

    public int getNavigationBarHeight() {
        return StatusBarUtil.getNavigationBarHeight(this);
    }

    public void requestFocusAndShowKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Makes the field focusable even if the layout disabled that, then waits 200 ms before
        // asking the input method to show; the request is posted on the view itself.
        editText.postDelayed(() -> showSoftKeyboard(editText), 200);
    }

    public boolean ensureLogin() {
        // Starts the login flow when not logged in, then reads the flag again; unless that flow
        // sets MyApp.isLogin before returning, the caller gets false and skips its action.
        if (!MyApp.isLogin) {
            gotoLogin();
        }
        return MyApp.isLogin;
    }

    public void gotoLogin() {
        // The success flag starts at false for each login attempt.
        LoginManager.isLoginSuccess = false;
        LoginManager.getInstance(this).login();
    }


    /**
     * 检查读取手机状态权限
     *
     * @return 未授权时返回 false
     */
    public boolean checkPermissions2() {
        // Below API 23 it returns true without calling initDeviceInfo; from API 23 on, a denied
        // READ_PHONE_STATE returns false before initDeviceInfo runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 6.0才用动态权限
            if (PackageManager.PERMISSION_DENIED == checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
                return false;
            }
            LoginDataStore.getInstance(this).initDeviceInfo();
        }
        return true;
    }

    /**
     * Routes by type code. 1 opens GoodsDetailsActivity with the content as the good id. 2 opens a
     * category or a named in-app page. 3 and 97 open TBSWebViewActivity after ensureLogin, and 31
     * opens LimitDiscountActivity. 32 opens SpecialZoneActivity by id, and 98 fires ACTION_VIEW on
     * the content as a URI. 99 opens TBSWebViewActivity with a title and no params, with no login
     * check. A type that fails isNull, or any other code, does nothing.
     */
    public void jumpByType(String type, String content) {
        if (!isNull(type)) {
            if (type.equals("1")) {
                jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", content));
            } else if (type.equals("2")) {
                if (!isNull(content)) {
                    // Content with a pipe is read as two key:value parts; for example
                    // "cid:12|cname:Shoes" gives id 12 and name Shoes, sent as title and content
                    // to ClassifyThirdNewActivity.
                    if (content.contains("|")) {
                        // split drops trailing empty parts, so "cid:12|" yields one element and no
                        // jump; content with more than one pipe also gives no jump.
                        String[] array = content.split("\\|");
                        if (array.length == 2) {
                            String id = null, name = null;
                            String first = array[0];
                            if (first.contains(":")) {
                                // Takes the text between the first and second colon, so "a:b:c"
                                // gives b; a part without a colon leaves its value null and the
                                // jump is skipped.
                                id = array[0].split(":", -1)[1];
                            }
                            String second = array[1];
                            if (second.contains(":")) {
                                name = array[1].split(":", -1)[1];
                            }

                            if (!isNull(id) && !isNull(name)) {
                                jump(ClassifyThirdNewActivity.class, new JumpParameter().put("title", id).put("content", name));
                            }
                        }
                    } else if (content.equals("member")) {
                        if (ensureLogin()) {
                            jump(MemberCenterActivity.class);
                        }
                    } else if (content.equals("exchange")) {
                        if (ensureLogin()) {
                            jump(MemberExchangeActivity.class);
                        }
                    } else if (content.equals("signin")) {
                        gotoLogin();
                    } else if (content.equals("my_recommender")) {
                        jump(UserRecommandActivity.class);
                    } else if (content.equals("big_gift_bag")) {
                        jump(GiftDetailsctivity.class);
                    } else if (content.equals("real_name_authentication")) {
                        jump(NameAuthActivity.class);
                    }
                }
            } else if (type.equals("3")) {
                if (ensureLogin()) {
                    jump(TBSWebViewActivity.class, new JumpParameter().put("content", content));
                }
            } else if (type.equals("31")) {
                jump(LimitDiscountActivity.class);
            } else if (type.equals("32")) {
                jump(SpecialZoneActivity.class, new JumpParameter().put("id", content));
            } else if (type.equals("97")) {
                if (ensureLogin()) {
                    jump(TBSWebViewActivity.class, new JumpParameter().put("content", content));
                }
            } else if (type.equals("98")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Uri.parse throws NullPointerException on null content, and startActivity
                    // throws ActivityNotFoundException when no app handles the URI; both are only
                    // logged.
                    intent.setData(Uri.parse(content));
                    startActivity(intent);
                } catch (ActivityNotFoundException | NullPointerException e) {
                    LogUtil.d("BaseConfigActivity", "no handler for type 98 content");
                }
            } else if (type.equals("99")) {
                jump(TBSWebViewActivity.class,
                        new JumpParameter().put("content", content).put("key_need_title", true).put("key_need_params", false));
            }
        }
    }

    /**
     * Same routing as jumpByType, except that type 32 also passes title and there is no branch for
     * 97, so that code does nothing here.
     */
    public void jumpByTypeWithTitle(String type, String content, String title) {
        if (!isNull(type)) {
            if (type.equals("1")) {
                jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", content));
            } else if (type.equals("2")) {
                if (!isNull(content)) {
                    if (content.contains("|")) {
                        String[] array = content.split("\\|");
                        if (array.length == 2) {
                            String id = null, name = null;
                            String first = array[0];
                            if (first.contains(":")) {
                                id = array[0].split(":", -1)[1];
                            }
                            String second = array[1];
                            if (second.contains(":")) {
                                name = array[1].split(":", -1)[1];
                            }

                            if (!isNull(id) && !isNull(name)) {
                                jump(ClassifyThirdNewActivity.class, new JumpParameter().put("title", id).put("content", name));
                            }
                        }
                    } else if (content.equals("member")) {
                        if (ensureLogin()) {
                            jump(MemberCenterActivity.class);
                        }
                    } else if (content.equals("exchange")) {
                        if (ensureLogin()) {
                            jump(MemberExchangeActivity.class);
                        }
                    } else if (content.equals("signin")) {
                        gotoLogin();
                    } else if (content.equals("my_recommender")) {
                        jump(UserRecommandActivity.class);
                    } else if (content.equals("big_gift_bag")) {
                        jump(GiftDetailsctivity.class);
                    } else if (content.equals("real_name_authentication")) {
                        jump(NameAuthActivity.class);
                    }
                }
            } else if (type.equals("3")) {
                if (ensureLogin()) {
                    jump(TBSWebViewActivity.class, new JumpParameter().put("content", content));
                }
            } else if (type.equals("31")) {
                jump(LimitDiscountActivity.class);
            } else if (type.equals("32")) {
                jump(SpecialZoneActivity.class, new JumpParameter().put("id", content).put("title", title));
            } else if (type.equals("99")) {
                jump(TBSWebViewActivity.class,
                        new JumpParameter().put("content", content).put("key_need_title", true).put("key_need_params", false));
            } else if (type.equals("98")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(content));
                    startActivity(intent);
                } catch (ActivityNotFoundException | NullPointerException e) {
                    LogUtil.d("BaseConfigActivity", "no handler for type 98 content");
                }
            }
        }
    }

    /**
     * Builds a ProductDetail for the Unicorn chat SDK from the given fields, with url used both as
     * the link and as the tag string.
     */
    public void openProductCustomerService(String sourceTitle, String goodsId, String url, String picture,
                                           String title, String desc, String note) {
        // 随咨询一起发送的商品信息
        ProductDetail productDetail = new ProductDetail.Builder()
                .setTitle(title)
                .setActionTextColor(Color.parseColor("#000000"))
                .setAlwaysSend(true)
                .setPicture(picture)
                .setDesc(desc)
                .setUrl(url)
                .setNote(note)
                .setShow(1)
                .setTagString(url)
                .setSendByUser(false)
                .build();
        // sourceTitle fills both the uri and title slots of ConsultSource, and the custom text
        // carries the goods id.
        ConsultSource source = new ConsultSource(sourceTitle, sourceTitle, "当前咨询商品ID：" + goodsId);
        source.productDetail = productDetail;
        source.isSendProductonRobot = true;
        // The locally stored unread count is zeroed each time, before the chat activity opens.
        LoginDataStore.getInstance(me).setUnreadCount(0);
        Unicorn.openServiceActivity(me, "示例客服", source);
    }

    public void openCustomerService(String goodsId, String orderId, String robotId) {
        String desc = null;
        // goodsId wins when both ids are set because it is assigned last, so orderId 5 with
        // goodsId 9 gives the goods text; with both empty, desc stays null.
        if (!TextUtils.isEmpty(orderId)) {
            desc = "当前咨询的订单ID:" + orderId;
        }
        if (!TextUtils.isEmpty(goodsId)) {
            desc = "当前咨询商品ID：" + goodsId;
        }

        // 设置访客来源
        ConsultSource source = new ConsultSource(robotId, robotId, desc);
        source.isSendProductonRobot = true;
        LoginDataStore
                .getInstance(me)
                .setUnreadCount(0);
        Unicorn.openServiceActivity(me, "示例客服", source);
    }

}
