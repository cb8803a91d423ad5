/*
 * Binds after-sale records into list rows. Each row shows the application code, a status label and
 * a block of product rows rebuilt on every bind. It also shows a refund-state line, the refund
 * amount and two buttons. The left button's label and visibility depend on the status code. Clicks
 * on product rows and the right button report the record's id and status to one listener. Clicks
 * on the left button report the button's label and id to another.
 */
package com.galnodex.mall.ui.main.mine.refund.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.OrderTexts;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.RefundListResponse;

import app.image.ImageLoader;

import java.util.List;

/**
 * 售后列表adapter
 */
public class RefundListAdapter extends BaseQuickAdapter<RefundListResponse.ThisData, BaseViewHolder> {

    public OnLeftBtnClickListener leftClickListener;
    public OnRightBtnClickListener rightClickListener;
    public Context context;
    public LayoutInflater inflater;

    public RefundListAdapter(Context context, @Nullable List<RefundListResponse.ThisData> list) {
        super(R.layout.item_refund_list, list);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void convert(BaseViewHolder holder, RefundListResponse.ThisData item) {
        String code = item.getSubCode();
        // A missing code shows "未知" in place of an empty field.
        holder.setText(R.id.drawbackNoView, TextUtils.isEmpty(code) ? "未知" : code);

        String status = item.getStatus();
        holder.setText(R.id.orderStatusView, OrderTexts.getRefundStatus(status));

        LinearLayout skusLayout = holder.getView(R.id.skusLayout);
        List<RefundListResponse.ThisData.SkuList> skus = item.getSkuList();
        // Rows are cleared on every bind and rebuilt only when the item has at least one sku.
        skusLayout.removeAllViews();
        if (skus != null && skus.size() > 0) {
            for (RefundListResponse.ThisData.SkuList sku : skus) {
                // Each product row is inflated without a parent. Its margin is applied only after
                // addView has given it LinearLayout params.
                View itemView = inflater.inflate(R.layout.item_confirm_order_sku, null);
                ImageView imageView = itemView.findViewById(R.id.skuImageView);
                TextView skuNameView = itemView.findViewById(R.id.skuNameView);
                TextView decView = itemView.findViewById(R.id.decView);
                TextView skuPriceView = itemView.findViewById(R.id.skuPriceView);
                TextView skuNumberView = itemView.findViewById(R.id.skuNumberView);
                ImageView arrowView = itemView.findViewById(R.id.arrowView);
                // The arrow in the shared product-row layout is always hidden in this list.
                arrowView.setVisibility(View.GONE);

                String img = sku.getImg();
                ImageLoader.loadImageWithTransform(context, img, imageView, 4);
                String spuName = sku.getSpuName();
                if (TextUtils.isEmpty(spuName)) {
                    spuName = "";
                }
                skuNameView.setText(spuName);
                String dec = sku.getModel();
                if (TextUtils.isEmpty(dec)) {
                    dec = "";
                }
                decView.setText(dec);
                String price = sku.getPrice();
                // Price text is prefixed, not reformatted, so "12.5" shows as "¥12.5". An empty
                // price shows "¥0.00".
                skuPriceView.setText(TextUtils.isEmpty(price) ? "¥0.00" : "¥" + price);
                int count = sku.getNumber();
                // A count of 0 or less leaves skuNumberView's text unset.
                if (count > 0) {
                    skuNumberView.setText("x" + count);
                }
                skusLayout.addView(itemView);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                // Each product row gets a 20-pixel bottom margin, including the last one.
                params.setMargins(0, 0, 0, 20);
                itemView.setLayoutParams(params);

                //item点击
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time. That way the id and
                        // status belong to whichever record currently fills this holder.
                        String id = getData().get(holder.getAbsoluteAdapterPosition()).getId();
                        String status = getData().get(holder.getAbsoluteAdapterPosition()).getStatus();
                        if (rightClickListener != null) {
                            rightClickListener.onClick3(id, status);
                        }
                    }
                });
            }
        }

        // Status "6" maps to success and "7" to failure. Every other code shows the in-progress
        // text.
        String statusName = "正在退款";
        if (status.equals("6")) {
            statusName = "退款成功";
        }
        if (status.equals("7")) {
            statusName = "退款失败";
        }
        holder.setText(R.id.refundStatusView, statusName);

        String price = item.getPrice();
        // The amount is appended exactly as received, with no default for an empty value.
        holder.setText(R.id.refundPriceView, "退款金额¥" + price);

        //按钮
        TextView leftBtn = holder.getView(R.id.leftBtn);
        leftBtn.setVisibility(View.VISIBLE);
        // Codes "0", "30" and "32" show the delete label, and "10" and "11" show the withdraw
        // label. Every other code hides the button.
        if (status.equals("0")
                || status.equals("30")
                || status.equals("32")) {
            leftBtn.setText("删除订单");
        } else if (status.equals("10") || status.equals("11")) {
            leftBtn.setText("撤销申请");
        } else {
            leftBtn.setVisibility(View.GONE);
        }
        leftBtn.setOnClickListener(v -> {
            onLeftBtnClick(holder, v);
        });

        TextView rightBtn = holder.getView(R.id.rightBtn);
        // This bind only sets the right button's listener, not its visibility or text.
        rightBtn.setOnClickListener(v -> {
            onRightBtnClick(holder, v);
        });
    }

    /**
     * The listener receives the button's current label. Callers tell delete from withdraw by that
     * text, not by a separate action code.
     */
    private void onLeftBtnClick(BaseViewHolder holder, View v) {
        TextView btnView = (TextView) v;
        String btnName = btnView.getText().toString();
        String id = getData().get(holder.getAbsoluteAdapterPosition()).getId();
        if (leftClickListener != null) {
            leftClickListener.onClick2(btnName, id);
        }
    }

    /**
     * This is the same callback a product-row click fires, so both lead to the same handler with
     * the record's id and status.
     */
    private void onRightBtnClick(BaseViewHolder holder, View v) {
        String id = getData().get(holder.getAbsoluteAdapterPosition()).getId();
        String status = getData().get(holder.getAbsoluteAdapterPosition()).getStatus();
        if (rightClickListener != null) {
            rightClickListener.onClick3(id, status);
        }
    }

    public void setOnLeftBtnClickListener(OnLeftBtnClickListener l) {
        this.leftClickListener = l;
    }

    public void setOnRightBtnClickListener(OnRightBtnClickListener l) {
        this.rightClickListener = l;
    }

    /**
     * onClick2 receives the left button's label and the record id.
     */
    public interface OnLeftBtnClickListener {
        void onClick2(String btnName, String drawbackId);
    }

    /**
     * onClick3 receives the record id and its raw status code.
     */
    public interface OnRightBtnClickListener {
        void onClick3(String drawbackId, String status);
    }

}
