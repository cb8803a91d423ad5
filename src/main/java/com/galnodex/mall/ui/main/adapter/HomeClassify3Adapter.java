/*
 * Holder for one classify icon in a TransformersLayout grid: initView looks up the container, icon
 * and title views, onBind fills them and stores the entry's jump code, jump URL and title as a tag
 * on the container, and a tap reads that tag back and hands the three strings to the registered
 * listener. Because the click path reads only the tag, it reports whatever the last non-null bind
 * stored.
 */
package com.galnodex.mall.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnodex.mall.R;
import com.galnodex.mall.http.response.HomePageResponse;
import com.zaaach.transformerslayout.holder.Holder;

import java.util.List;

import app.image.ImageLoader;

public class HomeClassify3Adapter extends Holder<HomePageResponse.DataBean.ListBean> {
    public ImageView image;
    public LinearLayout container;
    public TextView title;
    public OnClassifyItemClickListener listener;

    public interface OnClassifyItemClickListener {
        void onItemClick(String jump, String jumpUrl, String title);
    }

    public HomeClassify3Adapter(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        container = (LinearLayout) view.findViewById(R.id.ll_container);
        image = (ImageView) view.findViewById(R.id.iv_icon);
        title = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    public void onBind(Context context, List<HomePageResponse.DataBean.ListBean> list, @Nullable HomePageResponse.DataBean.ListBean data, int position) {
        // A null entry leaves the views and tag from the previous bind untouched, though the click
        // handler is still set below.
        if (data != null) {
            // 图片
            ImageLoader.loadIconImage(context, data.getImg(), image);

            // 标题
            String titleText = data.getTitle();
            if (!TextUtils.isEmpty(titleText)) {
                title.setText(titleText);
            } else {
                title.setText("--");
            }

            String jump = data.getJump();
            String jumpUrl = data.getJumpUrl();
            // This local shadows the title field, so from here on title is the String, not the
            // TextView; unlike the shown text it is not replaced by "--" when empty.
            String title = data.getTitle();
            // Fields are kept apart in an array, so no separator can clash with their text. A null
            // field becomes the text "null" through String.valueOf.
            container.setTag(new String[]{String.valueOf(jump), String.valueOf(jumpUrl), String.valueOf(title)});
        }
        //点击事件
        container.setOnClickListener(v -> notifyItemClick(v));
    }

    private void notifyItemClick(View v) {
        // 取出tag
        LinearLayout ll = (LinearLayout) v;
        Object tag = ll.getTag();
        // A tag that is not a three-field array is ignored.
        if (tag instanceof String[] && ((String[]) tag).length == 3) {
            // 始终有三段
            String[] fields = (String[]) tag;
            if (listener != null) {
                listener.onItemClick(fields[0], fields[1], fields[2]);
            }
        }
    }

    public void setOnClassifyItemClickListener(OnClassifyItemClickListener listener) {
        this.listener = listener;
    }
}
