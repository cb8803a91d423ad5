/*
 * Shows a centered, cancelable confirmation dialog as soon as it is constructed. Its width is the
 * activity's display width minus 72dp, and its mask color comes from a resource. The cancel button
 * only dismisses the dialog; the confirm button dismisses it and then calls the listener. Because
 * the dialog is shown inside the constructor, the listener is attached afterwards and is read only
 * when the confirm button is clicked.
 */
package app.dialog;

import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;

public class ConfirmDialog {

    private BaseConfigActivity activity;

    private OnConfirmListener listener;

    public ConfirmDialog(BaseConfigActivity activity) {
        this.activity = activity;

        // Showing from the constructor means each new ConfirmDialog displays a new dialog
        // immediately.
        show();
    }

    private void show() {
        CustomDialog.build()
                .setWidth(activity.getDisplayWidth() - activity.dip2px(72))
                .setMaskColor(activity.getColorS(2131034165))
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setAnimResId(R.anim.anim_dialogx_default_enter, R.anim.anim_dialogx_default_exit)
                .setAutoUnsafePlacePadding(false)
                .setCancelable(true)
                .setCustomView(new OnBindView<CustomDialog>(2131427513) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(v, dialog);
                    }
                })
                .show();
    }

    /**
     * Runs on bind; the lambdas pass along the bound dialog so each handler closes the right
     * instance.
     */
    private void bindViews(View v, CustomDialog dialog) {
        v.findViewById(R.id.tvCancelBtn).setOnClickListener(view -> onCloseClick(dialog, view));
        v.findViewById(R.id.tvConfirmBtn).setOnClickListener(view -> onConfirmClick(dialog, view));
    }

    private static void onCloseClick(CustomDialog dialog, View v) {

        dialog.dismiss();
    }

    /**
     * Dismisses first and then notifies, so onConfirm runs while the dialog is closing. If no
     * listener is set, a confirm tap just closes the dialog.
     */
    private void onConfirmClick(CustomDialog dialog, View v) {

        dialog.dismiss();

        if (listener != null) {
            listener.onConfirm();
        }
    }


    public interface OnConfirmListener {
        void onConfirm();
    }

    public void setOnConfirmClickListener(OnConfirmListener listener) {
        this.listener = listener;
    }

}
