/*
 * Shows a cancelable confirmation dialog before a payment method is unbound. payType chooses the
 * message: exactly "alipay" gives one text, and any other value gives the other. Cancel only
 * dismisses. OK dismisses and then calls the optional OnUnbindListener.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;

public class UnbindPayDialog {

    public BaseActivity activity;

    public OnUnbindListener unbindListener;

    /**
     * Must be non-null, because bindViews calls equals on it.
     */
    public String payType;

    public UnbindPayDialog(BaseActivity activity, String payType) {
        this.activity = activity;
        this.payType = payType;
        showDialog();
    }

    public final void showDialog() {
        CustomDialog.build()
                .setWidth(activity.getDisplayWidth() - activity.dip2px(72))
                .setMaskColor(activity.getColorS(R.color.mask_color))
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setAnimResId(R.anim.dialog_in, R.anim.dialog_out)
                .setAutoUnsafePlacePadding(false)
                .setCancelable(true)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_unbind_pay_type) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(v, dialog);
                    }
                })
                .show();
    }

    public final void bindViews(View v, CustomDialog dialog) {
        TextView tvContent = v.findViewById(R.id.tvDialogUnbindPayContent);
        // The match is case-sensitive, so "Alipay" or any other string falls through to the else
        // message.
        if (payType.equals("alipay")) {
            tvContent.setText("是否解除支付宝支付?");
        } else {
            tvContent.setText("是否解除微信支付?");
        }
        v.findViewById(R.id.tvDialogUnbindPayCancel).setOnClickListener((view) -> dismissDialog(dialog, view));
        v.findViewById(R.id.tvDialogUnbindPayOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // When no listener is set, OK only closes the dialog.
                if (unbindListener != null)
                    unbindListener.onUnbind();
            }
        });
    }

    private void dismissDialog(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    public interface OnUnbindListener {
        void onUnbind();
    }

    public void setOnClickUnBindListener(OnUnbindListener listener) {
        unbindListener = listener;
    }

}
