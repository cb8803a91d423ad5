/*
 * Shows a bottom-aligned goods-search filter dialog with four option grids, a min/max price pair
 * and a result-count button that doubles as the confirm action. The constructor builds the dialog,
 * and initViews binds the views when the dialog's custom view is bound. applyScreenData then fills
 * each group. Every option selection, and every price edit after a one-second pause, goes through
 * onFilterChanged, which gathers the checked options into filter values and posts a search. The
 * search response updates the count and keeps the matching goods list. Confirm passes that list,
 * the checked positions, the prices and the last filter ids to the listener. Groups 3 and 4 can
 * replace their options with a fuller list fetched by loadScreenDetails.
 */
package com.galnodex.mall.view.dialog;

import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.DeafultSearchGoodsScreenResponse;
import com.galnodex.mall.http.response.DeafultSearchGoodsScreenResponse.ThisData.Options;
import com.galnodex.mall.http.response.GoodSearchResponse;
import com.galnodex.mall.http.response.GoodSearchResponse.Data;
import com.galnodex.mall.http.response.SearchGoodsScreenDetailsResponse;
import com.galnodex.mall.ui.goods.adapter.SearchGoodsScreenAdapter;
import com.galnodex.mall.view.GridClounmSpaceItem;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import app.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All state lives in public fields; view fields stay null until initViews runs, and an adapter
 * field stays null for any group that applyScreenData gave no options, so every adapter use is
 * null-checked.
 */
public class SearchGoodsScreenDialog {

    /**
     * Assigned once by setupDialog in the constructor, so show() normally finds it non-null.
     */
    public CustomDialog dialog = null;
    public BaseConfigActivity activity;
    public RecyclerView list1, list2, list3, list4;
    public LinearLayout group1Layout, group2Layout, group3Layout, group4Layout;
    public TextView resultCountText;
    public TextView title1, title2, title3, title4;
    public ImageView toggleIcon3, toggleIcon4;
    public EditText minPriceInput, maxPriceInput;
    /**
     * Shared by both price watchers, so an edit in either box cancels the search still pending
     * from the other.
     */
    public Runnable searchRunnable = null;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the dialog must
     * be created on a thread with a Looper; the delayed searches then run on that thread.
     */
    public Handler handler = new Handler();
    /**
     * One entry per group in order 1 to 4, each an index into that group's options or -1 for none;
     * restoreSelection acts only when there are exactly four entries.
     */
    public int[] lastPosition = null;
    public OnConfirmListener confirmListener;
    public String keyword = null;
    public SearchGoodsScreenAdapter adapter1 = null;
    public SearchGoodsScreenAdapter adapter2 = null;
    public SearchGoodsScreenAdapter adapter3 = null;
    public SearchGoodsScreenAdapter adapter4 = null;
    /**
     * Result list of the latest successful search; onConfirmClick refuses to close while it is
     * null or empty.
     */
    public List<GoodSearchResponse.Spu> spuList = null;
    /**
     * These four hold the filter values most recently sent by searchGoods, even when that request
     * failed, and are handed unchanged to the confirm listener.
     */
    public String serviceId = null;
    public String priceRange = null;
    public String brandId = null;
    public String classifyId = null;
    /**
     * Replaced wholesale by onDetailsResponse with the server's fuller option lists.
     */
    public List<Options> options3 = null;
    public List<Options> options4 = null;

    /**
     * Only builds the dialog; nothing is shown or bound until show() is called.
     */
    public SearchGoodsScreenDialog(BaseConfigActivity activity) {
        this.activity = activity;
        setupDialog();
    }

    /**
     * Leaves spuList and the count text as they were, so a later confirm still uses the previous
     * results.
     */
    private void onSearchError(Throwable throwable) throws Throwable {
        Logger.info("SearchGoodsScreenDialog", "搜索商品返回->>" + throwable.getMessage());
        activity.dismissLoading();
        activity.showBottomToast("网络错误,请稍后重试");
    }

    /**
     * Any status other than "1" refills group 4. The response is ignored when the target group's
     * adapter has not been created yet. The group's options are replaced with the server's list,
     * including its isChecked flags, and that group's previous selection is then reapplied unless
     * the server already checks it.
     */
    private void onDetailsResponse(String status, SearchGoodsScreenDetailsResponse response) throws Throwable {
        // Every branch below starts from here, so the loading state raised by loadScreenDetails is
        // cleared on each outcome, including error codes and empty data.
        activity.dismissLoading();
        Logger.info("SearchGoodsScreenDialog", "展开筛选详情：" + JsonUtils.toJson(response));
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                List<SearchGoodsScreenDetailsResponse.ThisData> list = response.data;
                if (list != null && list.size() > 0) {
                    // "1" is sent by group 3's load-more listener and anything else by group 4's,
                    // which uses "2".
                    if (status.equals("1")) {
                        if (adapter3 != null) {
                            options3 = new ArrayList<>();

                            for (SearchGoodsScreenDetailsResponse.ThisData thisData : list) {
                                Options options = new Options();
                                options.id = thisData.id;
                                options.name = thisData.name;
                                options.number = thisData.number;
                                options.isChecked = thisData.isChecked;
                                options3.add(options);
                            }

                            adapter3.setNewData(options3);
                            // The size bound guards against a shorter server list; for example
                            // lastPosition {-1,-1,4,-1} with a 12-item list whose item 4 is
                            // unchecked calls toggleChecked(4). No length check is made here, so
                            // lastPosition needs at least three entries (four for group 4).
                            if (lastPosition != null && lastPosition[2] != -1 && lastPosition[2] < options3.size() && !options3.get(lastPosition[2]).isChecked) {
                                adapter3.toggleChecked(lastPosition[2]);
                            }
                        }
                    } else {
                        if (adapter4 != null) {
                            options4 = new ArrayList<>();

                            for (SearchGoodsScreenDetailsResponse.ThisData thisData : list) {
                                Options options = new Options();
                                options.id = thisData.id;
                                options.name = thisData.name;
                                options.number = thisData.number;
                                options.isChecked = thisData.isChecked;
                                options4.add(options);
                            }

                            adapter4.setNewData(options4);
                            if (lastPosition != null && lastPosition[3] != -1 && lastPosition[3] < options4.size() && !options4.get(lastPosition[3]).isChecked) {
                                adapter4.toggleChecked(lastPosition[3]);
                            }
                        }
                    }
                } else {
                    // An empty or null list leaves the current adapter and its options untouched.
                    activity.showBottomToast("数据异常,请稍后重试");
                }
            } else {
                activity.showBottomToast(response.getMsg());
            }
        } else {
            activity.showBottomToast("网络错误,请稍后重试");
        }
    }

    private void onDetailsError(Throwable throwable) throws Throwable {
        activity.dismissLoading();
        activity.showBottomToast("网络错误,请稍后重试");
    }

    /**
     * Only check marks are cleared; the price inputs and the stored filter ids are left as they
     * are, and this method starts no search itself.
     */
    private void clearSelections(View v) {
        if (adapter1 != null) {
            adapter1.clearChecked();
        }
        if (adapter2 != null) {
            adapter2.clearChecked();
        }
        if (adapter3 != null) {
            adapter3.clearChecked();
        }
        if (adapter4 != null) {
            adapter4.clearChecked();
        }
    }

    /**
     * The tag must hold a Boolean, which initViews sets to false before wiring this listener; tag
     * false means the list is showing, so a click hides it, turns the icon to 270 degrees and
     * stores true, and a second click reverses this.
     */
    private void toggleGroup3(View v) {
        boolean isExpanded = (boolean) toggleIcon3.getTag();
        if (!isExpanded) {
            toggleIcon3.setRotation(270f);
            toggleIcon3.setTag(true);
            list3.setVisibility(View.GONE);
        } else {
            toggleIcon3.setRotation(90f);
            toggleIcon3.setTag(false);
            list3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same show/hide cycle as toggleGroup3, applied to group 4's list and icon.
     */
    private void toggleGroup4(View v) {
        boolean isExpanded = (boolean) toggleIcon4.getTag();
        if (!isExpanded) {
            toggleIcon4.setRotation(270f);
            toggleIcon4.setTag(true);
            list4.setVisibility(View.GONE);
        } else {
            toggleIcon4.setRotation(90f);
            toggleIcon4.setTag(false);
            list4.setVisibility(View.VISIBLE);
        }
    }

    private void onSearchResponse(GoodSearchResponse response) throws Throwable {
        activity.dismissLoading();
        Logger.info("SearchGoodsScreenDialog", "搜索商品返回->>" + JsonUtils.toJson(response));
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                Data data = response.getData();
                if (data != null) {
                    int total = data.getTotal();
                    // The count is shown only when data is present; an error code leaves both the
                    // text and spuList from the previous search.
                    resultCountText.setText("查看" + total + "件商品");
                    spuList = data.getSpuList();
                }
            } else {
                activity.showBottomToast(response.getMsg());
            }
        } else {
            activity.showBottomToast("网络错误,请稍后重试");
        }
    }

    /**
     * Positions are read fresh from the adapters at click time rather than taken from the
     * lastPosition field; a missing adapter reports -1.
     */
    private void onConfirmClick(CustomDialog dialog, View v) {
        if (spuList != null && spuList.size() > 0) {
            if (confirmListener != null) {
                // 获取当前选中的位置
                int pos1 = -1;
                int pos2 = -1;
                int pos3 = -1;
                int pos4 = -1;

                if (adapter1 != null) {
                    pos1 = adapter1.getCheckedIndex();
                }
                if (adapter2 != null) {
                    pos2 = adapter2.getCheckedIndex();
                }
                if (adapter3 != null) {
                    pos3 = adapter3.getCheckedIndex();
                }
                if (adapter4 != null) {
                    pos4 = adapter4.getCheckedIndex();
                }

                // This local array shadows the field, so the field keeps whatever setLastPosition
                // stored.
                int[] lastPosition = new int[]{pos1, pos2, pos3, pos4};

                // The raw box texts are passed on, so either may be empty even though priceRange
                // holds "0" or "9999" in its place.
                String minPrice = minPriceInput.getText().toString();
                String maxPrice = maxPriceInput.getText().toString();

                // The dialog closes before the listener runs; with no listener set, a click with
                // results does nothing and the dialog stays open.
                dialog.dismiss();
                confirmListener.onConfirm(spuList, lastPosition, minPrice, maxPrice, serviceId, priceRange, brandId, classifyId);
            }
        } else {
            activity.showBottomToast("没有匹配到有效商品，请修改筛选试试");
        }
    }

    private void dismissDialog(CustomDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 显示弹窗
     */
    public void show() {
        // The isShow check keeps a second call from re-showing an already visible dialog.
        if (dialog != null && !dialog.isShow()) {
            dialog.show();
        }
    }

    /**
     * 设置上次选择的位置
     */
    public void setLastPosition(int[] lastPosition) {
        // Applied at once, and applied again by onDetailsResponse to group 3 or 4 when it is
        // reloaded.
        this.lastPosition = lastPosition;
        // Runs at once, so the adapters must already exist, which means applyScreenData must come
        // first for the groups to be restored.
        restoreSelection();
    }

    /**
     * 设置弹窗结果数量
     */
    public void setResultCount(int resultCount) {
        // Needs resultCountText, which initViews assigns when the view is bound.
        resultCountText.setText("查看" + resultCount + "件商品");
    }

    /**
     * 配置数据
     */
    public void applyScreenData(List<DeafultSearchGoodsScreenResponse.ThisData> list) {
        // Each entry is routed by its index field; indexes other than 1 to 4 are ignored, a title
        // is replaced only when the type is non-empty, and a group with no options is hidden and
        // keeps a null adapter.
        for (DeafultSearchGoodsScreenResponse.ThisData thisData : list) {
            int index = thisData.index;
            if (index == 1) {
                String type = thisData.type;

                if (!TextUtils.isEmpty(type)) {
                    title1.setText(type);
                }

                List<Options> option = thisData.option;
                if (option != null && option.size() > 0) {
                    setupRecyclerView(index, option, list1);
                } else {
                    group1Layout.setVisibility(View.GONE);
                }
            } else if (index == 2) {
                String type = thisData.type;

                if (!TextUtils.isEmpty(type)) {
                    title2.setText(type);
                }

                List<Options> option = thisData.option;
                if (option != null && option.size() > 0) {
                    setupRecyclerView(index, option, list2);
                } else {
                    group2Layout.setVisibility(View.GONE);
                }
            } else if (index == 3) {
                String type = thisData.type;

                if (!TextUtils.isEmpty(type)) {
                    title3.setText(type);
                }

                List<Options> option = thisData.option;
                if (option != null && option.size() > 0) {
                    setupRecyclerView(index, option, list3);
                } else {
                    group3Layout.setVisibility(View.GONE);
                }
            } else if (index == 4) {
                String type = thisData.type;

                if (!TextUtils.isEmpty(type)) {
                    title4.setText(type);
                }

                List<Options> option = thisData.option;
                if (option != null && option.size() > 0) {
                    setupRecyclerView(index, option, list4);
                } else {
                    group4Layout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置价格范围
     */
    public void setPriceRange(String minPrice, String maxPrice) {
        // Empty values leave the box as it is; setting text fires the box's TextWatcher once
        // initViews has run, which schedules a search one second later.
        if (!TextUtils.isEmpty(minPrice)) {
            minPriceInput.setText(minPrice);
        }

        if (!TextUtils.isEmpty(maxPrice)) {
            maxPriceInput.setText(maxPrice);
        }
    }

    /**
     * 设置搜索关键字
     */
    public void setKeyword(String keyword) {
        // Both request builders read this field, so it should be set before any search or detail
        // load; until then the requests carry a null keyword.
        this.keyword = keyword;
    }

    /**
     * Each non-negative entry is passed unchanged to the adapter's toggleChecked; groups without
     * an adapter are skipped.
     */
    public final void restoreSelection() {
        Logger.info("SearchGoodsScreenDialog", "last position:" + JsonUtils.toJson(lastPosition));
        if (lastPosition != null && lastPosition.length == 4) {
            // 恢复每个 RecyclerView 的选中状态
            if (lastPosition[0] != -1 && adapter1 != null) {
                int position = lastPosition[0];
                adapter1.toggleChecked(position); // 重新设置选中状态
            }
            if (lastPosition[1] != -1 && adapter2 != null) {
                int position = lastPosition[1];
                adapter2.toggleChecked(position); // 重新设置选中状态
            }
            if (lastPosition[2] != -1 && adapter3 != null) {
                int position = lastPosition[2];
                adapter3.toggleChecked(position); // 重新设置选中状态
            }
            if (lastPosition[3] != -1 && adapter4 != null) {
                int position = lastPosition[3];
                adapter4.toggleChecked(position); // 重新设置选中状态
            }
        }
    }

    public final void setupDialog() {
        // Height is the display height minus a sixth; for a 1800 px display, width is 300 and the
        // dialog is 1500 px tall.
        int displayHeight = activity.getDisplayHeight();
        int width = displayHeight / 6;

        dialog = CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setHeight(displayHeight - width)
                .setAnimResId(R.anim.slide_in_right, R.anim.slide_out_right)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.layout_screen_goods) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        // initViews runs from the bind callback, so the view fields are filled
                        // only once DialogX binds the custom layout.
                        initViews(dialog, v);
                    }
                });
    }

    public final void initViews(CustomDialog dialog, View v) {
        View viewById = v.findViewById(R.id.navBarView);
        // Sizes the navigation-bar placeholder view through the host activity.
        activity.setNavBarViewHeight(viewById);

        group1Layout = v.findViewById(R.id.group1Layout);
        View img1 = v.findViewById(R.id.img1);
        // Only this icon closes the dialog directly; the result-count button closes it only
        // through onConfirmClick.
        img1.setOnClickListener(view -> dismissDialog(dialog, view));
        title1 = v.findViewById(R.id.title1);
        list1 = v.findViewById(R.id.list1);

        group2Layout = v.findViewById(R.id.group2Layout);
        title2 = v.findViewById(R.id.title2);
        list2 = v.findViewById(R.id.list2);

        group3Layout = v.findViewById(R.id.group3Layout);
        title3 = v.findViewById(R.id.title3);
        list3 = v.findViewById(R.id.list3);
        toggleIcon3 = v.findViewById(R.id.toggleIcon3);
        // The Boolean tag is set before the click listener below, since toggleGroup3 casts it
        // without a null check.
        toggleIcon3.setTag(false);

        group4Layout = v.findViewById(R.id.group4Layout);
        title4 = v.findViewById(R.id.title4);
        list4 = v.findViewById(R.id.list4);
        toggleIcon4 = v.findViewById(R.id.toggleIcon4);
        toggleIcon4.setTag(false);

        // 重置 button
        View resetButton = v.findViewById(R.id.resettingBtn);
        // Reset clears checks only and starts no search here.
        resetButton.setOnClickListener(this::clearSelections);

        // 展开/折叠 group3
        toggleIcon3.setOnClickListener(this::toggleGroup3);

        // 展开/折叠 group4
        toggleIcon4.setOnClickListener(this::toggleGroup4);

        // 查看商品TextView
        resultCountText = v.findViewById(R.id.resultCount);
        resultCountText.setOnClickListener(view -> onConfirmClick(dialog, view));

        // 区间价输入框
        minPriceInput = v.findViewById(R.id.minPriceInput);
        maxPriceInput = v.findViewById(R.id.maxPriceInput);

        // Debounce: each change removes the pending search and posts a new one 1000 ms later, so
        // typing "1", "12", "120" within a second yields a single onFilterChanged after the last
        // keystroke.
        minPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchRunnable != null) {
                    handler.removeCallbacks(searchRunnable);
                    Logger.info("SearchGoodsScreenDialog", "<<<<" + s.toString());
                }

                searchRunnable = () -> {
                    Logger.info("SearchGoodsScreenDialog", "search:" + s.toString());
                    onFilterChanged();
                };

                Logger.info("SearchGoodsScreenDialog", ">>>>" + s.toString());
                handler.postDelayed(searchRunnable, 1000);
            }
        });

        // Same debounce as the min box, using the same shared runnable and handler.
        maxPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchRunnable != null) {
                    handler.removeCallbacks(searchRunnable);
                    Logger.info("SearchGoodsScreenDialog", "<<<<" + s.toString());
                }

                searchRunnable = () -> {
                    Logger.info("SearchGoodsScreenDialog", "search:" + s.toString());
                    onFilterChanged();
                };

                Logger.info("SearchGoodsScreenDialog", ">>>>" + s.toString());
                handler.postDelayed(searchRunnable, 1000);
            }
        });
    }

    public final void setupRecyclerView(int index, List<Options> mData, RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false); // 滑动更流畅
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false));
        // Spacing is added only when the RecyclerView has no decoration, so rebuilding the same
        // group does not stack gaps.
        if (recyclerView.getItemDecorationCount() <= 0) {
            int space = activity.dip2px(10);
            recyclerView.addItemDecoration(new GridClounmSpaceItem(3, space, space));
        }

        // Groups 3 and 4 with 11 or more options get a placeholder item with no id appended to the
        // caller's list; for example 11 options become 12 items, the last being the "查看更多" entry.
        if (index == 3 || index == 4) {
            if (mData.size() >= 11) {
                Options options = new Options();
                options.name = "查看更多";
                mData.add(options);
            }
        }

        // Each call creates a new adapter for that group, replacing any earlier one, and wires
        // selection changes to onFilterChanged.
        if (index == 1) {
            adapter1 = new SearchGoodsScreenAdapter(activity, mData, index);
            recyclerView.setAdapter(adapter1);
            adapter1.setOnItemSelectedListener(this::onFilterChanged);
        } else if (index == 2) {
            adapter2 = new SearchGoodsScreenAdapter(activity, mData, index);
            recyclerView.setAdapter(adapter2);
            adapter2.setOnItemSelectedListener(this::onFilterChanged);
        } else if (index == 3) {
            adapter3 = new SearchGoodsScreenAdapter(activity, mData, index);
            recyclerView.setAdapter(adapter3);
            adapter3.setOnItemSelectedListener(this::onFilterChanged);
            adapter3.setOnLoadMoreDataListener(new SearchGoodsScreenAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore(int index) {
                    // The callback's index is ignored; status "1" routes the detail response to
                    // group 3.
                    loadScreenDetails("1");
                }
            });
        } else if (index == 4) {
            adapter4 = new SearchGoodsScreenAdapter(activity, mData, index);
            recyclerView.setAdapter(adapter4);
            adapter4.setOnItemSelectedListener(this::onFilterChanged);
            adapter4.setOnLoadMoreDataListener(new SearchGoodsScreenAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore(int index) {
                    // Status "2" routes the detail response to group 4 in onDetailsResponse.
                    loadScreenDetails("2");
                }
            });
        }
    }

    /**
     * Builds the filter from current state: group 1's id becomes the service, group 3's the brand
     * and group 4's the classify, and any group with nothing checked yields null.
     */
    public final void onFilterChanged() {
        // 获取当前选中的选项
        String serviceId = null;
        String priceRange = null;
        String brandId = null;
        String classifyId = null;

        // 从各个适配器获取选中的选项
        Options option1 = adapter1 != null ? adapter1.getCheckedOption() : null;
        if (option1 != null) {
            serviceId = option1.id;
        }

        // 获取价格区间输入
        String minPrice = minPriceInput.getText().toString();
        String maxPrice = maxPriceInput.getText().toString();

        // Typed prices win over group 2; min empty and max "300" gives "0-300", min "50" and max
        // empty gives "50-9999", and only when both are empty does group 2's checked option name
        // become the price.
        if (!TextUtils.isEmpty(minPrice) || !TextUtils.isEmpty(maxPrice)) {
            String min = TextUtils.isEmpty(minPrice) ? "0" : minPrice;
            String max = TextUtils.isEmpty(maxPrice) ? "9999" : maxPrice;
            priceRange = min + "-" + max;
        } else {
            Options option2 = adapter2 != null ? adapter2.getCheckedOption() : null;
            if (option2 != null) {
                priceRange = option2.name;
            }
        }

        Options option3 = adapter3 != null ? adapter3.getCheckedOption() : null;
        if (option3 != null) {
            brandId = option3.id;
        }

        Options option4 = adapter4 != null ? adapter4.getCheckedOption() : null;
        if (option4 != null) {
            classifyId = option4.id;
        }

        searchGoods(serviceId, priceRange, brandId, classifyId);
    }

    /**
     * 调用搜索商品接口
     */
    public final void searchGoods(String serviceId, String priceRange, String brandId, String classifyId) {
        // Stored before the request, so confirm reports the filter of the latest request whether
        // or not it succeeded.
        this.serviceId = serviceId;
        this.priceRange = priceRange;
        this.brandId = brandId;
        this.classifyId = classifyId;

        // 显示加载状态
        activity.showLoading();

        // Every search asks for page 1 with 20 items, status "1" and descending sort; null filters
        // are put into the map as they are.
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("keyword", keyword);
        map.put("status", "1");
        map.put("sort", "DESC");
        map.put("pageNumber", 1);
        map.put("pageSize", 20);
        map.put("service", serviceId);
        map.put("price", priceRange);
        map.put("brand", brandId);
        map.put("classify", classifyId);

        Logger.error("SearchGoodsScreenDialog", "搜索商品->> serviceId:" + serviceId + "||price:" + priceRange + "||brandId:" + brandId + "||classify:" + classifyId);

        String data = BaseRequest.createRquest(map);
        // Results are delivered on the main thread; overlapping searches are each handled as they
        // arrive, and the last response to arrive sets the count and spuList.
        HttpRequest.post("userSearch/search")
                .setBody(data)
                .asClass(GoodSearchResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe((rep -> onSearchResponse(rep)), (throwable -> onSearchError(throwable)));
    }

    /**
     * The status picks which group's options come back ("1" for group 3, otherwise group 4); the
     * loading shown here is dismissed by both handlers.
     */
    public final void loadScreenDetails(String status) {
        // 显示加载状态
        activity.showLoading();

        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("status", status);
        map.put("keyword", keyword);
        String data = BaseRequest.createRquest(map);
        HttpRequest.post("userSearch/getSearchDetails")
                .setBody(data)
                .asClass(SearchGoodsScreenDetailsResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe((rep -> onDetailsResponse(status, rep)), (throwable -> onDetailsError(throwable)));
    }

    /**
     * Without a listener, confirm with results neither closes the dialog nor reports anything.
     */
    public void setOnConfirmClickedListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Receives the latest result list, the four checked positions (-1 for none), the raw price
     * texts and the filter values of the last search.
     */
    public interface OnConfirmListener {
        void onConfirm(List<GoodSearchResponse.Spu> spus, int[] lastPosition, String minPrice, String maxPrice,
                       String serviceId, String priceRange, String brandId, String classifyId);
    }
}
