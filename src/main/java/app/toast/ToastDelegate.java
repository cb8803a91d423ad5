package app.toast;

import android.app.Application;

/**
 * Toast代理类
 */
public interface ToastDelegate {

    /**
     * 初始化Toast
     */
    void init(Application application);

    /**
     * 设置Toast视图样式工厂
     */
    void setViewFactory(ToastViewFactory<?> viewFactory);

    /**
     * 显示Toast消息
     */
    void showText(CharSequence text, long duration);

    /**
     * 重置显示状态
     */
    void reset();
}
