/*
 * Application subclass that restores saved login and edition data into static fields at startup,
 * configures the shared HTTP client, lays out cache directory paths, starts third-party SDKs, and
 * forces every BaseActivity into portrait. init runs initStartup only in the app's own process, or
 * when the process name can't be read. initStartup then calls loadUserState, initHttpClient and
 * createCacheDirs in that order before SDK setup. The public static fields are process-wide state
 * read elsewhere: BaseRequest copies platform, edition, editionCode, loggedIn, userId and
 * userToken into every request map, so loadUserState must run before any request is built.
 */
package com.galnodex.mall.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import app.util.ApiPaths;
import app.util.OrderTexts;
import app.util.SpHelper;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.BaseApp;
import com.kongzue.baseframework.util.AppManager;
import com.galnodex.mall.http.OkhttpManager;
import com.galnodex.mall.http.response.UserLoginResponse;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import db.HttpHelper;

import app.util2.AppSdkInitializer;
import app.util2.ClipboardUtil;
import app.util2.Logger;

import java.io.File;
import java.io.IOException;

public class MyApp extends BaseApp {
    public static int defaultPageSize = 10;
    public static int maxPageSize = 11;
    public static boolean debugMode;
    public static boolean aliasBound;
    public static boolean isFullScreenMode;
    public static boolean inviteTipShown;
    public static boolean teamTipShown;
    public static boolean inviteRewardDialogShown;
    public static boolean isDiscountActivityDialogShown;
    public static boolean customerServiceNotifyEnabled = true;
    public static int unreadCount;
    public static boolean popupDialogShown;
    public static boolean flagN;
    public static boolean flagO;
    public static IWXAPI wxApi;
    /**
     * Both start with the same fixed value; loadUserState overwrites them when a stored login
     * exists and its user info is non-null.
     */
    public static String userToken = "439817272715886592";
    public static String userId = "439817272715886592";
    /**
     * Read from SpHelper in loadUserState; BaseRequest uses it to decide whether userId and
     * userToken are sent from these fields.
     */
    public static boolean loggedIn;
    /**
     * Starts as true, but loadUserState replaces it with SpHelper's isMainAccountLogin result.
     */
    public static boolean agreementAccepted = true;

    public static int noSelectionIndex = -1;
    public static int noneCode = -1;
    public static int codeOne = 1;
    public static int codeTwo = 2;
    public static int codeThree = 3;
    public static int codeFour = 4;
    public static int codeFive = 5;
    public static int codeSix = 6;
    public static int codeSeven = 7;
    public static int codeEight = 8;
    public static int codeNine = 9;

    public static String appChannel = "1";
    public static String defaultName = "未命名";
    /**
     * edition and editionCode keep these defaults until loadUserState reads them from
     * ClipboardUtil; both are sent with every request.
     */
    public static String edition = "未知";
    public static int editionCode = -1;
    public static String platform = "12";
    public static String deviceCode;
    public static String phoneName;

    //缓存相关
    public static String cacheDir;
    /**
     * Set by createCacheDirs as subpaths of cacheDir; they stay null if that method throws. Only
     * the path strings are built, not the subdirectories.
     */
    public static String imageCacheDir;
    public static String apkDir;
    public static String videoCacheDir;


    @Override
    public void init() {
        //仅在默认进程进行初始化
        String processName = ClipboardUtil.getInstance(this).getProcessName(this);
        // A missing process name is treated as the main process, so startup still runs.
        if (BaseApp.isNull(processName)) {
            initStartup();
        } else {
            // Other processes of the same app skip initStartup, so no HTTP client, cache paths or
            // SDKs are set up there.
            if (processName.equals(getPackageName())) {
                initStartup();
            }
        }
        // Unlike initStartup, customer-service setup runs in every process. On API 23 and later it
        // runs only if READ_PHONE_STATE is already granted at this moment; otherwise it is skipped
        // for this launch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //先判断是否已有权限，再进行初始化
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                AppSdkInitializer.getInstance().initCustomerService(this);
            }
        } else {
            AppSdkInitializer.getInstance().initCustomerService(this);
        }
        // Every BaseActivity reported as created is locked to portrait; the destroy and all-closed
        // callbacks are empty.
        AppManager.setOnActivityStatusChangeListener(new AppManager.OnActivityStatusChangeListener() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onActivityCreate(BaseActivity activity) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onActivityDestroy(BaseActivity activity) {

            }

            @Override
            public void onAllActivityClose() {

            }
        });
    }

    public final void initStartup() {
        // Runs first so the static login fields are filled before anything builds a request.
        loadUserState();
        initHttpClient();
        createCacheDirs();
        // Same permission gate as in init; initLibraries below runs whether or not the permission
        // is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //先判断是否已有权限，再进行初始化
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                AppSdkInitializer.getInstance().initThirdPartySdks(this);
            }
        } else {
            AppSdkInitializer.getInstance().initThirdPartySdks(this);
        }
        AppSdkInitializer.getInstance().initLibraries(this);
        // Forces the light theme app-wide, whatever the system night-mode setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    public final void loadUserState() {
        loggedIn = SpHelper.getInstance(this).isLoggedIn();
        if (loggedIn) {
            UserLoginResponse.Data data = SpHelper.getInstance(this).getUserInfo();
            if (data != null) {
                MyApp.userToken = data.getToken();
                MyApp.userId = data.getId();
                data.getVip();
            }
        }
        agreementAccepted = SpHelper.getInstance(this).isMainAccountLogin();
        edition = ClipboardUtil.getInstance(this).getEdition();
        editionCode = ClipboardUtil.getInstance(this).getEditionCode();
    }

    public final void initHttpClient() {
        try {
            // The certificate is chosen by comparing the base URL with the release and test URLs;
            // if it matches neither, no certificate is passed to OkhttpManager.
            if (ApiPaths.applyBaseUrl.equals(OrderTexts.ApplyUrls.applyUrl)) {
                OkhttpManager.getInstance().setTrustrCertificates(getAssets().open("release.cer"));
            } else {
                if (ApiPaths.applyBaseUrl.equals(OrderTexts.ApplyUrls.testApplyUrl)) {
                    OkhttpManager.getInstance().setTrustrCertificates(getAssets().open("test.cer"));
                }
            }
            // An IOException from opening a certificate asset jumps past this line, so HttpHelper
            // is not initialized for that launch and the error is only printed.
            HttpHelper.init(OkhttpManager.getInstance().build()).setLoggable(false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void createCacheDirs() {
        try {
            // getExternalCacheDir returns null when external storage is unavailable; the resulting
            // NullPointerException is caught below and every cache path field stays unset.
            String cachePath = getExternalCacheDir().getPath();//自己私有目录
            File fileDir = new File(cachePath);
            boolean isCreateSuccess = true;
            if (!fileDir.exists()) {
                // The mkdir result is only logged; cacheDir is assigned even when creation failed.
                isCreateSuccess = fileDir.mkdir();
                Logger.info("MyApp", "是否创建文件夹成功 " + isCreateSuccess);
            }
            cacheDir = cachePath;
            // For a cachePath of /a/cache this gives /a/cache/Image-cache, /a/cache/apk and
            // /a/cache/Video_cache.
            imageCacheDir = cacheDir + File.separator + "Image-cache";
            apkDir = cacheDir + File.separator + "apk";
            videoCacheDir = cacheDir + File.separator + "Video_cache";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
