/*
 * Shows a bottom-anchored dialog where the shopper picks one value in each spec group of a goods
 * item, sees the price, stock, purchase window, limit and minimum of the matching SKU, sets a
 * quantity and then confirms, buys or adds to cart through SelectListener. The constructor calls
 * initView once. initView fills the header from the first SKU, sets each spec value's status
 * either from initialSpecs or from SKU stock, and wires the nested SelectGoodsAdapter, whose tag
 * clicks run handleTagClick. Value status is shared state: -1 is out of stock, 0 selectable, 1
 * selected. The adapter paints these statuses and handleTagClick changes them. The buyLimit,
 * buyFrom and selectedSpecs fields and the text of the spec label are also shared, and a label
 * containing "请选择" blocks the quantity buttons, the action buttons and the dismiss report.
 */
package com.galnodex.mall.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.dialog.BaseDialog2;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.GoodsDetailsResponse;
import com.galnodex.mall.model.ImageModel;
import com.galnodex.mall.model.SkuModel;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.image.ImageLoader;
import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.MathUtils;
import app.util2.StringUtils;

import app.dialog.PhotoViewDialog;

/**
 * Keeps the selection state of a single dialog instance. Every view reference that a handler needs
 * is captured in initView and passed as an argument, so the handlers work only on views inflated
 * by that one initView call.
 */
public class SelectGoodsPopWindow extends BaseDialog2 {

    /**
     * Upper bound for the quantity in onIncreaseClick and onDecreaseClick. toSkuModels sets it
     * from the first SKU, and a SKU whose name matches the full selection overwrites it. It stays
     * 0 when neither has happened, and then the increase button only shows its toast.
     */
    public int buyLimit = 0;

    //记录起售参数
    public int buyFrom = 1;
    public LayoutInflater inflater;
    /**
     * Source of prices, SKUs and spec groups; initView and handleTagClick change the status of its
     * spec value beans in place, so they stay in step with what the adapter shows.
     */
    public GoodsDetailsResponse.Data goodsData;
    /**
     * Value 3 swaps the add-to-cart button for the confirm/settlement row, but only for types "11"
     * and "31". Value 2 enables the VIP panel when basicVip is present. The value is also passed
     * back in every action callback.
     */
    public int displayType;
    /**
     * When not empty, becomes the starting quantity text that the +/- buttons parse as an integer.
     */
    public String tips;
    public BaseConfigActivity activity;

    public SelectListener listener;
    /**
     * Applied as the bottom margin of the add-to-cart button in initView.
     */
    public int bottomMargin;
    /**
     * Values preselected on opening, separated by "、", for example "红色、XL"; their order must match
     * the comma order of SKU names for the limits to load.
     */
    public String initialSpecs;
    /**
     * Starting checked state of the VIP checkbox.
     */
    public boolean vipChecked;
    /**
     * One slot per spec group, indexed the same way as the adapter positions. initView fills it
     * from initialSpecs or from the group titles, and handleTagClick overwrites slot j with the
     * chosen value or a fallback name. It stays null when there is no initialSpecs and no spec
     * groups.
     */
    public String[] selectedSpecs = null;

    /**
     * Builds the whole UI right away through initView, so the listener is still unset here. The
     * handlers read the listener field only when an event fires, so
     * setOnSelectGoodsConfirmListener can be called after construction.
     */
    public SelectGoodsPopWindow(BaseConfigActivity activity, GoodsDetailsResponse.Data data, int displayType,String tips, int bottomMargin, String initialSpecs,boolean vipChecked) {
        super(activity);
        this.activity = activity;
        this.goodsData = data;
        this.displayType = displayType;
        this.tips = tips;
        this.bottomMargin = bottomMargin;
        this.initialSpecs = initialSpecs;
        this.vipChecked = vipChecked;
        inflater = LayoutInflater.from(activity);
        initView();
    }

    /**
     * Renders each spec group as a title plus a FlowLayout of value TextViews styled by status. A
     * click restyles the views locally and then passes the group position and the clicked text to
     * TagSelectListener, which decides the final statuses.
     */
    public static class SelectGoodsAdapter extends BaseQuickAdapter<GoodsDetailsResponse.Data.BasicSpecsListBean, BaseViewHolder> {

        /**
         * Drawable resources and colors for the three statuses: normal for 0, selected for 1 and
         * disabled for -1. They are assigned once in the constructor.
         */
        public int bgNormal;
        public int bgDisabled;

        public int colorNormal;
        public int colorDisabled;
        public int bgSelected;
        public int colorSelected;
        public BaseConfigActivity activity;
        public LayoutInflater inflater;
        public TagSelectListener tagListener;

        /**
         * Compares the clicked text with every value in the group. A -1 match only toasts. A 0
         * match paints the clicked view as selected and all its siblings as normal, so each group
         * shows a single choice. A 1 match reverts the clicked view to normal, which toggles it
         * off. The listener is called in every case, including out-of-stock clicks.
         */
        private void onSpecTagClick(List specsList, FlowLayout flowLayout, BaseViewHolder helper, View v) {
            TextView tv = (TextView) v;
            String selectedSpec = tv.getText().toString();
            for (Object o : specsList) {
                GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean entity = (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean) o;
                String value = entity.getValue();
                int status = entity.getStatus();
                if (selectedSpec.equals(value)) {
                    if (status == -1) {
                        activity.showToast("暂无库存");
                        continue;
                    } else if (status == 0) {
                        //取消之前选中的状态
                        int childCount = flowLayout.getChildCount();
                        // All FlowLayout children are TextViews because convert adds nothing else,
                        // which makes this cast hold.
                        for (int i = 0; i < childCount; i++) {
                            TextView textView = (TextView) flowLayout.getChildAt(i);
                            if (textView == tv) {
                                textView.setTextColor(colorSelected);
                                textView.setBackgroundResource(bgSelected);
                            } else {
                                textView.setTextColor(colorNormal);
                                textView.setBackgroundResource(bgNormal);
                            }
                        }
                    } else {
                        tv.setTextColor(colorNormal);
                        tv.setBackgroundResource(bgNormal);
                    }
                }
            }
            // Uses the holder's current layout position, which equals the index of the group in
            // the adapter data and in selectedSpecs.
            if (null != tagListener) {
                tagListener.onTagSelected(helper.getLayoutPosition(), selectedSpec);
            }
        }

        public SelectGoodsAdapter(BaseConfigActivity activity, @Nullable List<GoodsDetailsResponse.Data.BasicSpecsListBean> listBeans) {
            super(R.layout.select_goods_spec_item_layout, listBeans);
            this.activity = activity;
            inflater = LayoutInflater.from(activity);

            // Fixed palette: grey text for normal, red for selected and white on the disabled
            // background for out of stock.
            colorNormal = Color.parseColor("#CCCCCC");
            colorSelected = Color.parseColor("#DE3221");
            colorDisabled = (Color.WHITE);

            bgNormal = R.drawable.selector_spec_item_normal_bg;
            bgSelected = R.drawable.selector_spec_item_checked_bg;
            bgDisabled = R.drawable.select_goods_spec_cannot_clicked_bg;
        }

        /**
         * Rebuilds the value views on every bind. removeAllViews is required because holders are
         * reused and setNewData rebinds every group; without it the values would pile up. A status
         * other than -1, 0 or 1 keeps the styling from the item layout.
         */
        @Override
        public void convert(BaseViewHolder helper, GoodsDetailsResponse.Data.BasicSpecsListBean item) {
            helper.setText(R.id.tv_title, item.getSpecs());
            FlowLayout flowLayout = helper.getView(R.id.fl_container);
            flowLayout.removeAllViews();
            List specsList = item.getSpecsList();
            Logger.debug(BaseQuickAdapter.TAG, "规格:" + JsonUtils.toJson(specsList));
            for (Object o : specsList) {
                GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean entity = (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean) o;
                TextView tv = (TextView) inflater.inflate(R.layout.select_goods_spec_item_layout_1, null);
                String value = entity.getValue();
                tv.setText(entity.getValue());

                tv.setText(value);

                int status = entity.getStatus();
                if (status == -1) {
                    tv.setTextColor(colorDisabled);
                    tv.setBackgroundResource(bgDisabled);
                } else if (status == 0) {
                    tv.setTextColor(colorNormal);
                    tv.setBackgroundResource(bgNormal);
                } else if (status == 1) {
                    tv.setTextColor(colorSelected);
                    tv.setBackgroundResource(bgSelected);
                }
                // The lambda captures this bind's value list, FlowLayout and holder, so a click
                // always reads the statuses as they were when the list was last bound.
                tv.setOnClickListener(v -> {
                    onSpecTagClick(specsList, flowLayout, helper, v);
                });
                flowLayout.addView(tv);
            }
        }

        public void setOnSelectGoodsTagListener(TagSelectListener tagListener) {
            this.tagListener = tagListener;
        }

        /**
         * Implemented in initView; position is the group index and value is the clicked text
         * exactly as displayed.
         */
        public interface TagSelectListener {
            void onTagSelected(int position, String value);
        }
    }

    /**
     * Configures the base dialog to be full width, sized to its content and anchored to the
     * bottom, closable with back or an outside touch. It does not call show itself.
     */
    public final void showAtBottom(View v) {
        setDialogView(v);
        setDialogGravity(Gravity.BOTTOM);
        setDialogAlign(DialogAlign.BOTTOM);
        setDialogLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    //将SkuListBean转化为SkuModel
    public final List<SkuModel> toSkuModels(List<GoodsDetailsResponse.Data.SkuListBean> skuList) {
        List<SkuModel> modelList = new ArrayList<>();
        int i = 0;
        for (GoodsDetailsResponse.Data.SkuListBean skuListBean : skuList) {
            if (i == 0) {
                buyLimit = skuListBean.getBuyLimit();
            }
            String name = skuListBean.getName();
            int stock = skuListBean.getStock();

            SkuModel skuModel = new SkuModel();
            skuModel.setSkuName(name);
            skuModel.setSkuStock(stock);

            modelList.add(skuModel);
            i++;
        }
        Logger.debug("SelectGoodsPopWindow", "sku:" + JsonUtils.toJson(modelList));
        return modelList;
    }

    /**
     * Must run once and in this order: inflate and configure the dialog, fill the header from the
     * first SKU, set price by goods type, show stock and the struck-through old price, set spec
     * statuses, then bind the adapter, the buttons, the dismiss report and the VIP panel.
     */
    public final void initView() {
        View contentView = inflater.inflate(R.layout.goods_details_select_goods_pop_layout, null);
        showAtBottom(contentView);

        ImageView img_goods_icon = contentView.findViewById(R.id.img_goods_icon);
        TextView tv_goods_price = contentView.findViewById(R.id.tv_goods_price);
        TextView tv_inventory = contentView.findViewById(R.id.tv_inventory);
        TextView tv_goods_oldPrice = contentView.findViewById(R.id.tv_goods_oldPrice);
        TextView tv_save = contentView.findViewById(R.id.tv_save);
        TextView tv_price_label = contentView.findViewById(R.id.tv_price_label);

        TextView tv_add_to_cart = contentView.findViewById(R.id.tv_add_to_cart);
        LinearLayout ll_confirm_or_go_to_settlement = contentView.findViewById(R.id.ll_confirm_or_go_to_settlement);
        TextView tv_go_to_settlement = contentView.findViewById(R.id.tv_go_to_settlement);
        TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);

        // Requires a non-empty SKU list. The first SKU supplies the header image, and for types
        // "21" and "41" the price, until a full selection matches another SKU.
        GoodsDetailsResponse.Data.SkuListBean skuListBean = goodsData.getSkuList().get(0);
        String url = skuListBean.getImg();
        int defaultSize = 8;
        ImageLoader.loadRounded(activity,
                url,
                img_goods_icon,
                defaultSize
        );
        // The tag carries the URL that previewImage opens; handleTagClick replaces it when a SKU
        // matches.
        img_goods_icon.setTag(url);
        img_goods_icon.setOnClickListener(v -> previewImage(v));

        String goodsType = goodsData.getType();
        boolean vip = goodsData.isVip();
        // Types "11" and "31" share one branch: the VIP flag picks between the member price label
        // and text and the regular ones, and the old price is hidden when VIP is off. The in-code
        // comments mark "21" as special price and "41" as red packet. Any other type keeps the
        // layout's price label and text.
        if (goodsType.equals("11") || goodsType.equals("31")) {
            String priceText;
            if (vip) {
                tv_price_label.setText("会员价:");
                priceText = goodsData.getVipPriceTxt();
                if (!TextUtils.isEmpty(priceText)) {
                    priceText = StringUtils.formatNumber(priceText);
                    tv_goods_price.setText(priceText);
                }
            } else {
                tv_price_label.setText("价格:");
                priceText = goodsData.getOriginalPriceTxt();
                if (!TextUtils.isEmpty(priceText)) {
                    priceText = StringUtils.formatNumber(priceText);
                    tv_goods_price.setText(priceText);
                }
                tv_goods_oldPrice.setVisibility(View.GONE);
            }

            // The saved amount is the original minus the VIP price, computed with
            // MathUtils.subtractDouble. It is shown after "¥" even when VIP is off.
            double originalPrice = goodsData.getOriginalPrice();
            double vipPrice = goodsData.getVipPrice();
            priceText = String.valueOf(MathUtils.subtractDouble(originalPrice, vipPrice));
            tv_save.setText("¥" + StringUtils.formatNumber(priceText));

            // displayType 3 is only honoured for these two goods types.
            if (displayType == 3) {
                tv_add_to_cart.setVisibility(View.GONE);
                ll_confirm_or_go_to_settlement.setVisibility(View.VISIBLE);
            }

        } else if (goodsType.equals("21")) {  //特惠
            tv_price_label.setText("特惠价:");
            String priceSpike = skuListBean.getPriceSpike();
            if (!TextUtils.isEmpty(priceSpike)) {
                priceSpike = StringUtils.formatNumber(priceSpike);
                tv_goods_price.setText(priceSpike);
            }
        } else if (goodsType.equals("41")) {    //红包
            tv_price_label.setText("红包:");
            String price = skuListBean.getPrice();
            if (!TextUtils.isEmpty(price)) {
                price = StringUtils.formatNumber(price);
                tv_goods_price.setText(price);
            }
            tv_goods_oldPrice.setVisibility(View.GONE);
        }

        //库存
        String stockTxt = goodsData.getStockTxt();
        // An empty stock text keeps the view's space with INVISIBLE instead of collapsing it.
        if (!TextUtils.isEmpty(stockTxt)) {
            tv_inventory.setVisibility(View.VISIBLE);
            tv_inventory.setText("(库存" + stockTxt + ")");
        } else {
            tv_inventory.setVisibility(View.INVISIBLE);
        }

        //原价
        String originalPriceText = goodsData.getOriginalPriceTxt();
        // setFlags replaces every paint flag, so anti-aliasing must be turned back on after the
        // strike-through flag is set.
        tv_goods_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_goods_oldPrice.getPaint().setAntiAlias(true);
        if (!TextUtils.isEmpty(originalPriceText)) {
            originalPriceText = StringUtils.formatNumber(originalPriceText);
            tv_goods_oldPrice.setText("¥" + originalPriceText);
        }

        TextView tv_buy_date = contentView.findViewById(R.id.tv_buy_date);
        TextView tv_buy_limit = contentView.findViewById(R.id.tv_buy_limit);
        TextView tv_buy_from = contentView.findViewById(R.id.tv_buy_from);
        TextView tv_quantity = contentView.findViewById(R.id.tv_quantity);

        List specsList = goodsData.getBasicSpecsList();
        List skuList = goodsData.getSkuList();
        Logger.debug("SelectGoodsPopWindow", "orglin specsList:" + JsonUtils.toJson(specsList));
        Logger.debug("SelectGoodsPopWindow", "orglin skuList:" + JsonUtils.toJson(skuList));

        //如果有默认规格
        TextView tv_specs_name = contentView.findViewById(R.id.tv_specs_name);
        TextView tv_specs_label = contentView.findViewById(R.id.tv_specs_label);
        // Preselection path: mark the given values as selected and load purchase rules for the SKU
        // named by the same values. The stock-based marking in the else branch is skipped here.
        if (!TextUtils.isEmpty(initialSpecs)) {
            selectedSpecs = initialSpecs.split("、");
            tv_specs_name.setText(initialSpecs);
            tv_specs_name.setTag(initialSpecs);

            tv_specs_label.setText("已选：");

            // In each group only the first value found in selectedSpecs becomes 1 (the loop
            // breaks). The other values keep the status the server sent.
            if (null != specsList && specsList.size() > 0) {
                for (Object o : specsList) {
                    GoodsDetailsResponse.Data.BasicSpecsListBean basicSpecsListBean = (GoodsDetailsResponse.Data.BasicSpecsListBean) o;
                    List<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> specsList1 = basicSpecsListBean.getSpecsList();
                    for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean subObj : specsList1) {
                        String specValue = subObj.getValue();
                        // A value is marked selected when it equals one of the "、"-separated
                        // parts of initialSpecs.
                        if (Arrays.asList(selectedSpecs).contains(specValue)) {
                            subObj.setStatus(1);
                            break;
                        }
                    }
                }
            }

            // SKU names separate values with commas, so "红色、XL" becomes "红色,XL" and must equal a
            // name exactly, order included. Without a match, buyLimit stays 0, buyFrom stays 1 and
            // the buy texts stay empty.
            String specs = initialSpecs.replace("、", ",");
            for (Object o : skuList) {
                GoodsDetailsResponse.Data.SkuListBean skuListBean1 = (GoodsDetailsResponse.Data.SkuListBean) o;
                String name = skuListBean1.getName();
                if (specs.equals(name)) {
                    int buyDate = skuListBean1.getBuyDate();
                    buyLimit = skuListBean1.getBuyLimit();
                    buyFrom = skuListBean1.getBuyFrom();

                    tv_buy_date.setText(buyDate + "天内");
                    tv_buy_limit.setText("限购" + buyLimit + "件");
                    tv_buy_from.setText(buyFrom + "件起售");
                    break;
                }
            }
        } else {
            //1 ****************将规格标记为不可点击**************
            if (null != specsList && specsList.size() > 0) {
                // Collects the group titles, each followed by "、", as placeholder text until
                // values are chosen.
                StringBuilder stringBuilder = new StringBuilder();
                // Also sets buyLimit from the first SKU.
                List<SkuModel> skus = toSkuModels(skuList);
                for (Object o : specsList) {
                    GoodsDetailsResponse.Data.BasicSpecsListBean basicSpecsListBean = (GoodsDetailsResponse.Data.BasicSpecsListBean) o;
                    stringBuilder.append(basicSpecsListBean.getSpecs());
                    stringBuilder.append("、");

                    List<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> specsList1 = basicSpecsListBean.getSpecsList();
                    for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean subObj : specsList1) {
                        String specValue = subObj.getValue();

                        //查询该规格对应的库存
                        boolean matched = false;
                        boolean inStock = false;
                        for (SkuModel sku : skus) {
                            int num = sku.getSkuStock();
                            String skuName = sku.getSkuName();
                            // Each comma-separated part of the sku name is compared whole. The
                            // value is selectable when any sku containing it has stock, and out of
                            // stock when every such sku has none.
                            if (Arrays.asList(skuName.replace(" ", "").split(",")).contains(specValue.replace(" ", ""))) {
                                matched = true;
                                if (num > 0) {
                                    inStock = true;
                                }
                            }

                        }
                        // A value that appears in no SKU name keeps its server status.
                        if (matched) {
                            subObj.setStatus(inStock ? 0 : -1);
                        }
                    }
                }

                // Drops the trailing "、": titles 颜色 and 尺码 give "颜色、尺码", so selectedSpecs starts
                // as ["颜色", "尺码"] with one title per group slot. Requires at least one group,
                // which the enclosing check ensures.
                String string = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
                selectedSpecs = string.split("、");
                tv_specs_name.setText(string);
                tv_specs_name.setTag("请选择规格");
            }
        }


        RecyclerView rv_specs = contentView.findViewById(R.id.rv_specs);
        // The list does not scroll on its own and moves with the dialog's outer content.
        rv_specs.setNestedScrollingEnabled(false);
        rv_specs.setLayoutManager(new LinearLayoutManager(activity));
        // Receives the same list instance whose statuses were just set, so the first bind already
        // shows them.
        SelectGoodsAdapter adapter = new SelectGoodsAdapter(activity, specsList);

        // 15dp spacing between spec groups, converted to pixels by the activity.
        int itemSpaceHei = activity.dip2px(15);
        boolean isOnlyTop = false;
        rv_specs.addItemDecoration(new SpacesItemNeedTopAndBottomDecoration(itemSpaceHei, isOnlyTop, false, false));

        rv_specs.setAdapter(adapter);
        //规格标签点击监听
        adapter.setOnSelectGoodsTagListener(new SelectGoodsAdapter.TagSelectListener() {
            @Override
            public void onTagSelected(int position, String value) {
                handleTagClick(adapter, skuList, tv_specs_label, tv_specs_name, tv_inventory, tv_buy_date, tv_buy_limit, tv_buy_from, tv_quantity, img_goods_icon, goodsType, vip, tv_price_label, tv_goods_price, tv_goods_oldPrice,
                        position, value);

            }
        });

        // Without tips the quantity keeps its layout text. Both +/- handlers call Integer.parseInt
        // on it, which throws NumberFormatException for non-numeric text.
        if (!TextUtils.isEmpty(tips)) {
            tv_quantity.setText(tips);
        }

        contentView.findViewById(R.id.tv_decrease).setOnClickListener(v -> {
            onDecreaseClick(tv_specs_label, tv_quantity, v);
        });
        contentView.findViewById(R.id.tv_increase).setOnClickListener(v -> {
            onIncreaseClick(tv_specs_label, tv_quantity, v);
        });

        // Casts to LinearLayout.LayoutParams, so the button's parent in the layout must be a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_add_to_cart.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, bottomMargin);
        tv_add_to_cart.setLayoutParams(layoutParams);

        tv_add_to_cart.setOnClickListener(v -> {
            onAddToCartClick(tv_specs_label, tv_quantity, tv_specs_name, v);
        });
        tv_go_to_settlement.setOnClickListener(v -> {
            onBuyNowClick(tv_specs_label, tv_quantity, tv_specs_name, v);
        });
        tv_confirm.setOnClickListener(v -> {
            onConfirmClick(tv_specs_label, tv_quantity, tv_specs_name, v);

        });

        contentView.findViewById(R.id.img_close).setOnClickListener(v -> {
            onCloseClick(v);
        });

        // Fires on every dismissal, including the dismiss that follows a confirm, buy or
        // add-to-cart action.
        setOnDismissListener(dialog -> onDialogDismiss(tv_specs_name, tv_specs_label, dialog));

        LinearLayout ll_vip_panel = contentView.findViewById(R.id.ll_vip_panel);
        ImageView img_vip = contentView.findViewById(R.id.img_vip);
        TextView tv_vip_name = contentView.findViewById(R.id.tv_vip_name);
        TextView tv_vip_remarks = contentView.findViewById(R.id.tv_vip_remarks);

        GoodsDetailsResponse.Data.BasicVip basicVip = goodsData.getBasicVip();
        // The VIP toggle appears only for displayType 2 with basicVip present; in every other case
        // the panel is hidden.
        if (basicVip != null && displayType == 2) {   //显示是否使用vip选项
            ll_vip_panel.setVisibility(View.VISIBLE);
            tv_vip_name.setText(basicVip.name);
            tv_vip_remarks.setText(basicVip.remarks);

            String levelCode = basicVip.code;
            String icon = basicVip.icon;
            // Without a remote icon, level codes "2" to "5" map to bundled icons. Any other code
            // keeps the layout's image.
            if (TextUtils.isEmpty(icon)) {
                //没有图标时按等级代码显示本地图标
                if (!TextUtils.isEmpty(levelCode)) {
                    if (levelCode.equals("2")) {
                        img_vip.setImageResource(R.mipmap.ic_vip_2);
                    } else if (levelCode.equals("3")) {
                        img_vip.setImageResource(R.mipmap.ic_vip_3);
                    } else if (levelCode.equals("4")) {
                        img_vip.setImageResource(R.mipmap.ic_vip_4);
                    } else if (levelCode.equals("5")) {
                        img_vip.setImageResource(R.mipmap.ic_vip_1);
                    }
                }
            } else {
                ImageLoader.load(activity,
                        icon,
                        img_vip
                );
            }

            CheckBox check_cost_score = contentView.findViewById(R.id.check_cost_score);
            ll_vip_panel.setVisibility(View.VISIBLE);
            check_cost_score.setChecked(vipChecked);
            // Tapping anywhere on the row flips the checkbox, so the whole row acts as a toggle.
            ll_vip_panel.setOnClickListener(v -> {
                onVipRowClick(check_cost_score, v);
            });
            check_cost_score.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onVipCheckChanged(check_cost_score, buttonView, isChecked);
            });
        } else {
            //隐藏vip选项
            ll_vip_panel.setVisibility(View.GONE);
        }

    }

    //规格选择监听
    public static void handleTagClickStatic(SelectGoodsPopWindow window, SelectGoodsAdapter adapter, List skuList, TextView tv_specs_label, TextView tv_specs_name, TextView tv_inventory, TextView tv_buy_date, TextView tv_buy_limit, TextView tv_buy_from, TextView tv_quantity, ImageView img_goods_icon, String goodsType, boolean vip, TextView tv_price_label, TextView tv_goods_price, TextView tv_goods_oldPrice, int position, String value) {
        // Static entry point that forwards every argument unchanged to the window's private
        // handleTagClick.
        window.handleTagClick(adapter, skuList, tv_specs_label, tv_specs_name, tv_inventory, tv_buy_date, tv_buy_limit, tv_buy_from, tv_quantity, img_goods_icon, goodsType, vip, tv_price_label, tv_goods_price, tv_goods_oldPrice, position, value);
    }

    /**
     * Two phases. First, in the clicked group, re-check the clicked value against SKU stock and
     * toggle its status, clearing the other selected value of that group. Second, rebuild the
     * label, the name text and the tag from every group's statuses, and when the joined selection
     * names a SKU exactly, load its stock, limits, quantity, image and prices.
     */
    private void handleTagClick(SelectGoodsAdapter adapter, List skuList, TextView tv_specs_label,
                                TextView tv_specs_name, TextView tv_inventory, TextView tv_buy_date, TextView tv_buy_limit, TextView tv_buy_from, TextView tv_quantity, ImageView img_goods_icon, String goodsType, boolean vip, TextView tv_price_label, TextView tv_goods_price, TextView tv_goods_oldPrice,
                                int position, String value) {
        Logger.info("SelectGoodsPopWindow", "onTagClick: value->" + value + "|position->" + position);
        List<GoodsDetailsResponse.Data.BasicSpecsListBean> adapterList = adapter.getData();
        Logger.error("SelectGoodsPopWindow", "onTagClick: adapterList->" + JsonUtils.toJson(adapterList));

        //查询对应规格库存
        List<SkuModel> mSkus = toSkuModels(skuList);

        //规格
        GoodsDetailsResponse.Data.BasicSpecsListBean basicSpecsListBean = adapterList.get(position);
        List<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> specsList = basicSpecsListBean.getSpecsList();
        boolean res = false;//用以判断是否有此规格
        int index = 0;
        for (Object o : specsList) {    //规格
            GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean item = (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean) o;
            String specValue = item.getValue();
            if (value.equals(specValue)) {
                boolean outOfStock = false;
                for (SkuModel skuModel : mSkus) {
                    String skuName = skuModel.getSkuName();
                    // A multi-part SKU name is split by commas and its part at the group's
                    // position is used. For example, "红色,XL" at position 1 gives "XL", so SKU name
                    // parts must follow the group order. A name without commas is compared whole.
                    if (skuName.contains(",")) {
                        String[] skuNames = skuName.split(",");
                        skuName = skuNames[position];
                    }
                    // Spaces are removed on both sides before the comparison, so "X L" matches
                    // "XL".
                    value = value.replace(" ", "");
                    skuName = skuName.replace(" ", "");
                    if (value.equals(skuName)) {
                        int skuStock = skuModel.getSkuStock();
                        // A matching sku with no stock is skipped; the value becomes -1 only when
                        // no matching sku has stock.
                        if (skuStock <= 0) {
                            outOfStock = true;
                        } else {
                            res = true;
                            int status = item.getStatus();
                            // A selectable value becomes selected, and any other selected value in
                            // the group (found by comparing ids) goes back to 0. A selected value
                            // goes back to 0. Any other status moves on to the next SKU.
                            if (status == 0) {
                                item.setStatus(1);
                                long itemId = item.getId();

                                for (Object s : specsList) {
                                    GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean itemX = (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean) s;
                                    long itemXId = itemX.getId();
                                    if (itemId == itemXId) {
                                        continue;
                                    }
                                    int itemXStatus = itemX.getStatus();
                                    if (itemXStatus == 1) {
                                        itemX.setStatus(0);
                                    }
                                }
                            } else if (status == 1) {
                                item.setStatus(0);
                            } else {
                                continue;
                            }
                            // Stops after the first in-stock match, so the toggle runs once even
                            // when several SKUs contain the value.
                            break;
                        }
                    }
                }
                // The value is marked out of stock only when matching SKUs exist and none of them
                // had stock.
                if (!res && outOfStock) {
                    item.setStatus(-1);
                }
            }
            // Each pass writes the group back and gives the list to setNewData, so the adapter
            // rebinds and repaints every value from its current status.
            specsList.set(index, item);
            basicSpecsListBean.setSpecsList(specsList);
            adapterList.set(position, basicSpecsListBean);
            adapter.setNewData(adapterList);
            index++;
        }

        // res stays false when no matching SKU has stock, which includes clicking a value already
        // marked out of stock.
        if (!res) {
            activity.showToast("抱歉,暂无此规格");
        }

        //组装已选或请选择文本
        int size = adapterList.size();
        // spec holds one display entry per group; unset slots stay null and turn into placeholders
        // below.
        String[] spec = new String[size];

        int j = 0;
        int selectedCount = 0;
        //规格组
        for (Object obj :
                adapterList) {
            // In each group the first value with status 1 fills slot j in both spec and
            // selectedSpecs and counts as selected. Before that, each status 0 value writes its
            // name, so a group with no selection keeps the name of its last selectable value. A
            // group with only -1 values leaves spec[j] null and keeps the old selectedSpecs[j].
            GoodsDetailsResponse.Data.BasicSpecsListBean basicSpecsListBean1 = (GoodsDetailsResponse.Data.BasicSpecsListBean) obj;
            List<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> specsList2 = basicSpecsListBean1.getSpecsList();
            //同一组规格列表
            for (Object o :
                    specsList2) {
                GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean specsListBean = (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean) o;
                int status = specsListBean.getStatus();
                if (status == 1) {  //该规格已选
                    String specValue = specsListBean.getValue();
                    spec[j] = specValue;

                    selectedSpecs[j] = specValue;
                    selectedCount++;
                    tv_specs_label.setText("已选：");
                    break;
                } else if (status == 0) {   //这种情况表示，用户没有选择这类规格
                    spec[j] = specsListBean.getName();
                    selectedSpecs[j] = specsListBean.getName();
                    tv_specs_label.setText("请选择：");

                }
            }
            j++;
        }
        // This final decision overrides the labels set inside the loop: "已选：" only when every
        // group has a selected value. With two groups and one selection, selectedCount is 1 and
        // the label is "请选择：".
        tv_specs_label.setText(selectedCount == size ? "已选：" : "请选择：");
        StringBuilder tempStringBuilder = new StringBuilder();
        // Joins the non-empty slots with "、" and removes the trailing separator.
        for (String sp : selectedSpecs) {
            if (!TextUtils.isEmpty(sp)) {
                tempStringBuilder.append(sp);
                tempStringBuilder.append("、");
            }
        }
        // This local has the same name as the field and holds only the joined text; the field
        // array is not changed by the code below.
        String selectedSpecs = tempStringBuilder.deleteCharAt(tempStringBuilder.length() - 1).toString();
        tv_specs_name.setText(selectedSpecs);


        // Null or empty slots become "请选择规格", so spec ["红色", null] gives the tag "红色、请选择规格".
        StringBuilder stringBuilder = new StringBuilder();
        for (String str :
                spec) {
            if (!TextUtils.isEmpty(str)) {
                stringBuilder.append(str);
                stringBuilder.append("、");
            } else {
                stringBuilder.append("请选择规格");
                stringBuilder.append("、");
            }
        }
        String spec1 = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
        tv_specs_name.setTag(spec1);


        //根据具体规格选择，刷新界面
        String selectedName = selectedSpecs.replace("、", ",");
        for (Object o : skuList) {
            GoodsDetailsResponse.Data.SkuListBean skuListBean = (GoodsDetailsResponse.Data.SkuListBean) o;
            String goodsName = skuListBean.getName();

            if (selectedName.equals(goodsName)) {  //定位到当前选中的具体商品
                // A match resets the quantity to the SKU's minimum and sets buyLimit and buyFrom,
                // which the +/- handlers then use.
                int quantity = skuListBean.getStock();
                tv_inventory.setText("(库存" + quantity + ")");

                int buyDate = skuListBean.getBuyDate();
                buyLimit = skuListBean.getBuyLimit();
                tv_buy_date.setText(buyDate + "天内");
                tv_buy_limit.setText("限购" + buyLimit + "件");
                buyFrom = skuListBean.getBuyFrom();
                tv_buy_from.setText(buyFrom + "件起售");
                tv_quantity.setText("" + buyFrom);

                String url = skuListBean.getImg();
                img_goods_icon.setTag(url);

                int defaultSize = 8;
                ImageLoader.loadRounded(activity,
                        url,
                        img_goods_icon,
                        defaultSize
                );

                // Types "11" and "31" repeat initView's VIP and regular choice with SKU prices.
                // Type "21" takes the special price and hides the stock line. Other types keep the
                // price already shown.
                if (goodsType.equals("11") || goodsType.equals("31")) {
                    String price;
                    if (vip) {
                        tv_price_label.setText("会员价:");
                        price = skuListBean.getVipPrice();
                        if (!TextUtils.isEmpty(price)) {
                            price = StringUtils.formatNumber(price);
                            tv_goods_price.setText(price);
                        }
                    } else {
                        tv_price_label.setText("价格:");
                        price = skuListBean.getOriginalPrice();
                        if (!TextUtils.isEmpty(price)) {
                            price = StringUtils.formatNumber(price);
                            tv_goods_price.setText(price);
                        }
                        tv_goods_oldPrice.setVisibility(View.GONE);
                    }
                } else if (goodsType.equals("21")) {    //特惠
                    String price = skuListBean.getPriceSpike();
                    if (!TextUtils.isEmpty(price)) {
                        price = StringUtils.formatNumber(price);
                        tv_goods_price.setText(price);
                    }
                    tv_inventory.setVisibility(View.INVISIBLE);
                }
                // The struck-through old price always comes from the SKU's price, whatever the
                // goods type.
                String oldPrice = String.valueOf(skuListBean.getPrice());
                if (!TextUtils.isEmpty(oldPrice)) {
                    oldPrice = StringUtils.formatNumber(oldPrice);
                    tv_goods_oldPrice.setText("¥" + oldPrice);
                }

                break;
            }
        }
        // With an incomplete selection the purchase window, limit and minimum texts are cleared;
        // stock, price and image keep their last values.
        if (tv_specs_label.getText().toString().contains("请选择")) {
            tv_buy_date.setText(null);
            tv_buy_limit.setText(null);
            tv_buy_from.setText(null);
        }

    }

    //设置是否使用会员价格
    private void onVipCheckChanged(CheckBox check_cost_score, CompoundButton buttonView, boolean isChecked) {
        // Reports the checkbox's current state whenever it changes, whether by a direct tap or by
        // onVipRowClick.
        if (null != listener) {
            listener.onVipToggled(check_cost_score.isChecked());
        }
    }

    //使用会员价
    private void onVipRowClick(CheckBox check_cost_score, View v) {
        // Flips the checkbox, then reports its new state to the listener.
        check_cost_score.setChecked(!check_cost_score.isChecked());
        if (null != listener) {
            listener.onVipToggled(check_cost_score.isChecked());
        }
    }

    //对话框取消事件
    private void onDialogDismiss(TextView tv_specs_name, TextView tv_specs_label, DialogInterface dialog) {
        // Sends the joined spec text only when the label shows a full selection, and sends null
        // otherwise, for example after a tag click that left a group unselected.
        String specString = tv_specs_name.getText().toString();
        String status = tv_specs_label.getText().toString();
        if (null != listener) {
            if (!status.contains("请选择")) {
                listener.onSpecSelected(specString);
            } else {
                listener.onSpecSelected(null);
            }
        }
    }

    //确认
    private void onConfirmClick(TextView tv_specs_label, TextView tv_quantity, TextView tv_specs_name, View v) {
        // A label without "请选择" means every group has a value. The raw quantity text and the
        // "、"-joined spec text are passed on, and dismiss then also triggers onSpecSelected
        // through the dismiss listener.
        String status = tv_specs_label.getText().toString();
        if (!status.contains("请选择")) {
            String quantiry = tv_quantity.getText().toString();
            String specString = tv_specs_name.getText().toString();
            if (null != listener) {
                listener.onSpecConfirm(quantiry, specString, displayType);
            }
            dismiss();
        } else {
            activity.showToast("亲,您还未选择规格");
        }
    }

    //购买
    private void onBuyNowClick(TextView tv_specs_label, TextView tv_quantity, TextView tv_specs_name, View v) {
        // Applies the same full-selection check as onConfirmClick, then reports through onBuyNow
        // and closes.
        String status = tv_specs_label.getText().toString();
        if (!status.contains("请选择")) {
            String quantiry = tv_quantity.getText().toString();
            String specString = tv_specs_name.getText().toString();
            if (null != listener) {
                listener.onBuyNow(quantiry, specString, displayType);
            }
            dismiss();
        } else {
            activity.showToast("亲,您还未选择规格");
        }
    }

    //加入购物车
    private void onAddToCartClick(TextView tv_specs_label, TextView tv_quantity, TextView tv_specs_name, View v) {
        // Applies the same full-selection check, then reports through onAddToCart and closes.
        String status = tv_specs_label.getText().toString();
        if (!status.contains("请选择")) {
            String quantiry = tv_quantity.getText().toString();
            String specString = tv_specs_name.getText().toString();
            if (null != listener) {
                listener.onAddToCart(quantiry, specString, displayType);
            }
            dismiss();
        } else {
            activity.showToast("亲,您还未选择规格");
        }
    }

    //增加
    private void onIncreaseClick(TextView tv_specs_label, TextView tv_quantity, View v) {
        // Blocked until every group is selected. The quantity steps up while it is below buyLimit;
        // with buyLimit 3 it goes 1, 2, 3 and then shows the limit toast.
        String label = tv_specs_label.getText().toString();
        if (label.contains("请选择")) {
            activity.showToast("亲,请先选择商品规格!");
            return;
        }

        String s = tv_quantity.getText().toString();
        int quantity = Integer.parseInt(s);
        if (quantity < buyLimit) {
            quantity++;
            tv_quantity.setText("" + quantity);
        } else {
            activity.showToast("亲,宝贝数量不能大于限购!");
        }
    }

    //减少
    private void onDecreaseClick(TextView tv_specs_label, TextView tv_quantity, View v) {
        // Steps down only while the quantity is above buyFrom and within buyLimit: with buyFrom 2
        // and buyLimit 5, the value 4 becomes 3, and 2 shows the minimum toast. A quantity of 1 or
        // less that is below buyFrom shows the can't-decrease toast, and a quantity above buyLimit
        // shows the limit toast.
        String label = tv_specs_label.getText().toString();
        if (label.contains("请选择")) {
            activity.showToast("亲,请先选择商品规格!");
            return;
        }
        String s = tv_quantity.getText().toString();
        int quantity = Integer.parseInt(s);
        if (quantity == buyFrom) {
            activity.showToast("亲,该商品" + buyFrom + "件起售!");
        } else if (quantity > buyFrom && quantity <= buyLimit) {
            quantity--;
            tv_quantity.setText("" + quantity);
        } else if (quantity <= 1) {
            activity.showToast("亲,宝贝数量不能再减了!");
        } else {
            activity.showToast("亲,宝贝数量不能大于限购!");
        }
    }

    //预览
    private void previewImage(View v) {
        // Opens the URL stored in the icon's tag as a single-image list; nothing happens when the
        // tag is empty.
        ImageView img_goods_icon = (ImageView) v;
        String tag = (String) img_goods_icon.getTag();
        if (!TextUtils.isEmpty(tag)) {
            List<ImageModel> list = new ArrayList();
            ImageModel imageModel = new ImageModel();
            imageModel.url = tag;
            imageModel.type = "1";
            list.add(imageModel);
            int initPosition = 1;
            new PhotoViewDialog(activity, list, initPosition, false).show();
        }
    }

    //关闭
    private void onCloseClick(View v) {
        // Closing here still runs the dismiss listener, so the current selection is reported.
        dismiss();
    }

    /**
     * Handlers read this field at event time, so it may be set after construction or replaced
     * later.
     */
    public void setOnSelectGoodsConfirmListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * Each action callback receives the quantity text and the "、"-joined spec text as its first
     * two arguments, whatever the parameter is named.
     */
    public interface SelectListener {
        void onBuyNow(String orderNumber, String goodsSpecs, int displayType);

        /**
         * Receives the joined spec text, or null when the selection was incomplete at dismissal.
         */
        void onSpecSelected(String spec);

        void onAddToCart(String orderNumber, String goodsSpecs, int displayType);

        void onSpecConfirm(String quantity, String goodsSpecs, int displayType);

        void onVipToggled(boolean isVipToggled);
    }

}
