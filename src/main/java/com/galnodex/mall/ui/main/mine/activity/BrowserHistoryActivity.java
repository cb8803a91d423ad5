/*
 * Shows the user's goods browsing history as time-grouped sections in a three-column grid, fetched
 * 20 items per page from browsingHistory/getUser. The fields pageNumber and lastPosition are
 * shared by initial load, pull-to-refresh, scroll-to-end paging and delete. Refresh and a
 * successful delete reset both to 1 and 0 before reloading. Page 1 replaces the adapter's data,
 * while later pages are merged into the last section when their time matches. The title's right
 * button toggles edit mode, which reveals the edit bar. Per-item checkboxes and the select-all box
 * are kept in step, and delete posts the checked ids and then reloads from the first page.
 */
package com.galnodex.mall.ui.main.mine.activity;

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
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.BrowserHistoryResponse;
import com.galnodex.mall.ui.main.mine.adapter.BrowserHistoryAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;

import db.HttpRequest;

import app.util2.StatusBarUtil;
import app.util2.JsonUtils;
import app.util2.Logger;

import app.util2.StatusBarHelper;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

/**
 * 商品浏览记录
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_browser_history_v2)
public class BrowserHistoryActivity extends BaseConfigActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.statusView)
    public HttpStatusView statusView;

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    @BindView(R.id.editBar)
    public RelativeLayout editBar;

    @BindView(R.id.checkAllBox)
    public CheckBox checkAllBox;

    @BindView(R.id.title)
    public CustomTitle title;

    @BindView(R.id.footerView)
    public View footerView;

    /**
     * Position of the last item that triggered a page load; the scroll listener fires many times
     * at the same end position, and this value stops repeat loads until the list grows.
     */
    public int lastPosition = 0;

    /**
     * Next page to request; it advances only in bindHistoryData after a non-empty page.
     */
    public int pageNumber = 1;

    /**
     * Created on the first non-empty page, which is why every click handler checks it for null.
     */
    public BrowserHistoryAdapter adapter = null;

    @OnClicks({R.id.checkAllBox, R.id.deleteBtn})
    public void OnClicks(View v) {
        switch (v.getId()) {
            case R.id.checkAllBox:
                boolean isChecked = checkAllBox.isChecked();
                if (adapter != null) {
                    adapter.setAllChecked(isChecked);
                }
                break;
            case R.id.deleteBtn:
                if (adapter != null) {
                    // A null array is treated as nothing selected and gets a toast instead of a
                    // request.
                    String[] ids = adapter.getCheckedIds();
                    if (ids != null) {
                        deleteHistory(ids);
                    } else {
                        showBottomToast("亲,未选中任何商品无法删除");
                    }
                }
                break;
        }
    }

    @Override
    public void initViews() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        title.setTitleBarHeight(statusBarHeight, Color.parseColor("#f2f2f2"));
        title.setTitleLayoutBg(Color.parseColor("#f2f2f2"));

        title.setBackClickListener(true, null);
        title.setTitleText("浏览记录");
        title.setTitleRightText("编辑");
        title.setTitleRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current mode is read back from the button text, so these literals must match
                // the texts set in both branches.
                TextView tvEdit = (TextView) v;
                String txtValue = tvEdit.getText().toString();
                //非编辑状态
                if (txtValue.equals("编辑")) {
                    title.setTitleRightText("完成");
                    editBar.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.setEditMode(true);
                    }
                } else if (txtValue.equals("完成")) {
                    title.setTitleRightText("编辑");
                    editBar.setVisibility(View.GONE);
                    // Leaving edit mode clears the select-all box, so it starts unticked the next
                    // time.
                    checkAllBox.setChecked(false);
                    if (adapter != null) {
                        adapter.setEditMode(false);
                    }
                }
            }
        });

        StatusBarHelper.getInstance().fitNavigationBar(this, footerView, false);
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        statusView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list area is shown again before retrying; pageNumber is not reset, so the
                // page that failed is requested again.
                statusView.switchTo(refreshLayout);
                loadHistory(true);
            }
        });

        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting both paging fields makes bindHistoryData replace the list instead of
                // merging into it.
                pageNumber = 1;
                lastPosition = 0;
                loadHistory(false);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because bindHistoryData installs a GridLayoutManager, which
                // extends LinearLayoutManager; the manager is null before any data arrives.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager != null) {
                    //最后一项位置
                    int lastItemPost = manager.findLastVisibleItemPosition();
                    //获取总的item数量
                    int totalItemCount = manager.getItemCount();
                    //大于0才是往下滚动
                    if (dy > 0) {
                        //当前项是最后一个子项时加载下一页
                        if (lastItemPost == totalItemCount - 1) {
                            //避免重复加载
                            if (lastItemPost != lastPosition) {
                                // Example: after one page of 20, the last index is 19. Scrolling
                                // down to 19 with lastPosition 0 loads page 2 and stores 19, and
                                // later scroll events at 19 do nothing until more items exist.
                                lastPosition = lastItemPost;
                                loadHistory(false);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        loadHistory(true);
    }

    //加载商品浏览记录
    public final void loadHistory(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        Logger.info("BrowserHistoryActivity", "当前正在加载页码->" + pageNumber);
        Map<String, Object> hash = BaseRequest.createBaseRquestData();
        hash.put("pageNumber", pageNumber);
        hash.put("pageSize", 20);
        String sData = BaseRequest.createRquest(hash);
        HttpRequest.post("browsingHistory/getUser")
                .setBody(sData)
                .asClass(BrowserHistoryResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onHistoryResponse(response), e -> onHistoryError(e));
    }

    //加载浏览记录返回
    private void onHistoryResponse(BrowserHistoryResponse response) throws Throwable {
        Logger.infoLong("BrowserHistoryActivity", "商品浏览记录返回->>" + JsonUtils.toJson(response));
        // A null reply or a failing code is treated as a load failure, which shows a toast and the
        // failed state over the list.
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            bindHistoryData(response.data);
        } else {
            showBottomToast("数据异常,请稍后重试");
            statusView.showLoadFailed(refreshLayout);
        }
        // Loading and the refresh spinner are cleared on both success and failure, whichever
        // triggered the load.
        hideLoadingDelayed();
        refreshLayout.setRefreshing(false);
    }

    //加载浏览记录失败
    private void onHistoryError(Throwable e) throws Throwable {
        Logger.error("BrowserHistoryActivity", "商品浏览记录返回->>" + JsonUtils.toJson(e));
        showBottomToast("网络错误,请稍后重试");
        statusView.showLoadFailed(refreshLayout);
        hideLoadingDelayed();
        refreshLayout.setRefreshing(false);
    }

    //绑定数据
    public final void bindHistoryData(List<BrowserHistoryResponse.ThisData> data) {
        if (data.size() > 0) {
            if (adapter == null) {
                adapter = new BrowserHistoryAdapter(this, data);
                // Three columns per row, with each position's span decided by
                // SectionedSpanSizeLookup from the adapter.
                GridLayoutManager layoutManager = new GridLayoutManager(me, 3);
                layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, layoutManager));
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

                //监听子项选中状态
                adapter.setOnSelectListener((groupPosition, childPosition, isChecked) -> onItemChecked(groupPosition, childPosition, isChecked));
            } else {
                // Page 1 comes after a refresh, a delete or a retry of the first page, so it
                // replaces the data instead of merging.
                if (pageNumber == 1) {
                    adapter.setNewData(data);
                } else {
                    //合并数据
                    List<BrowserHistoryResponse.ThisData> mergeList = mergeHistoryData(data);
                    if (mergeList != null) {
                        adapter.setNewData(mergeList);
                    } else {
                        adapter.appendData(data);
                    }
                }
                // In edit mode a ticked select-all box is applied again to the whole list, so newly
                // loaded items follow the box.
                if (editBar.getVisibility() == View.VISIBLE && checkAllBox.isChecked()) {
                    adapter.setAllChecked(true);
                }
            }
            // Advanced only for a non-empty page, so an empty later page leaves it unchanged and
            // the next scroll asks for the same page again.
            pageNumber++;
        } else {
            // An empty first page means no history at all, so the empty state is shown and the
            // edit controls are hidden; on later pages it only means the end was reached.
            if (pageNumber == 1) {
                statusView.showEmpty(refreshLayout);
                editBar.setVisibility(View.GONE);
                title.setTitleRightVisiblity(View.GONE);
            } else {
                showBottomToast("暂无更多数据");
            }
        }
    }

    //合并浏览记录
    public final List<BrowserHistoryResponse.ThisData> mergeHistoryData(List<BrowserHistoryResponse.ThisData> data) {
        // Example: old data ends with a section for time T holding 3 items, and the new page has T
        // with 2 items and U with 4. T then holds 5 items and U is appended as a new section. The
        // adapter's own list is changed in place and returned, while null tells the caller to
        // append instead.
        if (adapter != null && data != null && data.size() > 0) {
            List<BrowserHistoryResponse.ThisData> oldList = adapter.getData();
            int length = oldList.size();
            if (length > 0) {
                BrowserHistoryResponse.ThisData lastAppend = oldList.get(length - 1);
                String lastTxtTime = lastAppend.time;
                for (BrowserHistoryResponse.ThisData item : data) {
                    if (item.time.equals(lastTxtTime)) {
                        lastAppend.data.addAll(item.data);
                    } else {
                        oldList.add(item);
                    }
                }
            }
            return oldList;
        }
        return null;
    }

    //子项选中监听
    private void onItemChecked(int groupPosition, int childPosition, boolean isChecked) {
        List<BrowserHistoryResponse.ThisData> oldList = adapter.getData();
        // The flag is written into the model and the same list is handed back, so the adapter
        // redraws with the new state.
        oldList.get(groupPosition).data.get(childPosition).isChecked = isChecked;
        adapter.setNewData(oldList);
        // The select-all box is recomputed from every item, so it ends ticked only when no item is
        // unchecked.
        boolean checkAll = true;
        for (BrowserHistoryResponse.ThisData item : oldList) {
            for (BrowserHistoryResponse.ThisData.Data oneData : item.data) {
                if (!oneData.isChecked) {
                    checkAllBox.setChecked(false);
                    checkAll = false;
                    break;
                }
            }
        }
        if (checkAll) {
            checkAllBox.setChecked(true);
        }
    }

    //删除商品浏览记录
    public final void deleteHistory(String[] ids) {
        showLoading();
        Map<String, Object> hash = BaseRequest.createBaseRquestData();
        // The ids go into the map as an array and are serialized with the base fields by
        // createRquest.
        hash.put("ids", ids);
        String sData = BaseRequest.createRquest(hash);
        HttpRequest.post("browsingHistory/remove")
                .setBody(sData)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onDeleteResponse(response), e -> onDeleteError(e));
    }

    //删除浏览记录返回
    private void onDeleteResponse(BaseResponse response) throws Throwable {
        Logger.info("BrowserHistoryActivity", "删除浏览记录->" + JsonUtils.toJson(response));
        // Loading is hidden before the result is checked, because a success starts its own loading
        // through loadHistory.
        hideLoadingDelayed();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                //删除成功，刷新
                pageNumber = 1;
                lastPosition = 0;
                loadHistory(true);
            } else {
                showBottomToast(response.getMsg());
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
    }

    //删除浏览记录失败
    private void onDeleteError(Throwable e) throws Throwable {
        Logger.error("BrowserHistoryActivity", "删除浏览记录->" + JsonUtils.toJson(e));
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }
}
