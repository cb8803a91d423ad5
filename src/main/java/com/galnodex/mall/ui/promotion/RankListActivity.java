/*
 * Shows a two-page ranking screen whose tab headers and swipe pager stay in step. initViews builds
 * two RankListFragment pages, each told its position through an "index" argument. Taps on a tab
 * header move the pager, and the pager's page callback repaints both headers through
 * updateTabState, so swiping and tapping end in the same tab state. setUpdateTime is public and
 * only writes the caption; nothing in this class calls it.
 */
package com.galnodex.mall.ui.promotion;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.ui.order.adapter.ViewPager2Adapter;
import com.galnodex.mall.ui.promotion.fragment.RankListFragment;

import java.util.ArrayList;
import java.util.List;

import x4.DateUtil;

import y4.StatusBarHelper;

@Layout(R.layout.activity_rank_list)
public class RankListActivity extends BaseConfigActivity {

    @BindView(R.id.tab1_text)
    public TextView tab1Text;
    @BindView(R.id.tab1_indicator)
    public View tab1Indicator;
    @BindView(R.id.tab2_text)
    public TextView tab2Text;
    @BindView(R.id.tab2_indicator)
    public View tab2Indicator;
    @BindView(R.id.update_time_text)
    public TextView updateTimeText;
    @BindView(R.id.viewPager)
    public ViewPager2 viewPager;
    @BindView(R.id.status_bar_view)
    public View statusBarView;

    public int selectedColor = Color.parseColor("#de3221");
    public int normalColor = Color.parseColor("#333333");

    /**
     * updateAt is in seconds and is scaled to milliseconds before formatting, so 1000 becomes
     * 1000000 ms. Zero or a negative value leaves the caption as it was.
     */
    public void setUpdateTime(long updateAt) {
        if (updateAt > 0) {
            String date = DateUtil.formatMillis(updateAt * 1000, "yyyy-MM-dd HH:mm:ss");
            updateTimeText.setText("更新时间 " + date);
        }
    }

    /**
     * The two tab taps set the header state and then the page. The back area closes the screen.
     */
    @OnClicks({R.id.tab1_layout, R.id.tab2_layout, R.id.back_layout})
    public void OnClicks(View view) {
        switch (view.getId()) {
            case R.id.tab1_layout:
                updateTabState(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab2_layout:
                updateTabState(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.back_layout:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only positions 0 and 1 repaint anything; any other value is ignored. Indicators use
     * INVISIBLE rather than GONE, so they keep their space and the headers do not shift when
     * switching.
     */
    public final void updateTabState(int position) {
        switch (position) {
            case 1:
                tab1Text.setTextColor(normalColor);
                tab1Indicator.setVisibility(View.INVISIBLE);

                tab2Text.setTextColor(selectedColor);
                tab2Indicator.setVisibility(View.VISIBLE);
                break;
            case 0:
                tab1Text.setTextColor(selectedColor);
                tab1Indicator.setVisibility(View.VISIBLE);

                tab2Text.setTextColor(normalColor);
                tab2Indicator.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
    }

    @Override
    public void initViews() {
        super.initViews();

        StatusBarHelper.getInstance().setStatusBarHeight(this, statusBarView, false);
        // -1 as an ARGB int is opaque white.
        setStatusBarBgColor(-1);

        List<Fragment> fragmentList = new ArrayList<>();
        // Two pages, with index 0 and index 1, matching the two tab headers and the positions
        // updateTabState accepts.
        for (int i = 0; i < 2; i++) {
            Fragment fragment = new RankListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        ViewPager2Adapter adapter = new ViewPager2Adapter(getSupportFragmentManager(), getLifecycle(), fragmentList);
        // With two pages, a limit of 1 keeps the page that is not showing built as well.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        // This callback also fires for tab taps, so the header state always follows the page
        // actually shown.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                updateTabState(position);
            }
        });
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }
}
