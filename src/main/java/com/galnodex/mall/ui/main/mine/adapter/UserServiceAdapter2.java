/*
 * Shows the "more services" entries from the user page response using item_more_service. Each
 * MyServices item has its img URL loaded into the icon and its title shown as the name. The
 * activity is kept only so that ImageLoader can load images with it.
 */
package com.galnodex.mall.ui.main.mine.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.UserPageAllDataResponse;

import app.image.ImageLoader;

import java.util.List;

/**
 * 更多服务
 */
public class UserServiceAdapter2 extends BaseQuickAdapter<UserPageAllDataResponse.ThisData.MyServices, BaseViewHolder> {

    public BaseConfigActivity activity;

    public UserServiceAdapter2(BaseConfigActivity activity,@Nullable List<UserPageAllDataResponse.ThisData.MyServices> data) {
        super(R.layout.item_more_service, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, UserPageAllDataResponse.ThisData.MyServices item) {
        ImageView icon = helper.getView(R.id.icon);
        // Uses loadImageSimple, with no radius argument, unlike the other adapters'
        // loadImageWithTransform calls.
        ImageLoader.loadImageSimple(activity, item.img, icon);
        helper.setText(R.id.name, item.title);
    }
}
