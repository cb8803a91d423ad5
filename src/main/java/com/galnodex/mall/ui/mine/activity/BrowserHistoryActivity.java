/*
 * Shows the user's browsing history as dated groups of goods in a three-column sectioned grid,
 * fetched 20 at a time from browsingHistory/getUser. Page 1 comes from initDatas, pull-to-refresh
 * and the reload button. Later pages come from scrolling to the last row, and each page either
 * replaces the adapter's groups or is merged into them by mergeHistory. pageNumber and
 * lastVisiblePosition are shared by the scroll listener, the loaders and showHistory, and
 * pageNumber only advances after a non-empty page. An edit mode toggled from the title bar lets
 * the user check rows and delete them through browsingHistory/remove, which reloads from page 1 on
 * success.
 */
package com.galnodex.mall.ui.mine.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.BrowserHistoryResponse;
import com.galnodex.mall.ui.mine.adapter.BrowserHistoryAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;

import java.util.List;
import java.util.Map;

import k8.HttpClient;

import v4.JsonUtil;
import v4.LogUtil;
import v4.StatusBarUtil;

import w4.ImmersiveHelper;

import z5.RxSchedulers;

/**
 * 浏览历史记录界面
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_browser_history)
public class BrowserHistoryActivity extends BaseConfigActivity {

    /*************************************************ViewBind************************************************/
    @BindView(R.id.title_bar)
    public CustomTitle titleBar; //标题栏

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView; //recyclerView

    @BindView(R.id.status_view)
    public HttpStatusView statusView;  //状态view

    @BindView(R.id.layout_refresh)
    public SwipeRefreshLayout refreshLayout; //下拉刷新控件

    @BindView(R.id.bottombar_edit)
    public RelativeLayout editBar; //编辑块

    @BindView(R.id.checkbox_select_all)
    public CheckBox selectAllCheckBox; //全选框

    @BindView(R.id.statusbar_view)
    public View statusBarView; //沉浸视图

    /***********************************************变量*******************************************/
    public int pageNumber = 1; //当前page
    /**
     * The last layout position that started a page load from the scroll listener; a repeat scroll
     * event at that same position is ignored, and it goes back to 0 when page 1 replaces the list.
     */
    public int lastVisiblePosition = 0; //最后一个可见的位置
    /**
     * Stays null until the first non-empty page arrives, so the title-bar and click handlers check
     * it before use.
     */
    public BrowserHistoryAdapter adapter = null; //适配器


    /**
     * Requests page 1 with the loading dialog, since pageNumber still holds its starting value of
     * 1.
     */
    @Override
    public void initDatas(JumpParameter parameter) {
        //请求用户浏览器记录
        loadHistory(true);
    }

    @Override
    public void initViews() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        titleBar.initStatusBar(statusBarHeight, Color.parseColor("#f2f2f2"));
        titleBar.setTitleLayoutBg(Color.parseColor("#f2f2f2"));
        titleBar.setBackButton(true, null);
        titleBar.setTitleText("浏览记录");
        titleBar.setTitleRightText("编辑");
        titleBar.setTitleRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text holds the mode: 编辑 means browsing and 完成 means editing,
                // and each tap flips it.
                TextView tv = (TextView) v;
                String modeText = tv.getText().toString();

                if (modeText.equals("编辑")) {
                    titleBar.setTitleRightText("完成");
                    editBar.setVisibility(View.VISIBLE);
                    // Before the first page the adapter is null, so only the bar and the button
                    // text change.
                    if (adapter != null) {
                        adapter.setSelectMode(true);
                    }
                } else if (modeText.equals("完成")) {
                    titleBar.setTitleRightText("编辑");
                    editBar.setVisibility(View.GONE);
                    selectAllCheckBox.setChecked(false);
                    if (adapter != null) {
                        adapter.setSelectMode(false);
                    }
                }
            }
        });
        ImmersiveHelper.getInstance().setStatusBarView(this, statusBarView, false);
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        statusView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view is swapped back for the list before the current page is requested
                // again with the dialog.
                statusView.showContent(refreshLayout);
                loadHistory(true);
            }
        });

        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 without the dialog because the swipe spinner already
                // shows progress; showHistory then replaces the groups rather than merging them.
                pageNumber = 1;
                loadHistory(false);

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The GridLayoutManager set in showHistory extends LinearLayoutManager, so this
                // cast fits it.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    int totalCount = layoutManager.getItemCount();

                    //说明可见下部
                    if (dy > 0 && lastPosition == (--totalCount)) {
                        // Further scroll events while position 19 is still the last one return
                        // here, so each new end of the list asks for a page only once; once page 2
                        // arrives the end moves and the next load can start.
                        if (lastPosition == lastVisiblePosition) {
                            return;
                        } else {
                            lastVisiblePosition = lastPosition;
                            loadHistory(false);
                        }
                    }
                }
            }
        });
    }

    /*************************************************加载历史**********************************************/
    public final void loadHistory(boolean isShowLoading) {
        if (isShowLoading) showLoadingDialog();
        LogUtil.d("BrowserHistoryActivity", "当前正在加载页码->" + pageNumber);

        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("pageNumber", pageNumber);
        map.put("pageSize", 20);
        final String request = BaseRequest.createRquest(map);

        // The response is observed on the main thread, so both handlers can touch views directly.
        HttpClient.post("browsingHistory/getUser")
                .setBody(request)
                .asClass(BrowserHistoryResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onHistoryResponse(response),
                        throwable -> onHistoryError(throwable));

    }

    private void onHistoryResponse(BrowserHistoryResponse response) throws Throwable {
        LogUtil.e("BrowserHistoryActivity", "商品浏览记录返回->>" + JsonUtil.toJson(response));
        // A null response and a non-OK code are both shown as a data error over the list area.
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                showHistory(response.data);
            } else {
                showToast("数据异常,请稍后重试");
                statusView.showError(refreshLayout);
            }
        } else {
            showToast("数据异常,请稍后重试");
            statusView.showError(refreshLayout);
        }
        // Whatever the outcome, the dialog and the refresh spinner are both cleared, so a refresh
        // never stays spinning.
        dismissLoadingOnMain();
        refreshLayout.setRefreshing(false);
    }

    private void onHistoryError(Throwable throwable) throws Throwable {
        LogUtil.print("BrowserHistoryActivity", "商品浏览记录返回->>" + JsonUtil.toJson(throwable));
        // A network failure leaves pageNumber unchanged, so the reload button asks for the same
        // page again.
        showToast("网络错误,请稍后重试");
        statusView.showError(refreshLayout);
        dismissLoadingOnMain();
        refreshLayout.setRefreshing(false);
    }

    /*************************************************显示历史**********************************************/
    public final void showHistory(List<BrowserHistoryResponse.ThisData> data) {
        if (data.size() > 0) {
            //合并: 取出最后一组类别，数据的如果与之同组，则添加到尾组中。
            if (adapter == null) {
                adapter = new BrowserHistoryAdapter(this, data);
                //设置分割布局
                final GridLayoutManager manager = new GridLayoutManager(me, 3);
                manager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, manager));

                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(adapter);
                // Row check changes come back through onItemSelected, which keeps the select-all
                // box in step with the rows.
                adapter.setOnSelectListener(new BrowserHistoryAdapter.OnSelectListener() {
                    @Override
                    public void onSelected(int groupPos, int childPos, boolean isChecked) {
                        onItemSelected(groupPos, childPos, isChecked);
                    }
                });
            } else {
                // Page 1 with an existing adapter comes from a refresh or a deletion, so the
                // groups are replaced and the scroll guard is reset.
                if (pageNumber == 1) {
                    lastVisiblePosition = 0;
                    adapter.setNewData(data);
                } else {
                    //合并之前的数据
                    List<BrowserHistoryResponse.ThisData> newDatas = mergeHistory(data);
                    if (newDatas != null) {
                        adapter.setNewData(newDatas);
                    } else {
                        adapter.appendData(data);
                    }
                }
                // While editing with select-all checked, rows from the new page are checked too, so a
                // checked select-all keeps covering every row.
                if (editBar.getVisibility() == View.VISIBLE && selectAllCheckBox.isChecked()) {
                    adapter.checkAll(true);
                }
            }
            // Only a non-empty page moves pageNumber on, so after an empty last page the same
            // number is requested on the next trigger.
            pageNumber++;
        } else {
            if (pageNumber == 1) {
                // With nothing to edit, the edit bar and the title's 编辑 button are hidden.
                statusView.showEmpty(refreshLayout);
                editBar.setVisibility(View.GONE);
                titleBar.setTitleRightVisiblity(View.GONE);
            } else {
                showToast("暂无更多数据");
            }
        }
    }

    private void onItemSelected(int groupPos, int childPos, boolean isChecked) {
        // The child's flag is written into the adapter's own list, and the list is handed back so
        // the rows rebind.
        List<BrowserHistoryResponse.ThisData> datas = adapter.getData();
        datas.get(groupPos).data.get(childPos).isChecked = isChecked;
        adapter.setNewData(datas);
        // Select-all ends ticked only if every child in every group is checked; e.g. with groups
        // of 3 and 2 rows, ticking the fifth row after four leaves no unchecked child and ticks
        // the box, while unticking any row unticks it.
        boolean isCheckedAll = true;
        for (BrowserHistoryResponse.ThisData groupData : datas) {
            for (BrowserHistoryResponse.ThisData.Data childData : groupData.data) {
                if (!childData.isChecked) {
                    isCheckedAll = false;
                    selectAllCheckBox.setChecked(false);
                    break;
                }
            }
        }
        if (isCheckedAll) {
            selectAllCheckBox.setChecked(true);
        }

    }

    public final List<BrowserHistoryResponse.ThisData> mergeHistory(List<BrowserHistoryResponse.ThisData> orignDatas) {
        // Null means no merge was done, and showHistory then appends the page as it came.
        if (adapter == null || orignDatas == null || orignDatas.size() <= 0) {
            return null;
        }
        final List<BrowserHistoryResponse.ThisData> currentData = adapter.getData();
        int len = currentData.size();
        if (len > 0) {
            final BrowserHistoryResponse.ThisData lastGroupData = currentData.get(len - 1);
            // lastTime is read once, so only incoming groups whose time equals the current tail
            // group's time are folded in; e.g. a tail T1 plus incoming T1 and T2 puts T1's goods
            // into the tail group and adds T2 as a new group.
            String lastTime = lastGroupData.time; //判定依据
            for (BrowserHistoryResponse.ThisData orignData : orignDatas) {
                String orignTime = orignData.time;
                if (orignTime.equals(lastTime)) {
                    lastGroupData.data.addAll(orignData.data);
                } else {
                    currentData.add(orignData);
                }
            }
        }
        // The adapter's list itself is changed and returned; when it was empty, nothing is added
        // to it.
        return currentData;
    }

    /************************************************点击事件******************************************/
    @OnClicks({R.id.checkbox_select_all, R.id.tv_remove})
    public void OnClicks(View v) {
        switch (v.getId()) {
            //点击全选
            case R.id.checkbox_select_all:
                // A CheckBox has already toggled before the click is delivered, so isChecked is
                // the new state to apply to every row.
                boolean selected = selectAllCheckBox.isChecked();
                if (adapter != null) {
                    adapter.checkAll(selected);
                }
                break;
            //点击移除
            case R.id.tv_remove:
                if (adapter != null) {
                    // A null array is taken to mean nothing is checked.
                    String[] ids = adapter.getCheckedIds();
                    if (ids != null) {
                        removeHistory(ids);
                    } else {
                        showToast("亲,未选中任何商品无法删除");
                    }
                }
                break;
        }
    }

    /*****************************************删除****************************************************/
    public final void removeHistory(String[] id) {
        // The ids go as one array field of the base request, and the list is reloaded only on
        // success.
        showLoadingDialog();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("ids", id);
        final String request = BaseRequest.createRquest(map);

        HttpClient.post("browsingHistory/remove")
                .setBody(request)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onRemoveResponse(response),
                        throwable -> onRemoveError(throwable));

    }

    private void onRemoveResponse(BaseResponse response) throws Throwable {
        LogUtil.d("BrowserHistoryActivity", "删除浏览记录->" + JsonUtil.toJson(response));
        // The dialog is closed first because a successful delete opens it again through
        // loadHistory(true).
        dismissLoadingOnMain();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                // Reset to page 1 so showHistory replaces the groups instead of merging the new
                // data with rows already deleted.
                pageNumber = 1;
                loadHistory(true);
            } else {
                // A non-OK code shows the server's message and leaves the list and the selection
                // as they were.
                showToast(response.getMsg());
            }
        } else {
            showToast("数据异常,请稍后重试");
        }
    }

    private void onRemoveError(Throwable throwable) throws Throwable {
        LogUtil.print("BrowserHistoryActivity", "删除浏览记录->" + JsonUtil.toJson(throwable));
        dismissLoadingOnMain();
        showToast("网络错误,请稍后重试");
    }

}
