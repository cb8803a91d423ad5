/*
 * Shows a centred message dialog that only its close icon or its confirm button can close, because
 * it is not cancelable. bindView keeps the message TextView when the layout is bound, so
 * setMessage works only after binding. The confirm button closes the dialog and then calls the
 * optional ConfirmListener.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;

public class MessageDialog2 {
    public BaseConfigActivity activity;
    public ConfirmListener confirmListener;
    /**
     * messageView stays null until bindView runs, and setMessage dereferences it.
     */
    public TextView messageView;

    public MessageDialog2(BaseConfigActivity activity) {
        this.activity = activity;
        showDialog();
    }

    // 显示对话框
    public final void showDialog() {
        CustomDialog.build()
                .setWidth(activity.getDisplayWidth() - activity.dip2px(72))
                .setMaskColor(activity.getColorS(R.color.gy_b2))
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setAnimResId(R.anim.base_view_appear_anim, R.anim.base_view_dismiss_anim)
                .setAutoUnsafePlacePadding(false)
                .setCancelable(false)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.layout_message_dialog2) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindView(v, dialog);
                    }
                }).show();
    }

    // 设置点击事件
    public final void bindView(View v, CustomDialog dialog) {
        messageView = (TextView) v.findViewById(R.id.tv_message);
        v.findViewById(R.id.image_close).setOnClickListener(view -> onCloseClick(dialog, view));
        v.findViewById(R.id.tv_btn2).setOnClickListener(view -> onConfirmClick(dialog, view));
    }

    public static void onCloseClick(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    private void onConfirmClick(CustomDialog dialog, View view) {
        dialog.dismiss();
        // The listener is optional. Without one, confirm only closes the dialog.
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    public void setMessage(String message) {
        // A null or empty message is ignored and leaves any existing text in place.
        if (!TextUtils.isEmpty(message)) {
            // 去掉小数部分
            String text = message.contains(".") ? message.substring(0, message.indexOf(".")) : message;
            messageView.setText(text);
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * The registered listener runs when the confirm button is tapped.
     */
    public void setOnInviteFriendsClickListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }
}
