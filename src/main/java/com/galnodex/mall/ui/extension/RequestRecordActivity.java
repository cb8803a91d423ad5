/*
 * Shows the user's agent application records in a list and offers a customer-service shortcut in
 * the title bar. initDatas starts loadRecords. Its callback chooses between the list, the empty
 * state and the failed state, and passes non-empty data to showRecords to bind the adapter. The
 * reload action on the status view calls loadRecords again.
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
import com.galnodex.mall.http.response.RequestRecordResponse;
import com.galnodex.mall.ui.extension.adpapter.RequestRecordAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;

import db.HttpRequest;

import app.rx.RxSchedulers;

import java.util.List;
import java.util.Map;

@DarkStatusBarTheme(true)
@Layout(2131427424)
public class RequestRecordActivity extends BaseConfigActivity {

    @BindView(2131233274)
    public CustomTitle titleView;
    @BindView(2131233271)
    public RecyclerView recordList;
    @BindView(2131233272)
    public HttpStatusView statusView;

    @Override
    public void initDatas(JumpParameter paramers) {
        super.initDatas(paramers);

        loadRecords();
    }

    @Override
    public void initViews() {
        super.initViews();

        titleView.setTitleBarHeight(getStatusBarHeight(), Color.WHITE);
        titleView.setTitleLayoutBg(Color.WHITE);
        titleView.setTitleText("申请记录");
        titleView.setBackClickListener(true, null);
        titleView.setTitleRightText("联系客服");
        titleView.setTitleRightClickListener(this::onContactServiceClick);

        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        super.setEvents();

        // Retrying from the status view repeats the same request from the first page.
        statusView.setOnReloadListener(this::onReloadClick);
    }

    private void onReloadClick(View v) {
        loadRecords();
    }

    private void onContactServiceClick(View v) {
        openPhoneCustomerService(null, null, "申请记录");
    }

    /**
     * Requests a single fixed page: page 1 with 20 entries. No further pages are requested
     * anywhere on this screen.
     */
    public final void loadRecords() {
        showLoading();

        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("pageNumber", 1);
        params.put("pageSize", 20);

        String nonce = BaseRequest.createRquest(params);
        HttpRequest.post("extensionAgent/getRecord")
                .param(nonce)
                .toClass(RequestRecordResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                        this::onRecordsLoaded,
                        this::onRecordsError
                );
    }

    /**
     * A good code with at least one record shows the list. A good code with no records shows the
     * empty state. A bad code, a null response or an error shows a toast and the failed state.
     */
    private void onRecordsLoaded(RequestRecordResponse response) throws Throwable {
        hideLoadingDelayed();
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {

            List<RequestRecordResponse.ThisData> data = response.data;
            if (data != null && data.size() > 0) {
                statusView.switchTo(recordList);
                showRecords(data);
            } else {
                statusView.showEmpty(recordList);
            }
        } else {
            showBottomToast("网络错误,请稍后重试");
            statusView.showLoadFailed(recordList);
        }
    }

    private void onRecordsError(Throwable throwable) throws Throwable {
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
        statusView.showLoadFailed(recordList);
    }

    /**
     * Sets the layout manager, a 10dp spacing decoration and a new adapter each time it is called.
     * Passing the whole list replaces what the previous call showed.
     */
    public final void showRecords(List<RequestRecordResponse.ThisData> records) {

        recordList.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration dec = new SpacesItemDecoration(dip2px(10), true, true);
        recordList.addItemDecoration(dec);

        RequestRecordAdapter adapter = new RequestRecordAdapter(-1, records);
        recordList.setAdapter(adapter);
    }
}
