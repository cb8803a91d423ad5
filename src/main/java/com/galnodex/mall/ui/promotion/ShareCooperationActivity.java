/*
 * Drives the promotion-center screen from one POST to "spreadRelationship/getUser". loadData sends
 * the request; the result lands in the data field, and bindData fills the header, stats, identity
 * badge, services and rankings from it. bindData then splits on data.activation. Activated
 * accounts get the task list and no countdown. Others get the gift list plus a timer that counts
 * down from remainingTime minus the server's now, and that timer's remaining time is kept in
 * countdownText's tag for the back-press dialog. The static needRefresh flag makes onResume
 * reload, and the static instance points at the live screen between initViews and onDestroy.
 */
package com.galnodex.mall.ui.promotion;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b6.RxSchedulers;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.app.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.ProfitRankListResponse;
import com.galnodex.mall.http.response.ShareCooperationResponse;
import com.galnodex.mall.ui.promotion.adpapter.ShareCooperationMemberGiftsAdapter;
import com.galnodex.mall.ui.promotion.adpapter.ShareCooperationMemberServiceAdapter;
import com.galnodex.mall.ui.promotion.adpapter.ShareCooperationRankingListAdapter;
import com.galnodex.mall.ui.promotion.adpapter.ShareCooperationUserTaskAdapter;
import com.galnodex.mall.ui.setting.NameAuthActivity;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.GridClounmSpaceItem;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;
import com.sunfusheng.marqueeview.MarqueeView;

import f3.PrefsHelper;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import o4.ShareHelper;

import p8.HttpClient;

import x4.AppLog;
import x4.DateUtil;
import x4.ImageLoader;
import x4.JsonUtil;

import y4.ChoiceDialog;
import y4.CountdownDialog;
import y4.MessageDialog;
import y4.StatusBarHelper;
import y4.TipDialog;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_share_cooperation)
public class ShareCooperationActivity extends BaseConfigActivity {

    @BindView(R.id.title_bar)
    public CustomTitle titleBar;
    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;
    @BindView(R.id.status_view)
    public HttpStatusView statusView;

    @BindView(R.id.avatar_image)
    public ImageView avatarImage;
    @BindView(R.id.name_text)
    public TextView nameText;
    @BindView(R.id.invite_code_text)
    public TextView inviteCodeText;
    @BindView(R.id.identity_text)
    public TextView identityText;
    @BindView(R.id.countdown_text)
    public TextView countdownText;


    @BindView(R.id.ranking_container)
    public LinearLayout rankingContainer;
    @BindView(R.id.ranking_empty_layout)
    public LinearLayout rankingEmptyLayout;
    @BindView(R.id.spread_money_text)
    public TextView spreadMoneyText;
    @BindView(R.id.income_to_be_text)
    public TextView incomeToBeText;
    @BindView(R.id.team_details_text)
    public TextView teamDetailsText;
    @BindView(R.id.recommend_count_text)
    public TextView recommendCountText;
    @BindView(R.id.share_count_text)
    public TextView shareCountText;
    @BindView(R.id.newly_count_text)
    public TextView newlyCountText;

    @BindView(R.id.ad_image)
    public ImageView adImage;
    @BindView(R.id.marquee_view)
    public MarqueeView marqueeView;
    @BindView(R.id.service_recycler)
    public RecyclerView serviceRecycler;
    @BindView(R.id.tasks_layout)
    public LinearLayout tasksLayout;
    @BindView(R.id.tasks_recycler)
    public RecyclerView tasksRecycler;
    @BindView(R.id.gifts_layout)
    public LinearLayout giftsLayout;
    @BindView(R.id.gifts_recycler)
    public RecyclerView giftsRecycler;
    /**
     * Static, so code outside this screen can raise it. onResume then reloads, and bindData lowers
     * it again after a successful load.
     */
    public static boolean needRefresh = false;


    /**
     * Stays null until the first successful load. It is replaced only when the response code is
     * OK, so a failed reload keeps the previous values for the click handlers.
     */
    public ShareCooperationResponse.ThisData data = null;

    /**
     * The ranking list opens at any time. The other four targets do nothing while data is null,
     * and show the activation prompt while data.activation is false.
     */
    @OnClicks({R.id.spread_income_layout, R.id.spread_income_details_layout, R.id.spread_cash_layout, R.id.spread_ranking_list_layout, R.id.spread_team_manager_layout})
    public void OnClicks(View view) {
        switch (view.getId()) {
            case R.id.spread_ranking_list_layout:
                jump(RankListActivity.class);
                break;
            case R.id.spread_team_manager_layout:
                if (data != null) {
                    if (data.activation) {
                        jump(TeamManagerActivity.class);
                    } else {
                        MessageDialog alertDialog = new MessageDialog(me);
                        alertDialog.setTitleText("温馨提示");
                        alertDialog.setCancelVisibility(android.view.View.GONE);
                        alertDialog.showMessage("请先购买大礼包激活您的事业！", null, "确定");
                    }
                }
                break;
            case R.id.spread_income_layout:
                if (data != null) {
                    if (data.activation) {
                        jump(BalanceManagerActivity.class);
                    } else {
                        MessageDialog alertDialog = new MessageDialog(me);
                        alertDialog.setTitleText("温馨提示");
                        alertDialog.setCancelVisibility(android.view.View.GONE);
                        alertDialog.showMessage("请先购买大礼包激活您的事业！", null, "确定");
                    }
                }
                break;
            case R.id.spread_income_details_layout:
                if (data != null) {
                    if (data.activation) {
                        jump(WaittingProfitActivity.class);
                    } else {
                        MessageDialog alertDialog = new MessageDialog(me);
                        alertDialog.setTitleText("温馨提示");
                        alertDialog.setCancelVisibility(android.view.View.GONE);
                        alertDialog.showMessage("请先购买大礼包激活您的事业！", null, "确定");
                    }
                }
                break;
            // Withdrawal needs user.status equal to "1". The withdrawal URL goes to the web screen
            // as "content", with the "key_need_user_id" flag. Any other status leads to real-name
            // authentication, which only the main account may open. A null user or an empty URL
            // does nothing.
            case R.id.spread_cash_layout:
                if (data != null) {
                    if (data.activation) {
                        ShareCooperationResponse.ThisData.User user = data.user;
                        if (user != null) {
                            String realStatus = user.status;
                            if (!isNull(realStatus) && realStatus.equals("1")) {
                                String url = data.withdrawalUrl;
                                if (!isNull(url)) {
                                    jump(TBSWebViewActivity.class, new JumpParameter()
                                            .put("content", url)
                                            .put("key_need_user_id", true));
                                }
                            } else {
                                if (MyApp.isMainAccount) {
                                    jump(NameAuthActivity.class);
                                } else {
                                    showToast("请登录主账号认证");
                                }
                            }
                        }

                    } else {
                        MessageDialog alertDialog = new MessageDialog(me);
                        alertDialog.setTitleText("温馨提示");
                        alertDialog.setCancelVisibility(android.view.View.GONE);
                        alertDialog.showMessage("请先购买大礼包激活您的事业！", null, "确定");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set in initViews and cleared in onDestroy, so it never points at a destroyed screen.
     */
    public static BaseConfigActivity instance;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        loadData();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.initStatusBar(getStatusBarHeight(), Color.WHITE);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("推广中心");
        // The title back button and the system back (onBack) both route through handleBackPress,
        // so inactive users get the countdown dialog either way.
        titleBar.setOnBackClickListener(false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPress();
            }
        });

        setStatusBarBgColor(-1);
        StatusBarHelper.getInstance().setStatusBarPadding(this, statusBarView, false);
        instance = this;
    }

    @Override
    public boolean onBack() {
        handleBackPress();
        return true;
    }

    /**
     * Builds one card for each non-empty list: the all-time list first, then the monthly one. If
     * either list is null or both are empty, the existing cards are left alone. For example, 3
     * all-time rows and 0 monthly rows give one card.
     */
    public final void showRankings(List<ProfitRankListResponse.ThisData> rankingList, List<ProfitRankListResponse.ThisData> monthRankingList) {
        if (rankingList != null && monthRankingList != null) {
            if (!(rankingList.size() <= 0 && monthRankingList.size() <= 0)) {
                // A reload rebuilds the cards, so the old ones are removed first to avoid
                // duplicates.
                rankingContainer.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(this);
                if (rankingList.size() > 0) {
                    View view = inflater.inflate(R.layout.layout_share_cooperation_rank_list, null);
                    ImageView topAdDiv = view.findViewById(R.id.top_ad_div_image);
                    topAdDiv.setImageResource(R.mipmap.bg_spread_ranking_list_count);
                    RecyclerView rankRecycler = view.findViewById(R.id.rank_recycler);
                    // The list lays out fully inside the outer NestedScrollView and scrolls with
                    // it instead of scrolling on its own.
                    rankRecycler.setNestedScrollingEnabled(false);
                    rankRecycler.setLayoutManager(new LinearLayoutManager(this));
                    if (rankRecycler.getItemDecorationCount() <= 0) {
                        rankRecycler.addItemDecoration(new SpacesItemDecoration(dip2px(12), false, false));
                    }
                    ShareCooperationRankingListAdapter adapter = new ShareCooperationRankingListAdapter(this, rankingList);
                    rankRecycler.setAdapter(adapter);
                    rankingContainer.addView(view);
                }

                if (monthRankingList.size() > 0) {
                    View view = inflater.inflate(R.layout.layout_share_cooperation_rank_list, null);
                    ImageView topAdDiv = view.findViewById(R.id.top_ad_div_image);
                    topAdDiv.setImageResource(R.mipmap.bg_spread_ranking_list_month);
                    RecyclerView rankRecycler = view.findViewById(R.id.rank_recycler);
                    rankRecycler.setNestedScrollingEnabled(false);
                    if (rankRecycler.getItemDecorationCount() <= 0) {
                        rankRecycler.addItemDecoration(new SpacesItemDecoration(dip2px(12), false, false));
                    }
                    rankRecycler.setLayoutManager(new LinearLayoutManager(this));
                    ShareCooperationRankingListAdapter adapter = new ShareCooperationRankingListAdapter(this, monthRankingList);
                    rankRecycler.setAdapter(adapter);
                    rankingContainer.addView(view);
                    // An inflated view with a null parent has no layout params until addView gives
                    // it the container's defaults. The margin can only be read and set after that
                    // call.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    params.setMargins(dip2px(10), 0, 0, 0);
                    view.setLayoutParams(params);
                }
            } else {
                rankingEmptyLayout.setVisibility(android.view.View.GONE);
            }
        } else {
            rankingEmptyLayout.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Five-column grid. This requires data to be non-null, because activation is read from it
     * directly. A missing data.user passes null for status and uid.
     */
    public final void showVipServices(List<ShareCooperationResponse.ThisData.VipServices> vipServices) {
        serviceRecycler.setNestedScrollingEnabled(false);
        serviceRecycler.setLayoutManager(new GridLayoutManager(me, 5));
        // The same RecyclerView is reused across reloads. Adding the decoration only once stops
        // the column spacing from stacking on every refresh.
        if (serviceRecycler.getItemDecorationCount() == 0) {
            serviceRecycler.addItemDecoration(new GridClounmSpaceItem(5, dip2px(15), dip2px(1)));
        }
        ShareCooperationMemberServiceAdapter adapter = new ShareCooperationMemberServiceAdapter(this, vipServices, data.user != null ? data.user.status : null, data.activation, data.user != null ? data.user.uid : null);
        serviceRecycler.setAdapter(adapter);
    }

    /**
     * seconds is scaled to milliseconds. A new timer is built on every call with that length. The
     * old timer is cancelled first, so its queued ticks do not keep running beside the new one.
     */
    public final void startCountdown(long seconds) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // For example, 90 seconds becomes a 90000 ms timer that ticks every 1000 ms.
        countdownTimer = new CountdownTimer(seconds * 1000, 1000);
        countdownTimer.start();
    }

    /**
     * Shared by startCountdown, cancelCountdown, bindData and onDestroy, so at most one live timer
     * is tracked.
     */
    public CountdownTimer countdownTimer = null;
    /**
     * Holds only the latest request, because each loadData overwrites it. onDestroy disposes of
     * that one.
     */
    public Disposable loadDisposable = null;

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            loadData();
        }
    }

    /**
     * Inner class, so each tick writes straight into countdownText. It stores the remaining
     * milliseconds as the view's tag, which handleBackPress reads.
     */
    public class CountdownTimer extends CountDownTimer {

        public CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the timer runs out, the tag is set to 0, so a later back-press dialog gets no
            // time left.
            cancel();
            countdownText.setText("已失效");
            countdownText.setTag(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Division truncates, so 5999 ms shows as 5 seconds.
            String countdown = DateUtil.formatCountdown(millisUntilFinished / 1000);
            countdownText.setText(countdown + "后无效");
            countdownText.setTag(millisUntilFinished);
        }
    }

    public final void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from writing into the views of a destroyed screen.
        cancelCountdown();
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        instance = null;
    }

    /**
     * Tasks and gifts share one slot: this hides gifts and shows tasks. Invite taps inside the
     * adapter come back to onInviteClick with the task's type.
     */
    public final void showTasks(List<ShareCooperationResponse.ThisData.UserTask> taskList) {
        giftsLayout.setVisibility(android.view.View.GONE);
        tasksLayout.setVisibility(android.view.View.VISIBLE);
        tasksRecycler.setNestedScrollingEnabled(false);
        tasksRecycler.setLayoutManager(new LinearLayoutManager(me));
        ShareCooperationUserTaskAdapter adapter = new ShareCooperationUserTaskAdapter(me, taskList);
        tasksRecycler.setAdapter(adapter);
        adapter.setOnInvaiteClickListener(type -> onInviteClick(type));
    }

    /**
     * The reverse of showTasks. It reads data.spreeId directly, so it runs only after data is set,
     * as bindData guarantees.
     */
    public final void showGifts(List<ShareCooperationResponse.ThisData.SpreeData> spreeDataList) {
        tasksLayout.setVisibility(android.view.View.GONE);
        giftsLayout.setVisibility(android.view.View.VISIBLE);
        giftsRecycler.setNestedScrollingEnabled(false);
        giftsRecycler.setLayoutManager(new LinearLayoutManager(me));
        if (giftsRecycler.getItemDecorationCount() == 0) {
            giftsRecycler.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
        }
        ShareCooperationMemberGiftsAdapter adapter = new ShareCooperationMemberGiftsAdapter(me, spreeDataList, data.spreeId);
        giftsRecycler.setAdapter(adapter);
    }

    /**
     * Types 0 and 1 offer an invite, whose second button shares. Types 2 and 3 offer the team
     * view. Other types, and a null data, do nothing.
     */
    private void onInviteClick(int keyType) {
        if (data != null) {
            switch (keyType) {
                case 0:
                case 1:
                    ChoiceDialog choiceDialog = new ChoiceDialog(this, "立即邀请");
                    choiceDialog.show();
                    choiceDialog.setOnBtn2ClickListener(() -> shareInvite());
                    break;
                case 2:
                case 3:
                    ChoiceDialog dialog = new ChoiceDialog(this, "查看团队");
                    dialog.show();
                    dialog.setOnBtn2ClickListener(() -> openTeamManager());
                    break;
            }
        }
    }

    /**
     * A null share does nothing at all; a share with an empty URL shows an error toast instead.
     */
    private void shareInvite() {
        ShareCooperationResponse.ThisData.Share share = data.share;
        if (share != null) {
            String url = share.url;
            if (!TextUtils.isEmpty(url)) {
                ShareHelper shareSdk = ShareHelper.getInstance(this);
                shareSdk.shareWeb(0, url, share.title, share.details, share.img);
            } else {
                showToast("分享错误,请稍后重试!");
            }
        }
    }

    private void openTeamManager() {
        jump(TeamManagerActivity.class);
    }

    public final void loadData() {
        showLoading();
        // The body carries only the common base request fields.
        String jsonData = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        // Results are delivered on the main thread, so the handlers can touch views directly.
        // onDestroy disposes of the request, so they never run on a finished screen.
        loadDisposable = HttpClient.post("spreadRelationship/getUser")
                .setJsonBody(jsonData)
                .asClass(ShareCooperationResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    onDataLoaded(response);
                }, throwable -> {
                    onDataError(throwable);
                });
    }

    /**
     * After the failure is logged, the loading indicator is dropped and the error state replaces
     * the scroll content. Its reload button (setEvents) calls loadData again.
     */
    private void onDataError(Throwable throwable) throws Throwable {
        AppLog.error("ShareCooperationActivity", "用户分享合作详情：" + JsonUtil.toJson(throwable));
        hideLoading();
        statusView.showError(scrollView);
    }

    /**
     * A null response or a non-OK code gives the same error state as a network failure.
     */
    private void onDataLoaded(ShareCooperationResponse response) throws Throwable {
        AppLog.info("ShareCooperationActivity", "用户分享合作详情：" + JsonUtil.toJson(response));
        hideLoading();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                data = response.data;
                // The server's now is passed along, so the countdown compares remainingTime with
                // the server clock rather than the device clock.
                bindData(response.getNow());
            } else {
                statusView.showError(scrollView);
            }
        } else {
            statusView.showError(scrollView);
        }
    }

    public final void bindData(long now) {
        if (data != null) {
            statusView.showContent(scrollView);

            boolean isTipShow = PrefsHelper.getInstance(this).isTipShown();
            // The tip shows once per install. The shown flag is persisted right after, so later
            // refreshes skip it. A raised needRefresh is spent by this load either way.
            if (needRefresh && !isTipShow) {
                TipDialog tipDialog = new TipDialog(me);
                tipDialog.show();
                PrefsHelper.getInstance(this).setTipShown();
            }
            needRefresh = false;

            ShareCooperationResponse.ThisData.User user = data.user;
            // Without a user, the avatar, name and invite code keep whatever the layout or an
            // earlier load put there.
            if (user != null) {
                ImageLoader.loadAvatar(me, user.url, avatarImage);
                String name = user.name;
                if (!isNull(name)) {
                    nameText.setText(name);
                }
                String uid = user.uid;
                if (!isNull(uid)) {
                    inviteCodeText.setText("推荐码:" + uid);
                }
            }

            String teamDetails = data.teamDetails;
            if (!isNull(teamDetails)) {
                teamDetailsText.setText(teamDetails);
            }

            List<String> adStringList = data.advertisingLanguage;
            // The marquee starts only when there is at least one line to scroll.
            if (adStringList != null && adStringList.size() > 0) {
                marqueeView.startWithList(adStringList);
            }

            boolean activation = data.activation;
            if (activation) {
                identityText.setBackgroundResource(R.drawable.share_comperation_identity_bg1);
                identityText.setTextColor(Color.parseColor("#F2FBFF"));
                identityText.setText(data.identityName);
            } else {
                identityText.setBackgroundResource(R.drawable.share_comperation_identity_bg2);
                identityText.setTextColor(Color.WHITE);
                identityText.setText("待激活");
            }

            String spreadMoney = data.spreadMoney;
            setPriceText(spreadMoneyText, false, true, spreadMoney);

            String incomeToBeMoney = data.incomeToBeMoney;
            setPriceText(incomeToBeText, false, true, incomeToBeMoney);

            int userRecommend = data.userRecommend;
            // Counts of zero or less leave the layout's text, so 0 is never written by this code.
            if (userRecommend > 0) {
                recommendCountText.setText(String.valueOf(userRecommend));
            }

            int userShare = data.userShare;
            if (userShare > 0) {
                shareCountText.setText(String.valueOf(userShare));
            }

            int userNewly = data.userNewly;
            if (userNewly > 0) {
                newlyCountText.setText(String.valueOf(userNewly));
            }

            String ad = data.advertisement;
            // An empty advertisement URL hides the image instead of leaving an empty frame.
            if (!isNull(ad)) {
                ImageLoader.loadRoundImage(me, ad, adImage, 20);
            } else {
                adImage.setVisibility(View.GONE);
            }

            // Activated accounts have no deadline, so any running timer is stopped and its text
            // hidden.
            if (activation) {
                List<ShareCooperationResponse.ThisData.UserTask> taskList = data.taskList;
                showTasks(taskList);

                countdownText.setVisibility(android.view.View.GONE);
                cancelCountdown();
            } else {
                long countdown = data.remainingTime;
                // remainingTime and now are compared in seconds. For example, remainingTime 1000
                // and now 940 start a 60 s countdown and show the dialog with 60.
                if (countdown > now) {
                    long leftTime = countdown - now;
                    startCountdown(leftTime);
                    CountdownDialog dialog = new CountdownDialog(this, 0, leftTime);
                    dialog.show();
                    // The dialog's second button brings the gift list, which showGifts below makes
                    // visible, into view.
                    dialog.setOnBtn2ClickListener(() -> scrollToGiftsOnTimeout());
                } else {
                    // A deadline already passed stops any timer and shows the expired text.
                    cancelCountdown();
                    countdownText.setText("已失效");
                }

                List<ShareCooperationResponse.ThisData.SpreeData> spreeDataList = this.data.spreeList;
                showGifts(spreeDataList);
            }
            // Services and rankings are shown whatever the activation state.
            List<ShareCooperationResponse.ThisData.VipServices> serviceList = data.vipServicesList;
            showVipServices(serviceList);

            List<ProfitRankListResponse.ThisData> rankList = data.totalBasicUserDetails;
            List<ProfitRankListResponse.ThisData> monthRankList = data.mouthBasicUserDetails;
            showRankings(rankList, monthRankList);
        } else {
            // A successful response with no data shows the empty state rather than the error
            // state.
            statusView.showEmpty(scrollView);
        }
    }

    private void finishPage() {
        finish();
    }

    /**
     * Scrolls so the gift section's top, measured inside its parent, sits at the top. It does
     * nothing unless the gift section is showing, which happens only for inactive accounts.
     */
    private void scrollToGifts() {
        if (giftsLayout.getVisibility() == android.view.View.VISIBLE) {
            int offset = (int) giftsLayout.getY();
            scrollView.smoothScrollTo(0, offset);
        }
    }

    private void scrollToGiftsOnTimeout() {
        if (giftsLayout.getVisibility() == android.view.View.VISIBLE) {
            int offset = (int) giftsLayout.getY();
            scrollView.smoothScrollTo(0, offset);
        }
    }

    /**
     * Inactive accounts get a dialog instead of leaving: the first button closes the screen, the
     * second scrolls to the gifts. Activated accounts, or a screen with no data yet, close at
     * once.
     */
    public final void handleBackPress() {
        if (data != null) {
            boolean activation = data.activation;
            if (!activation) {
                // The tag holds the remaining milliseconds; it is missing or zero once the offer has expired
                Object tag = countdownText.getTag();
                // The tag holds milliseconds and the dialog takes seconds, so 65000 becomes 65.
                long leftTime = tag instanceof Number ? ((Number) tag).longValue() : 0L;
                CountdownDialog dialog = new CountdownDialog(ShareCooperationActivity.this, -1, leftTime / 1000);
                dialog.show();
                dialog.setOnBtn1ClickListener(() -> finishPage());
                dialog.setOnBtn2ClickListener(() -> scrollToGifts());
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The marquee scrolls only while the screen is visible; onStop stops it again.
        if (marqueeView != null)
            marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (marqueeView != null)
            marqueeView.stopFlipping();
    }

    @Override
    public void setEvents() {
        super.setEvents();
        // The status view's reload button repeats the whole load.
        statusView.setOnReloadListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                loadData();
            }
        });
    }
}
