/*
 * Shows the user's points history as a list. initDatas calls loadDetails, which posts the common
 * request data to extensionUserDetailed/getExtensionUserDetail. On the main thread,
 * onDetailsLoaded passes a good reply to showIntegralList, while failures show a toast and the
 * failed state. The list's layout manager is set once in initViews, so each load only swaps the
 * adapter.
 */
package com.galnodex.mall.ui.extension;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.IntegralDeatilsResponse;
import com.galnodex.mall.ui.extension.adpapter.IntegralDetailsAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import app.util2.StatusBarHelper;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

@DarkStatusBarTheme(true)
@Layout(2131427391)
public class IntegralDetailsActivity extends BaseConfigActivity {

    @BindView(2131232069)
    public CustomTitle titleView;

    @BindView(2131232066)
    public RecyclerView listView;

    @BindView(2131232067)
    public HttpStatusView statusView;

    @BindView(2131232064)
    public View statusBarView;

    @Override
    public void initDatas(JumpParameter intentParameter) {
        // The first load starts here without reading any launch parameter.
        super.initDatas(intentParameter);
        //获取详情
        loadDetails();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleView.setTitleBarHeight(getStatusBarHeight(), Color.WHITE);
        titleView.setTitleLayoutBg(Color.WHITE);
        titleView.setTitleText("积分明细");
        titleView.setBackClickListener(true, null);
        //列表布局
        listView.setLayoutManager(new LinearLayoutManager(this));
        //设置状态栏颜色
        StatusBarHelper.with().setStatusBar(this, statusBarView, false);
        //设置底部导航栏颜色
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }

    /**
     * 获取详情
     */
    public final void loadDetails() {
        // Both callbacks call dismissLoading, so the indicator never outlives the request.
        showLoading();
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        String json = BaseRequest.createRquest(data);
        HttpRequest.postJson("extensionUserDetailed/getExtensionUserDetail")
                .addAll(json)
                .asClass(IntegralDeatilsResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> onDetailsLoaded(result),
                        error -> onDetailsError(error)
                );
    }

    private void onDetailsLoaded(IntegralDeatilsResponse response) throws Throwable {
        Logger.infoLong("IntegralDetailsActivity", "积分明细：" + JsonUtils.toJson(response));
        // Loading is dismissed before the status view changes on every reply path.
        dismissLoading();
        // An OK reply with null data and an OK reply with an empty list both end in the empty
        // state.
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            IntegralDeatilsResponse.ThisData data = response.data;
            if (data != null) {
                showIntegralList(data);
            } else {
                statusView.showEmpty(listView);
            }
        } else {
            // A null response and a bad code share the same network-error toast.
            showBottomToast("网络错误,请稍后重试");
            statusView.showLoadFailed(listView);
        }
    }

    private void onDetailsError(Throwable error) throws Throwable {
        // Errors end the same way as a bad reply, with a toast and the failed state.
        dismissLoading();
        showBottomToast("网络错误,请稍后重试");
        statusView.showLoadFailed(listView);
    }

    /**
     * 展示积分列表
     */
    public final void showIntegralList(IntegralDeatilsResponse.ThisData data) {
        List<IntegralDeatilsResponse.ThisData.IntegralInfo> list = data.list;
        // Only a non-empty list replaces the adapter, so an empty reply shows the empty state.
        if (list != null && list.size() > 0) {
            // The adapter receives Color.WHITE together with the items.
            IntegralDetailsAdapter adapter = new IntegralDetailsAdapter(Color.WHITE, list);
            listView.setAdapter(adapter);
        } else {
            statusView.showEmpty(listView);
        }
    }

}
