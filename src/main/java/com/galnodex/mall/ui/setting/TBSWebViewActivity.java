/*
 * Hosts a web page in an X5 web view and bridges it to native screens, payment, sharing, image
 * picking and account removal. initWebView builds the page URL from the launch parameters,
 * appending the login token, user id and status-bar height. It then sets up the web view and hands
 * it a JavascriptInterface whose methods the page calls to open native screens. Payment-app links
 * are sent to outside apps, and the needReload flag makes the page reload once when the user comes
 * back. When sharing is on, a second plain HTTP GET of the same URL reads the page's description
 * meta into the share title and content.
 */
package com.galnodex.mall.ui.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.just.agentwebX5.AgentWeb;
import com.just.agentwebX5.d_2;
import com.just.agentwebX5.g_2;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.ui.main.classify.ClassifyFragment;
import com.galnodex.mall.ui.main.home.HomeFragment;
import com.galnodex.mall.ui.main.mine.feedback.SubmitFeedBackActivity;
import com.galnodex.mall.ui.main.mine.member.center.MemberCenterActivity;
import com.galnodex.mall.ui.main.shopcar.ShopCarFragment;
import com.galnodex.mall.ui.order.pay.PayMentActivity;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.dialog.MessageDialog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.image.ThumbnailHelper;
import db.HttpRequest;
import app.util.SpHelper;
import app.rx.RxSchedulers;
import screen.ScreenHelper;
import app.util2.StatusBarHelper;
import app.dialog.ShareDialog;
import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.PictureHelper;
import app.pay.WeChatHelper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_base_web_x5)
public class TBSWebViewActivity extends BaseConfigActivity {
    @BindView(R.id.webContainer)
    public LinearLayout webContainer;
    @BindView(R.id.base_title_bar)
    public CustomTitle titleBar;
    @BindView(R.id.closeActivityBtn)
    public ImageView closeButton;

    /**
     * Set only when a weixin link is handed to another app; onResume reloads the page once and
     * clears it.
     */
    public boolean needReload = false;
    /**
     * Fixed title from the launch data; when isNull says it is set, it takes priority over the
     * title the page reports.
     */
    public String webTitle = null;
    public String shareTitle = null;
    public String shareContent = null;
    /**
     * Only set inside the title-bar branch of initWebView, so the share button and share-meta
     * fetch need both key_need_title and key_need_share.
     */
    public boolean needShare = false;
    public AgentWeb agentWeb;
    /**
     * Static handle to the latest instance, assigned in initViews and never cleared in this class.
     */
    public static BaseActivity currentActivity = null;

    /**
     * Decides per navigation whether the web view loads the URL itself (false) or the app handles
     * it (true).
     */
    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Logger.info("TBSWebViewActivity", "url:" + url);
            //intent scheme 处理
            if (url.startsWith("intent://")) {
                return false;
            }

			// Any URL with an alipay prefix goes to an outside app through ACTION_VIEW, and the
			// web view never loads it.
			if (url.startsWith("alipays:")
                    || url.startsWith("alipay")) {
               try {
					startActivity(new Intent("android.intent.action.VIEW",
							Uri.parse(url)));
				} catch (Exception e) {
					// startActivity throws when no app can take the URL; the dialog's second
					// button opens a download page instead.
					MessageDialog msgDialog = new MessageDialog(me);
					msgDialog.setTitle("温馨提示");
					msgDialog.setContent("未检测到支付宝客户端，请安装后重试!", "取消", "立即安装");
					msgDialog.setOnMsgDialogBtn2Click(new MessageDialog.OnBtn2ClickListener() {
						@Override
						public void onClick() {
							Uri uri = Uri.parse("https://d.alipay.com");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
					});
				}
                return true;
            } else if (url.startsWith("weixin:") || url.startsWith("weixin")) {
                // Set before trying the launch, so the page reloads on return even if the launch
                // fails.
                needReload = true;
                try {
					startActivity(new Intent("android.intent.action.VIEW",
							Uri.parse(url)));
				} catch (Exception e) {
					showBottomToast("打开微信失败,请稍后重试!");
				}

                return true;
            }

            // 如果都不是，使用WebView加载
            return false;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Pairs with the showLoading call at the start of initWebView.
            hideLoadingDelayed();
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            Logger.info("Info", "BaseWebActivity onPageStarted");
        }
    };
    public final WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };
    /**
     * Title callback: the fixed webTitle wins, else the page's own title is used, and a null page
     * title leaves the bar unchanged.
     */
    public final d_2.b_2 webTitleCallback = new d_2.b_2() {
        @Override
        public void a(WebView view, String title) {
            if (!isNull(webTitle)) {
                titleBar.setTitleText(webTitle);
            } else {
                if (title != null) {
                    titleBar.setTitleText(title);
                }
            }
        }
    };

    /**
     * Steps back through the web view's history first, and only closes the screen once there is
     * nothing left to go back to.
     */
    private void onBackClick(View view) {
        if (agentWeb != null) {
            WebView mWebView = agentWeb.r().get();
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * The dialog uses whatever shareTitle and shareContent the meta fetch has stored by the time
     * of the click, which may still be null.
     */
    private void onShareClick(String url, View view) {
        new ShareDialog(this, url, shareTitle, shareContent, null, true);
    }

    private void onCloseClick(View view) {
        finish();
    }

    // 从页面的 description meta 中解析分享标题和内容
    private void parseShareMeta(String data) throws Throwable {
        // Reads the description meta from the raw HTML; 34 is the length of the prefix up to and
        // including the opening quote of content.
        if (!isNull(data) && data.contains("<meta name=\"description\" content=\"")) {
            // The cut ends at the first <title> tag, then is trimmed at the closing quote of the
            // meta tag.
            String share = data.substring(data.indexOf("<meta name=\"description\" content=\"") + 34, data.indexOf("<title>"));
            if (share.contains("\">")) {
                share = share.substring(0, share.indexOf("\">"));
            }
            Logger.info("TBSWebViewActivity", "获取网页源代码：" + share);
            // A comma splits title from content. For example, "Spring Sale,Half off" gives the
            // title "Spring Sale" and the content "Half off". Any text after a second comma is
            // dropped.
            if (share.contains(",")) {
                String[] shareInfo = share.split(",");
                this.shareTitle = shareInfo[0];
                this.shareContent = shareInfo[1];
            } else {
                // Without a comma, a fixed store name becomes the title and the whole description
                // the content.
                this.shareTitle = "示例商城";
                this.shareContent = share;
            }
        }
    }

    private static void logHtmlError(Throwable error) throws Throwable {
        Logger.error("TBSWebViewActivity", "获取网页源代码：" + JsonUtils.toJson(error));
    }


    /**
     * Bridge object whose annotated methods are called from page script; each method runs native
     * navigation, dialogs, sharing or payment for the page.
     */
    public class JavascriptInterface {

        @android.webkit.JavascriptInterface
        public void jumpSpuDetails(String type, String spuId, String seckillId) {
            Logger.info("TBSWebViewActivity", "jumpSpuDetails: type->>>" + type + "|spuId->>>" + spuId + "| seckillId->>>" + seckillId);
            if (!isNull(type)) {
                switch (type) {
                    case "11":
                        jump(GoodsDetailsActivity.class,
                                new JumpParameter().put("key_current_good_id", spuId));
                        break;
                    case "21":
                        // The seckill case builds an Intent directly with a boolean flag and the
                        // seckill id, not a JumpParameter.
                        startActivity(new Intent(TBSWebViewActivity.this, GoodsDetailsActivity.class)
                                .putExtra("key_current_good_id", spuId)
                                .putExtra("key_current_is_sec_kill", true)
                                .putExtra("key_current_sec_kill_id", seckillId));
                        break;
                    case "31":
                        jump(GoodsDetailsActivity.class,
                                new JumpParameter().put("key_current_good_id", spuId)
                                        .put("key_current_is_from_member", seckillId));
                        break;
                    case "41":
                        jump(GoodsDetailsActivity.class,
                                new JumpParameter().put("key_current_good_id", spuId)
                                        .put("key_current_is_red_package_zone", true));
                        break;
                    default:
                        break;
                }
            }
        }

        @android.webkit.JavascriptInterface
        public void jumpActivity(String type, String url) {
            Logger.error("jumpPage", "jump->" + type + " jumpUrl->" + url);
            // The jump happens only when ensureLoggedIn returns true.
            if (ensureLoggedIn())
                jumpByType(type, url);
        }

        @android.webkit.JavascriptInterface
        public void jumpActivity(String type, String url, String title) {
            Logger.error("jumpPage", "jump->" + type + " jumpUrl->" + url);
            if (ensureLoggedIn()) {
                jumpByTypeWithTitle(type, url, title);
            }
        }


        @android.webkit.JavascriptInterface
        public void openRealName() {
            jump(NameAuthActivity.class);
        }


        @android.webkit.JavascriptInterface
        public void openPage(String pageName) {
            Logger.error("TBSWebViewActivity", "openPage:" + pageName);
            // Only class names under the app's own package prefix are loaded, and only Activity
            // subclasses are opened; an unknown name just prints a stack trace.
            if (!isNull(pageName) && pageName.startsWith("com.galnodex.mall.")) {
                try {
                    @SuppressWarnings("rawtypes") Class cls = Class
                            .forName(pageName, false, getClassLoader());
                    // The class is loaded with initialize=false, so its static initializers do not
                    // run just for this check.
                    if (Activity.class.isAssignableFrom(cls)) {
                        jump(cls);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        @android.webkit.JavascriptInterface
        public void jumpProDetails(String goodsId) {
            jump(GoodsDetailsActivity.class,
                    new JumpParameter().put("key_current_good_id", goodsId)
                            .put("key_current_is_red_package_zone", true));
        }

        @android.webkit.JavascriptInterface
        public void jumpFeedback() {
            jump(SubmitFeedBackActivity.class);
        }


        @android.webkit.JavascriptInterface
        public void selectPic(int number) {
            // number caps how many images the picker returns; on cancel nothing is sent back to
            // the page.
            PictureHelper.getInstance().requestMultipleImages(TBSWebViewActivity.this, number, true, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    Logger.info("TBSWebViewActivity", "选择图片返回：" + JsonUtils.toJson(result));
                    if (result != null && result.size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia media = result.get(i);
                            builder.append(media.getRealPath());
                            builder.append("#");
                        }
                        // Paths are joined with '#' and the trailing separator removed, so two
                        // picks give "/a.jpg#/b.jpg".
                        String path = builder.deleteCharAt(builder.length() - 1).toString();
                        // The joined path string is passed along with the name "onPathCallBack"
                        // through agentWeb's m() accessor.
                        agentWeb.m().a("onPathCallBack", path);
                    }
                }

                @Override
                public void onCancel() {
                    Logger.error("TBSWebViewActivity", "用户取消选图");
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void h5Pay(String type, String id, String money, String endTime, String nowTime) {
            Logger.info("TBSWebViewActivity", "h5正在发起支付：type->>>" + type + " id->>>" + id + " money->>>" + money + " endTime->>>" + endTime + " nowTime->>>" + nowTime);
            MyApp.noneCode = MyApp.maxPageSize;
            jump(PayMentActivity.class,
                    new JumpParameter().put("pay_from", "h5pay")
                            .put("type", type)
                            .put("id", id)
                            .put("money", money)
                            .put("endTime", endTime)
                            .put("nowTime", nowTime));
        }

        @android.webkit.JavascriptInterface
        public void logOutApp() {
            // The page only asks: the account is removed once the user confirms here.
            runOnMain(() -> {
                MessageDialog dialog = new MessageDialog(me);
                dialog.setTitle("温馨提示");
                dialog.setContent("确定要注销账号吗?", "取消", "确定");
                dialog.setOnMsgDialogBtn2Click(() -> requestLogout());
            });
        }

        @android.webkit.JavascriptInterface
        public void savePic(String base64) {
            Logger.info("TBSWebViewActivity", "savePic: base64->" + base64);
            if (!isNull(base64)) {
                // flag -1 only matters for sharing; the "save" type ignores it.
                saveOrShareImage("save", -1, base64); //-1代表不分享，用保存
            } else {
                showBottomToast("保存图片失败,请重试!");
            }
        }

        @android.webkit.JavascriptInterface
        public void shareWeb(String title, String content, String url, String thumb, String channel) {
            // channel must be a decimal integer string, or Integer.parseInt throws
            // NumberFormatException.
            WeChatHelper.getInstance(TBSWebViewActivity.this).shareWebpage(Integer.parseInt(channel), thumb, title, content, url);
        }

        @android.webkit.JavascriptInterface
        public void reLogin() {
            showBottomToast("您的登录状态已过期,请重新登录!");
            // Clears the stored login state and closes this screen.
            SpHelper.getInstance(me).logout();
            finish();
        }

        @android.webkit.JavascriptInterface
        public void sharePoster(int flag, String base64) {
            Logger.info("TBSWebViewActivity", "sharePoster: flag->" + flag + "||base64->" + base64);
            if (!isNull(base64)) {
                // flag is passed through to WeChatHelper.shareImage as is.
                saveOrShareImage("share", flag, base64);
            } else {
                showBottomToast("分享海报失败,请重试!");
            }

        }

        @android.webkit.JavascriptInterface
        public void shareWxCard(String title, String content, String url, String thumb, String channel) {
            WeChatHelper.getInstance(TBSWebViewActivity.this).shareWebpage(Integer.parseInt(channel),
                    thumb, shareTitle, shareContent, url);
        }

        @android.webkit.JavascriptInterface
        public void vipPage() {
            jump(MemberCenterActivity.class);
        }

        @android.webkit.JavascriptInterface
        public void servicePage() {
            openPhoneCustomerService(null, null, "推广中心");
        }

        @android.webkit.JavascriptInterface
        public void destroyApp() {
            finish();
        }
    }

    /**
     * Decodes a data-URL-style base64 image off the current call and either saves it as a poster
     * ("save") or shares it with flag (any other type).
     */
    public final void saveOrShareImage(final String type, final int flag, final String base64) {
        // 转化为二进制数据
        runDelayed(new Runnable() {
            @Override
            public void run() {
                // Takes the part after the first comma, so the input must carry a prefix such as
                // "data:image/png;base64,". Without a comma, the index 1 lookup throws.
                byte[] imageByte = Base64.decode(base64.split(",")[1], Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                if (bitmap != null) {
                    // If the bytes do not decode to a bitmap, nothing is saved or shared and no
                    // message is shown.
                    if (type.equals("save")) {
                        ThumbnailHelper.getInstance().savePoster(TBSWebViewActivity.this, bitmap);
                    } else {
                        WeChatHelper.getInstance(TBSWebViewActivity.this).shareImage(bitmap, flag);
                    }
                }
            }
        }, 0L);
    }

    /**
     * Reads the launch parameters, sets up the title bar and close button, builds the full URL,
     * and creates and configures the web view. It starts the share-meta fetch when sharing is on.
     */
    public final void initWebView(JumpParameter data) {
        showLoading();
        boolean needTitle = data.getBoolean("key_need_title", false);
        webTitle = data.getString("key_web_title", "");
        // The title bar is shown only on request; the back button routes through onBackClick so
        // page history is used first.
        if (needTitle) {
            titleBar.setVisibility(View.VISIBLE);
            this.titleBar.setTitleBarHeight(getStatusBarHeight(), Color.WHITE);
            this.titleBar.setTitleLayoutBg(Color.WHITE);
            this.titleBar.setBackClickListener(true, this::onBackClick);

            needShare = data.getBoolean("key_need_share", false);
            if (needShare) {
                String shareUrl = data.getString("key_share_url");
                titleBar.setTitleRightButton(R.mipmap.nav_icon_share, dip2px(24), dip2px(24));
                titleBar.setTitleRightClickListener(v -> {
                    onShareClick(shareUrl, v);
                });
            }
        }
        // The 3D mode shows a floating close button placed 10dp below the status bar.
        boolean currentIs3D = data.getBoolean("key_current_is_3d", false);
        if (currentIs3D) {
            closeButton.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            int margin = dip2px(10);
            params.setMargins(margin, getStatusBarHeight() + margin, margin, margin);
            closeButton.setLayoutParams(params);
            closeButton.setOnClickListener(this::onCloseClick);
        }

        // The URL comes from the JumpParameter "content" first, then from the Intent extra of the
        // same name.
        StringBuilder text = new StringBuilder(data.getString("content"));
        if (isNull(text.toString()))
            text = new StringBuilder(getIntent().getStringExtra("content"));

        // Session parameters are added by default. A URL that already has '?' gets them after '&';
        // otherwise they start a new query.
        boolean needParams = data.getBoolean("key_need_params", true);
        if (needParams) {
            String superiorId;
            String cashType;
            boolean isMaster = MyApp.agreementAccepted;
            if (text.toString().contains("?")) {
                text.append("&mntoken=").append(MyApp.userToken).append("&userId=").append(MyApp.userId).append("&statusHeight=")
                        .append(getStatusBarHeight() / 3).append("&isNative=1").append("&isMaster=").append(isMaster);
            } else {
                text.append("?mntoken=").append(MyApp.userToken).append("&userId=").append(MyApp.userId)
                        .append("&statusHeight=").append(getStatusBarHeight() / 3).append("&isNative=1").append("&isMaster=").append(isMaster);
            }
            // superiorId and cashType are appended only when the launch data carries non-empty
            // values.
            superiorId = data.getString("key_need_superiorId", "");
            if (!isNull(superiorId)) {
                text.append("&superiorId=").append(superiorId);
            }
            cashType = data.getString("key_extension_type", "");
            if (!isNull(cashType)) {
                text.append("&cashType=").append(cashType);
            }
        }

        // Extra caller parameters are appended as "&key=value" in the map's iteration order.
        Map<String, String> map = (Map<String, String>) data.get("key_plus_params_map");
        if (map != null && map.size() > 0) {
            Set<Map.Entry<String, String>> entrySet = map.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();
                text.append("&");
                text.append(key).append("=").append(value);
            }
        }

        // 日志中隐藏登录令牌
        String token = String.valueOf(MyApp.userToken);
        // The empty check is needed because replacing an empty string would insert "***" between
        // every character of the URL.
        String logUrl = token.isEmpty() ? text.toString() : text.toString().replace(token, "***");
        Logger.error("TBSWebViewActivity", "URL->" + logUrl);

        // Builds the AgentWeb instance inside webContainer at full width and height, with the
        // title, client and chrome callbacks above, and loads the built URL.
        agentWeb = AgentWeb
                .z(this)
                .N(webContainer, new LinearLayout.LayoutParams(-1, -1))
                .a()
                .a()
                .d(webTitleCallback)
                .g(webViewClient)
                .f(webChromeClient)
                .c(g_2.e_2.ASK)
                .b()
                .e(AgentWeb.g_2.strict)
                .a()
                .b()
                .a(text.toString());
        // The JavascriptInterface instance is handed over under the name "android", which page
        // script uses to reach it.
        agentWeb.n().a("android", new JavascriptInterface());

        // File and content access are off, caching is disabled, mixed content is refused, and a
        // fixed mobile user agent is sent.
        WebSettings settings = agentWeb.t().d();
        settings.setBlockNetworkLoads(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setAppCacheEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUserAgentString("Mozilla/5.0 (Linux; Android 8.0; Pixel 2 Build/OPD3.170816.012) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Mobile Safari/537.36");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setNeedInitialFocus(false);
        // JavaScript must stay on, or the page cannot call the JavascriptInterface methods.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        try {
            Class clazz = Class.forName("android.webkit.WebView");
            @SuppressWarnings("rawtypes")
            Method method = clazz.getMethod("setWebContentsDebuggingEnabled", boolean.class);
            method.setAccessible(true);
            method.invoke(null, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fetches the same URL, session parameters included, a second time over HTTP to read its
        // share meta.
        if (needShare) {
            fetchPageSource(text.toString());
        }

    }

    /**
     * Any failure, including a parse error thrown inside parseShareMeta, goes to logHtmlError and
     * leaves the share fields unchanged.
     */
    public final void fetchPageSource(String url) {
        HttpRequest.get(url)
                .asClass(String.class)
                .subscribe(data -> {
                    parseShareMeta(data);
                }, error -> {
                    logHtmlError(error);
                });
    }


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initDatas(JumpParameter data) {
        initWebView(data);
    }

    @Override
    public void onResume() {
        // agentWeb is null until initDatas has run, so each lifecycle call checks it first.
        if (agentWeb != null) {
            agentWeb.s().onResume();
            // Reloads after returning from a weixin link so the page can show the new state, then
            // clears the flag so it only happens once.
            if (needReload) {
                agentWeb.r().get().reload();
                needReload = false;
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            agentWeb.s().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (agentWeb != null) {
            agentWeb.c();
            agentWeb.s().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void initViews() {
        currentActivity = this;
        StatusBarHelper.getInstance().fitStatusBar(this, webContainer, true);
        setNavigationBarColor(Color.WHITE);
        ScreenHelper.with(this).apply();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to AgentWeb first, and a true result means it consumed the key.
        if (agentWeb != null && agentWeb.v(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the account-removal request after the user confirms in the logOutApp dialog. Results
     * come back on the main thread so the toasts and navigation run there.
     */
    public final void requestLogout() {
        showLoading();
        String json = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        HttpRequest.postJson("basicUser/remove")
                .addAllJson(json)//其他类型json参数
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onLogoutResponse, this::onLogoutError);
    }

    private void onLogoutResponse(BaseResponse response) throws Throwable {
        hideLoadingDelayed();
        if (response != null) {
            // On success, all stored preferences are cleared and the home, classify and cart
            // fragments are flagged to refresh.
            if (BaseResponse.isCodeOk(response.getCode())) {
                showBottomToast("注销成功");
                SpHelper.getInstance(me).clearAll();
                HomeFragment.needRefresh = true;
                ClassifyFragment.needRefresh = true;
                ShopCarFragment.needRefresh = true;
                // NEW_TASK with CLEAR_TOP brings MainActivity to the front and removes the screens
                // stacked above it.
                startActivity(new Intent(this, MainActivity.class).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                showBottomToast(response.getMsg());
            }
        } else {
            showBottomToast("网络错误,请稍后重试");
        }

    }

    /**
     * Any failure of the request, including an error thrown by onLogoutResponse, ends here with a
     * generic network message.
     */
    private void onLogoutError(Throwable error) throws Throwable {
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }
}
