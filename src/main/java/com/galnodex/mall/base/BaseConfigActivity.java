/*
 * Shared base for the app's screens, layered on the framework's BaseActivity, that gathers
 * permission prompts, loading and toast handling, login gating, customer-service launching and
 * routing from server-supplied type/content pairs to in-app screens. The isResumed flag, flipped
 * in onPause and onResume, gates every toast and loading call so nothing pops up over a paused
 * screen. Permission checks show an explanatory MessageDialog first and only request the system
 * permission from its second button, reporting through PermissionCallback. onResume also reads a
 * marked clipboard entry 500 ms later and routes it to goods detail or web pages before clearing
 * the clipboard.
 */
package com.galnodex.mall.base;

import app.toast.ToastUtil;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.dialog.LoadingDialog;
import app.util2.AppSdkInitializer;
import app.util2.ClipboardUtil;
import app.util2.GlideLoader;
import app.util2.Logger;
import app.util2.PermissionRecorder;
import app.util2.StatusBarUtil;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.util.AppManager;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.OnPermissionResponseListener;
import com.galnodex.mall.R;
import com.galnodex.mall.ui.address.AddresssListActivity;
import com.galnodex.mall.ui.digitalCollection.DigitalCollectionMainActivity;
import com.galnodex.mall.ui.digitalCollection.collectionDetails.DigitalCollectionDeatilsActivity;
import com.galnodex.mall.ui.digitalCollection.transaction.DigitalCollectionTransactionOrderActivity;
import com.galnodex.mall.ui.extension.GiftDetailsctivity;
import com.galnodex.mall.ui.extension.ShareCooperationActivity;
import com.galnodex.mall.ui.extension.ShareCooperationActivity2;
import com.galnodex.mall.ui.extension.ShareCooperationActivity3;
import com.galnodex.mall.ui.extension.UserRecommandActivity;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.login.OneKeyLoginHelper;
import com.galnodex.mall.ui.main.classify.activity.ClassifyThirdActivity;
import com.galnodex.mall.ui.main.mine.MineFragment;
import com.galnodex.mall.ui.main.mine.feedback.SubmitFeedBackActivity;
import com.galnodex.mall.ui.main.mine.member.MemberExchangeActivity;
import com.galnodex.mall.ui.main.mine.member.center.MemberCenterActivity;
import com.galnodex.mall.ui.message.CustomerServiceActivity;
import com.galnodex.mall.ui.other.LimitDiscountActivity;
import com.galnodex.mall.ui.other.SpecialZoneActivity;
import com.galnodex.mall.ui.setting.NameAuthActivity;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;
import com.galnodex.mall.ui.video.VideoActivity;
import com.galnodex.mall.view.dialog.MessageDialog;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

public class BaseConfigActivity extends BaseActivity {
    /**
     * Starts true so toasts and loading can show before the first onResume; onPause sets it false
     * and onResume sets it back to true.
     */
    public boolean isResumed = true;
    /**
     * Created lazily by the first showLoading call and reused afterwards, so later show and hide
     * calls all act on the same dialog.
     */
    public LoadingDialog loadingDialog = null;

    /**
     * Receives the outcome of a permission check: true when already granted, granted on request,
     * or below API 23; false when the request fails.
     */
    public interface PermissionCallback {
        void onResult(boolean isGranted);
    }

    /**
     * Asks for the given permissions through the framework and passes the result to the callback
     * after a bottom toast; a null callback just gets the toast.
     */
    private void requestCameraPermission(String[] p, final PermissionCallback callback) {
        requestPermission(p, new OnPermissionResponseListener() {//申请权限
            @Override
            public void onSuccess(String[] permissions) {
                showBottomToast("授权成功");
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onFail() {
                showBottomToast("授权失败");
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * Same flow as the camera request, used for the location permission pair from
     * checkLocationPermission.
     */
    private void requestLocationPermission(String[] p, final PermissionCallback callback) {
        requestPermission(p, new OnPermissionResponseListener() {//申请权限
            @Override
            public void onSuccess(String[] permissions) {
                showBottomToast("授权成功");
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onFail() {
                showBottomToast("授权失败");
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * 申请读取设备信息权限
     */
    private void requestPhoneStatePermission(String[] p, final PermissionCallback callback) {
        // Differs from the other request helpers only in its failure toast, which warns that some
        // features may not work instead of a plain failure message.
        requestPermission(p, new OnPermissionResponseListener() {//申请权限
            @Override
            public void onSuccess(String[] permissions) {
                showBottomToast("授权成功");
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onFail() {
                showBottomToast("拒绝授权此权限可能导致部分功能无法使用哦~");
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * 申请存储权限
     */
    private void requestStoragePermission(String[] p, final PermissionCallback callback) {
        // Reached only from the second dialog button in checkStoragePermission, with the write and
        // read storage permissions.
        requestPermission(p, new OnPermissionResponseListener() {//申请权限
            @Override
            public void onSuccess(String[] permissions) {
                showBottomToast("授权成功");
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onFail() {
                showBottomToast("授权失败");
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    public void hideLoading() {
        // Does nothing when no dialog was ever created, so it is safe to call before any
        // showLoading.
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    public void hideLoadingDelayed() {
        // Waits 200 ms before hiding so a loading dialog shown and closed in quick succession does
        // not flash.
        runOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 200);
    }

    /**
     * Same effect as hideLoading; both names are kept for callers.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    /**
     * Despite the name, hides with the same 200 ms delay as hideLoadingDelayed.
     */
    public void dismissLoadingOnMain() {
        hideLoadingDelayed();
    }

    public boolean ensureLoggedIn() {
        // If not logged in, the one-key login flow is started here and the flag is read again for
        // the return value; callers navigate only when it returns true.
        if (!MyApp.loggedIn) {//必须跳去登录
            gotoLogin();
        }
        return MyApp.loggedIn;
    }

    public boolean ensureLogin() {
        return ensureLoggedIn();
    }

    public int getNavBarHeight() {//获取底部导航栏高度
        // Returns the real navigation bar height only when MyApp.debugMode is set; otherwise 0,
        // which setNavBarViewHeight then applies as a view height.
        if (MyApp.debugMode) {
            return getNavbarHeight();
        } else {
            return 0;
        }
    }

    public void gotoLogin() {//跳转登录校验
        // The mark flag is reset before the helper starts, so each entry to login begins with mark
        // false.
        OneKeyLoginHelper.mark = false;
        OneKeyLoginHelper.getInstance().startOneKeyLogin(this);
    }

    public void bindPushService() {//绑定推送服务
        // Called both from onResume, when READ_PHONE_STATE is granted, and before each
        // customer-service screen opens, so the SDK setup runs many times per session.
        AppSdkInitializer.getInstance().initThirdPartySdks(this);

        //初始化客服
        AppSdkInitializer.getInstance().initCustomerService(this);
    }

    public boolean isMainAccountLoggedIn() {
        // The result comes from MyApp.agreementAccepted, not from the login flag, and a false
        // result also shows a bottom toast.
        boolean is = MyApp.agreementAccepted;
        if (!is) {
            showBottomToast("请登录主账号操作");
        }
        return is;
    }

    /**
     * Routes a type code plus content string to a screen; unknown types, unknown keywords and a
     * null type do nothing. Types 3 and 97 need login, 99 opens the web page with a title bar and
     * no extra params, and 98 hands the content to the system browser.
     */
    public void jumpByType(String type, String content) {
        if (!isNull(type)) {
            if (type.equals("1")) {//普通商品-直接跳转详情
                jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", content));

            } else if (type.equals("2")) {
                if (!isNull(content)) {
                    String title = null, navId = null;
                    // A content like "title:Shoes|navId:42" splits into two segments; each is cut
                    // at ':' and element 1 is taken, giving title "Shoes" and navId "42" for the
                    // category screen.
                    if (content.contains("|")) {//有参数
                        String[] split = content.split("\\|");
                        // Any other segment count, such as three pipes-separated parts, leads to
                        // no navigation at all.
                        if (split.length == 2) {
                            if (split[0].contains(":")) {
                                // With a limit of -1 trailing empty pieces are kept, so "title:"
                                // gives an empty string; with "a:b:c" only "b" is taken.
                                title = split[0].split(":", -1)[1];
                            }
                            if (split[1].contains(":")) {
                                navId = split[1].split(":", -1)[1];
                            }

                            if (!isNull(title) && !isNull(navId)) {
                                jump(ClassifyThirdActivity.class, new JumpParameter()
                                        .put("title", title)
                                        .put("content", navId));
                            }
                        }
                    } else {//无参数
                        // Without a pipe, the content is matched as an exact keyword; some targets
                        // require login first and others open directly.
                        if (content.equals("member")) {//会员中心
                            if (ensureLoggedIn()) {
                                jump(MemberCenterActivity.class);
                            }

                        } else if (content.equals("exchange")) {//会员兑换中心
                            if (ensureLoggedIn()) {
                                jump(MemberExchangeActivity.class);
                            }

                        } else if (content.equals("signin")) {//登录
                            gotoLogin();

                        } else if (content.equals("my_recommender")) {//查看推荐人-合作方式一
                            jump(UserRecommandActivity.class, new JumpParameter().put("version", "1"));

                        } else if (content.equals("my_recommender2")) {//查看推荐人-合作方式二
                            jump(UserRecommandActivity.class, new JumpParameter().put("version", "2"));

                        } else if (content.equals("my_recommender_store")) {//查看推荐门店-合作方式三
                            jump(UserRecommandActivity.class, new JumpParameter().put("version", "3"));

                        } else if (content.equals("big_gift_bag")) {//大礼包
                            jump(GiftDetailsctivity.class);

                        } else if (content.equals("real_name_authentication")) {//实名认证
                            jump(NameAuthActivity.class);

                        } else if (content.equals("promotion_center")) {//宣传中心-合作方式一
                            jump(ShareCooperationActivity.class);

                        } else if (content.equals("extension_center")) {//推广中心-合作方式二
                            jump(ShareCooperationActivity2.class);

                        } else if (content.equals("spread_store_center")) {//推广门店-合作方式三
                            jump(ShareCooperationActivity3.class);

                        } else if (content.equals("collection_center")) {//藏品中心
                            if (ensureLoggedIn()) {
                                jump(DigitalCollectionMainActivity.class);
                            }

                        } else if (content.equals("collection")) {//登录直达藏品
                            if (ensureLoggedIn()) {
                                jump(DigitalCollectionMainActivity.class);
                            }

                        } else if (content.equals("collection_order")) {//藏品订单
                            jump(DigitalCollectionTransactionOrderActivity.class);

                        } else if (content.equals("contact_customer")) {//联系客服
                            // Opens customer service with no product or order, so the consult text
                            // passed on is null and the title string is the group name.
                            openPhoneCustomerService(null, null, "藏品用户中心");

                        } else if (content.equals("video_rewards")) {//视频赚奖励
                            if (ensureLoggedIn()) {
                                jump(VideoActivity.class);
                            }

                        } else if (content.equals("feedback")) {//意见反馈
                            if (ensureLoggedIn()) {
                                jump(SubmitFeedBackActivity.class);
                            }

                        } else if (content.equals("user_address")) {//收货地址
                            if (ensureLoggedIn()) {
                                jump(AddresssListActivity.class);
                            }

                        }
                    }
                }
            } else if (type.equals("3")) {//跳转H5页面
                if (ensureLoggedIn()) {
                    jump(TBSWebViewActivity.class, new JumpParameter().put("content", content));
                }
            } else if (type.equals("11")) {//藏品跳转
                jump(DigitalCollectionDeatilsActivity.class, new JumpParameter().put("current_id", content));
            } else if (type.equals("31")) {//限时特惠页面
                jump(LimitDiscountActivity.class);

            } else if (type.equals("32")) {//特价专区页面
                jump(SpecialZoneActivity.class, new JumpParameter().put("id", content));

            } else if (type.equals("97")) {//内部链接-强制登录
                if (ensureLoggedIn()) {
                    jump(TBSWebViewActivity.class, new JumpParameter().put("content", content));
                }
            } else if (type.equals("98") && !isNull(content)) {//系统浏览器打开
                // An implicit VIEW intent lets whatever app handles the URI scheme open it; with
                // no such app the exception is caught and only logged.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(content));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.error("BaseConfigActivity", "no handler: " + content);
                }
            } else if (type.equals("99")) {//H5默认标题（不强制登录）
                jump(TBSWebViewActivity.class, new JumpParameter().put("content", content)
                        .put("key_need_title", true)
                        .put("key_need_params", false));
            }
        }
    }

    /**
     * Same routing as jumpByType, but the caller's title is forwarded for type 32 as "title" and
     * for type 99 as "key_web_title"; type 98 is also handled after 99 here, which does not change
     * the outcome since the codes are distinct.
     */
    public void jumpByTypeWithTitle(String type, String content, String title) {
        if (!isNull(type)) {
            if (type.equals("1")) {//普通商品-直接跳转详情
                jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", content));
            } else if (type.equals("2")) {
                if (!isNull(content)) {
                    String title2 = null, navId = null;
                    // The local title2 holds the category title parsed from content, separate from
                    // the title parameter used by types 32 and 99.
                    if (content.contains("|")) {//有参数
                        String[] split = content.split("\\|");
                        if (split.length == 2) {
                            if (split[0].contains(":")) {
                                title2 = split[0].split(":", -1)[1];
                            }
                            if (split[1].contains(":")) {
                                navId = split[1].split(":", -1)[1];
                            }

                            if (!isNull(title2) && !isNull(navId)) {
                                jump(ClassifyThirdActivity.class, new JumpParameter()
                                        .put("title", title2)
                                        .put("content", navId));
                            }
                        }
                    } else {//无参数
                        if (content.equals("member")) {//会员中心
                            if (ensureLoggedIn()) {
                                jump(MemberCenterActivity.class);
                            }

                        } else if (content.equals("exchange")) {//会员兑换中心
                            if (ensureLoggedIn()) {
                                jump(MemberExchangeActivity.class);
                            }

                        } else if (content.equals("signin")) {//登录
                            gotoLogin();

                        } else if (content.equals("my_recommender")) {//查看推荐人-合作方式一
                            jump(UserRecommandActivity.class, new JumpParameter().put("version", "1"));

                        } else if (content.equals("my_recommender2")) {//查看推荐人-合作方式二
                            jump(UserRecommandActivity.class, new JumpParameter().put("version", "2"));

                        } else if (content.equals("my_recommender_store")) {//查看推荐门店-合作方式三
                            jump(UserRecommandActivity.class, new JumpParameter().put("version", "3"));

                        } else if (content.equals("big_gift_bag")) {//大礼包
                            jump(GiftDetailsctivity.class);

                        } else if (content.equals("real_name_authentication")) {//实名认证
                            jump(NameAuthActivity.class);

                        } else if (content.equals("promotion_center")) {//宣传中心-合作方式一
                            jump(ShareCooperationActivity.class);

                        } else if (content.equals("extension_center")) {//推广中心-合作方式二
                            jump(ShareCooperationActivity2.class);

                        } else if (content.equals("spread_store_center")) {//推广门店-合作方式三
                            jump(ShareCooperationActivity3.class);

                        } else if (content.equals("collection_center")) {//藏品中心
                            if (ensureLoggedIn()) {
                                jump(DigitalCollectionMainActivity.class);
                            }

                        } else if (content.equals("collection")) {//登录直达藏品
                            if (ensureLoggedIn()) {
                                jump(DigitalCollectionMainActivity.class);
                            }

                        } else if (content.equals("collection_order")) {//藏品订单
                            jump(DigitalCollectionTransactionOrderActivity.class);

                        } else if (content.equals("contact_customer")) {//联系客服
                            openPhoneCustomerService(null, null, "藏品用户中心");

                        } else if (content.equals("video_rewards")) {//视频赚奖励
                            if (ensureLoggedIn()) {
                                jump(VideoActivity.class);
                            }

                        } else if (content.equals("feedback")) {//意见反馈
                            if (ensureLoggedIn()) {
                                jump(SubmitFeedBackActivity.class);
                            }

                        } else if (content.equals("user_address")) {//收货地址
                            if (ensureLoggedIn()) {
                                jump(AddresssListActivity.class);
                            }

                        }
                    }
                }

            } else if (type.equals("3")) {

                if (ensureLoggedIn()) {
                    jump(TBSWebViewActivity.class, new JumpParameter().put("content", content));
                }
            } else if (type.equals("11")) {//藏品跳转
                jump(DigitalCollectionDeatilsActivity.class, new JumpParameter().put("current_id", content));
            } else if (type.equals("31")) {//限时特惠页面
                jump(LimitDiscountActivity.class);

            } else if (type.equals("32")) {//特价专区页面
                jump(SpecialZoneActivity.class, new JumpParameter().put("id", content).put("title", title));

            } else if (type.equals("97")) {//内部链接-强制登录
                if (ensureLoggedIn()) {
                    jump(TBSWebViewActivity.class, new JumpParameter().put("content", content));
                }
            } else if (type.equals("99")) {//H5新标题url（不强制登录）
                jump(TBSWebViewActivity.class, new JumpParameter()
                        .put("key_web_title", title)
                        .put("content", content)
                        .put("key_need_title", true)
                        .put("key_need_params", false));

            } else if (type.equals("98") && !isNull(content)) {//系统浏览器打开
                // A null content with type 98 matches no branch, so nothing opens.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(content));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.error("BaseConfigActivity", "no handler: " + content);
                }

            }
        }
    }

    /**
     * The product card is opened only after checkPhoneStatePermission reports a grant; the
     * isGranted flag is passed through and checked in openProductCustomerService.
     */
    public void openCustomerServiceWithPermission(final String consultId, final String productId, final String url, final String picture, final String title, final String desc, final String note) {
        checkPhoneStatePermission(isGranted -> {
            openProductCustomerService(title, picture, desc, url, note, consultId, productId, isGranted);
        });
    }

    public void openPhoneCustomerService(final String productId, final String orderId, final String type) {
        // The parameter order is swapped on the way through: productId and orderId arrive in that
        // order but openOrderCustomerService takes orderId first.
        checkPhoneStatePermission(isGranted -> openOrderCustomerService(orderId, productId, type, isGranted));
    }

    public void openCustomerService(String goodsId, String orderId, String robotId) {
        // goodsId, orderId and robotId map to productId, orderId and the consult title, so robotId
        // ends up as the ConsultSource title string.
        openPhoneCustomerService(goodsId, orderId, robotId);
    }

    private void openProductCustomerService(String title, String picture, String desc, String url,
                                            String note, String consultId,
                                            String productId, final boolean isGranted) {
        // When permission is refused nothing opens and no message is shown here; the request
        // helper already toasted the failure.
        if (isGranted) {
            //初始化客服
            bindPushService();

            // The URL fills both the card link and its tag string; setAlwaysSend and setShow(1)
            // are passed to the product card builder.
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

            // consultId is used for both of the first two ConsultSource arguments, and the product
            // ID is embedded in the consult text.
            ConsultSource consultSource = new ConsultSource(consultId, consultId, "当前咨询商品ID：" + productId);
            consultSource.productDetail = productDetail;
            // isSendProductonRobot is set so the product card is also flagged for the robot; the
            // source travels to CustomerServiceActivity as an intent extra.
            consultSource.isSendProductonRobot = true;
            Intent intent = new Intent(BaseConfigActivity.this, CustomerServiceActivity.class);
            intent.putExtra("consultSource", consultSource);
            startActivity(intent);
        }
    }

    private void openOrderCustomerService(String orderId, String productId, String customTitle, final boolean isGranted) {
        if (isGranted) {
            //初始化客服
            bindPushService();

            // Stays null when both IDs are empty, so the customer service screen gets no consult
            // text.
            String consultText = null;
            if (!TextUtils.isEmpty(orderId)) {
                consultText = "当前咨询的订单ID:" + orderId;
            }
            // Checked after the order ID, so when both are present the product text wins: orderId
            // "A1" and productId "P9" give the product ID message.
            if (!TextUtils.isEmpty(productId)) {
                consultText = "当前咨询商品ID：" + productId;
            }

            ConsultSource consultSource = new ConsultSource(customTitle, customTitle, consultText);
            Intent intent = new Intent(BaseConfigActivity.this, CustomerServiceActivity.class);
            intent.putExtra("consultSource", consultSource);
            startActivity(intent);
        }
    }

    /**
     * Multiplies ViewPager2's inner RecyclerView touch slop by the given factor through reflection
     * on private fields: a slop of 8 with factor 3 becomes 24, so a horizontal swipe must travel
     * farther before paging starts. Factor 1 leaves it unchanged, 0 sets it to zero.
     */
    public void setViewPagerTouchSlop(ViewPager2 viewPager2, int mTouchSlop) {

        try {
            Field f = ViewPager2.class.getDeclaredField("mRecyclerView");
            f.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) f.get(viewPager2);
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            int touchSlop = (int) touchSlopField.get(recyclerView);
            touchSlopField.set(recyclerView, touchSlop * mTouchSlop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否已获取到必要权限，若没有则请求电话权限
     */
    public void checkPhoneStatePermission(final PermissionCallback callback) {
        // Below API 23 runtime permissions do not exist, so the callback reports a grant at once.
        if (Build.VERSION.SDK_INT >= 23) {
            final String[] p = new String[]{
                    Manifest.permission.READ_PHONE_STATE
            };
            // Already granted: the callback fires immediately without showing the explanation
            // dialog.
            if (!checkPermissions(p)) {
                MessageDialog dialog = new MessageDialog(this);
                dialog.setTitle("读取设备信息权限");
                dialog.setButton1Style(R.drawable.bg_white_radius_27, Color.parseColor("#333333"));
                dialog.setContent("在您允许的情况下读取设备ID，用于标识您的账号身份，保障您的支付环境安全。", "不同意", "同意");
                // Only the second button (the agree button) leads to the system request; the
                // result then arrives through requestPhoneStatePermission.
                dialog.setOnMsgDialogBtn2Click(() -> {
                    requestPhoneStatePermission(p, callback);
                });
            } else {
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        } else {
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    /**
     * 申请存储权限
     */
    public void checkStoragePermission(final PermissionCallback callback) {
        // Uses the same three-way flow as the phone-state check: old API grants at once, granted
        // skips the dialog, otherwise the dialog's agree button requests both storage permissions.
        if (Build.VERSION.SDK_INT >= 23) {
            final String[] p = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            // checkPermissions is given both storage permissions together, so if either is missing
            // the explanation dialog appears.
            if (!checkPermissions(p)) {
                MessageDialog dialog = new MessageDialog(this);
                dialog.setTitle("读写和储存权限");
                dialog.setButton1Style(R.drawable.bg_white_radius_27, Color.parseColor("#333333"));
                dialog.setContent("在您允许的情况下读取设备存储，仅限用于缓存图片数据提升用户浏览体验。", "不同意", "同意");
                dialog.setOnMsgDialogBtn2Click(() -> {
                    requestStoragePermission(p, callback);
                });
            } else {
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        } else {
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    /**
     * 申请相机权限
     */
    public void checkCameraPermission(final PermissionCallback callback) {
        // Same flow as the other checks, for the single camera permission.
        if (Build.VERSION.SDK_INT >= 23) {
            final String[] p = new String[]{
                    Manifest.permission.CAMERA
            };
            if (!checkPermissions(p)) {
                MessageDialog dialog = new MessageDialog(this);
                dialog.setTitle("相机权限");
                dialog.setButton1Style(R.drawable.bg_white_radius_27, Color.parseColor("#333333"));
                dialog.setContent("在您允许情况下获取相机权限，用于拍照上传头像，扫码，客服咨询，售后退货凭证，实名认证及名片上传。", "不同意", "同意");
                dialog.setOnMsgDialogBtn2Click(() -> {
                    requestCameraPermission(p, callback);
                });
            } else {
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        } else {
            if (callback != null) {
                callback.onResult(true);
            }
        }

    }

    /**
     * 申请定位权限
     */
    public void checkLocationPermission(final PermissionCallback callback) {
        // Both coarse and fine location are requested together from the dialog's agree button.
        if (Build.VERSION.SDK_INT >= 23) {
            final String[] p = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            if (!checkPermissions(p)) {
                MessageDialog dialog = new MessageDialog(this);
                dialog.setTitle("位置信息权限");
                dialog.setButton1Style(R.drawable.bg_white_radius_27, Color.parseColor("#333333"));
                dialog.setContent("在您允许情况下获取位置信息，用于商家销售区域识别，个性化周边好物推荐及收货地址识别。", "不同意", "同意");
                dialog.setOnMsgDialogBtn2Click(() -> {
                    requestLocationPermission(p, callback);
                });
            } else {
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        } else {
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    public void showMessageDialog(String content, String cancelStr, String okStr, MessageDialog.OnBtn2ClickListener okListener) {
        // Uses the framework's me reference as the dialog context; only the second button gets a
        // listener here.
        MessageDialog dialog = new MessageDialog(me);
        dialog.setContent(content, cancelStr, okStr);
        dialog.setOnMsgDialogBtn2Click(okListener);
    }

    public void registerEventBus(Object subscriber) {
        // The isRegistered guard makes repeated calls harmless, since EventBus rejects registering
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterEventBus(Object subscriber) {
        // Guarded the same way so unregistering an object that was never registered is a no-op.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void setPriceText(TextView tv, boolean hasPrefix, boolean hasEnd, String price) {
        if (!isNull(price)) {
            // Adds "¥" when hasPrefix and ".00" when hasEnd and the price has no dot: "12" becomes
            // "¥12.00", while "12.5" stays "¥12.5" with no padding.
            price = (hasPrefix ? "¥" : "") + price + (hasEnd ? (!price.contains(".") ? ".00" : "") : "");
            if (tv != null) {
                tv.setText(price);
            }
        }
    }

    public void setNavigationBarColor(int color) {
        // -1 selects the default red color resource; note -1 is also the int value of opaque white
        // (0xFFFFFFFF), so that color gets the default too.
        if (color != -1) {
            setNavigationBarBackgroundColor(color);
        } else {
            setNavigationBarBackgroundColor(getColorS(R.color.color_btn_red_e60012));
        }
    }

    public void showBottomToast(String text) {
        // Skipped while paused so a toast from a late callback does not appear over another
        // screen.
        if (!isResumed) {
            return;
        }
        // Cancelling first replaces any toast still showing instead of queueing behind it; the
        // gravity is then set 120 dp above the bottom.
        ToastUtil.cancel();
        ToastUtil.setGravity(Gravity.BOTTOM, 0, dip2px(120));
        ToastUtil.show(text);
    }

    public void showToast(String text) {
        if (!isResumed) {
            return;
        }
        // Centered variant of showBottomToast with the same paused check and cancel-first
        // behaviour.
        ToastUtil.cancel();
        ToastUtil.setGravity(Gravity.CENTER, 0, 0);
        ToastUtil.show(text);
    }

    @Override
    public Resources getResources() {
        // Forces fontScale back to 1.0 so the system font-size setting does not scale text: a
        // device set to 1.3 is reset to 1.0 before resources are returned.
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                // updateConfiguration runs only when the scale differs, so the common case does no
                // work on each getResources call.
                if (configuration.fontScale != 1.0f) {//非默认值
                    configuration.fontScale = 1.0f;
                    //配置给资源management
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                }
            }
        }
        return resources;
    }

    @Override
    public void initDatas(JumpParameter jumpParameter) {
    }

    @Override
    public void initViews() {
        // The framework's initViews is the hook where this base only logs creation; subclasses
        // supply their own views.
        Logger.info("BaseConfigActivity", "onCreate()");
    }

    @Override
    public void setEvents() {

    }

    @Override
    public int getStatusBarHeight() {
        // Overrides the framework's status bar height with the value from StatusBarUtil.
        return StatusBarUtil.getStatusBarHeight(this);
    }

    public void setStrikeThrough(TextView tv) {
        //设置删除线
        if (tv != null) {
            // setFlags replaces all paint flags with only the strike-through flag, which is why
            // anti-aliasing is switched back on right after.
            tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv.getPaint().setAntiAlias(true);
        }
    }

    public void requestFocusAndShowKeyboard(final EditText editText) {
        // Focus is requested first and the keyboard is asked for 200 ms later, after the focus has
        // been applied.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        //延迟弹出软键盘
        editText.postDelayed(() -> showKeyboard(editText), 200);
    }

    private void showKeyboard(EditText editText) {
        // Flag 0 asks for the keyboard without the implicit or forced options.
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    public void showLoading() {
        if (!isResumed) {
            return;
        }
        // The dialog is created on first use and reused, so later hide calls can reach it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // A null message shows the loading dialog without text.
        loadingDialog.showLoading(null);
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void hideLoadingDialog() {
        hideLoading();
    }

    /**
     * Same as showLoading but passes a message to display with the spinner.
     */
    public void showLoadingWithMessage(String msg) {
        if (!isResumed) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading(msg);
    }

    /**
     * Shows nothing when show is false or the screen is paused; it never hides an open dialog.
     */
    public void showLoadingIf(boolean show) {
        if (!isResumed) {
            return;
        }
        if (!show) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading(null);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Logs whichever activity the app manager currently tracks as top, which may not be this
        // one during a transition.
        Logger.warn("BaseConfigActivity", "onPause()->>>" + AppManager.getInstance().currentActivity());
        // Cleared here so toast and loading calls made while paused are dropped until onResume
        // sets it again.
        isResumed = false;
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarded after the framework handles the result, so the recorder sees the request code
        // and grant results of every request made through this screen.
        PermissionRecorder.getInstance().onPermissionResult(requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("BaseConfigActivity", "onResume()->>>" + AppManager.getInstance().currentActivity());
        // Set back to true before the delayed clipboard check runs, so navigation and toasts from
        // it are allowed.
        isResumed = true;
        MobclickAgent.onResume(this);
        // Resumes the image requests paused in onStop.
        GlideLoader.getRequestManagerForActivity(this).resumeRequests();

        if (checkPermissions(new String[]{
                Manifest.permission.READ_PHONE_STATE
        })) {
            //初始化客服
            bindPushService();
        }

        // Runs 500 ms after resume and looks only at clipboard text that getClipText finds under
        // the "mN" marker.
        runOnMainDelayed(() -> {
            //读取剪切板中的跳转内容
            ClipboardUtil clipboardUtil = ClipboardUtil.getInstance(BaseConfigActivity.this);
            String mN_content = clipboardUtil.getClipText("mN");
            if (!isNull(mN_content)) {

                if (mN_content.contains("mNGoods")) {
                    //截取掉多余的
                    String[] parts = mN_content.replace(" ", "").split("~!");
                    String content = parts.length > 1 ? parts[1] : null;//获取ID和参数的值
                    if (!isNull(content)) {
                        if (content.contains("|")) {
                            String[] params = content.split("\\|");
                            String type = params[0];
                            // params[0] picks the goods type; each case needs enough fields and
                            // silently skips when there are too few, and type 11 is accepted but
                            // does nothing.
                            switch (type) {
                                case "11":
                                    break;
                                case "21"://秒杀商品
                                    if (params.length < 3) break;
                                    // The flash-sale case starts the detail screen with a plain
                                    // intent and extras; the other cases use jump with a
                                    // JumpParameter.
                                    startActivity(new Intent(this, GoodsDetailsActivity.class)
                                            .putExtra("key_current_good_id", params[1])
                                            .putExtra("key_current_is_sec_kill", true)
                                            .putExtra("key_current_sec_kill_id", params[2]));
                                    break;
                                //会员商品
                                case "31":
                                    if (params.length < 3) break;
                                    // The third field is passed through as the member-goods flag
                                    // string.
                                    jump(GoodsDetailsActivity.class, new JumpParameter()
                                            .put("key_current_good_id", params[1])//商品ID
                                            .put("key_current_is_from_member", params[2]));//是否会员商品
                                    break;
                                //0元购
                                case "32":
                                    if (params.length < 3) break;
                                    jump(GoodsDetailsActivity.class, new JumpParameter()
                                            .put("key_current_good_id", params[1])
                                            .put("key_current_sec_kill_id", params[2])
                                            .put("key_current_is_zero_buy", true));
                                    break;
                                //红包专区
                                case "41":
                                    // Only the goods ID is needed here, so two fields are enough.
                                    if (params.length < 2) break;
                                    jump(GoodsDetailsActivity.class, new JumpParameter()
                                            .put("key_current_good_id", params[1])
                                            .put("key_current_is_red_package_zone", true));
                                    break;
                            }
                        }
                    }

                } else if (mN_content.contains("mNUrl")) {
                    //截取掉多余的
                    String[] parts = mN_content.replace(" ", "").split("~!");
                    String content = parts.length > 1 ? parts[1] : null;//获取ID和参数的值
                    // Only the shop's own pages are opened, as for a scanned link.
                    if (!isNull(content) && MineFragment.isShopMallUrl(content)) {
                        jumpByType("3", content);
                    }
                }

                //清空剪切板
                clipboardUtil.setClipText("clear");
            }
        }, 500);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses image loading while the screen is not visible; onResume restarts it.
        GlideLoader.getRequestManagerForActivity(this).pauseRequests();
    }

    public void setNavBarViewHeight(View view) {
        // A null view is ignored; a view with no layout params yet would fail on the next lines.
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Receives 0 outside debug mode, which collapses the spacer view.
        layoutParams.height = getNavBarHeight();
        view.setLayoutParams(layoutParams);
    }
}
