/*
 * Hosts five order-list pages in a ViewPager2 linked to a TabLayout, and opens on the page index
 * passed as key_current_order_status. initDatas stores that index. initViews pushes the toolbar
 * below the status bar, widens the pager's swipe threshold and builds the pages. onResume then
 * jumps to the stored index once and sets it to -1, so later resumes keep whichever tab the user
 * is on.
 */
package com.galnodex.mall.ui.order;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.ui.order.adapter.ViewPager2Adapter;
import com.galnodex.mall.ui.order.orderlist.OrderFragment;
import com.galnodex.mall.ui.order.search.SearchOrderActivity;

import app.util2.StatusBarUtil;

import app.util2.StatusBarHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_all_order)
public class AllOrderActivity extends BaseConfigActivity {

    @BindView(R.id.all_order_bar_layout)
    public LinearLayout statusBarLayout;

    @BindView(R.id.all_order_title_layout)
    public LinearLayout toolbarLayout;

    @BindView(R.id.all_order_tab_layout)
    public TabLayout tabLayout;

    @BindView(R.id.all_order_vp)
    public ViewPager2 viewPager;

    // 初始选中的订单状态页，显示后置为-1
    public int initialStatus = 0;

    public ViewPager2Adapter pagerAdapter = null;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        // With no jump parameters, initialStatus stays 0, the first ("全部") tab.
        if (jumpParameter != null) initialStatus = jumpParameter.getInt("key_current_order_status");
    }

    @Override
    public void initViews() {
        int headerOffset = StatusBarUtil.getStatusBarHeight(this);
        Log.e("AllOrderActivity", "initViews: " + headerOffset);
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) toolbarLayout.getLayoutParams();
        // A top margin of the status bar height keeps the toolbar clear of the translucent status
        // bar.
        mParams.setMargins(0, headerOffset, 0, 0);
        toolbarLayout.setLayoutParams(mParams);
        StatusBarHelper.getInstance().initStatusBar(this, statusBarLayout, false);
        setNavigationBarColor(Color.WHITE);
        // 放大ViewPager2内部RecyclerView的滑动阈值，减少误触翻页
        try {
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(viewPager);
            Field mTouchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            mTouchSlopField.setAccessible(true);
            int mTouchSlop = (int) mTouchSlopField.get(recyclerView);
            // Quadruples the distance needed before a drag counts as a page swipe; for example, a
            // slop of 8 px becomes 32 px.
            mTouchSlopField.set(recyclerView, mTouchSlop * 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pager is built after the views are bound, and before onResume tries to select the
        // initial page.
        setupPager();
    }

    @OnClicks({R.id.all_order_back_img, R.id.all_order_search_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_order_back_img:
                finish();
                break;
            case R.id.all_order_search_img:
                // Search opens a separate screen. On return, onResume skips the page jump because
                // initialStatus is already -1.
                jump(SearchOrderActivity.class);
                break;
        }
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The -1 sentinel makes the initial page selection happen only on the first resume.
        if (initialStatus != -1) {
            // Jumps without a scroll animation, so the user does not see the pager slide through
            // the other pages.
            viewPager.setCurrentItem(initialStatus, false);
            initialStatus = -1;
        }
    }

    // 设置分页适配器
    public final void setupPager() {
        // The title order must match the fragment index, because tab position i gets titles[i] and
        // fragment i receives "index" = i.
        String[] titles = new String[]{"全部", "待付款", "待发货", "待收货", "待评价"};
        List<Fragment> fragments = new ArrayList<>();
        // Five pages, one per title. Each OrderFragment learns its page through the "index"
        // argument.
        for (int i = 0; i < 5; i++) {
            OrderFragment orderFragment = new OrderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            orderFragment.setArguments(bundle);
            fragments.add(orderFragment);
        }
        pagerAdapter = new ViewPager2Adapter(getSupportFragmentManager(), getLifecycle(), fragments);
        // Keeps one neighbouring page on each side alive, so the adjacent order lists stay built
        // while swiping.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // The mediator calls bindTabTitle once per pager position to label each tab.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> bindTabTitle(titles, tab, position)).attach();
    }

    // 为TabLayout赋值
    public static void bindTabTitle(String[] titles, TabLayout.Tab tab, int position) {
        // Relies on the pager having no more pages than titles, or titles[position] would go out
        // of range.
        tab.setText(titles[position]);
    }
}
