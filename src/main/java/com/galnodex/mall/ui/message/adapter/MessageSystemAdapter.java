/*
 * Binds system messages into rows of item_message_system showing time, title, content and an
 * optional image, and forwards row taps to an ItemClickListener. The image source depends on type:
 * "1" reads the item's own img, "2" reads img from the nested news object, and an empty type hides
 * the image. The listener is read at click time, so setOnItemClickedListener may be called after
 * rows are bound.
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
import com.galnodex.mall.http.response.MessageSystemResponse;

import app.image.ImageLoader;

import java.util.List;

public class MessageSystemAdapter extends BaseQuickAdapter<MessageSystemResponse.ThisData, BaseViewHolder> {

  public Context context;

  public interface ItemClickListener {
    void onItemClicked(MessageSystemResponse.ThisData model);
  }

  public ItemClickListener listener;

  public MessageSystemAdapter(
    Context context, @Nullable List<MessageSystemResponse.ThisData> data) {
    super(R.layout.item_message_system, data);
    this.context = context;
  }

  /**
   * Looks the model up by layout position when clicked. Nothing happens while listener is null.
   */
  private void onItemClick(BaseViewHolder helper, View v) {
    if (listener != null) {
      listener.onItemClicked(this.getData().get(helper.getLayoutPosition()));
    }
  }

  @Override
  public void convert(BaseViewHolder helper, MessageSystemResponse.ThisData item) {

    String time = item.createdOn;
    if (!TextUtils.isEmpty(time)) {
      helper.setText(R.id.item_message_system_time, time);
    }

    ImageView imageView = helper.getView(R.id.item_message_system_img);
    String type = item.type;
    // A non-empty type other than "1" or "2" leaves the image view's visibility and picture as a
    // previous bind left them.
    if (!TextUtils.isEmpty(type)) {
      if (type.equals("1")) {

        String img= item.img;
        if (!TextUtils.isEmpty(img)) {
          imageView.setVisibility(View.VISIBLE);
          ImageLoader.loadCornerImageSized(context, img, imageView,8);
        } else {
          imageView.setVisibility(View.GONE);
        }
      } else if (type.equals("2")) {
        // Type "2" hides the image when news is missing or when its img is empty.
        MessageSystemResponse.ThisData.NewsDTO news = item.news;
        if (news != null) {
          String newsImg = news.img;
          if (!TextUtils.isEmpty(newsImg)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadCornerImageSized(context, newsImg, imageView,8);
          } else {
            imageView.setVisibility(View.GONE);
          }
        } else {
          imageView.setVisibility(View.GONE);
        }
      }
    } else {
      imageView.setVisibility(View.GONE);
    }


    // Title and content are set only when non-empty, so an empty value keeps the view's earlier
    // text.
    String title = item.title;
    if (!TextUtils.isEmpty(title)) {
      helper.setText(R.id.item_message_system_content_title, title);
    }

    String content = item.content;
    if (!TextUtils.isEmpty(content)) {
      helper.setText(R.id.item_message_system_content, content);
    }

    helper.itemView.setOnClickListener(v -> onItemClick(helper, v));
  }

  public void setOnItemClickedListener(ItemClickListener itemClickedListener) {
    listener = itemClickedListener;
  }
}
