/*
 * Wraps a centered loading dialog with a message line that cannot be cancelled. Its show and hide
 * calls are guarded, so repeated requests to show or dismiss do nothing.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galnodex.mall.R;

import app.util2.Logger;


/**
 * 加载动画弹窗
 */
public class LoadingDialog extends BaseDialog2 {
    public static final String TAG = LoadingDialog.class.getSimpleName();

    public TextView messageView = null;
    public Context context;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Must run before showLoading. It sets the layout on the base dialog and caches tv_msg, which
     * showLoading writes to.
     */
    public final void initView() {
        // 加载布局
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        setupDialog(dialogView);
        messageView = dialogView.findViewById(R.id.tv_msg);
    }

    public final void setupDialog(View dialogView) {
        setDialogView(dialogView);
        setWindowGravity(Gravity.CENTER);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setDimAmount(0.2f);
    }

    /**
     * The message is refreshed even when the dialog is already visible, so a second call only
     * changes the text. A null or empty msg falls back to "正在加载". The hashCode in the log tells
     * instances apart.
     */
    public void showLoading(String msg) {
        if (messageView != null) {
            if (TextUtils.isEmpty(msg)) {
                messageView.setText("正在加载");
            } else {
                messageView.setText(msg);
            }
        }
        if (!isShowing()) {
            Logger.info(TAG, "showLoading->>>" + hashCode());
            show();
        }
    }

    /**
     * Dismisses only while showing, so calling this on a hidden dialog has no effect.
     */
    public void dismissLoading() {
        if (isShowing()) {
            Logger.error(TAG, "dismissLoading->>>" + hashCode());
            dismiss();
        }
    }
}
