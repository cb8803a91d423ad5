/*
 * Binds each account entry of the user-spaces list into one row, showing avatar, nickname, a
 * status badge, account name and recommendation code. The badge is chosen from the entry's
 * parentId and id compared against MyApp.userId. The activity passed to the constructor is kept
 * only as the context for loading the circular avatar.
 */
package com.galnodex.mall.ui.main.mine.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.response.UserSpacesListResponse;

import app.image.ImageLoader;

import java.util.List;

public class UserSpacesListAdapter extends BaseQuickAdapter<UserSpacesListResponse.ThisData, BaseViewHolder> {

    public BaseConfigActivity activity;

    /**
     * The data list may be null; the row layout is fixed to item_spaces_user_list.
     */
    public UserSpacesListAdapter(BaseConfigActivity activity, @Nullable List<UserSpacesListResponse.ThisData> data) {
        super(R.layout.item_spaces_user_list,data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, UserSpacesListResponse.ThisData item) {
        ImageView currentAvatar = helper.getView(R.id.spaces_current_avatar);
        ImageLoader.loadCircleImage(activity,item.picture,currentAvatar);
        String nickName = item.nickName;
        if (!TextUtils.isEmpty(nickName)){
            helper.setText(R.id.spaces_current_name,nickName);
        }
        TextView isCurrent = helper.getView(R.id.spaces_isCurrent);
        // parentId is tested before id, so an entry with no parentId always gets the main-account
        // badge, even when it is also the logged-in user.
        if (TextUtils.isEmpty(item.parentId)){
            isCurrent.setVisibility(View.VISIBLE);
            isCurrent.setText("主账号");
            isCurrent.setTextColor(Color.parseColor("#de3221"));
            isCurrent.setBackgroundResource(R.drawable.preferential_bg_de40dd48);
        }else if (!TextUtils.isEmpty(item.id)){
            if (item.id.equals(MyApp.userId)){
                isCurrent.setVisibility(View.VISIBLE);
                isCurrent.setText("登录中");
                isCurrent.setTextColor(Color.parseColor("#8AB53B"));
                isCurrent.setBackgroundResource(R.drawable.shape_bg_stroke_8ab53b);
            }else {
                // Every branch sets the badge visibility explicitly. A recycled row therefore
                // never keeps the badge from the entry it showed before.
                isCurrent.setVisibility(View.GONE);
            }
        }else {
            isCurrent.setVisibility(View.GONE);
        }
        TextView mobilePhone = helper.getView(R.id.spaces_current_mobile);
        // The account number is shown with a "用户名:" prefix, and the uid with a "推荐码:" prefix. An
        // empty value leaves that text view as it is.
        String userName = item.accountNumber;
        if (!TextUtils.isEmpty(userName)){
            mobilePhone.setText("用户名:"+userName);
        }
        TextView inviteCode = helper.getView(R.id.spaces_invite_code);
        String code = item.uid;
        if (!TextUtils.isEmpty(code)){
            inviteCode.setText("推荐码:"+code);
        }
    }
}
