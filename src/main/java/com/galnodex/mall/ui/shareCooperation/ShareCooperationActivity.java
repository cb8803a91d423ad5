/*
 * Shows the promotion center: loadUserInfo posts a base request to spreadRelationship/getUser, and
 * on an OK code stores the payload in data and passes the response's now value to bindUserData.
 * bindUserData fills the profile, counters, marquee and activation badge, then shows either a task
 * list or a gift list with an expiry countdown. An error code, a null response or a failed request
 * switches the HttpStatusView to its error state, whose reload button repeats the request. The
 * static showBindDialog flag, set outside this class, makes onResume reload and makes the next
 * bind show a bind dialog once. The click handlers read the stored data, so they do nothing until
 * a load has succeeded.
 */
package com.galnodex.mall.ui.shareCooperation;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.ShareCooperationResponse;
import com.galnodex.mall.ui.setting.NameAuthActivity;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;
import com.galnodex.mall.ui.shareCooperation.adpapter.ShareCooperationMemberGiftsAdapter;
import com.galnodex.mall.ui.shareCooperation.adpapter.ShareCooperationMemberServiceAdapter;
import com.galnodex.mall.ui.shareCooperation.adpapter.ShareCooperationUserTaskAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.GridClounmSpaceItem;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;
import com.sunfusheng.marqueeview.MarqueeView;

import f3.LoginDataStore;

import java.util.List;

import k8.HttpClient;

import m4.ShareHelper;

import v4.ImageLoader;
import v4.JsonUtil;
import v4.LogUtil;
import v4.TimeFormatter;

import w4.BindDialog;
import w4.MsgDialog;

import z5.RxSchedulers;

@Layout(R.layout.ac_share_cooperation)
@DarkStatusBarTheme(true)
public class ShareCooperationActivity extends BaseConfigActivity {
    @BindView(R.id.titleBar)
    public CustomTitle titleBar;
    @BindView(R.id.scrollview)
    public NestedScrollView scrollView;
    @BindView(R.id.statusView)
    public HttpStatusView statusView;

    @BindView(R.id.avatar)
    public ImageView avatar;
    @BindView(R.id.nameText)
    public TextView nameText;
    @BindView(R.id.inviteCodeText)
    public TextView inviteCodeText;
    @BindView(R.id.activationButton)
    public TextView activationButton;
    @BindView(R.id.expireText)
    public TextView expireText;
    @BindView(R.id.spreadMoneyText)
    public TextView spreadMoneyText;
    @BindView(R.id.teamDetailsText)
    public TextView teamDetailsText;
    @BindView(R.id.recommendCountText)
    public TextView recommendCountText;
    @BindView(R.id.shareCountText)
    public TextView shareCountText;
    @BindView(R.id.newlyCountText)
    public TextView newlyCountText;

    @BindView(R.id.adImage)
    public ImageView adImage;
    @BindView(R.id.marqueeView)
    public MarqueeView marqueeView;

    @BindView(R.id.serviceList)
    public RecyclerView serviceList;
    @BindView(R.id.giftsContainer)
    public LinearLayout giftsContainer;
    @BindView(R.id.giftsList)
    public RecyclerView giftsList;

    @BindView(R.id.tasksContainer)
    public LinearLayout tasksContainer;
    @BindView(R.id.tasksList)
    public RecyclerView tasksList;

    /**
     * Last payload from a successful load; it stays null until the first good response, and
     * share() and the click handlers check it before use.
     */
    public ShareCooperationResponse.ThisData data = null;
    /**
     * Static reference to the live instance, set in initViews and cleared in onDestroy, so other
     * code can reach the open screen while it exists.
     */
    public static BaseConfigActivity current;

    /**
     * Timer for the expiry label of a non-activated account; startCountDown replaces it, and
     * activation or onDestroy cancels it.
     */
    public ExpireCountDownTimer countDownTimer = null;
    /**
     * Static flag read by onResume and bindUserData: while it is true, resuming reloads the data
     * and the next bind may show the bind dialog and then reset it to false.
     */
    public static boolean showBindDialog = false;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        // Loading starts as soon as data is initialised; the page keeps its layout content until
        // onUserLoaded or onUserLoadFailed switches the status view.
        loadUserInfo();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.initStatusBar(
                getStatusBarHeight(),
                Color.WHITE
        );
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("推广中心");
        titleBar.setBackButton(
                true,
                null
        );

        current = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here stops onTick from writing to expireText after the screen is
        // gone.
        cancelCountDown();
        current = null;
    }



    @Override
    public void onResume() {
        super.onResume();

        // The screen reloads only when the flag is set, so an ordinary return to this screen keeps
        // the data already shown.
        if (showBindDialog) {
            loadUserInfo();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flipping runs only while the screen is visible: onStart resumes it and onStop pauses it.
        if (marqueeView != null) {
            marqueeView.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (marqueeView != null) {
            marqueeView.stopFlipping();
        }
    }

    @Override
    public void setEvents() {
        super.setEvents();
        // The reload button on the error view retries the same request.
        statusView.setOnReloadListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View view
                    ) {
                        loadUserInfo();
                    }
                }
        );
    }

    //分享
    private void share() {
        // Nothing happens when data or its share block is null; only an empty share URL produces
        // the error toast.
        if (data != null) {
            ShareCooperationResponse.ThisData.Share share = data.share;

            if (share != null) {
                String url = share.url;

                if (!TextUtils.isEmpty(
                        url
                )) {
                    ShareHelper.getInstance(this).share(
                            0,
                            url,
                            share.title,
                            share.details,
                            share.img
                    );
                } else {
                    showToast("分享错误,请稍后重试!");
                }
            }
        }
    }



    //------------------------------- 网络请求
    public final void loadUserInfo() {
        showLoadingDialog();

        // The body is the common base request data with no page-specific fields.
        String request = BaseRequest.createRquest(
                BaseRequest.createBaseRquestData()
        );

        // Results are observed on the main thread, so both callbacks can touch views directly.
        HttpClient.post(
                "spreadRelationship/getUser"
        ).addJson(request).asClass(
                ShareCooperationResponse.class
        ).observeOn(
                RxSchedulers.mainThread()
        ).subscribe(
                this::onUserLoaded,
                this::onUserLoadFailed
        );
    }

    private void onUserLoaded(
            ShareCooperationResponse response
    ) throws Throwable {
        LogUtil.e(
                "ShareCooperationActivity",
                "用户分享合作详情：" + JsonUtil.toJson(
                        response
                )
        );

        // The loading dialog is closed before any branch runs, so it goes away on success and on a
        // server error alike.
        dismissLoadingOnMain();

        if (response != null) {
            // Only an OK code replaces data; an error code leaves the previous payload in place
            // and shows the error view.
            if (BaseResponse.isCodeOk(
                    response.getCode()
            )) {
                //数据返回成功
                data = response.data;
                // The response's own now value is passed on, and the countdown measures the
                // remaining time against it.
                bindUserData(
                        response.getNow()
                );
            } else {
                statusView.showError(
                        scrollView
                );
            }
        } else {
            statusView.showError(
                    scrollView
            );
        }
    }

    private void onUserLoadFailed(
            Throwable throwable
    ) throws Throwable {
        // Logs the throwable as JSON, closes the loading dialog and shows the error view; data
        // keeps its previous value.
        LogUtil.logError(
                "ShareCooperationActivity",
                "用户分享合作详情：" + JsonUtil.toJson(
                        throwable
                )
        );

        dismissLoadingOnMain();
        statusView.showError(
                scrollView
        );
    }

    //------------------------------- 刷新数据
    public final void bindUserData(long now) {
        // An OK response that carries a null payload shows the empty state rather than the error
        // state.
        if (data != null) {
            statusView.showContent(
                    scrollView
            );

            boolean isLogin =
                    LoginDataStore.getInstance(
                            this
                    ).isLogin();

            //绑定上下级成功,显示绑定提示框
            if (showBindDialog && !isLogin) {
                new BindDialog(me).show();
                showBindDialog = false;
                LoginDataStore.getInstance(
                        this
                ).markBindDialogShown();
            }

            //用户数据
            ShareCooperationResponse.ThisData.User user = data.user;

            if (user != null) {
                //头像
                String avatarUrl = user.url;
                ImageLoader.loadAvatar(
                        me,
                        avatarUrl,
                        avatar
                );

                //姓名
                String name = user.name;

                // An empty name or uid leaves the label's existing text unchanged instead of
                // clearing it.
                if (!isNull(name)) {
                    nameText.setText(name);
                }

                //用户id
                String uid = user.uid;

                if (!isNull(uid)) {
                    inviteCodeText.setText("推荐码:" + uid);
                }
            }

            //团队简介

            String teamDetails = data.teamDetails;

            if (!isNull(teamDetails)) {
                teamDetailsText.setText(teamDetails);
            }

            //广告文案

            List<String> advertisingLanguage = data.advertisingLanguage;

            // The marquee receives the list only when it is non-empty.
            if (advertisingLanguage != null && advertisingLanguage.size() > 0) {
                marqueeView.o(advertisingLanguage);
            }

            //是否已激活

            boolean isValidVip = data.activation;


            // Activated accounts see their identity name on an orange gradient; all others see a
            // red button with the pending-activation text.
            if (isValidVip) {
                activationButton.setBackgroundResource(R.drawable.bg_radius50_ff711c_gradient_solid);
                activationButton.setTextColor(Color.parseColor(
                        "#F2FBFF"
                ));
                activationButton.setText(data.identityName);
            } else {
                activationButton.setBackgroundResource(
                        R.drawable.bg_radius50_de3221_gradient_solid
                );
                activationButton.setTextColor(
                        Color.parseColor(
                                "#FFFFFF"
                        )
                );
                activationButton.setText("待激活");
            }

            //推广提现

            String spreadMoney = data.spreadMoney;

            if (!isNull(spreadMoney)) {
                spreadMoneyText.setText(spreadMoney);
            }

            //推广数据统计
            int userRecommend = data.userRecommend;
            int userShare = data.userShare;
            int userNewly = data.userNewly;


            // Each counter is written only when it is positive, so zero or negative values leave
            // the layout's default text.
            if (userRecommend > 0) {
                recommendCountText.setText(String.valueOf(userRecommend));
            }

            if (userShare > 0) {
                shareCountText.setText(String.valueOf(userShare));
            }

            if (userNewly > 0) {
                newlyCountText.setText(String.valueOf(userNewly));
            }

            //广告图
            String advertisement = data.advertisement;

            // Without an ad image URL the image view is hidden; with one, it loads with a corner
            // radius of 20.
            if (!isNull(advertisement)) {
                ImageLoader.loadRoundImage(
                        me,
                        advertisement,
                        adImage,
                        20
                );
            } else {
                adImage.setVisibility(View.GONE);
            }

            // Activation chooses the lower section: activated accounts get the task list, a hidden
            // expiry label and a cancelled timer, while others get the gift list and an expiry
            // countdown.
            if (isValidVip) {
                showUserTasks(
                        data.taskList
                );
                expireText.setVisibility(View.GONE);
                cancelCountDown();
            } else {
                long remainingTime = data.remainingTime;

                // remainingTime is treated as an absolute deadline in the same units as now, and
                // the difference is passed on as seconds: a deadline of 1,000,090 with now at
                // 1,000,000 starts a 90-second countdown, and a deadline at or before now shows
                // the expired text at once.
                if (remainingTime > now) {
                    startCountDown(
                            remainingTime - now
                    );
                } else {
                    expireText.setText(
                            "已失效"
                    );
                }
                showGifts(data.spreeList);
            }
            // The service grid is rebuilt on both paths, and its adapter receives the activation
            // flag.
            showVipServices(data.vipServicesList);
        } else {
            statusView.showEmpty(
                    scrollView
            );
        }
    }

    /**
     * Any running timer is cancelled first, so two timers never write to expireText; seconds
     * become milliseconds with one tick per second, for example 90 becomes 90,000 ms.
     */
    public final void startCountDown(long seconds) {
        cancelCountDown();
        countDownTimer = new ExpireCountDownTimer(
                seconds * 1000,
                1000
        );
        countDownTimer.start();
    }

    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    //显示礼包信息
    public final void showGifts(List<ShareCooperationResponse.ThisData.SpreeData> spreeList) {
        // Gifts and tasks share the same slot, so showing one hides the other.
        tasksContainer.setVisibility(View.GONE);
        giftsContainer.setVisibility(View.VISIBLE);

        // Nested scrolling is turned off so the list scrolls with the outer NestedScrollView.
        giftsList.setNestedScrollingEnabled(false);
        giftsList.setLayoutManager(new LinearLayoutManager(me));

        // The decoration is added only once; without this check, every rebind after a reload would
        // add another layer of spacing.
        if (giftsList.getItemDecorationCount() == 0) {
            giftsList.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
        }

        // The adapter also reads data.spreeId, so data must already be set when this runs.
        ShareCooperationMemberGiftsAdapter adapter = new ShareCooperationMemberGiftsAdapter(me, spreeList, data.spreeId);
        giftsList.setAdapter(adapter);
    }

    //会员服务板块
    public final void showVipServices(List<ShareCooperationResponse.ThisData.VipServices> vipServicesList) {
        serviceList.setNestedScrollingEnabled(false);
        // The grid has five columns, matched by a five-column spacing decoration that is added
        // only once.
        serviceList.setLayoutManager(new GridLayoutManager(me, 5));
        if (serviceList.getItemDecorationCount() == 0) {
            serviceList.addItemDecoration(new GridClounmSpaceItem(5, dip2px(15), dip2px(1)));
        }
        // The user status is passed as null when the payload has no user block.
        ShareCooperationMemberServiceAdapter adapter = new ShareCooperationMemberServiceAdapter(this, vipServicesList, data.user != null ? data.user.status : null, data.activation);
        serviceList.setAdapter(adapter);
    }


    //显示任务
    public final void showUserTasks(List<ShareCooperationResponse.ThisData.UserTask> userTasks) {
        giftsContainer.setVisibility(View.GONE);
        tasksContainer.setVisibility(View.VISIBLE);

        tasksList.setNestedScrollingEnabled(false);
        tasksList.setLayoutManager(new LinearLayoutManager(me));

        if (tasksList.getItemDecorationCount() == 0) {
            tasksList.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
        }
        ShareCooperationUserTaskAdapter adapter = new ShareCooperationUserTaskAdapter(me, userTasks);
        tasksList.setAdapter(adapter);
        // An invite tap in a task row runs share(), which reads the share block of the current
        // data.
        adapter.setOnInvaiteClickListener(ShareCooperationActivity.this::share);
    }

    //------------------------------- 用户操作

    @OnClicks({R.id.balanceButton, R.id.managerButton, R.id.withdrawalButton})
    public void OnClicks(
            View view
    ) {
        // All three buttons need loaded data and an activated account; without activation, each
        // shows the same one-button prompt asking the user to buy the gift package first.
        switch (view.getId()) {
            case R.id.balanceButton: {
                //余额管理

                if (data != null) {
                    boolean isValidVip = data.activation;


                    if (isValidVip) {
                        jump(BalanceManagerActivity.class);
                    } else {
                        MsgDialog dialog = new MsgDialog(me);
                        dialog.setTitle("温馨提示");
                        dialog.setCancelVisibility(8);
                        dialog.showMessage(
                                "请先购买大礼包激活您的事业！",
                                null,
                                "确定"
                        );
                    }
                }
                break;
            }
            case R.id.withdrawalButton: {
                //提现
                if (data != null) {
                    boolean isValidVip = data.activation;

                    if (isValidVip) {
                        ShareCooperationResponse.ThisData.User user = data.user;

                        if (user != null) {
                            String status = user.status;

                            // Withdrawal opens the web page only when the status is exactly "1"
                            // and the URL is non-empty, and it asks the page to attach the user
                            // id; any other status, including null, sends the user to name
                            // authentication.
                            if (!isNull(status) && status.equals(
                                    "1"
                            )) {
                                String withdrawalUrl = data.withdrawalUrl;

                                if (!isNull(withdrawalUrl)) {
                                    jump(
                                            TBSWebViewActivity.class,
                                            new JumpParameter().put(
                                                    "content",
                                                    withdrawalUrl
                                            ).put(
                                                    "key_need_user_id",
                                                    true
                                            )
                                    );
                                }
                            } else {
                                jump(NameAuthActivity.class);
                            }
                        }
                    } else {
                        MsgDialog dialog = new MsgDialog(me);
                        dialog.setTitle("温馨提示");
                        dialog.setCancelVisibility(8);
                        dialog.showMessage(
                                "请先购买大礼包激活您的事业！",
                                null,
                                "确定"
                        );
                    }
                }
                break;
            }
            case R.id.managerButton: {
                //团队管理
                if (data != null) {
                    boolean isValidVip = data.activation;

                    if (isValidVip) {
                        jump(TeamManagerActivity.class);
                    } else {
                        MsgDialog dialog = new MsgDialog(me);
                        dialog.setTitle("温馨提示");
                        dialog.setCancelVisibility(8);
                        dialog.showMessage(
                                "请先购买大礼包激活您的事业！",
                                null,
                                "确定"
                        );
                    }
                }
                break;
            }
        }
    }

    /**
     * An inner class, so its callbacks can write to the activity's expireText.
     */
    public class ExpireCountDownTimer extends CountDownTimer {
        public ExpireCountDownTimer(
                long millisInFuture,
                long countDownInterval
        ) {
            super(
                    millisInFuture,
                    countDownInterval
            );
        }

        @Override
        public void onFinish() {
            cancel();

            expireText.setText(
                    "已失效"
            );
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are cut to whole seconds before formatting, so 89,400 ms is
            // formatted as 89 seconds.
            String time = TimeFormatter.formatSeconds(
                    millisUntilFinished / 1000
            );
            expireText.setText(
                    time + "后无效"
            );
        }
    }
}
