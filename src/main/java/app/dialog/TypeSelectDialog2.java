/*
 * Shows a bottom sheet of five user-type options plus a cancel button. Tapping an option reports a
 * code from 1 to 5 and the tapped view's text to the type listener, then closes the sheet. The
 * dismiss listener runs from the dialog's lifecycle callback when the sheet closes. So a pick
 * yields onTypeSelect and then onDismiss, while cancel yields only onDismiss. Both listeners are
 * read when the events happen, so they can be set after the constructor has shown the sheet.
 */
package app.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;

public class TypeSelectDialog2 {

    public BaseConfigActivity activity;
    public OnDismissListener dismissListener;
    public OnTypeSelectListener typeSelectListener;

    public TypeSelectDialog2(BaseConfigActivity activity) {
        this.activity = activity;
        showDialog();
    }

    public final void showDialog() {
        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                // 设置弹出和关闭时的动画资源（进入时的动画，退出时的动画）
                .setAnimResId(R.anim.in_bottom, R.anim.out_bottom)
                .setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
                    @Override
                    public void onDismiss(CustomDialog dialog) {
                        // Calls the superclass hook first, then the optional dismiss listener.
                        super.onDismiss(dialog);
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }
                })
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_type_select2) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        setupViews(dialog, v);
                    }
                })
                .show();
    }

    /**
     * The codes follow the button order: tv_super_dis 1, tv_franchiser 2, tv_personal 3, tv_user 4
     * and tv_other 5.
     */
    public final void setupViews(CustomDialog dialog, View v) {

        View statusBarView = v.findViewById(R.id.status_bar_view);
        activity.setNavBarViewHeight(statusBarView);

        // 取消按钮
        v.findViewById(R.id.tv_cancel).setOnClickListener(view -> onCancelClick(dialog, view));
        // 超级分销商
        v.findViewById(R.id.tv_super_dis).setOnClickListener(view -> onTypeOneClick(dialog, view));
        // 分销商
        v.findViewById(R.id.tv_franchiser).setOnClickListener(view -> onTypeTwoClick(dialog, view));
        // 个人
        v.findViewById(R.id.tv_personal).setOnClickListener(view -> onTypeThreeClick(dialog, view));
        // 普通用户
        v.findViewById(R.id.tv_user).setOnClickListener(view -> onTypeFourClick(dialog, view));
        // 其他
        v.findViewById(R.id.tv_other).setOnClickListener(view -> onTypeFiveClick(dialog, view));
    }

    /**
     * Closes the sheet without reporting a type. The dismiss listener still runs through the
     * lifecycle callback.
     */
    public static void onCancelClick(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    private void onTypeOneClick(CustomDialog dialog, View view) {
        // The clicked view must be a TextView, because it is cast to read its label. The listener
        // is called before the sheet is dismissed.
        String type = ((TextView) view).getText().toString();
        if (typeSelectListener != null) {
            typeSelectListener.onTypeSelect(1, type);
        }
        dialog.dismiss();
    }

    private void onTypeTwoClick(CustomDialog dialog, View view) {
        String type = ((TextView) view).getText().toString();
        if (typeSelectListener != null) {
            typeSelectListener.onTypeSelect(2, type);
        }
        dialog.dismiss();
    }

    private void onTypeThreeClick(CustomDialog dialog, View view) {
        String type = ((TextView) view).getText().toString();
        if (typeSelectListener != null) {
            typeSelectListener.onTypeSelect(3, type);
        }
        dialog.dismiss();
    }

    private void onTypeFourClick(CustomDialog dialog, View view) {
        String type = ((TextView) view).getText().toString();
        if (typeSelectListener != null) {
            typeSelectListener.onTypeSelect(4, type);
        }
        dialog.dismiss();
    }

    private void onTypeFiveClick(CustomDialog dialog, View view) {
        String type = ((TextView) view).getText().toString();
        if (typeSelectListener != null) {
            typeSelectListener.onTypeSelect(5, type);
        }
        dialog.dismiss();
    }

    /**
     * type is the button's fixed code and typeString its displayed label, so callers can use
     * either one.
     */
    public interface OnTypeSelectListener {
        void onTypeSelect(int type, String typeString);
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.typeSelectListener = listener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Replaces any earlier listener. Passing null stops the notification, since onDismiss checks
     * for null.
     */
    public void setOnDialogDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }
}
