/*
 * Shows the team recommendation screen in one of two modes picked by the "index" argument. With 0
 * it requests the recommendation endpoint once and fills a single RecyclerView. With any other
 * value it hides that list and shows two tabs over a ViewPager2 whose pages are
 * ShareRecommandFragment instances built with index 1 and 2. initDatas chooses the mode, and
 * setEvents wires the tab clicks, which restyle the tab headers and move the pager without
 * animation. In list mode the reply is handled on the main thread, sets the HttpStatusView to
 * list, empty or error, and may offer a prompt to add a WeChat ID.
 */
package com.galnodex.mall.ui.shareCooperation.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.ShareRecommandResponse;
import com.galnodex.mall.ui.order.adapter.ViewPager2Adapter;
import com.galnodex.mall.ui.shareCooperation.AddWechatInfoActivity;
import com.galnodex.mall.ui.shareCooperation.TeamManagerActivity;
import com.galnodex.mall.ui.shareCooperation.adpapter.ShareRecommandAdapter;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import network.HttpClient;

import util.JsonUtil;
import util.LogUtil;

import widget.MsgDialog;

import scheduler.RxSchedulers;

/**
 * Desc     我的推荐
 */
@Layout(2131427482)
public class RecommandFragment extends BaseFragment<TeamManagerActivity> {

    /**
     * Tab one's header views; selectTabOne and selectTabTwo swap their colour and indicator, and
     * tab one maps to pager page 0.
     */
    @BindView(2131231423)
    public LinearLayout tabOne;
    @BindView(2131231424)
    public TextView tabOneText;
    @BindView(2131231422)
    public View tabOneIndicator;

    /**
     * Tab two's header views, mapped to pager page 1.
     */
    @BindView(2131231417)
    public LinearLayout tabTwo;
    @BindView(2131231418)
    public TextView tabTwoText;
    @BindView(2131231416)
    public View tabTwoIndicator;

    /**
     * Every failure or empty path in list mode is shown through statusView, which swaps
     * recyclerView for an empty or error state.
     */
    @BindView(2131231421)
    public HttpStatusView statusView;
    @BindView(2131231419)
    public RecyclerView recyclerView;

    @BindView(2131231420)
    public LinearLayout viewPagerContainer;
    @BindView(2131231425)
    public ViewPager2 viewPager;

    //索引，0为列表，其他为viewPager
    public int index;

    //推荐适配器
    public ShareRecommandAdapter recommandAdapter = null;

    /**
     * Left empty: views are wired in setEvents and content is chosen in initDatas.
     */
    @Override
    public void initViews() {
    }

    @Override
    public void setEvents() {
        tabOne.setOnClickListener(this::selectTabOne);
        tabTwo.setOnClickListener(this::selectTabTwo);
    }

    /**
     * 设置viewPager
     */
    private void setupViewPager() {
        // Each page gets its own Bundle because ShareRecommandFragment reads "index" as the status
        // it sends to the server, so pager page 0 requests status 1 and page 1 requests status 2.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("index", 1);
        Fragment fragment1 = new ShareRecommandFragment();
        fragment1.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("index", 2);
        Fragment fragment2 = new ShareRecommandFragment();
        fragment2.setArguments(bundle2);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);
        // The child fragment manager and this fragment's lifecycle tie the two pages to this
        // fragment rather than to the host activity.
        ViewPager2Adapter adapter = new ViewPager2Adapter(getChildFragmentManager(), getLifecycle(), fragments);
        // With only two pages, a limit of 2 keeps both pages created when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        //不播放动画
        viewPager.setCurrentItem(0, false);
    }

    private void selectTabOne(View view) {
        //相应的字变色，
        tabOneText.setTextColor(Color.parseColor("#333333"));
        tabOneIndicator.setVisibility(View.VISIBLE);
        //另外一个变灰色
        tabTwoText.setTextColor(Color.parseColor("#999999"));
        tabTwoIndicator.setVisibility(View.INVISIBLE);

        //切换ViewPager
        viewPager.setCurrentItem(0, false);
    }

    private void selectTabTwo(View view) {
        //相应的字变色，
        tabOneText.setTextColor(Color.parseColor("#999999"));
        tabOneIndicator.setVisibility(View.INVISIBLE);
        //另外一个变灰色
        tabTwoText.setTextColor(Color.parseColor("#333333"));
        tabTwoIndicator.setVisibility(View.VISIBLE);

        // Page 1 is the fragment built with index 2.
        viewPager.setCurrentItem(1, false);
    }

    public final void showViewPager() {
        //隐藏列表，显示ViewPager容器
        recyclerView.setVisibility(View.GONE);
        viewPagerContainer.setVisibility(View.VISIBLE);
        //延迟加载ViewPager
        viewPagerContainer.post(this::setupViewPager);
    }

    /**
     * Sends only the base request fields and handles the reply on the main thread, so the
     * callbacks can touch views directly.
     */
    public final void loadRecommand() {
        me.showLoadingDialog();
        //获取数据
        Map map = BaseRequest.createBaseRquestData();
        String requestJson = BaseRequest.createRquest(map);
        HttpClient.post("spreadRelationship/teamRecommend")
                .setJson(requestJson)
                .asClass(ShareRecommandResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onRecommandLoaded, this::onRecommandError);
    }

    /**
     * A null reply or a non-OK code shows the error state, an OK reply with null data shows the
     * empty state, and data goes to showTeams with status 1; the loading dialog is dismissed after
     * every branch.
     */
    private void onRecommandLoaded(ShareRecommandResponse shareRecommandResponse) throws Throwable {
        LogUtil.info("RecommandFragment", "我的推荐返回：" + JsonUtil.toJson(shareRecommandResponse));
        if (null != shareRecommandResponse) {
            if (BaseResponse.isCodeOk(shareRecommandResponse.getCode())) {
                ShareRecommandResponse.ThisData responseData = shareRecommandResponse.data;
                if (null != responseData) {
                    //展示团队人员
                    showTeams(responseData, 1);
                    //没有微信信息
                    if (!responseData.wechat) {
                        MsgDialog msgDialog = new MsgDialog(me);
                        msgDialog.setIcon(2131165543, Color.parseColor("#333333"));
                        String content = "您还未填写微信号！为了您更好的维护下线好友，提高好友的下单积极性，建议你填写微信号，填写后会在好友的个人后台展示你的微信号。";
                        msgDialog.showMessage(content, "取消", "去添加");
                        msgDialog.setOnMsgDialogBtn2Click(new MsgDialog.OnMsgDialogBtn2ClickListener() {
                            @Override
                            public void onBtn2Click() {
                                jump(AddWechatInfoActivity.class);
                            }
                        });
                    }
                } else {
                    statusView.showEmpty(recyclerView);
                }
            } else {
                statusView.showError(recyclerView);
            }
        } else {
            statusView.showError(recyclerView);
        }
        //取消加载中
        me.dismissLoading();
    }

    private void onRecommandError(Throwable throwable) throws Throwable {
        // The throwable is serialized to JSON only for the log line.
        LogUtil.error("RecommandFragment", "我的推荐返回：" + JsonUtil.toJson(throwable));
        me.dismissLoading();
        //加载失败
        statusView.showError(recyclerView);
    }


    /**
     * The adapter is built on the first call with a non-empty team list; a later call keeps the
     * existing adapter and its data. An empty or null team list shows the empty state. Invalid
     * members go into a footer holding its own RecyclerView whose adapter uses status 3, and the
     * footer is added only when the main adapter exists, so with no team members the invalid
     * entries are not shown.
     */
    public final void showTeams(ShareRecommandResponse.ThisData thisData, int status) {
        List<ShareRecommandResponse.ThisData.TeamInfo> teamList = thisData.teamList;
        if (teamList != null && teamList.size() > 0) {
            if (recommandAdapter == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(me));
                // Items are spaced 10 dp apart, converted to pixels for the current screen.
                recyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
                recommandAdapter = new ShareRecommandAdapter(me, teamList, status);
                recyclerView.setAdapter(recommandAdapter);
            }
        } else {
            statusView.showEmpty(recyclerView);
        }
        //失效人数
        List<ShareRecommandResponse.ThisData.TeamInfo> invalidList = thisData.invalidList;
        if (invalidList != null && invalidList.size() > 0 && recommandAdapter != null) {

            View view = LayoutInflater.from(me).inflate(2131427472, null);
            RecyclerView mRecyclerView = view.findViewById(2131231470);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(me));
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
            ShareRecommandAdapter mAdapter = new ShareRecommandAdapter(me, invalidList, 3);
            mRecyclerView.setAdapter(mAdapter);
            recommandAdapter.setFooterView(view);
        }
    }

    @Override
    public void initDatas() {

        // Without arguments index stays at its default 0, which selects list mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index");
        }

        LogUtil.debug("RecommandFragment", "index->>" + index);
        //如果是0，加载我的推荐页，否则加载ViewPage
        if (index == 0) {
            loadRecommand();
        } else {
            showViewPager();
        }
    }
}
