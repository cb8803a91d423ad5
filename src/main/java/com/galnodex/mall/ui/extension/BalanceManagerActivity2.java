/*
 * Shows the user's balance summary above a paged list of income records that can be filtered by
 * month and by type. Each resume requests the balance; its reply (or failure) goes to bindHeader,
 * which builds a fresh header, calls requestDetails when a balance arrived, and calls
 * showDetails(null), which creates the list adapter on the first pass. Detail replies go to
 * showDetails, which replaces or appends rows according to pageNumber. The picker callbacks, the
 * load-more listener and the reload path all share pageNumber, selectedYear, selectedType and
 * firstLoad. A scroll listener shows or hides the title shadow once the header's stats block
 * scrolls past.
 */
package com.galnodex.mall.ui.extension;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import db.HttpRequest;

import app.util2.TimeUtils;
import app.util2.JsonUtils;
import app.util2.Logger;

import com.galnodex.mall.view.CustomLoadMoreView;

import app.dialog.TypeSelectDialog2;
import app.dialog.DatePickerDialog;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

@Layout(R.layout.activity_balance_manager2)
public class BalanceManagerActivity2 extends BaseConfigActivity {

    @BindView(R.id.activityBalanceManager2RecyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.activityBalanceManager2TitleShadowLayout)
    public LinearLayout titleShadowLayout;
    @BindView(R.id.activityBalanceManager2TypeImg)
    public ImageView typeArrowImage;
    @BindView(R.id.activityBalanceManager2TypeTv)
    public TextView typeTextView;
    @BindView(R.id.activityBalanceManager2YearImg)
    public ImageView yearArrowImage;
    @BindView(R.id.activityBalanceManager2YearTv)
    public TextView yearTextView;
    @BindView(R.id.activityBalanceManager2CustomTitle)
    public CustomTitle customTitle;
    public TextView emptyText;
    /**
     * Stays true until a details reply succeeds, and while true requestDetails sends a null month.
     */
    public boolean firstLoad = true;
    public TextView headerTypeText;
    public TextView headerYearText;
    public ImageView headerTypeArrow;
    public ImageView headerYearArrow;
    public LinearLayout headerLayout;
    public LinearLayout stateLayout;
    public LinearLayout statsLayout;
    public ImageView emptyImage;
    /**
     * Both month labels are overwritten with the server's current month on each successful balance
     * reply.
     */
    public String currentYear = "2021年12月";
    /**
     * Sent as the "status" filter and replaced with the picked type's number in onTypeSelected.
     */
    public String selectedType = "1";
    public String selectedYear = "2021年12月";
    public View headerView;
    /**
     * Holds the next page to request: showDetails increments it only after a non-empty page, and
     * every new query resets it to 1.
     */
    public int pageNumber = 1;
    public BalanceManagerAdapter adapter = null;
    /**
     * Both heights start at 0, meaning not measured yet; the first measurement is cached and
     * reused.
     */
    public int layoutHeightWithHeader = 0;
    public int layoutHeightWithTitle = 0;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
    }

    @Override
    public void initViews() {
        super.initViews();
        customTitle.setTitleBarHeight(getStatusBarHeight(), Color.parseColor("#DE3221"));
        customTitle.setTitleLayoutBg(Color.parseColor("#DE3221"));
        customTitle.setTitleText("余额管理");
        customTitle.setTitleTextColor(Color.WHITE);
        customTitle.setBackClickListener(true, null);
        customTitle.setTitleBackImg(R.mipmap.ic_back_white);
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header is rebuilt and paging restarts each time the screen
        // returns to the front.
        requestUserMoney();
    }

    @Override
    public void setEvents() {
        super.setEvents();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int distance = getScrolledDistance();
                int topHeight = statsLayout.getTop() + statsLayout.getHeight();
                Logger.error("onScrolled", "distance=" + distance + "|topHeight=" + topHeight);

                // The shadow appears only while scrolling down inside a 150-pixel band that ends
                // at the bottom of the stats block, for example distances 450 to 600 when
                // topHeight is 600. It hides on upward scrolling once the distance drops below
                // topHeight minus 50, here 550. The net effect of each alpha run is a jump to
                // fully shown or fully hidden.
                if (dy > 0 && distance >= topHeight - 150 && distance <= topHeight) {
                    if (titleShadowLayout.getAlpha() == 0) {
                        titleShadowLayout.setAlpha(0.0f);
                        titleShadowLayout.setAlpha(0.2f);
                        titleShadowLayout.setAlpha(0.4f);
                        titleShadowLayout.setAlpha(0.6f);
                        titleShadowLayout.setAlpha(0.8f);
                        titleShadowLayout.setAlpha(1.0f);
                    }
                } else if (dy < 0) {
                    if (distance < topHeight - 50 && titleShadowLayout.getAlpha() == 1) {
                        titleShadowLayout.setAlpha(1.0f);
                        titleShadowLayout.setAlpha(0.8f);
                        titleShadowLayout.setAlpha(0.6f);
                        titleShadowLayout.setAlpha(0.4f);
                        titleShadowLayout.setAlpha(0.2f);
                        titleShadowLayout.setAlpha(0.0f);
                    }
                }
            }
        });
    }

    /**
     * The title-bar selectors and the header's own selectors, wired in bindHeader, open the same
     * pickers, and each picker turns both sets of arrows.
     */
    @OnClicks({R.id.activityBalanceManager2YearLl, R.id.activityBalanceManager2TypeLl})
    public void OnClicks(View v) {
        switch (v.getId()) {
            case R.id.activityBalanceManager2YearLl:
                showYearPicker();
                break;
            case R.id.activityBalanceManager2TypeLl:
                showTypePicker();
                break;
            default:
                break;
        }
    }

    /**
     * Estimates the scroll offset as if every row above had the first visible row's height. For
     * example, position 3 with height 200 and top -50 gives 3*200+50 = 650.
     */
    public int getScrolledDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(firstVisibleItemPosition);

        int itemHeight = firstVisibleChildView.getHeight();

        return (firstVisibleItemPosition) * itemHeight - firstVisibleChildView.getTop();
    }

    public final void requestUserMoney() {
        // The loading indicator is dismissed in both onMoneyResponse and onMoneyError.
        showLoading();
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        String data = BaseRequest.createRquest(params);
        HttpRequest.post("extensionUser/getUserMoney").addJson(data).asClass(UserMoneyResponse.class).observeOn(RxSchedulers.mainThread()).subscribe(this::onMoneyResponse, this::onMoneyError);
    }

    public final void requestDetails() {
        Logger.info("BalanceManagerActivity", "正在查询:pageNum:" + pageNumber + "-selectYear:" + selectedYear + "-selectType:" + selectedType);
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        // The month filter is left out until firstLoad is cleared by a successful details reply,
        // even if a month was picked earlier.
        if (firstLoad) {
            params.put("years", null);
        } else {
            params.put("years", selectedYear);
        }
        params.put("status", selectedType);
        params.put("pageNumber", pageNumber);
        // showDetails treats a reply shorter than this page size as the last page, so the two
        // numbers must match.
        params.put("pageSize", 20);
        String data = BaseRequest.createRquest(params);
        HttpRequest.post("extensionUser/incomeDetails").addJson(data).asClass(UserMoneyDetailsResponse.class).observeOn(RxSchedulers.mainThread()).subscribe(this::onDetailsResponse, this::onDetailsError);
    }

    public final void bindHeader(UserMoneyResponse.ThisData data) {
        // A new header is inflated on every call, and all header view fields are re-pointed at it,
        // so later state changes touch only the newest header.
        headerView = LayoutInflater.from(me).inflate(R.layout.layout_header_balanace_manager, null);
        // On a reload (each resume) the fresh header takes the old one's place and the records start again from page 1.
        if (adapter != null) {
            adapter.setHeaderView(headerView);
            pageNumber = 1;
        }

        headerLayout = headerView.findViewById(R.id.includeHeaderBalanceMangerLl);
        stateLayout = headerView.findViewById(R.id.includeHeaderBalanceMangerStateLl);
        statsLayout = headerView.findViewById(R.id.includeHeaderBalanceMangerStatsLl);
        emptyImage = headerView.findViewById(R.id.includeHeaderBalanceMangerStateIv);
        emptyText = headerView.findViewById(R.id.includeHeaderBalanceMangerStateTv);

        headerYearText = headerView.findViewById(R.id.includeHeaderBalanceMangerYearTv);
        headerYearArrow = headerView.findViewById(R.id.includeHeaderBalanceMangerYearImg);
        headerTypeText = headerView.findViewById(R.id.includeHeaderBalanceMangerTypeTv);
        headerTypeArrow = headerView.findViewById(R.id.includeHeaderBalanceMangerTypeImg);
        // selectedYear was just set to the current month by onMoneyResponse on success, so any
        // month picked before the resume is replaced here.
        headerYearText.setText(selectedYear);
        yearTextView.setText(selectedYear);
        headerTypeText.setText(typeTextView.getText());

        if (data != null) {
            TextView accumulatedEarningsTv = headerView.findViewById(R.id.includeHeaderBalanceMangerAccumulatedEarningsTv);
            TextView balanceTv = headerView.findViewById(R.id.includeHeaderBalanceMangerBalanceTv);
            TextView incomeWithdrawalTv = headerView.findViewById(R.id.includeHeaderBalanceMangerIncomeWithdrawalTv);

            if (!isNull(data.spreadMoney)) {
                accumulatedEarningsTv.setText(data.spreadMoney);
            }

            if (!isNull(data.totalMoney)) {
                balanceTv.setText("¥" + data.totalMoney);
            }

            if (!isNull(data.withdrawalCashMoney)) {
                incomeWithdrawalTv.setText("¥" + data.withdrawalCashMoney);
            }

            View yearLayout = headerView.findViewById(R.id.includeHeaderBalanceMangerYearLl);
            yearLayout.setOnClickListener(this::onYearClick);

            View typeLayout = headerView.findViewById(R.id.includeHeaderBalanceMangerTypeLl);
            typeLayout.setOnClickListener(this::onTypeClick);

            View withdrawalLayout = headerView.findViewById(R.id.includeHeaderBalanceMangerIncomeWithdrawalLl);
            withdrawalLayout.setOnClickListener(v -> onWithdrawClick(data, v));

            // Details are requested only when a balance arrived; a null balance shows the error
            // state instead.
            requestDetails();
        } else {
            showErrorState();
        }

        // When the adapter does not exist yet, showDetails(null) creates it with the new header,
        // whether or not a balance arrived. When it exists and data is present, showDetails(null)
        // takes its empty branch, since pageNumber was reset to 1, so the rows are cleared and the
        // empty state shows until the details reply arrives.
        if (data != null || adapter == null) {
            showDetails(null);
        } else {
            adapter.setNewData(null);
            adapter.loadMoreEnd();
        }
    }

    public final void hideEmptyState() {
        if (stateLayout.getVisibility() == View.VISIBLE) {
            stateLayout.setVisibility(View.GONE);
        }
    }

    public final void showDetails(List<UserMoneyDetailsResponse.ThisData> data) {
        if (adapter == null) {
            // The first call only builds the list, sets the header and load-more, and returns, so
            // its data argument is not used on that pass.
            SpacesItemDecoration decoration = new SpacesItemDecoration(dip2px(10), false, false);
            recyclerView.addItemDecoration(decoration);
            recyclerView.setLayoutManager(new LinearLayoutManager(me));
            adapter = new BalanceManagerAdapter(me, null);
            adapter.setPreLoadNumber(2);
            adapter.setLoadMoreView(new CustomLoadMoreView());
            recyclerView.setAdapter(adapter);
            adapter.setHeaderView(headerView);
            adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
            // Load-more stays off while the rows do not fill the screen.
            adapter.disableLoadMoreIfNotFullPage(recyclerView);
            return;
        }

        if (data != null && data.size() > 0) {
            hideEmptyState();
            // Page 1 replaces all rows and returns to the top with the shadow hidden. Later pages
            // are appended.
            if (pageNumber == 1) {
                adapter.setNewData(data);
                recyclerView.scrollToPosition(0);
                titleShadowLayout.setAlpha(0.0f);
            } else {
                adapter.addData(data);
            }
            // For example, pages of 20 then 7 rows: after the first page, load-more stays armed
            // and pageNumber becomes 2; after the second, load-more ends and pageNumber becomes 3.
            if (data.size() != 20) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            pageNumber++;
        } else {
            // An empty later page keeps the rows already shown and only stops load-more.
            if (pageNumber == 1) {
                adapter.setNewData(null);
                showEmptyState();
            }
            adapter.loadMoreEnd();
        }

        // pageNumber can still be 1 here only after an empty first page, because any non-empty
        // page has already incremented it.
        if (pageNumber == 1) {
            recyclerView.scrollToPosition(0);
            if (titleShadowLayout.getAlpha() == 1) {
                titleShadowLayout.setAlpha(0.0f);
            }
        }
    }

    public final void showEmptyState() {
        if (stateLayout.getVisibility() == View.GONE) {
            stateLayout.setVisibility(View.VISIBLE);
        }

        // The cast relies on the state block sitting inside a LinearLayout in the header layout.
        ViewGroup.LayoutParams lp = stateLayout.getLayoutParams();
        LinearLayout.LayoutParams lpLine = (LinearLayout.LayoutParams) lp;

        // The header's height is known only after layout, so the first measurement is posted to
        // run after the header is laid out.
        if (layoutHeightWithHeader == 0) {
            headerLayout.post(() -> applyHeaderHeight(lpLine));
        } else {
            lpLine.height = layoutHeightWithHeader;
            stateLayout.setLayoutParams(lpLine);
        }
        emptyImage.setImageResource(R.mipmap.img_empty_record);
        emptyText.setText("当前暂无记录");
    }

    public final void showErrorState() {
        // The error state hides the balance block and sizes itself against the title bar instead;
        // onDetailsResponse makes the block visible again after a successful reply.
        if (headerLayout.getVisibility() == View.VISIBLE) {
            headerLayout.setVisibility(View.GONE);
        }
        if (stateLayout.getVisibility() == View.GONE) {
            stateLayout.setVisibility(View.VISIBLE);
        }

        ViewGroup.LayoutParams lp = stateLayout.getLayoutParams();
        LinearLayout.LayoutParams lpLine = (LinearLayout.LayoutParams) lp;

        if (layoutHeightWithTitle == 0) {
            customTitle.post(() -> applyTitleHeight(lpLine));
        } else {
            lpLine.height = layoutHeightWithTitle;
            stateLayout.setLayoutParams(lpLine);
        }

        emptyImage.setImageResource(R.mipmap.img_net_error);
        emptyText.setText("网络错误,请稍后重试!");
    }

    public final void showTypePicker() {
        TypeSelectDialog2 dialog = new TypeSelectDialog2(this);

        // The arrows point up while the dialog is open and are turned back by resetTypeArrows on
        // dismiss.
        headerTypeArrow.setRotation(180);
        typeArrowImage.setRotation(180);

        dialog.setOnTypeSelectListener(this::onTypeSelected);
        dialog.setOnDialogDismissListener(this::resetTypeArrows);
    }

    public final void showYearPicker() {
        // The dialog receives the currently selected month and the server's current month.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, selectedYear, currentYear);

        headerYearArrow.setRotation(180);
        yearArrowImage.setRotation(180);

        datePickerDialog.setOnDialogConfirmClickListener(this::onYearSelected);
        datePickerDialog.setOnDialogDismissListener(this::resetYearArrows);
    }

    private void loadMore() {
        requestDetails();
    }

    private void onYearClick(View v) {
        showYearPicker();
    }

    private void onTypeClick(View v) {
        showTypePicker();
    }

    private void onWithdrawClick(UserMoneyResponse.ThisData data, View v) {
        String status = data.status;
        // A status of "1" opens the withdrawal page at the balance's withdrawalUrl; any other
        // status, including one isNull flags, opens name verification.
        if (!isNull(status) && status.equals("1")) {
            jump(TBSWebViewActivity.class, new JumpParameter().put("content", data.withdrawalUrl).put("key_extension_type", "2"));
        } else {
            jump(NameAuthActivity.class);
        }
    }

    private void applyTitleHeight(LinearLayout.LayoutParams lpLine) {
        // Fills the screen below the title bar. For example, a display of 2000 minus a status bar
        // of 60, a navigation bar of 120 and a title of 150 gives 1670.
        int height = getDisplayHeight() - getStatusBarHeight() - getNavBarHeight() - customTitle.getHeight();
        layoutHeightWithTitle = height;
        lpLine.height = height;
        stateLayout.setLayoutParams(lpLine);
    }

    private void applyHeaderHeight(LinearLayout.LayoutParams params) {
        // Fills the screen below the balance block, using the same subtraction with the header
        // block's height in place of the title's.
        int height = getDisplayHeight() - getStatusBarHeight() - getNavBarHeight() - headerLayout.getHeight();
        layoutHeightWithHeader = height;
        params.height = height;
        stateLayout.setLayoutParams(params);
    }

    private void resetYearArrows() {
        headerYearArrow.setRotation(0);
        yearArrowImage.setRotation(0);
    }

    private void resetTypeArrows() {
        headerTypeArrow.setRotation(0);
        typeArrowImage.setRotation(0);
    }

    private void onYearSelected(String s) {
        Logger.info("BalanceManagerActivity", "当前选中的日期：" + s);
        selectedYear = s;
        headerYearText.setText(s);
        yearTextView.setText(s);
        // Resetting to page 1 makes the reply replace the list instead of appending to it.
        pageNumber = 1;
        requestDetails();
    }

    private void onTypeSelected(int type, String s) {
        // The picked type's number becomes the "status" filter, and its label is shown in both the
        // header and the title-bar selector.
        selectedType = String.valueOf(type);
        headerTypeText.setText(s);
        typeTextView.setText(s);
        pageNumber = 1;
        requestDetails();
    }

    private void onMoneyResponse(UserMoneyResponse userMoneyBeans) throws Throwable {
        Logger.info("BalanceManagerActivity", "用户金额信息返回：" + JsonUtils.toJson(userMoneyBeans));
        dismissLoading();
        if (userMoneyBeans != null) {
            if (BaseResponse.isCodeOk(userMoneyBeans.getCode())) {
                // The server time is multiplied by 1000L so the millisecond value is computed as a
                // long.
                currentYear = TimeUtils.formatYearMonth(userMoneyBeans.getNow() * 1000L);
                selectedYear = currentYear;
                bindHeader(userMoneyBeans.data);
            } else {
                // A reply with a failing code rebuilds the header without data, which shows the
                // error state. A null reply changes nothing on screen apart from dismissing the
                // loading indicator.
                bindHeader(null);
            }
        }
    }

    private void onMoneyError(Throwable throwable) throws Throwable {
        Logger.error("BalanceManagerActivity", "用户金额信息返回：" + JsonUtils.toJson(throwable));
        dismissLoading();
        bindHeader(null);
    }

    /**
     * A failed next page marks load-more failed so its footer can retry. A failed first page
     * replaces the header with the error state. pageNumber is left unchanged.
     */
    private void onDetailsError(Throwable throwable) throws Throwable {
        Logger.error("BalanceManagerActivity", "用户金额详情返回：" + JsonUtils.toJson(throwable));
        if (pageNumber > 1) {
            adapter.loadMoreFail();
        } else {
            showErrorState();
        }
    }

    private void onDetailsResponse(UserMoneyDetailsResponse details) throws Throwable {
        Logger.info("BalanceManagerActivity", "用户金额详情返回：" + JsonUtils.toJson(details));
        if (details != null) {
            if (BaseResponse.isCodeOk(details.getCode())) {
                // Clearing firstLoad here means every later details request, including load-more
                // pages, carries selectedYear.
                firstLoad = false;
                headerLayout.setVisibility(View.VISIBLE);
                showDetails(details.data);
            } else {
                // A failing code or a null reply shows the error state without marking load-more
                // as failed.
                showErrorState();
            }
        } else {
            showErrorState();
        }
    }
}
