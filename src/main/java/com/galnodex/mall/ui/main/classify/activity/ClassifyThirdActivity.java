/*
 * Shows a paged two-column grid of goods for one third-level category, with a horizontal category
 * strip and sort tabs above it. The launch parameters pick one of two modes. In single mode a
 * title and code are passed and the app bar is hidden. In list mode a category list and selected
 * index are passed and the strip is shown. Every load goes through requestGoods, which sends code,
 * searchType, sortOrder and pageNumber to the presenter; replies return in showClassifyList or
 * onError. pageNumber is shared state: callers reset it to 1 to start over, and a page-1 reply
 * replaces the list while later pages append.
 */
package com.galnodex.mall.ui.main.classify.activity;

import presenter.ClassifyThirdPresenter;
import presenter.ClassifyThirdView;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util2.Logger;

import com.google.android.material.appbar.AppBarLayout;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.ClassifyThirdResponse;
import com.galnodex.mall.http.response.ClassifyTwoResponse;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.goods.SearchGoodsActivity;
import com.galnodex.mall.ui.main.classify.adapter.ClassifyGoodsListAdapter;
import com.galnodex.mall.ui.main.classify.adapter.ClassifyThirdAdapter;
import com.galnodex.mall.view.GridClounmSpaceItemNeedBothSide;
import com.galnodex.mall.view.HorizontalItemDecoration;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.XGridLayoutManager;

import com.galnodex.mall.view.CustomLoadMoreView;
import app.util2.StatusBarHelper;

import java.util.List;
import java.util.Map;

@Layout(R.layout.activity_classify_third)
@DarkStatusBarTheme(true)
public class ClassifyThirdActivity extends BaseConfigActivity implements ClassifyThirdView, AppBarLayout.BaseOnOffsetChangedListener {

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.goods_recyclerView)
    public RecyclerView goodsRecyclerView;

    @BindView(R.id.header_layout)
    public LinearLayout headerLayout;
    @BindView(R.id.iv_sort_up_sales)
    public ImageView salesSortUpIcon;
    @BindView(R.id.iv_sort_down_sales)
    public ImageView salesSortDownIcon;
    @BindView(R.id.iv_sort_up_price)
    public ImageView priceSortUpIcon;
    @BindView(R.id.iv_sort_down_price)
    public ImageView priceSortDownIcon;

    @BindView(R.id.status_view)
    public HttpStatusView statusView;

    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.navigation_bar_view)
    public View navigationBarView;

    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;

    @BindView(R.id.title_bar_layout)
    public RelativeLayout titleBarLayout;
    @BindView(R.id.title_text)
    public TextView titleText;

    @BindView(R.id.recyclerView)
    public RecyclerView categoryRecyclerView;

    @BindView(R.id.tv_comprehensive)
    public TextView tabComprehensive;
    @BindView(R.id.tv_price)
    public TextView tabPrice;
    @BindView(R.id.tv_sales)
    public TextView tabSales;
    @BindView(R.id.tv_stock)
    public TextView tabStock;

    /**
     * 排序：ASC-从小到大，DESC-从大到小
     */
    public String sortOrder = null;
    /**
     * 搜索类型:1:综合（默认），2：销量，3:售价,4:库存
     */
    public String searchType = "1";
    /**
     * Next page to request, counted from 1; reset to 1 before every fresh load and advanced in
     * showClassifyList only when a page returns items.
     */
    public int pageNumber = 1;

    /**
     * Position in the passed category list that is shown and highlighted at start; in list mode it
     * is overwritten from the launch parameters.
     */
    public int selectedCategoryIndex = 0;

    /**
     * Sent as "code" in every request and replaced when another category in the strip is clicked.
     */
    public String code = null; // 三级分类参数

    /**
     * A non-empty value selects single-category mode, which also makes showEmptyStatus and
     * showErrorStatus skip their height sizing.
     */
    public String pageTitle = null; // 传入的页面标题
    public ClassifyThirdPresenter presenter;
    /**
     * Built lazily on the first reply, so it stays null until a request has succeeded once.
     */
    public ClassifyGoodsListAdapter adapter = null;
    /**
     * Cached pixel height for the status view in list mode; 0 means not yet measured, which makes
     * the show methods defer a measurement pass.
     */
    public int height = 0;

    @Override
    public void initDatas(JumpParameter param) {
        super.initDatas(param);
        // Created before any requestGoods call, since every request goes through the presenter.
        presenter = new ClassifyThirdPresenter(this);
        if (param != null) {
            pageTitle = param.getString("title");
            // An empty title means list mode: the category list and index come from the parameters
            // instead of a single code.
            if (isNull(pageTitle)) {
                List<ClassifyTwoResponse.Data.ClassList> classList = (List<ClassifyTwoResponse.Data.ClassList>) param.get("key_all_classify_third_list");
                // Falls back to index 1 when the key is absent.
                int currentIndex = param.getInt("key_current_select_index", 1);
                selectedCategoryIndex = currentIndex;
                if (classList != null && classList.size() > 0) {
                    Logger.warn("ClassifyThirdNewActivity", "当前选中的三级分类index->>>" + currentIndex);
                    // 展示 recyclerView 分类
                    setupCategoryTabs(classList);
                    // Linear walk to the selected entry; if currentIndex is outside the list, for
                    // example 5 with three entries, nothing matches and no title, code or request
                    // is set.
                    int index = 0;
                    for (ClassifyTwoResponse.Data.ClassList classData : classList) {
                        if (currentIndex == index) {
                            titleText.setText(classData.getName());
                            code = classData.getCode();
                            pageNumber = 1;
                            // 默认综合搜索
                            searchType = "1";
                            requestGoods(true);
                            break;
                        } else {
                            index++;
                        }
                    }
                }
            } else {
                // Single-category mode: the strip and sort header are hidden and the code comes
                // from the "content" parameter.
                titleText.setText(pageTitle);
                appBarLayout.setVisibility(View.GONE);
                code = param.getString("content");
                pageNumber = 1;
                requestGoods(true);
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Sizes the placeholder views under the status bar and above the navigation bar so content
        // is not drawn beneath them.
        StatusBarHelper.getInstance().initStatusBarView(this, statusBarView, false);
        StatusBarHelper.getInstance().fitNavigationBar(this, navigationBarView, false);
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 记得移除监听器
        this.appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The app bar top is 0 only when it is fully expanded, so pull-to-refresh is enabled only
        // then; after the header has scrolled away, a downward drag scrolls the header back
        // instead.
        int currentHeight = appBarLayout.getTop();
        this.refreshLayout.setEnabled(currentHeight == 0);
    }

    @Override
    public void setEvents() {
        super.setEvents();
        // Registered here and removed in onDestroy, so the activity is not kept as a listener
        // after it ends.
        appBarLayout.addOnOffsetChangedListener(this);
        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        // Refresh starts over at page 1 without the loading dialog, since the swipe spinner
        // already shows progress.
        refreshLayout.setOnRefreshListener(this::refreshGoods);
        statusView.setOnReloadListener(this::reloadGoods);
    }

    @OnClicks({
            R.id.tv_comprehensive,
            R.id.tv_price,
            2131231013,
            2131231006
    })
    public void OnClicks(View view) {
        // Maps each tab to its search type; the two numeric ids route to types 2 and 4, as in the
        // switchSortTab key.
        switch (view.getId()) {
            case R.id.tv_comprehensive:
                switchSortTab(1);
                break;
            case R.id.tv_price:
                switchSortTab(3);
                break;
            case 2131231013:
                switchSortTab(2);
                break;
            case 2131231006:
                switchSortTab(4);
                break;
        }
    }

    @Override
    public void showClassifyList(List<ClassifyThirdResponse.Data> classifyThirdList) {
        // The first reply builds the adapter and the grid with two columns and 10dp gaps; later
        // replies reuse it and only change its data.
        if (adapter == null) {
            adapter = new ClassifyGoodsListAdapter(this, classifyThirdList);
            adapter.setPreLoadNumber(2);
            goodsRecyclerView.setLayoutManager(new XGridLayoutManager(this, 2));
            int space = dip2px(10);
            goodsRecyclerView.addItemDecoration(new GridClounmSpaceItemNeedBothSide(2, space, space, true, true));
            goodsRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(position -> openGoodsDetails(position));
            adapter.setOnLoadMoreListener(this::loadMoreGoods, goodsRecyclerView);
            adapter.setLoadMoreView(new CustomLoadMoreView());
        }

        if (classifyThirdList != null && classifyThirdList.size() > 0) {
            hideStatusView();
            // Page 1 means a fresh load: the old list is replaced and scrolled to the top, and the
            // header is expanded when it is shown.
            if (pageNumber == 1) {
                adapter.setNewData(classifyThirdList);
                goodsRecyclerView.smoothScrollToPosition(0);
                if (appBarLayout.getVisibility() == View.VISIBLE) {
                    appBarLayout.setExpanded(true);
                }
            } else {
                adapter.addData(classifyThirdList);
            }
            // Advanced only after items are added, so the next load-more asks for the following
            // page.
            pageNumber++;
            // 20 matches pageSize in requestGoods: a full page, for example 20 items, leaves
            // load-more open, while 13 items ends it. Change both together.
            if (classifyThirdList.size() >= 20) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // An empty first page clears the list and shows the empty view; an empty later page
            // only ends load-more.
            if (pageNumber == 1) {
                adapter.setNewData(null);
                goodsRecyclerView.smoothScrollToPosition(0);
                showEmptyStatus();
            } else {
                adapter.loadMoreEnd();
            }
        }

        // Runs after both the filled and the empty branch, so the spinner and loading dialog are
        // always dismissed.
        refreshLayout.setRefreshing(false);
        hideLoadingDelayed();
    }

    @Override
    public void onError(String errMsg) {
        refreshLayout.setRefreshing(false);
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
        // A failure on page 1 clears the list and shows the error view; a later failure marks
        // load-more as failed. pageNumber is not advanced, so a retry asks for the same page.
        if (pageNumber == 1) {
            if (adapter != null) {
                adapter.clearData();
            }
            showErrorStatus();
        } else {
            adapter.loadMoreFail();
        }
    }

    @OnClicks({
            R.id.navigation_back,
            R.id.navigation_search
    })
    public void OnAction(View view) {
        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;
            case R.id.navigation_search:
                jump(SearchGoodsActivity.class);
                break;
        }
    }

    /**
     * Restarts at page 1 without the loading dialog.
     */
    private void refreshGoods() {
        pageNumber = 1;
        requestGoods(false);
    }

    private void loadMoreGoods() {
        // Uses the current pageNumber, which showClassifyList has already moved past the last page
        // loaded.
        requestGoods(false);
    }

    private void openGoodsDetails(int position) {
        // The position indexes the adapter's current data; the goods id passed on is its spu id.
        ClassifyThirdResponse.Data goodsBean = adapter.getData().get(position);
        String id = goodsBean.getSpuId();
        jump(GoodsDetailsActivity.class, new JumpParameter()
                .put("key_current_good_id", id));
    }

    /**
     * Retry from the error view starts over at page 1 and shows the loading dialog.
     */
    private void reloadGoods(View v) {
        pageNumber = 1;
        requestGoods(true);
    }

    public final int colorGray = Color.parseColor("#c6c6c6");
    public final int colorDark = Color.parseColor("#222222");

    /**
     * 切换tab按钮
     * 1:综合（默认），2：销量，3:售价,4:库存
     */
    public final void switchSortTab(int position) {
        // Each case sets searchType, darkens its own tab and greys the rest. Cases 1 and 3 clear
        // sortOrder. Cases 2 and 4 clear it only when coming from another type and then call
        // toggleSortArrows, so repeated taps alternate the order. For example, tapping tab 4 from
        // type 1 gives DESC, the next tap ASC, then DESC again.
        switch (position) {
            case 1:
                searchType = "1";
                tabComprehensive.setTextColor(this.colorDark);
                tabPrice.setTextColor(this.colorGray);
                tabSales.setTextColor(this.colorGray);
                resetSortArrow(this.priceSortUpIcon, this.priceSortDownIcon);
                tabStock.setTextColor(this.colorGray);
                resetSortArrow(this.salesSortUpIcon, this.salesSortDownIcon);
                sortOrder = null;
                break;

            case 2:
                if (!searchType.equals("2")) {
                    sortOrder = null;
                }
                searchType = "2";
                tabComprehensive.setTextColor(this.colorGray);
                tabSales.setTextColor(this.colorDark);
                this.toggleSortArrows(this.priceSortUpIcon, this.priceSortDownIcon);
                tabPrice.setTextColor(this.colorGray);
                tabStock.setTextColor(this.colorGray);
                this.resetSortArrow(this.salesSortUpIcon, this.salesSortDownIcon);
                break;

            case 3:
                searchType = "3";
                tabComprehensive.setTextColor(this.colorGray);
                tabSales.setTextColor(this.colorGray);
                resetSortArrow(this.priceSortUpIcon, this.priceSortDownIcon);
                tabPrice.setTextColor(this.colorDark);
                tabStock.setTextColor(this.colorGray);
                this.resetSortArrow(this.salesSortUpIcon, this.salesSortDownIcon);
                sortOrder = null;
                break;

            case 4:
                if (!searchType.equals("4")) {
                    sortOrder = null;
                }
                searchType = "4";
                tabComprehensive.setTextColor(this.colorGray);
                tabSales.setTextColor(this.colorGray);
                resetSortArrow(this.priceSortUpIcon, this.priceSortDownIcon);
                tabPrice.setTextColor(this.colorGray);
                tabStock.setTextColor(this.colorDark);
                this.toggleSortArrows(this.salesSortUpIcon, this.salesSortDownIcon);
                break;
        }

        // Every tab tap, including a repeated tap on the same tab, reloads from page 1 with the
        // loading dialog.
        pageNumber = 1;
        requestGoods(true);
    }

    /**
     * 切换排序箭头状态
     * 未排序 > DESC：从大到小
     * DESC：从大到小 > ASC：从小到大
     * ASC：从小到大 > DESC：从大到小
     */
    public final void toggleSortArrows(ImageView sortUpIcon, ImageView sortDownIcon) {
        // With a null icon it returns before touching sortOrder, so the order stays unchanged.
        if (sortUpIcon == null || sortDownIcon == null) {
            return;
        }
        // Cycles null to DESC, DESC to ASC and ASC back to DESC. The ASC state reuses the
        // selected-down image on the up icon, rotated 180 degrees, so the highlighted arrow points
        // up.
        if (sortOrder == null) {
            sortUpIcon.setImageResource(R.drawable.filter_arrow_up_unsel);
            sortDownIcon.setImageResource(R.drawable.filter_arrow_down_sel);
            sortOrder = "DESC";
        } else if (sortOrder.equals("DESC")) {
            sortUpIcon.setImageResource(R.drawable.filter_arrow_down_sel);
            sortUpIcon.setRotation(180);
            sortDownIcon.setImageResource(R.drawable.filter_arrow_up_unsel);
            sortDownIcon.setRotation(180);
            sortOrder = "ASC";
        } else {
            // 重置到最初的状态
            sortUpIcon.setImageResource(R.drawable.filter_arrow_up_unsel);
            sortUpIcon.setRotation(0);
            sortDownIcon.setImageResource(R.drawable.filter_arrow_down_sel);
            sortDownIcon.setRotation(0);
            sortOrder = "DESC";
        }
    }

    /**
     * Restores both icons to their default images and rotation but leaves sortOrder alone; callers
     * that need it cleared do that themselves.
     */
    public final void resetSortArrow(ImageView sortUpIcon, ImageView sortDownIcon) {
        if (sortUpIcon != null && sortDownIcon != null) {
            // 重置到最初的状态
            sortUpIcon.setImageResource(R.drawable.filter_arrow_up_unsel);
            sortUpIcon.setRotation(0);
            sortDownIcon.setImageResource(R.drawable.filter_arrow_down_sel);
            sortDownIcon.setRotation(0);
            sortDownIcon.setTag("DESC");
        }
    }

    /**
     * Lays out the strip horizontally with 5dp gaps, highlights selectedCategoryIndex and scrolls
     * it into view; called from initDatas in list mode.
     */
    public final void setupCategoryTabs(List<ClassifyTwoResponse.Data.ClassList> data) {
        // 添加项目间距
        int spacing = dip2px(5);
        categoryRecyclerView.addItemDecoration(new HorizontalItemDecoration(spacing, this));
        // 创建横向布局管理器
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // 创建适配器，默认选中传入的索引
        ClassifyThirdAdapter adapterCategory = new ClassifyThirdAdapter(this, data, selectedCategoryIndex);
        categoryRecyclerView.setAdapter(adapterCategory);
        // 滚动到选中索引
        categoryRecyclerView.scrollToPosition(selectedCategoryIndex);
        // 设置事件
        adapterCategory.setOnItemClickListener((ClassifyTwoResponse.Data.ClassList item, int position) -> onCategoryClick(adapterCategory, item, position));
    }

    /**
     * A click switches the title, highlight and code, then switchSortTab(1) resets sorting to the
     * default and requests page 1 of the new category.
     */
    private void onCategoryClick(ClassifyThirdAdapter adapterCategory, ClassifyTwoResponse.Data.ClassList item, int position) {
        titleText.setText(item.getName());
        adapterCategory.setSelectedPosition(position);
        code = item.getCode();
        switchSortTab(1);
    }

    /**
     * Every load passes through here. sortOrder is sent as it is, null when no order is chosen,
     * and pageSize 20 must match the full-page check in showClassifyList.
     */
    public final void requestGoods(boolean showLoading) {
        showLoadingIf(showLoading);
        Logger.info("ClassifyThirdNewActivity", "分类搜索商品:pageNumber->>>" + pageNumber + " searchGoodsType->" + searchType + " listOrderType->>>" + sortOrder);
        Map<String, Object> param = BaseRequest.createBaseRquestData();
        param.put("code", this.code);
        param.put("status", searchType); // 搜索类型
        param.put("sort", sortOrder); // 排序
        param.put("pageNumber", this.pageNumber);
        param.put("pageSize", 20);
        presenter.queryClassifyThird(param);
    }

    /**
     * Posted on headerLayout so it runs after layout, when the view sizes are known. The remaining
     * height is display minus status bar, title bar, header top and navigation bar. For example,
     * 2340 - 80 - 132 - 400 - 126 = 1602 pixels. showEmptyStatus then finds a non-zero height.
     */
    private void measureAndShowEmpty() {
        int displayHeight = getDisplayHeight();
        int headerLayoutHeight = headerLayout.getTop();
        int titleBarHeight = titleBarLayout.getHeight();
        this.height = displayHeight - getStatusBarHeight() - titleBarHeight - headerLayoutHeight - getNavBarHeight();
        showEmptyStatus();
    }

    /**
     * Same measurement as measureAndShowEmpty, ending in the error view instead.
     */
    private void measureAndShowError() {
        int displayHeight = getDisplayHeight();
        int headerLayoutHeight = headerLayout.getTop();
        int titleBarHeight = titleBarLayout.getHeight();
        this.height = displayHeight - getStatusBarHeight() - titleBarHeight - headerLayoutHeight - getNavBarHeight();
        showErrorStatus();
    }

    public final void hideStatusView() {
        // Swaps the empty or error view back to the goods list.
        statusView.switchTo(goodsRecyclerView);
    }

    public final void showEmptyStatus() {
        // In list mode the status view is sized to fill the space below the header and the app bar
        // is expanded; single mode shows the empty view directly.
        if (isNull(pageTitle)) {
            if (height != 0) {
                this.appBarLayout.setExpanded(true);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.statusView.getLayoutParams();
                layoutParams.height = this.height;
                statusView.setLayoutParams(layoutParams);
                statusView.showEmpty(goodsRecyclerView);
            } else {
                // Height not measured yet: wait for the layout pass, then measure and come back
                // here.
                this.headerLayout.post(this::measureAndShowEmpty);
            }
        } else {
            statusView.showEmpty(goodsRecyclerView);
        }
    }

    public final void showErrorStatus() {
        if (isNull(pageTitle)) {
            if (height != 0) {
                this.appBarLayout.setExpanded(true);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.statusView.getLayoutParams();
                layoutParams.height = this.height;
                statusView.setLayoutParams(layoutParams);
                statusView.showLoadFailed(goodsRecyclerView);
            } else {
                this.headerLayout.post(this::measureAndShowError);
            }
        } else {
            statusView.showLoadFailed(goodsRecyclerView);
        }
    }
}
