/*
 * Shows a centered invite-result popup that cannot be cancelled, as soon as the object is built,
 * and picks a success or failure image from the button text. The constructor calls showDialog,
 * which binds dialog_invite through setupViews. The close icon and the second button are the only
 * ways to close it. The second button also fires the optional callback, which is read at click
 * time, so it can be set after construction.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;

/**
 * 邀请入伙结果弹窗
 */
public class InviteDialog {
    public BaseConfigActivity activity;
    public String buttonText;
    public OnBtn2ClickListener btn2Listener;

    public interface OnBtn2ClickListener {
        void onClick();
    }

    /**
     * buttonText must be non-null, because setupViews calls equals on it. The popup is already
     * showing before the constructor returns.
     */
    public InviteDialog(BaseConfigActivity activity, String buttonText) {
        this.activity = activity;
        this.buttonText = buttonText;
        showDialog();
    }

    // 显示弹窗
    public final void showDialog() {
        // The width is the display width minus dip2px(72). setCancelable(false) keeps the back key
        // and outside taps from closing the popup.
        CustomDialog.build()
                .setWidth(activity.getDisplayWidth() - activity.dip2px(72))
                .setMaskColor(activity.getColorS(R.color.color_40))
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setAnimResId(R.anim.fade_in, R.anim.fade_out)
                .setAutoUnsafePlacePadding(false)
                .setCancelable(false)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_invite) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        setupViews(v, dialog);
                    }
                })
                .show();
    }

    public final void setupViews(View v, CustomDialog dialog) {
        // 点击关闭按钮时关闭弹窗
        v.findViewById(R.id.iv_close).setOnClickListener(view -> onDismissClick(dialog, view));
        // 邀请失败需要更换背景图
        ImageView ivBtn2 = v.findViewById(R.id.iv_btn2);
        // Only the exact text "立即邀请" selects the success image. Any other text, including an empty
        // string, shows the failure image.
        if (buttonText.equals("立即邀请")) {
            ivBtn2.setImageResource(R.mipmap.icon_invate_success);
        } else {
            ivBtn2.setImageResource(R.mipmap.icon_invate_fail);
        }
        TextView btn2 = v.findViewById(R.id.btn2);
        btn2.setText(buttonText);
        btn2.setOnClickListener(view -> onBtn2Click(dialog, view));
    }

    /**
     * Closes the popup first, then notifies the listener. If no listener was set, the tap only
     * closes the popup.
     */
    private void onBtn2Click(CustomDialog dialog, View view) {
        dialog.dismiss();
        if (btn2Listener != null) {
            btn2Listener.onClick();
        }
    }

    public static void onDismissClick(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    public void setOnBtn2ClickListener(OnBtn2ClickListener l) {
        btn2Listener = l;
    }
}
