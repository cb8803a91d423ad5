/*
 * Shows a user's team in one of two modes chosen by the "index" argument. With index 0 it fetches
 * the direct-recommend teams and renders them in its own RecyclerView. Any other index makes it
 * host three tabbed child pages (waiting, unfinished, finished) in a ViewPager2. In that tabbed
 * mode it does the fetching itself: loadTeamList builds a request from the current tab and that
 * tab's time and screen filter choices, then posts the outcome over EventBus tagged with the tab
 * type, and each child TeamRecommandFragment renders only events for its own type. Filter choices
 * are kept per tab in maps keyed by currentType, so switching tabs restores that tab's labels and
 * request parameters, and onResume starts the first load.
 */
package com.galnodex.mall.ui.extension.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.util.OrderTexts;
import app.dialog.TeamManagerScreenDialog;
import app.dialog.TimeScreenDialog;
import app.rx.RxSchedulers;
import app.util2.JsonUtils;
import app.util2.Logger;

import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.galnodex.mall.R;
import com.galnodex.mall.event.EventTeamRecommandData;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.TeamManagerResponse;
import com.galnodex.mall.model.TeamManagerScrrenModel;
import com.galnodex.mall.ui.extension.AddWechatInfoActivity;
import com.galnodex.mall.ui.extension.TeamManagerActivity;
import com.galnodex.mall.ui.extension.adpapter.TeamManagerRecommandAdapter;
import com.galnodex.mall.ui.order.adapter.ViewPager2Adapter;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;
import com.galnodex.mall.view.dialog.MessageDialog;

import db.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Layout(R.layout.fragment_share_recommand)
public class RecommandFragment extends BaseFragment<TeamManagerActivity> {

    /**
     * Guards onResume so each mode starts its load only while this is false.
     */
    public boolean loaded = false;

    @BindView(R.id.fragment_share_recommand_tab_1)
    public TextView tabWaiting;

    @BindView(R.id.fragment_share_recommand_tab_2)
    public TextView tabUnfinished;

    @BindView(R.id.fragment_share_recommand_tab_3)
    public TextView tabFinished;

    @BindView(R.id.fragment_share_recommand_recycler)
    public RecyclerView recyclerView;

    @BindView(R.id.fragment_share_recommand_container)
    public LinearLayout pagerContainer;

    @BindView(R.id.fragment_share_recommand_viewpager)
    public ViewPager2 viewPager;

    @BindView(R.id.fragment_share_recommand_status)
    public HttpStatusView statusView;

    /**
     * Read from the "index" argument in initDatas; 0 selects the direct-recommend list mode, any
     * other value selects the tabbed pager mode (see onResume).
     */
    public int index;

    public int selectedColor = Color.parseColor("#333333");
    public int unselectedColor = Color.parseColor("#999999");

    public TeamManagerRecommandAdapter adapter = null;

    @BindView(R.id.fragment_team_recommand_time)
    public LinearLayout timeFilterLayout;

    @BindView(R.id.fragment_team_recommand_time_text)
    public TextView timeFilterText;

    @BindView(R.id.fragment_team_recommand_time_img)
    public ImageView timeFilterArrow;

    @BindView(R.id.fragment_team_recommand_screen)
    public LinearLayout screenFilterLayout;

    @BindView(R.id.fragment_team_recommand_screen_text)
    public TextView screenFilterText;

    @BindView(R.id.fragment_team_recommand_screen_img)
    public ImageView screenFilterArrow;

    //当前开启的type
    public String currentType = "waitting_help";

    /**
     * Per-tab screen filter state keyed by currentType. Each value is
     * "pos#time#members#contribution" as built in applyScreenSelection, where the last three are
     * list positions into the OrderTexts.TeamFilters lists for that type and -1 means no choice.
     */
    public Map<String, String> screenSelections = new HashMap<>();
    /**
     * Per-tab time sort choice keyed by currentType, holding the string TimeScreenDialog passes
     * back; only "1" and "2" change the button label, and only "2" changes the request sort.
     */
    public Map<String, String> timeSelections = new HashMap<>();

    /**
     * True until a team-list request succeeds; while true the request sends isInitialization "1"
     * and postTeamData keeps basicNumberInfo. It is shared by all three tabs, so only the first
     * success across tabs counts.
     */
    public boolean firstPage = true;

    /**
     * Counts from the first successful team-list response, passed to TeamManagerScreenDialog when
     * the screen filter opens; null until then.
     */
    public TeamManagerResponse.ThisData.BasicNumberInfoDto basicNumberInfo = null;

    @Override
    public void initDatas() {
        // Without arguments index stays 0, which selects the direct-recommend mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index");
        }
    }

    /**
     * Entry point of the tabbed mode, called from onResume: wires both filter buttons, swaps the
     * single list for the pager container, then starts the first fetch for currentType.
     */
    public final void setupViews() {
        timeFilterLayout.setOnClickListener(this::onTimeFilterClick);
        screenFilterLayout.setOnClickListener(this::onScreenFilterClick);
        recyclerView.setVisibility(View.GONE);
        pagerContainer.setVisibility(View.VISIBLE);
        // setupViewPager runs later from the view's message queue, so loadTeamList below sends its
        // request before the child pages are created.
        pagerContainer.post(() -> setupViewPager());
        loadTeamList();
        loaded = true;
    }

    /**
     * Builds one child page per tab, each given its position and the type string it matches
     * against EventTeamRecommandData.currentType; positions 0, 1 and 2 line up with the
     * setCurrentItem calls in the tab handlers.
     */
    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            bundle.putString("type", currentType);
            switch (i) {
                case 1:
                    bundle.putString("type", "un_finish");
                    break;
                case 2:
                    bundle.putString("type", "is_finished");
                    break;
                default:
                    bundle.putString("type", "waitting_help");
                    break;
            }

            TeamRecommandFragment fragment = new TeamRecommandFragment();
            fragment.setArguments(bundle);

            fragments.add(fragment);
        }

        ViewPager2Adapter adapter = new ViewPager2Adapter(getChildFragmentManager(), this.getLifecycle(), fragments);
        // With three pages and a limit of 3, tab changes do not drop any page, so each stays
        // registered on EventBus while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Fetches the current tab's team list and posts the outcome instead of rendering it. Example:
     * currentType "un_finish", time choice "2" and screen selection "2#0#-1#1" give status "1",
     * sort "0", time from time filter 0, teamNumber null and contributionNumber from contribution
     * filter 1.
     */
    public final void loadTeamList() {
        me.showLoading();
        Map requestData = BaseRequest.createBaseRquestData();
        // Tab type to server status: waitting_help 3, un_finish 1, is_finished 2; any other type
        // keeps 3.
        String status = "3";
        switch (currentType) {
            case "waitting_help":
                status = "3";
                break;
            case "un_finish":
                status = "1";
                break;
            case "is_finished":
                status = "2";
                break;
        }
        String time = null;
        String num = null;
        String screen = null;

        String timeSelect = timeSelections.get(currentType);
        // Sort stays "1" unless the time choice is "2", which sends "0"; a choice of "0" or "1",
        // or none, keeps "1".
        String sortSelect = "1";
        if (!isNull(timeSelect)) {
            switch (timeSelect) {
                case "0":

                    break;
                case "1":
                    sortSelect = "1";
                    break;
                case "2":
                    sortSelect = "0";
                    break;
            }
        }

        String selectStr = screenSelections.get(currentType);
        Logger.info("RecommandFragment", "被选中的选项位置->>>" + selectStr);
        if (!isNull(selectStr)) {
            // The stored selection must split into at least four integer parts or the indexing and
            // parseInt below throw; part 0 is used only for the label in refreshScreenFilter.
            String[] arr = selectStr.split("#");

            String timeStr = arr[1];
            int timePos = Integer.parseInt(timeStr);
            if (timePos != -1) {
                // Positions are looked up in the list for the same type the dialog was opened
                // with, so a stored position only fits its own tab.
                TeamManagerScrrenModel timeItem = OrderTexts.TeamFilters.getTimeFilters(currentType).get(timePos);
                time = timeItem.index;
            }

            String numStr = arr[2];
            int numPos = Integer.parseInt(numStr);
            if (numPos != -1) {
                TeamManagerScrrenModel numItem = OrderTexts.TeamFilters.getMemberCountFilters(currentType).get(numPos);
                num = numItem.index;
            }

            String screenStr = arr[3];
            int screenPos = Integer.parseInt(screenStr);
            if (screenPos != -1) {
                TeamManagerScrrenModel screenItem = OrderTexts.TeamFilters.getContributionFilters(currentType).get(screenPos);
                screen = screenItem.index;
            }
        }
        requestData.put("status", status);
        requestData.put("sort", sortSelect);
        requestData.put("time", time);
        requestData.put("teamNumber", num);
        requestData.put("contributionNumber", screen);
        requestData.put("isInitialization", firstPage ? "1" : "0");

        Logger.error("RecommandFragment", "团队推荐请求体：" +  JsonUtils.toJson(requestData));
        // Both callbacks compare this captured tab with currentType and drop the result if the
        // user has switched tabs in between, so an old response is never posted under the new tab.
        final String requestType = currentType;

        String payload = BaseRequest.createRquest(requestData);
        HttpRequest.create("spreadRelationshipOther/teamUser")
                .body(payload)
                .asClass(TeamManagerResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    Logger.infoLong("RecommandFragment", "团队推荐返回：" + JsonUtils.toJson(response));
                    // hideLoadingDelayed runs before the staleness check, so it also runs for
                    // dropped responses.
                    me.hideLoadingDelayed();
                    if (!requestType.equals(currentType)) {
                        return;
                    }
                    if (response != null) {
                        if (BaseResponse.isCodeOk(response.getCode())) {
                            postTeamData(response.data);
                            // Cleared after postTeamData so that call still sees true and keeps
                            // basicNumberInfo from this first response.
                            firstPage = false;
                        } else {
                            // A non-OK code, a null response and a request error all post code
                            // 500, which the matching child page shows as empty.
                            EventTeamRecommandData messageData = new EventTeamRecommandData();
                            messageData.dataCode = 500;
                            messageData.currentType = currentType;
                            EventBus.getDefault().post(messageData);
                        }
                    } else {
                        EventTeamRecommandData messageData = new EventTeamRecommandData();
                        messageData.dataCode = 500;
                        messageData.currentType = currentType;
                        EventBus.getDefault().post(messageData);
                    }
                }, throwable -> {
                    Logger.error("RecommandFragment", "分享推荐返回：|" + timeSelect + "|" + JsonUtils.toJson(throwable));
                    me.hideLoadingDelayed();
                    if (!requestType.equals(currentType)) {
                        return;
                    }
                    EventTeamRecommandData messageData = new EventTeamRecommandData();
                    messageData.dataCode = 500;
                    messageData.currentType = currentType;
                    EventBus.getDefault().post(messageData);
                });
    }

    /**
     * Used only in index 0 mode: fetches the direct-recommend teams with just the base request
     * fields and renders them here, with no tabs, filters or events.
     */
    public final void loadRecommendTeams() {
        me.showLoading();
        Map requestData = BaseRequest.createBaseRquestData();
        String payload = BaseRequest.createRquest(requestData);
        HttpRequest.create("spreadRelationshipOther/teamRecommend")
                .body(payload)
                .asClass(TeamManagerResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    Logger.infoLong("RecommandFragment", "直推团队返回：" + JsonUtils.toJson(response));
                    if (response != null) {
                        if (BaseResponse.isCodeOk(response.getCode())) {
                            if (response.data != null) {
                                // loaded is set only when the response carries data, so onResume
                                // fetches again after a failure or an empty result.
                                loaded = true;
                                TeamManagerResponse.ThisData data = response.data;
                                showTeamList(data);

                                // When data.wechat is false a dialog is built whose second button
                                // opens AddWechatInfoActivity.
                                if (!data.wechat) {

                                    MessageDialog dialog = new MessageDialog(me);
                                    dialog.setButton1Style(2131165571, Color.parseColor("#333333"));
                                    dialog.setContent("您还未填写微信号！为了您更好的维护下线好友，提高好友的下单积极性，建议你填写微信号，填写后会在好友的个人后台展示你的微信号。", "取消", "去添加");
                                    dialog.setOnMsgDialogBtn2Click(new MessageDialog.OnBtn2ClickListener() {
                                        @Override
                                        public void onClick() {
                                            jump(AddWechatInfoActivity.class);
                                        }
                                    });
                                }
                            } else {
                                statusView.showEmpty(recyclerView);
                            }
                        } else {
                            statusView.showLoadFailed(recyclerView);
                        }
                    } else {
                        statusView.showLoadFailed(recyclerView);
                    }
                    me.dismissLoading();
                }, throwable -> {
                    Logger.error("RecommandFragment", "直推团队返回：" + JsonUtils.toJson(throwable));
                    me.dismissLoading();
                    statusView.showLoadFailed(recyclerView);
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("RecommandFragment", "onResume() index->>" + index);
        // The index 0 mode retries on each resume until a fetch returns data, while the tabbed
        // mode sets loaded as soon as setupViews has sent its first request.
        if (index == 0) {
            if (!loaded) {
                loadRecommendTeams();
            }
        } else {
            if (!loaded) {
                setupViews();
            }
        }
    }

    /**
     * Renders a response in the index 0 list: current teams go into the main adapter (mode 1) and
     * invalidList into a footer holding its own RecyclerView with a mode 3 adapter. If both lists
     * are null or empty, the status view shows the empty state instead.
     */
    public final void showTeamList(TeamManagerResponse.ThisData data) {
        List<TeamManagerResponse.ThisData.TeamInfo> teamList = data.teamList;
        List<TeamManagerResponse.ThisData.TeamInfo> teamList_2 = data.invalidList;
        if ((teamList != null && teamList.size() > 0) || (teamList_2 != null && teamList_2.size() > 0)) {
            // Layout manager, spacing and adapter are set only on the first non-empty render, so
            // later calls do not stack decorations.
            if (adapter == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(me));
                //添加边距
                recyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, true));
                adapter = new TeamManagerRecommandAdapter(me, null, 1);
                recyclerView.setAdapter(adapter);
            }
            if (teamList != null && teamList.size() > 0) {
                adapter.setNewData(teamList);
            }

            if (teamList_2 != null && teamList_2.size() > 0) {
                View searchTipViewFooter = LayoutInflater.from(me).inflate(R.layout.layout_recycle_search_tip, null);
                RecyclerView recyclerView_2 = ((RecyclerView) searchTipViewFooter.findViewById(R.id.layout_recycle_search_tip_recycler));
                recyclerView_2.setLayoutManager(new LinearLayoutManager(me));
                recyclerView_2.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));

                TeamManagerRecommandAdapter adapter_2 = new TeamManagerRecommandAdapter(me, teamList_2, 3);
                recyclerView_2.setAdapter(adapter_2);
                adapter.setFooterView(searchTipViewFooter);
            }

        } else {
            statusView.showEmpty(recyclerView);
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void setEvents() {
        // Every tab handler does the same steps for its type: highlight its own label, set
        // currentType, restore that tab's filter labels from the per-type maps, jump the pager to
        // the matching page without animation, and reload.
        tabWaiting.setOnClickListener(v -> {
            tabWaiting.setTextColor(selectedColor);
            tabUnfinished.setTextColor(unselectedColor);
            tabFinished.setTextColor(unselectedColor);

            currentType = "waitting_help";
            refreshTimeFilter();
            refreshScreenFilter();
            viewPager.setCurrentItem(0, false);
            loadTeamList();
        });

        tabUnfinished.setOnClickListener(this::onUnfinishTabClick);

        tabFinished.setOnClickListener(this::onFinishedTabClick);
    }

    private void onUnfinishTabClick(View view) {
        tabWaiting.setTextColor(unselectedColor);
        tabUnfinished.setTextColor(selectedColor);
        tabFinished.setTextColor(unselectedColor);

        currentType = "un_finish";
        refreshTimeFilter();
        refreshScreenFilter();
        viewPager.setCurrentItem(1, false);
        loadTeamList();
    }

    private void onFinishedTabClick(View view) {
        tabWaiting.setTextColor(unselectedColor);
        tabUnfinished.setTextColor(unselectedColor);
        tabFinished.setTextColor(selectedColor);

        currentType = "is_finished";
        refreshTimeFilter();
        refreshScreenFilter();
        viewPager.setCurrentItem(2, false);
        loadTeamList();
    }

    /**
     * The choice is stored for the current tab only, then the label is redrawn and the list
     * reloaded with the new sort.
     */
    private void onTimeFilterClick(View v) {
        new TimeScreenDialog(me).setOnTimeScreenSelectedListener(new TimeScreenDialog.OnTimeScreenSelectedListener() {
            @Override
            public void onOptionSelected(String s) {
                timeSelections.put(currentType, String.valueOf(s));
                refreshTimeFilter();
                loadTeamList();
            }
        });
    }

    /**
     * Opens the dialog with the current tab's stored selection and the counts from the first
     * response; on confirm applyScreenSelection stores the result and reloads.
     */
    private void onScreenFilterClick(View v) {

        String selection = screenSelections.get(currentType);

        new TeamManagerScreenDialog(me, basicNumberInfo, currentType, selection)
                .setOnTeamManagerScreenConfirClickListener((pos, selectStr) -> applyScreenSelection(pos, selectStr));
    }

    /**
     * Redraws the time button from the current tab's choice: "1" and "2" get the red highlighted
     * style with their own labels, and no choice resets to the grey default label.
     */
    public final void refreshTimeFilter() {
        String selection = timeSelections.get(currentType);

        if (!isNull(selection)) {
            if (selection.equals("1")) {
                timeFilterText.setText("时间最近");
                timeFilterText.setTextColor(Color.parseColor("#de3221"));
                timeFilterLayout.setBackgroundResource(R.drawable.shape_tag_red);
                timeFilterArrow.setImageResource(R.mipmap.front_team_manager_arrow_up);
            } else if (selection.equals("2")) {
                timeFilterText.setText("时间最远");
                timeFilterText.setTextColor(Color.parseColor("#de3221"));
                timeFilterLayout.setBackgroundResource(R.drawable.shape_tag_red);
                timeFilterArrow.setImageResource(R.mipmap.front_team_manager_arrow_up);
            }

        } else {
            timeFilterText.setText("时间最近");
            timeFilterText.setTextColor(Color.parseColor("#666666"));
            timeFilterLayout.setBackgroundResource(R.drawable.shape_tag_des);
            timeFilterArrow.setImageResource(R.mipmap.front_team_manager_arrow_down);
        }

    }

    /**
     * Redraws the screen button from part 0 of the stored selection: "0" or no selection gives the
     * plain grey label, any other value is appended in red, e.g. "3#..." shows "筛选·3".
     */
    public final void refreshScreenFilter() {
        String selection = screenSelections.get(currentType);
        if (!isNull(selection)) {
            String[] arr = selection.split("#");
            String str = arr[0];
            if (str.equals("0")) {
                screenFilterText.setText("筛选");
                screenFilterText.setTextColor(Color.parseColor("#666666"));
                screenFilterLayout.setBackgroundResource(R.drawable.shape_tag_des);
                screenFilterArrow.setImageResource(R.mipmap.front_team_manager_arrow_down);
            } else {
                screenFilterText.setText("筛选·" + arr[0]);
                screenFilterText.setTextColor(Color.parseColor("#de3221"));
                screenFilterLayout.setBackgroundResource(R.drawable.shape_tag_red);
                screenFilterArrow.setImageResource(R.mipmap.front_team_manager_arrow_up);
            }
        } else {
            screenFilterText.setText("筛选");
            screenFilterText.setTextColor(Color.parseColor("#666666"));
            screenFilterLayout.setBackgroundResource(R.drawable.shape_tag_des);
            screenFilterArrow.setImageResource(R.mipmap.front_team_manager_arrow_down);
        }
    }

    /**
     * pos goes in front of the dialog's string so part 0 drives the label and parts 1 to 3 drive
     * the request.
     */
    private void applyScreenSelection(int pos, String str) {
        screenSelections.put(currentType, pos + "#" + str);
        refreshScreenFilter();
        loadTeamList();
    }

    /**
     * Posts a successful response to the child pages tagged with currentType: non-null data posts
     * code 200 with the data, and null data posts code 0, which pages show as empty.
     */
    public final void postTeamData(TeamManagerResponse.ThisData data) {
        if (data != null) {
            if (firstPage) {
                basicNumberInfo = data.basicNumberInfoDto;
            }
            EventTeamRecommandData messageData = new EventTeamRecommandData();
            messageData.dataCode = 200;
            messageData.currentType = currentType;
            messageData.data = data;
            EventBus.getDefault().post(messageData);
        } else {
            EventTeamRecommandData messageData = new EventTeamRecommandData();
            messageData.dataCode = 0;
            messageData.currentType = currentType;
            EventBus.getDefault().post(messageData);
        }
    }

}
