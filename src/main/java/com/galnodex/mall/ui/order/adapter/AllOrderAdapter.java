/*
 * Lists order history rows, each with order code, status text, price summary, one inflated sub-row
 * per purchased item and two action buttons. The mode fixed at construction decides the buttons:
 * mode 0 derives them from each order's type and status, while modes 1 to 4 give every row the
 * same pair of labels. Taps are not acted on here. A goods tap goes to OnItemClickListener with
 * the order, and either button goes to OnBtnClickListener with the order and the button's current
 * label text, so the label is what tells the listener which action was chosen. removeItemById
 * drops one order row by its id.
 */
package com.galnodex.mall.ui.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.OrderInfoResponse;

import app.image.ImageLoader;

import app.util.OrderTexts;

import java.util.Iterator;
import java.util.List;

/**
 * 订单历史
 */
public class AllOrderAdapter extends BaseQuickAdapter<OrderInfoResponse.OrderInfo, BaseViewHolder> {

    public Context context;
    /**
     * 0 means per-status buttons and 1 to 4 select fixed button pairs; any other value sets no
     * labels, so the buttons keep whatever the layout or an earlier bind left.
     */
    public int mode;
    /**
     * Created once from the constructor's context and reused for every goods sub-row inflated in
     * convert.
     */
    public LayoutInflater inflater;
    public OnBtnClickListener btnClickListener;
    public OnItemClickListener itemClickListener;


    public AllOrderAdapter(Context context, @Nullable List<OrderInfoResponse.OrderInfo> data, int mode) {
        super(R.layout.item_orderall_layout, data);
        this.context = context;
        this.mode = mode;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Looks the order up by the holder's layout position at tap time, so the click reports
     * whichever order the recycled row currently shows.
     */
    private void onItemClick(BaseViewHolder viewHolder, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(getData().get(viewHolder.getLayoutPosition()));
        }
    }

    private void onButtonClick(BaseViewHolder viewHolder, TextView button, View v) {
        if (btnClickListener != null) {
            // The label text is passed instead of an action code, so the listener must compare it
            // with the OrderTexts.OrderActions strings; changing a label changes what the listener
            // receives.
            btnClickListener.onBtnClick(getData().get(viewHolder.getLayoutPosition()), button.getText().toString());
        }
    }

    /**
     * Works the same as onButtonClick, for the second button; both report the label they currently
     * show.
     */
    private void onSecondButtonClick(BaseViewHolder viewHolder, TextView button, View v) {
        if (btnClickListener != null) {
            btnClickListener.onBtnClick(getData().get(viewHolder.getLayoutPosition()), button.getText().toString());
        }
    }

    @Override
    public void convert(BaseViewHolder viewHolder, OrderInfoResponse.OrderInfo item) {
        viewHolder.setText(R.id.item_orderall_No_textView, "订单编号：" + item.getSubCode());

        TextView tradeStatusTextView = viewHolder.getView(R.id.item_orderall_status_textView);
        String orderStatus = item.getStatus();
        String orderType = item.getType();
        // Only these type codes count as a trade order: they get trade status text here and, in
        // mode 0, the action buttons. Type "12" takes refund status text below. Any other type
        // sets no status text, so the field keeps what the layout or an earlier bind left.
        boolean orderTrade = orderType.equals("11") || orderType.equals("21") || orderType.equals("31") || orderType.equals("51") || orderType.equals("32") || orderType.equals("61");
        if (orderTrade) {
            tradeStatusTextView.setText(OrderTexts.getTradeStatus(orderStatus));
        }
        if (orderType.equals("12")) {
            tradeStatusTextView.setText(OrderTexts.getRefundStatus(orderStatus));
        }
        // Prices are joined as text without formatting. For example, a total of 99.00 shows as
        // "总价¥99.00，".
        viewHolder.setText(R.id.item_orderall_total_textView, "总价¥" + item.getTotalPrice() + "，");
        viewHolder.setText(R.id.item_orderall_discount_textView, "优惠¥" + item.getDiscountPrice());
        viewHolder.setText(R.id.item_orderall_amount_textView, "实付款¥" + item.getPrice());

        LinearLayout goodsLayout = viewHolder.getView(R.id.item_orderall_goodsLayout);
        List<OrderInfoResponse.OrderInfo.SkuList> goodsList = item.getSkuList();
        // Cleared before adding so a recycled row does not keep goods from the previous order.
        goodsLayout.removeAllViews();
        if (goodsList != null && goodsList.size() > 0) {

            int goodsIndex = 0;
            for (OrderInfoResponse.OrderInfo.SkuList goods : goodsList) {
                String goodsHead = goods.getImg();
                String goodsName = goods.getSpuName();
                String goodsDesc = goods.getModel();
                String goodsPrice = goods.getPrice();
                int goodsCount = goods.getNumber();

                // Inflated with no parent, so the view has no layout params until addView gives it
                // LinearLayout defaults.
                View goodsView = inflater.inflate(R.layout.item_orderall_goods_layout, null);
                ImageView goodsHeadMap = goodsView.findViewById(R.id.item_orderall_goods_head_imageView);
                ImageLoader.loadImageWithTransform(context, goodsHead, goodsHeadMap, 4);

                TextView goodsNameTextView = goodsView.findViewById(R.id.item_orderall_goods_name_textView);
                goodsNameTextView.setText(goodsName);

                TextView goodsDescTextView = goodsView.findViewById(R.id.item_orderall_goods_desc_textView);
                goodsDescTextView.setText(goodsDesc);

                TextView goodsPriceTextView = goodsView.findViewById(R.id.item_orderall_goods_price_textView);
                goodsPriceTextView.setText("¥" + goodsPrice);

                TextView goodsCountTextView = goodsView.findViewById(R.id.item_orderall_goods_count_textView);
                goodsCountTextView.setText("x " + goodsCount);

                goodsLayout.addView(goodsView);
                // The margin is set after addView because only then do layout params exist to
                // cast. The first item gets no margin and each later one gets a 30-pixel top gap,
                // so three items give gaps of 0, 30 and 30.
                if (goodsIndex != 0) {
                    LinearLayout.LayoutParams goodsParams = (LinearLayout.LayoutParams) goodsView.getLayoutParams();
                    goodsParams.setMargins(0, 30, 0, 0);
                    goodsView.setLayoutParams(goodsParams);
                }
                goodsIndex++;
            }

        }
        goodsLayout.setOnClickListener(v -> onItemClick(viewHolder, v));

        LinearLayout buttonLayout = viewHolder.getView(R.id.item_orderall_buttonLayout);
        TextView button1TextView = viewHolder.getView(R.id.item_orderall_button1_textView);
        TextView button2TextView = viewHolder.getView(R.id.item_orderall_button2_textView);
        //初始化按钮状态
        button1TextView.setVisibility(View.VISIBLE);
        button2TextView.setVisibility(View.VISIBLE);
        // Decides whether a view-logistics button may appear; it is read by the shipped and
        // received cases of mode 0 and by mode 3.
        boolean logistics = item.isShowLogistics();

        // In mode 0, non-trade orders hide the whole button bar, while trade orders show it and
        // pick labels by status. For example, status "12" with no logistics shows only the
        // confirm-receipt button.
        if (mode == 0) {
            if (orderTrade) {
                buttonLayout.setVisibility(View.VISIBLE);
                switch (item.getStatus()) {
                    case "10":
                        button1TextView.setText(OrderTexts.OrderActions.cancelOrder);
                        button2TextView.setText(OrderTexts.OrderActions.payNow);
                        break;
                    case "20":
                        button1TextView.setText(OrderTexts.OrderActions.deleteOrder);
                        button1TextView.setVisibility(View.VISIBLE);
                        button2TextView.setVisibility(View.GONE);
                        break;
                    // The second label is set and then hidden, so only the delete button is
                    // visible for this status.
                    case "0"://已取消
                        button1TextView.setText(OrderTexts.OrderActions.deleteOrder);
                        button2TextView.setText(OrderTexts.OrderActions.buyAgain);
                        button2TextView.setVisibility(View.GONE);
                        break;
                    case "11"://已付款
                        button1TextView.setText(OrderTexts.OrderActions.offlinePickup);
                        button2TextView.setText(OrderTexts.OrderActions.contactService);
                        break;
                    case "12"://已发货
                        if (logistics) {
                            button1TextView.setVisibility(View.VISIBLE);
                            button1TextView.setText(OrderTexts.OrderActions.viewLogistics);
                        } else {
                            button1TextView.setVisibility(View.GONE);
                        }
                        button2TextView.setText(OrderTexts.OrderActions.confirmReceipt);
                        break;
                    case "13"://已收货
                        if (logistics) {
                            button1TextView.setVisibility(View.VISIBLE);
                            button1TextView.setText(OrderTexts.OrderActions.viewLogistics);
                        } else {
                            button1TextView.setVisibility(View.GONE);
                        }
                        button2TextView.setVisibility(View.GONE);
                        break;
                    // Any status not listed hides both buttons, while the bar itself stays
                    // visible.
                    default:
                        button1TextView.setVisibility(View.GONE);
                        button2TextView.setVisibility(View.GONE);
                        break;
                }
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
        } else if (mode == 1) {
            button1TextView.setText(OrderTexts.OrderActions.cancelOrder);
            button2TextView.setText(OrderTexts.OrderActions.payNow);
        } else if (mode == 2) {
            button1TextView.setText(OrderTexts.OrderActions.offlinePickup);
            button2TextView.setText(OrderTexts.OrderActions.contactService);
        } else if (mode == 3) {
            if (logistics) {
                button1TextView.setVisibility(View.VISIBLE);
                button1TextView.setText(OrderTexts.OrderActions.viewLogistics);
            } else {
                button1TextView.setVisibility(View.GONE);
            }
            button2TextView.setText(OrderTexts.OrderActions.confirmReceipt);
        } else if (mode == 4) {
            button1TextView.setVisibility(View.VISIBLE);
            button1TextView.setText(OrderTexts.OrderActions.deleteOrder);
            button2TextView.setText(OrderTexts.OrderActions.review);
            button2TextView.setVisibility(View.VISIBLE);
        }

        // Listeners are reassigned on every bind so they refer to this holder; they read the label
        // at tap time, after the branches above have set it.
        button1TextView.setOnClickListener(v -> onButtonClick(viewHolder, button1TextView, v));
        button2TextView.setOnClickListener(v -> onSecondButtonClick(viewHolder, button2TextView, v));
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.btnClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the order of the tapped row and the label text of the button that was tapped.
     */
    public interface OnBtnClickListener {
        void onBtnClick(OrderInfoResponse.OrderInfo orderInfo, String btnText);
    }

    public interface OnItemClickListener {
        void onItemClick(OrderInfoResponse.OrderInfo orderInfo);
    }

    /**
     * Finds the first order whose id equals orderId by walking the list and counting, and leaves
     * the list unchanged if no order matches. For example, with ids A, B and C, orderId B stops at
     * index 1 and removes that row, while orderId D runs the index up to 3 and is ignored.
     */
    public void removeItemById(String orderId) {
        List<OrderInfoResponse.OrderInfo> orderInfoList = getData();
        if (orderInfoList.size() > 0) {
            int index = 0;
            Iterator<OrderInfoResponse.OrderInfo> iterator = orderInfoList.iterator();
            while (iterator.hasNext()) {
                OrderInfoResponse.OrderInfo item = iterator.next();
                if (item.getId().equals(orderId)) {
                    break;
                }
                index++;
            }
            // nothing to remove when no order has this id
            if (index < orderInfoList.size()) {
                // Removal goes through the base adapter so the data list and the displayed rows
                // change together.
                remove(index);
            }
        }
    }
}
