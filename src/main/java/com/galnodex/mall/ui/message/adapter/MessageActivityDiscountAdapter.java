/*
 * Binds discount-activity messages into rows of item_discount_message. convert fills each row's
 * time, an expired badge and the nested news block's image, title and content, then wires the row
 * click. At click time the handler looks the row's model up again by layout position and passes it
 * to the ItemClickListener last set through setOnItemClickedListener. With no listener set, clicks
 * do nothing.
 */
package com.galnodex.mall.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.MessageActivityDiscountResponse;

import app.image.ImageLoader;

import java.util.List;

public class MessageActivityDiscountAdapter extends BaseQuickAdapter<MessageActivityDiscountResponse.ThisData, BaseViewHolder> {

  /**
   * Set once by the constructor and used as the ImageLoader context in convert.
   */
  public Context context;

  public interface ItemClickListener {
    void onItemClicked(MessageActivityDiscountResponse.ThisData model);
  }

  public ItemClickListener listener;

  public MessageActivityDiscountAdapter(
    Context context, @Nullable List<MessageActivityDiscountResponse.ThisData> data) {
    super(R.layout.item_discount_message, data);
    this.context = context;
  }

  /**
   * The model comes from the adapter data at the holder's current layout position when the click
   * happens, not from the item captured at bind time.
   */
  private void onItemClick(BaseViewHolder helper, View v) {
    MessageActivityDiscountResponse.ThisData model =
        this.getData().get(helper.getLayoutPosition());
    if (listener != null) {
      listener.onItemClicked(model);
    }
  }

  @Override
  public void convert(BaseViewHolder helper, MessageActivityDiscountResponse.ThisData item) {

    String time = item.createdOn;
    // An empty createdOn leaves the time view's text as it was.
    if (!TextUtils.isEmpty(time)) {
      helper.setText(R.id.item_discount_time, time);
    }
    boolean status = item.effective;
    ImageView statusImg = helper.getView(R.id.item_discount_status_ic);
    // The status icon shows only when effective is false. When effective is true the icon is GONE
    // and takes no layout space.
    if (!status) {
      statusImg.setVisibility(View.VISIBLE);
    } else {
      statusImg.setVisibility(View.GONE);
    }

    ImageView contentImage = helper.getView(R.id.item_discount_img);
    MessageActivityDiscountResponse.ThisData.NewsDTO news = item.news;
    // With no news object, the image, title and content views are not touched.
    if (news != null) {
      ImageLoader.loadCornerImageSized(context, news.img, contentImage, 8);
      String title = news.title;
      if (!TextUtils.isEmpty(title)) {
        helper.setText(R.id.item_discount_title, title);
      }

      String content = news.content;
      if (!TextUtils.isEmpty(content)) {
        helper.setText(R.id.item_discount_content, content);
      }
    }

    helper.itemView.setOnClickListener(v -> onItemClick(helper, v));
  }

  public void setOnItemClickedListener(ItemClickListener itemClickedListener) {
    listener = itemClickedListener;
  }
}
