/*
 * Shows a cancelable bottom sheet with a close icon and two time-filter options. bindViews wires
 * the first option to report "1" and the second to report "2" through the optional
 * OnTimeScreenSelectedListener. Unlike the other sheets, this one calls the listener before
 * dismissing the dialog. The close icon only dismisses.
 */
package app.dialog;

import android.graphics.Color;
import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;

/**
 * 时间筛选弹窗
 */
public class TimeScreenDialog {

    public BaseConfigActivity activity;

    /**
     * Optional; when null, both options only dismiss the sheet.
     */
    public OnTimeScreenSelectedListener listener;

    public TimeScreenDialog(BaseConfigActivity activity) {
        this.activity = activity;
        showDialog();
    }

    public final void showDialog() {
        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setCancelable(true)
                .setAnimResId(R.anim.bottom_up_dialog_in, R.anim.bottom_up_dialog_out)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_time_screen) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(dialog, v);
                    }
                })
                .show();
    }

    public final void bindViews(CustomDialog dialog, View v) {
        // Sizes the bottom spacer view through the activity's navigation-bar helper.
        activity.setNavBarViewHeight(v.findViewById(R.id.vDialogTimeScreenSystemBar));
        v.findViewById(R.id.ivDialogTimeScreenClose).setOnClickListener((view) -> dismissDialog(dialog, view));
        v.findViewById(R.id.tvDialogTimeScreen1).setOnClickListener((view) -> onOptionOneClick(dialog, view));
        v.findViewById(R.id.tvDialogTimeScreen2).setOnClickListener((view) -> onOptionTwoClick(dialog, view));
    }

    private void onOptionTwoClick(CustomDialog dialog, View view) {
        // The choice is sent as a String, not as an int.
        if (listener != null)
            listener.onOptionSelected("2");
        dialog.dismiss();
    }

    private void onOptionOneClick(CustomDialog dialog, View view) {
        if (listener != null)
            listener.onOptionSelected("1");
        dialog.dismiss();
    }

    private void dismissDialog(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * option is "1" or "2", one call per tap.
     */
    public interface OnTimeScreenSelectedListener {
        void onOptionSelected(String option);
    }

    public void setOnTimeScreenSelectedListener(OnTimeScreenSelectedListener listener) {
        this.listener = listener;
    }

}
