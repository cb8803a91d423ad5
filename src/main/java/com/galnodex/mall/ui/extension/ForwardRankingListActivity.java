/*
 * Lists past income rankings for the ranking type passed in the launch parameters. initDatas reads
 * type and calls loadRanking, which posts it to basicUserWeeklyRanking/getPrevious and handles the
 * reply on the main thread. onRankingLoaded sends a good reply to showRankingList, which chooses
 * between the list and the empty state, while failures show the failed state or only a toast.
 */
package com.galnodex.mall.ui.extension;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.ForwardRankingListResponse;
import com.galnodex.mall.ui.extension.adpapter.ForwardRankingListAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

@DarkStatusBarTheme(true)
@Layout(2131427387)
public class ForwardRankingListActivity extends BaseConfigActivity {

    @BindView(2131231851)
    public CustomTitle titleView;

    @BindView(2131231850)
    public RecyclerView listView;

    @BindView(2131231849)
    public HttpStatusView statusView;


    @Override
    public void initDatas(JumpParameter intentParameter) {
        super.initDatas(intentParameter);
        //获取排名
        String type = intentParameter.getString("type");
        loadRanking(type);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleView.setTitleLayoutBg(Color.WHITE);
        titleView.setTitleBarHeight(getStatusBarHeight(), Color.WHITE);
        titleView.setTitleText("往期收入排名");
        titleView.setBackClickListener(true, null);
        //设置底部导航栏颜色
        setNavigationBarColor(Color.WHITE);
    }

    /**
     * 加载榜单
     */
    public final void loadRanking(String type) {
        showLoading();
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        // The caller's type is the only field added to the common request data.
        data.put("type",type);
        String json = BaseRequest.createRquest(data);
        HttpRequest.postJson("basicUserWeeklyRanking/getPrevious")
                .addAll(json)
                .asClass(ForwardRankingListResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> onRankingLoaded(result),
                        error -> onRankingError(error)
                );
    }

    private void onRankingLoaded(ForwardRankingListResponse response) throws Throwable {
        // Loading is hidden on every reply path before any state change.
        hideLoadingDelayed();
        Logger.info("ForwardRankingListActivity", "往期周收益：" + JsonUtils.toJson(response));
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                showRankingList(response.data);
            } else {
                statusView.showLoadFailed(listView);
                showBottomToast(response.getMsg());
            }
        } else {
            statusView.showLoadFailed(listView);
            showBottomToast("数据异常,请稍后重试");
        }
    }

    private void onRankingError(Throwable error) throws Throwable {
        // Unlike a bad reply, a network error only shows a toast and leaves the status view in the
        // state it was in.
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }

    /**
     * 展示排名列表
     */
    public final void showRankingList(List<ForwardRankingListResponse.ThisData> data) {
        // Null and empty lists both show the empty state. The layout manager is set together with
        // the adapter, so each load builds a new pair.
        if (data != null && data.size() > 0) {
            statusView.switchTo(listView);
            ForwardRankingListAdapter adapter = new ForwardRankingListAdapter(this, data);
            listView.setLayoutManager(new LinearLayoutManager(this));
            listView.setAdapter(adapter);
        } else {
            statusView.showEmpty(listView);
        }
    }
}
