/*
 * Shows one profit ranking, weekly when the "index" argument is 1 and cumulative otherwise,
 * fetched by a POST that carries the "type" argument. onResume loads the matching list until a
 * non-empty result has been shown. The status view's reload action fetches again every time. Both
 * fetches end in showList, which builds the adapter once and later swaps its data, or shows the
 * empty state; error codes, null responses and request failures show the load-failed state with a
 * toast. Only the cumulative fetch passes the response time to the hosting RankListActivity. Only
 * the weekly view shows the header, which opens ForwardRankingListActivity with the same type.
 */
package com.galnodex.mall.ui.extension.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.ProfitRankListResponse;
import com.galnodex.mall.ui.extension.ForwardRankingListActivity;
import com.galnodex.mall.ui.extension.RankListActivity;
import com.galnodex.mall.ui.extension.adpapter.ProfitRankListAdapter;
import com.galnodex.mall.view.HttpStatusView;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

/**
 * 排行榜Fragment
 */
@Layout(R.layout.fragment_rank_list)
public class RankListFragment extends BaseFragment<RankListActivity> {

    @BindView(R.id.header_layout)
    public LinearLayout headerLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.rank_status_view)
    public HttpStatusView statusView;

    /**
     * Stays 0, and so means cumulative, when the fragment has no arguments.
     */
    public int index = 0;// 1-周收益排行，其他-累计收益排行
    /**
     * Replaced by the "type" argument whenever arguments exist, even when that key is absent.
     */
    public String type = "0";
    /**
     * Set only by showList after a non-empty list, so empty or failed results are requested again
     * on the next onResume.
     */
    public boolean loaded = false;
    public ProfitRankListAdapter adapter = null;

    @Override
    public void initDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index");
            type = bundle.getString("type");
        }

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The weekly header is not shown here; showList makes it visible once a response arrives,
        // while the cumulative view hides it right away.
        if (index == 1) {
            if (!loaded) {
                loadWeeklyRanking();
            }
        } else {
            headerLayout.setVisibility(View.GONE);
            if (!loaded) {
                loadTotalRanking();
            }
        }
    }

    @Override
    public void setEvents() {
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jump(ForwardRankingListActivity.class, new JumpParameter().put("type", type));
            }
        });

        // Reload ignores loaded, so it always sends a fresh request for the current view.
        statusView.setOnReloadListener(v -> onReloadClick(v));
    }

    private void onReloadClick(View v) {
        if (index == 1) {
            headerLayout.setVisibility(View.VISIBLE);
            loadWeeklyRanking();
        } else {
            headerLayout.setVisibility(View.GONE);
            loadTotalRanking();
        }
    }

    public final void loadTotalRanking() {
        me.showLoading();
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("type", type);
        // Results are delivered on the main thread, where all the view updates below take place.
        HttpRequest.post("basicUserWeeklyRanking/getTotal")
                .setJsonBody(BaseRequest.createRquest(params))
                .asClass(ProfitRankListResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    Logger.info("RankListFragment", "累计收益排行：" + JsonUtils.toJson(response));
                    me.hideLoadingDelayed();
                    if (response != null) {
                        if (BaseResponse.isCodeOk(response.getCode())) {
                            showList(response.data);
                            // When the fragment is no longer attached, the update time is skipped
                            // but the list is still filled.
                            if (getActivity() != null) {
                                ((RankListActivity) getActivity()).showUpdateTime(response.getNow());
                            }
                        } else {
                            statusView.showLoadFailed(recyclerView);
                            me.showBottomToast(response.getMsg());
                        }
                    } else {
                        statusView.showLoadFailed(recyclerView);
                        me.showBottomToast("数据异常,请稍后重试");
                    }
                }, throwable -> {
                    statusView.showLoadFailed(recyclerView);
                    me.hideLoadingDelayed();
                    me.showBottomToast("网络错误,请稍后重试");
                });
    }

    public final void loadWeeklyRanking() {
        me.showLoading();
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("type", type);
        // Uses the same parameters as the cumulative fetch against the paged weekly endpoint. Its
        // two handlers match the cumulative ones, except that no update time is passed on.
        HttpRequest.post("basicUserWeeklyRanking/getPage")
                .setJsonBody(BaseRequest.createRquest(params))
                .asClass(ProfitRankListResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onPageSuccess(response), throwable -> onPageError(throwable));
    }

    private void onPageSuccess(ProfitRankListResponse response) throws Throwable {
        Logger.info("RankListFragment", "周收益排行：" + JsonUtils.toJson(response));
        me.hideLoadingDelayed();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                showList(response.data);
            } else {
                statusView.showLoadFailed(recyclerView);
                me.showBottomToast(response.getMsg());
            }
        } else {
            statusView.showLoadFailed(recyclerView);
            me.showBottomToast("数据异常,请稍后重试");
        }
    }

    private void onPageError(Throwable throwable) throws Throwable {
        statusView.showLoadFailed(recyclerView);
        me.hideLoadingDelayed();
        me.showBottomToast("网络错误,请稍后重试");
    }

    public final void showList(List<ProfitRankListResponse.ThisData> list) {
        // For the cumulative view the header stays hidden, because this is the only place that
        // shows it.
        if (index == 1) {
            headerLayout.setVisibility(View.VISIBLE);
        }
        if (list != null && list.size() > 0) {
            statusView.switchTo(recyclerView);
            loaded = true;
            // The first non-empty list sets up the layout manager, turns off nested scrolling and
            // creates the adapter. Later lists only replace the adapter's data.
            if (adapter == null) {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(me));
                adapter = new ProfitRankListAdapter(me, list);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setNewData(list);
            }

        } else {
            // A null or empty list shows the empty state and leaves loaded false.
            statusView.showEmpty(recyclerView);
        }
    }
}
