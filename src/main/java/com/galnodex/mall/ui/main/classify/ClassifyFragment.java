/*
 * Runs a two-pane category screen: a left list of top-level categories and a right list of their
 * subcategories, loaded through the presenter and merged as results come back. onShow calls
 * requestOneLevel, onOneLevelLoaded fills the left list and then asks for the first category's
 * subcategories, and onTwoLevelLoaded passes them to applyTwoLevelData. The static loadType, set
 * just before each sub-level request, decides how the reply is merged: 0 replaces the list, 1 puts
 * it in front, 2 appends it. Tapping a category scrolls to its loaded subcategories or fetches
 * them, and scrolling the right list moves the left highlight.
 */
package com.galnodex.mall.ui.main.classify;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.galnodex.mall.http.response.ClassifyReponse;
import com.galnodex.mall.http.response.ClassifyTwoResponse;
import com.galnodex.mall.ui.goods.SearchGoodsActivity;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.ui.main.classify.adapter.ClassifyOneAdapter;
import com.galnodex.mall.ui.main.classify.adapter.ClassifyTwoAdapter;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.ItemSpacesDecoration;
import com.galnodex.mall.view.SpacesItemDecoration;

import app.util2.Logger;

import com.galnodex.mall.view.CustomLoadMoreView;

import java.util.Iterator;
import java.util.List;

import mvp.ClassifyPresenter;
import mvp.ClassifyView;

/**
 * 分类信息主页
 */
@Layout(2131427527)
public class ClassifyFragment extends BaseFragment<MainActivity> implements ClassifyView {

    /**
     * Made in initDatas; results come back through the ClassifyView callbacks overridden below.
     */
    public ClassifyPresenter presenter; //代理类

    @BindView(2131231558) public ImageView searchButton; //搜索按钮
    @BindView(2131231559) public HttpStatusView statusView; //状态视图
    @BindView(2131231557) public LinearLayout contentLayout; //主内容布局
    @BindView(2131231560) public TextView actionText; //操作文本
    @BindView(2131231022) public RecyclerView oneLevelList; //一级分类列表
    @BindView(2131231028) public RecyclerView twoLevelList; //二级分类列表
    @BindView(2131231029) public SwipeRefreshLayout refreshLayout; //刷新控件

    public int firstVisiblePosition = 0;
    /**
     * Set only by a pull refresh and cleared by applyTwoLevelData once it has jumped to a batch
     * put in front.
     */
    public boolean pendingScroll = false;  //记录是否需要滚动

    public int scrollState = RecyclerView.SCROLL_STATE_IDLE; //控件的滚动状态
    /**
     * Static and single, so the value in place when a reply arrives, not when it was requested,
     * decides how that reply is merged.
     */
    public static int loadType; //加载的类型(0：正常加载，1：下拉刷新，2：上拉更多)
    /**
     * Cleared after every non-empty subcategory load; when true, onShow reloads without a
     * full-screen loading view.
     */
    public static boolean needRefresh; //是否需要刷新
    /**
     * Becomes true on the first non-empty subcategory load; onShow and onTwoLevelError read it.
     */
    public boolean dataLoaded = false; //数据是否已加载
    public ClassifyOneAdapter oneLevelAdapter = null; //一级分类适配器
    /** 一级列表数据 **/
    public List<ClassifyReponse.Data> oneLevelData = null;
    public ClassifyTwoAdapter twoLevelAdapter = null; //二级分类适配器

   @Override public void initDatas() {
       presenter = new ClassifyPresenter(this); //创建代理类
   }

    @Override public void initViews() {

    }

    @Override public void setEvents() {
        searchButton.setOnClickListener(this::onSearchClick); //搜索点击事件
        statusView.setOnReloadListener(this::onReloadClick);  //状态视图监听
        actionText.setOnClickListener(this::onActionClick);   //操作点击

        /* 次级列表滚动监听 */
        twoLevelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Kept so onScrolled moves the left highlight only while the list is being dragged
                // or is settling, not for jumps made by scrollTwoLevelTo.
                scrollState = newState;
            }

            @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // Returns -1 when nothing is shown, which the check below skips.
                    int position = layoutManager.findFirstVisibleItemPosition();
                    if (position >= 0 && twoLevelAdapter != null && oneLevelAdapter != null) {
                        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                            // The first visible subcategory's upCode names its parent, so a
                            // subcategory under category A makes the left list highlight A.
                            String upcode = twoLevelAdapter.getUpCodeAt(position);
                            oneLevelAdapter.scrollToCode(upcode, oneLevelList);
                        }
                    }
                    // Scrolling up onto item 1 asks for one more category to be put in front of
                    // the list. firstVisiblePosition stops the request from repeating while the
                    // list stays on item 1. It is reset to 0 after a refresh, an empty result or
                    // an error.
                    if (dy < 0 && position == 1) {
                        if (position != firstVisiblePosition) {
                            int oneLastPosition = oneLevelAdapter.getPreviousPosition(); //获取上一次选中的一级分类
                            // Index 0 is excluded, so the first category never asks for a batch in
                            // front; the request uses the code at the stored position, and
                            // applyTwoLevelData drops the batch if that parent is already in the
                            // list.
                            if (oneLevelData != null && oneLevelData.size() > 0 && oneLastPosition > 0) {
                                String classifyOneLastCode = oneLevelData.get(oneLastPosition).getCode(); //获取要刷新的数据id
                                Logger.error("ClassifyFragment", "pos->" + position + "|classifyOneLastCode->" + classifyOneLastCode);
                                if (!isNull(classifyOneLastCode)) {
                                    // Stored before the request so further onScrolled calls while
                                    // still on item 1 skip the block.
                                    firstVisiblePosition = position;
                                    loadType = 1; //刷新
                                    requestTwoLevelData(false, classifyOneLastCode);
                                }
                            }
                        }
                    }
                }
            }
        });

        /* 设置刷新控件 */
        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        refreshLayout.setOnRefreshListener(this::onPullRefresh); //下拉刷新
    }

    /* 请求一级分类数据 */
    public final void requestOneLevel(boolean isShowLoading) {
        me.showLoadingIf(isShowLoading);
        presenter.queryOneLevel(); //查询一级分类
    }

    /* 搜索点击 */
    private void onSearchClick(View v) { jump(SearchGoodsActivity.class); }

    /* 单击操作 */
    private void onActionClick(View v) {

    }

    /* 需要重新加载的一级分类 */
    private void onReloadClick(View v) {
        // Brings back the content before the reload so the failure view is hidden while loading.
        statusView.switchTo(contentLayout);
        requestOneLevel(true);
    }

    /* 下拉刷新 */
    private void onPullRefresh() {
        // Without an adapter the value is -1, so the guard below ends the refresh.
        int oneLastPosition = oneLevelAdapter == null ? -1 : oneLevelAdapter.getPreviousPosition(); //获取上一次选中的一级分类
        if (oneLevelData == null || oneLevelData.size() <= 0 || oneLastPosition < 0) {
            // No request follows here, so the spinner has to be stopped now.
            refreshLayout.setRefreshing(false);
            return;
        }
        String classifyOneLastCode = oneLevelData.get(oneLastPosition).getCode(); //获取要刷新的数据id
        Logger.error("ClassifyFragment", "正在下拉刷新：classifyOneLastCode->" + classifyOneLastCode);
        if (isNull(classifyOneLastCode)) return;
        // Asks applyTwoLevelData to jump to the new batch once it is put in front.
        pendingScroll = true;
        loadType = 1; //刷新
        requestTwoLevelData(false, classifyOneLastCode);
    }

    /* 点击一级分类 */
    private void onOneLevelItemClick(int position, String upCode) {
        Logger.error("ClassifyFragment", "当前一级分类被点击的位置：" + position);
        // With no subcategory list yet there is nothing to compare, and the click is ignored,
        // selection included.
        if (twoLevelAdapter == null) return;

        /* 遍历比对选中的code*/
        boolean oneLevelCodeExists = false;  //一级分类code存在的标记
        // Counts the items before the first whose upCode matches; with upCodes [A, A, B] and a tap
        // on B the loop stops at 2.
        int twoLevelPosition = 0;
        for (ClassifyTwoResponse.Data data : twoLevelAdapter.getData()) {
            if (data.getUpCode().equals(upCode)) { oneLevelCodeExists = true; break; }
            else twoLevelPosition++;
        }
        if (oneLevelCodeExists) {
            Logger.error("ClassifyFragment", "当前二级分类需要滑动的位置：" + twoLevelPosition);
            scrollTwoLevelTo(twoLevelPosition);
        } else {
            loadType = 0; //正常加载
            // Not loaded yet: a full-screen load whose reply replaces the whole right list with
            // this category's subcategories.
            requestTwoLevelData(true, upCode);
        }
        // The tapped row is highlighted whether the list scrolled or a load started.
        oneLevelAdapter.setSelectedPosition(position);
    }

    /* 加载更多次级分类 */
    private void loadMoreTwoLevel(){
        if(oneLevelAdapter == null) return;
        List<ClassifyTwoResponse.Data> twoDatas = twoLevelAdapter.getData(); //已加载的二级数据
        // The last loaded subcategory's parent tells which top-level category was appended last.
        String maxTwoDataUpCode =  twoDatas.get((twoDatas.size() - 1)).getUpCode(); //获取二级数据中的最后一个数据的父类

        List<ClassifyReponse.Data> oneLevelDatas = oneLevelAdapter.getData(); //已加载完成的所有一级分类数据
        int selectedOneLevelPosition = 0; //一级分类中选择的位置
        for(ClassifyReponse.Data data:oneLevelDatas){
            /* 一级分类的code即二级分类的upCode */
            if(data.getCode().equals(maxTwoDataUpCode)) break;
            else selectedOneLevelPosition++;
        }

        // The pre-increment moves from that category to the next; with categories [A, B, C], a
        // last upCode of B gives 1, then 2, so C is requested, while C gives 3, equal to the size,
        // so loading ends.
        if(oneLevelDatas.size() == ++ selectedOneLevelPosition){
           twoLevelAdapter.loadMoreEnd(); //没有更多数据了
        }else{//加载更多数据
           String code = oneLevelDatas.get(selectedOneLevelPosition).getCode();
           loadType = 2; //上拉加载更多
           requestTwoLevelData(false, code);
        }
    }

    /* 滚动二级列表 */
    public final void scrollTwoLevelTo(int position) {
        LinearLayoutManager manager = (LinearLayoutManager) twoLevelList.getLayoutManager();
        if (manager != null) {
            manager.setSmoothScrollbarEnabled(false);
            // Puts the item 10dp below the top edge at once, with no animation.
            manager.scrollToPositionWithOffset(position, dip2px(10));
        }
    }

    @Override public void onShow(boolean firstOnShow) {
        super.onShow(firstOnShow);
        Logger.info("ClassifyFragment", "onShow()" + needRefresh);
        // The first show loads with a loading view; later shows reload only when needRefresh is
        // set, and if both hold two requests start.
        if (!dataLoaded) {
            loadType = 0; //正常加载
            requestOneLevel(true);
        }

        if (needRefresh) {
           loadType = 0; //正常加载
           requestOneLevel(false);
        }
    }

    @Override public void onOneLevelLoaded(List<ClassifyReponse.Data> data) {
        if (data != null && data.size() > 0) {
            oneLevelData = data;

            // The adapter, layout manager, spacing and click listener are set up only once; later
            // loads just swap the data.
            if (oneLevelAdapter == null) {
                oneLevelAdapter = new ClassifyOneAdapter(me, data); //新的适配器
                LinearLayoutManager layoutManager = new LinearLayoutManager(me);
                oneLevelList.setLayoutManager(layoutManager);
                // Checked so repeated setups never stack a second spacing decoration.
                if (oneLevelList.getItemDecorationCount() <= 0) { //添加一级分类的Margin
                    oneLevelList.addItemDecoration(new SpacesItemDecoration(dip2px(20), false, true));
                }
                oneLevelList.setAdapter(oneLevelAdapter);
                oneLevelAdapter.setOnItemClickListener((position, code) -> { onOneLevelItemClick(position, code); });
            } else {
                oneLevelAdapter.setNewData(data); //设置数据
            }
            // The loading view from requestOneLevel stays up until onTwoLevelLoaded dismisses it.
            requestTwoLevelData(false, data.get(0).getCode());
        } else {
            // No subcategory request follows an empty list, so loading is dismissed here.
            me.dismissLoading();
            statusView.showEmpty(contentLayout);
        }
    }

    @Override public void onOneLevelError(String error) {
        me.dismissLoading();
        toast(error);
        statusView.showLoadFailed(contentLayout);
    }

    /* 请求二级分类 */
    public final void requestTwoLevelData(boolean isFullScreenLoading, String code) {
        me.showLoadingIf(isFullScreenLoading);
        Logger.error("ClassifyFragment", "正在搜索的二级分类：code=" + code);
        presenter.queryTwoLevel(code);
    }

    @Override public void onTwoLevelLoaded(List<ClassifyTwoResponse.Data> data, String code) {
        me.dismissLoading();
        refreshLayout.setRefreshing(false); //关闭下拉刷新
        statusView.switchTo(contentLayout);
        applyTwoLevelData(data, code);
    }

    public final void applyTwoLevelData(List<ClassifyTwoResponse.Data> data, String upCode) {
        /* 数据中当前一级分类有没有二级分类数据 */
        if (data != null && data.size() > 0) {
            // The first non-empty reply builds the adapter whatever loadType is; later replies are
            // merged by loadType.
            if (twoLevelAdapter == null) {
                twoLevelAdapter = new ClassifyTwoAdapter(me, data); //二级分类适配器
                twoLevelAdapter.setLoadMoreView(new CustomLoadMoreView());
                twoLevelList.addItemDecoration(new ItemSpacesDecoration(dip2px(10))); //二级分类列表间距
                twoLevelList.setLayoutManager(new LinearLayoutManager(me)); //创建布局
                twoLevelList.setAdapter(twoLevelAdapter);

                int pre = 1;
                twoLevelAdapter.setPreLoadNumber(pre);
                // loadMoreTwoLevel runs when the list nears its end and appends the next
                // category's subcategories.
                twoLevelAdapter.setOnLoadMoreListener(this::loadMoreTwoLevel, twoLevelList);
            } else {
                Logger.info("ClassifyFragment", "load_data_type->>>" + loadType);
                if (loadType == 2) twoLevelAdapter.addData(data); //上拉加载更多
                else if (loadType == 0) twoLevelAdapter.setNewData(data); //正常加载
                else if (loadType == 1) {  //下拉刷新
                    List<ClassifyTwoResponse.Data> twoDataAll = twoLevelAdapter.getData(); //获取当前所有二级分类
                    // A batch is known by the upCode of its last item; if any loaded item shares
                    // it, the batch is dropped, so a repeat refresh adds nothing twice.
                    String lastShowTwoLevelUpCode = data.get(data.size() - 1).getUpCode(); //获取父类code
                    boolean twoLevelExists = false; //二级分类数据存在
                    for (ClassifyTwoResponse.Data twoData : twoDataAll) {
                        if (lastShowTwoLevelUpCode.equals(twoData.getUpCode())) {
                            twoLevelExists = true;
                            break;
                        }
                    }
                    if (!twoLevelExists) {
                        twoLevelAdapter.addData(0, data); //添加到第一个位置
                        if (pendingScroll) {
                            // With five items put in front this jumps to index 4, the last new
                            // item, just above the old content.
                            twoLevelList.scrollToPosition(data.size() - 1);
                            pendingScroll = false;
                        }
                    }
                    // Reset so the next upward scroll onto item 1 can ask again.
                    firstVisiblePosition = 0;
                }
                // Lets the load-more trigger fire again after any merge.
                twoLevelAdapter.loadMoreComplete(); //加载完成
            }
            dataLoaded = true;
            needRefresh = false;
        } else if (twoLevelAdapter != null) {
            firstVisiblePosition = 0;
            twoLevelAdapter.loadMoreEnd();
        }
    }

    @Override public void onTwoLevelError(String error) {
        // The failure view replaces the content only before anything was shown; otherwise the list
        // stays and only a toast appears.
        if (!dataLoaded) statusView.showLoadFailed(contentLayout);
        firstVisiblePosition = 0;
        me.dismissLoading();
        refreshLayout.setRefreshing(false); //关闭刷新
        // Only a failed load-more has to reset the adapter's load-more state.
        if (loadType == 2 && twoLevelAdapter != null) twoLevelAdapter.loadMoreFail(); //加载更多失败
        toast(error);
    }
}
