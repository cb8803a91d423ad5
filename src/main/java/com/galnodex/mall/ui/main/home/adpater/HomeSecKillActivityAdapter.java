/*
 * Binds flash-sale items into the sale item layout: image, name, remarks, sale price,
 * struck-through original price, amount off, a sold-percentage bar, and a buy button. The button's
 * text and background depend on one status shared by all rows. The status is set through
 * updateStatus, which redraws every row. Both the buy button and the whole row report the item's
 * seckillId and spuId to the same OnSecKillClickListener.
 */
package com.galnodex.mall.ui.main.home.adpater;

import android.content.Context;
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
import com.galnodex.mall.http.response.HomePageResponse;
import com.galnodex.mall.view.ImageProgressBar;

import app.util2.StringUtils;

import app.image.ImageLoader;

import java.util.List;

public class HomeSecKillActivityAdapter extends BaseQuickAdapter<HomePageResponse.DataBean.SeckillData.SkusDTO, BaseViewHolder> {

    public Context context;
    public String status;//0即将开始，1进行中，2已结束

    public HomeSecKillActivityAdapter(Context context, @Nullable List<HomePageResponse.DataBean.SeckillData.SkusDTO> list) {
        super(R.layout.v_good_item_sec_kill_limit_discount, list);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, HomePageResponse.DataBean.SeckillData.SkusDTO item) {
        String img = item.getImg();
        ImageView imageView = helper.getView(R.id.goodImage);
        // The image is loaded only when a context was supplied.
        if (context != null) {
            ImageLoader.loadCornerImage(context, img, imageView, 4);
        }

        String goodName = item.getName();
        if (!TextUtils.isEmpty(goodName)) {
            helper.setText(R.id.goodName, goodName);
        }

        String goodSubTitle = item.getRemarks();
        if (!TextUtils.isEmpty(goodSubTitle)) {
            helper.setText(R.id.goodSubTitle, goodSubTitle);
        }

        String currentPrice = item.getPriceSpike();
        if (!TextUtils.isEmpty(currentPrice)) {
            helper.setText(R.id.currentPrice, StringUtils.formatNumber(currentPrice));
        }

        TextView originalPrice = helper.getView(R.id.originalPrice);
        String originalPriceStr = item.getPrice();
        if (!TextUtils.isEmpty(originalPriceStr)) {
            // setFlags replaces every paint flag with strike-through alone, which is why
            // anti-aliasing is switched back on in the next line.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            originalPrice.getPaint().setAntiAlias(true);
            originalPrice.setText(StringUtils.formatNumber(originalPriceStr) + "元");
        }

        LinearLayout discountLayout = helper.getView(R.id.discountLayout);
        TextView discount = helper.getView(R.id.discount);
        String discountStr = item.getReduce();
        // Only the exact text "0" hides the layout. "5" shows "5元", while "0.00" is not equal to
        // "0" and would show "0.00元". INVISIBLE keeps the layout's space, so rows stay aligned.
        if (!TextUtils.isEmpty(discountStr)) {
            if(!"0".equals(discountStr)){
                discountLayout.setVisibility(View.VISIBLE);
                discount.setText(discountStr + "元");
            }else{
                discountLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            discountLayout.setVisibility(View.INVISIBLE);
        }

        ImageProgressBar imageProgressBar = helper.getView(R.id.imageProgressBar);
        // sold is treated as a percentage: 37 sets the bar to 37 and shows "37%".
        int sold = item.getSold();
        imageProgressBar.setProgress(sold);
        helper.setText(R.id.progressTxt, sold + "%");

        TextView btn = helper.getView(R.id.buyBtn);
        // An empty or unrecognised status leaves the button's text and background as they were,
        // including values from a recycled row.
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("0")) {
                btn.setText("即将开始");
                btn.setBackgroundResource(R.drawable.btn_no_start_corner);
            } else if (status.equals("1")) {
                // Only exactly 100 counts as sold out; 99 still shows the buy label.
                if (sold == 100) {
                    btn.setText("已售罄");
                    btn.setBackgroundResource(R.drawable.btn_end_corner);
                } else {
                    btn.setText("立即抢购");
                    btn.setBackgroundResource(R.drawable.btn_buy_corner);
                }
            } else if (status.equals("2")) {
                btn.setText("已结束");
                btn.setBackgroundResource(R.drawable.btn_end_corner);
            }
        }

        btn.setOnClickListener(v -> onBuyClicked(item, v));

        helper.itemView.setOnClickListener(v -> onItemClicked(item,v));
    }

    /**
     * A full refresh is needed because the status changes every row's button.
     */
    public void updateStatus(String status) {
        this.status = status;
        notifyDataSetChanged();
    }


    /**
     * The buy button and the row report the same two ids, so both lead to the same action.
     */
    private void onBuyClicked(HomePageResponse.DataBean.SeckillData.SkusDTO item, View v) {
        if (listener != null) {
            listener.onSecKillClick(item.getSeckillId(), item.getSpuId());
        }
    }

    private void onItemClicked(HomePageResponse.DataBean.SeckillData.SkusDTO item, View v) {
        if (listener != null) {
            listener.onSecKillClick(item.getSeckillId(), item.getSpuId());
        }
    }

    /**
     * Read at click time, so a listener set after binding still receives clicks; if it is null,
     * clicks are ignored.
     */
    public OnSecKillClickListener listener;


    public void setOnItemClickListener(OnSecKillClickListener listener) {
        this.listener = listener;
    }

    public interface OnSecKillClickListener {
        void onSecKillClick(String secKillId, String goodId);
    }
}
