/*
 * Renders the spaces list, with one adapter_user_spaces_list row per
 * UserSpacesListResponse.ThisData. Each row loads the picture through ImageLoader using the stored
 * activity, and shows the nickname, account name and uid, the last two with fixed prefixes. It
 * then picks a tag for the row: a main-account tag when the entry has no parentId, a logged-in tag
 * when a child entry's id matches MyApp.loginUserId, and otherwise no tag.
 */
package com.galnodex.mall.ui.mine.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.app.MyApp;
import com.galnodex.mall.http.response.UserSpacesListResponse;

import java.util.List;

import util.ImageLoader;

public class UserSpacesListAdapter extends BaseQuickAdapter<UserSpacesListResponse.ThisData, BaseViewHolder> {
    public BaseConfigActivity activity;

    public UserSpacesListAdapter(BaseConfigActivity activity, @Nullable List<UserSpacesListResponse.ThisData> data) {
        super(R.layout.adapter_user_spaces_list, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, UserSpacesListResponse.ThisData item) {
        ImageView avatarUI = helper.<ImageView>getView(R.id.adapter_my_spaces_list_avatar);
        ImageLoader.load(activity, item.picture, avatarUI);
        String userName = item.nickName;
        if (!TextUtils.isEmpty(userName)) {
            helper.setText(R.id.adapter_my_spaces_list_name, userName);
        }
        TextView tipUI = helper.<TextView>getView(R.id.adapter_my_spaces_list_tip);
        // An empty parentId marks the top-level account. That entry always gets the red
        // main-account tag, even when it is also the one logged in.
        if(TextUtils.isEmpty(item.parentId)){
            tipUI.setVisibility(View.VISIBLE);
            tipUI.setText("主账号");
            tipUI.setTextColor(Color.parseColor("#de3221"));
            tipUI.setBackgroundResource(R.drawable.circle_shape_e6ebe0_1);
        }else{
            // Mark the sub-account that is currently logged in
            String id = item.id;
            // The emptiness check keeps an empty id from ever matching. A child that is not the
            // current login has its tag set to GONE, so the tag takes up no space in the row.
            if (!TextUtils.isEmpty(id) && id.equals(MyApp.loginUserId)){
                tipUI.setVisibility(View.VISIBLE);
                tipUI.setText("登录中");
                tipUI.setTextColor(Color.parseColor("#8AB53B"));
                tipUI.setBackgroundResource(R.drawable.circle_shape_green_bg);
            } else {
                tipUI.setVisibility(View.GONE);
            }
        }
        TextView userNameUI = helper.<TextView>getView(R.id.adapter_my_spaces_list_username);
        String accountName = item.accountNumber;
        // The name, account and code texts are written only when their value is non-empty;
        // otherwise the view's existing text is left as it is.
        if (!TextUtils.isEmpty(accountName)) {
            userNameUI.setText("用户名:" + accountName);
        }

        TextView codeUI = helper.<TextView>getView(R.id.adapter_my_spaces_list_code);
        String code = item.uid;
        if (!TextUtils.isEmpty(code)) {
            codeUI.setText("推荐码:" + code);
        }
    }
}
