/*
 * Shows a two-page team screen. setupViewPager, run from initDatas, builds two RecommandFragment
 * pages, tells them apart by an "index" argument of 0 and 1, and hands them to a ViewPager2. The
 * tab highlight follows the pager both ways: a swipe fires onPageSelected, which calls selectTab,
 * and a tab tap calls selectTab and then moves the pager. selectTab only restyles the two tab
 * texts and their indicators; it never moves the pager.
 */
package com.galnodex.mall.ui.promotion;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.ui.order.adapter.ViewPager2Adapter;
import com.galnodex.mall.ui.promotion.fragment.RecommandFragment;
import com.galnodex.mall.view.CustomTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队管理
 */
@Layout(R.layout.activity_team_manager)
@DarkStatusBarTheme(true)
public class TeamManagerActivity extends BaseConfigActivity {

    @BindView(R.id.titleBar)
    public CustomTitle titleBar;
    @BindView(R.id.leftTabText)
    public TextView leftTabText;
    @BindView(R.id.rightTabText)
    public TextView rightTabText;
    @BindView(R.id.leftTabIndicator)
    public View leftTabIndicator;
    @BindView(R.id.rightTabIndicator)
    public View rightTabIndicator;
    @BindView(R.id.viewPager)
    public ViewPager2 viewPager;

    public ViewPager2Adapter pagerAdapter = null;

    @Override
    public void initDatas(JumpParameter jp) {
        super.initDatas(jp);
        setupViewPager();
    }

    //设置ViewPager
    public final void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // Two pages, one per tab; each gets its pager position as the "index" argument, 0 for the
        // left tab and 1 for the right.
        for (int i = 0; i < 2; i++) {
            RecommandFragment fragment = new RecommandFragment();
            Bundle b = new Bundle();
            b.putInt("index", i);
            fragment.setArguments(b);
            fragments.add(fragment);
        }
        pagerAdapter = new ViewPager2Adapter(getSupportFragmentManager(), getLifecycle(), fragments);
        // A limit of 2 keeps the other page created while it is off screen, so switching tabs does
        // not rebuild it.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // Swipes reach selectTab only through this callback, which keeps the tab styling matched
        // to the visible page.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectTab(position);
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setStatusBar(getStatusBarHeight(), Color.WHITE);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("团队管理");
        titleBar.setBackVisible(true, null);
        setNavBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        super.setEvents();

    }

    @OnClicks({R.id.leftTabParent, R.id.rightTabParent})
    public void OnClicks(View v) {
        switch (v.getId()) {
            case R.id.leftTabParent:
                selectTab(0);
                // selectTab restyles at once; when the page actually changes, setCurrentItem then
                // fires onPageSelected, which calls selectTab again with the same position, so the
                // second pass changes nothing.
                viewPager.setCurrentItem(0);
                break;
            case R.id.rightTabParent:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    //选择Tab
    public final void selectTab(int pos) {
        // Any position other than 0 counts as the right tab. The chosen tab gets red text and a
        // visible indicator; the other gets grey text and an INVISIBLE indicator that still keeps
        // its space.
        if (pos == 0) {
            leftTabText.setTextColor(Color.parseColor("#de3221"));
            rightTabText.setTextColor(Color.parseColor("#333333"));
            rightTabIndicator.setVisibility(View.INVISIBLE);
            leftTabIndicator.setVisibility(View.VISIBLE);
        } else {
            leftTabText.setTextColor(Color.parseColor("#333333"));
            rightTabText.setTextColor(Color.parseColor("#de3221"));
            leftTabIndicator.setVisibility(View.INVISIBLE);
            rightTabIndicator.setVisibility(View.VISIBLE);
        }
    }

}
