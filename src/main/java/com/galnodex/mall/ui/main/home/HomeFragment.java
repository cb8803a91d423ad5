/*
 * Drives the shop home screen: a pull-to-refresh two-column grid of recommended goods whose header
 * view holds server-configured sections, plus a login and membership strip, unread badges, an
 * inline popup and stacked activity dialogs. loadHomePage asks the presenter for the search
 * keyword and the section list. onHomePageLoaded resets several sections, binds each returned
 * entry by its type code, then requests the first goods page; onGoodsLoaded and bindGoodsList
 * append further pages while pageIndex advances. Two CountDownTimers, one for the member trial and
 * one for the flash sale, write into views held in fields and are cancelled in onDestroy. Activity
 * dialogs are throttled through LitePal rows, and the phone-state permission prompt waits until
 * the number of closed dialogs matches dialogCount.
 */
package com.galnodex.mall.ui.main.home;

import android.Manifest;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.util.SpHelper;

import com.google.android.material.appbar.AppBarLayout;
import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.HomeKeyWordResponse;
import com.galnodex.mall.http.response.HomePageResponse;
import com.galnodex.mall.http.response.HomePageResponse.DataBean;
import com.galnodex.mall.http.response.HomePageResponse.DataBean.ListBean;
import com.galnodex.mall.sql.DiscountActivityDialogModel;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.goods.SearchGoodsActivity;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.ui.main.adapter.CustomBannerAdapter;
import com.galnodex.mall.ui.main.adapter.GoodsStaggeredGridAdapterNew;
import com.galnodex.mall.ui.main.adapter.HomeClassify3Adapter;
import com.galnodex.mall.ui.main.mine.member.center.MemberCenterActivity;
import com.galnodex.mall.ui.message.MessageCenterActivity;
import com.galnodex.mall.ui.order.adapter.ViewPager2Adapter;
import com.galnodex.mall.ui.other.SpecialZoneActivity;
import com.galnodex.mall.view.GridHasHeaderClounmSpaceItem;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SeckillTopTimeLayout;
import com.galnodex.mall.view.dialog.MessageDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.zaaach.transformerslayout.TransformersLayout;
import com.zaaach.transformerslayout.holder.Holder;

import config.TransformersConfig;
import holder.HolderCreator;

import app.util2.StringUtils;
import app.util2.TimeUtils;
import app.util2.GlideLoader;
import app.util2.JsonUtils;
import app.util2.Logger;

import app.image.ImageLoader;

import app.dialog.DiscountActivityDialog;

import com.galnodex.mall.view.CustomLoadMoreView;

import anim.ViewAnimUtil;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.target.Target;

import org.litepal.LitePal;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

@Layout(R.layout.fragment_home)
public class HomeFragment extends BaseFragment<MainActivity> implements HomeView, AppBarLayout.BaseOnOffsetChangedListener {

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    @BindView(R.id.statusView)
    public HttpStatusView statusView;

    @BindView(R.id.tl_4)
    public AppBarLayout appBarLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.loginTipLayout)
    public RelativeLayout loginTipLayout;

    @BindView(R.id.loginTipText)
    public TextView loginTipText;

    @BindView(R.id.loginButton)
    public TextView loginButton;

    @BindView(R.id.loginTipCloseButton)
    public ImageView loginTipCloseButton;

    @BindView(R.id.scrollTopButton)
    public ImageView scrollTopButton;

    @BindView(R.id.searchLayout)
    public LinearLayout searchLayout;

    @BindView(R.id.searchHintText)
    public TextView searchHintText;

    @BindView(R.id.messageLayout)
    public RelativeLayout messageLayout;

    @BindView(R.id.messageBadgeSmall)
    public TextView messageBadgeSmall;

    @BindView(R.id.categoryButton)
    public ImageView categoryButton;

    @BindView(R.id.messageCenterLayout)
    public RelativeLayout messageCenterLayout;

    @BindView(R.id.homeEntryButton)
    public ImageView homeEntryButton;

    @BindView(R.id.toolbarTitleView)
    public TextView toolbarTitleView;

    @BindView(R.id.toolbarSearchLayout)
    public LinearLayout toolbarSearchLayout;

    /**
     * Not view-bound like the fields above: initHeaderView takes it from the inflated header. A
     * failed first goods page hides it, and the next successful page shows it again.
     */
    public LinearLayout headerContainer;

    @BindView(R.id.popupLayout)
    public LinearLayout popupLayout;

    @BindView(R.id.popupImage)
    public ImageView popupImage;

    @BindView(R.id.popupCloseButton)
    public ImageView popupCloseButton;

    @BindView(R.id.remarksText)
    public TextView remarksText;

    @BindView(R.id.unreadBadge)
    public TextView unreadBadge;

    /**
     * Static, so it can be set from outside this instance. onShow reloads while it is true, and
     * only a non-empty home response clears it.
     */
    public static boolean needRefresh = false;
    /**
     * Checked in onShow, which recomputes the badge from the stored custom-message count plus
     * MyApp.unreadCount and then clears the flag.
     */
    public static boolean needUnreadRefresh = false;
    public HomePresenter presenter;
    public MemberCountDownTimer memberCountDownTimer = null;
    /**
     * bindSeckill fills these fields and SeckillCountDownTimer reads them through the static
     * getters, so bindSeckill must look them up before any flash-sale timer ticks.
     */
    public TextView seckillStatusView,seckillHourView, seckillMinuteView, seckillSecondView, seckillMillisView;
    /**
     * Inflated once in initHeaderView. Every bind method finds its section inside it, and
     * bindGoodsList hands it to the goods adapter as the header.
     */
    public View headerView = null;
    public GoodsStaggeredGridAdapterNew goodsAdapter = null;
    /**
     * Next recommended-goods page to request. Refresh, reload and onShow reset it to 1, and
     * bindGoodsList advances it after each non-empty page.
     */
    public int pageIndex = 1;
    public SeckillCountDownTimer seckillCountDownTimer = null;
    /**
     * Incremented by onPopupCanceled and compared with dialogCount in checkPhonePermission.
     */
    public int dialogDismissCount = 0; //弹窗消失计数
    /**
     * Set from the size of the activity-dialog list in showEjectDialogs, whether or not each entry
     * was actually shown.
     */
    public int dialogCount = 0; //动态弹窗总数

    @Override
    public void initDatas() {
        // The presenter must exist before bindGoodsList wires the load-more listener and before
        // loadHomePage calls into it.
        presenter = new HomePresenter(this);
        // A null list only builds the adapter, with headerView as its header, so initHeaderView
        // must already have run. With pageIndex at 1 and no data, load-more is ended until real
        // data arrives.
        bindGoodsList(null);
        // Passing true allows the blocking loading indicator on the very first load.
        loadHomePage(true);
    }

    @Override
    public void initViews() {
        initHeaderView();
    }

    @Override
    public void onDestroy() {
        // The listener is detached and both timers are cancelled so that no offset callback or
        // tick reaches views after the fragment is gone.
        super.onDestroy();
        appBarLayout.removeOnOffsetChangedListener(this);
        cancelMemberCountDown();
        cancelSeckillCountDown();
    }

    @Override
    public void setEvents() {
        // The app bar offset drives the toolbar animation and also gates pull-to-refresh through
        // onOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(this);
        refreshLayout.setColorSchemeColors(me.getColorS(R.color.colorPrimary));
        // Pull-to-refresh and the status view's reload both restart at page 1. Only the reload
        // path shows the blocking loader.
        refreshLayout.setOnRefreshListener(this::onRefresh);
        statusView.setOnReloadListener(this::onReload);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the GridLayoutManager installed in bindGoodsList.
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

                if (layoutManager != null) {
                    // Position 1 is the first goods cell after the header view. When that cell is
                    // not laid out, findViewByPosition returns null and the button keeps its
                    // current state.
                    View firstGoodsView = layoutManager.findViewByPosition(1);
                    if (firstGoodsView != null) {
                        // 向上滚动时条目的上部距离会减少，超出屏幕后变为负值
                        boolean scrolledPastTop = firstGoodsView.getTop() < 0;
                        // 该条目已滚出顶部且正在向上滚动
                        if (scrolledPastTop && dy > 0) {
                            // 显示回到顶部按钮
                            if(scrollTopButton.getVisibility() == View.INVISIBLE) {
                                scrollTopButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (scrollTopButton.getVisibility() == View.VISIBLE) {
                                scrollTopButton.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        });
        scrollTopButton.setOnClickListener(this::onScrollTopClick);
        searchLayout.setOnClickListener(this::onSearchClick);
        messageLayout.setOnClickListener(this::onMessageCenterClick);
        messageCenterLayout.setOnClickListener(this::onMessageIconClick);
        // The category button and the home entry button do the same thing: each opens phone
        // customer service with the same source label, once me.ensureLoggedIn() returns true.
        categoryButton.setOnClickListener(this::onHomeEntryClick);
        homeEntryButton.setOnClickListener(this::onHomeIconClick);
    }

    private void onHomeIconClick(View view) {
        if (me.ensureLoggedIn()) me.openPhoneCustomerService(null, null, "首页");
    }

    private void onHomeEntryClick(View view) {
        if (me.ensureLoggedIn()) me.openPhoneCustomerService(null, null, "首页");
    }

    private void onMessageIconClick(View view) {
        // The message row and the message icon both open the message centre, and only after the
        // login check passes.
        if (me.ensureLoggedIn()) jump(MessageCenterActivity.class);
    }

    private void onMessageCenterClick(View view) {
        if (me.ensureLoggedIn()) jump(MessageCenterActivity.class);
    }

    private void onSearchClick(View v) {
        // Whatever the hint currently shows, possibly replaced by onKeywordLoaded, becomes the
        // default search key passed to SearchGoodsActivity.
        String keyword = searchHintText.getText().toString();
        jump(SearchGoodsActivity.class, new JumpParameter().put("defaultKey", keyword));
    }

    private void onScrollTopClick(View view) {
        // The app bar is expanded before scrolling to 0 so the whole header comes back into view.
        // The button then hides until the scroll listener shows it again.
        appBarLayout.setExpanded(true);
        if (recyclerView != null) recyclerView.scrollToPosition(0);
        if(scrollTopButton.getVisibility() == View.VISIBLE) scrollTopButton.setVisibility(View.INVISIBLE);
    }

    private void onLoginButtonClick(View view) {
        String btnText;
        // Branches on the label that bindLoginTip wrote. The logged-out label "立即登录" opens login;
        // any other label, such as the membership one, opens the member centre.
        btnText = ((TextView) view).getText().toString();
        if (btnText.equals("立即登录")) {
            me.gotoLogin();
        } else {
            jump(MemberCenterActivity.class);
        }
    }

    private void hideLoginTip(View view) {
        // Only hides the strip for now. The next bindLoginTip call can show it again.
        loginTipLayout.setVisibility(View.GONE);
    }

    //------------------------------------Listener区域------------------------------------

    @Override
    public void onShow(boolean isFirst) {
        super.onShow(isFirst);
        // Another screen can set needRefresh; the page then reloads without the blocking loader.
        // pageIndex returns to 1 so the goods list is replaced rather than appended.
        if (needRefresh) {
            Logger.info("HomeFragment", "onShow()");
            pageIndex = 1;
            loadHomePage(false);
        }
        if(needUnreadRefresh) {
            // Example: 2 stored custom messages plus MyApp.unreadCount of 5 give a badge of 7.
            int oldC = SpHelper.getInstance(me).getUnreadCustomMsgCount();
            updateUnreadBadge(oldC + MyApp.unreadCount);
            needUnreadRefresh = false;
        }
    }

    private void onRefresh() {
        Logger.info("HomeFragment", "setOnRefreshListener()");
        pageIndex = 1;
        loadHomePage(false);
    }

    private void onReload(View v) {
        Logger.info("HomeFragment", "setOnReloadListener()");
        pageIndex = 1;
        loadHomePage(true);
    }

    private void onAdBannerClick(HomePageResponse.DataBean.ListBean item, View v) {
        // Passes the entry's jump type, URL and title to the host activity, which decides where to
        // navigate. Most header sections share this pattern.
        me.jumpByTypeWithTitle(item.getJump(), item.getJumpUrl(), item.getTitle());
    }

    private void onLoadMoreGoods() {
        // Requests the page number bindGoodsList last advanced to; for example, 2 once the first
        // page has arrived.
        presenter.requestRecommendGoods(pageIndex);
    }

    private void onGoodsItemClick(GoodsRecommandResponse.ThisData item) {
        jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", item.getSpuId()));
    }

    private void onHeaderMemberClick(View view) {
        if (me.ensureLoggedIn()) jump(MemberCenterActivity.class);
    }

    private void onCategoryItemClick(HomePageResponse.DataBean.ListBean item, View v) {
        String jump = item.getJump();
        String url = item.getJumpUrl();
        String name = item.getTitle();
        me.jumpByTypeWithTitle(jump, url, name);
    }

    private void onMemberCardClick(View view) {
        if (me.ensureLoggedIn()) jump(MemberCenterActivity.class);
    }

    private void onPairLeftClick(HomePageResponse.DataBean.ListBean item, View v) {
        me.jumpByTypeWithTitle(item.getJump(), item.getJumpUrl(), item.getTitle());
    }

    private void onPairRightClick(HomePageResponse.DataBean.ListBean item, View v) {
        me.jumpByTypeWithTitle(item.getJump(), item.getJumpUrl(), item.getTitle());
    }

    private void onBannerItemClick(HomePageResponse.DataBean.ListBean listBean) {
        // Banner entries pass getName as the title, while the other sections pass getTitle.
        me.jumpByTypeWithTitle(listBean.getJump(), listBean.getJumpUrl(), listBean.getName());
    }

    private void onLeftSpecialZoneClick(HomePageResponse.DataBean.ListBean item, String name, View v) {
        // The entry's jumpUrl is sent as the special-zone id, and the section title captured in
        // bindPairGoodsA is sent as the title.
        jump(SpecialZoneActivity.class, new JumpParameter().put("id", item.getJumpUrl()).put("title", name));
    }

    private void onRightSpecialZoneClick(HomePageResponse.DataBean.ListBean item, String name, View v) {
        // Same as the left zone; bindPairGoodsB supplies the entry and its title.
        jump(SpecialZoneActivity.class, new JumpParameter().put("id", item.getJumpUrl()).put("title", name));
    }

    private void onPopupImageClick(HomePageResponse.DataBean.ListBean item, View v) {
        // The popup image jumps without a title, through jumpByType rather than
        // jumpByTypeWithTitle.
        me.jumpByType(item.getJump(), item.getJumpUrl());
    }

    private void onPopupCloseClick(View v) {
        // Only hides the inline overlay and does not touch dialogDismissCount, which counts the
        // separate DiscountActivityDialog windows.
        popupLayout.setVisibility(View.GONE);
    }

    //------------------------------------数据绑定区域------------------------------------

    public final void bindLoginTip(HomePageResponse.DataBean dataBean) {
        // With member data, the strip counts down the trial from server time. time and nowTime are
        // treated as seconds: time 5000 and nowTime 4400 start a 600-second countdown.
        if (dataBean != null) {
            loginTipLayout.setVisibility(View.VISIBLE);
            long time = dataBean.getTime();
            long currentTime = dataBean.getNowTime();
            if(time > currentTime){
                startMemberCountDown(time - currentTime);
            } else {
                // If the trial has ended, or the two times are equal, a fixed zero text is shown
                // and no timer starts.
                loginTipText.setText("会员体验时间：00:00:00  开通会员送0元好礼");
            }
            loginButton.setText("立即开通");
        } else {
            // With null data, logged-out users see the login prompt and logged-in users have the
            // strip hidden. onHomePageLoaded calls this with null first, so the strip is reset
            // before any "0002" entry rebinds it.
            if (!MyApp.loggedIn) {
                loginTipLayout.setVisibility(View.VISIBLE);
                loginTipText.setText("登录后可享受更多福利哦～");
                loginButton.setText("立即登录");
            } else {
                loginTipLayout.setVisibility(View.GONE);
            }
        }
        // The listeners are set again on every bind, replacing the earlier ones.
        loginTipCloseButton.setOnClickListener(this::hideLoginTip);
        loginButton.setOnClickListener(this::onLoginButtonClick);
    }

    public final void startMemberCountDown(long currentTime) {
        // A non-positive duration returns at once and leaves any running timer untouched.
        if (currentTime <= 0) return;
        // The old timer is cancelled first so that only one member timer ever writes to
        // loginTipText.
        cancelMemberCountDown();
        // Converts seconds to milliseconds and ticks once per second; for example, 600 becomes a
        // 600000 ms timer.
        memberCountDownTimer = new MemberCountDownTimer(currentTime * 1000, 1000);
        memberCountDownTimer.start();
    }

    /**
     * Member-trial countdown that writes the remaining time into loginTipText for as long as the
     * user stays logged in.
     */
    public class MemberCountDownTimer extends CountDownTimer {
        public MemberCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // If the user logs out mid-countdown, the timer stops at the next tick and the last
            // text stays on screen.
            if (MyApp.loggedIn) {
                // Whole seconds left, truncated; for example, 59999 ms gives 59.
                Long timeInS = millisUntilFinished / 1000;
                String timeStr = TimeUtils.formatHmsFullWidth(timeInS);
                // Full-width colons from the formatter are replaced with ASCII ones. If the result
                // contains no full-width colon, this tick leaves the text unchanged.
                if (timeStr.contains("：")) {
                    timeStr = timeStr.replace("：", ":");
                    loginTipText.setText("会员体验时间：" + timeStr + "  开通会员送0元好礼");
                }
            } else {
                stopMemberCountDown(HomeFragment.this);
            }
        }

        @Override
        public void onFinish() {
            // The zero text is written before the timer is released, so the strip never keeps a
            // stale non-zero time after the end.
            loginTipText.setText("会员体验时间：00:00:00  开通会员送0元好礼");
            stopMemberCountDown(HomeFragment.this);
        }
    }

    public final void cancelMemberCountDown() {
        // A null field means no timer is running, so a second call does nothing.
        if(memberCountDownTimer != null) {
            memberCountDownTimer.cancel();
            memberCountDownTimer = null;
        }
    }

    /**
     * Static bridge the inner timer class uses to reach the fragment's cancel method.
     */
    public static void stopMemberCountDown(HomeFragment homeFragment) {
        homeFragment.cancelMemberCountDown();
    }

    public final void bindRemarks(DataBean dataBean) {
        // The server's unread count replaces MyApp.unreadCount, and the badge shows that count
        // plus the locally stored custom-message count. Empty remarks leave remarksText as it was.
        String remarks = dataBean.getRemarks();
        int oldC = SpHelper.getInstance(me).getUnreadCustomMsgCount();
        MyApp.unreadCount = dataBean.getUnread();
        updateUnreadBadge(oldC + MyApp.unreadCount);
        if(!isNull(remarks)) remarksText.setText(remarks);
    }

    public void updateUnreadBadge(int count) {
        // Examples: 42 shows "42" on both badges; 150 shows "150+"; 0 or a negative count hides
        // both badges.
        if (count > 0 && count < 100) {
            unreadBadge.setVisibility(View.VISIBLE);
            unreadBadge.setText(String.valueOf(count));
            messageBadgeSmall.setVisibility(View.VISIBLE);
            messageBadgeSmall.setText(String.valueOf(count));
        } else if (count > 99) {
            unreadBadge.setVisibility(View.VISIBLE);
            unreadBadge.setText(count + "+");
            messageBadgeSmall.setVisibility(View.VISIBLE);
            messageBadgeSmall.setText(count + "+");
        } else {
            unreadBadge.setVisibility(View.GONE);
            messageBadgeSmall.setVisibility(View.GONE);
        }
    }

    public final void bindFourGrid(List<HomePageResponse.DataBean.ListBean> list) {
        // Binds only when exactly four entries come back. Null or any other size hides the
        // section.
        LinearLayout fourGridContainer = headerView.findViewById(R.id.fourGridContainer);
        if (list != null && list.size() == 4) {
            fourGridContainer.setVisibility(View.VISIBLE);
            HomePageResponse.DataBean.ListBean item1 = list.get(0);
            // Entries 0 and 2 get a title, content, image and a click handler; entries 1 and 3 get
            // an image only. A null entry leaves its slot as it was.
            if (item1 != null) {
                TextView titleText = headerView.findViewById(R.id.grid_4_0_title);
                TextView contentText = headerView.findViewById(R.id.grid_4_0_content);
                ImageView image = headerView.findViewById(R.id.grid_4_0_image);

                String title = item1.getTitle();
                if(!isNull(title)) titleText.setText(title);

                String content = item1.getContent();
                if(!isNull(content)) contentText.setText(content);

                String img = item1.getImg();
                ImageLoader.loadRounded(me, img, image, 4);

                View gridItemLayout0 = headerView.findViewById(R.id.gridItemLayout0);
                // Captures item1, so a tap jumps with that entry's type, URL and title. This is
                // the same call onCategoryItemClick makes for entry 2.
                gridItemLayout0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String jump = item1.getJump();
                        String url = item1.getJumpUrl();
                        String name = item1.getTitle();
                        me.jumpByTypeWithTitle(jump, url, name);
                    }
                });
            }
            HomePageResponse.DataBean.ListBean item2 = list.get(1);
            if (item2 != null) {
                ImageView image = headerView.findViewById(R.id.grid_4_1_image);
                String img = item2.getImg();
                ImageLoader.loadRounded(me, img, image, 4);
            }
            HomePageResponse.DataBean.ListBean item3 = list.get(2);
            if (item3 != null) {
                TextView titleText = headerView.findViewById(R.id.grid_4_2_title);
                TextView contentText = headerView.findViewById(R.id.grid_4_2_content);
                ImageView image = headerView.findViewById(R.id.grid_4_2_image);

                String title = item3.getTitle();
                if(!isNull(title)) titleText.setText(title);

                String content = item3.getContent();
                if(!isNull(content)) contentText.setText(content);

                String img = item3.getImg();
                ImageLoader.loadRounded(me, img, image, 4);

                View gridItemLayout2 = headerView.findViewById(R.id.gridItemLayout2);
                gridItemLayout2.setOnClickListener(v -> onCategoryItemClick(item3, v));
            }
            HomePageResponse.DataBean.ListBean item4 = list.get(3);
            if (item4 != null) {
                ImageView image = headerView.findViewById(R.id.grid_4_3_image);
                String img = item4.getImg();
                ImageLoader.loadRounded(me, img, image, 4);
            }
        } else {
            fourGridContainer.setVisibility(View.GONE);
        }
    }

    public final void bindThreeGoods(List<HomePageResponse.DataBean.ListBean> list) {
        // Binds only when exactly three entries come back. The first card shows text and an image;
        // the other two show an image plus formatted prices. A tap anywhere in the section opens
        // the member centre after the login check.
        LinearLayout threeGoodsContainer = headerView.findViewById(R.id.threeGoodsContainer);
        if (list != null && list.size() == 3) {
            threeGoodsContainer.setVisibility(View.VISIBLE);
            HomePageResponse.DataBean.ListBean item1 = list.get(0);
            if (item1 != null) {
                ImageView image = headerView.findViewById(R.id.card_1_image);
                String img1 = item1.getImg();
                ImageLoader.load(me, img1, image);

                // The title goes to card_1_title and the content to card_1_content, whatever the
                // local variable names suggest.
                TextView contentText = headerView.findViewById(R.id.card_1_title);
                TextView nameText = headerView.findViewById(R.id.card_1_content);
                String content = item1.getContent();
                if(!isNull(content)) nameText.setText(content);
                String title = item1.getTitle();
                if(!isNull(title)) contentText.setText(title);
            }
            HomePageResponse.DataBean.ListBean item2 = list.get(1);
            if (item2 != null) {
                ImageView image = headerView.findViewById(R.id.card_2_image);
                TextView priceOriginal = headerView.findViewById(R.id.card_2_price_original);
                TextView priceSale = headerView.findViewById(R.id.card_2_price_sale);
                String img2 = item2.getImg();
                ImageLoader.load(me, img2, image);
                String originalPrice = item2.getOriginalPrice();
                // Prices pass through StringUtils.formatNumber and are prefixed "原价：" for the
                // original price or "会员价 ¥" for the member price. A null or empty price leaves the
                // view unchanged.
                if(!isNull(originalPrice)) priceOriginal.setText("原价：" + StringUtils.formatNumber(originalPrice));
                String price = item2.getPrice();
                if(!isNull(price)) priceSale.setText("会员价 ¥" + StringUtils.formatNumber(price));
            }
            HomePageResponse.DataBean.ListBean item3 = list.get(2);
            if (item3 != null) {
                ImageView image = headerView.findViewById(R.id.card_3_image);
                TextView priceOriginal = headerView.findViewById(R.id.card_3_price_original);
                TextView priceSale = headerView.findViewById(R.id.card_3_price_sale);
                String img3 = item3.getImg();
                ImageLoader.load(me, img3, image);
                String originalPrice = item3.getOriginalPrice();
                if(!isNull(originalPrice)) priceOriginal.setText("原价：" + StringUtils.formatNumber(originalPrice));
                String price = item3.getPrice();
                if(!isNull(price)) priceSale.setText("会员价 ¥" + StringUtils.formatNumber(price));
            }

            threeGoodsContainer.setOnClickListener(this::onMemberCardClick);
        } else {
            threeGoodsContainer.setVisibility(View.GONE);
        }
    }

    public final void bindBanner(List<ListBean> listBeans) {
        Banner banner = headerView.findViewById(R.id.banner);
        // Any non-empty list shows the banner. Each bind builds a new CustomBannerAdapter and
        // registers this fragment through addBannerLifecycleObserver.
        if (listBeans != null && listBeans.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            CustomBannerAdapter customBannerAdapter = new CustomBannerAdapter(me, listBeans);
            banner.addBannerLifecycleObserver(this);
            banner.setIndicator(new CircleIndicator(me));
            // The 6dp corner radius is converted to pixels.
            banner.setBannerRound(dip2px(6));
            banner.setAdapter(customBannerAdapter);
            customBannerAdapter.setListener(this::onBannerItemClick);
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    public final void bindPairGoodsA(List<ListBean> list) {
        // Needs at least two entries and uses only the first two. Entry 0 also supplies the
        // section title, the subtitle and the special zone opened by the "more" row.
        LinearLayout pairGoodsAContainer = headerView.findViewById(R.id.pairGoodsAContainer);
        if (list != null && list.size() > 1) {
            pairGoodsAContainer.setVisibility(View.VISIBLE);
            HomePageResponse.DataBean.ListBean item0 = list.get(0);

            TextView title = headerView.findViewById(R.id.pairGoodsAmTitle);
            String atitle = item0.getTitle();
            if(!isNull(atitle)) title.setText(atitle);

            TextView subTitle = headerView.findViewById(R.id.pairGoodsAmSubTitle);
            String aContent = item0.getContent();
            if (!isNull(aContent)) subTitle.setText(aContent);

            ImageView f0Image = headerView.findViewById(R.id.pairGoodsAFile0Image);
            String f0Url = item0.getImg();
            ImageLoader.loadRounded(me, f0Url, f0Image, 4);

            TextView f0Name = headerView.findViewById(R.id.pairGoodsAFile0Name);
            String f0Name1 = item0.getName();
            if (!isNull(f0Name1)) f0Name.setText(f0Name1);

            TextView f0SalePrice = headerView.findViewById(R.id.pairGoodsAFile0SalePrice);
            String f0Price1 = item0.getPrice();
            // The sale price is shown as received, without the "¥" the original price gets.
            if (!isNull(f0Price1)) f0SalePrice.setText(f0Price1);

            TextView f0OriginalPrice = headerView.findViewById(R.id.pairGoodsAFile0OriginalPrice);
            // setFlags replaces every paint flag with strike-through, which clears anti-aliasing;
            // the next line turns it back on.
            f0OriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //抗锯齿处理
            f0OriginalPrice.getPaint().setAntiAlias(true);
            String f0OPrice1 = item0.getOriginalPrice();
            // Decimals are cut, not rounded: "129.90" splits on the dot and shows "¥129", and
            // "129" also shows "¥129".
            if (!isNull(f0OPrice1)) {
                if(f0OPrice1.contains(".")) {
                    f0OriginalPrice.setText("¥" + f0OPrice1.split("\\.")[0]);
                } else {
                    f0OriginalPrice.setText("¥" + f0OPrice1);
                }
            }

            HomePageResponse.DataBean.ListBean item1 = list.get(1);

            ImageView f1Image = headerView.findViewById(R.id.pairGoodsAFile1Image);
            String f1Url = item1.getImg();
            ImageLoader.loadRounded(me, f1Url, f1Image, 4);
            TextView f1Name = headerView.findViewById(R.id.pairGoodsAFile1Name);
            String f1Name1 = item1.getName();
            if (!isNull(f1Name1)) f1Name.setText(f1Name1);
            TextView f1SalePrice = headerView.findViewById(R.id.pairGoodsAFile1SalePrice);
            String f1Price1 = item1.getPrice();
            if (!isNull(f1Price1)) f1SalePrice.setText(f1Price1);

            TextView f1OriginalPrice = headerView.findViewById(R.id.pairGoodsAFile1OriginalPrice);
            f1OriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //抗锯齿处理
            f1OriginalPrice.getPaint().setAntiAlias(true);
            String f1OPrice1 = item1.getOriginalPrice();
            if (!isNull(f1OPrice1)) {
                if(f1OPrice1.contains(".")) {
                    f1OriginalPrice.setText("¥" + f1OPrice1.split("\\.")[0]);
                } else {
                    f1OriginalPrice.setText("¥" + f1OPrice1);
                }
            }

            View moreLayout = headerView.findViewById(R.id.pairGoodsAMoreLayout);
            // atitle is captured at bind time, so the zone opens with the title the section
            // showed.
            moreLayout.setOnClickListener(v -> onLeftSpecialZoneClick(item0, atitle, v));
        } else {
            pairGoodsAContainer.setVisibility(View.GONE);
        }
    }

    public final void bindPairGoodsB(List<ListBean> list) {
        // Same rules as bindPairGoodsA, for the B section: at least two entries, the first two
        // shown, and the "more" row opens a special zone with entry 0's jumpUrl and title.
        LinearLayout pairGoodsBContainer = headerView.findViewById(R.id.pairGoodsBContainer);
        if (list != null && list.size() > 1) {
            pairGoodsBContainer.setVisibility(View.VISIBLE);
            HomePageResponse.DataBean.ListBean item0 = list.get(0);

            TextView title = headerView.findViewById(R.id.pairGoodsBmTitle);
            TextView subTitle = headerView.findViewById(R.id.pairGoodsBmSubTitle);
            String atitle = item0.getTitle();
            if(!isNull(atitle)) title.setText(atitle);
            String aContent = item0.getContent();
            if (!isNull(aContent)) subTitle.setText(aContent);

            ImageView f0Image = headerView.findViewById(R.id.pairGoodsBFile0Image);
            String f0Url = item0.getImg();
            ImageLoader.loadRounded(me, f0Url, f0Image, 4);

            TextView f0Name = headerView.findViewById(R.id.pairGoodsBFile0Name);
            String f0Name2 = item0.getName();
            if (!isNull(f0Name2)) f0Name.setText(f0Name2);
            TextView f0SalePrice = headerView.findViewById(R.id.pairGoodsBFile0SalePrice);
            String f0Price2 = item0.getPrice();
            if (!isNull(f0Price2)) f0SalePrice.setText(f0Price2);

            TextView f0OriginalPrice = headerView.findViewById(R.id.pairGoodsBFile0OriginalPrice);
            f0OriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //抗锯齿处理
            f0OriginalPrice.getPaint().setAntiAlias(true);
            String f0OPrice2 = item0.getOriginalPrice();
            if (!isNull(f0OPrice2)) {
                // Same truncation as section A: everything after the first dot is dropped before
                // "¥" is prefixed.
                if(f0OPrice2.contains(".")) {
                    f0OriginalPrice.setText("¥" + f0OPrice2.split("\\.")[0]);
                } else {
                    f0OriginalPrice.setText("¥" + f0OPrice2);
                }
            }

            HomePageResponse.DataBean.ListBean item1 = list.get(1);

            ImageView f1Image = headerView.findViewById(R.id.pairGoodsBFile1Image);
            String f1Url = item1.getImg();
            ImageLoader.loadRounded(me, f1Url, f1Image, 4);
            TextView f1Name = headerView.findViewById(R.id.pairGoodsBFile1Name);
            String f1Name2 = item1.getName();
            if (!isNull(f1Name2)) f1Name.setText(f1Name2);
            TextView f1SalePrice = headerView.findViewById(R.id.pairGoodsBFile1SalePrice);
            String f1Price2 = item1.getPrice();
            if (!isNull(f1Price2)) f1SalePrice.setText(f1Price2);

            TextView f1OriginalPrice = headerView.findViewById(R.id.pairGoodsBFile1OriginalPrice);
            f1OriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //抗锯齿处理
            f1OriginalPrice.getPaint().setAntiAlias(true);
            String f1OPrice2 = item1.getOriginalPrice();
            if (!isNull(f1OPrice2)) {
                if(f1OPrice2.contains(".")) {
                    f1OriginalPrice.setText("¥" + f1OPrice2.split("\\.")[0]);
                } else {
                    f1OriginalPrice.setText("¥" + f1OPrice2);
                }
            }

            View moreLayout = headerView.findViewById(R.id.pairGoodsBMoreLayout);
            moreLayout.setOnClickListener(v -> onRightSpecialZoneClick(item0, atitle, v));
        } else {
            pairGoodsBContainer.setVisibility(View.GONE);
        }
    }

    public final void bindPopupAd(List<ListBean> list) {
        // Only the first entry is used. This popup is an inline overlay in the fragment's layout,
        // separate from the DiscountActivityDialog windows.
        if (list != null && list.size() > 0) {
            popupLayout.setVisibility(View.VISIBLE);
            HomePageResponse.DataBean.ListBean item = list.get(0);
            String imgUrl = item.getImg();
            ImageLoader.load(me, imgUrl, popupImage);
            popupImage.setOnClickListener(v -> onPopupImageClick(item, v));
            popupCloseButton.setOnClickListener(v -> onPopupCloseClick(v));
        } else {
            popupLayout.setVisibility(View.GONE);
        }
    }

    public final void bindTwoImages(List<HomePageResponse.DataBean.ListBean> list) {
        // Binds only when exactly two entries come back. Each image opens its own entry's jump
        // target.
        LinearLayout linearLayout = headerView.findViewById(R.id.twoImagesContainer);
        if (list != null && list.size() == 2) {
            linearLayout.setVisibility(View.VISIBLE);
            ImageView image1 = headerView.findViewById(R.id.pairImage1);
            ImageView image2 = headerView.findViewById(R.id.pairImage2);
            HomePageResponse.DataBean.ListBean item1 = list.get(0);
            HomePageResponse.DataBean.ListBean item2 = list.get(1);
            ImageLoader.load(me, item1.getImg(), image1);
            ImageLoader.load(me, item2.getImg(), image2);
            image1.setOnClickListener(v -> onPairLeftClick(item1, v));
            image2.setOnClickListener(v -> onPairRightClick(item2, v));
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    public final void bindClassifyGrid(List<ListBean> list) {
        LinearLayout classifyGridContainer = headerView.findViewById(R.id.classifyGridContainer);
        TransformersLayout transformersLayout = headerView.findViewById(R.id.transformersLayout);
        // Any non-empty list shows the classify grid. The builder sets 2 rows by 5 columns with
        // paging mode, plus a fixed-mode indicator whose dp sizes are converted to pixels and
        // whose colours are parsed from hex strings.
        if (list != null && list.size() > 0) {
            classifyGridContainer.setVisibility(View.VISIBLE);
            transformersLayout.c(new TransformersConfig.Builder()
                            .rowCount(2)
                            .spanCount(5)
                            .pagingMode(true)
                            .indicatorWidth(dip2px(40))
                            .indicatorHeight(dip2px(4))
                            .indicatorRadius(dip2px(2))
                            .indicatorTopMargin(dip2px(-2))
                            .indicatorBottomMargin(dip2px(12))
                            .indicatorTrackColor(Color.parseColor("#f2f2f2"))
                            .indicatorThumbColor(Color.parseColor("#de3321"))
                            .indicatorFixedMode(true)
                            .indicatorThumbWidth(dip2px(16))
                            .build())
                    .i(list, new HolderCreator<ListBean>() {
                        // The HolderCreator returns part_home_classify_item as its layout and a
                        // HomeClassify3Adapter as its holder. The holder's click callback ends in
                        // onItemJump.
                        @Override
                        public int getLayoutId() {
                            return R.layout.part_home_classify_item;
                        }

                        @Override
                        public Holder<ListBean> createHolder(View view) {
                            HomeClassify3Adapter adapter = new HomeClassify3Adapter(view);
                            adapter.setOnClassifyItemClickListener((jump, url, name) -> onItemJump(jump, url, name));
                            return adapter;
                        }

                        // Forwards the holder's jump type, URL and name to the activity's
                        // jumpByTypeWithTitle through the outer instance.
                        private void onItemJump(String jump, String url, String name) {
                            Logger.error("HomeFragment", "jump->" + jump + " jumpUrl->" + url + " name->" + name);
                            HomeFragment.this.me.jumpByTypeWithTitle(jump, url, name);
                        }
                    });
        } else {
            classifyGridContainer.setVisibility(View.GONE);
        }
    }

    //------------------------------------数据处理区域------------------------------------

    public final void loadHomePage(boolean blockSceneInterval) {
        // true for the first load and the status-view reload; false for pull-to-refresh, onShow
        // and the flash-sale timer's reload.
        me.showLoadingIf(blockSceneInterval);
        // Both requests start without waiting on each other. Each answers through its own HomeView
        // callback, so the keyword and the sections can arrive in either order.
        presenter.requestKeyword("1");
        presenter.requestHomePage();
    }

    @Override
    public void onKeywordLoaded(HomeKeyWordResponse.Data data) {
        // A null response or an empty keyword keeps the current hint.
        if (data != null) {
            String keyword = data.getDefaultKeyword();
            if(!isNull(keyword)) searchHintText.setText(keyword);
        }
    }

    @Override
    public void onHomePageLoaded(List<DataBean> dataBeans) {
        // Both spinners stop before the data is checked. An empty or null list therefore leaves
        // the page as it was and requests no goods.
        me.hideLoadingDelayed();
        refreshLayout.setRefreshing(false);
        if (dataBeans != null && dataBeans.size() > 0) {
            // Only a non-empty result clears needRefresh.
            needRefresh = false;
            // These calls put several sections into their no-data state: the login strip from
            // login status, the others hidden. A section missing from this response therefore
            // stays reset, and the loop rebinds only what came back.
            bindLoginTip(null);
            statusView.switchTo(refreshLayout);
            bindSingleAdBanner(null);
            bindThreeGoods(null);
            bindThreeGoods(null);
            bindFourGrid(null);
            bindTwoImages(null);
            bindSeckill(null);
            for (HomePageResponse.DataBean item : dataBeans) {
                // index must parse as an integer or parseInt throws, but it is only logged. The
                // order of entries in the list, not index, decides the bind order.
                int index = Integer.parseInt(item.getIndex());
                String type = item.getType();
                Log.w("HomeFragment", "当前首页活配排列顺序为：index->" + index + "|type->" + type);
                List<ListBean> list = item.getList();
                // type must be non-null for the string switch. Codes without a case are skipped.
                switch (type) {
                    case "0001": //备注与未读消息
                        bindRemarks(item);
                        break;
                    case "0002": //登录提示
                        bindLoginTip(item);
                        break;
                    case "0013": //顶部海报
                        bindBanner(list);
                        break;
                    case "0014": //分类宫格
                        bindClassifyGrid(list);
                        break;
                    case "0015": //三个商品
                        bindThreeGoods(list);
                        break;
                    case "0016": //秒杀活动
                        bindSeckill(item);
                        break;
                    case "0017": //四个宫格
                        bindFourGrid(list);
                        break;
                    case "0018": //一左一右两张图
                        bindTwoImages(list);
                        break;
                    case "0019": //单张大图
                        bindSingleAdBanner(list);
                        break;
                    case "0039": //A类型双个商品
                        bindPairGoodsA(list);
                        break;
                    case "0040": //B类型双个商品
                        bindPairGoodsB(list);
                        break;
                    case "0050": //动态弹窗
                        // "0050" entries are handed to runDelayed with a zero delay instead of
                        // being processed inline inside the loop.
                        runDelayed(() -> {
                            showActivityDialogs(item, list);
                        }, 0);
                        break;
                    case "0053": //弹窗活动
                        bindPopupAd(list);
                        break;
                }
            }
            // The upgrade check is scheduled 2 seconds after a successful load, and only while the
            // fragment is attached to an activity.
            if (getActivity() != null) runDelayed(((MainActivity) getActivity())::checkAppUpgrade, 2 * 1000);
            // The goods request follows the sections. pageIndex is 1 after any refresh path, so
            // the first page replaces the old list.
            presenter.requestRecommendGoods(pageIndex);
        }
    }

    public final void bindSingleAdBanner(List<HomePageResponse.DataBean.ListBean> list) {
        ImageView singleAdBanner = headerView.findViewById(R.id.singleAdBanner);
        // Exactly one entry shows the large image, loaded with corner value 22. Null or any other
        // size hides it.
        if (list != null && list.size() == 1) {
            singleAdBanner.setVisibility(View.VISIBLE);
            HomePageResponse.DataBean.ListBean item = list.get(0);
            String img = item.getImg();
            ImageLoader.loadCornerImageSized(me, img, singleAdBanner, 22);
            singleAdBanner.setOnClickListener(v -> onAdBannerClick(item, v));
        } else {
            singleAdBanner.setVisibility(View.GONE);
        }
    }

    private void showActivityDialogs(DataBean dataBean, List<ListBean> list) {
        // The entry's day string becomes the date key used by the per-day mode.
        String day = dataBean.getDay();
        showEjectDialogs(day, list);
    }

    public final void showEjectDialogs(String date, List<HomePageResponse.DataBean.ListBean> list) {
        // For each entry, ejectMode decides whether it is shown: empty shows it directly; "0"
        // shows it at most once per id across launches; "1" on every load; "2" up to a stored
        // limit per date. Other values are skipped. Showing means calling onHomePageLoadedAd,
        // which opens the dialog only after the image has loaded.
        Logger.warnConcat("HomeFragment", "开始创建活动广告弹窗：", JsonUtils.toJson(list));
        if (list != null && list.size() > 0) {
            for (HomePageResponse.DataBean.ListBean item : list) {
                String mode = item.getEjectMode();
                int number = item.getEjectNumber(); //每天最多弹出次数
                if(isNull(mode)) {
                    onHomePageLoadedAd(item); //弹出数据接口中的img路径图
                    continue;
                }
                String id = item.getId();
                Cursor cursor;
                switch (mode) {
                    case "0": //首次弹出
                        // Makes sure a row exists for this id, starting with used set to 0.
                        cursor = LitePal.findBySQL("select * from DiscountActivityDialogModel where dialogId =?", id);
                        // No matching row means this id appears for the first time.
                        if (!cursor.moveToNext()) {
                            DiscountActivityDialogModel dialogs = new DiscountActivityDialogModel();
                            dialogs.setDialogId(id);
                            dialogs.setUsed(0); //首次弹出未弹过，此处虚拟值为0
                            boolean saved = dialogs.save();
                            Logger.warn("HomeFragment", "(0)弹窗规则数据是否储存成功：" + saved);
                        }
                        if (!cursor.isClosed()) cursor.close();
                        List<DiscountActivityDialogModel> dialogModels = LitePal.findAll(DiscountActivityDialogModel.class);
                        // Only this id's row, while still at 0, is set to 1 and the current item
                        // is shown. The break ends the scan, so at most one showing per entry.
                        for (DiscountActivityDialogModel dialogModelItem : dialogModels) {
                            int used = dialogModelItem.getUsed();
                            if (used == 0 && TextUtils.equals(dialogModelItem.getDialogId(), id)) {
                                ContentValues values = new ContentValues();
                                values.put("used", 1);
                                int ret = LitePal.updateAll(DiscountActivityDialogModel.class, values, "dialogId = ?", dialogModelItem.getDialogId());
                                Logger.warn("HomeFragment","(0)更新弹窗弹出次数影响行：" + ret);
                                onHomePageLoadedAd(item);
                                break;
                            }
                        }
                        break;
                    case "1": //每次都弹出
                        onHomePageLoadedAd(item);
                        break;
                    case "2": //每天按次数弹出
                        Logger.error("HomeFragment", "isDiscountActitiyDialogShown->" + MyApp.isDiscountActivityDialogShown);
                        // return, not break: once per-day entries have been handled in this
                        // process, or when the date is empty, the remaining entries are skipped
                        // and dialogCount keeps its previous value.
                        if (MyApp.isDiscountActivityDialogShown) return;
                        if (isNull(date)) return;
                        cursor = LitePal.findBySQL("select * from DiscountActivityDialogModel where dialogId =?", id);
                        // A row for a new id stores the date, the limit taken from ejectNumber,
                        // and used set to 0.
                        if (!cursor.moveToNext()) {
                            DiscountActivityDialogModel dialogs = new DiscountActivityDialogModel();
                            dialogs.setDialogId(id);
                            dialogs.setDate(date);
                            dialogs.setLimit(number);
                            dialogs.setUsed(0); //首次弹出未弹过，此处虚拟值为0
                            boolean saved = dialogs.save();
                            Logger.warn("HomeFragment", "(2)弹窗规则数据是否储存成功：" + saved);
                        }
                        if (!cursor.isClosed()) cursor.close();
                        List<DiscountActivityDialogModel> savedDialogs = LitePal.findAll(DiscountActivityDialogModel.class);
                        for (DiscountActivityDialogModel dialogModelItem : savedDialogs) {
                            // Rows for other ids are skipped; the matching row is then compared by
                            // date.
                            if (!TextUtils.equals(dialogModelItem.getDialogId(), id)) continue;
                            String savedDate = dialogModelItem.getDate();
                            if (!isNull(savedDate) && !isNull(date)) {
                                if (savedDate.equals(date)) {
                                    int used = dialogModelItem.getUsed();
                                    int limit = dialogModelItem.getLimit(); //上次保存的规则Item
                                    // Example with limit 2 on the same date: the first launch
                                    // raises used from 0 to 1 and shows the dialog, a later launch
                                    // raises it to 2 and shows it, and after that 2 < 2 fails and
                                    // it stays hidden.
                                    if (used<limit) {
                                        ContentValues values = new ContentValues();
                                        values.put("used", ++used);
                                        int ret = LitePal.updateAll(DiscountActivityDialogModel.class, values, "dialogId = ?", dialogModelItem.getDialogId());
                                        Logger.warn("HomeFragment","更新弹窗弹出次数影响行：" + ret);
                                        onHomePageLoadedAd(item);
                                    }
                                } else {
                                    // A new date resets used to 1 and stores that date, counting
                                    // this showing. The limit is kept from when the row was
                                    // created.
                                    ContentValues values = new ContentValues();
                                    values.put("used", 1);
                                    values.put("date", date);
                                    int ret = LitePal.updateAll(DiscountActivityDialogModel.class, values, "dialogId = ?", dialogModelItem.getDialogId());
                                    Logger.warn("HomeFragment","更新弹窗弹出次数影响行：" + ret);
                                    onHomePageLoadedAd(item);
                                }
                            }
                        }
                        // Set after the scan, so any later "2" entry in this process returns at
                        // the check above.
                        MyApp.isDiscountActivityDialogShown = true;
                        break;
                }
            }
            // Counts every entry in the list, shown or not, as the number of closes
            // checkPhonePermission waits for.
            dialogCount = list.size();
        } else {
            // With no dialogs to wait for, the permission check can run at once.
            checkPhonePermission();
        }
    }

    public final void onHomePageLoadedAd(ListBean item) {
        // A null item or an empty image URL shows nothing and does not count toward dismissals.
        if (item == null) return;
        String img = item.getImg();
        if (isNull(img)) return;
        Logger.info("HomeFragment", "当前显示广告弹窗的img->>>" + img);
        // Glide loads the image without a target view (hence submit), and onResourceReady opens
        // the dialog with the loaded drawable. A failed load opens nothing.
        GlideLoader.getRequestManagerForActivity(me).load(img).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (e != null) Logger.error("HomeFragment", "onLoadFailed: GlideException->>>" + e.getMessage());
                // Returning true marks the failure as handled by this listener.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                Logger.info("HomeFragment", "onResourceReady: isFirstResource->>>" + isFirstResource);
                showPopupAd(HomeFragment.this, item, resource);
                // Returning false lets Glide hand the resource on to its target as usual after the
                // dialog is opened.
                return false;
            }
        }).submit();
    }

    @Override
    public void onHomePageFailed(String msg) {
        // On failure both loaders stop and the status view shows its failed state in place of
        // refreshLayout. Its reload action leads to onReload.
        me.dismissLoading();
        refreshLayout.setRefreshing(false);
        statusView.showLoadFailed(refreshLayout);
    }

    @Override
    public void onGoodsLoaded(List<GoodsRecommandResponse.ThisData> list) {
        // A later successful page brings back the header container that a failed first page hid.
        if(headerContainer.getVisibility() == View.GONE) headerContainer.setVisibility(View.VISIBLE);
        bindGoodsList(list);
    }

    @Override
    public void onGoodsLoadFailed(String msg) {
        // A failed first page hides the header's goods area; a failed later page tells the adapter
        // that load-more failed.
        if (pageIndex == 1 && headerContainer.getVisibility() == View.VISIBLE) headerContainer.setVisibility(View.GONE);
        if (pageIndex > 1) goodsAdapter.loadMoreFail();
    }

    public final void initHeaderView() {
        // Inflated without a parent. bindGoodsList later attaches it to the adapter as the header.
        headerView = LayoutInflater.from(me).inflate(R.layout.part_home_page, null);
        View memberLayout = headerView.findViewById(R.id.memberLayout); //会员体验卡布局
        memberLayout.setOnClickListener(this::onHeaderMemberClick);
        headerContainer = headerView.findViewById(R.id.lin_groupView);
    }

    public final void bindGoodsList(List<GoodsRecommandResponse.ThisData> list) {
        // One-time setup: a two-column grid; a spacing decoration, added only if none exists; the
        // header; a custom load-more view; a pre-load number of 4; and the click and load-more
        // listeners.
        if (goodsAdapter == null) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(me, 2));
            if(recyclerView.getItemDecorationCount() == 0) {
                int space = dip2px(10);
                recyclerView.addItemDecoration(new GridHasHeaderClounmSpaceItem(2, space, space, true, false));
            }
            goodsAdapter = new GoodsStaggeredGridAdapterNew(me, null);
            goodsAdapter.setHeaderView(headerView);
            goodsAdapter.setLoadMoreView(new CustomLoadMoreView());
            recyclerView.setAdapter(goodsAdapter);
            goodsAdapter.setPreLoadNumber(4);
            goodsAdapter.setOnLoadMoreListener(this::onLoadMoreGoods, recyclerView);
            goodsAdapter.setOnItemClickListener(this::onGoodsItemClick);
        }
        // Page 1 replaces the data and later pages append. On later pages, a count other than 10
        // ends load-more: page 3 with 7 items calls loadMoreEnd, while 10 items calls
        // loadMoreComplete. pageIndex moves to 4 in both cases.
        if (list != null && list.size() > 0) {
            if (pageIndex == 1) {
                goodsAdapter.setNewData(list);
            } else {
                goodsAdapter.addData(list);
                if (list.size() != 10) {
                    goodsAdapter.loadMoreEnd();
                } else {
                    goodsAdapter.loadMoreComplete();
                }
            }
            pageIndex++;
        } else {
            // An empty first page calls loadMoreEnd(true), an empty later page calls
            // loadMoreEnd(), and pageIndex does not advance.
            if (pageIndex == 1) {
                goodsAdapter.loadMoreEnd(true);
            } else {
                goodsAdapter.loadMoreEnd();
            }
        }
    }

    public final void bindSeckill(HomePageResponse.DataBean dataBean) {
        LinearLayout seckillContainer = (LinearLayout) headerView.findViewById(R.id.seckillContainer);
        // Null data hides the section. Otherwise the timer views are looked up into fields before
        // the countdown starts, because the timer writes through them.
        if (dataBean != null) {
            seckillContainer.setVisibility(View.VISIBLE);
            seckillStatusView = headerView.findViewById(R.id.timerStatusText);
            seckillHourView = headerView.findViewById(R.id.timerHourText);
            seckillMinuteView = headerView.findViewById(R.id.timerMinuteText);
            seckillSecondView = headerView.findViewById(R.id.timerSecondText);
            seckillMillisView = headerView.findViewById(R.id.timerMillisecondText);
            long nowTime = dataBean.getNowTime();
            startSeckillCountDown(dataBean.getStatus(), dataBean.getTime(), nowTime);
            List<HomePageResponse.DataBean.SeckillData> seckillData = dataBean.getSeckillList();
            if (seckillData != null && seckillData.size()>0) {
                SeckillTopTimeLayout seckillTopTimeLayout = headerView.findViewById(R.id.seckillTopTimeLayout);
                seckillTopTimeLayout.setData(seckillData);
                ViewPager2 viewPager2 = headerView.findViewById(R.id.viewPager2);
                List<Fragment> fragments = new ArrayList<>();
                // tabIndex ends at the last session whose status is "1". For example, statuses
                // "2", "1", "0" select tab 1; with no "1", tab 0 stays selected.
                int tabIndex = 0, i = 0;
                for (HomePageResponse.DataBean.SeckillData item : seckillData) {
                    Fragment fragment = new HomeSecKillActivityFragment();
                    Bundle arguments = new Bundle();
                    List<HomePageResponse.DataBean.SeckillData.SkusDTO> skusDto = item.getSkus();
                    String json = null;
                    // Missing or empty skus pass null as the page's data argument.
                    if (skusDto != null && skusDto.size() > 0) json = JsonUtils.toJson(skusDto);
                    arguments.putString("data", json);
                    if ("1".equals(item.getStatus())) {
                        tabIndex = i;
                    }
                    arguments.putString("status", item.getStatus());
                    fragment.setArguments(arguments);
                    fragments.add(fragment);
                    i++;
                }
                ViewPager2Adapter adapter = new ViewPager2Adapter(getChildFragmentManager(), getLifecycle(), fragments);
                viewPager2.setAdapter(adapter);
                // A limit equal to the page count keeps every session page alive.
                viewPager2.setOffscreenPageLimit(seckillData.size());
                seckillTopTimeLayout.selectTab(tabIndex);
                viewPager2.setCurrentItem(tabIndex, false);
                // Swiping a page selects the matching top tab, and clicking a tab sets the page,
                // so both stay in step.
                viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        seckillTopTimeLayout.selectTab(position);
                    }
                });
                seckillTopTimeLayout.setOnTabClickListener(viewPager2::setCurrentItem);
            }
        } else {
            seckillContainer.setVisibility(View.GONE);
        }
    }

    public final void startSeckillCountDown(String status, long defaultCame, long currentTime) {
        // Both times are treated as seconds and must be positive. Status "0" labels the time until
        // start and "1" the time until end. Any other non-empty status shows "已结束" and starts no
        // timer; a null or empty status leaves the label alone and still counts down.
        if (defaultCame<=0 || currentTime <=0) return;
        if(!isNull(status)) {
            if (status.equals("0")) {
                seckillStatusView.setText("距开始");
            } else if (status.equals("1")) {
                seckillStatusView.setText("距结束");
            } else {
                seckillStatusView.setText("已结束");
                return;
            }
        }
        long leftSeconds;
        // The gap between the two times is counted in either direction. defaultCame 1700 with
        // currentTime 1000 gives 700 seconds, a 700000 ms timer. Equal times return early and
        // leave any running timer in place.
        if (currentTime > defaultCame) {
            leftSeconds = (currentTime - defaultCame);
        } else if (currentTime < defaultCame) {
            leftSeconds = (defaultCame - currentTime);
        } else {
            return;
        }
        // The previous flash-sale timer is released so that only one writes to the views.
        cancelSeckillCountDown();
        seckillCountDownTimer = new SeckillCountDownTimer(leftSeconds * 1000, 1000);
        seckillCountDownTimer.start();
    }

    public final void cancelSeckillCountDown() {
        if(seckillCountDownTimer != null) {
            seckillCountDownTimer.cancel();
            seckillCountDownTimer = null;
        }
    }

    /**
     * Flash-sale timer that writes the formatted remaining time into the four views bindSeckill
     * looked up.
     */
    public class SeckillCountDownTimer extends CountDownTimer {
        public SeckillCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Long timeInS = millisUntilFinished / 1000;
            String timeStr = TimeUtils.formatDhms(timeInS);
            // The formatter's result is split on ':' and pieces 0 to 3 go to the hour, minute,
            // second and millisecond views. A result without ':' leaves the views unchanged.
            if (timeStr.contains(":")) {
                String[] items = timeStr.split(":");
                getSeckillHourView(HomeFragment.this).setText(items[0]);
                getSeckillMinuteView(HomeFragment.this).setText(items[1]);
                getSeckillSecondView(HomeFragment.this).setText(items[2]);
                getSeckillMillisView(HomeFragment.this).setText(items[3]);
            }
        }

        @Override
        public void onFinish() {
            // At zero the views show "00", the timer is released, and the home page reloads
            // without the blocking loader, which rebinds this section from fresh server data.
            HomeFragment.getSeckillHourView(HomeFragment.this).setText("00");
            HomeFragment.getSeckillMinuteView(HomeFragment.this).setText("00");
            HomeFragment.getSeckillSecondView(HomeFragment.this).setText("00");
            HomeFragment.getSeckillMillisView(HomeFragment.this).setText("00");
            stopSeckillCountDown(HomeFragment.this);
            Logger.info("HomeFragment", "onTimerFinish()");
            refreshHomePage(HomeFragment.this,false);
        }
    }

    /**
     * Static bridge the flash-sale timer uses to trigger loadHomePage.
     */
    public static void refreshHomePage( HomeFragment homeFragment, boolean blockSceneInterval) {
        homeFragment.loadHomePage(blockSceneInterval);
    }

    /**
     * Static getters the inner timer reads. Each returns the field as bindSeckill last set it,
     * which is null before the first bind.
     */
    public static TextView getSeckillHourView(HomeFragment homeFragment) {
        return homeFragment.seckillHourView;
    }

    public static TextView getSeckillMinuteView(HomeFragment homeFragment) {
        return homeFragment.seckillMinuteView;
    }

    public static TextView getSeckillSecondView(HomeFragment homeFragment) {
        return homeFragment.seckillSecondView;
    }

    public static TextView getSeckillMillisView(HomeFragment homeFragment) {
        return homeFragment.seckillMillisView;
    }

    public static void stopSeckillCountDown(HomeFragment homeFragment) {
        homeFragment.cancelSeckillCountDown();
    }

    /**
     * Static bridge from the Glide listener to prepareShowPopupAd.
     */
    public static void showPopupAd(HomeFragment homeFragment, ListBean dataBean, Drawable drawable) {
        homeFragment.prepareShowPopupAd(dataBean, drawable);
    }

    /**
     * A bottom of 0 means the app bar is fully collapsed. Any positive bottom counts as expanded,
     * and the matching animation call is made on every offset change in that state.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //获取AppBarLayout折叠状态是否为收缩状态
        int bottom = appBarLayout.getBottom();
        //TOOLBAR收缩状态
        if (bottom == 0) {
            ViewAnimUtil.animateForCollapsed(toolbarTitleView);
            ViewAnimUtil.animateForCollapsed(toolbarSearchLayout);
        } else if (bottom > 0){
            //TOOLBAR展开状态
            ViewAnimUtil.animateForExpanded(toolbarTitleView);
            ViewAnimUtil.animateForExpanded(toolbarSearchLayout);
        }
        //同时设置下拉刷新只有在完全展开的状态下才可触发
        int top = appBarLayout.getTop();
        // Pull-to-refresh is enabled only while the bar's top sits at 0.
        refreshLayout.setEnabled(top == 0);
    }

    public final void prepareShowPopupAd(ListBean dataBean, Drawable drawable) {
        // Each loaded activity image gets its own dialog, and closing it counts toward
        // dialogDismissCount.
        DiscountActivityDialog dialog = new DiscountActivityDialog(me, dataBean, drawable);
        dialog.show();
        dialog.setOnCloseClickedListener(this::onPopupCanceled);
    }

    private void onPopupCanceled() {
        // Every close retries the permission check, which proceeds only once closes equal
        // dialogCount. With 3 counted entries, the third close triggers it.
        dialogDismissCount++;
        checkPhonePermission();
    }

    // 弹窗全部关闭后再申请读取设备信息权限
    public final void checkPhonePermission() {
        // Once the registered flag is stored, the check ends immediately on every later call.
        if (SpHelper.getInstance(me).isDeviceRegistered()) {
            Logger.warn("HomeFragment", "读取手机信息权限已申请过，不用在这里继续申请");
            return;
        }
        Logger.info("HomeFragment", "弹窗消失后开始检查申请设备信息权限：dialogCount->>>" + dialogCount + " dialogDimissCount->>" + dialogDismissCount);
        // Proceeds when no dialogs were counted or when every counted dialog has been closed.
        if (dialogCount == 0 || dialogCount == dialogDismissCount) {
            // Below API 23 the permission is granted at install time, so only the flag is stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                };
                // If the permission is already granted, nothing is shown and the flag stays unset,
                // so the check runs again on later calls.
                if (!checkPermissions(permissions)) {
                    MessageDialog dialog = new MessageDialog(me);
                    dialog.setTitleText("读取设备信息权限");
                    dialog.setButton1Style(R.drawable.selector_common_dialog_ensure_style, Color.parseColor("#333333"));
                    dialog.setContent("在您允许的情况下读取设备ID，用于标识您的账号身份，保障您的支付环境安全。",
                            "不同意", "同意");
                    // Only the second button, labelled "同意", leads to the permission request.
                    dialog.setOnMsgDialogBtn2Click(() -> requestReadPhonePermission(permissions));
                }
            } else {
                SpHelper.getInstance(me).setDeviceRegistered();
            }
        }
    }

    private void requestReadPhonePermission(String[] permissions) {
        me.requestPermissions(permissions, MainActivity.permissionRequestCode);
        // The flag is stored right after asking, whatever the user answers, so this explanation
        // dialog is not offered again.
        SpHelper.getInstance(me).setDeviceRegistered();
    }
}
