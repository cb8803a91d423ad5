/*
 * Shows a bottom-anchored dialog where a shopper picks one value per specification group of a
 * product, sets a quantity and confirms the matching SKU. bindData fills prices, limits and stock
 * from the SKU whose name equals the cart's comma-joined spec string, marks those values as
 * selected, and attaches a SelectGoodsAdapter that renders each group as a row of tags. A tag
 * click restyles the row and reports the group position and value back to the dialog, which
 * updates the status fields on the shared spec beans, refreshes that row and, once every group has
 * a selection, looks the SKU up again. The status label text acts as the selection state: the
 * quantity buttons and confirm check it for "已选" or "请选择". bindData must run before the buttons
 * are used, because it installs their click handlers.
 */
package com.galnodex.mall.view;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.response.GoodSpacesResponse;
import com.galnodex.mall.http.response.GoodsDetailsResponse;
import com.nex3z.flowlayout.FlowLayout;

import java.util.List;

import v4.ImageLoader;
import v4.JsonUtil;
import v4.LogUtil;
import v4.PriceFormatter;

public class ShopCarSelectGoodSpacesDialog extends com.cy.dialog.a_2 {

    public ImageView productImage;
    public TextView vipPriceText;
    public TextView originalPriceText;
    public TextView discountText;
    public TextView selectStatusText;
    public TextView selectedSpecsText;
    public TextView quantityText;
    public RecyclerView specsRecyclerView;
    public TextView buyDateText;
    public TextView buyLimitText;
    public TextView buyFromText;
    public TextView stockText;
    public TextView confirmButton;
    public LinearLayout minusButton;
    public LinearLayout plusButton;

    /**
     * Upper bound for the quantity stepper, taken from the matched SKU; while it stays 0 the plus
     * button only shows the limit toast.
     */
    public int buyLimit = 0;
    /**
     * Lower bound for the quantity stepper, taken from the matched SKU; the minus button refuses
     * to go below it.
     */
    public int buyFrom = 1;

    /**
     * Receives the chosen SKU and quantity text on confirm; it may be null, and then confirm only
     * dismisses.
     */
    public ConfirmClickListener confirmListener;

    public BaseConfigActivity activity;

    /**
     * Views are inflated and bound here, but no data or button handlers exist until bindData is
     * called.
     */
    public ShopCarSelectGoodSpacesDialog(BaseConfigActivity activity) {
        super(activity);
        this.activity = activity;
        initViews();
    }

    private void closeDialog(View view) {
        dismiss();
    }

    public interface ConfirmClickListener {
        void onConfirm(GoodsDetailsResponse.Data.SkuListBean skuListBean, String count);
    }

    /**
     * Renders one row per specification group, with a FlowLayout of tags whose look follows each
     * value's status (0 unselected, 1 selected, -1 out of stock), and forwards tag clicks through
     * TagSelectListener.
     */
    public static class SelectGoodsAdapter extends BaseQuickAdapter<GoodsDetailsResponse.Data.BasicSpecsListBean, BaseViewHolder> {
        public BaseConfigActivity activity;
        public LayoutInflater inflater;
        public TagSelectListener tagSelectListener;
        /**
         * Text colors and background drawables for the three status states, applied both in
         * convert and in onTagClick.
         */
        public int mDefaultTextColor = 0xFFCCCCCC;
        public int mDefaultBackgroundId = R.drawable.shopcar_select_goods_f7f7f7_tag_bg;
        public int mDisableBackgroundId = R.drawable.shopcar_select_goods_dddddd_tag_bg;
        public int mDisableTextColor = 0xFFFFFFFF;
        public int mSelectTextColor = 0xFFDE3221;
        public int mSelectBackgroundId = R.drawable.shopcar_select_goods_select_tag_bg;

        public SelectGoodsAdapter(BaseConfigActivity context, @Nullable List<GoodsDetailsResponse.Data.BasicSpecsListBean> data) {
            super(R.layout.shopcar_select_goods_spaces, data);
            activity = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Rebuilds the row's tags from the bean statuses on every bind, so a notifyItemChanged
         * after onSpecSelected changes a status redraws the row to match the model.
         */
        @Override
        public void convert(BaseViewHolder helper, GoodsDetailsResponse.Data.BasicSpecsListBean item) {
            helper.setText(R.id.tagTitleText, item.getSpecs());
            FlowLayout tagFlowLayout = helper.getView(R.id.tag_flowLayout);
            // Clearing first is needed because holders are recycled; without it tags from an
            // earlier bind would accumulate.
            tagFlowLayout.removeAllViews();
            final List<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> specsList = item.getSpecsList();
            LogUtil.debug(BaseQuickAdapter.TAG, "规格:" + JsonUtil.toJson(specsList));
            for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean bean : specsList) {
                final TextView textView = (TextView) inflater.inflate(R.layout.item_select_goods_tag_layout, null);
                String origin = bean.getValue();
                textView.setText(bean.getValue());
                textView.setText(origin);
                int status = bean.getStatus();
                // A status outside 0, 1 and -1 leaves the tag with its inflated layout styling.
                switch (status) {
                    //0:可点击:未选择状态，1:可点击:选中状态，-1:不可点击:暂无库存
                    case 0:
                        textView.setTextColor(mDefaultTextColor);
                        textView.setBackgroundResource(mDefaultBackgroundId);
                        break;
                    case 1:
                        textView.setTextColor(mSelectTextColor);
                        textView.setBackgroundResource(mSelectBackgroundId);
                        break;
                    case -1:
                        textView.setTextColor(mDisableTextColor);
                        textView.setBackgroundResource(mDisableBackgroundId);
                        break;
                }
                // The lambda captures this row's spec list, FlowLayout and holder so the click can
                // restyle sibling tags and report the row position.
                textView.setOnClickListener(view -> onTagClick(specsList, tagFlowLayout, helper, view));
                tagFlowLayout.addView(textView);
            }
        }

        /**
         * Finds the spec bean by comparing the tag text with each value, applies an immediate
         * visual change, then always notifies the listener, even for an out-of-stock tag. The
         * lasting state is set later by the dialog in onSpecSelected.
         */
        private void onTagClick(List<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> specsList, FlowLayout flowLayout, BaseViewHolder helper, View view) {
            TextView currentTagText = (TextView) view;
            String specsValue = currentTagText.getText().toString();
            for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean bean : specsList) {
                String value = bean.getValue();
                int status = bean.getStatus();
                if (specsValue.equals(value)) {
                    switch (status) {
                        //0:可点击:未选择状态，1:可点击:选中状态，-1:不可点击:暂无库存
                        case -1:
                            activity.showToast("暂无库存");
                            break;
                        // Selecting an unselected tag highlights it and resets every other tag in
                        // the row to the default look, which keeps one highlighted tag per row.
                        case 0:
                            int tagCount = flowLayout.getChildCount();
                            for (int i = 0; i < tagCount; i++) {
                                TextView tagText = (TextView) flowLayout.getChildAt(i);
                                if (tagText == currentTagText) {
                                    tagText.setTextColor(mSelectTextColor);
                                    tagText.setBackgroundResource(mSelectBackgroundId);
                                } else {
                                    tagText.setTextColor(mDefaultTextColor);
                                    tagText.setBackgroundResource(mDefaultBackgroundId);
                                }
                            }
                            break;
                        // Reached for status 1: clicking a selected tag gives it the default look,
                        // matching the toggle-off in onSpecSelected.
                        default:
                            currentTagText.setTextColor(mDefaultTextColor);
                            currentTagText.setBackgroundResource(mDefaultBackgroundId);
                            break;
                    }
                }
            }
            if (tagSelectListener != null) {
                // getLayoutPosition is the group index that onSpecSelected uses to pick the group
                // and the matching part of each SKU name.
                tagSelectListener.onTagSelected(helper.getLayoutPosition(), specsValue);
            }
        }

        public void setOnSelectGoodsTagListener(TagSelectListener tagSelectListener) {
            this.tagSelectListener = tagSelectListener;
        }

        public interface TagSelectListener {
            void onTagSelected(int position, String value);
        }
    }

    /**
     * Sets the original price text to strikethrough; the other views are only looked up here and
     * get their content in bindData and onSpecSelected.
     */
    public final void initViews() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.shopcar_select_goods_spaces_dialog, null);
        setupDialogStyle(contentView);
        productImage = contentView.findViewById(R.id.productImage);
        vipPriceText = contentView.findViewById(R.id.vipPriceText);
        originalPriceText = contentView.findViewById(R.id.originalPriceText);
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceText.getPaint().setAntiAlias(true);
        discountText = contentView.findViewById(R.id.discountText);
        selectStatusText = contentView.findViewById(R.id.selectStatusText);
        selectedSpecsText = contentView.findViewById(R.id.selectedSpecsText);
        quantityText = contentView.findViewById(R.id.quantityText);
        specsRecyclerView = contentView.findViewById(R.id.specsRecyclerView);
        buyDateText = contentView.findViewById(R.id.buyDateText);
        buyLimitText = contentView.findViewById(R.id.buyLimitText);
        buyFromText = contentView.findViewById(R.id.buyFromText);
        stockText = contentView.findViewById(R.id.stockText);

        // Method reference to closeDialog, which dismisses without calling the confirm listener.
        contentView.findViewById(R.id.closeButton).setOnClickListener(this::closeDialog);

        confirmButton = contentView.findViewById(R.id.confirmButton);
        minusButton = contentView.findViewById(R.id.btn_minus);
        plusButton = contentView.findViewById(R.id.btn_plus);
    }

    /**
     * shopCarSpecsString is the SKU name already in the cart, with values joined by commas in
     * group order; originCount is the preset quantity. Both may be empty, and then the labels,
     * prices and statuses keep their current values.
     */
    @SuppressLint("SetTextI18n")
    public void bindData(String shopCarSpecsString, String originCount, GoodSpacesResponse.ThisData data) {
        final List<GoodsDetailsResponse.Data.SkuListBean> skuList = data.skuList;
        final List<GoodsDetailsResponse.Data.BasicSpecsListBean> basicSpecsList = data.basicSpecsList;
        // 设置已选数量
        if (!TextUtils.isEmpty(originCount)) {
            quantityText.setText(originCount);
        }
        if (!TextUtils.isEmpty(shopCarSpecsString)) {
            selectStatusText.setText("已选：");
            selectedSpecsText.setText(shopCarSpecsString);
            // Only the first SKU whose name equals the cart string fills the header, prices,
            // limits and stock; if none matches, buyLimit and buyFrom keep their previous values.
            for (GoodsDetailsResponse.Data.SkuListBean bean : skuList) {
                String name = bean.getName();
                if (shopCarSpecsString.equals(name)) {
                    String cover = bean.getUrl();
                    ImageLoader.loadRoundImage(activity, cover, productImage, 8);
                    String vipPriceString = bean.getVipPrice();
                    if (!TextUtils.isEmpty(vipPriceString)) {
                        vipPriceText.setText(vipPriceString);
                    }
                    String originalPriceString = bean.getOriginalPrice();
                    if (!TextUtils.isEmpty(originalPriceString)) {
                        originalPriceText.setText("¥" + originalPriceString);
                    }
                    String discountText = bean.getDiscountMoney();
                    if (!TextUtils.isEmpty(discountText)) {
                        this.discountText.setText("¥" + discountText);
                    }
                    buyDateText.setText(bean.getBuyDate() + "天内");
                    buyLimit = bean.getBuyLimit();
                    buyLimitText.setText("限购" + buyLimit + "件");
                    buyFrom = bean.getBuyFrom();
                    buyFromText.setText(buyFrom + "件起售");

                    int stock = bean.getStock();
                    stockText.setText("(库存" + stock + ")");
                    break;
                }
            }
            // select is the group index, so group i is matched against the i-th comma part: for
            // "Red,XL" the first group marks "Red" and the second marks "XL" with status 1. A
            // string without a comma is compared whole, which suits a single group.
            int select = 0;
            for (GoodsDetailsResponse.Data.BasicSpecsListBean bean : basicSpecsList) {
                for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean specsListBean : bean.getSpecsList()) {
                    String value = specsListBean.getValue();
                    // The first match in a group breaks out of that group's values, so at most one
                    // value per group is marked selected here.
                    if (shopCarSpecsString.contains(",")) {
                        String[] split = shopCarSpecsString.split(",");
                        if (split[select].equals(value)) {
                            //1:可点击:选中状态
                            specsListBean.setStatus(1);
                            break;
                        }
                    } else {
                        if (shopCarSpecsString.equals(value)) {
                            //1:可点击:选中状态
                            specsListBean.setStatus(1);
                            break;
                        }
                    }
                }
                select++;
            }
        }

        specsRecyclerView.setNestedScrollingEnabled(false);
        specsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        final SelectGoodsAdapter adapter = new SelectGoodsAdapter(activity, basicSpecsList);
        // bindData may be called again on the same dialog; adding the decoration only once keeps
        // the spacing from stacking.
        if (specsRecyclerView.getItemDecorationCount() == 0) {
            SpacesItemNeedTopAndBottomDecoration decoration = new SpacesItemNeedTopAndBottomDecoration(activity.dip2px(15.0f), false, false, false);
            specsRecyclerView.addItemDecoration(decoration);
        }
        specsRecyclerView.setAdapter(adapter);
        // Each bindData creates a new adapter and replaces the button listeners, so the lists
        // captured in these lambdas are the ones from the latest call.
        adapter.setOnSelectGoodsTagListener((position, value) -> onSpecSelected(adapter, skuList, basicSpecsList, position, value));

        // 确认按钮
        confirmButton.setOnClickListener(view -> onConfirmClick(skuList, view));
        // 减少按钮
        minusButton.setOnClickListener(view -> onMinusClick(view));

        // 增加按钮
        plusButton.setOnClickListener(view -> onPlusClick(view));

    }

    /**
     * Turns a reported tag click into status changes on the beans of group position, refreshes
     * that row, rebuilds the selected-spec label, and, if every group is selected, reloads the SKU
     * details from the joined name.
     */
    private void onSpecSelected(SelectGoodsAdapter adapter, List<GoodsDetailsResponse.Data.SkuListBean> skuList, List<GoodsDetailsResponse.Data.BasicSpecsListBean> basicSpecsList, int position, String value) {
        String selectValue = value;
        LogUtil.log("ShopCarSelectGoodSpacesDialog", "position:" + position + "|value:" + value);
        List<GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean> specsList = adapter.getData().get(position).getSpecsList();
        // 检查是否还有可用规格（是否有库存）
        boolean hasAvailableStock = false;
        // For the clicked value, scans the SKUs whose name part at this group's index equals it,
        // with spaces ignored: with SKUs "Red,XL" stock 0 and "Red,L" stock 3, clicking "Red" in
        // group 0 skips the first and toggles the status on the second.
        for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean specsListBean : specsList) {
            if (selectValue.equals(specsListBean.getValue())) {
                boolean outOfStock = false;
                for (GoodsDetailsResponse.Data.SkuListBean skuListBean : skuList) {
                    String skuName = skuListBean.getName();
                    // A name without a comma is compared whole, so single-group SKUs also match.
                    if (skuName.contains(",")) {
                        String[] split = skuName.split(",");
                        skuName = split[position];
                    }
                    selectValue = selectValue.replace(" ", "");
                    if (skuName.replace(" ", "").equals(selectValue)) {
                        int stock = skuListBean.getStock();
                        if (stock > 0) {
                            // 有库存
                            hasAvailableStock = true;
                            //-1:不可点击,1:可点击:选中状态,0:可点击:未选择状态
                            int status = specsListBean.getStatus();
                            // The first in-stock SKU decides the toggle and the break leaves the
                            // SKU loop; only the clicked value is set to 1 and any other selected
                            // value in the group goes back to 0.
                            switch (status) {
                                case 0:
                                    specsListBean.setStatus(1);
                                    long specId = specsListBean.getId();
                                    for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean bean : specsList) {
                                        if (specId == bean.getId()) {
                                            continue;
                                        }
                                        if (bean.getStatus() == 1) {
                                            bean.setStatus(0);
                                        }
                                    }
                                    break;
                                case 1:
                                    // 选中状态，再次点击取消选中
                                    specsListBean.setStatus(0);
                                    break;
                                // A value already at -1 keeps scanning the remaining SKUs with no
                                // status change.
                                default:
                                    continue;
                            }
                            break;
                        } else {
                            // 无库存
                            outOfStock = true;
                        }
                    }
                }
                // A value becomes -1 only when a matching SKU had no stock and none had stock,
                // e.g. "Blue" with "Blue,XL" stock 0 and "Blue,L" stock 0.
                if (outOfStock && !hasAvailableStock) {
                    specsListBean.setStatus(-1);
                }
            }
            // Runs once per value in the group, so the row is rebound and convert redraws its tags
            // from the updated statuses.
            adapter.notifyItemChanged(position);
        }
        // 如果没有可用规格，显示提示
        if (!hasAvailableStock) {
            activity.showToast("暂无库存");
        }


        int listSize = basicSpecsList.size();
        String[] selectedSpecsArray = new String[listSize];
        int i = 0;
        boolean allSelected = true;
        // For each group, the slot holds the selected value. If no value is selected, it holds
        // getName() of the last status-0 entry, and -1 entries write nothing. The label says
        // "已选：" only when every group has a selected value.
        for (GoodsDetailsResponse.Data.BasicSpecsListBean bean : basicSpecsList) {
            boolean groupSelected = false;
            for (GoodsDetailsResponse.Data.BasicSpecsListBean.SpecsListBean specsListBean : bean.getSpecsList()) {
                final int status = specsListBean.getStatus();
                if (status == 1) {
                    selectedSpecsArray[i] = specsListBean.getValue();
                    groupSelected = true;
                    break;
                }
                if (status == 0) {
                    selectedSpecsArray[i] = specsListBean.getName();
                }
            }
            if (!groupSelected) {
                allSelected = false;
            }
            i++;
        }
        selectStatusText.setText(allSelected ? "已选：" : "请选择：");

        // Joins the non-empty slots with "、": slots ["Red", "XL"] give "Red、XL"; the last
        // character is removed only when something was appended.
        StringBuilder selectSpecBuilder = new StringBuilder();
        for (int j = 0; j < listSize; j++) {
            String specs = selectedSpecsArray[j];
            if (!TextUtils.isEmpty(specs)) {
                selectSpecBuilder.append(specs).append("、");
            }
        }
        if (selectSpecBuilder.length() > 0) {
            selectSpecBuilder.deleteCharAt(selectSpecBuilder.length() - 1);
        }
        String selectSpecs = selectSpecBuilder.toString();
        selectedSpecsText.setText(selectSpecs);

        // Reads the label just set, so this block runs only when every group has a status-1 value.
        final String selectGoodsText = selectStatusText.getText().toString();
        if (selectGoodsText.contains("已选")) {
            // Converting "Red、XL" to "Red,XL" and removing spaces produces the SKU name format
            // used in skuList; unlike bindData, this path formats prices with PriceFormatter and
            // reads the original price from getPrice.
            selectSpecs = selectSpecs.replace("、", ",").replace(" ", "");
            for (GoodsDetailsResponse.Data.SkuListBean bean : skuList) {
                String name = bean.getName();
                if (selectSpecs.equals(name)) {
                    int stock = bean.getStock();
                    stockText.setText("(库存" + stock + ")");
                    buyDateText.setText(bean.getBuyDate() + "天内");
                    buyLimit = bean.getBuyLimit();
                    buyLimitText.setText("限购" + buyLimit + "件");
                    buyFrom = bean.getBuyFrom();
                    buyFromText.setText(buyFrom + "件起售");
                    String cover = bean.getUrl();
                    productImage.setTag(cover);
                    ImageLoader.loadRoundImage(activity, cover, productImage, 8);
                    String vipPrice = bean.getVipPrice();
                    if (!TextUtils.isEmpty(vipPrice)) {
                        vipPriceText.setText(PriceFormatter.format(vipPrice));
                    }
                    String price = bean.getPrice() + "";
                    if (!TextUtils.isEmpty(price)) {
                        originalPriceText.setText("¥" + PriceFormatter.format(price));
                    }
                    break;
                }
            }
        }
    }

    /**
     * The selection is taken from the label texts rather than the beans: "Red、XL" becomes "Red,XL"
     * and is matched against SKU names exactly. The quantity is passed as the raw text in
     * quantityText.
     */
    private void onConfirmClick(List<GoodsDetailsResponse.Data.SkuListBean> skuList, View view) {
        final String selectGoodsText = selectStatusText.getText().toString();
        if (selectGoodsText.contains("已选")) {
            String shopCarSpecsString = selectedSpecsText.getText().toString();
            // A single-group label has no "、", so it is used unchanged, spaces included.
            if (shopCarSpecsString.contains("、")) {
                shopCarSpecsString = shopCarSpecsString.replace("、", ",").replace(" ", "");
            }
            GoodsDetailsResponse.Data.SkuListBean bean = null;
            for (GoodsDetailsResponse.Data.SkuListBean skuListBean : skuList) {
                String name = skuListBean.getName();
                if (shopCarSpecsString.equals(name)) {
                    bean = skuListBean;
                    break;
                }
            }
            String count = quantityText.getText().toString();
            // When no SKU name equals the joined label the listener is skipped, but the dialog
            // still closes below.
            if (confirmListener != null && bean != null) {
                confirmListener.onConfirm(bean, count);
            }
            dismiss();
        } else {
            activity.showToast("亲，请选择商品规格!");
        }
    }

    /**
     * Quantity can only go down while it is above buyFrom: with buyFrom 2, a count of 3 becomes 2,
     * and at 2 the minimum-order toast is shown.
     */
    private void onMinusClick(View view) {
        String selectGoodsText = selectStatusText.getText().toString();

        if (selectGoodsText.contains("请选择")) {
            activity.showToast("亲,请先选择商品规格!");
            return;
        }

        int minusCount = Integer.parseInt(quantityText.getText().toString());
        if (minusCount > buyFrom) {
            minusCount--;
            quantityText.setText(minusCount + "");
        } else {
            activity.showToast("亲,该商品" + buyFrom + "件起售!");
        }
    }

    /**
     * Quantity can only go up while it is below buyLimit: with buyLimit 5, a count of 4 becomes 5,
     * and at 5 the limit toast is shown.
     */
    private void onPlusClick(View view) {
        String selectGoodsText = selectStatusText.getText().toString();

        if (selectGoodsText.contains("请选择")) {
            activity.showToast("亲,请先选择商品规格!");
            return;
        }
        int plusCount = Integer.parseInt(quantityText.getText().toString());
        if (plusCount < buyLimit) {
            plusCount++;
            quantityText.setText(plusCount + "");
        } else {
            activity.showToast("亲,该商品限购" + buyLimit + "!");
        }
    }

    /**
     * Hands the inflated content view, bottom gravity and a full-width, content-height size to the
     * base class, then lets back presses and outside touches cancel the dialog.
     */
    public final void setupDialogStyle(View contentView) {
        b(contentView);
        d(Gravity.BOTTOM);
        a(com.cy.dialog.a_2.a_3.BOTTOM);
        e(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Replaces any earlier listener; it can be set before or after bindData, since confirm reads
     * the field only when clicked.
     */
    public void setOnConfirmClickListener(ConfirmClickListener listener) {
        this.confirmListener = listener;
    }
}
