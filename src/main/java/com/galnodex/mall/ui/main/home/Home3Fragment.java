/*
 * Drives a shopping home screen: a scrolling header of promotional sections sits above a
 * two-column grid of recommended goods that loads page by page. initHeaderView inflates the
 * header, and most bind methods look up their views inside it, so it must exist before initDatas
 * creates the presenter, requests keyword and home data and installs the goods adapter. The
 * presenter answers through the HomeView callbacks. onHomePageLoaded resets several sections,
 * binds each returned section by its type code and then requests the current goods page, and
 * bindGoodsList replaces or appends goods while advancing pageIndex. Pull-to-refresh, reload,
 * onShow with needRefresh set and the end of a flash-sale countdown all restart this chain; the
 * first three also reset pageIndex to 1. Two countdown timers are kept in fields so that a new one
 * replaces the old, and pop-up dialogs are limited through a local database table, an in-memory
 * map and an app-wide flag.
 */
package com.galnodex.mall.ui.main.home;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.HomeKeyWordResponse;
import com.galnodex.mall.http.response.HomePageResponse;
import com.galnodex.mall.sql.DiscountActivityDialogModel;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.goods.SearchGoodsActivity;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.ui.main.adapter.CustomBannerAdapter;
import com.galnodex.mall.ui.main.adapter.GoodsStaggeredGridAdapterNew;
import com.galnodex.mall.ui.main.adapter.HomeClassify3Adapter;
import com.galnodex.mall.ui.message.MessageCenterActivity;
import com.galnodex.mall.ui.main.mine.member.center.MemberCenterActivity;
import com.galnodex.mall.ui.order.adapter.ViewPager2Adapter;
import com.galnodex.mall.ui.other.SpecialZoneActivity;
import com.galnodex.mall.view.GridHasHeaderClounmSpaceItem;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SeckillTopTimeLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.zaaach.transformerslayout.TransformersLayout;
import com.zaaach.transformerslayout.holder.Holder;

import app.util.SpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.litepal.LitePal;

import app.image.ImageLoader;
import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.StringUtils;
import app.util2.TimeUtils;

import config.TransformersConfig;

import app.dialog.DiscountActivityDialog;
import com.galnodex.mall.view.CustomLoadMoreView;

import holder.HolderCreator;

/**
 * Home screen fragment bound to the layout named in the annotation. It implements HomeView, so the
 * presenter created in initDatas reports keyword, home page and goods results back through the
 * overridden callbacks below.
 */
@Layout(R.layout.fragment_home_page6)
public class Home3Fragment extends BaseFragment<MainActivity> implements HomeView {
    /**
     * Static, so every instance shares it and other screens can set it. onShow reloads from page 1
     * while it is true, and onGoodsLoaded clears it once a goods page arrives.
     */
    public static boolean needRefresh = false;
    /**
     * Holds at most one running member countdown. startMemberCountDown cancels the previous one
     * before creating a new one, so two timers never write to memberTitle. It is null when no
     * countdown is active.
     */
    public MemberCountDownTimer memberTimer = null;
    /**
     * Created in initDatas. Every request method calls it directly, so none of them may run before
     * initDatas.
     */
    public HomePresenter presenter;


    @BindView(R.id.home_page_float_ad_layout)//悬浮弹窗广告
    public LinearLayout floatAdLayout;
    @BindView(R.id.home_page_float_ad_image)//悬浮弹窗图
    public ImageView floatAdImage;
    @BindView(R.id.home_page_float_ad_close)//悬浮弹窗关闭按钮
    public ImageView floatAdCloseButton;
    /**
     * Each path that finishes a home page request calls setRefreshing(false) on this view, whether
     * the request succeeded, failed or returned an empty list, so the pull spinner always stops.
     */
    @BindView(R.id.ssrl_home_page_pull_to_refresh)//下拉刷新控件
    public SwipeRefreshLayout refreshLayout;

    @BindView(R.id.gv_home_page_grid)//商品布局
    public RecyclerView recyclerView;
    /**
     * Switched to the content (refreshLayout) when home data arrives and to its error state on
     * failure. Its reload listener leads to onReload.
     */
    @BindView(R.id.hv_home_page_status_view)//网络状态控件
    public HttpStatusView statusView;

    @BindView(R.id.member_main_bar_layout)
    public LinearLayout memberBar;//会员棒

    @BindView(R.id.member_main_bar_text)
    public TextView memberTitle;//会员棒标题

    @BindView(R.id.member_main_bar_btn)
    public TextView memberAction;//会员棒按钮

    @BindView(R.id.member_main_bar_close)
    public ImageView memberCloseButton;//会员棒关闭按钮

    /**
     * The scroll listener in setEvents toggles this button only between VISIBLE and INVISIBLE,
     * never GONE. Its checks therefore compare against INVISIBLE.
     */
    @BindView(R.id.back_to_top_btn)
    public ImageView backToTopButton;//返回顶部按钮

    /**
     * The alpha of this bar is driven by the scroll listener between fully transparent (0) and
     * fully opaque (1), and onBackToTopClick resets it to 0.
     */
    @BindView(R.id.top_bar_layout)
    public LinearLayout titleBar; // 顶部条布局

    @BindView(R.id.search_layout)
    public LinearLayout searchLayout; //搜索条布局

    /**
     * Shows the same default keyword as searchText once onKeywordLoaded receives a non-empty one.
     */
    @BindView(R.id.search_text)
    public TextView searchHint;

    @BindView(R.id.message_layout)
    public RelativeLayout messageLayout; //消息布局

    /**
     * Top-bar badge. bindHeaderInfo keeps it in step with the badge inside the header, so both
     * show the same count.
     */
    @BindView(R.id.message_badge_text)
    public TextView messageBadge; //消息条数

    /**
     * Not bound by annotation. initHeaderView takes it from the header layout, so it is null until
     * that has run. Both search click handlers read its text as the default search key.
     */
    public TextView searchText;//搜索文本

    /**
     * Also taken from the header in initHeaderView. onGoodsLoaded makes it visible, and
     * onGoodsLoadFailed hides it only when the failing request was page 1.
     */
    public LinearLayout loadingLayout;//加载中布局

    @BindView(R.id.home_page)
    public ImageView homeButton; //首页

    /**
     * Inflated once in initHeaderView and handed to the goods adapter as its header. The section
     * bind methods call findViewById on it, so they need it to be non-null.
     */
    public View headerView = null; //列表头
    public GoodsStaggeredGridAdapterNew goodsAdapter = null; //商品适配器
    /**
     * Page number the next goods request will use. Refresh, reload and onShow reset it to 1, and
     * bindGoodsList increments it only after a non-empty page. For example, after page 1 arrives
     * with 20 items it becomes 2, and onLoadMore then asks for page 2.
     */
    public int pageIndex = 1; //商品当前页码

    /**
     * Holds at most one flash-sale countdown. startSeckillCountDown cancels any earlier one first,
     * and the timer's onFinish clears it.
     */
    public SeckillCountDownTimer seckillTimer = null; //秒杀倒计时

    /**
     * These five views are assigned in bindSeckillSection before the countdown starts. They stay
     * null until a flash-sale section has been bound, and the seckill timer writes into them on
     * every tick.
     */
    public TextView seckillStatusView;
    public TextView seckillHourView;
    public TextView seckillMinuteView;
    public TextView seckillSecondView;
    public TextView seckillMillisView;

    /**
     * Ids of pop-ups with eject mode "1" that have already been shown. The map lives only as long
     * as this fragment instance and is never saved, so such a pop-up appears at most once per
     * instance.
     */
    public Map<String, String> dialogShownMap = new HashMap<>();

    /**
     * Forwards the item's jump type, jump target and title to jumpByTypeWithTitle, which chooses
     * where to navigate.
     */
    private void onSingleImageClick(HomePageResponse.DataBean.ListBean bean, View v) {
        String jump = bean.getJump();
        String jumpUrl = bean.getJumpUrl();
        String name = bean.getTitle();
        me.jumpByTypeWithTitle(jump, jumpUrl, name);
    }

    /**
     * Asks for pageIndex as it stands. bindGoodsList has already advanced it past the last page
     * received, so this fetches the next page. After a failed load it was not advanced, so the
     * same page is requested again.
     */
    private void onLoadMore() {
        presenter.requestRecommendGoods(pageIndex);
    }

    /**
     * Opens the goods detail screen, passing the goods' spu id under the key
     * "key_current_good_id".
     */
    private void onGoodsClick(GoodsRecommandResponse.ThisData good) {
        jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", good.getSpuId()));
    }


    /**
     * Banner items pass their name as the page title, whereas the other section handlers pass
     * getTitle.
     */
    private void onBannerClick(HomePageResponse.DataBean.ListBean bean) {
        String jump = bean.getJump();
        String jumpUrl = bean.getJumpUrl();
        String name = bean.getName();
        me.jumpByTypeWithTitle(jump, jumpUrl, name);
    }


    /**
     * Uses jumpByType, so no title goes with the jump for the floating ad.
     */
    private void onFloatAdClick(HomePageResponse.DataBean.ListBean bean, View v) {
        String jump = bean.getJump();
        String jumpUrl = bean.getJumpUrl();
        me.jumpByType(jump, jumpUrl);
    }

    /**
     * Hides the floating ad only until the next home page load. bindFloatAd shows it again
     * whenever its list is non-empty.
     */
    private void onFloatAdClose(View v) {
        floatAdLayout.setVisibility(View.GONE);
    }

    /**
     * When isNull reports the header's search text as absent, an explicit null is passed as
     * defaultKey, so the search screen opens without a preset keyword.
     */
    private void onSearchClick(View v) {
        String key = searchText.getText().toString();
        if (!isNull(key)) {
            jump(SearchGoodsActivity.class, new JumpParameter().put("defaultKey", key));
        } else {
            jump(SearchGoodsActivity.class, new JumpParameter().put("defaultKey", null));
        }
    }

    /**
     * Returns early when ensureLogin reports false; only a logged-in user reaches the message
     * centre.
     */
    private void onMessageClick(View v) {
        if (!me.ensureLogin()) {
            return;
        }
        jump(MessageCenterActivity.class);
    }

    private void onHomeEntryClick(View v) {
        if (!me.ensureLogin()) {
            return;
        }
        // Opens customer service after the login check, passing two nulls and the label string
        // that identifies this entry point.
        me.openCustomerService(null, null, "首页");
    }

    private void onMemberEntryClick(View v) {
        if (!me.ensureLogin()) {
            return;
        }
        jump(MemberCenterActivity.class);
    }

    /**
     * The zone id is the first item's jumpUrl. bindTopSpecialZone registers this handler only when
     * its list held more than one item, so get(0) has an element. The title is the one read from
     * that first item when the zone was bound.
     */
    private void onTopSpecialZoneClick(List<HomePageResponse.DataBean.ListBean> list, String title, View view) {
        String id = list.get(0).getJumpUrl();
        jump(SpecialZoneActivity.class, new JumpParameter().put("id", id).put("title", title));
    }

    /**
     * Static helper used by the seckill tab strip to move the pager to the tapped tab. The page
     * change callback then moves the tab highlight to the same position.
     */
    public static void selectPage(ViewPager2 mPager, int i) {
        mPager.setCurrentItem(i);
    }


    /**
     * Same lookup as the top zone: the first item's jumpUrl becomes the id of the zone screen, and
     * the list held more than one item when this was registered.
     */
    private void onBottomSpecialZoneClick(List<HomePageResponse.DataBean.ListBean> list, String title, View view) {
        String id = list.get(0).getJumpUrl();
        jump(SpecialZoneActivity.class, new JumpParameter().put("id", id).put("title", title));
    }

    /**
     * Used by the third cell of the four-item grid. It forwards that item's jump data with its
     * title.
     */
    private void onGridItemClick(HomePageResponse.DataBean.ListBean bean, View view) {
        String jump = bean.getJump();
        String jumpUrl = bean.getJumpUrl();
        String title = bean.getTitle();
        me.jumpByTypeWithTitle(jump, jumpUrl, title);
    }


    private void onDoubleBannerLeftClick(HomePageResponse.DataBean.ListBean bean, View view) {
        String jump = bean.getJump();
        String jumpUrl = bean.getJumpUrl();
        String title = bean.getTitle();
        me.jumpByTypeWithTitle(jump, jumpUrl, title);
    }


    private void onDoubleBannerRightClick(HomePageResponse.DataBean.ListBean bean, View view) {
        String jump = bean.getJump();
        String jumpUrl = bean.getJumpUrl();
        String title = bean.getTitle();
        me.jumpByTypeWithTitle(jump, jumpUrl, title);
    }

    /**
     * The section's day string becomes the date against which processEjectDialogs counts daily
     * pop-ups.
     */
    private void showEjectDialogs(HomePageResponse.DataBean bean, List<HomePageResponse.DataBean.ListBean> items) {
        processEjectDialogs(bean.getDay(), items);
    }

    /**
     * Waits one second before the pop-ups are processed. onHomePageLoaded posts this call to the
     * list view, so the delay starts only after the current UI message, including the rest of the
     * section binding, has finished.
     */
    private void scheduleEjectDialogs(HomePageResponse.DataBean bean, List<HomePageResponse.DataBean.ListBean> items) {
        runDelayed(() -> showEjectDialogs(bean, items), 1000L);
    }

    private void onMemberBarClose(View v) {
        memberBar.setVisibility(View.GONE);
    }

    /**
     * Chooses the action from the button's current text, which bindMemberBar wrote. The logged-out
     * label leads to login, and any other text, such as the label set when member data exists,
     * opens the member centre.
     */
    private void onMemberBarAction(View v) {

        TextView actionText = (TextView) v;
        String txt = actionText.getText().toString();
        if (txt.equals("立即登录")) {
            me.gotoLogin();
        } else {
            jump(MemberCenterActivity.class);
        }
    }

    /**
     * Pull-to-refresh path. No loading dialog is shown, and pageIndex returns to 1 so the goods
     * grid is replaced rather than appended to.
     */
    private void onRefresh() {
        pageIndex = 1;
        requestHomeData(false);
    }

    /**
     * Reload from the error view. It shows the loading dialog because the pull spinner is not
     * active here.
     */
    private void onReload(View v) {
        pageIndex = 1;
        requestHomeData(true);
    }

    /**
     * After scrollToPosition the scroll listener sees no positive or negative dy, and it changes
     * the title bar alpha only for non-zero dy. The button and title bar are therefore reset here
     * directly.
     */
    private void onBackToTopClick(View v) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (backToTopButton.getVisibility() == View.VISIBLE) {
            backToTopButton.setVisibility(View.INVISIBLE);
        }
        titleBar.setAlpha(0);
    }

    /**
     * Top-bar version of onSearchClick with the same rule: a non-empty keyword from the header's
     * search text is passed through, otherwise null.
     */
    private void onSearchBarClick(View v) {
        String key = searchText.getText().toString();
        if (!isNull(key)) {
            jump(SearchGoodsActivity.class, new JumpParameter().put("defaultKey", key));
        } else {
            jump(SearchGoodsActivity.class, new JumpParameter().put("defaultKey", null));
        }
    }

    /**
     * Top-bar message entry; it does nothing unless ensureLogin reports true.
     */
    private void onMessageBarClick(View v) {
        if (!me.ensureLogin()) {
            return;
        }
        jump(MessageCenterActivity.class);
    }

    /**
     * Top-bar counterpart of onHomeEntryClick, with the same login check and the same
     * customer-service label.
     */
    private void onHomeBarClick(View v) {
        if (!me.ensureLogin()) {
            return;
        }
        me.openCustomerService(null, null, "首页");
    }


    /**
     * Member trial countdown that ticks once a second (startMemberCountDown passes a 1000 ms
     * interval). Each tick rewrites memberTitle with the time left.
     */
    public class MemberCountDownTimer extends CountDownTimer {

        public MemberCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // If the user has logged out during the countdown, the timer is cancelled and
            // memberTitle keeps the last text it showed.
            if (!MyApp.loggedIn) {
                stopMemberCountDown(Home3Fragment.this);
                return;
            }
            // Milliseconds are cut down to whole seconds before formatting; for example, 3 725 400
            // ms gives 3725 s. The title changes only when the formatted text contains the
            // full-width colon, which is then swapped for the ASCII ':'.
            String time = TimeUtils.formatHmsFullWidth(millisUntilFinished / 1000L);
            if (time.contains("：")) {
                time = time.replace("：", ":");
                memberTitle.setText("会员体验时间：" + time + "  开通会员领0元好礼");
            }
        }

        @Override
        public void onFinish() {
            // Writes the zero time explicitly, because the last onTick may have run up to a second
            // before the end.
            memberTitle.setText("会员体验时间：00:00:00  开通会员领0元好礼");
            stopMemberCountDown(Home3Fragment.this);
        }
    }

    /**
     * time is in seconds: 90 becomes a 90 000 ms countdown with 1000 ms ticks. A zero or negative
     * value returns before cancelMemberTimer, so any countdown already running keeps going.
     */
    public final void startMemberCountDown(long time) {
        if (time <= 0) {
            return;
        }
        cancelMemberTimer();
        memberTimer = new MemberCountDownTimer(time * 1000, 1000);
        memberTimer.start();
    }

    /**
     * Cancels and forgets the current timer, if there is one. Calling it twice is harmless because
     * the field is null after the first call.
     */
    public final void cancelMemberTimer() {
        if (memberTimer != null) {
            memberTimer.cancel();
            memberTimer = null;
        }
    }

    public static void stopMemberCountDown(Home3Fragment view) {
        view.cancelMemberTimer();
    }

    /**
     * Keyword and home page requests run side by side. Results come back through onKeywordLoaded
     * and onHomePageLoaded.
     */
    public final void requestHomeData(boolean showLoading) {
        // Callers pass true for the first load and for reload, and false for pull-to-refresh,
        // onShow and the end of a flash sale, where the pull spinner or no indicator is used
        // instead.
        if (showLoading) {
            this.me.showLoadingDialog();
        }
        presenter.requestKeyword("1");
        presenter.requestHomePage();
    }

    //获取偏移量
    public int getScrollOffset() {
        // Estimates how far the list has scrolled. It returns 0 when there is no layout manager
        // yet.
        LinearLayoutManager linearLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return 0;
        }
        //当前屏幕显示的是第几个item
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        //获取到item的信息
        View firstVisiableView = linearLayoutManager.findViewByPosition(position);
        //获取偏移量
        return position * firstVisiableView.getHeight() - firstVisiableView.getTop();
    }

    /**
     * Clears needRefresh. Shows the header loading row, which onGoodsLoadFailed hides on page 1.
     */
    @Override
    public void onGoodsLoaded(List<GoodsRecommandResponse.ThisData> list) {
        needRefresh = false;
        if (loadingLayout.getVisibility() == View.GONE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // A non-null list takes bindGoodsList's replace-or-append path, which also advances
        // pageIndex when the list is not empty.
        bindGoodsList(list);
    }

    /**
     * Failure handling depends on which page failed. On page 1 the header loading row is hidden.
     * On later pages the load-more footer is marked as failed, and pageIndex stays where it was.
     */
    @Override
    public void onGoodsLoadFailed(String tag) {
        if (pageIndex == 1) {
            if (this.loadingLayout.getVisibility() == View.VISIBLE) {
                this.loadingLayout.setVisibility(View.GONE);
            }
        } else {
            goodsAdapter.loadMoreFail();
        }
    }

    /**
     * The presenter must exist before requestHomeData uses it. bindGoodsList(null) then builds the
     * grid and the goods adapter, which the goods callbacks depend on.
     */
    @Override
    public void initDatas() {
        presenter = new HomePresenter(this);
        requestHomeData(true);
        bindGoodsList(null);
    }

    /**
     * The header is inflated here. searchText, loadingLayout and every header lookup in the bind
     * methods depend on it.
     */
    @Override
    public void initViews() {
        initHeaderView();
    }

    /**
     * A null response or an empty keyword leaves both search texts as they were. Otherwise the
     * header text and the top-bar hint get the same keyword.
     */
    @Override
    public void onKeywordLoaded(HomeKeyWordResponse.Data key) {
        if (key != null) {
            String text = key.getDefaultKeyword();
            if (!isNull(text)) {
                searchText.setText(text);
                searchHint.setText(text);
            }
        }
    }

    /**
     * A null bean means the response has no member section: logged-out users see a login prompt,
     * and logged-in users have the bar hidden. onHomePageLoaded calls this with null first, so a
     * later member section overrides that state.
     */
    public final void bindMemberBar(HomePageResponse.DataBean bean) {
        Logger.debug("Home3Fragment", "bean:" + bean);
        if (bean != null) {
            memberBar.setVisibility(View.VISIBLE);
            long time = bean.getTime();
            long nowTime = bean.getNowTime();
            // The difference is treated as seconds. For example, time 1000 and nowTime 400 start a
            // 600 s (ten-minute) countdown. When time is not later than nowTime, the fixed zero
            // text is shown and no timer starts.
            if (time > nowTime) {
                long seconds = (time - nowTime);
                startMemberCountDown(seconds);
            } else {
                memberTitle.setText("会员体验时间：00:00:00  开通会员领0元好礼");
            }
            memberAction.setText("立即开通");
        } else {
            if (!MyApp.loggedIn) {
                memberBar.setVisibility(View.VISIBLE);
                memberTitle.setText("登录后可享受更多福利哦～");
                memberAction.setText("立即登录");
            } else {
                memberBar.setVisibility(View.GONE);
            }
        }
        // Both listeners are set on every call, so they work whichever branch ran above.
        memberCloseButton.setOnClickListener(this::onMemberBarClose);
        memberAction.setOnClickListener(this::onMemberBarAction);
    }

    @Override
    public void onHomePageLoaded(List<HomePageResponse.DataBean> list) {
        // With a null or empty list, only the loading dialog and the pull spinner are stopped. The
        // status view keeps its state and no goods page is requested.
        if (list == null || list.size() <= 0) {
            me.dismissLoadingOnMain();
            refreshLayout.setRefreshing(false);
            return;
        }
        // 初始化首页动态活动配置
        bindMemberBar(null);
        statusView.switchTo(refreshLayout);
        bindSingleImageSection(null);
        bindThreeItemSection(null);
        bindThreeItemSection(null);
        bindFourItemSection(null);
        bindTwoImageSection(null);
        bindSeckillSection(null);
        for (HomePageResponse.DataBean bean : list) {
            // 获取首页动态活动排版顺序
            final int index = Integer.parseInt(bean.getIndex());
            final String type = bean.getType();
            Log.w("Home3Fragment", "当前首页活配排列顺序为：index->" + index + "|type->" + type);
            final List<HomePageResponse.DataBean.ListBean> chainItemList = bean.getList();
            // The type code alone picks the binder. Codes not listed are skipped. If the same code
            // appears twice, its binder runs twice and the later bean's data wins. A null type
            // would make the string switch throw NullPointerException.
            switch (type) {
                case "0001": {
                    // 首页信息
                    bindHeaderInfo(bean);
                    break;
                }
                case "0002": {
                    // 会员棒
                    bindMemberBar(bean);
                    break;
                }
                case "0013": {
                    // 首页-banner分类
                    bindBanner(chainItemList);
                    break;
                }
                case "0014": {
                    // 首页-菜单分类
                    bindClassifyGrid(chainItemList);
                    break;
                }
                case "0015": {
                    // 首页-3图宫格广告
                    bindThreeItemSection(chainItemList);
                    break;
                }
                case "0016": {
                    // 秒杀
                    bindSeckillSection(bean);
                    break;
                }
                case "0017": {
                    // 4图宫格广告
                    bindFourItemSection(chainItemList);
                    break;
                }
                case "0018": {
                    // 首页-两图广告
                    bindTwoImageSection(chainItemList);
                    break;
                }
                case "0019": {
                    // 首页-图片广告
                    bindSingleImageSection(chainItemList);
                    break;
                }
                case "0039": {
                    // 首页上部专题
                    bindTopSpecialZone(chainItemList);
                    break;
                }
                case "0040": {
                    // 首页底部专题
                    bindBottomSpecialZone(chainItemList);
                    break;
                }
                case "0050": {
                    // 首页弹窗
                    recyclerView.post(() -> scheduleEjectDialogs(bean, chainItemList));
                    break;
                }
                case "0053": {
                    // 首页弹窗-悬浮
                    bindFloatAd(chainItemList);
                    break;
                }
            }
        }
        // Runs after every section is bound. The goods request uses pageIndex, which the refresh
        // paths have already set to 1, so the grid is rebuilt from the first page.
        me.dismissLoadingOnMain();
        refreshLayout.setRefreshing(false);
        presenter.requestRecommendGoods(pageIndex);
    }

    /**
     * Both times must be positive. Status "0" labels the countdown as time until start and "1" as
     * time until end. Any other non-empty status shows the ended label and returns without a
     * timer. A null or empty status leaves the label unchanged and still counts down.
     */
    public final void startSeckillCountDown(String status, long endTime, long nowTime) {
        if (endTime <= 0 || nowTime <= 0) {
            return;
        }
        if (!isNull(status)) {
            if (status.equals("0")) {
                seckillStatusView.setText("距开始");
            } else if (status.equals("1")) {
                seckillStatusView.setText("距结束");
            } else {
                seckillStatusView.setText("已结束");
                return;
            }
        }
        // The seconds are the distance between the two times whichever is larger. For example,
        // endTime 5000 and nowTime 1400 give 3600 s, so the timer is created with 3 600 000 ms.
        // Equal times return without starting a timer.
        long seconds = 0;
        if (nowTime > endTime) {
            seconds = (nowTime - endTime);
        } else if (nowTime < endTime) {
            seconds = (endTime - nowTime);
        } else {
            return;
        }
        cancelSeckillTimer();
        seckillTimer = new SeckillCountDownTimer((seconds) * 1000, 1000);
        seckillTimer.start();
    }

    /**
     * Static wrapper used by the inner timer to cancel itself through the outer instance.
     */
    public static void stopSeckillTimer(Home3Fragment view) {
        view.cancelSeckillTimer();
    }

    public final void cancelSeckillTimer() {
        if (seckillTimer != null) {
            seckillTimer.cancel();
            seckillTimer = null;
        }
    }

    /**
     * Static wrapper used by the seckill timer's onFinish. It does not touch pageIndex.
     */
    public static void reloadHomeData(Home3Fragment view, boolean param) {
        view.requestHomeData(param);
    }

    /**
     * These static getters let the inner timer reach the view fields that bindSeckillSection
     * assigned. A getter returns null if that method has not yet bound them.
     */
    public static TextView getSeckillHourView(Home3Fragment view) {
        return view.seckillHourView;
    }

    public static TextView getSeckillMinuteView(Home3Fragment view) {
        return view.seckillMinuteView;
    }

    public static TextView getSeckillSecondView(Home3Fragment view) {
        return view.seckillSecondView;
    }

    public static TextView getSeckillMillisView(Home3Fragment view) {
        return view.seckillMillisView;
    }

    /**
     * Flash-sale countdown created with a 1000 ms interval. Each tick splits the formatted
     * remaining time into four parts and writes them into the four time views.
     */
    public class SeckillCountDownTimer extends CountDownTimer {

        public SeckillCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The formatted string must hold at least four colon-separated parts. With fewer,
            // fields[3] throws ArrayIndexOutOfBoundsException; a string without any colon leaves
            // the views unchanged.
            String time = TimeUtils.formatDhms(millisUntilFinished / 1000L);
            if (time.contains(":")) {
                String[] fields = time.split(":");
                getSeckillHourView(Home3Fragment.this).setText(fields[0]);
                getSeckillMinuteView(Home3Fragment.this).setText(fields[1]);
                getSeckillSecondView(Home3Fragment.this).setText(fields[2]);
                getSeckillMillisView(Home3Fragment.this).setText(fields[3]);
            }
        }

        /**
         * At zero, every field shows "00" and the timer is cleared. The home data is then reloaded
         * without a dialog, so the flash-sale section is rebuilt from the server's next state.
         */
        @Override
        public void onFinish() {
            getSeckillHourView(Home3Fragment.this).setText("00");
            getSeckillMinuteView(Home3Fragment.this).setText("00");
            getSeckillSecondView(Home3Fragment.this).setText("00");
            getSeckillMillisView(Home3Fragment.this).setText("00");
            stopSeckillTimer(Home3Fragment.this);
            reloadHomeData(Home3Fragment.this, false);
        }
    }

    /**
     * Stops both loading indicators and shows the error view over the list. Its reload action goes
     * through onReload, which resets pageIndex.
     */
    @Override
    public void onHomePageFailed(String msg) {
        me.dismissLoadingOnMain();
        refreshLayout.setRefreshing(false);
        statusView.showError(refreshLayout);
    }

    /**
     * Reloads only when another part of the app has set needRefresh. pageIndex is reset first so
     * the goods grid is replaced rather than appended to.
     */
    @Override
    public void onShow(boolean isFirstTimeShow) {
        super.onShow(isFirstTimeShow);
        if (needRefresh) {
            pageIndex = 1;
            requestHomeData(false);
        }
    }

    /**
     * Shown only when the list holds exactly one item. Any other count, including null, hides the
     * image.
     */
    public final void bindSingleImageSection(List<HomePageResponse.DataBean.ListBean> list) {
        ImageView imageView = headerView.findViewById(R.id.home_page_single_center_image);
        if (list != null && list.size() == 1) {
            imageView.setVisibility(View.VISIBLE);
            HomePageResponse.DataBean.ListBean bean = list.get(0);
            String imgSrc = bean.getImg();
            ImageLoader.loadRounded(me, imgSrc, imageView, 22);
            imageView.setOnClickListener(v -> onSingleImageClick(bean, v));
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Wires pull-to-refresh, the error reload action, the scroll-driven title bar and back-to-top
     * button, and the top-bar click targets.
     */
    @Override
    public void setEvents() {
        refreshLayout.setColorSchemeColors(Color.parseColor("#EF2F16"));
        refreshLayout.setOnRefreshListener(this::onRefresh);
        statusView.setOnReloadListener(this::onReload);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The title bar becomes fully opaque when scrolling down with the offset between
                // 150 and 400 px while it is fully transparent. It becomes fully transparent when
                // scrolling up with the offset below 50 px while it is opaque. For example, dy 12
                // at offset 220 ends at alpha 1.0. Offsets from 50 to 149 px, or above 400 px,
                // leave the alpha as it is.
                int offset = getScrollOffset();
                if (dy > 0 && offset >= 150 && offset <= 400) {
                    if (titleBar.getAlpha() == 0) {
                        titleBar.setAlpha(0f);
                        titleBar.setAlpha(0.2f);
                        titleBar.setAlpha(0.4f);
                        titleBar.setAlpha(0.6f);
                        titleBar.setAlpha(0.8f);
                        titleBar.setAlpha(1.0f);
                    }
                } else if (dy < 0 && offset < 50) {
                    if (titleBar.getAlpha() == 1) {
                        titleBar.setAlpha(1.0f);
                        titleBar.setAlpha(0.8f);
                        titleBar.setAlpha(0.6f);
                        titleBar.setAlpha(0.4f);
                        titleBar.setAlpha(0.2f);
                        titleBar.setAlpha(0.0f);
                    }
                }
                // Position 1 is the first row after the header. The button appears once that row's
                // top has moved above the list edge during a downward scroll, and hides on any
                // other scroll. When position 1 is not laid out, findViewByPosition returns null
                // and the button keeps its state.
                LinearLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (manager != null) {
                    View view = manager.findViewByPosition(1);
                    if (view != null) {
                        if (view.getTop() < 0 && dy > 0) {
                            if (backToTopButton.getVisibility() == View.INVISIBLE) {
                                backToTopButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (backToTopButton.getVisibility() == View.VISIBLE) {
                                backToTopButton.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        });
        backToTopButton.setOnClickListener(this::onBackToTopClick);
        searchLayout.setOnClickListener(this::onSearchBarClick);
        messageLayout.setOnClickListener(this::onMessageBarClick);
        homeButton.setOnClickListener(this::onHomeBarClick);
    }

    /**
     * A null list means set-up: the first call builds the grid and adapter, and later calls only
     * re-attach the header. A non-empty list replaces the data on page 1 and is appended on later
     * pages. An empty list ends loading.
     */
    public final void bindGoodsList(List<GoodsRecommandResponse.ThisData> goodsList) {
        if (goodsList == null) {
            if (goodsAdapter != null) {
                goodsAdapter.setHeaderView(headerView);
                return;
            }
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(me, 2));
            // The spacing decoration is added only when none is present, so rebuilding does not
            // stack the 10 dp gaps.
            if (this.recyclerView.getItemDecorationCount() == 0) {
                final int space = dip2px(10);
                recyclerView.addItemDecoration(new GridHasHeaderClounmSpaceItem(2, space, space, true, false));
            }
            goodsAdapter = new GoodsStaggeredGridAdapterNew(me, null);
            goodsAdapter.setHeaderView(headerView);
            goodsAdapter.setLoadMoreView(new CustomLoadMoreView());
            recyclerView.setAdapter(goodsAdapter);
            goodsAdapter.setPreLoadNumber(4);
            goodsAdapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);
            goodsAdapter.setOnItemClickListener(this::onGoodsClick);
        } else if (goodsList.size() > 0) {
            if (pageIndex == 1) {
                goodsAdapter.setHeaderView(headerView);
                goodsAdapter.setNewData(goodsList);
            } else {
                goodsAdapter.addData(goodsList);
                // A later page with fewer than 20 items is taken as the last one. For example,
                // page 3 with 12 items is appended, loading is ended, and pageIndex becomes 4.
                // Page 1 returns before either call.
                if (goodsList.size() < 20) {
                    goodsAdapter.loadMoreEnd();
                } else {
                    goodsAdapter.loadMoreComplete();
                }
            }
            // Advanced only after a non-empty page, so an empty or failed page leaves the next
            // request at the same number.
            pageIndex++;
        } else {
            if (pageIndex == 1) {
                goodsAdapter.loadMoreEnd(true);
            } else {
                goodsAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Needs at least two items. The first fills the large card and the second fills the small left
     * card; any further items are ignored. With fewer than two items the zone is hidden.
     */
    public final void bindTopSpecialZone(List<HomePageResponse.DataBean.ListBean> list) {
        LinearLayout topSpecialZoneLayout = headerView.findViewById(R.id.top_special_zone_layout);
        if (list != null && list.size() > 1) {
            topSpecialZoneLayout.setVisibility(View.VISIBLE);
            HomePageResponse.DataBean.ListBean bean = list.get(0);
            TextView titleView = headerView.findViewById(R.id.special_zone_top_title_text);
            String titleText = bean.getTitle();
            if (!isNull(titleText)) {
                titleView.setText(titleText);
            }
            TextView contentView = headerView.findViewById(R.id.special_zone_top_content_text);
            String content = bean.getContent();
            if (!isNull(content)) {
                contentView.setText(content);
            }
            ImageView imageView = headerView.findViewById(R.id.special_zone_top_image);
            ImageLoader.loadCorner(me, bean.getImg(), imageView, 4);
            TextView nameView = headerView.findViewById(R.id.special_zone_top_goods_title_one);
            String name = bean.getName();
            if (!isNull(name)) {
                nameView.setText(name);
            }
            TextView moneyView = headerView.findViewById(R.id.special_zone_top_goods_new_price_one);
            String price = bean.getPrice();
            if (!isNull(price)) {
                moneyView.setText(price);
            }
            TextView originalPrice = headerView.findViewById(R.id.special_zone_top_goods_old_price_one);
            // setFlags replaces every paint flag, so anti-aliasing is turned back on right after
            // the strike-through flag is set.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPrice.getPaint().setAntiAlias(true);// 抗锯齿
            String oldPrice = bean.getOriginalPrice();
            if (!isNull(oldPrice)) {
                // Old prices are cut at the decimal point: "129.90" is shown as "¥129", while
                // "129" is shown as "¥129" unchanged.
                if (oldPrice.contains(".")) {
                    originalPrice.setText("¥" + oldPrice.split("\\.")[0]);
                } else {
                    originalPrice.setText("¥" + oldPrice);
                }
            }
            HomePageResponse.DataBean.ListBean secondBean = list.get(1);
            ImageView secondImageView = headerView.findViewById(R.id.special_zone_top_bottom_image_left);
            ImageLoader.loadCorner(me, secondBean.getImg(), secondImageView, 4);
            TextView secondNameView = headerView.findViewById(R.id.special_zone_top_bottom_goods_title_left);
            String secondName = secondBean.getName();
            if (!isNull(secondName)) {
                secondNameView.setText(secondName);
            }
            TextView secondMoneyView = headerView.findViewById(R.id.special_zone_top_bottom_goods_new_price_left);
            String secondPrice = secondBean.getPrice();
            if (!isNull(secondPrice)) {
                secondMoneyView.setText(secondPrice);
            }
            TextView secondOriginalPrice = headerView.findViewById(R.id.special_zone_top_bottom_goods_old_price_left);
            secondOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            secondOriginalPrice.getPaint().setAntiAlias(true);// 抗锯齿
            String secondOldPrice = secondBean.getOriginalPrice();
            if (!isNull(secondOldPrice)) {
                if (secondOldPrice.contains(".")) {
                    secondOriginalPrice.setText("¥" + secondOldPrice.split("\\.")[0]);
                } else {
                    secondOriginalPrice.setText("¥" + secondOldPrice);
                }
            }
            // The click reads the list and title captured here, and it is registered on the card
            // background inside the zone.
            headerView.findViewById(R.id.ll_special_zone_top_bg).setOnClickListener(v -> onTopSpecialZoneClick(list, titleText, v));
        } else {
            topSpecialZoneLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden for a null or empty list. Otherwise a new adapter is built from the list and its
     * clicks go to onBannerClick.
     */
    public final void bindBanner(List<HomePageResponse.DataBean.ListBean> list) {
        Banner banner = headerView.findViewById(R.id.home_page_banner_350);
        if (list != null && list.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            CustomBannerAdapter mBannerAdapter = new CustomBannerAdapter(me, list);
            banner.addBannerLifecycleObserver(me);
            banner.setIndicator(new CircleIndicator(me));
            banner.setBannerRound(dip2px(6));
            banner.setAdapter(mBannerAdapter);
            mBannerAdapter.setListener(this::onBannerClick);
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Handles each pop-up item according to its eject mode. An empty mode shows the pop-up every
     * time. Mode "0" shows it once, recorded in the local table. Mode "1" shows it once per
     * fragment instance. Any other mode allows up to getEjectNumber showings per date, and only
     * once per app-wide flag.
     */
    public final void processEjectDialogs(String date, List<HomePageResponse.DataBean.ListBean> items) {
        if (items != null && items.size() > 0) {
            for (HomePageResponse.DataBean.ListBean item : items) {
                String mode = item.getEjectMode();
                int limit = item.getEjectNumber();
                if (isNull(mode)) {
                    // 没有模式
                    showEjectDialog(item);
                } else {
                    String id = item.getId();
                    if (mode.equals("0")) {
                        // Adds a row with used = 0 only when no row exists for this id, so the
                        // check below finds an unused row exactly once. The cursor is closed
                        // before the table is read again.
                        Cursor cursor = LitePal.findBySQL("select * from DiscountActivityDialogModel where dialogId =?", id);
                        // 没有数据则插入
                        if (!cursor.moveToNext()) {
                            DiscountActivityDialogModel model = new DiscountActivityDialogModel();
                            model.setDialogId(id);
                            model.setUsed(0);
                            boolean ret = model.save();
                            Logger.info("Home3Fragment", "(0)弹窗规则数据是否储存成功：" + ret);
                        }
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                        // 如果有数据则更新
                        List<DiscountActivityDialogModel> dialogs = LitePal.findAll(DiscountActivityDialogModel.class);
                        // Only this id's row, while still at used=0, is set to 1 and shows the
                        // current item. So the dialog appears only while that row is unused.
                        for (DiscountActivityDialogModel dialog : dialogs) {
                            int used = dialog.getUsed();
                            if (used == 0 && Objects.equals(id, dialog.getDialogId())) {
                                ContentValues values = new ContentValues();
                                values.put("used", 1);
                                int result = LitePal.updateAll(DiscountActivityDialogModel.class, values, "dialogId = ?", dialog.getDialogId());
                                Logger.info("Home3Fragment", "(0)更新弹窗弹出次数影响行：" + result);
                                showEjectDialog(item);
                            }
                        }
                    } else if (mode.equals("1")) {
                        if (!dialogShownMap.containsKey(id)) {
                            dialogShownMap.put(id, "1");
                            showEjectDialog(item);
                        }
                    } else {
                        // An app-wide flag stops these pop-ups after one pass. break leaves the
                        // whole loop, so any remaining items are skipped, whatever their mode. A
                        // missing date does the same.
                        Logger.debug("Home3Fragment", "isDiscountActitiyDialogShown->" + MyApp.isDiscountActivityDialogShown);
                        if (MyApp.isDiscountActivityDialogShown) {
                            break;
                        }
                        if (isNull(date)) {
                            break;
                        }
                        // 每天次数
                        Cursor cursor = LitePal.findBySQL("select * from DiscountActivityDialogModel where dialogId =?", id);
                        // 没有数据则插入
                        if (!cursor.moveToNext()) {
                            DiscountActivityDialogModel model = new DiscountActivityDialogModel();
                            model.setDialogId(id);
                            model.setDate(date);
                            model.setLimit(limit);
                            model.setUsed(0);
                            boolean ret = model.save();
                            Logger.info("Home3Fragment", "(2)弹窗规则数据是否储存成功：" + ret);
                        }
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                        // 如果有数据则更新
                        List<DiscountActivityDialogModel> dialogs = LitePal.findAll(DiscountActivityDialogModel.class);
                        for (DiscountActivityDialogModel dialog : dialogs) {
                            String fetchDate = dialog.getDate();
                            // Skips rows that belong to other ids or that have no stored date.
                            if (!Objects.equals(id, dialog.getDialogId()) || isNull(fetchDate) || isNull(date)) {
                                continue;
                            }
                            // Worked example with limit 2 on date D. The first pass raises used
                            // from 0 to 1 and shows the pop-up. A later pass on D raises it to 2
                            // and shows it again. After that, used < limit fails and nothing is
                            // shown. On a new date, used restarts at 1 with that date stored, and
                            // the pop-up is shown.
                            if (fetchDate.equals(date)) {
                                int used = dialog.getUsed();
                                if (used < dialog.getLimit()) {
                                    ContentValues values = new ContentValues();
                                    values.put("used", used + 1);
                                    int result = LitePal.updateAll(DiscountActivityDialogModel.class, values, "dialogId = ?", dialog.getDialogId());
                                    Logger.info("Home3Fragment", "更新弹窗弹出次数影响行：" + result);
                                    showEjectDialog(item);
                                }
                            } else {
                                ContentValues values = new ContentValues();
                                values.put("used", 1);
                                values.put("date", date);
                                int result = LitePal.updateAll(DiscountActivityDialogModel.class, values, "dialogId = ?", dialog.getDialogId());
                                Logger.info("Home3Fragment", "更新弹窗弹出次数影响行：" + result);
                                showEjectDialog(item);
                            }
                        }
                        // Set after the first item in this mode has been processed, whether or not
                        // it was shown. Later items in this mode then reach the break above until
                        // the flag is cleared elsewhere.
                        MyApp.isDiscountActivityDialogShown = true;
                    }
                }
            }
        }
    }

    /**
     * Shown only with exactly three items: the first fills the left card, and the other two show
     * images and prices. Prices go through StringUtils.formatNumber with a prefix. A null or empty
     * price leaves that text as it was.
     */
    public final void bindThreeItemSection(List<HomePageResponse.DataBean.ListBean> list) {
        LinearLayout threeSectionLayout = headerView.findViewById(R.id.three_section_layout);
        if (list != null && list.size() == 3) {
            threeSectionLayout.setVisibility(View.VISIBLE);
            HomePageResponse.DataBean.ListBean firstBean = list.get(0);
            if (firstBean != null) {
                ImageView imageViewFirst = headerView.findViewById(R.id.iv_three_left);
                ImageLoader.load(me, firstBean.getImg(), imageViewFirst);
                TextView firstHtml = headerView.findViewById(R.id.tv_three_version);
                TextView htmlView = headerView.findViewById(R.id.tv_three_hint);
                String htmlTitle = firstBean.getContent();
                if (!isNull(htmlTitle)) {
                    htmlView.setText(htmlTitle);
                }
                String titleText = firstBean.getTitle();
                if (!isNull(titleText)) {
                    firstHtml.setText(titleText);
                }
            }
            HomePageResponse.DataBean.ListBean secondBean = list.get(1);
            if (secondBean != null) {
                ImageView secondImageView = headerView.findViewById(R.id.iv_three_top_right);
                TextView oldPriceView = headerView.findViewById(R.id.tv_three_top_old_price);
                TextView newPriceView = headerView.findViewById(R.id.tv_three_top_new_price);
                ImageLoader.load(me, secondBean.getImg(), secondImageView);
                String originalPrice = secondBean.getOriginalPrice();
                if (!isNull(originalPrice)) {
                    oldPriceView.setText("原价：" + StringUtils.formatNumber(originalPrice));
                }
                String price = secondBean.getPrice();
                if (!isNull(price)) {
                    newPriceView.setText("会员价 ¥" + StringUtils.formatNumber(price));
                }
            }
            HomePageResponse.DataBean.ListBean thirdBean = list.get(2);
            if (thirdBean != null) {
                ImageView thirdImageView = headerView.findViewById(R.id.iv_three_bottom_right);
                TextView oldPriceView = headerView.findViewById(R.id.tv_three_bottom_old_price);
                TextView newPriceView = headerView.findViewById(R.id.tv_three_bottom_new_price);
                ImageLoader.load(me, thirdBean.getImg(), thirdImageView);
                String originalPrice = thirdBean.getOriginalPrice();
                if (!isNull(originalPrice)) {
                    oldPriceView.setText("原价：" + StringUtils.formatNumber(originalPrice));
                }
                String price = thirdBean.getPrice();
                if (!isNull(price)) {
                    newPriceView.setText("会员价 ¥" + StringUtils.formatNumber(price));
                }
            }
            // The whole section has one click target, which opens the member centre after the
            // login check. The items' own jump data is not used here.
            threeSectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!me.ensureLogin()) {
                        return;
                    }
                    jump(MemberCenterActivity.class);
                }
            });
        } else {
            threeSectionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null bean hides the section. Otherwise the time views are assigned first, because the
     * countdown started next writes into them. Then one page per round is built, each with its
     * goods as JSON (null when it has none) and its status.
     */
    public final void bindSeckillSection(HomePageResponse.DataBean bean) {
        LinearLayout seckillLayout = headerView.findViewById(R.id.seckill_layout);
        if (bean != null) {
            seckillLayout.setVisibility(View.VISIBLE);
            seckillStatusView = headerView.findViewById(R.id.seckill_time_tipText);
            seckillHourView = headerView.findViewById(R.id.seckill_time_hour);
            seckillMinuteView = headerView.findViewById(R.id.seckill_time_minute);
            seckillSecondView = headerView.findViewById(R.id.seckill_time_second);
            seckillMillisView = headerView.findViewById(R.id.seckill_time_ms);
            long nowTime = bean.getNowTime();
            startSeckillCountDown(bean.getStatus(), bean.getTime(), nowTime);
            List<HomePageResponse.DataBean.SeckillData> seckillList = bean.getSeckillList();
            if (seckillList != null && seckillList.size() > 0) {
                SeckillTopTimeLayout seckillTopTimeLayout = headerView.findViewById(R.id.seckill_time_goods_tab_layout);
                seckillTopTimeLayout.setData(seckillList);
                ViewPager2 mPager = headerView.findViewById(R.id.seckill_time_goods_data_layout);
                List<Fragment> seckillFragmentList = new ArrayList<>();
                int selectPage = 0;
                int i = 0;
                for (HomePageResponse.DataBean.SeckillData seckillData : seckillList) {
                    Fragment fragment = new HomeSecKillActivityFragment();
                    Bundle bundle = new Bundle();
                    List<HomePageResponse.DataBean.SeckillData.SkusDTO> mList = seckillData.getSkus();
                    String data = null;
                    if (mList != null && mList.size() > 0) {
                        data = JsonUtils.toJson(mList);
                    }
                    bundle.putString("data", data);
                    String status = seckillData.getStatus();
                    // Because the loop keeps overwriting, the last round with status "1" becomes
                    // the initial page. For statuses "2", "1", "0" that is page 1; with no "1" it
                    // stays 0.
                    if ("1".equals(status)) {
                        selectPage = i;
                    }
                    bundle.putString("status", seckillData.getStatus());
                    fragment.setArguments(bundle);
                    seckillFragmentList.add(fragment);
                    i++;
                }
                mPager.setAdapter(new ViewPager2Adapter(me.getSupportFragmentManager(), getLifecycle(), seckillFragmentList));
                // The number of kept pages equals the number of rounds, so every round's page
                // stays alive while the user switches tabs.
                mPager.setOffscreenPageLimit(seckillList.size());//可以嵌入的界面数目
                seckillTopTimeLayout.selectTab(selectPage);
                mPager.setCurrentItem(selectPage, false);
                // The page callback and the tab click listener keep the tab strip and the pager on
                // the same position, whichever one the user moves.
                mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        seckillTopTimeLayout.selectTab(position);
                    }
                });
                seckillTopTimeLayout.setOnTabClickListener(position -> selectPage(mPager, position));
            }
        } else {
            seckillLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same rules as bindTopSpecialZone: at least two items are needed, and old prices are cut at
     * the decimal point. Here the hidden layout is also the click target.
     */
    public final void bindBottomSpecialZone(List<HomePageResponse.DataBean.ListBean> list) {
        LinearLayout specialZoneBottomLayout = headerView.findViewById(R.id.ll_special_zone_bottom_bg);
        if (list != null && list.size() > 1) {
            specialZoneBottomLayout.setVisibility(View.VISIBLE);
            HomePageResponse.DataBean.ListBean bean = list.get(0);
            TextView titleView = headerView.findViewById(R.id.special_zone_bottom_title_text);
            TextView contentView = headerView.findViewById(R.id.special_zone_bottom_content_text);
            String titleText = bean.getTitle();
            if (!isNull(titleText)) {
                titleView.setText(titleText);
            }
            String content = bean.getContent();
            if (!isNull(content)) {
                contentView.setText(content);
            }
            ImageView imageView = headerView.findViewById(R.id.special_zone_bottom_image);
            ImageLoader.loadCorner(me, bean.getImg(), imageView, 4);
            TextView nameView = headerView.findViewById(R.id.special_zone_bottom_goods_title_one);
            String name = bean.getName();
            if (!isNull(name)) {
                nameView.setText(name);
            }
            TextView moneyView = headerView.findViewById(R.id.special_zone_bottom_goods_new_price_one);
            String price = bean.getPrice();
            if (!isNull(price)) {
                moneyView.setText(price);
            }
            TextView originalPrice = headerView.findViewById(R.id.special_zone_bottom_goods_old_price_one);
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPrice.getPaint().setAntiAlias(true);// 抗锯齿
            String oldPrice = bean.getOriginalPrice();
            if (!isNull(oldPrice)) {
                if (oldPrice.contains(".")) {
                    originalPrice.setText("¥" + oldPrice.split("\\.")[0]);
                } else {
                    originalPrice.setText("¥" + oldPrice);
                }
            }
            HomePageResponse.DataBean.ListBean secondBean = list.get(1);
            ImageView secondImageView = headerView.findViewById(R.id.special_zone_bottom_image_left);
            ImageLoader.loadCorner(me, secondBean.getImg(), secondImageView, 4);
            TextView secondNameView = headerView.findViewById(R.id.special_zone_bottom_goods_title_left);
            String secondName = secondBean.getName();
            if (!isNull(secondName)) {
                secondNameView.setText(secondName);
            }
            TextView secondMoneyView = headerView.findViewById(R.id.special_zone_bottom_goods_new_price_left);
            String secondPrice = secondBean.getPrice();
            if (!isNull(secondPrice)) {
                secondMoneyView.setText(secondPrice);
            }
            TextView secondOriginalPrice = headerView.findViewById(R.id.special_zone_bottom_goods_old_price_left);
            secondOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            secondOriginalPrice.getPaint().setAntiAlias(true);// 抗锯齿
            String secondOldPrice = secondBean.getOriginalPrice();
            if (!isNull(secondOldPrice)) {
                if (secondOldPrice.contains(".")) {
                    secondOriginalPrice.setText("¥" + secondOldPrice.split("\\.")[0]);
                } else {
                    secondOriginalPrice.setText("¥" + secondOldPrice);
                }
            }
            headerView.findViewById(R.id.ll_special_zone_bottom_bg).setOnClickListener(v -> onBottomSpecialZoneClick(list, titleText, v));
        } else {
            specialZoneBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only with exactly two items. Each image opens its own item through its own handler.
     */
    public final void bindTwoImageSection(List<HomePageResponse.DataBean.ListBean> list) {
        LinearLayout twoImageLayout = headerView.findViewById(R.id.home_page_double_banner_layout);
        if (list != null && list.size() == 2) {
            twoImageLayout.setVisibility(View.VISIBLE);
            ImageView imageBannerLeft = headerView.findViewById(R.id.image_left);
            ImageView imageBannerRight = headerView.findViewById(R.id.image_right);
            HomePageResponse.DataBean.ListBean leftBean = list.get(0);
            HomePageResponse.DataBean.ListBean rightBean = list.get(1);
            ImageLoader.loadFit(me, leftBean.getImg(), imageBannerLeft);
            ImageLoader.loadFit(me, rightBean.getImg(), imageBannerRight);
            imageBannerLeft.setOnClickListener(v -> onDoubleBannerLeftClick(leftBean, v));
            imageBannerRight.setOnClickListener(v -> onDoubleBannerRightClick(rightBean, v));
        } else {
            twoImageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs exactly four items. Only the first and third cells get click listeners; the second and
     * fourth only load their images.
     */
    public final void bindFourItemSection(List<HomePageResponse.DataBean.ListBean> list) {
        LinearLayout gridLayout = headerView.findViewById(R.id.four_section_layout);
        if (list != null && list.size() == 4) {
            gridLayout.setVisibility(View.VISIBLE);
            HomePageResponse.DataBean.ListBean firstBean = list.get(0);
            if (firstBean != null) {
                TextView htmlView = headerView.findViewById(R.id.tv_full_title);
                TextView htmlTitle = headerView.findViewById(R.id.tv_full);
                ImageView imageView = headerView.findViewById(R.id.iv_full);
                String titleText = firstBean.getTitle();
                if (!isNull(titleText)) {
                    htmlView.setText(titleText);
                }
                String htmlTitleText = firstBean.getContent();
                if (!isNull(htmlTitleText)) {
                    htmlTitle.setText(htmlTitleText);
                }
                ImageLoader.loadCorner(me, firstBean.getImg(), imageView, 4);
                View gridLayoutFirst = headerView.findViewById(R.id.grid_layout_one);
                gridLayoutFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String jump = firstBean.getJump();
                        String jumpUrl = firstBean.getJumpUrl();
                        String title = firstBean.getTitle();
                        me.jumpByTypeWithTitle(jump, jumpUrl, title);
                    }
                });
            }
            HomePageResponse.DataBean.ListBean secondBean = list.get(1);
            if (secondBean != null) {
                ImageView imageView = headerView.findViewById(R.id.iv_half_bottom);
                ImageLoader.loadCorner(me, secondBean.getImg(), imageView, 4);
            }
            HomePageResponse.DataBean.ListBean thirdBean = list.get(2);
            if (thirdBean != null) {
                TextView htmlView = headerView.findViewById(R.id.tv_half_title_left);
                TextView htmlTitle = headerView.findViewById(R.id.tv_half_left);
                ImageView imageView = headerView.findViewById(R.id.iv_half_left);
                String titleText = thirdBean.getTitle();
                if (!isNull(titleText)) {
                    htmlView.setText(titleText);
                }
                String htmlTitleText = thirdBean.getContent();
                if (!isNull(htmlTitleText)) {
                    htmlTitle.setText(htmlTitleText);
                }
                ImageLoader.loadCorner(me, thirdBean.getImg(), imageView, 4);
                View gridLayoutLeft = headerView.findViewById(R.id.grid_layout_five);
                gridLayoutLeft.setOnClickListener(v -> onGridItemClick(thirdBean, v));
            }
            HomePageResponse.DataBean.ListBean fourthBean = list.get(3);
            if (fourthBean != null) {
                ImageView imageViewRight = headerView.findViewById(R.id.iv_half_right_bottom);
                ImageLoader.loadCorner(me, fourthBean.getImg(), imageViewRight, 4);
            }
        } else {
            gridLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the unread count stored on the device to the server's unread count. Both badges are
     * hidden first and shown only for a positive total: 1 to 99 as the number, 100 or more with a
     * "+" suffix. For example, 3 + 120 shows "123+". The remark text changes only when it is
     * non-empty.
     */
    public final void bindHeaderInfo(HomePageResponse.DataBean bean) {
        String remark = bean.getRemarks();
        TextView msgCountView = headerView.findViewById(R.id.message_badge);
        int localMessageCount = SpHelper.getInstance(me).getUnreadCustomMsgCount();
        int msgCount = localMessageCount + bean.getUnread();
        msgCountView.setVisibility(View.GONE);
        messageBadge.setVisibility(View.GONE);
        if (msgCount > 0 && msgCount < 100) {
            msgCountView.setVisibility(View.VISIBLE);
            msgCountView.setText(String.valueOf(msgCount));
            messageBadge.setVisibility(View.VISIBLE);
            messageBadge.setText(String.valueOf(msgCount));
        } else if (msgCount > 99) {
            msgCountView.setVisibility(View.VISIBLE);
            msgCountView.setText(msgCount + "+");
            messageBadge.setVisibility(View.VISIBLE);
            messageBadge.setText(msgCount + "+");
        }
        TextView descView = headerView.findViewById(R.id.tv_message_right_desc);
        if (!isNull(remark)) {
            descView.setText(remark);
        }

    }

    /**
     * Hidden for a null or empty list. Otherwise the items are laid out two rows by five columns
     * with paging turned on, and a fixed-width thumb indicator is shown below them.
     */
    public final void bindClassifyGrid(List<HomePageResponse.DataBean.ListBean> list) {
        LinearLayout gridLayout = headerView.findViewById(R.id.classify_grid_layout);
        TransformersLayout layout = headerView.findViewById(R.id.transformers_layout);
        if (list != null && list.size() > 0) {
            gridLayout.setVisibility(View.VISIBLE);
            TransformersConfig config = new TransformersConfig.Builder()
                    .rowCount(2)
                    .spanCount(5).pagingMode(true)
                    .indicatorWidth(dip2px(40))
                    .indicatorHeight(dip2px(4))
                    .indicatorRadius(dip2px(2))
                    .indicatorTopMargin(dip2px(-2))
                    .indicatorBottomMargin(dip2px(12))
                    .indicatorTrackColor(Color.parseColor("#f2f2f2"))
                    .indicatorThumbColor(Color.parseColor("#de3321"))
                    .indicatorFixedMode(true)
                    .indicatorThumbWidth(dip2px(16))
                    .build();
            // Each cell holder is a HomeClassify3Adapter. Its item clicks go through jumpTo, which
            // logs the jump data and then navigates.
            layout.c(config).i(list, new HolderCreator<HomePageResponse.DataBean.ListBean>() {

                private void jumpTo(String jump, String jumpUrl, String title) {
                    Logger.debug("Home3Fragment", "jump->" + jump + " jumpUrl->" + jumpUrl + " name->" + title);
                    me.jumpByTypeWithTitle(jump, jumpUrl, title);
                }

                @Override
                public Holder<HomePageResponse.DataBean.ListBean> createHolder(View view) {
                    HomeClassify3Adapter adapter = new HomeClassify3Adapter(view);
                    adapter.setOnClassifyItemClickListener((jump, jumpUrl, title) -> jumpTo(jump, jumpUrl, title));
                    return adapter;
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_home_classify_3_adapater;
                }
            });
        } else {
            gridLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds and shows a new dialog on every call. It does no limiting itself; processEjectDialogs
     * decides whether it is called.
     */
    public final void showEjectDialog(HomePageResponse.DataBean.ListBean bean) {
        DiscountActivityDialog dialog = new DiscountActivityDialog(me, bean, null);
        dialog.show();
    }

    /**
     * Only the first item is used for the floating ad image and its jump. A null or empty list
     * hides the ad.
     */
    public final void bindFloatAd(List<HomePageResponse.DataBean.ListBean> list) {
        if (list != null && list.size() > 0) {
            floatAdLayout.setVisibility(View.VISIBLE);
            HomePageResponse.DataBean.ListBean bean = list.get(0);
            ImageLoader.loadFit(me, bean.getImg(), floatAdImage);
            floatAdImage.setOnClickListener(v -> onFloatAdClick(bean, v));
            floatAdCloseButton.setOnClickListener(this::onFloatAdClose);
        } else {
            floatAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflated without a parent because the goods adapter attaches it as the list header. The
     * header's own search, message, customer-service and member entries are wired here, and
     * searchText and loadingLayout are taken from it.
     */
    public final void initHeaderView() {
        headerView = LayoutInflater.from(me).inflate(R.layout.home_page_scrollable_header_5, null);
        headerView.findViewById(R.id.home_search_layout_5).setOnClickListener(this::onSearchClick);
        headerView.findViewById(R.id.home_message_layout_5).setOnClickListener(this::onMessageClick);
        headerView.findViewById(R.id.home_entry_layout_5).setOnClickListener(this::onHomeEntryClick);
        headerView.findViewById(R.id.home_vip_layout_5).setOnClickListener(this::onMemberEntryClick);
        searchText = headerView.findViewById(R.id.home_search_text_5);
        loadingLayout = headerView.findViewById(R.id.loading_layout_5);
    }
}
