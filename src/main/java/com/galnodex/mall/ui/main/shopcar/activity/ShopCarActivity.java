/*
 * Hosts the shopping-cart fragment as a standalone page. The layout, fragment container and dark
 * status bar come from class annotations. initViews pads the top and bottom views for the system
 * bars. initFragment registers one ShopCarFragment with isNeedBack set to true and shows it.
 */
package com.galnodex.mall.ui.main.shopcar.activity;

import android.os.Bundle;
import android.view.View;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.FragmentLayout;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.FragmentChangeUtil;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.ui.main.shopcar.ShopCarFragment;

import widget.ImmersiveHelper;

/**
 * 购物车页入口Activity
 */
@Layout(R.layout.activity_base_fragment)
@FragmentLayout(R.id.container)
@DarkStatusBarTheme(true)
public class ShopCarActivity extends BaseConfigActivity {

    @BindView(R.id.view_top)
    public View topView;
    @BindView(R.id.view_bottom)
    public View bottomView;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);


    }

    @Override
    public void initViews() {
        super.initViews();
        ImmersiveHelper.getInstance().fitStatusBar(this, topView, false);
        ImmersiveHelper.getInstance().fitNavigationBar(this, bottomView, true);
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }

    @Override
    public void initFragment(FragmentChangeUtil fragmentChangeUtil) {
        super.initFragment(fragmentChangeUtil);
        ShopCarFragment mainFragment = new ShopCarFragment();
        Bundle sendBundle = new Bundle();
        sendBundle.putBoolean("isNeedBack", true);
        // The arguments are attached before the fragment is handed to the fragment manager helper.
        mainFragment.setArguments(sendBundle);
        fragmentChangeUtil.addFragment(mainFragment);

        // Index 0 is the ShopCarFragment added just above, the only fragment registered here.
        changeFragment(0);
    }
}
