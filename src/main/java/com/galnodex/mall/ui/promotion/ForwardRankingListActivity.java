/*
 * Fetches a ranking from basicUserWeeklyRanking/getPrevious once when data is initialised, and
 * lists it. A successful response with rows builds the list, an empty one shows the empty view,
 * and a bad response shows the error view with a toast. A network failure only dismisses loading
 * and shows a toast, leaving the status view as it was.
 */
package com.galnodex.mall.ui.promotion;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import schedulers.RxSchedulers;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.ForwardRankingListResponse;
import com.galnodex.mall.ui.promotion.adpapter.ForwardRankingListAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;

import java.util.List;

import network.HttpClient;

import util.JsonUtil;
import util.AppLog;

@DarkStatusBarTheme(true)
@Layout(R.layout.layout_nact_forward_ranking_list)
public class ForwardRankingListActivity extends BaseConfigActivity {

    @BindView(R.id.forward_ranking_title_bar)
    public CustomTitle titleBar;
    @BindView(R.id.forward_ranking_recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.hsv_username_top)
    public HttpStatusView statusView;

    /**
     * A non-ok code toasts the server's own message, while a null response toasts a generic one.
     * Both show the error view in place of the list.
     */
    private void onRankingLoaded(ForwardRankingListResponse response) {
        dismissLoading();
        AppLog.debug("ForwardRankingListActivity", "往期周收益：" + JsonUtil.toJson(response));
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                showRankingList(response.data);
            } else {
                statusView.showError(recyclerView);
                showToast(response.getMsg());
            }
        } else {
            statusView.showError(recyclerView);
            showToast("数据异常,请稍后重试");
        }
    }

    /**
     * Unlike a bad response, a failure leaves the status view in whatever state it had.
     */
    private void onRankingError(Throwable throwable) {
        dismissLoading();
        showToast("网络错误,请稍后重试");
    }

    public final void requestRanking() {
        showLoading();

        String params = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        HttpClient.request("basicUserWeeklyRanking/getPrevious")
                .body(params)
                .asObservable(ForwardRankingListResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onRankingLoaded, this::onRankingError);
    }

    /**
     * Each call builds a new layout manager and adapter from values. Null and empty lists both
     * show the empty view.
     */
    public final void showRankingList(List<ForwardRankingListResponse.ThisData> values) {
        if (values != null && values.size() > 0) {
            statusView.showContent(recyclerView);
            ForwardRankingListAdapter adapter = new ForwardRankingListAdapter(this, values);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        } else {
            statusView.showEmpty(recyclerView);
        }
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        // The only place the ranking is requested; no reload listener is registered.
        requestRanking();
    }

    @Override
    public void initViews() {
        super.initViews();

        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setStatusBar(getStatusBarHeight(), Color.WHITE);
        titleBar.setTitleText("往期收入排名");
        titleBar.setBackVisible(true, null);

        // -1 is the ARGB int for opaque white.
        setNavigationBarColor(-1);
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }
}
