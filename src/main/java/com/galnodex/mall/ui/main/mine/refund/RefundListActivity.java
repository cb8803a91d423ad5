/*
 * Lists the user's refund and after-sales applications page by page, 20 per page, with
 * pull-to-refresh, load-more, and actions to revoke or delete an application. pageNumber is shared
 * state: requestRefundList posts it and showRefundList advances it after each non-empty page.
 * Pull-to-refresh, a restart while needRefresh is set, and a successful revoke or delete reset it
 * to 1. The first non-empty page creates the RefundListAdapter and wires its buttons and load-more
 * callback; later first pages replace its data and later pages append to it. Replies and errors
 * are handled on the main thread, where they also stop the loading dialog and the swipe indicator.
 */
package com.galnodex.mall.ui.main.mine.refund;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.RefundListResponse;
import com.galnodex.mall.ui.main.mine.refund.adapter.RefundListAdapter;
import com.galnodex.mall.ui.order.AllOrderActivity;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;
import com.galnodex.mall.view.dialog.MessageDialog;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.StatusBarUtil;

import app.util2.StatusBarHelper;
import com.galnodex.mall.view.CustomLoadMoreView;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 退款售后订单列表界面
 **/
@Layout(R.layout.activity_refund_list)
public class RefundListActivity extends BaseConfigActivity {
    @BindView(R.id.refund_list_title)
    public CustomTitle titleBar;
    @BindView(R.id.refund_list_rv)
    public RecyclerView recyclerView;
    @BindView(R.id.refund_list_status_view)
    public HttpStatusView statusView;
    @BindView(R.id.refund_list_layout)
    public LinearLayout listContainer;
    @BindView(R.id.refund_list_swipe)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.refund_list_bar_view)
    public View statusBarPlaceholder;
    /**
     * The page to request next. It starts at 1 and goes up by one only after a page with rows
     * arrives, so a failed or empty request repeats the same page.
     */
    public int pageNumber = 1;
    /**
     * Null until the first non-empty page; showRefundList checks for null to decide whether to
     * build and wire the list.
     */
    public RefundListAdapter adapter = null;
    /**
     * A static flag read in onRestart; while it is true, each return to this screen reloads from
     * page 1. Nothing in this class changes it.
     */
    public static boolean needRefresh = false;

    @Override
    public void initViews() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        titleBar.setTitleBarHeight(statusBarHeight, Color.parseColor("#DE3221"));
        titleBar.setTitleLayoutBg(Color.parseColor("#DE3221"));
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleBackImg(R.drawable.icon_arrow_left_white);
        titleBar.setTitleText("退款/售后");
        titleBar.setTitleTextColor(Color.parseColor("#FEFFFE"));
        StatusBarHelper.getInstance().setStatusBarView(this,statusBarPlaceholder,false);
        setNavigationBarColor(Color.WHITE);
        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
    }

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        requestRefundList(true);
    }
    @Override
    public void onRestart() {
        super.onRestart();
        if (needRefresh){
            pageNumber = 1;
            requestRefundList(true);
        }
    }
    @Override
    public void setEvents() {
        statusView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button's label decides the action, and the cast assumes the clicked
                // view is a TextView. The "apply for after-sales" label closes this screen and
                // opens the all-orders screen, while "reload" fetches again with the loading
                // dialog. In every case the status view then switches back to the list container.
                String btnText = ((TextView) v).getText().toString();
                if(!isNull(btnText)){
                    if(btnText.equals("申请售后")){
                        finish();
                        jump(AllOrderActivity.class);
                    }else if(btnText.equals("重新加载")){
                        requestRefundList(true);
                    }
                }
                statusView.switchTo(listContainer);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 without the loading dialog, because the swipe
                // indicator already shows progress. When an adapter already exists, page 1
                // replaces the current rows.
                pageNumber = 1;
                requestRefundList(false);
            }
        });
    }


    /***********************************************
     * 网络请求
     **********************************************/
    //【加载更多】
    private void loadMore(){
        // pageNumber already points at the next page, because showRefundList incremented it after
        // the last page arrived.
        requestRefundList(false);
    }
    //请求售后订单列表
    public final void requestRefundList(boolean showLoading){
        if(showLoading){
            showLoading();
        }
        Map<String,Object> rquestData = BaseRequest.createBaseRquestData();
        rquestData.put("pageNumber",pageNumber);
        // A page size of 20 matches the threshold in showRefundList, where fewer than 20 rows on a
        // later page ends load-more.
        rquestData.put("pageSize",20);
        String request = BaseRequest.createRquest(rquestData);
        HttpRequest.post("orderApply/afterSales")
                .setJsonBody(request)
                .asClass(RefundListResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleListResponse,this::handleListError);
    }
    //处理列表请求
    private void handleListResponse(RefundListResponse response) throws Throwable {
        Logger.info("RefundListActivity","退款售后订单列表返回->"+JsonUtils.toJson(response));
        if(response != null){
            if(BaseResponse.isCodeOk(response.getCode())){
                List<RefundListResponse.ThisData> list = response.getData();
                showRefundList(list);
            }else {
                showBottomToast(response.getMsg());
                statusView.showLoadFailed(listContainer);
            }
        }else {
            statusView.showLoadFailed(listContainer);
        }
        // The loading and refresh indicators are stopped after every outcome of the reply.
        hideLoadingDelayed();
        refreshLayout.setRefreshing(false);
    }
    //处理列表请求错误
    private void handleListError(Throwable throwable) throws Throwable {
        Logger.error("RefundListActivity","退款售后订单列表返回->"+JsonUtils.toJson(throwable));
        // On later pages a network error keeps the rows already loaded, shows a toast and marks
        // load-more as failed.
        if(pageNumber==1){
            statusView.showLoadFailed(listContainer);
        }else if(adapter != null){
            adapter.loadMoreFail();
        }
        showBottomToast("网络错误,请稍后重试");
        hideLoadingDelayed();
        refreshLayout.setRefreshing(false);
    }
    //拿到列表后尝试展示
    public final void showRefundList(List<RefundListResponse.ThisData> list) {
        // An empty reply on page 1 means there are no applications and shows the empty state; on a
        // later page it ends load-more on the existing adapter.
        if(list == null || list.size()<=0){
            if(pageNumber == 1){
                statusView.showEmpty(listContainer);
            }else {
                adapter.loadMoreEnd();
            }
        }else {
            if(adapter==null){
                statusView.switchTo(recyclerView);
                adapter = new RefundListAdapter(this,list);
                // A preload number of 1 asks for the next page when the list scrolls to within one
                // row of its end.
                adapter.setPreLoadNumber(1);
                recyclerView.addItemDecoration(new SpacesItemDecoration(30,false,false));
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(adapter);
                adapter.setOnLeftBtnClickListener(new RefundListAdapter.OnLeftBtnClickListener() {

                    private void removeApply(String orderId) {
                        //删除申请订单
                        cancelOrRemoveApply(2,orderId);
                    }
                    private void revokeApply(String orderId) {
                        //撤销申请订单
                        cancelOrRemoveApply(1,orderId);
                    }
                    // Only the "delete order" and "revoke application" labels act, each after
                    // confirmation in a MessageDialog; a blank label or order id is ignored.
                    // Delete maps to action type 2 and revoke to action type 1 in
                    // cancelOrRemoveApply.
                    @Override
                    public void onClick2(String clickText, String orderId) {
                        if(isNull(clickText))return;
                        if(isNull(orderId))return;
                        if(clickText.equals("删除订单")){
                            MessageDialog dialog = new MessageDialog(me);
                            dialog.setContent("亲,确定要删除订单吗?","取消","确定");
                            dialog.setOnMsgDialogBtn2Click(() -> {
                                removeApply(orderId);
                            });
                        }else if(clickText.equals("撤销申请")){
                            MessageDialog dialog = new MessageDialog(me);
                            dialog.setContent("亲,确定要撤销申请吗?","取消","确定");
                            dialog.setOnMsgDialogBtn2Click(() -> {
                                revokeApply(orderId);
                            });
                        }
                    }
                });
                adapter.setLoadMoreView(new CustomLoadMoreView());
                // The right button opens the detail screen and passes the button text along as
                // orderStatus.
                adapter.setOnRightBtnClickListener((orderId,rightText)->{
                    openOrderDetail(orderId,rightText);
                });
                adapter.setOnLoadMoreListener(() -> {
                    loadMore();
                }, recyclerView);
            }else {
                // With the adapter already built, page 1 (after refresh, restart, or revoke or
                // delete) replaces the rows and other pages append. A short page, for example 7
                // rows on page 3, ends load-more, while a full page of 20 keeps it open.
                if(pageNumber==1){
                    adapter.setNewData(list);
                }else {
                    adapter.addData(list);
                    if(list.size()<20){
                        adapter.loadMoreEnd();
                    }else {
                        adapter.loadMoreComplete();
                    }
                }
            }
            // Advances only after a page with rows, so the next loadMore asks for the following
            // page; for example, a first page of 20 leaves pageNumber at 2.
            pageNumber++;
        }
    }
    //打开售后订单详情
    private void openOrderDetail(String orderId, String orderStatus) {
        jump(RefundOrderDetailsActivity.class,new JumpParameter()
                .put("orderId",orderId)
                .put("orderStatus",orderStatus));
    }
    //取消(撤销/删除)售后订单
    public final void cancelOrRemoveApply(final int actionType, String id){
        // Only action types 1 (revoke) and 2 (delete) set an endpoint, and both send the id under
        // the key id.
        String action = null;
        if(actionType==2){
            action = "orderApply/remove";//删除申请订单
        }else if(actionType == 1){
            action = "orderApply/revoke";//撤销申请订单
        }
        Map<String,Object> rquestData = BaseRequest.createBaseRquestData();
        rquestData.put("id",id);
        String request = BaseRequest.createRquest(rquestData);
        HttpRequest.post(action)
                .setJsonBody(request)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Throwable {
                        Logger.info("RefundListActivity","撤销或申请订单返回->"+JsonUtils.toJson(response));
                        if(response != null && BaseResponse.isCodeOk(response.getCode())){
                            // On success the list restarts from page 1 with the loading dialog, so
                            // it is reloaded from the server after the change.
                            pageNumber = 1;
                            requestRefundList(true);
                            showBottomToast(response.getMsg());
                        }else {
                            showBottomToast(response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Logger.error("RefundListActivity","撤销或申请订单返回->"+JsonUtils.toJson(throwable));
                        // A request failure shows only the network toast and leaves the list as it
                        // is.
                        showBottomToast("网络错误,请稍后重试");
                    }
                });
        }
}
