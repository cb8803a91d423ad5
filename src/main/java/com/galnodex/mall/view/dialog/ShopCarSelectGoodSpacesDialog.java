/*
 * Shows a bottom-aligned dialog in which the user picks one value from each spec group of a
 * product, sets a quantity and confirms the matching SKU. The constructor builds the
 * `CustomDialog`, and the dialog library calls `onBind`, which fills the view fields through
 * `bindViews`. `bindData` needs those fields, so it must run after binding; it marks the
 * preselected values, builds the group list and wires the buttons. A tap on a tag first recolors
 * it in the adapter, then reaches `onSpecsTagSelected`. That method updates the shared status
 * values on the spec beans (-1, 0 or 1) and rewrites `statusText`. The count buttons and confirm
 * read that label as the selection state.
 */
package com.galnodex.mall.view.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.GoodSpacesResponse;
import com.galnodex.mall.http.response.GoodsDetailsResponse;
import com.galnodex.mall.view.SpacesItemNeedTopAndBottomDecoration;
import com.nex3z.flowlayout.FlowLayout;

import app.util2.StringUtils;
import app.util2.JsonUtils;
import app.util2.Logger;

import app.image.ImageLoader;

import java.util.List;

public class ShopCarSelectGoodSpacesDialog {

    /**
     * Built once in the constructor; `showDialog` and `dismissDialog` check it for null and for
     * its shown state before acting.
     */
    public CustomDialog customDialog = null;

    /**
     * May stay null; `onConfirmClicked` then only dismisses the dialog.
     */
    public OnConfirmClickListener confirmListener;

    /**
     * All view fields stay null until `bindViews` has run from the dialog's `onBind`.
     */
    public ImageView goodsImage;
    public TextView vipPriceText;
    public TextView originalPriceText;
    public TextView discountText;
    public TextView statusText;
    public TextView selectedSpecsText;
    public TextView countText;
    public RecyclerView specsRecyclerView;

    public TextView confirmButton;

    /**
     * Used for toasts, image loading, `dip2px` and the nav bar height, so it must stay valid while
     * the dialog is shown.
     */
    public BaseConfigActivity activity;

    /**
     * Per-SKU purchase limit, where -1 means no limit. It starts at 0, so before a SKU sets it,
     * `onIncreaseClicked` with count 1 finds 1 < 0 false and shows a limit-0 toast.
     */
    public int limitQuantity = 0; //限购NUm

    /**
     * Smallest allowed count. Decrease works only while the count is above it: with 2, a count of
     * 3 drops to 2, and the next tap shows the minimum toast.
     */
    public int minQuantity = 1;

    public TextView buyDateText;
    public TextView limitText;
    public TextView sellFromText;

    public TextView stockText;

    public LinearLayout decreaseLayout;
    public LinearLayout increaseLayout;

    /**
     * Only builds the dialog; nothing is shown or bound until `showDialog` is called.
     */
    public ShopCarSelectGoodSpacesDialog(BaseConfigActivity activity) {
        this.activity = activity;

        createDialog();
    }

    /**
     * Sets a translucent mask and bottom alignment and turns off automatic unsafe-area padding.
     * The layout is inflated and bound only when the library calls `onBind`.
     */
    public final void createDialog() {
        customDialog = CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_shopcar_select_goods_spaces) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(v);
                    }
                });
    }

    /**
     * Dismisses only a dialog that is showing, so repeated calls, such as close followed by
     * confirm, do nothing extra.
     */
    public void dismissDialog() {
        if (customDialog != null && customDialog.isShow()) {
            customDialog.dismiss();
        }
    }

    /**
     * Looks up every view the rest of the class writes to and wires the close button; it must run
     * before `bindData` or the count handlers.
     */
    public final void bindViews(View v) {
        goodsImage = v.findViewById(R.id.goodsImage);
        vipPriceText = v.findViewById(R.id.vipPrice);
        originalPriceText = v.findViewById(R.id.originalPriceText);
        // `setFlags` replaces all paint flags with strike-through alone, which clears
        // anti-aliasing; the next two lines set strike-through and then turn anti-aliasing back
        // on.
        TextPaint paint = originalPriceText.getPaint();
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        paint.setAntiAlias(true); //抗锯齿
        discountText = v.findViewById(R.id.discountText);
        statusText = v.findViewById(R.id.statusText);
        selectedSpecsText = v.findViewById(R.id.selectedSpecsText);
        countText = v.findViewById(R.id.countText);

        specsRecyclerView = v.findViewById(R.id.specsRecyclerView);

        buyDateText = v.findViewById(R.id.buyDateText);
        limitText = v.findViewById(R.id.limitText);
        sellFromText = v.findViewById(R.id.sellFromText);


        stockText = v.findViewById(R.id.stockText);

        v.findViewById(R.id.closeImage).setOnClickListener(view -> onCloseClicked(view));

        confirmButton = v.findViewById(R.id.confirmText);
        decreaseLayout = v.findViewById(R.id.decreaseLayout);
        increaseLayout = v.findViewById(R.id.increaseLayout);

        // 初始化导航栏
        View navBar = v.findViewById(R.id.navBar);
        // Lets the activity size the nav bar placeholder view inside this layout.
        activity.setNavBarViewHeight(navBar);
    }

    /**
     * `selectedSpecs` is a SKU name such as "红色,XL" and `count` is the quantity text. When
     * `selectedSpecs` is empty, no tag is marked and the labels keep their layout text. Each call
     * creates a new adapter and replaces every click listener, so the latest `data` lists are the
     * ones the handlers use.
     */
    @SuppressLint("SetTextI18n")
    public void bindData(String selectedSpecs, String count, GoodSpacesResponse.ThisData data) {
        List<GoodsDetailsResponse.Data.SkuListBean> skuListBeans = data.skuList;
        List<GoodsDetailsResponse.Data.BasicSpecsListBean> basicSpecsList = data.basicSpecsList;
        if (!TextUtils.isEmpty(count)) {
            countText.setText(count);
        }
        if (!TextUtils.isEmpty(selectedSpecs)) {
            statusText.setText("已选：");
            selectedSpecsText.setText(selectedSpecs);

            // Spaces count in this match, unlike in the later ones; the first SKU whose name
            // equals `selectedSpecs` fills the image, prices, limit, minimum and stock. If none
            // matches, those views keep their old values.
            for (GoodsDetailsResponse.Data.SkuListBean productListBean : skuListBeans) {
                if (selectedSpecs.equals(productListBean.getName())) {
                    String url = productListBean.getUrl();
                    ImageLoader.loadUrlWithTransform(activity, url, goodsImage, 8);
                    String vipPrice = productListBean.getVipPrice();
                    if (!TextUtils.isEmpty(vipPrice)) {
                        vipPriceText.setText(vipPrice);
                    }
                    String originalP = productListBean.getOriginalPrice();
                    if (!TextUtils.isEmpty(originalP)) {
                        originalPriceText.setText("¥" + originalP);
                    }
                    String discountMoney = productListBean.getDiscountMoney();
                    if (!TextUtils.isEmpty(discountMoney)) {
                        discountText.setText("¥" + discountMoney);
                    }
                    limitQuantity = productListBean.getOneLimit();
                    // A limit of -1 blanks both the limit and the day-window texts instead of
                    // showing "限购-1件".
                    if (limitQuantity != -1) {
                        limitText.setText("限购" + limitQuantity + "件");
                        buyDateText.setText(productListBean.getBuyDate() + "天内");
                    } else {
                        limitText.setText("");
                        buyDateText.setText("");
                    }
                    minQuantity = productListBean.getBuyFrom();
                    sellFromText.setText(minQuantity + "件起售");

                    int stock = productListBean.getStock();
                    stockText.setText("(库存" + stock + ")");

                    break;
                }
            }

            // `i` is the group index, which relies on the comma parts of the SKU name following
            // the group order. For "红色,XL", group 0 is compared with "红色" and group 1 with "XL".
            // With no comma, the whole name is compared in every group.
            int i = 0;
            for (GoodsDetailsResponse.Data.BasicSpecsListBean basicSpecsListBean : basicSpecsList) {
                List<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> specsListBeans = basicSpecsListBean.getSpecsList();
                for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean specsListBean : specsListBeans) {
                    String value = specsListBean.getValue();
                    if (selectedSpecs.contains(",")) {
                        value = value.replace(" ", "");
                        String s = selectedSpecs.split(",")[i].replace(" ", "");
                        if (s.equals(value)) {
                            // Status 1 makes the adapter draw this tag as selected; the break
                            // keeps one value per group. Other statuses in the group are not reset
                            // here.
                            specsListBean.setStatus(1);
                            break;
                        }
                    } else {
                        String s1 = selectedSpecs.replace(" ", "");
                        String s2 = value.replace(" ", "");
                        if (s1.equals(s2)) {
                            specsListBean.setStatus(1);
                            break;
                        }
                    }
                }
                i++;
            }
        }

        // Nested scrolling is disabled on the list.
        specsRecyclerView.setNestedScrollingEnabled(false);
        specsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        SelectGoodsAdapter selectGoodsAdapter = new SelectGoodsAdapter(activity, basicSpecsList);
        // Adds the 15dp spacing only once, so repeated `bindData` calls don't stack decorations.
        if (specsRecyclerView.getItemDecorationCount() == 0) {
            specsRecyclerView.addItemDecoration(new SpacesItemNeedTopAndBottomDecoration(activity.dip2px(15), false, false, false));
        }
        specsRecyclerView.setAdapter(selectGoodsAdapter);
        // The lambdas capture this call's lists, and the tag handler runs after the adapter has
        // already recolored the tapped tag.
        selectGoodsAdapter.setOnSelectGoodsTagListener((position, value) -> onSpecsTagSelected(selectGoodsAdapter, skuListBeans, basicSpecsList, position, value));
        confirmButton.setOnClickListener(view -> onConfirmClicked(skuListBeans, view));

        decreaseLayout.setOnClickListener(view -> onDecreaseClicked(view));
        increaseLayout.setOnClickListener(view -> onIncreaseClicked(view));
    }

    /**
     * Blocked while the label still says "请选择"; otherwise lowers the count by one, never below
     * `minQuantity`.
     */
    private void onDecreaseClicked(View v) {
        String status = statusText.getText().toString();
        if (status.contains("请选择")) {
            activity.showBottomToast("亲,请先选择商品规格!");
            return;
        }

        int current = Integer.parseInt(countText.getText().toString());
        if (current > minQuantity) {
            current = current - 1;
            countText.setText("" + current);
        } else {
            activity.showBottomToast("亲," + "该商品" + minQuantity + "件起售!");
        }
    }

    /**
     * With no limit (-1) the count always rises. With a limit of 3, a count of 2 becomes 3, and
     * the next tap shows the limit toast.
     */
    private void onIncreaseClicked(View v) {
        String status = statusText.getText().toString();
        if (status.contains("请选择")) {
            activity.showBottomToast("亲,请先选择商品规格!");
            return;
        }

        int current = Integer.parseInt(countText.getText().toString());
        // -1 means the goods have no purchase limit
        if (limitQuantity == -1 || current < limitQuantity) {
            current = current + 1;
            countText.setText("" + current);
        } else {
            activity.showBottomToast("亲," + "该商品限购" + limitQuantity + "!");
        }
    }

    private void onCloseClicked(View v) {
        dismissDialog();
    }

    /**
     * `position` is the group index and `value` is the tapped tag text. The method first sets the
     * tapped spec's status from the SKUs' stock, then rebuilds the selected label. When every
     * group has a choice, it also refreshes stock, limit, image and prices from the matching SKU.
     */
    private void onSpecsTagSelected(SelectGoodsAdapter selectGoodsAdapter, List<GoodsDetailsResponse.Data.SkuListBean> skuListBeans, List<GoodsDetailsResponse.Data.BasicSpecsListBean> basicSpecsList, int position, String value) {
        Logger.error("ShopCarSelectGoodSpacesDialog", "position:" + position + "|value:" + value);
        //遍历SKU列表，裁定sku中是否有规格对应，如果有相同项，值为name字段
        List<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> groupSpecs = selectGoodsAdapter.getData().get(position).getSpecsList();

        boolean flag = false;

        int status = 0;
        // Only specs whose value equals the tapped text exactly are handled; for each, the SKUs
        // whose name part at this group index matches are scanned.
        for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean spec : groupSpecs) {
            if (value.equals(spec.getValue())) {
                int clickedStatus = spec.getStatus();
                //判断其他的SKU是否=当前所选
                for (GoodsDetailsResponse.Data.SkuListBean sku : skuListBeans) {
                    String name = sku.getName();
                    // Multi-part names give the part for this group; a name with no comma is
                    // compared whole.
                    if (name.contains(",")) {
                        name = name.split(",")[position];
                    }

                    //去除空格
                    value = value.replace(" ", "");
                    if (name.replace(" ", "").equals(value)) {
                        // An out-of-stock SKU marks the tag -1 and the scan goes on to the next
                        // SKU. A later in-stock SKU sharing the value acts on the status the tag
                        // had before the tap; if that was -1, it only sets `flag` and the tag
                        // stays -1.
                        if (sku.getStock() <= 0) {
                            spec.setStatus(-1); // 无库存标志
                        } else {
                            // A spec with status 0 becomes selected and any other selected spec in
                            // the group, told apart by id, is cleared. A selected spec becomes 0,
                            // so a second tap deselects it.
                            status = clickedStatus;
                            if (status == 0) {
                                spec.setStatus(1);

                                long id = spec.getId();
                                for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean otherSpec : groupSpecs) {
                                    if (id != otherSpec.getId() && otherSpec.getStatus() == 1) {
                                        otherSpec.setStatus(0);
                                    }
                                }
                            } else if (status == 1) {
                                spec.setStatus(0);
                            } else {
                                flag = true;
                                continue;
                            }

                            flag = true;
                            break;
                        }
                    }
                }
            }
            // Redraws the group row so `convert` recolors every tag from the updated statuses.
            selectGoodsAdapter.notifyItemChanged(position);
        }

        // `flag` stays false when no in-stock SKU matched the tapped value, so the user gets a
        // no-stock toast.
        if (!flag) {
            activity.showBottomToast("暂无库存");
        }

        //查看当前
        StringBuilder sb = new StringBuilder();
        // One label per group. It holds the chosen value, or, when nothing is chosen, the name of
        // the last status-0 spec; status -1 specs add nothing. For [S(0), M(1)] the label is "M".
        String[] labels = new String[basicSpecsList.size()];
        int i = 0;
        boolean allChosen = true;

        for (GoodsDetailsResponse.Data.BasicSpecsListBean basicSpecsListBean : basicSpecsList) {
            List<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> specsListBeans = basicSpecsListBean.getSpecsList();
            boolean chosen = false;
            for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean specsListBean : specsListBeans) {
                status = specsListBean.getStatus();
                if (status == 1) {
                    labels[i] = specsListBean.getValue();
                    // The label is rewritten for every group and set back to "请选择：" below when
                    // any group lacks a chosen value. The count buttons and confirm read this
                    // label as the selection state.
                    statusText.setText("已选：");
                    chosen = true;
                    break;
                } else if (status == 0) {
                    labels[i] = specsListBean.getName();
                    statusText.setText("请选择：");
                }
            }
            if (!chosen) {
                allChosen = false;
            }

            i++;
        }
        // Any group without a status-1 spec forces the "请选择" label, which blocks the count buttons
        // and confirm.
        if (!allChosen) {
            statusText.setText("请选择：");
        }
        //刷新底部数据
        for (String s : labels) {
            if (!TextUtils.isEmpty(s)) {
                sb.append(s).append("、");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        String s = sb.toString();
        selectedSpecsText.setText(s);

        String label = statusText.getText().toString();
        if (label.contains("已选")) {
            // Turns "红色、XL" into "红色,XL" so it can be compared with a SKU name, spaces ignored. A partial
            // selection matches no SKU and leaves the stock, limit and price views unchanged.
            String selectValue = sb.toString().replace("、", ",").replace(" ", "");
            for (GoodsDetailsResponse.Data.SkuListBean sku : skuListBeans) {
                String name = sku.getName();
                if (selectValue.equals(name.replace(" ", ""))) {
                    int stock = sku.getStock();
                    stockText.setText("(库存" + stock + ")");

                    // Same limit rules as in `bindData`: -1 blanks the limit texts, and the
                    // minimum comes from `getBuyFrom`.
                    limitQuantity = sku.getOneLimit();
                    if (limitQuantity != -1) {
                        limitText.setText("限购" + limitQuantity + "件");
                        buyDateText.setText(sku.getBuyDate() + "天内");
                    } else {
                        limitText.setText("");
                        buyDateText.setText("");
                    }
                    minQuantity = sku.getBuyFrom();
                    sellFromText.setText(minQuantity + "件起售");

                    String url = sku.getUrl();
                    // Stores the URL on the image view as its tag before loading.
                    goodsImage.setTag(url);
                    ImageLoader.loadUrlWithTransform(activity, url, goodsImage, 8);

                    String vipPrice = sku.getVipPrice();
                    if (!TextUtils.isEmpty(vipPrice)) {
                        vipPriceText.setText(StringUtils.formatNumber(vipPrice));
                    }

                    // Here the struck-through price comes from `getPrice` and is formatted, while
                    // `bindData` shows `getOriginalPrice` as is.
                    String originalPrice = sku.getPrice() + "";
                    if (!TextUtils.isEmpty(originalPrice)) {
                        originalPriceText.setText("¥" + StringUtils.formatNumber(originalPrice));
                    }

                    break;
                }
            }
        }
    }

    /**
     * Needs the "已选" label. It turns the displayed labels back into SKU-name form and passes the
     * first matching SKU, with the count text, to the listener. The dialog is dismissed even when
     * no SKU matches, without calling the listener.
     */
    private void onConfirmClicked(List<GoodsDetailsResponse.Data.SkuListBean> skuListBeans, View v) {
        String status = statusText.getText().toString();
        if (!status.contains("已选")) {
            activity.showBottomToast("亲，请选择商品规格!");
            return;
        }

        String selectValue = selectedSpecsText.getText().toString();
        // Turns "红色、XL" into "红色,XL"; the loop below strips spaces from both sides again, so
        // single-value names are also compared without spaces.
        if (selectValue.contains("、")) {
            selectValue = selectValue.replace("、", ",");
            selectValue = selectValue.replace(" ", "");
        }

        //判断是否相同
        GoodsDetailsResponse.Data.SkuListBean skuListBean = null;
        for (GoodsDetailsResponse.Data.SkuListBean sku : skuListBeans) {
            String name = sku.getName();
            name = name.replace(" ", "");
            selectValue = selectValue.replace(" ", "");
            if (selectValue.equals(name)) {
                skuListBean = sku;
                break;
            }
        }

        String count = countText.getText().toString();
        if (confirmListener != null && skuListBean != null) {
            confirmListener.onConfirm(skuListBean, count);
        }
        dismissDialog();
    }

    /**
     * Shows the dialog only if it exists and isn't already showing; the first show triggers
     * `onBind` and so `bindViews`.
     */
    public void showDialog() {
        if (customDialog != null && !customDialog.isShow()) {
            customDialog.show();
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Gets the matched SKU and the quantity exactly as the count text shows it.
     */
    public interface OnConfirmClickListener {
        void onConfirm(GoodsDetailsResponse.Data.SkuListBean skuListBean, String count);
    }

    //---------------adapter------------------//
    public static class SelectGoodsAdapter extends BaseQuickAdapter<GoodsDetailsResponse.Data.BasicSpecsListBean, BaseViewHolder> {
        /**
         * Gray marks unselected tags and red marks the selected one.
         */
        public final int grayColor = Color.parseColor("#CCCCCC");
        public final int redColor = Color.parseColor("#DE3221");

        public OnSelectGoodsTagListener tagListener;

        public BaseConfigActivity activity;

        public LayoutInflater inflater;

        /**
         * Binds the adapter to the group list itself, so `getData().get(position)` in the dialog
         * returns the same beans it mutates.
         */
        public SelectGoodsAdapter(BaseConfigActivity activiy, @Nullable List<GoodsDetailsResponse.Data.BasicSpecsListBean> data) {
            super(R.layout.item_product_spaces, data);

            this.activity = activiy;
            inflater = LayoutInflater.from(activiy);
        }

        @Override
        public void convert(BaseViewHolder helper, GoodsDetailsResponse.Data.BasicSpecsListBean bean) {
            helper.setText(R.id.specsText, bean.getSpecs());

            FlowLayout flowLayout = helper.getView(R.id.tagFlowLayout);
            flowLayout.removeAllViews();

            List<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> specsListBeans = bean.getSpecsList();
            Logger.info(TAG, "规格:" + JsonUtils.toJson(specsListBeans));
            for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean specsListBean : specsListBeans) {
                // Inflated without a parent; the FlowLayout supplies layout params when the tag is
                // added.
                TextView specTagSelectText = (TextView) inflater.inflate(R.layout.item_spec_tag_text, null);

                String value = specsListBean.getValue();

                specTagSelectText.setText(specsListBean.getValue());

                specTagSelectText.setText(value);
                int status = specsListBean.getStatus();

                switch (status) {
                    case -1: //无库存
                        specTagSelectText.setTextColor(Color.WHITE);
                        specTagSelectText.setBackgroundResource(R.drawable.shape_product_spaces_no_stock);
                        break;
                    case 0:
                        specTagSelectText.setTextColor(grayColor);
                        specTagSelectText.setBackgroundResource(R.drawable.shape_product_select_item_bg_normal);
                        break;
                    case 1: //已选
                        specTagSelectText.setTextColor(redColor);
                        specTagSelectText.setBackgroundResource(R.drawable.shape_product_select_item_bg_selected);
                        break;
                }

                // The listener captures this row's spec list and FlowLayout, so it acts on the
                // beans and views of the row as bound.
                specTagSelectText.setOnClickListener(v -> onTagClicked(specsListBeans, flowLayout, helper, v));

                flowLayout.addView(specTagSelectText);
            }
        }

        /**
         * Gives instant visual feedback before the dialog updates the bean statuses. An
         * out-of-stock tap toasts but still notifies the listener, and the dialog then checks
         * stock and may toast again.
         */
        private void onTagClicked(List<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> specsListBeans, FlowLayout flowLayout, BaseViewHolder helper, View v) {
            TextView t = (TextView) v;
            String name = t.getText().toString();

            for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean specsListBean : specsListBeans) {
                String value = specsListBean.getValue();
                int status = specsListBean.getStatus();

                if (name.equals(value)) {
                    if (status == -1) {
                        activity.showBottomToast("暂无库存");
                        continue;
                    }

                    if (status == 0) {
                        // Grays every other tag in the row, out-of-stock ones included. The
                        // dialog's `notifyItemChanged` then redraws them from their statuses.
                        int childCount = flowLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            TextView childAt = (TextView) flowLayout.getChildAt(i);
                            if (childAt == v) {
                                childAt.setTextColor(redColor);
                                childAt.setBackgroundResource(R.drawable.shape_product_select_item_bg_selected);
                            } else {
                                childAt.setTextColor(grayColor);
                                childAt.setBackgroundResource(R.drawable.shape_product_select_item_bg_normal);
                            }
                        }
                    } else {
                        t.setTextColor(grayColor);
                        t.setBackgroundResource(R.drawable.shape_product_select_item_bg_normal);
                    }
                }
            }

            if (this.tagListener != null) {
                // The layout position is used as the group index, which matches `basicSpecsList`
                // because the adapter holds that list.
                this.tagListener.onSelectGoodsTag(helper.getLayoutPosition(), name);
            }
        }

        public interface OnSelectGoodsTagListener {
            void onSelectGoodsTag(int position, String value);
        }

        public void setOnSelectGoodsTagListener(OnSelectGoodsTagListener listener) {
            this.tagListener = listener;
        }
    }
}
