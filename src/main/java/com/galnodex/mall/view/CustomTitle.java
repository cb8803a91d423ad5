/*
 * Builds a reusable title bar by inflating custom_title into this RelativeLayout and keeping
 * references to its bar, title, back button and right-side text. Both constructors call initView()
 * first, so every setter can rely on those views existing. The setters change height, colours,
 * alpha, text and click handling. Setting text or a background on the right view makes it visible,
 * and an empty title hides the title text. The back button either finishes the host activity,
 * which must then be a BaseActivity, or runs a listener from the caller.
 */
package com.galnodex.mall.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kongzue.baseframework.BaseActivity;
import com.galnodex.mall.R;

/**
 * 自定义标题
 */
public class CustomTitle extends RelativeLayout {
    public LinearLayout titleBar;
    public RelativeLayout titleLayout;
    public TextView titleText;
    public LinearLayout backLayout;
    public ImageView backImage;
    public TextView rightText;
    /**
     * Stored by both constructors; onBackClick casts it to BaseActivity, so a different host
     * context throws ClassCastException on that path.
     */
    public Context context;

    public CustomTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 点击返回，关闭当前 activity
     */
    private void onBackClick(View view) {
        ((BaseActivity) context).finish();
    }

    public final void initView() {
        // attachToRoot true makes the inflated views children of this view, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.custom_title, this, true);
        titleBar = findViewById(R.id.custom_title);
        titleLayout = findViewById(R.id.ct_layout);
        backLayout = findViewById(R.id.ct_iv_back_layout);
        backImage = findViewById(R.id.ct_iv_back);
        titleText = findViewById(R.id.ct_tv_title);
        rightText = findViewById(R.id.ct_tv_right);
    }

    /**
     * 设置标题栏高度
     *
     * @param heightPx 单位 px
     * @param bgColor  背景色，为 -1 时不修改
     */
    public void setTitleBarHeight(int heightPx, int bgColor) {
        // -1 means keep the current colour, so the colour int 0xFFFFFFFF, which equals -1, leaves
        // the background unchanged.
        if (bgColor != -1) {
            titleBar.setBackgroundColor(bgColor);
        }
        // The cast needs titleBar's parent in custom_title to be a LinearLayout; heightPx is
        // applied as raw pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        params.height = heightPx;
        titleBar.setLayoutParams(params);
    }

    /**
     * 设置返回按钮点击事件
     *
     * @param isBackActivity 是否点击关闭当前 activity
     * @param clickListener  isBackActivity 为false时，
     *                       点击事件，传入true,自动关闭当前 activity
     */
    public void setBackClickListener(boolean isBackActivity, OnClickListener clickListener) {
        // When isBackActivity is true, the clickListener argument is ignored.
        if (isBackActivity) { backLayout.setOnClickListener(v -> onBackClick(v));
        } else {
            backLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置标题右侧文字按钮样式
     * -@param resId 资源文件
     * -@param width
     * -@param height
     */
    public void setTitleRightButton(int resId, int width, int height) {
        if (rightText.getVisibility() == GONE) {
            rightText.setVisibility(VISIBLE);
        }
        // The text is cleared so only the background drawable shows.
        rightText.setText("");
        rightText.setBackgroundResource(resId);
        // LayoutParams here resolves to RelativeLayout.LayoutParams, so rightText must sit in a
        // RelativeLayout; width and height are raw pixels.
        LayoutParams params = (LayoutParams) rightText.getLayoutParams();
        params.width = width;
        params.height = height;
        rightText.setLayoutParams(params);
    }

    /**
     * 获取标题文本
     */
    public String getTitleText() {
        return  titleText.getText().toString();
    }

    /**
     * 设置标题返回按钮图片
     */
    public void setTitleBackImg(int resId) {
        backImage.setImageResource(resId);
    }

    /**
     * 设置标题背景透明度
     */
    public void setTitleLayoutAlpha(float alpha) {
        titleLayout.setAlpha(alpha);
    }

    /**
     * 设置标题栏背景色
     */
    public void setTitleLayoutBg(int resId) {
        // The argument is used as a colour value, not as a resource id.
        titleLayout.setBackgroundColor(resId);
    }

    /**
     * 设置右侧按钮点击事件
     */
    public void setTitleRightClickListener(OnClickListener clickListener) {
        rightText.setOnClickListener(clickListener);
    }

    /**
     * 设置右侧标题文本
     */
    public void setTitleRightText(String s) {
        if (rightText.getVisibility() == GONE) {
            rightText.setVisibility(VISIBLE);
        }
        rightText.setText(s);
    }

    /**
     * 设置右侧标题字体颜色
     */
    public void setTitleRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    /**
     * 设置标题右侧字体大小
     */
    public void setTitleRightTextSize(int size) {
        // TextView reads this value in sp.
        rightText.setTextSize(size);
    }

    /**
     * 设置右侧标题是否可见
     */
    public void setTitleRightVisiblity(int visiblity) {
        rightText.setVisibility(visiblity);
    }

    /**
     * 设置标题文本
     */
    public void setTitleText(String s) {
        // A null or empty string hides the title and leaves its old text in place.
        if (TextUtils.isEmpty(s)){
            titleText.setVisibility(GONE);
        }else {
            titleText.setVisibility(VISIBLE);
            titleText.setText(s);
        }
    }

    /**
     * 设置标题字体颜色
     */
    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    /**
     * Has the same setup as the constructor that takes attributes.
     */
    public CustomTitle(Context context) {
        super(context);
        this.context = context;
        initView();
    }
}
