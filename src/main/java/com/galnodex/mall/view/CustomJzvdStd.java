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
     * Both views are looked up in p(Context) and stay null until it has run.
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
        // RelativeLayout, because p() casts its layout params.
        return R.layout.jz_style_small;
    }

    @Override
    public void A() {
        super.A();
        Logger.info("CustomJzvdStd", "onStatePlaying()");
    }

    @Override
    public void B() {
        super.B();
        Logger.info("CustomJzvdStd", "onStatePreparing()");
    }

    @Override
    public void I0() {
        super.I0();
        // Runs after super.I0(), so the visibility set here for k and r0 wins. Case 6 also resizes
        // k to 68 x 73 dp, which needs k's parent to be a LinearLayout.
        switch (a) {
            case 5://播放中
                k.setVisibility(GONE);
                k.setImageResource(R.drawable.player_start_default);
                r0.setVisibility(GONE);
                break;
            case 6://暂停状态
                k.setVisibility(VISIBLE);
                k.setImageResource(2131558653);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) k.getLayoutParams();
                layoutParams.height = DensityUtil.dp2px(73f, context);
                layoutParams.width = DensityUtil.dp2px(68f, context);
                k.setLayoutParams(layoutParams);
                break;
            case 7://播放完毕
                k.setVisibility(VISIBLE);
                k.setImageResource(R.drawable.player_repeat_default);
                r0.setVisibility(GONE);
                break;
            case 8://播放出错
                k.setVisibility(INVISIBLE);
                r0.setVisibility(GONE);
                break;
            default:
                k.setVisibility(GONE);
                r0.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void i0() {
        super.i0();
        // Set after super.i0() so k stays hidden whatever the superclass chose.
        k.setVisibility(GONE);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void p(Context context) {
        super.p(context);
        Logger.info("CustomJzvdStd", "init()");
        playToggleView = findViewById(R.id.start);
        k0.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#de3221")));
        // Hides these superclass views so only the custom toggle and touch area remain.
        l0_3.setVisibility(View.GONE);
        r.setVisibility(View.GONE);
        n.setVisibility(View.GONE);
        o.setVisibility(View.GONE);
        m.setVisibility(View.GONE);
        q.setVisibility(View.GONE);
        l.setVisibility(View.GONE);
        k0.setVisibility(View.GONE);
        j0.setVisibility(View.GONE);
        k.setVisibility(View.GONE);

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
        // Only values 5 and 6 are toggled; any other value of a leaves everything unchanged. If g
        // is null, only a and the icon change.
        switch (a) {
            case 5: //播放中->暂停
                if (null != g) {
                    g.pause();
                }
                a = 6;
                // I0 is rerun so k matches the new value of a.
                I0();
                break;
            case 6: //暂停中->播放
                if (null != g) {
                    g.start();
                }
                a = 5;
                I0();
                break;
        }
    }

    /**
     * 触摸事件
     */
    private boolean onTouchToggle(View view, MotionEvent event) {
        // Only ACTION_UP toggles, so one tap flips the value once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (a) {
                case 5: //播放中->暂停
                    if (null != g) {
                        g.pause();
                    }
                    a = 6;
                    I0();
                    break;
                case 6: //暂停中->播放
                    if (null != g) {
                        g.start();
                    }
                    a = 5;
                    I0();
                    break;
            }
        }
        // Consuming every event, ACTION_DOWN included, is what makes Android deliver the later
        // ACTION_UP to this listener.
        return true;
    }

    @Override
    public void w() {
        super.w();
        Logger.info("CustomJzvdStd", "onStateAutoComplete()");
        // The listener is optional; with none set, completion gives no callback.
        if (null != stateListener) {
            stateListener.onAutoComplete();
        }
        // Hidden after super.w() so the superclass cannot leave m0 showing.
        m0.setVisibility(GONE);
    }

    @Override
    public void x() {
        super.x();
        Logger.error("CustomJzvdStd", "onStateError()");
        if (null != stateListener) {
            stateListener.onError();
        }
    }

    @Override
    public void z() {
        super.z();
        Logger.info("CustomJzvdStd", "onStatePause()");
    }

    /**
     * Called from w() and x(), each time after the superclass has run.
     */
    public interface VideoStateListener {
        void onAutoComplete();

        void onError();
    }
}
