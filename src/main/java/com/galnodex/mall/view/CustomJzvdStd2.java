/*
 * Adapts a JZVideo player so that most of its stock controls stay hidden and playback loops. When
 * a video completes, it restarts, switching to a cached copy of an http source when the cache
 * manager returns one. The start button shows the pause icon while playing and the play icon after
 * a pause or completion. A registered PlayStateListener is told each time playback enters the
 * playing state.
 */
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
    public void onStatePlaying() {
        super.onStatePlaying();
        // Set after super.onStatePlaying(); onStatePause() and onStateAutoComplete() set the play
        // icon back.
        startButton.setImageResource(R.drawable.music_icon_pause);
        // The listener is optional; with none set, only the icon changes.
        if (null != stateListener){
            stateListener.onPlaying();
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The loading spinner is tinted but left visible, unlike the controls hidden below, so
        // buffering still shows.
        loadingProgressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#de3221")));
        titleTextView.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
        currentTimeTextView.setVisibility(View.GONE);
        totalTimeTextView.setVisibility(View.GONE);
        fullscreenButton.setVisibility(View.GONE);
        topContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        bottomProgressBar.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        replayTextView.setVisibility(View.GONE);

    }
    public void setOnVideoStateListener(PlayStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // Clears the replay text and restores the play icon before playback restarts.
        replayTextView.setVisibility(GONE);
        startButton.setImageResource(R.drawable.music_icon_play);
        //重新播放
        String currentUrl = (String) jzDataSource.getCurrentUrl();
        Logger.warn(TAG,"currentUrl->>>"+currentUrl);
        // Only URLs containing "http" are looked up in the cache. An empty cache path keeps the
        // current source. startVideo() runs in every case.
        if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains("http")){
            String cachePath  = VideoCacheManager.getInstance().getCachePath(currentUrl);
            if (!TextUtils.isEmpty(cachePath)){
                // Replaces the source with the cached file and an empty title. A local path
                // without "http" then skips the lookup on later completions.
                setUp(cachePath,"");
            }
        }
        startVideo();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        // Paired with onStatePlaying(), which sets the pause icon.
        startButton.setImageResource(R.drawable.music_icon_play);
    }

    public interface PlayStateListener{
        void onPlaying();
    }
}
