/*
 * Binds one recommended goods card. It loads a rounded image, sets the name, and shows
 * MathUtils.subtractString(minPrice, vipPrice) in priceText and the VIP price with a 元 suffix in
 * vipPriceText. The spuId is stored as the container's tag, so the click handler recovers the id
 * from the tapped view instead of from the bound item. The listener only receives that id.
 */
package com.galnodex.mall.ui.goods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnodex.mall.R;
import com.galnodex.mall.http.response.GoodsDetailsResponse;
import com.zaaach.transformerslayout.holder.Holder;

import app.util2.StringUtils;
import app.util2.MathUtils;

import app.image.ImageLoader;

import java.util.List;

/**
 * Holder for one recommended goods card: initView() looks up the views once, and onBind() fills
 * them for each item.
 */
public class GoodsDetailsRecommandAdapter extends Holder<GoodsDetailsResponse.Data.SpuData> {

    public LinearLayout container;
    public ImageView image;
    public TextView nameText;
    public TextView priceText;
    public TextView vipPriceText;

    /**
     * Null until setOnGoodsItemClickListener is called; while null, taps do nothing.
     */
    public OnGoodsItemClickListener clickListener;

    public GoodsDetailsRecommandAdapter(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        container = view.findViewById(R.id.container);
        image = view.findViewById(R.id.item_goods_image);
        nameText = view.findViewById(R.id.name_text);
        priceText = view.findViewById(R.id.price_text);
        vipPriceText = view.findViewById(R.id.vip_price_text);
    }

    @Override
    public void onBind(Context context, List<GoodsDetailsResponse.Data.SpuData> list, @Nullable GoodsDetailsResponse.Data.SpuData o, int i) {
        // A null item skips all filling, yet the click listener is still attached below and will
        // read whatever tag the container already carries.
        if (null != o) {
            String img = o.img;
            // 加载图片
            ImageLoader.loadRoundedImage(context, img, image, 8);
            String name = o.name;
            // An empty name leaves the text view as it was, so a reused holder keeps the earlier
            // name.
            if (!TextUtils.isEmpty(name)) {
                nameText.setText(name);
            }
            String minPrice = o.minPrice;
            String vipPrice = o.vipPrice;
            // Only minPrice is checked here; vipPrice goes to subtractString even when it is
            // empty.
            if (!TextUtils.isEmpty(minPrice)) {
                priceText.setText(StringUtils.formatNumber(String.valueOf(MathUtils.subtractString(minPrice, vipPrice))));
            }
            if (!TextUtils.isEmpty(vipPrice)) {
                vipPriceText.setText(StringUtils.formatNumber(vipPrice) + "元");
            }
            // 商品id
            container.setTag(o.spuId);
        }
        // 容器点击事件
        container.setOnClickListener(view -> onContainerClick(view));
    }

    private void onContainerClick(View v) {
        LinearLayout container = (LinearLayout) v;
        String id = (String) container.getTag();
        // TextUtils.isEmpty also covers a null tag, so a card bound without an id never fires the
        // callback.
        if (!TextUtils.isEmpty(id)) {
            if (null != clickListener) {
                clickListener.onItemClick(id);
            }
        }
    }

    public void setOnGoodsItemClickListener(OnGoodsItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the spuId taken from the container tag, not the whole item.
     */
    public interface OnGoodsItemClickListener {
        void onItemClick(String spusId);
    }

}
