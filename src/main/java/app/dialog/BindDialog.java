/*
 * Shows a bottom-aligned sheet from the dialog_bind layout that offers to change or unbind an
 * account. The labels follow the "alipay" type, or the other type otherwise. The constructor
 * stores the activity and type and shows the sheet at once; when the layout is bound, bindViews
 * sets the labels and wires each button. Change and unbind dismiss the sheet first and then report
 * "change" or "unbind" to the listener. The listener is read only at click time, so setting it
 * after construction still takes effect.
 */
package app.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;

public class BindDialog {

    public BaseConfigActivity activity;

    public BindDialog(BaseConfigActivity activity, String type) {
        this.activity = activity;
        // The "wechat" initializer of type runs before this body, so it is always replaced by the
        // argument before showDialog reads it.
        this.type = type;

        showDialog();
    }

    public ActionListener listener;
    public String type = "wechat";

    public void setOnClickListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onAction(String action);
    }

    public final void showDialog() {
        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setAnimResId(R.anim.anim_in_bottom, R.anim.anim_out_bottom)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_bind) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(v, dialog);
                    }
                })
                .show();
    }

    public final void bindViews(View v, CustomDialog dialog) {
        v.findViewById(R.id.btn_cancel).setOnClickListener(view -> dismissOnClick(dialog, view));

        TextView tvChange = v.findViewById(R.id.tv_change);
        TextView tvUnbind = v.findViewById(R.id.tv_unbind);
        // Only the exact string "alipay" selects these labels; every other type, including
        // "wechat", falls to the else branch.
        if (type.equals("alipay")) {
            tvChange.setText("换绑支付宝");
            tvUnbind.setText("解绑支付宝");
        } else {
            tvChange.setText("换绑微信");
            tvUnbind.setText("解绑微信");
        }

        tvChange.setOnClickListener(view -> onChangeClick(dialog, view));

        tvUnbind.setOnClickListener(view -> onUnbindClick(dialog, view));

        activity.setNavBarViewHeight(v.findViewById(R.id.ll_container));
    }

    public static void dismissOnClick(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    private void onUnbindClick(CustomDialog dialog, View view) {
        dialog.dismiss();
        if (listener != null)
            listener.onAction("unbind");
    }

    private void onChangeClick(CustomDialog dialog, View view) {
        dialog.dismiss();
        if (listener != null)
            listener.onAction("change");
    }
}
