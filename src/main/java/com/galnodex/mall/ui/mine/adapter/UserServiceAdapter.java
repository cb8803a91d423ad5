/*
 * Binds each MineUserServiceModel into one adapter_mine_user_service row. The model's res value is
 * set as the image resource of the first view, and its name becomes the text of the second. The
 * context parameter is accepted but never stored or used.
 */
package com.galnodex.mall.ui.mine.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.model.MineUserServiceModel;

import java.util.List;

public class UserServiceAdapter extends BaseQuickAdapter<MineUserServiceModel, BaseViewHolder> {
    public UserServiceAdapter(BaseConfigActivity context, @Nullable List<MineUserServiceModel> data) {
        super(R.layout.adapter_mine_user_service, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MineUserServiceModel item) {
        ImageView avatarUI = helper.<ImageView>getView(R.id.adapter_mine_user_service_1);
        avatarUI.setImageResource(item.res);
        helper.setText(R.id.adapter_mine_user_service_2,item.name);
    }
}
