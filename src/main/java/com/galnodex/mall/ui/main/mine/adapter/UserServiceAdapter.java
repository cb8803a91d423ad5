/*
 * Binds MineUserServiceModel items to an icon taken from item.res and a name. The constructor
 * passes 0 as the layout id and is protected, so only subclasses or classes in this package can
 * create it.
 */
package com.galnodex.mall.ui.main.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.model.MineUserServiceModel;

public class UserServiceAdapter extends BaseQuickAdapter<MineUserServiceModel, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, MineUserServiceModel item) {
        ((ImageView)helper.getView(R.id.icon)).setImageResource(item.res);
        helper.setText(R.id.name, item.name);
    }

    protected UserServiceAdapter() {
        super(0);
    }
}
