/*
 * Shows the user's pending-income summary: four money amounts, a four-column grid of figures
 * switched by three tabs, an update time and a task list. initDatas calls loadProfit, which posts
 * to the generation-income endpoint; the reply reaches onProfitLoaded or onProfitError on the main
 * thread, and a good reply goes to showProfit. showProfit stores the typed data groups in datas
 * and the tasks in tasks, then shows the type "1" group and the tasks. Later tab taps filter the
 * stored datas through filterDataByType without a new request, and the tip buttons share one rule
 * dialog.
 */
package com.galnodex.mall.ui.promotion;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rx.RxSchedulers;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.UserWaittingProfitResponse;
import com.galnodex.mall.ui.promotion.adpapter.WaittingProfitDataAdapter;
import com.galnodex.mall.ui.promotion.adpapter.WaittingProfitTaskAdapter;
import com.galnodex.mall.view.HttpStatusView;

import java.util.List;
import java.util.Map;

import http.HttpClient;

import util.DateUtil;
import util.JsonUtil;
import util.AppLog;

import widget.StatusBarHelper;
import widget.TaskDetailDialog;
import widget.MessageDialog;

/**
 * 待收益
 */
@Layout(R.layout.activity_waitting_profit)
public class WaittingProfitActivity extends BaseConfigActivity {

    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.statusView)
    public HttpStatusView statusView;
    @BindView(R.id.pendingTabText)
    public TextView pendingTabText;
    @BindView(R.id.completableTabText)
    public TextView completableTabText;
    @BindView(R.id.completedTabText)
    public TextView completedTabText;
    @BindView(R.id.totalMoneyText)
    public TextView totalMoneyText;
    @BindView(R.id.recommendMoneyText)
    public TextView recommendMoneyText;
    @BindView(R.id.performableMoneyText)
    public TextView performableMoneyText;
    @BindView(R.id.completedMoneyText)
    public TextView completedMoneyText;
    @BindView(R.id.dataRecycler)
    public RecyclerView dataRecycler;
    @BindView(R.id.updateTimeText)
    public TextView updateTimeText;
    @BindView(R.id.taskRecycler)
    public RecyclerView taskRecycler;

    /**
     * Groups of figures, each tagged with a type string; the tabs look for "1", "2" and "3". Null
     * until the first good reply reaches showProfit.
     */
    public List<UserWaittingProfitResponse.ThisData.DatasDTO> datas = null;
    public List<UserWaittingProfitResponse.ThisData.Tasks> tasks = null;
    /**
     * Created on the first showDataList call and reused after that; later calls only swap its
     * data.
     */
    public WaittingProfitDataAdapter dataAdapter = null;
    public int selectedColor = Color.parseColor("#333333");
    public int unselectedColor = Color.parseColor("#999999");
    /**
     * Created on first use and reused for every tip; only its title and message change between
     * tips.
     */
    public MessageDialog ruleDialog = null;

    @Override
    public void initDatas(JumpParameter jp) {
        super.initDatas(jp);
        loadProfit();
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarHelper.getInstance().setStatusBarView(this, statusBarView, false);
        setNavBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        super.setEvents();
        // Reload reruns the whole request, which refreshes the amounts, the grid and the tasks
        // together.
        statusView.setOnReloadListener(this::onReload);
    }

    @OnClicks({R.id.backBtn, R.id.pendingTabText, R.id.completableTabText, R.id.completedTabText,
            R.id.recommendMoneyTip, R.id.performableMoneyTip, R.id.completedMoneyTip})
    public void OnClicks(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.pendingTabText:
                selectTab(0);
                break;
            case R.id.completableTabText:
                selectTab(1);
                break;
            case R.id.completedTabText:
                selectTab(2);
                break;
            case R.id.recommendMoneyTip:
                showRuleDialog("待收益", "待收益包含两部分，一部分是直荐待收益，另一部分是荐推待收益");
                break;
            case R.id.performableMoneyTip:
                showRuleDialog("可完成收益", "完成直荐任务可获得的直荐收益和荐推已完成任务的部分收益");
                break;
            case R.id.completedMoneyTip:
                showRuleDialog("已完成收益", "完成直荐或荐推任务后所获得的所有收益");
                break;
        }
    }

    //刷新
    private void onReload(View v) {
        loadProfit();
    }

    //加载待收益
    public final void loadProfit() {
        showLoading();
        Map data = BaseRequest.createBaseRquestData();
        String request = BaseRequest.createRquest(data);
        HttpClient.post("spreadMoneyDetails/generationIncome")
                .setJson(request)
                .asClass(UserWaittingProfitResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    onProfitLoaded(response);
                }, throwable -> {
                    onProfitError(throwable);
                });
    }

    //待收益接口返回
    private void onProfitLoaded(UserWaittingProfitResponse response) throws Throwable {
        AppLog.debug("WaittingProfitActivity", "待收益返回：" + JsonUtil.toJson(response));
        // The loading indicator is dismissed before branching, so it closes on every outcome of a
        // reply.
        dismissLoading();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                // The server time from getNow is passed along to stamp the update time and to the
                // task dialogs.
                showProfit(response.data, response.getNow());
            } else {
                statusView.showError(scrollView);
                // For a non-OK code the server's own message is shown as the toast.
                showToast(response.getMsg());
            }
        } else {
            statusView.showError(scrollView);
            showToast("数据异常,请稍后重试");
        }
    }

    //待收益接口错误
    private void onProfitError(Throwable throwable) throws Throwable {
        dismissLoading();
        statusView.showError(scrollView);
        showToast("网络错误,请稍后重试");
    }

    //设置数字列表
    public final void showDataList(List<UserWaittingProfitResponse.ThisData.DatasDTO.DataList> data) {
        if (dataAdapter == null) {
            // Four columns per row; nested scrolling is turned off so the grid moves with the
            // outer NestedScrollView instead of scrolling on its own.
            dataRecycler.setLayoutManager(new GridLayoutManager(me, 4));
            dataRecycler.setNestedScrollingEnabled(false);
            dataAdapter = new WaittingProfitDataAdapter(me, null);
            dataRecycler.setAdapter(dataAdapter);
        }
        // filterDataByType passes null here when no group matches the chosen type.
        dataAdapter.setNewData(data);
    }

    //显示规则对话框
    public final void showRuleDialog(String title, String content) {
        if (ruleDialog == null) {
            ruleDialog = new MessageDialog(this);
        }
        ruleDialog.setTitleText(title);
        ruleDialog.showMessage(content, null, "确定");
    }

    //展示任务信息
    public final void showTasks(long now, UserWaittingProfitResponse.ThisData.Share share) {
        // A null or empty task list leaves the recycler untouched, so any adapter set by an
        // earlier load stays in place.
        if (tasks != null && tasks.size() > 0) {
            taskRecycler.setLayoutManager(new LinearLayoutManager(this));
            taskRecycler.setNestedScrollingEnabled(false);
            WaittingProfitTaskAdapter adapter = new WaittingProfitTaskAdapter(this, tasks);
            taskRecycler.setAdapter(adapter);
            // The listener captures this load's now and share, so the dialog uses the values from
            // the reply that built the list.
            adapter.setOnLookTaskBtnClickListener((pos, task) -> {
                showTaskDialog(now, share, pos, task);
            });
        }
    }

    //显示任务弹出窗口
    private void showTaskDialog(long now, UserWaittingProfitResponse.ThisData.Share share, int pos, UserWaittingProfitResponse.ThisData.Tasks task) {
        TaskDetailDialog dialog = new TaskDetailDialog(this, now, task, pos, share);
        dialog.show();
    }

    //选择Tab
    public final void selectTab(int pos) {
        // Tab positions map to data types: 0 to "1", 1 to "2", 2 to "3". Any other position
        // changes nothing.
        switch (pos) {
            case 0:
                pendingTabText.setTextColor(selectedColor);
                completableTabText.setTextColor(unselectedColor);
                completedTabText.setTextColor(unselectedColor);
                filterDataByType("1");
                break;
            case 1:
                pendingTabText.setTextColor(unselectedColor);
                completableTabText.setTextColor(selectedColor);
                completedTabText.setTextColor(unselectedColor);
                filterDataByType("2");
                break;
            case 2:
                pendingTabText.setTextColor(unselectedColor);
                completableTabText.setTextColor(unselectedColor);
                completedTabText.setTextColor(selectedColor);
                filterDataByType("3");
                break;
        }
    }

    //展示收益信息
    public final void showProfit(UserWaittingProfitResponse.ThisData data, long now) {
        // Content is shown first; a null data body then switches the status view to the empty
        // state.
        statusView.showContent(scrollView);
        if (data != null) {
            String totalMoney = data.totalMoney;
            // The total is shown without the ¥ prefix; the three breakdown amounts carry it.
            setMoneyText(totalMoneyText, totalMoney, false);
            String recommendMoney = data.recommendMoney;
            setMoneyText(recommendMoneyText, recommendMoney, true);
            String performableMoney = data.performableMoney;
            setMoneyText(performableMoneyText, performableMoney, true);
            String completedMoney = data.completedMoney;
            setMoneyText(completedMoneyText, completedMoney, true);
            //数据列表
            datas = data.datas;
            // Each load resets the grid to the type "1" group. selectTab is not called here, so
            // the tab text colours keep whatever state they had.
            filterDataByType("1");
            //更新时间
            if (now > 0) {
                String nowStr = DateUtil.format(now * 1000, "yyyy-MM-dd HH:mm:ss");
                updateTimeText.setText("更新时间 " + nowStr);
            }
            //任务列表
            tasks = data.tasks;
            showTasks(now, data.share);
        } else {
            statusView.showEmpty(scrollView);
        }
    }

    //过滤数字列表数据
    public final void filterDataByType(String type) {
        // Shows the first group whose type equals the given string; any later group with the same
        // type is ignored. With no datas, or no match, the grid gets null. A null bean.type simply
        // fails to match.
        if (datas != null && datas.size() > 0) {
            for (UserWaittingProfitResponse.ThisData.DatasDTO bean : datas) {
                if (type.equals(bean.type)) {
                    showDataList(bean.dataList);
                    return;
                }
            }
        }
        showDataList(null);
    }

    //设置金额文字
    @SuppressLint("SetTextI18n")
    public final void setMoneyText(TextView textView, String money, boolean showPrefix) {
        // When isNull holds for money, "0.00" is shown instead. Example: "12.5" with the prefix
        // shows ¥12.5 as given, without reformatting; null without the prefix shows 0.00.
        if (textView != null) {
            if (!isNull(money)) {
                textView.setText((showPrefix ? "¥" : "") + money);
            } else {
                textView.setText((showPrefix ? "¥" : "") + "0.00");
            }
        }
    }

}
