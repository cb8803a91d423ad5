/*
 * Shows a paged two-column grid of goods for one category code and reloads it when the user picks
 * a sort tab, pulls to refresh or scrolls to the end. It runs in one of two modes chosen in
 * initDatas. With a passed title it loads that category directly and keeps the floating tab bar
 * shown. Without one it builds a header holding a horizontal category strip and a second copy of
 * the four tabs. Every load goes through loadGoods, which sends the shared fields classifyCode,
 * goodsType, sortOrder and pageNumber to the presenter, and results arrive through the
 * ClassifyThirdView callbacks showClassifyList and onError. Tab selection lives in each label's
 * Boolean view tag and sort direction in the arrow views' tags, and each tab handler updates both
 * tab bars so they stay in step.
 */
package com.galnodex.mall.ui.classify.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.ClassifyThirdResponse;
import com.galnodex.mall.http.response.ClassifyTwoResponse;
import com.galnodex.mall.ui.main.classify.adapter.ClassifyGoodsListAdapter;
import com.galnodex.mall.ui.main.classify.adapter.ClassifyThirdAdapter;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.goods.SearchGoodsActivity;
import com.galnodex.mall.view.ClassifyHasHeaderClounmSpaceItem;
import com.galnodex.mall.view.GridClounmSpaceItemNeedBothSide;
import com.galnodex.mall.view.HorizontalItemDecoration;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.XGridLayoutManager;

import presenter.ClassifyThirdPresenter;
import presenter.ClassifyThirdView;

import java.util.List;
import java.util.Map;

import app.util2.StatusBarUtil;
import app.util2.Logger;

import app.util2.StatusBarHelper;
import com.galnodex.mall.view.CustomLoadMoreView;

@Layout(R.layout.activity_classift_third_new)
@DarkStatusBarTheme(true)
public class ClassifyThirdNewActivity extends BaseConfigActivity implements ClassifyThirdView {

    @BindView(R.id.top_tab_text_1)
    public TextView topTabText1;
    public TextView headerTabText1;
    @BindView(R.id.top_tab_text_2)
    public TextView topTabText2;
    public TextView headerTabText2;
    @BindView(R.id.top_tab_text_3)
    public TextView topTabText3;
    public TextView headerTabText3;
    @BindView(R.id.top_tab_text_4)
    public TextView topTabText4;
    public TextView headerTabText4;
    /**
     * Tab 2's arrow pair in the activity layout, toggled together with the header's firstArrow
     * pair so both bars show the same direction.
     */
    @BindView(R.id.second_arrow)
    public ImageView secondArrow;
    @BindView(R.id.second_arrow_tag)
    public ImageView secondArrowTag;

    /**
     * Tab 2's arrow pair inside the header, and below it tab 4's pair; each Tag view's tag holds
     * "ASC" or "DESC". They stay null in titled mode, which resetArrowPair and toggleArrowPair
     * handle by skipping.
     */
    public ImageView firstArrow;
    public ImageView firstArrowTag;

    @BindView(R.id.fourth_arrow)
    public ImageView fourthArrow;
    @BindView(R.id.fourth_arrow_tag)
    public ImageView fourthArrowTag;

    public ImageView thirdArrow;
    public ImageView thirdArrowTag;


    @BindView(R.id.header_layout)
    public RelativeLayout headerLayout;
    @BindView(R.id.title_text)
    public TextView titleText;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.goods_recycler_view)
    public RecyclerView goodsRecyclerView;
    @BindView(R.id.floating_tab_layout)
    public LinearLayout floatingTabLayout;
    @BindView(R.id.status_view)
    public HttpStatusView statusView;
    @BindView(R.id.nav_bar_view)
    public View navBarView;

    /**
     * Sent as the "sort" request field. Only tabs 2 and 4 change it, so it keeps its last value
     * when tab 1, tab 3 or a new category is chosen.
     */
    public String sortOrder = "DESC";
    /**
     * Sent as "status" and always set to the number of the tab just selected, "1" to "4".
     */
    public String goodsType = "1";

    public ClassifyThirdPresenter presenter;
    /**
     * The page the next request asks for; set to 1 before each fresh load and raised by one only
     * after a non-empty page arrives.
     */
    public int pageNumber = 1;

    /**
     * Position of the category to open in the strip; defaults to 1 when the launch parameters omit
     * it.
     */
    public int selectedIndex = 0;
    public String classifyCode = null;
    /**
     * Tested with isNull throughout to choose between titled mode and header mode.
     */
    public String pageTitle = null;
    public View headerView = null;
    /**
     * Height given to the status view in header mode; 0 means not yet measured. Both
     * adjustErrorStatusHeight and adjustEmptyStatusHeight fill and reuse it.
     */
    public int listHeight = 0;
    /**
     * Created on the first result, because the header and item decoration it gets depend on the
     * mode.
     */
    public ClassifyGoodsListAdapter goodsAdapter = null;
    public int unselectedColor = Color.parseColor("#c6c6c6");
    public int selectedColor = Color.parseColor("#222222");

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        presenter = new ClassifyThirdPresenter(this);
        // With no parameter nothing sets classifyCode and no first load is made.
        if (parameter != null) {
            pageTitle = parameter.getString("title");

            // Header mode: the category list and index come from the launch parameters, and
            // setupHeaderView runs before the loop so the strip can highlight selectedIndex.
            if (isNull(pageTitle)) {
                List<ClassifyTwoResponse.Data.ClassList> list = (List<ClassifyTwoResponse.Data.ClassList>) parameter.get("key_all_classify_third_list");
                selectedIndex = parameter.getInt("key_current_select_index", 1);
                if (list != null && list.size() > 0) {
                    Logger.info("ClassifyThirdNewActivity", "当前选中的三级分类index->>>" + selectedIndex);
                    setupHeaderView(list);
                    // Walks to selectedIndex and loads page 1 of that category with tab 1. If the
                    // index is past the end, say 5 in a three-item list, the loop ends with no
                    // load.
                    int index = 0;
                    for (ClassifyTwoResponse.Data.ClassList item : list) {
                        if (selectedIndex == index) {
                            titleText.setText(item.getName());
                            classifyCode = item.getCode();
                            pageNumber = 1;
                            goodsType = "1";
                            loadGoods(true);
                            break;
                        } else {
                            index++;
                        }
                    }
                }
            } else {
                // Titled mode: the code arrives under "content", and the floating bar is shown at
                // once because the scroll listener never toggles it in this mode.
                titleText.setText(pageTitle);
                floatingTabLayout.setVisibility(View.VISIBLE);
                classifyCode = parameter.getString("content");
                pageNumber = 1;
                loadGoods(true);
            }
        }
    }


    /**
     * Builds the header from the category list: the strip highlights and scrolls to selectedIndex,
     * and the header's own labels and arrow tags get their starting state. A null or empty list
     * leaves headerView null.
     */
    public final void setupHeaderView(List<ClassifyTwoResponse.Data.ClassList> classList) {
        if (classList != null && classList.size() > 0) {
            // Inflated with no parent, because showClassifyList later adds it to the goods adapter as
            // its header.
            headerView = LayoutInflater.from(this).inflate(R.layout.header_view_up, null);
            firstArrow = headerView.findViewById(R.id.first_arrow);
            firstArrowTag = headerView.findViewById(R.id.first_arrow_tag);
            // Header arrow tags start at "DESC", so the first press on header tab 2 or 4 reads
            // DESC and sends "ASC".
            firstArrowTag.setTag("DESC");
            thirdArrow = headerView.findViewById(R.id.third_arrow);
            thirdArrowTag = headerView.findViewById(R.id.third_arrow_tag);
            thirdArrowTag.setTag("DESC");

            RecyclerView recyclerView = headerView.findViewById(R.id.classify_recycler_view);
            HorizontalItemDecoration itemDecoration = new HorizontalItemDecoration(10, this);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            ClassifyThirdAdapter adapter = new ClassifyThirdAdapter(this, classList, selectedIndex);
            recyclerView.setAdapter(adapter);
            recyclerView.smoothScrollToPosition(selectedIndex);
            // Picking a category reloads page 1 of it through onClassifyItemSelected.
            adapter.setOnItemClickListener((data, position) -> onClassifyItemSelected(adapter, data, position));

            headerTabText1 = headerView.findViewById(R.id.top_tab_text_1);
            headerTabText3 = headerView.findViewById(R.id.top_tab_text_3);
            headerTabText2 = headerView.findViewById(R.id.top_tab_text_2);
            headerTabText4 = headerView.findViewById(R.id.top_tab_text_4);
            // updateTabStyles unboxes these tags, so they must hold a Boolean before the call
            // below.
            headerTabText1.setTag(true);
            headerTabText2.setTag(false);
            headerTabText3.setTag(false);
            headerTabText4.setTag(false);
            updateTabStyles(1, headerTabText1, headerTabText2, headerTabText3, headerTabText4);

            // Header tab 1 does the same as case 1 in OnClicks, but reloads with loadGoods(false),
            // without the loading dialog.
            headerTabText1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTabStyles(1, topTabText1, topTabText2, topTabText3, topTabText4);
                    updateTabStyles(1, headerTabText1, headerTabText2, headerTabText3, headerTabText4);

                    // Every arrow pair goes back to its DESC look and tag, so a later press on tab
                    // 2 or 4 starts again at ASC.
                    resetArrowPair(firstArrow, firstArrowTag);
                    resetArrowPair(secondArrow, secondArrowTag);
                    resetArrowPair(thirdArrow, thirdArrowTag);
                    resetArrowPair(fourthArrow, fourthArrowTag);
                    pageNumber = 1;
                    goodsType = "1";
                    loadGoods(false);
                }
            });

            headerTabText3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTabStyles(3, topTabText1, topTabText2, topTabText3, topTabText4);
                    updateTabStyles(3, headerTabText1, headerTabText2, headerTabText3, headerTabText4);
                    resetArrowPair(firstArrow, firstArrowTag);
                    resetArrowPair(secondArrow, secondArrowTag);
                    resetArrowPair(thirdArrow, thirdArrowTag);
                    resetArrowPair(fourthArrow, fourthArrowTag);
                    pageNumber = 1;
                    goodsType = "3";
                    loadGoods(false);

                }
            });

            // Tab 2 is wired on its whole layout. It flips the direction read from the header's
            // firstArrowTag: "DESC" becomes "ASC" and the reverse.
            headerView.findViewById(R.id.top_tab_layout_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTabStyles(2, topTabText1, topTabText2, topTabText3, topTabText4);
                    updateTabStyles(2, headerTabText1, headerTabText2, headerTabText3, headerTabText4);
                    resetArrowPair(thirdArrow, thirdArrowTag);
                    resetArrowPair(fourthArrow, fourthArrowTag);
                    pageNumber = 1;
                    goodsType = "2";
                    String currentSortOrder = firstArrowTag.getTag().toString();
                    if (currentSortOrder.equals("ASC")) {
                        sortOrder = "DESC";
                    } else {
                        sortOrder = "ASC";
                    }

                    // Both tab 2 pairs take the new direction, tags included, so the floating
                    // bar's next press on tab 2 reads the same value this press wrote.
                    toggleArrowPair(firstArrow, firstArrowTag);
                    toggleArrowPair(secondArrow, secondArrowTag);

                    loadGoods(false);
                }
            });

            // Same as tab 2 but for tab 4, reading thirdArrowTag and syncing the third and fourth
            // pairs.
            headerView.findViewById(R.id.top_tab_layout_4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTabStyles(4, topTabText1, topTabText2, topTabText3, topTabText4);
                    updateTabStyles(4, headerTabText1, headerTabText2, headerTabText3, headerTabText4);
                    resetArrowPair(firstArrow, firstArrowTag);
                    resetArrowPair(secondArrow, secondArrowTag);
                    pageNumber = 1;
                    goodsType = "4";
                    String currentSortOrder = thirdArrowTag.getTag().toString();
                    if (currentSortOrder.equals("ASC")) {
                        sortOrder = "DESC";
                    } else {
                        sortOrder = "ASC";
                    }
                    toggleArrowPair(thirdArrow, thirdArrowTag);
                    toggleArrowPair(fourthArrow, fourthArrowTag);

                    loadGoods(false);

                }
            });
        }
    }

    /**
     * Switches to another category: only tab 1 is reselected, while the arrow pairs and sortOrder
     * keep their last state.
     */
    private void onClassifyItemSelected(ClassifyThirdAdapter adapter, ClassifyTwoResponse.Data.ClassList data, int position) {
        titleText.setText(data.getName());
        adapter.setSelectedPosition(position);
        classifyCode = data.getCode();
        pageNumber = 1;
        goodsType = "1";
        updateTabStyles(1, topTabText1, topTabText2, topTabText3, topTabText4);
        updateTabStyles(1, headerTabText1, headerTabText2, headerTabText3, headerTabText4);
        loadGoods(true);
    }

    /**
     * Builds the request from the shared fields and hands it to the presenter. pageNumber is sent
     * as it is, so load-more relies on showClassifyList having already raised it; show decides
     * whether the loading dialog appears first.
     */
    public final void loadGoods(boolean show) {
        if (show) {
            showLoadingDialog();
        }
        Logger.debug("ClassifyThirdNewActivity", "当前搜索商品页码->" + pageNumber + "##sort=" + sortOrder + "##searchGoodsType->" + goodsType);
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("code", classifyCode);
        map.put("status", goodsType);
        map.put("sort", sortOrder);
        map.put("pageNumber", pageNumber);
        // Must match the 20 used in showClassifyList to tell a full page from the last page.
        map.put("pageSize", 20);
        presenter.queryClassifyThird(map);
    }

    /**
     * Called when a non-empty page arrives, handing the view back to the goods list after an empty
     * or error state.
     */
    public final void hideStatusView() {
        statusView.switchTo(goodsRecyclerView);
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarHelper.getInstance().fitStatusBar(this, headerLayout, true);
        StatusBarHelper.getInstance().fitNavigationBar(this, navBarView, false);
        setNavigationBarColor(Color.WHITE);
        // Only tab 1 starts selected. deselectTab recolours a label only when its tag is true, so
        // tabs 2 to 4 keep their layout colour until first selected.
        topTabText1.setTag(true);
        topTabText2.setTag(false);
        topTabText3.setTag(false);
        topTabText4.setTag(false);

        // The activity bar's arrow tags start at "ASC", unlike the header's "DESC", so a first
        // press on its tab 2 or 4 sends "DESC".
        secondArrowTag.setTag("ASC");
        fourthArrowTag.setTag("ASC");
        updateTabStyles(1, topTabText1, topTabText2, topTabText3, topTabText4);
    }


    @Override
    public void setEvents() {
        super.setEvents();
        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh reloads page 1 with the current tab and sort, showing only the
                // swipe spinner.
                pageNumber = 1;
                loadGoods(false);
            }
        });

        goodsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The layout manager is null until the first result sets it in showClassifyList,
                // hence the null check.
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // In titled mode the floating bar stays visible as set in initDatas.
                    if (!isNull(pageTitle)) {
                        return;
                    }
                    // Show the floating tab bar once the header has scrolled out of view
                    View firstVisibleItem = layoutManager.findViewByPosition(0);
                    if (firstVisibleItem != null) {
                        int topHeight = firstVisibleItem.getTop();
                        int bottomHeight = firstVisibleItem.getBottom();
                        Logger.debug("height", "topHeight->" + topHeight + "||bottomHeight->" + bottomHeight);
                        // Position 0 is the header here. The bar appears once the header's top is
                        // above the list and at most 100 px of it remain: top -350 and bottom 50
                        // show it, top -100 and bottom 300 hide it.
                        if ((bottomHeight <= 100 && topHeight < 0)) {
                            floatingTabLayout.setVisibility(View.VISIBLE);
                        } else {
                            floatingTabLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Position 0 has no laid-out view, as when the header has scrolled far
                        // away, so the bar is shown.
                        floatingTabLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Back closes the screen; the title area opens the goods search screen.
     */
    @OnClicks({R.id.nav_back_layout, R.id.nav_title_layout})
    public void OnAction(View view) {
        switch (view.getId()) {
            case R.id.nav_back_layout:
                finish();
                break;
            case R.id.nav_title_layout:
                jump(SearchGoodsActivity.class);
                break;
        }
    }

    /**
     * Handles the tab bar in the activity layout. Each case matches the header listener for the
     * same tab, except that tab 2 reads secondArrowTag and tab 4 reads fourthArrowTag, and every
     * case then reloads page 1 with the loading dialog.
     */
    @OnClicks({R.id.top_tab_text_1, R.id.top_tab_text_3, R.id.top_tab_layout_2, R.id.top_tab_layout_4})
    public void OnClicks(View view) {
        switch (view.getId()) {
            case R.id.top_tab_text_1:
                updateTabStyles(1, topTabText1, topTabText2, topTabText3, topTabText4);
                updateTabStyles(1, headerTabText1, headerTabText2, headerTabText3, headerTabText4);

                resetArrowPair(firstArrow, firstArrowTag);
                resetArrowPair(secondArrow, secondArrowTag);
                resetArrowPair(thirdArrow, thirdArrowTag);
                resetArrowPair(fourthArrow, fourthArrowTag);
                goodsType = "1";
                break;
            case R.id.top_tab_text_3:
                updateTabStyles(3, topTabText1, topTabText2, topTabText3, topTabText4);
                updateTabStyles(3, headerTabText1, headerTabText2, headerTabText3, headerTabText4);

                resetArrowPair(firstArrow, firstArrowTag);
                resetArrowPair(secondArrow, secondArrowTag);
                resetArrowPair(thirdArrow, thirdArrowTag);
                resetArrowPair(fourthArrow, fourthArrowTag);
                goodsType = "3";
                break;
            case R.id.top_tab_layout_2:
                updateTabStyles(2, topTabText1, topTabText2, topTabText3, topTabText4);
                updateTabStyles(2, headerTabText1, headerTabText2, headerTabText3, headerTabText4);
                resetArrowPair(thirdArrow, thirdArrowTag);
                resetArrowPair(fourthArrow, fourthArrowTag);
                goodsType = "2";
                // Flips the direction stored on this bar's tag; a stored "ASC" makes the request
                // send "DESC".
                String currentSortOrder = secondArrowTag.getTag().toString();
                if (currentSortOrder.equals("ASC")) {
                    sortOrder = "DESC";
                } else {
                    sortOrder = "ASC";
                }

                toggleArrowPair(firstArrow, firstArrowTag);
                toggleArrowPair(secondArrow, secondArrowTag);

                break;
            case R.id.top_tab_layout_4:
                updateTabStyles(4, topTabText1, topTabText2, topTabText3, topTabText4);
                updateTabStyles(4, headerTabText1, headerTabText2, headerTabText3, headerTabText4);
                resetArrowPair(firstArrow, firstArrowTag);
                resetArrowPair(secondArrow, secondArrowTag);
                goodsType = "4";

                String currentSortOrder1 = fourthArrowTag.getTag().toString();
                if (currentSortOrder1.equals("ASC")) {
                    sortOrder = "DESC";
                } else {
                    sortOrder = "ASC";
                }
                toggleArrowPair(thirdArrow, thirdArrowTag);
                toggleArrowPair(fourthArrow, fourthArrowTag);

                break;
        }
        pageNumber = 1;
        loadGoods(true);
    }

    /**
     * In header mode a tap at position 3 opens the goods at data index 2; in titled mode the
     * position is the index.
     */
    private void openGoodsDetail(int position) {
        // With the header view attached, adapter positions are shifted by one
        if (isNull(pageTitle)) {
            jump(GoodsDetailsActivity.class, new JumpParameter()
                    .put("key_current_good_id", goodsAdapter.getData().get(position - 1).getSpuId()));
        } else {
            jump(GoodsDetailsActivity.class, new JumpParameter()
                    .put("key_current_good_id", goodsAdapter.getData().get(position).getSpuId()));
        }
    }


    @Override
    public void showClassifyList(List<ClassifyThirdResponse.Data> dataList) {
        // Only the first result enters here, so the header, layout manager, decoration and
        // listeners are attached once and later pages reuse them.
        if (goodsAdapter == null) {
            goodsAdapter = new ClassifyGoodsListAdapter(this, dataList);
            goodsAdapter.setPreLoadNumber(2);
            if (headerView != null) {
                goodsAdapter.addHeaderView(headerView);
            }
            goodsRecyclerView.setLayoutManager(new XGridLayoutManager(this, 2));
            // Gaps are 8 dp, with the decoration chosen by mode.
            int spacing = dip2px(8);
            if (isNull(pageTitle)) {
                ClassifyHasHeaderClounmSpaceItem headerSpaceItem = new ClassifyHasHeaderClounmSpaceItem();
                headerSpaceItem.spanCount = 2;
                headerSpaceItem.spacing = spacing;
                headerSpaceItem.topSpacing = spacing;
                headerSpaceItem.hasSideSpace = true;
                goodsRecyclerView.addItemDecoration(headerSpaceItem);
            } else {
                goodsRecyclerView.addItemDecoration(new GridClounmSpaceItemNeedBothSide(2, spacing, spacing, true, true));
            }
            goodsRecyclerView.setAdapter(goodsAdapter);
            goodsAdapter.setOnItemClickListener(position -> openGoodsDetail(position));
            // Load-more asks for whatever pageNumber showClassifyList last set, without the
            // loading dialog.
            goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadGoods(false);
                }
            }, goodsRecyclerView);
            goodsAdapter.setLoadMoreView(new CustomLoadMoreView());
        }

        if (dataList != null && dataList.size() > 0) {
            hideStatusView();
            // Page 1 replaces the list and scrolls to the top; later pages are appended.
            if (pageNumber == 1) {
                goodsAdapter.setNewData(dataList);
                goodsRecyclerView.smoothScrollToPosition(0);
            } else {
                goodsAdapter.addData(dataList);
            }
            // pageNumber advances only here, so a failed or empty page leaves it unchanged.
            pageNumber++;
            // A full page of 20 means more may follow. For example, 20 items on page 1 set
            // pageNumber to 2 and keep load-more open; a following 7 items are appended, set it to
            // 3 and end load-more.
            if (dataList.size() >= 20) {
                goodsAdapter.loadMoreComplete();
            } else {
                goodsAdapter.loadMoreEnd();
            }
        } else {
            // An empty first page clears the list and shows the empty state; an empty later page
            // only ends load-more.
            if (pageNumber == 1) {
                goodsAdapter.setNewData(null);
                goodsRecyclerView.smoothScrollToPosition(0);
                adjustEmptyStatusHeight();
            } else {
                goodsAdapter.loadMoreEnd();
            }
        }

        // Stops the refresh spinner and any loading dialog whichever branch ran.
        refreshLayout.setRefreshing(false);
        dismissLoadingOnMain();
    }

    @Override
    public void onError(String message) {
        // Stops both progress indicators, since the failed load may have come from refresh, a tab
        // press or load-more.
        refreshLayout.setRefreshing(false);
        dismissLoadingOnMain();
        showToast("网络错误,请稍后重试");
        // pageNumber is above 1 only after showClassifyList has handled a non-empty page.
        // showClassifyList creates goodsAdapter first, so the else branch always has an adapter.
        if (pageNumber == 1) {
            // goodsAdapter is still null when the very first request fails.
            if (goodsAdapter != null) {
                goodsAdapter.clearData();
            }
            adjustErrorStatusHeight();
        } else {
            // The next load-more request asks for the same page, since pageNumber was not
            // advanced.
            goodsAdapter.loadMoreFail();
        }
    }

    /**
     * Marks tab number selectedTab, 1 to 4, as selected and the other three as not; any other
     * number changes nothing. If any label is null it does nothing, which makes the header calls
     * no-ops in titled mode.
     */
    public final void updateTabStyles(int selectedTab, TextView tab1, TextView tab2, TextView tab3, TextView tab4) {
        if (tab1 != null && tab2 != null && tab3 != null && tab4 != null) {
            boolean tab1Selected = (boolean) tab1.getTag();
            boolean tab2Selected = (boolean) tab2.getTag();
            boolean tab3Selected = (boolean) tab3.getTag();
            boolean tab4Selected = (boolean) tab4.getTag();

            switch (selectedTab) {
                case 1:
                    selectTab(tab1);
                    deselectTab(tab2, tab2Selected);
                    deselectTab(tab3, tab3Selected);
                    deselectTab(tab4, tab4Selected);
                    break;
                case 2:
                    deselectTab(tab1, tab1Selected);
                    selectTab(tab2);
                    deselectTab(tab3, tab3Selected);
                    deselectTab(tab4, tab4Selected);
                    break;
                case 3:
                    deselectTab(tab1, tab1Selected);
                    deselectTab(tab2, tab2Selected);
                    selectTab(tab3);
                    deselectTab(tab4, tab4Selected);
                    break;
                case 4:
                    deselectTab(tab1, tab1Selected);
                    deselectTab(tab2, tab2Selected);
                    deselectTab(tab3, tab3Selected);
                    selectTab(tab4);
                    break;
            }
        }
    }

    /**
     * Sets the tag and the dark colour whatever the previous state.
     */
    public final void selectTab(TextView tab) {
        tab.setTag(true);
        tab.setTextColor(selectedColor);
    }

    /**
     * Recolours only a label that was selected, so a never-selected label keeps its layout colour.
     */
    public final void deselectTab(TextView tab, boolean tabSelected) {
        if (tabSelected) {
            tab.setTag(false);
            tab.setTextColor(unselectedColor);
        }
    }


    /**
     * Draws one arrow pair for the direction already in sortOrder, so callers must flip sortOrder
     * first. Only arrow2's tag is written, which is why the handlers read the Tag views. ASC turns
     * both images by 180 degrees; DESC matches the reset state.
     */
    public final void toggleArrowPair(ImageView arrow1, ImageView arrow2) {
        if (arrow1 != null && arrow2 != null) {
            if (sortOrder.equals("ASC")) {
                arrow1.setImageResource(R.mipmap.goods_bottom2);
                arrow1.setRotation(180);
                arrow2.setImageResource(R.mipmap.goods_top2);
                arrow2.setRotation(180);
                arrow2.setTag("ASC");
            } else {
                arrow1.setImageResource(R.mipmap.goods_top2);
                arrow1.setRotation(0);
                arrow2.setImageResource(R.mipmap.goods_bottom2);
                arrow2.setRotation(0);
                arrow2.setTag("DESC");
            }
        }
    }

    /**
     * Returns a pair to the DESC look and tag without touching sortOrder; skipped when either view
     * is null.
     */
    public final void resetArrowPair(ImageView arrow1, ImageView arrow2) {
        if (arrow1 != null && arrow2 != null) {
            arrow1.setImageResource(R.mipmap.goods_top2);
            arrow1.setRotation(0);
            arrow2.setImageResource(R.mipmap.goods_bottom2);
            arrow2.setRotation(0);
            arrow2.setTag("DESC");
        }
    }

    /**
     * Header mode shows the error state in a status view sized to listHeight; titled mode passes
     * the list to showError instead. listHeight is shared with adjustEmptyStatusHeight, and
     * whichever method measures first sets it for both.
     */
    public final void adjustErrorStatusHeight() {
        if (isNull(pageTitle)) {
            if (listHeight != 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusView.getLayoutParams();
                layoutParams.height = listHeight;
                statusView.setLayoutParams(layoutParams);
                statusView.showError(null);
            } else {
                // The heights are only known after layout, so they are measured in a posted
                // runnable. The result is cached in listHeight, and the recursive call then takes
                // the first branch. For example, a 2000 px display minus a 150 px top bar, a 400
                // px header and a 100 px nav bar in full-screen mode gives 1350. The runnable is
                // posted on the list, which is always attached, because the header may not be yet.
                goodsRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int displayHeight = getDisplayHeight();
                        int headerViewHeight = headerView.getHeight();
                        int headerLayoutHeight = headerLayout.getHeight();

                        int bottomHeight = 0;
                        if (MyApp.isFullScreenMode) {
                            bottomHeight = getNavbarHeight();
                        }
                        listHeight = displayHeight - headerLayoutHeight - headerViewHeight - bottomHeight;
                        adjustErrorStatusHeight();
                    }
                });
            }
        } else {
            statusView.showError(goodsRecyclerView);
        }
    }

    /**
     * Same flow as adjustErrorStatusHeight for the empty state, but measured in a runnable posted
     * on headerView and with its own formula.
     */
    public final void adjustEmptyStatusHeight() {
        if (isNull(pageTitle)) {
            if (listHeight != 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusView.getLayoutParams();
                layoutParams.height = listHeight;
                statusView.setLayoutParams(layoutParams);
                statusView.showEmpty(null);
            } else {
                headerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int displayHeight = getDisplayHeight();
                        int headerViewHeight = headerView.getHeight();
                        int headerLayoutHeight = headerLayout.getHeight();

                        // Full screen subtracts only the two bars: a 2000 px display, a 150 px top
                        // bar and a 400 px header give 1450. Otherwise the status bar height is
                        // added back, so a 60 px status bar gives 1510.
                        if (MyApp.isFullScreenMode) {
                            listHeight = displayHeight - headerLayoutHeight - headerViewHeight;
                        } else {
                            int statusHeight = StatusBarUtil.getStatusBarHeight(me);
                            listHeight = displayHeight - headerLayoutHeight - headerViewHeight + statusHeight;
                        }
                        // listHeight is now non-zero, so this call takes the sizing branch.
                        adjustEmptyStatusHeight();
                    }
                });
            }
        } else {
            statusView.showEmpty(goodsRecyclerView);
        }
    }
}
