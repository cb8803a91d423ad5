/*
 * Shows the shopping-cart fragment as its own screen. The framework annotations bind the layout,
 * the fragment container and the two bars. initViews pads the bars for the system bars, and
 * initFragment adds one cart fragment with a back flag and shows it.
 */
package com.galnodex.mall.ui.main.shopcar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.FragmentLayout;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.FragmentChangeUtil;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;

import app.util2.StatusBarHelper;

/**
 * The fragments added through FragmentChangeUtil are placed in this container view.
 */
@FragmentLayout(R.id.activity_shopcar_contains_view_pager)
@Layout(R.layout.activity_shop_car)
@DarkStatusBarTheme(true)
public class ShopCarActivity extends BaseConfigActivity {
    @BindView(R.id.title_bar)
    public View titleBar;
    @BindView(R.id.bottom_bar)
    public View bottomBar;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Title bar fits under the status bar, bottom bar above the navigation bar.
        StatusBarHelper.getInstance().fitStatusBar(this, titleBar, false);
        StatusBarHelper.getInstance().fitNavigationBar(this, bottomBar, true);
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void initFragment(FragmentChangeUtil fragmentChangeUtil) {
        super.initFragment(fragmentChangeUtil);
        ShopCarFragment shopCarFragment = new ShopCarFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeedBack", true);
        // Arguments are set before the fragment is added, since Android rejects setArguments once
        // the fragment's state is saved.
        shopCarFragment.setArguments(bundle);
        fragmentChangeUtil.addFragment(shopCarFragment);
        // Index 0 is the cart fragment, the first and only one added here.
        changeFragment(0);
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }
}
