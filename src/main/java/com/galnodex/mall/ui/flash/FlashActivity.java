/*
 * Launch screen that first asks for agreement to the policy, then checks the stored login token,
 * then hands off to MainActivity. Gaining window focus calls showStartDialog. It shows
 * AgreementDialog if the policy has not yet been agreed, or else goes straight to verifyToken. An
 * accepting click in the dialog stores the agreement and also calls verifyToken. verifyToken's
 * success, token-expired and failure paths all end in startMainActivity, which forwards the launch
 * extras and finishes this activity.
 */
package com.galnodex.mall.ui.flash;

import app.toast.ToastUtil;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.util.ApiPaths;
import app.util.SpHelper;

import com.galnodex.mall.R;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.ui.main.MainActivity;

import db.HttpRequest;

import app.util2.ClipboardUtil;
import app.util2.JsonUtils;
import app.util2.Logger;

import app.util2.StatusBarHelper;

import app.dialog.AgreementDialog;

import app.rx.RxSchedulers;

import java.util.Map;

/**
 * 启动页
 */
public class FlashActivity extends AppCompatActivity {
    /**
     * Launch intent extras captured in onCreate and passed on to MainActivity, so whatever started
     * the app also reaches the main screen.
     */
    public Bundle extras = null;
    /**
     * Becomes non-null the first time showStartDialog runs, so repeated focus callbacks create no
     * second dialog and send no second token request.
     */
    public AgreementDialog dialog = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is locked on every API level except 26 (O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_flash);
        extras = getIntent().getExtras();
        // From API 28 the window may lay out into the short-edge display cutout, so the
        // full-screen background also covers that area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        //隐藏虚拟按键
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);

        ImageView imageView = (ImageView) findViewById(R.id.ivBg);

        // The navigation bar check runs only while MyApp.noSelectionIndex still holds -1. Once
        // setNavBarState stores the height there, later launches skip the check.
        if (MyApp.noSelectionIndex == -1)
            StatusBarHelper.getInstance().checkNavigationBar(this, (isShowing, heightNumber) -> {
                setNavBarState(isShowing, heightNumber);
            });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.error("FlashActivity", "hasFocus->" + hasFocus);
        // If building or showing the dialog throws, the flow falls back to verifyToken, so
        // start-up still goes on to MainActivity.
        try {
            showStartDialog();
        } catch (Exception e) {
            verifyToken();
        }
    }

    public final void showStartDialog() {
        if (dialog == null) {
            dialog = new AgreementDialog(FlashActivity.this, getDisplayWidth(), getDisplayHeight());
            // Agreement is kept by SpHelper, so the dialog appears only until the user accepts
            // once.
            if (!SpHelper.getInstance(FlashActivity.this).isPolicyAgreed()) {
                dialog.show();
                dialog.setOnBtnClickListener(i -> handleDialogClick(i));
            } else {
                verifyToken();
            }
        }
    }

    private void handleDialogClick(int i) {
        // A value of -1 closes the app without verifying the token. Any other value counts as
        // acceptance.
        if (i == -1) {
            finish();
        } else {
            SpHelper.getInstance(FlashActivity.this).setPolicyAgreed();
            verifyToken();
        }
    }

    public final void startMainActivity() {
        // Extras are copied onto the new intent when present. finish() then removes this screen
        // from the back stack.
        if (extras != null) {
            startActivity(new Intent(FlashActivity.this, MainActivity.class).putExtras(extras));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    public final void verifyToken() {
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        boolean isRoot = ClipboardUtil.getInstance(this).isRoot();
        map.put("isRoot", isRoot);
        Logger.warn("FlashActivity", "当前设备是否ROOT：" + isRoot);
        String req = BaseRequest.createRquest(map);
        // Each timeout is 2000 ms, which bounds the start-up delay caused by a slow server.
        // Results are delivered on the main thread because both handlers start an activity.
        HttpRequest.post(ApiPaths.verificationTokenPath)
                .connectTimeout(2000L)
                .readTimeout(2000L)
                .writeTimeout(2000L)
                .jsonBody(req)
                .toObservable(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onTokenVerified, this::onTokenVerifyError);
    }

    private void onTokenVerified(BaseResponse baseResponse) throws Throwable {
        Logger.info("FlashActivity", "验证token的返回->" + JsonUtils.toJson(baseResponse));
        // Code "400" means the token has expired: stored user data is cleared and a toast asks the
        // user to log in again. In every case the main screen opens next.
        if (baseResponse.getCode().equals("400")) {
            // token到期 -- 登录无效，清除用户信息
            SpHelper.getInstance(FlashActivity.this).logout();
            ToastUtil.show("登录已过期,请重新登录");
        }
        startMainActivity();
    }

    /**
     * A network or parsing failure does not block start-up; the user proceeds with the login data
     * already stored.
     */
    private void onTokenVerifyError(Throwable throwable) throws Throwable {
        Logger.error("FlashActivity", "验证token的返回->" + JsonUtils.toJson(throwable));
        startMainActivity();
    }

    //记录导航栏是否显示及其高度
    public static void setNavBarState(boolean isShowing, int heightNumber) {
        // Stores the visibility flag in MyApp.debugMode and the height in MyApp.noSelectionIndex.
        // Storing the height also stops onCreate from checking again.
        MyApp.debugMode = isShowing;
        MyApp.noSelectionIndex = heightNumber;
        Logger.info("FlashActivity", "当前设备导航栏是否显示：" + isShowing + "，导航栏高度为：" + heightNumber);
    }

    /**
     * Reads the default display's size through getSize. The size getters supply the dialog's
     * dimensions.
     */
    public final int getDisplayHeight() {
        Display display = this.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.y;
    }

    public final int getDisplayWidth() {
        Display display = this.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.x;
    }
}
