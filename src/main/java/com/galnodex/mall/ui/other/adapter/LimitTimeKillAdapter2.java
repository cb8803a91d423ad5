/*
 * Binds flash-sale SKUs into item_limit_time_kill_2 rows: image, name, remarks, formatted spike
 * and original prices, an optional reduction ticket, a sold-percentage image bar, and a stock hint
 * driven by type. It also draws a buy button whose look comes from the shared status field.
 * setStatus stores the status and rebinds every row, since convert reads it each time. Tapping the
 * button or anywhere on the row reports the same seckillId and spuId pair to the single
 * OnSeckillClickListener.
 */
package com.galnodex.mall.ui.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.LimitTimeResponse;
import com.galnodex.mall.view.ImageProgressBar;

import app.util2.StringUtils;

import app.image.ImageLoader;

import java.util.List;

public class LimitTimeKillAdapter2 extends BaseQuickAdapter<LimitTimeResponse.ThisData.SkuListBean, BaseViewHolder> {
    public Context context;
    /**
     * Shared by all rows: "0" means not started, "1" running and "2" ended. Null, empty or any
     * other value leaves the button text and background untouched.
     */
    public String status;
    public OnSeckillClickListener itemClickListener;

    public LimitTimeKillAdapter2(Context context, @Nullable List<LimitTimeResponse.ThisData.SkuListBean> data) {
        super(R.layout.item_limit_time_kill_2, data);
        this.context = context;
    }

    public void setStatus(String status) {
        this.status = status;
        // Needed because each row reads status only when it is bound.
        notifyDataSetChanged();
    }

    public interface OnSeckillClickListener {
        void onSeckillClick(String seckillId, String spu_id);
    }

    public void setOnItemClickListener(OnSeckillClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void convert(BaseViewHolder holder, LimitTimeResponse.ThisData.SkuListBean bean) {
        //背景颜色
        View view = holder.getView(R.id.ll_top);
        // Layout positions 0 and 1 get the pink top background. Later rows are set transparent
        // explicitly, because recycled holders may still carry the pink.
        if (holder.getLayoutPosition() > 1) {
            view.setBackgroundColor(0);
        } else {
            view.setBackgroundColor(Color.parseColor("#FFDDDD"));
        }
        /* 商品图片 */
        String imgUrl = bean.img;
        ImageView goodsImg = holder.getView(R.id.iv_kill_goods_icon);
        ImageLoader.loadImageWithTransform(context, imgUrl, goodsImg, 8);
        /* 商品名称 */
        String goodsName = bean.name;
        if (! TextUtils.isEmpty(goodsName)) {
            holder.setText(R.id.tv_kill_goods_name, goodsName);
        }
        /* 商品简介*/
        String goodsIntroduce = bean.remarks;
        if (! TextUtils.isEmpty(goodsIntroduce)) {
            holder.setText(R.id.tv_introduce, goodsIntroduce);
        }
        /* 商品折后价格 */
        String goodsPrice = bean.priceSpike;
        if (! TextUtils.isEmpty(goodsPrice)) {
            holder.setText(R.id.tv_kill_price, StringUtils.formatNumber(goodsPrice));
        }
        /* 商品原价 */
        TextView tvOriginalCost = holder.getView(R.id.tv_kill_original_cost);
        String originalCost = bean.price;
        if (! TextUtils.isEmpty(originalCost)) {
            // Setting STRIKE_THRU_TEXT_FLAG through setFlags wipes the other paint flags, so
            // anti-aliasing is restored on the next line. The strike-through is applied only when
            // an original price exists.
            tvOriginalCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tvOriginalCost.getPaint().setAntiAlias(true);
            tvOriginalCost.setText("¥" + StringUtils.formatNumber(originalCost));
        }

        LinearLayout layoutTicket = holder.getView(R.id.ll_ticket);
        TextView tvTicket = holder.getView(R.id.tv_ticket);
        String ticket = bean.reduce;
        // A reduction is shown only for a non-empty value other than "0": "5" gives "5元".
        // Otherwise the ticket is hidden with INVISIBLE, which keeps its space in the layout.
        if (! TextUtils.isEmpty(ticket)) {
            if (! ticket.equals("0")) {
                layoutTicket.setVisibility(View.VISIBLE);
                tvTicket.setText(ticket + "元");
            } else {
                layoutTicket.setVisibility(View.INVISIBLE);
            }
        } else {
            layoutTicket.setVisibility(View.INVISIBLE);
        }
        //进度条
        ImageProgressBar progressBar = holder.getView(R.id.kill_seek_bar);
        // sold is a percentage and feeds both the bar and the label beside it, so 42 gives "42%".
        int progress = bean.sold;
        progressBar.setSize(165, 12);
        progressBar.setProgress(progress);
        holder.setText(R.id.tv_progress_05, progress + "%");

        //秒杀按钮
        TextView tvStatus = holder.getView(R.id.tv_kill_status);
        if (! TextUtils.isEmpty(status)) {
            if (status.equals("0")) {//未开始
                tvStatus.setText("即将开始");
                tvStatus.setBackgroundResource(R.drawable.corner_shape_red_et);
            } else if (status.equals("1")) {
                // While the sale is running, only exactly 100 counts as sold out.
                if (progress == 100) { //已售完
                    tvStatus.setText("已售罄");
                    tvStatus.setBackgroundResource(R.drawable.corner_shape_888888_25);
                } else {//进行中
                    tvStatus.setText("立即抢购");
                    tvStatus.setBackgroundResource(R.drawable.corner_shape_main_25);
                }
            } else if (status.equals("2")) {//已结束
                tvStatus.setText("已结束");
                tvStatus.setBackgroundResource(R.drawable.corner_shape_888888_25);
            }
        }

        TextView tvSpecial = holder.getView(R.id.tv_special);
        TextView tvCritical = holder.getView(R.id.tv_critical);
        String type = bean.type;
        // Types 4 and 6 share tvCritical and differ only in its text. Type 5 shows tvSpecial.
        // These views are hidden first, then made visible here for the matching type.
        tvCritical.setVisibility(View.GONE);
        tvSpecial.setVisibility(View.GONE);
        if (! TextUtils.isEmpty(type)) {
            if (type.equals("4")) {
                tvCritical.setVisibility(View.VISIBLE);
                tvCritical.setText("库存紧张");
            } else if (type.equals("5")) {
                tvSpecial.setVisibility(View.VISIBLE);
            } else if (type.equals("6")) {
                tvCritical.setVisibility(View.VISIBLE);
                tvCritical.setText("库存不足");
            }
        }

        //秒杀按钮
        tvStatus.setOnClickListener((v) -> {
            onBuyClick(bean, v);
        });
        // item
        holder.itemView.setOnClickListener((v) -> {
            onItemClick(bean, v);
        });
    }

    /**
     * The buy button and the whole row both send the same seckillId and spuId, so the caller sees
     * no difference between the two taps. Nothing happens while no listener is set.
     */
    private void onBuyClick(LimitTimeResponse.ThisData.SkuListBean seckillBean, View view) {
        if (itemClickListener != null) {
            itemClickListener.onSeckillClick(seckillBean.seckillId, seckillBean.spuId);
        }
    }

    private void onItemClick(LimitTimeResponse.ThisData.SkuListBean seckillBean, View view) {
        if (itemClickListener != null) {
            itemClickListener.onSeckillClick(seckillBean.seckillId, seckillBean.spuId);
        }
    }

}
