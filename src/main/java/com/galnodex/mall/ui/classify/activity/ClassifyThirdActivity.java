/*
 * Shows a two-column, paged grid of goods for one category code, with tabs that change the sort
 * and an optional horizontal strip of sibling categories. initDatas picks the mode from the launch
 * parameters. A list of categories plus an index builds the strip; a title plus a code hides it.
 * Every load goes through requestData, which builds a request map from categoryCode, sortStatus,
 * sortOrder and pageNumber and passes it to DataPresenter. Results come back through onDataLoaded
 * or onLoadFailed. pageNumber, isLoading and noMoreData are shared by the scroll, refresh, tab and
 * strip handlers. requestData uses the presenter created in initViews, so initViews must run
 * before initDatas or any click.
 */
package com.galnodex.mall.ui.classify.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.ClassifyThirdResponse;
import com.galnodex.mall.http.response.ClassifyTwoResponse;
import com.galnodex.mall.ui.classify.adapter.ClassifyGoodsListAdapter;
import com.galnodex.mall.ui.classify.adapter.ClassifyThirdAdapter;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.goods.SearchGoodsActivity;
import com.galnodex.mall.view.GridClounmSpaceItem;
import com.galnodex.mall.view.HorizontalItemDecoration;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.XGridLayoutManager;

import j3.DataPresenter;
import j3.ClassifyThirdView;

import java.util.List;
import java.util.Map;

import v4.StatusBarUtil;
import v4.JsonUtil;
import v4.LogUtil;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_classify_child)
public class ClassifyThirdActivity extends BaseConfigActivity implements ClassifyThirdView {


    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.filterTabLabel)
    TextView filterTabLabel;
    @BindView(R.id.goodsRecyclerView)
    RecyclerView goodsRecyclerView;
    @BindView(R.id.httpStatusView)
    HttpStatusView statusView;
    @BindView(R.id.headerLayout)
    LinearLayout headerLayout;
    @BindView(R.id.stickyBarLayout)
    LinearLayout stickyBarLayout;
    @BindView(R.id.emptyLayout)
    LinearLayout emptyLayout;
    @BindView(R.id.tabBarLayout)
    LinearLayout tabBarLayout;
    @BindView(R.id.categoryRecyclerView)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.topBarLayout)
    RelativeLayout topBarLayout;
    @BindView(R.id.filterTab)
    TextView filterTab;
    @BindView(R.id.defaultSortTab)
    TextView defaultSortTab;
    @BindView(R.id.defaultSortTabLabel)
    TextView defaultSortTabLabel;
    @BindView(R.id.priceSortTab)
    TextView priceSortTab;
    @BindView(R.id.priceSortTabLabel)
    TextView priceSortTabLabel;
    @BindView(R.id.salesSortTab)
    TextView salesSortTab;
    @BindView(R.id.salesSortTabLabel)
    TextView salesSortTabLabel;
    private DataPresenter presenter;
    /**
     * Stays null until initDatas or a strip click sets it, and is sent as the "code" field.
     */
    private String categoryCode = null;
    private String sortStatus = "1"; //当前选中的排序状态   1:综合排序、2:价格排序、3:销量排序、4:筛选排序
    /**
     * Only price and filter clicks change this field, flipping it between "ASC" and "DESC"; the
     * other tabs send whatever direction was last left here.
     */
    private String sortOrder = "DESC";
    /**
     * Next page to request: reset to 1 for a new query and incremented in onDataLoaded only after
     * a non-empty page arrives.
     */
    private int pageNumber = 1;
    /**
     * Stops the scroll-bottom trigger from sending a second request while one is in flight; set in
     * requestData and cleared in both callbacks.
     */
    private boolean isLoading = false;
    /**
     * Set when an empty page arrives and cleared only when a request for page 1 starts.
     */
    private boolean noMoreData = false;
    /**
     * Zero-based position in the category list; initDatas defaults it to 1 when the key is absent.
     */
    private int selectedIndex = 0;
    /**
     * A non-empty value means the page was opened with a title and code; this also turns off the
     * sticky-bar toggling on scroll.
     */
    private String pageTitle = null;

    /**
     * Text colour of tabs that are not selected; darkColor marks the selected one.
     */
    private int grayColor = Color.parseColor("#c6c6c6");

    private int darkColor = Color.parseColor("#222222");
    /**
     * Created on the first non-empty page and reused for every later page.
     */
    private ClassifyGoodsListAdapter goodsAdapter = null;

    @Override
    public void initViews() {
        // The top bar gets a top margin equal to the status bar height, so it sits below the
        // status bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        Log.e("ClassifyThirdActivity", "initViews: "+statusBarHeight);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topBarLayout.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        topBarLayout.setLayoutParams(layoutParams);
        setNavigationBarColor(Color.WHITE);
        presenter = new DataPresenter(this);
        // Each tab keeps its selection state as a Boolean tag. updateSortTabs casts these tags to
        // boolean directly, so every tab needs one here or unboxing throws. The default tab starts
        // selected to match sortStatus "1".
        defaultSortTab.setTag(true);
        defaultSortTabLabel.setTag(true);
        priceSortTab.setTag(false);
        priceSortTabLabel.setTag(false);
        salesSortTab.setTag(false);
        salesSortTabLabel.setTag(false);
        filterTab.setTag(false);
        filterTabLabel.setTag(false);
    }

    @OnClicks({R.id.defaultSortTab, R.id.defaultSortTabLabel,
            R.id.priceSortLayout, R.id.priceSortArrowView,
            R.id.salesSortTab, R.id.salesSortTabLabel,
            R.id.filterLayout, R.id.filterIconView})
    public void orderViewClick(View view) {
        // Stays 0 for an unmatched id; updateSortTabs then changes nothing, but the list is still
        // reloaded.
        int tabIndex = 0;
        switch (view.getId()) {
            case R.id.defaultSortTab:
            case R.id.defaultSortTabLabel:
                tabIndex = 1;
                sortStatus = "1";
                break;
            case R.id.priceSortLayout:
            case R.id.priceSortArrowView:
                tabIndex = 2;
                sortStatus = "2";

                // Each price click reverses the direction: from the initial "DESC" the first click
                // gives "ASC" and the second gives "DESC" again.
                if (sortOrder.equals("ASC")) {
                    sortOrder = "DESC";
                } else {
                    sortOrder = "ASC";
                }

                break;
            case R.id.salesSortTab:
            case R.id.salesSortTabLabel:
                tabIndex = 3;
                sortStatus = "3";
                break;
            case R.id.filterLayout:
            case R.id.filterIconView:
                tabIndex = 4;
                sortStatus = "4";
                // Filter toggles the same field as price, so tapping price and then filter goes
                // DESC→ASC→DESC.
                if (sortOrder.equals("ASC")) {
                    sortOrder = "DESC";
                } else {
                    sortOrder = "ASC";
                }
                break;
            default:
                break;
        }
        updateSortTabs(tabIndex);
        // Page 1 makes onDataLoaded replace the list and scroll to the top instead of appending;
        // passing true shows the loading dialog.
        pageNumber = 1;
        requestData(true);
    }

    @OnClicks({R.id.topSearchLabel, R.id.backImageView})
    public void onSearchClicks(View view) {
        // The search label opens SearchGoodsActivity and the back arrow closes this screen.
        switch (view.getId()) {
            case R.id.topSearchLabel:
                jump(SearchGoodsActivity.class);
                break;
            case R.id.backImageView:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 更新排序Tab状态
     *
     * @param tabIndex 1：综合排序  2：价格排序  3：销量  4：筛选
     */

    private void updateSortTabs(int tabIndex) {
        // All four tags are read before any change, so each resetTab call below sees the state
        // from before this click.
        boolean isSelectDefaultSort = (boolean) defaultSortTab.getTag(); //综合排序
        boolean isSelectPriceSort = (boolean) priceSortTab.getTag(); //价格排序
        boolean isSelectSales = (boolean) salesSortTab.getTag(); //销量
        boolean isFilterSelected = (boolean) filterTab.getTag(); //筛选

        // The chosen tab and its label are selected and the other three pairs are grayed; each
        // label follows its tab's tag, because the two are always set together.
        switch (tabIndex) {
            case 4:
                resetTab(defaultSortTab, isSelectDefaultSort);
                resetTab(defaultSortTabLabel, isSelectDefaultSort);
                resetTab(priceSortTab, isSelectPriceSort);
                resetTab(priceSortTabLabel, isSelectPriceSort);
                resetTab(salesSortTab, isSelectSales);
                resetTab(salesSortTabLabel, isSelectSales);
                selectTab(filterTab);
                selectTab(filterTabLabel);
                break;

            case 3:
                resetTab(defaultSortTab, isSelectDefaultSort);
                resetTab(defaultSortTabLabel, isSelectDefaultSort);
                resetTab(priceSortTab, isSelectPriceSort);
                resetTab(priceSortTabLabel, isSelectPriceSort);
                selectTab(salesSortTab);
                selectTab(salesSortTabLabel);
                resetTab(filterTab, isFilterSelected);
                resetTab(filterTabLabel, isFilterSelected);
                break;

            case 2:
                resetTab(defaultSortTab, isSelectDefaultSort);
                resetTab(defaultSortTabLabel, isSelectDefaultSort);
                selectTab(priceSortTab);
                selectTab(priceSortTabLabel);
                resetTab(salesSortTab, isSelectSales);
                resetTab(salesSortTabLabel, isSelectSales);
                resetTab(filterTab, isFilterSelected);
                resetTab(filterTabLabel, isFilterSelected);
                break;

            case 1:
                selectTab(defaultSortTab);
                selectTab(defaultSortTabLabel);
                resetTab(priceSortTab, isSelectPriceSort);
                resetTab(priceSortTabLabel, isSelectPriceSort);
                resetTab(salesSortTab, isSelectSales);
                resetTab(salesSortTabLabel, isSelectSales);
                resetTab(filterTab, isFilterSelected);
                resetTab(filterTabLabel, isFilterSelected);
                break;
            default:
                break;
        }
    }

    /**
     * Only a view whose tag is true is changed; views already unselected are left as they are.
     */
    private void resetTab(TextView tabView, boolean isSelected) {
        if (isSelected) {
            tabView.setTag(false);
            tabView.setTextColor(grayColor);
        }
    }

    /**
     * Applied without checking the tag, so tapping an already selected tab just re-applies the
     * same state.
     */
    private void selectTab(TextView tabView) {
        tabView.setTag(true);
        tabView.setTextColor(darkColor);
    }



    private void initCategoryList(List<ClassifyTwoResponse.Data.ClassList> thirdClassListList) {
        // A new decoration is added on every call; initDatas is the only caller.
        categoryRecyclerView.addItemDecoration(new HorizontalItemDecoration(10, ClassifyThirdActivity.this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ClassifyThirdActivity.this, LinearLayoutManager.HORIZONTAL, false);
        categoryRecyclerView.setLayoutManager(linearLayoutManager);
        ClassifyThirdAdapter adapter = new ClassifyThirdAdapter(ClassifyThirdActivity.this, thirdClassListList, selectedIndex);
        categoryRecyclerView.setAdapter(adapter);
        // Scrolls the strip so the preselected category is visible.
        categoryRecyclerView.smoothScrollToPosition(selectedIndex);
        adapter.setOnItemClickListener(new ClassifyThirdAdapter.ClassItemClickListener() {
            @Override
            public void onItemClick(ClassifyTwoResponse.Data.ClassList classItem, int position) {
                titleView.setText(classItem.getName());
                // Moves the highlight, switches the code and reloads page 1 with the dialog; the
                // current sort tab and direction are kept.
                adapter.setSelectedIndex(position);
                categoryCode = classItem.getCode();
                pageNumber = 1;
                requestData(true);
            }
        });
    }


    @Override
    public void setEvents() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The sticky bar only toggles in list mode; in title mode initDatas has already
                // shown it for good. With a 600px header and a 120px tab bar, it appears once
                // scrollY reaches 480.
                if (TextUtils.isEmpty(pageTitle)) {
                    if (scrollY >= (headerLayout.getHeight() - tabBarLayout.getHeight())) {
                        stickyBarLayout.setVisibility(View.VISIBLE);
                    } else {
                        stickyBarLayout.setVisibility(View.GONE);
                    }
                }

                View view = scrollView.getChildAt(0);

                int scrollViewHeight = scrollView.getHeight();

                // The bottom is detected when the child's height exactly equals scrollY plus the
                // viewport height. For example, a 2400px child in a 1600px viewport triggers at
                // scrollY 800. The flags block duplicate requests and requests past the last page.
                if (view != null && view.getMeasuredHeight() == scrollView.getScrollY() + scrollViewHeight
                        && !isLoading && !noMoreData) {
                    LogUtil.debug("ClassifyThirdActivity", "到底部开始加载数据...");
                    // Passing false loads the next page without the loading dialog.
                    requestData(false);
                }
            }
        });

        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        // Pull-to-refresh reloads from page 1 without the dialog; the spinner is stopped in either
        // callback.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                requestData(false);
            }
        });


    }

    @Override
    public void initDatas(JumpParameter parameter) {
       // With no parameters nothing is loaded and the screen stays empty.
       if (parameter != null) {
           pageTitle = parameter.getString("title");
           // An empty title selects list mode: the categories and index come from the parameters.
           if (isNull(pageTitle)) {
               List<ClassifyTwoResponse.Data.ClassList> thirdClassListList = (List<ClassifyTwoResponse.Data.ClassList>) parameter.get("key_all_classify_third_list");
               selectedIndex = parameter.getInt("key_current_select_index", 1);
               if (thirdClassListList != null && thirdClassListList.size() > 0) {
                   LogUtil.info("ClassifyThirdActivity", "当前选中的三级分类index->>>" + selectedIndex);
                   LogUtil.info("ClassifyThirdActivity", "当前所有的三级分类->>>" + JsonUtil.toJson(thirdClassListList));
                   initCategoryList(thirdClassListList);
                   // Only the entry at selectedIndex starts the first load. If the index is
                   // outside the list (say 5 in a 3-item list), the strip is still built, but no
                   // title, code or request is set.
                   for (int i = 0; i < thirdClassListList.size(); i++) {
                       ClassifyTwoResponse.Data.ClassList thirdClassList = thirdClassListList.get(i);
                       if (selectedIndex == i) {
                           titleView.setText(thirdClassList.getName());
                           categoryCode = thirdClassList.getCode();
                           pageNumber = 1;
                           requestData(true);
                           break;
                       }
                   }
               }
           } else {
               // Title mode: the "content" parameter is used directly as the category code, the
               // strip is hidden, and the sticky sort bar is shown at once.
               titleView.setText(pageTitle);
               categoryCode = parameter.getString("content");
               categoryRecyclerView.setVisibility(View.GONE);
               stickyBarLayout.setVisibility(View.VISIBLE);
               emptyLayout.setVisibility(View.GONE);
               pageNumber = 1;
               requestData(true);
           }
       }
    }

    /**
     * These static helpers let outside code read or change this activity's private state; the two
     * setters return the value they just stored.
     */
    public static String getPageTitle(ClassifyThirdActivity classifyThirdActivity) {
        return classifyThirdActivity.pageTitle;
    }

    public static int setPageNumber(ClassifyThirdActivity classifyThirdActivity, int pageNumber) {
        classifyThirdActivity.pageNumber = pageNumber;
        return classifyThirdActivity.pageNumber;
    }

    public static String setCategoryCode(ClassifyThirdActivity classifyThirdActivity, String code) {
        classifyThirdActivity.categoryCode = code;
        return classifyThirdActivity.categoryCode;
    }

    public static ClassifyGoodsListAdapter getGoodsAdapter(ClassifyThirdActivity classifyThirdActivity) {
        return classifyThirdActivity.goodsAdapter;
    }

    /**
     * Forwards to requestData; true shows the loading dialog.
     */
    public static void loadData(ClassifyThirdActivity classifyActivity, boolean isFirstLaunch) {
        classifyActivity.requestData(isFirstLaunch);
    }

    private void requestData(boolean isFirstLaunch) {
        // The dialog is shown only for a new query; scroll paging and pull-to-refresh pass false.
        if (isFirstLaunch) {
            showLoadingDialog();
        }

        isLoading = true;
        // Starting again at page 1 clears noMoreData, so paging resumes after a new sort or
        // category.
        if (pageNumber == 1) {
            noMoreData = false;
        }

        LogUtil.debug("ClassifyThirdActivity", "当前搜索商品页码->" + pageNumber + "##sort=" + sortOrder);

        // The page size is fixed at 20, and the same five fields are sent for every mode and tab.
        Map map = BaseRequest.createBaseRquestData();
        map.put("code", categoryCode);
        map.put("status", sortStatus);
        map.put("sort", sortOrder);
        map.put("pageNumber", pageNumber);
        map.put("pageSize", 20);
        presenter.requestGoodsList(map);
    }

    @Override
    public void onDataLoaded(List<ClassifyThirdResponse.Data> datas) {
        if (datas != null && datas.size() > 0) {
            statusView.showContent(goodsRecyclerView);
            // The first non-empty page builds the adapter with a two-column grid and item spacing;
            // later pages take the else branch.
            if (goodsAdapter == null) {
                goodsAdapter = new ClassifyGoodsListAdapter(ClassifyThirdActivity.this, datas);
                goodsRecyclerView.setLayoutManager(new XGridLayoutManager(ClassifyThirdActivity.this, 2));
                goodsRecyclerView.addItemDecoration(new GridClounmSpaceItem(2, 30, 30));
                goodsRecyclerView.setAdapter(goodsAdapter);
                // This load-more listener only logs; paging is driven by the scroll listener in
                // setEvents.
                goodsAdapter.setPreLoadNumber(1);
                goodsAdapter.setOnItemClickListener(new ClassifyGoodsListAdapter.GoodsItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The goods id is read from the adapter's current data at the clicked
                        // position, so it follows appends and replacements.
                        String goodsId = goodsAdapter.getData().get(position).getSpuId();
                        jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", goodsId));
                    }
                });
                goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

                    @Override
                    public void onLoadMoreRequested() {
                        LogUtil.debug("loadMore", "要加载了。。。");
                    }
                }, goodsRecyclerView);

            } else {
                // A page-1 result replaces the list and scrolls to the top; any other page is
                // appended.
                if (pageNumber == 1) {//切换重新加载排序商品数据
                    goodsAdapter.setNewData(datas);
                    scrollView.smoothScrollTo(0, 0);
                } else {//加载更多
                    goodsAdapter.addData(datas);
                }
            }

            // Advances only after data arrives, so after two pages have loaded the next request
            // asks for page 3.
            pageNumber++;
        } else {
            // An empty result stops further scroll loading until a page-1 request clears the flag.
            noMoreData = true;
            // An empty first page shows the empty view; an empty later page ends the adapter's
            // load-more state.
            if (pageNumber == 1) {
                statusView.showEmpty(goodsRecyclerView);
            } else {
                goodsAdapter.loadMoreEnd();
            }
        }
        // Both branches clear the in-flight flag, the dialog and the refresh spinner.
        isLoading = false;
        dismissLoadingOnMain();
        refreshLayout.setRefreshing(false);
    }


    @Override
    public void onLoadFailed(String msg) {
        // pageNumber is left unchanged, so the next trigger asks for the same page again. The
        // error view replaces the grid even when earlier pages were on screen.
        isLoading = false;
        showToast(msg);
        refreshLayout.setRefreshing(false);
        dismissLoadingOnMain();
        statusView.showError(goodsRecyclerView);
    }
}
