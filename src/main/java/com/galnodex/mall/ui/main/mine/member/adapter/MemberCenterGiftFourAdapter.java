/*
 * Binds one user per row of the member-centre list: circular avatar, name, a text level badge,
 * role text and saved amount. The name, role and amount are written only when non-empty.
 */
package com.galnodex.mall.ui.main.mine.member.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.MemberActitiyListResponse;

import java.util.List;

public class MemberCenterGiftFourAdapter extends BaseQuickAdapter<MemberActitiyListResponse.ThisData.Users, BaseViewHolder> {

    /**
     * Used for loading avatars.
     */
    public Context context;

    public MemberCenterGiftFourAdapter(Context context, @Nullable List<MemberActitiyListResponse.ThisData.Users> data) {
        super(R.layout.item_member_center_four, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, MemberActitiyListResponse.ThisData.Users item) {

        ImageView imgUserHead = helper.getView(R.id.imgUserHead);
        ImageLoader.loadCircleImage(context, item.url, imgUserHead);

        TextView txtUserName = helper.getView(R.id.txtUserName);
        String userName = item.name;
        if(!TextUtils.isEmpty(userName)) {
            txtUserName.setText(userName);
        }

        String level = item.vipName;
        // Despite its id this is a TextView showing vipName as text. It is removed from layout
        // when the name is empty, so rows without a level leave no gap.
        TextView imgLevel = helper.getView(R.id.imgLevel);
        if(!TextUtils.isEmpty(level)) {
            imgLevel.setVisibility(View.VISIBLE);
            imgLevel.setText(level);
        } else {
            imgLevel.setVisibility(View.GONE);
        }

        String from = item.role;
        if(!TextUtils.isEmpty(from)) {
            helper.setText(R.id.txtFrom, from);
        }

        String saveMoney = item.latMoney;
        if(!TextUtils.isEmpty(saveMoney)) {
            helper.setText(R.id.txtSaveMoney, saveMoney);
        }
    }
}
