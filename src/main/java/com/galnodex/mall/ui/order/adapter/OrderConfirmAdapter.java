/*
 * Binds each shop (supplier) group on an order-confirmation list: the shop name and logo, its
 * settlement items, freight, settlement and VIP prices, and a per-shop remark field. A shop with
 * one item gets a full inflated detail row, while a shop with several gets a strip of square
 * thumbnails plus a count, and the list is stored on the see-more row so onSkuListClick can open a
 * GoodsListDialog. Tapping a thumbnail goes through onGoodsImageClick, which reads the product id
 * stored in the image's tag and opens the goods detail screen. Remarks are written back to the
 * bound bean and into typedRemarks, which outlives a rebuilt data list.
 */
package com.galnodex.mall.ui.order.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.ShopListBean;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.nex3z.flowlayout.FlowLayout;

import app.dialog.GoodsListDialog;
import app.image.ImageLoader;
import app.util2.DensityUtil;
import app.util2.IdCardValidator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单确认适配器类
 */
public class OrderConfirmAdapter extends BaseQuickAdapter<ShopListBean, BaseViewHolder> {

    /**
     * Order type code. "41" hides the tv_price view and the freight row and shows tv_kajuan_price
     * instead; the freight check calls equals on it directly, so it must be non-null whenever a
     * row is bound.
     */
    public String orderType;

    public BaseConfigActivity activity;
    /**
     * Created once from the activity and reused to inflate every single-item detail row.
     */
    public LayoutInflater inflater;
    /** Remarks typed per shop (supplier id), so a re-settled list (VIP tick) keeps them. */
    private final Map<String, String> typedRemarks = new HashMap<>();

    /**
     * Rows use the item_order_confirem layout; the activity is kept for image loading, dp
     * conversion and navigation.
     */
    public OrderConfirmAdapter(BaseConfigActivity activity, @Nullable List<ShopListBean> data, String orderType) {
        super(R.layout.item_order_confirem, data);
        this.activity = activity;
        this.orderType = orderType;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Called for each shop row, possibly on a recycled holder, so the branches below reset
     * visibility, tags and child views instead of assuming a fresh layout.
     */
    @Override
    public void convert(BaseViewHolder helper, ShopListBean item) {
        List<ShopListBean.SettlementSkuListBean> skuList = item.getSettlementSkuList();
        LinearLayout llProduct = helper.getView(R.id.ll_product);
        LinearLayout llManySkuWrap = helper.getView(R.id.ll_many_sku_wrap);
        LinearLayout llManySku = helper.getView(R.id.ll_many_sku);
        LinearLayout llSeeMore = helper.getView(R.id.ll_see_more);
        ImageView ivSeller = helper.getView(R.id.iv_seller);
        TextView tvShopName = helper.getView(R.id.tv_shop_name);
        tvShopName.setText(item.getSupplierName());
        String supplierUrl = item.getSupplierUrl();
        // With no logo URL the image view is hidden, so a reused row does not keep another shop's
        // logo visible.
        if (!TextUtils.isEmpty(supplierUrl)) {
            ivSeller.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithTransform(activity, supplierUrl, ivSeller, 2);
        } else {
            ivSeller.setVisibility(View.GONE);
        }

        // 共 N 件
        TextView tvManySkuTotal = helper.getView(R.id.tv_many_sku_total);
        ImageView ivManySkuIcon = helper.getView(R.id.iv_more_icon);
        // A null or empty item list leaves this section untouched; one item shows an inflated
        // detail row, and two or more show the thumbnail strip.
        if (skuList != null && skuList.size() > 0) {
            if (skuList.size() == 1) {
                // Clearing the tag makes onSkuListClick return without opening anything for a
                // single-item shop.
                llSeeMore.setTag(null);
                tvManySkuTotal.setVisibility(View.GONE);
                ivManySkuIcon.setVisibility(View.GONE);
                llManySku.setVisibility(View.GONE);
                llProduct.setVisibility(View.VISIBLE);
                // Old children are removed first because the holder may already carry a row from
                // an earlier bind.
                llProduct.removeAllViews();
                ShopListBean.SettlementSkuListBean sku = skuList.get(0);
                // 动态加载过来的布局哈
                View child = inflater.inflate(R.layout.item_order_confirem_sub, null);
                ImageView ivProduct = child.findViewById(R.id.iv_product);
                ImageLoader.loadImageWithTransform(activity, sku.getImg(), ivProduct, 4);
                TextView tvTitle = child.findViewById(R.id.tv_title);
                tvTitle.setText(sku.getSpuName());
                TextView tvSpecs = child.findViewById(R.id.tv_specs);
                tvSpecs.setText(sku.getModel());
                TextView tvPrice = child.findViewById(R.id.tv_price);
                TextView tvSalePrice = child.findViewById(R.id.tv_sale_price);
                TextView tvKajuanPrice = child.findViewById(R.id.tv_kajuan_price);
                // Both branches put the same sku price into tv_sale_price; only the visibility of
                // tv_price and tv_kajuan_price differs for type "41".
                if ((!TextUtils.isEmpty(orderType) && orderType.equals("41")) ) {
                    tvPrice.setVisibility(View.GONE);
                    tvSalePrice.setText(sku.getPrice());
                    tvKajuanPrice.setVisibility(View.VISIBLE);
                } else {
                    tvPrice.setVisibility(View.VISIBLE);
                    tvSalePrice.setText(sku.getPrice());
                    tvKajuanPrice.setVisibility(View.GONE);
                }
                TextView tvNumber = child.findViewById(R.id.tv_number);
                tvNumber.setText("x " + sku.getNumber());
                FlowLayout flFlagWrap = child.findViewById(R.id.fl_flag_wrap);
                // Label chips are rebuilt on every bind from sku.getLables(); each one is a red
                // 10sp centred TextView with 3dp horizontal and 1px vertical padding.
                flFlagWrap.removeAllViews();
                List<String> lables = sku.getLables();
                if (lables != null && lables.size() > 0) {
                    for (String lable : lables) {
                        TextView tv = new TextView(activity);
                        tv.setTextColor(Color.parseColor("#de3221"));
                        tv.setTextSize(10);
                        tv.setGravity(Gravity.CENTER);
                        tv.setText(lable);
                        tv.setBackgroundResource(R.drawable.shape_order_tag_bg);
                        tv.setPadding(activity.dip2px(3), 1, activity.dip2px(3), 1);
                        flFlagWrap.addView(tv);
                    }
                }
                llProduct.addView(child);
            } else {
                // Keeping the whole list in the tag lets onSkuListClick open the dialog without
                // any reference to the bound item.
                llSeeMore.setTag(skuList);
                llProduct.setVisibility(View.GONE);
                tvManySkuTotal.setVisibility(View.VISIBLE);
                ivManySkuIcon.setVisibility(View.VISIBLE);
                llManySku.setVisibility(View.VISIBLE);
                llManySkuWrap.removeAllViews();
                // Each thumbnail is a 68dp square with an 8dp gap on its right except the last;
                // with three items the first two get the gap and the count reads "(共3件)".
                int itemWidth = DensityUtil.dp2px(68.0F, activity);
                int jianju = DensityUtil.dp2px(8.0F, activity);
                int position = 0, total = skuList.size();
                tvManySkuTotal.setText("(共" + total + "件)");
                for (ShopListBean.SettlementSkuListBean sku : skuList) {
                    ImageView ivProduct = new ImageView(activity);
                    // The spu id in the tag is what onGoodsImageClick reads to open the detail
                    // screen.
                    ivProduct.setTag(sku.getSpuId());
                    ImageLoader.loadUrlWithTransform(activity, sku.getImg(), ivProduct, 4);
                    llManySkuWrap.addView(ivProduct);

                    // Layout params are read after addView because LinearLayout assigns its
                    // default params when the view is added; a new ImageView has none before that.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivProduct.getLayoutParams();
                    lp.width = itemWidth;
                    lp.height = itemWidth;
                    if (position != total - 1) {
                        lp.setMargins(0, 0, jianju, 0);
                    }
                    ivProduct.setLayoutParams(lp);
                    ivProduct.setOnClickListener(v -> onGoodsImageClick(v));

                    position++;
                }
            }
        }
        // Attached on every bind; whether a tap opens anything depends on the tag set above.
        llSeeMore.setOnClickListener(v -> onSkuListClick(v));

        // 运费
        RelativeLayout rlYunfei = helper.getView(R.id.rl_yunfei);
        if (orderType.equals("41")) {
            rlYunfei.setVisibility(View.GONE);
        } else {
            rlYunfei.setVisibility(View.VISIBLE);
        }

        // Price fields are only overwritten when non-empty, so an empty value leaves whatever text
        // the view already showed.
        String price = item.getSettlementPrice();
        if (!TextUtils.isEmpty(price)) {
            helper.setText(R.id.tv_settlement_price, "¥" + price);
        }
        if (!TextUtils.isEmpty(item.getVip())) {
            helper.setText(R.id.tv_vip, "¥" + item.getVip());
        }
        String yunfei = item.getFreight();
        if (!TextUtils.isEmpty(yunfei)) {
            TextView tvYunfei = helper.getView(R.id.tv_yunfei);
            // A purely numeric freight such as "10" is shown as "¥10"; any other text is shown
            // unchanged.
            if (IdCardValidator.isNumeric(yunfei)) {
                // 纯数字
                tvYunfei.setText("¥" + yunfei);
            } else {
                tvYunfei.setText(yunfei);
            }
        }

        EditText etRemark = helper.getView(R.id.et_remark);
        // The previous watcher is detached and the field shows this item's own remark before the
        // new watcher is attached, so at bind time the item's remark matches the field.
        Object oldWatcher = etRemark.getTag(R.id.et_remark);
        if (oldWatcher instanceof TextWatcher) {
            etRemark.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The bean's own remark takes priority; when it is null, the text last typed for the same
        // supplier id is restored, and otherwise the field starts empty.
        String remark = item.getRemarks() != null ? item.getRemarks() : typedRemarks.get(item.getSupplierId());
        if (remark == null) {
            remark = "";
        }
        etRemark.setText(remark);
        // Writing the resolved value back means the bean's remark is non-null after binding, even
        // if the user never types.
        item.setRemarks(remark);
        TextWatcher remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                // The field's text is always stored, so clearing the field clears the item's
                // remark.
                item.setRemarks(value);
                typedRemarks.put(item.getSupplierId(), value);
            }
        };
        // The watcher is also stored in the view tag under R.id.et_remark so the next bind of this
        // holder can find and detach it before it could write into this item.
        etRemark.addTextChangedListener(remarkWatcher);
        etRemark.setTag(R.id.et_remark, remarkWatcher);
    }

    /**
     * 单个商品图片点击事件
     */
    private void onGoodsImageClick(View view) {
        // Only images created in the thumbnail strip carry a String spu id tag; an empty id does
        // nothing, otherwise the detail screen opens with it under "key_current_good_id".
        ImageView iv = (ImageView) view;
        String goodsId = (String) iv.getTag();
        if (!TextUtils.isEmpty(goodsId)) {
            activity.jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", goodsId));
        }
    }

    /**
     * 商品列表点击事件
     */
    private void onSkuListClick(View view) {
        LinearLayout ll = (LinearLayout) view;
        // The tag is set in convert: the full list for multi-item shops and null for single-item
        // ones; a null list or one with at most one item returns without opening the dialog.
        List<ShopListBean.SettlementSkuListBean> skuList = (List<ShopListBean.SettlementSkuListBean>) ll.getTag();
        if (null == skuList || skuList.size() <= 1)
            return;
        new GoodsListDialog(activity, skuList);
    }
}
