/*
 * Bottom sheet for picking one refund reason from a list and returning it on confirm. The
 * constructor keeps the reason list and shows the dialog. onBind calls bindView, which builds a
 * ReasonAdapter over that list, routes item taps to onReasonChecked, and wires the confirm and
 * close buttons. Selection lives in each item's isCheck flag: onReasonChecked sets it on the
 * tapped row and clears it on the others, convert mirrors it into the row's checkbox, and confirm
 * scans the adapter data for flagged items.
 */
package app.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.RefundReasonResponse;

import java.util.List;

public class RefundReasonDialog {

    public BaseConfigActivity activity;
    /**
     * Null until bindView runs, which is why the confirm handler checks it.
     */
    public ReasonAdapter adapter = null;
    public List<RefundReasonResponse.ThisData> reasons;
    public OnReasonConfirmListener reasonListener;
    public RefundReasonDialog(BaseConfigActivity activity, List<RefundReasonResponse.ThisData> reasons) {
        this.activity = activity;
        this.reasons = reasons;
        show();
    }

    public final void show() {
        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setAnimResId(R.anim.anim_dialogx_bottom_enter, R.anim.anim_dialogx_bottom_exit)
                .setCustomView(new OnBindView<CustomDialog>(2131427481) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindView(dialog, v);
                    }
                })
                .show();
    }

    public final void bindView(CustomDialog dialog, View root) {
        View statusView = root.findViewById(2131231101);
        activity.setNavBarViewHeight(statusView);
        RecyclerView recyclerView = root.findViewById(2131231103);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ReasonAdapter(2131427616, reasons);
        recyclerView.setAdapter(adapter);
        // The lambda's adapter parameter hides the field; onReasonChecked refreshes rows through
        // the field.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onReasonChecked(adapter, view, position);
        });
        View confirmBtn = root.findViewById(2131231104);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reports each flagged reason to the listener and then closes the dialog.
                // With nothing flagged, the dialog stays open and shows a toast asking for a
                // reason.
                boolean checked = false;
                if (adapter != null) {
                    for (RefundReasonResponse.ThisData reason : adapter.getData()) {
                        if (reason.isCheck) {
                            checked = true;
                            if (reasonListener != null) {
                                reasonListener.onConfirm(reason);
                            }
                        }
                    }
                }
                if (checked) {
                    dialog.dismiss();
                } else {
                    //无选中
                    activity.showBottomToast("请选择取消原因");
                }
            }
        });
        View closeBtn = root.findViewById(2131231102);
        closeBtn.setOnClickListener(v -> dismissDialog(dialog, v));
    }

    /**
     * Walks the dialog's reasons list, counting positions. Tapping position 2 of four items sets
     * item 2, clears the other three, and refreshes all four rows so their checkboxes redraw. The
     * counting relies on the list order matching the adapter positions.
     */
    private void onReasonChecked(BaseQuickAdapter adapter, View view, int position) {
        int index = 0;
        for (RefundReasonResponse.ThisData data : reasons) {
            if (position == index) {
                data.isCheck = true;
            } else {
                if (data.isCheck) {
                    data.isCheck = false;
                }
            }
            this.adapter.notifyItemChanged(index);
            index++;
        }
    }

    /**
     * 关闭弹窗
     */
    public static void dismissDialog(CustomDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Static, so it holds no dialog reference; it only renders each reason's text and check state.
     */
    public static class ReasonAdapter extends BaseQuickAdapter<RefundReasonResponse.ThisData, BaseViewHolder> {

        public ReasonAdapter(int layoutResId, @Nullable List<RefundReasonResponse.ThisData> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder holder, RefundReasonResponse.ThisData reason) {
            //reason text
            String text = reason.name;
            if (!TextUtils.isEmpty(text)) {
                holder.setText(2131232126, text);
            }
            CheckBox check = holder.getView(2131232125);
            // Set on every bind, so a recycled row always shows the current flag.
            check.setChecked(reason.isCheck);
        }
    }

    /**
     * Optional; without a listener, confirm still checks for a selection and closes the dialog.
     */
    public void setOnCancelReasonConfirmListener(OnReasonConfirmListener listener) {
        this.reasonListener = listener;
    }

    public interface OnReasonConfirmListener {
        void onConfirm(RefundReasonResponse.ThisData reason);
    }
}
