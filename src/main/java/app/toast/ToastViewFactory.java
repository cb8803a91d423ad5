package app.toast;

import android.content.Context;
import android.view.View;

/**
 * Toast布局工厂
 */
public interface ToastViewFactory<V extends View> {

    /**
     * 获取Toast布局重心
     */
    int getGravity();

    /**
     * 获取Toast垂直偏移
     */
    int getYOffset();

    /**
     * 获取Toast显示时长
     */
    int getDuration();

    /**
     * 获取Toast水平边距
     */
    float getHorizontalMargin();

    /**
     * 获取Toast垂直边距
     */
    float getVerticalMargin();

    /**
     * 创建Toast布局
     */
    V createView(Context context);
}
