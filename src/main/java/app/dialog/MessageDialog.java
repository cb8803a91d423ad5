/*
 * Centered popup that shows a message and closes only through its button. The constructor keeps
 * the text and shows the dialog at once. onBind calls bindView, which fills in the message and
 * wires the button to dismiss. Cancelable is false, so tapping outside the dialog is not meant to
 * close it.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;

public class MessageDialog {

    public BaseConfigActivity activity;
    public String message;

    public MessageDialog(BaseConfigActivity activity, String message) {
        this.activity = activity;
        this.message = message;
        show();
    }
    /**
     * The width is the screen width less 72 dp. On a 1080 px screen at density 3, that is 1080 -
     * 216 = 864 px.
     */
    public final void show() {
        CustomDialog.build()
                .setWidth(activity.getDisplayWidth() - activity.dip2px(72))
                .setMaskColor(activity.getColorS(2131034165))
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setAnimResId(R.anim.anim_dialogx_default_enter, R.anim.anim_dialogx_default_exit)
                .setAutoUnsafePlacePadding(false)
                .setCancelable(false)
                .setCustomView(new OnBindView<CustomDialog>(2131427496) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindView(v, dialog);
                    }
                })
                .show();
    }

    public final void bindView(View root, CustomDialog dialog) {
        TextView msgView = root.findViewById(2131231176);
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            msgView.setText(message);
        }
        View button = root.findViewById(2131231175);
        button.setOnClickListener(v -> dismissDialog(dialog, v));
    }

    /**
     * 点击确定按钮，关闭弹窗
     */
    public static void dismissDialog(CustomDialog dialog, View v) {
        dialog.dismiss();
    }
}
