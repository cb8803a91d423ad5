/*
 * Shows the user's balance summary in a list header, with a paged list of money records below it
 * filtered by month and type. Each onResume fetches the balance. Its callback rebuilds the header,
 * adopts the server's current month as the default filter and starts the first details request,
 * while showDetails builds the adapter on its first call. Each details response replaces or
 * appends rows and advances pageNumber, which load-more reuses for the next request. Filter
 * choices made from the header or from the sticky bar reset pageNumber to 1 and refetch, and a
 * scroll listener fades the sticky bar in near the bottom of headerTopLayout.
 */
package com.galnodex.mall.ui.promotion;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import schedulers.RxSchedulers;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.UserMoneyDetailsResponse;
import com.galnodex.mall.http.response.UserMoneyResponse;
import com.galnodex.mall.ui.promotion.adpapter.BalanceManagerAdapter;
import com.galnodex.mall.ui.setting.NameAuthActivity;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.SpacesItemDecoration;

import java.util.List;
import java.util.Map;

import network.HttpClient;

import util.DateUtil;
import util.JsonUtil;
import util.AppLog;

import widget.DateSelectDialog;
import widget.TypeSelectDialog;
import widget.LoadMoreFooterView;

@Layout(R.layout.layout_act_balance_manager)
public class BalanceManagerActivity extends BaseConfigActivity {

    @BindView(R.id.title_bar)
    public CustomTitle titleBar;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.sticky_bar)
    public LinearLayout stickyBar;
    @BindView(R.id.sticky_date_text)
    public TextView stickyDateText;
    @BindView(R.id.sticky_date_arrow)
    public ImageView stickyDateArrow;
    @BindView(R.id.sticky_type_text)
    public TextView stickyTypeText;
    @BindView(R.id.sticky_type_arrow)
    public ImageView stickyTypeArrow;
    /**
     * Views inside the list header. bindBalanceHeader re-inflates the header and reassigns all of
     * these on every balance response, so they are unset until the first balance callback.
     */
    public LinearLayout contentLayout, headerLayout, headerTopLayout;
    public View headerView;
    public TextView headerDateText, headerTypeText, emptyText;
    public ImageView headerDateArrow, headerTypeArrow, emptyImage;

    /**
     * Month filter in year-month text form. onBalanceLoaded overwrites both fields with the
     * server's current month; defaultMonth is read only when the date dialog is built.
     */
    public String defaultMonth = "2021年12月";
    public String selectedMonth = "2021年12月";
    /**
     * Type filter, sent as the status parameter; onTypeSelected stores the dialog's int value as a
     * string.
     */
    public String selectedType = "1";
    /**
     * Page to request next. It is 1 for a fresh query, and showDetails increments it after each
     * non-empty page, so a load-more call asks for the following page.
     */
    public int pageNumber = 1;

    public BalanceManagerAdapter adapter = null;
    /**
     * Cached heights for the empty/error area. A value of 0 means not yet measured, in which case
     * the height is computed by a task posted until after layout.
     */
    public int headerContentHeight = 0, titleContentHeight = 0;
    /**
     * Created lazily and reused across openings, unlike the date dialog, which is built anew each
     * time.
     */
    public TypeSelectDialog typeDialog = null;

    /**
     * Load-more callback. pageNumber was already advanced by the previous non-empty page, so no
     * increment is needed here.
     */
    private void loadNextPage() {
        requestDetails();
    }

    private void onDateClick(View view) {
        showDatePicker();
    }

    private void onTypeClick(View view) {
        showTypeDialog();
    }

    /**
     * Only a status of exactly "1" opens withdrawalUrl in the web view with the user-id flag. A
     * missing or any other status goes to the name-auth screen instead.
     */
    private void onWithdrawClick(UserMoneyResponse.ThisData info, View view) {
        String status = info.status;
        if (!BaseActivity.isNull(status) && status.equals("1")) {
            jump(TBSWebViewActivity.class, new JumpParameter().put("content", info.withdrawalUrl).put("key_need_user_id", true));
        } else {
            jump(NameAuthActivity.class);
        }
    }

    /**
     * A null response and a non-ok code are handled alike: both show the error state whatever the
     * page number, unlike onDetailsError.
     */
    private void onDetailsLoaded(UserMoneyDetailsResponse response) {
        AppLog.debug("BalanceManagerActivity", "用户金额详情返回：" + JsonUtil.toJson(response));
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                showDetails(response.data);
            } else {
                showErrorState();
            }
        } else {
            showErrorState();
        }
    }

    /**
     * A failed load-more (pageNumber above 1) keeps the existing rows and only marks the footer as
     * failed; a failed first page switches to the error state.
     */
    private void onDetailsError(Throwable throwable) {
        AppLog.error("BalanceManagerActivity", "用户金额详情返回：" + JsonUtil.toJson(throwable));
        if (pageNumber > 1) {
            adapter.loadMoreFail();
        } else {
            showErrorState();
        }
    }

    /**
     * getNow is multiplied by 1000, treating it as seconds and passing milliseconds to
     * formatYearMonth, so both month fields follow the server clock. A null response only hides
     * loading and leaves the header unbound.
     */
    private void onBalanceLoaded(UserMoneyResponse response) {
        AppLog.debug("BalanceManagerActivity", "用户金额信息返回：" + JsonUtil.toJson(response));
        hideLoading();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                defaultMonth = selectedMonth = DateUtil.formatYearMonth(response.getNow() * 1000L);
                bindBalanceHeader(response.data);

            } else {
                bindBalanceHeader(null);
            }
        }
    }

    private void onBalanceError(Throwable throwable) {
        AppLog.error("BalanceManagerActivity", "用户金额信息返回：" + JsonUtil.toJson(throwable));
        hideLoading();
        bindBalanceHeader(null);
    }

    /**
     * Keeps the header and sticky labels in step. Paging restarts at 1 so that showDetails
     * replaces the rows rather than appending to them.
     */
    private void onTypeSelected(int value, String text) {
        selectedType = String.valueOf(value);
        headerTypeText.setText(text);
        stickyTypeText.setText(text);
        pageNumber = 1;
        requestDetails();
    }

    /**
     * Dismiss callback that turns both arrows back from the 180 degrees set when the dialog
     * opened.
     */
    private void resetTypeArrows() {
        headerTypeArrow.setRotation(0.0f);
        stickyTypeArrow.setRotation(0.0f);
    }

    /**
     * Same pattern as onTypeSelected: both labels are updated and paging restarts from page 1 for
     * the new month.
     */
    private void onDateSelected(String dateValue) {
        AppLog.debug("BalanceManagerActivity", "当前选中的日期：" + dateValue);
        selectedMonth = dateValue;
        headerDateText.setText(dateValue);
        stickyDateText.setText(dateValue);
        pageNumber = 1;
        requestDetails();
    }

    private void resetDateArrows() {
        headerDateArrow.setRotation(0.0f);
        stickyDateArrow.setRotation(0.0f);
    }

    /**
     * Sizes the area to fill the screen below headerLayout. For example, a 2000 px display with a
     * 60 px status bar, a 120 px navigation bar and a 500 px headerLayout gives 1320 px. The
     * result is cached, so later empty states reuse it without measuring again.
     */
    private void adjustHeaderContentHeight(LinearLayout.LayoutParams params) {
        headerContentHeight = getDisplayHeight() - getStatusBarHeight() - getNavigationBarHeight() - headerLayout.getHeight();
        params.height = headerContentHeight;
        contentLayout.setLayoutParams(params);
    }

    /**
     * Same computation against the title bar, used by the error state, where headerLayout is
     * hidden.
     */
    private void adjustTitleContentHeight(LinearLayout.LayoutParams params) {
        titleContentHeight = getDisplayHeight() - getStatusBarHeight() - getNavigationBarHeight() - titleBar.getHeight();
        params.height = titleContentHeight;
        contentLayout.setLayoutParams(params);
    }

    /**
     * Sticky-bar copies of the header's date and type controls; they open the same dialogs.
     */
    @OnClicks({R.id.sticky_date_layout, R.id.sticky_type_layout})
    public void OnClicks(View view) {
        switch (view.getId()) {
            case R.id.sticky_date_layout:
                showDatePicker();
                break;
            case R.id.sticky_type_layout:
                showTypeDialog();
                break;
        }
    }

    /**
     * The first call only builds the list: decoration, adapter carrying the current header, footer
     * and load-more listener. On that call values is ignored. Later calls apply one page of
     * results.
     */
    public final void showDetails(List<UserMoneyDetailsResponse.ThisData> values) {
        if (adapter == null) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
            recyclerView.setLayoutManager(new LinearLayoutManager(me));
            adapter = new BalanceManagerAdapter(me, null);
            adapter.setPreLoadNumber(2);
            adapter.setLoadMoreView(new LoadMoreFooterView());
            recyclerView.setAdapter(adapter);
            adapter.setHeaderView(headerView);

            adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
            adapter.disableLoadMoreIfNotFullPage(recyclerView);
        } else {
            // A non-empty page hides the empty/error area, replaces the rows on page 1 or appends
            // them otherwise, and then advances pageNumber.
            if (values != null && values.size() > 0) {
                this.hideContent();
                if (pageNumber == 1) {
                    adapter.setNewData(values);
                } else {
                    adapter.addData(values);
                }
                pageNumber++;
                adapter.loadMoreComplete();
            } else {
                // An empty or null first page clears the rows and shows the empty state; an empty
                // later page only marks the end of loading.
                if (pageNumber == 1) {
                    adapter.setNewData(null);
                    showEmptyState();
                }
                adapter.loadMoreEnd();
            }

            // pageNumber is still 1 here only when the first page was empty or null, since a
            // non-empty page has already advanced it. The list then returns to the top and the
            // sticky bar is hidden.
            if (pageNumber == 1) {
                recyclerView.scrollToPosition(0);
                if (stickyBar.getAlpha() == 1) {
                    stickyBar.setAlpha(0f);
                }
            }
        }
    }

    /**
     * Inflates a fresh header on each call and rebinds the view fields. The click handlers are
     * only bound when info is non-null.
     */
    public final void bindBalanceHeader(UserMoneyResponse.ThisData info) {
        headerView = LayoutInflater.from(me).inflate(R.layout.layout_balance_header, null);
        headerLayout = headerView.findViewById(R.id.ll_top);
        contentLayout = headerView.findViewById(R.id.ll_remind);
        headerTopLayout = headerView.findViewById(R.id.ll_bottom);
        emptyImage = headerView.findViewById(R.id.ic_empty);
        emptyText = headerView.findViewById(R.id.tv_empty_msg);
        headerDateText = headerView.findViewById(R.id.date_text);
        headerDateArrow = headerView.findViewById(R.id.date_icon);
        headerTypeText = headerView.findViewById(R.id.type_text);
        headerTypeArrow = headerView.findViewById(R.id.type_icon);
        // Only with data are the amounts shown, the header and withdrawal clicks wired, and the
        // first details page requested. Each amount view keeps its layout text when its value is
        // missing.
        if (info != null) {
            TextView todatMoney = headerView.findViewById(R.id.md_amout);
            TextView balance = headerView.findViewById(R.id.total_amount);
            TextView withdrawal = headerView.findViewById(R.id.withdrawal_amount);


            String _todatMoney = info.spreadMoney;
            if (!BaseActivity.isNull(_todatMoney)) {
                todatMoney.setText(_todatMoney);
            }
            String _balance = info.totalMoney;
            if (!BaseActivity.isNull(_balance)) {
                balance.setText("¥" + _balance);
            }
            String _withdrawal = info.withdrawalCashMoney;
            if (!BaseActivity.isNull(_withdrawal)) {
                withdrawal.setText("¥" + _withdrawal);
            }
            headerView.findViewById(R.id.date_layout).setOnClickListener(this::onDateClick);
            headerView.findViewById(R.id.type_layout).setOnClickListener(this::onTypeClick);

            headerView.findViewById(R.id.btn_withdrawal).setOnClickListener(view -> onWithdrawClick(info, view));
            // The header shows selectedMonth, which onBalanceLoaded has just set to the server's
            // month.
            headerDateText.setText(selectedMonth);
            stickyDateText.setText(selectedMonth);
            pageNumber = 1;
            // The request is asynchronous and its callback runs later on the main thread. So
            // showDetails(null) below has already created the adapter by the time onDetailsLoaded
            // passes rows to it.
            requestDetails();

        } else {
            showErrorState();
        }
        // Swaps the freshly inflated header into an existing adapter. On the first call there is
        // no adapter yet, and showDetails attaches the header when it creates one.
        if (adapter != null) {
            adapter.removeAllHeaderView();
            adapter.setHeaderView(headerView);
        }
        // On the first call this creates the adapter. On later calls with pageNumber at 1, it
        // clears the rows and shows the empty state until the details response arrives.
        showDetails(null);
    }

    public final void requestDetails() {
        AppLog.debug("BalanceManagerActivity", "正在查询:pageNum:" + pageNumber + "-selectYear:" + selectedMonth + "-selectType:" + selectedType);
        // Sends month, type and the current page with 20 rows per page. The response is handled on
        // the main thread by onDetailsLoaded or onDetailsError.
        Map<String, Object> parameters = BaseRequest.createBaseRquestData();
        parameters.put("years", selectedMonth);
        parameters.put("status", selectedType);
        parameters.put("pageNumber", pageNumber);
        parameters.put("pageSize", 20);
        String params = BaseRequest.createRquest(parameters);

        HttpClient.request("spreadMoneyDetails/withdrawalDetails")
                .body(params)
                .asObservable(UserMoneyDetailsResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onDetailsLoaded, this::onDetailsError);
    }

    /**
     * Estimates the scrolled distance by treating every row above as tall as the first visible
     * one. For example, position 2 with height 300 and top -100 gives 2 * 300 + 100 = 700 px.
     */
    public int computeScrollDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        int firstVisibleItemPosition = layoutManager
                .findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager
                .findViewByPosition(firstVisibleItemPosition);
        //item的高度
        int itemHeight = firstVisiableChildView.getHeight();
        return (firstVisibleItemPosition) * itemHeight
                - firstVisiableChildView.getTop();
    }

    /**
     * Both callbacks of this request hide the loading indicator.
     */
    public final void requestBalance() {
        showLoading();

        String params = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        HttpClient.request("spreadUser/getUserMoney")
                .body(params)
                .asObservable(UserMoneyResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onBalanceLoaded, this::onBalanceError);
    }

    /**
     * Hides the empty/error area inside the header once real rows exist.
     */
    public final void hideContent() {
        if (contentLayout.getVisibility() == View.VISIBLE) {
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
    }

    @Override
    public void initViews() {
        super.initViews();

        titleBar.setStatusBar(getStatusBarHeight(), Color.parseColor("#DE3221"));
        titleBar.setTitleLayoutBg(Color.parseColor("#DE3221"));
        titleBar.setTitleText("余额管理");
        titleBar.setTitleTextColor(Color.WHITE);
        titleBar.setBackVisible(true, null);
        titleBar.setTitleBackImg(R.mipmap.ic_title_back);

        // -1 is the ARGB int for opaque white.
        setNavigationBarColor(-1);
    }

    /**
     * Both arrows point up while the dialog is open, and the listeners are set again on each
     * opening of the reused dialog.
     */
    public final void showTypeDialog() {
        if (typeDialog == null) {
            typeDialog = new TypeSelectDialog(me);
        }
        headerTypeArrow.setRotation(180);
        stickyTypeArrow.setRotation(180);
        typeDialog.show();
        typeDialog.setOnTypeSelectListener(this::onTypeSelected);
        typeDialog.setOnDialogDismissListener(this::resetTypeArrows);
    }

    public final void showDatePicker() {
        // A new dialog each time, seeded with the current selection and with the month taken from
        // the server.
        DateSelectDialog dialog = new DateSelectDialog(me, selectedMonth, defaultMonth);
        dialog.show();
        headerDateArrow.setRotation(180);
        stickyDateArrow.setRotation(180);
        dialog.setOnDialogConfirmClickListener(this::onDateSelected);
        dialog.setOnDialogDismissListener(this::resetDateArrows);
    }

    /**
     * The empty state keeps headerLayout visible and sizes the area to the space below it. The
     * first time, the height is measured in a posted task, because headerLayout has no height
     * before layout.
     */
    public final void showEmptyState() {
        if (contentLayout.getVisibility() == View.GONE) {
            contentLayout.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        if (headerContentHeight == 0) {
            headerLayout.post(() -> this.adjustHeaderContentHeight(params));
        } else {
            params.height = headerContentHeight;
            contentLayout.setLayoutParams(params);
        }
        emptyImage.setImageResource(R.mipmap.ic_nodata);
        emptyText.setText("当前暂无记录");
    }

    /**
     * The error state hides headerLayout and sizes the area to the space below the title bar,
     * measuring once after layout in the same way.
     */
    public final void showErrorState() {
        if (headerLayout.getVisibility() == View.VISIBLE) {
            headerLayout.setVisibility(View.GONE);
        }
        if (contentLayout.getVisibility() == View.GONE) {
            contentLayout.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        if (titleContentHeight == 0) {
            titleBar.post(() -> this.adjustTitleContentHeight(params));
        } else {
            params.height = titleContentHeight;
            contentLayout.setLayoutParams(params);
        }
        emptyImage.setImageResource(R.mipmap.ic_no_network);
        emptyText.setText("网络错误,请稍后重试!");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is refetched on every resume, which rebuilds the header and restarts paging
        // from page 1.
        requestBalance();
    }

    @Override
    public void setEvents() {
        super.setEvents();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int distance = computeScrollDistance();
                // topHeight is the bottom edge of headerTopLayout within its parent, read from the
                // current header.
                int topHeight = BalanceManagerActivity.getHeaderTopLayout(BalanceManagerActivity.this).getTop() + BalanceManagerActivity.getHeaderTopLayout(BalanceManagerActivity.this).getHeight();
                AppLog.error("onScrolled", "distance=" + distance + "|topHeight=" + topHeight);
                // With a topHeight of 400, scrolling up shows the bar when the distance is between
                // 250 and 400, and scrolling down hides it below 350. The bar only switches when
                // it is fully hidden or fully shown.
                if (dy > 0 && distance >= topHeight - 150 && distance <= topHeight) {
                    //向上滑动
                    if (stickyBar.getAlpha() == 0) {
                        // These calls run back to back in one callback, so the bar ends fully
                        // opaque.
                        stickyBar.setAlpha(0f);
                        stickyBar.setAlpha(0.2f);
                        stickyBar.setAlpha(0.4f);
                        stickyBar.setAlpha(0.6f);
                        stickyBar.setAlpha(0.8f);
                        stickyBar.setAlpha(1f);
                    }
                } else if (dy < 0 && distance < topHeight - 50) {
                    //向下滑动
                    if (stickyBar.getAlpha() == 1) {
                        // Likewise, the bar ends fully transparent.
                        stickyBar.setAlpha(1f);
                        stickyBar.setAlpha(0.8f);
                        stickyBar.setAlpha(0.6f);
                        stickyBar.setAlpha(0.4f);
                        stickyBar.setAlpha(0.2f);
                        stickyBar.setAlpha(0f);
                    }
                }
            }
        });
    }

    /**
     * Static accessor the scroll listener uses to read the current header's top layout.
     */
    public static LinearLayout getHeaderTopLayout(BalanceManagerActivity activity){
        return activity.headerTopLayout;
    }
}
