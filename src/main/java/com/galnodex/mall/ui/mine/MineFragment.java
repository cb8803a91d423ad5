/*
 * Drives a shopping app's "mine" screen: a RecyclerView whose header card shows the user's
 * profile, order counts, membership, balance and shortcuts, followed by a two-column grid of
 * recommended goods loaded page by page. MinePresenter does the fetching and calls back through
 * MineView: onShow asks for the user page when logged in, onUserPageLoaded and onUserPageError
 * bind it and, on the first load only, request page 1 of recommendations, and showRecommendGoods
 * appends pages as the grid scrolls. Entry URLs are kept as view tags, which onClick later reads.
 * Discount popups are rate-limited per day through LitePal rows and shown only while the fragment
 * is visible.
 */
package com.galnodex.mall.ui.mine;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.MyApp;
import com.galnodex.mall.event.EventChangeStatusBarBg;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.HomePageResponse;
import com.galnodex.mall.http.response.UserLoginResponse;
import com.galnodex.mall.http.response.UserPageAllDataResponse;
import com.galnodex.mall.sql.DiscountActivityDialogModel;
import com.galnodex.mall.ui.address.AddresssListActivity;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.main.adapter.RecommandGoodsAdapterNew;
import com.galnodex.mall.ui.main.home.MainActivity;
import com.galnodex.mall.ui.message.MessageCenterActivity;
import com.galnodex.mall.ui.mine.activity.BrowserHistoryActivity;
import com.galnodex.mall.ui.mine.activity.CollectionActivity;
import com.galnodex.mall.ui.mine.activity.UserEvaluateListActivity;
import com.galnodex.mall.ui.mine.feedback.SubmitFeedBackActivity;
import com.galnodex.mall.ui.mine.member.MemberExchangeActivity;
import com.galnodex.mall.ui.mine.member.MemberSaveMoneyActivity;
import com.galnodex.mall.ui.mine.member.center.MemberCenterActivity;
import com.galnodex.mall.ui.mine.refund.RefundListActivity;
import com.galnodex.mall.ui.order.AllOrderActivity;
import com.galnodex.mall.ui.setting.SettingActivity;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;
import com.galnodex.mall.ui.setting.UserInfoActivity;
import com.galnodex.mall.ui.shareCooperation.ShareCooperationActivity;
import com.galnodex.mall.view.GridHasHeaderClounmSpaceItem;
import com.galnodex.mall.view.SuperiorCodeDialog;

import data.LoginDataStore;
import data.ServiceConfig;

import java.util.List;

import org.litepal.LitePal;

import util.ClipboardHelper;
import util.ImageLoader;
import util.JsonUtil;
import util.LogUtil;
import util.PriceFormatter;

import widget.DiscountDialog;
import widget.LoadMoreFooter;

import presenter.MineView;
import presenter.MinePresenter;

/**
 * Fragment for the "mine" tab, hosted by MainActivity. It is its own click listener for the
 * toolbar and the header card, and the MineView the presenter reports to.
 */
@Layout(R.layout.fragment_mine)
public class MineFragment extends BaseFragment<MainActivity> implements View.OnClickListener, MineView {
    private static final String TAG = "MineFragment";
    /**
     * Static, so its value is shared by every instance of this fragment. initViews sets it true
     * and showRecommendGoods clears it. While it is true, onShow shows the loading dialog and both
     * user-page callbacks request recommendation page 1. A failed recommendation load leaves it
     * true, so the next show tries again.
     */
    public static boolean isFirstLoad = true;

    @BindView(R.id.toolbar_title_layout)
    public LinearLayout titleBarLayout;

    @BindView(R.id.header_message_layout)
    public FrameLayout messageLayout;
    @BindView(R.id.header_setting)
    public ImageView settingIcon;
    @BindView(R.id.header_message_count)
    public TextView messageBadgeText;

    @BindView(R.id.header_avatar_image)
    public ImageView avatarImage;
    @BindView(R.id.header_name_text)
    public TextView nameText;

    /**
     * Views inside the inflated header card. The toolbar's bound avatarImage and nameText mirror
     * them, and bindUserPage writes both sets together.
     */
    public ImageView headerAvatarImage;
    public TextView headerNameText;

    public TextView toPayBadge, toDeliverBadge, toReceiveBadge, evaluateCountText;
    public TextView onlineTimeText, evaluateBadge, applyBadge;
    public TextView hotlineText;
    public TextView vipStatusText;
    public TextView nonMemberText, upgradeButton, messageCountText;
    public TextView collectionCountText, browseCountText;
    public TextView couponsText, couponsArrow, balanceText, balanceArrow;
    public LinearLayout memberLayout;
    public LinearLayout inviteCodeLayout, cityJoiningLayout, addressLayout;
    public TextView reduceText;
    public TextView inviteCodeText;
    public TextView validUntilText, memberRightsText;
    public View memberDivider;
    public LinearLayout popupLayout;
    public ImageView popupImage;
    public LinearLayout refundLayout;
    public LinearLayout cooperationLayout;
    public LinearLayout redPacketLayout;
    public LinearLayout exchangeLayout;
    public LinearLayout exchangeCouponsLayout;
    public LinearLayout serviceHelpLayout;

    public ImageView vipIcon;
    /**
     * True from onShow until onPause. showDiscountPopup checks it so that a popup fired by the
     * delayed callback after the user has left the tab is not shown.
     */
    public boolean isShowing = false;

    /**
     * Last user bean received. The invite-code click reads its superior id from here and falls
     * back to a null code while it is still null.
     */
    public UserPageAllDataResponse.ThisData.UserBean userBean = null;

    public MinePresenter presenter;
    /**
     * Created lazily on the first bindUserPage call and reused afterwards. It is passed to the
     * adapter as the grid's header item.
     */
    public View headerView = null;
    @BindView(R.id.fragment_mine_rlv_recommend)
    public RecyclerView recommendRecycler;
    public LinearLayout recommendSectionLayout;

    /**
     * Built once in setupRecommendAdapter. bindRecommendGoods assumes it exists by the time any
     * recommendation page comes back.
     */
    public RecommandGoodsAdapterNew recommendAdapter = null;
    /**
     * Next recommendation page to request. It starts at 1 and grows by one only after a non-empty
     * page is bound, so an empty or failed response requests the same page again.
     */
    public int recommendPageIndex = 1;

    /**
     * Load-more callback from the adapter. It asks for recommendPageIndex, which
     * bindRecommendGoods has already advanced past the last page bound.
     */
    private void loadRecommendPage() {
        LogUtil.error("MineFragment", "要加载数据了->>" + recommendPageIndex);
        presenter.getRecommendGoods(recommendPageIndex);
    }

    private void openGoodsDetails(GoodsRecommandResponse.ThisData goodsRecommandResponse) {
        jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", goodsRecommandResponse.getSpuId()));
    }

    /**
     * Passes the server's day string along, so that handlePopups can compare it with the date
     * stored for each popup id.
     */
    private void showPopups(UserPageAllDataResponse.ThisData thisData, List<UserPageAllDataResponse.ThisData.Popups> popups) {
        handlePopups(thisData.getDay(), popups);
    }

    /**
     * The delay is handed to runDelayed. The caller has already posted this onto the recycler's
     * queue, so the header is bound before any popup appears.
     */
    private void showPopupsDelayed(UserPageAllDataResponse.ThisData thisData, List<UserPageAllDataResponse.ThisData.Popups> popups) {
        runDelayed(() -> showPopups(thisData, popups), 500);
    }

    @Override
    public void initViews() {
        // The presenter keeps a reference to this view. Resetting the shared static flag makes a
        // newly created fragment behave as a first load again.
        presenter = new MinePresenter(this);
        isFirstLoad = true;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void setEvents() {
        // Fades the title bar and swaps the status-bar colour from the approximate scroll offset.
        // Scrolling down with an offset between 150 and 400 turns it opaque, and scrolling up with
        // an offset under 50 hides it. Between 50 and 150 nothing changes.
        recommendRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getRecommendScrollOffset needs a first visible child view, and it reads it on
                // every scroll step.
                int offset = getRecommendScrollOffset();
                if (dy > 0 && offset >= 150 && offset <= 400) {
                    // Only an invisible bar (alpha exactly 0) is switched. All six calls run in
                    // the same frame and leave the bar at alpha 1.
                    if (titleBarLayout.getAlpha() == 0) {
                        titleBarLayout.setAlpha(0f);
                        titleBarLayout.setAlpha(0.2f);
                        titleBarLayout.setAlpha(0.4f);
                        titleBarLayout.setAlpha(0.6f);
                        titleBarLayout.setAlpha(0.8f);
                        titleBarLayout.setAlpha(1f);
                    }
                    // An EventChangeStatusBarBg with white is passed to
                    // org.greenrobot.eventbus.a_2.c().o on every qualifying down-scroll, even when
                    // the alpha was already 1.
                    org.greenrobot.eventbus.a_2.c().o(new EventChangeStatusBarBg(Color.WHITE));
                } else if (dy < 0 && offset < 50) {
                    // The mirror case: only a fully opaque bar is switched, and it ends at alpha
                    // 0.
                    if (titleBarLayout.getAlpha() == 1) {
                        titleBarLayout.setAlpha(1f);
                        titleBarLayout.setAlpha(0.8f);
                        titleBarLayout.setAlpha(0.6f);
                        titleBarLayout.setAlpha(0.4f);
                        titleBarLayout.setAlpha(0.2f);
                        titleBarLayout.setAlpha(0f);
                    }
                    // Same call as above with the light grey #f2f2f2, so the status bar matches
                    // the transparent header.
                    org.greenrobot.eventbus.a_2.c().o(new EventChangeStatusBarBg(Color.parseColor("#f2f2f2")));
                }
            }
        });
        // The header card's own clickable views are wired in bindUserPage, because that layout
        // does not exist until it is inflated there.
        messageLayout.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        nameText.setOnClickListener(this);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Binding with null inflates the header and creates the adapter before any data arrives.
        // When logged out it also fills in the placeholder texts.
        bindUserPage(null);
    }

    @Override
    public void onShow(boolean isFirstOnShow) {
        super.onShow(isFirstOnShow);
        // isShowing must be set before refreshOnShow, because a synchronous onUserPageLoaded can
        // already lead to popups being scheduled.
        isShowing = true;
        if (isFirstLoad) {
            me.showLoadingDialog();
        }
        refreshOnShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowing = false;
    }

    /**
     * Runs on every show, so the header is refreshed each time the tab appears. Logged-out users
     * skip the network and get the placeholder binding straight away.
     */
    public final void refreshOnShow() {
        Log.w(TAG, "onShow: 当前是否登录：" + MyApp.isLogin);
        if (MyApp.isLogin) {
            presenter.getUserPageData();
        } else {
            onUserPageLoaded(null);
        }
    }

    @Override
    public void onUserPageLoaded(UserPageAllDataResponse.ThisData thisData) {
        bindUserPage(thisData);
        me.dismissLoading();
        if (isFirstLoad) {
            presenter.getRecommendGoods(recommendPageIndex);
        }
    }

    @Override
    public void onUserPageError(String errorMsg) {
        me.dismissLoading();
        if (isFirstLoad) {
            presenter.getRecommendGoods(recommendPageIndex);
        }
    }

    public final void setupRecommendAdapter() {
        // The first call builds the adapter with no data, the header, a LoadMoreFooter and a
        // two-column GridLayoutManager. Later calls only reattach the header view.
        if (recommendAdapter == null) {
            recommendAdapter = new RecommandGoodsAdapterNew(me, null);
            recommendAdapter.addHeaderView(headerView);
            recommendAdapter.setLoadMoreView(new LoadMoreFooter());
            recommendRecycler.setLayoutManager(new GridLayoutManager(me, 2));

            // The spacing is 10 dp, converted by dip2px. The decoration is added only when the
            // recycler has none, so the gaps never stack.
            int space = dip2px(10);
            if (recommendRecycler.getItemDecorationCount() == 0) {
                recommendRecycler.addItemDecoration(new GridHasHeaderClounmSpaceItem(2, space, space, false, false));
            }
            recommendRecycler.setAdapter(recommendAdapter);
            // Load-more fires when four items from the end become visible, and it then calls
            // loadRecommendPage.
            recommendAdapter.setPreLoadNumber(4);
            recommendAdapter.setOnLoadMoreListener(this::loadRecommendPage, recommendRecycler);
            recommendAdapter.setOnItemClickListener((goodsRecommandResponse) -> {
                openGoodsDetails(goodsRecommandResponse);
            });
        } else {
            // headerView is inflated once, so this normally hands the same view back to the
            // adapter.
            recommendAdapter.setHeaderView(headerView);
        }
    }

    /**
     * 处理弹窗
     *
     * @param popups
     */
    public final void handlePopups(String day, List<UserPageAllDataResponse.ThisData.Popups> popups) {
        // Type "0051" is a discount dialog that is shown directly when ejectMode is empty or "1",
        // and otherwise counted per day in the DiscountActivityDialogModel table. Type "0054"
        // shows the inline popup image in the header. Other types are ignored.
        if (popups != null && popups.size() > 0) {
            for (UserPageAllDataResponse.ThisData.Popups u : popups) {
                String type = u.getType();
                if (type.equals("0051")) {
                    String ejectMode = u.getEjectMode();
                    int ejectNumber = u.getEjectNumber();
                    //检测是否为空，为空则直接弹窗
                    if (!isNull(ejectMode)) {
                        if (ejectMode.equals("1")) {
                            //直接弹窗
                            showDiscountPopup(u);
                        } else {
                            // The popup id is the key for its stored rate-limit row.
                            String id = u.getId();
                            //检测数据存储是否带有相对应的id数据(查询)
                            Cursor cursor = LitePal.findBySQL("select * from DiscountActivityDialogModel where dialogId =?", id);
                            if (!cursor.moveToNext()) {
                                //select查看当前表中是否存在id为xx的数据，如果没有存储id值
                                DiscountActivityDialogModel model = new DiscountActivityDialogModel();
                                model.setDialogId(id);
                                model.setDate(day);
                                model.setLimit(ejectNumber);
                                model.setUsed(1);
                                LogUtil.info(TAG, "弹窗规则数据是否储存成功：" + model.save());
                            }
                            // The cursor is only used to test whether a row exists. It is closed
                            // before the table is read again through findAll.
                            if (!cursor.isClosed()) cursor.close();
                            //判断既定rule数据是否满足弹窗条件
                            List<DiscountActivityDialogModel> models = LitePal.findAll(DiscountActivityDialogModel.class);
                            // Only the stored row for this popup's id is checked. If it qualifies,
                            // this popup shows once.
                            for (DiscountActivityDialogModel m : models) {
                                if (!id.equals(m.getDialogId())) continue;
                                //判断是否是当天数据
                                if (m.getDate().equals(day)) {
                                    int used = m.getUsed();
                                    if (used <= m.getLimit()) {
                                        ContentValues values = new ContentValues();
                                        values.put("used", used + 1);
                                        int i = LitePal.updateAll(DiscountActivityDialogModel.class, values,
                                                "dialogId = ?", m.getDialogId());
                                        LogUtil.info(TAG, "更新弹窗弹出次数影响行：" + i);
                                        //开始弹窗
                                        showDiscountPopup(u);
                                    }
                                } else {
                                    //更新次数
                                    ContentValues values = new ContentValues();
                                    // A stored date different from today's resets the counter to
                                    // 1, moves the date to today and shows the popup without
                                    // checking the limit.
                                    values.put("used", 1);
                                    values.put("date", day);
                                    int i = LitePal.updateAll(DiscountActivityDialogModel.class, values,
                                            "dialogId = ?", m.getDialogId());
                                    LogUtil.info(TAG, "更新弹窗弹出次数影响行：" + i);
                                    //开始弹窗
                                    showDiscountPopup(u);
                                }
                            }
                        }
                    } else {
                        showDiscountPopup(u);
                    }
                } else if (type.equals("0054")) {
                    // The inline popup image lives in the header and stays until it is tapped. The
                    // tap hides it in onClick.
                    popupLayout.setVisibility(View.VISIBLE);
                    String img = u.getImg();
                    ImageLoader.loadImage(me, img, popupImage);
                }
            }
        }
    }

    public final void showDiscountPopup(UserPageAllDataResponse.ThisData.Popups popup) {
        // The popup's image and jump fields are copied into a HomePageResponse list bean, because
        // DiscountDialog takes that type.
        if (isShowing) {
            HomePageResponse.DataBean.ListBean listBean = new HomePageResponse.DataBean.ListBean();
            listBean.setImg(popup.getImg());
            listBean.setJump(popup.getJump());
            listBean.setJumpUrl(popup.getJumpUrl());
            new DiscountDialog(me, listBean).show();
            // This app-wide flag stops bindUserPage from scheduling popups again on later
            // refreshes, so the popup list is not re-run for the rest of the app run.
            MyApp.hasShownPopup = true;
        }
    }

    public final void bindUserPage(UserPageAllDataResponse.ThisData thisData) {
        // The header views are looked up and their listeners attached only here, on the first
        // bind. Later binds just rewrite their content.
        if (headerView == null) {
            headerView = LayoutInflater.from(me).inflate(R.layout.view_mine_header_card, null);
            headerAvatarImage = headerView.findViewById(R.id.view_mine_header_avatar_image);
            headerNameText = headerView.findViewById(R.id.view_mine_header_name_text);

            toPayBadge = headerView.findViewById(R.id.to_pay_count);
            toDeliverBadge = headerView.findViewById(R.id.to_deliver_count);
            toReceiveBadge = headerView.findViewById(R.id.to_receive_count);
            evaluateBadge = headerView.findViewById(R.id.to_evaluate_count);
            onlineTimeText = headerView.findViewById(R.id.online_time_text);
            hotlineText = headerView.findViewById(R.id.hotline_text);
            headerView.findViewById(R.id.view_mine_header_arrow).setOnClickListener(this);
            nonMemberText = headerView.findViewById(R.id.non_member_text);
            vipStatusText = headerView.findViewById(R.id.vip_status_text);
            vipIcon = headerView.findViewById(R.id.vip_ico);
            memberLayout = headerView.findViewById(R.id.member_layout);
            memberLayout.setOnClickListener(this);
            reduceText = headerView.findViewById(R.id.reduce_count);
            upgradeButton = headerView.findViewById(R.id.upgrade_button);
            upgradeButton.setOnClickListener(this);
            popupLayout = headerView.findViewById(R.id.popup_layout);
            popupLayout.setOnClickListener(this);
            popupImage = headerView.findViewById(R.id.popup_image);

            couponsText = headerView.findViewById(R.id.coupons_text);
            couponsArrow = headerView.findViewById(R.id.coupons_arrow);
            balanceText = headerView.findViewById(R.id.balance_text);
            balanceArrow = headerView.findViewById(R.id.balance_arrow);

            validUntilText = headerView.findViewById(R.id.valid_until_text);
            memberRightsText = headerView.findViewById(R.id.member_rights_text);
            memberDivider = headerView.findViewById(R.id.member_divider);

            headerView.findViewById(R.id.view_mine_header_name_text).setOnClickListener(this);
            headerView.findViewById(R.id.view_mine_header_setting_icon).setOnClickListener(this);
            headerView.findViewById(R.id.view_mine_header_message).setOnClickListener(this);
            headerView.findViewById(R.id.view_mine_header_avatar_image).setOnClickListener(this);
            headerView.findViewById(R.id.view_mine_header_all_order).setOnClickListener(this);

            headerView.findViewById(R.id.view_mine_header_to_pay).setOnClickListener(this);
            headerView.findViewById(R.id.view_mine_header_to_deliver).setOnClickListener(this);
            headerView.findViewById(R.id.view_mine_header_to_receive).setOnClickListener(this);
            headerView.findViewById(R.id.view_mine_header_apply).setOnClickListener(this);
            headerView.findViewById(R.id.view_mine_header_collection).setOnClickListener(this);
            headerView.findViewById(R.id.view_mine_header_browse_history).setOnClickListener(this);
            headerView.findViewById(R.id.to_evaluate_layout).setOnClickListener(this);
            headerView.findViewById(R.id.fab_phone).setOnClickListener(this);


            headerView.findViewById(R.id.view_mine_header_service).setOnClickListener(this);
            headerView.findViewById(R.id.apply_cooperation_layout).setOnClickListener(this);
            headerView.findViewById(R.id.view_mine_header_invite_code_layout).setOnClickListener(this);

            exchangeLayout = headerView.findViewById(R.id.exchange_layout);
            exchangeLayout.setOnClickListener(this);
            cityJoiningLayout = headerView.findViewById(R.id.city_joining_layout);
            cityJoiningLayout.setOnClickListener(this);
            headerView.findViewById(R.id.feedback_layout).setOnClickListener(this);
            collectionCountText = headerView.findViewById(R.id.collection_count);
            browseCountText = headerView.findViewById(R.id.view_mine_header_browse_count);
            evaluateCountText = headerView.findViewById(R.id.evaluate_count);
            refundLayout = headerView.findViewById(R.id.view_mine_header_refund);
            refundLayout.setOnClickListener(this);
            applyBadge = headerView.findViewById(R.id.apply_count);
            addressLayout = headerView.findViewById(R.id.view_mine_header_address);
            addressLayout.setOnClickListener(this);
            cooperationLayout = headerView.findViewById(R.id.apply_cooperation_layout);

            messageCountText = headerView.findViewById(R.id.message_count);


            redPacketLayout = headerView.findViewById(R.id.view_mine_ll_red_pack);
            redPacketLayout.setOnClickListener(this);
            exchangeCouponsLayout = headerView.findViewById(R.id.exchange_coupons_layout);
            exchangeCouponsLayout.setOnClickListener(this);
            serviceHelpLayout = headerView.findViewById(R.id.service_help_layout);
            serviceHelpLayout.setOnClickListener(this);

            recommendSectionLayout = headerView.findViewById(R.id.view_mine_header_recommend_layout);
            inviteCodeLayout = headerView.findViewById(R.id.view_mine_invite_code_layout);
        }

        // Every URL-carrying layout has its tag reset to "" before binding. A stale URL from an
        // earlier response therefore cannot survive, and onClick treats "" as "no URL".
        cooperationLayout.setTag("");
        if (thisData != null) {
            // The web extension URL is used only when extensionUrlApp is empty. Otherwise the tag
            // stays "" and the cooperation click opens ShareCooperationActivity.
            if (isNull(thisData.getExtensionUrlApp())) {
                String extensionUrl = thisData.getExtensionUrl();
                if (!isNull(extensionUrl)) {
                    cooperationLayout.setTag(extensionUrl);
                }
            }
            UserPageAllDataResponse.ThisData.UserBean user = thisData.getUser();
            // Stored for the invite-code dialog. user is assumed non-null whenever thisData is
            // present.
            userBean = user;
            String uid = user.getUid();
            // The invite row is shown only when a uid exists. Its text is "推荐码:" followed by the
            // uid, and the copy handler later splits it on ":".
            if (!isNull(uid)) {
                inviteCodeLayout.setVisibility(View.VISIBLE);
                inviteCodeText = headerView.findViewById(R.id.view_mine_header_invite_code_text);
                inviteCodeText.setText("推荐码:" + uid);
                headerView.findViewById(R.id.view_mine_header_copy_icon).setOnClickListener(this);
            }
            String url = user.getUrl();
            ImageLoader.loadAvatar(me, url, headerAvatarImage);
            ImageLoader.loadAvatar(me, url, avatarImage);

            String name = user.getName();
            headerNameText.setText(name);
            nameText.setText(name);
            // The name is also published to MyApp.userName and written back to LoginDataStore at
            // the end of this method.
            MyApp.userName = name;

            int topay = thisData.getToBePaid();
            if (topay > 0) {
                toPayBadge.setVisibility(View.VISIBLE);
                toPayBadge.setText(String.valueOf(topay));
            } else {
                // The to-pay badge uses INVISIBLE, so it keeps its space. The other badges use
                // GONE. In each case a count of 0 or less hides the badge.
                toPayBadge.setVisibility(View.INVISIBLE);
            }

            int todeliver = thisData.getToBeDelivered();
            if (todeliver > 0) {
                toDeliverBadge.setVisibility(View.VISIBLE);
                toDeliverBadge.setText(String.valueOf(todeliver));
            } else {
                toDeliverBadge.setVisibility(View.GONE);
            }

            int toreceive = thisData.getToBeReceived();
            if (toreceive > 0) {
                toReceiveBadge.setVisibility(View.VISIBLE);
                toReceiveBadge.setText(String.valueOf(toreceive));
            } else {
                toReceiveBadge.setVisibility(View.GONE);
            }

            int toevaluate = thisData.getToBeEvaluated();
            if (toevaluate > 0) {
                evaluateBadge.setVisibility(View.VISIBLE);
                evaluateBadge.setText(String.valueOf(toevaluate));
            } else {
                evaluateBadge.setVisibility(View.GONE);
            }

            int apply = thisData.getApplyNum();
            if (apply > 0) {
                applyBadge.setVisibility(View.VISIBLE);
                applyBadge.setText(String.valueOf(apply));
            } else {
                applyBadge.setVisibility(View.GONE);
            }

            String time = thisData.getOnLineTime();
            if (!isNull(time)) {
                onlineTimeText.setText(time);
            }

            String hotline = thisData.getHotline();
            if (!isNull(hotline)) {
                hotlineText.setText(hotline);
                // The hotline is shown as given, but the dialing number drops dashes, e.g.
                // "010-1234" becomes "0101234". Without a dash, the number is stored as it is.
                ServiceConfig.hotlineNumber = hotline.replace("-", "");
            }

            // Any status other than "1" counts as member-like. "2" shows the expiry date and every
            // other value shows the expired text. Both cases hide the divider and the rights text
            // and offer the renewal label. Status "1" shows the non-member layout.
            String status = user.getStatus();
            upgradeButton.setVisibility(View.VISIBLE);
            if (!status.equals("1")) {
                String vipName = user.getVipName();
                memberLayout.setVisibility(View.VISIBLE);
                nonMemberText.setVisibility(View.GONE);
                vipStatusText.setText(vipName);
                upgradeButton.setText("立即续费");
                if (status.equals("2")) {
                    memberDivider.setVisibility(View.GONE);
                    memberRightsText.setVisibility(View.GONE);
                    validUntilText.setText(user.getValidOn() + " 会员到期");
                } else {
                    memberDivider.setVisibility(View.GONE);
                    memberRightsText.setVisibility(View.GONE);
                    validUntilText.setText("您的会员已过期");
                    vipStatusText.setText("已过期");
                }
                // vip controls whether the icon shows at all. A server icon URL wins. Without one,
                // vipCode "2" to "5" picks a bundled mipmap, and any other code makes the icon
                // visible with no new image set.
                if (user.getVip()) {
                    String vipUrl = user.getVipIcon();
                    if (isNull(vipUrl)) {  //等于空,用默认
                        String vipCode = user.getVipCode();
                        if (!isNull(vipCode)) {
                            vipIcon.setVisibility(View.VISIBLE);
                            if (vipCode.equals("2")) {
                                vipIcon.setImageResource(R.mipmap.vip_young);
                            } else if (vipCode.equals("3")) {
                                vipIcon.setImageResource(R.mipmap.vip_middle);
                            } else if (vipCode.equals("4")) {
                                vipIcon.setImageResource(R.mipmap.vip_superior);
                            } else if (vipCode.equals("5")) {
                                vipIcon.setImageResource(R.mipmap.vip);
                            }
                        }
                    } else {
                        vipIcon.setVisibility(View.VISIBLE);
                        ImageLoader.loadIcon(me, vipUrl, vipIcon);
                    }
                }
            } else {
                vipStatusText.setText("未开通");
                memberLayout.setVisibility(View.GONE);
                nonMemberText.setVisibility(View.VISIBLE);
                vipIcon.setVisibility(View.GONE);
            }

            // exchangeType "2" stores the marker "2", which onClick sends to
            // MemberExchangeActivity. Type "3", or a missing type, uses exchangeUrl and hides the
            // entry when that URL is empty. Any other type leaves the visibility as it was, with
            // an empty tag.
            String exchangeType = thisData.getExchangeType();
            exchangeLayout.setTag("");
            if (!isNull(exchangeType)) {
                if (exchangeType.equals("2")) {
                    exchangeLayout.setVisibility(View.VISIBLE);
                    exchangeLayout.setTag("2");
                } else if (exchangeType.equals("3")) {
                    String exchangeUrl = thisData.getExchangeUrl();
                    if (isNull(exchangeUrl)) {
                        exchangeLayout.setVisibility(View.GONE);
                    } else {
                        exchangeLayout.setVisibility(View.VISIBLE);
                        exchangeLayout.setTag(exchangeUrl);
                    }
                }
            } else {
                String exchangeUrl = thisData.getExchangeUrl();
                if (isNull(exchangeUrl)) {
                    exchangeLayout.setVisibility(View.GONE);
                } else {
                    exchangeLayout.setVisibility(View.VISIBLE);
                    exchangeLayout.setTag(exchangeUrl);
                }
            }

            // The red-packet entry always stays visible. Only its tag changes, so a tap with no
            // URL does nothing.
            String redUrl = thisData.getRedPacketUrl();
            redPacketLayout.setTag("");
            if (!isNull(redUrl)) {
                redPacketLayout.setTag(redUrl);
            }

            String exchangeCouponsUrl = thisData.getExchangeCouponsUrl();
            exchangeCouponsLayout.setTag("");
            if (!isNull(exchangeCouponsUrl)) {
                exchangeCouponsLayout.setTag(exchangeCouponsUrl);
            }

            //城市合伙人
            String city_joining_url = thisData.getCityJoiningUrl();
            // The city-joining and service-help entries are hidden when their URL is empty, and
            // their tags hold the URL for onClick.
            cityJoiningLayout.setTag("");
            if (isNull(city_joining_url)) {
                cityJoiningLayout.setVisibility(View.GONE);
            } else {
                cityJoiningLayout.setVisibility(View.VISIBLE);
                cityJoiningLayout.setTag(city_joining_url);
            }

            //客服帮助
            String service_join_url = thisData.getServiceHelpUrl();
            serviceHelpLayout.setTag("");
            if (isNull(service_join_url)) {
                serviceHelpLayout.setVisibility(View.GONE);
            } else {
                serviceHelpLayout.setVisibility(View.VISIBLE);
                serviceHelpLayout.setTag(service_join_url);
            }

            // -1 means "leave the current text". For example, a browse count of -1 keeps whatever
            // the label showed before.
            int collectionCount = thisData.getCollectionNum();
            if (collectionCount != -1) collectionCountText.setText(String.valueOf(collectionCount));

            int browseCount = thisData.getBrowseNum();
            if (browseCount != -1) browseCountText.setText(String.valueOf(browseCount));

            int evaluateCount = thisData.getEvaluateNum();
            if (evaluateCount != -1) evaluateCountText.setText(String.valueOf(evaluateCount));

            // The popups are posted to the recycler and then delayed, so they open after this bind
            // and the following layout pass.
            if (!MyApp.hasShownPopup) {
                List<UserPageAllDataResponse.ThisData.Popups> popups = thisData.getPopups();
                if (popups != null && popups.size() > 0) {
                    recommendRecycler.post(() -> showPopupsDelayed(thisData, popups));
                }
            }
            // Whenever user data is present, the inline popup area is made visible again, even
            // after a tap hid it. Only the logged-out branch hides it.
            if (popupLayout.getVisibility() == View.GONE) {
                popupLayout.setVisibility(View.VISIBLE);
            }


            int coupons = user.getCoupons();
            couponsText.setText(String.valueOf(coupons));
            couponsArrow.setVisibility(View.VISIBLE);

            // An empty balance is treated as "0" before PriceFormatter.format, so the label always
            // shows a formatted amount.
            String latMoney = user.getLatMoney();
            if (isNull(latMoney)) latMoney = "0";
            String firstLatestMoney = PriceFormatter.format(latMoney);
            balanceText.setText(firstLatestMoney);
            balanceArrow.setVisibility(View.VISIBLE);

            // The server's unread count is combined with the locally stored customer-service
            // count.
            updateUnreadBadge(user.getUnread());

            String reduce = user.getReduce();
            if (!isNull(reduce)) {
                reduceText.setText(reduce);
            }

            //更新登录数据
            UserLoginResponse.Data loginData = LoginDataStore.getInstance(me).getLoginData();
            // The cached login record gets the current name and avatar URL, so other screens that
            // read it stay in step. Nothing is saved when no login record is stored.
            if (loginData != null) {
                loginData.setName(name);
                loginData.setUrl(url);
                LoginDataStore.getInstance(me).saveLoginData(loginData);
            }
        } else {
            // Null data while logged in, as from onLoad, leaves the header untouched. Only a
            // logged-out state resets it to the "点击登录" placeholders and hides the counts, badges,
            // membership details and message badges.
            if (!MyApp.isLogin) {
                headerNameText.setText("点击登录");
                nameText.setText("点击登录");
                ImageLoader.loadAvatarResource(me, R.mipmap.mine_default, headerAvatarImage);
                ImageLoader.loadAvatarResource(me, R.mipmap.mine_default, avatarImage);
                inviteCodeLayout.setVisibility(View.GONE);
                collectionCountText.setText("-");
                browseCountText.setText("-");
                evaluateCountText.setText("-");

                toPayBadge.setVisibility(View.GONE);
                toDeliverBadge.setVisibility(View.GONE);
                toReceiveBadge.setVisibility(View.GONE);
                evaluateBadge.setVisibility(View.GONE);
                applyBadge.setVisibility(View.GONE);

                memberLayout.setVisibility(View.GONE);
                nonMemberText.setVisibility(View.VISIBLE);
                nonMemberText.setText("开通星购会员卡");
                upgradeButton.setVisibility(View.GONE);
                validUntilText.setText("会员权益享不停");
                memberDivider.setVisibility(View.VISIBLE);
                memberRightsText.setVisibility(View.VISIBLE);
                vipStatusText.setText("未登录");
                couponsText.setText("- -");
                couponsArrow.setVisibility(View.GONE);
                balanceText.setText("- -");
                balanceArrow.setVisibility(View.GONE);
                popupLayout.setVisibility(View.GONE);
                vipIcon.setVisibility(View.GONE);
                messageCountText.setVisibility(View.GONE);
                messageBadgeText.setVisibility(View.GONE);
            }
        }
        setupRecommendAdapter();
    }

    /**
     * Approximates how far the grid has scrolled: the first visible position times that view's
     * height, minus its top. With the header at position 0 and its top at -200, the result is 200.
     * With item 2, height 300 and top -50, it is 2 × 300 + 50 = 650.
     */
    public int getRecommendScrollOffset() {
        GridLayoutManager layout = (GridLayoutManager) recommendRecycler.getLayoutManager();
        int firstPosition = layout.findFirstVisibleItemPosition();
        View firstView = layout.findViewByPosition(firstPosition);
        return firstView.getHeight() * firstPosition - firstView.getTop();
    }

    /**
     * A non-empty page reveals the recommendation header section. Page 1 replaces the adapter data
     * and later pages append to it.
     */
    public final void bindRecommendGoods(List<GoodsRecommandResponse.ThisData> recommendData) {
        if (recommendData != null && recommendData.size() > 0) {
            if (recommendSectionLayout.getVisibility() == View.GONE) {
                recommendSectionLayout.setVisibility(View.VISIBLE);
            }
            if (recommendPageIndex == 1) {
                recommendAdapter.setNewData(recommendData);
            } else {
                recommendAdapter.addData(recommendData);
                // A later page of exactly 10 items lets paging continue. Fewer items end
                // load-more, so 7 items on page 3 show the end footer.
                if (recommendData.size() == 10) {
                    recommendAdapter.loadMoreComplete();
                } else {
                    recommendAdapter.loadMoreEnd();
                }
            }
            // The index advances only after a non-empty page, so the next load-more asks for the
            // following page.
            recommendPageIndex += 1;
        } else {
            // An empty page 1 hides the whole recommendation section. An empty later page ends
            // load-more and leaves the items already shown.
            if (recommendPageIndex == 1) recommendSectionLayout.setVisibility(View.GONE);
            else if (recommendAdapter != null) recommendAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onClick(View v) {
        // Toolbar and header-card ids share cases, so both copies of an entry behave the same.
        // Most targets open only when me.ensureLogin() returns true. The member card, the inline
        // popup, the phone button and the copy icon skip that check.
        switch (v.getId()) {
            case R.id.header_message_layout:
            case R.id.view_mine_header_message:
                if (me.ensureLogin()) {
                    jump(MessageCenterActivity.class);
                }
                break;

            case R.id.header_avatar_image:
            case R.id.view_mine_header_avatar_image:
            case R.id.view_mine_header_name_text:
            case R.id.header_name_text:
                if (me.ensureLogin()) {
                    jump(UserInfoActivity.class);
                }
                break;
            case R.id.header_setting:
            case R.id.view_mine_header_setting_icon:
                if (me.ensureLogin()) {
                    jump(SettingActivity.class);
                }
                break;
            case R.id.view_mine_header_all_order:
                if (me.ensureLogin()) {
                    jump(AllOrderActivity.class);
                }
                break;
            case R.id.view_mine_header_to_pay:
                if (me.ensureLogin()) {
                    jump(AllOrderActivity.class, new JumpParameter()
                            .put("key_current_order_status", 1));
                }
                break;
            case R.id.view_mine_header_to_deliver:
                if (me.ensureLogin()) {
                    jump(AllOrderActivity.class, new JumpParameter()
                            .put("key_current_order_status", 2));
                }
                break;
            case R.id.view_mine_header_to_receive:
                if (me.ensureLogin()) {
                    jump(AllOrderActivity.class, new JumpParameter()
                            .put("key_current_order_status", 3));
                }
                break;
            case R.id.view_mine_header_apply:
                if (me.ensureLogin()) {
                    jump(AllOrderActivity.class, new JumpParameter()
                            .put("key_current_order_status", 4));
                }
                break;
            case R.id.view_mine_header_service:
                if (me.ensureLogin()) {
                    me.openCustomerService(null, null, "我的页面");
                }
                break;

            case R.id.to_evaluate_layout:
                if (me.ensureLogin()) {
                    jump(UserEvaluateListActivity.class);
                }
                break;

            case R.id.member_layout:
                //会员节省多少了
                String value = vipStatusText.getText().toString();
                if (value.equals("未开通")) {
                    //跳转会员中心
                    jump(MemberCenterActivity.class);
                } else {
                    jump(MemberSaveMoneyActivity.class);
                }
                break;
            case R.id.upgrade_button:
            case R.id.view_mine_header_arrow:
                if (me.ensureLogin()) {
                    jump(MemberCenterActivity.class);
                }
                break;
            case R.id.popup_layout:
                // Tapping the inline popup image just hides it. bindUserPage makes it visible
                // again on the next data refresh.
                if (popupLayout.getVisibility() == View.VISIBLE) {
                    popupLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.exchange_layout:
                if (me.ensureLogin()) {
                    //兑换渠道
                    String url = (String) exchangeLayout.getTag();
                    if (!isNull(url)) {
                        if (url.equals("2")) {
                            if (me.ensureLogin()) {
                                jump(MemberExchangeActivity.class);
                            }
                        } else {
                            jump(TBSWebViewActivity.class, new JumpParameter()
                                    .put("content", url));
                        }
                    }
                }
                break;
            case R.id.city_joining_layout: //城市合伙人
                if (me.ensureLogin()) {
                    String joiningUrl = (String) cityJoiningLayout.getTag();
                    if (!isNull(joiningUrl)) {
                        jump(TBSWebViewActivity.class, new JumpParameter()
                                .put("content", joiningUrl));
                    }
                }
                break;
            case R.id.exchange_coupons_layout: //兑换优惠券入口
                if (me.ensureLogin()) {
                    String exchangeCouponsUrl = (String) exchangeCouponsLayout.getTag();
                    if (!isNull(exchangeCouponsUrl)) {
                        jump(TBSWebViewActivity.class, new JumpParameter()
                                .put("content", exchangeCouponsUrl));
                    }
                }
                break;
            case R.id.service_help_layout: //客服帮助
                if (me.ensureLogin()) {
                    String serviceHelpUrl = (String) serviceHelpLayout.getTag();
                    if (!isNull(serviceHelpUrl)) {
                        jump(TBSWebViewActivity.class, new JumpParameter()
                                .put("content", serviceHelpUrl));
                    }
                }
                break;
            case R.id.fab_phone:
                // Dials the hotline stored by the last bind, which has its dashes removed. There
                // is no login check.
                ClipboardHelper.getInstance(me).callPhone(ServiceConfig.hotlineNumber);
                break;
            case R.id.feedback_layout:
                if (me.ensureLogin()) {
                    jump(SubmitFeedBackActivity.class);
                }
                break;
            case R.id.view_mine_ll_red_pack:
                if (me.ensureLogin()) {
                    String redUrl = (String) redPacketLayout.getTag();
                    if (!isNull(redUrl)) {
                        jump(TBSWebViewActivity.class, new JumpParameter()
                                .put("content", redUrl));
                    }
                }
                break;
            case R.id.view_mine_header_copy_icon:
                if (inviteCodeText != null) {
                    String text = inviteCodeText.getText().toString();
                    if (!isNull(text)) {
                        // Copies the text after the first ":". For example, "推荐码:12345" copies
                        // "12345".
                        String split = text.split(":")[1];
                        ClipboardHelper.getInstance(me).copy(split);
                        toast("复制成功");
                    }
                }
                break;
            case R.id.view_mine_header_refund:
                if (me.ensureLogin()) {
                    jump(RefundListActivity.class);
                }
                break;
            case R.id.apply_cooperation_layout:
                if (me.ensureLogin()) {
                    // A non-empty tag opens the web extension page. Otherwise the in-app
                    // ShareCooperationActivity opens.
                    String cooperationUrl = cooperationLayout.getTag().toString();
                    if (!isNull(cooperationUrl)) {
                        jump(TBSWebViewActivity.class, new JumpParameter()
                                .put("content", cooperationUrl));
                    } else {
                        jump(ShareCooperationActivity.class);
                    }
                }
                break;
            case R.id.view_mine_header_address:
                if (me.ensureLogin()) {
                    jump(AddresssListActivity.class);
                }
                break;
            case R.id.view_mine_header_collection:
                if (me.ensureLogin()) {
                    jump(CollectionActivity.class);
                }
                break;
            case R.id.view_mine_header_browse_history:
                if (me.ensureLogin()) {
                    jump(BrowserHistoryActivity.class);
                }
                break;
            case R.id.view_mine_header_invite_code_layout:
                if (me.ensureLogin()) {
                    if (userBean != null) {
                        // The dialog gets the user's superior id when one exists, and null
                        // otherwise, including before any user data has arrived.
                        String cooperateChannel = userBean.getSuperiorId();
                        if (!isNull(cooperateChannel)) {
                            new SuperiorCodeDialog(me, cooperateChannel).show();
                        } else {
                            new SuperiorCodeDialog(me, null).show();
                        }
                    } else {
                        new SuperiorCodeDialog(me, null).show();
                    }
                }
                break;
        }
    }

    /**
     * The total sets both the header-card and toolbar message badges. For example, 95 server
     * messages plus 10 service messages give 105, shown as "99+". A total of 0 or less hides both.
     */
    public final void updateUnreadBadge(int message) {
        int serviceCount = LoginDataStore.getInstance(me).getServiceUnreadCount();
        LogUtil.debug(TAG, "当前客服未读消息：" + serviceCount);
        int totalCount = message + serviceCount;

        if (totalCount > 0 && totalCount <= 99) {
            messageCountText.setVisibility(View.VISIBLE);
            messageCountText.setText(String.valueOf(totalCount));
            messageBadgeText.setVisibility(View.VISIBLE);
            messageBadgeText.setText(String.valueOf(totalCount));
        } else if (totalCount > 99) {
            messageCountText.setVisibility(View.VISIBLE);
            messageCountText.setText("99+");
            messageBadgeText.setVisibility(View.VISIBLE);
            messageBadgeText.setText("99+");
        } else {
            messageBadgeText.setVisibility(View.GONE);
            messageCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecommendGoods(List<GoodsRecommandResponse.ThisData> recommendData) {
        LogUtil.debug(TAG, "推荐商品返回->>" + JsonUtil.toJson(recommendData));
        // The first successful recommendation response ends first-load mode, so later shows
        // neither show the loading dialog nor re-request page 1.
        isFirstLoad = false;
        bindRecommendGoods(recommendData);
    }

    @Override
    public void showRecommendGoodsError(String errorMsg) {
        LogUtil.error(TAG, "推荐商品返回->>" + errorMsg);
        // A failure is bound as an empty page. On page 1 that hides the section, later it ends
        // load-more, and recommendPageIndex does not advance.
        bindRecommendGoods(null);
    }
}
