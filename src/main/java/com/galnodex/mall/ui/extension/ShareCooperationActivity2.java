/*
 * Shows the promotion center screen: loadDetails posts a request, onDetailsLoaded stores the
 * payload in the data field, and showDetails fills the header, counters, marquee, star row, rank
 * lists and VIP services, plus either the task list (activated) or the gift list with an expiry
 * countdown (not activated). Click handlers and back navigation read that same data field, and
 * also read the text of actionText, which showDetails sets from whether an area is present. The
 * static flags showNewUserDialog and needReload let other code ask onResume for a reload, and
 * activeInstance holds this screen from initViews until onDestroy. ExpireTimer writes the
 * remaining time both as text and as the expireText tag, and goBackWithConfirm reads that tag
 * back.
 */
package com.galnodex.mall.ui.extension;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.SpHelper;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.ProfitRankListResponse;
import com.galnodex.mall.http.response.ShareCooperationResponse;
import com.galnodex.mall.ui.extension.adpapter.ShareCooperationMemberGiftsAdapter;
import com.galnodex.mall.ui.extension.adpapter.ShareCooperationMemberServiceAdapter;
import com.galnodex.mall.ui.extension.adpapter.ShareCooperationRankingListAdapter;
import com.galnodex.mall.ui.extension.adpapter.ShareCooperationUserTaskAdapter2;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.setting.NameAuthActivity;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.GridClounmSpaceItem;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;
import com.galnodex.mall.view.dialog.MessageDialog;
import com.sunfusheng.marqueeview.MarqueeView;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.TimeUtils;

import app.dialog.ActivateDialog;
import app.dialog.DismissDialog;
import app.dialog.MessageDialog2;

import app.image.ImageLoader;

import app.util2.StatusBarHelper;

import java.util.List;

import app.rx.RxSchedulers;

/**
 * 用户-分享合作
 */
@DarkStatusBarTheme(true)
@Layout(2131427435)
public class ShareCooperationActivity2 extends BaseConfigActivity {
    
    /**
     * Static, so it outlives any one instance. When true, onResume reloads, and showDetails builds
     * the new-user dialog if SpHelper has not recorded it yet. The flag is reset only in that
     * case, so if the saved flag already says shown, it stays true and every resume reloads.
     */
    public static boolean showNewUserDialog = false;
    
    /**
     * Set outside this screen to force a reload on the next onResume; it is cleared only after a
     * response with an OK code.
     */
    public static boolean needReload = false;
    
    /**
     * Assigned in initViews and cleared in onDestroy, so it is non-null only while this screen
     * exists.
     */
    public static BaseConfigActivity activeInstance = null;
    
    /**
     * Payload of the last response whose code was OK; it stays null until then and keeps its old
     * value when a later load fails.
     */
    public ShareCooperationResponse.ThisData data = null;
    
    @BindView(2131233445)
    public View immersiveTarget;
    @BindView(2131233470)
    public CustomTitle titleBar;
    @BindView(2131233464)
    public NestedScrollView scrollView;
    @BindView(2131233467)
    public HttpStatusView statusView;
    
    @BindView(2131233475)
    public ImageView avatarImage;
    
    @BindView(2131233478)
    public TextView nameText;
    @BindView(2131233441)
    public TextView statusText;
    @BindView(2131233449)
    public TextView gradeText;
    @BindView(2131233472)
    public TextView expireText;
    @BindView(2131233473)
    public TextView actionText;
    @BindView(2131233477)
    public TextView moneyText;
    @BindView(2131233474)
    public TextView integralText;
    @BindView(2131233469)
    public TextView teamText;
    @BindView(2131233460)
    public TextView recommendText;
    @BindView(2131233465)
    public TextView shareText;
    @BindView(2131233455)
    public TextView newlyText;
    @BindView(2131233462)
    public TextView areaText;
    
    @BindView(2131233442)
    public ImageView adImage;
    
    @BindView(2131233440)
    public LinearLayout marqueeLayout;
    @BindView(2131233459)
    public LinearLayout rankLayout;
    @BindView(2131233461)
    public LinearLayout areaLayout;
    @BindView(2131233463)
    public LinearLayout starLayout;
    @BindView(2131233451)
    public LinearLayout giftsLayout;
    @BindView(2131233480)
    public LinearLayout tasksLayout;
    @BindView(2131233448)
    public LinearLayout activatedLayout;
    
    @BindView(2131233450)
    public MarqueeView marqueeView;
    
    @BindView(2131233466)
    public LinearLayout starContainer;
    @BindView(2131233457)
    public LinearLayout rankContainer;
    @BindView(2131233453)
    public RecyclerView vipServiceList;
    @BindView(2131233452)
    public RecyclerView giftList;
    @BindView(2131233481)
    public RecyclerView taskList;
    
    /**
     * One handler serves all five bound clicks. Balance, points and team open their screens only
     * when data is loaded and activated; otherwise they build the activate-first notice. While
     * data is still null these three clicks do nothing.
     */
    @OnClicks({2131233454, 2131233482, 2131233473, 2131233447, 2131233458})
    public void OnClicks(View view) {
        switch (view.getId()) {
            case 2131233454://余额
                if (data != null) {
                    if (data.activation) {
                        jump(BalanceManagerActivity2.class);
                    } else {
                        // Hiding the first button leaves only the single confirm button on the
                        // notice.
                        MessageDialog dialog = new MessageDialog(me);
                        dialog.setTitle("温馨提示");
                        dialog.setButton1Visibility(View.GONE);
                        dialog.setContent("请先购买大礼包激活您的事业！", null, "确定");
                    }
                }
                break;
            case 2131233447://积分
                if (data != null) {
                    if (data.activation) {
                        jump(ExtensionIntegralActivity.class);
                    } else {
                        MessageDialog dialog = new MessageDialog(me);
                        dialog.setTitle("温馨提示");
                        dialog.setButton1Visibility(View.GONE);
                        dialog.setContent("请先购买大礼包激活您的事业！", null, "确定");
                    }
                }
                break;
            case 2131233482://团队
                if (data != null) {
                    if (data.activation) {
                        jump(TeamManagerActivity2.class);
                    } else {
                        MessageDialog dialog = new MessageDialog(me);
                        dialog.setTitle("温馨提示");
                        dialog.setButton1Visibility(View.GONE);
                        dialog.setContent("请先购买大礼包激活您的事业！", null, "确定");
                    }
                }
                break;
            case 2131233473://立即提现或选择区域
                // The label also serves as state: showDetails sets the withdraw text when
                // data.area is non-empty and the choose-area text otherwise, so this branch
                // follows whether an area is set.
                String text = (String) actionText.getText();
                if (text.equals("立即提现")) {
                    if (data != null) {
                        if (data.activation) {
                            // Withdrawal needs user status "1". Any other status goes to real-name
                            // auth when MyApp.agreementAccepted is set, and otherwise only shows a
                            // toast; a null user makes the tap do nothing.
                            if (data.user != null) {
                                String userStatus = data.user.status;
                                if (!isNull(userStatus) && userStatus.equals("1")) {
                                    String withdrawalUrl = data.withdrawalUrl;
                                    // An empty withdrawal URL leaves the tap with no effect, even
                                    // for an authenticated user.
                                    if (!isNull(withdrawalUrl)) {
                                        jump(TBSWebViewActivity.class, new JumpParameter()
                                                .put("content", withdrawalUrl)
                                                .put("key_extension_type", "2"));
                                    }
                                } else if (MyApp.agreementAccepted) {
                                    jump(NameAuthActivity.class);
                                } else {
                                    showBottomToast("请登录主账号认证");
                                }
                            }
                        } else {
                            MessageDialog dialog = new MessageDialog(me);
                            dialog.setTitle("温馨提示");
                            dialog.setButton1Visibility(View.GONE);
                            dialog.setContent("请先购买大礼包激活您的事业！", null, "确定");
                        }
                    }
                } else {
                    // The choose-area branch checks neither data nor activation, so data may still
                    // be null when it is passed on.
                    jump(RequestExtensionActivity.class, new JumpParameter()
                            .put("data", data));
                }
                break;
            case 2131233458://排行榜
                // The ranking screen opens with type "1" whatever the load or activation state.
                jump(RankListActivity.class, new JumpParameter()
                        .put("type", "1"));
                break;
        }
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        // Loading starts here once per creation; later loads come from the onResume flags and the
        // status view's retry.
        loadDetails();
    }
    
    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("推广中心");
        // The title's back arrow goes through goBackWithConfirm, the same path as the system back.
        titleBar.setBackClickListener(false, this::onTitleBack);
        
        setNavigationBarColor(Color.WHITE);
        StatusBarHelper.getInstance().setStatusBarView(this, immersiveTarget, false);
        activeInstance = this;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick writes to expireText after the screen is destroyed.
        cancelTimer();
        activeInstance = null;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when a flag asks for it, so a plain return to this screen keeps the data
        // already shown.
        if (showNewUserDialog || needReload) {
            loadDetails();
        }
    }
    
    @Override
    public boolean onBack() {
        // Every back press goes through goBackWithConfirm, which may keep the screen open behind
        // the activate dialog.
        goBackWithConfirm();
        return true;
    }
    
    @Override
    public void setEvents() {
        super.setEvents();
        statusView.setOnReloadListener(this::onReload);
    }
    
    private void onReload(View view) {
        loadDetails();
    }
    
    private void onTitleBack(View view) {
        goBackWithConfirm();
    }
    
    /**
     * Finishes at once when nothing is loaded or the user is activated. Otherwise it builds an
     * ActivateDialog with the seconds left: its first button finishes the screen and its second
     * scrolls to the gift list. Example: a tag of 125400 ms becomes 125 seconds.
     */
    public final void goBackWithConfirm() {
        if (data != null) {
            if (!data.activation) {
                // 倒计时结束后标签为 Integer 0，未开始倒计时时为空
                Object tag = expireText.getTag();
                long leftMills = tag instanceof Number ? ((Number) tag).longValue() : 0L;
                long leftSeconds = leftMills / 1000;
                ActivateDialog dialog = new ActivateDialog(this, -1, leftSeconds);
                dialog.setPromoting(true);
                dialog.setOnBtn1ClickListener(this::exit);
                dialog.setOnBtn2ClickListener(this::scrollToGifts);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
    
    /**
     * 退出
     */
    private void exit() {
        finish();
    }
    
    /**
     * The argument is a length in seconds, not a clock time: showDetails passes remainingTime
     * minus now, and it is multiplied by 1000 to get milliseconds, with a tick every 1000 ms.
     * Example: 90 becomes a 90000 ms countdown.
     */
    public final void startCountdown(long endTimestamp) {
        // The timer is rebuilt on every call, so each start uses the length given by that call.
        // Cancelling first clears any pending ticks, so the restart does not run alongside an
        // earlier run.
        if (expireTimer != null) {
            expireTimer.cancel();
        }
        expireTimer = new ExpireTimer(endTimestamp * 1000, 1000);
        expireTimer.start();
    }
    
    /**
     * Keeps the timer object. CountDownTimer allows cancel on a timer that has already finished or
     * been cancelled, so callers need no extra state check.
     */
    public final void cancelTimer() {
        if (expireTimer != null) {
            expireTimer.cancel();
        }
    }
    
    /**
     * Null until the first startCountdown; each later start replaces it with a new timer instead
     * of reusing it.
     */
    public ExpireTimer expireTimer = null;
    
    /**
     * An inner class, so its callbacks can write expireText directly. CountDownTimer delivers
     * callbacks on the creating thread's looper, which is the main thread here, because
     * startCountdown runs from showDetails after observeOn.
     */
    public class ExpireTimer extends CountDownTimer {
        
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ExpireTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        
        @Override
        public void onFinish() {
            // cancel drops any message still queued before the lapsed text is shown.
            cancel();
            expireText.setText("已失效");
            expireText.setTag(0);
        }
        
        @Override
        public void onTick(long leftMills) {
            // Example: 3725000 ms left gives 3725 seconds, which formatHms turns into the shown
            // time. The raw milliseconds go into the tag as a Long for goBackWithConfirm.
            long leftSeconds = leftMills / 1000;
            String time = TimeUtils.formatHms(leftSeconds);
            expireText.setText(time + "后无效");
            expireText.setTag(leftMills);
        }
    }
    
    /**
     * Scrolls only while the gift section is visible, which showSpreeGifts arranges for a
     * non-activated user. The target is that section's y offset within its parent.
     */
    private void scrollToGifts() {
        if (giftsLayout.getVisibility() == View.VISIBLE) {
            int y = (int) giftsLayout.getY();
            scrollView.smoothScrollTo(0, y);
        }
    }
    
    /**
     * Requires data to be non-null; a missing data.user sends no superiorId. It is only reached
     * from the reward dialog, which is shown after a successful load.
     */
    private void openInviteUrl() {
        jump(TBSWebViewActivity.class, new JumpParameter()
                .put("content", data.url)//网页地址
                .put("key_need_title", true)//是否需要显示标题
                .put("key_need_share", false)//是否需要显示分享按钮
                .put("key_need_superiorId", data.user != null ? data.user.uid : null));
    }
    
    public final void loadDetails() {
        showLoading();
        // The body is the shared base request data with no screen-specific fields.
        String rquest = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        HttpRequest.post("extensionUser/getUser")
                .setBody(rquest)
                .asClass(ShareCooperationResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onDetailsLoaded, this::onDetailsError);
    }
    
    private void onDetailsError(Throwable throwable) throws Throwable {
        // The error is logged and the status view switches to its failed state; onReload retries
        // from there.
        Logger.error("ShareCooperationActivity2", "用户分享合作详情：" + JsonUtils.toJson(throwable));
        hideLoadingDelayed();
        statusView.showLoadFailed(scrollView);
    }
    
    private void onDetailsLoaded(ShareCooperationResponse response) throws Throwable {
        Logger.info("ShareCooperationActivity2", "用户分享合作详情：" + JsonUtils.toJson(response));
        hideLoadingDelayed();
        // A null response and a non-OK code both show the failed state and leave data unchanged.
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                // This is the only place needReload is cleared, so a failed load keeps onResume
                // retrying.
                needReload = false;
                data = response.data;
                // The response's server time is passed on, so the countdown is measured against it
                // rather than the device clock.
                showDetails(response.getNow());
            } else {
                statusView.showLoadFailed(scrollView);
            }
        } else {
            statusView.showLoadFailed(scrollView);
        }
    }
    
    /**
     * Fills the screen from data in a fixed order, and the activation branches choose which of the
     * task and gift sections is visible. It runs again on every reload, so the star row and rank
     * container are cleared before refilling, while fields set only for non-empty values keep
     * their earlier text.
     */
    public final void showDetails(long now) {
        if (data != null) {
            statusView.switchTo(scrollView);
            
            boolean isGiftPackageDialogShown = SpHelper.getInstance(this).isGiftPackageDialogShown();
            // The new-user dialog is built only while the SpHelper flag is unset, and that flag is
            // saved right after, so it appears once per saved state.
            if ((showNewUserDialog && !isGiftPackageDialogShown)) {
                new DismissDialog(me);
                showNewUserDialog = false;
                SpHelper.getInstance(this).setGiftPackageDialogShown(true);
            }
            
            //头像，昵称
            ShareCooperationResponse.ThisData.User user = data.user;
            if (user != null) {
                ImageLoader.loadCircleImage(me, user.url, avatarImage);
                String userName = user.name;
                if (!isNull(userName)) {
                    nameText.setText(userName);
                }
            }
            
            //团队详情
            String teamDetails = data.teamDetails;
            if (!isNull(teamDetails)) {
                teamText.setText(teamDetails);
            }
            
            //头条消息
            List<String> advertisingLanguage = data.advertisingLanguage;
            if (advertisingLanguage != null && advertisingLanguage.size() > 0) {
                marqueeLayout.setVisibility(View.VISIBLE);
                marqueeView.startWithList(advertisingLanguage);
            } else {
                marqueeLayout.setVisibility(View.GONE);
            }
            
            //激活弹窗
            boolean activation = data.activation;
            if (activation) {
                // MyApp.inviteRewardDialogShown is process-wide, so the reward dialog is built at
                // most once per app run, not once per screen.
                if (!MyApp.inviteRewardDialogShown) {
                    MessageDialog2 messageDialog2 = new MessageDialog2(this);
                    messageDialog2.setMessage(data.rewardMoney);
                    messageDialog2.setOnInviteFriendsClickListener(() -> {
                        openInviteUrl();
                    });
                    MyApp.inviteRewardDialogShown = true;
                }
            }
            
            
            if (activation) {//已激活
                statusText.setVisibility(View.GONE);
                activatedLayout.setVisibility(View.VISIBLE);
                int star = data.star;
                // Adds one 10dp icon per star with 2dp right padding, so a star value of 3 adds
                // three icons. Zero or less uses INVISIBLE, which keeps the row's space.
                if (star > 0) {
                    starLayout.setVisibility(View.VISIBLE);
                    starContainer.removeAllViews();
                    for (int i = 0; i < star; i++) {
                        ImageView star_view = new ImageView(this);
                        star_view.setImageResource(2131558630);
                        star_view.setPadding(0, 0, dip2px(2), 0);
                        // addView must come first: it assigns the LinearLayout.LayoutParams that
                        // the next line casts and resizes.
                        starContainer.addView(star_view);
                        LinearLayout.LayoutParams params =
                                (LinearLayout.LayoutParams) star_view.getLayoutParams();
                        params.height = dip2px(10);
                        params.width = dip2px(10);
                        star_view.setLayoutParams(params);
                    }
                } else {
                    starLayout.setVisibility(View.INVISIBLE);
                }
                String gradeText = data.integralGrade;
                if (!isNull(gradeText)) {
                    this.gradeText.setText(gradeText);
                }
            } else {
                statusText.setVisibility(View.VISIBLE);
                statusText.setBackgroundResource(2131165683);
                statusText.setTextColor(Color.parseColor("#FFFFFF"));
                statusText.setText("待激活");
            }
            
            //区域，立即提现或选择区域
            String area = data.area;
            // This label is what OnClicks and openGoodsDetails compare against later.
            if (!isNull(area)) {
                actionText.setText("立即提现");
                areaLayout.setVisibility(View.VISIBLE);
                areaText.setText(area);
            } else {
                areaLayout.setVisibility(View.GONE);
                actionText.setText("选择区域");
            }
            
            //红包
            String money = data.money;
            setPriceText(moneyText, false, true, money);
            
            //积分
            int integral = data.integral;
            integralText.setText(String.valueOf(integral));
            
            //推广会员（推广员）
            int userRecommend = data.userRecommend;
            // Counts of zero or less leave whatever text the view already had.
            if (userRecommend > 0) {
                recommendText.setText(String.valueOf(userRecommend));
            }
            
            //推广粉丝
            int userShare = data.userShare;
            if (userShare > 0) {
                shareText.setText(String.valueOf(userShare));
            }
            
            //新增成员
            int userNewly = data.userNewly;
            if (userNewly > 0) {
                newlyText.setText(String.valueOf(userNewly));
            }
            
            //广告
            String advertisement = data.advertisement;
            if (!isNull(advertisement)) {
                ImageLoader.loadScaledImage(me, advertisement, adImage, 20);
            } else {
                // No path in this method sets the ad image visible again, so it stays hidden on
                // later reloads.
                adImage.setVisibility(View.GONE);
            }
            
            if (activation) {//已激活
                showTasks(data.taskList);
                if (user != null && !isNull(user.validOn)) {
                    expireText.setVisibility(View.VISIBLE);
                    expireText.setText(user.validOn);
                }
                // Activation stops any countdown left from an earlier, non-activated load.
                cancelTimer();
            } else {//未激活
                long remainingTime = data.remainingTime;
                // Example: remainingTime 5000 and now 1400 give left 3600, which the dialog shows
                // and which counts down for an hour. When remainingTime is at or below now, the
                // offer shows as lapsed and no timer runs.
                if (remainingTime > now) {//有效时间
                    long left = remainingTime - now;
                    ActivateDialog dialog = new ActivateDialog(this, 0, left);
                    dialog.setPromoting(true);
                    // The second button scrolls to the gift list that showSpreeGifts makes visible
                    // a few lines below.
                    dialog.setOnBtn2ClickListener(this::scrollToSpreeGifts);
                    startCountdown(left);
                } else {
                    cancelTimer();
                    expireText.setText("已失效");
                }
                showSpreeGifts(data.spreeList);
            }
            
            // Both sections are filled whatever the activation state.
            showVipServices(data.vipServicesList);
            showRankings(data.totalBasicUserDetails, data.mouthBasicUserDetails);
        } else {
            statusView.showEmpty(scrollView);
        }
    }
    
    /**
     * Same scroll as scrollToGifts; the ActivateDialog built in showDetails uses it.
     */
    private void scrollToSpreeGifts() {
        if (giftsLayout.getVisibility() == View.VISIBLE) {
            int y = (int) giftsLayout.getY();
            scrollView.smoothScrollTo(0, y);
        }
    }
    
    /**
     * Shows tasks and hides gifts, and builds a new adapter on each call. The parameter named data
     * shadows the field inside this method.
     */
    public final void showTasks(List<ShareCooperationResponse.ThisData.UserTask> data) {
        giftsLayout.setVisibility(View.GONE);
        tasksLayout.setVisibility(View.VISIBLE);
        //推广任务
        taskList.setNestedScrollingEnabled(false);
        taskList.setLayoutManager(new LinearLayoutManager(me));
        ShareCooperationUserTaskAdapter2 adapter = new ShareCooperationUserTaskAdapter2(me, data);
        taskList.setAdapter(adapter);
        adapter.setOnBtnClickListener(position -> {
            onTaskClick(data, position);
        });
    }
    
    private void onTaskClick(List<ShareCooperationResponse.ThisData.UserTask> list,int position) {
        // Only the first two positions have an action, and other rows do nothing. Here data means
        // the field, and a missing user sends no superiorId.
        if (position == 0) {
            //购买超级礼包
            ShareCooperationResponse.ThisData.UserTask userTask = list.get(0);
            if (userTask != null) {
                jump(TBSWebViewActivity.class, new JumpParameter()
                        .put("content", userTask.url)//网页地址
                        .put("key_need_title", true)//是否需要显示标题
                        .put("key_need_share", false)//是否需要显示分享按钮
                        .put("key_need_superiorId", data.user != null ? data.user.uid : null));
            }
        } else if (position == 1) {
            //邀请好友
            jump(TeamManagerActivity2.class, new JumpParameter()
                    .put("position", 1));
        }
    }
    
    /**
     * A null list hides the whole section, and so do two empty lists. Otherwise each non-empty
     * list gets its own card in rankContainer, total first, then the second list offset by a 10dp
     * left margin.
     */
    public final void showRankings(List<ProfitRankListResponse.ThisData> totalList, List<ProfitRankListResponse.ThisData> dailyList) {
        if (totalList == null || dailyList == null) {
            rankLayout.setVisibility(View.GONE);
        } else if (totalList.size() <= 0 && dailyList.size() <= 0) {
            rankLayout.setVisibility(View.GONE);
        } else {
            rankContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            if (totalList.size() > 0) {
                // The card is inflated fresh on each call, so its list never has a decoration yet
                // and the count check always adds one.
                View view = inflater.inflate(2131427678, null);
                ImageView title = view.findViewById(2131232369);
                title.setImageResource(2131558637);
                RecyclerView listView = view.findViewById(2131232370);
                listView.setNestedScrollingEnabled(false);
                listView.setLayoutManager(new LinearLayoutManager(this));
                if (listView.getItemDecorationCount() <= 0) {
                    listView.addItemDecoration(new SpacesItemDecoration(dip2px(12), false, false));
                }
                listView.setAdapter(new ShareCooperationRankingListAdapter(this, totalList));
                rankContainer.addView(view);
            }
            if (dailyList.size() > 0) {
                View view = inflater.inflate(2131427678, null);
                ImageView title = view.findViewById(2131232369);
                title.setImageResource(2131558565);
                RecyclerView listView = view.findViewById(2131232370);
                listView.setNestedScrollingEnabled(false);
                if (listView.getItemDecorationCount() <= 0) {
                    listView.addItemDecoration(new SpacesItemDecoration(dip2px(12), false, false));
                }
                listView.setLayoutManager(new LinearLayoutManager(this));
                listView.setAdapter(new ShareCooperationRankingListAdapter(this, dailyList));
                rankContainer.addView(view);
                // The layout params exist only after addView, because a view inflated with a null
                // parent has none until then.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(dip2px(10), 0, 0, 0);
                view.setLayoutParams(params);
            }
        }
    }
    
    /**
     * A five-column grid. data must be non-null, because the adapter gets the user's status and
     * uid and the activation flag from the field; showDetails calls this only inside its non-null
     * branch.
     */
    public final void showVipServices(List<ShareCooperationResponse.ThisData.VipServices> list) {
        vipServiceList.setNestedScrollingEnabled(false);
        vipServiceList.setLayoutManager(new GridLayoutManager(me, 5));
        // The list view persists across reloads, so the decoration is added only once; without
        // this check the spacing would stack on each call.
        if (vipServiceList.getItemDecorationCount() == 0) {
            vipServiceList.addItemDecoration(new GridClounmSpaceItem(5, dip2px(15), dip2px(1)));
        }
        ShareCooperationMemberServiceAdapter adapter =
                new ShareCooperationMemberServiceAdapter(this, list,
                        data.user != null ? data.user.status : null, data.activation, true,
                        data.user != null ? data.user.uid : null, 2);
        vipServiceList.setAdapter(adapter);
    }
    
    /**
     * Mirrors showTasks: it shows gifts, hides tasks and passes data.spreeId to the adapter along
     * with the list.
     */
    public final void showSpreeGifts(List<ShareCooperationResponse.ThisData.SpreeData> list) {
        tasksLayout.setVisibility(View.GONE);
        giftsLayout.setVisibility(View.VISIBLE);
        giftList.setNestedScrollingEnabled(false);
        giftList.setLayoutManager(new LinearLayoutManager(me));
        if (giftList.getItemDecorationCount() == 0) {
            giftList.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
        }
        ShareCooperationMemberGiftsAdapter adapter =
                new ShareCooperationMemberGiftsAdapter(me, list, data.spreeId);
        giftList.setAdapter(adapter);
        adapter.setOnGoodsItemClickListener((id, isFromMember) -> {
            openGoodsDetails(id, isFromMember);
        });
    }
    
    /**
     * A gift purchase needs an area. While the label still holds the choose-area text, only a
     * toast appears; otherwise the goods screen opens flagged as the big gift package.
     */
    private void openGoodsDetails(String itemId, String isFromMember) {
        String area = actionText.getText().toString();
        if (area.equals("选择区域")) {
            showBottomToast("请先选择推广区域后再购买礼包");
        } else {
            jump(GoodsDetailsActivity.class, new JumpParameter()
                    .put("key_current_good_id", itemId)
                    .put("key_big_gift_package", true)
                    .put("key_current_is_from_member", isFromMember));
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // The marquee flips only between onStart and onStop, so it does not animate while the
        // screen is hidden.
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
    
}
