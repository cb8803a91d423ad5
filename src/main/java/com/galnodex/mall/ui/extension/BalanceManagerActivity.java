/*
 * Shows the user's balance summary in a list header and pages through balance detail records below
 * it, filtered by month and type. Each resume calls requestUserMoney, whose response sets the
 * month from the server time and calls showHeader; showHeader inflates a new header, rebinds the
 * shared header view fields and starts requestDetails. Detail responses go to showDetails, which
 * fills or appends to the adapter and advances pageNum, while the empty and error states share one
 * state layout inside the header. Picking a date or type from the header or from the fading top
 * bar resets pageNum to 1 and queries again, and a scroll listener shows or hides that bar.
 */
package com.galnodex.mall.ui.extension;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.UserMoneyDetailsResponse;
import com.galnodex.mall.http.response.UserMoneyResponse;
import com.galnodex.mall.ui.extension.adpapter.BalanceManagerAdapter;
import com.galnodex.mall.ui.setting.NameAuthActivity;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.SpacesItemDecoration;

import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.TimeUtils;

import app.dialog.DatePickerDialog;
import app.dialog.TypeSelectDialog;

import db.HttpRequest;

import com.galnodex.mall.view.CustomLoadMoreView;

import app.rx.RxSchedulers;

import java.util.List;
import java.util.Map;

/**
 * The page layout holds the title, the list and the fade bar; the list header comes from a
 * separate layout that showHeader inflates.
 */
@Layout(R.layout.activity_balance_managet)
public class BalanceManagerActivity extends BaseConfigActivity {

    @BindView(R.id.title_view)
    public CustomTitle titleView;

    /**
     * These header fields are reassigned on every showHeader call, so they always point into the
     * most recently inflated header.
     */
    public View headerView;
    public LinearLayout headerLayout;
    public LinearLayout stateLayout;
    public LinearLayout topLayout;
    public ImageView emptyIcon;
    public TextView emptyText;
    public TextView headerDateView;
    public ImageView headerDateArrow;
    public TextView headerTypeView;
    public ImageView headerTypeArrow;
    // Until the first details response arrives, details are queried without a year filter
    public boolean isSelectAll = true;
    /**
     * Both month fields are replaced by the server month in onUserMoneyResponse; currentDate stays
     * at that month, while selectedDate follows the date picker.
     */
    public String currentDate = "2021年12月";
    public String selectedDate = "2021年12月";
    /**
     * Sent as the status field of each details request; the type dialog replaces it with the
     * chosen index as a string.
     */
    public String selectedType = "1";
    /**
     * The next page to request. It starts at 1, rises after each non-empty page and goes back to 1
     * on a filter change or a header reload.
     */
    public int pageNum = 1;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * Created lazily by the first showDetails call; the null check there tells first-time setup
     * apart from data updates.
     */
    public BalanceManagerAdapter adapter = null;

    @BindView(R.id.fade_bar)
    public LinearLayout fadeBar;

    @BindView(R.id.bar_date_view)
    public TextView dateView;

    @BindView(R.id.bar_date_arrow)
    public ImageView dateArrow;

    @BindView(R.id.bar_type_view)
    public TextView typeView;

    @BindView(R.id.bar_type_arrow)
    public ImageView typeArrow;

    /**
     * Cached measured heights for the state layout; 0 means the height has not been measured yet.
     */
    public int emptyLayoutHeight = 0;

    public int errorLayoutHeight = 0;

    /**
     * The scroll listener reads the top layout through the activity on each scroll, so it sees the
     * field from the newest header.
     */
    public static LinearLayout getTopLayout(BalanceManagerActivity balanceManagerActivity) {
        return balanceManagerActivity.topLayout;
    }

    /**
     * The page number has already been advanced by showDetails, so this fetches the page after the
     * last one shown.
     */
    private void loadNextPage() {
        requestDetails();
    }

    private void onDateViewClick(View v) {
        showDateDialog();
    }

    private void onTypeViewClick(View v) {
        showTypeDialog();
    }

    /**
     * data is captured when the header was built, so the status and withdrawal URL come from the
     * balance response that created this header.
     */
    private void onWithdrawClick(UserMoneyResponse.ThisData data, View v) {
        String status = data.status;
        if (!isNull(status) && status.equals("1")) {//已实名
            jump(TBSWebViewActivity.class, new JumpParameter().put("content", data.withdrawalUrl));
        } else {//未实名
            jump(NameAuthActivity.class);
        }
    }

    private void onDetailsResponse(UserMoneyDetailsResponse response) throws Throwable {
        Logger.info("BalanceManagerActivity", "用户金额详情返回：" + JsonUtils.toJson(response));
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                // After the first success, later requests, including load-more pages, carry the
                // chosen month; the data container is shown again because showErrorState may have
                // hidden it.
                isSelectAll = false;
                headerLayout.setVisibility(View.VISIBLE);
                showDetails(response.data);
            } else {
                showErrorState();
            }
        } else {
            showErrorState();
        }
    }

    private void onDetailsError(Throwable error) throws Throwable {
        Logger.error("BalanceManagerActivity", "用户金额详情返回：" + JsonUtils.toJson(error));
        // A failed later page only marks load-more as failed and keeps the rows already shown; a
        // failed first page switches to the error state.
        if (pageNum > 1) {
            adapter.loadMoreFail();
        } else {
            showErrorState();
        }
    }

    private void onUserMoneyResponse(UserMoneyResponse response) throws Throwable {
        Logger.info("BalanceManagerActivity", "用户金额信息返回：" + JsonUtils.toJson(response));
        dismissLoading();
        // A null response only dismisses the loading indicator, and the current header stays as it
        // is.
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                // Treats the server's now as seconds. The 1000L keeps the product in long range,
                // since a seconds value near two billion times 1000 would overflow an int.
                currentDate = selectedDate = TimeUtils.formatYearMonth(response.getNow() * 1000L);
                showHeader(response.data);
            } else {
                showHeader(null);
            }
        }
    }

    private void onUserMoneyError(Throwable error) throws Throwable {
        Logger.error("BalanceManagerActivity", "用户金额信息返回：" + JsonUtils.toJson(error));
        dismissLoading();
        // Builds a header without data, which ends in the error state.
        showHeader(null);
    }

    private void onTypeSelected(int index, String operation) {
        selectedType = String.valueOf(index);
        headerTypeView.setText(operation);
        typeView.setText(operation);
        pageNum = 1;
        requestDetails();
    }

    private void resetTypeArrows() {
        headerTypeArrow.setRotation(0);
        typeArrow.setRotation(0);
    }

    /**
     * Changing the month restarts paging from page 1 and refreshes both the header label and the
     * bar label.
     */
    private void onDateSelected(String selectDateText) {
        Logger.info("BalanceManagerActivity", "当前选中的日期：" + selectDateText);
        selectedDate = selectDateText;
        headerDateView.setText(selectDateText);
        dateView.setText(selectDateText);
        pageNum = 1;
        requestDetails();
    }

    private void resetDateArrows() {
        headerDateArrow.setRotation(0);
        dateArrow.setRotation(0);
    }

    private void adjustEmptyLayoutHeight(LinearLayout.LayoutParams layoutParams) {
        // Posted so the header has been measured. For example, a 2340 display minus 80 status bar,
        // 130 nav bar and a 600 header gives 1530.
        emptyLayoutHeight = getDisplayHeight() - getStatusBarHeight() - getNavBarHeight() - headerLayout.getHeight();
        layoutParams.height = emptyLayoutHeight;
        stateLayout.setLayoutParams(layoutParams);
    }

    private void adjustErrorLayoutHeight(LinearLayout.LayoutParams layoutParams) {
        // The title height is used here because the error state hides the header's data container.
        errorLayoutHeight = getDisplayHeight() - getStatusBarHeight() - getNavBarHeight() - titleView.getHeight();
        layoutParams.height = errorLayoutHeight;
        stateLayout.setLayoutParams(layoutParams);
    }

    public final void showDetails(List<UserMoneyDetailsResponse.ThisData> dataArray) {
        // The first call, made by showHeader with null, only sets up the list, adapter, header and
        // load-more listener.
        if (adapter == null) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
            recyclerView.setLayoutManager(new LinearLayoutManager(me));
            adapter = new BalanceManagerAdapter(me, null);
            // Asks for the next page when the list is within two rows of its end.
            adapter.setPreLoadNumber(2);
            adapter.setLoadMoreView(new CustomLoadMoreView());
            recyclerView.setAdapter(adapter);
            adapter.setHeaderView(headerView);
            adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
            adapter.disableLoadMoreIfNotFullPage(recyclerView);
        } else {
            // A non-empty page hides the state layout; page 1 replaces the rows and scrolls to the
            // top, while later pages append.
            if (dataArray != null && dataArray.size() > 0) {
                hideStateLayout();
                if (pageNum == 1) {
                    adapter.setNewData(dataArray);
                    recyclerView.scrollToPosition(0);
                    fadeBar.setAlpha(0);
                } else {
                    adapter.addData(dataArray);
                }
                // Page size is 20, so a full page of 20 may have more after it, while 13 rows
                // marks the end; either way pageNum then moves on.
                if (dataArray.size() != 20) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                pageNum += 1;
            } else {
                // An empty first page clears the list and shows the empty state; an empty later
                // page just ends load-more.
                if (pageNum == 1) {
                    adapter.setNewData(null);
                    showEmptyState();
                }
                adapter.loadMoreEnd();
            }
            // Only reached with pageNum still 1, which means an empty first page, since a
            // non-empty page has already advanced it.
            if (pageNum == 1) {
                recyclerView.scrollToPosition(0);
                if (fadeBar.getAlpha() == 1) {
                    fadeBar.setAlpha(0);
                }
            }
        }
    }

    @SuppressLint({"CutPasteId", "SetTextI18n"})
    public final void showHeader(@Nullable UserMoneyResponse.ThisData data) {
        // A fresh header is inflated on every call. The date and type views are always bound;
        // their click handlers are only bound when data is non-null.
        headerView = LayoutInflater.from(me).inflate(R.layout.layout_balance_header, null);
        // On a reload (each resume) the fresh header takes the old one's place and the records start again from page 1.
        if (adapter != null) {
            adapter.setHeaderView(headerView);
            pageNum = 1;
        }
        headerLayout = headerView.findViewById(R.id.container_data);
        stateLayout = headerView.findViewById(R.id.container_layout);
        topLayout = headerView.findViewById(R.id.top_layout);
        emptyIcon = headerView.findViewById(R.id.state_icon);
        emptyText = headerView.findViewById(R.id.state_tip);
        headerDateView = headerView.findViewById(R.id.date_view);
        headerDateArrow = headerView.findViewById(R.id.date_arrow);
        headerTypeView = headerView.findViewById(R.id.type_view);
        headerTypeArrow = headerView.findViewById(R.id.type_arrow);
        // The new header copies its labels from the selected month and from the bar's type label,
        // which survives re-inflation.
        headerDateView.setText(selectedDate);
        dateView.setText(selectedDate);
        headerTypeView.setText(typeView.getText());
        // Amounts that are missing keep the layout's default text; only non-empty values are
        // written.
        if (data != null) {
            TextView tuiguangfeiView = headerView.findViewById(R.id.tuiguangfei);
            TextView totalView = headerView.findViewById(R.id.total_income);
            TextView moneyView = headerView.findViewById(R.id.money);
            String temp = data.spreadMoney;
            if (!isNull(temp)) {
                tuiguangfeiView.setText(temp);
            }
            temp = data.totalMoney;
            if (!isNull(temp)) {
                totalView.setText("¥" + temp);
            }
            temp = data.withdrawalCashMoney;
            if (!isNull(temp)) {
                moneyView.setText("¥" + temp);
            }
            headerView.findViewById(R.id.date_layout).setOnClickListener(v -> onDateViewClick(v));
            headerView.findViewById(R.id.type_layout).setOnClickListener(v -> onTypeViewClick(v));
            headerView.findViewById(R.id.button).setOnClickListener(v -> onWithdrawClick(data, v));
            // Its response is delivered later on the main thread, so showDetails(null) below runs
            // first.
            requestDetails();
        }
        // On the first call this builds the adapter; on a reload pageNum is 1, so it clears the
        // list and shows the empty state until the details arrive.
        showDetails(null);
        // Runs after showDetails so that the error state replaces the empty state set just before.
        if (data == null) {
            showErrorState();
        }
    }

    public final void requestDetails() {
        Logger.info("BalanceManagerActivity", "正在查询:" + "pageNum:" + pageNum + "-" + "selectYear:" + selectedDate + "-" + "selectType:" + selectedType);
        Map<String, Object> requestParams = BaseRequest.createBaseRquestData();
        if (isSelectAll) {
            requestParams.put("years", null);
        } else {
            requestParams.put("years", selectedDate);
        }
        requestParams.put("status", selectedType);
        // The page size matches the 20-row check in showDetails that decides whether more pages
        // exist.
        requestParams.put("pageNumber", pageNum);
        requestParams.put("pageSize", 20);
        String requestContent = BaseRequest.createRquest(requestParams);
        // Results are observed on the main thread because both callbacks update views.
        HttpRequest.post("spreadMoneyDetails/withdrawalDetails").setBody(requestContent).asClass(UserMoneyDetailsResponse.class).observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onDetailsResponse(response), error -> onDetailsError(error));
    }

    public int getScrollDistance() {
        // Estimates the scroll offset by assuming every row above is as tall as the first visible
        // one; for example, position 2 with height 300 and top -50 gives 650.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVPos = manager.findFirstVisibleItemPosition();
        View view = manager.findViewByPosition(firstVPos);
        return firstVPos * view.getHeight() - view.getTop();
    }

    public final void requestUserMoney() {
        // Both callbacks dismiss this loading indicator.
        showLoading();
        Map<String, Object> requestParams = BaseRequest.createBaseRquestData();
        String requestContent = BaseRequest.createRquest(requestParams);
        HttpRequest.post("spreadUser/getUserMoney").setBody(requestContent).asClass(UserMoneyResponse.class).observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onUserMoneyResponse(response), error -> onUserMoneyError(error));
    }

    public final void hideStateLayout() {
        if (stateLayout.getVisibility() == View.VISIBLE) {
            stateLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint({"NonConstantResourceId", "CutPasteId"})
    @OnClicks({R.id.bar_date_layout, R.id.bar_type_layout})
    public void OnClicks(View view) {
        // These ids belong to the fade bar, which opens the same dialogs as the header's date and
        // type rows.
        switch (view.getId()) {
            case R.id.bar_date_layout:
                showDateDialog();
                break;
            case R.id.bar_type_layout:
                showTypeDialog();
                break;
        }
    }

    public final void showTypeDialog() {
        TypeSelectDialog typeSelectDialog = new TypeSelectDialog(BalanceManagerActivity.this);
        // The arrows flip while the dialog is in use and are reset to 0 by its dismiss listener.
        headerTypeArrow.setRotation(180);
        typeArrow.setRotation(180);
        typeSelectDialog.setOnTypeSelectListener((index, operation) -> onTypeSelected(index, operation));
        typeSelectDialog.setOnDialogDismissListener(() -> resetTypeArrows());
    }

    public final void showDateDialog() {
        // The picker gets the selected month and the server month taken from the balance response.
        DatePickerDialog datePickerDialog = new DatePickerDialog(BalanceManagerActivity.this, selectedDate, currentDate);
        headerDateArrow.setRotation(180);
        dateArrow.setRotation(180);
        datePickerDialog.setOnDialogConfirmClickListener(dateText -> onDateSelected(dateText));
        datePickerDialog.setOnDialogDismissListener(() -> resetDateArrows());
    }

    public final void showEmptyState() {
        if (stateLayout.getVisibility() == View.GONE) {
            stateLayout.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stateLayout.getLayoutParams();
        // When the height is not yet cached, the adjustment is posted so the header has been laid
        // out; after that the cached height is reused.
        if (emptyLayoutHeight == 0) {
            headerLayout.post(() -> adjustEmptyLayoutHeight(layoutParams));
        } else {
            layoutParams.height = emptyLayoutHeight;
            stateLayout.setLayoutParams(layoutParams);
        }
        emptyIcon.setImageResource(R.drawable.empty_text);
        emptyText.setText("当前暂无记录");
    }

    public final void showErrorState() {
        // Hides the data container so the error message fills the space under the title.
        if (headerLayout.getVisibility() == View.VISIBLE) {
            headerLayout.setVisibility(View.GONE);
        }
        if (stateLayout.getVisibility() == View.GONE) {
            stateLayout.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stateLayout.getLayoutParams();
        if (errorLayoutHeight == 0) {
            titleView.post(() -> adjustErrorLayoutHeight(layoutParams));
        } else {
            layoutParams.height = errorLayoutHeight;
            stateLayout.setLayoutParams(layoutParams);
        }
        emptyIcon.setImageResource(R.drawable.error_icon);
        emptyText.setText("网络错误,请稍后重试!");
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleView.setTitleBarHeight(getStatusBarHeight(), Color.parseColor("#DE3221"));
        titleView.setTitleLayoutBg(Color.parseColor("#DE3221"));
        titleView.setTitleText("余额管理");
        titleView.setTitleTextColor(Color.WHITE);
        titleView.setBackClickListener(true, null);
        titleView.setTitleBackImg(R.drawable.icon_back);
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the balances after returning from the withdrawal or
        // name-auth screens.
        requestUserMoney();
    }

    @Override
    public void setEvents() {
        super.setEvents();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollDistance = getScrollDistance();
                // The bottom edge of the header's top layout, which is the point where the fade
                // bar takes over.
                int deltaY = getTopLayout(BalanceManagerActivity.this).getTop() + getTopLayout(BalanceManagerActivity.this).getHeight();
                Logger.error("onScrolled", "distance=" + scrollDistance + "|topHeight=" + deltaY);
                if (dy > 0) {
                    // Scrolling down, the bar appears inside a 150px band; with deltaY 400 that
                    // band is 250 to 400.
                    if (scrollDistance >= deltaY - 150 && scrollDistance <= deltaY) {
                        // These calls run in one pass, so only the last value takes effect and the
                        // bar ends fully opaque at 1.
                        if (fadeBar.getAlpha() == 0) {
                            fadeBar.setAlpha(0.0F);
                            fadeBar.setAlpha(0.2F);
                            fadeBar.setAlpha(0.4F);
                            fadeBar.setAlpha(0.6F);
                            fadeBar.setAlpha(0.8F);
                            fadeBar.setAlpha(1.0F);
                        }
                    }
                } else if (dy < 0) {
                    // Scrolling up hides the bar 50px earlier; with deltaY 400 it fades once the
                    // distance drops below 350.
                    if (scrollDistance < (deltaY -= 50)) {
                        if (fadeBar.getAlpha() == 1) {
                            fadeBar.setAlpha(1.0F);
                            fadeBar.setAlpha(0.8F);
                            fadeBar.setAlpha(0.6F);
                            fadeBar.setAlpha(0.4F);
                            fadeBar.setAlpha(0.2F);
                            fadeBar.setAlpha(0.0F);
                        }
                    }
                }
            }
        });
    }
}
