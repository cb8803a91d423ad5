/*
 * Shows the user's own reviews as a paged list, ten per request, with pull-to-refresh and a reload
 * action on the failure view. Every fetch goes through fetchEvaluates and ends in
 * onEvaluateResponse or onEvaluateError, which both clear the loading view and the refresh
 * spinner. showEvaluates builds the adapter on the first non-empty page, replaces its rows when
 * page 1 arrives again after a refresh, and appends later pages. pageNumber is the shared cursor:
 * refresh resets it and each non-empty page advances it.
 */
package com.galnodex.mall.ui.main.mine.activity;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.UserEvaluateResponse;
import com.galnodex.mall.ui.main.mine.adapter.UserEvaluateAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;

import db.HttpRequest;

import app.util2.StatusBarUtil;
import app.util2.JsonUtils;
import app.util2.Logger;

import app.util2.StatusBarHelper;
import com.galnodex.mall.view.CustomLoadMoreView;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

@Layout(R.layout.act_user_evaluate_list)
@DarkStatusBarTheme(true)
public class UserEvaluateListActivity extends BaseConfigActivity {

    public @BindView(R.id.titleBar) CustomTitle titleBar;
    public @BindView(R.id.refreshLayout)  SwipeRefreshLayout refreshLayout;
    public @BindView(R.id.recyclerView)  RecyclerView recyclerView;
    public @BindView(R.id.statusView) HttpStatusView statusView;
    public @BindView(R.id.loadingView) View loadingView;

    /**
     * Next page to request; it is 1 at start and after a refresh, and error replies leave it
     * unchanged.
     */
    public  int  pageNumber = 1;
   public UserEvaluateAdapter adapter = null;

    @Override
    public void initViews()  {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        titleBar.setTitleBarHeight(statusBarHeight, Color.WHITE);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleText("晒单评价");
        StatusBarHelper.getInstance().apply(me, loadingView, false);
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        fetchEvaluates(true);
    }

    @Override
    public void setEvents()  {
        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes showEvaluates replace the current rows with setNewData
                // instead of appending to them.
                pageNumber = 1;
                fetchEvaluates(false);
            }
        });

        statusView.setOnReloadListener((view) ->{
            // The list is brought back before fetching so that results or a new failure appear
            // over it. pageNumber is not reset, so the page that failed is requested again.
            statusView.switchTo(refreshLayout);
            fetchEvaluates(true);
        });
    }

    /**
     * Requests page pageNumber with 10 rows. Refresh and load-more pass false, because the spinner
     * or the list footer already shows progress.
     */
    public final void fetchEvaluates(boolean showProgress){
        if (showProgress) {
            showLoading();
        }
        Map<String, Object> parameter = BaseRequest.createBaseRquestData();
        parameter.put("pageNumber",pageNumber);
        parameter.put("pageSize", 10);
        String json = BaseRequest.createRquest(parameter);
        HttpRequest.request("evaluate/getUser").setBody(json)
                .responseType(UserEvaluateResponse.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onEvaluateResponse,this::onEvaluateError);
    }

    private void onEvaluateResponse(UserEvaluateResponse evaluateResponse) throws Throwable {
        Logger.infoLong("UserEvaluateList","用户评价返回->>" + JsonUtils.toJson(evaluateResponse));
        if (evaluateResponse!=null&&BaseResponse.isCodeOk(evaluateResponse.getCode())) {
            showEvaluates(evaluateResponse.getData());
        } else {
            statusView.showLoadFailed(refreshLayout);
        }
        hideLoadingDelayed();
        refreshLayout.setRefreshing(false);
    }

    private void onEvaluateError(Throwable throwable) throws Throwable {
        Logger.error("UserEvaluateList","用户评价返回->>" + JsonUtils.toJson(throwable));
        statusView.showLoadFailed(refreshLayout);
        if (adapter != null) {
            adapter.loadMoreFail();
        }
        hideLoadingDelayed();
        refreshLayout.setRefreshing(false);
    }

    public final void showEvaluates(List<UserEvaluateResponse.ThisData> evaluateList) {
        if (evaluateList != null && evaluateList.size() > 0) {
            statusView.switchTo(refreshLayout);
            if (adapter == null) {
                adapter = new UserEvaluateAdapter(me, evaluateList);
                recyclerView.setLayoutManager(new LinearLayoutManager(me));
                // Load-more fires when the list is scrolled to within one row of its end.
                adapter.setPreLoadNumber(1);
                adapter.setOnLoadMoreListener(() -> onLoadMore(),recyclerView);
                adapter.setLoadMoreView(new CustomLoadMoreView());
                recyclerView.setAdapter(adapter);
            } else {
                if (pageNumber == 1) {
                    adapter.setNewData(evaluateList);
                } else {
                    adapter.addData(evaluateList);
                }
            }
            // Any page shorter than 10 ends paging at once. For example, 23 reviews give pages of
            // 10, 10 and 3; the third page calls loadMoreEnd, so no fourth request is made.
            if (evaluateList.size() < 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            pageNumber++;
        } else {
            // An empty page 1, also after a refresh, replaces the list with the empty view. An
            // empty later page only stops paging, and it always has an adapter, since pageNumber
            // rises only after a non-empty page.
            if (pageNumber == 1) {
                statusView.showEmpty(refreshLayout);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    private void onLoadMore() {
        fetchEvaluates(false);
    }

}
