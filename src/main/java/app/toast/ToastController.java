package app.toast;

import android.view.View;
import android.widget.TextView;

/**
 * Toast控制器
 */
public interface ToastController {

    /**
     * 设置Toast重心
     */
    void setGravity(int gravity, int xOffset, int yOffset);

    /**
     * 设置Toast的显示时长
     */
    void setDuration(int duration);

    /**
     * 设置自定义布局
     */
    void setView(View view);

    /**
     * 获取自定义布局中的TextView
     */
    TextView getTextView(View layout);

    /**
     * 设置Toast显示的文字
     */
    void setText(CharSequence text);

    /**
     * 设置Toast外边距
     */
    void setMargin(float horizontalMargin, float verticalMargin);

    /**
     * 显示Toast
     */
    void show();

    /**
     * 取消Toast
     */
    void cancel();
}
