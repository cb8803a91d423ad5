/*
 * Shows a bottom-aligned list dialog where the user picks either a refund type (type 1) or a
 * refund reason (type 2), and hands the choice back through OnItemSelectListener. The constructor
 * stores its inputs, builds the row list for the given type, then builds the DialogX CustomDialog.
 * The layout is only bound, in initDialogView, when DialogX shows the dialog. Selection lives in
 * each RefundItemModel's isChecked flag: a row click leaves only the clicked row flagged,
 * getCheckedValue encodes the flagged row as "index=reason", and the confirm button parses that
 * string, calls the listener and dismisses. Any dismissal reports the dialog's type through
 * OnRefundDismissListener.
 */
package com.galnodex.mall.view.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.RefundReasonResponse;
import com.galnodex.mall.model.RefundItemModel;

import java.util.ArrayList;
import java.util.List;

public class RefundDialog {

    public CustomDialog dialog = null;
    public BaseConfigActivity activity;
    public List<RefundItemModel> items;
    public int type;//1退款类型，2退款原因
    public List<RefundReasonResponse.ThisData> reasons;
    /**
     * Text of an earlier choice. Rows whose text equals it start checked, so reopening the dialog
     * shows that choice again.
     */
    public String selectedReason;

    /**
     * When this equals "11", the refund type list holds only the first option. The constructor
     * always overwrites this default with the caller's value before the rows are built.
     */
    public String receiveStatus = "11";

    public RefundDialog.OnRefundDismissListener dismissListener;
    public RefundDialog.OnItemSelectListener itemSelectListener;

    public RefundDialog(BaseConfigActivity activity, int type, List<RefundReasonResponse.ThisData> reasons, String selectedReason, String receiveStatus) {
        this.activity = activity;
        this.type = type;
        this.reasons = reasons;
        this.selectedReason = selectedReason;
        this.receiveStatus = receiveStatus;
        LayoutInflater.from(activity);
        // Any type other than 1 or 2 leaves items null.
        if (type == 1) {
            items = buildRefundTypeItems();
        } else if (type == 2) {
            items = buildReasonItems();
        }
        buildDialog();
    }

    public final void buildDialog() {
        dialog = CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setAnimResId(R.anim.anim_dialog_bottom_enter, R.anim.anim_dialog_bottom_exit)
                .setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
                    @Override
                    public void onDismiss(CustomDialog dialog) {
                        super.onDismiss(dialog);
                        // The type is passed so that one listener can tell the type dialog and the
                        // reason dialog apart.
                        if (dismissListener != null) {
                            dismissListener.onDismiss2(type);
                        }
                    }
                })
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_refund_reason) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        // Runs when DialogX binds the layout, so the title, adapter and click
                        // handlers are wired to the freshly bound view.
                        initDialogView(dialog, v);
                    }
                });
    }

    public final void initDialogView(final CustomDialog dialog, View v) {
        View navPlaceView = v.findViewById(R.id.navPlaceView);
        // Hands the placeholder view to the activity to size.
        activity.setNavBarViewHeight(navPlaceView);
        TextView tvTitle = v.findViewById(R.id.tvTitle);
        if (type == 1) {
            tvTitle.setText("退款类型");
        } else {
            tvTitle.setText("退款原因");
        }

        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        final RequestRufundReasonAdapter adapter = new RequestRufundReasonAdapter(items);
        recyclerView.setAdapter(adapter);
        // This makes the list single-choice. The clicked row is flagged, any other flagged row is
        // cleared, and setNewData redraws all rows. For example, rows [true, false] and a click at
        // position 1 become [false, true].
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            List<RefundItemModel> itemModels = baseAdapter.getData();
            if (itemModels.size() > 0) {
                int index = 0;
                for (RefundItemModel itemModel : itemModels) {
                    boolean isChecked = itemModel.isChecked;
                    if (index == position) {
                        itemModel.isChecked = true;
                    } else {
                        if (isChecked) {
                            itemModel.isChecked = false;
                        }
                    }
                    index++;
                }
                adapter.setNewData(itemModels);
            }
        });
        View viewConfirm = v.findViewById(R.id.viewConfirm);
        viewConfirm.setOnClickListener(view -> {
            if (type == 1) {
                // For example, a value of "1=我要退货退款" splits into index 1 and that reason, giving
                // refundType "005". When receiveStatus is "11", only index 0 can occur, so
                // refundType is "006".
                String value = adapter.getCheckedValue();
                if (!TextUtils.isEmpty(value)) {
                    String[] valArr = value.split("=");
                    int index = Integer.parseInt(valArr[0]);
                    String reason = valArr[1];
                    String refundType = null;
                    if (index == 0) {
                        refundType = "006";
                    }
                    if (index == 1) {
                        refundType = "005";
                    }
                    if (index == 2) {
                        refundType = "007";
                    }
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelect(type, refundType, reason);
                    }
                    // Dismissing also runs the lifecycle onDismiss, so the dismiss listener fires
                    // after the select listener.
                    dialog.dismiss();
                } else {
                    // With nothing checked, the dialog stays open and a toast asks for a choice.
                    activity.showBottomToast("请选择退款类型");
                }

            } else {
                String value = adapter.getCheckedValue();
                if (!TextUtils.isEmpty(value)) {
                    // Only the reason half of the value is used, and reason dialogs pass a null
                    // refundType.
                    String reason = value.split("=")[1];
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelect(type, null, reason);
                    }
                    dialog.dismiss();
                } else {
                    activity.showBottomToast("请选择退款原因");
                }
            }
        });
    }

    /**
     * Binds each RefundItemModel to a row showing the reason text, an optional detail line and a
     * checkbox that mirrors isChecked.
     */
    public static class RequestRufundReasonAdapter extends BaseQuickAdapter<RefundItemModel, BaseViewHolder> {

        public RequestRufundReasonAdapter(@Nullable List<RefundItemModel> data) {
            super(R.layout.item_dialog_lv_refundreason, data);
        }

        @Override
        public void convert(BaseViewHolder helper, RefundItemModel item) {
            String reason = item.reason;
            String reasonDetails = item.reasonDetails;
            boolean isSelected = item.isChecked;
            helper.setText(R.id.tvReason, reason);
            TextView tvReasonDetails = helper.getView(R.id.tvReasonDetails);
            // Rows built from the server reasons carry no details, so their detail line is hidden;
            // refund type rows show it.
            if (!TextUtils.isEmpty(reasonDetails)) {
                tvReasonDetails.setVisibility(View.VISIBLE);
                tvReasonDetails.setText(reasonDetails);
            } else {
                tvReasonDetails.setVisibility(View.GONE);
            }
            CheckBox checkBox = helper.getView(R.id.checkBox);
            checkBox.setChecked(isSelected);
        }

        // 返回"序号=原因"形式的选中项，未选中时为空串
        public String getCheckedValue() {
            List<RefundItemModel> items = getData();
            StringBuilder sb = new StringBuilder();
            if (items.size() > 0) {
                int index = 0;
                // Only the first checked row is encoded. index counts from 0 across all rows, so
                // it equals that row's adapter position, which the confirm handler maps to a
                // refund type code.
                for (RefundItemModel itemModel : items) {
                    boolean isChecked = itemModel.isChecked;
                    if (isChecked) {
                        String reason = itemModel.reason;
                        sb.append(index);
                        sb.append("=");
                        sb.append(reason);
                        break;
                    }
                    index++;
                }
            }
            return sb.toString();
        }
    }

    /**
     * Turns each server reason into a row whose text is its name. A null or empty reason list
     * gives an empty list and so an empty dialog.
     */
    public final List<RefundItemModel> buildReasonItems() {
        List<RefundItemModel> itemModels = new ArrayList<>();
        if (reasons != null && reasons.size() > 0) {
            for (RefundReasonResponse.ThisData item : reasons) {
                String reasonName = item.name;
                RefundItemModel itemModel = new RefundItemModel();
                itemModel.reason = item.name;
                // With no selectedReason, every row starts unchecked.
                if (!TextUtils.isEmpty(selectedReason)) {
                    if (selectedReason.equals(reasonName)) {
                        itemModel.isChecked = true;
                    } else {
                        itemModel.isChecked = false;
                    }
                } else {
                    itemModel.isChecked = false;
                }
                itemModels.add(itemModel);
            }
        }

        return itemModels;
    }

    /**
     * Builds the fixed refund type rows in display order. The confirm handler's index-to-code
     * mapping depends on this order.
     */
    public final List<RefundItemModel> buildRefundTypeItems() {
        List<RefundItemModel> itemModels = new ArrayList<>();
        RefundItemModel itemModel1 = new RefundItemModel();
        itemModel1.isChecked = false;
        itemModel1.reason = "我要退款(不需要退货)";
        itemModel1.reasonDetails = "尚未收到货物，或与平台协商后申请";
        if (!TextUtils.isEmpty(selectedReason)) {
            if (selectedReason.equals(itemModel1.reason)) {
                itemModel1.isChecked = true;
            }
        }
        itemModels.add(itemModel1);

        if (!receiveStatus.equals("11")) {//为11时隐藏【我要退货退款】
            RefundItemModel itemModel2 = new RefundItemModel();
            itemModel2.isChecked = false;
            itemModel2.reason = "我要退货退款";
            itemModel2.reasonDetails = "已收到货物，需要退还收到的货物";
            if (!TextUtils.isEmpty(selectedReason)) {
                if (selectedReason.equals(itemModel2.reason)) {
                    itemModel2.isChecked = true;
                }
            }
            // When present, this row is at index 1, the only way the confirm handler can produce
            // "005".
            itemModels.add(itemModel2);
        }

        return itemModels;
    }

    public void show() {
        // The call is ignored while the dialog is already showing, so repeated taps don't show it
        // twice.
        if (dialog != null && !dialog.isShow()) {
            dialog.show();
        }
    }

    public void setOnDismissListener(RefundDialog.OnRefundDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnRefundDismissListener {
        void onDismiss2(int type);
    }

    public void setOnItemSelectListener(RefundDialog.OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(int type, String refundType, String reason);
    }
}
