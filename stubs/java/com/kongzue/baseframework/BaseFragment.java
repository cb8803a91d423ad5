// Stand-in for Kongzue BaseFramework's BaseFragment (not served by any registry), written from this app's callers.
package com.kongzue.baseframework;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnJumpResponseListener;
import com.kongzue.baseframework.util.JumpParameter;

/**
 * Page base, hosted by a BaseActivity of type T (`me`). The view comes from @Layout, @BindView fields
 * and @OnClicks methods are wired, then initViews, initDatas, setEvents; onShow runs whenever the page
 * becomes visible (resumed and not hidden), with true the first time.
 */
public abstract class BaseFragment<T extends BaseActivity> extends Fragment {
    public T me;
    private boolean firstShow = true;

    public abstract void initViews();

    public abstract void initDatas();

    public abstract void setEvents();

    public void onShow(boolean isFirst) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        me = (T) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Layout layout = BaseActivity.findAnnotation(getClass(), Layout.class);
        return layout == null ? null : inflater.inflate(layout.value(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity.bind(this, BaseFragment.class, view);
        initViews();
        initDatas();
        setEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) callShow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) callShow();
    }

    private void callShow() {
        boolean first = firstShow;
        firstShow = false;
        onShow(first);
    }

    public <V extends View> V findViewById(int id) {
        return getView().findViewById(id);
    }

    public static boolean isNull(String s) {
        return BaseApp.isNull(s);
    }

    public int dip2px(float dp) {
        return me.dip2px(dp);
    }

    public boolean checkPermissions(String... permissions) {
        return me.checkPermissions(permissions);
    }

    public int getDisplayHeight() {
        return me.getDisplayHeight();
    }

    public void toast(Object msg) {
        me.toast(msg);
    }

    public void copy(String text) {
        me.copy(text);
    }

    public void runOnMainDelayed(Runnable r, long delay) {
        me.runOnMainDelayed(r, delay);
    }

    public void runDelayed(Runnable r, long delay) {
        me.runDelayed(r, delay);
    }

    public void jump(Class<?> cls) {
        me.jump(cls);
    }

    public void jump(Class<?> cls, JumpParameter parameter) {
        me.jump(cls, parameter);
    }

    public void jump(Class<?> cls, OnJumpResponseListener listener) {
        me.jump(cls, listener);
    }
}
