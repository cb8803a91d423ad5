/*
 * Loads the signed-in user's promotion data from the "spreadRelationship/getUser" endpoint and
 * fills a screen with profile details, earnings, counters, a marquee, VIP services and two ranking
 * lists. A load starts in initDatas, from the status view's reload button, and in onResume while
 * the static needsReload flag is set. A good response is stored in data and drawn by
 * renderUserData using the server's current time. The activation flag picks between the
 * gift-package list with an expiry countdown and the task list, and it also gates most navigation
 * buttons. The countdown writes its remaining milliseconds into countdownText's tag, and
 * confirmExit reads that tag when the user leaves.
 */
package com.galnodex.mall.ui.extension;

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

import app.dialog.ActivateDialog;
import app.dialog.DismissDialog;
import app.dialog.InviteDialog;
import app.image.ImageLoader;
import app.pay.WeChatHelper;
import app.util.SpHelper;
import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.TimeUtils;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.ProfitRankListResponse;
import com.galnodex.mall.http.response.ShareCooperationResponse;
import com.galnodex.mall.ui.extension.adpapter.ShareCooperationMemberGiftsAdapter;
import com.galnodex.mall.ui.extension.adpapter.ShareCooperationMemberServiceAdapter;
import com.galnodex.mall.ui.extension.adpapter.ShareCooperationRankingListAdapter;
import com.galnodex.mall.ui.extension.adpapter.ShareCooperationUserTaskAdapter;
import com.galnodex.mall.ui.setting.NameAuthActivity;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.GridClounmSpaceItem;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;
import com.galnodex.mall.view.dialog.MessageDialog;
import com.sunfusheng.marqueeview.MarqueeView;

import db.HttpRequest;

import app.util2.StatusBarHelper;

import app.rx.RxSchedulers;

import java.util.List;

/**
 * 推广中心：展示用户信息、推广数据、会员服务和排行榜列表
 * 未激活的用户显示大礼包及失效倒计时，激活后的用户显示用户相关任务
 */
@Layout(R.layout.activity_share_cooperation)
@DarkStatusBarTheme(true)
public class ShareCooperationActivity extends BaseConfigActivity {
    /**
     * Set at the end of initViews and reset to null in onDestroy, so it is non-null only while an
     * instance is between those two calls.
     */
    public static BaseConfigActivity currentActivity=null;

    /**
     * Checked in onResume to trigger a fresh load. renderUserData clears it only in the branch
     * that also builds the one-time DismissDialog, so once the preference records that dialog as
     * shown, the flag stays set and every resume reloads.
     */
    public static boolean needsReload =false;

    @BindView(R.id.title_bar)
    public CustomTitle titleBar;
    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;
    @BindView(R.id.status_view)
    public HttpStatusView statusView;

    @BindView(R.id.status_bar_view)
    public View statusBarView;

    @BindView(R.id.avatar_image)
    public ImageView avatarImage;
    @BindView(R.id.name_text)
    public TextView nameText;
    @BindView(R.id.invite_code_text)
    public TextView inviteCodeText;
    @BindView(R.id.activation_text)
    public TextView activationText;
    @BindView(R.id.countdown_text)
    public TextView countdownText;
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

    @BindView(R.id.advertisement_image)
    public ImageView advertisementImage;

    @BindView(R.id.marquee_view)
    public MarqueeView marqueeView;

    @BindView(R.id.vip_service_recycler)
    public RecyclerView vipServiceRecycler;

    @BindView(R.id.gifts_container)
    public LinearLayout giftsContainer;
    @BindView(R.id.gifts_recycler)
    public RecyclerView giftsRecycler;

    @BindView(R.id.task_container)
    public LinearLayout taskContainer;
    @BindView(R.id.task_recycler)
    public RecyclerView taskRecycler;

    @BindView(R.id.ranking_section)
    public LinearLayout rankingSection;

    @BindView(R.id.ranking_container)
    public LinearLayout rankingContainer;

    /**
     * Last payload from a response whose code passed isCodeOk; null until then. confirmExit
     * finishes directly while it is null, and onTaskClick and the activation-gated buttons do
     * nothing.
     */
    public ShareCooperationResponse.ThisData data = null;

    /**
     * Replaced by startCountDown and stopped by cancelCountDown; null until the first unactivated
     * render that still has time left.
     */
    public ExpiryCountDownTimer countDownTimer = null;


    @Override
    public void initDatas(JumpParameter jumpParameter) {
        super.initDatas(jumpParameter);
        // The first request is issued here; later loads come only from the reload button and
        // onResume.
        loadUserData();
    }

    @Override
    public void initViews() {
        super.initViews();

        // The title bar is padded by the status bar height. Its back button goes through
        // handleBack, so the toolbar arrow and the system back key both end in confirmExit.
        titleBar.setTitleBarHeight(getStatusBarHeight(),-1);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("推广中心");
        titleBar.setBackClickListener(false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack(ShareCooperationActivity.this);
            }
        });

        setNavigationBarColor(Color.WHITE);

        StatusBarHelper.getInstance().setStatusBarView(this, statusBarView ,false);

        currentActivity =ShareCooperationActivity.this;
    }

    @Override
    public boolean onBack() {
        confirmExit();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A CountDownTimer keeps ticking after the activity is gone, so it is cancelled here
        // before the static reference is cleared.
        cancelCountDown();
        currentActivity =null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the whole page on every resume while the flag stays set.
        if(needsReload){
            loadUserData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The marquee flips only while the screen is started; onStop stops it again.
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
        // The reload button shown by the status view in its failed or empty state re-runs the same
        // request through reloadData.
        statusView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData(ShareCooperationActivity.this);
            }
        });
    }

    private void closeActivity() {
        finish();
    }

    public static void handleBack(ShareCooperationActivity activity){
        activity.confirmExit();
    }

    public final void confirmExit() {
        // With no data, or for an activated user, the activity just finishes. An unactivated user
        // instead gets an ActivateDialog: its first button closes the page and its second scrolls
        // to the gift list.
        if (data != null) {
            if (!data.activation) {
                // 未激活时弹窗提示剩余时间，倒计时未开始或已结束时按0处理
                Object tag = countdownText.getTag();
                // The tag holds the last onTick value in milliseconds. It becomes 0 after onFinish
                // and is null before any tick, and both cases count as 0. For example, a tag of
                // 599000 is passed to the dialog as 599 seconds.
                long count = tag instanceof Number ? ((Number) tag).longValue() : 0L;
                ActivateDialog dialog = new ActivateDialog(this, -1, count / 1000);
                dialog.setOnBtn1ClickListener(() -> closeActivity());
                dialog.setOnBtn2ClickListener(() -> scrollToGifts());
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void scrollToGifts() {
        // Nothing happens when the gift list is hidden, as it is for activated users. getY is the
        // container's offset inside its parent and is used directly as the vertical scroll target.
        if (giftsContainer.getVisibility() == View.VISIBLE) {
            int top = (int) giftsContainer.getY();
            scrollView.smoothScrollTo(0, top);
        }
    }


    public final void cancelCountDown(){
        // Safe to call before any timer exists; the field keeps the cancelled timer until
        // startCountDown replaces it.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }

    public static void reloadData(ShareCooperationActivity activity){
        activity.loadUserData();
    }

    public final void loadUserData() {
        // The loading indicator goes up before the request. Both the success callback and the
        // error callback take it down with hideLoadingDelayed.
        showLoading();

        // The body carries only the common base request fields; no page-specific parameters are
        // added.
        String data = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        // The response is parsed into ShareCooperationResponse, and
        // compose(RxSchedulers.ioToMain()) sets the threads, so the two callbacks then update
        // views directly.
        HttpRequest.post("spreadRelationship/getUser")
                .setJsonBody(data)
                .asClass(ShareCooperationResponse.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onUserDataLoaded, this::onUserDataError);
    }

    private void onUserDataLoaded(ShareCooperationResponse response) throws Throwable {
        Logger.infoLong("ShareCooperationActivity", "用户分享合作详情：" + JsonUtils.toJson(response));
        hideLoadingDelayed();
        // A null response and a code rejected by isCodeOk both switch to the failed state without
        // touching the previously stored data.
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                data = response.data;
                // The server's own timestamp is passed along, so the countdown is computed from
                // server time and not the device clock.
                renderUserData(response.getNow());
            } else {
                statusView.showLoadFailed(scrollView);
            }
        } else {
            statusView.showLoadFailed(scrollView);
        }
    }

    private void onUserDataError(Throwable throwable) throws Throwable {
        // Logs the error, removes the loading indicator and shows the failed state with its reload
        // button.
        Logger.error("ShareCooperationActivity", "用户分享合作详情：" + JsonUtils.toJson(throwable));
        hideLoadingDelayed();
        statusView.showLoadFailed(scrollView);
    }

    public final void renderUserData(long now) {
        // With data present the scroll content replaces the status view; with null data the empty
        // state is shown instead.
        if (data != null) {
            statusView.switchTo(scrollView);
            boolean dialogShown = SpHelper.getInstance(this).isGiftPackageDialogShown();
            // The DismissDialog is built at most once per install, controlled by the preference
            // flag. It happens only on a reload triggered through needsReload, and the flag and
            // the preference are updated together.
            if(needsReload && !dialogShown){
                new DismissDialog(me);
                needsReload=false;
                SpHelper.getInstance(this).setGiftPackageDialogShown(true);
            }

            ShareCooperationResponse.ThisData.User user = data.user;
            if (user != null) {
                ImageLoader.loadCircleImage(me,user.url,avatarImage);
                String name = user.name;
                // An empty name or invite code leaves whatever text the layout already shows. The
                // invite code is shown after the prefix "推荐码:" (referral code).
                if(!isNull(name)){
                    nameText.setText(name);
                }

                String inviteCode = user.uid;
                if(!isNull(inviteCode)){
                    inviteCodeText.setText("推荐码:"+inviteCode);
                }
            }

            String teamDetails =data.teamDetails;
            if(!isNull(teamDetails)){
                teamDetailsText.setText(teamDetails);
            }

            List<String> advertisingLanguages = data.advertisingLanguage;
            // The marquee is restarted only with a non-empty list; otherwise it keeps its previous
            // items.
            if (advertisingLanguages != null && advertisingLanguages.size()>0) {
                marqueeView.startWithList(advertisingLanguages);
            }

            boolean activation = data.activation;
            // Activated users see their identityName in one badge style; others see "待激活" (pending
            // activation) on a different background.
            if (activation) {
                activationText.setBackgroundResource(R.drawable.bg_rounded_corners_30dp);
                activationText.setTextColor(Color.parseColor("#F2FBFF"));
                activationText.setText(data.identityName);
            } else {
                activationText.setBackgroundResource(R.drawable.shape_ff246efd_r30);
                activationText.setTextColor(Color.parseColor("#FFFFFF"));
                activationText.setText("待激活");
            }

            String spreadMoney = data.spreadMoney;
            // Both money fields are strings passed unchanged to setPriceText with the same flag
            // pair.
            setPriceText(spreadMoneyText, false, true, spreadMoney);

            String profitMoney = data.incomeToBeMoney;
            setPriceText(incomeToBeText, false, true, profitMoney);

            int userRecommend = data.userRecommend;
            // Each counter is written only when positive, so a zero count leaves the layout's
            // default text.
            if(userRecommend>0){
                recommendCountText.setText(String.valueOf(userRecommend));
            }

            int userShare = data.userShare;
            if(userShare>0){
                shareCountText.setText(String.valueOf(userShare));
            }

            int newlyShare  = data.userNewly;
            if(newlyShare>0){
                newlyCountText.setText(String.valueOf(newlyShare));
            }

            String adImgUrl = data.advertisement;
            // An empty advertisement URL hides the image view entirely.
            if(!isNull(adImgUrl)){
                ImageLoader.loadScaledImage(me,adImgUrl,advertisementImage,20);
            }else{
                advertisementImage.setVisibility(View.GONE);
            }

            // Exactly one of the task list or the gift list is shown, because showUserTasks and
            // showSpreeGifts each hide the other container.
            if (activation) {
                showUserTasks(data.taskList);
                countdownText.setVisibility(View.GONE);
                cancelCountDown();
            } else {
                long remainingTime= data.remainingTime;
                // remainingTime and now are compared in the same unit, and the difference is
                // treated as seconds. For example, remainingTime 1000 and now 400 give an expiry
                // of 600, which becomes a ten-minute timer.
                if (remainingTime> now) {
                    long expiry = remainingTime - now;
                    startCountDown(expiry);
                    // An ActivateDialog is built with type 0 and the expiry in seconds; its second
                    // button scrolls to the gift list.
                    ActivateDialog dialog = new ActivateDialog(ShareCooperationActivity.this, 0, expiry);
                    dialog.setOnBtn2ClickListener(() -> scrollToGiftsSection());
                } else {
                    // When expiry has passed, any running timer is stopped and the label reads
                    // "已失效" (expired). The gift list is still shown below.
                    cancelCountDown();
                    countdownText.setText("已失效");
                }
                List<ShareCooperationResponse.ThisData.SpreeData> gifts = data.spreeList;
                showSpreeGifts(gifts);
            }

            List<ShareCooperationResponse.ThisData.VipServices> services = data.vipServicesList;
            showVipServices(services);

            // Both ranking lists are passed together; showRankingLists hides the whole section
            // unless both are non-null and at least one is non-empty.
            showRankingLists(data.totalBasicUserDetails,data.mouthBasicUserDetails);
        }else{
            statusView.showEmpty(scrollView);
        }
    }

    private void scrollToGiftsSection() {
        if (giftsContainer.getVisibility() == View.VISIBLE) {
            int top = (int) giftsContainer.getY();
            scrollView.smoothScrollTo(0, top);
        }
    }

    /**
     * Non-static inner class, so every tick writes straight into this activity's countdownText.
     */
    public class ExpiryCountDownTimer extends CountDownTimer {
        public ExpiryCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            cancel();
            countdownText.setText("已失效");
            // The tag is reset to 0 so that confirmExit reports no remaining time after expiry.
            countdownText.setTag(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label shows hours, minutes and seconds followed by "后无效" (until invalid). For
            // example, 599000 ms gives formatHms(599), and the raw milliseconds are kept in the
            // tag.
            String hms = TimeUtils.formatHms(millisUntilFinished/1000);
            countdownText.setText(hms+"后无效");
            countdownText.setTag(millisUntilFinished);
        }
    }

    public final void startCountDown(long expiry) {
        // Any running timer is cancelled, and a new one is built for the given expiry.
        cancelCountDown();
        // Expiry arrives in seconds and is converted to milliseconds, with one tick per second;
        // 600 becomes 600000 ms and about 600 ticks.
        countDownTimer = new ExpiryCountDownTimer(expiry * 1000, 1000);
        countDownTimer.start();
    }

    public final void showSpreeGifts(List<ShareCooperationResponse.ThisData.SpreeData> gifts) {
        taskContainer.setVisibility(View.GONE);
        giftsContainer.setVisibility(View.VISIBLE);
        // Nested scrolling is turned off so the list moves with the outer NestedScrollView instead
        // of scrolling on its own.
        giftsRecycler.setNestedScrollingEnabled(false);
        giftsRecycler.setLayoutManager(new LinearLayoutManager(me));
        // The same RecyclerView is reused across reloads. The count check keeps the 10dp spacing
        // from stacking up each time renderUserData runs.
        if(giftsRecycler.getItemDecorationCount()==0){
            SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(dip2px(10), false, false);
            giftsRecycler.addItemDecoration(spacesItemDecoration);
        }
        // The adapter is rebuilt on every render and also receives data.spreeId next to the gift
        // list.
        ShareCooperationMemberGiftsAdapter adapter = new ShareCooperationMemberGiftsAdapter(me,gifts,data.spreeId);
        giftsRecycler.setAdapter(adapter);
    }

    public final void showVipServices(List<ShareCooperationResponse.ThisData.VipServices> services) {
        vipServiceRecycler.setNestedScrollingEnabled(false);
        // The services are laid out five per row, matching the five-column spacing decoration
        // added below.
        vipServiceRecycler.setLayoutManager(new GridLayoutManager(me,5));
        if(vipServiceRecycler.getItemDecorationCount()==0){
            GridClounmSpaceItem gridClounmSpaceItem = new GridClounmSpaceItem(5, dip2px(15), dip2px(1));
            vipServiceRecycler.addItemDecoration(gridClounmSpaceItem);
        }
        // user.status and user.uid are passed as null when data.user is missing.
        ShareCooperationResponse.ThisData.User user = data.user;
        ShareCooperationMemberServiceAdapter adapter = new ShareCooperationMemberServiceAdapter(this,services,user != null ? user.status : null,data.activation,false,user != null ? user.uid : null,1);
        vipServiceRecycler.setAdapter(adapter);
    }

    public final void showUserTasks(List<ShareCooperationResponse.ThisData.UserTask> tasks) {
        giftsContainer.setVisibility(View.GONE);
        taskContainer.setVisibility(View.VISIBLE);
        taskRecycler.setNestedScrollingEnabled(false);
        taskRecycler.setLayoutManager(new LinearLayoutManager(me));
        // A new adapter is built each render; its invite callback hands the task's type code to
        // onTaskClick.
        ShareCooperationUserTaskAdapter taskAdapter = new ShareCooperationUserTaskAdapter(me, tasks);
        taskRecycler.setAdapter(taskAdapter);
        taskAdapter.setOnInvaiteClickListener(invaiteType -> {
            onTaskClick(invaiteType);
        });
    }

    private void onTaskClick(int invaiteType) {
        if(data!=null){
            // Types 0 and 1 build an invite dialog labelled "立即邀请" (invite now) that shares a
            // link. Types 2 and 3 build one labelled "查看团队" (view team) that opens team
            // management. Any other type is ignored.
            switch (invaiteType){
                case 0:
                case 1:
                    InviteDialog dialog = new InviteDialog(this, "立即邀请");
                    dialog.setOnBtn2ClickListener(()->{
                        shareInvite();
                    });
                    break;
                case 2:
                case 3:
                    InviteDialog dialog3 = new InviteDialog(this, "查看团队");
                    dialog3.setOnBtn2ClickListener(()->{
                        openTeamManager();
                    });
                    break;
                default:
                    break;
            }
        }

    }

    public final void showRankingLists(List<ProfitRankListResponse.ThisData> total,List<ProfitRankListResponse.ThisData> thisMonth){
        // Panels are rebuilt only when both lists exist and at least one has entries;
        // rankingContainer is cleared first, so reloads don't duplicate them.
        if(total!=null &&thisMonth!=null){
            if(total.size()>0 ||thisMonth.size()>0){
                rankingContainer.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(this);
                if(total.size()>0){
                    // Each panel is inflated fresh with a null parent, so it has its own recycler
                    // and starts with no item decorations.
                    View itemView = inflater.inflate(R.layout.layout_ranking_list,null);
                    ImageView bgimg = itemView.findViewById(R.id.bg_image);
                    // The all-time panel uses the first ranking background; the monthly panel
                    // below uses the second one.
                    bgimg.setImageResource(R.drawable.homepage_ranking1);
                    RecyclerView recycler = itemView.findViewById(R.id.recycler);
                    recycler.setNestedScrollingEnabled(false);
                    recycler.setLayoutManager(new LinearLayoutManager(this));
                    if(recycler.getItemDecorationCount()<=0){
                        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(dip2px(12), false, false);
                        recycler.addItemDecoration(spacesItemDecoration);
                    }
                    ShareCooperationRankingListAdapter adpater = new ShareCooperationRankingListAdapter(this,total);
                    recycler.setAdapter(adpater);
                    rankingContainer.addView(itemView);
                }
                if(thisMonth.size()>0){
                    View itemView = inflater.inflate(R.layout.layout_ranking_list,null);
                    ImageView bgimg = itemView.findViewById(R.id.bg_image);
                    bgimg.setImageResource(R.drawable.homepage_ranking2);
                    RecyclerView recycler = itemView.findViewById(R.id.recycler);
                    recycler.setNestedScrollingEnabled(false);
                    if(recycler.getItemDecorationCount()<=0){
                        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(dip2px(12), false, false);
                        recycler.addItemDecoration(spacesItemDecoration);
                    }
                    recycler.setLayoutManager(new LinearLayoutManager(this));
                    ShareCooperationRankingListAdapter adpater = new ShareCooperationRankingListAdapter(this,thisMonth);
                    recycler.setAdapter(adpater);
                    rankingContainer.addView(itemView);
                    // The layout params are read only after addView. A view inflated without a
                    // parent gets LinearLayout params only when the container adds it, so the 10dp
                    // left margin must be applied at this point.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    layoutParams.setMargins(dip2px(10),0,0,0);
                    itemView.setLayoutParams(layoutParams);
                }

            }else {
                rankingSection.setVisibility(View.GONE);
            }
        }else{
            rankingSection.setVisibility(View.GONE);
        }
    }

    private void shareInvite(){
        ShareCooperationResponse.ThisData.Share share = data.share;
        // A missing share block does nothing. A share with an empty URL shows the toast
        // "分享错误,请稍后重试!" (share error, please try again later).
        if(share!=null){
            String url = share.url;
            if(!TextUtils.isEmpty(url)){
                // The share's URL, title, details and image are passed to the WeChat helper
                // together with a leading argument of 0.
                WeChatHelper.getInstance(this).shareWebpage(0,url,share.title,share.details,share.img);
            }else{
                showBottomToast("分享错误,请稍后重试!");
            }
        }
    }

    private void openTeamManager(){
        jump(TeamManagerActivity.class);
    }

    @OnClicks({R.id.balance_layout, R.id.task_more_button, R.id.withdraw_button, R.id.forecast_layout, R.id.rank_list_button})
    public void OnClicks(View view) {
        // The balance, forecast, task-more and withdraw buttons do nothing until data is loaded.
        // For an unactivated user they build a "please buy the gift package to activate" message
        // dialog instead of navigating. The rank list button always opens the ranking screen.
        switch (view.getId()) {
            case R.id.balance_layout:
                if(data!=null){
                    if(data.activation){
                        jump(BalanceManagerActivity.class);
                    }else{
                        MessageDialog messageDialog = new MessageDialog(me);
                        messageDialog.setTitle("温馨提示");
                        messageDialog.setButton1Visibility(View.GONE);
                        messageDialog.setContent("请先购买大礼包激活您的事业！",null,"确定");
                    }
                }
                break;
            case R.id.forecast_layout:
                if(data!=null){
                    if(data.activation){
                        jump(WaittingProfitActivity.class);
                    }else{
                        MessageDialog messageDialog = new MessageDialog(me);
                        messageDialog.setTitle("温馨提示");
                        messageDialog.setButton1Visibility(View.GONE);
                        messageDialog.setContent("请先购买大礼包激活您的事业！",null,"确定");
                    }
                }
                break;
            case R.id.task_more_button:
                {
                    if(data!=null){
                        if(data.activation){
                            jump(TeamManagerActivity.class);
                        }else{
                            MessageDialog messageDialog = new MessageDialog(me);
                            messageDialog.setTitle("温馨提示");
                            messageDialog.setButton1Visibility(View.GONE);
                            messageDialog.setContent("请先购买大礼包激活您的事业！",null,"确定");
                        }
                    }
                }
                break;
            case R.id.withdraw_button:
                if(data!=null){
                    if(data.activation){
                        ShareCooperationResponse.ThisData.User user = data.user;
                        if(user!=null){
                            String status = user.status;
                            // Only a status of exactly "1" opens the withdrawal page in the web
                            // view, under the "content" key, and only when withdrawalUrl is
                            // non-empty. Any other status leads to name authentication.
                            if(!isNull(status) && status.equals("1")){
                                String withdrawalUrl = data.withdrawalUrl;
                                if(!isNull(withdrawalUrl)){
                                    jump(TBSWebViewActivity.class,new JumpParameter().put("content",withdrawalUrl));
                                }
                            }else{
                                // Name authentication opens only when MyApp.agreementAccepted is
                                // set. Otherwise the toast "请登录主账号认证" (log in to the main account
                                // to verify) is shown.
                                if(MyApp.agreementAccepted){
                                    jump(NameAuthActivity.class);
                                }else{
                                    showBottomToast("请登录主账号认证");
                                }
                            }
                        }
                    }else{
                        MessageDialog messageDialog = new MessageDialog(me);
                        messageDialog.setTitle("温馨提示");
                        messageDialog.setButton1Visibility(View.GONE);
                        messageDialog.setContent("请先购买大礼包激活您的事业！",null,"确定");
                    }
                }
                break;
            case R.id.rank_list_button:
                jump(RankListActivity.class);
                break;
            default:
                break;
        }
    }
}
