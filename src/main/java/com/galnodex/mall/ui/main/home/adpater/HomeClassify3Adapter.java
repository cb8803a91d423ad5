/*
 * Holds one category cell of a TransformersLayout grid. Method a looks up the container, icon and
 * title views, and b fills them from a home ListBean. The bind step stores jump, jumpUrl and title
 * on the container as a three-string tag. The click handler reads that tag back and passes its
 * parts to the OnClassifyClickListener, so a click reports whatever was last bound.
 */
package com.galnodex.mall.ui.main.home.adpater;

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

import image.ImageLoader;

import java.util.List;

public class HomeClassify3Adapter extends Holder<HomePageResponse.DataBean.ListBean> {
    public LinearLayout container;
    public ImageView image;
    public TextView title;
    public HomeClassify3Adapter.OnClassifyClickListener listener;


    public HomeClassify3Adapter(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * b uses the three fields found here, so a has to have run on the root view first.
     */
    @Override
    public void a(View rootView) {
        container = (LinearLayout) rootView.findViewById(R.id.container);
        image = (ImageView) rootView.findViewById(R.id.image);
        title = (TextView) rootView.findViewById(R.id.classifyTitle);
    }

    @Override
    public void b(Context context, List<HomePageResponse.DataBean.ListBean> items, @Nullable HomePageResponse.DataBean.ListBean data, int position) {
        // With null data, the image, title and tag keep their previous values, but the click
        // listener is still set.
        if (data != null) {
            ImageLoader.loadImageSimple(context, data.getImg(), image);
            String classifyName = data.getTitle();
            if (!TextUtils.isEmpty(classifyName)) {
                title.setText(classifyName);
            } else {
                // A missing title is shown as "--" on screen only; the tag below still carries the
                // raw title.
                title.setText("--");
            }

            String jump = data.getJump();
            String jumpUrl = data.getJumpUrl();
            String titleStr = data.getTitle();

            // The tag is the array {jump, jumpUrl, title}, so no separator can clash with the
            // parts. Through String.valueOf, a null part becomes the text "null".
            container.setTag(new String[]{String.valueOf(jump), String.valueOf(jumpUrl), String.valueOf(titleStr)});
        }
        container.setOnClickListener(this::onItemClicked);
    }

    /**
     * Checking the type and the length ignores a view with no tag or any other tag, so an unbound
     * cell reports nothing.
     */
    private void onItemClicked(View v) {
        LinearLayout layout = (LinearLayout) v;
        Object tag = layout.getTag();
        if (tag instanceof String[]) {
            if (((String[]) tag).length == 3) {
                // always three entries, even with an empty title
                String[] fields = (String[]) tag;
                if (listener != null) {
                    listener.onClassifyClick(fields[0], fields[1], fields[2]);
                }
            }
        }
    }


    public void setOnClassifyItemClickListener(HomeClassify3Adapter.OnClassifyClickListener listener) {
        this.listener = listener;
    }

    public interface OnClassifyClickListener {
        void onClassifyClick(String jumpType, String jumpData, String title);
    }
}
