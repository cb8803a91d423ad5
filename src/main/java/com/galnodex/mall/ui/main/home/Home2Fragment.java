/*
 * Builds the mall home screen: a header made of server-defined sections, a two-column grid of
 * recommended goods that loads page by page, a flash-sale countdown, a full-screen popup image and
 * discount dialogs limited per day. HomePresenter is created with this fragment as its HomeView.
 * loadHomeData asks it for the section list and the search keyword. onHomePageLoaded inflates a
 * new headerView, hands each section to a show method chosen by its type code, and then requests
 * the first goods page. onGoodsLoaded attaches headerView to the goods adapter and advances
 * pageIndex, which load-more uses and refresh resets; the header section methods look their views
 * up in headerView, so they need it inflated first.
 */
package com.galnodex.mall.ui.main.home;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.HomeKeyWordResponse;
import com.galnodex.mall.http.response.HomePageResponse;
import com.galnodex.mall.sql.DiscountActivityDialogModel;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.goods.SearchGoodsActivity;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.ui.main.adapter.CustomBannerAdapter;
import com.galnodex.mall.ui.main.adapter.HomeClassifyAdapter;
import com.galnodex.mall.ui.main.adapter.RecommandGoodsAdapterNew;
import com.galnodex.mall.ui.message.MessageCenterActivity;
import com.galnodex.mall.ui.other.LimitTimeActivity;
import com.galnodex.mall.ui.other.SpecialZoneActivity;
import com.galnodex.mall.view.GridClounmSpaceItem;
import com.galnodex.mall.view.GridHasHeaderClounmSpaceItem;
import com.galnodex.mall.view.HttpStatusView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

import org.litepal.LitePal;

import loading.LoadingDialog;
import loading.LoadingDialogBuilder;

import app.util2.TimeUtils;
import app.image.ImageLoader;
import app.util2.Logger;

import com.galnodex.mall.view.CustomLoadMoreView;
import app.dialog.DiscountActivityDialog;

/**
 * 首页界面
 */
@Layout(2131427476)
public class Home2Fragment extends BaseFragment<MainActivity> implements HomeView {

    /**
     * Set once in initViews and used by loadHomeData and loadMoreData for every request this
     * screen makes.
     */
    public HomePresenter presenter;

    /**
     * Static, so every instance shares it. onShow reloads from page 1 while it is true, and
     * onGoodsLoaded clears it once a non-empty goods page arrives. Nothing in this class sets it
     * to true.
     */
    public static boolean pendingRefresh;

    /**
     * Loading overlay built in initDatas. Both onHomePageLoaded and onHomePageFailed hide it
     * through dismissLoaderDelayed.
     */
    public LoadingDialog loader = null;

    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.statusView)
    public HttpStatusView statusView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.searchLayout)
    public LinearLayout searchLayout;

    @BindView(R.id.messageIcon)
    public ImageView messageIcon;
    @BindView(R.id.backToTopButton)
    public ImageView backToTopButton;
    @BindView(R.id.searchText)
    public TextView searchText;

    /**
     * Header shown above the goods grid. onHomePageLoaded inflates a new one on each non-empty
     * home response, the section methods fill it, and onGoodsLoaded installs it into goodsAdapter.
     * It stays null until the first such response.
     */
    public View headerView;
    /**
     * Next goods page to request, starting at 1. It rises by one after each non-empty page and is
     * reset to 1 by pull-to-refresh and onShow. In onGoodsLoaded a value of 1 means the list is
     * replaced rather than extended. Example: after pages 1 and 2 arrive it holds 3, and
     * loadMoreData then requests page 3.
     */
    public int pageIndex = 1;
    /**
     * Created on the first non-empty goods page and then reused; later loads replace or append its
     * data instead of building a new adapter.
     */
    public RecommandGoodsAdapterNew goodsAdapter = null;
    /**
     * startCountDown cancels the previous timer before creating the next, so only one timer at a
     * time writes the countdown views.
     */
    public HomeCountDownTimer countDownTimer = null;
    /**
     * The four countdown fields are looked up from headerView in showFlashSale and written by
     * HomeCountDownTimer on each tick and at finish.
     */
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;
    public TextView fractionText;

    /**
     * The popup overlay belongs to the fragment's own layout, not to headerView, so showPopupAd
     * can show or hide it without touching the goods list.
     */
    @BindView(R.id.popupLayout)
    public LinearLayout popupLayout;
    @BindView(R.id.popupImage)
    public ImageView popupImage;
    @BindView(R.id.popupCloseButton)
    public ImageView popupCloseButton;

    @Override
    public void initViews() {
        // The presenter gets this fragment as its HomeView; the overriding callbacks in this class
        // are the HomeView methods it reports through.
        presenter = new HomePresenter(this);
    }

    @Override
    public void initDatas() {
        // Shows the loading overlay over container and then starts the home and keyword requests.
        // The reload button on the status view calls initDatas again, which runs the builder
        // again.
        loader = LoadingDialogBuilder.bind(container)
                .load(2131427742)
                .duration(2000)
                .color(2131034179)
                .angle(0)
                .show();
        loadHomeData();
    }

    // 查询首页默认搜索关键字
    @Override
    public void onKeywordLoaded(final HomeKeyWordResponse.Data data) {
        // Puts the default keyword into searchText; onSearchClick later forwards whatever text
        // this leaves there.
        searchText.setText(data.getDefaultKeyword());
    }

    // 请求首页活动数据
    @Override
    public void onHomePageLoaded(final List<HomePageResponse.DataBean> dataList) {
        // A null or empty section list shows the empty state and skips the goods request, so the
        // grid is built only after the header has content.
        if (dataList != null && dataList.size() > 0) {
            // A new header is inflated on every successful load, so a section missing from this
            // response keeps its layout defaults rather than content from an earlier load.
            headerView = LayoutInflater.from(me).inflate(2131427621, null);
            for (HomePageResponse.DataBean data : dataList) {
                // The index is used only in the log line below. Sections are handled in list
                // order, not by this value, and a non-numeric index makes parseInt throw
                // NumberFormatException.
                final int index = Integer.parseInt(data.getIndex());
                final String type = data.getType();
                Log.w("Home2Fragment", "当前首页活配排列顺序为：index->" + index + "|type->" + type);

                final List<HomePageResponse.DataBean.ListBean> list = data.getList();
                // Each section type code selects the header method that fills it, and unknown
                // codes are ignored. Example: a list holding 0013 and then 0016 fills the banner
                // first and then the flash-sale block.
                switch (type) {
                    case "0013":    // banner
                        showBanner(list);
                        break;
                    case "0014":    // 分类入口
                        showClassifyGrid(list);
                        break;
                    case "0015":    // 单入口的图片
                        showSingleBanner(list);
                        break;
                    case "0016":    // 限时抢购
                        showFlashSale(data);
                        break;
                    case "0017":    // 展示单张图片
                        showSingleAd(list);
                        break;
                    case "0053":    // 展示闪屏
                        showPopupAd(list);
                        break;
                    case "0018":    // 展示四张图片
                        showFourImages(list);
                        break;
                    case "0039":    // 会员精选
                        showMemberSection(list);
                        break;
                    case "0040":    // 年卡尊享
                        showYearCardSection(list);
                        break;
                    case "0050":    // 弹窗活动
                        // The discount dialogs are queued through runDelayed for 1000 ms, so they
                        // open after this loop and this method have finished.
                        runDelayed(() -> showPopupsDelayed(data, list), 1000);
                        break;
                    default:
                        break;
                }
            }
            // 再请求商品数据
            presenter.requestRecommendGoods(pageIndex);
        } else {
            statusView.showEmpty(container);
        }
        // The non-empty and empty paths both end the loading overlay and the pull-to-refresh
        // spinner.
        dismissLoaderDelayed();
        refreshLayout.setRefreshing(false);
    }

    // 加载首页闪屏
    public final void showPopupAd(final List<HomePageResponse.DataBean.ListBean> list) {
        // Only the first entry is used: its image fills popupImage and its jump data drive the
        // tap. A null or empty list hides the overlay.
        if (list != null && list.size() > 0) {
            popupLayout.setVisibility(View.VISIBLE);
            final HomePageResponse.DataBean.ListBean topicBean = list.get(0);
            ImageLoader.load(me, topicBean.getImg(), popupImage);
            // 设置点击
            popupImage.setOnClickListener(view -> onPopupImageClick(topicBean, view));
            popupCloseButton.setOnClickListener(this::onPopupCloseClick);
        } else {
            popupLayout.setVisibility(View.GONE);
        }
    }

    // 点击了闪屏图片
    private void onPopupImageClick(HomePageResponse.DataBean.ListBean bean, View view) {
        // Routes the entry's jump type and URL through the host activity's jumpByType. The overlay
        // is not hidden here.
        me.jumpByType(bean.getJump(), bean.getJumpUrl());
    }

    // 点击了闪屏关闭按钮
    private void onPopupCloseClick(View view) {
        popupLayout.setVisibility(View.GONE);
    }

    private void showPopupsDelayed(HomePageResponse.DataBean bean, final List<HomePageResponse.DataBean.ListBean> list) {
        // Runs from the task queued for type 0050 and passes the section's day string on as the
        // date for the per-day show limit.
        showDiscountDialogs(bean.getDay(), list);
    }

    /**
     * Shows one discount dialog per entry according to its eject mode. When isNull(rule) is true,
     * or the mode is 1, the dialog shows every time this runs. Any other mode limits showings per
     * day through a DiscountActivityDialogModel row keyed by dialogId. The date is compared as a
     * plain string, so any change in the day value counts as a new day.
     */
    public final void showDiscountDialogs(String today, final List<HomePageResponse.DataBean.ListBean> list) {
        if (list != null && list.size() > 0) {
            for (HomePageResponse.DataBean.ListBean bean : list) {
                final String rule = bean.getEjectMode();
                final int count = bean.getEjectNumber();

                if (isNull(rule)) {
                    DiscountActivityDialog dialog = new DiscountActivityDialog(me, bean, null);
                    dialog.show();
                } else {

                    if (rule.equals("1")) {
                        DiscountActivityDialog dialog = new DiscountActivityDialog(me, bean, null);
                        dialog.show();
                    } else {
                        final String dialogId = bean.getId();
                        // Looks for an existing row. The first time a dialogId is seen, a row is
                        // saved with used = 1, the given day, and ejectNumber as the limit. The
                        // limit is written only here, so later changes to ejectNumber do not reach
                        // a stored row.
                        Cursor cursor = LitePal.findBySQL("select * from DiscountActivityDialogModel where dialogId =?", dialogId);
                        if (!cursor.moveToNext()) {
                            DiscountActivityDialogModel model = new DiscountActivityDialogModel();
                            model.setDialogId(dialogId);
                            model.setDate(today);
                            model.setLimit(count);
                            model.setUsed(1);
                            boolean result = model.save();
                            Logger.info("Home2Fragment", "弹窗规则数据是否储存成功：" + result);
                        }
                        // The cursor is closed whether or not a row was found, before the table is
                        // read again below.
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                        // The stored row for this dialogId is checked against today. A row from the same day shows
                        // the dialog while used <= limit and raises used by one first. A row from
                        // another day is reset to used = 1 with today's date and shows the dialog.
                        List<DiscountActivityDialogModel> activityDialogModels = LitePal.findAll(DiscountActivityDialogModel.class);
                        // Every stored row is loaded and matched here by dialogId, so the check
                        // below runs for each row that carries this id.
                        for (DiscountActivityDialogModel model : activityDialogModels) {
                            if (!dialogId.equals(model.getDialogId())) continue;
                            final String date = model.getDate();
                            if (date.equals(today)) {
                                // 是同一天，判断展示次数
                                int used = model.getUsed();
                                final int limit = model.getLimit();
                                // Example with ejectNumber 3 on a single day. The first run
                                // inserts used = 1; 1 <= 3 shows the dialog and stores 2. The
                                // second and third runs show it and store 3 and 4. The fourth run
                                // finds 4 > 3 and shows nothing.
                                if (used <= limit) {
                                    // 更新展示次数
                                    ContentValues values = new ContentValues();
                                    values.put("used", ++used);
                                    // updateAll changes every row with this dialogId, not only the
                                    // model in hand.
                                    int rows = LitePal.updateAll(DiscountActivityDialogModel.class, values, "dialogId = ?", model.getDialogId());
                                    Logger.info("Home2Fragment", "更新弹窗弹出次数影响行：" + rows);
                                    // 弹一次
                                    DiscountActivityDialog dialog = new DiscountActivityDialog(me, bean, null);
                                    dialog.show();
                                }
                            } else {
                                // 不是同一天，更新展示次数
                                ContentValues values = new ContentValues();
                                // Only used and date change; the stored limit is kept. The reset
                                // value 1 is written along with this showing, so the next run on
                                // the same day compares used = 1 against the limit again.
                                values.put("used", 1);
                                values.put("date", today);
                                int rows = LitePal.updateAll(DiscountActivityDialogModel.class, values, "dialogId = ?", model.getDialogId());
                                Logger.info("Home2Fragment", "更新弹窗弹出次数影响行：" + rows);
                                // 弹一次
                                DiscountActivityDialog dialog = new DiscountActivityDialog(me, bean, null);
                                dialog.show();
                            }
                        }
                    }
                }
            }
        }
    }

    private void loadMoreData() {
        // Called by the adapter's load-more listener. pageIndex already points past the last page
        // received, so this asks for the next one.
        Logger.debug("Home2Fragment", "要加载数据了");
        presenter.requestRecommendGoods(pageIndex);
    }

    // 加载商品推荐
    // 查询首页商品推荐列表
    @Override
    public void onGoodsLoaded(final List<GoodsRecommandResponse.ThisData> recommandGoodsList) {
        // A null or empty page ends paging on an existing adapter and leaves pageIndex unchanged.
        // Before any adapter exists it does nothing, so the screen keeps its current state.
        if (recommandGoodsList != null && recommandGoodsList.size() > 0) {
            pendingRefresh = false;
            // Switches the status view back to the content container, which undoes any earlier
            // empty or error state.
            statusView.switchTo(container);
            if (goodsAdapter == null) {
                goodsAdapter = new RecommandGoodsAdapterNew(me, recommandGoodsList);
                goodsAdapter.addHeaderView(headerView);
                // Two columns with 8 dp gaps. dip2px converts the dp value, and the decoration
                // gets the column count and the spacing for both directions.
                recyclerView.setLayoutManager(new GridLayoutManager(me, 2));
                int space = dip2px(8);
                recyclerView.addItemDecoration(new GridHasHeaderClounmSpaceItem(2, space, space, false, false));
                recyclerView.setAdapter(goodsAdapter);
                // The adapter asks for further pages through loadMoreData, using a preload number
                // of 4 and the custom load-more footer.
                goodsAdapter.setPreLoadNumber(4);
                goodsAdapter.setOnLoadMoreListener(() -> loadMoreData(), recyclerView);
                goodsAdapter.setLoadMoreView(new CustomLoadMoreView());
                goodsAdapter.setOnItemClickListener(data -> openGoodsDetails(data));
            } else {
                // When pageIndex is 1 this is a refresh: the old header is removed, the new one
                // added, and the data replaced. Later pages are appended, and a page of fewer than
                // 20 items marks the end. Example: 13 items shows the no-more state, while 20
                // keeps load-more enabled.
                if (pageIndex == 1) {
                    goodsAdapter.removeAllHeaderView();
                    goodsAdapter.addHeaderView(headerView);
                    goodsAdapter.setNewData(recommandGoodsList);
                } else {
                    goodsAdapter.addData(recommandGoodsList);
                    if (recommandGoodsList.size() < 20) {
                        goodsAdapter.loadMoreEnd();
                    } else {
                        goodsAdapter.loadMoreComplete();
                    }
                }
            }
            // Advanced for every non-empty page, the first one included, so the next load-more
            // asks for the following page.
            pageIndex++;
        } else {
            if (goodsAdapter != null) {
                goodsAdapter.loadMoreEnd();
            }
        }
    }

    // 商品推荐列表请求失败
    @Override
    public void onGoodsLoadFailed(String message) {
        toast(message);
        // A failed later page only marks load-more as failed, so the footer can offer a retry.
        if (goodsAdapter != null) {
            goodsAdapter.loadMoreFail();
        }
        // The error view replaces the content only while pageIndex is still 1, meaning no page has
        // arrived since the last reset.
        if (pageIndex == 1) {
            statusView.showError(container);
        }
    }

    public final void dismissLoaderDelayed() {
        // Does nothing before initDatas has created the loader. Otherwise the loader is hidden
        // after a 500 ms delay.
        if (loader != null) {
            runOnMainDelayed(this::dismissLoader, 500L);
        }
    }

    private void dismissLoader() {
        loader.hide();
    }

    public final void loadHomeData() {
        // Sends the section-list request and the keyword request one after the other. The keyword
        // result only touches searchText, so the two callbacks can arrive in either order.
        presenter.requestHomePage();
        presenter.requestKeyword("1");
    }

    @Override
    public void setEvents() {
        refreshLayout.setColorSchemeColors(Color.parseColor("#DE3221"));

        refreshLayout.setOnRefreshListener(this::onRefresh);

        statusView.setRootBg(Color.parseColor("#f2f2f2"));
        statusView.setOnReloadListener(this::onReloadClick);

        searchLayout.setOnClickListener(this::onSearchClick);

        messageIcon.setOnClickListener(this::onMessageClick);

        // Shows the back-to-top button once the first goods item (position 1, just after the
        // header at 0) has moved partly above the top while scrolling toward the end (dy > 0). Any
        // other scroll with that item laid out hides it. When position 1 is off screen,
        // findViewByPosition returns null and the button keeps its state.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    View firstItem = layoutManager.findViewByPosition(1);
                    if (firstItem != null) {
                        int top = firstItem.getTop();
                        if (top < 0 && dy > 0) { // 向下拖动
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
    }

    private void onRefresh() {
        // Resets paging to page 1 before reloading, so onGoodsLoaded treats the next goods result
        // as a replacement.
        refreshLayout.setRefreshing(true);
        pageIndex = 1;
        loadHomeData();
    }

    private void onReloadClick(View view) {
        // Reload from the status view repeats the full first load, loading overlay included.
        initDatas();
    }

    private void onSearchClick(View view) {
        // 这里要跳转搜索
        String key = searchText.getText().toString();
        if (!isNull(key)) {
            jump(SearchGoodsActivity.class, new JumpParameter().put("defaultKey", key));
        } else {
            jump(SearchGoodsActivity.class, new JumpParameter().put("defaultKey", null));
        }
    }

    private void onMessageClick(View view) {
        // The message centre opens only when ensureLoggedIn returns true.
        if (me.ensureLoggedIn()) {
            jump(MessageCenterActivity.class);
        }
    }

    private void onBackToTopClick(View view) {
        if (recyclerView != null) {
            // Jumps straight to position 0, the header, without animation.
            recyclerView.scrollToPosition(0);
        }
        // Hides the button at once rather than waiting for a scroll event.
        if (backToTopButton.getVisibility() == View.VISIBLE) {
            backToTopButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onShow(boolean isFragmentChanged) {
        super.onShow(isFragmentChanged);
        // 重新加载数据
        if (pendingRefresh) {
            // Because pendingRefresh is static, whatever sets it makes the next showing of this
            // fragment restart from page 1. It stays set until a non-empty goods page arrives.
            pageIndex = 1;
            loadHomeData();
        }
    }

    /*
     * 商品的Item
     */
    public final void bindGoodsItem(HomePageResponse.DataBean.ListBean info, ImageView goodsImage, TextView goodsNowPrice, TextView goodsOldPrice) {
        // Fills one flash-sale cell: the rounded image, then both prices as ¥ plus the part before
        // the decimal point, with no rounding. Example: 12.99 becomes ¥12 and 30 becomes ¥30. An
        // empty price leaves its text view unchanged.
        ImageLoader.loadRounded(me, info.getImg(), goodsImage, 8);

        String now = info.getPrice();
        if (!TextUtils.isEmpty(now)) {
            String price = "¥" + now;
            if (now.contains(".")) {
                price = "¥" + now.split("\\.")[0];
            }
            goodsNowPrice.setText(price);
        }

        String old = info.getOriginalPrice();
        if (!TextUtils.isEmpty(old)) {
            String oldPrice = "¥" + old;
            if (old.contains(".")) {
                oldPrice = "¥" + old.split("\\.")[0];
            }
            goodsOldPrice.setText(oldPrice);
        }
        // setFlags replaces the whole paint flag set with strike-through, so anti-aliasing is
        // switched back on in the next line. This runs even when no old price was set.
        goodsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        goodsOldPrice.getPaint().setAntiAlias(true);
    }

    // 会员精选
    public final void showMemberSection(List<HomePageResponse.DataBean.ListBean> dataList) {
        // Fills the member section from the first one or two entries. The first supplies the
        // banner title and slot one; the second, when present, fills slot two. Current prices are
        // shown as received, while old prices get ¥ and lose their decimal part, e.g. 59.90 shows
        // as ¥59. Fields for which isNull is true leave the layout's text untouched.
        LinearLayout layout = headerView.findViewById(R.id.memberSection);
        if (dataList != null && dataList.size() > 0) {
            layout.setVisibility(View.VISIBLE);
            final HomePageResponse.DataBean.ListBean bean1 = dataList.get(0);

            TextView banner = headerView.findViewById(R.id.member_banner);
            final String bannerTitle = bean1.getContent();
            if (!isNull(bannerTitle)) {
                banner.setText(bannerTitle);
            }
            ImageView image1 = headerView.findViewById(R.id.member_image1);
            ImageLoader.loadRounded(me, bean1.getImg(), image1, 8);

            TextView name1 = headerView.findViewById(R.id.member_name1);
            final String goodsName1 = bean1.getName();
            if (!isNull(goodsName1)) {
                name1.setText(goodsName1);
            }
            TextView now1 = headerView.findViewById(R.id.member_nowprice1);
            final String goodsNowPrice1 = bean1.getPrice();
            if (!isNull(goodsNowPrice1)) {
                now1.setText(goodsNowPrice1);
            }
            TextView old1 = headerView.findViewById(R.id.member_oldprice1);
            old1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            old1.getPaint().setAntiAlias(true);

            final String goodsOldPrice1 = bean1.getOriginalPrice();
            if (!isNull(goodsOldPrice1)) {
                if (goodsOldPrice1.contains(".")) {
                    old1.setText("¥" + goodsOldPrice1.split("\\.")[0]);
                } else {
                    old1.setText("¥" + goodsOldPrice1);
                }
            }

            // With a single entry the second slot keeps its layout defaults.
            if (dataList.size() > 1) {
            final HomePageResponse.DataBean.ListBean bean2 = dataList.get(1);

            ImageView image2 = headerView.findViewById(R.id.member_image2);
            ImageLoader.loadRounded(me, bean2.getImg(), image2, 8);

            TextView name2 = headerView.findViewById(R.id.member_name2);
            final String goodsName2 = bean2.getName();
            if (!isNull(goodsName2)) {
                name2.setText(goodsName2);
            }
            TextView now2 = headerView.findViewById(R.id.member_nowprice2);
            final String goodsNowPrice2 = bean2.getPrice();
            if (!isNull(goodsNowPrice2)) {
                now2.setText(goodsNowPrice2);
            }
            TextView old2 = headerView.findViewById(R.id.member_oldprice2);
            old2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            old2.getPaint().setAntiAlias(true);

            final String goodsOldPrice2 = bean2.getOriginalPrice();
            if (!isNull(goodsOldPrice2)) {
                if (goodsOldPrice2.contains(".")) {
                    old2.setText("¥" + goodsOldPrice2.split("\\.")[0]);
                } else {
                    old2.setText("¥" + goodsOldPrice2);
                }
            }
            }
            View selectLayout = headerView.findViewById(R.id.member_select_layout);
            // A tap anywhere on the section opens SpecialZoneActivity with the first entry's
            // jumpUrl as id and a fixed title, whichever product was tapped.
            selectLayout.setOnClickListener(view -> onMemberSelectClick(dataList, view));
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    private void onMemberSelectClick(List<HomePageResponse.DataBean.ListBean> list, View view) {
        jump(SpecialZoneActivity.class, new JumpParameter().put("id", list.get(0).getJumpUrl()).put("title", "会员精选"));
    }

    // 年卡尊享
    public final void showYearCardSection(List<HomePageResponse.DataBean.ListBean> dataList) {
        // Same filling rules as showMemberSection, using the year_ views. The tap target is wired
        // before the entries are read, and it also opens the special zone with the first entry's
        // jumpUrl.
        LinearLayout layout = headerView.findViewById(R.id.memberSection);
        if (dataList != null && dataList.size() > 0) {
            layout.setVisibility(View.VISIBLE);

            View selectLayout = headerView.findViewById(R.id.year_select_layout);
            selectLayout.setOnClickListener(view -> onYearCardClick(dataList, view));

            final HomePageResponse.DataBean.ListBean bean1 = dataList.get(0);

            TextView banner = headerView.findViewById(R.id.year_banner);
            final String bannerTitle = bean1.getContent();
            if (!isNull(bannerTitle)) {
                banner.setText(bannerTitle);
            }
            ImageView image1 = headerView.findViewById(R.id.year_image1);
            ImageLoader.loadRounded(me, bean1.getImg(), image1, 8);

            TextView name1 = headerView.findViewById(R.id.year_name1);
            final String goodsName1 = bean1.getName();
            if (!isNull(goodsName1)) {
                name1.setText(goodsName1);
            }
            TextView now1 = headerView.findViewById(R.id.year_nowprice1);
            final String goodsNowPrice1 = bean1.getPrice();
            if (!isNull(goodsNowPrice1)) {
                now1.setText(goodsNowPrice1);
            }
            TextView old1 = headerView.findViewById(R.id.year_oldprice1);
            old1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            old1.getPaint().setAntiAlias(true);

            final String goodsOldPrice1 = bean1.getOriginalPrice();
            if (!isNull(goodsOldPrice1)) {
                if (goodsOldPrice1.contains(".")) {
                    old1.setText("¥" + goodsOldPrice1.split("\\.")[0]);
                } else {
                    old1.setText("¥" + goodsOldPrice1);
                }
            }

            if (dataList.size() > 1) {
            final HomePageResponse.DataBean.ListBean bean2 = dataList.get(1);

            ImageView image2 = headerView.findViewById(R.id.year_image2);
            ImageLoader.loadRounded(me, bean2.getImg(), image2, 8);

            TextView name2 = headerView.findViewById(R.id.year_name2);
            final String goodsName2 = bean2.getName();
            if (!isNull(goodsName2)) {
                name2.setText(goodsName2);
            }
            TextView now2 = headerView.findViewById(R.id.year_nowprice2);
            final String goodsNowPrice2 = bean2.getPrice();
            if (!isNull(goodsNowPrice2)) {
                now2.setText(goodsNowPrice2);
            }
            TextView old2 = headerView.findViewById(R.id.year_oldprice2);
            old2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            old2.getPaint().setAntiAlias(true);

            final String goodsOldPrice2 = bean2.getOriginalPrice();
            if (!isNull(goodsOldPrice2)) {
                if (goodsOldPrice2.contains(".")) {
                    old2.setText("¥" + goodsOldPrice2.split("\\.")[0]);
                } else {
                    old2.setText("¥" + goodsOldPrice2);
                }
            }
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    private void onYearCardClick(List<HomePageResponse.DataBean.ListBean> list, View view) {
        jump(SpecialZoneActivity.class, new JumpParameter().put("id", list.get(0).getJumpUrl()).put("title", "年卡尊享"));
    }

    //限时抢购
    public final void showFlashSale(HomePageResponse.DataBean data) {
        // A null section returns before any view is touched. Otherwise up to four products fill
        // the fixed cells in order. Entries beyond the fourth are ignored, and cells without an
        // entry keep their previous content.
        if (data == null) return;
        LinearLayout flashSaleLayout = headerView.findViewById(R.id.flashSaleLayout);
        final List<HomePageResponse.DataBean.ListBean> list = data.getList();
        if (list != null && list.size() > 0) {
            flashSaleLayout.setVisibility(View.VISIBLE);

            ImageView goodsImage1 = headerView.findViewById(R.id.flashSale_goodsImage1);
            TextView goodsNowPrice1 = headerView.findViewById(R.id.flashSale_goodsPrice1);
            TextView goodsOldPrice1 = headerView.findViewById(R.id.flashSale_goodsOldPrice1);

            ImageView goodsImage2 = headerView.findViewById(R.id.flashSale_goodsImage2);
            TextView goodsNowPrice2 = headerView.findViewById(R.id.flashSale_goodsPrice2);
            TextView goodsOldPrice2 = headerView.findViewById(R.id.flashSale_goodsOldPrice2);

            ImageView goodsImage3 = headerView.findViewById(R.id.flashSale_goodsImage3);
            TextView goodsNowPrice3 = headerView.findViewById(R.id.flashSale_goodsPrice3);
            TextView goodsOldPrice3 = headerView.findViewById(R.id.flashSale_goodsOldPrice3);

            ImageView goodsImage4 = headerView.findViewById(R.id.flashSale_goodsImage4);
            TextView goodsNowPrice4 = headerView.findViewById(R.id.flashSale_goodsPrice4);
            TextView goodsOldPrice4 = headerView.findViewById(R.id.flashSale_goodsOldPrice4);

            // The countdown views are cached in fields so HomeCountDownTimer can update them on
            // each tick.
            hourText = headerView.findViewById(R.id.hourText);
            minuteText = headerView.findViewById(R.id.minuteText);
            secondText = headerView.findViewById(R.id.secondText);
            fractionText = headerView.findViewById(R.id.fractionText);

            bindGoodsItem(list.get(0), goodsImage1, goodsNowPrice1, goodsOldPrice1);
            if (list.size() > 1) bindGoodsItem(list.get(1), goodsImage2, goodsNowPrice2, goodsOldPrice2);
            if (list.size() > 2) bindGoodsItem(list.get(2), goodsImage3, goodsNowPrice3, goodsOldPrice3);
            if (list.size() > 3) bindGoodsItem(list.get(3), goodsImage4, goodsNowPrice4, goodsOldPrice4);

        } else {
            flashSaleLayout.setVisibility(View.GONE);
        }
        // 开始倒计时
        final long timestamp = data.getTime();
        final long nowSeconds = data.getNowTime();

        // The countdown starts only when both the end time and the server's current time are
        // positive. Using the server's current time rather than the device clock means the
        // remaining time does not depend on the phone's clock.
        if (timestamp > 0 && nowSeconds > 0) {
            startCountDown(timestamp, nowSeconds);
        }
        // The whole block opens the flash-sale page, whether or not products were shown.
        flashSaleLayout.setOnClickListener(this::onLimitTimeClick);
    }

    // 开始计时
    public final void startCountDown(long stop, long current) {
        // Any earlier timer is cancelled first. Stop and current are taken as seconds: the
        // duration is (stop − current) × 1000 ms with a 1 s tick. Example: stop 1,000,600 and
        // current 1,000,000 give 600,000 ms, a ten-minute countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new HomeCountDownTimer((stop - current) * (long) 1000, 1000);
        countDownTimer.start();
    }

    public final void releaseCountDown() {
        // Stops the running timer, if any, and leaves the field set. HomeCountDownTimer.onFinish
        // calls this through finishCountDown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    // 轮播图
    public final void showBanner(List<HomePageResponse.DataBean.ListBean> bannerList) {
        Banner banner = headerView.findViewById(R.id.banner);
        // A null or empty list hides the banner. Otherwise the banner follows the host activity's
        // lifecycle, gets a circle indicator and 8 dp rounded corners, and each tapped item is
        // routed through onBannerClick.
        if (bannerList != null && bannerList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            CustomBannerAdapter adapter = new CustomBannerAdapter(me, bannerList);
            banner.addBannerLifecycleObserver(me);
            banner.setIndicator(new CircleIndicator(me));
            banner.setBannerRound(dip2px(8));
            banner.setAdapter(adapter);
            adapter.setListener(bean -> onBannerClick(bean));
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    private void onBannerClick(HomePageResponse.DataBean.ListBean bannerBean) {
        me.jumpByType(bannerBean.getJump(), bannerBean.getJumpUrl());
    }

    // 单张广告图片
    public final void showSingleAd(List<HomePageResponse.DataBean.ListBean> dataList) {
        LinearLayout adLayout = headerView.findViewById(R.id.ad_slot_layout);
        ImageView slotImage = headerView.findViewById(R.id.ad_slot_image);
        // The slot is shown only for exactly one entry; zero or several entries hide it. No tap
        // handler is attached here.
        if (dataList != null && dataList.size() == 1) {
            adLayout.setVisibility(View.VISIBLE);
            final HomePageResponse.DataBean.ListBean bean = dataList.get(0);
            ImageLoader.loadRounded(me, bean.getImg(), slotImage, 4);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    // 单张超宽广告图片
    public final void showSingleBanner(List<HomePageResponse.DataBean.ListBean> dataList) {
        LinearLayout adLayout = headerView.findViewById(R.id.ad_wide_layout);
        // Exactly one entry is required, as in showSingleAd. Tapping the layout routes the entry's
        // jump type and URL through the host activity.
        if (dataList != null && dataList.size() == 1) {
            adLayout.setVisibility(View.VISIBLE);
            final HomePageResponse.DataBean.ListBean bean = dataList.get(0);
            final String slotImageUrl = bean.getImg();

            ImageView slotImage = headerView.findViewById(R.id.ad_wide_image);
            ImageLoader.loadCornerImageSized(me, slotImageUrl, slotImage, 22);
            adLayout.setOnClickListener(view -> onSingleEntryClick(bean, view));
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    // 分类入口
    public final void showClassifyGrid(List<HomePageResponse.DataBean.ListBean> classifyList) {
        LinearLayout classifyLayout = headerView.findViewById(R.id.classify_layout);
        RecyclerView input = headerView.findViewById(R.id.classify_input);
        // Five-column grid of category entries. Nested scrolling is turned off, so the inner grid
        // does not scroll on its own inside the outer list's header. Each tap routes the entry's
        // jump data through the host activity.
        if (classifyList != null && classifyList.size() > 0) {
            classifyLayout.setVisibility(View.VISIBLE);
            input.setLayoutManager(new GridLayoutManager(me, 5));
            input.setNestedScrollingEnabled(false);
            HomeClassifyAdapter adapter = new HomeClassifyAdapter(me, classifyList);
            input.addItemDecoration(new GridClounmSpaceItem(5, dip2px(11), dip2px(19)));
            input.setAdapter(adapter);
            adapter.setOnItemClickListener((bean) -> onClassifyClick(bean));
        } else {
            input.setVisibility(View.GONE);
        }
    }

    private void onClassifyClick(HomePageResponse.DataBean.ListBean bean) {
        me.jumpByType(bean.getJump(), bean.getJumpUrl());
    }

    // 四图展示
    public final void showFourImages(List<HomePageResponse.DataBean.ListBean> list) {
        LinearLayout adLayout = headerView.findViewById(R.id.ad_four_layout);
        ImageView item1 = headerView.findViewById(R.id.four_image1);
        ImageView item2 = headerView.findViewById(R.id.four_image2);
        ImageView item3 = headerView.findViewById(R.id.four_image3);
        ImageView item4 = headerView.findViewById(R.id.four_image4);
        // The four image slots are filled only when exactly four entries arrive; any other count
        // hides the block. No taps are handled here.
        if (list != null && list.size() == 4) {
            adLayout.setVisibility(View.VISIBLE);

            final HomePageResponse.DataBean.ListBean bean1 = list.get(0);
            ImageLoader.loadRounded(me, bean1.getImg(), item1, 4);

            final HomePageResponse.DataBean.ListBean bean2 = list.get(1);
            ImageLoader.loadRounded(me, bean2.getImg(), item2, 4);

            final HomePageResponse.DataBean.ListBean bean3 = list.get(2);
            ImageLoader.loadRounded(me, bean3.getImg(), item3, 4);

            final HomePageResponse.DataBean.ListBean bean4 = list.get(3);
            ImageLoader.loadRounded(me, bean4.getImg(), item4, 4);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHomePageFailed(String message) {
        // Failure path of the home request. It ends the overlay and the spinner as the success
        // path does, then shows the error view, whose reload button calls initDatas.
        dismissLoaderDelayed();
        refreshLayout.setRefreshing(false);
        statusView.showError(container);
        toast(message);
    }

    //进入限时抢购页
    private void onLimitTimeClick(View view) {
        jump(LimitTimeActivity.class);
    }

    // 单品牌单品
    private void onSingleEntryClick(HomePageResponse.DataBean.ListBean bean, View view) {
        me.jumpByType(bean.getJump(), bean.getJumpUrl());
    }

    //商品推荐点击进入详情页
    private void openGoodsDetails(GoodsRecommandResponse.ThisData item) {
        // The detail screen receives the item's spuId under key_current_good_id.
        jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", item.getSpuId()));
    }

    /**
     * Drives the flash-sale clock. Each tick rewrites the four countdown views through the
     * fragment's static accessors, and finishing sets them all to 00 and releases the timer.
     */
    public class HomeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔的时间
         */
        public HomeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Home2Fragment.getHourText(Home2Fragment.this).setText("00");
            Home2Fragment.getMinuteText(Home2Fragment.this).setText("00");
            Home2Fragment.getSecondText(Home2Fragment.this).setText("00");
            Home2Fragment.getFractionText(Home2Fragment.this).setText("00");
            Home2Fragment.finishCountDown(Home2Fragment.this);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining whole seconds go to TimeUtils.formatDhms; e.g. 59,999 ms gives 59. The
            // result is split on ':' and its first four parts fill the four views, so the text
            // must have four parts. Text without a colon leaves the display unchanged.
            String time = TimeUtils.formatDhms(millisUntilFinished / 1000);
            if (time.contains(":")) {
                String[] times = time.split(":");
                Home2Fragment.getHourText(Home2Fragment.this).setText(times[0]);
                Home2Fragment.getMinuteText(Home2Fragment.this).setText(times[1]);
                Home2Fragment.getSecondText(Home2Fragment.this).setText(times[2]);
                Home2Fragment.getFractionText(Home2Fragment.this).setText(times[3]);
            }
        }
    }

    public static TextView getHourText(Home2Fragment fragment) {
        // Returns the field as it stands; showFlashSale sets it from headerView.
        return fragment.hourText;
    }

    public static TextView getMinuteText(Home2Fragment fragment) {
        return fragment.minuteText;
    }

    public static TextView getSecondText(Home2Fragment fragment) {
        return fragment.secondText;
    }

    public static TextView getFractionText(Home2Fragment fragment) {
        return fragment.fractionText;
    }

    public static void finishCountDown(Home2Fragment fragment) {
        // Cancels the fragment's current timer; HomeCountDownTimer.onFinish calls this after
        // zeroing the display.
        fragment.releaseCountDown();
    }
}
