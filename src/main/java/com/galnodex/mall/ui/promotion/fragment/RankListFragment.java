/*
 * Shows a profit ranking in a RecyclerView, choosing the server path by the "index" argument:
 * index 1 loads "basicUserWeeklyRanking/getPage" and can show forwardLayout, any other index loads
 * "basicUserWeeklyRanking/getTotal" with forwardLayout hidden. onResume fetches only until a
 * non-empty list has arrived and set dataLoaded, while the status view's reload listener always
 * fetches again. Both response paths meet in showRankList, which creates the adapter once and
 * later swaps its data. Only the total request passes the server time from its response to the
 * host RankListActivity.
 */
package com.galnodex.mall.ui.promotion.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b6.b_2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.galnodex.mall.R;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.ProfitRankListResponse;
import com.galnodex.mall.ui.promotion.ForwardRankingListActivity;
import com.galnodex.mall.ui.promotion.RankListActivity;
import com.galnodex.mall.ui.promotion.adpapter.ProfitRankListAdapter;
import com.galnodex.mall.view.HttpStatusView;

import f6.c_2;

import java.util.List;

import p8.h_2;

import utils.JsonUtil;
import utils.AppLog;

@Layout(R.layout.layout_promotion_rank_list)
public class RankListFragment extends BaseFragment<RankListActivity> {

    @BindView(R.id.forwardLayout)
    public LinearLayout forwardLayout;
    @BindView(R.id.rankStatusView)
    public HttpStatusView statusView;
    @BindView(R.id.rankRecyclerView)
    public RecyclerView rankRecyclerView;

    public int pageIndex = 0;
    /**
     * Set to true only in showRankList for a non-empty list, so an empty or failed load is retried
     * on the next onResume.
     */
    public boolean dataLoaded = false;
    public ProfitRankListAdapter rankAdapter = null;

    @Override
    public void initViews() {

    }

    @Override
    public void initDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "index" reads as 0 and so selects the total ranking.
            pageIndex = bundle.getInt("index");
        }
    }

    @Override
    public void setEvents() {
        forwardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This row is only made visible for index 1, so only that page leads to
                // ForwardRankingListActivity.
                jump(ForwardRankingListActivity.class);
            }
        });

        statusView.setOnReloadListener(this::onReloadClick);
    }

    @Override
    public void onResume() {
        super.onResume();

        // For index 1 forwardLayout is not touched here; showRankList shows it once a non-empty
        // list arrives.
        if (pageIndex == 1) {
            if (!dataLoaded) {
                loadPageRank();
            }
        } else {
            forwardLayout.setVisibility(View.GONE);
            if (!dataLoaded) {
                loadTotalRank();
            }
        }
    }

    private void onReloadClick(View view) {
        if (pageIndex == 1) {
            // Unlike onResume, the reload path shows the row for index 1 before the request has
            // returned.
            forwardLayout.setVisibility(View.VISIBLE);
            loadPageRank();
        } else {
            forwardLayout.setVisibility(View.GONE);
            loadTotalRank();
        }
    }

    public final void loadTotalRank() {
        // The dialog opened here is closed in both the response handler and onTotalRequestError.
        me.showLoadingDialog();
        // The body carries only the shared base request data, the same as in loadPageRank.
        String request = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        h_2.v("basicUserWeeklyRanking/getTotal")
                .A(request)
                .c(ProfitRankListResponse.class)
                .g(b_2.c())
                .j(new c_2<ProfitRankListResponse>() {
                    @Override
                    public void accept(ProfitRankListResponse response) throws Throwable {
                        AppLog.d("RankListFragment", "累计收益排行：" + JsonUtil.toJson(response));
                        me.hideLoadingDialog();
                        // A null response and a non-ok code both end in the error state; only the
                        // non-ok case shows the server's own message.
                        if (response != null) {
                            if (BaseResponse.isCodeOk(response.getCode())) {
                                showRankList(response.data);

                                // The null check covers a fragment no longer attached when the
                                // response arrives; the cast matches the RankListActivity type
                                // parameter of BaseFragment.
                                if (getActivity() != null) {
                                    ((RankListActivity) getActivity()).setUpdateTime(response.getNow());
                                }

                            } else {
                                statusView.showError(rankRecyclerView);
                                me.showToast(response.getMsg());
                            }
                        } else {
                            statusView.showError(rankRecyclerView);
                            me.showToast("数据异常,请稍后重试");
                        }
                    }
                }, this::onTotalRequestError);
    }

    private void onTotalRequestError(Throwable throwable) throws Throwable {
        // Switches to the error state, closes the loading dialog and shows a network-error toast,
        // so a later reload can start fresh.
        statusView.showError(rankRecyclerView);
        me.hideLoadingDialog();
        me.showToast("网络错误,请稍后重试");
    }

    public final void loadPageRank() {
        me.showLoadingDialog();
        String request = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        h_2.v("basicUserWeeklyRanking/getPage")
                .A(request)
                .c(ProfitRankListResponse.class)
                .g(b_2.c())
                .j(this::onPageResponse, this::onPageRequestError);
    }

    /**
     * Same checks as the total handler, but no update time is passed to the activity.
     */
    private void onPageResponse(ProfitRankListResponse response) throws Throwable {
        AppLog.d("RankListFragment", "周收益排行：" + JsonUtil.toJson(response));
        me.hideLoadingDialog();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                showRankList(response.data);
            } else {
                statusView.showError(rankRecyclerView);
                me.showToast(response.getMsg());
            }
        } else {
            statusView.showError(rankRecyclerView);
            me.showToast("数据异常,请稍后重试");
        }
    }

    private void onPageRequestError(Throwable throwable) throws Throwable {
        // Mirrors onTotalRequestError for the getPage request.
        statusView.showError(rankRecyclerView);
        me.hideLoadingDialog();
        me.showToast("网络错误,请稍后重试");
    }

    public final void showRankList(List<ProfitRankListResponse.ThisData> dataList) {
        // A null or empty list shows the empty state and leaves dataLoaded false.
        if (dataList != null && dataList.size() > 0) {

            if (pageIndex == 1) {
                forwardLayout.setVisibility(View.VISIBLE);
            }

            statusView.showContent(rankRecyclerView);
            dataLoaded = true;

            // The first non-empty list creates the adapter and sets up the RecyclerView once;
            // later lists reuse it through setNewData.
            BaseQuickAdapter adapter = rankAdapter;
            if (adapter == null) {
                rankRecyclerView.setVisibility(View.VISIBLE);
                rankRecyclerView.setNestedScrollingEnabled(false);
                rankRecyclerView.setLayoutManager(new LinearLayoutManager(me));
                rankAdapter = new ProfitRankListAdapter(me, dataList);
                rankRecyclerView.setAdapter(rankAdapter);
            } else {
                adapter.setNewData(dataList);
            }
        } else {
            statusView.showEmpty(rankRecyclerView);
        }
    }

}
