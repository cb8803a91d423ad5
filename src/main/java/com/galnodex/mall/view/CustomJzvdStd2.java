package com.galnodex.mall.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

import com.galnodex.mall.R;

import app.util2.VideoCacheManager;
import app.util2.Logger;

public class CustomJzvdStd2 extends JzvdStd {

    public static final String TAG = CustomJzvdStd2.class.getSimpleName();
    public PlayStateListener stateListener;

    public CustomJzvdStd2(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_style_small2;
    }

    public CustomJzvdStd2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void A() {
        super.A();
        // Set after super.A(); z() and w() set the play icon back.
        k.setImageResource(R.drawable.music_icon_pause);
        if (null != stateListener){
            stateListener.onPlaying();
        }
    }

    @Override
    public void p(Context context) {
        super.p(context);
        k0.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#de3221")));
        l0_3.setVisibility(View.GONE);
        r.setVisibility(View.GONE);
        n.setVisibility(View.GONE);
        o.setVisibility(View.GONE);
        m.setVisibility(View.GONE);
        q.setVisibility(View.GONE);
        l.setVisibility(View.GONE);
        j0.setVisibility(View.GONE);
        k.setVisibility(View.GONE);
        r0.setVisibility(View.GONE);

    }
    public void setOnVideoStateListener(PlayStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void w() {
        super.w();
        r0.setVisibility(GONE);
        k.setImageResource(R.drawable.music_icon_play);
        //重新播放
        String currentUrl = (String) c.c();
        Logger.warn(TAG,"currentUrl->>>"+currentUrl);
        // Only URLs containing "http" are looked up in the cache. An empty cache path keeps the
        // current source. T() runs in every case.
        if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains("http")){
            String cachePath  = VideoCacheManager.getInstance().getCachePath(currentUrl);
            if (!TextUtils.isEmpty(cachePath)){
                L(cachePath,"");
            }
        }
        T();
    }

    @Override
    public void z() {
        super.z();
        k.setImageResource(R.drawable.music_icon_play);
    }

    public interface PlayStateListener{
        void onPlaying();
    }
}
