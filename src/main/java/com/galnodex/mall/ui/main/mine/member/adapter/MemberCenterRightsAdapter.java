/*
 * Binds member-right tiles (a circular icon and the name in a fixed light colour). It shows at
 * most five while collapsed and all of them when expanded; setExpanded switches the mode and
 * redraws the whole list.
 */
package com.galnodex.mall.ui.main.mine.member.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.MembersRightResponse;

import java.util.List;

/**
 * 会员中心权益
 */
public class MemberCenterRightsAdapter extends BaseQuickAdapter<MembersRightResponse.Data, BaseViewHolder> {

    public Context context;
    /**
     * Collapsed by default; changed only through setExpanded.
     */
    public boolean expanded = false;

    public MemberCenterRightsAdapter(Context context, @Nullable List<MembersRightResponse.Data> data) {
        super(R.layout.item_member_center_rights, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, MembersRightResponse.Data item) {

        ImageView backgroundImage = helper.getView(R.id.backgroundImage);
        ImageLoader.loadCircleImageSized(context, item.getIcon(), backgroundImage);

        TextView txtRightName = helper.getView(R.id.txtRightName);
        txtRightName.setTextColor(Color.parseColor("#FFD8B7"));
        String name = item.getName();
        txtRightName.setText(name);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    /**
     * Lists with fewer than five entries always show in full. With 8 entries the count is 5
     * collapsed and 8 expanded; with 3 entries it is 3 either way.
     */
    @Override
    public int getItemCount() {
        int count = getData().size();
        if(count < 5) {
            return count;
        } else {
            return expanded ? getData().size() : 5;
        }
    }
}
