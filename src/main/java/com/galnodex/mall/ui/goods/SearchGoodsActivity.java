/*
 * Drives a goods search screen where the user types or picks a keyword, chooses a sort tab or
 * opens the filter dialog, and pages through the results in a two-column grid. The search keyword
 * is the input text or, when that is empty, the hint. The hint is set from the launch parameter,
 * the server's default keyword, or a tapped hot or history chip. Every results request goes
 * through searchGoods, which sends the shared fields sortType, sortOrder, pageNumber and the four
 * filter strings. showGoodsList advances pageNumber after each non-empty page, so callers reset it
 * to 1 before a fresh search. Hot and history keywords load once, from initDatas, and render into
 * two flow layouts.
 */
package com.galnodex.mall.ui.goods;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.DeafultSearchGoodsScreenResponse;
import com.galnodex.mall.http.response.GoodSearchResponse;
import com.galnodex.mall.http.response.KeyWordResponse;
import com.galnodex.mall.ui.goods.adapter.SearchGoodsResultAdapter;
import com.galnodex.mall.view.GridSpaceItem;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.dialog.SearchGoodsScreenDialog;
import com.nex3z.flowlayout.FlowLayout;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import com.galnodex.mall.view.CustomLoadMoreView;
import app.util2.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Screen state lives in the public fields below; click handlers change them first and then call
 * searchGoods, which reads them when it builds each request.
 */
@Layout(R.layout.activity_search_goods)
public class SearchGoodsActivity extends BaseConfigActivity {

    //页面头部
    @BindView(R.id.ll_header)
    public LinearLayout headerLayout;

    //默认排序标签
    @BindView(R.id.tv_default)
    public TextView defaultTab;
    //销量排序标签
    @BindView(R.id.tv_sales)
    public TextView salesTab;
    /**
     * Highlighted by updateSortTabs(3), the case the tv_price tap uses together with sortType 3.
     */
    @BindView(R.id.tv_price)
    public TextView priceTab;
    /**
     * Highlighted by updateSortTabs(4), the case used by the ll_sort_price toggle.
     */
    @BindView(R.id.tv_new)
    public TextView newTab;

    /**
     * Turns red only in updateSortTabs(5), when the filter options are requested.
     */
    @BindView(R.id.tv_filter)
    public TextView filterTab;

    /**
     * Shown by the text watcher while the input holds any text, and hidden when the text is empty
     * or after the clear tap.
     */
    @BindView(R.id.iv_clear)
    public ImageView clearButton;

    //销量升降序箭头
    @BindView(R.id.iv_sales_arrow)
    public ImageView salesArrow;
    //价格升降序箭头
    @BindView(R.id.iv_price_arrow)
    public ImageView priceArrow;
    //筛选图标
    @BindView(R.id.iv_filter)
    public ImageView filterIcon;

    //搜索输入框
    @BindView(R.id.et_search)
    public EditText searchInput;

    //默认页面(显示热搜和历史记录)
    @BindView(R.id.ll_search_default)
    public LinearLayout defaultLayout;
    //结果列表布局(搜索完成之后呈现的结果列表)
    @BindView(R.id.ll_result_layout)
    public LinearLayout resultLayout;

    //历史搜索布局
    @BindView(R.id.ll_history)
    public LinearLayout historyLayout;
    //历史搜索关键词布局
    @BindView(R.id.fl_history_keyword)
    public FlowLayout historyFlowLayout;

    //热搜布局
    @BindView(R.id.ll_hot)
    public LinearLayout hotLayout;
    //热搜关键词布局
    @BindView(R.id.fl_hot_keyword)
    public FlowLayout hotFlowLayout;

    /**
     * Gets its layout manager, spacing and adapter once, on the first non-empty result page.
     */
    @BindView(R.id.rv_goods)
    public RecyclerView goodsRecyclerView;


    /**状态栏占位View*/
    @BindView(R.id.status_bar_view)
    public View statusBarView;

    /**
     * Swaps the refresh layout for a failure or no-results view; its reload tap reruns searchGoods
     * with whatever pageNumber is current.
     */
    @BindView(R.id.statusLayout)
    public HttpStatusView statusView;

    //下拉刷新布局
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    //记录用户的搜索关键词
    public List<String> userKeywords;

    //排序状态(请求参数status),默认为1
    public int sortType = 1;
    //按照价格或者销量排序时的升降序(ASC/DESC),默认为空
    public String sortOrder = null;

    //当前页码
    public int pageNumber = 1;

    //默认关键词
    public String defaultKeyword = null;
    //商品总量
    public int totalCount = 0;

    //商品列表适配器
    public SearchGoodsResultAdapter resultAdapter = null;
    //搜索条件
    public List<DeafultSearchGoodsScreenResponse.ThisData> filterOptions = null;


    //筛选对话框中选中的条目
    public int[] selectedIds = null;
    //最低价格
    public String minPrice = null;
    //最高价格
    public String maxPrice = null;

    /**
     * Filter strings from the filter dialog's confirm callback; they stay null until then, and
     * afterwards go out as service, price, brand and classify on every searchGoods request.
     */
    public String serviceFilter = null;
    public String priceFilter = null;
    public String brandFilter = null;
    public String classifyFilter = null;

    /**
     * Each sort tap resets pageNumber to 1, so the new order starts from its first page; the
     * filter tap leaves sortType alone, so the current sort keeps applying to later requests.
     */
    @OnClicks({R.id.iv_back, R.id.tv_delete_history, R.id.tv_default, R.id.tv_price, R.id.ll_sort_price, R.id.ll_sort_sales, R.id.iv_clear, R.id.ll_filter})
    public void onClick(View view){
        switch (view.getId()){

            case R.id.iv_back://返回按钮
                finish();
                break;

            case R.id.tv_delete_history://清空搜索记录
                clearSearchHistory();
                break;

            case R.id.tv_default://默认排序
                pageNumber = 1;
                sortType = 1;
                sortOrder = null;
                updateSortTabs(1);
                searchGoods(true);
                break;

            case R.id.ll_sort_sales://销量排序
                updateSortTabs(2);
                pageNumber = 1;
                // Sales and price share sortOrder, so coming from price clears it and the sales
                // toggle restarts; coming from tabs 1 or 3 it is already null.
                if (sortType == 4){//如果从价格排序切换到的销量排序
                    sortOrder = null;
                }
                sortType = 2;
                // Trace: the first tap from default gives sortType 2, DESC and a down arrow; a
                // second tap flips to ASC with an up arrow; a third tap goes back to DESC.
                if (isNull(sortOrder)){//首次按销量排序时从降序开始
                    sortOrder = "DESC";
                    salesArrow.setImageResource(R.mipmap.arrow_down_icon);
                }else {
                    if (sortOrder.equals("ASC")){
                        sortOrder = "DESC";
                        salesArrow.setImageResource(R.mipmap.arrow_down_icon);
                    }else {
                        sortOrder = "ASC";
                        salesArrow.setImageResource(R.mipmap.arrow_up_icon);
                    }
                }
                searchGoods(true);
                break;

            case R.id.ll_sort_price://价格排序
                updateSortTabs(4);
                pageNumber = 1;
                // Mirrors the sales case, but a fresh price sort starts ascending: from sales at
                // DESC, one tap here gives sortType 4 and ASC.
                if (sortType == 2){//如果从销量排序切换到的价格排序
                    sortOrder = null;
                }
                sortType = 4;
                if (isNull(sortOrder)){//首次按价格排序时从升序开始
                    sortOrder = "ASC";
                    priceArrow.setImageResource(R.mipmap.arrow_up_icon);
                }else {
                    if (sortOrder.equals("ASC")){
                        sortOrder = "DESC";
                        priceArrow.setImageResource(R.mipmap.arrow_down_icon);
                    }else {
                        sortOrder = "ASC";
                        priceArrow.setImageResource(R.mipmap.arrow_up_icon);
                    }
                }
                searchGoods(true);
                break;

            // Sort code 3 sends no direction, like the default tab.
            case R.id.tv_price:
                pageNumber = 1;
                sortType = 3;
                sortOrder = null;
                updateSortTabs(3);
                searchGoods(true);
                break;

            case R.id.ll_filter://筛选
                // Only the tab look changes here; the dialog opens once the options request
                // succeeds.
                updateSortTabs(5);
                loadSearchOptions();
                break;

            case R.id.iv_clear://清除输入框内容
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 加载筛选选项
     */
    public final void loadSearchOptions(){
        // Both the success consumer and onOptionsError dismiss this loader, so every outcome
        // clears it.
        showLoading();
        String keyword = searchInput.getText().toString().trim();
        // Uses the same hint fallback as searchGoods and showFilterDialog, so the options match
        // the keyword whose results are being filtered.
        if (isNull(keyword)){
            keyword = searchInput.getHint().toString().trim();
        }
        Map params = BaseRequest.createBaseRquestData();
        params.put("keyword",keyword);
        final String requestJson = BaseRequest.createRquest(params);
        HttpRequest.post("userSearch/getSearchOptions").setBody(requestJson).asClass(DeafultSearchGoodsScreenResponse.class).observeOn(RxSchedulers.mainThread()).subscribe(new Consumer<DeafultSearchGoodsScreenResponse>() {
            @Override
            public void accept(DeafultSearchGoodsScreenResponse response) throws Throwable {
                dismissLoading();
                if (response != null){
                    if (BaseResponse.isCodeOk(response.getCode())){
                        filterOptions = response.data;
                        // An empty option list counts as a data error; the dialog opens only with
                        // at least one option group.
                        if (filterOptions != null && filterOptions.size() > 0){
                            showFilterDialog();
                        }else {
                            showBottomToast("数据异常,请稍后重试");
                        }
                    }else {
                        showBottomToast(response.getMsg());
                    }
                }else {
                    showBottomToast("网络错误,请稍后重试");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Throwable {
                onOptionsError(error);
            }
        });
    }

    /**
     * 获取筛选选项失败
     */
    private void onOptionsError(Throwable error) throws Throwable {
        // The error detail is dropped; the user sees only the generic toast.
        dismissLoading();
        showBottomToast("网络错误,请稍后重试");
    }

    /**
     * 显示筛选对话框
     */
    public final void showFilterDialog(){
        // The dialog is shown before its data is applied; the stored price range, selectedIds and
        // totalCount restore what the last confirm left.
        SearchGoodsScreenDialog screeningDialog = new SearchGoodsScreenDialog(this);
        screeningDialog.show();
        //添加筛选数据
        screeningDialog.applyScreenData(filterOptions);
        screeningDialog.setPriceRange(minPrice,maxPrice);
        //恢复选中的条目
        screeningDialog.setLastPosition(selectedIds);
        //设置商品总量
        screeningDialog.setResultCount(totalCount);


        String keyword = searchInput.getText().toString().trim();
        if (isNull(keyword)){
            keyword = searchInput.getHint().toString().trim();
        }
        screeningDialog.setKeyword(keyword);

        // On confirm the dialog supplies its own result list, so the grid is replaced directly
        // without a searchGoods call, and the stored filter values are sent with every later
        // search.
        screeningDialog.setOnConfirmClickedListener((dataArrayList, positions, inputMinPrice, inputMaxPrice, serviceStr, priceStr, brandStr, classifyStr) -> {
            if (resultAdapter != null) {
                resultAdapter.setNewData(dataArrayList);
            }
            //存储选择的条目
            selectedIds = positions;
            minPrice = inputMinPrice;
            maxPrice = inputMaxPrice;
            //后续搜索请求使用的筛选参数
            serviceFilter = serviceStr;
            priceFilter = priceStr;
            brandFilter = brandStr;
            classifyFilter = classifyStr;
            // The dialog's list is page 1 of the new filters, so load-more asks for page 2 next.
            pageNumber = 2;
        });
    }

    /**
     * 根据排序类型参数,更新标签颜色
     */
    public final void updateSortTabs(int sortType){
        // Red marks the active tab and gray all the others; each case repaints all five tabs so no
        // earlier highlight survives.
        int redColor = Color.parseColor("#de3221");
        int grayColor = Color.parseColor("#333333");

        switch (sortType){
            case 1://默认排序
                defaultTab.setTextColor(redColor);
                salesTab.setTextColor(grayColor);
                priceTab.setTextColor(grayColor);
                newTab.setTextColor(grayColor);
                filterTab.setTextColor(grayColor);
                salesArrow.setImageResource(R.mipmap.arrow_default_icon);
                priceArrow.setImageResource(R.mipmap.arrow_default_icon);
                filterIcon.setImageResource(R.mipmap.down_default_icon);
                break;

            // The sales arrow is left alone here because the click handler sets it right
            // afterwards for the new direction.
            case 2://销量排序
                defaultTab.setTextColor(grayColor);
                salesTab.setTextColor(redColor);
                priceTab.setTextColor(grayColor);
                newTab.setTextColor(grayColor);
                filterTab.setTextColor(grayColor);
                priceArrow.setImageResource(R.mipmap.arrow_default_icon);
                filterIcon.setImageResource(R.mipmap.down_default_icon);
                break;

            case 3://最新排序
                defaultTab.setTextColor(grayColor);
                salesTab.setTextColor(grayColor);
                priceTab.setTextColor(redColor);
                newTab.setTextColor(grayColor);
                filterTab.setTextColor(grayColor);
                salesArrow.setImageResource(R.mipmap.arrow_default_icon);
                priceArrow.setImageResource(R.mipmap.arrow_default_icon);
                filterIcon.setImageResource(R.mipmap.down_default_icon);
                break;

            // Highlights newTab and leaves priceArrow for the click handler to set; case 5 instead
            // resets both arrows to neutral.
            case 4://价格排序
                defaultTab.setTextColor(grayColor);
                salesTab.setTextColor(grayColor);
                priceTab.setTextColor(grayColor);
                newTab.setTextColor(redColor);
                filterTab.setTextColor(grayColor);
                salesArrow.setImageResource(R.mipmap.arrow_default_icon);
                filterIcon.setImageResource(R.mipmap.down_default_icon);
                break;

            case 5://筛选
                defaultTab.setTextColor(grayColor);
                salesTab.setTextColor(grayColor);
                priceTab.setTextColor(grayColor);
                newTab.setTextColor(grayColor);
                filterTab.setTextColor(redColor);
                priceArrow.setImageResource(R.mipmap.arrow_default_icon);
                salesArrow.setImageResource(R.mipmap.arrow_default_icon);
                filterIcon.setImageResource(R.mipmap.down_filter_icon);
                break;
        }
    }


    /**
     * 初始化商品列表参数
     */
    private void initializeGoodsRecyclerView(List<GoodSearchResponse.Spu> goods){
        // Two columns, matching the span of 2 given to GridSpaceItem; item decorations accumulate
        // on a RecyclerView, so this setup must run only once.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(me, 2);
        goodsRecyclerView.setLayoutManager(gridLayoutManager);
        //创建商品列表适配器
        resultAdapter = new SearchGoodsResultAdapter(this,goods);
        //滑动到倒数第2个Item时触发加载更多
        resultAdapter.setPreLoadNumber(2);
        //设置自己的间隔
        GridSpaceItem gridSpaceItemDecoration = new GridSpaceItem(2, dip2px(10), dip2px(10), true, false);
        goodsRecyclerView.addItemDecoration(gridSpaceItemDecoration);
        //设置加载更多视图
        resultAdapter.setLoadMoreView(new CustomLoadMoreView());
        goodsRecyclerView.setAdapter(resultAdapter);
        //点击商品事件
        resultAdapter.setOnItemClickListener(clickableGoods -> {
            // Opens the details screen with the tapped item's spu id under key_current_good_id.
            jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", clickableGoods.getSpuId()));
        });
        //加载更多事件
        resultAdapter.setOnLoadMoreListener(() -> onLoadMore(), goodsRecyclerView);
    }

    /**
     * 加载更多
     */
    private void onLoadMore() {
        // Load-more fetches only when the grid already holds at least 10 items; a first page of 6,
        // for example, ends the list without a request. Passing false skips the blocking loader,
        // since the footer shows progress.
        if (resultAdapter.getItemCount() >= 10){
            searchGoods(false);
        }else {
            resultAdapter.loadMoreEnd();
        }
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        // The launch key becomes the hint; without it a placeholder shows until the hot-keyword
        // response supplies the server default.
        defaultKeyword = parameter.getString("defaultKey");
        if (!isNull(defaultKeyword)){
            searchInput.setHint(defaultKeyword);
        }else {
            searchInput.setHint("搜索商品");
        }

        //检索热搜内容
        loadHotKeywords();
    }

    @Override
    public void initViews() {
        //适配状态栏
        StatusBarHelper.getInstance().fitStatusBarView(this, statusBarView, false);
        StatusBarHelper.getInstance().fitStatusBar(this, headerLayout, false);
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        refreshLayout.setColorSchemeColors(Color.parseColor("#DE3221"));
        // Pull-to-refresh restarts at page 1.
        refreshLayout.setOnRefreshListener(() -> {
            onRefresh();
        });
        //搜索框回车事件
        searchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));


        //添加文本监听框
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyWord = s.toString();
                Logger.error("SearchGoodsActivity","afterTextChanged->" + keyWord);
                if (!isNull(keyWord)){
                    clearButton.setVisibility(View.VISIBLE);
                }else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        //触摸搜索框时切回默认页面
        searchInput.setOnTouchListener((v, event) -> onSearchTouch(v, event));

        // Focuses the input and raises the keyboard as soon as events are wired.
        requestFocusAndShowKeyboard(searchInput);

        statusView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchGoods(true);
            }
        });
    }

    /**
     * 下拉刷新
     */
    private void onRefresh(){
        // The spinner is cleared in both searchGoods outcomes; passing false avoids a second
        // loader over it.
        refreshLayout.setRefreshing(true);
        pageNumber = 1;
        searchGoods(false);
    }

    /**
     * 搜索栏的触摸事件
     */
    private boolean onSearchTouch(View v, MotionEvent event){
        // Touching the input while results are showing brings back the hot and history page;
        // returning false lets the EditText still take the touch for focus and cursor.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            if (resultLayout.getVisibility() == View.VISIBLE) {
                resultLayout.setVisibility(View.GONE);
                defaultLayout.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    /**
     * 监听编辑框回车键
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event){
        // Only the keyboard's search action triggers a search; other actions return false so
        // default handling continues. The saved history word uses the same hint fallback as the
        // request.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //收回键盘
            hideIME(searchInput);
            String keyword = searchInput.getText().toString().trim();
            //保存搜索关键词
            saveSearchHistory(isNull(keyword)?searchInput.getHint().toString().trim():keyword);
            pageNumber = 1;
            //开始搜索
            searchGoods(true);
            return true;
        }
        return false;
    }

    /**
     * 搜索商品
     */
    public final void searchGoods(boolean isLoading){
        // isLoading only decides whether the blocking loader appears; hideLoadingDelayed runs on
        // every outcome regardless.
        if (isLoading) {
            showLoading();
        }
        Map params = BaseRequest.createBaseRquestData();
        String keyword = searchInput.getText().toString().trim();
        if (isNull(keyword)){
            keyword = searchInput.getHint().toString().trim();
        }
        params.put("keyword", keyword);
        // sortOrder and the filter strings may be null and are put into the map as they are.
        params.put("status", String.valueOf(sortType));//排序条件
        params.put("sort", sortOrder);//升序/降序
        params.put("pageNumber", pageNumber);
        // Page size 20 is also the count showGoodsList checks to decide whether another page may
        // exist.
        params.put("pageSize", 20);
        params.put("service", serviceFilter);
        params.put("price", priceFilter);
        params.put("brand", brandFilter);
        params.put("classify", classifyFilter);

        Logger.error("SearchGoodsActivity","搜索商品->>" + "pageNum:" + pageNumber + "||" + "status:" + sortType + "||"
                + "sort:" + sortOrder + "||" + "searchKey:" + keyword);

        final String requestJson = BaseRequest.createRquest(params);
        HttpRequest.post("userSearch/search").setBody(requestJson).asClass(GoodSearchResponse.class).observeOn(RxSchedulers.mainThread()).subscribe(new Consumer<GoodSearchResponse>() {
            @Override
            public void accept(GoodSearchResponse response) throws Throwable {
                Logger.info("SearchGoodsActivity","搜索商品返回->>" + JsonUtils.toJson(response));
                if (response != null){
                    if (BaseResponse.isCodeOk(response.getCode())){
                        GoodSearchResponse.Data data = response.getData();
                        // A successful reply without data changes nothing on screen except
                        // stopping the refresh spinner.
                        if (data != null){
                            // totalCount is later passed to the filter dialog as its result count.
                            totalCount = data.getTotal();
                            showGoodsList(data.getSpuList());
                        }
                    }else {
                        showBottomToast(response.getMsg());
                        statusView.showLoadFailed(refreshLayout);
                    }
                }else {
                    showBottomToast("网络错误,请稍后重试");
                    statusView.showLoadFailed(refreshLayout);
                }
                refreshLayout.setRefreshing(false);
                hideLoadingDelayed();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Throwable {
                Logger.info("SearchGoodsActivity","搜索商品返回->>" + error.getMessage());
                onGoodsError(error);
            }
        });
    }

    /**
     * 搜索商品失败
     */
    private void onGoodsError(Throwable error) throws Throwable {
        showBottomToast("网络错误,请稍后重试");
        refreshLayout.setRefreshing(false);
        statusView.showLoadFailed(refreshLayout);
        hideLoadingDelayed();
    }

    /**
     * 显示商品列表
     */
    public final void showGoodsList(List<GoodSearchResponse.Spu> goods){
        // A non-empty page switches to the results view, fills or appends the grid, then advances
        // pageNumber. Example: page 1 returns 20 items, so load-more stays open and pageNumber
        // becomes 2; page 2 returns 7, so load-more ends and pageNumber becomes 3.
        if (goods != null && goods.size() > 0) {
            defaultLayout.setVisibility(View.GONE);//隐藏默认页面
            resultLayout.setVisibility(View.VISIBLE);//显示结果页面
            statusView.switchTo(refreshLayout);
            // The first non-empty result creates the adapter with these goods, so the page-1
            // branch below only applies to later searches.
            if (resultAdapter == null) {
                //初始化商品列表
                initializeGoodsRecyclerView(goods);
            } else {
                if (pageNumber == 1) {//第一页
                    //滚动到列表的第一项（position=0）
                    goodsRecyclerView.smoothScrollToPosition(0);
                    //更新数据
                    resultAdapter.setNewData(goods);
                } else {
                    resultAdapter.addData(goods);
                }
            }
            if (goods.size() == 20) {
                resultAdapter.loadMoreComplete();
            } else {
                resultAdapter.loadMoreEnd();
            }
            pageNumber += 1;
        }else {
            // An empty first page shows the no-results view only when the default page is hidden,
            // and shows the toast either way; an empty later page just ends load-more.
            if (pageNumber == 1){
                //如果是第一页没有数据,找不到宝贝样式显示
                if (defaultLayout.getVisibility() == View.GONE){
                    statusView.showNoTreasure(refreshLayout);
                }
                showBottomToast("暂无相关商品");
            }else {
                resultAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * 保存搜索关键词
     */
    public final void saveSearchHistory(String keyword){
        // Creates the list lazily, so a null server history still renders as an empty, hidden
        // section.
        if (userKeywords == null){
            userKeywords = new ArrayList<>();
        }
        if (!isNull(keyword)){
            // A new keyword goes to the front and a repeat keeps its old position. Adding to a
            // list of 20 makes 21, so the entry at the end is dropped.
            if (!userKeywords.contains(keyword)) {
                userKeywords.add(0, keyword);
            }
            if (userKeywords.size() == 20 + 1){
                //移除最后的数据
                userKeywords.remove(userKeywords.size() - 1);
            }
        }
        // The chips are rebuilt from scratch on every call, which is why the flow layout is
        // emptied first; a null keyword skips the add and only re-renders.
        if (userKeywords.size() > 0){
            historyLayout.setVisibility(View.VISIBLE);
            //删除掉之前的布局
            historyFlowLayout.removeAllViews();
            //添加历史搜索关键词布局
            for (String userKey : userKeywords){
                TextView historyKeywordView = (TextView) LayoutInflater.from(this).inflate(R.layout.adapter_search_goods_hot_keyword, null);
                historyKeywordView.setText(userKey);
                // Tapping a history chip searches by that word through the hint.
                historyKeywordView.setOnClickListener((v) -> onHistoryKeywordClick(v));
                historyFlowLayout.addView(historyKeywordView);
            }
        }else {
            historyLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 搜索历史关键词点击事件
     */
    private void onHistoryKeywordClick(View view){
        //获取当前关键词的内容
        String keyword = ((TextView) view).getText().toString();
        //将关键词设为输入框提示
        searchInput.setHint(keyword);
        //开始搜索
        pageNumber = 1;
        // The chip's text becomes the hint, which searchGoods uses only while the input text is
        // empty; this tap does not reorder the history list.
        searchGoods(true);
    }

    /**
     * 加载搜索关键词
     */
    public final void loadHotKeywords(){
        // Sends only the base request data; the reply carries the default keyword, the user's
        // history and the hot keywords.
        Map params = BaseRequest.createBaseRquestData();
        final String requestJson = BaseRequest.createRquest(params);
        HttpRequest.post("userSearch/getAll").setBody(requestJson).asClass(KeyWordResponse.class).observeOn(RxSchedulers.mainThread()).subscribe(new Consumer<KeyWordResponse>() {
            @Override
            public void accept(KeyWordResponse response) throws Throwable {
                onHotKeywordsResponse(response);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Throwable {
                onHotKeywordsError(error);
            }
        });
    }

    /**
     * 搜索关键词获取失败
     */
    private void onHotKeywordsError(Throwable error) throws Throwable {
        Logger.error("SearchGoodsActivity","获取搜索关键字返回->>" + error.getMessage());
        showBottomToast("网络错误,请稍后重试");
    }

    /**
     * 接收处理关键词结果
     */
    private void onHotKeywordsResponse(KeyWordResponse response) throws Throwable {
        Logger.info("SearchGoodsActivity", "获取搜索关键字返回->>" + JsonUtils.toJson(response));
        // A null response, a non-OK code and null data are all ignored silently; only a transport
        // error reaches the toast in onHotKeywordsError.
        if (response != null){
            if (BaseResponse.isCodeOk(response.getCode())) {
                KeyWordResponse.Data data = response.getData();
                if (data != null) {
                    //设置搜索框的默认文字
                    if (isNull(defaultKeyword)) {
                        // The server default overrides the hint only when no launch key was given.
                        searchInput.setHint(data.getDefaultKeyword());
                    }
                    //更新ui界面
                    showHotKeywords(data);
                }
            }
        }
    }

    /**
     * 展示热搜和历史搜索
     */
    public final void showHotKeywords(KeyWordResponse.Data data){
        //历史搜索关键词
        userKeywords = data.getUserKeyword();
        //刷新历史搜索显示
        saveSearchHistory(null);
        //热搜布局
        List<String> hotKeywords = data.getHotKeyword();
        // userKeywords has just been replaced by the server history and drawn by
        // saveSearchHistory(null); an empty or missing hot list hides that section and shows a
        // toast.
        if (hotKeywords != null && hotKeywords.size() > 0){
            hotLayout.setVisibility(View.VISIBLE);
            //删除掉之前的布局
            hotFlowLayout.removeAllViews();
            //添加热搜关键词布局
            for (String hotKeyword : hotKeywords){
                TextView hotKeywordView = (TextView) LayoutInflater.from(this).inflate(R.layout.adapter_search_goods_hot_keyword, null);
                hotKeywordView.setText(hotKeyword);
                hotKeywordView.setOnClickListener((v) -> onHotKeywordClick(v));
                hotFlowLayout.addView(hotKeywordView);
            }
        }else {
            showBottomToast("暂无数据");
            hotLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 热搜关键字发生点击事件
     */
    private void onHotKeywordClick(View view) {
        //获取当前关键词的内容
        String keyword = ((TextView) view).getText().toString();
        //将关键词设为输入框提示
        searchInput.setHint(keyword);
        //开始搜索
        pageNumber = 1;
        // Follows the history chip path: the hint is set, the page reset, and a full search runs
        // with the loader. A hot tap does not add the word to history.
        searchGoods(true);
    }

    /**
     * 清除历史搜索
     */
    public final void clearSearchHistory(){
        // History is removed on the server first; the local list and chips are cleared only on an
        // OK code, so a failed call leaves the history visible.
        Map params = BaseRequest.createBaseRquestData();
        final String requestJson = BaseRequest.createRquest(params);
        HttpRequest.post("userSearch/remove").setBody(requestJson).asClass(BaseResponse.class).observeOn(RxSchedulers.mainThread()).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) throws Throwable {
                Logger.info("SearchGoodsActivity","清空用户搜索历史返回->>" + JsonUtils.toJson(response));
                if (response != null){
                    if (BaseResponse.isCodeOk(response.getCode())) {
                        userKeywords.clear();
                        historyFlowLayout.removeAllViews();
                        historyLayout.setVisibility(View.GONE);
                        // The server's message is shown on success as well as on failure.
                        showBottomToast(response.getMsg());
                    }else {
                        showBottomToast(response.getMsg());
                    }
                }else {
                    showBottomToast("数据异常,请稍后重试");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Throwable {
                Logger.info("SearchGoodsActivity","清空用户搜索历史返回->>" + error.getMessage());
                showBottomToast("网络错误,请稍后重试");
            }
        });
    }
}
