/*
 * Shows invalid cart goods, one row per ShopCarInfoResponse.Info with an image, name, model and a
 * price split into integer and decimal parts. clearData empties the backing list, and getAllIds
 * gathers the distinct ids of every row.
 */
package com.galnodex.mall.ui.main.shopcar;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.ShopCarInfoResponse;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/*
 *购物车失效商品适配器类
 */
public class ShopCarInvalidAdapter extends BaseQuickAdapter<ShopCarInfoResponse.Info, BaseViewHolder> {
    public Context context;

    public ShopCarInvalidAdapter(Context context, @Nullable List<ShopCarInfoResponse.Info> data) {
        super(R.layout.item_shopcar_invalid, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, ShopCarInfoResponse.Info info) {
        ImageView spuImage = holder.getView(R.id.item_shopcar_goods_image);
        ImageLoader.loadImageWithTransform(context, info.getImg(), spuImage, 8);
        String spuName = info.getSpuName();
        // An empty name or model leaves the text a recycled row showed before.
        if (!TextUtils.isEmpty(spuName)) {
            holder.setText(R.id.item_shopcar_goods_name_text, spuName);
        }
        String spuModel = info.getModel();
        if (!TextUtils.isEmpty(spuModel)) {
            holder.setText(R.id.item_shopcar_goods_model_text, spuModel);
        }
        //价格整数位
        TextView goodsZText = holder.getView(R.id.item_shopcar_goods_price_z_text);
        //价格小数位
        TextView goodsXText = holder.getView(R.id.item_shopcar_goods_price_x_text);
        String priceText = info.getPrice();
        if (!TextUtils.isEmpty(priceText)) {
            // The price is split at the dot into the two TextViews: "12.5" shows "12" and ".5",
            // while "12" shows "12" and ".00".
            if (priceText.contains(".")) {
                String[] array = priceText.split("\\.");
                goodsZText.setText(String.valueOf(array[0]));
                goodsXText.setText("." + array[1]);
            } else {
                goodsZText.setText(priceText);
                goodsXText.setText(".00");
            }
        }
        info.getStatus().booleanValue();
    }

    public void clearData() {
        // Clears the list from getData() in place, so that list must be mutable.
        getData().clear();
        this.notifyDataSetChanged();
    }

    /**
     * 获取全部商品id
     *
     * @return id数组
     */
    public String[] getAllIds() {
        // Collects ids in list order, skipping repeats, and returns null rather than an empty
        // array when there are none.
        List<String> ids = new ArrayList<>();
        List<ShopCarInfoResponse.Info> infoList = getData();
        if (infoList.size() > 0) {
            for (ShopCarInfoResponse.Info info : infoList) {
                String spuId = info.getId();
                if (!ids.contains(spuId)) {
                    ids.add(spuId);
                }
            }
        }
        return ids.size() > 0 ? ids.toArray(new String[ids.size()]) : null;
    }
}
