package com.galnodex.mall.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JzvdStd;

import com.galnodex.mall.R;

import app.util2.DensityUtil;
import app.util2.Logger;

/**
 * 自定义视频播放器
 */
public class CustomJzvdStd extends JzvdStd {
    /**
     * Both views are looked up in init(Context) and stay null until it has run.
     */
    public ImageView playToggleView;
    public FrameLayout touchLayout;
    public VideoStateListener stateListener;
    /**
     * Assigned only after super() returns, so anything run inside the super constructor sees null
     * here.
     */
    public Context context;

    public CustomJzvdStd(Context context) {
        super(context);
        this.context = context;
    }

    public CustomJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        // This layout must contain ids start and frl_bottom, and frl_bottom must sit in a
        // RelativeLayout, because init() casts its layout params.
        return R.layout.jz_style_small;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        Logger.info("CustomJzvdStd", "onStatePlaying()");
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        Logger.info("CustomJzvdStd", "onStatePreparing()");
    }

    @Override
    public void updateStartImage() {
        super.updateStartImage();
        // Runs after super.updateStartImage(), so the visibility set here for startButton and
        // replayTextView wins. Case 6 also resizes startButton to 68 x 73 dp, which needs its
        // parent to be a LinearLayout.
        switch (state) {
            case 5://播放中
                startButton.setVisibility(GONE);
                startButton.setImageResource(R.drawable.player_start_default);
                replayTextView.setVisibility(GONE);
                break;
            case 6://暂停状态
                startButton.setVisibility(VISIBLE);
                startButton.setImageResource(2131558653);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) startButton.getLayoutParams();
                layoutParams.height = DensityUtil.dp2px(73f, context);
                layoutParams.width = DensityUtil.dp2px(68f, context);
                startButton.setLayoutParams(layoutParams);
                break;
            case 7://播放完毕
                startButton.setVisibility(VISIBLE);
                startButton.setImageResource(R.drawable.player_repeat_default);
                replayTextView.setVisibility(GONE);
                break;
            case 8://播放出错
                startButton.setVisibility(INVISIBLE);
                replayTextView.setVisibility(GONE);
                break;
            default:
                startButton.setVisibility(GONE);
                replayTextView.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        // Set after super.changeUiToPlayingClear() so startButton stays hidden whatever the
        // superclass chose.
        startButton.setVisibility(GONE);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(Context context) {
        super.init(context);
        Logger.info("CustomJzvdStd", "init()");
        playToggleView = findViewById(R.id.start);
        loadingProgressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#de3221")));
        // Hides these superclass views so only the custom toggle and touch area remain.
        titleTextView.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
        currentTimeTextView.setVisibility(View.GONE);
        totalTimeTextView.setVisibility(View.GONE);
        fullscreenButton.setVisibility(View.GONE);
        topContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
        bottomProgressBar.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);

        touchLayout = findViewById(R.id.frl_bottom);
        touchLayout.setOnTouchListener((v, event) -> onTouchToggle(v, event));
        playToggleView.setOnClickListener(v -> onClickToggle(v));
        //设置宽度填充父view并居中
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) touchLayout.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        touchLayout.setLayoutParams(params);

        // getParent() can be null when the view is not attached, hence the check.
        View parent = (View) touchLayout.getParent();
        if (parent != null) {
            parent.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setOnVideoStateListener(VideoStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * 点击事件
     */
    private void onClickToggle(View view) {
        // Only values 5 and 6 are toggled; any other value of state leaves everything unchanged. If
        // mediaInterface is null, only state and the icon change.
        switch (state) {
            case 5: //播放中->暂停
                if (null != mediaInterface) {
                    mediaInterface.pause();
                }
                state = 6;
                // updateStartImage is rerun so startButton matches the new value of state.
                updateStartImage();
                break;
            case 6: //暂停中->播放
                if (null != mediaInterface) {
                    mediaInterface.start();
                }
                state = 5;
                updateStartImage();
                break;
        }
    }

    /**
     * 触摸事件
     */
    private boolean onTouchToggle(View view, MotionEvent event) {
        // Only ACTION_UP toggles, so one tap flips the value once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (state) {
                case 5: //播放中->暂停
                    if (null != mediaInterface) {
                        mediaInterface.pause();
                    }
                    state = 6;
                    updateStartImage();
                    break;
                case 6: //暂停中->播放
                    if (null != mediaInterface) {
                        mediaInterface.start();
                    }
                    state = 5;
                    updateStartImage();
                    break;
            }
        }
        // Consuming every event, ACTION_DOWN included, is what makes Android deliver the later
        // ACTION_UP to this listener.
        return true;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        Logger.info("CustomJzvdStd", "onStateAutoComplete()");
        // The listener is optional; with none set, completion gives no callback.
        if (null != stateListener) {
            stateListener.onAutoComplete();
        }
        // Hidden after super.onStateAutoComplete() so the superclass cannot leave posterImageView
        // showing.
        posterImageView.setVisibility(GONE);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        Logger.error("CustomJzvdStd", "onStateError()");
        if (null != stateListener) {
            stateListener.onError();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        Logger.info("CustomJzvdStd", "onStatePause()");
    }

    /**
     * Called from onStateAutoComplete() and onStateError(), each time after the superclass has
     * run.
     */
    public interface VideoStateListener {
        void onAutoComplete();

        void onError();
    }
}
