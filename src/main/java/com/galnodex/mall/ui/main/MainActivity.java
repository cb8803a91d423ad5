/*
 * Hosts the app's four-tab shell: initFragment registers the home, classify, shop-car and mine
 * fragments as indexes 0 to 3, and the bottom bar's selection callback in setEvents switches both
 * the page and the status-bar colour for that index. initDatas routes deep links and notification
 * extras to detail screens, stores a tab index that onResume applies once, and starts third-party
 * SDKs only when the policy flag is set. Every resume also checks the clipboard for a goods link.
 * EventBus handlers react to logout, status-bar colour and goods-link events. The storage
 * permission is requested two seconds after setEvents so the cache directory can be recorded in
 * MyApp.
 */
package com.galnodex.mall.ui.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.igexin.sdk.PushManager;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.FragmentLayout;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.AppManager;
import com.kongzue.baseframework.util.FragmentChangeUtil;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.OnPermissionResponseListener;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.event.EventChangeStatusBarBg;
import com.galnodex.mall.event.EventClearLoginState;
import com.galnodex.mall.event.EventGoodsUrlClick;
import com.galnodex.mall.ui.main.classify.ClassifyFragment;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.main.home.Home3Fragment;
import com.galnodex.mall.ui.main.mine.MineFragment;
import com.galnodex.mall.ui.main.mine.member.center.MemberCenterActivity;
import com.galnodex.mall.ui.main.mine.refund.RefundOrderDetailsActivity;
import com.galnodex.mall.ui.main.shopcar.ShopCarFragment;
import com.galnodex.mall.ui.order.LogisticsInfoActivity;
import com.galnodex.mall.ui.order.details.OrderDetailsActivity;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.winton.bottomnavigationview.NavigationView;

import app.util.SpHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util2.ClipboardUtil;
import app.util2.JsonUtils;
import app.util2.Logger;

import app.util2.StatusBarHelper;

@Layout(R.layout.activity_main)
@FragmentLayout(R.id.frameLayoutMainBody)
public class MainActivity extends BaseConfigActivity {
    public static final int permissionRequestCode = 10001;

    @BindView(R.id.bottomNavigationView)
    public NavigationView navigationView;
    @BindView(R.id.navigationContainer)
    public LinearLayout navigationContainer;
    @BindView(R.id.statusBarLayout)
    public LinearLayout statusBarLayout;

    /**
     * Tab to select on the next onResume, with -1 meaning none pending. It starts at 0 and is
     * overwritten from the "index" extra, so the first resume always selects a tab.
     */
    public int pendingFragmentIndex = 0;

    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 means
     * the first press always shows the hint.
     */
    public long lastBackPressTime = 0L;

    @Override
    public void initViews() {
        StatusBarHelper.getInstance().fitStatusBar(this, statusBarLayout, false);
        StatusBarHelper.getInstance().fitNavigationBar(this, navigationContainer, false);
        setNavigationBarColor(Color.WHITE);
        // Registering here is what lets the @Subscribe handlers below receive events.
        registerEventBus(this);
        // Tab order here must match the fragment order in initFragment, because a selected index
        // is passed straight to changeFragment.
        List<NavigationView.b_2> items = new ArrayList<>();
        items.add(new NavigationView.b_2.a_2(R.mipmap.ic_home_un_checked, R.mipmap.ic_home_checked).b("首页").a());
        items.add(new NavigationView.b_2.a_2(R.mipmap.ic_classify_un_chenck, R.mipmap.ic_classify_checked).b("分类").a());
        items.add(new NavigationView.b_2.a_2(R.mipmap.ic_shop_car_un_check, R.mipmap.ic_shop_car_checked).b("购物车").a());
        items.add(new NavigationView.b_2.a_2(R.mipmap.ic_mine_un_check, R.mipmap.ic_mine_checked).b("我的").a());
        navigationView.setItems(items);
        navigationView.c();
        Unicorn.addUnreadCountChangeListener(this::updateUnreadCount, true);
    }

    //未读消息发生变化的时候，更新未读消息个数
    private void updateUnreadCount(int count) {
        Logger.debug("MainActivity", "当前客服未读消息刷新：" + count);

        // The count argument is only logged. The total is reread from Unicorn and cached in
        // SpHelper.
        int msgCount = Unicorn.getUnreadCount();

        SpHelper.getInstance(me).setUnreadCustomMsgCount(msgCount);
    }


    /**
     * Looks for a goods link in the clipboard and opens goods details with the value after the
     * query's '='. For example, "x?spuId=42" splits into "x" and "spuId=42", then into
     * ["spuId","42"], which opens spu 42. The clipboard is overwritten with "clear" as soon as a
     * non-empty query is found, so the link is not reopened on the next resume.
     */
    private void handleClipboardLink() {
        String urlGalnoDex = ClipboardUtil.getInstance(this).getClipText("galnodex");
        Logger.error("MainActivity", "当前读取剪贴板内容->" + urlGalnoDex);
        if (!BaseActivity.isNull(urlGalnoDex)) {
            if (!urlGalnoDex.contains("?")) {
                return;
            }
            // The -1 limit keeps trailing empty strings, so text ending in '?' still gives two
            // parts and parts[1] stays in range.
            String[] parts = urlGalnoDex.split("\\?", -1);
            String baseUrl = parts[0];
            String dataUrl = parts[1];
            if (!BaseActivity.isNull(dataUrl)) {
                //处理成功后，清空剪切板内容
                ClipboardUtil.getInstance(this).setClipText("clear");
                String[] spuIds = dataUrl.split("=");
                if (spuIds.length < 2) {
                    return;
                }
                String spuId = spuIds[1];
                jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", spuId));
            }
        }
    }

    @Override
    public void initFragment(FragmentChangeUtil fragmentChangeUtil) {
        // Fragments are added in tab order 0 to 3. Home is shown first, so its red status bar and
        // non-dark theme are set here to match.
        fragmentChangeUtil.addFragment(new Home3Fragment());
        statusBarLayout.setBackgroundColor(Color.parseColor("#EF2F16"));
        setDarkStatusBarTheme(false);
        fragmentChangeUtil.addFragment(new ClassifyFragment());
        fragmentChangeUtil.addFragment(new ShopCarFragment());
        fragmentChangeUtil.addFragment(new MineFragment());
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            // Only VIEW intents that carry a data URI are treated as deep links, and their spuId
            // query parameter opens goods details.
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && data != null) {
                // 从URL中获取参数
                String spuId = data.getQueryParameter("spuId");
                if (!BaseActivity.isNull(spuId)) {
                    jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", spuId));
                }
            }

            // Notification extras: "type" picks the target screen and "id" is its key. Missing
            // keys default to the empty string.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String type = bundle.getString("type", "");
                String id = bundle.getString("id", "");
                Logger.debug("MainActivity", "当前点击通知打开类型为：type->" + type + " id->" + id);
                if (!BaseActivity.isNull(type)) {
                    switch (type) {
                        case "1":
                            //商品详情
                            if (!BaseActivity.isNull(id)) {
                                jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", id));
                            }
                            break;
                        // Type 20 opens the "url" extra in TBSWebViewActivity and does not use id.
                        case "20":
                            String urlActivity = bundle.getString("url", "");
                            if (!BaseActivity.isNull(urlActivity)) {
                                jump(TBSWebViewActivity.class, new JumpParameter().put("content", urlActivity));
                            }
                            break;

                        // Type 2 needs both id and orderStatus before it opens refund details.
                        case "2":
                            String orderStatus = bundle.getString("orderStatus", "");
                            //退款订单详情
                            if (!BaseActivity.isNull(id) && !BaseActivity.isNull(orderStatus)) {
                                jump(RefundOrderDetailsActivity.class, new JumpParameter().put("orderId", id).put("orderStatus", orderStatus));
                            }
                            break;

                        case "3":
                            //订单详情
                            if (!BaseActivity.isNull(id)) {
                                jump(OrderDetailsActivity.class, new JumpParameter().put("orderId", id));
                            }
                            break;
                        case "4":
                            //会员中心界面
                            jump(MemberCenterActivity.class);
                            break;

                        case "5":
                            //查看物流
                            String supplierId = bundle.getString("supplierId", "");
                            // Type 5 can start two screens: logistics when id and supplierId are
                            // both present, then the web view when a url extra is also present.
                            if (!BaseActivity.isNull(id) && !BaseActivity.isNull(supplierId)) {
                                jump(LogisticsInfoActivity.class, new JumpParameter().put("key_order_id", id).put("key_supplierId_id", supplierId));
                            }
                            // 与类型20相同，若带有url也打开网页
                            String urlLogistics = bundle.getString("url", "");
                            if (!BaseActivity.isNull(urlLogistics)) {
                                jump(TBSWebViewActivity.class, new JumpParameter().put("content", urlLogistics));
                            }
                            break;
                    }
                }


            }

            // This runs for every non-null intent. Without an "index" extra the value is 0, so the
            // home tab is selected on resume.
            pendingFragmentIndex = intent.getIntExtra("index", 0);

        }

        // SDKs are started here only once the policy flag in SpHelper is set.
        if (SpHelper.getInstance(this).isPolicyAgreed()) {
            initSdkDelayed();
        }
        // The device id and brand are written to MyApp statics on every initDatas call.
        MyApp.deviceCode = getAndroidId();
        MyApp.phoneName = Build.BRAND;
        Logger.debug("MainActivity", "设备信息：" + MyApp.deviceCode + "||" + MyApp.phoneName);
    }

    /**
     * Records the external cache path in MyApp.cacheDir and creates the directory if it is
     * missing. The path is stored even when mkdir returns false. If getExternalCacheDir returns
     * null because external storage is unavailable, the exception is caught and cacheDir is left
     * unchanged.
     */
    public final void initCacheDir() {
        try {
            String cacheDir = getExternalCacheDir().getPath();
            File upFile = new File(cacheDir);
            boolean mkdir = false;
            if (!upFile.exists()) {
                //不存在创建文件夹
                mkdir = upFile.mkdir();
                Logger.debug("MainActivity", "是否创建文件夹成功 " + mkdir);
            }
            MyApp.cacheDir = cacheDir;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Initialises the cache directory at once if the storage group is already granted. Otherwise
     * it requests write and read storage and initialises the directory only on success; a refusal
     * is just logged.
     */
    public final void requestStorageAndInitDir() {
        if (checkPermissions(Manifest.permission_group.STORAGE)) {
            initCacheDir();
        } else {
            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new OnPermissionResponseListener() {
                @Override
                public void onSuccess(String[] permissions) {
                    Logger.debug("MainActivity", JsonUtils.toJson(permissions));
                    initCacheDir();
                }

                @Override
                public void onFail() {
                    Logger.error("MainActivity", "授权失败");
                }
            });
        }
    }

    @Override
    public boolean onBack() {
        // Two presses within 2000 ms exit the app. Presses at t=0 and t=1500 ms exit, while
        // presses at t=0 and t=2500 ms only show the hint again and restart the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Analytics are told the process is ending before AppManager exits the app.
            MobclickAgent.onKillProcess(this);
            AppManager.getInstance().exit(me);
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(EventClearLoginState event) {
        Logger.error("MainActivity", "接收到清除登录状态的Event...");

        SpHelper.getInstance(this).logout();
        // After logout, the home, classify and shop-car fragments are flagged to reload;
        // MineFragment is not flagged here.
        Home3Fragment.needRefresh = true;
        ClassifyFragment.needRefresh = true;
        ShopCarFragment.needRefresh = true;
    }

    @Override
    public void setEvents() {
        navigationView.setOnTabSelectedListener(new NavigationView.c_2() {
            @Override
            public void a(int index, NavigationView.b_2 model) {
                Log.e("MainActivity", "selected: 当前选中的tab->>>" + index);
                // Status bar per tab: classify and shop car (1 and 2) get white with the dark
                // theme, home (0) gets red with the non-dark theme, and mine (3) gets light grey
                // with the dark theme. The colour is set before changeFragment swaps the page.
                if (index == 1 || index == 2) {
                    statusBarLayout.setBackgroundColor(Color.WHITE);
                    setDarkStatusBarTheme(true);
                } else {
                    if (index == 0) {
                        statusBarLayout.setBackgroundColor(Color.parseColor("#EF2F16"));
                        setDarkStatusBarTheme(false);
                    } else {
                        statusBarLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
                        setDarkStatusBarTheme(true);
                    }
                }
                changeFragment(index);
            }

            @Override
            public void b(int index, NavigationView.b_2 model) {

            }
        });

        // The storage prompt is delayed 2000 ms after events are wired.
        runDelayed(this::startPermissionCheck, 2000);

    }

    private void startPermissionCheck() {
        requestStorageAndInitDir();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent2(EventChangeStatusBarBg e) {
        if (e != null) {
            int color = e.getColor();
            statusBarLayout.setBackgroundColor(color);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent3(EventGoodsUrlClick e) {
        if (e != null) {
            String type = e.getType();
            if (type.equals("goods")) {
                jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", e.getContent()));
            } else if (type.equals("url")) {
                jumpByType("99", e.getContent());
            }
        }
    }


    /**
     * Schedules initSdks through runDelayed with a 0 ms delay instead of calling it inline.
     */
    public final void initSdkDelayed() {
        runDelayed(this::initSdks, 0);
    }


    /**
     * Registers the WeChat API into MyApp.wxApi. It then sets Bugly's upgrade delay (3000 ms),
     * dialog labels and layout before Bugly.init, starts Umeng with automatic page collection, and
     * initialises the push SDK. checkManifest failures are only printed.
     */
    private void initSdks() {
        //注册WXApi
        MyApp.wxApi = WXAPIFactory.createWXAPI(me, "YOUR_WECHAT_APP_ID", true);
        MyApp.wxApi.registerApp("YOUR_WECHAT_APP_ID");


        //配置bugly
        Beta.initDelay = 3 * 1000;
        Beta.strUpgradeDialogVersionLabel = "最新版本";
        Beta.strUpgradeDialogFileSizeLabel = "安装大小";
        Beta.strUpgradeDialogUpdateTimeLabel = "更新时间";
        Beta.strUpgradeDialogCancelBtn = "";
        Beta.upgradeDialogLayoutId = R.layout.dialog_update;
        // Uses whatever MyApp.userId holds at this moment; this method does not set it again after
        // a later login.
        CrashReport.setUserId(MyApp.userId);
        Bugly.init(me, "YOUR_BUGLY_APP_ID", false);

        //友盟日志
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(me, UMConfigure.DEVICE_TYPE_PHONE, "");
        //统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        PushManager.getInstance().initialize(me);

        // 检查 AndroidManifest 配置（可选）
        try {
            PushManager.getInstance().checkManifest(me);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkAppUpgrade() {
        Beta.checkUpgrade(false, false);
    }

    /**
     * Switches to the fragment at index, using the 0 to 3 order from initFragment.
     */
    public void selectTab(int index) {
        changeFragment(index);
        navigationView.d(index);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the pending tab once, then resets to -1 so later resumes keep the user's current
        // tab.
        if (pendingFragmentIndex != -1) {
            selectTab(pendingFragmentIndex);
            pendingFragmentIndex = -1; // 重置
        }
        // The clipboard is checked one second after every resume, including returns from other
        // apps.
        runOnMainDelayed(this::handleClipboardLink, 1000);
    }
}
