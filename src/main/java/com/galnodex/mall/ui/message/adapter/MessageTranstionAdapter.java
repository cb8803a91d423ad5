/*
 * Binds order-transaction messages into rows that reuse the item_message_logictic layout, and
 * routes a tapped row to an order or refund details screen. convert fills status, creation time
 * and the sub-order code under the waybill label. SKUs are laid out as in the logistics adapter:
 * one as an image-and-name row, several as a horizontal image list driven by the nested
 * MessageTranstionImgAdapter, none by hiding both views. Routing depends on the item's isDelete
 * flag and orderStatus string, and uses the BaseConfigActivity given to the constructor for both
 * navigation and toasts.
 */
package com.galnodex.mall.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.MessageTranstionResponse;
import com.galnodex.mall.ui.main.mine.refund.RefundOrderDetailsActivity;
import com.galnodex.mall.ui.order.details.OrderDetailsActivity;
import com.galnodex.mall.view.HorizontalItemDecoration;

import app.image.ImageLoader;

import java.util.List;

public class MessageTranstionAdapter extends BaseQuickAdapter<MessageTranstionResponse.ThisData, BaseViewHolder> {

  public BaseConfigActivity activity;

  public MessageTranstionAdapter(
    BaseConfigActivity context, @Nullable List<MessageTranstionResponse.ThisData> data) {
    super(R.layout.item_message_logictic, data);
    this.activity = context;
  }

  /**
   * A deleted order only shows a toast. Otherwise orderStatus "1" opens OrderDetailsActivity with
   * orderId, and any other non-empty value opens RefundOrderDetailsActivity with orderId and
   * orderStatus. For example, "3" goes to the refund screen. An empty orderStatus does nothing.
   */
  private void onItemClick(MessageTranstionResponse.ThisData model, View v) {
    boolean isDelete = model.isDelete;

    if (!isDelete) {
      String orderStatus = model.orderStatus;
      if (!TextUtils.isEmpty(orderStatus)) {
        String orderId = model.orderId;
        if (orderStatus.equals("1")) {
          activity.jump(OrderDetailsActivity.class,
            new JumpParameter().put("orderId", orderId));
        } else {
          activity.jump(RefundOrderDetailsActivity.class,
            new JumpParameter().put("orderId", orderId).put("orderStatus", orderStatus));
        }
      }
    } else {
      activity.showBottomToast("订单已删除");
    }
  }

  @Override
  public void convert(BaseViewHolder helper, MessageTranstionResponse.ThisData item) {

    String status = item.status;
    if (!TextUtils.isEmpty(status)) {
      helper.setText(R.id.item_message_status, status);
    }

    String time = item.createdOn;
    if (!TextUtils.isEmpty(time)) {
      helper.setText(R.id.item_message_time, time);
    }

    // subCode fills the number view, with the same fixed label prefix the logistics adapter uses
    // for its number.
    String number = item.subCode;
    if (!TextUtils.isEmpty(number)) {
      helper.setText(R.id.item_message_trancation_number, "运单编号：" + number);
    }

    // The lambda captures this bind's item, so routing uses the item the row currently shows.
    helper.itemView.setOnClickListener(v -> onItemClick(item, v));

    List<MessageTranstionResponse.ThisData.SkusDTO> skus = item.skus;

    LinearLayout skusOneLL = helper.getView(R.id.item_message_trancation_skus_one_ll);
    RecyclerView skusIMGi = helper.getView(R.id.item_message_trancation_skus_rv);

    // Null or empty skus hides both SKU views. Size 1 uses the single row and any larger size the
    // horizontal list.
    if (skus != null && skus.size() > 0) {
      if (skus.size() == 1) {
        skusIMGi.setVisibility(View.GONE);
        skusOneLL.setVisibility(View.VISIBLE);

        ImageView skusOneImg = helper.getView(R.id.item_message_trancation_skus_one_img);
        TextView skusOneText = helper.getView(R.id.item_message_trancation_skus_one_title);

        MessageTranstionResponse.ThisData.SkusDTO skusModel = skus.get(0);
        // A null sole SKU keeps the single row visible with whatever image and name it already
        // had.
        if (skusModel != null) {

          ImageLoader.loadImageWithTransform(activity, skusModel.url, skusOneImg, 4);

          String title = skusModel.name;
          if (!TextUtils.isEmpty(title)) {
            skusOneText.setText(title);
          }
        }

      } else {
        skusOneLL.setVisibility(View.GONE);
        skusIMGi.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager =
          new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        skusIMGi.setLayoutManager(layoutManager);

        // Spacing here comes from HorizontalItemDecoration built with 10 and the activity. The
        // count check still stops rebinding from stacking decorations on a recycled RecyclerView.
        HorizontalItemDecoration decoration =
          new HorizontalItemDecoration(10, activity);
        if (skusIMGi.getItemDecorationCount() == 0) {
          skusIMGi.addItemDecoration(decoration);
        }
        // A new adapter holding this item's skus list is set on each bind, replacing the one from
        // any earlier bind.
        skusIMGi.setAdapter(new MessageTranstionImgAdapter(activity, skus));
      }
    } else {
      skusIMGi.setVisibility(View.GONE);
      skusOneLL.setVisibility(View.GONE);
    }
  }


  /**
   * A separate nested adapter for this response's SKU type that binds only the image from each
   * SKU's url.
   */
  public static class MessageTranstionImgAdapter extends BaseQuickAdapter<MessageTranstionResponse.ThisData.SkusDTO  , BaseViewHolder> {
    public Context context;
    public MessageTranstionImgAdapter(Context context, @Nullable List<MessageTranstionResponse.ThisData.SkusDTO> data) {
      super(R.layout.item_message_trancation_img, data);
      this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, MessageTranstionResponse.ThisData.SkusDTO item) {
      ImageView view = helper.getView(R.id.item_message_trancation_img);
      ImageLoader.loadImageWithTransform(context, item.url, view, 4);
    }
  }
}
