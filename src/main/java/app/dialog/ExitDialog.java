/*
 * Shows a centred confirmation dialog as soon as it is constructed. Its exit button closes the
 * dialog and finishes the owning activity, and its cancel button only closes the dialog.
 */
package app.dialog;

import android.view.View;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;

public class ExitDialog {
    public BaseActivity activity;

    /**
     * The dialog is shown immediately, so constructing this object is enough to display it.
     */
    public ExitDialog(BaseActivity activity) {
        this.activity = activity;
        showDialog();
    }

    // 显示对话框
    public final void showDialog() {
        // The width is the display width less 72dp, which leaves a 36dp margin on each side.
        // Because the dialog is cancelable, it can also be closed without either button.
        CustomDialog.build()
                .setWidth(activity.getDisplayWidth() - activity.dip2px(72))
                .setMaskColor(activity.getColorS(R.color.gy_b2))
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setAnimResId(R.anim.base_view_appear_anim, R.anim.base_view_dismiss_anim)
                .setAutoUnsafePlacePadding(false)
                .setCancelable(true)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.layout_exit_dialog) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindView(v, dialog);
                    }
                }).show();
    }

    // 设置点击事件
    public final void bindView(View v, CustomDialog dialog) {
        v.findViewById(R.id.tv_exit).setOnClickListener(view -> onExitClick(dialog, view));
        v.findViewById(R.id.tv_cancel).setOnClickListener(view -> onDismissClick(dialog, view));
    }

    private void onExitClick(CustomDialog dialog, View v) {
        // The dialog is dismissed before the activity finishes, so it is not left attached to a
        // finishing activity.
        dialog.dismiss();
        activity.finish();
    }

    public static void onDismissClick(CustomDialog dialog, View view) {
        dialog.dismiss();
    }
}
