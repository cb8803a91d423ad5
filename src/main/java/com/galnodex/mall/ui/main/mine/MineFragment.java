/*
 * Shows the user's account page inside a single RecyclerView: a header view with profile,
 * membership, order counts and shortcuts, followed by a two-column, paged list of recommended
 * goods. Each time the tab is shown, onShow resets paging when needed and asks MinePresenter for
 * the page data. The presenter answers through the MineCallback methods, which feed bindUserPage
 * and bindRecommandGoods. bindUserPage inflates the header once, binds it, schedules popup ads
 * and, on a first load, builds the goods adapter and requests a page. The static isFirstLoad flag,
 * pageIndex and the title bar's tag are the state shared by these steps, while a scroll listener
 * switches the title bar between its normal and scrolled look.
 */
package com.galnodex.mall.ui.main.mine;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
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

import app.mine.MineCallback;
import app.mine.MinePresenter;

import app.dialog.DiscountActivityDialog;

import app.image.ImageLoader;

import app.util.OrderTexts;
import app.util.SpHelper;

import app.util2.ClipboardUtil;
import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.hms.ml.scan.HmsScan;
import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.event.EventChangeStatusBarBg;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.HomePageResponse;
import com.galnodex.mall.http.response.UserLoginResponse;
import com.galnodex.mall.http.response.UserPageAllDataResponse;
import com.galnodex.mall.sql.DiscountActivityDialogModel;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.goods.adapter.RecommandGoodsAdapter;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.ui.main.mine.activity.BrowserHistoryActivity;
import com.galnodex.mall.ui.main.mine.activity.CollectionActivity;
import com.galnodex.mall.ui.main.mine.activity.UserEvaluateListActivity;
import com.galnodex.mall.ui.main.mine.adapter.UserServiceAdapter2;
import com.galnodex.mall.ui.main.mine.member.MemberSaveMoneyActivity;
import com.galnodex.mall.ui.main.mine.member.center.MemberCenterActivity;
import com.galnodex.mall.ui.main.mine.refund.RefundListActivity;
import com.galnodex.mall.ui.main.mine.spaces.UserSpacesActivity;
import com.galnodex.mall.ui.message.MessageCenterActivity;
import com.galnodex.mall.ui.order.AllOrderActivity;
import com.galnodex.mall.ui.other.HuaweiScanPageActivity;
import com.galnodex.mall.ui.setting.SettingActivity;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;
import com.galnodex.mall.ui.setting.UserInfoActivity;
import com.galnodex.mall.view.GridClounmSpaceItem;
import com.galnodex.mall.view.GridHasHeaderClounmSpaceItem;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.dialog.BindInviteCodeDialog;

import com.galnodex.mall.view.CustomLoadMoreView;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

@Layout(R.layout.fragment_mine)
public class MineFragment extends BaseFragment<MainActivity> implements MineCallback, View.OnClickListener {

    // ===== 首次加载标志，为 true 时重新拉取推荐商品 =====
    public static boolean isFirstLoad = true;

    // ===== P层实例 =====
    public MinePresenter presenter;

    // ===== 标题栏背景色：滚动超过头像后 / 未超过时 =====
    public int scrolledBarColor;
    /**
     * Starts at -1 and is replaced in setEvents with the white color resource. scrolledBarColor is
     * set in the same place, so both colors only hold their real values after setEvents has run.
     */
    public int normalBarColor = -1;

    // ===== 状态：当前 Fragment 是否正在显示（用于控制弹窗显示时机） =====
    public boolean isShowing = false;

    // ===== 用户数据：从接口返回的用户信息，供多处使用 =====
    public UserPageAllDataResponse.ThisData.UserBean userBean = null;

    // ===== 列表头部视图，包含用户卡片、订单入口、服务列表等区域 =====
    public View headerView = null;

    // ===== 适配器：我的服务（网格）、推荐商品 =====
    public UserServiceAdapter2 serviceAdapter = null;
    /**
     * Created once by setupRecommandAdapter and kept afterwards. bindRecommandGoods uses it
     * without a null check for non-empty pages. That works because bindUserPage builds it before
     * it requests the first page.
     */
    public RecommandGoodsAdapter recommandAdapter = null;

    // ===== 分页：推荐商品的页码 =====
    public int pageIndex = 1;

    // ===================================================================
    // ========================= View 绑定区域 ============================
    // ===================================================================

    @BindView(R.id.statusView)
    public HttpStatusView statusView;       // 状态页（加载失败/重新加载）

    /**
     * contentLayout is the area that statusView swaps with its failed-load page. onUserDataError
     * and a null bind show the failure, and a successful bind switches back to this area.
     */
    @BindView(R.id.content)
    public FrameLayout contentLayout;      // 状态页对应的内容区域

    @BindView(R.id.recommand_recycler)
    public RecyclerView recommandRecycler;  // 主列表容器，内含 Header + 推荐商品

    /**
     * The tag on titleBar doubles as state: -1 until the first qualifying scroll, 1 while scrolled
     * past the avatar, and 0 after scrolling back. onShow and updateTitleBar read the tag with an
     * int cast, so setEvents must set it before either of them runs.
     */
    @BindView(R.id.title_bar)
    public LinearLayout titleBar;            // 顶部标题栏

    @BindView(R.id.layout_scan)
    public ImageView scanIcon;               // 扫码按钮

    @BindView(R.id.layout_message)
    public FrameLayout messageLayout;         // 消息中心按钮容器

    /**
     * This badge sits in the title bar rather than the header, so it exists before bindUserPage
     * runs. updateUnreadBadge fills it, and the logged-out reset hides it.
     */
    @BindView(R.id.tv_unread_badge)
    public TextView unreadBadgeText;         // 消息未读数徽章

    @BindView(R.id.iv_setting)
    public ImageView settingIcon;            // 设置按钮

    @BindView(R.id.avatar_image)
    public ImageView avatarImage;            // 标题栏用户头像

    @BindView(R.id.tv_name)
    public TextView nameText;               // 标题栏用户昵称

    // ===== Header 内部视图（bindUserPage 时初始化） =====
    public TextView headerNameText;          // 头部用户名称
    /**
     * The height of headerAvatar also sets the scroll threshold in setEvents: half of it is added
     * to the title bar's height.
     */
    public ImageView headerAvatar;            // 头部头像
    public TextView toBePaidBadge;           // 待付款数量
    public TextView toBeDeliveredBadge;       // 待发货数量
    public TextView toBeReceivedBadge;        // 待收货数量
    public TextView toBeEvaluatedBadge;       // 待评价数量
    public TextView applyBadge;               // 退款/售后数量

    public TextView onlineTimeText;           // 在线时间文案
    public TextView hotlineText;             // 客服热线号码

    public LinearLayout vipLayout;             // 会员卡片布局
    public TextView openVipText;             // 开通会员卡文案
    public TextView vipNameText;             // 会员等级名称
    public ImageView vipIconImage;            // 会员等级图标
    public TextView reduceText;              // 会员减免说明文案
    public TextView renewText;               // "立即续费" 按钮
    public TextView vipExpireText;            // 会员权益 / 会员到期 文案
    public View memberDivider;               // 会员卡片内分割线
    public TextView memberHint;              // 会员提示文案

    /**
     * Shown by a "0054" popup entry and by a user whose isBuyVip is true. It is hidden for other
     * users and on logout, and a click on it hides it again.
     */
    public LinearLayout popupCloseLayout;     // 活动图片布局（点击隐藏）
    public ImageView popupImage;              // 活动图片

    public TextView couponCountText;          // 卡券数量
    public TextView couponLabel;             // 卡券标签
    public TextView balanceText;             // 余额数量
    public TextView balanceLabel;            // 余额标签

    public TextView collectionCountText;     // 我的收藏数量
    public TextView browseCountText;          // 我的足迹数量
    public TextView evaluateCountText;        // 我的评价数量
    public LinearLayout refundLayout;         // 退款售后入口

    /**
     * redPacketLayout and exchangeCouponLayout keep their target URL in the view tag. bindUserPage
     * sets the tag and onClick reads it back.
     */
    public LinearLayout redPacketLayout;      // 我的红包入口
    public LinearLayout exchangeCouponLayout; // 兑换卡券入口
    public LinearLayout recommandLayout;      // 推荐商品分区（无数据时隐藏）
    public LinearLayout inviteCodeLayout;    // 推荐码行
    /**
     * Looked up only when the user has a non-empty uid. onClick checks it for null before copying,
     * because users without a uid never set it.
     */
    public TextView inviteCodeText;           // 推荐码文字

    public RecyclerView servicesRecycler;     // 我的服务（网格）

    // ===================================================================
    // ========================= Presenter 回调 ===========================
    // ===================================================================

    /**
     * P层将用户页数据返回给 V 层绑定
     *
     * @param data 包含 user、servicesList、popups 等结构
     */
    @Override
    public void onUserDataLoaded(UserPageAllDataResponse.ThisData data) {
        // Logs the payload and then binds it. The same path serves first loads and later
        // refreshes, since refreshLoginState requests user data on every show.
        Logger.infoObjectWithPrefix("MineFragment", "个人中心：", data);
        me.hideLoadingDelayed();
        bindUserPage(data);
    }

    /**
     * 推荐商品加载成功回调
     *
     * @param list 本页推荐商品列表
     */
    @Override
    public void onGoodsLoaded(List<GoodsRecommandResponse.ThisData> list) {
        Logger.info("MineFragment", "推荐商品返回->>>" + JsonUtils.toJson(list));
        // Only a successful goods response clears isFirstLoad. If the first goods request fails,
        // the flag stays true, so the next show resets pageIndex to 1 and requests goods again.
        // Once the flag is cleared, later user-data refreshes leave the goods list alone.
        isFirstLoad = false;
        bindRecommandGoods(list);
    }

    /**
     * 推荐商品加载失败回调：按空数据处理（首页为空→隐藏；非首页→loadMoreEnd）
     *
     * @param errorMsg 错误信息
     */
    @Override
    public void onGoodsError(String errorMsg) {
        Logger.error("MineFragment", "推荐商品返回->>" + errorMsg);
        // A null list takes the empty-data branch of bindRecommandGoods. On page 1 the
        // recommendation section is hidden, and on later pages load-more is ended. In both cases
        // pageIndex does not advance.
        bindRecommandGoods(null);
    }

    /**
     * 用户页数据加载失败回调：显示加载失败状态
     *
     * @param errorMsg 错误信息
     */
    @Override
    public void onUserDataError(String errorMsg) {
        me.hideLoading();
        // Shows the failed page in place of contentLayout. The reload listener set in setEvents
        // retries through onReloadClick, which marks the next load as a first load.
        statusView.showLoadFailed(contentLayout);
    }

    /**
     * 初始化推荐商品适配器（只初始化一次）
     * 通过 headerView 作为列表头部，实现"头部+列表"复用同一 RecyclerView
     */
    public final void setupRecommandAdapter() {
        // Builds the adapter only once. Later calls just re-attach the header through
        // setHeaderView and leave the data and listeners untouched. headerView must already be
        // inflated, which bindUserPage ensures by calling this only after its inflation block.
        if (recommandAdapter == null) {
            recommandAdapter = new RecommandGoodsAdapter(me, null);
            // The header sits ahead of the goods in the same adapter, so the account section and
            // the goods scroll as one list.
            recommandAdapter.addHeaderView(headerView);
            recommandAdapter.setLoadMoreView(new CustomLoadMoreView());
            // The goods use two columns, and the decoration below is given the same column count,
            // so the two values must change together.
            recommandRecycler.setLayoutManager(new GridLayoutManager(me, 2));

            int space = dip2px(10);
            // This guard stops a second spacing decoration from being stacked on the recycler,
            // which would double the gaps between items.
            if (recommandRecycler.getItemDecorationCount() == 0) {
                recommandRecycler.addItemDecoration(
                        new GridHasHeaderClounmSpaceItem(2, space, space, false, false));
            }

            recommandRecycler.setAdapter(recommandAdapter);
            recommandAdapter.setPreLoadNumber(4);
            // Each load-more asks the presenter for the current pageIndex. bindRecommandGoods
            // advances pageIndex after every non-empty page.
            recommandAdapter.setOnLoadMoreListener(() -> loadRecommandPage(), recommandRecycler);
            // The clicked item's spuId is passed to the details screen as key_current_good_id.
            recommandAdapter.setOnItemClickListener(goods -> openGoodsDetails(goods));
        } else {
            recommandAdapter.setHeaderView(headerView);
        }
    }

    /**
     * 加载当前页码的推荐商品
     */
    private void loadRecommandPage() {
        presenter.loadRecommend(pageIndex);
    }

    /**
     * 跳转到商品详情页
     *
     * @param goods 点击的商品数据
     */
    private void openGoodsDetails(GoodsRecommandResponse.ThisData goods) {
        jump(GoodsDetailsActivity.class,
                new JumpParameter().put("key_current_good_id", goods.getSpuId()));
    }

    /**
     * 获取当前推荐列表的 Y 轴滚动偏移量
     * 用于滚动监听判断是否超过头像位置，从而切换标题栏背景色
     *
     * @return 估算的滚动距离（像素）
     */
    public int getRecyclerScrollOffset() {
        // The offset is an estimate that assumes every row is as tall as the first visible one.
        // For example, with firstVisible 3, a height of 300 px and a top of -120 px, it returns 3
        // × 300 + 120 = 1020. A missing layout manager or a missing first view gives 0, which is
        // below any positive threshold.
        GridLayoutManager llm = (GridLayoutManager) recommandRecycler.getLayoutManager();
        if (llm == null) return 0;
        // 取第一个可见 ItemView
        int firstVisible = llm.findFirstVisibleItemPosition();
        View firstVisibleView = llm.findViewByPosition(firstVisible);
        if (firstVisibleView == null) return 0;
        // 距离 = (item位置) × (item高度) - (item顶部坐标)
        return firstVisible * firstVisibleView.getHeight() - firstVisibleView.getTop();
    }

    @Override
    public void initDatas() {
        // 数据加载在 onShow() 中处理
    }

    @Override
    public void initViews() {
        // The presenter must exist before the first onShow, because refreshLoginState calls it
        // directly.
        presenter = new MinePresenter(this);
        // Reset here because the flag is static and may still be false from an earlier instance of
        // this fragment.
        isFirstLoad = true;
    }

    /**
     * 延迟500ms再处理弹窗
     *
     * @param data    包含 day（日期）和 popups（弹窗列表）的完整数据
     * @param popups  后端返回的弹窗配置列表
     */
    private void delayShowPopups(UserPageAllDataResponse.ThisData data,
                                 final List<UserPageAllDataResponse.ThisData.Popups> popups) {
        // Runs showPopups 500 ms later. showPopupAd checks isShowing at that moment, so if onPause
        // runs before then, no dialog opens. In that case MyApp.popupDialogShown stays false and a
        // later bind schedules the popups again.
        runDelayed(() -> showPopups(data, popups), 500);
    }

    /**
     * 以 data 中的日期处理弹窗列表
     *
     * @param data   包含 day（日期）和 popups（弹窗列表）的完整数据
     * @param popups 弹窗列表
     */
    private void showPopups(UserPageAllDataResponse.ThisData data, final List<UserPageAllDataResponse.ThisData.Popups> popups) {
        // Passes the day supplied by the server, so the daily counters roll over with the
        // backend's date string rather than the device clock.
        showPopupDialogs(data.getDay(), popups);
    }

    /**
     * 根据日期和弹窗列表，决定是否弹出弹窗
     *
     * <p>详细逻辑：
     * <ol>
     *   <li>type="0051"：
     *     <ul>
     *       <li>ejectMode 为空或 =="1" → 直接弹出</li>
     *       <li>否则 → 用本地数据库记录弹出次数，未超过 limit 时累加计数并弹出；日期变化时重置计数并弹出</li>
     *     </ul>
     *   </li>
     *   <li>type="0054"：显示活动图片布局，不查数据库</li>
     * </ol>
     *
     * @param todayDate  当天日期字符串（由后端返回）
     * @param popups      后端返回的弹窗配置列表
     */
    public final void showPopupDialogs(String todayDate, List<UserPageAllDataResponse.ThisData.Popups> popups) {
        // Entries are handled in list order, each on its own, so two entries can each open a
        // dialog in the same pass. Type "0051" entries become dialogs, "0054" entries fill the
        // header's image slot, and other types are ignored.
        if (popups == null || popups.size() <= 0) {
            return;
        }
        // 遍历每个弹窗配置，根据 type 走不同处理分支
        for (UserPageAllDataResponse.ThisData.Popups popup : popups) {
            String type = popup.getType();
            if (type.equals("0051")) {
                String ejectMode = popup.getEjectMode(); //弹出模式(1:不限制 非1:限制次数)
                int ejectNumber = popup.getEjectNumber(); //限制弹出次数
                // With no ejectMode, the entry is shown on every call, the same as mode "1", and
                // no counter row is written.
                if (isNull(ejectMode)) {
                    // ejectMode 字段缺失时，直接弹出
                    showPopupAd(popup);
                    continue;
                }
                if (ejectMode.equals("1")) {
                    // 不限制：直接弹出
                    showPopupAd(popup);
                } else {
                    // Counted popups are tracked by dialog id in the DiscountActivityDialogModel
                    // table. Each row holds the day, the limit and the used counter.
                    String dialogId = popup.getId();
                    // 查询本地数据库：是否已有该弹窗 ID 的记录
                    String sql = "select * from DiscountActivityDialogModel where dialogId =?";
                    Cursor c = LitePal.findBySQL(sql, dialogId);
                    // The first time an id is seen, a row with used = 1 is inserted. The loop
                    // below then finds it with today's date, counts it and shows the dialog. With
                    // a limit of 3, the dialog shows while used is 1, 2 and 3 (leaving 2, 3 and
                    // 4), and is skipped from the fourth call that day on. The limit is stored
                    // only on insert, so a later change to ejectNumber does not reach an existing
                    // row.
                    if (!c.moveToNext()) {
                        // 数据库中无此记录，新建记录（used=1, date=当天）
                        DiscountActivityDialogModel m = new DiscountActivityDialogModel();
                        m.setDialogId(dialogId);
                        m.setDate(todayDate);
                        m.setLimit(ejectNumber);
                        m.setUsed(1);
                        boolean saveSuccess = m.save();
                        Logger.warn("MineFragment", "弹窗规则数据是否储存成功：" + saveSuccess);
                    }
                    // The cursor is only used to test whether a row exists, and it is closed
                    // before the table is read again.
                    if (!c.isClosed()) {
                        c.close();
                    }
                    // 遍历本地所有弹窗计数记录
                    List<DiscountActivityDialogModel> models = LitePal.findAll(DiscountActivityDialogModel.class);
                    // Iterates only the stored record for dialogId. A record that passes the
                    // checks shows the current popup and updates its own counter.
                    for (DiscountActivityDialogModel m : models) {
                        if (!dialogId.equals(m.getDialogId())) continue;
                        // Dates are compared as exact strings, so any difference in the server's
                        // day text counts as a new day.
                        if (m.getDate().equals(todayDate)) {
                            // 当天已有计数记录，未超过上限时计数 +1 并弹出
                            if (m.getUsed() <= m.getLimit()) {
                                ContentValues values = new ContentValues();
                                values.put("used", m.getUsed() + 1);
                                // The update targets rows by dialogId. The insert-once check above
                                // keeps this code to one row per id.
                                int updateNum = LitePal.updateAll(DiscountActivityDialogModel.class, values, "dialogId = ?", m.getDialogId());
                                Logger.warn("MineFragment", "更新弹窗弹出次数影响行：" + updateNum);
                                showPopupAd(popup);
                            }
                        } else {
                            // 记录日期不是当天，重置为当天，used 重置为1
                            ContentValues values = new ContentValues();
                            // When the stored day differs, the row is reset to used 1 and today's
                            // date, and the dialog is shown without checking the limit.
                            values.put("used", 1);
                            values.put("date", todayDate);
                            int updateNum = LitePal.updateAll(DiscountActivityDialogModel.class, values, "dialogId = ?", m.getDialogId());
                            Logger.warn("MineFragment", "更新弹窗弹出次数影响行：" + updateNum);
                            showPopupAd(popup);
                        }
                    }
                }
            } else if (type.equals("0054")) {
                // ===== 显示活动图片，点击后隐藏 =====
                popupCloseLayout.setVisibility(View.VISIBLE);
                // A "0054" entry needs no counter: its image is loaded into the header slot each
                // time this runs. A click, a non-VIP bind or the logged-out reset can hide the
                // slot again.
                String img = popup.getImg();
                ImageLoader.loadImageSimple(me, img, popupImage);
            }
        }
    }

    /**
     * Every service tile first requires ensureLoggedIn to return true. Tiles with an empty jump
     * type or URL do nothing. Jump type "2" with the URL "recommend" or "user_space" is handled
     * here, and every other combination goes to jumpByType.
     */
    private void onServiceItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!me.ensureLoggedIn()) {
            return;
        }
        // The cast relies on the adapter holding MyServices items, which bindServices supplies.
        UserPageAllDataResponse.ThisData.MyServices item = (UserPageAllDataResponse.ThisData.MyServices)adapter.getData().get(position);
        String type = item.jump;
        String url = item.jumpUrl;
        if (isNull(type) || isNull(url)) {
            return;
        }
        if (type.equals("2")) {
            if (url.equals("recommend")) {
                // The invite dialog receives the user's superior id when one is known. Otherwise
                // it receives null, including when no user has been bound yet.
                if (userBean != null) {
                    String superiorId = userBean.getSuperiorId();
                    if (!isNull(superiorId)) {
                        new BindInviteCodeDialog(me, superiorId).show();
                    } else {
                        new BindInviteCodeDialog(me, null).show();
                    }
                } else {
                    new BindInviteCodeDialog(me, null).show();
                }
            } else if (url.equals("user_space")) {
                // Opening the user space needs the phone number from the bound user. With no
                // userBean the tap does nothing, and an empty number shows a toast instead.
                if (userBean != null) {
                    String tel = userBean.getTel();
                    if (!isNull(tel)) {
                        jump(UserSpacesActivity.class, new JumpParameter().put("user_tel", tel));
                    } else {
                        me.showBottomToast("数据异常,请稍后重试");
                    }
                }
            } else {
                me.jumpByType(type, url);
            }
        } else {
            me.jumpByType(type, url);
        }
    }

    private void onScanResult(JumpParameter result) {
        HmsScan scan = (HmsScan)result.get("scanResult");
        // Only a non-null HmsScan is handled; a result without one leaves the screen unchanged.
        if (scan != null) {
            String scanResult = scan.showResult;
            Logger.infoLong("MineFragment", "扫码结果->>" + scanResult);
            if (!isNull(scanResult)) {
                // Only http or https links to the shop host are forwarded, with jump type "3". Any
                // other text, such as a plain word or a link to another host, shows the
                // unsupported-link toast.
                if (isShopMallUrl(scanResult)) {
                    me.jumpByType("3", scanResult);
                } else {
                    me.showBottomToast("暂不支持打开当前链接");
                }
            } else {
                me.showBottomToast("扫描结果为空，请重试!");
            }
        }
    }

    public static boolean isShopMallUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        // The leading dot in the suffix check stops hosts such as "fakeshopmall.example" from
        // matching as a subdomain.
        return host.equals("shopmall.example") || host.endsWith(".shopmall.example");
    }

    private void onCameraPermissionResult(boolean granted) {
        // If the permission is denied, the tap has no effect. If it is granted, the scanner opens
        // and its result comes back through onScanResult.
        if (granted) {
            jump(HuaweiScanPageActivity.class, this::onScanResult);
        }
    }

    private void onReloadClick(View v) {
        // Marking the retry as a first load makes refreshLoginState call showLoading again. It
        // also makes the next successful bind rebuild the goods adapter and request the current
        // pageIndex.
        isFirstLoad = true;
        refreshLoginState();
    }

    /**
     * 每次显示时同步状态栏颜色并刷新数据
     *
     * @param isSelected 由框架 onShow 回调时传递
     */
    @Override
    public void onShow(boolean isSelected) {
        // The cast below requires an Integer tag, which setEvents sets to -1. While the tag is -1
        // the list has never crossed the threshold, so no status bar color is posted.
        super.onShow(isSelected);
        // 按标题栏当前状态（tag）同步状态栏颜色
        int curTitleBarTag = (int) titleBar.getTag();
        if (curTitleBarTag != -1) {
            // Posting the color for the current state keeps the status bar matching the title bar
            // each time this tab comes back into view.
            if (curTitleBarTag == 1) {
                EventBus.getDefault().post(new EventChangeStatusBarBg(scrolledBarColor));
            } else if (curTitleBarTag == 0) {
                EventBus.getDefault().post(new EventChangeStatusBarBg(normalBarColor));
            }
        }
        // showPopupAd checks isShowing before opening a dialog; onPause clears it.
        isShowing = true;
        // Paging restarts only on a first load. Otherwise pageIndex keeps naming the next page to
        // fetch.
        if (isFirstLoad) {
            pageIndex = 1;
        }
        refreshLoginState();
    }

    /**
     * 首次加载时显示加载框，并拉取用户页数据
     */
    public final void refreshLoginState() {
        // Called on every show and on reload. showLoading runs only for first loads, but user data
        // is requested every time, so counts and badges refresh whenever the tab reappears.
        Log.w("MineFragment", "onShow: 当前是否登录：" + MyApp.loggedIn);

        if (isFirstLoad) {
            me.showLoading();
        }
        presenter.loadUserData();
    }

    /**
     * 绑定后端返回的用户数据到界面视图
     *
     * <p>未登录时先把头部重置为未登录状态；data 为 null 时显示加载失败状态。
     *
     * @param data 包含 user、servicesList、popups 等结构
     */
    public final void bindUserPage(UserPageAllDataResponse.ThisData data) {
        // The header is inflated once and reused afterwards. Every header view reference and click
        // listener is set in this block, so header fields are null before the first bind.
        if (headerView == null) {
            // 首次绑定：加载 Header 布局并初始化所有子视图引用和点击监听
            headerView = LayoutInflater.from(me).inflate(R.layout.header_mine_layout, null);
            headerNameText = headerView.findViewById(R.id.h_tv_name);
            toBePaidBadge = headerView.findViewById(R.id.layout_to_be_pay_unread);
            toBeDeliveredBadge = headerView.findViewById(R.id.layout_to_be_send_unread);
            toBeReceivedBadge = headerView.findViewById(R.id.layout_to_be_receive_unread);
            toBeEvaluatedBadge = headerView.findViewById(R.id.layout_to_be_comment_unread);
            onlineTimeText = headerView.findViewById(R.id.tv_online_time);
            hotlineText = headerView.findViewById(R.id.tv_service_phone);
            headerView.findViewById(R.id.layout_open_vip).setOnClickListener(this);
            openVipText = headerView.findViewById(R.id.tv_open_vip);
            vipNameText = headerView.findViewById(R.id.tv_vip_name);
            vipIconImage = headerView.findViewById(R.id.vip_icon_image);
            vipLayout = headerView.findViewById(R.id.ll_vip_layout);
            vipLayout.setOnClickListener(this);
            reduceText = headerView.findViewById(R.id.tv_save_money);
            renewText = headerView.findViewById(R.id.tv_renew);
            renewText.setOnClickListener(this);
            popupCloseLayout = headerView.findViewById(R.id.layout_popup_close);
            popupCloseLayout.setOnClickListener(this);
            popupImage = headerView.findViewById(R.id.iv_popup_close);
            couponCountText = headerView.findViewById(R.id.tv_coupon);
            couponLabel = headerView.findViewById(R.id.tv_coupon_title);
            balanceText = headerView.findViewById(R.id.tv_money);
            balanceLabel = headerView.findViewById(R.id.tv_money_title);
            vipExpireText = headerView.findViewById(R.id.tv_guide);
            memberHint = headerView.findViewById(R.id.tv_vip_hint);
            memberDivider = headerView.findViewById(R.id.view_divider);
            headerView.findViewById(R.id.h_tv_name).setOnClickListener(this);
            headerAvatar = headerView.findViewById(R.id.h_civ_img);
            headerAvatar.setOnClickListener(this);
            headerView.findViewById(R.id.tv_all_order).setOnClickListener(this);
            headerView.findViewById(R.id.layout_to_be_pay).setOnClickListener(this);
            headerView.findViewById(R.id.layout_to_be_send).setOnClickListener(this);
            headerView.findViewById(R.id.layout_to_be_receive).setOnClickListener(this);
            headerView.findViewById(R.id.layout_to_be_comment).setOnClickListener(this);
            headerView.findViewById(R.id.layout_collection).setOnClickListener(this);
            headerView.findViewById(R.id.layout_trace).setOnClickListener(this);
            headerView.findViewById(R.id.layout_evaluate).setOnClickListener(this);
            headerView.findViewById(R.id.layout_hotline).setOnClickListener(this);
            headerView.findViewById(R.id.item_customer_service).setOnClickListener(this);
            collectionCountText = headerView.findViewById(R.id.tv_collection);
            browseCountText = headerView.findViewById(R.id.tv_trace);
            evaluateCountText = headerView.findViewById(R.id.tv_evaluate);
            refundLayout = headerView.findViewById(R.id.layout_service_after_sale);
            refundLayout.setOnClickListener(this);
            applyBadge = headerView.findViewById(R.id.layout_service_after_sale_unread);
            redPacketLayout = headerView.findViewById(R.id.layout_my_redpacket);
            redPacketLayout.setOnClickListener(this);
            exchangeCouponLayout = headerView.findViewById(R.id.layout_exchange_coupon);
            exchangeCouponLayout.setOnClickListener(this);
            recommandLayout = headerView.findViewById(R.id.ll_recommend);
            inviteCodeLayout = headerView.findViewById(R.id.layout_invite_code);
            servicesRecycler = headerView.findViewById(R.id.services_recycler);
        }

        // This reset runs before the data block. In a signed-out state it first clears the name,
        // counts, badges and membership card, and whatever the response carries is then bound on
        // top of these defaults.
        if (!MyApp.loggedIn) {
            headerNameText.setText("点击登录");
            // updateTitleBar is called after the name changes so that the compact title bar, if it
            // is active, picks up the login prompt and the default avatar.
            updateTitleBar();
            headerAvatar.setImageResource(R.drawable.ic_default_head2);
            inviteCodeLayout.setVisibility(View.GONE);
            collectionCountText.setText("-");
            browseCountText.setText("-");
            evaluateCountText.setText("-");
            toBePaidBadge.setVisibility(View.GONE);
            toBeDeliveredBadge.setVisibility(View.GONE);
            toBeReceivedBadge.setVisibility(View.GONE);
            toBeEvaluatedBadge.setVisibility(View.GONE);
            applyBadge.setVisibility(View.GONE);
            vipLayout.setVisibility(View.GONE);
            openVipText.setVisibility(View.VISIBLE);
            openVipText.setText("开通乐购会员卡");
            renewText.setVisibility(View.GONE);
            vipExpireText.setText("会员权益享不停");
            memberDivider.setVisibility(View.VISIBLE);
            memberHint.setVisibility(View.VISIBLE);
            vipNameText.setText("未登录");
            couponCountText.setText("- -");
            couponLabel.setVisibility(View.GONE);
            balanceText.setText("- -");
            balanceLabel.setVisibility(View.GONE);
            popupCloseLayout.setVisibility(View.GONE);
            vipIconImage.setVisibility(View.GONE);
            unreadBadgeText.setVisibility(View.GONE);
        }

        if (data != null) {
            statusView.switchTo(contentLayout);
            List<UserPageAllDataResponse.ThisData.MyServices> serviceList = data.getServicesList();
            // An empty or missing services list leaves the previous tiles in place rather than
            // clearing them.
            if (serviceList != null && serviceList.size() > 0) {
                bindServices(serviceList);
            }
            UserPageAllDataResponse.ThisData.UserBean user = data.getUser();
            if (user != null) {
                // userBean is kept for later clicks and for updateTitleBar. It is only ever
                // replaced here and never cleared.
                userBean = user;
                String inviteCode = user.getUid();
                if (!isNull(inviteCode)) {
                    inviteCodeLayout.setVisibility(View.VISIBLE);
                    // This view is looked up here rather than in the inflation block, so
                    // inviteCodeText stays null until a user with a uid is bound. The copy
                    // listener is attached at the same point.
                    inviteCodeText = headerView.findViewById(R.id.tv_invite_code);
                    inviteCodeText.setText("推荐码:" + inviteCode);
                    headerView.findViewById(R.id.layout_copy_invite_code).setOnClickListener(this);
                }
                ImageLoader.loadCircleImage(me, user.getUrl(), avatarImage);
                ImageLoader.loadCircleImage(me, user.getUrl(), headerAvatar);
                headerNameText.setText(user.getName());
                updateTitleBar();
                MyApp.defaultName = user.getName();
                // Copies the new name and avatar URL into the stored login record so it matches
                // the profile. Nothing is stored when SpHelper has no record.
                UserLoginResponse.Data oldUser = SpHelper.getInstance(me).getUserInfo();
                if (oldUser != null) {
                    oldUser.setName(user.getName());
                    oldUser.setUrl(user.getUrl());
                    SpHelper.getInstance(me).saveUser(oldUser);
                }
                // isBuyVip drives the renew button and the header image slot together. The try
                // block keeps an exception in this part from stopping the rest of the bind.
                try {
                    if (!user.isBuyVip()) {
                        renewText.setVisibility(View.GONE);
                        popupCloseLayout.setVisibility(View.GONE);
                        popupImage.setVisibility(View.GONE);
                    } else {
                        renewText.setVisibility(View.VISIBLE);
                        popupCloseLayout.setVisibility(View.VISIBLE);
                        popupImage.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Status "1" shows the open-card prompt and sets vipNameText to "未开通", the text
                // onClick later compares against. Status "2" shows the card with the validOn
                // expiry date. Any other value shows the card marked as expired.
                String userVipStatus = user.getStatus();
                if (!userVipStatus.equals("1")) {
                    String vipName = user.getVipName();
                    vipLayout.setVisibility(View.VISIBLE);
                    openVipText.setVisibility(View.GONE);
                    vipNameText.setText(vipName);
                    renewText.setText("立即续费");
                    if (userVipStatus.equals("2")) {
                        memberDivider.setVisibility(View.GONE);
                        memberHint.setVisibility(View.GONE);
                        vipExpireText.setText(user.getValidOn() + " 会员到期");
                    } else {
                        memberDivider.setVisibility(View.GONE);
                        memberHint.setVisibility(View.GONE);
                        vipExpireText.setText("您的会员已过期");
                        vipNameText.setText("已过期");
                    }
                    // The icon prefers the server URL. Without one, vipCode "2" to "5" pick a
                    // bundled drawable, and any other non-empty code makes the icon visible
                    // without changing its image.
                    if (user.getVip()) {
                        String vipIcon = user.getVipIcon();
                        if (isNull(vipIcon)) {
                            String vipCode = user.getVipCode();
                            if (!isNull(vipCode)) {
                                vipIconImage.setVisibility(View.VISIBLE);
                                if (vipCode.equals("2")) {
                                    vipIconImage.setImageResource(R.drawable.vip_icon_2);
                                } else if (vipCode.equals("3")) {
                                    vipIconImage.setImageResource(R.drawable.vip_icon_3);
                                } else if (vipCode.equals("4")) {
                                    vipIconImage.setImageResource(R.drawable.vip_icon_4);
                                } else if (vipCode.equals("5")) {
                                    vipIconImage.setImageResource(R.drawable.vip_icon_1);
                                }
                            }
                        } else {
                            vipIconImage.setVisibility(View.VISIBLE);
                            ImageLoader.loadImageSimple(me, vipIcon, vipIconImage);
                        }
                    }
                } else {
                    vipNameText.setText("未开通");
                    vipLayout.setVisibility(View.GONE);
                    openVipText.setVisibility(View.VISIBLE);
                    vipExpireText.setVisibility(View.VISIBLE);
                    vipExpireText.setText("会员权益享不停");
                    memberDivider.setVisibility(View.VISIBLE);
                    memberHint.setVisibility(View.VISIBLE);
                    vipIconImage.setVisibility(View.GONE);
                }
                // The coupon and balance labels were hidden by the logged-out reset and are shown
                // again here. An empty balance is formatted as "0".
                int couponCount = user.getCoupons();
                couponCountText.setText(String.valueOf(couponCount));
                couponLabel.setVisibility(View.VISIBLE);
                String balanceStr = user.getLatMoney();
                if (isNull(balanceStr)) {
                    balanceStr = "0";
                }
                balanceText.setText(StringUtils.formatNumber(balanceStr));
                balanceLabel.setVisibility(View.VISIBLE);
                // The server's unread count is added to the locally stored customer-service count
                // inside updateUnreadBadge.
                updateUnreadBadge(user.getUnread());
                String discountText = user.getReduce();
                if (!isNull(discountText)) {
                    reduceText.setText(discountText);
                }
            }
            // Order badges show their count when it is positive. At zero, the to-be-paid badge
            // becomes INVISIBLE and keeps its space, while the other badges become GONE.
            int unreadCount = data.getToBePaid();
            if (unreadCount > 0) {
                toBePaidBadge.setVisibility(View.VISIBLE);
                toBePaidBadge.setText(String.valueOf(unreadCount));
            } else {
                toBePaidBadge.setVisibility(View.INVISIBLE);
            }
            unreadCount = data.getToBeDelivered();
            if (unreadCount > 0) {
                toBeDeliveredBadge.setVisibility(View.VISIBLE);
                toBeDeliveredBadge.setText(String.valueOf(unreadCount));
            } else {
                toBeDeliveredBadge.setVisibility(View.GONE);
            }
            unreadCount = data.getToBeReceived();
            if (unreadCount > 0) {
                toBeReceivedBadge.setVisibility(View.VISIBLE);
                toBeReceivedBadge.setText(String.valueOf(unreadCount));
            } else {
                toBeReceivedBadge.setVisibility(View.GONE);
            }
            unreadCount = data.getToBeEvaluated();
            if (unreadCount > 0) {
                toBeEvaluatedBadge.setVisibility(View.VISIBLE);
                toBeEvaluatedBadge.setText(String.valueOf(unreadCount));
            } else {
                toBeEvaluatedBadge.setVisibility(View.GONE);
            }
            int applyCount = data.getApplyNum();
            if (applyCount > 0) {
                applyBadge.setVisibility(View.VISIBLE);
                applyBadge.setText(String.valueOf(applyCount));
            } else {
                applyBadge.setVisibility(View.GONE);
            }
            String onlineTime = data.getOnLineTime();
            if (!isNull(onlineTime)) {
                onlineTimeText.setText(onlineTime);
            }
            String hotline = data.getHotline();
            if (!isNull(hotline)) {
                hotlineText.setText(hotline);
                // Dashes are removed for dialling, e.g. "12-34" stores "1234". A number without a
                // dash is stored as it is.
                OrderTexts.servicePhone = hotline.replace("-", "");
            }
            String redPacketUrl = data.getRedPacketUrl();
            // Each bind first resets the tag, so a URL from an earlier response does not survive a
            // response that omits it. onClick passes the tag through isNull before opening it.
            redPacketLayout.setTag("");
            if (!isNull(redPacketUrl)) {
                redPacketLayout.setTag(redPacketUrl);
            }
            String exchangeCouponUrl = data.getExchangeCouponsUrl();
            exchangeCouponLayout.setTag("");
            if (!isNull(exchangeCouponUrl)) {
                exchangeCouponLayout.setTag(exchangeCouponUrl);
            }
            int collection = data.getCollectionNum();
            // The value -1 leaves the text as it was, which after a logged-out reset is "-". The
            // same rule applies to the browse and evaluate counts below.
            if (collection != -1) {
                collectionCountText.setText(String.valueOf(collection));
            }
            int trace = data.getBrowseNum();
            if (trace != -1) {
                browseCountText.setText(String.valueOf(trace));
            }
            int evaluate = data.getEvaluateNum();
            if (evaluate != -1) {
                evaluateCountText.setText(String.valueOf(evaluate));
            }
            // Popups are scheduled only while MyApp.popupDialogShown is false. showPopupAd sets it
            // once a dialog opens, after which later binds skip both popup types. Posting to the
            // recycler queues the work before the 500 ms delay starts.
            if (!MyApp.popupDialogShown) {
                List<UserPageAllDataResponse.ThisData.Popups> popups = data.getPopups();
                if (popups != null && popups.size() > 0) {
                    recommandRecycler.post(() -> delayShowPopups(data, popups));
                }
            }
            // On a first load the goods adapter is built only now that the header exists, and page
            // pageIndex is requested (1 when this follows onShow). Later binds leave the goods
            // list alone.
            if (isFirstLoad) {
                setupRecommandAdapter();
                presenter.loadRecommend(pageIndex);
            }
        } else {
            // A null data shows the same failed page as onUserDataError.
            statusView.showLoadFailed(contentLayout);
        }
    }

    /**
     * The 5-column grid and its adapter are created the first time a non-empty list arrives; later
     * lists replace the data through setNewData. Nested scrolling is turned off so that this inner
     * grid, which sits inside the outer list's header, does not consume scroll gestures.
     */
    public final void bindServices(List<UserPageAllDataResponse.ThisData.MyServices> serviceList) {
        if (serviceAdapter == null) {
            servicesRecycler.setNestedScrollingEnabled(false);
            servicesRecycler.setLayoutManager(new GridLayoutManager(me, 5));
            if (servicesRecycler.getItemDecorationCount() == 0) {
                servicesRecycler.addItemDecoration(new GridClounmSpaceItem(5, dip2px(10), dip2px(16)));
            }
            serviceAdapter = new UserServiceAdapter2(me, serviceList);
            servicesRecycler.setAdapter(serviceAdapter);
            serviceAdapter.setOnItemClickListener((BaseQuickAdapter adapter, android.view.View view, int position) -> {
                onServiceItemClick(adapter, view, position);
            });
        } else {
            serviceAdapter.setNewData(serviceList);
        }
    }

    /**
     * 绑定推荐商品：有数据时首页替换、后续页追加（满10条继续加载，否则结束）；
     * 无数据时首页隐藏推荐区域，后续页结束加载
     *
     * @param list 本页推荐商品列表
     */
    public final void bindRecommandGoods(List<GoodsRecommandResponse.ThisData> list) {
        // For pageIndex 1 the adapter data is replaced and no load-more state is set. For later
        // pages, a full page of 10 keeps load-more open and a shorter page ends it. For example,
        // page 2 with 10 items calls loadMoreComplete and moves to page 3, and page 3 with 6 items
        // calls loadMoreEnd.
        if (list != null && list.size() > 0) {
            // A section that was hidden after an empty first page is shown again as soon as any
            // page returns data.
            if (recommandLayout.getVisibility() == View.GONE) {
                recommandLayout.setVisibility(View.VISIBLE);
            }
            if (pageIndex == 1) {
                recommandAdapter.setNewData(list);
            } else {
                recommandAdapter.addData(list);
                if (list.size() == 10) {
                    recommandAdapter.loadMoreComplete();
                } else {
                    recommandAdapter.loadMoreEnd();
                }
            }
            // pageIndex advances only after a non-empty page, so it always names the next page to
            // request.
            pageIndex++;
        } else if (pageIndex == 1) {
            recommandLayout.setVisibility(View.GONE);
        } else {
            // A later page that is empty or failed ends load-more, so the footer stops asking for
            // more.
            if (recommandAdapter != null) {
                recommandAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Nothing is shown while the fragment is not showing. The popup's image and jump target are
     * copied into a HomePageResponse list bean, the type DiscountActivityDialog is given here.
     * Setting MyApp.popupDialogShown stops bindUserPage from scheduling further popups.
     */
    public final void showPopupAd(UserPageAllDataResponse.ThisData.Popups model) {
        if (isShowing) {
            String img = model.getImg();
            String jump = model.getJump();
            String jumpUrl = model.getJumpUrl();
            HomePageResponse.DataBean.ListBean bean = new HomePageResponse.DataBean.ListBean();
            bean.setImg(img);
            bean.setJump(jump);
            bean.setJumpUrl(jumpUrl);
            new DiscountActivityDialog(me, bean, null).show();
            MyApp.popupDialogShown = true;
        }
    }

    /**
     * The badge shows the sum of the server count and the stored customer-service count, capped at
     * "99+". For example, 95 and 10 give 105, shown as "99+", and 0 and 0 hide the badge. A
     * negative sum also hides it.
     */
    public final void updateUnreadBadge(int unreadMsgCount) {
        SpHelper spHelper = SpHelper.getInstance(me);
        int unreadCustomMsgCount = spHelper.getUnreadCustomMsgCount();
        Logger.info("MineFragment", "当前客服未读消息：" + unreadCustomMsgCount);
        unreadMsgCount += unreadCustomMsgCount;
        if (unreadMsgCount > 0 && unreadMsgCount <= 99) {
            unreadBadgeText.setVisibility(View.VISIBLE);
            unreadBadgeText.setText(String.valueOf(unreadMsgCount));
        } else if (unreadMsgCount > 99) {
            unreadBadgeText.setVisibility(View.VISIBLE);
            unreadBadgeText.setText("99+");
        } else {
            unreadBadgeText.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the colors and the initial -1 tag that onShow, updateTitleBar and the scroll listener
     * read, so this must run before any of them.
     */
    @Override
    public void setEvents() {
        scrolledBarColor = me.getColorS(R.color.base_bg_color);
        normalBarColor = me.getColorS(R.color.white);
        titleBar.setTag(-1);
        recommandRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int top = MineFragment.this.getRecyclerScrollOffset();
                // For example, a 48 px title bar and an 80 px header avatar give a threshold of 48
                // + 40 = 88 px.
                int threshold = MineFragment.this.titleBar.getHeight() + MineFragment.this.headerAvatar.getHeight() / 2;
                // The bar switches only when the scroll direction matches the side of the
                // threshold. Scrolling down past it sets the scrolled color and tag 1, scrolling
                // up below it sets the normal color and tag 0, and a dy of 0 changes nothing.
                if (dy > 0 && top >= threshold) {
                    MineFragment.this.titleBar.setBackgroundColor(MineFragment.this.scrolledBarColor);
                    MineFragment.this.titleBar.setTag(1);
                    // Posts the color on EventBus so that subscribers to EventChangeStatusBarBg
                    // can match the status bar to the title bar.
                    EventBus.getDefault().post(new EventChangeStatusBarBg(MineFragment.this.scrolledBarColor));
                    MineFragment.this.updateTitleBar();
                } else if (dy < 0 && top < threshold) {
                    MineFragment.this.titleBar.setBackgroundColor(MineFragment.this.normalBarColor);
                    MineFragment.this.titleBar.setTag(0);
                    EventBus.getDefault().post(new EventChangeStatusBarBg(MineFragment.this.normalBarColor));
                    MineFragment.this.updateTitleBar();
                }
            }
        });
        scanIcon.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        nameText.setOnClickListener(this);
        // A reload from the failed page goes through onReloadClick.
        statusView.setOnReloadListener(this::onReloadClick);
    }

    /**
     * A tag of -1 leaves the bar untouched. Tag 1 shows a 16 sp title with the user's name and
     * avatar when logged in, or the login prompt with the default avatar when not. Any other tag,
     * in practice 0, restores "我的" at 18 sp, hides the avatar and reapplies the normal color.
     */
    public final void updateTitleBar() {
        int tag = (int) titleBar.getTag();
        if (tag != -1) {
            if (tag == 1) {
                nameText.setTextSize(16);
                if (MyApp.loggedIn) {
                    // When logged in but with no userBean yet, the bar keeps its previous text and
                    // avatar visibility.
                    if (userBean != null) {
                        String defaultName = userBean.getName();
                        if (!isNull(defaultName)) {
                            nameText.setText(defaultName);
                        }
                        avatarImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    nameText.setText("点击登录");
                    avatarImage.setVisibility(View.VISIBLE);
                    avatarImage.setImageResource(R.drawable.ic_default_head2);
                }
            } else {
                titleBar.setBackgroundColor(normalBarColor);
                titleBar.setTag(0);
                nameText.setText("我的");
                nameText.setTextSize(18);
                avatarImage.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Most targets require ensureLoggedIn to return true before jumping. The VIP card, the
     * hotline, the invite-copy row and the image slot do not check it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_vip_layout:
                // The choice reads the text currently displayed, which bindUserPage sets to "未开通"
                // only for membership status "1".
                if (vipNameText.getText().toString().equals("未开通")) {
                    jump(MemberCenterActivity.class);
                } else {
                    jump(MemberSaveMoneyActivity.class);
                }
                break;
            case R.id.layout_hotline:
                // Dials the hotline that bindUserPage stored with its dashes removed. Before any
                // hotline is bound, it uses whatever OrderTexts.servicePhone already holds.
                ClipboardUtil.getInstance(me).callPhone(OrderTexts.servicePhone);
                break;
            case R.id.item_customer_service:
                if (me.ensureLoggedIn()) {
                    me.openPhoneCustomerService(null, null, "我的页面");
                }
                break;
            case R.id.layout_copy_invite_code:
                if (inviteCodeText != null) {
                    String inviteCodeStr = inviteCodeText.getText().toString();
                    if (isNull(inviteCodeStr)) {
                        return;
                    }
                    // The shown text is "推荐码:" followed by the uid, so element 1 of the split is
                    // the code: "推荐码:AB12" copies "AB12".
                    String[] result = inviteCodeStr.split(":");
                    ClipboardUtil.getInstance(me).copyText(result[1]);
                    me.showBottomToast("复制成功");
                }
                break;
            case R.id.avatar_image:
            case R.id.tv_name:
            case R.id.h_civ_img:
            case R.id.h_tv_name:
                // Opening the profile also requires isMainAccountLoggedIn to return true.
                if (me.ensureLoggedIn() && me.isMainAccountLoggedIn()) {
                    jump(UserInfoActivity.class);
                }
                break;
            case R.id.tv_all_order:
                if (me.ensureLoggedIn()) {
                    jump(AllOrderActivity.class);
                }
                break;
            case R.id.layout_to_be_pay:
                if (me.ensureLoggedIn()) {
                    jump(AllOrderActivity.class, new JumpParameter().put("key_current_order_status", 1));
                }
                break;
            case R.id.layout_to_be_send:
                if (me.ensureLoggedIn()) {
                    jump(AllOrderActivity.class, new JumpParameter().put("key_current_order_status", 2));
                }
                break;
            case R.id.layout_to_be_receive:
                if (me.ensureLoggedIn()) {
                    jump(AllOrderActivity.class, new JumpParameter().put("key_current_order_status", 3));
                }
                break;
            case R.id.layout_to_be_comment:
                if (me.ensureLoggedIn()) {
                    jump(AllOrderActivity.class, new JumpParameter().put("key_current_order_status", 4));
                }
                break;
            case R.id.layout_collection:
                if (me.ensureLoggedIn()) {
                    jump(CollectionActivity.class);
                }
                break;
            case R.id.layout_trace:
                if (me.ensureLoggedIn()) {
                    jump(BrowserHistoryActivity.class);
                }
                break;
            case R.id.layout_exchange_coupon:
                if (me.ensureLoggedIn()) {
                    // Opens the URL stored in the tag by the last bind, in TBSWebViewActivity.
                    String url = (String) exchangeCouponLayout.getTag();
                    if (!isNull(url)) {
                        jump(TBSWebViewActivity.class, new JumpParameter().put("content", url));
                    }
                }
                break;
            case R.id.layout_evaluate:
                if (me.ensureLoggedIn()) {
                    jump(UserEvaluateListActivity.class);
                }
                break;
            case R.id.layout_service_after_sale:
                if (me.ensureLoggedIn()) {
                    jump(RefundListActivity.class);
                }
                break;
            case R.id.layout_my_redpacket:
                if (me.ensureLoggedIn()) {
                    String url = (String) redPacketLayout.getTag();
                    if (!isNull(url)) {
                        jump(TBSWebViewActivity.class, new JumpParameter().put("content", url));
                    }
                }
                break;
            case R.id.layout_message:
                if (me.ensureLoggedIn()) {
                    jump(MessageCenterActivity.class);
                }
                break;
            case R.id.iv_setting:
                if (me.ensureLoggedIn()) {
                    jump(SettingActivity.class);
                }
                break;
            case R.id.layout_scan:
                if (me.ensureLoggedIn()) {
                    // Camera permission is checked first; the scanner opens only from the
                    // permission callback.
                    me.checkCameraPermission(this::onCameraPermissionResult);
                }
                break;
            case R.id.layout_popup_close:
                if (popupCloseLayout.getVisibility() == View.VISIBLE) {
                    popupCloseLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_renew:
            case R.id.layout_open_vip:
                // Only a user whose isBuyVip is true is sent to the member center. If the access
                // throws, for example with no userBean bound yet, the catch falls back to the same
                // login-checked jump.
                try {
                    if (userBean.isBuyVip()) {
                        if (me.ensureLoggedIn()) {
                            jump(MemberCenterActivity.class);
                        }
                    }
                } catch (Exception e) {
                    if (me.ensureLoggedIn()) {
                        jump(MemberCenterActivity.class);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with onShow setting isShowing to true. A popup whose delay ends after this
        // point is not shown.
        isShowing = false;
    }

}
