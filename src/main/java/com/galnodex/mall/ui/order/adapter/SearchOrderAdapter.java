/*
 * Binds order search results: each row shows the sub-order code, a status label, total, discount
 * and paid amounts, one inflated line per product, and up to two action buttons. Status text and
 * button labels come from OrderTexts and depend on the order type and status codes. Clicks go back
 * to the host through two optional listeners: the product list reports the whole order, and the
 * buttons report the order plus the button's current label, so the host tells actions apart by
 * that text. removeOrderById lets the host drop a row after a delete.
 */
package com.galnodex.mall.ui.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.BaseActivity;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.OrderInfoResponse;

import app.image.ImageLoader;
import app.util.OrderTexts;

import java.util.List;

/**
 * 订单搜索展示适配器类
 */
public class SearchOrderAdapter extends BaseQuickAdapter<OrderInfoResponse.OrderInfo, BaseViewHolder> {
    public BaseActivity activity;
    public LayoutInflater inflater;
    /**
     * Optional; while null, taps on the product list are ignored.
     */
    public OnItemClickListener itemClickListener;
    /**
     * Optional; receives the label text of whichever action button was tapped.
     */
    public OnButtonClickListener buttonClickListener;

    /**
     * Rows use the item_search_order layout; the inflater is reused for every product line.
     */
    public SearchOrderAdapter(BaseActivity activity, @Nullable List<OrderInfoResponse.OrderInfo> data) {
        super(R.layout.item_search_order, data);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderInfoResponse.OrderInfo item) {
        // 订单编号
        helper.setText(R.id.tv_order_number, "订单编号：" + item.getSubCode());
        TextView tvStatus = helper.getView(R.id.tv_status);
        String orderStatus = item.getStatus();
        String orderType = item.getType();
        // Types 11, 21 and 31 count as regular orders and get a trade-status label and the action
        // buttons. Type 12 gets a refund-status label and no buttons; for any other type this
        // method does not set the status text.
        boolean isRegularOrder = false;
        if (orderType.equals("11") || orderType.equals("21") || orderType.equals("31")) {
            isRegularOrder = true;
        }
        if (isRegularOrder) {
            tvStatus.setText(OrderTexts.getTradeStatus(orderStatus));
        }
        if (orderType.equals("12")) {
            tvStatus.setText(OrderTexts.getRefundStatus(orderStatus));
        }

        // 总价、优惠、实付款
        helper.setText(R.id.tv_total, "总价￥" + item.getTotalPrice() + ",");
        helper.setText(R.id.tv_preferential, "优惠￥" + item.getDiscountPrice());
        helper.setText(R.id.tv_money, "实付款￥" + item.getPrice());

        // 订单商品清单
        LinearLayout llList = helper.getView(R.id.ll_list);
        List<OrderInfoResponse.OrderInfo.SkuList> skuList = item.getSkuList();
        // Cleared on every bind because the holder may be reused and would otherwise stack product
        // lines from an earlier order.
        llList.removeAllViews();
        if (skuList != null && skuList.size() > 0) {
            int index = 0;
            for (OrderInfoResponse.OrderInfo.SkuList sku : skuList) {
                String img = sku.getImg();
                String name = sku.getSpuName();
                String specs = sku.getModel();
                String price = sku.getPrice();
                int number = sku.getNumber();

                // Inflated with a null parent, so the child only gets LinearLayout params once it
                // is added to llList, which is why the margin is applied after addView.
                View child = inflater.inflate(R.layout.item_search_order_sub, null);
                ImageView iv_img = child.findViewById(R.id.iv_img);
                ImageLoader.loadImageWithTransform(activity, img, iv_img, 4);
                TextView tvName = child.findViewById(R.id.tv_name);
                tvName.setText(name);
                TextView tvSpecs = child.findViewById(R.id.tv_spec);
                tvSpecs.setText(specs);
                TextView tvPrice = child.findViewById(R.id.tv_goods_price);
                tvPrice.setText("¥" + price);
                TextView tvNumber = child.findViewById(R.id.tv_goods_number);
                tvNumber.setText("x " + number);
                llList.addView(child);

                // Each line after the first gets a 30px top margin, so three products give gaps
                // above the second and third only.
                if (index != 0) {
                    // 从第 2 个开始添加间距调整
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                    lp.setMargins(0, 30, 0, 0);
                    child.setLayoutParams(lp);
                }

                index++;
            }
        }
        // Only the product list area reports an item click, not the whole row.
        llList.setOnClickListener(v -> onItemClick(helper, v));

        // 底部按钮
        LinearLayout llOrderAction = helper.getView(R.id.ll_order_action);
        TextView tvLeft = helper.getView(R.id.tv_left);
        TextView tvRight = helper.getView(R.id.tv_right);
        // Both buttons are made visible before the switch so a reused holder does not keep a
        // button hidden by an earlier status; each case then hides what it does not use.
        tvLeft.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        if (isRegularOrder) {
            llOrderAction.setVisibility(View.VISIBLE);
            // Status 0 shows delete only; 10 shows cancel and pay; 11 shows contact service only;
            // 12 shows logistics and confirm receipt; 13 shows logistics only; 20 shows delete
            // only; any other status hides the whole action bar.
            switch (orderStatus) {
                case "0":
                    tvLeft.setText(OrderTexts.OrderActions.deleteOrder);
                    tvRight.setText(OrderTexts.OrderActions.buyAgain);
                    tvRight.setVisibility(View.GONE);
                    break;
                case "10":
                    tvLeft.setText(OrderTexts.OrderActions.cancelOrder);
                    tvRight.setText(OrderTexts.OrderActions.payNow);
                    break;
                case "11":
                    tvLeft.setText(OrderTexts.OrderActions.buyAgain);
                    tvLeft.setVisibility(View.GONE);
                    tvRight.setText(OrderTexts.OrderActions.contactService);
                    break;
                case "12":
                    tvLeft.setText(OrderTexts.OrderActions.viewLogistics);
                    tvRight.setText(OrderTexts.OrderActions.confirmReceipt);
                    break;
                case "13":
                    tvLeft.setText(OrderTexts.OrderActions.viewLogistics);
                    tvRight.setVisibility(View.GONE);
                    break;
                case "20":
                    tvLeft.setText(OrderTexts.OrderActions.deleteOrder);
                    tvLeft.setVisibility(View.VISIBLE);
                    tvRight.setVisibility(View.GONE);
                    break;
                default:
                    llOrderAction.setVisibility(View.GONE);
                    break;
            }
        } else {
            llOrderAction.setVisibility(View.GONE);
        }

        // The label read at tap time is the one set by the switch, and the listener receives it as
        // btnValue.
        tvLeft.setOnClickListener(v -> onLeftButtonClick(helper, tvLeft, v));
        tvRight.setOnClickListener(v -> onRightButtonClick(helper, tvRight, v));
    }

    /**
     * 左侧按钮点击事件
     */
    private void onLeftButtonClick(BaseViewHolder helper, TextView tvLeft, View v) {
        if (null != buttonClickListener) {
            // The order is looked up by the holder's current layout position at tap time rather
            // than captured during bind.
            OrderInfoResponse.OrderInfo item = getData().get(helper.getLayoutPosition());
            buttonClickListener.onButtonClick(item, tvLeft.getText().toString());
        }
    }

    /**
     * 右侧按钮点击事件
     */
    private void onRightButtonClick(BaseViewHolder helper, TextView tvRight, View v) {
        if (null != buttonClickListener) {
            OrderInfoResponse.OrderInfo item = getData().get(helper.getLayoutPosition());
            buttonClickListener.onButtonClick(item, tvRight.getText().toString());
        }
    }

    /**
     * 主体点击事件
     */
    private void onItemClick(BaseViewHolder helper, View v) {
        if (null != itemClickListener) {
            OrderInfoResponse.OrderInfo item = getData().get(helper.getLayoutPosition());
            itemClickListener.onItemClick(item);
        }
    }

    /**
     * 删除订单
     */
    public int removeOrderById(String deleteItemId) {
        // Removes the first order whose id equals deleteItemId and returns the list size
        // afterwards, not the removed index: with 5 orders and a match the result is 4, with no
        // match 5, and with an empty list 0. Each id checked is dereferenced, so those ids must be
        // non-null.
        int index = 0;
        List<OrderInfoResponse.OrderInfo> list = getData();
        int size = list.size();
        if (size > 0) {
            for (OrderInfoResponse.OrderInfo item : list) {
                String id = item.getId();
                if (id.equals(deleteItemId)) {
                    remove(index);
                    break;
                }
                index++;
            }
            index = getData().size();
        }
        return index;
    }

    /**
     * Replaces any earlier listener; passing null turns product-list taps off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Replaces any earlier listener; passing null turns button taps off.
     */
    public void setOnBtnClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    // 点击了当前订单项
    public interface OnItemClickListener {
        void onItemClick(OrderInfoResponse.OrderInfo item);
    }

    // 点击了当前订单的操作按钮
    public interface OnButtonClickListener {
        /**
         * btnValue is the button's displayed text from OrderTexts.OrderActions, for example the
         * pay-now label for status 10.
         */
        void onButtonClick(OrderInfoResponse.OrderInfo item, String btnValue);
    }
}
