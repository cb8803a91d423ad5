/*
 * Shows a balance screen that fetches the user's money summary on every resume, inflates a new
 * list header from it, and then pages through transaction records filtered by month and type.
 * Control runs loadUserMoney, onUserMoneyResponse, bindHeader, loadDetails, onDetailsResponse,
 * then bindDetails. The fields pageNum, selectedDate, selectedStatus and firstLoad are shared
 * state: loadDetails reads them, and the date and type pickers reset them. A floating copy of the
 * date/type bar fades in once the list scrolls past the summary. Empty and error messages reuse
 * one container inside the header, sized to fill the remaining screen height.
 */
package com.galnodex.mall.ui.extension;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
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

import app.dialog.DatePickerDialog;
import app.dialog.TypeMenuDialog;

import app.rx.RxSchedulers;

import java.util.List;
import java.util.Map;

/**
 * 余额管理
 */
@Layout(R.layout.activity_balance_manager3)
public class BalanceManagerActivity3 extends BaseConfigActivity {

    /****************************************控件******************************************/
    @BindView(R.id.activity_balance_title)
    public CustomTitle titleBar;
    /**
     * The list shows the inflated header as its first item, followed by the records.
     * getScrollDistance and the scroll listener read its layout manager to decide when the
     * floating bar appears.
     */
    @BindView(R.id.activity_balance_recycler)
    public RecyclerView recyclerView;
    /*** 悬浮头部****/
    @BindView(R.id.activity_balance_float_header)
    public LinearLayout floatHeader;

    /**
     * Month label on the floating bar, kept in step with headerDateText by onDateSelected and
     * onUserMoneyResponse.
     */
    @BindView(R.id.activity_balance_float_header_date)
    public TextView dateText;

    @BindView(R.id.activity_balance_float_header_arrow_down_date)
    public ImageView dateArrow;

    /**
     * Type label on the floating bar. bindHeader copies its text into every new header, so the
     * chosen type survives a header rebuild.
     */
    @BindView(R.id.activity_balance_float_header_type)
    public TextView typeText;

    @BindView(R.id.activity_balance_float_header_arrow_down_type)
    public ImageView typeArrow;

    /***************************************外部参数*****************************************/
    /*** 余额类型 1：普通余额 2:复购金***/
    public String balanceType;
    /***************************************临时变量******************************************/
    public boolean firstLoad = true;//是否第一次加载数据
    /*** 默认选中的年月***/
    public String defaultDate = "2021年12月";
    /*** 选中的年月***/
    public String selectedDate = "2021年12月";

    /*** 选中的交易类型***/
    public String selectedStatus = "0";
    /*** 下次请求的分页索引***/
    public int pageNum = 1;
    /*** 数据适配器****/
    public BalanceManagerAdapter adapter = null;
    /*** 头部****/
    public View headerView;
    /*** 头布局控件***/
    public LinearLayout headerLayout;
    /*** 头部日期****/
    public TextView headerDateText;
    /*** 头部类型****/
    public TextView headerTypeText;
    /*** 头部日期箭头****/
    public ImageView headerDateArrow;
    /*** 头部类型箭头****/
    public ImageView headerTypeArrow;

    /*** 空状态或错误状态的空控件****/
    public LinearLayout stateContainer;
    /*** 汇总信息控件****/
    public LinearLayout summaryLayout;
    /*** 展示状态图标****/
    public ImageView emptyImage;
    /*** 状态描述文本****/
    public TextView emptyText;
    /*** 空视图的高度***/
    public int emptyStateHeight = 0;
    /*** 错误视图的高度***/
    public int errorStateHeight = 0;

    /**
     * The scroll listener uses this static accessor to read the current summaryLayout. That field
     * is replaced on every bindHeader, so the listener always measures the header that is attached
     * now.
     */
    public static LinearLayout getSummaryLayout(BalanceManagerActivity3 activity) {
        return activity.summaryLayout;
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // The adapter calls this as its load-more callback. pageNum already points at the next
        // page, because bindDetails increments it after each non-empty page.
        loadDetails();
    }


    /**
     * 切换日期
     */

    private void onDateClick(View view) {
        showDateDialog();
    }


    /**
     * 切换类型
     */

    private void onTypeClick(View view) {
        showTypeDialog();
    }

    /**
     * 购买礼包
     */
    private void onGiftClick(View view) {
        // Opened from the header button when balanceType is "2", in place of withdrawal.
        jump(GiftDetailsctivity.class, new JumpParameter().put("key_extension_version", 3));
    }

    /**
     * 提现
     */
    private void onWithdrawClick(UserMoneyResponse.ThisData data, View view) {
        String status = data.status;
        // Only the exact status "1" opens the web page with withdrawalUrl. A null, empty or any
        // other status sends the user to the name authentication screen.
        if (!isNull(status) && status.equals("1")) {
            jump(TBSWebViewActivity.class, new JumpParameter()
                    .put("content", data.withdrawalUrl)
                    .put("key_extension_type", "5"));
        } else {
            jump(NameAuthActivity.class);
        }

    }

    /**
     * 刷新交易明细
     */
    private void onDetailsResponse(UserMoneyDetailsResponse response) throws Throwable {
        Logger.info("BalanceManagerActivity3", "用户金额详情返回：" + JsonUtils.toJson(response));
        if (response != null) {
            // After a successful reply, firstLoad switches off, so later requests send
            // selectedDate as "years" instead of null. The header bar is made visible again in
            // case an earlier error hid it.
            if (BaseResponse.isCodeOk(response.getCode())) {
                //刷新数据
                firstLoad = false;
                headerLayout.setVisibility(View.VISIBLE);
                bindDetails(response.data);
            } else {
                showErrorState();
            }
        } else {
            showErrorState();
        }
    }

    /**
     * 刷新交易明细错误
     */
    private void onDetailsError(Throwable throwable) throws Throwable {
        Logger.error("BalanceManagerActivity3", "用户金额详情返回：" + JsonUtils.toJson(throwable));
        // A failed later page only marks load-more as failed, so the records already shown stay in
        // place. A failure on page 1, or before the adapter exists, replaces the list with the
        // error state.
        if (pageNum > 1 && adapter != null) {
            adapter.loadMoreFail();
        } else {
            showErrorState();
        }
    }

    /**
     * 更新用户等基本信息
     */
    private void onUserMoneyResponse(UserMoneyResponse response) throws Throwable {
        Logger.info("BalanceManagerActivity3", "用户金额信息返回：" + JsonUtils.toJson(response));
        // The loading indicator started in loadUserMoney is closed on success, on a null reply and
        // on error alike. A null reply does nothing else, so the previous header stays.
        dismissLoading();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                // The server time is turned into a month label that becomes both the picker's
                // default and the current filter. The L suffix makes the multiplication run in
                // long arithmetic.
                defaultDate = selectedDate = TimeUtils.formatYearMonth(response.getNow() * 1000L);
                dateText.setText(selectedDate);
                bindHeader(response.data);
            } else {
                // A reply with a bad code still rebuilds the header, but with no data, which ends
                // in the error state.
                bindHeader(null);
            }
        }
    }


    /**
     * 更新用户等基本信息错误
     */
    private void onUserMoneyError(Throwable throwable) throws Throwable {
        Logger.error("BalanceManagerActivity3", "用户金额信息返回：" + JsonUtils.toJson(throwable));
        dismissLoading();
        bindHeader(null);
    }

    /**
     * 选中类型
     */
    private void onTypeSelected(int actionId, String textTitle) {
        // The menu's action id becomes the "status" request value. Resetting pageNum to 1 makes
        // bindDetails replace the list rather than append to it.
        selectedStatus = String.valueOf(actionId);
        headerTypeText.setText(textTitle);
        typeText.setText(textTitle);
        pageNum = 1;
        loadDetails();
    }

    /**
     * 收起类型箭头
     */
    private void resetTypeArrows() {
        // Called when the type menu is dismissed, to undo the 180° rotation that showTypeDialog
        // applied to both arrows.
        headerTypeArrow.setRotation(0);
        typeArrow.setRotation(0);
    }

    /**
     * 选中日期
     */
    private void onDateSelected(String selectDate) {
        Logger.info("BalanceManagerActivity3", "当前选中的日期：" + selectDate);
        selectedDate = selectDate;
        headerDateText.setText(selectedDate);
        dateText.setText(selectedDate);
        // A new month restarts paging at page 1. The request sends the new month only once
        // firstLoad is false.
        pageNum = 1;
        loadDetails();
    }

    /**
     * 收起日期箭头
     */
    private void resetDateArrows() {
        headerDateArrow.setRotation(0);
        dateArrow.setRotation(0);
    }

    /**
     * 适配空视图高度
     */
    private void adjustEmptyHeight(LinearLayout.LayoutParams layoutParams) {
        // The height is the display height minus the status bar, the navigation bar and the
        // date/type bar. The message therefore fills the screen below that bar, and the result is
        // cached in emptyStateHeight.
        emptyStateHeight = getDisplayHeight() - getStatusBarHeight() - getNavBarHeight() - headerLayout.getHeight();
        layoutParams.height = emptyStateHeight;
        stateContainer.setLayoutParams(layoutParams);
    }

    /**
     * 适配错误视图高度
     */
    private void adjustErrorHeight(LinearLayout.LayoutParams layoutParams) {
        // The error state hides the date/type bar, so the title bar height is subtracted instead.
        // The result is cached in errorStateHeight.
        errorStateHeight = getDisplayHeight() - getStatusBarHeight() - getNavBarHeight() - titleBar.getHeight();
        layoutParams.height = errorStateHeight;
        stateContainer.setLayoutParams(layoutParams);
    }

    /**
     * 填充列表数据
     */
    public final void bindDetails(List<UserMoneyDetailsResponse.ThisData> details) {
        // The first call only builds the adapter, with no items, and ignores the list passed in.
        // bindHeader therefore calls this with null right after issuing the first records request,
        // so the adapter exists before onDetailsResponse passes real data.
        if (adapter == null) {
            //设置装饰
            recyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
            //设置布局管理器
            recyclerView.setLayoutManager(new LinearLayoutManager(me));
            // 设置适配器
            adapter = new BalanceManagerAdapter(me, null);
            // Load-more is triggered when 2 items remain before the end of the list, not only when
            // the list reaches the very end.
            adapter.setPreLoadNumber(2);
            adapter.setLoadMoreView(new CustomLoadMoreView());
            recyclerView.setAdapter(adapter);
            //添加头部
            adapter.setHeaderView(headerView);
            adapter.setOnLoadMoreListener(BalanceManagerActivity3.this::loadNextPage, recyclerView);
            // Keeps load-more from firing while the first page does not fill the screen.
            adapter.disableLoadMoreIfNotFullPage(recyclerView);

        } else {
            if (details != null && details.size() > 0) {
                hideEmptyState();
                // pageNum still holds the page that was just requested. On page 1 the list is
                // replaced and scrolled to the top, and the floating bar is hidden because the
                // inline bar is visible again.
                if (pageNum == 1) {
                    adapter.setNewData(details);
                    recyclerView.scrollToPosition(0);
                    floatHeader.setAlpha(0f);
                } else {
                    adapter.addData(details);
                }
                // This 20 matches the pageSize sent by loadDetails. For example, with 45 records
                // the pages hold 20, 20 and 5. The third page is not a full page, so load-more
                // ends, and pageNum reaches 4.
                if (details.size() != 20) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                pageNum++;
            } else {
                // An empty page 1 clears the list and shows the empty message. An empty later page
                // only ends load-more and keeps the earlier records.
                if (pageNum == 1) {
                    adapter.setNewData(null);
                    //空状态
                    showEmptyState();
                }
                adapter.loadMoreEnd();
            }
            // This check is reached with pageNum 1 only when page 1 came back empty, because a
            // non-empty page has already advanced pageNum to 2.
            if (pageNum == 1) {
                recyclerView.scrollToPosition(0);
                if (floatHeader.getAlpha() == 1) {
                    floatHeader.setAlpha(0f);
                }
            }
        }

    }

    /**
     * 填充头视图
     */
    public final void bindHeader(UserMoneyResponse.ThisData data) {
        // Every call inflates a new header, so the view references below (layout, state container,
        // labels and arrows) are rebound to the new views. Every method that uses those fields
        // works on the newest header.
        headerView = LayoutInflater.from(me).inflate(R.layout.item_balance_manager_header3, null);
        // On a reload (each resume) the fresh header takes the old one's place and the records start again from page 1.
        if (adapter != null) {
            adapter.setHeaderView(headerView);
            pageNum = 1;
        }
        TextView headerType = headerView.findViewById(R.id.item_balance_manager_header_actual_type);
        TextView headerTitle = headerView.findViewById(R.id.item_balance_manager_header_actual);
        headerLayout = (LinearLayout) headerView.findViewById(R.id.item_balance_manager_layout_header);
        stateContainer = (LinearLayout) headerView.findViewById(R.id.item_balance_manager_layout_state);
        summaryLayout = (LinearLayout) headerView.findViewById(R.id.item_balance_manager_layout_summary);
        emptyImage = (ImageView) headerView.findViewById(R.id.item_balance_manager_icon_state);
        emptyText = (TextView) headerView.findViewById(R.id.item_balance_manager_text_state);
        TextView withdraw = (TextView) headerView.findViewById(R.id.item_balance_manager_text_extension_withdraw);
        headerDateText = headerView.findViewById(R.id.item_balance_manager_header_date);
        headerDateArrow = headerView.findViewById(R.id.item_balance_manager_header_arrow_down_date);
        headerTypeText = headerView.findViewById(R.id.item_balance_manager_header_type);
        headerTypeArrow = headerView.findViewById(R.id.item_balance_manager_header_arrow_down_type);
        headerDateText.setText(selectedDate);
        // The header's type label copies the floating bar's text, which onTypeSelected keeps
        // current.
        headerTypeText.setText(typeText.getText());
        // The date/type click listeners, the action button and the records request are only set up
        // when summary data exists. With null data the header has no listeners and shows the error
        // state.
        if (data != null) {
            TextView earnings = (TextView) headerView.findViewById(R.id.item_balance_manager_text_extension_earnings);
            TextView totalIncome = (TextView) headerView.findViewById(R.id.item_balance_manager_text_extension_total_income);
            TextView withdrawanlIncome = (TextView) headerView.findViewById(R.id.item_balance_manager_text_extension_withdrawal_income);

            /**
             * 文本赋值
             */

            String moneyText = data.spreadMoney;
            // Money fields that isNull rejects are left with whatever text the layout already has.
            if (!isNull(moneyText)) {
                earnings.setText(moneyText);
            }

            String totalMoney = data.totalMoney;
            if (!isNull(totalMoney)) {
                setPriceText(totalIncome, true, true, totalMoney);
            }

            String canWithdrawalMoney = data.withdrawalCashMoney;
            if (!isNull(canWithdrawalMoney)) {
                setPriceText(withdrawanlIncome, true, true, canWithdrawalMoney);
            }

            /**
             * 点击事件监听
             */
            headerView.findViewById(R.id.item_balance_manager_header_date_parent).setOnClickListener(this::onDateClick);
            headerView.findViewById(R.id.item_balance_manager_header_type_parent).setOnClickListener(this::onTypeClick);

            // Type "2" relabels the header for the repurchase balance and turns the action button
            // into a gift purchase. Any other type keeps the layout's labels and uses the button
            // for withdrawal.
            if (balanceType.equals("2")) {
                headerTitle.setText("已使用");
                headerType.setText("可用复购金");
                withdraw.setText("购买礼包");
                withdraw.setOnClickListener(this::onGiftClick);
            } else {
                withdraw.setOnClickListener(v -> onWithdrawClick(data, v));
            }
            // This request is issued before the adapter exists on a first visit. bindDetails(null)
            // just below creates the adapter that the response then fills.
            loadDetails();
        }
        bindDetails(null);
        if (data == null) {
            // Runs after bindDetails so that the error state, not an empty list, is what shows
            // when the summary could not be loaded.
            showErrorState();
        }
    }

    /**
     * 加载交易明细
     */
    public final void loadDetails() {
        Logger.info("BalanceManagerActivity3", "正在查询:" + "pageNum:" + pageNum + "-selectYear:" + selectedDate + "-selectStatus:" + selectedStatus);
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        // Until a records reply succeeds, "years" is sent as null, so the first load does not
        // filter by the selected month. After that the current month is always sent.
        if (firstLoad) {
            params.put("years", null);
        } else {
            params.put("years", selectedDate);
        }
        params.put("type", balanceType);
        params.put("status", selectedStatus);
        // pageNumber is the current pageNum, and only bindDetails advances it after a non-empty
        // page. pageSize 20 is also the full-page test in bindDetails.
        params.put("pageNumber", pageNum);
        params.put("pageSize", 20);
        String content = BaseRequest.createRquest(params);
        HttpRequest.post("spreadStoreMoneyDetails/incomeDetails")
                .setBody(content)
                .asClass(UserMoneyDetailsResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onDetailsResponse, this::onDetailsError);
    }

    /**
     * 计算列表滑动距离
     */
    public int getScrollDistance() {
        // This is an estimate that treats every item above as having the height of the first
        // visible one. For example, position 3 with height 100 and top -40 gives 3*100+40 = 340
        // px.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int posititon = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(posititon);
        int itemHeight = firstVisiableChildView.getHeight();
        return (posititon) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * 加载用户基本信息
     */
    public final void loadUserMoney() {
        // Sends only the balance type. The reply rebuilds the header and, on success, starts
        // paging through the records.
        showLoading();
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("type", balanceType);
        String content = BaseRequest.createRquest(params);
        HttpRequest.post("spreadStoreMoneyDetails/getUserMoney")
                .setBody(content)
                .asClass(UserMoneyResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onUserMoneyResponse, this::onUserMoneyError);
    }

    /**
     * 隐藏空视图
     */
    public final void hideEmptyState() {
        // Hides the message container that showEmptyState and showErrorState reuse, once a page
        // with records arrives.
        if (stateContainer.getVisibility() == View.VISIBLE) {
            stateContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 点击事件
     */
    @OnClicks({R.id.activity_balance_float_header_date_parent, R.id.activity_balance_float_header_type_parent})
    public void OnClicks(View view) {
        // These ids belong to the floating bar. The same actions on the inline header are wired in
        // bindHeader.
        switch (view.getId()) {
            case R.id.activity_balance_float_header_date_parent:
                showDateDialog();
                break;
            case R.id.activity_balance_float_header_type_parent:
                showTypeDialog();
                break;
        }
    }

    /**
     * 显示类型菜单
     */
    public final void showTypeDialog() {
        // Balance type "2" is passed to the menu as a flag. Both arrows rotate 180° while it is
        // open and are reset by resetTypeArrows on dismiss.
        boolean isBalan = balanceType.equals("2");
        TypeMenuDialog dialog = new TypeMenuDialog(this, isBalan);
        headerTypeArrow.setRotation(180);
        typeArrow.setRotation(180);
        dialog.setOnTypeSelectListener(this::onTypeSelected);
        dialog.setOnDialogDismissListener(this::resetTypeArrows);

    }


    /**
     * 显示日期选择器
     */
    public final void showDateDialog() {
        // The picker receives the current month and the server's month from onUserMoneyResponse. A
        // confirmed choice goes to onDateSelected.
        DatePickerDialog dialog = new DatePickerDialog(this, selectedDate, defaultDate);
        headerDateArrow.setRotation(180);
        dateArrow.setRotation(180);
        dialog.setOnDialogConfirmClickListener(this::onDateSelected);
        dialog.setOnDialogDismissListener(this::resetDateArrows);

    }

    /**
     * 显示空视图
     */
    public final void showEmptyState() {
        if (stateContainer.getVisibility() == View.GONE) {
            stateContainer.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stateContainer.getLayoutParams();
        // A height of 0 means it has not been measured yet. The calculation is posted to
        // headerLayout so that it runs after layout, once getHeight returns the real size. Later
        // calls reuse the cached value.
        if (emptyStateHeight == 0) {
            headerLayout.post(() -> adjustEmptyHeight(layoutParams));
        } else {
            layoutParams.height = emptyStateHeight;
            stateContainer.setLayoutParams(layoutParams);
        }
        emptyImage.setImageResource(R.mipmap.empty_payment);
        emptyText.setText("当前暂无记录");
    }

    /**
     * 显示错误状态
     */
    public final void showErrorState() {
        // The date/type bar is hidden, so the error message stands alone. onDetailsResponse shows
        // the bar again after a later success.
        if (headerLayout.getVisibility() == View.VISIBLE) {
            headerLayout.setVisibility(View.GONE);
        }
        if (stateContainer.getVisibility() == View.GONE) {
            stateContainer.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stateContainer.getLayoutParams();
        if (errorStateHeight == 0) {
            titleBar.post(() -> adjustErrorHeight(layoutParams));
        } else {
            layoutParams.height = errorStateHeight;
            stateContainer.setLayoutParams(layoutParams);
        }
        emptyImage.setImageResource(R.mipmap.empty_nets);
        emptyText.setText("网络错误,请稍后重试!");
    }

    @Override
    public void initDatas(JumpParameter intentParms) {
        super.initDatas(intentParms);
        // The type defaults to "1". Every value other than "1" gets the repurchase title, while
        // only "2" switches the header texts and the menu flag.
        balanceType = intentParms.getString("key_balance_type", "1");
        //设置余额标题
        if (balanceType.equals("1")) {
            titleBar.setTitleText("余额管理");
        } else {
            titleBar.setTitleText("我的复购金");
        }

    }

    @Override
    public void initViews() {
        super.initViews();
        // The title bar is made as tall as the status bar, and both use the same red, so the color
        // runs under the status bar.
        titleBar.setTitleBarHeight(getStatusBarHeight(), Color.parseColor("#DE3221"));
        titleBar.setTitleLayoutBg(Color.parseColor("#DE3221"));
        titleBar.setTitleTextColor(Color.WHITE);
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleBackImg(R.mipmap.icon_arrow_back_white);
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the summary and restarts the records at page 1 whenever the
        // screen comes back, for example after a withdrawal or a gift purchase.
        loadUserMoney();
    }

    /**
     * 监听事件
     */
    @Override
    public void setEvents() {
        super.setEvents();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // topHeight is the bottom edge of the summary block inside the header, measured in
                // the same pixel units as distance.
                int distance = getScrollDistance();
                int topHeight = BalanceManagerActivity3.getSummaryLayout(BalanceManagerActivity3.this).getTop() + BalanceManagerActivity3.getSummaryLayout(BalanceManagerActivity3.this).getHeight();
                Logger.error("onScrolled", "distance=" + distance + "|topHeight=" + topHeight);
                //向上滑动
                if (dy > 0) {
                    // When the content moves up, the floating bar appears once distance falls in
                    // the 150 px band ending at topHeight. With topHeight 600, that is 450 to 600.
                    // The chain of setAlpha calls ends at 1f.
                    if (distance >= topHeight - 150 && distance <= topHeight) {
                        if (floatHeader.getAlpha() == 0) {
                            floatHeader.setAlpha(0f);
                            floatHeader.setAlpha(0.2f);
                            floatHeader.setAlpha(0.4f);
                            floatHeader.setAlpha(0.6f);
                            floatHeader.setAlpha(0.8f);
                            floatHeader.setAlpha(1f);
                        }
                    }
                } else if (dy < 0) {
                    // When the content moves back down, the bar hides once distance drops below
                    // topHeight minus 50, which is 550 for a topHeight of 600. An alpha of exactly
                    // 0 or 1 serves as the hidden or shown flag.
                    if (distance < topHeight - 50) {
                        if (floatHeader.getAlpha() == 1) {
                            floatHeader.setAlpha(1f);
                            floatHeader.setAlpha(0.8f);
                            floatHeader.setAlpha(0.6f);
                            floatHeader.setAlpha(0.4f);
                            floatHeader.setAlpha(0.2f);
                            floatHeader.setAlpha(0f);
                        }
                    }
                }
            }
        });
    }


}
