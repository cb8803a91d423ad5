/*
 * Shows the shopping cart as one row per shop, each row holding one or more goods. A shop with a
 * single good is drawn inline, while a shop with several goods gets a nested
 * ShopCarMoreGoodsAdapter whose callbacks are relayed to this adapter's listeners. Check state is
 * kept on the data objects themselves (info.isCheck per shop, spu.isCheck per good); the public
 * update methods change those objects and then notify the row so convert redraws it. editMode
 * decides which goods may be checked: outside it, type "5" goods (and in some paths type "6") stay
 * unchecked and are left out of the selection. The plus and minus buttons never change a count
 * themselves; they check limits and report the wanted count through GoodsNumUpdateListener, and
 * the count shown changes once updateGoodsNumber or updateSpuNumberBySku writes it back.
 */
package com.galnodex.mall.ui.main.shopcar;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.GoodsDetailsResponse;
import com.galnodex.mall.http.response.ShopcarInfoNewResponse;
import com.galnodex.mall.view.SpacesItemDecoration;

import app.util2.StringUtils;
import app.util2.MathUtils;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 购物车商品列表适配器
 * 支持多店铺、多规格商品的展示与操作（勾选、数量增减、编辑模式切换等）
 */
public class ShopCarGoodsListAdapter extends BaseQuickAdapter<ShopcarInfoNewResponse.ThisData.Info, BaseViewHolder> {

    /**
     * Supplies colors, image loading, bottom toasts and dip2px for the item decoration.
     */
    public BaseConfigActivity activity;
    public ItemCheckedListener itemCheckedListener;
    public GoodsNumUpdateListener goodsNumUpdateListener;
    public GoodsCountClickListener goodsCountClickListener;
    public GoodsImageClickListener goodsImageClickListener;
    public ShopCheckBoxListener shopCheckBoxListener;
    public SpacesClickListener spacesClickListener;
    /**
     * When true, every good can be checked, including types "5" and "6". Change it through
     * setEditMode so that all rows are redrawn.
     */
    public boolean editMode = false;
    /**
     * The three colors are resolved once here, so convert does not look them up on every bind.
     */
    public final int greyTextColor;
    public final int normalTextColor;
    public final int priceRedColor;

    public ShopCarGoodsListAdapter(BaseConfigActivity activity, @Nullable List<ShopcarInfoNewResponse.ThisData.Info> data) {
        super(R.layout.item_shop_cart_list, data);
        this.activity = activity;
        greyTextColor = activity.getColorS(R.color.grey_fail);
        normalTextColor = activity.getColorS(R.color.black_bgRemark);
        // Color.parseColor turns the hex string into an ARGB int once, at construction.
        priceRedColor = Color.parseColor("#de3221");
    }

    public void setOnItemCheckedListener(ItemCheckedListener listener) {
        this.itemCheckedListener = listener;
    }

    public void setOnShopCheckBoxCheckListener(ShopCheckBoxListener listener) {
        this.shopCheckBoxListener = listener;
    }

    public void setOnSpacesClickListener(SpacesClickListener listener) {
        this.spacesClickListener = listener;
    }

    public void setOnGoodsNumUpdateListener(GoodsNumUpdateListener listener) {
        this.goodsNumUpdateListener = listener;
    }

    public void setOnGoodsCountClickListener(GoodsCountClickListener listener) {
        this.goodsCountClickListener = listener;
    }

    public void setGoodsImageClickListener(GoodsImageClickListener listener) {
        this.goodsImageClickListener = listener;
    }

    /**
     * 根据购物车条目 id 更新商品数量信息（显示层面）
     */
    public void updateGoodsNumber(String skuId, String goodsNumber) {
        // position counts shop rows, so it equals the adapter position of the shop being scanned.
        // The match is on spu.id (the cart entry id), not skuId. The break only leaves the inner
        // loop, so later shops are still scanned. Example: if skuId "42" matches a good in the
        // shop at index 1, that good's number is set and row 1 is notified. goodsNumber must parse
        // as an int or parseInt throws NumberFormatException.
        int position = 0;
        for (ShopcarInfoNewResponse.ThisData.Info info : getData()) {
            for (ShopcarInfoNewResponse.ThisData.Info.Spu spu : info.spuList) {
                if (spu.id.equals(skuId)) {
                    spu.number = Integer.parseInt(goodsNumber);
                    notifyItemChanged(position);
                    break;
                }
            }
            position++;
        }
    }

    /**
     * 全选/全不选逻辑
     */
    public void checkAll(boolean isCheck) {
        // Each shop's flag is set to isCheck and each row is notified on its own. Outside edit
        // mode, goods of type "5" or "6" are forced unchecked even when checking all, so a
        // "checked" shop can hold unchecked goods.
        int groupPosition = 0;
        for (ShopcarInfoNewResponse.ThisData.Info info : getData()) {
            info.isCheck = isCheck;
            for (ShopcarInfoNewResponse.ThisData.Info.Spu spu : info.spuList) {
                if (editMode) {
                    spu.isCheck = isCheck;
                } else {
                    String type = spu.type;
                    if (type.equals("5") || type.equals("6")) {
                        spu.isCheck = false;
                    } else {
                        spu.isCheck = isCheck;
                    }
                }
            }
            notifyItemChanged(groupPosition);
            groupPosition++;
        }
    }

    /**
     * 更新某个商品的勾选状态，并联动更新所属店铺的勾选状态
     */
    public void updateSpuChecked(int groupPosition, int childPosition, boolean isChecked) {
        // groupPosition indexes getData() and childPosition indexes that shop's spuList; an
        // out-of-range value throws IndexOutOfBoundsException.
        List<ShopcarInfoNewResponse.ThisData.Info> data = getData();

        // 更新商品勾选状态
        data.get(groupPosition).spuList.get(childPosition).isCheck = isChecked;

        // 检查该店铺是否全部选中
        ShopcarInfoNewResponse.ThisData.Info info = data.get(groupPosition);
        // A shop counts as checked only if every one of its goods is checked, except sold-out
        // goods outside edit mode. An empty spuList leaves this true.
        boolean allChecked = true;
        for (ShopcarInfoNewResponse.ThisData.Info.Spu spu : info.spuList) {
            // Only type "5" is exempt here, unlike checkAll, so an unchecked type "6" good leaves
            // the shop unchecked outside edit mode. Example: goods [checked, unchecked type "5"]
            // give true outside edit mode and false in edit mode.
            if (!spu.isCheck && (editMode || !spu.type.equals("5"))) {
                allChecked = false;
                break;
            }
        }
        info.isCheck = allChecked;

        notifyItemChanged(groupPosition);
    }

    /**
     * 切换编辑模式
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // A full refresh is needed because checkbox and edit-icon visibility in every row depends
        // on editMode.
        notifyDataSetChanged();
    }

    /**
     * 根据 SKU 信息更新商品展示数据
     */
    public void updateSpuBySku(GoodsDetailsResponse.Data.SkuListBean skuBean) {
        // Copies the SKU's name, image, ids, purchase limits and prices onto the first good in
        // each shop whose spuId matches. skuBean.getSpuId() must be non-null; a good with a null
        // spuId simply does not match.
        String spuId = skuBean.getSpuId();
        int groupPosition = 0;

        for (ShopcarInfoNewResponse.ThisData.Info info : getData()) {
            for (ShopcarInfoNewResponse.ThisData.Info.Spu spu : info.spuList) {
                if (spuId.equals(spu.spuId)) {
                    spu.spuId = spuId;
                    spu.model = skuBean.getName();
                    spu.img = skuBean.getUrl();
                    spu.skuId = skuBean.getSkuId();
                    spu.buyFrom = skuBean.getBuyFrom();
                    spu.buyDate = skuBean.getBuyDate();
                    spu.oneLimit = skuBean.getOneLimit();
                    spu.discountPrice = skuBean.getDiscountMoney();
                    spu.price = skuBean.getPrice();
                    notifyItemChanged(groupPosition);
                    break;
                }
            }
            groupPosition++;
        }
    }

    /**
     * 根据 SKU 信息更新商品数量
     */
    public void updateSpuNumberBySku(GoodsDetailsResponse.Data.SkuListBean skuBean, int goodsNumber) {
        // Matches on skuId rather than spuId. After updateSpuBySku has replaced a good's skuId,
        // this method finds the good by the new id.
        String skuId = skuBean.getSkuId();
        int groupPosition = 0;

        for (ShopcarInfoNewResponse.ThisData.Info info : getData()) {
            for (ShopcarInfoNewResponse.ThisData.Info.Spu spu : info.spuList) {
                if (skuId.equals(spu.skuId)) {
                    spu.number = goodsNumber;
                    notifyItemChanged(groupPosition);
                    break;
                }
            }
            groupPosition++;
        }
    }

    /**
     * 主适配器绑定数据（处理多规格商品与单商品的样式分支）
     */
    @Override
    public void convert(BaseViewHolder holder, ShopcarInfoNewResponse.ThisData.Info info) {
        // Rows are recycled, so every view property that one branch changes has to be reset by the
        // others; the resets below exist for that reason.
        final RecyclerView recyclerView = holder.getView(R.id.item_shop_cart_list_recycler_view);
        final LinearLayout singleGoodsLayout = holder.getView(R.id.item_shop_cart_list_single_goods_layout);

        //商家logo
        final ImageView supplierLogo = holder.getView(R.id.item_shop_cart_list_image_supplier);
        ImageLoader.loadUrlWithTransform(activity, info.supplierUrl, supplierLogo, 4);

        //商家名称
        final String supplierName = info.supplierName;

        //商家checkbox全选
        CheckBox shopCheckBox_list = holder.getView(R.id.item_shop_cart_list_checkbox);
        // Shows the shop checkbox from the stored info.isCheck. The edit-mode branch further down
        // reads this value back.
        shopCheckBox_list.setChecked(info.isCheck);

        ImageView supplierLogo_list = holder.getView(R.id.item_shop_cart_list_supplier_imageView);

        if (!TextUtils.isEmpty(supplierName)) {
            holder.setText(R.id.item_shop_cart_list_supplier_tv, supplierName);
        }

        TextView spuCountTip = holder.getView(R.id.item_shop_cart_list_spu_amount);
        // Hidden first, because only the single-good type "6" case shows it; a recycled row would
        // otherwise keep an old tip.
        spuCountTip.setVisibility(View.GONE);
        List<ShopcarInfoNewResponse.ThisData.Info.Spu> spuList = info.spuList;
        // With a null or empty spuList neither the inline layout nor the nested list is touched,
        // and only the shop header and its click listener are bound.
        if (spuList != null && spuList.size() > 0) {
            if (spuList.size() == 1) {
                // 单商品布局
                recyclerView.setVisibility(View.GONE);
                singleGoodsLayout.setVisibility(View.VISIBLE);

                CheckBox spuCheckBox = holder.getView(R.id.item_shop_cart_list_single_goods_checkbox);
                ImageView spuEditIcon = holder.getView(R.id.item_shop_cart_list_single_goods_edit_number_image);
                TextView spuNameText = holder.getView(R.id.item_shop_cart_list_single_goods_spu_name_text);
                ImageView spuImage = holder.getView(R.id.item_shop_cart_list_single_goods_spu_image);

                LinearLayout spuTagLayout = holder.getView(R.id.item_shop_cart_list_single_goods_tag_layout);
                TextView modelText = holder.getView(R.id.item_shop_cart_list_single_goods_model_text);
                TextView priceSymbolText = holder.getView(R.id.item_shop_cart_list_single_goods_spuPrice_symbol_text);
                TextView savedPriceText = holder.getView(R.id.item_shop_cart_list_single_goods_spuPrice_text);

                LinearLayout priceRowLayout = holder.getView(R.id.item_shop_cart_list_single_goods_price_layout);
                TextView priceText = holder.getView(R.id.item_shop_cart_list_single_goods_price_text);

                TextView countText = holder.getView(R.id.item_shop_cart_list_single_goods_spu_num_text);
                TextView soldOutText = holder.getView(R.id.item_shop_cart_list_single_goods_soldOut_text);
                TextView stockText = holder.getView(R.id.item_shop_cart_list_single_goods_stock_text);

                // 商品标签
                TextView tagText = holder.getView(R.id.item_shop_cart_list_single_goods_tag_text);

                // A shop with exactly one good uses the inline layout, and the nested RecyclerView
                // is hidden.
                ShopcarInfoNewResponse.ThisData.Info.Spu spu = spuList.get(0);

                String spuImageUrl = spu.img;
                ImageLoader.loadUrlWithTransform(activity, spuImageUrl, spuImage, 8);

                spuNameText.setText(spu.spuName);
                String discountMoney = spu.discountPrice;
                String unitPrice = spu.price;

                // Both prices must be non-empty, or the price texts keep whatever they last held.
                // Example: price 99 and discountPrice 79 put the formatted 79 plus "元" in
                // priceText and the formatted difference 20 in savedPriceText.
                if (!TextUtils.isEmpty(unitPrice) && !TextUtils.isEmpty(discountMoney)) {
                    priceText.setText(StringUtils.formatNumber(discountMoney) + "元");
                    savedPriceText.setText(StringUtils.formatNumber(String.valueOf(MathUtils.subtractString(unitPrice, discountMoney))));
                }
                modelText.setText(spu.model);
                // These defaults restore the normal look before the switch, so a recycled row that
                // last showed a type "5" good is drawn normally unless this good needs otherwise.
                supplierLogo_list.setVisibility(View.GONE);
                shopCheckBox_list.setVisibility(View.VISIBLE);
                spuEditIcon.setVisibility(View.GONE);
                spuCheckBox.setVisibility(View.VISIBLE);
                priceRowLayout.setVisibility(View.VISIBLE);
                spuImage.setAlpha(1f);
                spuNameText.setTextColor(normalTextColor);
                priceSymbolText.setTextColor(priceRedColor);
                savedPriceText.setTextColor(priceRedColor);

                String goodsStatus = spu.type;
                switch (goodsStatus) {
                    case "4":
                        soldOutText.setVisibility(View.GONE);
                        stockText.setVisibility(View.VISIBLE);
                        stockText.setText("库存紧张");
                        break;
                    // Type "5" is shown as sold out. Outside edit mode both checkboxes are hidden,
                    // the supplier logo and edit icon are shown, and spu.isCheck is cleared during
                    // binding, so drawing the row changes the model. In edit mode the checkboxes
                    // stay, so the good can be picked for removal.
                    case "5":
                        if (!editMode) {
                            supplierLogo_list.setVisibility(View.VISIBLE);
                            shopCheckBox_list.setVisibility(View.GONE);
                            spuEditIcon.setVisibility(View.VISIBLE);
                            spuCheckBox.setVisibility(View.GONE);
                            spu.isCheck = false;
                        } else {
                            supplierLogo_list.setVisibility(View.GONE);
                            shopCheckBox_list.setVisibility(View.VISIBLE);
                            spuEditIcon.setVisibility(View.GONE);
                            spuCheckBox.setVisibility(View.VISIBLE);
                        }
                        soldOutText.setVisibility(View.VISIBLE);
                        soldOutText.setText("已售罄");
                        stockText.setVisibility(View.GONE);

                        priceRowLayout.setVisibility(View.GONE);
                        // The image is dimmed and the texts turn grey; the price row is hidden
                        // entirely.
                        spuImage.setAlpha(0.7f);
                        spuNameText.setTextColor(greyTextColor);
                        priceSymbolText.setTextColor(greyTextColor);
                        savedPriceText.setTextColor(greyTextColor);
                        // INVISIBLE rather than GONE keeps the tag's space, so the layout does not
                        // shift.
                        tagText.setVisibility(View.INVISIBLE);
                        break;
                    // Type "6" is shown as short of stock. Checkbox handling matches type "5", but
                    // the price row stays, and the shop-level tip shows the remaining spu.stock.
                    case "6":
                        if (!editMode) {
                            supplierLogo_list.setVisibility(View.VISIBLE);
                            shopCheckBox_list.setVisibility(View.GONE);
                            spuEditIcon.setVisibility(View.VISIBLE);
                            spuCheckBox.setVisibility(View.GONE);
                            spu.isCheck = false;
                        } else {
                            supplierLogo_list.setVisibility(View.GONE);
                            shopCheckBox_list.setVisibility(View.VISIBLE);
                            spuEditIcon.setVisibility(View.GONE);
                            spuCheckBox.setVisibility(View.VISIBLE);
                        }
                        soldOutText.setVisibility(View.GONE);
                        stockText.setVisibility(View.VISIBLE);
                        stockText.setText("库存不足");
                        spuCountTip.setVisibility(View.VISIBLE);

                        spuCountTip.setText("仅剩" + spu.stock + "件");
                        break;
                    // Any other type gets the normal look again; only type "3" shows the tag text.
                    default:
                        soldOutText.setVisibility(View.GONE);
                        stockText.setVisibility(View.GONE);
                        priceRowLayout.setVisibility(View.VISIBLE);
                        spuImage.setAlpha(1f);
                        spuNameText.setTextColor(normalTextColor);
                        priceSymbolText.setTextColor(priceRedColor);
                        savedPriceText.setTextColor(priceRedColor);
                        countText.setTextColor(Color.BLACK);
                        if (goodsStatus.equals("3")) {
                            tagText.setVisibility(View.VISIBLE);
                        } else {
                            tagText.setVisibility(View.GONE);
                        }
                        break;
                }

                // The count TextView is what the plus, minus and count-click handlers read back,
                // so it must show spu.number.
                countText.setText(String.valueOf(spu.number));
                // goodsStatus and spu are captured per bind; the listeners are set again on every
                // bind so that a recycled view acts on its current good.
                countText.setOnClickListener(v -> onCountTextClick(goodsStatus, countText, spu, v));

                spuCheckBox.setChecked(spu.isCheck);
                // The single good is always childPosition 0 in its shop.
                spuCheckBox.setOnClickListener(v -> onItemCheckBoxClick(holder, spuCheckBox, v));

                holder.getView(R.id.item_shop_cart_list_single_goods_num_minus).setOnClickListener(v -> onMinusClick(goodsStatus, countText, spu, v));
                holder.getView(R.id.item_shop_cart_list_single_goods_num_plus).setOnClickListener(v -> onPlusClick(goodsStatus, countText, spu, v));

                spuImage.setOnClickListener(v -> onGoodsImageClick(goodsStatus, holder, v));

                // The good is stored as the view's tag so that onSpuTagClick can get it back from
                // the clicked view.
                spuTagLayout.setTag(spu);
                spuTagLayout.setOnClickListener(v -> onSpuTagClick(goodsStatus, v));

            } else {
                // 多商品布局
                if (!editMode) {  //非编辑状态
                    // isAllSpu turns true as soon as any good is not type "5". Example: types [5,
                    // 5] hide the shop checkbox and show the logo; types [5, 1] show the checkbox.
                    boolean isAllSpu = false;
                    for (ShopcarInfoNewResponse.ThisData.Info.Spu spu : spuList) {
                        if (!spu.type.equals("5")) {
                            isAllSpu = true;
                            break;
                        }
                    }
                    if (isAllSpu) {
                        supplierLogo_list.setVisibility(View.GONE);
                        shopCheckBox_list.setVisibility(View.VISIBLE);
                    } else {
                        supplierLogo_list.setVisibility(View.VISIBLE);
                        shopCheckBox_list.setVisibility(View.GONE);
                    }
                } else {  //编辑状态
                    supplierLogo_list.setVisibility(View.GONE);
                    shopCheckBox_list.setVisibility(View.VISIBLE);

                    // Reads the state that was set from info.isCheck above. A checked shop in edit
                    // mode marks all of its goods checked before the nested list draws them.
                    if (shopCheckBox_list.isChecked()) {
                        for (ShopcarInfoNewResponse.ThisData.Info.Spu spu : spuList) {
                            spu.isCheck = true;
                        }
                    }
                }
                singleGoodsLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setNestedScrollingEnabled(false);

                // A new nested adapter is built on every bind, so its listeners and edit mode have
                // to be set again each time.
                ShopCarMoreGoodsAdapter goodsAdapter = new ShopCarMoreGoodsAdapter(activity, spuList);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                // A recycled RecyclerView keeps its decorations, so the spacing is added only when
                // none exists; adding it on every bind would stack the gaps.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new SpacesItemDecoration(activity.dip2px(10), false, true));
                }
                recyclerView.setAdapter(goodsAdapter);
                goodsAdapter.setEditMode(editMode);
                // The nested position becomes childPosition, and the group is this row's layout
                // position at the moment of the click.
                goodsAdapter.setOnCheckBoxCheckedListener((position, isChecked) -> dispatchItemChecked(holder, position, isChecked));
                // The nested adapter's state code and out-of-stock flag are passed on unchanged.
                goodsAdapter.setOnGoodsNumRefreshListener((goodsId, goodsNumState, goodsNum, isOutOfStock) -> dispatchNumRefresh(goodsId, goodsNumState, goodsNum, isOutOfStock));
                goodsAdapter.setOnGoodsCountClickListener((goodsStatus, spu) -> dispatchGoodsCountClick(goodsStatus, spu));
                goodsAdapter.setGoodsImageClickListener(goodsId -> dispatchGoodsImageClick(goodsId));
                goodsAdapter.setOnSpacesClickListener(spu -> dispatchSpacesClick(spu));
            }
        }

        //店铺checkbox的点击事件
        shopCheckBox_list.setOnClickListener(v -> onShopCheckBoxClick(holder, v));
    }

    /**
     * 店铺级checkbox事件（全选/全不选逻辑）
     */
    private void onShopCheckBoxClick(BaseViewHolder holder, View v) {
        // The CheckBox has already toggled when the click arrives, so isChecked is the new state.
        // The row index is read at click time, which keeps it right after rows move.
        boolean isChecked = ((CheckBox) v).isChecked();
        int groupPosition = holder.getLayoutPosition();
        ShopcarInfoNewResponse.ThisData.Info info = getData().get(groupPosition);

        // 设置店铺勾选状态
        info.isCheck = isChecked;

        // 同步所有商品的选中状态
        for (ShopcarInfoNewResponse.ThisData.Info.Spu spu : info.spuList) {
            // Outside edit mode, type "5" goods keep their old state instead of being cleared as
            // in checkAll, while type "6" goods follow the shop.
            if (editMode) {
                spu.isCheck = isChecked;
            } else {
                // 非编辑状态下，售罄商品不选中
                if (!spu.type.equals("5")) {
                    spu.isCheck = isChecked;
                }
            }
        }

        notifyItemChanged(groupPosition);

        if (shopCheckBoxListener != null) {
            shopCheckBoxListener.onShopChecked(isChecked);
        }
    }

    /**
     * 点击增加商品数量
     */
    private void onPlusClick(String goodsStatus, TextView countText, ShopcarInfoNewResponse.ThisData.Info.Spu spu, View v) {
        // 售罄商品不可操作
        if (goodsStatus.equals("5")) {
            return;
        }

        // The current count comes from the TextView, not the model. With a limit other than 1 the
        // cap is min(limit, stock): limit 5, stock 3 and count 2 request 3, while count 3 shows
        // the toast.
        final int goodsCount = Integer.parseInt(countText.getText().toString());
        int limit = spu.oneLimit;
        int stock = spu.stock;

        // 限购数量不为1时，同时检测限购与库存
        if (limit != 1) {
            if (goodsCount < Math.min(limit, stock)) {
                int newCount = goodsCount + 1;
                if (goodsNumUpdateListener != null) {
                    // Code 1 means increase. The TextView is not changed here; the count shown
                    // changes only after the data is updated and the row rebound.
                    goodsNumUpdateListener.onNumUpdate(1, spu.id, newCount, false);
                }
            } else {
                activity.showBottomToast("亲,宝贝不能再加了~");
            }
        } else {
            // 限购数量为1时，只检查是否超过200
            if (goodsCount < 200) {
                int newCount = goodsCount + 1;
                if (goodsNumUpdateListener != null) {
                    goodsNumUpdateListener.onNumUpdate(1, spu.id, newCount, false);
                }
            } else {
                activity.showBottomToast("亲,宝贝不能再加了~");
            }
        }
    }

    /**
     * 点击减少商品数量
     */
    private void onMinusClick(String goodsStatus, TextView countText, ShopcarInfoNewResponse.ThisData.Info.Spu spu, View v) {
        // 售罄商品不可操作
        if (goodsStatus.equals("5")) {
            return;
        }

        // spu.buyFrom is the floor, and the count must be above it. Example: buyFrom 2 and count 3
        // request 2 with code 2, while count 2 shows the toast.
        final int goodsCount = Integer.parseInt(countText.getText().toString());
        int minBuy = spu.buyFrom;
        boolean isOutOfStock = false;

        // 库存不足状态下，标记数量是否未超过库存
        if (spu.type.equals("6")) {
            // Compared with the count before it drops. Example: stock 4 gives false at count 5 and
            // true at count 4.
            isOutOfStock = goodsCount <= spu.stock;
        }

        if (goodsCount > minBuy) {
            int newCount = goodsCount - 1;
            if (goodsNumUpdateListener != null) {
                goodsNumUpdateListener.onNumUpdate(2, spu.id, newCount, isOutOfStock);
            }
        } else {
            activity.showBottomToast("亲,宝贝不能再减了~");
        }
    }

    /**
     * 商品规格点击
     */
    private void onSpuTagClick(String goodsStatus, View v) {
        if (goodsStatus.equals("5")) {
            return;
        }
        // The good comes from the tag set in convert; if no tag is set, nothing is reported.
        LinearLayout spuTagLayout = (LinearLayout) v;
        ShopcarInfoNewResponse.ThisData.Info.Spu spu = (ShopcarInfoNewResponse.ThisData.Info.Spu) spuTagLayout.getTag();
        if (spacesClickListener != null && spu != null) {
            spacesClickListener.onSpacesClick(spu);
        }
    }

    /**
     * 商品图片点击
     */
    private void onGoodsImageClick(String goodsStatus, BaseViewHolder holder, View v) {
        if (goodsStatus.equals("5")) {
            return;
        }

        if (goodsImageClickListener != null) {
            // Looks up the row's shop by its adapter position at click time and reports the spuId
            // of that shop's first good, which is the only good in the single-good layout.
            ShopcarInfoNewResponse.ThisData.Info info = getData().get(holder.getAbsoluteAdapterPosition());
            goodsImageClickListener.onGoodsImageClick(info.spuList.get(0).spuId);
        }
    }

    /**
     * 商品单选 checkbox 点击
     */
    private void onItemCheckBoxClick(BaseViewHolder holder, CheckBox subCheckBox, View v) {
        if (itemCheckedListener != null) {
            // Only single-good rows use this path, so the child index is always 0.
            dispatchItemChecked(holder, 0, subCheckBox.isChecked());
        }
    }

    /**
     * 商品数量点击编辑
     */
    private void onCountTextClick(String goodsStatus, TextView countText, ShopcarInfoNewResponse.ThisData.Info.Spu spu, View v) {
        // 售罄商品直接返回（不弹出编辑框）
        if (goodsStatus.equals("5")) {
            return;
        }

        if (goodsCountClickListener != null) {
            // Passes the count text as goodsNumber, so the listener gets the number currently
            // shown.
            dispatchGoodsCountClick(countText.getText().toString(), spu);
        }
    }

    private void dispatchItemChecked(BaseViewHolder holder, int childPosition, boolean isChecked) {
        if (itemCheckedListener != null) {
            // Resolves the group index at dispatch time, so the nested adapter's checks report the
            // shop's current row.
            itemCheckedListener.onItemChecked(holder.getLayoutPosition(), childPosition, isChecked);
        }
    }

    private void dispatchNumRefresh(String goodsId, int goodsNumState, int goodsNum, boolean isOutOfStock) {
        if (goodsNumUpdateListener != null) {
            goodsNumUpdateListener.onNumUpdate(goodsNumState, goodsId, goodsNum, isOutOfStock);
        }
    }

    private void dispatchGoodsCountClick(String goodsNumber, ShopcarInfoNewResponse.ThisData.Info.Spu spu) {
        if (goodsCountClickListener != null) {
            goodsCountClickListener.onGoodsCountClick(goodsNumber, spu);
        }
    }

    private void dispatchGoodsImageClick(String goodsId) {
        if (goodsImageClickListener != null) {
            goodsImageClickListener.onGoodsImageClick(goodsId);
        }
    }

    private void dispatchSpacesClick(ShopcarInfoNewResponse.ThisData.Info.Spu spu) {
        if (spacesClickListener != null) {
            spacesClickListener.onSpacesClick(spu);
        }
    }

    /**
     * 删除已勾选的商品或店铺
     */
    @SuppressLint("NotifyDataSetChanged")
    public void removeCheckedItems() {
        // Runs in two passes. A checked shop is dropped with all its goods, whatever their own
        // flags. In any other shop, only the checked goods are removed. The list from getData()
        // must support Iterator.remove.
        Iterator<ShopcarInfoNewResponse.ThisData.Info> shopIterator = getData().iterator();

        while (shopIterator.hasNext()) {
            ShopcarInfoNewResponse.ThisData.Info shopInfo = shopIterator.next();
            if (shopInfo.isCheck) {
                // 店铺下全部删除
                shopIterator.remove();
            } else {
                // 筛选删除已选中的商品
                for (Iterator<ShopcarInfoNewResponse.ThisData.Info.Spu> it = shopInfo.spuList.iterator(); it.hasNext(); ) {
                    ShopcarInfoNewResponse.ThisData.Info.Spu spu = it.next();
                    if (spu.isCheck) {
                        it.remove();
                    }
                }
            }
        }

        // 移除无商品的店铺
        for (Iterator<ShopcarInfoNewResponse.ThisData.Info> it = getData().iterator(); it.hasNext(); ) {
            ShopcarInfoNewResponse.ThisData.Info info = it.next();
            if (info.spuList == null || info.spuList.size() <= 0) {
                it.remove();
            }
        }

        // Rows shift after removal, so a full refresh is used instead of per-item notifications.
        notifyDataSetChanged();
    }

    /**
     * 获取勾选中的商品ID（去重）
     */
    public String[] getSelectedIds() {
        // A checked shop contributes all its goods, even those whose own flag is false; an
        // unchecked shop contributes only its checked goods. Outside edit mode only types "1", "3"
        // and "4" count. Repeated ids are dropped with a linear contains check.
        List<String> selectedIds = new ArrayList<>();
        List<ShopcarInfoNewResponse.ThisData.Info> infoList = getData();

        if (infoList.size() > 0) {
            for (ShopcarInfoNewResponse.ThisData.Info info : infoList) {
                if (info.isCheck) {
                    for (ShopcarInfoNewResponse.ThisData.Info.Spu spu : info.spuList) {
                        if (editMode) {
                            if (!selectedIds.contains(spu.id)) {
                                selectedIds.add(spu.id);
                            }
                        } else {
                            // 非编辑状态只选择可购买的商品
                            if (spu.type.equals("1") ||
                                    spu.type.equals("3") ||
                                    spu.type.equals("4")) {
                                if (!selectedIds.contains(spu.id)) {
                                    selectedIds.add(spu.id);
                                }
                            }
                        }
                    }
                } else {
                    for (ShopcarInfoNewResponse.ThisData.Info.Spu spu : info.spuList) {
                        if (spu.isCheck) {
                            if (editMode) {
                                if (!selectedIds.contains(spu.id)) {
                                    selectedIds.add(spu.id);
                                }
                            } else {
                                if (spu.type.equals("1") ||
                                        spu.type.equals("3") ||
                                        spu.type.equals("4")) {
                                    if (!selectedIds.contains(spu.id)) {
                                        selectedIds.add(spu.id);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Returns null rather than an empty array when nothing is selected, so callers must check
        // for null.
        return selectedIds.size() > 0 ? selectedIds.toArray(new String[selectedIds.size()]) : null;
    }

    /**
     * 判断是否全选
     */
    public boolean isAllChecked() {
        // Returns false if any shop is unchecked or any good other than type "5" is unchecked.
        // This does not depend on editMode, and an empty cart returns true.
        boolean isAll = true;
        for (ShopcarInfoNewResponse.ThisData.Info info : getData()) {
            if (!info.isCheck) {
                isAll = false;
                break;
            }
            for (ShopcarInfoNewResponse.ThisData.Info.Spu spu : info.spuList) {
                if (!spu.isCheck && !spu.type.equals("5")) {
                    isAll = false;
                    break;
                }
            }
        }
        return isAll;
    }

    /**
     * groupPosition is the shop row. childPosition is the index in that shop's spuList, always 0
     * for single-good rows.
     */
    public interface ItemCheckedListener {
        void onItemChecked(int groupPosition, int childPosition, boolean isChecked);
    }

    public interface ShopCheckBoxListener {
        void onShopChecked(boolean isChecked);
    }

    public interface SpacesClickListener {
        void onSpacesClick(ShopcarInfoNewResponse.ThisData.Info.Spu spuBean);
    }

    /**
     * This adapter sends goodsNumState 1 to increase and 2 to decrease; values from the nested
     * adapter are passed on as they come. goodsId is the cart entry id (spu.id).
     */
    public interface GoodsNumUpdateListener {
        void onNumUpdate(int goodsNumState, String goodsId, int goodsNum, boolean isOutOfStock);
    }

    /**
     * goodsNumber is the count currently shown for the good.
     */
    public interface GoodsCountClickListener {
        void onGoodsCountClick(String goodsNumber, ShopcarInfoNewResponse.ThisData.Info.Spu spu);
    }

    public interface GoodsImageClickListener {
        void onGoodsImageClick(String spuId);
    }
}
