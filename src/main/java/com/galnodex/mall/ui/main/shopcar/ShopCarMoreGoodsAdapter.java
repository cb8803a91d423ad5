/*
 * Binds cart items (Spu entries) to item_more_goods rows and turns taps on those rows into calls
 * to listener fields set by the host screen. convert first resets each recycled row to the normal
 * look, then branches on the item's type string: "4" and "6" show stock warnings, "5" greys the
 * row out and blocks most taps, and "3" shows a sale tag. The private click handlers check
 * quantity limits and report the count the user wants; the adapter never writes item.number
 * itself. editMode is the one shared toggle, and setEditMode rebinds every row so sold-out and
 * low-stock rows switch between a forward arrow and a checkbox.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.ShopcarInfoNewResponse;

import app.image.ImageLoader;
import app.util2.StringUtils;

import java.util.List;

public class ShopCarMoreGoodsAdapter extends BaseQuickAdapter<ShopcarInfoNewResponse.ThisData.Info.Spu, BaseViewHolder> {
    /**
     * Read in convert. When it is false, rows of type "5" and "6" hide their checkbox and have
     * item.isCheck cleared.
     */
    public boolean editMode = false;
    /**
     * The three colours are resolved once in the constructor and reused on every bind, instead of
     * being looked up for each row.
     */
    public final int soldOutColor;
    public final int normalColor;
    public final int priceColor;
    /**
     * Used to load row images and to show a toast when a quantity limit blocks a change.
     */
    public BaseConfigActivity activity;

    /**
     * 编辑模式
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setEditMode(boolean editMode) {
        // notifyDataSetChanged rebinds every row, because checkbox visibility depends on both this
        // flag and the item type. Without it, rows already on screen would keep their old layout.
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public ShopCarMoreGoodsAdapter(BaseConfigActivity context, @Nullable List<ShopcarInfoNewResponse.ThisData.Info.Spu> data) {
        super(R.layout.item_more_goods, data);
        activity = context;
        soldOutColor = context.getColorS(R.color.color_FF999999);
        normalColor = context.getColorS(R.color.color_FF666666);
        priceColor = Color.parseColor("#de3221");
    }

    public interface GoodsImageClickListener {
        void onGoodsImageClick(String spuId);
    }

    public GoodsImageClickListener goodsImageClickListener;

    public void setGoodsImageClickListener(GoodsImageClickListener goodsImageClickListener) {
        this.goodsImageClickListener = goodsImageClickListener;
    }

    /**
     * Ignored for sold-out rows. The item is looked up by getAbsoluteAdapterPosition at click
     * time; the type it checks was captured when the row was bound.
     */
    private void onImageClick(String type, BaseViewHolder helper, View v) {
        if (!type.equals("5")) {
            if (goodsImageClickListener != null) {
                ShopcarInfoNewResponse.ThisData.Info.Spu spu = getData().get(helper.getAbsoluteAdapterPosition());
                goodsImageClickListener.onGoodsImageClick(spu.spuId);
            }
        }
    }

    /**
     * Runs for every bind of a recycled row. All click listeners are attached again on each bind,
     * and their lambdas capture this bind's type, holder and item, so they replace those left by
     * the row's previous item.
     */
    @Override
    public void convert(BaseViewHolder helper, ShopcarInfoNewResponse.ThisData.Info.Spu item) {
        final ImageView ivForward = helper.getView(R.id.ivForward);
        final CheckBox cbSelect = helper.getView(R.id.cbSelect);
        // The checkbox shows isCheck as it was before the switch. For types "5" and "6" outside
        // edit mode, the flag is cleared later, but by then the box is hidden.
        boolean isCheck = item.isCheck;
        cbSelect.setChecked(isCheck);
        //商品信息
        final ImageView ivPhoto = helper.getView(R.id.ivPhoto);
        ImageLoader.loadUrlWithTransform(activity, item.img, ivPhoto, 8);
        //剩余库存数量
        TextView tv_stock = helper.getView(R.id.tvStockStatus);
        //商品名称
        TextView tv_good_name = helper.getView(R.id.tvSpuName);
        String spuName = item.spuName;
        if (!TextUtils.isEmpty(spuName)) {
            tv_good_name.setText(spuName);
        }
        //商品规格
        String model = item.model;
        TextView tvGoodStandard = helper.getView(R.id.tvModel);
        if (!TextUtils.isEmpty(model)) {
            tvGoodStandard.setText(model);
        }
        LinearLayout llPrice1 = helper.getView(R.id.llPrice1);
        //商品特惠价格
        String discountPrice = item.discountPrice;
        if (!TextUtils.isEmpty(discountPrice)) {
            // The discount price gets a "¥" prefix and is formatted by StringUtils.formatNumber;
            // the original price below is formatted without a prefix.
            helper.setText(R.id.tvDiscountPrice, "¥" + StringUtils.formatNumber(discountPrice));
        }
        TextView goods_status;
        TextView goods_price;
        TextView price;
        TextView tvStock;
        TextView goods_number;
        TextView tvSaleTag;
        goods_price = helper.getView(R.id.tvPriceSymbol);
        price = helper.getView(R.id.tvPrice);
        //商品原价
        String priceStr = item.price;
        if (!TextUtils.isEmpty(priceStr)) {
            price.setText(StringUtils.formatNumber(priceStr));
        }
        goods_status = helper.getView(R.id.tvGoodsStatus);
        //库存紧张/库存不足
        tvStock = helper.getView(R.id.tvStock);
        goods_number = helper.getView(R.id.tvNumber);
        tvSaleTag = helper.getView(R.id.tvSaleTag);
        //商品数量
        goods_number.setText(String.valueOf(item.number));
        //商品状态
        String type = item.type;
        // Every view the switch may change is reset to its normal state first. Otherwise a row
        // last bound to a sold-out item would keep grey text or hidden views when it is reused for
        // a normal one.
        ivForward.setVisibility(View.GONE);
        tv_stock.setVisibility(View.GONE);
        cbSelect.setVisibility(View.VISIBLE);
        llPrice1.setVisibility(View.VISIBLE);
        ivPhoto.setAlpha(1f);
        tv_good_name.setTextColor(normalColor);
        goods_price.setTextColor(priceColor);
        price.setTextColor(priceColor);
        goods_number.setTextColor(Color.BLACK);
        switch (type) {
            case "4":
                //库存紧张
                goods_status.setVisibility(View.GONE);
                tvStock.setVisibility(View.VISIBLE);
                tvStock.setText("库存紧张");
                break;
            case "5":
                //已售罄
                if (!editMode) {
                    ivForward.setVisibility(View.VISIBLE);
                    cbSelect.setVisibility(View.GONE);
                    item.isCheck = false;
                } else {
                    ivForward.setVisibility(View.GONE);
                    cbSelect.setVisibility(View.VISIBLE);
                }
                goods_status.setVisibility(View.VISIBLE);
                goods_status.setText("已售罄");
                tvStock.setVisibility(View.GONE);
                // INVISIBLE keeps the space of the price block and the sale tag, so sold-out rows
                // stay the same height as normal rows.
                llPrice1.setVisibility(View.INVISIBLE);
                ivPhoto.setAlpha(0.7f);
                tv_good_name.setTextColor(soldOutColor);
                goods_price.setTextColor(soldOutColor);
                price.setTextColor(soldOutColor);
                goods_number.setTextColor(soldOutColor);
                tvSaleTag.setVisibility(View.INVISIBLE);
                break;
            case "6":
                //库存不足
                if (!editMode) {
                    ivForward.setVisibility(View.VISIBLE);
                    cbSelect.setVisibility(View.GONE);
                    item.isCheck = false;
                } else {
                    ivForward.setVisibility(View.GONE);
                    cbSelect.setVisibility(View.VISIBLE);
                }
                goods_status.setVisibility(View.GONE);
                tvStock.setVisibility(View.VISIBLE);
                tvStock.setText("库存不足");
                tv_stock.setVisibility(View.VISIBLE);
                // Shows the remaining stock. Example: stock 3 displays "仅剩3件" ("only 3 left").
                tv_stock.setText("仅剩" + item.stock + "件");
                break;
            default:
                //正常
                goods_status.setVisibility(View.GONE);
                tvStock.setVisibility(View.GONE);
                llPrice1.setVisibility(View.VISIBLE);
                ivPhoto.setAlpha(1f);
                tv_good_name.setTextColor(normalColor);
                goods_price.setTextColor(priceColor);
                price.setTextColor(priceColor);
                goods_number.setTextColor(Color.BLACK);
                // Inside the default branch, only type "3" shows the sale tag. Any other unmatched
                // type, for example "1", hides it.
                if (type.equals("3")) {
                    tvSaleTag.setVisibility(View.VISIBLE);
                } else {
                    tvSaleTag.setVisibility(View.GONE);
                }
                break;
        }
        //选择
        cbSelect.setOnClickListener(view -> onCheckBoxClick(helper, cbSelect, view));
        //数量
        goods_number.setOnClickListener(v -> onGoodsCountClick(type, goods_number, item, v));
        //减号按钮
        helper.getView(R.id.ivMinus).setOnClickListener(v -> onMinusClick(type, helper, goods_number, v));
        //加号按钮
        helper.getView(R.id.ivAdd).setOnClickListener(v -> onPlusClick(type, helper, goods_number, v));
        //商品图片
        ivPhoto.setOnClickListener(v -> onImageClick(type, helper, v));
        //规格点击
        LinearLayout llSpaces = helper.getView(R.id.llSpaces);
        // The tag holds the bound item so that onSpacesClick can read it straight from the clicked
        // view, instead of looking it up by position.
        llSpaces.setTag(item);
        llSpaces.setOnClickListener(v -> onSpacesClick(type, v));
    }

    public interface CheckBoxCheckedListener {
        void onCheckedChanged(int position, boolean isChecked);
    }

    public CheckBoxCheckedListener checkBoxCheckedListener;

    /**
     * Reports the layout position and the box's state after the click has toggled it. The adapter
     * does not write item.isCheck here, so the host must update the data itself.
     */
    private void onCheckBoxClick(BaseViewHolder helper, CheckBox cbSelect, View v) {
        if (checkBoxCheckedListener != null) {
            checkBoxCheckedListener.onCheckedChanged(helper.getLayoutPosition(), cbSelect.isChecked());
        }
    }

    /**
     * 当前选择状态监听
     */
    public void setOnCheckBoxCheckedListener(CheckBoxCheckedListener listener) {
        this.checkBoxCheckedListener = listener;
    }

    public interface GoodsNumRefreshListener {
        /**
         * The handlers below pass status 1 for an increase and status 2 for a decrease. num is the
         * new count, not the change.
         */
        void onGoodsNumRefresh(String id, int status, int num, boolean stockNum);
    }

    //商品数量监听
    public GoodsNumRefreshListener goodsNumRefreshListener;

    public void setOnGoodsNumRefreshListener(GoodsNumRefreshListener listener) {
        this.goodsNumRefreshListener = listener;
    }

    public interface GoodsCountClickListener {
        void onGoodsCountClick(String key, ShopcarInfoNewResponse.ThisData.Info.Spu goodsInfo);
    }

    public GoodsCountClickListener goodsCountClickListener;

    /**
     * Passes the count currently shown in the TextView, not item.number. Sold-out rows are
     * ignored.
     */
    private void onGoodsCountClick(String type, TextView goodsNumber, ShopcarInfoNewResponse.ThisData.Info.Spu item, View v) {
        if (!type.equals("5")) {
            if (goodsCountClickListener != null) {
                goodsCountClickListener.onGoodsCountClick(goodsNumber.getText().toString(), item);
            }
        }
    }

    public void setOnGoodsCountClickListener(GoodsCountClickListener goodsCountClickListener) {
        this.goodsCountClickListener = goodsCountClickListener;
    }

    /**
     * Takes the current count from the TextView and decreases it only while it is above buyFrom.
     * Example: buyFrom 1 and a shown count of 3 reports 2 with status 2; a shown count of 1 shows
     * a toast instead. noStock is computed from the count before the decrease.
     */
    private void onMinusClick(String type, BaseViewHolder helper, TextView goodsNumber, View v) {
        if (!type.equals("5")) {
            int position = helper.getLayoutPosition();
            ShopcarInfoNewResponse.ThisData.Info.Spu item = getData().get(position);
            //最小购买数量
            int minNumber = item.buyFrom;
            // parseInt throws if the text is not an integer. convert fills this text from
            // item.number.
            int number = Integer.parseInt(goodsNumber.getText().toString());
            final boolean noStock = item.type.equals("6") && number <= item.stock;
            if (number > minNumber) {
                --number;
                if (goodsNumRefreshListener != null) {
                    goodsNumRefreshListener.onGoodsNumRefresh(item.id, 2, number, noStock);
                }
            } else {
                activity.showBottomToast("亲,宝贝不能再减了~");
            }
        }
    }

    /**
     * An oneLimit of -1 means there is no per-order limit, so the count may rise only while it is
     * under 200, whatever the stock. Otherwise the count must be below both oneLimit and stock.
     * Example: oneLimit 5, stock 3, shown 3 gives a toast; shown 2 reports 3 with status 1.
     * stockNum is always false here.
     */
    private void onPlusClick(String type, BaseViewHolder helper, TextView goodsNumber, View v) {
        if (!type.equals("5")) {
            int position = helper.getLayoutPosition();
            ShopcarInfoNewResponse.ThisData.Info.Spu item = getData().get(position);
            int number = Integer.parseInt(goodsNumber.getText().toString());
            int buyLimit = item.oneLimit;
            int skuNum = item.stock;
            if (buyLimit == -1) {
                //不限制购买数量(商品库存是有限的)
                if (number < 200) {
                    ++number;
                    if (goodsNumRefreshListener != null) {
                        goodsNumRefreshListener.onGoodsNumRefresh(item.id, 1, number, false);
                    }
                } else {
                    activity.showBottomToast("亲,宝贝不能再加了~");
                }
            } else {
                //限制购买数量(商品库存是有限的)
                if (number < buyLimit && number < skuNum) {
                    ++number;
                    if (goodsNumRefreshListener != null) {
                        goodsNumRefreshListener.onGoodsNumRefresh(item.id, 1, number, false);
                    }
                } else {
                    activity.showBottomToast("亲,宝贝不能再加了~");
                }
            }
        }
    }

    /**
     * Sold-out rows are ignored. The item comes from the view's tag, which convert set on each
     * bind.
     */
    private void onSpacesClick(String type, View v) {
        if (!type.equals("5")) {
            LinearLayout llSpaces = (LinearLayout) v;
            ShopcarInfoNewResponse.ThisData.Info.Spu spu = (ShopcarInfoNewResponse.ThisData.Info.Spu) llSpaces.getTag();
            if (spacesClickListener != null) {
                spacesClickListener.onSpacesClick(spu);
            }
        }
    }

    public interface SpacesClickListener {
        void onSpacesClick(ShopcarInfoNewResponse.ThisData.Info.Spu spu);
    }

    public SpacesClickListener spacesClickListener;

    public void setOnSpacesClickListener(SpacesClickListener spacesClickListener) {
        this.spacesClickListener = spacesClickListener;
    }
}
