/*
 * Shows one product's detail page. It reads the product id and entry flags, asks
 * GoodsDetailsPresenter for the details, and fills the banner, prices, reviews, guarantees, rich
 * text and related items when the presenter calls back through the GoodsDetailsView methods. The
 * entry flags choose a goodsType code, and that code steers the price layout, the seckill
 * countdown, and the cart, share and customer-service behaviour. When the product is missing or
 * invalid, the page switches to an empty layout and pages recommended goods into a grid, loading
 * more as the list nears its end. The spec dialog, cart and buy-now actions turn the chosen spec
 * text into a SKU id and send it to the presenter; a successful buy-now result opens order
 * confirmation.
 */
package com.galnodex.mall.ui.goods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.Jzvd;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.EvaluateResponse;
import com.galnodex.mall.http.response.GoodsDetailsResponse;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.model.ImageModel;
import com.galnodex.mall.ui.goods.adapter.GoodDetailsBannerAdapter;
import com.galnodex.mall.ui.goods.adapter.GoodsDetailsRecommandAdapter;
import com.galnodex.mall.ui.goods.adapter.RecommandGoodsAdapter;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.ui.main.mine.member.center.MemberCenterActivity;
import com.galnodex.mall.ui.main.shopcar.ShopCarActivity;
import com.galnodex.mall.ui.main.shopcar.ShopCarFragment;
import com.galnodex.mall.ui.order.AllEvaluateActivity;
import com.galnodex.mall.ui.order.adapter.AllEvalulateImageAdapter;
import com.galnodex.mall.ui.order.confirm.OrderConfirmActivity;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.GridClounmSpaceItem;
import com.galnodex.mall.view.GridHasHeaderClounmSpaceItem;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.dialog.SelectGoodsDialog;
import com.youth.banner.Banner;
import com.zaaach.transformerslayout.TransformersLayout;
import com.zaaach.transformerslayout.holder.Holder;

import app.goods2.GoodsDetailsPresenter;

import utils.BitmapUtils;
import app.util2.Logger;
import app.util2.MathUtils;
import app.util2.StringUtils;
import app.util2.TimeUtils;

import app.image.ImageLoader;

import app.dialog.CopyPopupWindow;
import app.dialog.MessageDialog;
import app.dialog.ParameterDialog;
import app.dialog.PhotoViewDialog;
import app.dialog.RedPacketDialog;
import app.dialog.ServicesDialog;
import app.dialog.ShareDialog;

import com.galnodex.mall.view.CustomLoadMoreView;
import app.util2.StatusBarHelper;

import config.TransformersConfig;
import holder.HolderCreator;

import loading.LoadingDialog;
import loading.LoadingDialogBuilder;

import app.goodsview.GoodsDetailsView;

import java.util.ArrayList;
import java.util.List;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_goods_details)
public class GoodsDetailsActivity extends BaseConfigActivity implements GoodsDetailsView {

    private static final String TAG = "GoodsDetailsActivity";

    @BindView(R.id.title_bar)
    public CustomTitle titleBar;//头部导航栏

    //head
    @BindView(R.id.top_layout)
    public RelativeLayout topLayout;
    /**
     * Switches between content, empty, loading-failed and empty-list states; the reload button
     * calls onReload, which decides whether details or recommendations are fetched again.
     */
    @BindView(R.id.status_view)
    public HttpStatusView statusView;//网络请求状态布局
    @BindView(R.id.content_layout)
    public RelativeLayout contentLayout;//内容区域
    @BindView(R.id.banner_view)
    public Banner bannerView;//轮播图
    @BindView(R.id.banner_index_text)
    public TextView bannerIndexText;//轮播图下标
    @BindView(R.id.top_bar_layout)
    public LinearLayout topBarLayout;//头部导航栏布局
    /**
     * Rendered from the product's HTML rich text; its top edge also sets when the back-to-top icon
     * appears in onScrollChanged.
     */
    @BindView(R.id.rich_text_web_view)
    public WebView richTextView;//商品详情web
    @BindView(R.id.empty_layout)
    public LinearLayout emptyLayout;//商品已失效布局
    @BindView(R.id.offline_layout)
    public LinearLayout offlineLayout;
    @BindView(R.id.back_top_icon)
    public ImageView backToTopIcon;//点击返回顶部按钮
    /**
     * Every scroll event runs onScrollChanged, which fades the top bar, moves the tab highlight
     * and toggles the back-to-top icon.
     */
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;//做滚动用的

    //商品详情相关控件id
    @BindView(R.id.header_tab_layout)
    public LinearLayout headerTabLayout;
    /**
     * The three indicators have two jobs: they show the selected tab, and updateTabSelection reads
     * their visibility to skip repainting a tab that is already selected.
     */
    @BindView(R.id.tab_indicator_first)
    public View tabIndicatorFirst;
    @BindView(R.id.tab_indicator_second)
    public View tabIndicatorSecond;
    @BindView(R.id.tab_indicator_third)
    public View tabIndicatorThird;
    @BindView(R.id.tab_text_first)
    public TextView tabTextFirst;
    @BindView(R.id.tab_text_second)
    public TextView tabTextSecond;
    @BindView(R.id.tab_text_third)
    public TextView tabTextThird;
    @BindView(R.id.name_text)
    public TextView nameText;

    //价格
    @BindView(R.id.price_layout)
    public LinearLayout priceLayout;//普通商品价格
    @BindView(R.id.price_info_layout)
    public LinearLayout priceInfoLayout;
    @BindView(R.id.price_row_layout)
    public LinearLayout priceRowLayout;
    @BindView(R.id.member_price_layout)
    public LinearLayout memberPriceLayout;//收藏按钮布局
    @BindView(R.id.price_text)
    public TextView priceText;//主要价格(会员价)
    @BindView(R.id.price_label_text)
    public TextView priceLabelText;//主要价格标签(会员价,市场价)
    @BindView(R.id.price_container_text)
    public TextView priceContainerText;//立即购买按钮
    @BindView(R.id.original_price_text)
    public TextView originalPriceText;//划线原价
    @BindView(R.id.sales_text)
    public TextView salesText;//销量

    @BindView(R.id.evaluate_container)
    public RelativeLayout evaluateContainer;

    @BindView(R.id.add_cart_text)
    public TextView addCartText;//加入购物车按钮
    @BindView(R.id.coupon_layout)
    public LinearLayout couponLayout;//购物车入口
    /**
     * Its tag holds the seckill status string ("0", "1" or "2") set in updatePriceByType. onFinish
     * of the countdown moves it forward, and onClick reads it to decide whether buying is allowed.
     */
    @BindView(R.id.buy_now_text)
    public TextView buyButton;//秒杀购买按钮
    @BindView(R.id.vip_button_text)
    public TextView vipButtonText;
    @BindView(R.id.vip_button_text_label)
    public TextView vipButtonSubText;
    @BindView(R.id.evaluate_layout)
    public LinearLayout evaluateLayout;//评价布局
    @BindView(R.id.user_avatar)
    public ImageView userAvatar;//用户头像
    @BindView(R.id.user_name)
    public TextView userNameText;//用户昵称
    @BindView(R.id.evaluate_content)
    public TextView evaluateContentText;//评价内容
    @BindView(R.id.evaluate_count)
    public TextView evaluateCountText;//评价条数
    @BindView(R.id.spec_value)
    public TextView specsValueText;//规格
    @BindView(R.id.praise_rate_text)
    public TextView praiseRateText;//好评率
    @BindView(R.id.evaluate_images)
    public RecyclerView evaluateImageList;
    @BindView(R.id.synopsis_layout)
    public LinearLayout synopsisLayout;//简介布局
    @BindView(R.id.synopsis_text)
    public TextView synopsisText;//简介
    @BindView(R.id.guarantee_text)
    public TextView guaranteeText;//服务保障
    /**
     * Its tag always holds a Boolean favourite state once showGoodsDetails has run; the
     * member_price_layout click casts it without a null check, so the tag must be set before that
     * click can happen.
     */
    @BindView(R.id.collect_icon)
    public ImageView collectIcon;//收藏图标
    @BindView(R.id.spu_list_layout)
    public LinearLayout spuListLayout;
    @BindView(R.id.spu_transformers_layout)
    public TransformersLayout spuTransformersLayout;//关联商品
    /**
     * The displayed text doubles as state: the placeholder "选择规格" means no spec has been picked,
     * and any other text is passed back into SelectGoodsDialog as the current spec.
     */
    @BindView(R.id.selected_spec_text)
    public TextView selectedSpecText;//选择规格
    @BindView(R.id.red_packet_layout)
    public RelativeLayout redPacketLayout;//红包
    @BindView(R.id.red_packet_text)
    public TextView redPacketText;//红包提示
    @BindView(R.id.services_layout)
    public LinearLayout servicesLayout;//服务保障
    @BindView(R.id.parameter_layout)
    public RelativeLayout parameterLayout;//商品参数
    @BindView(R.id.recommend_title_layout)
    public LinearLayout recommendTitleLayout;
    @BindView(R.id.recommend_list)
    public RecyclerView recommandList;//推荐商品列表
    @BindView(R.id.evaluate_images_layout)
    public LinearLayout evaluateImagesLayout;

    @BindView(R.id.seckill_price_layout)
    public LinearLayout seckillPriceLayout;//秒杀相关控件
    @BindView(R.id.seckill_container_layout)
    public LinearLayout seckillContainer;
    @BindView(R.id.seckill_price_int_text)
    public TextView seckillPriceIntText;
    @BindView(R.id.seckill_price_decimal_text)
    public TextView seckillPriceDecimalText;
    @BindView(R.id.seckill_original_price_text)
    public TextView seckillOriginalPriceText;
    @BindView(R.id.redpacket_price_layout)
    public RelativeLayout redPacketPriceLayout;
    @BindView(R.id.count_down_label_text)
    public TextView countDownLabelText;//标签

    @BindView(R.id.status_bar_view)
    public View statusBarView;//透明状态栏
    @BindView(R.id.top_bar_view)
    public View topBarView;

    /**
     * Filled from the four colon-separated parts that TimeUtils.formatDhms returns in onTick, and
     * reset to "00" in onFinish.
     */
    @BindView(R.id.hour_text)
    public TextView hourText;
    @BindView(R.id.minute_text)
    public TextView minuteText;
    @BindView(R.id.second_text)
    public TextView secondText;
    @BindView(R.id.millisecond_text)
    public TextView millisecondText;

    @BindView(R.id.normal_buy_layout)
    public LinearLayout normalBuyLayout;//普通的购买按钮区域
    @BindView(R.id.exchange_layout)
    public LinearLayout exchangeLayout;//兑换区域按钮区域
    @BindView(R.id.exchange_price_text)
    public TextView exchangePriceText;

    /**
     * Shimmer placeholder laid over topLayout in initDatas; it stays null if initDatas finished
     * early for a missing id, which is why hideLoadingOnMain checks for null.
     */
    public LoadingDialog loadingDialog2 = null;//加载占位布局
    public GoodsDetailsPresenter presenter;
    /**
     * Product id from the jump parameters or, as a fallback, from the Intent; initDatas and
     * loadGoodsDetails both finish the page when it is empty.
     */
    public String goodId = null;
    /**
     * Sent as the activity id for details, cart and buy-now requests; for member-zone entries
     * initDatas overwrites it with the member activity id.
     */
    public String secKillId = null;//秒杀ID(秒杀的商品需要)
    public boolean isSecKill = false;//是否是秒杀进来的
    /**
     * Decided once in initDatas; later checks compare against these string codes, so a new type
     * needs a case in updatePriceByType and in any click branch that tests goodsType.
     */
    public String goodsType = "11";//商品类型(11:商城商品(默认),21:商城秒杀 31:会员商品 32:零元购 41:红包专区 61:买后)
    public boolean isRedPackageZone = false;//是否是红包专区进来的
    public boolean isBigGiftPackage = false;//是否是大礼包
    public int highlightColor = Color.parseColor("#de3221");//选中红色颜色
    public int normalTextColor = Color.parseColor("#333333");
    /**
     * Null until the first successful details response; several click branches dereference it
     * without a null check, so they rely on the content layout being shown only after it is set.
     */
    public GoodsDetailsResponse.Data goodsDetails = null;//商品详情
    /**
     * Kept so onRichTextTouch can pull image URLs out of the same HTML that the WebView renders.
     */
    public String richText = null;//富文本
    /**
     * Null means the recommendation grid has never been built; setupRecommendList builds it on its
     * first call, and onReload uses the null test to choose between reloading details and
     * reloading recommendations.
     */
    public RecommandGoodsAdapter recommandAdapter = null;
    /**
     * Next recommendation page to request; it starts at 1 and is raised only after a non-empty
     * page arrives, so a failed load retries the same page.
     */
    public int currentPage = 1;
    /**
     * The running seckill timer, replaced on each startCountDown call and cancelled in onDestroy.
     */
    public SecKillCountDown countDown = null;//秒杀倒计时
    /**
     * Kept as a string because the dialog hands back text; it is parsed with Integer.parseInt when
     * buying or adding to the cart.
     */
    public String selectedNumber = "1";//选择数量
    /**
     * Set only when a SKU name matches the normalised spec text; when nothing matches it keeps the
     * previous value, and that value is what buy-now and the order page receive.
     */
    public String selectedSkuId = null;//选择规格ID
    public SelectGoodsDialog selectGoodsDialog = null;
    /**
     * Updated from the dialog's onVipChecked and passed both back into the next dialog and on to
     * OrderConfirmActivity.
     */
    public boolean isMemberSelected = false;//根据是否点击弹窗的 成为轻会员，默认 = false

    @Override
    public void initViews() {
        // The static reference is set here and cleared in onDestroy, so it points at the most
        // recently created detail page while that page is alive.
        instance = this;

        //获取布局参数
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        // The spacer view is sized to the status bar height so that the transparent top bar starts
        // below the system icons.
        params.height = getStatusBarHeight();//设置透明状态高度
        statusBarView.setLayoutParams(params);
        StatusBarHelper.getInstance().setupStatusBar(this, topBarView, false);

        //重写Navigate颜色
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        presenter = new GoodsDetailsPresenter(this);

        goodId = parameter.getString("key_current_good_id");//商品ID
        secKillId = parameter.getString("key_current_sec_kill_id");//秒杀ID

        //参数中没有商品ID时从Intent中获取
        if (isNull(goodId)) {
            // The Intent fallback is the only place isSecKill is read, so the seckill type "21"
            // can come only from an Intent entry without a jump-parameter id.
            goodId = getIntent().getStringExtra("key_current_good_id");//商品ID
            isSecKill = getIntent().getBooleanExtra("key_current_is_sec_kill", false);//判断是不是秒杀商品
            secKillId = getIntent().getStringExtra("key_current_sec_kill_id");//秒杀ID
        }
        //判断是不是秒杀商品
        if (isSecKill) {
            goodsType = "21";//秒杀商品
        }

        //判断是不是从会员专区进入的
        String memberActivityId = parameter.getString("key_current_is_from_member", "");
        Logger.error(TAG, "会员专区活动ID:" + memberActivityId);
        if (!isNull(memberActivityId)) {
            goodsType = "31";//商品类型 会员
            // Member-zone products reuse secKillId as the activity id for the presenter, cart,
            // buy-now and share requests.
            secKillId = memberActivityId;
        }

        isRedPackageZone = parameter.getBoolean("key_current_is_red_package_zone", false);
        if (isRedPackageZone) {
            goodsType = "41";//红包专区
        }

        //判断是不是从零购专区进入的
        boolean isZeroBuy = parameter.getBoolean("key_current_is_zero_buy", false);
        //判断是否从买后进入
        boolean isAfterPurchase = parameter.getBoolean("key_is_after_purchase", false);
        if (isZeroBuy) {
            goodsType = "32";//商品类型 0元体验购
        }
        // isBigGiftPackage does not change goodsType; it is only passed into SelectGoodsDialog.
        isBigGiftPackage = parameter.getBoolean("key_big_gift_package", false);
        if (isAfterPurchase) {
            goodsType = "61";//商品类型 买后
        }

        //初始化数据
        if (BaseActivity.isNull(goodId)) {
            showBottomToast("商品异常,请稍后重试!");
            finish();
            return;
        }

        //初始化加载占位布局
        loadingDialog2 = LoadingDialogBuilder.bind(topLayout)
                .load(R.layout.dialog_middle)
                .duration(2000)
                .color(R.color.color_shimmer)
                .angle(0)
                .show();

        loadGoodsDetails();
    }

    //加载商品详情数据
    public final void loadGoodsDetails() {

        //判断id是否为空
        if (!TextUtils.isEmpty(goodId)) {
            // Logs the three values that make up the request, so a wrong type or activity id can
            // be spotted.
            Logger.warn(TAG, "currentGoodId->>>" + goodId + "##secKillId->>" + secKillId + "||type->" + goodsType);
            //获取商品详情
            presenter.loadGoodsDetails(goodsType, goodId, secKillId);
        } else {
            showBottomToast("商品异常,请重试");
            finish();
        }
    }

    //请求数据失败
    @Override
    public void showSettlementError(String msg) {
        dismissLoading();
        showBottomToast(msg);
    }

    //商品已失效
    @Override
    public void showGoodsDetailsError(String msg) {
        dismissLoading();
        hideLoadingOnMain();//关闭Loading

        //隐藏内容布局显示已失效布局
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);

        //设置导航栏
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("商品已失效或不存在");
        titleBar.setBackClickListener(true, null);

        //初始化recommand数据
        setupRecommendList(null);
    }

    //加载其它商品数据
    private void loadNextPage() {
        Logger.error(TAG, "要加载数据了->>" + currentPage);
        //获取推荐商品
        presenter.loadRecommendations(currentPage);
    }

    //跳转新页面
    private void jumpToGoodsDetails(GoodsRecommandResponse.ThisData item) {
        //跳转商品详情Activity
        jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", item.getSpuId()));
    }

    //关闭加载占位布局
    private void dismissLoading2() {
        loadingDialog2.hide();
    }

    //查看富文本中的图片
    private boolean onRichTextTouch(View v, MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                List<ImageModel> imageModels;
                if (!BaseActivity.isNull(richText)) {
                    imageModels = StringUtils.extractImageUrls(richText);
                    if (imageModels != null && imageModels.size() > 0) {
                        PhotoViewDialog dialog = new PhotoViewDialog(me, imageModels, 1, false);
                        dialog.show();
                    }
                }
                result = true;
                break;
        }
        return result;
    }

    //查看商品的图片
    private void showImagePreview(List data, int index) {
        if (data != null && data.size() > 0) {
            List<ImageModel> imageModels = new ArrayList<>();
            List<GoodsDetailsResponse.Data.spuFileListBean> spuFileList = data;
            String imgUrl;
            String type;
            ImageModel model;
            for (GoodsDetailsResponse.Data.spuFileListBean entity : spuFileList) {
                imgUrl = entity.getUrl();
                type = entity.getType();
                model = new ImageModel();
                model.url = imgUrl;
                model.type = type;
                imageModels.add(model);
            }
            //展示图片
            if (imageModels.size() > 0) {
                PhotoViewDialog dialog = new PhotoViewDialog(me, imageModels, index, false);
                dialog.show();
            }
        }
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void showGoodsDetails(GoodsDetailsResponse response) {
        // Both the shimmer and the generic loading state are closed first, so each branch below
        // starts with no loading UI.
        hideLoadingOnMain();//关闭Loading
        dismissLoading();
        // Clearing the static flag stops onResume from reloading again until something sets it
        // once more.
        needRefresh = false;//重置刷新标记
        String code = response.getCode();

        //初始化详情数据
        goodsDetails = response.getData();
        // A response without data is treated as a failure; its code then decides between the empty
        // layout and the load-failed state.
        if (goodsDetails != null) {
            statusView.switchTo(contentLayout);
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

            //根据类型更新价格
            updatePriceByType();

            //是否下线
            if (!goodsDetails.getStatus()) {
                priceLayout.setVisibility(View.GONE);
                offlineLayout.setVisibility(View.VISIBLE);
            }

            //初始化轮播图
            List<GoodsDetailsResponse.Data.spuFileListBean> spuFileList = goodsDetails.getSpuFileList();
            // With no files the banner is never set up, and the index text keeps its layout
            // default.
            if (spuFileList != null && spuFileList.size() > 0) {
                setupBanner(spuFileList);
            }

            //设置名称
            String name = goodsDetails.getName();
            if (!BaseActivity.isNull(name)) {
                nameText.setText(name);
            }

            //设置简介
            String synopsis = goodsDetails.getSynopsis();
            if (!BaseActivity.isNull(synopsis)) {
                synopsisLayout.setVisibility(View.VISIBLE);
                synopsisText.setText(synopsis.trim());
            }

            //初始化评价
            GoodsDetailsResponse.Data.EvaluateBean evaluate = goodsDetails.getEvaluate();
            // Only one review is returned; its count comes from goodsDetails, and the images come
            // from that single review.
            if (evaluate != null) {
                evaluateContainer.setVisibility(View.VISIBLE);//评价容器
                evaluateLayout.setVisibility(View.VISIBLE);

                //设置评论条数
                int evaluateNumber = goodsDetails.getEvaluateNumber();
                // For example an evaluate number of 12 shows as "(12)".
                evaluateCountText.setText("(" + evaluateNumber + ")");

                //设置头像
                String userImg = evaluate.getUserImg();
                ImageLoader.loadCircleImage(this, userImg, userAvatar);

                //用户名
                String userName = evaluate.getUserName();
                if (!BaseActivity.isNull(userName)) {
                    userNameText.setText(userName);
                }

                //评论
                String evaluateContent = evaluate.getEvaluate();
                if (!BaseActivity.isNull(evaluateContent)) {
                    evaluateContentText.setText(evaluateContent);
                }

                //设置规格
                String specsValue = evaluate.getSpecsValue();
                if (!BaseActivity.isNull(specsValue)) {
                    specsValueText.setText(specsValue);
                }

                //好评率
                String praise = goodsDetails.getPraise();
                if (!BaseActivity.isNull(praise)) {
                    praiseRateText.setVisibility(View.VISIBLE);
                    // For example a praise value of "98" reads "好评率  98%".
                    praiseRateText.setText("好评率" + "  " + praise + "%");
                } else {
                    praiseRateText.setVisibility(View.GONE);
                }

                //处理图片或视频数据(只取前4个数据)
                setupEvaluateImages(evaluate.getFiles());
            } else {
                evaluateLayout.setVisibility(View.GONE);
                evaluateContainer.setVisibility(View.GONE);
            }

            //服务保证
            GoodsDetailsResponse.Data.Guarantee guarantee = goodsDetails.getGuarantee();
            if (guarantee != null) {
                String icon = guarantee.base64Icon;//图标base64
                // The first two characters are a text placeholder that the ImageSpan below covers,
                // so the icon takes their place in front of the details text. For example details
                // "7天无忧" becomes "裁剪7天无忧", and the span over positions 0 to 2 draws the icon
                // there.
                String iconName = "裁剪" + guarantee.details;//图标文字

                // The data-URL prefix is removed so that only the base64 payload reaches
                // BitmapUtils.base64ToBitmap.
                String replacedString = icon.replace("data:image/png;base64,", "");
                Bitmap bitmap = BitmapUtils.base64ToBitmap(replacedString);
                ImageSpan imageSpan = new ImageSpan(me, bitmap);

                //使用标记的方式在TextView中插入图标
                SpannableString spannableString = new SpannableString(iconName);
                spannableString.setSpan(imageSpan, 0, 2, 0);
                guaranteeText.setText(spannableString);
            }

            //富文本
            richText = goodsDetails.getRichText();

            if (!BaseActivity.isNull(richText)) {
                // A null base URL means relative links in the HTML have no base to resolve
                // against.
                richTextView.loadDataWithBaseURL(null, richText, "text/html", "utf-8", null);
                // Returning true after loadUrl keeps tapped links inside this WebView instead of
                // handing them to another app.
                richTextView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                richTextView.setOnTouchListener((v, event) -> onRichTextTouch(v, event));
            }

            //是否收藏
            boolean isCollection = goodsDetails.isCollection();
            // The tag is always set before any branch, so the favourite click can read it as a
            // Boolean.
            collectIcon.setTag(false);
            if (isCollection) {
                collectIcon.setTag(true);//设置选中状态
                collectIcon.setImageResource(R.mipmap.icon_carts_add);
            }

            //SPU商品
            List<GoodsDetailsResponse.Data.SpuData> spuList = goodsDetails.getSpuList();
            if (spuList != null && spuList.size() > 0) {
                spuListLayout.setVisibility(View.VISIBLE);
                setupSpuRecommend(spuList);
            } else {
                spuListLayout.setVisibility(View.GONE);
            }

            //判断是否有红包
            GoodsDetailsResponse.Data.RedPacket redPacket = goodsDetails.getRedPacket();
            if (redPacket != null) {
                redPacketLayout.setVisibility(View.VISIBLE);
                String tips = redPacket.tips;
                // The tips text marks its highlighted part between the first and last "|". Tips
                // without "|" leave the text view as it was.
                if (!BaseActivity.isNull(tips) && tips.contains("|")) {
                    int firstIndex = tips.indexOf("|");
                    int lastIndex = tips.lastIndexOf("|");

                    String first = tips.substring(0, firstIndex);
                    String second = tips.substring(lastIndex + 1);
                    String redText = tips.substring(firstIndex + 1, lastIndex);

                    // 去掉"|"后拼接,中间部分标红
                    String fullText = first + redText + second;

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullText);
                    // The red span has to be measured in the text with both bars removed. For
                    // "领|5元|红包", firstIndex is 1 and lastIndex is 4; the full text "领5元红包" gets
                    // red from 1 to 3, which is exactly "5元".
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), firstIndex, lastIndex - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    redPacketText.setText(spannableStringBuilder);
                }
            } else {
                redPacketLayout.setVisibility(View.GONE);
            }

            //服务保障
            List<GoodsDetailsResponse.Data.ServicesLabel> servicesLabel = goodsDetails.getServicesLabel();
            // Only visibility is set here; the labels themselves are read again on click and shown
            // in ServicesDialog.
            if (servicesLabel != null && servicesLabel.size() > 0) {
                servicesLayout.setVisibility(View.VISIBLE);
            } else {
                servicesLayout.setVisibility(View.GONE);
            }

            //商品参数
            List<GoodsDetailsResponse.Data.ParameterNameDtoListBean> parameterNameDtoList = goodsDetails.getParameterNameDtoList();
            if (parameterNameDtoList != null && parameterNameDtoList.size() > 0) {
                parameterLayout.setVisibility(View.VISIBLE);
            } else {
                parameterLayout.setVisibility(View.GONE);
            }

            // Browsing history is recorded only for logged-in users on ordinary products (type
            // "11").
            if (MyApp.loggedIn) {
                if (goodsType.equals("11")) {
                    presenter.addBrowsingRecord(goodsDetails.getSpuId());
                }
            }
            // Called again after all sections are filled, so the content layout is the final
            // visible state.
            statusView.switchTo(contentLayout);
        } else {
            //商品失效(501),不存在(503,500)
            if (code.equals("501") || code.equals("503") || code.equals("500")) {
                //隐藏内容布局显示已失效布局
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);

                //设置导航栏
                titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
                titleBar.setTitleLayoutBg(Color.WHITE);
                titleBar.setTitleText("商品已失效或不存在");
                titleBar.setBackClickListener(true, null);

                //初始化recommand数据
                setupRecommendList(null);
            } else {
                showBottomToast(response.getMsg());
                statusView.showLoadFailed(contentLayout);
            }
        }
    }

    //根据商品类型更新价格数据
    @SuppressLint("SetTextI18n")
    public final void updatePriceByType() {
        if (!BaseActivity.isNull(goodsType)) {
            double vipPrice;//会员价
            double originalPrice;//原价
            double moneyDifference;//会员价和市场价差
            switch (goodsType) {
                case "11"://普通商品
                    priceLayout.setVisibility(View.VISIBLE);
                    priceInfoLayout.setVisibility(View.VISIBLE);
                    priceRowLayout.setVisibility(View.VISIBLE);
                    //vip按钮显示赚多少钱
                    originalPrice = goodsDetails.getOriginalPrice();
                    vipPrice = goodsDetails.getVipPrice();
                    // The VIP button shows how much a member saves. For example an original price
                    // of 99.0 and a VIP price of 79.0 give a difference of 20.0, which is
                    // formatted and passed to updateVipButton.
                    moneyDifference = MathUtils.subtractDouble(originalPrice, vipPrice);

                    priceText.setText(StringUtils.formatNumber(String.valueOf(vipPrice)));
                    originalPriceText.setText("¥" + StringUtils.formatNumber(String.valueOf(originalPrice)));//划线价
                    setStrikeThrough(originalPriceText);//原价
                    updateVipButton(StringUtils.formatNumber(String.valueOf(moneyDifference)));

                    // A sales text of "0" is hidden the same way as a missing one, so new products
                    // show no sales line.
                    String salesVolume = goodsDetails.getSalesVolumeTxt();
                    if (!BaseActivity.isNull(salesVolume)) {
                        if (!salesVolume.equals("0")) {
                            salesText.setVisibility(View.VISIBLE);
                            salesText.setText("已售 " + salesVolume);
                        } else {
                            salesText.setVisibility(View.GONE);
                        }
                    } else {
                        salesText.setVisibility(View.GONE);
                    }
                    break;
                // Seckill products hide the normal price layout and use the split integer/decimal
                // price view plus the countdown block.
                case "21"://秒杀商品
                    seckillContainer.setVisibility(View.VISIBLE);
                    priceLayout.setVisibility(View.GONE);
                    seckillPriceLayout.setVisibility(View.VISIBLE);

                    //获取秒杀数据
                    GoodsDetailsResponse.Data.SecKillBean secKillBean = goodsDetails.getSeckill();
                    if (secKillBean != null) {
                        //设置价格
                        List<GoodsDetailsResponse.Data.SecKillBean.SkusBean> skus = secKillBean.skus;
                        if (skus != null && skus.size() > 0) {
                            // Only the first SKU supplies the seckill price, the crossed-out price
                            // and, for running sales, the stock.
                            GoodsDetailsResponse.Data.SecKillBean.SkusBean skusBean = skus.get(0);
                            String priceSpike = skusBean.priceSpike;
                            if (!BaseActivity.isNull(priceSpike)) {
                                //小数点以前的价格
                                if (priceSpike.contains(".")) {
                                    String[] splits = priceSpike.split("\\.");
                                    seckillPriceIntText.setText(splits[0] + ".");
                                    seckillPriceDecimalText.setText(splits[1]);
                                }
                            }

                            //设置划线原价
                            String price = skusBean.price;
                            if (!BaseActivity.isNull(price)) {
                                seckillOriginalPriceText.setText("¥" + price);

                                //价格中间加横线
                                seckillOriginalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                //给画笔加上抗锯齿
                                seckillOriginalPriceText.getPaint().setAntiAlias(true);
                            }
                        }

                        //设置时间
                        String startOrEndDate = secKillBean.status;
                        if (!BaseActivity.isNull(startOrEndDate)) {
                            // Time differences use the server's nowOn rather than the device
                            // clock, so a wrong phone time does not move the countdown.
                            long currentTime = secKillBean.nowOn;
                            buyButton.setTag(startOrEndDate);
                            switch (startOrEndDate) {
                                case "0"://即将开始
                                    long startTime = secKillBean.startOn;
                                    // startCountDown treats the difference as seconds. For example
                                    // startOn 1000 and nowOn 910 give 90, which becomes a
                                    // 90-second timer.
                                    long startDiffTime = startTime - currentTime;//时间差
                                    startCountDown(startDiffTime);

                                    //按钮
                                    buyButton.setText("即将开始");
                                    int startResId = R.drawable.icon_seckill_purchase_disable;
                                    buyButton.setBackgroundResource(startResId);
                                    countDownLabelText.setText("距开始还剩");
                                    break;
                                case "1"://进行中
                                    long endTime = secKillBean.endOn;
                                    long endDiffTime = endTime - currentTime;//时间差
                                    startCountDown(endDiffTime);

                                    // While the sale is running, the first SKU's stock picks
                                    // between the sold-out and buy-now button, but the tag stays
                                    // "1" either way.
                                    int stock = skus.get(0).stock;
                                    if (stock <= 0) {
                                        buyButton.setText("已售罄");
                                        int soldOutButton = R.drawable.icon_seckill_out_of_stock;
                                        buyButton.setBackgroundResource(soldOutButton);
                                    } else {
                                        buyButton.setText("立即购买");
                                        int buyNowButton = R.drawable.icon_seckill_purchase;
                                        buyButton.setBackgroundResource(buyNowButton);
                                    }
                                    countDownLabelText.setText("距结束还剩");
                                    break;
                                case "2"://已结束
                                    countDownLabelText.setText("已结束");
                                    buyButton.setText("已结束");
                                    int resId = R.drawable.icon_seckill_out_of_stock;
                                    buyButton.setBackgroundResource(resId);
                                    countDownLabelText.setText("已结束");
                                    break;
                            }
                        }
                    }
                    break;
                // Member-zone products hide the favourite and cart entries and let the buy button
                // fill the row.
                case "31"://会员价,成为会员购买商品

                    memberPriceLayout.setVisibility(View.GONE);
                    couponLayout.setVisibility(View.GONE);
                    addCartText.setVisibility(View.GONE);//禁用购物车按钮

                    priceLayout.setVisibility(View.VISIBLE);
                    priceInfoLayout.setVisibility(View.VISIBLE);
                    priceRowLayout.setVisibility(View.VISIBLE);

                    // The buy button is stretched to MATCH_PARENT because the cart and favourite
                    // views next to it are gone.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) priceContainerText.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    priceContainerText.setLayoutParams(params);

                    //判断是否是会员
                    if (goodsDetails.isVip()) {
                        priceLabelText.setText("会员价");
                        setMainPrice(goodsDetails.getVipPriceTxt());
                    } else {
                        priceLabelText.setText("市场价");
                        setMainPrice(goodsDetails.getOriginalPriceTxt());
                    }

                    //vip按钮显示赚多少钱
                    originalPrice = goodsDetails.getOriginalPrice();
                    vipPrice = goodsDetails.getVipPrice();
                    moneyDifference = MathUtils.subtractDouble(originalPrice, vipPrice);
                    updateVipButton(StringUtils.formatNumber(String.valueOf(moneyDifference)));

                    String memberSalesVolume = goodsDetails.getSalesVolumeTxt();
                    if (!BaseActivity.isNull(memberSalesVolume)) {
                        if (!memberSalesVolume.equals("0")) {
                            salesText.setVisibility(View.VISIBLE);
                            salesText.setText("已售 " + memberSalesVolume);
                        } else {
                            salesText.setVisibility(View.GONE);
                        }
                    } else {
                        salesText.setVisibility(View.GONE);
                    }

                    break;
                // Red-packet items swap the normal buy row for the exchange row, and the exchange
                // price shows the original price text as it comes, unformatted.
                case "41"://兑换
                    priceRowLayout.setVisibility(View.VISIBLE);
                    redPacketPriceLayout.setVisibility(View.VISIBLE);
                    normalBuyLayout.setVisibility(View.GONE);
                    exchangeLayout.setVisibility(View.VISIBLE);

                    //已兑换数量
                    String salesTxt = goodsDetails.getSalesVolumeTxt();
                    if (!BaseActivity.isNull(salesTxt)) {
                        salesText.setVisibility(View.VISIBLE);
                        salesText.setText("已兑换" + salesTxt + "件");
                    } else {
                        salesText.setVisibility(View.GONE);
                    }

                    String originalPriceTxt = goodsDetails.getOriginalPriceTxt();
                    exchangePriceText.setText(originalPriceTxt);
                    break;
                // Zero-buy passes null to setMainPrice, so priceText keeps whatever the layout
                // holds and only the crossed-out original price and sales are filled.
                case "32"://0元购
                    priceRowLayout.setVisibility(View.VISIBLE);
                    priceLayout.setVisibility(View.VISIBLE);
                    priceLabelText.setText("会员价");
                    setMainPrice(null);
                    //原价
                    String zeroOriginalPriceTxt = goodsDetails.getOriginalPriceTxt();
                    if (!BaseActivity.isNull(zeroOriginalPriceTxt)) {
                        originalPriceText.setVisibility(View.VISIBLE);
                        originalPriceText.setText("¥" + StringUtils.formatNumber(zeroOriginalPriceTxt));

                        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        originalPriceText.getPaint().setAntiAlias(true);
                    }

                    String zeroSalesTxt = goodsDetails.getSalesVolumeTxt();
                    if (!BaseActivity.isNull(zeroSalesTxt)) {
                        if (!zeroSalesTxt.equals("0")) {
                            salesText.setVisibility(View.VISIBLE);
                            salesText.setText("已售 " + zeroSalesTxt);
                        } else {
                            salesText.setVisibility(View.GONE);
                        }
                    } else {
                        salesText.setVisibility(View.GONE);
                    }
                    break;
                // After-purchase items use the text forms of the prices, not the doubles, and hide
                // the cart and favourite entries like member items.
                case "61"://买后获取商品
                    priceLayout.setVisibility(View.VISIBLE);
                    priceRowLayout.setVisibility(View.VISIBLE);
                    memberPriceLayout.setVisibility(View.GONE);
                    couponLayout.setVisibility(View.GONE);
                    addCartText.setVisibility(View.GONE);//禁用购物车按钮

                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) priceContainerText.getLayoutParams();
                    params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    priceContainerText.setLayoutParams(params1);

                    String afterVipPrice = goodsDetails.getVipPriceTxt();
                    priceText.setText(StringUtils.formatNumber(String.valueOf(afterVipPrice)));
                    String afterPrice = goodsDetails.getOriginalPriceTxt();
                    originalPriceText.setText("¥" + StringUtils.formatNumber(String.valueOf(afterPrice)));//划线价
                    //价格中间加横线
                    setStrikeThrough(originalPriceText);

                    String afterSalesTxt = goodsDetails.getSalesVolumeTxt();
                    if (!BaseActivity.isNull(afterSalesTxt)) {
                        salesText.setVisibility(View.VISIBLE);
                        salesText.setText("已售" + afterSalesTxt + "件");
                    } else {
                        salesText.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    //设置主价格
    public final void setMainPrice(String originalPriceTxt) {
        if (!BaseActivity.isNull(originalPriceTxt)) {
            priceText.setText(StringUtils.formatNumber(originalPriceTxt));
        }
    }

    //根据会员状态设置开通会员按钮文案
    public final void updateVipButton(String moneyDifference) {
        if (!MyApp.loggedIn) {
            vipButtonText.setText("开通会员下单立减¥" + moneyDifference);
            vipButtonSubText.setText("开通会员");
            return;
        }
        // Read only after the login check; on logged-in paths goodsDetails must already be set.
        String vipDetails = goodsDetails.getVipDetails();
        String vipBeOverdue = goodsDetails.getVipBeOverdue();
        if (!BaseActivity.isNull(vipDetails)) {
            switch (vipDetails) {
                case "1":
                    vipButtonText.setText("开通会员下单立减¥" + moneyDifference);
                    vipButtonSubText.setText("开通会员");
                    break;
                case "2":
                    if (!BaseActivity.isNull(vipBeOverdue)) {
                        if (vipBeOverdue.equals("-1")) {
                            vipButtonText.setText("开通会员下单立减¥" + moneyDifference);
                            vipButtonSubText.setText("开通会员");
                        } else if (vipBeOverdue.equals("0")) {
                            vipButtonText.setText("续费体验会员可继续享会员福利");
                            vipButtonSubText.setText("立即续费");
                        }
                    } else {
                        vipButtonText.setText("开通会员下单立减¥" + moneyDifference);
                        vipButtonSubText.setText("开通会员");
                    }
                    break;
                case "3":
                    if (!BaseActivity.isNull(vipBeOverdue)) {
                        if (vipBeOverdue.equals("-1")) {
                            vipButtonText.setText("开通会员下单立减¥" + moneyDifference);
                            vipButtonSubText.setText("开通会员");
                        } else if (vipBeOverdue.equals("0")) {
                            vipButtonText.setText("续费月卡会员可继续享会员福利");
                            vipButtonSubText.setText("立即续费");
                        }
                    } else {
                        vipButtonText.setText("升级会员可享更多会员福利");
                        vipButtonSubText.setText("升级会员");
                    }
                    break;
                case "4":
                    if (!BaseActivity.isNull(vipBeOverdue)) {
                        if (vipBeOverdue.equals("-1")) {
                            vipButtonText.setText("开通会员下单立减¥" + moneyDifference);
                            vipButtonSubText.setText("开通会员");
                        } else if (vipBeOverdue.equals("0")) {
                            vipButtonText.setText("续费年卡会员可继续享会员福利");
                            vipButtonSubText.setText("立即续费");
                        }
                    } else {
                        vipButtonText.setText("升级尊享会员享1元大礼包");
                        vipButtonSubText.setText("升级会员");
                    }
                    break;
                case "5":
                    if (!BaseActivity.isNull(vipBeOverdue)) {
                        if (vipBeOverdue.equals("-1")) {
                            vipButtonText.setText("开通会员下单立减¥" + moneyDifference);
                            vipButtonSubText.setText("开通会员");
                        } else if (vipBeOverdue.equals("0")) {
                            vipButtonText.setText("续费尊享会员可继续享会员福利");
                            vipButtonSubText.setText("立即续费");
                        }
                    } else {
                        vipButtonText.setText("查看会员领取更多福利");
                        vipButtonSubText.setText("查看会员");
                    }
                    break;
                // Detail values other than "1" to "5" leave the button text as it was.
                default:
                    break;
            }
        } else {
            vipButtonText.setText("开通会员下单立减¥" + moneyDifference);
            vipButtonSubText.setText("开通会员");
        }
    }

    //设置轮播图数据
    public final void setupBanner(List<GoodsDetailsResponse.Data.spuFileListBean> data) {
        //设置手动切换并禁止轮播
        bannerView.isAutoLoop(false);

        //初始化适配器
        GoodDetailsBannerAdapter goodImageAdapter = new GoodDetailsBannerAdapter(me, data);
        bannerView.setAdapter(goodImageAdapter);

        //更新指示器
        int dataSize = data.size();
        // The label starts at "1/size" because the first page is shown before any page-change
        // callback runs.
        bannerIndexText.setText("1/" + dataSize);

        //设置点击事件
        goodImageAdapter.setClickListener((dataImgList, clickPosition) -> showImagePreview(dataImgList, clickPosition));

        //滑动监听,设置下标文本
        bannerView.getViewPager2().registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Logger.info(TAG, "position:" + position + " dataSize:" + dataSize);
                // Only positions 1 to dataSize update the label; position 0 and higher positions
                // keep the previous text. For example, with 3 files, position 2 shows "2/3".
                if (position == 0) {
                    return;
                }
                if (position > dataSize) {
                    return;
                }
                bannerIndexText.setText(position + "/" + dataSize);
            }
        });

    }

    //评价图片和视频
    public final void setupEvaluateImages(List<GoodsDetailsResponse.Data.EvaluateBean.FilesBean> data) {
        if (data != null && data.size() > 0) {
            evaluateImagesLayout.setVisibility(View.VISIBLE);

            List<EvaluateResponse.Data.EvaluatesBean.FilesBean> imageURLs = new ArrayList<>();
            int maxSize = 4;//最大只要四个
            for (int index = 0; index < data.size(); index++) {
                GoodsDetailsResponse.Data.EvaluateBean.FilesBean filesBean = data.get(index);

                // The limit check sits after the element is read but before it is used, so only
                // indexes 0 to 3 are added.
                if (index >= maxSize) {
                    break;
                }

                String url = filesBean.getUrl();
                boolean isImage = ImageLoader.isImageFile(url);
                EvaluateResponse.Data.EvaluatesBean.FilesBean bean = new EvaluateResponse.Data.EvaluatesBean.FilesBean();
                bean.file = isImage ? "11" : "12";
                bean.url = url;
                imageURLs.add(bean);
            }

            if (imageURLs.size() > 0) {
                evaluateImageList.setVisibility(View.VISIBLE);
                evaluateImageList.setNestedScrollingEnabled(false);
                evaluateImageList.setLayoutManager(new GridLayoutManager(this, 4));
                // The spacing decoration is added on every call; this method runs once per details
                // response that carries review images.
                evaluateImageList.addItemDecoration(new GridClounmSpaceItem(4, dip2px(10f), dip2px(10f)));
                AllEvalulateImageAdapter evalulateImageAdapter = new AllEvalulateImageAdapter(me, imageURLs);
                evaluateImageList.setAdapter(evalulateImageAdapter);
            } else {
                evaluateImageList.setVisibility(View.GONE);
            }
        } else {
            evaluateImagesLayout.setVisibility(View.GONE);
        }
    }

    //统一设置监听
    @Override
    public void setEvents() {
        ((RelativeLayout.LayoutParams) statusView.getLayoutParams()).setMargins(0, getStatusBarHeight(), 0, 0);

        //设置错误重新加载
        statusView.setOnReloadListener(v -> onReload(v));

        //根据滑动监听做一些处理
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));

        //点击处理
        backToTopIcon.setOnClickListener(v -> scrollToTop(v));
        //注册title长按事件
        nameText.setOnLongClickListener(v -> onTitleLongClick(v));
    }

    //设置错误重新加载
    private void onReload(View v) {
        showLoading();
        if (recommandAdapter == null) {
            loadGoodsDetails();
        } else {
            presenter.loadRecommendations(currentPage);
        }
    }

    //滑动监听,根据滑动距离做一些处理
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //如果是头部导航栏,在滑动一定距离时变换颜色
        int currentNavigationBarHeight = topBarLayout.getHeight();
        if (scrollY <= 0) {
            statusBarView.setBackgroundColor(Color.TRANSPARENT);
            topBarLayout.setBackgroundColor(Color.TRANSPARENT);
            topBarLayout.setAlpha(1.0f);
            headerTabLayout.setAlpha(0.0f);
        } else if (scrollY <= 300) {
            float alpha = (float) scrollY / currentNavigationBarHeight;
            topBarLayout.setBackgroundColor(Color.WHITE);
            topBarLayout.setAlpha(alpha);

            statusBarView.setBackgroundColor(Color.WHITE);
            statusBarView.setAlpha(alpha);
            headerTabLayout.setAlpha(alpha);
        } else {
            topBarLayout.setAlpha(0.5f);
            topBarLayout.setAlpha(0.8f);
            topBarLayout.setAlpha(1.0f);

            statusBarView.setAlpha(0.5f);
            statusBarView.setAlpha(0.8f);
            statusBarView.setAlpha(1.0f);

            headerTabLayout.setAlpha(0.5f);
            headerTabLayout.setAlpha(0.8f);
            headerTabLayout.setAlpha(1.0f);
        }

        //切换tab导航栏在指定位置时
        if (evaluateLayout.getVisibility() == View.VISIBLE) {
            if (scrollY >= (evaluateLayout.getTop() - currentNavigationBarHeight) - getStatusBarHeight()) {
                updateTabSelection(2);
            } else {
                updateTabSelection(1);
            }
        }
        // The recommendation check runs after the review check, so past the recommendation title
        // tab 3 wins over tab 2.
        if (scrollY >= (recommendTitleLayout.getTop() - currentNavigationBarHeight) - getStatusBarHeight()) {
            updateTabSelection(3);
        } else {
            if (evaluateLayout.getVisibility() == View.GONE) {
                updateTabSelection(1);
            }
        }

        //返回顶部逻辑
        if (richTextView.getTop() - scrollY < 100) {
            if (backToTopIcon.getVisibility() == View.GONE) {
                backToTopIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (backToTopIcon.getVisibility() == View.VISIBLE) {
                backToTopIcon.setVisibility(View.GONE);
            }
        }
    }

    //返回顶部
    private void scrollToTop(View v) {
        scrollView.scrollTo(0, 0);
    }

    //长按复制标题
    private boolean onTitleLongClick(View v) {
        String copyName = nameText.getText().toString();
        copyName = copyName.replace(" ", "");
        new CopyPopupWindow(this, copyName).showAboveView(nameText);
        return true;
    }

    //设置推荐商品列表
    public final void setupRecommendList(List<GoodsRecommandResponse.ThisData> data) {
        //第一次调用时初始化adapter并请求数据
        if (recommandAdapter == null) {
            View headerView = LayoutInflater.from(this).inflate(R.layout.header_item_recommand_item, null);
            recommandAdapter = new RecommandGoodsAdapter(this, null);
            recommandAdapter.addHeaderView(headerView);
            recommandAdapter.setLoadMoreView(new CustomLoadMoreView());
            recommandList.setLayoutManager(new GridLayoutManager(me, 2));

            //设置间距
            int spacing = dip2px(10f);
            // The decoration is added only when none exists, so spacing is not doubled if the grid
            // were built again.
            if (recommandList.getItemDecorationCount() == 0) {
                boolean includeHeader = true;//列表第一项是不是头部,是头部就传true,否则传false
                boolean stagger = false;
                recommandList.addItemDecoration(new GridHasHeaderClounmSpaceItem(2, spacing, spacing, includeHeader, stagger));
            }
            recommandList.setAdapter(recommandAdapter);
            // Loading more starts when four items remain above the end of the list.
            recommandAdapter.setPreLoadNumber(4);
            recommandAdapter.setOnLoadMoreListener(this::loadNextPage, recommandList);
            recommandAdapter.setOnItemClickListener(item -> jumpToGoodsDetails(item));

            showLoading();
            presenter.loadRecommendations(currentPage);
        } else {
            statusView.switchTo(emptyLayout);
            //加载一页数据
            if (data != null && data.size() > 0) {
                if (currentPage == 1) {
                    recommandAdapter.setNewData(data);
                } else {
                    recommandAdapter.addData(data);
                }

                //不足一页的,禁止加载更多
                if (data.size() != 10) {
                    recommandAdapter.loadMoreEnd();
                } else {
                    recommandAdapter.loadMoreComplete();
                }
                currentPage++;
            } else {
                if (currentPage > 1) {
                    recommandAdapter.loadMoreEnd();
                } else {
                    statusView.showEmpty(recommandList);
                }
            }
        }
    }

    //设置关联商品数据
    public final void setupSpuRecommend(List<GoodsDetailsResponse.Data.SpuData> spuDataList) {
        //参数设置
        TransformersConfig config = new TransformersConfig.Builder()
                .rowCount(1)//行数
                .spanCount(3)//每行数量
                .pagingMode(true)//是否分页
                .indicatorWidth(dip2px(44f))//指示器宽度
                .indicatorHeight(dip2px(3f))//指示器高度
                .indicatorRadius(dip2px(5f))//指示器圆角半径
                .indicatorTopMargin(dip2px(13f))//指示器上边距
                .indicatorTrackColor(Color.parseColor("#f2f2f2"))//轨迹颜色
                .indicatorThumbColor(Color.parseColor("#de3321"))//指示器颜色
                .indicatorFixedMode(true)//指示器滑块固定宽度
                .indicatorThumbWidth(dip2px(20f))//指示器滑块宽度
                .build();

        //加载布局设置
        spuTransformersLayout.c(config).i(spuDataList, new HolderCreator() {

            @Override
            public int getLayoutId() {
                return R.layout.item_goods_details_recommand_item;
            }

            @Override
            public Holder createHolder(View view) {
                GoodsDetailsRecommandAdapter adapter = new GoodsDetailsRecommandAdapter(view);
                // Each holder gets its own click listener that forwards the goods id to openGoods.
                adapter.setOnGoodsItemClickListener(this::openGoods);
                return adapter;
            }

            /* 打开商品 */
            private void openGoods(String goodsId) {
                GoodsDetailsActivity.this.jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", goodsId));
            }
        });
    }

    //显示选择规格
    public final void showSpecDialog(int type) {
        if (goodsDetails != null) {
            String currentSelectedSpecText = selectedSpecText.getText().toString();//获取文本框上显示的规格
            if (currentSelectedSpecText.equals("选择规格")) {
                selectGoodsDialog = new SelectGoodsDialog(this, goodsDetails, type, selectedNumber, null, isMemberSelected, isBigGiftPackage);
            } else {
                selectGoodsDialog = new SelectGoodsDialog(this, goodsDetails, type, selectedNumber, currentSelectedSpecText, isMemberSelected, isBigGiftPackage);
            }
            selectGoodsDialog.setOnSelectGoodsConfirmListener(new SelectGoodsDialog.OnSelectGoodsConfirmListener() {
                @Override
                public void onConfirm(String number, String spec, int actionType) {
                    Log.e(TAG, "onSelectGoodsConfirm: 数量->>" + number + " |规格->>" + spec + "|type->" + type);
                    List<GoodsDetailsResponse.Data.SkuListBean> skuList = goodsDetails.getSkuList();

                    if (skuList != null && skuList.size() > 0) {
                        spec = spec.replace(" ", "");//去除所有空格
                        if (spec.contains("、")) {
                            spec = spec.replace("、", ",");
                        }
                        spec = spec.replace(" ", "");
                        for (GoodsDetailsResponse.Data.SkuListBean skuListBean : skuList) {

                            String name = skuListBean.getName();
                            name = name.replace(" ", "");//去除所有空格
                            if (name.equals(spec)) {
                                selectedSkuId = skuListBean.getSkuId();
                                break;
                            }
                        }
                    }

                    // The normalised spec is what the row then shows, so the next dialog opens
                    // with the comma-separated form.
                    selectedSpecText.setText(spec);
                    if (actionType == 1) {
                        selectedNumber = number;
                        addSkuToCart(spec, number);
                    } else if (actionType == 2) {
                        selectedNumber = number;
                        //立即购买
                        addToCart(selectedSkuId, Integer.parseInt(selectedNumber), goodsType, secKillId, null);
                    } else {
                        //仅仅作为记录选择规格时使用
                        selectedNumber = number;
                    }

                }

                @Override
                public void onDismiss3(String spec) {
                    if (!BaseActivity.isNull(spec)) {
                        selectedSpecText.setText(spec);
                    } else {
                        selectedSpecText.setText("选择规格");
                    }
                }

                @Override
                public void onBuyNow(String number, String spec, int actionType) {
                    //立即购买
                    selectedSpecText.setText(spec);
                    selectedNumber = number;

                    List<GoodsDetailsResponse.Data.SkuListBean> skuList = goodsDetails.getSkuList();
                    if (skuList != null && skuList.size() > 0) {
                        // This path removes spaces and turns "、" into "," before comparing names.
                        spec = spec.replace(" ", "");
                        if (spec.contains("、")) {
                            spec = spec.replace("、", ",");
                        }
                        for (GoodsDetailsResponse.Data.SkuListBean skuListBean : skuList) {
                            String name = skuListBean.getName();
                            name = name.replace(" ", "");
                            if (name.equals(spec)) {
                                selectedSkuId = skuListBean.getSkuId();
                                break;
                            }
                        }
                    }

                    //立即购买
                    addToCart(selectedSkuId, Integer.parseInt(selectedNumber), goodsType, secKillId, null);
                }

                @Override
                public void onCartAdd(String number, String spec, int actionType) {
                    selectedSpecText.setText(spec);
                    selectedNumber = number;

                    addSkuToCart(spec, number);
                }

                @Override
                public void onVipChecked(boolean isMemberSelectedTemp) {
                    isMemberSelected = isMemberSelectedTemp;
                }
            });
        }
    }

    //立即购买
    public void addToCart(String skuId, int number, String type, String activityId, String extraParam) {
        showLoading();
        presenter.buyNow(skuId, number, type, activityId, extraParam);
    }

    //加入购物车
    public final void addSkuToCart(String spec, String number) {
        if (goodsType.equals("32")) {
            showBottomToast("亲，零元购商品暂不支持添加购物车!");
            return;
        }

        String spuId = null;
        String skuId = null;

        spec = spec.replace(" ", "");
        List<GoodsDetailsResponse.Data.SkuListBean> skuList = goodsDetails.getSkuList();

        if (skuList != null && skuList.size() > 0) {
            for (GoodsDetailsResponse.Data.SkuListBean skuListBean : skuList) {

                String name = skuListBean.getName();
                name = name.replace(" ", "");
                if (spec.contains("、")) {
                    spec = spec.replace("、", ",");
                }
                if (spec.equals(name)) {
                    spuId = skuListBean.getSpuId();
                    skuId = skuListBean.getSkuId();
                    break;
                }
            }

            //判断是不是选择了规格
            if (!TextUtils.isEmpty(spuId) && !TextUtils.isEmpty(skuId)) {
                int intNumber = Integer.parseInt(number);
                //添加购物车
                presenter.addToCart(spuId, skuId, intNumber, goodsType, secKillId);
            } else {
                showBottomToast("添加商品失败,请重试!");
            }
        }
    }

    //添加购物车成功
    @Override
    public void showAddCartSuccess() {
        showBottomToast("添加购物车成功");
        ShopCarFragment.needRefresh = true;
    }

    //切换Tab的下标
    public final void updateTabSelection(int index) {
        switch (index) {
            case 1:

                if (tabIndicatorFirst.getVisibility() != View.VISIBLE) {
                    tabTextFirst.setTextColor(highlightColor);
                    tabIndicatorFirst.setVisibility(View.VISIBLE);

                    tabTextSecond.setTextColor(normalTextColor);
                    tabIndicatorSecond.setVisibility(View.INVISIBLE);

                    tabTextThird.setTextColor(normalTextColor);
                    tabIndicatorThird.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                if (tabIndicatorSecond.getVisibility() != View.VISIBLE) {
                    tabTextFirst.setTextColor(normalTextColor);
                    tabIndicatorFirst.setVisibility(View.INVISIBLE);

                    tabTextSecond.setTextColor(highlightColor);
                    tabIndicatorSecond.setVisibility(View.VISIBLE);

                    tabTextThird.setTextColor(normalTextColor);
                    tabIndicatorThird.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                if (tabIndicatorThird.getVisibility() != View.VISIBLE) {
                    tabTextFirst.setTextColor(normalTextColor);
                    tabIndicatorFirst.setVisibility(View.INVISIBLE);

                    tabTextSecond.setTextColor(normalTextColor);
                    tabIndicatorSecond.setVisibility(View.INVISIBLE);

                    tabTextThird.setTextColor(highlightColor);
                    tabIndicatorThird.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    //开始倒计时
    public final void startCountDown(long diffTime) {
        // Any earlier timer is cancelled first so a restart never leaves two tick sequences
        // updating the same digits.
        cancelCountDown();
        // diffTime is in seconds, so it is scaled to milliseconds, with ticks every second.
        // For example, a diff of 90 gives a 90000 ms timer. A new timer is built on every call,
        // so each call uses its own duration.
        countDown = new SecKillCountDown(1000 * diffTime, 1000);
        countDown.start();
    }

    //秒杀按钮倒计时
    public class SecKillCountDown extends CountDownTimer {

        //countdown是总时间，countDownInterval是回调时间的时间间隔
        public SecKillCountDown(long countdown, long countDownInterval) {
            super(countdown, countDownInterval);
        }

        @Override
        public void onFinish() {
            //结束
            countDownLabelText.setText("已结束");
            hourText.setText("00");
            minuteText.setText("00");
            secondText.setText("00");
            millisecondText.setText("00");
            cancelCountDown();

            String tag = (String) buyButton.getTag();
            if (!BaseActivity.isNull(tag)) {
                if (tag.equals("0")) {
                    buyButton.setTag("1");
                    showBottomToast("活动已开始,快去抢购吧!");
                    countDownLabelText.setText("距结束");
                    buyButton.setText("立即购买");
                    int buyNowButton = R.drawable.icon_seckill_purchase;
                    buyButton.setBackgroundResource(buyNowButton);
                } else if (tag.equals("1")) {
                    buyButton.setTag("2");
                    countDownLabelText.setText("已结束");

                    showBottomToast("活动已结束,快去看看别的秒杀活动吧!");
                    buyButton.setText("已结束");
                    int resId = R.drawable.icon_seckill_out_of_stock;
                    buyButton.setBackgroundResource(resId);
                }
            }
        }

        //每隔一段时间回调该函数
        @Override
        public void onTick(long millisUntilFinished) {
            long millis = millisUntilFinished;
            long seconds = (millis) / 1000;//秒
            String totalTime = TimeUtils.formatDhms(seconds);
            if (totalTime.contains(":")) {
                String[] splits = totalTime.split(":");
                hourText.setText(splits[0]);
                minuteText.setText(splits[1]);
                secondText.setText(splits[2]);
                millisecondText.setText(splits[3]);
            }
        }

    }

    //点击事件
    @OnClicks({
            R.id.parameter_layout,
            R.id.add_cart_text,
            R.id.empty_back_icon,
            R.id.price_container_text,
            R.id.member_price_layout,
            R.id.see_all_button,
            R.id.share_icon,
            R.id.customer_service_icon,
            R.id.customer_service_text,
            R.id.coupon_layout,
            R.id.selected_spec_text,
            R.id.services_layout,
            R.id.buy_now_text,
            R.id.back_btn,
            R.id.top_customer_service_icon,
            R.id.buy_now_container_text,
            R.id.tab_layout_first,
            R.id.evaluate_container,
            R.id.tab_layout_third,
            R.id.red_packet_layout,
            R.id.empty_customer_service_icon,
            R.id.shop_car_icon,
            R.id.home_icon,
            R.id.vip_button_layout
    })
    public void onClick(View view) {
        //点击
        switch (view.getId()) {
            case R.id.see_all_button:
                // Opens the full review list for this product's SPU id.
                String spuId = goodsDetails.getSpuId();
                jump(AllEvaluateActivity.class, new JumpParameter().put("spuId", spuId));
                break;
            case R.id.price_container_text:
            case R.id.buy_now_container_text:
                if (ensureLoggedIn()) {
                    showSpecDialog(2);
                }
                break;
            case R.id.services_layout://服务保障数据
                if (goodsDetails != null) {
                    List<GoodsDetailsResponse.Data.ServicesLabel> servicesLabelList = goodsDetails.getServicesLabel();
                    if (servicesLabelList != null && servicesLabelList.size() > 0) {
                        ServicesDialog servicesDialog = new ServicesDialog(this, servicesLabelList);
                    } else {
                        showBottomToast("数据异常,请稍后重试");
                    }
                } else {
                    showBottomToast("数据异常,请稍后重试");
                }
                break;
            case R.id.selected_spec_text:
                if (ensureLoggedIn()) {
                    showSpecDialog(3);
                }
                break;
            case R.id.member_price_layout:
                // The favourite state flips locally at once, with icon and tag changed together,
                // while the presenter sends the new state; errors arrive through showCollectError.
                if (ensureLoggedIn()) {
                    //零元购不可以收藏
                    if (goodsType.equals("32")) {
                        showBottomToast("亲，该商品暂不支持收藏!");
                        return;
                    }
                    boolean currentStatus = (Boolean) collectIcon.getTag();
                    if (currentStatus) {
                        presenter.toggleFavorite(goodsDetails.getSpuId(), false);
                        collectIcon.setImageResource(R.mipmap.icon_collect);
                        collectIcon.setTag(false);
                    } else {
                        presenter.toggleFavorite(goodsDetails.getSpuId(), true);
                        collectIcon.setImageResource(R.mipmap.icon_carts_add);
                        collectIcon.setTag(true);
                    }
                }
                break;
            case R.id.customer_service_icon:
            case R.id.customer_service_text:
            case R.id.empty_customer_service_icon:
            case R.id.top_customer_service_icon:
                if (ensureLoggedIn()) {
                    // Ordinary products open the chat service with the product's share link,
                    // image, name, synopsis and VIP price text; all other types use the phone
                    // service with only the goods id.
                    if (goodsType.equals("11")) {
                        openCustomerServiceWithPermission("商品详情", goodId, this.goodsDetails.getShare(), this.goodsDetails.getImg(),
                                this.goodsDetails.getName(), this.goodsDetails.getSynopsis(), "¥" + this.goodsDetails.getVipPriceTxt());
                    } else {
                        openPhoneCustomerService(goodId, null, "商品详情");
                    }
                }
                break;
            case R.id.home_icon:
                // CLEAR_TOP returns to an existing MainActivity and closes the activities above it
                // in the task.
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case R.id.shop_car_icon:
            case R.id.coupon_layout:
                if (ensureLoggedIn()) {
                    jump(ShopCarActivity.class);
                }
                break;
            case R.id.buy_now_text://立即购买

                //购买按钮,点击判断状态
                if (ensureLoggedIn()) {
                    String tag = (String) buyButton.getTag();
                    if (!BaseActivity.isNull(tag)) {
                        if (tag.equals("0")) {
                            showBottomToast("活动尚未开始,请稍等!");
                        } else if (tag.equals("1")) {
                            showSpecDialog(2);
                        } else {
                            showBottomToast("活动已结束,快去看看别的秒杀活动吧!");
                        }
                    }
                }
                break;
            case R.id.vip_button_layout:
                if (ensureLoggedIn()) {
                    jump(MemberCenterActivity.class);
                }
                break;
            case R.id.parameter_layout:
                // Reads goodsDetails without a null check, so the parameter row must only be
                // reachable after the details have loaded.
                List<GoodsDetailsResponse.Data.ParameterNameDtoListBean> parameterList = goodsDetails.getParameterNameDtoList();
                if (parameterList != null && parameterList.size() > 0) {
                    ParameterDialog parameterDialog = new ParameterDialog(this, parameterList);
                } else {
                    showBottomToast("暂无参数可查看");
                }
                break;
            // Besides closing this page, it also closes TBSWebViewActivity.currentActivity when
            // one is set.
            case R.id.back_btn:
                finish();
                if (TBSWebViewActivity.currentActivity != null)
                    TBSWebViewActivity.currentActivity.finish();
                break;
            case R.id.red_packet_layout:
                //存在数据时弹窗
                if (goodsDetails != null) {
                    GoodsDetailsResponse.Data.RedPacket redPacket = goodsDetails.getRedPacket();
                    if (redPacket != null) {
                        RedPacketDialog redPacketDialog = new RedPacketDialog(this, redPacket);
                    }
                }
                break;
            case R.id.share_icon://分享

                // Member and seckill products add their type and activity id to the share link,
                // and logged-in users add their user id. For example a seckill link "...?id=5"
                // becomes "...?id=5&type=21&seckillId=<id>&userId=<uid>".
                String link = goodsDetails.getShare();
                if (goodsType.equals("31") || goodsType.equals("21")) {
                    link += "&type=" + goodsType + "&seckillId=" + secKillId;
                }
                //已登录时在链接后面加入用户ID
                if (MyApp.loggedIn) {
                    link += "&userId=" + MyApp.userId;
                }
                ShareDialog dialog = new ShareDialog(this,
                        link, goodsDetails.getName(), goodsDetails.getSynopsis(),
                        goodsDetails.getImg(), false);
                dialog.showLink(link);
                break;
            case R.id.tab_layout_third:
                //滑动到推荐商品位置
                int recommendY = (int) recommendTitleLayout.getY();

                int currentBarHeight1 = topBarLayout.getHeight();
                scrollView.scrollTo(0, recommendY - currentBarHeight1 - getStatusBarHeight() - dip2px(10f));
                updateTabSelection(3);
                break;
            case R.id.evaluate_container:
                //滑动到评价位置
                int oaHeight = (int) evaluateLayout.getY();

                int currentBarHeight = topBarLayout.getHeight();
                //减去导航栏高度,状态栏高度和间距
                scrollView.scrollTo(0, oaHeight - currentBarHeight - getStatusBarHeight() - dip2px(10f));
                updateTabSelection(2);
                break;
            case R.id.tab_layout_first:
                scrollView.scrollTo(0, 0);
                updateTabSelection(1);
                break;
            case R.id.add_cart_text:
                if (ensureLoggedIn()) {
                    showSpecDialog(1);
                }
                break;
            case R.id.empty_back_icon:
                finish();
                break;
        }
    }

    @Override
    public void showAddCartError(String msg) {
        showBottomToast(msg);
    }

    @Override
    public void showCollectError(String msg) {
        showBottomToast(msg);
    }

    @Override
    public void showCollectResult(String msg) {
        showBottomToast(msg);
    }

    @Override
    public void showRecommendations(List<GoodsRecommandResponse.ThisData> data) {
        dismissLoading();

        setupRecommendList(data);
    }

    @Override
    public void showRecommendError(String msg) {
        dismissLoading();

        if (currentPage == 1) {
            statusView.showLoadFailed(emptyLayout);
        } else {
            if (recommandAdapter != null) {
                recommandAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showSettlementResult(BaseResponse response) {
        dismissLoading();

        String code = response.getCode();
        //判断code码
        if (BaseResponse.isCodeOk(code)) {
            //进入结算页
            JumpParameter parameter = new JumpParameter()
                    .put("key_good_details_spu_id", selectedSkuId)
                    .put("isMemberSelected", isMemberSelected)
                    .put("secKillId", secKillId)
                    .put("goodsType", goodsType)
                    .put("isFromGoodDetails", true)
                    .put("goodsDetailsNumber", selectedNumber);
            jump(OrderConfirmActivity.class, parameter);
        } else if (code.equals("511")) {
            new MessageDialog(this, response.getMsg());
        } else {
            showBottomToast(response.getMsg());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountDown();
        instance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            loadGoodsDetails();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any banner video playing through Jzvd when the page leaves the foreground.
        Jzvd.releaseAllVideos();
        // A video page of the banner mutes the music stream; leaving the page gives the sound back.
        if (bannerView.getAdapter() instanceof GoodDetailsBannerAdapter banner && banner.audioManager != null) {
            banner.setMuted(true);
        }
    }

    //取消定时器对象
    public final void cancelCountDown() {
        if (countDown != null) {
            //取消定时器
            countDown.cancel();
        }
    }

    //关闭加载框
    public final void hideLoadingOnMain() {
        if (loadingDialog2 != null) {
            runOnMain(() -> {
                dismissLoading2();
            });
        }
    }

    //监听返回键
    @Override
    public boolean onBack() {
        // While Jzvd.backPress() reports true, the back press is consumed here and the page stays open.
        if (Jzvd.backPress()) {
            return true;
        }
        // When no video handles the press, the framework's default back handling runs.
        return super.onBack();
    }

    /**
     * Points at the live detail page between initViews and onDestroy, and is null otherwise.
     */
    public static GoodsDetailsActivity instance;
    /**
     * Static so any screen can ask the page to reload; onResume reads it, and a successful
     * showGoodsDetails clears it.
     */
    public static boolean needRefresh = false;

}
