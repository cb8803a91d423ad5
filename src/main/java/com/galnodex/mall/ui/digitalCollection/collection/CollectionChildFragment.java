/*
 * Loads a user's collection list page by page into a two-column grid, for the type given by its
 * "index" argument. onShow and manual reloads reset to page 1. The adapter's load-more callback
 * fetches the next page, and showList either replaces the data or appends to it. pageNumber is
 * shared state: showList advances it after each non-empty page, and refresh and reload reset it.
 * Tapping an item opens either the order details or the donation details screen, depending on the
 * type.
 */
package com.galnodex.mall.ui.digitalCollection.collection;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.DigitalCollectionListResponse;
import com.galnodex.mall.ui.digitalCollection.DigitalCollectionMainActivity;
import com.galnodex.mall.ui.digitalCollection.donation.DonationDetailsActivity;
import com.galnodex.mall.ui.digitalCollection.transaction.details.DigitalCollectionOrderDetailsActivity;
import com.galnodex.mall.view.GridItemHasTopGapAndBottomGap;
import com.galnodex.mall.view.HttpStatusView;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import com.galnodex.mall.view.CustomLoadMoreView;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

/**
 * 我的藏品子Fragment（已收藏或已转赠）
 * 1、根据type参数区分是已收藏还是已转赠
 */
@Layout(R.layout.fragment_collection_child)
public class CollectionChildFragment extends BaseFragment<DigitalCollectionMainActivity> {
    @BindView(R.id.statusView)
    public HttpStatusView statusView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * type用来区分是已收藏还是已转赠
     * （默认是已收藏：1，已转赠：2）
     */
    public String type = "1";
    /**
     * Set once showList has run, so onShow stops reloading on later shows.
     */
    public boolean isLoaded = false;
    /**
     * Always holds the next page to request. Each non-empty page moves it forward by one, and
     * refresh and reload set it back to 1.
     */
    public int pageNumber = 1;
    public CollectionListAdapter adapter = null;
    /**
     * Static, so it is one flag shared by every instance. The first successful showList clears it
     * for all of them.
     */
    public static boolean needReload;

    @Override
    public void onShow(boolean isFirst) {
        super.onShow(isFirst);

        // Loads on every show until a list has been shown, or when another screen raises
        // needReload. Each such load starts again at page 1.
        if (!isLoaded || needReload) {
            pageNumber = 1;
            requestList(true);
        }
    }

    @Override
    public void initDatas() {
        // 标签页传入的 index 就是 type；主页面不传参数，保持默认的已收藏
        Bundle args = getArguments();
        if (args != null) {
            // The index is stored as its string form because the request and onItemClick compare
            // type as a string. For example, index 2 becomes "2".
            type = String.valueOf(args.getInt("index", 1));
        }
    }

    @Override
    public void initViews() {

    }

    public final void requestList(boolean showLoading) {
        // Refresh and load-more pass false, so only first loads and reloads show the host's
        // loading indicator.
        me.showLoadingIf(showLoading);
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("type", type);
        data.put("pageNumber", pageNumber);
        // The page size of 20 must match the full-page check in showList.
        data.put("pageSize", 20);
        String params = BaseRequest.createRquest(data);
        HttpRequest.post("collectionSpuSingle/getUser")
                .setJsonParams(params)
                .asClass(DigitalCollectionListResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onListResponse, this::onListError);
    }

    private void onListResponse(DigitalCollectionListResponse response) throws Throwable {
        Logger.error("CollectionChildFragment", "藏品列表：" + JsonUtils.toJson(response));
        refreshLayout.setRefreshing(false);
        me.hideLoadingDelayed();

        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                DigitalCollectionListResponse.ThisData data = response.data;
                if (data != null) {
                    showList(response.data.spuList, response.data.status, response.data.title);
                } else {
                    statusView.showEmpty(recyclerView);
                }
            } else {
                toast(response.getMsg());
                statusView.showLoadFailed(recyclerView);
            }
        } else {
            toast("网络错误,请稍后重试");
            statusView.showLoadFailed(recyclerView);
        }
    }

    private void onListError(Throwable throwable) throws Throwable {
        refreshLayout.setRefreshing(false);
        me.dismissLoading();
        // A failure while loading a later page, with the grid already built, marks only load-more
        // as failed and keeps the shown items. A failure on page 1 switches to the failed state
        // view.
        toast("网络错误,请稍后重试");
        if (pageNumber > 1 && adapter != null) {
            adapter.loadMoreFail();
        } else {
            statusView.showLoadFailed(recyclerView);
        }
    }

    /**
     * A pull-to-refresh starts over at page 1 without the loading overlay; showList then replaces
     * the data instead of appending.
     */
    private void onRefresh() {
        pageNumber = 1;
        requestList(false);
    }

    /**
     * Uses the current pageNumber, which showList already advanced after the previous page.
     */
    private void loadNextPage() {
        requestList(false);
    }

    public final void showList(List<DigitalCollectionListResponse.ThisData.Info> list, boolean needOnClick, String titleTx) {
        // The grid, its spacing decoration and the adapter are built only on the first successful
        // response. The click lambda captures that response's status and title, so later responses
        // do not change them.
        if (adapter == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(me, 2));
            int topGap = dip2px(6.0F);
            int bottomGap = dip2px(10.0F);
            GridItemHasTopGapAndBottomGap p = new GridItemHasTopGapAndBottomGap(2, topGap, topGap, bottomGap, bottomGap, bottomGap);
            recyclerView.addItemDecoration(p);

            adapter = new CollectionListAdapter(me, null);
            adapter.setLoadMoreView(new CustomLoadMoreView());
            adapter.setPreLoadNumber(4);
            adapter.disableLoadMoreIfNotFullPage(recyclerView);
            adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
            adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(needOnClick, titleTx, adapter1, view, position));
            recyclerView.setAdapter(adapter);
        }
        isLoaded = true;
        needReload = false;

        if (list != null && list.size() > 0) {
            // Page 1 replaces the data; later pages append.
            if (pageNumber == 1) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }

            // A page shorter than 20 is treated as the last one. For example, page 1 with 20 items
            // calls loadMoreComplete and moves to page 2; page 2 with 7 items appends them, calls
            // loadMoreEnd, and moves to page 3.
            if (list.size() != 20) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }

            pageNumber++;
        } else {
            // An empty first page shows the empty state. An empty later page only ends load-more,
            // leaving the rows already shown.
            if (pageNumber == 1) {
                statusView.showEmpty(recyclerView);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * 点击藏品
     */
    private void onItemClick(boolean needOnClick, String titleTx, BaseQuickAdapter adapter, View view, int position) {
        // needOnClick is the response's status flag; when it is false, taps do nothing.
        if (!needOnClick) return;

        DigitalCollectionListResponse.ThisData.Info item = (DigitalCollectionListResponse.ThisData.Info) adapter.getData().get(position);
        //已收藏
        if (type.equals("1")) {
            if (item != null) {
                jump(DigitalCollectionOrderDetailsActivity.class, new JumpParameter().put("orderId", item.orderId).put("title", titleTx));
            } else {
                me.showBottomToast("数据异常,请稍后重试");
            }
        } else {
            //已转赠
            if (item != null) {
                jump(DonationDetailsActivity.class, new JumpParameter().put("singleId", item.singleId));
            } else {
                me.showBottomToast("数据异常,请稍后重试");
            }
        }
    }

    @Override
    public void setEvents() {
        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        refreshLayout.setOnRefreshListener(this::onRefresh);

        statusView.setRootBg(Color.parseColor("#f2f2f2"));
        statusView.setOnReloadListener(this::onReload);
    }

    /**
     * The status view's retry starts over at page 1 with the loading indicator.
     */
    private void onReload(View v) {
        pageNumber = 1;
        requestList(true);
    }
}
