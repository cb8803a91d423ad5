/*
 * Binds each flash-sale SKU into a list row: image, name, spike price, struck-through original
 * price, discount badge, and a status button with a text progress bar. The look of the button and
 * bar depends on the adapter-wide state and statusCode fields. Both fields are read on every bind,
 * so callers set them before the list is drawn or refresh it after changing them. A tap on the
 * status button passes the button's current label and the row's bean to the listener set through
 * setOnBtnClickListener, so the caller can act on which label was showing.
 */
package com.galnodex.mall.ui.other.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.LimitTimeResponse;
import com.galnodex.mall.view.TextProgressBar;

import app.image.ImageLoader;

public class LimitTimeKillAdapter extends BaseQuickAdapter<LimitTimeResponse.ThisData.SkuListBean, BaseViewHolder> {
    public Context context;
    /**
     * Compared with "0", "1" and "2" only while state is 1. An empty value or any other value
     * leaves the status button and bar as they were last bound.
     */
    public String statusCode;
    /**
     * 1 selects the in-progress branch keyed by statusCode. Every other value renders the
     * coming-soon look.
     */
    public int state;
    public interface OnTextClickListener{
        void onClick(String content, LimitTimeResponse.ThisData.SkuListBean bean);
    }
    public OnTextClickListener btnClickListener;
    public void setOnBtnClickListener(OnTextClickListener listener) {
        this.btnClickListener = listener;
    }

    protected LimitTimeKillAdapter() {
        super(0);
    }

    /**
     * Taps on a button with no text are ignored. The bean is looked up by the holder's adapter
     * position at click time rather than captured at bind.
     */
    private void onTextClick(BaseViewHolder holder, View view) {
        TextView tv = (TextView) view;
        String tvStr = tv.getText().toString();
        if (!TextUtils.isEmpty(tvStr)) {
            if (btnClickListener != null) {
                btnClickListener.onClick(tvStr, getData().get(holder.getAbsoluteAdapterPosition()));
            }
        }
    }

    @Override
    public void convert(BaseViewHolder holder, LimitTimeResponse.ThisData.SkuListBean bean) {
        /* 商品图片 */
        ImageView goodsImg = holder.getView(R.id.iv_goods_icon);
        String imgUrl = bean.img;
        ImageLoader.loadImageWithTransform(context, imgUrl, goodsImg, 4);
        /* 商品名称 */
        String goodsName = bean.name;
        if (! TextUtils.isEmpty(goodsName)) {
            holder.setText(R.id.tv_goods_name, goodsName);
        }
        /* 商品价格 */
        String goodsPrice = bean.priceSpike;
        if (! TextUtils.isEmpty(goodsPrice)) {
            TextView tvPrice = holder.getView(R.id.tv_price);
            tvPrice.setText(goodsPrice);
        }
        /* 商品原价 */
        TextView tvOriginalCost = holder.getView(R.id.tv_original_cost);
        String originalCost = bean.price;
        if (! TextUtils.isEmpty(originalCost)) {
            // Only the integer part is shown. "199.50" splits to ["199","50"] and displays "¥199",
            // while "199" also displays "¥199".
            if(originalCost.contains(".")){
                String[] strSplit = originalCost.split("\\.");
                tvOriginalCost.setText("¥"+strSplit[0]);
            }else {
                tvOriginalCost.setText("¥"+originalCost);
            }
        }
        // setFlags replaces every paint flag instead of adding one, which is why anti-aliasing is
        // switched back on right after.
        tvOriginalCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tvOriginalCost.getPaint().setAntiAlias(true);
        //折扣
        TextView tvDiscount = holder.getView(R.id.tv_discount);
        String discount = bean.discount;
        if (! TextUtils.isEmpty(discount)) {
            // Visibility is set in both branches because holders are reused and may carry the
            // previous row's state.
            tvDiscount.setVisibility(View.VISIBLE);
            tvDiscount.setText(discount+"折");
        }else{
            tvDiscount.setVisibility(View.GONE);
        }
        //数据比例
        TextProgressBar progressBar = holder.getView(R.id.seek_bar);
        TextView tvStatus = holder.getView(R.id.tv_status);
        int stock = bean.stock;
        if(state == 1){//进行中
            if (!TextUtils.isEmpty(statusCode)){
                if (statusCode.equals("2")){
                    tvStatus.setText("已结束");
                    tvStatus.setBackgroundResource(R.drawable.corner_shape_888888);
                    // A max of 0 empties the bar for rows that can no longer be bought.
                    progressBar.setMax(0);
                    progressBar.setProgress(0);
                    progressBar.setText("已结束");
                }else if (statusCode.equals("1")){
                    // sold is treated as a percentage. 37 gives a bar at 37 of 100 with "已抢37%", 0
                    // shows "正在抢购", and 100 or more switches to the sold-out look.
                    int sold = bean.sold;//秒杀百分比
                    if (sold < 100) { //未售完
                        tvStatus.setText("去抢购");
                        tvStatus.setBackgroundResource(R.drawable.corner_shape_red_lo_right);
                        progressBar.setProgressDrawable(context.getDrawable(R.drawable.shape_limit_kill_red_progress_bar));
                        progressBar.setMax(100);
                        progressBar.setProgress(sold);
                        if(sold>0){
                            progressBar.setText("已抢"+sold + "%");
                        }else {
                            progressBar.setText("正在抢购");
                        }
                    } else {//已售完
                        tvStatus.setText("已售罄");
                        tvStatus.setBackgroundResource(R.drawable.corner_shape_888888);
                        progressBar.setMax(0);
                        progressBar.setText("已售罄");
                        progressBar.setProgress(0);
                    }
                }else if (statusCode.equals("0")){//未开始
                    tvStatus.setText("等待抢购");
                    tvStatus.setBackgroundResource(R.drawable.corner_shape_888888);
                    progressBar.setMax(0);
                    progressBar.setProgress(0);
                    progressBar.setText("未开始");
                }
            }
        }else {//即将开始
            // Any state other than 1 fills the bar completely, since progress equals max equals
            // stock, and labels it with the stock: stock 50 gives "限量50件".
            tvStatus.setText("即将开始");
            tvStatus.setBackgroundResource(R.drawable.corner_shape_green);
            progressBar.setMax(stock);
            progressBar.setProgress(stock);
            progressBar.setText("限量" + stock + "件");
            progressBar.setProgressDrawable(context.getDrawable(R.drawable.shape_limit_kill_green_progress_bar));
        }
        tvStatus.setOnClickListener((view) -> {
            onTextClick(holder, view);
        });
    }
}
