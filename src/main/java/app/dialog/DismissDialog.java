/*
 * Shows a centered popup whose only wired control is a confirm button that closes it. The
 * constructor displays the dialog at once. When the dialog library inflates the custom view it
 * calls onBind, which hands the root view to bindButtons to attach the click handler.
 */
package app.dialog;

import android.view.View;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;

/**
 * 居中提示弹窗，点击确认后消失
 */
public class DismissDialog {

    public BaseActivity activity;

    /**
     * Creating an instance is enough to put the dialog on screen, because the constructor calls
     * show.
     */
    public DismissDialog(BaseActivity activity) {
        this.activity = activity;
        show();
    }

    /**
     * Cancelable is true, so the user can also close it without the button. The width is the
     * screen width less 72 dp.
     */
    public final void show() {
        CustomDialog.build()
                .setWidth(activity.getDisplayWidth() - activity.dip2px(72))
                .setMaskColor(activity.getColorS(2131034165))
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setAnimResId(R.anim.anim_dialogx_default_enter, R.anim.anim_dialogx_default_exit)
                .setAutoUnsafePlacePadding(false)
                .setCancelable(true)
                .setCustomView(new OnBindView<CustomDialog>(2131427510) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindButtons(v, dialog);
                    }
                })
                .show();
    }

    /**
     * Runs from onBind, so the view it looks up already exists in the inflated dialog content.
     */
    public final void bindButtons(View root, CustomDialog dialog) {
        View confirmBtn = root.findViewById(2131231245);
        confirmBtn.setOnClickListener(v -> dismissDialog(dialog, v));
    }

    /**
     * 确认
     */
    public static void dismissDialog(CustomDialog dialog, View v) {
        dialog.dismiss();
    }
}
