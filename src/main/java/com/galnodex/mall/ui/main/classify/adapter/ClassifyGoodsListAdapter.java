/*
 * Binds product rows for a category listing. convert fills each item_goods_classify row with
 * image, name, synopsis, a price block and a paid-count line, and forwards row taps by adapter
 * position to the listener set through setOnItemClickListener. The price block is shown only when
 * both minPrice and vipPrice are present and is blanked otherwise, so recycled rows do not keep
 * earlier prices. clearData empties the adapter's own list in place and refreshes the whole list.
 */
package com.galnodex.mall.ui.main.classify.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.ClassifyThirdResponse;

import app.util2.StringUtils;
import app.util2.MathUtils;

import app.image.ImageLoader;

import java.util.List;

/**
 * Describe: 商品列表
 */
public class ClassifyGoodsListAdapter extends BaseQuickAdapter<ClassifyThirdResponse.Data, BaseViewHolder> {

    /**
     * Used as the context for image loading and to apply strike-through styling to the market
     * price view.
     */
    public BaseConfigActivity activity;
    /**
     * Stays null until setOnItemClickListener is called; row taps are ignored while it is null.
     */
    public OnGoodsClickListener onItemClickListener;

    /**
     * Empties the list returned by getData in place rather than replacing it, and notifies only
     * when something was removed, so an already empty adapter triggers no refresh.
     */
    public void clearData() {
        List<ClassifyThirdResponse.Data> data = getData();
        if (data.size() > 0) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    public interface OnGoodsClickListener {
        void onItemClick(int pos);
    }

    public ClassifyGoodsListAdapter(BaseConfigActivity context, @Nullable List<ClassifyThirdResponse.Data> data) {
        super(R.layout.item_goods_classify, data);
        this.activity = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ClassifyThirdResponse.Data data) {
        String img = data.getImg();
        ImageView imageView = helper.getView(R.id.iv_goods);
        // Loads the image with a corner value of 8 into the row's image view.
        ImageLoader.loadCornerImageSized(activity, img, imageView, 8);//加载图片

        String name = data.getName();
        if (!TextUtils.isEmpty(name)) {
            helper.setText(R.id.tv_goods_name, name);
        }
        String synopsis = data.getSynopsis();
        // The synopsis is always written, with "" when empty, so a recycled row never keeps the
        // previous product's text.
        if (!TextUtils.isEmpty(synopsis)) {
            helper.setText(R.id.tv_goods_info, synopsis);
        } else {
            helper.setText(R.id.tv_goods_info, "");
        }
        String minPrice = data.getMinPrice();//市场价
        String vipPrice = data.getVipPrice();// 会员价
        // Both prices are required because the difference below is computed from both strings.
        if (!TextUtils.isEmpty(vipPrice) && !TextUtils.isEmpty(minPrice)) {
            //vip价处理
            String vipPriceStr = StringUtils.formatNumber(vipPrice);
            helper.setText(R.id.tv_vip_price, vipPriceStr);
            // The difference is minPrice minus vipPrice as a double, for example "120" and "100"
            // give 20.0, which is turned back into the string "20.0", passed through formatNumber
            // and suffixed with "元".
            double diffPrice = MathUtils.subtractString(minPrice, vipPrice);
            helper.setText(R.id.tv_price_diff, StringUtils.formatNumber(String.valueOf(diffPrice)) + "元");
            //市场价处理
            TextView tv_market_price = helper.getView(R.id.tv_market_price);
            String minPriceStr = StringUtils.formatNumber(minPrice);
            tv_market_price.setText("¥" + minPriceStr);
            // The strike-through is applied to the market price view each time this branch binds
            // it.
            activity.setStrikeThrough(tv_market_price);
        } else {
            // All three price fields are blanked together so a row without both prices shows no
            // partial price data.
            helper.setText(R.id.tv_vip_price, "");
            helper.setText(R.id.tv_price_diff, "");
            helper.setText(R.id.tv_market_price, "");
        }
        helper.setText(R.id.tv_payer, data.getSalesVolume() + "人付款");

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // follows later inserts and removals; RecyclerView reports -1 if the row is no
                    // longer in the adapter.
                    onItemClickListener.onItemClick(helper.getAbsoluteAdapterPosition());
                }
            }
        });
    }

    public void setOnItemClickListener(OnGoodsClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

}
