/*
 * Hosts four order tabs, each a DigitalCollectionTransactionOrderFragment told its tab by an
 * "index" argument from 0 to 3. The tabs are paged through a ViewPager2 and labelled by a
 * TabLayoutMediator from one title array. initViews sets up the title bar, status bar fit and
 * navigation bar colour, and stores the activity in a static field.
 */
package com.galnodex.mall.ui.digitalCollection.transaction;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.ui.order.adapter.ViewPager2Adapter;
import com.galnodex.mall.view.CustomTitle;

import app.util2.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 数藏交易中心 订单记录
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_digital_collection_transaction_order)
public class DigitalCollectionTransactionOrderActivity extends BaseConfigActivity {
    @BindView(R.id.digital_collection_transaction_order_tab)
    public TabLayout tabLayout;

    @BindView(R.id.digital_collection_transaction_order_tb)
    public CustomTitle titleBar;

    @BindView(R.id.digital_collection_transaction_order_vp)
    public ViewPager2 viewPager;

    @BindView(R.id.digital_collection_transaction_order_contentView)
    public View contentView;

    public ViewPager2Adapter pagerAdapter = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        setupTabs();
    }

    /**
     * Static reference to the running activity, set in initViews and not cleared anywhere in this
     * class.
     */
    public static BaseActivity instance;

    @Override
    public void initViews() {
        super.initViews();
        instance = this;
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(-1);
        titleBar.setTitleText("订单记录");
        titleBar.setBackClickListener(true, null);

        StatusBarHelper.getInstance().fitStatusBar(this, contentView, false);
        setNavigationBarColor(Color.WHITE);
        setViewPagerTouchSlop(viewPager, 4);

    }

    public final void setupTabs() {
        String[] titles = {"全部", "待付款", "已完成", "已取消"};
        // Each value becomes a fragment's "index" argument. Its position must line up with titles,
        // since the mediator labels tab n with titles[n].
        int[] indexer = {0, 1, 2, 3};
        List<Fragment> list = new ArrayList<>();
        for (int i : indexer) {
            Fragment fragment = new DigitalCollectionTransactionOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            fragment.setArguments(bundle);
            list.add(fragment);
        }

        pagerAdapter = new ViewPager2Adapter(getSupportFragmentManager(), getLifecycle(), list);

        // Keeps one page on each side of the current one attached.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        // attach() creates one tab per adapter page and calls setTabText for each, so titles needs
        // at least as many entries as there are fragments.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> setTabText(titles, tab, position)).attach();
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }

    public static void setTabText(String[] dataSource, TabLayout.Tab tab, int position) {
        tab.setText(dataSource[position]);
    }

}
