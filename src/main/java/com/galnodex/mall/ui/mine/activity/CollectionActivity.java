/*
 * Lists the user's collected goods in a single column, 20 per page from userCollection/getUser,
 * and pages through them with the adapter's load-more footer, which calls loadCollection(false) as
 * the user nears the end. pageNumber is shared by the loader, showCollection and the delete
 * handler, and it moves on only after a non-empty page. An edit mode toggled from the title bar or
 * the finish button lets the user check goods, select all and delete them through
 * userCollection/remove. After a delete the list is either cleared and read again from page 1 or
 * shown as empty.
 */
package com.galnodex.mall.ui.mine.activity;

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
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.CollectionResponse;
import com.galnodex.mall.ui.mine.adapter.GoodsCollectionAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;

import java.util.List;
import java.util.Map;

import k8.HttpClient;

import v4.JsonUtil;
import v4.LogUtil;
import v4.StatusBarUtil;

import w4.ImmersiveHelper;
import w4.LoadMoreFooter;

import z5.RxSchedulers;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_collection)
public class CollectionActivity extends BaseConfigActivity {

    /*************************************************ViewBind************************************************/
    @BindView(R.id.collection_title_bar)
    public CustomTitle titleBar; //标题栏

    @BindView(R.id.collection_recycler_view)
    public RecyclerView recyclerView; //recyclerView

    @BindView(R.id.collection_layout_empty)
    public LinearLayout emptyLayout; //空提示布局

    @BindView(R.id.collection_status_view)
    public HttpStatusView statusView;  //状态view

    @BindView(R.id.collection_bottombar_edit)
    public RelativeLayout editBar; //编辑块

    @BindView(R.id.collection_checkbox_select_all)
    public CheckBox selectAllCheckBox; //全选框

    @BindView(R.id.collection_statusbar_view)
    public View statusBarView; //沉浸视图

    /********************************************变量************************************************/
    public int pageNumber = 1; //当前page
    /**
     * Null until the first non-empty page arrives; after that it holds the paging footer state.
     */
    public GoodsCollectionAdapter adapter = null; //适配器

    /**
     * Page 1 is requested with the loading dialog.
     */
    @Override
    public void initDatas(JumpParameter parameter) {
        //加载用户收藏
        loadCollection(true);
    }

    @Override
    public void initViews() {
        // The status bar height is passed to the title bar together with its grey colour.
        int top = StatusBarUtil.getStatusBarHeight(this);
        Log.e("CollectionActivity", "initViews: " + top);
        titleBar.initStatusBar(top, Color.parseColor("#f2f2f2"));
        titleBar.setBackButton(true, null);
        titleBar.setTitleLayoutBg(Color.parseColor("#f2f2f2"));
        titleBar.setTitleText("我的收藏");
        titleBar.setTitleRightText("编辑");
        titleBar.setTitleRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text holds the mode: 编辑 enters editing, and any other text leaves it.
                TextView tv = (TextView) v;
                String text = tv.getText().toString();

                if (text.equals("编辑")) {
                    titleBar.setTitleRightText("完成");
                    editBar.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.setSelectMode(true);
                    }
                } else {
                    titleBar.setTitleRightText("编辑");
                    editBar.setVisibility(View.GONE);
                    if (adapter != null) {
                        // Leaving edit mode also clears every row's check in the adapter.
                        adapter.setSelectMode(false);
                        adapter.checkAll(false);
                    }
                }

            }
        });

        ImmersiveHelper.getInstance().bindStatusBarView(this, statusBarView, false);
        setNavigationBarColor(Color.WHITE);
    }

    /**
     * No listeners are set here; load-more is wired in showCollection once the adapter exists, and
     * clicks go through OnClicks.
     */
    @Override
    public void setEvents() {


    }

    /************************************************加载收藏***************************************************/
    public final void loadCollection(boolean isShowLoading) {
        // Load-more calls pass false because the footer already shows progress.
        if (isShowLoading) showLoadingDialog();
        LogUtil.print("CollectionActivity", "正在加载的页码：" + pageNumber);

        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("pageNumber", pageNumber);
        map.put("pageSize", 20);
        final String request = BaseRequest.createRquest(map);

        // The handlers run on the main thread because they touch views and the adapter.
        HttpClient.post("userCollection/getUser")
                .setBody(request)
                .asClass(CollectionResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onCollectionResponse(response),
                        throwable -> onCollectionError(throwable));

    }

    private void onCollectionResponse(CollectionResponse response) throws Throwable {
        LogUtil.d("CollectionActivity", "用户收藏返回->>" + JsonUtil.toJson(response));
        // A non-OK code and a null response both show the error view over the empty layout.
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                showCollection(response.getData());
            } else {
                statusView.showError(emptyLayout);
                showToast("数据异常,请稍后重试");
                // Puts the footer into its failed state instead of leaving it loading; the adapter
                // is null before the first page arrives.
                if (adapter != null) {
                    adapter.loadMoreFail();
                }
            }
        } else {
            statusView.showError(emptyLayout);
            showToast("数据异常,请稍后重试");
        }
        // The dialog closes on every path.
        dismissLoadingOnMain();
    }

    private void onCollectionError(Throwable throwable) throws Throwable {
        LogUtil.print("CollectionActivity", "用户收藏返回->>" + JsonUtil.toJson(throwable));
        showToast("网络错误,请稍后重试");
        dismissLoadingOnMain();
        // The footer is also marked failed on a network error, provided the list exists.
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }

    public final void showCollection(List<CollectionResponse.Data> data) {
        // A null or empty list is handled as an empty page.
        if (data != null && data.size() > 0) {
            if (adapter == null) {
                adapter = new GoodsCollectionAdapter(this, data);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.addItemDecoration(new SpacesItemDecoration(20, false, true));
                recyclerView.setAdapter(adapter);
                adapter.setPreLoadNumber(2); //底部开始加载的可见数目
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        loadCollection(false);
                    }
                }, recyclerView);
                adapter.setLoadMoreView(new LoadMoreFooter());
            } else {
                adapter.addData(data);
            }
            // Only a short first page ends paging at once; a later page always completes, so the
            // end is found when the next request comes back empty. E.g. with pages of 20, 5 and 0
            // rows, the first two complete and the third calls loadMoreEnd.
            if (pageNumber == 1 && data.size() < 20) {
                adapter.loadMoreEnd(); //告诉处理完成加载了
            } else {
                adapter.loadMoreComplete();
            }
            // Moves on only after rows arrived, so the request after an empty page uses the same
            // number.
            pageNumber++;
        } else {
            if (pageNumber == 1) {
                statusView.showEmpty(emptyLayout);
            } else {
                // The adapter exists here, because a pageNumber above 1 means a non-empty page has
                // already created it.
                adapter.loadMoreEnd(); //告诉已经没有数据了
            }
        }
    }

    /**************************************************点击事件**************************************/
    @OnClicks({R.id.collection_bt_finish, R.id.collection_tv_remove, R.id.collection_select_all})
    public void OnClicks(View v) {
        switch (v.getId()) {
            //点击完成
            case R.id.collection_bt_finish:
                // The finish button leaves edit mode like the title button does, and it also
                // unticks select-all and every row.
                titleBar.setTitleRightText("编辑");
                editBar.setVisibility(View.GONE);
                selectAllCheckBox.setChecked(false);
                if (adapter != null) {
                    adapter.setSelectMode(false);
                    adapter.checkAll(false);
                }
                break;
            //点击移除
            case R.id.collection_tv_remove:
                if (adapter != null) {
                    String[] ids = adapter.getCheckedIds();
                    // Both null and an empty array count as nothing checked.
                    if (ids != null && ids.length > 0){
                        //删除商品收藏
                        removeCollection(ids);
                    }else{
                        showToast("亲,您还未选中任何商品呢!");
                    }
                }
                break;
            //点击全选
            case R.id.collection_select_all:
                // The click comes from collection_select_all, so the checkbox state is read and
                // flipped here by hand, and the same state is then applied to every row.
                boolean isSelect = selectAllCheckBox.isChecked();
                selectAllCheckBox.setChecked(!isSelect);
                if (adapter != null) {
                    adapter.checkAll(!isSelect);
                }

                break;
        }

    }

    /***********************************************删除收藏**************************************************/
    public final void removeCollection(String[] id) {
        // The ids are posted as one array in the base request, and the result is handled by
        // onRemoveResponse.
        showLoadingDialog();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("ids", id);
        final String request = BaseRequest.createRquest(map);

        HttpClient.post("userCollection/remove")
                .setBody(request)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onRemoveResponse(response),
                        throwable -> onRemoveError(throwable));

    }

    /**
     * On success, the checked rows are dropped locally. The return value is taken as the count of
     * rows left, and zero switches to the empty view and hides every edit control; otherwise the
     * rows left are read again from page 1, as the server's pages have moved up by the removed rows.
     */
    private void onRemoveResponse(BaseResponse response) throws Throwable {
        if(response != null){
            // The server's message is shown for success and failure alike; a non-OK code leaves
            // the list untouched.
            showToast(response.getMsg());
            if(BaseResponse.isCodeOk(response.getCode())){
                int length = adapter.removeCheckedItems();
                if(length == 0){
                    statusView.showEmpty(emptyLayout);
                    titleBar.setTitleRightVisiblity(View.GONE);
                    selectAllCheckBox.setChecked(false);
                    editBar.setVisibility(View.GONE);
                } else {
                    pageNumber = 1;
                    // The list is cleared first because showCollection appends to an existing
                    // adapter; without this, page 1 would be added after the rows already kept.
                    adapter.setNewData(null);
                    loadCollection(false);
                }
            }
        }else{
            showToast("数据异常,请稍后重试");
        }
        // Closes the dialog opened by removeCollection; the reload started above runs without one.
        dismissLoadingOnMain();
    }

    private void onRemoveError(Throwable throwable) throws Throwable {
        // The list and the checks stay as they were, so the user can try again.
        dismissLoadingOnMain();
        showToast("网络错误,请稍后重试");
    }
}
