/*
 * Shows a web page inside the app under a custom title bar. initDatas reads a title and URL from
 * the jump parameters, and falls back to the launching intent's extras when the URL is empty. It
 * then configures the WebView and loads the URL only if its scheme is http or https, and the
 * WebViewClient applies the same scheme test to later navigations. Both the title bar's back
 * button and the system back step back through the WebView's history before closing the activity.
 */
package com.galnodex.mall.ui.setting;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.view.CustomTitle;

import app.util2.StatusBarUtil;

import app.util2.StatusBarHelper;

@Layout(R.layout.activity_web)
@DarkStatusBarTheme(true)
public class WebActivity extends BaseConfigActivity {

    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.customTitle)
    public CustomTitle customTitle;

    @Override
    public void initViews() {
        customTitle.setTitleLayoutBg(Color.parseColor("#f2f2f2"));
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        customTitle.setTitleBarHeight(statusBarHeight, Color.parseColor("#f2f2f2"));
        // The back arrow follows the same history-first rule as onBack.
        customTitle.setBackClickListener(false, v -> goBackOrFinish(v));
        StatusBarHelper.getInstance()
                .fitStatusBar(this, webView, true);
        setNavigationBarColor(Color.WHITE);
    }

    /**
     * Steps back one page when the WebView has history, otherwise closes the activity; for
     * example, after opening the start page and following one link, the first press returns to the
     * start page and the second closes the activity.
     */
    private void goBackOrFinish(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        String title = parameter.getString("title");
        String url = parameter.getString("content");
        // An empty parameter URL makes the code re-read both values from the intent, so the title
        // is replaced as well, even if the parameter had one.
        if (isNull(url)) {
            try {
                url = getIntent().getStringExtra("content");
                title = getIntent().getStringExtra("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty title falls back to a fixed heading.
        if (!isNull(title)) {
            customTitle.setTitleText(title);
        } else {
            customTitle.setTitleText("网页详情");
        }
        WebSettings localWebSettings = this.webView.getSettings();
        // Pages are always fetched fresh, never from the WebView cache.
        localWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        localWebSettings.setJavaScriptEnabled(true);
        // File and content URIs are blocked, in line with the http/https-only rule used for
        // loading.
        localWebSettings.setAllowFileAccess(false);
        localWebSettings.setAllowContentAccess(false);
        // A fixed mobile browser agent string replaces the device default, so every device
        // identifies itself the same way to the server.
        localWebSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 8.0; Pixel 2 Build/OPD3.170816.012) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Mobile Safari/537.36");
        localWebSettings.setUseWideViewPort(true);
        localWebSettings.setLoadWithOverviewMode(true);

        localWebSettings.setBuiltInZoomControls(true);
        localWebSettings.setSupportZoom(true);
        localWebSettings.setDomStorageEnabled(true);
        localWebSettings.setDefaultTextEncodingName("utf-8");
        localWebSettings.setSupportZoom(false);
        localWebSettings.setBuiltInZoomControls(true);
        localWebSettings.setLoadWithOverviewMode(true);
        localWebSettings.setUseWideViewPort(true);

        localWebSettings.setUseWideViewPort(true);
        localWebSettings.setNeedInitialFocus(false);
        localWebSettings.setGeolocationEnabled(true);

        localWebSettings.setLoadWithOverviewMode(true);
        localWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        // A page served over https may not pull in http subresources.
        localWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        this.webView.requestFocusFromTouch();
        // Anything other than a non-empty http or https URL leaves the WebView blank; for example,
        // a file: URL is never loaded.
        if (!isNull(url) && isWebUrl(url)) {
            this.webView.loadUrl(url);
        }
        this.webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
            }

            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                super.onPageStarted(view, pageUrl, favicon);
            }

            // Web links, including server redirects, are left to the WebView to navigate itself,
            // and any other scheme is dropped without being passed to
            // another app.
            public boolean shouldOverrideUrlLoading(WebView view, String pageUrl) {
                // Returning false keeps the navigation in this WebView, and true cancels it, so a
                // link such as tel:123 does nothing.
                if (isWebUrl(pageUrl)) {
                    return false;
                }
                return true;
            }
        });
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void setEvents() {

    }

    @Override
    public boolean onBack() {
        // Returning true consumes the back press after one history step, so only an empty history
        // reaches the base handling.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBack();
    }
}
