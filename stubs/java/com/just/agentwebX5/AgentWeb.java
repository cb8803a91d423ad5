// Stand-in for AgentWebX5 (com.just.agentwebX5.AgentWeb), under the obfuscated names its caller
// uses: a TBS (X5) web view put into a parent view, with a progress bar, a page-title callback,
// JavaScript objects and calls, links to other apps, and the web view's lifecycle.
package com.just.agentwebX5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URISyntaxException;

public final class AgentWeb {

    /** Security types: strict keeps pages from reading local files. */
    public enum g_2 {
        strict
    }

    private final WebView webView;
    private final Builder settings;

    private AgentWeb(Builder settings) {
        this.settings = settings;
        Activity activity = settings.activity;
        webView = new WebView(activity);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ProgressBar progress = null;
        if (settings.indicator) {
            progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progress.setProgressTintList(ColorStateList.valueOf(settings.indicatorColor));
            frame.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (3 * activity.getResources().getDisplayMetrics().density)));
        }
        settings.parent.addView(frame, settings.params);
        // Only three WebViewClient callbacks (Client) and two WebChromeClient callbacks (Chrome)
        // reach the caller's clients in this stub, unlike AgentWeb, which wraps the caller's
        // clients so that every callback is passed on.
        webView.setWebViewClient(new Client());
        webView.setWebChromeClient(new Chrome(progress));
    }

    /** Starts a web view for an activity: N(parent, params) places it, then the steps of {@link Builder}. */
    public static Builder z(Activity activity) {
        return new Builder(activity);
    }

    /** Ready: JavaScript on and, for the strict security type, no file access from pages. */
    public AgentWeb b() {
        WebSettings web = webView.getSettings();
        web.setJavaScriptEnabled(true);
        if (settings.security == g_2.strict) {
            web.setAllowFileAccess(false);
            web.setAllowFileAccessFromFileURLs(false);
            web.setAllowUniversalAccessFromFileURLs(false);
        }
        return this;
    }

    /** Loads url. */
    public AgentWeb a(String url) {
        webView.loadUrl(url);
        return this;
    }

    /** Clears the web view's cache. */
    public void c() {
        webView.clearCache(true);
    }

    /** Calls JavaScript functions of the page. */
    public JsAccess m() {
        return new JsAccess();
    }

    /** Adds Java objects for the page's JavaScript. */
    public JsObjects n() {
        return new JsObjects();
    }

    /** Hands out the web view. */
    public Creator r() {
        return new Creator();
    }

    /** Passes the activity's lifecycle on to the web view. */
    public LifeCycle s() {
        return new LifeCycle();
    }

    /** Hands out the web view's settings. */
    public Settings t() {
        return new Settings();
    }

    /** The back key goes back a page while there is one; true when the key was used. */
    public boolean v(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public final class JsAccess {
        /** Calls function(params...) in the page, each param as a string. */
        public void a(String function, String... params) {
            StringBuilder js = new StringBuilder("javascript:").append(function).append('(');
            for (int i = 0; i < params.length; i++) {
                if (i > 0) js.append(',');
                js.append('\'').append(params[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
            }
            // This stub always runs the call through loadUrl, unlike AgentWeb, which uses
            // evaluateJavascript from API 19 on.
            webView.loadUrl(js.append(')').toString());
        }
    }

    public final class JsObjects {
        /** Makes object reachable from the page's JavaScript as window.name. */
        public JsObjects a(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public final class Creator {
        public WebView get() {
            return webView;
        }
    }

    public final class Settings {
        public WebSettings d() {
            return webView.getSettings();
        }
    }

    public final class LifeCycle {
        public void onResume() {
            webView.onResume();
        }

        /**
         * AgentWeb's lifecycle also pauses the web view's timers here and resumes them in
         * onResume; this stub leaves the timers running.
         */
        public void onPause() {
            webView.onPause();
        }

        /** Takes the web view out of its parent and frees it. */
        public void onDestroy() {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    /**
     * The steps after z(): N(parent, params) says where the web view goes; a() adds a progress bar,
     * whose a() gives its default colour and leads to the settings: d(title callback), g(web view
     * client), f(chrome client), c(how links to other apps open), b() (drop links no app can open),
     * e(security type); a() makes the AgentWeb.
     */
    public static final class Builder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams params;
        boolean indicator;
        int indicatorColor;
        d_2.b_2 titleCallback;
        WebViewClient client = new WebViewClient();
        WebChromeClient chromeClient = new WebChromeClient();
        com.just.agentwebX5.g_2.e_2 otherApps;
        boolean dropUnknownLinks;
        g_2 security;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder N(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        public Indicator a() {
            indicator = true;
            return new Indicator();
        }

        public final class Indicator {
            public Finish a() {
                indicatorColor = Color.parseColor("#1AAD19");
                return new Finish();
            }
        }

        public final class Finish {
            public Finish d(d_2.b_2 titleCallback) {
                Builder.this.titleCallback = titleCallback;
                return this;
            }

            public Finish g(WebViewClient client) {
                Builder.this.client = client;
                return this;
            }

            public Finish f(WebChromeClient chromeClient) {
                Builder.this.chromeClient = chromeClient;
                return this;
            }

            public Finish c(com.just.agentwebX5.g_2.e_2 otherApps) {
                Builder.this.otherApps = otherApps;
                return this;
            }

            public Finish b() {
                dropUnknownLinks = true;
                return this;
            }

            public Finish e(g_2 security) {
                Builder.this.security = security;
                return this;
            }

            public AgentWeb a() {
                return new AgentWeb(Builder.this);
            }
        }
    }

    /**
     * The caller's client first; a link it leaves that is not a web page goes to the app that opens
     * it (after asking, for ASK). With no such app it is dropped if b() was set, else the web view
     * tries it.
     */
    private final class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (settings.client.shouldOverrideUrlLoading(view, url)) return true;
            if (url.startsWith("http:") || url.startsWith("https:")) return false;
            Intent intent;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                return settings.dropUnknownLinks;
            }
            Activity activity = settings.activity;
            if (activity.getPackageManager().resolveActivity(intent, 0) == null) return settings.dropUnknownLinks;
            if (settings.otherApps == com.just.agentwebX5.g_2.e_2.ASK) {
                new AlertDialog.Builder(activity)
                        .setMessage("打开其他应用？")
                        .setPositiveButton("打开", (dialog, which) -> activity.startActivity(intent))
                        .setNegativeButton("取消", null)
                        .show();
            } else {
                activity.startActivity(intent);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            settings.client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            settings.client.onPageFinished(view, url);
        }
    }

    /** The caller's chrome client, with the progress bar and the title callback. */
    private final class Chrome extends WebChromeClient {
        private final ProgressBar progress;

        Chrome(ProgressBar progress) {
            this.progress = progress;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progress != null) {
                progress.setProgress(newProgress);
                progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
            settings.chromeClient.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (settings.titleCallback != null) settings.titleCallback.a(view, title);
            settings.chromeClient.onReceivedTitle(view, title);
        }
    }
}
