/*
 * Shows the user's collections as two tabs over a ViewPager2, one CollectionChildFragment per tab.
 * Each child gets its tab's index as its list type. TabLayoutMediator links tab positions to pages
 * and takes the labels from the same titles array, so the tab order and the child types stay
 * aligned.
 */
package com.galnodex.mall.ui.digitalCollection.collection;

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

@Layout(R.layout.activity_collection_list)
@DarkStatusBarTheme(true)
public class CollectionListActivity extends BaseConfigActivity {
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.collectionListViewPager)
    public ViewPager2 viewPager;
    @BindView(R.id.collectionListTitleBar)
    public CustomTitle titleBar;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        // The pages and tabs are built during initDatas, which relies on the bound viewPager and
        // tabLayout fields already being set.
        setupTabs();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(0xffffffff);
        titleBar.setTitleText("我的藏品");
        titleBar.setBackClickListener(true, null);
        setNavigationBarColor(-1);

        StatusBarHelper.getInstance().fitStatusBarView(this, statusBarView, false);
        setViewPagerTouchSlop(viewPager, 4);
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }

    public final void setupTabs() {
        String[] titles = new String[]{"已收藏", "已转赠"};

        List<Fragment> fragments = new ArrayList<>();

        // The loop starts at 1 so each child's index equals its type: 1 for the first tab and 2
        // for the second. Position 0 therefore holds type 1 and position 1 holds type 2.
        for (int i = 1; i <= titles.length; i++) {
            Fragment fragment = new CollectionChildFragment();
            Bundle args = new Bundle();
            args.putInt("index", i);
            fragment.setArguments(args);
            fragments.add(fragment);
        }

        ViewPager2Adapter adapter = new ViewPager2Adapter(getSupportFragmentManager(), getLifecycle(), fragments);
        // setOffscreenPageLimit(1) keeps the neighbouring page alive, so with two tabs both lists
        // can exist at once.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        new TabLayoutMediator(tabLayout, viewPager, ((tab, position) -> bindTabTitle(titles, tab, position))).attach();
    }

    /**
     * Looks up the label by zero-based position, so titles must have at least as many entries as
     * there are pages.
     */
    public static void bindTabTitle(String[] titles, TabLayout.Tab tab, int position) {
        tab.setText(titles[position]);
    }
}
