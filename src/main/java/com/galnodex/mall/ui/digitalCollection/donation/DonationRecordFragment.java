/*
 * Shows one paged list of the user's donation records, filtered by a type taken from the
 * fragment's "index" argument. Every load goes through requestList: on start, pull to refresh,
 * retry and load-more. It posts the type and the current pageNumber with a page size of 10, and
 * onDataLoaded or onLoadError then run on the main thread and hand good data to showList.
 * pageNumber is the shared cursor: refresh and retry reset it to 1, and showList advances it after
 * each non-empty page, so page 1 replaces the rows and later pages append.
 */
package com.galnodex.mall.ui.digitalCollection.donation;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util2.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.UserDonationRecordListResponse;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemNeedTopAndBottomDecoration;

import db.HttpRequest;

import com.galnodex.mall.view.CustomLoadMoreView;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

/**
 * 捐赠记录Fragment
 */
@Layout(R.layout.fragment_donation_record)
public class DonationRecordFragment extends BaseFragment<DonationRecordActivity> {

    /**
     * Next page to request, starting at 1; only showList advances it.
     */
    public int pageNumber = 1;
    public DonationRecordAdapter adapter = null;

    @BindView(R.id.fragment_donation_srl)
    public SwipeRefreshLayout refreshLayout;

    @BindView(R.id.fragment_donation_rv)
    public RecyclerView recyclerView;

    @BindView(R.id.fragment_donation_status_view)
    public HttpStatusView statusView;

    /**
     * Record type sent as the request's "type" field; stays 0 when the fragment has no arguments.
     */
    public int type = 0;

    @Override
    public void initDatas() {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("index");
        }
        Logger.info("DonationReconrdFragment", "index->>>" + type);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void setEvents() {
        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        refreshLayout.setOnRefreshListener(this::onRefresh);
        statusView.setOnReloadListener(this::onReload);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart reloads with the loading dialog shown, using whatever pageNumber currently
        // holds.
        requestList(true);
    }

    /**
     * 下拉刷新
     */
    private void onRefresh() {
        pageNumber = 1;
        // Passes false because the swipe indicator already shows progress, so the blocking loading
        // dialog stays hidden.
        requestList(false);
    }

    /**
     * 点击重新加载
     */
    private void onReload(View v) {
        pageNumber = 1;
        requestList(true);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked record's singleId opens its detail screen; a null entry only shows a toast.
        UserDonationRecordListResponse.ThisData item = (UserDonationRecordListResponse.ThisData) (adapter.getData().get(position));
        if (item != null) {
            String singleId = item.singleId;
            jump(DonationDetailsActivity.class, new JumpParameter().put("singleId", singleId));
        } else
            toast("数据异常,请稍后重试");
    }

    public final void showList(List<UserDonationRecordListResponse.ThisData> list) {
        DonationRecordFragment that = this;
        // The adapter, layout manager, item spacing, load-more view and listeners are set up once,
        // on the first result, so later calls only change data.
        if (adapter == null) {
            adapter = new DonationRecordAdapter(me, null);
            recyclerView.setLayoutManager(new LinearLayoutManager(me));
            recyclerView.addItemDecoration(new SpacesItemNeedTopAndBottomDecoration(dip2px(10f), false, true, true));
            CustomLoadMoreView loadMoreView = new CustomLoadMoreView();
            adapter.setLoadMoreView(loadMoreView);
            adapter.disableLoadMoreIfNotFullPage(recyclerView);
            adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
            adapter.disableLoadMoreIfNotFullPage(recyclerView);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(that::onItemClick);
        }
        if (list != null && list.size() > 0) {
            statusView.switchTo(recyclerView);
            if (pageNumber == 1)
                adapter.setNewData(list);
            else
                adapter.addData(list);

            // A page shorter than 10 means there is no more. For example, 7 rows ends load-more,
            // while exactly 10 marks this load complete and lets the next scroll call loadNextPage
            // with the incremented page.
            if (list.size() != 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            pageNumber++;
        } else {
            // A null or empty result on page 1 shows the empty state; on a later page it only ends
            // load-more.
            if (pageNumber == 1) {
                statusView.showEmpty(recyclerView);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    private void loadNextPage() {
        // pageNumber already points past the last shown page, so no increment is needed here.
        requestList(false);
    }

    public final void requestList(boolean isFirst) {
        Logger.info("DonationReconrdFragment", "pageNum->>>" + pageNumber);
        // isFirst only controls the blocking loading dialog; it does not reset pageNumber.
        me.showLoadingIf(isFirst);
        Map<String, Object> requestDomain = BaseRequest.createBaseRquestData();
        requestDomain.put("type", String.valueOf(type));
        requestDomain.put("pageNumber", pageNumber);
        requestDomain.put("pageSize", 10);
        String jsonStr = BaseRequest.createRquest(requestDomain);

        // The response is switched to the main thread before onDataLoaded or onLoadError touch any
        // view.
        HttpRequest.post("singleDonation/getUserDonation")
                .setJsonBody(jsonStr)
                .asClass(UserDonationRecordListResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onDataLoaded, this::onLoadError);
    }

    private void onDataLoaded(UserDonationRecordListResponse result) throws Throwable {
        // Both handlers first stop the swipe indicator and dismiss the dialog, whichever path
        // started the load.
        refreshLayout.setRefreshing(false);
        me.dismissLoading();
        if (null != result) {
            // A non-OK code shows the server message and the load-failed state, whatever page was
            // requested.
            if (BaseResponse.isCodeOk(result.getCode())) {
                showList(result.data);
            } else {
                toast(result.getMsg());
                statusView.showLoadFailed(recyclerView);
            }
        } else {
            statusView.showLoadFailed(recyclerView);
        }
    }

    private void onLoadError(Throwable throwable) throws Throwable {
        refreshLayout.setRefreshing(false);
        me.dismissLoading();
        // A failed later page keeps the shown rows and lets load-more be retried. A failed first
        // page switches to the load-failed state, whose reload resets to page 1.
        if (pageNumber > 1 && adapter != null) {
            adapter.loadMoreFail();
        } else {
            statusView.showLoadFailed(recyclerView);
        }
    }
}
