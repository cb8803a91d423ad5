/*
 * Binds home-page seckill SKUs into adapter_home_seckill_layout rows: image, name, remarks, spike
 * price, struck-through original price, a saving label, a sold-percentage bar and a buy button.
 * The button's text and background come from one adapter-wide status, set through setStatus (which
 * redraws all rows), combined with each item's sold value. Both the buy button and the whole row
 * report the item's seckill id and spu id to a single SeckillClickListener.
 */
package com.galnodex.mall.ui.main.home;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.HomePageResponse;
import com.galnodex.mall.view.ImageProgressBar;

import java.util.List;

import v4.ImageLoader;
import v4.PriceFormatter;

public class HomeSecKillActivityAdapter extends BaseQuickAdapter<HomePageResponse.DataBean.SeckillData.SkusDTO, BaseViewHolder> {

    /**
     * One status shared by all rows: "0" shows the upcoming text, "1" the buy or sold-out text,
     * and "2" the ended text. Any other value leaves the button untouched.
     */
    public String status;
    public Context context;

    public HomeSecKillActivityAdapter(Context context, @Nullable List<HomePageResponse.DataBean.SeckillData.SkusDTO> data) {
        super(R.layout.adapter_home_seckill_layout, data);
        this.context = context;
    }

    public interface SeckillClickListener {
        void onSeckillClick(String seckillId, String spuId);
    }

    /**
     * While this is null, button and row clicks do nothing.
     */
    public SeckillClickListener clickListener;

    public void setStatus(String status) {
        this.status = status;
        notifyDataSetChanged();
    }

    /**
     * Overloads the base adapter's setter by parameter type. Only this listener is used by the
     * click handlers set in convert.
     */
    public void setOnItemClickListener(SeckillClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void convert(BaseViewHolder helper, HomePageResponse.DataBean.SeckillData.SkusDTO item) {
        String image = item.getImg();
        ImageView aivGoodsInfoPic = helper.getView(R.id.aivGoodsInfoPic);
        ImageLoader.loadImage(context, image, aivGoodsInfoPic, 4);
        String name = item.getName();
        if (!TextUtils.isEmpty(name)) {
            helper.setText(R.id.tv_goods_info_name, name);
        }
        String remarks = item.getRemarks();
        if (!TextUtils.isEmpty(remarks)) {
            helper.setText(R.id.tv_info_desc, remarks);
        }
        String priceSpike = item.getPriceSpike();
        if (!TextUtils.isEmpty(priceSpike)) {
            helper.setText(R.id.tv_sec_std_price, PriceFormatter.format(priceSpike));
        }
        TextView tvSecOriginalPrice = helper.getView(R.id.tv_sec_original_price);
        String price = item.getPrice();
        if (!TextUtils.isEmpty(price)) {
            // setFlags replaces every paint flag with strike-through, so anti-aliasing has to be
            // switched back on in the next line.
            tvSecOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvSecOriginalPrice.getPaint().setAntiAlias(true);
            tvSecOriginalPrice.setText("¥" + PriceFormatter.format(price));
        }
        TextView tvSecSavePrice = helper.getView(R.id.tv_sec_save_price);
        String reduce = item.getReduce();
        // The saving label shows only for non-empty values other than "0". INVISIBLE keeps the
        // label's space, so the row layout does not shift.
        if (!TextUtils.isEmpty(reduce)) {
            if (!reduce.equals("0")) {
                tvSecSavePrice.setVisibility(View.VISIBLE);
                tvSecSavePrice.setText("立省¥" + reduce);
            } else {
                tvSecSavePrice.setVisibility(View.INVISIBLE);
            }
        } else {
            tvSecSavePrice.setVisibility(View.INVISIBLE);
        }
        ImageProgressBar proBar = helper.getView(R.id.pro_bar);
        // sold is used as a percentage: 37 is passed to the bar and shown as "37%". With status
        // "1", only exactly 100 counts as sold out.
        int soldProgress = item.getSold();
        proBar.setProgress(soldProgress);
        helper.setText(R.id.tv_progress_percent,soldProgress + "%");
        TextView tvBuyNow = helper.getView(R.id.tv_buy_now);
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("0")) {
                tvBuyNow.setText("即将开始");
                tvBuyNow.setBackgroundResource(2131165640);
            } else if (status.equals("1")) {
                if(soldProgress == 100) {
                    tvBuyNow.setText("已售罄");
                    tvBuyNow.setBackgroundResource(R.drawable.shape_rec_bg_grey_ef);
                } else {
                    tvBuyNow.setText("立即抢购");
                    tvBuyNow.setBackgroundResource(R.drawable.shape_rec_bg_red_ef2f16);
                }
            } else if (status.equals("2")) {
                tvBuyNow.setText("已结束");
                tvBuyNow.setBackgroundResource(R.drawable.shape_rec_bg_grey_ef);
            }
        }
        // Listeners are reassigned on every bind, so recycled views report the item they currently
        // show.
        tvBuyNow.setOnClickListener(view -> onBuyButtonClick(item, view));
        helper.itemView.setOnClickListener(view -> onItemClick(item, view));
    }

    private void onBuyButtonClick(HomePageResponse.DataBean.SeckillData.SkusDTO skusDTO, View view) {
        if (clickListener != null) {
            clickListener.onSeckillClick(skusDTO.getSeckillId(), skusDTO.getSpuId());
        }
    }

    private void onItemClick(HomePageResponse.DataBean.SeckillData.SkusDTO skusDTO, View view) {
        if (clickListener != null) {
            clickListener.onSeckillClick(skusDTO.getSeckillId(), skusDTO.getSpuId());
        }
    }


}
