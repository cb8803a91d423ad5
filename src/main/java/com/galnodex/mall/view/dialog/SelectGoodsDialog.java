/*
 * Shows a bottom-aligned dialog where the user picks a product's spec values and a quantity, then
 * reports the choice to a listener. The constructor stores the product data and opens the dialog
 * at once, and its bind callback runs initDialogView. initDialogView marks each spec value's
 * status on the product's own beans (1 selected, 0 unselected, -1 out of stock), fills in price,
 * stock and purchase-limit text, and wires every click handler. SelectGoodsAdapter draws one row
 * of tags per spec name and sends tag clicks to onTagClick. onTagClick recomputes the statuses,
 * rebuilds the chosen-spec text, and matches it against the SKU names to refresh price, stock and
 * limits. The fields limit, minCount and selectedSpecs, and whether specsTag's text contains
 * "请选择", are shared across these steps and gate the quantity, buy and cart buttons.
 */
package com.galnodex.mall.view.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.GoodsDetailsResponse;
import com.galnodex.mall.model.ImageModel;
import com.galnodex.mall.model.SkuModel;
import com.galnodex.mall.view.SpacesItemNeedTopAndBottomDecoration;
import com.nex3z.flowlayout.FlowLayout;

import app.dialog.PhotoViewDialog;
import app.image.ImageLoader;
import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.MathUtils;
import app.util2.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the dialog's selection state between callbacks. Views found in initDialogView are captured
 * by the listener lambdas rather than stored in fields, so every handler gets the views it updates
 * as parameters.
 */
public class SelectGoodsDialog {

    public BaseConfigActivity activity;
    public GoodsDetailsResponse.Data goodsData;
    /**
     * When true, the buy button asks for a second confirmation in a MessageDialog before reporting
     * the order.
     */
    public boolean noRefund;
    /**
     * Per-order purchase cap taken from a SKU's oneLimit. -1 means no cap, and increaseCount then
     * stops at 200 instead.
     */
    public int limit = 0;
    /**
     * One entry per spec row, joined with "、" to build chooseText. onTagClick writes into it by
     * row index, so initDialogView must size it first, either from the split selectSkuName or from
     * the spec names.
     */
    public String[] selectedSpecs = null;
    /**
     * Lowest quantity allowed, taken from a SKU's buyFrom. decreaseCount will not step below it,
     * and selecting a SKU resets the quantity to it.
     */
    public int minCount = 1;

    /**
     * Read only inside click and dismiss handlers, so a listener set through the setter after
     * construction still receives every event.
     */
    public OnSelectGoodsConfirmListener confirmListener;

    //商品详情进入规格选择后,需要展示当前已选择的规格,优先展示该字段
    public String selectSkuName;
    //商品详情进入规格选择后,需要展示当前已选择的数量,优先展示该字段
    public String selectNum;
    //底部按钮的样式
    public int style;

    /**
     * Initial state of the VIP checkbox, applied before its change listener is attached.
     */
    public boolean vipChecked;

    /**
     * Opens the dialog before returning, so callers get an instance whose dialog is already being
     * built.
     */
    public SelectGoodsDialog(BaseConfigActivity activity, GoodsDetailsResponse.Data goodsData, int style, String selectNum, String selectSkuName, boolean vipChecked, boolean noRefund) {
        this.activity = activity;
        this.goodsData = goodsData;
        this.style = style;
        this.selectNum = selectNum;
        this.selectSkuName = selectSkuName;
        this.vipChecked = vipChecked;
        this.noRefund = noRefund;
        //展示商品规格选择对话框
        showSkuDialog();
    }

    /**
     * Builds a DialogX CustomDialog over a translucent mask, aligned to the bottom, with the
     * fragment_sku layout. The view is only filled in when DialogX calls onBind, which hands it to
     * initDialogView.
     */
    public final void showSkuDialog() {
        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.fragment_sku) {
                    @Override
                    public void onBind(CustomDialog materialDialogx, View v) {
                        initDialogView(materialDialogx, v);
                    }
                })
                .show();
    }

    /**
     * Copies each SKU's name and stock into a SkuModel, keeping the list order. As a side effect,
     * it sets limit to the first SKU's oneLimit, so every call resets limit until a later match
     * overwrites it. An empty list leaves limit untouched and returns an empty list.
     */
    public final List<SkuModel> toSkuModels(List<GoodsDetailsResponse.Data.SkuListBean> skuList) {
        List<SkuModel> models = new ArrayList<>();
        int i = 0;
        for (GoodsDetailsResponse.Data.SkuListBean bean : skuList) {
            //限购数量取第一款
            if (i == 0) {
                limit = bean.getOneLimit();
            }
            String skuName = bean.getName();
            int count = bean.getStock();
            SkuModel model = new SkuModel();
            model.setSkuName(skuName);
            model.setSkuStock(count);
            models.add(model);
            i++;
        }
        // Logs the whole model list as JSON on each call, and onTagClick calls this on every tag
        // click.
        Logger.info("SelectGoodsDialog", "sku:" + JsonUtils.toJson(models));
        return models;
    }

    /**
     * Fills every view in the dialog and attaches all handlers, choosing between two paths. One
     * restores the selection passed in from the product page (selectSkuName). The other marks
     * stock status when no selection was passed. A second split then shows one SKU's own prices
     * when there is exactly one SKU, and product-level prices otherwise.
     */
    public final void initDialogView(CustomDialog customDialog, View v) {
        ImageView imageView = v.findViewById(R.id.sku_dialog_img);
        TextView skuPrice = v.findViewById(R.id.sku_dialog_price); //会员价
        TextView skuStockCount = v.findViewById(R.id.sku_dialog_stockcount);
        TextView oldSkuPrice = v.findViewById(R.id.sku_dialog_oldprice); //原价

        LinearLayout syLayout = v.findViewById(R.id.sy_ll);
        LinearLayout normal_ll = v.findViewById(R.id.normal_ll);
        LinearLayout special_ll = v.findViewById(R.id.special_ll);
        TextView specialPrice = v.findViewById(2131233124);
        // The normal price block is the default. Only type "41" swaps it for the special block.
        normal_ll.setVisibility(View.VISIBLE);
        special_ll.setVisibility(View.GONE);
        TextView syTxt = v.findViewById(R.id.old_price_save);
        TextView priceState = v.findViewById(R.id.sku_dialog_usr_vip);

        TextView skuBuyBtn = v.findViewById(R.id.buy_tv);
        LinearLayout llCartBuy = v.findViewById(R.id.ll_cart_buy);
        TextView skuBuyCart = v.findViewById(R.id.buy_cart_tv);
        TextView bt_special = v.findViewById(R.id.bt_special);
        View view_nav_bar = v.findViewById(R.id.view_nav_bar);
        activity.setNavBarViewHeight(view_nav_bar);

        //从商品信息中得到sku列表,会员类型,会员价格信息
        List<GoodsDetailsResponse.Data.SkuListBean> skuList = goodsData.getSkuList();
        // Needs at least one SKU. The first SKU supplies the preview image here and, when there
        // are several SKUs, the price shown for types "41" and "21".
        GoodsDetailsResponse.Data.SkuListBean skuListBean = skuList.get(0);
        //商品预览图都是默认展示第一张
        String img = skuListBean.getImg();
        ImageLoader.loadUrlWithTransform(activity, img, imageView, 8);
        // The tag is the 1-based position of the SKU whose image is showing. Matching a SKU later
        // sets it to that SKU's position, and the image click passes it to the photo preview.
        imageView.setTag(1);
        imageView.setOnClickListener(view -> {
            onSkuImageClick(skuList, view);
        });
        //商品类型
        String type = goodsData.getType();
        Logger.info("SelectGoodsDialog", "当前选择规格的商品类型->>>" + type);
        boolean vip = goodsData.isVip();
        String originalPriceTxt = goodsData.getOriginalPriceTxt();

        //原价加删除线
        oldSkuPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldSkuPrice.getPaint().setAntiAlias(true);
        // With no original price text, the view keeps its layout text and gets no "¥" prefix.
        if (!TextUtils.isEmpty(originalPriceTxt)) {
            oldSkuPrice.setText("¥" + StringUtils.formatNumber(originalPriceTxt));
        }


        TextView time = v.findViewById(R.id.sku_dialog_time);
        TextView xg = v.findViewById(R.id.sku_dialog_xg);
        TextView ng = v.findViewById(R.id.ng);
        //订单数
        TextView orderNum = v.findViewById(R.id.order_num);
        List<GoodsDetailsResponse.Data.BasicSpecsListBean> specsList = goodsData.getBasicSpecsList();
        List<GoodsDetailsResponse.Data.SkuListBean> skuList1 = goodsData.getSkuList();


        Logger.infoLong("SelectGoodsDialog", "orglin specsList:" + JsonUtils.toJson(specsList));
        Logger.infoLong("SelectGoodsDialog", "orglin skuList:" + JsonUtils.toJson(skuList1));

        TextView chooseText = v.findViewById(R.id.litmit_spec_tv_product);
        TextView specsTag = v.findViewById(R.id.litmit_spec_tv_pct);
        // Restore path. For example, "红色、XL" splits into two entries of selectedSpecs, one per
        // row, and is shown as already chosen.
        if (!TextUtils.isEmpty(selectSkuName)) {
            String[] split = selectSkuName.split("、");
            selectedSpecs = split;

            chooseText.setText(selectSkuName);
            chooseText.setTag(selectSkuName);
            specsTag.setText("已选：");

            //商品详情进入,需要重写回显规格的状态
            if (specsList != null && specsList.size() > 0) {
                //遍历规格名
                for (GoodsDetailsResponse.Data.BasicSpecsListBean basicSpecsListBean : specsList) {
                    List<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> rowSpecs = basicSpecsListBean.getSpecsList();
                    //遍历对应的规格值
                    for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean bean : rowSpecs) {
                        String specsValue = bean.getValue();
                        // Marks a value as selected only when it equals the entire selectSkuName,
                        // so this restores a one-row selection such as "红色". The break stops at
                        // the first match in each row.
                        if (selectSkuName.equals(specsValue)) {
                            bean.setStatus(1);
                            break;
                        }
                    }
                }
            }

            //根据传入的skuValue值sku列表,查询sku套餐信息
            String newSkuValue = selectSkuName.replace("、", ",");
            // SKU names join their values with ",", so the restored name is converted first:
            // "红色、XL" becomes "红色,XL". index counts SKUs from 1 so the image tag can record which
            // one matched.
            int index = 1;
            for (GoodsDetailsResponse.Data.SkuListBean sku : skuList1) {
                String name = sku.getName();
                if (newSkuValue.equals(name)) {
                    limit = sku.getOneLimit();
                    int buyFrom = sku.getBuyFrom();
                    minCount = buyFrom;

                    // A oneLimit of -1 means no cap, so the limit and time-window labels are
                    // blanked. Otherwise they show "限购N件" and the SKU's buy-date window in days.
                    if (limit != -1) {
                        xg.setText("限购" + limit + "件");
                        time.setText((sku.getBuyDate() + "天内"));
                    } else {
                        xg.setText("");
                        time.setText("");
                    }
                    ng.setText(buyFrom + "件起售");
                    imageView.setTag(index);
                    break;
                }
                index++;
            }

            // The quantity passed in is shown only when present. Otherwise orderNum keeps whatever
            // the layout or a later step gives it.
            if (!TextUtils.isEmpty(selectNum)){
                orderNum.setText(selectNum);
            }

        } else {
            // No-selection path. It runs only when there are spec rows, and it marks stock status
            // on every value before the adapter first draws them.
            if (specsList != null && specsList.size() > 0) {
                StringBuilder specsValueBuilder = new StringBuilder();

                // Also resets limit to the first SKU's oneLimit.
                List<SkuModel> skuModels = toSkuModels(skuList1);


                //遍历可选规格tag标签,标记无库存的tag
                for (GoodsDetailsResponse.Data.BasicSpecsListBean basicSpecsListBean : specsList) {
                    //拼接规格名
                    String specs = basicSpecsListBean.getSpecs();
                    // Builds the placeholder text from the spec names, each followed by "、". The
                    // trailing separator is removed below.
                    specsValueBuilder.append(specs);
                    specsValueBuilder.append("、");

                    //规格名对应的多个规格值
                    List<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> rowSpecs = basicSpecsListBean.getSpecsList();
                    //遍历对应的规格值
                    for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean bean : rowSpecs) {
                        String specsValue = bean.getValue();
                        // Each comma-separated part of a SKU name is compared whole, so "L" does
                        // not match "XL". A value is selectable when any SKU containing it has
                        // stock, and out of stock when every such SKU has none.
                        boolean matched = false;
                        boolean inStock = false;
                        for (SkuModel skuModel : skuModels) {
                            int skuStock = skuModel.getSkuStock();
                            if (Arrays.asList(skuModel.getSkuName().replace(" ", "").split(",")).contains(specsValue.replace(" ", ""))) {
                                matched = true;
                                if (skuStock > 0) {
                                    inStock = true;
                                }
                            }
                        }
                        if (matched) {
                            // Marking a matched value 0 also clears any status 1 it arrived with.
                            // Values that no SKU contains keep their incoming status.
                            bean.setStatus(inStock ? 0 : -1);
                        }
                    }
                }

                //商品详情规格名
                String chooseSpec = specsValueBuilder.deleteCharAt(specsValueBuilder.length() - 1).toString();
                // After the trailing "、" is removed, rows "颜色" and "尺码" give "颜色、尺码". The names
                // become the placeholders in selectedSpecs, and the tag records that nothing is
                // chosen yet.
                String[] split = chooseSpec.split("、");
                selectedSpecs = split;
                chooseText.setText(chooseSpec);
                chooseText.setTag("请选择规格");
            }
        }
        //单行布局内部的流式布局(索引,规格集合)
        RecyclerView rv = v.findViewById(R.id.rv);
        rv.setNestedScrollingEnabled(false);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        rv.setLayoutManager(llm);
        // The adapter is given the product's own spec beans, so statuses set above are what it
        // first draws, and later status changes on these beans reach the same objects.
        SelectGoodsAdapter adapter = new SelectGoodsAdapter(activity, specsList);
        rv.addItemDecoration(new SpacesItemNeedTopAndBottomDecoration(activity.dip2px(15), false, false, false));
        rv.setAdapter(adapter);


        //只有一个sku时,有库存则默认选中
        if (skuList1.size() == 1) {
            // With exactly one SKU, its own limits, prices and stock are shown. If it has stock,
            // every row's first value is also preselected and specsTag stops prompting.
            GoodsDetailsResponse.Data.SkuListBean bean = skuList1.get(0);
            int stock = bean.getStock();
            if (stock > 0) {
                limit = bean.getOneLimit();
                minCount = bean.getBuyFrom();

                if (limit != -1) {
                    xg.setText("限购" + limit + "件");
                    time.setText((bean.getBuyDate() + "天内"));
                } else {
                    xg.setText("");
                    time.setText("");
                }

                ng.setText(minCount + "件起售");
                // The quantity starts at the minimum purchase quantity. For example, buyFrom 2
                // gives "2" here and "2件起售" above.
                orderNum.setText("" + minCount);
                skuStockCount.setText("(库存" + bean.getStock() + ")");

                //有库存,默认选中
                specsTag.setText("已选：");
                // Marks the first value of every row as selected and writes the joined values into
                // chooseText.
                adapter.selectDefaultSpecs(chooseText);
            }



                /*匹配商品信息*/
            switch (type) {
                // type must be non-null, because a switch on a null String throws. Codes not
                // listed here leave the price views as laid out.
                case "11":
                case "31":
                    if (vip) {
                        priceState.setText("会员价:");
                        String vipPrice = bean.getVipPrice();
                        if (!TextUtils.isEmpty(vipPrice)) {
                            skuPrice.setText(StringUtils.formatNumber(vipPrice));
                        }
                    } else {
                        priceState.setText("价格:");
                        String price = bean.getOriginalPrice();
                        if (!TextUtils.isEmpty(price)) {
                            skuPrice.setText(StringUtils.formatNumber(price));
                        }
                        // Without VIP pricing, the struck-through original price would repeat the
                        // price shown, so it is hidden.
                        oldSkuPrice.setVisibility(View.GONE);
                    }

                    //会员省多少钱
                    double memberSave = MathUtils.subtractString(bean.getOriginalPrice(), bean.getVipPrice());
                    // Savings are the original price minus the VIP price. For example, "99" and
                    // "89" give 10.0, which is formatted and shown with "元". A zero or negative
                    // difference hides the row but keeps its space (INVISIBLE).
                    if (memberSave > 0) {
                        syLayout.setVisibility(View.VISIBLE);
                        String save = StringUtils.formatNumber(String.valueOf(memberSave));
                        syTxt.setText(save + "元");
                    } else {
                        syLayout.setVisibility(View.INVISIBLE);
                    }

                    // Style 3 replaces the single buy button with the cart-and-buy pair.
                    if (style == 3) {
                        skuBuyBtn.setVisibility(View.GONE);
                        llCartBuy.setVisibility(View.VISIBLE);
                    }
                    break;
                case "61":
                    priceState.setText("会员价");
                    String vipPrice = bean.getVipPrice();
                    if (!TextUtils.isEmpty(vipPrice)) {
                        skuPrice.setText(StringUtils.formatNumber(vipPrice));
                    }

                    //会员省多少钱
                    double memberSave1 = MathUtils.subtractString(bean.getOriginalPrice(), bean.getVipPrice());
                    if (memberSave1 > 0) {
                        syLayout.setVisibility(View.VISIBLE);
                        String save1 = StringUtils.formatNumber(String.valueOf(memberSave1));
                        syTxt.setText(save1 + "元");
                    } else {
                        syLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
                case "41":
                    // Type "41" shows only the special price block. The special buy button there
                    // is wired to onSpecialBuyClick.
                    normal_ll.setVisibility(View.GONE);
                    special_ll.setVisibility(View.VISIBLE);
                    String curPrice = bean.getPrice();
                    if (!TextUtils.isEmpty(curPrice)) {
                        specialPrice.setText(StringUtils.formatNumber(curPrice));
                    }
                    break;
                case "21":
                    priceState.setText("特惠价:");
                    String priceSpike = bean.getPriceSpike();
                    if (!TextUtils.isEmpty(priceSpike)) {
                        skuPrice.setText(StringUtils.formatNumber(priceSpike));
                    }
                    // Type "21" hides the stock count but keeps its space.
                    skuStockCount.setVisibility(View.INVISIBLE);
                    break;
            }

        } else {

                /*匹配商品信息*/
            switch (type) {
                // With several SKUs and no single one chosen yet, prices come from the
                // product-level text and number fields rather than from a SKU.
                case "11":
                case "31":
                    if (vip) {
                        priceState.setText("会员价:");
                        String vipPrice = goodsData.getVipPriceTxt();
                        if (!TextUtils.isEmpty(vipPrice)) {
                            skuPrice.setText(StringUtils.formatNumber(vipPrice));
                        }
                    } else {
                        priceState.setText("价格:");
                        String priceTxt = goodsData.getOriginalPriceTxt();
                        if (!TextUtils.isEmpty(priceTxt)) {
                            skuPrice.setText(StringUtils.formatNumber(priceTxt));
                        }
                        oldSkuPrice.setVisibility(View.GONE);
                    }

                    //会员省多少钱
                    double doubleValue = goodsData.getOriginalPrice();
                    // The savings here come from the numeric getters and subtractDouble, while the
                    // single-SKU path uses the string prices.
                    double vipValue = goodsData.getVipPrice();
                    double memberSave = MathUtils.subtractDouble(doubleValue, vipValue);
                    if (memberSave > 0) {
                        syLayout.setVisibility(View.VISIBLE);
                        String save = StringUtils.formatNumber(String.valueOf(memberSave));
                        syTxt.setText(save + "元");
                    } else {
                        syLayout.setVisibility(View.INVISIBLE);
                    }

                    if (style == 3) {
                        skuBuyBtn.setVisibility(View.GONE);
                        llCartBuy.setVisibility(View.VISIBLE);
                    }
                    break;
                case "61":
                    priceState.setText("会员价");
                    String vipTxt = goodsData.getVipPriceTxt();
                    if (!TextUtils.isEmpty(vipTxt)) {
                        skuPrice.setText(StringUtils.formatNumber(vipTxt));
                    }

                    double originalValue = goodsData.getOriginalPrice();
                    double vipDoubleValue = goodsData.getVipPrice();
                    double memberSave1 = MathUtils.subtractDouble(originalValue, vipDoubleValue);
                    if (memberSave1 > 0) {
                        syLayout.setVisibility(View.VISIBLE);
                        String save1 = StringUtils.formatNumber(String.valueOf(memberSave1));
                        syTxt.setText(save1 + "元");
                    } else {
                        syLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
                case "41":
                    normal_ll.setVisibility(View.GONE);
                    special_ll.setVisibility(View.VISIBLE);
                    // Types "41" and "21" still take their price from the first SKU.
                    String jjPriceTxt = skuListBean.getPrice();
                    if (!TextUtils.isEmpty(jjPriceTxt)) {
                        specialPrice.setText(StringUtils.formatNumber(jjPriceTxt));
                    }
                    break;
                case "21":
                    priceState.setText("特惠价:");
                    String priceTxt = skuListBean.getPriceSpike();
                    if (!TextUtils.isEmpty(priceTxt)) {
                        skuPrice.setText(StringUtils.formatNumber(priceTxt));
                    }
                    skuStockCount.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        // Every view the tag handler refreshes is captured here, because none of them is kept in a
        // field.
        adapter.setOnSelectGoodsTagListener((position, value) -> onTagClick(adapter, skuList1, specsTag, chooseText, skuStockCount, xg, time, ng, orderNum, imageView, type, vip, priceState, skuPrice, oldSkuPrice, syLayout, syTxt, specialPrice, position, value));

        // The quantity buttons read limit and minCount at click time, so they follow whichever SKU
        // was matched last.
        v.findViewById(R.id.msgad_sub).setOnClickListener(view -> decreaseCount(specsTag, orderNum, view));
        v.findViewById(R.id.msgad_add).setOnClickListener(view -> increaseCount(specsTag, orderNum, view));

        // The buy, cart and special buttons use the same completeness check on specsTag but call
        // different listener methods.
        skuBuyBtn.setOnClickListener(view -> onBuyClick(specsTag, chooseText, orderNum, customDialog, view));
        skuBuyCart.setOnClickListener(view -> onCartClick(specsTag, chooseText, orderNum, customDialog, view));
        bt_special.setOnClickListener(view -> onSpecialBuyClick(specsTag, chooseText, orderNum, customDialog, view));
        v.findViewById(R.id.dialog_sku_close).setOnClickListener(view -> dismissDialog(customDialog, view));

        // Fires on every dismissal, including after a confirm. It reports the chosen spec text
        // only when specsTag no longer prompts "请选择", and null otherwise.
        customDialog.setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
            @Override
            public void onDismiss(CustomDialog dialog) {
                super.onDismiss(dialog);
                String selectSpecsName = chooseText.getText().toString();
                String curClickText = specsTag.getText().toString();
                if (confirmListener != null) {
                    if (!curClickText.contains("请选择")) {
                        confirmListener.onDismiss3(selectSpecsName);
                    } else {
                        confirmListener.onDismiss3(null);
                    }
                }
            }
        });

        //会员权限
        LinearLayout llVip = v.findViewById(R.id.ll_use_vip);
        // The VIP row appears only for style 2 and when the product carries VIP info. In every
        // other case it is hidden.
        ImageView iv_vip = v.findViewById(R.id.iv_vip);
        TextView tv_vip_level = v.findViewById(R.id.tv_vip_level);
        TextView use_vip_tv = v.findViewById(R.id.use_vip_tv);
        GoodsDetailsResponse.Data.BasicVip basicVip = goodsData.getBasicVip();
        //style为2时显示会员选择
        if (basicVip != null && style == 2) {
            llVip.setVisibility(View.VISIBLE);
            tv_vip_level.setText(basicVip.name);
            use_vip_tv.setText(basicVip.remarks);
            String vipCode = basicVip.code;
            String vipIcon = basicVip.icon; //vip专属图标
            // A remote icon wins. Without one, a bundled image is picked by the VIP code "2" to
            // "5", and any other code leaves the layout's image.
            if (TextUtils.isEmpty(vipIcon)) {
                if (!TextUtils.isEmpty(vipCode)) {
                    switch (vipCode) {
                        case "2":
                            iv_vip.setImageResource(2131558540);
                            break;
                        case "3":
                            iv_vip.setImageResource(2131558541);
                            break;
                        case "4":
                            iv_vip.setImageResource(2131558542);
                            break;
                        case "5":
                            iv_vip.setImageResource(2131558539);
                            break;
                    }
                }
            } else {
                ImageLoader.loadImageSimple(activity, vipIcon, iv_vip);
            }

            CheckBox cb_vip_buy = v.findViewById(R.id.cb_vip_buy);
            llVip.setVisibility(View.VISIBLE);
            // The initial state is set before the change listener is attached, so it is not
            // reported as a user change.
            cb_vip_buy.setChecked(vipChecked);
            // Tapping anywhere on the row toggles the checkbox.
            llVip.setOnClickListener(view -> toggleVipBox(cb_vip_buy, view));
            cb_vip_buy.setOnCheckedChangeListener((buttonView, isChecked) -> onVipCheckChanged(cb_vip_buy, buttonView, isChecked));
        } else {
            llVip.setVisibility(View.GONE);
        }
    }

    /**
     * setChecked here also triggers onVipCheckChanged, so the listener hears the new state from
     * there as well as from the call below.
     */
    private void toggleVipBox(CheckBox cb_vip_buy, View view) {
        cb_vip_buy.setChecked(!cb_vip_buy.isChecked());
        if (confirmListener != null) {
            confirmListener.onVipChecked(cb_vip_buy.isChecked());
        }
    }

    /**
     * Reads the state back from the checkbox, which matches isChecked at this point.
     */
    private void onVipCheckChanged(CheckBox cb_vip_buy, CompoundButton buttonView, boolean isChecked) {
        if (confirmListener != null) {
            confirmListener.onVipChecked(cb_vip_buy.isChecked());
        }
    }

    /**
     * Opens a full-screen preview of all SKU images, one per SKU in list order. It starts at the
     * position stored in the image view's tag: 1 initially, or the 1-based index of the last
     * matched SKU.
     */
    private void onSkuImageClick(List<GoodsDetailsResponse.Data.SkuListBean> skuList, View view) {
        ImageView iv = (ImageView) view;
        int pos = (int) iv.getTag();
        int size = skuList.size();
        if (size > 0) {
            //将规格的图片替代当前的商品图片集合
            List<ImageModel> imageModels = new ArrayList<>();
            // Each SKU image becomes an ImageModel of type "1".
            for (GoodsDetailsResponse.Data.SkuListBean bean : skuList) {
                ImageModel imageModel = new ImageModel();
                imageModel.url = (bean.getImg());
                imageModel.type = ("1");
                imageModels.add(imageModel);

            }

            //进行预览
            PhotoViewDialog dialog = new PhotoViewDialog(activity, imageModels, pos, false);
            // Shown only when there is at least one SKU.
            dialog.show();
        }
    }

    public void setOnSelectGoodsConfirmListener(OnSelectGoodsConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Handles a click on value clickSku in spec row position. It first updates the statuses in
     * that row based on the stock of the SKUs containing the value. Then it rebuilds the chosen
     * text from all rows, and if the joined values name a SKU, it loads that SKU's stock, limits,
     * image and prices.
     */
    private void onTagClick(SelectGoodsAdapter adapter, List<GoodsDetailsResponse.Data.SkuListBean> skuList1, TextView specsTag, TextView chooseText, TextView skuStockCount, TextView xg, TextView time, TextView ng, TextView orderNum, ImageView imageView, String type, boolean vip, TextView priceState, TextView skuPrice, TextView oldSkuPrice, LinearLayout syLayout, TextView syTxt, TextView specialPrice, int position, String clickSku) {
        Logger.error("SelectGoodsDialog", "onTagClick: value->" + clickSku + "|position->" + position);
        //1-选中 0-未选中 -1-无库存
        List<GoodsDetailsResponse.Data.BasicSpecsListBean> data = adapter.getData();
        // Dumps the whole row list as JSON on every click.
        Logger.infoLong("SelectGoodsDialog", "onTagClick: adapterList->" + JsonUtils.toJson(data));

        // Rebuilt on every click, which also resets limit to the first SKU's value until a SKU
        // matches below.
        List<SkuModel> skuModels = toSkuModels(skuList1);

        //点击的规格所在的行
        GoodsDetailsResponse.Data.BasicSpecsListBean bean = data.get(position);
        // Only the clicked row's values are re-evaluated. Other rows keep their statuses.
        List<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> specsList = bean.getSpecsList();
        Iterator<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> iterator = specsList.iterator();

        //查看汇总的库存集合中是否存在点击的值
        boolean skuIsConfirm = false;

        // i tracks the value's index in the row so each bean can be written back to its slot.
        int i = 0;
        while (iterator.hasNext()) {
            GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean bean1 = iterator.next();
            String value = bean1.getValue();
            if (clickSku.equals(value)) {
                // The status is captured before the SKU loop, so a later SKU is judged by the
                // status as it was before the click, even if an earlier out-of-stock SKU already
                // set -1.
                int clickedStatus = bean1.getStatus();
                //遍历全局库存,判断点击的规格值对应的库存状态
                for (SkuModel skuModel : skuModels) {
                    String skuName = skuModel.getSkuName();
                    // A comma-joined SKU name is cut down to the part for this row. For example,
                    // "红色,XL" clicked in row 1 is compared as "XL", while a name without commas is
                    // compared whole.
                    if (skuName.contains(",")) {
                        String[] split = skuName.split(",");
                        skuName = split[position];
                    }
                    // Spaces are ignored on both sides, and clickSku stays stripped for the rest
                    // of the method.
                    clickSku = clickSku.replace(" ", "");
                    skuName = skuName.replace(" ", "");
                    if (clickSku.equals(skuName)) {
                        // Worked case: "红色" has status 0 and its SKUs are "红色,S" with stock 0 and
                        // "红色,M" with stock 5. The first SKU sets -1. The second still sees the
                        // captured status 0, selects the value and ends the SKU loop.
                        if (skuModel.getSkuStock() > 0) {
                            skuIsConfirm = true;
                            int status = clickedStatus;
                            // Selecting a value clears any other selected value in the row with a
                            // different id, so a row holds at most one status 1 after this step.
                            if (status == 0) {
                                bean1.setStatus(1);
                                //需要将之前选中的规格值替换为未选中状态
                                long id = bean1.getId();
                                for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean otherBean : specsList) {
                                    long otherId = otherBean.getId();
                                    if (id != otherId) {
                                        if (otherBean.getStatus() == 1) {
                                            otherBean.setStatus(0);
                                        }
                                    }
                                }
                                break;
                            }
                            // Clicking a value that was already selected deselects it.
                            if (status == 1) {
                                bean1.setStatus(0);
                                break;
                            }
                        } else {
                            // A matching SKU without stock marks the value unavailable. The loop
                            // goes on, so a later stocked SKU can still change it.
                            bean1.setStatus(-1);
                        }
                    }
                }
            }
            //重新set集合
            specsList.set(i, bean1);
            // Pushes the beans back into the adapter and rebinds the rows. The adapter's own click
            // handler only recolored the views, so this redraw is what makes the statuses visible.
            bean.setSpecsList(specsList);
            data.set(position, bean);
            adapter.setNewData(data);
            ++i;
        }

        // Shown when no SKU containing the clicked value has stock, including when no SKU contains
        // it at all.
        if (!skuIsConfirm) {
            activity.showBottomToast("抱歉,暂无此规格");
        }


        //全局展示动态规格的拼接
        int length = data.size();
        // tempValues has one slot per row, in row order. A slot left null means the row had no
        // value with status 0 or 1.
        String[] tempValues = new String[length];
        int size = 0;
        boolean unselectedRow = false;
        for (GoodsDetailsResponse.Data.BasicSpecsListBean basicBean : data) {
            List<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> rowSpecs = basicBean.getSpecsList();
            boolean rowSelected = false;
            for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean listBean : rowSpecs) {
                int status = listBean.getStatus();
                // Each row records its selected value; without one, the name of a status-0 value
                // stands in, and a row with only -1 values leaves its slot null. specsTag ends up
                // prompting "请选择" while any row with a status 0 value has no selected value.
                if (status == 1) {
                    //临时拼接界面展示的规格值
                    String value = listBean.getValue();
                    tempValues[size] = value;
                    // Mirrors each slot into selectedSpecs by row index, so selectedSpecs must
                    // hold at least as many entries as there are rows.
                    selectedSpecs[size] = tempValues[size];
                    rowSelected = true;
                    specsTag.setText("已选：");
                    break;
                } else if (status == 0) {
                    String name = listBean.getName();
                    tempValues[size] = name;
                    selectedSpecs[size] = tempValues[size];
                    specsTag.setText("请选择：");
                }
            }
            if (!rowSelected && tempValues[size] != null) {
                unselectedRow = true;
            }
            size++;
        }
        if (unselectedRow) {
            specsTag.setText("请选择：");
        }

        //拼接选中时的实际规格
        StringBuilder specsBuilder = new StringBuilder();
        // Joins the non-empty entries of selectedSpecs with "、". A row whose slot was not written
        // this time keeps the text set in initDialogView.
        for (String selectedSpec : selectedSpecs) {
            if (!TextUtils.isEmpty(selectedSpec)) {
                specsBuilder.append(selectedSpec);
                specsBuilder.append("、");
            }
        }
        // Removes the trailing "、", which needs at least one non-empty entry.
        String chooseSpecs = specsBuilder.deleteCharAt(specsBuilder.length() - 1).toString();
        chooseText.setText(chooseSpecs);

        //未选的规格以"请选择规格"占位
        StringBuilder builder = new StringBuilder();
        // The tag text keeps one part per row. For example, tempValues ["红色", null] gives
        // "红色、请选择规格".
        for (int k = 0; k < tempValues.length; k++) {
            String value = tempValues[k];
            if (!TextUtils.isEmpty(value)) {
                builder.append(value);
                builder.append("、");
            } else {
                builder.append("请选择规格");
                builder.append("、");
            }
        }
        // Stored as the tag, while the visible text is the joined chosen text.
        chooseText.setTag(builder.deleteCharAt(builder.length() - 1).toString());

        //根据拼接的完整名称去重新匹配sku规格集合
        String chooseSpec = chooseSpecs.replace("、", ",");
        // The chosen text with "、" turned into "," must equal a SKU name exactly. For example,
        // "红色、XL" matches "红色,XL". While a row still shows its placeholder name, the text normally
        // names no SKU, so the price views keep their previous values.
        int index = 1;
        for (GoodsDetailsResponse.Data.SkuListBean sku : skuList1) {
            String name = sku.getName();
            if (chooseSpec.equals(name)) {
                // On a match, the SKU's stock, limits, quantity, image and prices replace those of
                // the previous SKU.
                skuStockCount.setText("(库存" + sku.getStock() + ")");
                // limit takes the matched SKU's oneLimit. -1 means no limit, so both labels are
                // blanked.
                limit = sku.getOneLimit();
                if (limit != -1) {
                    xg.setText("限购" + limit + "件");
                    time.setText((sku.getBuyDate() + "天内"));
                } else {
                    xg.setText("");
                    time.setText("");
                }
                // A new SKU resets the quantity to its minimum, discarding any count the user had
                // entered.
                int buyFrom = sku.getBuyFrom();
                minCount = buyFrom;
                ng.setText(minCount + "件起售");
                //重置数量初始值
                orderNum.setText("" + minCount);
                String img = sku.getImg();
                // The tag becomes the matched SKU's 1-based position, so the preview opens on its
                // image.
                imageView.setTag(index);
                ImageLoader.loadUrlWithTransform(activity, img, imageView, 8);

                //匹配商品信息
                switch (type) {
                    // Same pricing rules as the initial display, but taken from the matched SKU.
                    case "11":
                    case "31":
                        if (vip) {
                            priceState.setText("会员价:");
                            String skuListBeanVipPrice = sku.getVipPrice();
                            if (!TextUtils.isEmpty(skuListBeanVipPrice)) {
                                skuPrice.setText(StringUtils.formatNumber(skuListBeanVipPrice));
                            }
                        } else {
                            priceState.setText("价格:");
                            String skuListBeanOriginalPrice = sku.getOriginalPrice();
                            if (!TextUtils.isEmpty(skuListBeanOriginalPrice)) {
                                skuPrice.setText(StringUtils.formatNumber(skuListBeanOriginalPrice));
                            }
                            oldSkuPrice.setVisibility(View.GONE);
                        }

                        //会员省多少钱
                        double memberSave = MathUtils.subtractString(sku.getOriginalPrice(), sku.getVipPrice());
                        if (memberSave > 0) {
                            syLayout.setVisibility(View.VISIBLE);
                            String save = StringUtils.formatNumber(String.valueOf(memberSave));
                            syTxt.setText(save + "元");
                        } else {
                            syLayout.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case "61":
                        // For type "61", the price shown stays the product-level VIP text even
                        // after a SKU is matched.
                        String priceTxt = goodsData.getVipPriceTxt();
                        if (!TextUtils.isEmpty(priceTxt)) {
                            skuPrice.setText(StringUtils.formatNumber(priceTxt));
                        }
                        break;
                    case "41":
                        String priceTxt1 = sku.getPrice();
                        if (!TextUtils.isEmpty(priceTxt1)) {
                            specialPrice.setText(StringUtils.formatNumber(priceTxt1));
                        }
                        break;
                    case "21":
                        String priceSpike = sku.getPriceSpike();
                        if (!TextUtils.isEmpty(priceSpike)) {
                            skuPrice.setText(StringUtils.formatNumber(priceSpike));
                        }
                        skuStockCount.setVisibility(View.INVISIBLE);
                        break;
                }
                // The struck-through price is replaced with the SKU's price for every type.
                String skuPriceTxt = String.valueOf(sku.getPrice());
                if (!TextUtils.isEmpty(skuPriceTxt)) {
                    oldSkuPrice.setText("¥" + StringUtils.formatNumber(skuPriceTxt));
                }
                break;
            }
            ++index;
        }


        //规格未选全时清空限购相关信息
        if (specsTag.getText().toString().contains("请选择")) {
            // While any row still prompts, the limit, time-window and minimum labels are cleared.
            // The limit and minCount fields keep their values.
            time.setText(null);
            xg.setText(null);
            ng.setText(null);
        }
    }

    /**
     * Draws one row per spec name, with a FlowLayout of tags colored by each value's status. A
     * click gives immediate recoloring and is then reported with the row's position to
     * tagListener, which decides the real statuses.
     */
    public static class SelectGoodsAdapter extends BaseQuickAdapter<GoodsDetailsResponse.Data.BasicSpecsListBean, BaseViewHolder> {

        public BaseConfigActivity activity;
        public LayoutInflater inflater;
        /**
         * Text color of unselected tags. Selected tags use the second color, and out-of-stock tags
         * use white on a disabled background.
         */
        public final int unselectedColor = Color.parseColor("#CCCCCC");
        public final int selectedColor = Color.parseColor("#DE3221");
        /**
         * Receives every tag click, including clicks on out-of-stock tags.
         */
        public OnSelectGoodsTagListener tagListener;

        /**
         * The row list is the same list initDialogView built statuses on, so getData returns those
         * beans.
         */
        public SelectGoodsAdapter(BaseConfigActivity activity, @Nullable List<GoodsDetailsResponse.Data.BasicSpecsListBean> data) {
            super(R.layout.item_goods_sku_specs, data);
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
        }

        /**
         * Rebuilds a row's tags from scratch on every bind.
         */
        @Override
        public void convert(BaseViewHolder baseViewHolder, GoodsDetailsResponse.Data.BasicSpecsListBean itemEntity) {

            baseViewHolder.setText(R.id.specs_disabled_fl_tv, itemEntity.getSpecs());

            FlowLayout fl = baseViewHolder.getView(R.id.specs_disabled_fl);

            // Recycled holders still contain the previous row's tags, so they are removed first to
            // avoid duplicates.
            fl.removeAllViews();
            List<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> specsList = itemEntity.getSpecsList();
            Logger.info(TAG, "规格:" + JsonUtils.toJson(specsList));

            for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean bean : specsList) {
                // Inflated without a parent. The FlowLayout supplies layout parameters when the
                // tag is added.
                TextView textView = (TextView) inflater.inflate(R.layout.item_goods_sku_tag, null);
                String specsValue = bean.getValue();
                textView.setText(bean.getValue());
                textView.setText(specsValue);
                //规格标签的状态判断,无货,选中,未选中
                int status = bean.getStatus();
                // Any status other than 0, -1 or 1 keeps the layout's default look.
                switch (status) {
                    case 0:
                        textView.setTextColor(unselectedColor);
                        textView.setBackgroundResource(R.drawable.shape_search_indicator_unselected);
                        break;
                    case -1:
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundResource(R.drawable.shape_sku_tag_disabled);
                        break;
                    case 1:
                        textView.setTextColor(selectedColor);
                        textView.setBackgroundResource(R.drawable.shape_search_indicator_selected);
                        break;
                }
                // The handler captures this row's bean list and holder, so it reports the row's
                // current layout position.
                textView.setOnClickListener(v -> onSpecTagClick(specsList, fl, baseViewHolder, v));

                fl.addView(textView);
            }
        }

        /**
         * Recolors the FlowLayout immediately and then reports the click. An out-of-stock value
         * only shows a toast. An unselected value becomes highlighted and every other tag in the
         * row looks unselected. A selected value returns to the unselected look.
         */
        private void onSpecTagClick(List<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> specsList, FlowLayout fl, BaseViewHolder baseViewHolder, View view) {
            TextView textView = (TextView) view;
            String clickSku = textView.getText().toString();
            for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean bean : specsList) {
                String value = bean.getValue();
                int status = bean.getStatus();//-1无库存 0未选中 1选中
                if (clickSku.equals(value)) {
                    // Out-of-stock tags are not recolored, but the click is still reported below.
                    if (status == -1) {
                        activity.showBottomToast("暂无库存");
                        continue;
                    }
                    // Every other child, including out-of-stock tags, takes the unselected look
                    // until the next rebind redraws its status.
                    if (status == 0) {
                        //点击的项高亮,其余恢复未选中样式
                        int childCnt = fl.getChildCount();
                        for (int i = 0; i < childCnt; i++) {
                            TextView childTv = (TextView) fl.getChildAt(i);
                            if (childTv == textView) {
                                childTv.setTextColor(selectedColor);
                                childTv.setBackgroundResource(R.drawable.shape_search_indicator_selected);
                            } else {
                                childTv.setTextColor(unselectedColor);
                                childTv.setBackgroundResource(R.drawable.shape_search_indicator_unselected);
                            }
                        }
                        continue;
                    }
                    // Reached for status 1 and any other status, and reverts the clicked tag to
                    // unselected.
                    textView.setTextColor(unselectedColor);
                    textView.setBackgroundResource(R.drawable.shape_search_indicator_unselected);
                }
            }

            //监听点击回调出去
            if (tagListener != null) {
                // The row index comes from the holder's layout position and matches the row's
                // index in getData.
                tagListener.onTagSelected(baseViewHolder.getLayoutPosition(), clickSku);
            }
        }


        /**
         * Selects the first value of every row whatever its current status, so every row must have
         * at least one value. For rows [红色, 蓝色] and [XL, L], it writes "红色、XL" into the text view.
         */
        public void selectDefaultSpecs(TextView selectSkuName) {
            String selectResult = "";
            int i = 0;
            for (GoodsDetailsResponse.Data.BasicSpecsListBean basicSpecsListBean : getData()) {
                List<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> specsList = basicSpecsListBean.getSpecsList();
                // Only the bean is changed, and the row is redrawn by the notify below.
                GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean bean = specsList.get(0);
                bean.setStatus(1);
                if (TextUtils.isEmpty(selectResult)) {
                    selectResult = bean.getValue();
                } else {
                    selectResult += "、" + bean.getValue();
                }
                // Redraws one row at a time so convert shows the new status.
                this.notifyItemChanged(i);
                i++;
            }
            selectSkuName.setText(selectResult);
        }


        /**
         * 设置点击tag状态的监听事件
         */
        public interface OnSelectGoodsTagListener {
            /**
             * @param position 规格的行号
             * @param value    规格值
             */
            void onTagSelected(int position, String value);
        }

        /**
         * Only one listener is held, and a later call replaces it.
         */
        public void setOnSelectGoodsTagListener(SelectGoodsAdapter.OnSelectGoodsTagListener listener) {
            this.tagListener = listener;
        }


    }

    //region 弹窗事件监听
    public static void dismissDialog(CustomDialog customDialog, View view) {
        // The clicked view is not used.
        customDialog.dismiss();
    }

    /**
     * Reports the quantity text and the chosen spec text only when specsTag no longer prompts
     * "请选择". When noRefund is set, reporting waits for the second button of a no-return warning
     * dialog.
     */
    private void onBuyClick(TextView specsTag, TextView chooseText, TextView orderNum, CustomDialog customDialog, View view) {
        //查看当前展示的规格文字是否为请选择规格
        if (!noRefund) {
            // The quantity is passed as the raw text of orderNum, not as a parsed number.
            if (!specsTag.getText().toString().contains("请选择")) {
                String chooseSpec = chooseText.getText().toString();
                String skuCount = orderNum.getText().toString();
                if (confirmListener != null) {
                    confirmListener.onConfirm(skuCount, chooseSpec, style);
                }
                customDialog.dismiss();
            } else {
                activity.showBottomToast("亲,您还未选择规格");
            }
        } else {
            if (!specsTag.getText().toString().contains("请选择")) {
                // The confirm and dismiss happen only inside the second button's callback. The
                // first button ("取消") has no handler set here.
                MessageDialog messageDialog = new MessageDialog(activity);
                messageDialog.setTitle(null);
                messageDialog.setButton1Style(R.drawable.right_blue_btn, Color.parseColor("#333333"));
                messageDialog.setContent("此商品下单后不支持退换货，确定要下单吗？", "取消", "确定");
                // Reads the views when the button is pressed, so a change made while the warning
                // was open is what gets reported.
                messageDialog.setOnMsgDialogBtn2Click(() -> {
                    String chooseSpec = chooseText.getText().toString();
                    String skuCount = orderNum.getText().toString();
                    if (confirmListener != null) {
                        confirmListener.onConfirm(skuCount, chooseSpec, style);
                    }
                    customDialog.dismiss();
                });
            } else {
                activity.showBottomToast("亲,您还未选择规格");
            }
        }

    }

    /**
     * Same completeness check as buying, but it reports through onCartAdd.
     */
    private void onCartClick(TextView specsTag, TextView chooseText, TextView orderNum, CustomDialog customDialog, View view) {
        if (!specsTag.getText().toString().contains("请选择")) {
            String chooseSpec = chooseText.getText().toString();
            String skuCount = orderNum.getText().toString();
            if (confirmListener != null) {
                confirmListener.onCartAdd(skuCount, chooseSpec, style);
            }
            customDialog.dismiss();
        } else {
            activity.showBottomToast("亲,您还未选择规格");
        }
    }

    /**
     * Used by the special buy button in the type "41" layout, and reports through onBuyNow.
     */
    private void onSpecialBuyClick(TextView specsTag, TextView chooseText, TextView orderNum, CustomDialog customDialog, View view) {
        if (!specsTag.getText().toString().contains("请选择")) {
            String chooseSpec = chooseText.getText().toString();
            String skuCount = orderNum.getText().toString();
            if (confirmListener != null) {
                confirmListener.onBuyNow(skuCount, chooseSpec, style);
            }
            customDialog.dismiss();
        } else {
            activity.showBottomToast("亲,您还未选择规格");
        }
    }

    /**
     * Adds one to the quantity within the cap. The cap is limit when set, and 200 when limit is
     * -1. For example, with limit 3 and a count of 3 it shows a toast instead.
     */
    private void increaseCount(TextView specsTag, TextView orderNum, View view) {
        String text = specsTag.getText().toString();
        if (text.contains("请选择")) {
            activity.showBottomToast("亲,请先选择商品规格!");
            return;
        }
        // orderNum must hold a plain integer, since parseInt throws on anything else.
        int count = Integer.parseInt(orderNum.getText().toString());
        if (limit != -1) {
            if (count < limit) {
                orderNum.setText(("" + (++count)));
            } else {
                activity.showBottomToast("亲,宝贝数量不能大于限购!");
            }
        } else {
            if (count < 200) {
                orderNum.setText((++count) + "");
            } else {
                activity.showBottomToast("亲,宝贝数量不能再加了!");
            }
        }
    }

    /**
     * Subtracts one while the count is above minCount. For example, with minCount 2, a count of 5
     * becomes 4 and a count of 2 shows the minimum-quantity toast.
     */
    private void decreaseCount(TextView specsTag, TextView orderNum, View view) {
        String text = specsTag.getText().toString();
        if (text.contains("请选择")) {
            activity.showBottomToast("亲,请先选择商品规格!");
            return;
        }

        int count = Integer.parseInt(orderNum.getText().toString());
        // Reaching the minimum shows a toast instead of decrementing.
        if (count == minCount) {
            activity.showBottomToast("亲,该商品" + minCount + "件起售!");
        } else if (count > minCount) {
            orderNum.setText(("" + (--count)));
        } else {
            // A count below the minimum is not changed, and only a toast is shown.
            if (count <= 1) {
                activity.showBottomToast("亲,宝贝数量不能再减了!");
            } else {
                activity.showBottomToast("亲,宝贝数量不能大于限购!");
            }
        }
    }
    //endregion

    public interface OnSelectGoodsConfirmListener {
        /**
         * 确定
         */
        void onConfirm(String count, String specs, int style);

        /**
         * Receives the chosen spec text when the dialog closes with a complete selection, and null
         * otherwise.
         */
        void onDismiss3(String selectSkuName);

        /**
         * Receives the checkbox state after each toggle of the VIP option.
         */
        void onVipChecked(boolean isChecked);

        /**
         * Called from the cart button with the quantity text, the chosen spec text and the
         * dialog's style.
         */
        void onCartAdd(String skuCount, String chooseSpec, int style);

        /**
         * Called from the special buy button with the same arguments as the cart callback.
         */
        void onBuyNow(String skuCount, String chooseSpec, int style);
    }
}
