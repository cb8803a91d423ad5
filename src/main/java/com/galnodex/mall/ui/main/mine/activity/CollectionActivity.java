/*
 * Shows the user's saved goods as a paged list and lets the user check entries and delete them.
 * initDatas starts the first request, and each successful page goes through addCollections. That
 * method builds the adapter on the first non-empty page, appends later pages and advances
 * pageNumber, so the adapter's load-more callback asks for the next page. An edit mode, switched
 * from the title bar's right label or the cancel button, shows the edit bar and the item
 * checkboxes. Deleting sends the checked ids and, on success, either shows the empty view or
 * reloads from page 1. pageNumber and adapter are shared by all of these paths.
 */
package com.galnodex.mall.ui.main.mine.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.CollectionResponse;
import com.galnodex.mall.ui.main.mine.adapter.GoodsCollectionAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;

import db.HttpRequest;

import app.util2.StatusBarUtil;
import app.util2.JsonUtils;
import app.util2.Logger;

import app.util2.StatusBarHelper;
import com.galnodex.mall.view.CustomLoadMoreView;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

@DarkStatusBarTheme(true)
@Layout(R.layout.act_collection)
public class CollectionActivity extends BaseConfigActivity {

    public @BindView(R.id.titleBar) CustomTitle titleBar;
    public @BindView(R.id.recyclerView) RecyclerView recyclerView;
    public @BindView(R.id.emptyLayout) LinearLayout emptyLayout;
    public @BindView(R.id.statusView) HttpStatusView statusView;
    public @BindView(R.id.editBar) RelativeLayout editBar;
    public @BindView(R.id.selectAllCheckBox) CheckBox selectAllCheckBox;
    public @BindView(R.id.loadingView) View loadingView;
    /**
     * Next page to request, starting at 1. addCollections raises it by one after each non-empty
     * page, and failed loads leave it as it is, so a retried load-more asks for the same page
     * again.
     */
    public  int  pageNumber = 1;
   /**
    * Stays null until the first non-empty page arrives, which is why each handler checks it before
    * use.
    */
   public  GoodsCollectionAdapter adapter  = null;



    @Override
    public void initViews()  {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        Log.e("CollectionActivity", "initViews: "+statusBarHeight);

        titleBar.setTitleBarHeight(statusBarHeight, Color.parseColor("#f2f2f2"));
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleLayoutBg(Color.parseColor("#f2f2f2"));
        titleBar.setTitleText("我的收藏");
        titleBar.setTitleRightText("编辑");
        titleBar.setTitleRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is decided by reading the label currently shown, so the labels set in
                // both branches and in OnClicks must match the compared text exactly.
                String text = ((TextView) view).getText().toString();
                if(text.equals("编辑")){
                    titleBar.setTitleRightText("完成");
                    editBar.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.setEditMode(true);
                    }
                }else {
                    titleBar.setTitleRightText("编辑");
                    editBar.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.setEditMode(false);
                        adapter.setAllChecked(false);
                    }
                }
            }
        });
        StatusBarHelper.getInstance().apply(this,loadingView,false);
        setNavigationBarColor(Color.WHITE);
    }

    @OnClicks({R.id.btnEditCancel, R.id.btnDelete, R.id.selectAllLayout})
    public void OnClicks(View view) {
        switch (view.getId()) {
            case R.id.btnEditCancel:
                // Cancel restores the same state as tapping the title label a second time, and
                // also unchecks the select-all box.
                titleBar.setTitleRightText("编辑");
                editBar.setVisibility(View.GONE);
                selectAllCheckBox.setChecked(false);
                if (adapter != null) {
                    adapter.setEditMode(false);
                    adapter.setAllChecked(false);
                }
                break;
            case R.id.btnDelete:
                if (adapter != null)
                {
                    // Without an adapter the tap does nothing, not even the toast.
                    String[] ids = adapter.getCheckedIds();
                    if (ids != null && ids.length > 0)
                    {
                        removeGoods(ids);
                    } else
                    {
                        showBottomToast("亲,您还未选中任何商品呢!");
                    }
                }
                break;
            case R.id.selectAllLayout:
                // The whole row acts as the toggle: the box's current state is flipped and the
                // same new value is passed to the adapter for every item.
                boolean checked = selectAllCheckBox.isChecked();
                selectAllCheckBox.setChecked(!checked);
                if (adapter != null) {
                    adapter.setAllChecked(!checked);
                }
                break;
        }

    }

    /**
     * Shows the loading view and sends every checked id in one request. The reply arrives on the
     * main thread in onRemoveResponse or onRemoveError, and both hide the loading view again.
     */
    public final void removeGoods(String[] ids) {
        showLoading();
        Map<String, Object> parameter = BaseRequest.createBaseRquestData();
        parameter.put("ids", ids);
        String json = BaseRequest.createRquest(parameter);
        HttpRequest.request("userCollection/remove").setBody(json)
                .responseType(BaseResponse.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onRemoveResponse,this::onRemoveError);
    }

    @Override
    public void initDatas(JumpParameter parameter)  {
        loadCollections(true);
    }


    /**
     * Requests page pageNumber with 20 rows. showProgress is false for load-more and for the
     * reload after a deletion, where no new loading view is wanted.
     */
    public final void loadCollections(boolean showProgress){
        if (showProgress) {
            showLoading();
        }
        Logger.error("CollectionActivity", "正在加载的页码：" + pageNumber);
        Map<String, Object> parameter = BaseRequest.createBaseRquestData();
        parameter.put("pageNumber",pageNumber);
        parameter.put("pageSize", 20);
        String json = BaseRequest.createRquest(parameter);
        HttpRequest.request("userCollection/getUser").setBody(json)
                .responseType(CollectionResponse.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onListResponse,this::onLoadError);
    }

    private void onRemoveResponse(BaseResponse baseResponse) throws Throwable {
        if (baseResponse != null) {
            showBottomToast(baseResponse.getMsg());
            // removeChecked() returns the number of items left in the list
            if (BaseResponse.isCodeOk(baseResponse.getCode()) && adapter.removeChecked() == 0) {
                statusView.showEmpty(emptyLayout);
                titleBar.setTitleRightVisiblity(View.GONE);
                selectAllCheckBox.setChecked(false);
                editBar.setVisibility(View.GONE);
            } else if (BaseResponse.isCodeOk(baseResponse.getCode())) {
                // The server's pages have moved up by the removed rows, so the rows left are read
                // again from page 1, and the next page then skips none.
                pageNumber = 1;
                // Clearing first matters because addCollections appends to an existing adapter;
                // without it, page 1 would be added after the old rows.
                adapter.setNewData(null);
                loadCollections(false);
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
        hideLoadingDelayed();
    }

    private void onRemoveError(Throwable throwable) throws Throwable {
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }

    private void onLoadError(Throwable throwable) throws Throwable {
        // pageNumber is not changed here, and loadMoreFail puts the footer into its failed state,
        // so a later load-more repeats the same page.
        Logger.error("CollectionActivity", "用户收藏返回->>" + JsonUtils.toJson(throwable));
        showBottomToast("网络错误,请稍后重试");
        hideLoadingDelayed();
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }

    private void onListResponse(CollectionResponse collectionResponse) throws Throwable {
        Logger.info("CollectionActivity","用户收藏返回->>" + JsonUtils.toJson(collectionResponse));
        if (collectionResponse!=null&&BaseResponse.isCodeOk(collectionResponse.getCode())) {
            List<CollectionResponse.Data> collections = collectionResponse.getData();
            addCollections(collections);
        } else {
            // A null or non-OK reply shows the failure view over emptyLayout, even when earlier
            // pages are already listed.
            statusView.showLoadFailed(emptyLayout);
            showBottomToast("数据异常,请稍后重试");
            if (adapter != null) {
                adapter.loadMoreFail();
            }
        }
        hideLoadingDelayed();
    }


    @Override
    public void setEvents()  {
    }

    /**
     * Example with 45 saved items: page 1 returns 20 rows, the adapter is created,
     * loadMoreComplete keeps paging on, and pageNumber becomes 2. Page 2 appends 20 more, then
     * page 3 appends 5 with loadMoreComplete, and pageNumber reaches 4. Page 4 comes back empty,
     * and loadMoreEnd stops paging. If page 1 has fewer than 20 rows, loadMoreEnd is called at
     * once.
     */
    public final void addCollections(List<CollectionResponse.Data> collections) {
        if (collections != null && collections.size() > 0) {
            if (adapter == null) {
                adapter = new GoodsCollectionAdapter(this, collections);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.addItemDecoration(new SpacesItemDecoration(20, false, true));
                recyclerView.setAdapter(adapter);
                // Load-more fires when the list is scrolled to within two rows of its end, before
                // the footer is reached.
                adapter.setPreLoadNumber(2);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        loadCollections(false);
                    }
                }, recyclerView);
                adapter.setLoadMoreView(new CustomLoadMoreView());
            } else {
                adapter.addData(collections);
            }
            if (pageNumber == 1) {
                //如果首页返回不足20条,则禁止上滑加载更多
                if (collections.size() < 20) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                adapter.loadMoreComplete();
            }
            pageNumber++;
        } else {
            // pageNumber only rises past 1 in the non-empty branch, where the adapter is created,
            // so the else branch always has an adapter to end.
            if (pageNumber == 1) {
                statusView.showEmpty(emptyLayout);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }
}
