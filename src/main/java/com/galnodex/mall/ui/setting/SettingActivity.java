/*
 * Drives the account settings screen: profile name and avatar, cache size and clearing, push
 * preference, real-name status, logout and version upgrade. On open it loads user info with a
 * loading indicator, measures the image and video cache directories, and runs a silent upgrade
 * check. That check's response also fills the about-page URL tag and the authentication label,
 * which the click handlers read later, so both items act on their defaults until it arrives.
 * Profile, account safety and payment entries open only when isMainAccountLoggedIn passes.
 * onResume refreshes the push status every time and reruns both requests once whenever needRefresh
 * is set.
 */
package com.galnodex.mall.ui.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.SpHelper;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.CheckUpgradeResponse;
import com.galnodex.mall.http.response.GetUserInfoResponse;
import com.galnodex.mall.model.UpgradeVersionModel;
import com.galnodex.mall.ui.main.classify.ClassifyFragment;
import com.galnodex.mall.ui.main.home.Home3Fragment;
import com.galnodex.mall.ui.main.mine.feedback.SubmitFeedBackActivity;
import com.galnodex.mall.ui.main.shopcar.ShopCarFragment;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.dialog.MessageDialog;
import com.qiyukf.unicorn.api.Unicorn;

import db.HttpRequest;

import app.util2.ClipboardUtil;
import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.NotificationUtils;

import app.image.ImageLoader;

import app.dialog.UpgradeDialog;

import java.io.File;
import java.text.DecimalFormat;

import app.rx.RxSchedulers;

@Layout(2131427433)
@DarkStatusBarTheme(true)
public class SettingActivity extends BaseConfigActivity {

    @BindView(2131233430)
    public CustomTitle titleBar;
    @BindView(2131233434)
    public TextView nameText;
    @BindView(2131233418)
    public RelativeLayout aboutLayout;
    @BindView(2131233435)
    public TextView versionText;
    @BindView(2131233432)
    public ImageView avatarImage;
    @BindView(2131233420)
    public TextView cacheSizeText;
    @BindView(2131233436)
    public TextView upgradeBadge;
    @BindView(2131232810)
    public CheckBox pushSwitch;
    @BindView(2131233426)
    public TextView pushStatusText;
    @BindView(2131233425)
    public TextView authStatusText;

    /**
     * Read in onResume: when true, the silent upgrade check and user info reload run without a
     * loading indicator, then the flag is cleared so each setting triggers one refresh.
     */
    public static boolean needRefresh = false;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        // Passing true shows the loading indicator, which onUserInfoResult or onUserInfoError
        // dismisses.
        loadUserInfo(true);

        calculateCacheSizeDelayed();

        // Passing false makes a silent check: no dialog or toast, only the badge, the about URL
        // tag and the authentication label are updated.
        checkUpgrade(false);

    }

    @Override
    public void initViews() {
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleBackImg(2131558442);
        titleBar.setTitleText("设置");
        setNavigationBarColor(Color.WHITE);

        String versionName = ClipboardUtil.getInstance(this).getVersionName();
        if (!isNull(versionName)) {
            // For example, a version name of 1.2.3 displays as v1.2.3; an empty name leaves the
            // layout text in place.
            versionText.setText("v" + versionName);
        }

        boolean isRecommend = SpHelper.getInstance(this).isGexinghuaRecommend();
        // Starts from the stored preference; the listener attached in setEvents writes every later
        // change back through SpHelper.
        pushSwitch.setChecked(isRecommend);
    }

    @Override
    public void setEvents() {
        pushSwitch.setOnCheckedChangeListener(this::onPushSwitchChanged);
    }

    @OnClicks({2131233422, 2131233433, 2131233431, 2131233418, 2131233419, 2131233437, 2131233421, 2131233423,
            2131233427, 2131233424})
    public void onClicks(View view) {
        switch (view.getId()) {
            case 2131233424:
                // The label text is the only source of the authentication state;
                // onCheckUpgradeResult fills it from realStatus. Either way, the jump happens only
                // when MyApp.agreementAccepted is set, and otherwise a hint toast is shown.
                if (authStatusText.getText().toString().equals("已认证")) {
                    if (MyApp.agreementAccepted){
                        jump(NameAuthSuccessActivity.class);
                    }else{
                        showBottomToast("请至推广中查看");
                    }
                } else {
                    // 未认证跳转到NameAuthActivity
                    if (MyApp.agreementAccepted) {
                        jump(NameAuthActivity.class);
                    } else {
                        showBottomToast("请登录主账号认证");
                    }
                }
                break;
            case 2131233419:
                showMessageDialog("亲，清除缓存会影响您的浏览体验，确定清除缓存嘛?",
                        "点错了", "确定", new MessageDialog.OnBtn2ClickListener() {
                            @Override
                            public void onClick() {
                                // The label is reset to 0B right away, before the deletion queued
                                // by clearCache has run.
                                cacheSizeText.setText("0B");
                                clearCache(SettingActivity.this);
                                // The Unicorn cache is cleared only when that SDK reports it is
                                // initialised.
                                if (Unicorn.isInit()) {
                                    Unicorn.clearCache();
                                }
                                showBottomToast("缓存已清除");
                            }
                        });
                break;
            case 2131233422:
                showMessageDialog("您确定要退出登录嘛?",
                        "点错了", "确定",
                        () -> {
                            logout();
                        });
                break;
            case 2131233423:
                jump(MessageSettingActivity.class);
                break;
            case 2131233433:
                if (isMainAccountLoggedIn()) {
                    // The callback receives the result parameters of the profile screen when it
                    // returns; onUserNameRefreshed applies a new name from them.
                    jump(UserInfoActivity.class, jp -> onUserNameRefreshed(jp));
                }
                break;
            case 2131233418:
                // The tag holds the URL stored by onCheckUpgradeResult. Without it, a fixed page
                // is used instead. Either way the current version name is appended as the version
                // query parameter.
                String aboutUrl = (String) aboutLayout.getTag();
                if (!isNull(aboutUrl)) {
                    jumpByTypeWithTitle("99", aboutUrl + "?version=" + ClipboardUtil.getInstance(this).getVersionName(), "关于我们");
                } else {
                    jumpByTypeWithTitle("99", "https://shop.example/about/aboutUs.html?version=" + ClipboardUtil.getInstance(this).getVersionName(), "关于我们");
                }

                break;
            case 2131233431:
                if (isMainAccountLoggedIn()) {
                    jump(AccountSafeActivity.class);
                }
                break;
            case 2131233421:
                jump(SubmitFeedBackActivity.class);
                break;
            case 2131233427:
                if (isMainAccountLoggedIn()) {
                    jump(PaySettingActivity.class);
                }
                break;
            case 2131233437:
                // 点击升级
                checkUpgrade(true);
                break;
        }
    }

    /**
     * Static entry point that only delegates to the instance's clearCacheDelayed.
     */
    public static void clearCache(SettingActivity activity) {
        activity.clearCacheDelayed();
    }

    private void onUserNameRefreshed(JumpParameter jp) {
        // Only a non-empty refreshName replaces the shown name, so returning without a change
        // keeps the current one.
        String refreshName = (String) jp.get("refreshName");
        if (!isNull(refreshName)) {
            nameText.setText(refreshName);
        }
    }

    /**
     * Clears the stored login through SpHelper and sets the refresh flags of the home, cart and
     * classify fragments, so they can reload for the logged-out state, then closes this screen.
     */
    private void logout() {
        SpHelper.getInstance(me).logout();
        Home3Fragment.needRefresh = true;
        ShopCarFragment.needRefresh = true;
        ClassifyFragment.needRefresh = true;
        finish();
        showBottomToast("已退出登录");
    }

    @Override
    public void onResume() {
        super.onResume();

        // 检查推送是否开启
        if (!NotificationUtils.getInstance().isNotificationEnabled(me)) {
            pushStatusText.setText("未开启");
        } else {
            pushStatusText.setText("已开启");
        }

        if (needRefresh) {
            checkUpgrade(false);
            loadUserInfo(false);
            needRefresh = false;
        }
    }

    private void onPushSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        SpHelper.getInstance(this).setGexinghuaRecommend(isChecked);
    }

    /**
     * Posts the base request data to basicUser/getUserMsg; the result is handled on the main
     * thread by onUserInfoResult or onUserInfoError.
     */
    public final void loadUserInfo(boolean isShowLoading) {

        if (isShowLoading) {
            showLoading();
        }
        String requestJSON = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        HttpRequest.request("basicUser/getUserMsg")
                .body(requestJSON)
                .parseAs(GetUserInfoResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(e -> onUserInfoResult(e), e -> onUserInfoError(e));

    }

    private void onUserInfoResult(GetUserInfoResponse response) throws Throwable {
        Logger.info("SettingActivity", "获取用户账户信息：" + JsonUtils.toJson(response));
        // Dismissed even when this call showed no indicator, as happens for the refresh in
        // onResume.
        dismissLoading();
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            GetUserInfoResponse.ThisData data = response.data;
            if (data != null) {
                // The avatar is loaded whenever data is present, but the name is overwritten only
                // when it is non-empty.
                ImageLoader.loadCircleImage(this, data.icon, avatarImage);
                String name = data.name;
                if (!isNull(name)) {
                    nameText.setText(name);
                }
            } else {
                showBottomToast("数据异常,请稍后重试");
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
    }

    private void onUserInfoError(Throwable throwable) throws Throwable {
        Logger.error("SettingActivity", "获取用户账户信息：" + JsonUtils.toJson(throwable));
        dismissLoading();
        showBottomToast("网络错误,请稍后重试");
    }

    /**
     * Builds the File objects for both cache directories and queues calculateCacheSize through
     * runDelayed with no delay; any exception while doing so is only printed.
     */
    public final void calculateCacheSizeDelayed() {

        try {
            File imageDir = new File(MyApp.imageCacheDir);
            File videoDir = new File(MyApp.videoCacheDir);

            runDelayed(() -> {
                calculateCacheSize(imageDir, videoDir);
            }, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void calculateCacheSize(File imageDir, File videoDir) {

        long imageTotalSize = 0;
        long videoTofalSize = 0;

        // A missing directory counts as zero bytes instead of failing.
        if (imageDir.exists()) {
            imageTotalSize = ClipboardUtil.getInstance(this).getDirSize(imageDir);
        }

        if (videoDir.exists()) {
            videoTofalSize = ClipboardUtil.getInstance(this).getDirSize(videoDir);
        }

        Logger.info("SettingActivity", "imageTotalSize->>>" + imageTotalSize + " videoTotalSize->>>" + videoTofalSize);

        // For example, 3 MB of images (3145728 bytes) plus 512 KB of video (524288 bytes) gives
        // 3670016 bytes, which formatSize shows as 3.50M.
        long cacheSize = imageTotalSize + videoTofalSize;
        // The label update is posted with runOnMain so that the view is changed on the UI thread.
        runOnMain(() -> showCacheSize(cacheSize));
    }

    private void showCacheSize(long size) {
        cacheSizeText.setText(formatSize(size));
    }

    /**
     * Queues clearCacheFiles through runDelayed with no delay, and only prints any exception
     * thrown while doing so.
     */
    public final void clearCacheDelayed() {
        try {
            runDelayed(() -> {
                clearCacheFiles();
            }, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only the direct entries of each cache directory and logs each result. File.delete
     * returns false for a non-empty subdirectory, so such an entry stays. The directories
     * themselves are kept, and PictureCacheManager then clears the picture library's own cache.
     */
    private void clearCacheFiles() {
        File videoCacheDir = new File(MyApp.videoCacheDir);
        if (videoCacheDir.exists()) {
            File[] videoFiles = videoCacheDir.listFiles();
            if (videoFiles != null && videoFiles.length > 0) {
                for (File file : videoFiles) {
                    Logger.error("SettingActivity", "清除视频缓存是否成功：" + file.delete());
                }
            }
        }

        File imageCacheDir = new File(MyApp.imageCacheDir);
        if (imageCacheDir.exists()) {
            File[] imageFiles = imageCacheDir.listFiles();
            if (imageFiles != null && imageFiles.length > 0) {
                for (File file : imageFiles) {
                    Logger.error("SettingActivity", "清除图片缓存是否成功：" + file.delete());
                }
            }
        }

        PictureCacheManager.deleteAllCacheDirFile(this);
    }


    /**
     * isVisible marks a user-initiated check. A stored upgrade record that is newer than the
     * installed version, with an APK on disk of the recorded length, opens the install dialog
     * without a request. A newer record with a wrong or unknown length asks the server again. A
     * record that is not newer is cleared and the downloaded APKs are deleted. If no record is
     * stored, the server is asked.
     */
    public final void checkUpgrade(boolean isVisible) {
        if (isVisible) {
            UpgradeVersionModel versionModel = SpHelper.getInstance(SettingActivity.this).getUpgradeInfo();
            if (versionModel != null) {
                // 判断Apk是否下载完整
                int currentVersionCode = ClipboardUtil.getInstance(me).getVersionCode();
                if (currentVersionCode < versionModel.versionCode) {
                    File file = new File(versionModel.apkPath);
                    long fileSize = file.length();
                    // For example, with installed version 10, recorded version 11 and apkLength
                    // 5000000, a file of 5000000 bytes shows the dialog. A partial 3000000-byte
                    // file, or a missing file (length 0), leads to a fresh request.
                    if (versionModel.apkLength > 0 && fileSize == versionModel.apkLength) {
                        // 提示安装
                        UpgradeDialog upgradeDialog = new UpgradeDialog(SettingActivity.this, versionModel);
                        upgradeDialog.show();
                    } else {
                        // 下载不完整
                        requestUpgradeInfo(true);
                    }
                } else {
                    SpHelper.getInstance(SettingActivity.this).setUpgradeInfo("");

                    File apkDir = new File(MyApp.apkDir);
                    if (apkDir.exists()) {
                        File[] apkFiles = apkDir.listFiles();
                        if (apkFiles != null && apkFiles.length > 0) {
                            for (File file : apkFiles) {
                                Logger.error("SettingActivity", "本地已下载的APK是否删除：" + file.delete());
                            }
                        }
                    }
                }
            } else {
                // 请求服务器
                requestUpgradeInfo(true);
            }
        } else {
            // 请求服务器
            requestUpgradeInfo(false);
        }

    }

    /**
     * isShowLoading is also passed to both handlers, where it means the user asked for the check.
     */
    public final void requestUpgradeInfo(boolean isShowLoading) {
        if (isShowLoading) {
            showLoading();
        }
        String requestJSON = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        HttpRequest.request("edition/getBbgx")
                .body(requestJSON)
                .parseAs(CheckUpgradeResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(e -> onCheckUpgradeResult(isShowLoading, e), e -> onCheckUpgradeError(isShowLoading, e));
    }

    private void onCheckUpgradeResult(boolean isShowLoading, CheckUpgradeResponse response) throws Throwable {
        Logger.info("SettingActivity", "检查升级：" + JsonUtils.toJson(response));
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            CheckUpgradeResponse.ThisData data = response.data;
            if (data != null) {
                // The about-page URL is stored for every successful response, whether or not the
                // check is silent.
                aboutLayout.setTag(data.url);

                // The authentication label is updated only on silent checks. realStatus "2" shows
                // the certified text; any other non-empty value shows not certified, and an empty
                // value leaves the label as it is.
                if (!isShowLoading) {
                    String status = data.realStatus;
                    if (!isNull(status)) {
                        if (status.equals("2")) {
                            authStatusText.setText("已认证");
                        } else {
                            authStatusText.setText("未认证");
                        }
                    }
                }

                CheckUpgradeResponse.ThisData.VersionInfo versionInfo = data.basicEdition;
                if (versionInfo != null) {
                    int currentVersionCode = ClipboardUtil.getInstance(me).getVersionCode();
                    // For example, editionCode 12 against installed 11 opens the upgrade dialog on
                    // a user check and only shows the badge on a silent one; an equal or lower
                    // code counts as up to date.
                    if (versionInfo.editionCode > currentVersionCode) {
                        if (isShowLoading) {
                            UpgradeDialog upgradeDialog = new UpgradeDialog(this, versionInfo);
                            upgradeDialog.show();
                        } else {
                            upgradeBadge.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (isShowLoading) {
                            showBottomToast("当前已经是最新版本了!");
                        }
                    }
                } else {
                    if (isShowLoading) {
                        showBottomToast("当前已经是最新版本了!");
                    }
                }

            }
        }
        // Reached for every response, including null and failure codes, which show no toast here.
        hideLoadingDelayed();
    }

    /**
     * Network errors are shown only for user-initiated checks; silent checks just log them.
     */
    private void onCheckUpgradeError(boolean isShowLoading, Throwable throwable) throws Throwable {
        Logger.error("SettingActivity", "检查升级：" + JsonUtils.toJson(throwable));
        hideLoadingDelayed();
        if (isShowLoading) {
            showBottomToast("网络错误,请稍后重试");
        }
    }

    /**
     * Picks the largest binary unit in which the size is at least 1 and prints two decimals. For
     * example, 1536 gives 1.50K, 1073741824 gives 1.00G, and anything under 1024 bytes, including
     * 0, is printed as whole bytes with B.
     */
    public final String formatSize(long sizeBytes) {
        DecimalFormat format = new DecimalFormat("0.00");
        long gbSize = sizeBytes / (1024 * 1024 * 1024);
        if (gbSize >= 1) {
            return format.format(sizeBytes / (1024f * 1024f * 1024f)) + "G";
        }

        long mbSize = sizeBytes / (1024 * 1024);
        if (mbSize >= 1) {
            return format.format(sizeBytes / (1024f * 1024f)) + "M";
        }

        long kbSize = sizeBytes / 1024;
        if (kbSize >= 1) {
            return format.format(sizeBytes / 1024f) + "K";
        }

        return sizeBytes + "B";
    }


}
