/*
 * Binds each goods entry of a category into a grid cell: rounded thumbnail, title, subtitle,
 * formatted price, a ¥ figure derived from the price and VIP price, and a paid-buyer count. The
 * owner passes the list to the constructor, can empty it with clearData, and registers a
 * GoodsItemClickListener that receives the tapped row's adapter position.
 */
package com.galnodex.mall.ui.classify.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.ClassifyThirdResponse;

import java.util.List;

import v4.ImageLoader;
import v4.PriceCalculator;
import v4.PriceFormatter;

public class ClassifyGoodsListAdapter extends BaseQuickAdapter<ClassifyThirdResponse.Data, BaseViewHolder> {

    public Context context;
    public GoodsItemClickListener onItemClickListener;
    public ClassifyGoodsListAdapter(Context context, @Nullable List<ClassifyThirdResponse.Data> data) {
        super(R.layout.item_category_grid, data);
        this.context = context;
    }

    /**
     * Clears the backing list in place and refreshes only when there was something to remove, so
     * an already empty list causes no redraw.
     */
    public void clearData() {
        List<ClassifyThirdResponse.Data> data = getData();
        if(data.size() > 0) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void convert(BaseViewHolder holder, ClassifyThirdResponse.Data data) {
        //加载商品图片
        String img=data.getImg();
        ImageView iv_category_thumb = holder.getView(R.id.iv_category_thumb);
        ImageLoader.loadRoundedImage(context, img, iv_category_thumb, 8);

        //加载商品标题
        String name = data.getName();
        // An empty name leaves the title as an earlier bind set it, unlike the subtitle and price
        // fields below, which are reset to empty text.
        if (!TextUtils.isEmpty(name)) {
            holder.setText(R.id.tv_category_title, name);
        }

        //加载商品副标题
        String synopsis = data.getSynopsis();
        if (!TextUtils.isEmpty(synopsis)) {
            holder.setText(R.id.tv_sub_title, synopsis);
        } else {
            holder.setText(R.id.tv_sub_title, "");
        }

        //加载原价
        String minPrice = data.getMinPrice();
        if (!TextUtils.isEmpty(minPrice)) {
            holder.setText(R.id.tv_origin_price, PriceFormatter.format(minPrice));
        } else {
            holder.setText(R.id.tv_origin_price, "");
        }

        //加载VIP价，并计算差价
        String vipPrice = data.getVipPrice();
        // Both prices are needed, and Double.parseDouble throws NumberFormatException on
        // non-numeric text. With minPrice "99" and vipPrice "89", the parsed values 99.0 and 89.0
        // go to PriceCalculator.subtract with the original price first, and its result is
        // formatted and prefixed with ¥.
        if (!TextUtils.isEmpty(vipPrice) && !TextUtils.isEmpty(minPrice)) {
            Double vip = Double.parseDouble(vipPrice);
            Double originPrice = Double.parseDouble(minPrice);
            Double minusValue = PriceCalculator.subtract(originPrice, vip);
            holder.setText(R.id.tv_vip_price, "¥" + PriceFormatter.format(String.valueOf(minusValue)));
        } else {
            holder.setText(R.id.tv_vip_price, "");
        }

        //加载付款人数
        holder.setText(R.id.tv_buy_count, data.getSalesVolume() + "人付款");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null) {
                    // The position is read at click time rather than bind time, so it follows
                    // later inserts and removals; it can be RecyclerView.NO_POSITION while the row
                    // is being removed.
                    onItemClickListener.onItemClick(holder.getAbsoluteAdapterPosition());
                }
            }
        });
    }

    public interface GoodsItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(GoodsItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
