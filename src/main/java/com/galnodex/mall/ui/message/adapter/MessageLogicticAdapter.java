/*
 * Binds logistics messages into rows of item_message_logictic and opens the logistics details
 * screen when a row is tapped. convert writes status, update time and the waybill number, then
 * chooses how to show the row's SKUs. One SKU gets a single image-and-name row, two or more get a
 * horizontal RecyclerView backed by the nested MessageTranstionImgAdapter, and none hides both
 * views. The activity passed to the constructor is the image-loading context and also the
 * navigator for jump and showBottomToast.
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
import com.galnodex.mall.http.response.MessageLogisticResponse;
import com.galnodex.mall.ui.order.LogisticsDetailsActivity;
import com.galnodex.mall.view.SpacesItemDecoration;

import app.util2.DensityUtil;

import app.image.ImageLoader;

import java.util.List;

public class MessageLogicticAdapter extends BaseQuickAdapter<MessageLogisticResponse.ThisData, BaseViewHolder> {

  /**
   * Typed as BaseConfigActivity rather than plain Context because row clicks call its jump and
   * showBottomToast.
   */
  public BaseConfigActivity activity;

  public MessageLogicticAdapter(
    BaseConfigActivity context, @Nullable List<MessageLogisticResponse.ThisData> data) {
    super(R.layout.item_message_logictic, data);
    this.activity = context;
  }

  /**
   * The jump needs a supplierId, which is taken from the first SKU only. A null or empty SKU list
   * shows a bottom toast instead of navigating.
   */
  private void onItemClick(MessageLogisticResponse.ThisData model, View v) {
    List<MessageLogisticResponse.ThisData.SkusDTO> skus =  model.skus;
    if (skus != null && skus.size() > 0) {
      activity.jump(LogisticsDetailsActivity.class,
        new JumpParameter().put("orderId", model.orderId)
          .put("supplierId", skus.get(0).supplierId));
    } else {
      activity.showBottomToast("数据异常,请稍后重试");
    }
  }

  @Override
  public void convert(BaseViewHolder helper, MessageLogisticResponse.ThisData item) {

    String status = item.status;
    if (!TextUtils.isEmpty(status)) {
      helper.setText(R.id.item_message_status, status);
    }

    String time = item.updatedOn;
    if (!TextUtils.isEmpty(time)) {
      helper.setText(R.id.item_message_time, time);
    }

    // The number gets a fixed label prefix. An empty number leaves the view's text as it was.
    String number = item.number;
    if (!TextUtils.isEmpty(number)) {
      helper.setText(R.id.item_message_trancation_number, "运单编号：" + number);
    }

    //查看物流
    TextView lookTranstion = helper.getView(R.id.item_message_status_desc_tv);
    lookTranstion.setText("查看物流");


    // The lambda captures this bind's item, so a recycled row opens the item it shows now.
    helper.itemView.setOnClickListener(v -> onItemClick(item, v));

    List<MessageLogisticResponse.ThisData.SkusDTO> skus = item.skus;

    LinearLayout skusOneLL = helper.getView(R.id.item_message_trancation_skus_one_ll);
    RecyclerView skusIMGi = helper.getView(R.id.item_message_trancation_skus_rv);

    // Exactly one of the two SKU views is visible per filled list. Size 1 picks the single layout
    // and any larger size picks the horizontal list. For example, 3 SKUs show three images with no
    // names.
    if (skus != null && skus.size() > 0) {
      if (skus.size() == 1) {
        skusIMGi.setVisibility(View.GONE);
        skusOneLL.setVisibility(View.VISIBLE);

        ImageView skusOneImg = helper.getView(R.id.item_message_trancation_skus_one_img);
        TextView skusOneText = helper.getView(R.id.item_message_trancation_skus_one_title);

        MessageLogisticResponse.ThisData.SkusDTO skusModel = skus.get(0);
        // A null first element keeps the single row visible but leaves its image and name
        // untouched.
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
        // The layout manager and adapter are replaced on every bind, so the nested list always
        // reflects this item's skus.
        skusIMGi.setLayoutManager(layoutManager);

        SpacesItemDecoration decoration =
          new SpacesItemDecoration(DensityUtil.dp2px(10f, activity), false, false);
        // Recycled rows keep their decorations. Without this count check, each rebind would add
        // another spacer and widen the gaps.
        if (skusIMGi.getItemDecorationCount() == 0) {
          skusIMGi.addItemDecoration(decoration);
        }
        skusIMGi.setAdapter(new MessageTranstionImgAdapter(activity, skus));
      }
    } else {
      skusIMGi.setVisibility(View.GONE);
      skusOneLL.setVisibility(View.GONE);
    }
  }


  /**
   * Shows only each SKU's image, loaded from its url with the same transform argument 4 used for
   * the single-SKU image.
   */
  public static class MessageTranstionImgAdapter extends BaseQuickAdapter<MessageLogisticResponse.ThisData.SkusDTO  , BaseViewHolder> {
    public Context context;
    public MessageTranstionImgAdapter(Context context, @Nullable List<MessageLogisticResponse.ThisData.SkusDTO> data) {
      super(R.layout.item_message_trancation_img, data);
      this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, MessageLogisticResponse.ThisData.SkusDTO item) {
      ImageView view = helper.getView(R.id.item_message_trancation_img);
      ImageLoader.loadImageWithTransform(context, item.url, view, 4);
    }
  }
}
