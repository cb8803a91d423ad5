/*
 * Loads pending-earnings details from the "spreadMoneyDetails/generationIncome" endpoint and shows
 * four money totals, a four-column grid of figures picked by tab, an update time and a task list.
 * initDatas and the status view's reload both call loadData. The request result is delivered on
 * the main thread to handleResponse or handleError. On a success code, bindData fills the totals
 * and stores the response's datas and tasks in fields. Tab clicks then re-filter the stored datas
 * by type "1", "2" or "3" without a new request.
 */
package com.galnodex.mall.ui.extension;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.UserWaittingProfitResponse;
import com.galnodex.mall.ui.extension.adpapter.WaittingProfitDataAdapter;
import com.galnodex.mall.ui.extension.adpapter.WaittingProfitTaskAdapter;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.dialog.MessageDialog;

import db.HttpRequest;

import app.util2.TimeUtils;
import app.util2.JsonUtils;
import app.util2.Logger;

import app.util2.StatusBarHelper;

import app.dialog.TaskDetailDialog;

import app.rx.RxSchedulers;

import java.util.Iterator;
import java.util.List;

@Layout(R.layout.a_waitting_profit)
public class WaittingProfitActivity extends BaseConfigActivity {

    @BindView(R.id.status_bar_view)
    public View statusBarView;

    @BindView(R.id.nested_scroll_view)
    public NestedScrollView scrollView;
    @BindView(R.id.http_status_view)
    public HttpStatusView statusView;

    @BindView(R.id.tabRecommend)
    public TextView tabPending;
    @BindView(R.id.tabOrder)
    public TextView tabCompletable;
    @BindView(R.id.tabCompleted)
    public TextView tabCompleted;

    @BindView(R.id.totalMoney)
    public TextView totalMoneyText;
    @BindView(R.id.recommendMoney)
    public TextView recommendMoneyText;
    @BindView(R.id.performableMoney)
    public TextView performableMoneyText;
    @BindView(R.id.completedMoney)
    public TextView completedMoneyText;

    @BindView(R.id.rv_data)
    public RecyclerView dataRecycler;
    @BindView(R.id.updateTime)
    public TextView updateTimeText;
    @BindView(R.id.rv_task)
    public RecyclerView taskRecycler;

    /**
     * Per-type groups from the last successful response. selectTab reads them here, so switching
     * tabs needs no refetch. Null until bindData runs with data.
     */
    public List<UserWaittingProfitResponse.ThisData.DatasDTO> datas = null;
    /**
     * Task list from the last response. bindData sets it just before showTaskList reads it.
     */
    public List<UserWaittingProfitResponse.ThisData.Tasks> tasks = null;
    /**
     * Created on the first showDataList call and reused, so later tab switches only swap the
     * items.
     */
    public WaittingProfitDataAdapter dataAdapter = null;

    /**
     * Text color of the active tab. The other two tabs use unselectedColor.
     */
    public int selectedColor = Color.parseColor("#333333");
    public int unselectedColor = Color.parseColor("#999999");

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        // The request starts as soon as the screen's data is initialised, before any user action.
        loadData();
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarHelper.getInstance().setupStatusBar(this, statusBarView, false);
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        super.setEvents();

        // Reload repeats the whole request rather than redrawing stored data.
        statusView.setOnReloadListener(view -> {
            onReload(view);
        });
    }

    private void onReload(View v) {
        loadData();
    }

    @OnClicks({R.id.ivBack, R.id.tabRecommend, R.id.tabOrder, R.id.tabCompleted,
            R.id.totalMoneyTip, R.id.performableMoneyTip, R.id.completedMoneyTip})
    public void OnClicks(View v) {
        // The three tip ids each open a dialog with a fixed title and explanation. The other ids
        // navigate back or switch tabs.
        int vId = v.getId();
        if (vId == R.id.ivBack) {
            finish();
        } else if (vId == R.id.tabRecommend) {
            selectTab(0);
        } else if (vId == R.id.tabOrder) {
            selectTab(1);
        } else if (vId == R.id.tabCompleted) {
            selectTab(2);
        } else if (vId == R.id.totalMoneyTip) {
            showTipDialog("待收益", "待收益包含两部分，一部分是直荐待收益，另一部分是荐推待收益");
        } else if (vId == R.id.performableMoneyTip) {
            showTipDialog("可完成收益", "完成直荐任务可获得的直荐收益和荐推已完成任务的部分收益");
        } else if (vId == R.id.completedMoneyTip) {
            showTipDialog("已完成收益", "完成直荐或荐推任务后所获得的所有收益");
        }

    }

    /**
     * Index 0, 1 or 2 maps to type "1", "2" or "3". Each case recolors all three tabs, so exactly
     * one shows selectedColor. Any other index does nothing.
     */
    public final void selectTab(int index) {
        switch (index) {
            case 0: {
                tabPending.setTextColor(selectedColor);
                tabCompletable.setTextColor(unselectedColor);
                tabCompleted.setTextColor(unselectedColor);
                showDataByType("1");
                break;
            }
            case 1: {
                tabPending.setTextColor(unselectedColor);
                tabCompletable.setTextColor(selectedColor);
                tabCompleted.setTextColor(unselectedColor);
                showDataByType("2");
                break;
            }
            case 2: {
                tabPending.setTextColor(unselectedColor);
                tabCompletable.setTextColor(unselectedColor);
                tabCompleted.setTextColor(selectedColor);
                showDataByType("3");
                break;
            }
        }
    }

    /**
     * Only the first entry whose type matches is shown. If nothing matches or datas is empty, the
     * grid is cleared.
     */
    public final void showDataByType(String type) {
        if (datas != null && datas.size() > 0) {
            for (UserWaittingProfitResponse.ThisData.DatasDTO dto : datas) {
                // The literal type is the receiver, so an entry with a null type simply fails to
                // match. Example: datas typed ["2","1"] with type "1" shows the second entry's
                // dataList.
                if (type.equals(dto.type)) {
                    showDataList(dto.dataList);
                    return;
                }
            }
        }
        showDataList(null);
    }

    /**
     * 显示类型和数据
     */
    public final void showDataList(List<UserWaittingProfitResponse.ThisData.DatasDTO.DataList> dataList) {
        if (dataAdapter == null) {
            // Four columns per row. Nested scrolling is off, so the grid moves with the outer
            // NestedScrollView instead of scrolling on its own.
            dataRecycler.setLayoutManager(new GridLayoutManager(me, 4));
            dataRecycler.setNestedScrollingEnabled(false);

            // Starts with no items. Content arrives only through setNewData below.
            dataAdapter = new WaittingProfitDataAdapter(me, null);
            dataRecycler.setAdapter(dataAdapter);
        }
        // A null or empty list clears the previous tab's items.
        dataAdapter.setNewData(dataList);
    }

    /**
     * 提示对话框
     */
    public final void showTipDialog(String title, String content) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(title);
        dialog.setContent(content, null, "确定");
    }

    public final void bindData(UserWaittingProfitResponse.ThisData data, long now) {
        // The content view is shown first. When data is null, the empty state then replaces it.
        statusView.switchTo(scrollView);

        if (data != null) {
            String totalMoney = data.totalMoney;
            // Only the grand total is shown without the "¥" prefix. The three part totals carry
            // it.
            setMoneyText(totalMoneyText, totalMoney, false);

            String recommendMoney = data.recommendMoney;
            setMoneyText(recommendMoneyText, recommendMoney, true);

            String performableMoney = data.performableMoney;
            setMoneyText(performableMoneyText, performableMoney, true);

            String completedMoney = data.completedMoney;
            setMoneyText(completedMoneyText, completedMoney, true);

            datas = data.datas;
            // New data always opens on type "1", whichever tab was last chosen.
            showDataByType("1");

            // now is in seconds and is scaled to milliseconds for formatting. A value of 0 or less
            // leaves the previous update-time text in place.
            if (now > 0) {
                String timeText = TimeUtils.formatTime(now * 1000, "yyyy-MM-dd HH:mm:ss");
                updateTimeText.setText("更新时间 " + timeText);
            }

            tasks = data.tasks;
            showTaskList(now, data.share);
        } else {
            statusView.showEmpty(scrollView);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void setMoneyText(TextView textView, String moneyText, boolean showSymbol) {
        if (textView != null) {
            if (!BaseActivity.isNull(moneyText)) {
                textView.setText((showSymbol ? "¥" : "") + moneyText);
            } else {
                textView.setText((showSymbol ? "¥" : "") + "0.00");
            }
        }
    }

    public final void loadData() {
        // The loading indicator is shown here and hidden in both handlers, on success and on
        // failure.
        showLoading();
        String request = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        HttpRequest.create("spreadMoneyDetails/generationIncome")
                .addBody(request).asClass(UserWaittingProfitResponse.class)
                .observeOn(RxSchedulers.mainThread()).subscribe(response -> {
                    handleResponse(response);
                }, throwable -> {
                    handleError(throwable);
                });
    }

    /**
     * Logs the whole response as JSON, then hides loading. A success code binds the data with the
     * server time. Any other code shows the failed state plus the server's message. A null
     * response gets a generic message.
     */
    private void handleResponse(UserWaittingProfitResponse response) throws Throwable{
        Logger.info("WaittingProfitActivity", "待收益返回：" + JsonUtils.toJson(response));
        hideLoadingDelayed();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                bindData(response.data, response.getNow());
            } else {
                statusView.showLoadFailed(scrollView);
                showBottomToast(response.getMsg());
            }
        } else {
            statusView.showLoadFailed(scrollView);
            showBottomToast("数据异常,请稍后重试");
        }
    }

    /**
     * Every failure gets the same failed state and network toast, whatever the throwable.
     */
    private void handleError(Throwable throwable) throws Throwable {
        hideLoadingDelayed();
        statusView.showLoadFailed(scrollView);
        showBottomToast("网络错误,请稍后重试");
    }

    /**
     * Builds a fresh layout manager and adapter on each call that has tasks. A null or empty list
     * leaves the recycler as it was. The click listener captures this call's now and share for the
     * detail dialog.
     */
    public final void showTaskList(long now, UserWaittingProfitResponse.ThisData.Share share) {
        if (tasks != null && tasks.size() > 0) {
            taskRecycler.setLayoutManager(new LinearLayoutManager(this));
            taskRecycler.setNestedScrollingEnabled(false);

            WaittingProfitTaskAdapter adapter = new WaittingProfitTaskAdapter(this, tasks);
            taskRecycler.setAdapter(adapter);
            adapter.setOnLookTaskBtnClickListener((position, task) -> {
                openTaskDetail(now, share, position, task);
            });
        }
    }

    private void openTaskDetail(long now, UserWaittingProfitResponse.ThisData.Share share, int position, UserWaittingProfitResponse.ThisData.Tasks taskInfo) {
        // The dialog gets the server time, the share data, and the clicked task with its position.
        new TaskDetailDialog(this, now, taskInfo, position, share);
    }
}
