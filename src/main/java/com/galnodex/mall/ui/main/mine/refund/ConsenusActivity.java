/*
 * Shows the negotiation history for one refund application. initDatas takes orderId from the jump
 * parameters, and loadConsult posts it as applyId to applyConsult/show. The reply is handled on
 * the main thread. A passing code with a non-empty list fills the RecyclerView through
 * ConsenusAdapter, and an empty list shows the empty state. A null reply, a failing code or a
 * request error shows the load-failed state. Reload from the status view switches back to the list
 * and repeats the request.
 */
package com.galnodex.mall.ui.main.mine.refund;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.RefundConsenusResponse;
import com.galnodex.mall.ui.main.mine.refund.adapter.ConsenusAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;

import db.HttpRequest;

import app.util2.StatusBarUtil;
import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

/**
 * @desc   : 协商记录
 */
@Layout(R.layout.activity_consenus)
public class ConsenusActivity extends BaseConfigActivity {
    @BindView(R.id.consenus_title)
    public CustomTitle titleBar;
    @BindView(R.id.consenus_rv)
    public RecyclerView recyclerView;
    @BindView(R.id.consenus_status_view)
    public HttpStatusView statusView;
    /**
     * Set from the jump parameter "orderId" in initDatas. loadConsult sends it under the key
     * applyId, so it must be read before the first request.
     */
    public String orderId = null;

    @Override
    public void initViews() {
        super.initViews();
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        titleBar.setTitleBarHeight(statusBarHeight, Color.parseColor("#DE3221"));
        titleBar.setTitleLayoutBg(Color.parseColor("#DE3221"));
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleBackImg(R.drawable.icon_arrow_left_white);
        titleBar.setTitleText("协商记录");
        titleBar.setTitleTextColor(Color.parseColor("#FEFFFE"));
        setNavigationBarColor(Color.WHITE);
    }
    @Override
    public void initDatas(JumpParameter jumpParameter) {
        super.initDatas(jumpParameter);
        orderId = jumpParameter.getString("orderId");
        loadConsult();
    }
    public final void loadConsult(){
        // Both result handlers hide the loading indicator shown here through hideLoadingDelayed,
        // so every request path ends with it dismissed.
        showLoading();
        Map<String, Object> rquestData = BaseRequest.createBaseRquestData();
        rquestData.put("applyId",orderId);
        String requstBody = BaseRequest.createRquest(rquestData);

        HttpRequest.post("applyConsult/show")
                .setJsonBody(requstBody)
                .asClass(RefundConsenusResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleConsultResponse,this::handleConsultError);
    }
    //协商历史请求错误
    private void handleConsultError(Throwable throwable) throws Throwable {
        Logger.error("ConsenusActivity","协商历史返回："+ JsonUtils.toJson(throwable));
        hideLoadingDelayed();
        statusView.showLoadFailed(recyclerView);
    }
    //处理返回
    private void handleConsultResponse(RefundConsenusResponse response) throws Throwable {
        Logger.info("ConsenusActivity","协商历史返回："+ JsonUtils.toJson(response));
        hideLoadingDelayed();
        // A null response and a failing code both end in the same load-failed state; no server
        // message is shown.
        if (response != null && BaseResponse.isCodeOk(response.getCode())){
            List<RefundConsenusResponse.ThisData> data = response.data;
            showConsultList(data);
        }else {
            statusView.showLoadFailed(recyclerView);
        }
    }
    //拿到记录，尝试展示
    public final void showConsultList(List<RefundConsenusResponse.ThisData> data) {
        // The adapter, the spacing decoration (12dp converted to pixels) and the layout manager
        // are set up here on each non-empty result, not once in initViews.
        if (data != null && data.size() > 0){
            ConsenusAdapter adapter = new ConsenusAdapter(this,data);
            recyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(12),false,true));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }else {
            statusView.showEmpty(recyclerView);
        }
    }
    @Override
    public void setEvents() {
        super.setEvents();
        statusView.setOnReloadListener(v -> onReload(v));
    }
    private void onReload(View v) {
        // Switching back to the list before requesting means the status view no longer covers it
        // while the new request runs; the result handlers may swap it out again.
        statusView.switchTo(recyclerView);
        loadConsult();
    }
}
