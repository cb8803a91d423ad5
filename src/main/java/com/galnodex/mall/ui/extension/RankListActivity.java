/*
 * Shows a two-page ranking screen, with a tab header kept in sync with a ViewPager2 of two
 * RankListFragment pages. initDatas builds both fragments from the launch "type" parameter and
 * registers a page callback. Tab clicks and page swipes both end in highlightTab, so the header
 * matches the visible page whichever way the user moves. showUpdateTime is public and takes a time
 * in seconds, which it writes into the header.
 */
package com.galnodex.mall.ui.extension;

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
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.ui.extension.fragment.RankListFragment;
import com.galnodex.mall.ui.order.adapter.ViewPager2Adapter;

import app.util2.StatusBarHelper;
import app.util2.TimeUtils;

import java.util.ArrayList;
import java.util.List;

@Layout(2131427419)
public class RankListActivity extends BaseConfigActivity {

    /**
     * Static entry point that forwards to highlightTab on the given activity. The page-change
     * callback uses it with the activity captured as RankListActivity.this.
     */
    public static void selectTab(RankListActivity context, int index) {
        context.highlightTab(index);
    }

    @BindView(2131233182)
    public View statusBarView;
    @BindView(2131233179)
    public TextView firstTabView;
    @BindView(2131233175)
    public View firstTabIndicator;
    @BindView(2131233180)
    public TextView secondTabView;
    @BindView(2131233176)
    public View secondTabIndicator;

    /**
     * The back control finishes the screen, and each tab control sets the highlight and moves the
     * pager. The pager's page callback then calls highlightTab again with the same index, which
     * repaints the same state.
     */
    @OnClicks({2131233177, 2131233178, 2131233173})
    public void OnClicks(View v) {
        switch (v.getId()) {
            case 2131233173:
                finish();
                break;
            case 2131233177:
                highlightTab(0);
                pager.setCurrentItem(0);
                break;
            case 2131233178:
                highlightTab(1);
                pager.setCurrentItem(1);
                break;
        }
    }
    @BindView(2131233181)
    public TextView updateTimeView;

    @BindView(2131233183)
    public ViewPager2 pager;

    /**
     * The selected tab uses the first colour, and the other tab uses the second.
     */
    public int selectedColor = Color.parseColor("#de3221");
    public int normalColor = Color.parseColor("#333333");

    @Override
    public void initDatas(JumpParameter paramers) {
        super.initDatas(paramers);

        String type = (String) paramers.get("type");
        // A missing or empty "type" falls back to "0", so both pages always receive a non-empty
        // type.
        if (isNull(type)) {
            type = "0";
        }

        List<Fragment> fragments = new ArrayList<>();
        // Two pages are built, and each gets its own "index" (0 or 1) plus the shared type. The
        // index here matches the tab index that highlightTab handles.
        for (int i = 0; i < 2; i++) {
            Fragment f = new RankListFragment();
            Bundle data = new Bundle();
            data.putInt("index", i);
            data.putString("type", type);
            f.setArguments(data);
            fragments.add(f);
        }

        ViewPager2Adapter adapter = new ViewPager2Adapter(
                getSupportFragmentManager(),
                getLifecycle(),
                fragments);

        // With a limit of 1 and only two pages, the page that is not shown stays built next to the
        // visible one.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);

        // Keeps the header in step when the user swipes rather than taps a tab.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectTab(RankListActivity.this, position);
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();

        StatusBarHelper.getInstance()
                .fitStatusBar(this, statusBarView, false);

        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }

    /**
     * Only indexes 0 and 1 have a case. Any other index leaves both tabs as they were.
     */
    public final void highlightTab(int index) {
        switch (index) {
            case 0:
                firstTabView.setTextColor(selectedColor);
                firstTabIndicator.setVisibility(View.VISIBLE);
                secondTabView.setTextColor(normalColor);
                secondTabIndicator.setVisibility(View.INVISIBLE);
                break;
            case 1:
                firstTabView.setTextColor(normalColor);
                firstTabIndicator.setVisibility(View.INVISIBLE);
                secondTabView.setTextColor(selectedColor);
                secondTabIndicator.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The time is in seconds and is multiplied by 1000 for formatting; for example, 1700000000
     * becomes 1700000000000 ms. A value of zero or less leaves the label's existing text
     * untouched.
     */
    public void showUpdateTime(long time) {
        if (time > 0) {
            String formattedTime = TimeUtils.formatTime(time * 1000, "yyyy-MM-dd HH:mm:ss");
            updateTimeView.setText("更新时间 " + formattedTime);
        }
    }
}
