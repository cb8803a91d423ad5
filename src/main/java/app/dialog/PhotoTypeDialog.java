/*
 * Shows a bottom sheet with two photo options and a cancel button. The constructor shows it
 * immediately. bindViews wires the take-photo view to report type 1, the select-photo view to
 * report type 2, and cancel to dismiss only. Each option dismisses first and then calls the
 * optional OnPhotoTypeClickListener, so a listener set right after construction still receives the
 * choice.
 */
package app.dialog;

import android.graphics.Color;
import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;

/**
 * 拍照/选择照片类型弹窗
 */
public class PhotoTypeDialog {

    public BaseConfigActivity activity;

    /**
     * Optional; when null, both options only dismiss the sheet.
     */
    public OnPhotoTypeClickListener listener;

    public PhotoTypeDialog(BaseConfigActivity activity) {
        this.activity = activity;
        showDialog();
    }

    public final void showDialog() {
        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setAnimResId(R.anim.bottom_up_dialog_in, R.anim.bottom_up_dialog_out)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_photo_type) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(dialog, v);
                    }
                })
                .show();
    }

    public final void bindViews(CustomDialog dialog, View v) {
        // Sizes the bottom spacer view through the activity's navigation-bar helper.
        activity.setNavBarViewHeight(v.findViewById(R.id.vDialogPhotoTypeSystemBar));
        v.findViewById(R.id.tvDialogPhotoTypeTakePhoto).setOnClickListener((view) -> onFirstTypeClick(dialog, view));
        v.findViewById(R.id.tvDialogPhotoTypeSelectPhoto).setOnClickListener((view) -> onSecondTypeClick(dialog, view));
        v.findViewById(R.id.tvDialogPhotoTypeCancel).setOnClickListener((view) -> dismissDialog(dialog, view));
    }

    private void onSecondTypeClick(CustomDialog dialog, View view) {
        dialog.dismiss();
        if (listener != null)
            listener.onTypeSelected(2);
    }

    private void onFirstTypeClick(CustomDialog dialog, View view) {
        dialog.dismiss();
        if (listener != null)
            listener.onTypeSelected(1);
    }

    private void dismissDialog(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * type is 1 for the take-photo view and 2 for the select-photo view; no other values are sent.
     */
    public interface OnPhotoTypeClickListener {
        void onTypeSelected(int type);
    }

    public void setOnSelectPhotoTypeClickListener(OnPhotoTypeClickListener listener) {
        this.listener = listener;
    }
}
