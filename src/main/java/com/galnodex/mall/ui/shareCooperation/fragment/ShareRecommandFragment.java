/*
 * Shows one tab of team members as a paged list that loads 20 entries at a time from the teamUser
 * endpoint. The "index" argument becomes status, sent with every request, and pageNumber starts at
 * 1 and advances after each non-empty reply. onCreateView resets the adapter, the loaded flag and
 * the page; onResume starts a load until one succeeds; and the adapter's load-more callback calls
 * loadData again for the next page. Replies are handled on the main thread and fill or extend the
 * list, end load-more, or set the HttpStatusView to empty or error.
 */
package com.galnodex.mall.ui.shareCooperation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.ShareRecommandResponse;
import com.galnodex.mall.ui.shareCooperation.adpapter.ShareRecommandAdapter;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;

import java.util.List;
import java.util.Map;

import db.HttpRequest;

import app.util2.DensityUtil;
import app.util2.JsonUtils;
import app.util2.Logger;

import com.galnodex.mall.view.CustomLoadMoreView;

import app.rx.RxSchedulers;

/**
 * Desc     团队人员列表
 */
public class ShareRecommandFragment extends Fragment {

    /**
     * Both views are looked up in onCreateView and stay null before it runs.
     */
    public HttpStatusView statusView;
    public RecyclerView recyclerView;

    /**
     * The cast requires the host to be a BaseConfigActivity; any other host makes it throw a
     * ClassCastException.
     */
    public BaseConfigActivity activity;

    //状态，来自参数index
    public int status = 2;
    //是否已经初始化了
    public boolean loaded = false;

    //页码为1
    public int pageNumber = 1;
    //适配器
    public ShareRecommandAdapter adapter = null;

    /**
     * Without arguments status keeps its default of 2.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getInt("index");
            Logger.debug("ShareRecommandFragment", "当前是：" + status);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (BaseConfigActivity) getActivity();
        View view = inflater.inflate(2131427470, container, false);
        recyclerView = view.findViewById(2131231426);
        statusView = view.findViewById(2131231427);
        // A new view needs its list built again from the first page.
        adapter = null;
        loaded = false;
        pageNumber = 1;

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("ShareRecommandFragment", "当前是否初始化");

        // loaded becomes true only after a reply with data, so a failed or empty reply lets the
        // next resume try again.
        if (!loaded) {
            loadData();
        }
    }

    /**
     * 加载列表数据
     */
    public final void loadData() {
        activity.showLoadingDialog();
        //获取数据
        Map map = BaseRequest.createBaseRquestData();
        // pageNumber is the next page to fetch; during load-more it already points one past the
        // last page shown.
        map.put("pageNumber", pageNumber);
        map.put("status", String.valueOf(status));
        // The page size of 20 must match the size check in showTeamUsers, which treats a full page
        // as a sign that more may follow.
        map.put("pageSize", 20);
        String requestJson = BaseRequest.createRquest(map);
        HttpRequest.post("spreadRelationship/teamUser")
                .setJson(requestJson)
                .asClass(ShareRecommandResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onTeamUsersLoaded, this::onTeamUsersError);
    }

    /**
     * A null reply shows the error state directly, a non-OK code goes through showLoadError, and
     * null data shows the empty state; only the branch with data sets loaded.
     */
    private void onTeamUsersLoaded(ShareRecommandResponse shareRecommandResponse) throws Throwable {
        Logger.info("ShareRecommandFragment", "分享推荐返回：|" + status + "|" + JsonUtils.toJson(shareRecommandResponse));
        activity.dismissLoadingOnMain();
        if (null != shareRecommandResponse) {
            if (BaseResponse.isCodeOk(shareRecommandResponse.getCode())) {
                ShareRecommandResponse.ThisData responseData = shareRecommandResponse.data;
                if (null != responseData) {
                    loaded = true;
                    showTeamUsers(responseData, 2);
                } else {
                    statusView.showEmpty(recyclerView);
                }
            } else {
                showLoadError();
            }
        } else {
            statusView.showError(recyclerView);
        }
    }

    private void onTeamUsersError(Throwable throwable) throws Throwable {
        Logger.error("ShareRecommandFragment", "分享推荐返回：|" + status + "|" + JsonUtils.toJson(throwable));
        activity.dismissLoadingOnMain();
        //加载失败
        showLoadError();
    }

    /**
     * Once a page has arrived (pageNumber above 1) and the adapter exists, a failure is shown in
     * the load-more footer and the items stay; for example, a failed request for page 2 calls
     * loadMoreFail, and a failed first page shows the full error state.
     */
    private void showLoadError() {
        if (pageNumber > 1 && adapter != null) {
            adapter.loadMoreFail();
        } else {
            statusView.showError(recyclerView);
        }
    }


    /**
     * The parameter status hides the field of the same name, and the only caller passes 2, so the
     * adapter gets 2 whatever the argument was. The adapter is built once per view with no data,
     * and its load-more listener is bound to recyclerView.
     */
    public final void showTeamUsers(ShareRecommandResponse.ThisData thisData, int status) {
        List<ShareRecommandResponse.ThisData.TeamInfo> teamList = thisData.teamList;
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(10f, activity), false, true));
            adapter = new ShareRecommandAdapter(activity, null, status);
            adapter.setLoadMoreView(new CustomLoadMoreView());
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.debug("ShareRecommandFragment", "正在加载更多：" + pageNumber);
                    loadData();
                }
            }, recyclerView);
            adapter.disableLoadMoreIfNotFullPage(recyclerView);
            recyclerView.setAdapter(adapter);
        }

        // Trace: page 1 returns 20 items, so setNewData, then loadMoreComplete, then pageNumber
        // becomes 2; page 2 returns 7 items, so addData, then loadMoreEnd, then pageNumber becomes
        // 3.
        if (null != teamList && teamList.size() > 0) {
            statusView.switchTo(recyclerView);
            if (pageNumber == 1) {
                //不是滑动加载的话，显示第一页的数据
                adapter.setNewData(teamList);
            } else {
                //添加新的数据
                adapter.addData(teamList);
            }
            //如果数据等于20条，则是下一面
            if (teamList.size() == 20) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
            pageNumber += 1;
        } else {
            // An empty first page shows the empty state, while an empty later page only ends
            // load-more, and pageNumber stays unchanged in both cases.
            if (pageNumber == 1) {
                statusView.showEmpty(recyclerView);
            } else {
                //没有更多了
                adapter.loadMoreEnd();
            }
        }
        //失效人数
        List<ShareRecommandResponse.ThisData.TeamInfo> invalidList = thisData.invalidList;
        // The footer of invalid members, using status 3, is built again on every reply that
        // carries any.
        if (invalidList != null && invalidList.size() > 0) {

            View view = LayoutInflater.from(activity).inflate(2131427472, null);
            RecyclerView mRecyclerView = view.findViewById(2131231470);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(10f, activity), false, false));
            ShareRecommandAdapter mAdapter = new ShareRecommandAdapter(activity, invalidList, 3);
            mRecyclerView.setAdapter(mAdapter);
            adapter.setFooterView(view);
        }
    }
}
