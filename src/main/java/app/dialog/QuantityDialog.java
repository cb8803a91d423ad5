/*
 * Shows a centered, non-cancelable dialog for editing the quantity of a cart item, pre-filled with
 * the given text and bounded by the item's spu rules. The plus and minus buttons step the number
 * within limits. Confirm validates it before passing the text, the spu id and a stock flag to the
 * ConfirmListener. The bounds are buyFrom as the minimum and oneLimit as the maximum, where
 * oneLimit -1 means a fixed cap of 200; items of type "6" are also capped by stock.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.ShopcarInfoNewResponse;

public class QuantityDialog {
    public BaseConfigActivity activity;
    public String quantity;
    public ShopcarInfoNewResponse.ThisData.Info.Spu spu;

    public QuantityDialog(BaseConfigActivity activity, String quantity, ShopcarInfoNewResponse.ThisData.Info.Spu spu) {
        this.activity = activity;
        this.quantity = quantity;
        this.spu = spu;
        showDialog();
    }

    public final void showDialog() {
        CustomDialog.build()
                .setWidth(activity.getDisplayWidth() - activity.dip2px(72))
                .setMaskColor(activity.getColorS(R.color.black_50))
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setAnimResId(R.anim.anim_scale_enlarge, R.anim.anim_scale_shrink)
                .setAutoUnsafePlacePadding(false)
                .setCancelable(false)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_quantity) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(v, dialog);
                    }
                })
                .show();
    }

    public final void bindViews(View v, CustomDialog dialog) {
        EditText etQuantity=v.findViewById(R.id.et_quantity);
        etQuantity.setText(quantity);

        v.findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            dialog.dismiss();
        });
        v.findViewById(R.id.btn_confirm).setOnClickListener(view -> {
            confirmQuantity(etQuantity, dialog, view);
        });
        v.findViewById(R.id.btn_decrease).setOnClickListener(view -> {
            decreaseQuantity(etQuantity, view);
        });
        v.findViewById(R.id.btn_increase).setOnClickListener(view -> {
            increaseQuantity(etQuantity, view);
        });
    }

    private void confirmQuantity(EditText etQuantity, CustomDialog dialog, View view) {
        // With no listener set, confirm does nothing at all, and since the dialog is not
        // cancelable only the cancel button closes it.
        if (listener != null) {
            if (TextUtils.isEmpty(etQuantity.getText().toString())){
                activity.showBottomToast("亲,宝贝数量不能为空~");
                return;
            }
            int text=Integer.parseInt(etQuantity.getText().toString());
            int oneLimit = spu.oneLimit;
            if (text<spu.buyFrom){
                activity.showBottomToast("亲,宝贝数量不能小于起购数量~");
                return;
            }

            // Example: oneLimit -1 and input 201 fails here on the 200 cap; oneLimit 5 and input 6
            // fails the limit check instead.
            if (oneLimit ==-1){
                if (text>200){
                    activity.showBottomToast("亲,宝贝数量不能大于200~");
                    return;
                }
            }else {
                if (text>oneLimit){
                    activity.showBottomToast("亲,宝贝数量不能大于限购数量~");
                    return;
                }
            }
            // Only type "6" is checked against stock, and only it sends true as the third
            // argument; e.g. buyFrom 1, oneLimit -1, stock 5 and input 7 pass the earlier checks
            // but stop here.
            boolean isStockAddStock=false;
            if (spu.type.equals("6")){
                if (text>spu.stock){
                    activity.showBottomToast("亲,宝贝数量不能大于库存数量~");
                    return;
                }
                isStockAddStock=true;
            }
            // The raw text is passed on, not the parsed number, so "05" is reported as "05"
            // although it was validated as 5.
            listener.onConfirm(etQuantity.getText().toString(),spu.id,isStockAddStock);
            dialog.dismiss();
        }
    }

    private void decreaseQuantity(EditText etQuantity, View view) {
        String quantity = etQuantity.getText().toString();
        if (TextUtils.isEmpty(quantity)) {
            activity.showBottomToast("亲,宝贝数量不能为空~");
            return;
        }
        int buyFrom = spu.buyFrom;
        int intQuantity = Integer.parseInt(quantity);
        // Decreasing stops at buyFrom: with buyFrom 2, a value of 3 becomes 2 and a value of 2
        // only shows the toast.
        if (intQuantity > buyFrom) {
            intQuantity--;
            etQuantity.setText(String.valueOf(intQuantity));
        }else {
            activity.showBottomToast("亲,宝贝数量不能再减了~");
        }
    }

    private void increaseQuantity(EditText etQuantity, View view) {
        if (TextUtils.isEmpty(etQuantity.getText().toString())) {
            activity.showBottomToast("亲,宝贝数量不能为空~");
            return;
        }
        int oneLimit = spu.oneLimit;
        // -1 表示不限购，此时上限为 200
        if (oneLimit != -1){
            int intQuantity = Integer.parseInt(etQuantity.getText().toString());
            // Increasing stops at the cap: with oneLimit 3, a value of 2 becomes 3 and a value of
            // 3 only shows the toast.
            if (intQuantity < oneLimit) {
                intQuantity++;
                etQuantity.setText(String.valueOf(intQuantity));
            }else {
                activity.showBottomToast("亲,宝贝数量不能再加了~");
            }
        }else {
            int intQuantity = Integer.parseInt(etQuantity.getText().toString());
            if (intQuantity < 200) {
                intQuantity++;
                etQuantity.setText(String.valueOf(intQuantity));
            }else {
                activity.showBottomToast("亲,宝贝数量不能再加了~");
            }
        }
    }

    public ConfirmListener listener;

    /**
     * Called after construction, which has already shown the dialog; this works because
     * confirmQuantity reads the field only when clicked.
     */
    public void setOnBtn2Click(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm(String quantity,String id,boolean isStockAddStock);
    }
}
