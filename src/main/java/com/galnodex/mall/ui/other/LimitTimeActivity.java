/*
 * Shows limited-time seckill sessions under a red title bar, with an image carousel,
 * pull-to-refresh, and tabs linked to swipeable pages. loadData posts a page-1, size-20 request to
 * "seckill/show", and the main-thread callbacks stop any refresh and set the HttpStatusView state.
 * bindData fills the carousel from the first session's images and builds one LimitTimeFragment and
 * one tab entry per session. The tab strip and ViewPager2 drive each other through listeners.
 * currentIndex is written in bindData and applied by the posted selectCurrentTab. A pull refresh
 * reloads without the loading dialog; a reload from the failed view first switches back to
 * content, then reloads with the dialog.
 */
package com.galnodex.mall.ui.other;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.HomePageResponse;
import com.galnodex.mall.http.response.LimitTimeResponse;
import com.galnodex.mall.ui.order.adapter.ViewPager2Adapter;
import com.galnodex.mall.ui.other.adapter.LimitTimeKillBannerAdapter;
import com.galnodex.mall.ui.other.fragment.LimitTimeFragment;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SeckillTopTimeLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import db.HttpRequest;

import app.util2.StatusBarUtil;
import app.util2.JsonUtils;
import app.util2.Logger;

import app.util2.StatusBarHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

@Layout(R.layout.activity_limit_time)
public class LimitTimeActivity extends BaseConfigActivity {
    @BindView(R.id.titleBar)
    public CustomTitle titleBar;
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.viewPager)
    public ViewPager2 viewPager;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.titleLayout)
    public SeckillTopTimeLayout timeLayout;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.contentLayout)
    public LinearLayout contentLayout;
    @BindView(R.id.statusView)
    public HttpStatusView statusView;
    /**
     * Position of the last session whose status is "1", or 0 when none has it; it chooses the page
     * shown after binding.
     */
    public int currentIndex = 0;

    private void selectPage(int index) {
        // Tab-click handler that scrolls smoothly to the chosen page.
        viewPager.setCurrentItem(index);
    }

    //选中当前时间条目
    private void selectCurrentTab() {
        timeLayout.selectTab(currentIndex);
        // Unlike a jump, the one-argument setCurrentItem animates the pager to the page.
        viewPager.setCurrentItem(currentIndex);
    }

    private void onLoadSuccess(LimitTimeResponse response) throws Throwable {
        Logger.info("LimitTimeActivity", "活动秒杀返回：" + JsonUtils.toJson(response));
        hideLoadingDelayed();
        // The refresh spinner is stopped on success too, so it never stays spinning after any
        // response.
        refreshLayout.setRefreshing(false);
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                List<LimitTimeResponse.ThisData> data = response.data;
                if (data != null && data.size() > 0) {
                    // The status view is not switched here; onReload switches to the content
                    // layout before requesting, so binding fills the layout already shown.
                    bindData(data);
                } else {
                    statusView.showEmpty(contentLayout);
                }
            } else {
                statusView.showLoadFailed(contentLayout);
                // A non-ok code shows the failed state plus the server's message, while a null
                // response shows the failed state only.
                showBottomToast(response.getMsg());
            }
        } else {
            statusView.showLoadFailed(contentLayout);
        }
    }

    private void onLoadError(Throwable e) throws Throwable {
        Logger.error("LimitTimeActivity", "活动秒杀返回：" + JsonUtils.toJson(e));
        hideLoadingDelayed();
        // The refresh spinner is stopped on errors as well, and a fixed network-error toast is
        // shown.
        refreshLayout.setRefreshing(false);
        statusView.showLoadFailed(contentLayout);
        showBottomToast("网络错误,请稍后重试");
    }

    private void onReload(View ignored) {
        // Content is made visible before the request, so the loading dialog, not the failed view,
        // covers the wait.
        statusView.switchTo(contentLayout);
        loadData(true);
    }

    private void onBannerClick(LimitTimeResponse.ThisData.ImgsBean bean) {
        // Carousel click handler; it jumps by the clicked image's jump type and URL.
        jumpByType(bean.jump, bean.jumpUrl);
    }

    /**
     * Requires a non-empty list because list.get(0) is read; onLoadSuccess checks the size before
     * calling it.
     */
    public final void bindData(List<LimitTimeResponse.ThisData> list) {
        int position = 0;
        List<LimitTimeResponse.ThisData.ImgsBean> data = list.get(0).imgs;
        if (data != null && data.size() > 0) {
            // Every image of the first session goes into the carousel. The lifecycle observer ties
            // the banner to this activity, and the corners are rounded by 8 dp converted to
            // pixels.
            LimitTimeKillBannerAdapter adapter = new LimitTimeKillBannerAdapter(me, data);
            banner.addBannerLifecycleObserver(me);
            banner.setIndicator(new CircleIndicator(me));
            banner.setBannerRound(dip2px(8));
            banner.setAdapter(adapter);
            adapter.setClickListener(this::onBannerClick);
        }
        //时间数据
        List<HomePageResponse.DataBean.SeckillData> seckillDataList = new ArrayList<>();
        //fragment列表
        List<Fragment> fragmentData = new ArrayList<>();
        currentIndex = 0;
        // position counts the items, so fragment index, tab index and "type" match. For example,
        // statuses "0", "0", "1" set currentIndex to 2.
        for (LimitTimeResponse.ThisData item : list) {
            String status = item.status;
            if (!isNull(status)) {
                if (status.equals("1")) {
                    currentIndex = position;
                }
            }

            Fragment fragment = new LimitTimeFragment();
            Bundle bundle = new Bundle();
            // Each page gets its position as "type" and its session item as serialized "data".
            bundle.putInt("type", position);
            bundle.putSerializable("data", item);
            fragment.setArguments(bundle);
            fragmentData.add(fragment);

            // Sessions are copied into SeckillData because timeLayout.setData takes that type.
            HomePageResponse.DataBean.SeckillData seckillData = new HomePageResponse.DataBean.SeckillData();
            seckillData.setSeckillTypeName(item.seckillTypeName);
            seckillData.setStatus(item.status);
            seckillData.setStartTime(item.startTime);
            seckillDataList.add(seckillData);
            position += 1;
        }
        timeLayout.setData(seckillDataList);

        ViewPager2Adapter adapter = new ViewPager2Adapter(getSupportFragmentManager(), getLifecycle(), fragmentData);
        // One page on each side is kept alive next to the visible page.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Swiping moves the tab highlight, and the tab-click listener below moves the
                // page, so both stay aligned.
                timeLayout.selectTab(position);
            }
        });
        timeLayout.setOnTabClickListener(this::selectPage);
        // Posted so the initial tab and page are chosen after timeLayout has handled the new data.
        timeLayout.post(this::selectCurrentTab);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        // The first load shows the loading dialog.
        loadData(true);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The title bar is given the status bar height together with the red colour, and its
        // layout uses the same red.
        int barHeight = StatusBarUtil.getStatusBarHeight(this);
        titleBar.setTitleBarHeight(barHeight, Color.parseColor("#DE3221"));
        titleBar.setTitleLayoutBg(Color.parseColor("#DE3221"));
        titleBar.setTitleText("限时特惠");
        titleBar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleBackImg(R.mipmap.ic_back_info);

        // Only the bottom placeholder is fitted here; the top inset is covered by the title bar
        // height set above.
        StatusBarHelper.getInstance().fitBottomView(this, statusBarView, false);
        setNavigationBarColor(Color.WHITE);

        // Reads ViewPager2's private mRecyclerView and multiplies its mTouchSlop by 4. For
        // example, 8 px becomes 32 px, so short sideways drags no longer flip the page. If
        // reflection fails, the exception is ignored and the default stays.
        try {
            Field field = ViewPager2.class.getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) field.get(viewPager);
            Field touchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlop.setAccessible(true);
            int mTouchSlop = (int) touchSlop.get(recyclerView);
            touchSlop.set(recyclerView, mTouchSlop * 4/*通过设置系数调整敏感度*/);
        } catch (Exception ignored) {
        }

    }

    @Override
    public void setEvents() {
        super.setEvents();
        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        // A pull refresh reloads without the dialog, since the refresh spinner already shows
        // progress; onLoadSuccess and onLoadError stop it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        statusView.setOnReloadListener(this::onReload);
    }

    /**
     * showLoading only controls the dialog; each call requests page 1 with 20 items, and results
     * arrive on the main thread.
     */
    public void loadData(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }

        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("pageNumber", 1);
        data.put("pageSize", 20);
        String rquestData = BaseRequest.createRquest(data);
        HttpRequest
                .create("seckill/show")
                .setBody(rquestData)
                .asClass(LimitTimeResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onLoadSuccess, this::onLoadError);
    }
}
