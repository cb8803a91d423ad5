/*
 * Team management screen with two tabs over a ViewPager2 that holds two RecommandFragment pages,
 * told apart only by an "index" argument of 0 or 1. setupPager builds the pages and registers a
 * page-change callback, and tab clicks move the pager. Both the clicks and the swipes recolor the
 * tabs through updateTabColors, so the highlight follows the page whichever way it changes.
 */
package com.galnodex.mall.ui.shareCooperation;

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
import com.galnodex.mall.ui.shareCooperation.fragment.RecommandFragment;
import com.galnodex.mall.view.CustomTitle;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.ac_team_manager)
@DarkStatusBarTheme(true)
public class TeamManagerActivity extends BaseConfigActivity {
    @BindView(R.id.titleBar)
    public CustomTitle titleBar;


    @BindView(R.id.firstTab)
    public TextView firstTab;
    @BindView(R.id.secondTab)
    public TextView secondTab;

    @BindView(R.id.pager)
    public ViewPager2 pager;

    /**
     * Created in setupPager, where it receives the two fragments in index order.
     */
    public ViewPager2Adapter pagerAdapter = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        setupPager();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.initStatusBar(
                getStatusBarHeight(),
                Color.WHITE
        );
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("团队管理");
        titleBar.setBackButton(
                true,
                null
        );

    }

    @Override
    public void setEvents() {
        super.setEvents();


    }

    @OnClicks({R.id.firstTab, R.id.secondTab})
    public void OnClicks(
            View view
    ) {
        // A tap recolors the tabs immediately and also moves the pager, whose callback then
        // recolors them again with the same index.
        switch (view.getId()) {
            case R.id.firstTab: {
                updateTabColors(
                        0
                );
                pager.setCurrentItem(
                        0
                );
                break;
            }
            case R.id.secondTab: {
                updateTabColors(
                        1
                );
                pager.setCurrentItem(
                        1
                );
                break;
            }
        }
    }

    /**
     * Index 0 makes the first tab red and the second grey; every other index does the reverse.
     */
    public final void updateTabColors(int index) {
        if (index == 0) {
            firstTab.setTextColor(
                    Color.parseColor(
                            "#de3221"
                    )
            );
            secondTab.setTextColor(
                    Color.parseColor(
                            "#333333"
                    )
            );
        } else {
            firstTab.setTextColor(
                    Color.parseColor(
                            "#333333"
                    )
            );
            secondTab.setTextColor(
                    Color.parseColor(
                            "#de3221"
                    )
            );
        }
    }

    public final void setupPager() {
        List<Fragment> fragmentList = new ArrayList<>();

        // Each page gets a fresh fragment, and its index argument of 0 or 1 is all that tells the
        // two otherwise identical pages apart.
        for (int i = 0; i < 2; i++) {
            Fragment fragment = new RecommandFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(
                    "index",
                    i
            );
            fragment.setArguments(
                    bundle
            );

            fragmentList.add(
                    fragment
            );
        }
        this.pagerAdapter = new ViewPager2Adapter(
                getSupportFragmentManager(),
                getLifecycle(),
                fragmentList
        );


        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        pager.setOffscreenPageLimit(
                2
        );
        pager.setAdapter(
                pagerAdapter
        );

        // Swipes report the new position here, so the tab colors follow the page that is showing.
        pager.registerOnPageChangeCallback(
                new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(
                                position
                        );
                        selectTab(
                                TeamManagerActivity.this,
                                position
                        );
                    }
                }
        );
    }

    /**
     * Static helper that only recolors the given activity's tabs; the page-change callback calls
     * it.
     */
    public static void selectTab(
            TeamManagerActivity activity,
            int index
    ) {
        activity.updateTabColors(
                index
        );
    }
}
