/*
 * Shows the user's transfer records as four swipeable pages with matching tabs. setupPager builds
 * one DonationRecordFragment per tab and gives each an "index" argument from 1 to 4.
 * TabLayoutMediator then labels each tab by its position from the titles array, which keeps tab
 * order and page order aligned.
 */
package com.galnodex.mall.ui.digitalCollection.donation;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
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

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_donation_record)
public class DonationRecordActivity extends BaseConfigActivity {

    @BindView(R.id.recordBannerView)
    public View bannerView;
    @BindView(R.id.recordTabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.recordViewPager)
    public ViewPager2 viewPager;
    @BindView(R.id.recordTitleBar)
    public CustomTitle titleBar;

    public ViewPager2Adapter pagerAdapter = null;

    /**
     * Called by TabLayoutMediator for each position from 0 to 3. The position indexes titles
     * directly, so titles must have at least as many entries as the adapter has pages.
     */
    public static void setTabTitle(String[] titles, TabLayout.Tab tab, int position) {
        tab.setText(titles[position]);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        setupPager();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(-1);
        titleBar.setTitleText("转赠记录");
        titleBar.setBackClickListener(true, null);
        StatusBarHelper.getInstance().setStatusBarView(this, bannerView, false);
        setNavigationBarColor(-1);
        setViewPagerTouchSlop(viewPager, 4);
    }

    public final void setupPager() {
        // The order must match the loop below. The tab at position 0, "全部", holds the fragment
        // with index 1, and position 3, "发送失败", holds index 4.
        String[] titles = {"全部", "已发送", "已接收", "发送失败"};

        List<Fragment> fragments = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            DonationRecordFragment fragment = new DonationRecordFragment();
            Bundle bundle = new Bundle();
            // The index is 1-based, unlike the 0-based tab positions. Each fragment reads it to
            // know which record list it shows.
            bundle.putInt("index", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pagerAdapter = new ViewPager2Adapter(getSupportFragmentManager(), getLifecycle(), fragments);
        // Keeps one page on each side of the current one created, so moving to a neighbouring tab
        // reuses an existing fragment.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        // attach() runs after setAdapter because TabLayoutMediator requires the ViewPager2 to
        // already have an adapter when it is attached.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> setTabTitle(titles, tab, position)).attach();
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }
}
