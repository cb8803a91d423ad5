/*
 * Shows a promotion center screen. loadData posts one request and keeps its payload in data.
 * bindData then fills the header, counters, banner, rank lists and service grid, plus a task list
 * for activated users or a gift-package list otherwise. loadData runs from initDatas, from the
 * reload listener, and from onResume while the static pendingWelcome or pendingRefresh flag is
 * set. Click handlers other than the rank-list entry check data first. For unactivated users a
 * CountDown writes the remaining time into validityText and keeps the remaining milliseconds in
 * its tag, which handleBack reads to build the exit dialog.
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

import app.util.SpHelper;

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
import com.galnodex.mall.ui.extension.adpapter.ShareCooperationUserTaskAdapter3;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.main.mine.member.center.MemberCenterActivity;
import com.galnodex.mall.ui.setting.NameAuthActivity;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.GridClounmSpaceItem;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;
import com.galnodex.mall.view.dialog.MessageDialog;
import com.sunfusheng.marqueeview.MarqueeView;

import app.image.ImageLoader;

import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.TimeUtils;

import app.dialog.ActivateDialog;
import app.dialog.DismissDialog;
import app.dialog.InviteDialog;

import app.pay.WeChatHelper;

import db.HttpRequest;

import app.util2.StatusBarHelper;

import app.rx.RxSchedulers;

import java.util.List;

/**
 * The layout resource and dark status-bar text are declared through the base framework's
 * annotations rather than set in code.
 */
@Layout(R.layout.activity_share_cooperation3)
@DarkStatusBarTheme(true)
public class ShareCooperationActivity3 extends BaseConfigActivity {
    /**
     * The main content that statusView swaps with its loading, failure and empty states.
     */
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.statusView)
    public HttpStatusView statusView;
    /**
     * Payload of the last successful load. It is null until then and is replaced only when a
     * response carries an OK code, so a failed reload keeps the previous value.
     */
    public ShareCooperationResponse.ThisData data = null;
    /**
     * Static, so it outlives this instance. bindData reads it to decide on the one-time welcome
     * dialog, and onResume reloads while it is true.
     */
    public static boolean pendingWelcome;
    /**
     * The running countdown for unactivated users. startTimer replaces it, and cancelTimer stops
     * it but leaves the reference in place.
     */
    public CountDown timer = null;//倒计时
    /**
     * Static reload request: onResume reloads while it is true, and a successful load resets it to
     * false.
     */
    public static boolean pendingRefresh;

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleBarHeight(getStatusBarHeight(), Color.WHITE);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("推广中心");
        // The title bar's back button goes through handleBack, as system back does in onBack, so
        // both paths show the activation dialog to unactivated users.
        titleBar.setBackClickListener(false, this::onTitleBack);
        setNavigationBarColor(Color.WHITE);
        StatusBarHelper.getInstance().fitStatusBar(this, immersiveView, false);
    }

    @Override
    public boolean onBack() {
        handleBack();
        return true;
    }

    @Override
    public void initDatas(JumpParameter intentData) {
        super.initDatas(intentData);
        // The first load starts as soon as the launch parameters are processed.
        loadData();
    }

    @Override
    public void setEvents() {
        super.setEvents();
        // The failure view's reload action runs the same loadData as the first load.
        statusView.setOnReloadListener(this::onReload);
    }

    private void closePage() {
        finish();
    }

    /**
     * Used as the second-button callback of the dialog opened from bindData. It only scrolls when
     * the gift list is visible, and uses the layout's Y offset as the target.
     */
    private void scrollToSpreeLater() {
        //礼包列表滑动到可视范围。
        if (spreeLayout.getVisibility() == View.VISIBLE) {
            int y = (int) spreeLayout.getY();
            scrollView.smoothScrollTo(0, y);
        }
    }

    /**
     * Same behaviour as scrollToSpreeLater, wired to the dialog shown on back press.
     */
    private void scrollToSpree() {
        //礼包列表滑动到可视范围。
        if (spreeLayout.getVisibility() == View.VISIBLE) {
            int y = (int) spreeLayout.getY();
            scrollView.smoothScrollTo(0, y);
        }
    }

    /**
     * Item-click handler of the gift list. While regionText still shows its placeholder text,
     * purchase is refused with a toast. Otherwise goods details opens flagged as the big gift
     * package, with goodsLogo under the member key.
     */
    private void openGoodsDetails(String goodsId, String goodsLogo) {
        if (regionText.getText().toString().equals("选择区域")) {
            showBottomToast("请先选择推广区域后再购买礼包");
            return;
        }
        jump(GoodsDetailsActivity.class,
                new JumpParameter()
                        .put("key_current_good_id", goodsId)
                        .put("key_big_gift_package", Boolean.TRUE)
                        .put("key_current_is_from_member", goodsLogo));
    }

    /**
     * Reached only from the invite dialog after onTaskClick has checked data. A missing share
     * block or an empty url ends in the same error toast instead of a share call.
     */
    private void shareInvite() {
        ShareCooperationResponse.ThisData.Share share = data.share;
        if (share != null) {
            String url = share.url;
            if (!TextUtils.isEmpty(url)) {
                WeChatHelper.getInstance(this)
                        .shareWebpage(0,
                                url, share.title, share.details, share.img);
            } else {
                showBottomToast("分享错误,请稍后重试!");
            }
        } else {
            showBottomToast("分享错误,请稍后重试!");
        }
    }

    /**
     * Activated users, or a page with no data yet, finish at once. Unactivated users get an
     * ActivateDialog instead: its first button closes the page and its second scrolls to the gift
     * list.
     */
    public final void handleBack() {
        if (data != null) {
            if (!data.activation) {//如果没激活
                // 倒计时未开始或已结束时没有剩余毫秒数
                Object tag = validityText.getTag();
                long remaining = tag instanceof Number ? ((Number) tag).longValue() : 0L;
                // The tag holds milliseconds and the dialog gets whole seconds, so integer
                // division drops the remainder: a tag of 90,500 becomes 90.
                ActivateDialog activateDialog = new ActivateDialog(this, -1, remaining / 1000);
                activateDialog.setPromoting(true);
                activateDialog.setOnBtn1ClickListener(this::closePage);
                activateDialog.setOnBtn2ClickListener(this::scrollToSpree);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void onTitleBack(View view) {
        handleBack();
    }

    /**
     * The numeric ids sit beside R.id constants and are matched against view.getId() in the switch
     * the same way. Four branches do nothing while data is null. For unactivated users they build
     * the same one-button prompt dialog, and for activated users they navigate. The rank-list
     * branch runs without any check.
     */
    @OnClicks({R.id.recommendCountLayout, 2131233454, R.id.regionText, 2131233443, 2131233458})
    public void OnClicks(View view) {
        switch (view.getId()) {
            case R.id.recommendCountLayout:
                if (data != null) {
                    if (data.activation) {
                        jump(TeamManagerActivity3.class);
                    } else {
                        MessageDialog dialog = new MessageDialog(me);
                        dialog.setTitle("温馨提示");
                        dialog.setButton1Visibility(View.GONE);
                        dialog.setContent("请先购买大礼包激活您的事业！",null, "确定");
                    }
                }
                break;

            case 2131233454:
                if (data != null) {
                    if (data.activation) {
                        // This branch and the one for the other numeric id open the same balance
                        // screen and differ only in the key_balance_type value, "1" here and "2"
                        // there.
                        jump(BalanceManagerActivity3.class, new JumpParameter().put("key_balance_type", "1"));
                    } else {
                        MessageDialog dialog = new MessageDialog(me);
                        dialog.setTitle("温馨提示");
                        dialog.setButton1Visibility(View.GONE);
                        dialog.setContent("请先购买大礼包激活您的事业！",null, "确定");
                    }
                }
                break;

            case R.id.regionText:
                if (data != null) {
                    if (data.activation) {
                        // A null user leaves the tap with no effect, even for an activated
                        // account.
                        ShareCooperationResponse.ThisData.User user = data.user;
                        if (user != null) {
                            String status = user.status;
                            // Status "1" opens withdrawalUrl in the web view with extension type
                            // "5", and nothing happens when that url is empty. Any other status
                            // goes to name authentication when MyApp.agreementAccepted is set, and
                            // shows a toast otherwise.
                            if (!isNull(status) && status.equals("1")) {
                                String withdrawalUrl = data.withdrawalUrl;
                                if (!isNull(withdrawalUrl)) {
                                    jump(TBSWebViewActivity.class, new JumpParameter()
                                            .put("content", withdrawalUrl)
                                            .put("key_extension_type", "5"));
                                }
                            } else {
                                if (MyApp.agreementAccepted) {
                                    jump(NameAuthActivity.class);
                                } else {
                                    showBottomToast("请登录主账号认证");
                                }
                            }
                        }
                    } else {
                        MessageDialog dialog = new MessageDialog(me);
                        dialog.setTitle("温馨提示");
                        dialog.setButton1Visibility(View.GONE);
                        dialog.setContent("请先购买大礼包激活您的事业！",null, "确定");
                    }
                }
                break;

            case 2131233443:
                if (data != null) {
                    if (data.activation) {
                        jump(BalanceManagerActivity3.class, new JumpParameter().put("key_balance_type", "2"));
                    } else {
                        MessageDialog dialog = new MessageDialog(me);
                        dialog.setTitle("温馨提示");
                        dialog.setButton1Visibility(View.GONE);
                        dialog.setContent("请先购买大礼包激活您的事业！",null, "确定");
                    }
                }
                break;

            case 2131233458://点击跳转榜单
                // Opens the rank list with type "1", whatever the load or activation state.
                jump(RankListActivity.class, new JumpParameter().put("type", "1"));
                break;
        }
    }

    @BindView(R.id.immersiveView)
    public View immersiveView;
    @BindView(R.id.titleBar)
    public CustomTitle titleBar;
    @BindView(R.id.avatarImage)
    public ImageView avatarImage;
    @BindView(R.id.inviteCodeText)
    public TextView inviteCodeText;
    @BindView(R.id.nameText)
    public TextView nameText;
    @BindView(R.id.activationHint)
    public TextView activationHint;
    @BindView(R.id.validityText)
    public TextView validityText;
    @BindView(R.id.identityText)
    public TextView identityText;
    @BindView(R.id.regionText)
    public TextView regionText;
    @BindView(R.id.spreadMoneyText)
    public TextView spreadMoneyText;
    @BindView(R.id.repurchaseFundText)
    public TextView repurchaseFundText;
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

    @BindView(R.id.rankLayout)
    public LinearLayout rankLayout;
    @BindView(R.id.rankContainer)
    public LinearLayout rankContainer;

    @BindView(R.id.taskLayout)
    public LinearLayout taskLayout;
    @BindView(R.id.taskList)
    public RecyclerView taskList;

    /**
     * Receives the button state reported by the task adapter. States 0 and 1 both invite, 2 opens
     * the team screen, and any other value is ignored. The flags on MyApp are set before the
     * InviteDialog is built, so that dialog appears only on the first tap while the flag stays
     * set. Its second button then does the action, and later taps do it directly.
     */
    private void onTaskClick(int bntSate) {
        if (data == null) return;
        switch (bntSate) {
            case 0:
            case 1://立即邀请
                if (!MyApp.inviteTipShown) {//判断是否为第一次邀请
                    MyApp.inviteTipShown = true;
                    InviteDialog dialog = new InviteDialog(this, "立即邀请");
                    dialog.setOnBtn2ClickListener(ShareCooperationActivity3.this::shareInvite);
                } else {
                    // Same share path as shareInvite: a missing share block or an empty url ends
                    // in the error toast.
                    ShareCooperationResponse.ThisData.Share share = data.share;
                    if (share != null) {
                        String url = share.url;
                        if (!TextUtils.isEmpty(url)) {
                            WeChatHelper.getInstance(this)
                                    .shareWebpage(0,
                                            url, share.title, share.details, share.img);
                        } else {
                            showBottomToast("分享错误,请稍后重试!");
                        }
                    } else {
                        showBottomToast("分享错误,请稍后重试!");
                    }
                }
                break;

            case 2://查看团队
                if (!MyApp.teamTipShown) { // 判断是否为第一次查看团队
                    MyApp.teamTipShown = true;
                    InviteDialog dialog = new InviteDialog(this, "查看团队");
                    dialog.setOnBtn2ClickListener(ShareCooperationActivity3.this::openTeamManager);
                } else {
                    jump(TeamManagerActivity3.class);
                }
                break;
        }
    }

    /**
     * Method-reference target for the team-view InviteDialog's second button.
     */
    private void openTeamManager() {
        jump(TeamManagerActivity3.class);
    }

    @BindView(R.id.adLayout)
    public LinearLayout adLayout;
    @BindView(R.id.marqueeView)
    public MarqueeView marqueeView;
    @BindView(R.id.spreeLayout)
    public LinearLayout spreeLayout;
    @BindView(R.id.spreeList)
    public RecyclerView spreeList;
    @BindView(R.id.vipServiceList)
    public RecyclerView vipServiceList;

    private void onReload(View view) {
        loadData();
    }

    /**
     * Shows the loading state, builds the common request body, and posts it to the
     * spreadStoreUser/getUser endpoint, parsing the reply as ShareCooperationResponse. Results are
     * observed on the main thread, so both callbacks can update views directly. Each call starts a
     * fresh request.
     */
    public final void loadData() {
        showLoading();
        String requestData = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        HttpRequest.request("spreadStoreUser/getUser")
                .setBody(requestData)
                .asClass(ShareCooperationResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onDataLoaded, this::onDataError);
    }

    /**
     * Only a non-null response with an OK code replaces data and clears pendingRefresh. Binding
     * then uses the response's getNow() as the reference time. A null or non-OK response shows the
     * failure view and leaves data and pendingRefresh as they were.
     */
    private void onDataLoaded(ShareCooperationResponse response) throws Throwable {
        Logger.infoLong("ShareCooperationActivity3",
                "用户分享合作详情：" + JsonUtils.toJson(response));
        hideLoadingDelayed();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                pendingRefresh = false;
                data = response.data;
                bindData(response.getNow());
            } else {
                statusView.showLoadFailed(scrollView);
            }
        } else {
            statusView.showLoadFailed(scrollView);
        }
    }

    /**
     * Network or parse errors end here. The loading state is hidden and the failure view takes the
     * scroll view's place.
     */
    private void onDataError(Throwable throwable) throws Throwable {
        Logger.error("ShareCooperationActivity3",
                "用户分享合作详情：" + JsonUtils.toJson(throwable));
        hideLoadingDelayed();
        statusView.showLoadFailed(scrollView);
    }

    /**
     * now is the reference time taken from the response and compared with data.remainingTime. With
     * null data the empty view is shown instead of the content.
     */
    public final void bindData(long now) {
        if (data != null) {
            statusView.switchTo(scrollView);
            SpHelper spHelper = SpHelper.getInstance(this);
            boolean shareWelcomeStatus = spHelper.isGiftPackageDialogShown();
            // The welcome dialog needs both the static flag and an unset preference. Showing it
            // clears the flag and sets the preference, so it appears at most once for that stored
            // state.
            if (pendingWelcome) {
                if (!shareWelcomeStatus) {
                    new DismissDialog(me);
                    pendingWelcome = false;
                    spHelper.setGiftPackageDialogShown(true);
                }
            }
            ShareCooperationResponse.ThisData.User user = data.user;
            if (user != null) {
                ImageLoader.loadCircleImage(me, user.url, avatarImage);

                String name = user.name;
                if (!isNull(name)) {
                    // Names longer than five characters are cut to five plus an ellipsis, so
                    // "abcdefg" becomes "abcde...".
                    if (name.length() > 5) {
                        name = name.substring(0, 5) + "...";
                    }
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

            /*广告*/
            List<String> advertisingLanguage = data.advertisingLanguage;
            // An empty or null ad list hides the marquee row. Otherwise the marquee is restarted
            // with the new texts.
            if (advertisingLanguage != null && advertisingLanguage.size() > 0) {
                adLayout.setVisibility(View.VISIBLE);
                marqueeView.startWithList(advertisingLanguage);
            } else {
                adLayout.setVisibility(View.GONE);
            }

            /*是否激活*/
            boolean activation = data.activation;
            // For activated users, identityCode "1" shows one label and any other non-empty code
            // shows the other. A null code leaves identityText as it was.
            if (activation) {
                activationHint.setVisibility(View.GONE);
                String identityCode = data.identityCode;
                if (!isNull(identityCode)) {
                    identityText.setVisibility(View.VISIBLE);
                    if (identityCode.equals("1")) {
                        identityText.setText("店长");
                    } else {
                        identityText.setText("店主");
                    }
                }
            } else {
                identityText.setVisibility(View.GONE);
                activationHint.setVisibility(View.VISIBLE);
            }

            /*推广收益*/
            String spreadMoney = data.spreadMoney;
            setPriceText(spreadMoneyText, false, true, spreadMoney);

            /*复购基金*/
            String repurchaseFund = data.repurchaseFund;
            setPriceText(repurchaseFundText, false, true, repurchaseFund);

            /*推荐人数*/
            int userRecommend = data.userRecommend;
            // The three counters are written only when positive, so a zero keeps whatever text the
            // view already has.
            if (userRecommend > 0) {
                recommendCountText.setText(String.valueOf(userRecommend));
            }

            /*分享人数*/
            int userShare = data.userShare;
            if (userShare > 0) {
                shareCountText.setText(String.valueOf(userShare));
            }

            /*新增人数*/
            int userNewly = data.userNewly;
            if (userNewly > 0) {
                newlyCountText.setText(String.valueOf(userNewly));
            }

            /*广告图*/
            String advertisement = data.advertisement;
            // An empty image address hides adImage. Here it is only ever hidden, not shown again.
            if (!isNull(advertisement)) {
                ImageLoader.loadScaledImage(me, advertisement, adImage, 20);
            } else {
                adImage.setVisibility(View.GONE);
            }
            // Activated users see the task list and the validity text, and any countdown left from
            // an earlier load is stopped.
            if (activation) { // 已激活
                showUserTasks(data.taskList);
                String termOfValidity = data.termOfValidity;
                if (!isNull(termOfValidity)) {
                    validityText.setVisibility(View.VISIBLE);
                    validityText.setText(termOfValidity);
                }
                cancelTimer();//停止倒计时
            } else { // 未激活
                // The countdown and activation dialog appear only while remainingTime is still
                // ahead of now. If remainingTime exceeds now by 7200, that difference goes to both
                // the dialog and startTimer.
                long remainingTime = data.remainingTime;
                if (remainingTime > now) {
                    long duration = remainingTime - now;
                    ActivateDialog activateDialog = new ActivateDialog(this, 0, duration);
                    activateDialog.setPromoting(true);
                    activateDialog.setOnBtn2ClickListener(this::scrollToSpreeLater);
                    startTimer(duration);
                } else { // 已过期
                    cancelTimer();
                    validityText.setText("已失效");
                }
                // The gift list is shown for unactivated users whether the activation window is
                // open or has passed.
                showSpreeList(data.spreeList);
            }
            showVipServices(data.vipServicesList);
            showRankLists(data.totalBasicUserDetails, data.mouthBasicUserDetails);
            // "0" produces the expiring wording and "-1" the expired wording. Any non-empty code
            // still gets a dialog with the muted first button and a second button that opens the
            // member center.
            String vipBeOverdue = data.vipBeOverdue;
            if (!isNull(vipBeOverdue)) {
                MessageDialog dialog = new MessageDialog(ShareCooperationActivity3.this);
                dialog.setButton1Style(R.drawable.mute_dialog_bg, Color.parseColor("#333333"));
                if (vipBeOverdue.equals("0")) {// 会员即将到期
                    dialog.setTitle("推广权益即将到期");
                    dialog.setContent("会员到期后将无法享受推广收益，请及时续费年卡/尊享会员。", "取消", "续费会员");
                } else if (vipBeOverdue.equals("-1")) {// 会员已到期
                    dialog.setTitle("推广权益已到期");
                    dialog.setContent("请及时开通年卡/尊享会员，开通后将继续享有推广收益权益。", "取消", "开通会员");
                }
                dialog.setOnMsgDialogBtn2Click(ShareCooperationActivity3.this::openMemberCenter);
            }
        } else {
            statusView.showEmpty(scrollView);
        }
    }

    /**
     * Swaps the lower section to tasks by hiding the gift list. Nested scrolling is off, so the
     * list lays out inside the outer NestedScrollView. A new adapter is built on every bind, and
     * its click listener is attached after setAdapter.
     */
    public final void showUserTasks(List<ShareCooperationResponse.ThisData.UserTask> list) {
        spreeLayout.setVisibility(View.GONE);
        taskLayout.setVisibility(View.VISIBLE);

        taskList.setNestedScrollingEnabled(false);
        taskList.setLayoutManager(new LinearLayoutManager(me));
        ShareCooperationUserTaskAdapter3 adapter = new ShareCooperationUserTaskAdapter3(ShareCooperationActivity3.this, list);
        taskList.setAdapter(adapter);
        adapter.setOnBtnClickListener(ShareCooperationActivity3.this::onTaskClick);
    }

    private void openMemberCenter() {
        jump(MemberCenterActivity.class);
    }

    /**
     * A null list on either side, or two empty lists, hides the whole rank section. Otherwise the
     * container is cleared first so a reload does not stack duplicate cards. Each non-empty list
     * then gets its own inflated card, total board first, month board second.
     */
    public final void showRankLists(List<ProfitRankListResponse.ThisData> totalData, List<ProfitRankListResponse.ThisData> mountData) {//总榜、月榜
        if (totalData != null && mountData != null) {
            if (totalData.size() > 0 || mountData.size() > 0) {
                rankContainer.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(this);
                if (totalData.size() > 0) {
                    // The card is inflated without a parent, so addView gives it default
                    // LinearLayout params. That is what lets the month card's params be cast and
                    // given a margin after it is added.
                    View totalView = inflater.inflate(R.layout.item_share_cooperation_rank_list, null);
                    ImageView iv = totalView.findViewById(R.id.titleImage);
                    iv.setImageResource(R.mipmap.rank_own_list);
                    RecyclerView rankList = totalView.findViewById(R.id.recyclerView);
                    rankList.setNestedScrollingEnabled(false);
                    rankList.setLayoutManager(new LinearLayoutManager(this));
                    // A freshly inflated card has no decorations yet, so this adds the 12dp
                    // spacing exactly once per card.
                    if (rankList.getItemDecorationCount() <= 0)
                        rankList.addItemDecoration(new SpacesItemDecoration(dip2px(12), false, false));
                    ShareCooperationRankingListAdapter rankingListAdapter =
                            new ShareCooperationRankingListAdapter(ShareCooperationActivity3.this, totalData);
                    rankList.setAdapter(rankingListAdapter);
                    rankContainer.addView(totalView);
                }

                if (mountData.size() > 0) {
                    View mountView = inflater.inflate(R.layout.item_share_cooperation_rank_list, null);
                    ImageView iv = mountView.findViewById(R.id.titleImage);
                    iv.setImageResource(R.mipmap.month_ranking);
                    RecyclerView rankList = mountView.findViewById(R.id.recyclerView);
                    rankList.setNestedScrollingEnabled(false);
                    if (rankList.getItemDecorationCount() <= 0)
                        rankList.addItemDecoration(new SpacesItemDecoration(dip2px(12), false, false));
                    rankList.setLayoutManager(new LinearLayoutManager(this));
                    ShareCooperationRankingListAdapter rankingListAdapter =
                            new ShareCooperationRankingListAdapter(this, mountData);
                    rankList.setAdapter(rankingListAdapter);
                    rankContainer.addView(mountView);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mountView.getLayoutParams();
                    // Only the month card gets a 10dp left margin, which separates it from the
                    // total card placed before it.
                    layoutParams.setMargins(dip2px(10), 0, 0, 0);
                    mountView.setLayoutParams(layoutParams);
                }
            } else {
                rankLayout.setVisibility(View.GONE);
            }
        } else {
            rankLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inner class, so it can write to validityText on every tick and at the end.
     */
    public class CountDown extends CountDownTimer {
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 倒计时结束后显示已失效
         */
        @Override
        public void onFinish() {
            cancel();
            validityText.setText("已失效");
            // A zero tag makes handleBack pass zero seconds once the countdown has ended.
            validityText.setTag(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // formatHms takes seconds, so the milliseconds are divided down first.
            String duration = TimeUtils.formatHms(millisUntilFinished / 1000);
            validityText.setText(duration + "后无效");
            // The tag keeps the raw milliseconds for handleBack.
            validityText.setTag(millisUntilFinished);
        }
    }

    /**
     * 开始倒计时，参数为剩余秒数
     */
    public final void startTimer(long remainingTime) {
        // The timer is rebuilt on every call with the new duration. The argument is in
        // seconds, so a remainingTime of 3600 gives a 3,600,000 ms countdown that ticks every 1000
        // ms.
        // Cancelling the earlier run first keeps a repeated call from leaving two runs active.
        cancelTimer();
        long duration = remainingTime * 1000;
        timer = new CountDown(duration, 1000);
        timer.start();
    }

    /**
     * 取消倒计时
     */
    public final void cancelTimer() {
        // Does nothing before the first startTimer. After a cancel the reference stays non-null,
        // so later calls cancel the same finished timer again.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Swaps the lower section to gifts by hiding the task list. Requires data to be non-null,
     * since the adapter also receives data.spreeId.
     */
    public final void showSpreeList(List<ShareCooperationResponse.ThisData.SpreeData> list) {
        taskLayout.setVisibility(View.GONE);
        spreeLayout.setVisibility(View.VISIBLE);

        spreeList.setNestedScrollingEnabled(false);
        spreeList.setLayoutManager(new LinearLayoutManager(me));
        // spreeList is the same view across reloads, so the spacing is added only when none
        // exists, keeping gaps from growing on each bind.
        if (spreeList.getItemDecorationCount() == 0) {
            spreeList.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
        }
        ShareCooperationMemberGiftsAdapter giftsAdapter =
                new ShareCooperationMemberGiftsAdapter(me, list, data.spreeId);
        spreeList.setAdapter(giftsAdapter);
        // Gift taps go through openGoodsDetails, which applies the region check before opening
        // goods details.
        giftsAdapter.setOnGoodsItemClickListener(this::openGoodsDetails);
    }

    public final void showVipServices(List<ShareCooperationResponse.ThisData.VipServices> list) {
        vipServiceList.setNestedScrollingEnabled(false);
        // A five-column grid. The decoration guard follows the same one-time rule as the gift
        // list.
        vipServiceList.setLayoutManager(new GridLayoutManager(me, 5));
        if (vipServiceList.getItemDecorationCount() == 0)
            vipServiceList.addItemDecoration(new GridClounmSpaceItem(5, dip2px(15), dip2px(1)));
        // A missing user entry in the response passes null for the status and uid.
        ShareCooperationResponse.ThisData.User user = data.user;
        ShareCooperationMemberServiceAdapter serviceAdapter = new ShareCooperationMemberServiceAdapter(this, list
                , user != null ? user.status : null, data.activation, true, user != null ? user.uid : null, 3);
        vipServiceList.setAdapter(serviceAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The marquee flips only while the activity is started. onStop pauses it, and the null
        // check covers a call before the view is bound.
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
    public void onResume() {
        super.onResume();
        // Either static flag forces a reload on every resume, including the first one right after
        // initDatas has already started a load.
        if (pendingWelcome || pendingRefresh) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick or finish writes to this activity's views after it is
        // destroyed.
        cancelTimer();//停止倒计时
    }
}
