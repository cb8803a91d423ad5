/*
 * Shows one flash-sale time slot: a header with the slot's status and a countdown, and a list of
 * the slot's items, refreshed by polling while the slot is running. onCreate reads the slot from
 * the arguments, and onCreateView binds the views, inflates the header and calls
 * refreshViews(true). That call starts the countdown and, for status "1", starts a 15 s poll. Each
 * poll tick calls loadActivity, which replaces activityData and calls refreshViews(false), so the
 * poll is never started twice. When the countdown ends, the host activity is asked to reload, and
 * polling stops through onDestroyView disposal or the active flag.
 */
package com.galnodex.mall.ui.other.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnodex.mall.R;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.LimitTimeKillSingleResponse;
import com.galnodex.mall.http.response.LimitTimeResponse;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.main.home.HomeFragment;
import com.galnodex.mall.ui.other.LimitDiscountActivity;
import com.galnodex.mall.ui.other.adapter.LimitTimeKillAdapter2;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecorationHasHeader;

import app.util2.DensityUtil;
import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.TimeUtils;

import db.HttpRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 秒杀时段界面
 */
public class LimitTimeFragment extends Fragment {

    /**
     * Log tag used by every Logger call in this fragment.
     */
    private static final String TAG = "LimitTimeFragment";

    /**
     * Index passed in the "type" argument; it only appears in log messages.
     */
    public int type = 0;

    public RecyclerView recyclerView;
    public RelativeLayout contentLayout;
    public HttpStatusView statusView;

    /**
     * The slot being shown: it comes from the "data" argument and is replaced by each successful
     * poll response. While it is null, the empty state is shown.
     */
    public LimitTimeResponse.ThisData activityData;

    /**
     * Created by the first refreshViews that sees a non-empty item list; later refreshes reuse it.
     */
    public LimitTimeKillAdapter2 adapter = null;

    /**
     * Stays null until refreshViews starts polling; loadActivity sends it as the "id" field.
     */
    public String activityId = null;
    /**
     * Cleared in onDestroy; the takeWhile check in startPolling then completes the polling chain
     * on its next tick.
     */
    public boolean active = true;

    /**
     * Built by inflateHeaderView and handed to the adapter as its header row; the fields below
     * point into it.
     */
    public View headerView = null;
    public LinearLayout countdownLayout;
    public TextView statusText;
    public TextView dayText;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;

    /**
     * The running countdown, if any; startCountDown cancels the previous one before starting a new
     * one.
     */
    public ActivityCountDown countDownTimer = null;

    /**
     * Captured in onSubscribe so that onDestroyView can stop polling.
     */
    private Disposable pollingDisposable = null;

    /**
     * 填充头部布局View
     */
    public final void inflateHeaderView() {
        // No parent is given because the view is attached later as the adapter's header, not to a
        // container here.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout
                .layout_limit_time_header, null);
        countdownLayout = headerView.findViewById(R.id.layout_count_down);
        statusText = headerView.findViewById(R.id.statusText_countdown);
        dayText = headerView.findViewById(R.id.text_count_day);
        hourText = headerView.findViewById(R.id.text_count_hour);
        minuteText = headerView.findViewById(R.id.text_count_minute);
        secondText = headerView.findViewById(R.id.text_count_second);
    }

    /**
     * 获取活动基本信息
     */
    public final void loadActivity() {
        // Requests page 1 with 20 items of the activity named by activityId.
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("id", activityId);
        map.put("pageNumber", 1);
        map.put("pageSize", 20);
        Logger.info(TAG, "index:" + type + " activityId:" + activityId);

        String json = BaseRequest.createRquest(map);
        HttpRequest.post("seckill/pageById")
                .setJson(json)
                .asClass(LimitTimeKillSingleResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LimitTimeKillSingleResponse>() {
                    @Override
                    public void accept(LimitTimeKillSingleResponse response) throws Throwable {
                        Logger.info(TAG, "获取单个活动返回：" + JsonUtils.toJson(response));
                        // A null response or a failing code leaves the current data and views as
                        // they are; network errors are only logged.
                        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
                            activityData = response.data;
                            // forceLoad is false so that a poll result does not start another
                            // polling chain.
                            refreshViews(false);
                        }
                    }
                }, throwable -> Logger.error(TAG, "onError:" + throwable.getMessage()));
    }

    /**
     * 初始化布局
     */
    public final void bindViews(View view) {
        // The header must be inflated before refreshViews, because refreshViews writes to
        // statusText and attaches headerView to the adapter.
        recyclerView = view.findViewById(R.id.recycler_view);
        contentLayout = view.findViewById(R.id.layout_content);
        statusView = view.findViewById(R.id.httpStatusView);
        Logger.infoLong(TAG, "开始初始化:" + type);
        inflateHeaderView();
        // true lets the first display start polling when the slot is already running.
        refreshViews(true);
    }

    /**
     * 轮询查询并刷新活动状态和商品状态
     */
    public void startPolling() {
        // Ticks start 1 s after subscribing, one every 15 s, each delivered 15 s later, while the
        // chain lives.
        Observable
                .interval(1000L, 15000L, TimeUnit.MILLISECONDS)
                .delay(15000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(aLong -> isActive(aLong))
                .subscribe(new Observer<Long>() {
                    // Store the disposable so that onDestroyView can cancel the pending ticks.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Logger.info(TAG, "onSubscribe:" + d);
                        pollingDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        Logger.info(TAG, "onNext()正在轮询下一次任务：" + aLong);
                        // Each tick fetches the slot again; the response refreshes the views on
                        // the main thread.
                        loadActivity();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // After an error the chain ends and no further polls happen.
                        Logger.error(TAG, "onError:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Logger.info(TAG, "onComplete:");
                    }
                });
    }

    /**
     * takeWhile predicate: the tick value is ignored, and returning false completes the chain.
     */
    private boolean isActive(Long aLong) throws Throwable {
        return active;
    }

    /**
     * 根据活动状态显示倒计时
     */
    public final void updateStatusText() {
        String status = activityData.status;
        // "0" counts down to startOn, "1" counts down to endOn, and "2" hides the countdown. Any
        // other value leaves the header unchanged.
        if (status.equals("0")) {
            //距开始
            statusText.setText("距开始");
            countdownLayout.setVisibility(View.VISIBLE);
            long nowOn = activityData.nowOn;
            // The times are treated as seconds, for example startOn 1000 and nowOn 940 give a 60 s
            // countdown.
            startCountDown((activityData.startOn - nowOn));

        } else if (status.equals("1")) {
            //距结束
            statusText.setText("距结束");
            countdownLayout.setVisibility(View.VISIBLE);
            long nowOn = activityData.nowOn;
            startCountDown((activityData.endOn - nowOn));

        } else if (status.equals("2")) {
            //已结束
            statusText.setText("已结束");
            countdownLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the header and list from activityData. forceLoad is true only on the first bind from
     * bindViews, which is the only call that may start polling.
     */
    public final void refreshViews(boolean forceLoad) {
        if (activityData != null) {
            updateStatusText();

            String status = activityData.status;
            List<LimitTimeResponse.ThisData.SkuListBean> skuList = activityData.skus;
            // An empty or missing item list shows the empty state, but an existing adapter still
            // receives the new status below.
            if (skuList != null && skuList.size() > 0) {
                // Layout manager, item spacing and click listener are set only when the first
                // non-empty list arrives for this view; later refreshes only swap data so the
                // decoration is not added twice.
                if (adapter == null || recyclerView.getAdapter() != adapter) {
                    adapter = new LimitTimeKillAdapter2(getActivity(), skuList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.addItemDecoration(
                            new SpacesItemDecorationHasHeader(DensityUtil.dp2px(8.0F,
                                    getActivity()),
                                    false, false));
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener((secKillId, goodsId) ->
                            openSecKillGoods(secKillId, goodsId));
                    // The header is added only when the adapter is created; later refreshes
                    // replace it with setHeaderView.
                    adapter.addHeaderView(headerView);
                } else {
                    adapter.setNewData(skuList);
                    adapter.setHeaderView(headerView);
                }
            } else {
                statusView.showEmpty(contentLayout);
            }

            if (adapter != null) {
                // Runs even when this refresh had no items, provided an adapter was created
                // earlier.
                adapter.setStatus(status);
            }

            //轮询
            if (forceLoad && activityData.status.equals("1")) {
                // Saved so that later loadActivity calls can query this slot by id.
                activityId = activityData.id;
                startPolling();
            }
        } else {
            statusView.showEmpty(contentLayout);
        }
    }

    /**
     * 开启倒计时
     */
    public final void startCountDown(long second) {
        // A remaining time of zero or less starts no timer and does not cancel an existing one.
        if (second <= 0) return;
        cancelCountDown();
        // Converts seconds to milliseconds, with one tick per second.
        countDownTimer = new ActivityCountDown(second * 1000, 1000);
        countDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 打开秒杀商品
     */
    private void openSecKillGoods(String secKillId, String goodsId) {
        // A click is ignored unless both ids are non-empty; the detail screen opens in flash-sale
        // mode for that item.
        if (!TextUtils.isEmpty(secKillId) && !TextUtils.isEmpty(goodsId)) {
            startActivity(new Intent(getActivity(), GoodsDetailsActivity.class)
                    .putExtra("key_current_good_id", goodsId)
                    .putExtra("key_current_is_sec_kill", true)
                    .putExtra("key_current_sec_kill_id", secKillId)
            );
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        // Without arguments, type stays 0 and activityData stays null, so the view shows the empty
        // state.
        if (data != null) {
            type = data.getInt("type");
            activityData = (LimitTimeResponse.ThisData) data.getSerializable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_limit_time, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops polling once the view is gone, so that loadActivity no longer touches destroyed
        // views.
        if (pollingDisposable != null) {
            pollingDisposable.dispose();
            pollingDisposable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.warn(TAG, "onDestroy() ");
        // Ends a polling chain that was not disposed; the chain stops on its next tick.
        active = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.warn(TAG, "onDetach() ");
        // Stops the timer so that onTick and onFinish do not run after the fragment leaves its
        // activity.
        cancelCountDown();
    }

    /**
     * An inner class because it writes to the fragment's countdown fields and reaches the host
     * activity.
     */
    public class ActivityCountDown extends CountDownTimer {

        public ActivityCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Shows zeros before asking the host to reload, so the header never keeps a stale last
            // tick.
            dayText.setText("00");
            hourText.setText("00");
            minuteText.setText("00");
            secondText.setText("00");
            cancelCountDown();

            Logger.error(TAG, "倒计时已结束：");

            if (getActivity() != null) {
                ((LimitDiscountActivity) getActivity()).loadData(true);
                HomeFragment.needRefresh = true;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Milliseconds are truncated to whole seconds (59999 ms gives 59 s), then split into
            // day, hour, minute and second fields. Text without a colon leaves the fields
            // unchanged.
            String time = TimeUtils.formatDhms(Long.valueOf(millisUntilFinished) / 1000);
            if (time.contains(":")) {
                String[] fields = time.split(":");
                dayText.setText(fields[0]);
                hourText.setText(fields[1]);
                minuteText.setText(fields[2]);
                secondText.setText(fields[3]);
            }
        }
    }
}
