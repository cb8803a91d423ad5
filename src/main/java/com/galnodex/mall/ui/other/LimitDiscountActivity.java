/*
 * Shows limited-time seckill sessions as tabs over swipeable pages, with a single banner image on
 * top. loadData posts a page-1, size-20 request to "seckill/show", and the main-thread callbacks
 * switch the HttpStatusView between content, empty and failed states. On success, bindData builds
 * one LimitTimeFragment and one matching tab entry per returned session, and links the tab strip
 * and ViewPager2 both ways. currentIndex is written in bindData and read later by
 * selectCurrentTab, which is posted so it runs after the tabs are set. initViews also raises the
 * pager's touch slop through reflection so a swipe needs a longer drag.
 */
package com.galnodex.mall.ui.other;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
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
import com.galnodex.mall.ui.other.fragment.LimitTimeFragment;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SeckillTopTimeLayout;

import app.util2.JsonUtils;
import app.util2.Logger;

import app.image.ImageLoader;

import app.util2.StatusBarHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

import db.HttpRequest;

@Layout(R.layout.activity_limit_time_discount)
public class LimitDiscountActivity extends BaseConfigActivity {
    @BindView(R.id.topStatusBarView)
    public View topStatusBarView;
    @BindView(R.id.bottomStatusBarView)
    public View bottomStatusBarView;
    @BindView(R.id.viewPager)
    public ViewPager2 viewPager;
    @BindView(R.id.bannerImage)
    public ImageView bannerImage;
    @BindView(R.id.titleLayout)
    public SeckillTopTimeLayout timeLayout;
    @BindView(R.id.contentLayout)
    public RelativeLayout contentLayout;
    @BindView(R.id.statusView)
    public HttpStatusView statusView;
    /**
     * Index of the session to open first; bindData resets it to 0 and then sets it to the position
     * of the last item whose status is "1".
     */
    public int currentIndex = 0;

    private void selectPage(int index) {
        // Tab-click handler; the one-argument setCurrentItem scrolls smoothly to the page, and the
        // page callback then highlights the same tab.
        viewPager.setCurrentItem(index);
    }

    //选中当前时间条目
    private void selectCurrentTab() {
        // The false argument makes the pager jump straight to the page without animating through
        // the pages before it.
        timeLayout.selectTab(currentIndex);
        viewPager.setCurrentItem(currentIndex, false);
    }

    private void onLoadSuccess(LimitTimeResponse response) throws Throwable {
        Logger.info("LimitDiscountActivity", "活动秒杀返回：" + JsonUtils.toJson(response));
        // The loading dialog is hidden before branching, so it goes away on every outcome.
        hideLoadingDelayed();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                List<LimitTimeResponse.ThisData> list = response.data;
                if (list != null && list.size() > 0) {
                    // A non-empty list makes the content layout the visible state before it is
                    // populated; a null response and a non-ok code both show the failed state, but
                    // only the non-ok case shows the server message.
                    statusView.switchTo(contentLayout);
                    bindData(list);
                } else {
                    statusView.showEmpty(contentLayout);
                }
            } else {
                statusView.showLoadFailed(contentLayout);
                showBottomToast(response.getMsg());
            }
        } else {
            statusView.showLoadFailed(contentLayout);
        }
    }

    private void onLoadError(Throwable e) throws Throwable {
        Logger.error("LimitDiscountActivity", "活动秒杀返回：" + JsonUtils.toJson(e));
        // Any request error ends in the failed state with a fixed network-error toast, whatever
        // the throwable was.
        hideLoadingDelayed();
        statusView.showLoadFailed(contentLayout);
        showBottomToast("网络错误,请稍后重试");
    }

    private void onReload(View ignored) {
        // Reloads with the dialog; the status view is not switched here, because onLoadSuccess
        // switches to content once data arrives.
        loadData(true);
    }

    private void onBannerClick(LimitTimeResponse.ThisData.ImgsBean bean, View ignored) {
        jumpByType(bean.jump, bean.jumpUrl);
    }

    /**
     * Requires a non-empty list, since list.get(0) is read first; onLoadSuccess only calls it
     * after checking the size.
     */
    public final void bindData(List<LimitTimeResponse.ThisData> list) {
        int position = 0;
        List<LimitTimeResponse.ThisData.ImgsBean> data = list.get(0).imgs;
        if (data != null && data.size() > 0) {
            // Only the first image of the first session is shown, and clicking it jumps by that
            // image's jump type and URL.
            LimitTimeResponse.ThisData.ImgsBean bean = data.get(0);
            if (bean != null) {
                ImageLoader.loadScaledImage(this, bean.img, bannerImage, 20);
                bannerImage.setOnClickListener(v -> onBannerClick(bean, v));
            }
        }
        //时间数据
        List<HomePageResponse.DataBean.SeckillData> seckillDataList = new ArrayList<>();
        //fragment列表
        List<Fragment> fragmentData = new ArrayList<>();
        currentIndex = 0;
        // position counts the items, so fragment index, tab index and the "type" argument always
        // match. Example: statuses "2", "1", "0" give currentIndex 1. If no item has status "1",
        // the first page opens; if several do, the last one wins.
        for (LimitTimeResponse.ThisData item : list) {
            String status = item.status;
            if (!isNull(status)) {
                if (status.equals("1")) {
                    currentIndex = position;
                }
            }

            Fragment fragment = new LimitTimeFragment();
            Bundle bundle = new Bundle();
            // The fragment receives its page position as "type" and its whole session item as
            // serialized "data".
            bundle.putInt("type", position);
            bundle.putSerializable("data", item);
            fragment.setArguments(bundle);
            fragmentData.add(fragment);

            // Each session is copied into the home-page SeckillData type, because that is the type
            // timeLayout.setData takes.
            HomePageResponse.DataBean.SeckillData seckillData = new HomePageResponse.DataBean.SeckillData();
            seckillData.setSeckillTypeName(item.seckillTypeName);
            seckillData.setStatus(item.status);
            seckillData.setStartTime(item.startTime);
            seckillDataList.add(seckillData);
            position += 1;
        }

        timeLayout.setInitColor(Color.parseColor("#FFFFFF"));
        timeLayout.setData(seckillDataList);

        ViewPager2Adapter adapter = new ViewPager2Adapter(getSupportFragmentManager(), getLifecycle(), fragmentData);
        // Keeps one page on each side of the current one alive, so neighbouring sessions are ready
        // when swiped to.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Swiping highlights the matching tab; with the tab-click listener below, the tabs
                // and the pages follow each other.
                timeLayout.selectTab(position);
            }
        });
        timeLayout.setOnTabClickListener(this::selectPage);
        // Posting defers the initial selection until timeLayout has processed the data set above.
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
        // Sizes the top and bottom placeholder views to the system bars.
        StatusBarHelper.getInstance().fitStatusBar(this, topStatusBarView, false);
        StatusBarHelper.getInstance().fitBottomView(this, bottomStatusBarView, false);
        setNavigationBarColor(Color.WHITE);

        // Reads ViewPager2's private mRecyclerView and triples RecyclerView's mTouchSlop. For
        // example, a slop of 8 px becomes 24 px, so a drag must travel three times farther before
        // paging starts. If either field cannot be reached, the stack trace is printed and the
        // default sensitivity stays.
        try {
            Field field = ViewPager2.class.getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) field.get(viewPager);
            Field touchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlop.setAccessible(true);
            int mTouchSlop = (int) touchSlop.get(recyclerView);
            touchSlop.set(recyclerView, mTouchSlop * 3/*通过设置系数调整敏感度*/);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setEvents() {
        super.setEvents();
        statusView.setOnReloadListener(this::onReload);
    }

    /**
     * showLoading only controls the dialog; the request is always page 1 with 20 items, and both
     * callbacks run on the main thread.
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
