// Stand-in for Kongzue BaseFramework's BaseActivity (not served by any registry), written from this app's callers.
package com.kongzue.baseframework;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkNavigationBarTheme;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.FragmentLayout;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.interfaces.OnJumpResponseListener;
import com.kongzue.baseframework.util.AppManager;
import com.kongzue.baseframework.util.FragmentChangeUtil;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.OnPermissionResponseListener;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen base. onCreate: status bar from @DarkStatusBarTheme/@DarkNavigationBarTheme, content from
 * @Layout, @BindView fields and @OnClicks methods wired, then initViews, initFragment (with
 * @FragmentLayout), initDatas(the JumpParameter this screen was opened with), setEvents.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final String EXTRA_JUMP_KEY = "baseframework.jump.key";
    private static final int PERMISSION_REQUEST_CODE = 0x6b66;
    private static final Map<Integer, JumpParameter> parameters = new HashMap<>();
    private static final Map<Integer, OnJumpResponseListener> responseListeners = new HashMap<>();
    private static int nextJumpKey = 1;

    public BaseActivity me = this;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private JumpParameter parameter;
    private JumpParameter response;
    private FragmentChangeUtil fragmentChangeUtil;
    private OnPermissionResponseListener permissionListener;
    private Bundle savedInstanceState;

    public abstract void initViews();

    public abstract void initDatas(JumpParameter parameter);

    public abstract void setEvents();

    public void initFragment(FragmentChangeUtil fragmentChangeUtil) {
    }

    /** Back key: return true when handled, false to close the screen. */
    public boolean onBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        AppManager.getInstance().pushActivity(this);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        DarkStatusBarTheme darkStatusBar = findAnnotation(getClass(), DarkStatusBarTheme.class);
        if (darkStatusBar != null) setDarkStatusBarTheme(darkStatusBar.value());
        DarkNavigationBarTheme darkNavigationBar = findAnnotation(getClass(), DarkNavigationBarTheme.class);
        if (darkNavigationBar != null) setDarkNavigationBarTheme(darkNavigationBar.value());
        Layout layout = findAnnotation(getClass(), Layout.class);
        if (layout != null) setContentView(layout.value());
        bind(this, BaseActivity.class, getWindow().getDecorView());
        initViews();
        FragmentLayout fragmentLayout = findAnnotation(getClass(), FragmentLayout.class);
        if (fragmentLayout != null) {
            fragmentChangeUtil = new FragmentChangeUtil(this, fragmentLayout.value());
            initFragment(fragmentChangeUtil);
        }
        initDatas(getParameter());
        setEvents();
    }

    static <A extends Annotation> A findAnnotation(Class<?> c, Class<A> type) {
        for (; c != null; c = c.getSuperclass()) {
            A a = c.getAnnotation(type);
            if (a != null) return a;
        }
        return null;
    }

    /** Sets each @BindView field from root and wires each @OnClicks method, for target's classes below stop. */
    static void bind(final Object target, Class<?> stop, View root) {
        for (Class<?> c = target.getClass(); c != null && c != stop; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                BindView b = f.getAnnotation(BindView.class);
                if (b == null) continue;
                try {
                    f.setAccessible(true);
                    f.set(target, root.findViewById(b.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (final Method m : c.getDeclaredMethods()) {
                OnClicks clicks = m.getAnnotation(OnClicks.class);
                if (clicks == null) continue;
                m.setAccessible(true);
                for (int id : clicks.value()) {
                    View v = root.findViewById(id);
                    if (v == null) continue;
                    v.setOnClickListener(view -> {
                        try {
                            m.invoke(target, view);
                        } catch (InvocationTargetException e) {
                            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                            throw new IllegalStateException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
            }
        }
    }

    public static boolean isNull(String s) {
        return BaseApp.isNull(s);
    }

    /** The parameter this screen was opened with; empty when none was given. */
    public JumpParameter getParameter() {
        if (parameter == null) {
            parameter = parameters.get(getIntent().getIntExtra(EXTRA_JUMP_KEY, 0));
            if (parameter == null) parameter = new JumpParameter();
        }
        return parameter;
    }

    public void jump(Class<?> cls) {
        jump(cls, null, null);
    }

    public void jump(Class<?> cls, JumpParameter parameter) {
        jump(cls, parameter, null);
    }

    public void jump(Class<?> cls, OnJumpResponseListener listener) {
        jump(cls, null, listener);
    }

    public void jump(Class<?> cls, JumpParameter parameter, OnJumpResponseListener listener) {
        int key = nextJumpKey++;
        if (parameter != null) parameters.put(key, parameter);
        if (listener != null) responseListeners.put(key, listener);
        startActivity(new Intent(this, cls).putExtra(EXTRA_JUMP_KEY, key));
    }

    /** What the screen that opened this one with a listener receives when this one closes. */
    public void setResponse(JumpParameter response) {
        this.response = response;
    }

    @Override
    public void finish() {
        super.finish();
        OnJumpResponseListener listener = responseListeners.remove(getIntent().getIntExtra(EXTRA_JUMP_KEY, 0));
        if (listener != null && response != null) listener.OnResponse(response);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) parameters.remove(getIntent().getIntExtra(EXTRA_JUMP_KEY, 0));
        AppManager.getInstance().deleteActivity(this);
    }

    @Override
    public void onBackPressed() {
        if (!onBack()) super.onBackPressed();
    }

    public void changeFragment(int index) {
        fragmentChangeUtil.show(index);
    }

    public boolean checkPermissions(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Asks for the permissions not yet granted; the listener hears the outcome on the main thread. */
    public void requestPermission(final String[] permissions, final OnPermissionResponseListener listener) {
        runOnMain(() -> {
            if (checkPermissions(permissions)) {
                listener.onSuccess(permissions);
                return;
            }
            permissionListener = listener;
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || permissionListener == null) return;
        OnPermissionResponseListener listener = permissionListener;
        permissionListener = null;
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
        if (granted) listener.onSuccess(permissions);
        else listener.onFail();
    }

    /** Dark (true) or light status-bar icons. */
    public void setDarkStatusBarTheme(boolean dark) {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(dark);
    }

    public void setDarkNavigationBarTheme(boolean dark) {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightNavigationBars(dark);
    }

    public void setStatusBarBgColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    public void setNavigationBarBackgroundColor(int color) {
        getWindow().setNavigationBarColor(color);
    }

    public int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    public int getNavbarHeight() {
        return systemDimen("navigation_bar_height");
    }

    private int systemDimen(String name) {
        int id = getResources().getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : getResources().getDimensionPixelSize(id);
    }

    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    /** Height of this screen's window content. */
    public int getRootHeight() {
        return getWindow().getDecorView().getHeight();
    }

    public int getDisplayWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getDisplayHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public int getColorS(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public int dip2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public int px2dip(float px) {
        return (int) (px / getResources().getDisplayMetrics().density + 0.5f);
    }

    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void hideIME(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = editText != null ? editText : getCurrentFocus();
        if (imm != null && v != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void toast(final Object msg) {
        runOnMain(() -> Toast.makeText(this, String.valueOf(msg), Toast.LENGTH_SHORT).show());
    }

    public void toastS(String msg) {
        toast(msg);
    }

    /** Puts the text on the clipboard. */
    public void copy(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Runs on the main thread: at once when already there. */
    public void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else mainHandler.post(r);
    }

    public void runOnMainDelayed(Runnable r, long delay) {
        mainHandler.postDelayed(r, delay);
    }

    /** Runs on the main thread once the delay has passed (callers show dialogs and touch views from it). */
    public void runDelayed(Runnable r, long delay) {
        mainHandler.postDelayed(r, delay);
    }
}
