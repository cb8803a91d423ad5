/*
 * Shows the team screen as two TeamsFragment3 pages behind a two-tab header. Each page is given an
 * "index" argument equal to its position. initDatas builds the pages, tunes the pager's touch
 * handling, and, when a "position" extra is present, opens on that page with the matching tab
 * styled. Tab taps call updateTabs directly and then move the pager. Swipes reach the same
 * updateTabs through the page-change callback, so the header always reflects the visible page.
 */
package com.galnodex.mall.ui.extension;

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
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.ui.extension.fragment.TeamsFragment3;
import com.galnodex.mall.ui.order.adapter.ViewPager2Adapter;
import com.galnodex.mall.view.CustomTitle;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_team_manager3)
@DarkStatusBarTheme(true)
public class TeamManagerActivity3 extends BaseConfigActivity {

    @BindView(R.id.title_bar)
    public CustomTitle titleBar;
    @BindView(R.id.pager)
    public ViewPager2 pager;
    @BindView(R.id.tab1_text)
    public TextView tab1Text;
    @BindView(R.id.tab2_text)
    public TextView tab2Text;
    @BindView(R.id.indicator1)
    public View indicator1;
    @BindView(R.id.indicator2)
    public View indicator2;

    /**
     * The tab is styled before the pager moves, since a tap on the current page triggers no
     * page-selected callback to do it.
     */
    @OnClicks({R.id.tab1_layout, R.id.tab2_layout})
    public void OnClicks(View v) {
        switch (v.getId()) {
            case R.id.tab1_layout:
                updateTabs(0);
                pager.setCurrentItem(0);
                break;
            case R.id.tab2_layout:
                updateTabs(1);
                pager.setCurrentItem(1);
                break;
        }
    }

    public ViewPager2Adapter adapter = null;

    @Override
    public void initDatas(JumpParameter intent) {
        super.initDatas(intent);
        // Pages and adapter are set up first, so the preset position below has items to select.
        initFragments();

        // The default of -1 means no preset. Position 1 styles the second tab and jumps straight
        // to page 1 because false turns off the animation.
        int position = intent.getInt("position", -1);
        if (position != -1) {
            updateTabs(position);
            pager.setCurrentItem(position, false);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("团队管理");
        titleBar.setBackClickListener(true, null);
        setNavigationBarColor(Color.WHITE);

    }

    @Override
    public void setEvents() {
        super.setEvents();
    }

    /**
     * Fragment i carries "index" = i in its arguments, letting each TeamsFragment3 know its slot.
     */
    public final void initFragments() {
        List<Fragment> fragments = new ArrayList<>();
        int size = 2;
        for (int i = 0; i < size; i++) {
            Fragment page = new TeamsFragment3();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            page.setArguments(bundle);
            fragments.add(page);
        }
        adapter = new ViewPager2Adapter(getSupportFragmentManager(), getLifecycle(), fragments);
        // Keeping an offscreen limit equal to the two pages means both stay created while the user
        // switches between them.
        pager.setOffscreenPageLimit(size);
        pager.setAdapter(adapter);
        // Swipes restyle the header only through this callback and onPageChanged.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                onPageChanged(TeamManagerActivity3.this, position);
            }
        });

        // Passes 4 to setViewPagerTouchSlop for this pager, after the adapter and callback are in
        // place.
        setViewPagerTouchSlop(pager, 4);
    }

    public static void onPageChanged(TeamManagerActivity3 activity, int position) {
        activity.updateTabs(position);
    }

    /**
     * Any position other than 0 is drawn as the second tab. For position 1, tab2Text becomes
     * #de3221 and tab1Text #333333. indicator2 is shown and indicator1 is made INVISIBLE, so the
     * header layout does not shift.
     */
    public final void updateTabs(int position) {
        if (position == 0) {
            tab1Text.setTextColor(Color.parseColor("#de3221"));
            tab2Text.setTextColor(Color.parseColor("#333333"));
            indicator2.setVisibility(View.INVISIBLE);
            indicator1.setVisibility(View.VISIBLE);
        } else {
            tab1Text.setTextColor(Color.parseColor("#333333"));
            tab2Text.setTextColor(Color.parseColor("#de3221"));
            indicator1.setVisibility(View.INVISIBLE);
            indicator2.setVisibility(View.VISIBLE);
        }
    }
}
