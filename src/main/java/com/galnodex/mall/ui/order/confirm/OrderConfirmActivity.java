/*
 * Runs the order confirmation screen for either a cart checkout or a single item bought from its
 * detail page, which initDatas chooses from the launch parameters. Settlement is requested through
 * OrderConfirmPresenter, and each result comes back through an OrderConfirmView callback that
 * fills the list header (address), the list footer (totals and membership offer) and the bottom
 * total bar. Toggling a membership changes vipCode and asks for a fresh settlement, and picking an
 * address changes addressId; both values are later sent by submitOrder. After the order is
 * created, the goodsType decides whether it goes on to a cart check, a validation or the payment
 * page.
 */
package com.galnodex.mall.ui.order.confirm;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.BaseActivity;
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
import com.galnodex.mall.http.response.AddressListResponse;
import com.galnodex.mall.http.response.GenerateOrderResponse;
import com.galnodex.mall.http.response.MemberDataResponse;
import com.galnodex.mall.http.response.OrderSettlementResponse;
import com.galnodex.mall.http.response.ShopListBean;
import com.galnodex.mall.ui.address.AddressConfigActivity;
import com.galnodex.mall.ui.main.shopcar.ShopCarFragment;
import com.galnodex.mall.ui.order.adapter.OrderConfirmAdapter;
import com.galnodex.mall.ui.order.pay.PayMentActivity;
import com.galnodex.mall.ui.order.pay.PayResultActivity;
import com.galnodex.mall.ui.setting.WebActivity;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;
import com.galnodex.mall.view.dialog.MessageDialog;

import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.StatusBarUtil;
import app.util2.StringUtils;

import app.image.ImageLoader;

import app.util2.StatusBarHelper;

import app.dialog.VipRecommendDialog;
import app.dialog.SelectAddressDialog;
import app.dialog.VipSelectDialog;

import java.util.ArrayList;
import java.util.List;

import app.order.presenter.OrderConfirmPresenter;
import app.order.presenter.OrderConfirmView;

@Layout(2131427412)
@DarkStatusBarTheme(true)
public class OrderConfirmActivity extends BaseConfigActivity implements OrderConfirmView {

    /**
     * Set to the running instance in initViews and never cleared in this class.
     */
    public static BaseActivity currentActivity = null;
    /**
     * Read only in onResume; this class never assigns it, so while it stays true every resume
     * drops the cached addresses and asks for a new settlement.
     */
    public static boolean needRefresh = false;
    /**
     * When true, the next settlement callback also loads the address list and then resets the flag
     * to false.
     */
    public static boolean pendingSubmit = false;
    /**
     * Created in initViews. Every network request goes through it, and the replies arrive in the
     * show* callbacks of this class.
     */
    public OrderConfirmPresenter presenter;

    @BindView(R.id.title_bar_layout)
    public CustomTitle titleBar;
    @BindView(R.id.status_bar_view)
    public View statusBarView;

    @BindView(R.id.http_status_view)
    public HttpStatusView statusView;
    @BindView(R.id.rl_bg_view)
    public RelativeLayout contentLayout;

    // 悬浮的标题栏
    @BindView(R.id.rl_float_head_layout)
    public LinearLayout floatingHeader;

    @BindView(R.id.rv_order_confirm_layout)
    public RecyclerView recyclerView;

    @BindView(R.id.tv_order_confirm_merchant_address_layout)
    public TextView addressDetailText;

    @BindView(R.id.rl_payment_info_layout)
    public TextView paymentDetailsText;

    //合计：金额/支持币的数量
    @BindView(R.id.tv_total_price)
    public TextView totalPriceText;

    //合计：文案，需要特殊处理
    @BindView(R.id.tv_commit_total_price)
    public TextView totalLabel;

    /**
     * Bound by hand in initFooterView rather than by annotation, because it lives in the inflated
     * footer, not in the activity layout.
     */
    public TextView agreementText;

    /**
     * Handles the bottom commit button and the floating header; tapping the floating header opens
     * the same address flow as the list header.
     */
    @OnClicks({R.id.rl_commit_layout, R.id.rl_float_head_layout})
    public void onPageClick(View v) {
        int vId = v.getId();
        if (vId == R.id.rl_commit_layout) {
            // A null goodsType makes the commit tap do nothing. This can only happen in detail
            // mode, where goodsType comes straight from the launch parameters.
            if (!isNull(goodsType)) {
                if (goodsType.equals("41")) {
                    // Type "41" is paid in counted units rather than money. The confirm button
                    // runs exchangeGoods, and copeWithPrice is the count bound by the latest
                    // settlement.
                    showMessageDialog("需要消耗红包" + copeWithPrice + "个，确认兑换此商品嘛?", "取消"
                            , "确认兑换", this::exchangeGoods);
                } else if (goodsType.equals("61")) {
                    // Type "61" shows a confirmation whose price text comes from the stored
                    // settlement total, if there is one.
                    MessageDialog renewalDialog = new MessageDialog(this);
                    renewalDialog.setTitle("确定购买此商品吗");
                    String goodsPrice = "";
                    if (settlementData != null) {
                        goodsPrice = settlementData.getTotal();
                    }

                    renewalDialog.setButton1Style(2131165580, Color.parseColor("#333333"));
                    // When no settlement is stored, or its total is empty, the dialog shows a
                    // generic warning without an amount.
                    if (!isNull(goodsPrice)) {
                        renewalDialog.setContent("需要" + goodsPrice + "复购金，购买后不可撤回", "取消", "确认提交");
                    } else {
                        renewalDialog.setContent("复购金购买后不可撤回", "取消", "确认提交");
                    }

                    // The second button goes through confirmPurchase, which checks again that
                    // settlement data exists before submitting.
                    renewalDialog.setOnMsgDialogBtn2Click(this::confirmPurchase);
                } else {
                    // Every other goods type submits straight away, with no confirmation dialog.
                    submitOrder();
                }
            }
        } else if (vId == R.id.rl_float_head_layout) {
            chooseAddress();
        }
    }

    /**
     * Cart item ids from the launch parameters. They are used only in cart mode, for both
     * settlement and cart order generation.
     */
    public String[] settlementOrderIds = null;
    /**
     * Picks the request pair used everywhere: settleCommodity and generateOrder when true,
     * settleCart and generateCartOrder when false.
     */
    public boolean fromGoodsDetails = false;

    /**
     * Stays 1 unless the detail page passes a non-empty goodsDetailsNumber.
     */
    public int goodsNum = 1;
    public String skuId;

    //秒杀使用
    public String secKillId = null;
    /**
     * Keeps the default "11" in cart mode. In detail mode it is overwritten by the launch
     * parameter, which may be null.
     */
    public String goodsType = "11";
    //需要支持币数量/需要兑换几个币/需要购买金的数量
    public String copeWithPrice = null;
    /**
     * Starting selection state of the membership toggle; initFooterView copies it into the select
     * icon's tag.
     */
    public boolean memberSelected = false;
    /**
     * Null means no membership is applied. The value is sent with every settlement and order
     * request, so changing it and then requesting again updates the totals.
     */
    public String vipCode = null;

    /**
     * Assigned only by showSettlementResult, not by showSettlementData. confirmPurchase, the "61"
     * dialog and showVerifySuccess read it.
     */
    public OrderSettlementResponse.Data settlementData = null;
    /**
     * Refreshed from every bound settlement. The membership click handlers read it without a null
     * check, so they assume a recommendation was bound.
     */
    public OrderSettlementResponse.Data.VipRecommend vipRecommend = null;

    /**
     * Built lazily by the first bindShops call. Its data list is what submitOrder reads shop
     * remarks from and what confirmExit checks.
     */
    public OrderConfirmAdapter adapter = null;

    /**
     * Inflated once in initHeaderView and then reattached to the adapter on every bind, so the
     * views cached in the fields below stay valid.
     */
    public View headerView = null;
    public View footerView = null;
    public TextView receiverNameText;
    public TextView receiverTelText;
    public TextView addressText;
    public TextView commodityTotalLabel;
    public TextView commodityTotalText;
    public TextView discountTotalText;
    public TextView totalAmountText;
    public LinearLayout discountLayout;
    public TextView freightText;
    public TextView remarksText;

    //会员按钮相关view
    public LinearLayout vipLayout;
    public ImageView vipIcon;
    public TextView vipNameText;
    public TextView vipDetailsText;
    public TextView discountPriceText;
    public TextView canSaveText;
    public ImageView vipSelectIcon;

    //会员提示
    public LinearLayout vipDetailLayout;
    public CheckBox vipCheckBox;

    /**
     * Becomes true as soon as any address is shown. It decides whether chooseAddress opens the
     * editor or the picker, and whether the delayed no-address prompt appears.
     */
    public boolean hasAddress = false;
    public List<AddressListResponse.Data> addressList = null;
    /**
     * Id of the address now shown; submitOrder sends it with the order.
     */
    public String addressId = null;
    /**
     * Created on first use and reused for later picks; onResume closes it when a refresh is
     * needed.
     */
    public SelectAddressDialog addressDialog = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        // Cart mode needs only the item id array. Detail mode also needs the sku, goods type,
        // quantity, flash-sale id and the starting membership choice.
        fromGoodsDetails = parameter.getBoolean("isFromGoodDetails", false);
        Logger.error("OrderConfirmActivity", "当前是否来自商品详情页面：" + fromGoodsDetails);
        if (!fromGoodsDetails) {
            // A plain cast, so the caller must pass a String array under this key.
            settlementOrderIds = (String[]) parameter.get("key_shop_car_settlement_id");
            requestCartSettlement(true);
        } else {
            secKillId = parameter.getString("secKillId");
            goodsType = parameter.getString("goodsType");

            skuId = parameter.getString("key_good_details_spu_id");
            memberSelected = parameter.getBoolean("isMemberSelected", false);

            String goodsNumber = parameter.getString("goodsDetailsNumber");
            if (!isNull(goodsNumber)) {
                // Integer.parseInt throws if the passed quantity is not an integer string.
                goodsNum = Integer.parseInt(goodsNumber);
            }

            if (memberSelected) {
                // A membership preselected on the detail page starts with code "3", so the first
                // settlement already includes it.
                vipCode = "3";
            }

            // The true argument shows the loading indicator for this first request; later
            // refreshes pass false.
            requestGoodsSettlement(true);
        }
    }

    /**
     * Shows the loading indicator only when asked, puts the content back in place of any error or
     * empty state, then asks the presenter to settle the cart ids with the current vipCode.
     */
    public final void requestCartSettlement(boolean visiable) {
        Logger.info("OrderConfirmActivity", "settlementOrderId:" + settlementOrderIds
                + " vipCode:" + vipCode);

        showLoadingIf(visiable);

        // Switching back to content first makes sure a reload after a failure shows the page again
        // and not the failed state.
        statusView.switchTo(contentLayout);
        presenter.settleCart(settlementOrderIds, vipCode);
    }

    /**
     * Same sequence as requestCartSettlement, but it sends the single-item parameters: sku,
     * quantity, type, flash-sale id and vipCode.
     */
    public final void requestGoodsSettlement(boolean visiable) {
        Logger.info("OrderConfirmActivity", "skuId:" + skuId
                + " goodsDetailsSettementNum:" + goodsNum + " secKillId:" + secKillId
                + " vipCode:" + vipCode);

        if (visiable) {
            showLoading();
        }

        statusView.switchTo(contentLayout);
        presenter.settleCommodity(skuId, goodsNum, goodsType, secKillId, vipCode);
    }

    @Override
    public void initViews() {
        // Publishes this instance through the static field as soon as the views are set up.
        currentActivity = this;

        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        titleBar.setTitleBarHeight(statusBarHeight, Color.parseColor("#f2f2f2"));
        titleBar.setTitleLayoutBg(Color.parseColor("#f2f2f2"));
        titleBar.setBackClickListener(false, this::onBackClicked);
        titleBar.setTitleText("提交订单");

        StatusBarHelper.getInstance().setStatusBarView(this, statusBarView, false);
        setNavigationBarColor(Color.WHITE);

        // The presenter has to exist before initDatas sends its first settlement request, because
        // both request methods call it directly.
        presenter = new OrderConfirmPresenter(this);
    }

    @Override
    public void setEvents() {
        // Shows or hides the floating address header according to scroll direction and how far the
        // list has moved.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollOffset = getScrollOffset();

                // Scrolling down with an offset from 150 to 400 shows the header, and scrolling up
                // below 50 hides it. The gap from 50 to 150 keeps the header from flickering at
                // one position.
                if (dy > 0 && scrollOffset >= 150 && scrollOffset <= 400) {
                    // The alpha check keeps these steps from running again while the header is
                    // already visible. All the steps run in one pass, so only the final value 1 is
                    // ever drawn.
                    if (floatingHeader.getAlpha() == 0) {
                        floatingHeader.setAlpha((float) 0);
                        floatingHeader.setAlpha((float) 0.2);
                        floatingHeader.setAlpha((float) 0.4);
                        floatingHeader.setAlpha((float) 0.6);
                        floatingHeader.setAlpha((float) 0.8);
                        floatingHeader.setAlpha(1);
                    }
                } else if (dy < 0 && scrollOffset < 50) {
                    // Mirrors the show branch: it runs only when fully visible, and the net result
                    // is alpha 0.
                    if (floatingHeader.getAlpha() == 1) {
                        floatingHeader.setAlpha(1);
                        floatingHeader.setAlpha((float) 0.8);
                        floatingHeader.setAlpha((float) 0.6);
                        floatingHeader.setAlpha((float) 0.4);
                        floatingHeader.setAlpha((float) 0.2);
                        floatingHeader.setAlpha((float) 0);
                    }
                }
            }
        });

        // A reload from the failed state repeats the settlement request for the current mode, with
        // the loading indicator shown.
        statusView.setOnReloadListener(this::onReload);
    }

    /**
     * Works out a rough scroll distance from the header view's size and position. It needs
     * headerView, so it must not run before bindShops has inflated it.
     */
    public int getScrollOffset() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return 0;
        }

        // Example: with position 0 first visible and the header's top at -200, the offset is 0 ×
        // height + 200 = 200, which is inside the show range.
        return linearLayoutManager.findFirstVisibleItemPosition() * headerView.getHeight() - headerView.getTop();
    }

    /**
     * The first call builds the adapter with the header and footer and attaches it to the list.
     * Each call with data then reattaches both views and replaces the shop list.
     */
    public final void bindShops(List<ShopListBean> shopsList) {
        if (adapter == null) {
            initHeaderView();
            // Starts with null data so that setNewData below supplies the actual shops.
            adapter = new OrderConfirmAdapter(this, null, goodsType);
            adapter.addHeaderView(headerView);
            adapter.addFooterView(footerView);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
            recyclerView.setAdapter(adapter);
        }

        // Removing and re-adding the header and footer before setNewData keeps the address and
        // totals views at the ends of the refreshed list.
        if (shopsList != null && shopsList.size() > 0) {
            adapter.removeAllHeaderView();
            adapter.removeAllFooterView();

            adapter.addHeaderView(headerView);
            adapter.addFooterView(footerView);
            adapter.setNewData(shopsList);
        } else {
            // For a null or empty list the empty state is shown and the adapter keeps whatever
            // shops it had before.
            statusView.showEmpty(contentLayout);
        }
    }

    /**
     * Inflates the address header, caches its text views, wires the tap to the address flow, and
     * builds the footer at the same time so that both exist before bindSettlementData fills them.
     */
    public final void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(2131427553, null);
        receiverNameText = headerView.findViewById(R.id.tv_order_confirm_name);
        receiverTelText = headerView.findViewById(R.id.tv_order_confirm_receiver_phone);
        addressText = headerView.findViewById(R.id.tv_order_confirm_address);

        headerView.findViewById(R.id.rl_order_confirm_header).setOnClickListener(this::onAddressClicked);
        initFooterView();

        // The 500 ms delay lets bindSettlementData run fillAddress first, so hasAddress reflects
        // the settlement before the prompt decides whether to show.
        headerView.postDelayed(this::showNoAddressDialog, 500);
    }

    /**
     * Caches every footer view that bindSettlementData and the membership handlers update later,
     * and wires up the membership controls.
     */
    public final void initFooterView() {
        footerView = LayoutInflater.from(this).inflate(2131427523, null);

        //显示vip推荐
        vipLayout = footerView.findViewById(R.id.ll_add_member);
        vipIcon = footerView.findViewById(R.id.iv_vip_icon);
        vipNameText = footerView.findViewById(R.id.tv_member_name);
        vipDetailsText = footerView.findViewById(R.id.tv_member_detail);
        discountPriceText = footerView.findViewById(R.id.tv_member_price);
        canSaveText = footerView.findViewById(R.id.tv_member_price2);

        commodityTotalLabel = footerView.findViewById(R.id.tv_commodity_total_label);
        commodityTotalText = footerView.findViewById(R.id.tv_commodity_total);

        discountLayout = footerView.findViewById(R.id.ll_discount_total_layout);
        discountTotalText = footerView.findViewById(R.id.tv_discount_total);

        totalAmountText = footerView.findViewById(R.id.tv_order_total);
        freightText = footerView.findViewById(R.id.tv_freight_total);
        remarksText = footerView.findViewById(R.id.tv_communication_text);

        footerView.findViewById(R.id.tv_more_member).setOnClickListener(this::showVipListDialog);
        vipSelectIcon = footerView.findViewById(R.id.iv_member_select_icon);
        // The icon's tag holds the membership selection as a Boolean. bindSettlementData and
        // onVipIconClicked cast it back, so it must be set before either one runs.
        vipSelectIcon.setTag(memberSelected);
        setVipChecked(memberSelected);

        // The add-membership text toggles selection through onVipIconClicked, not through the
        // select icon itself.
        footerView.findViewById(R.id.tv_order_member_add).setOnClickListener(this::onVipIconClicked);

        vipDetailLayout = footerView.findViewById(R.id.ll_order_confirm_vip_detail_layout);
        agreementText = footerView.findViewById(R.id.btn_order_confirm_repeat);
        vipCheckBox = footerView.findViewById(R.id.cb_vip_agreement);

        agreementText.setOnClickListener(this::onVipAgreementClicked);
        vipCheckBox.setOnClickListener(this::onVipCheckClicked);
    }

    private void onBackClicked(View view) {
        confirmExit();
    }

    @SuppressLint("SetTextI18n")
    public final void bindSettlementData(OrderSettlementResponse.Data settlementData) {
        statusView.switchTo(contentLayout);
        // bindShops has to run before anything below, because on the first call it creates the
        // footer views these lines write to.
        bindShops(settlementData.getShopsList());
        fillAddress(settlementData.getAddress());
        String paymentDetails = settlementData.getPaymentDetails();
        if (isNull(paymentDetails)) {
            paymentDetailsText.setVisibility(View.GONE);
        } else {
            paymentDetailsText.setVisibility(View.VISIBLE);
            paymentDetailsText.setText(paymentDetails);
        }

        // Type "41" shows amounts as counts with the "个" suffix and hides the discount row. All
        // other types show currency with a discount line.
        if (!isNull(goodsType) && goodsType.equals("41")) {
            commodityTotalLabel.setText("商品总需");
            commodityTotalText.setText(settlementData.getCommodityTotal() + "个");
            discountLayout.setVisibility(View.GONE);
            totalAmountText.setText(settlementData.getTotal() + "个");
            totalLabel.setText("合计：");

            // Both branches store copeWithPrice. The "41" commit dialog and showCheckResult later
            // reuse this value.
            copeWithPrice = settlementData.getCopeWithPrice();
            totalPriceText.setText(copeWithPrice + "个");
        } else {
            commodityTotalText.setText("¥" + settlementData.getCommodityTotal());
            discountLayout.setVisibility(View.VISIBLE);

            discountTotalText.setText("-¥" + settlementData.getDiscountTotal());
            totalAmountText.setText("¥" + settlementData.getTotal());
            totalLabel.setText("合计：¥");

            copeWithPrice = settlementData.getCopeWithPrice();
            totalPriceText.setText(copeWithPrice);
        }

        // Freight is always shown as currency, whatever the goods type.
        freightText.setText("¥" + settlementData.getFreightTotal());

        // A non-null recommendation fills the membership block; a null one hides both membership
        // layouts.
        vipRecommend = settlementData.getVipRecommend();
        if (vipRecommend != null) {
            // Carries a selection made before this bind, such as a preselected membership, over to
            // the agreement checkbox and detail layout.
            boolean selected = (boolean) vipSelectIcon.getTag();
            if (selected) {
                vipCheckBox.setChecked(true);
                vipDetailLayout.setVisibility(View.VISIBLE);
            }

            // This unformatted price is replaced by the formatted one set a few lines further
            // down.
            discountPriceText.setText("¥" + vipRecommend.discountPrice);

            String canSave = vipRecommend.canSave;
            canSaveText.setText("¥" + StringUtils.formatNumber(canSave));

            String vipDetails = vipRecommend.details;
            vipDetailsText.setText(vipDetails);

            String vipName = vipRecommend.vipName;
            vipNameText.setText(vipName);

            String discountPrice = vipRecommend.discountPrice;
            discountPriceText.setText("¥" + StringUtils.formatNumber(discountPrice));

            String remarks = vipRecommend.remarks;
            remarksText.setText(remarks);

            String icon = vipRecommend.icon;
            // Without an icon URL, membership codes "3", "4" and "5" each map to a bundled image.
            // Any other code leaves the previous image in place.
            if (isNull(icon)) {
                String vipCode = vipRecommend.vipCode;
                if (!TextUtils.isEmpty(vipCode)) {
                    switch (vipCode) {
                        case "3":
                            vipIcon.setImageResource(2131558541);
                            break;
                        case "4":
                            vipIcon.setImageResource(2131558542);
                            break;
                        case "5":
                            vipIcon.setImageResource(2131558539);
                            break;
                    }
                }
            } else {
                ImageLoader.loadImageSimple(this, icon, vipIcon);
            }
        } else {
            // Hiding the detail layout as well keeps the agreement checkbox out of sight when no
            // membership is offered.
            vipLayout.setVisibility(View.GONE);
            vipDetailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the settlement's own address when there is one. Otherwise it falls back to the cached
     * address list, and it records addressId and hasAddress for both submission and the address
     * flow.
     */
    public final void fillAddress(OrderSettlementResponse.Data.AddressBean addressBean) {
        if (addressBean != null) {
            //当前已经有地址
            String name = addressBean.getName();
            String tel = addressBean.getTel();

            if (!isNull(name)) {
                receiverNameText.setVisibility(View.VISIBLE);
                receiverNameText.setText(name);
            }

            if (!isNull(tel)) {
                receiverTelText.setVisibility(View.VISIBLE);
                receiverTelText.setText(tel);
            }

            String address = addressBean.getAddress();
            String addressDetails = addressBean.getDetailed();
            // Region and detail text are joined with no separator, both in the header and in the
            // bottom address bar.
            addressText.setText(address + addressDetails);
            addressDetailText.setText(address + addressDetails);

            hasAddress = true;
            addressId = addressBean.getId();
        } else {
            //当前并没有收货地址,地址列表中的在使用的没有，查看有没有默认的
            if (addressList != null && addressList.size() > 0) {
                // Plain entries are shown but the loop goes on, while a default or in-use entry
                // stops it. For [A plain, B default, C] B is shown; for [A, C], both plain, C is
                // shown because it is written last.
                for (AddressListResponse.Data address : addressList) {
                    boolean isDefault = address.getDefault();
                    boolean isInUse = address.getUse();

                    if (isDefault || isInUse) {
                        //这里就是默认的地址
                        String name = address.getName();
                        String tel = address.getTel();

                        if (!isNull(name)) {
                            receiverNameText.setVisibility(View.VISIBLE);
                            receiverNameText.setText(name);
                        }

                        if (!isNull(tel)) {
                            receiverTelText.setVisibility(View.VISIBLE);
                            receiverTelText.setText(tel);
                        }

                        String addressText = address.getAddress();
                        String detailsText = address.getDetailed();
                        this.addressText.setText(addressText + detailsText);
                        addressDetailText.setText(addressText + detailsText);

                        hasAddress = true;
                        addressId = address.getId();
                        break;
                    } else {
                        // A plain entry is written as a fallback, so that some address appears
                        // even if no default or in-use entry follows.
                        String name = address.getName();
                        String tel = address.getTel();

                        if (!isNull(name)) {
                            receiverNameText.setVisibility(View.VISIBLE);
                            receiverNameText.setText(name);
                        }

                        if (!isNull(tel)) {
                            receiverTelText.setVisibility(View.VISIBLE);
                            receiverTelText.setText(tel);
                        }

                        String addressText = address.getAddress();
                        String detailsText = address.getDetailed();
                        this.addressText.setText(addressText + detailsText);
                        addressDetailText.setText(addressText + detailsText);

                        hasAddress = true;
                        addressId = address.getId();
                    }
                }
            }
        }
    }

    private void onAddressClicked(View view) {
        chooseAddress();
    }

    /**
     * Without an address it opens the address editor. With one, it shows the picker once the list
     * is cached, or first loads the list, and showAddresses then calls this method again.
     */
    public final void chooseAddress() {
        if (!hasAddress) {
            jump(AddressConfigActivity.class);
        } else {
            if (addressList != null && addressList.size() > 0) {
                if (addressDialog == null) {
                    addressDialog = new SelectAddressDialog(this);
                }

                // The picker is shown before the list and the current id are set, and the click
                // listener is set again on every open.
                addressDialog.showDialog();
                addressDialog.setAddresses(addressList, addressId);
                addressDialog.setOnItemClickListener(this::applyAddress);
            } else {
                // showAddresses dismisses this loading indicator. On failure, showAddressError
                // does it.
                showLoading();
                presenter.loadAddresses();
            }
        }
    }

    private void openAddressConfig() {
        jump(AddressConfigActivity.class);
    }

    /**
     * Applies a picked address to the header and the bottom bar, and switches addressId so the
     * next submission uses it. A null pick changes nothing.
     */
    private void applyAddress(AddressListResponse.Data address) {
        Logger.info("OrderConfirmActivity", "当前选中的地址：" + JsonUtils.toJson(address));
        if (address != null) {
            String name = address.getName();
            String tel = address.getTel();

            if (!isNull(name)) {
                receiverNameText.setVisibility(View.VISIBLE);
                receiverNameText.setText(name);
            }

            if (!isNull(tel)) {
                receiverTelText.setVisibility(View.VISIBLE);
                receiverTelText.setText(tel);
            }

            String addressText = address.getAddress();
            String detailsText = address.getDetailed();
            this.addressText.setText(addressText + detailsText);
            addressDetailText.setText(addressText + detailsText);

            hasAddress = true;
            addressId = address.getId();
        }
    }

    /**
     * Opens the membership agreement in the web page only when the recommendation has a non-empty
     * agreement URL.
     */
    private void onVipAgreementClicked(View v) {
        OrderSettlementResponse.Data.VipRecommend vipRecommend = this.vipRecommend;
        if (vipRecommend != null) {
            String agreementUrl = vipRecommend.agreementUrl;
            if (!isNull(agreementUrl)) {
                jump(WebActivity.class, new JumpParameter().put("title", "示例会员服务协议").put("content", agreementUrl));
            }
        }
    }

    /**
     * The checkbox has already toggled when this runs. Checking it applies the recommended
     * membership and settles again, while unchecking asks for confirmation before removing it.
     */
    private void onVipCheckClicked(View v) {
        if (vipCheckBox.isChecked()) {
            vipCode = vipRecommend.vipCode;
            setVipChecked(true);
            vipCheckBox.setChecked(true);
            vipDetailLayout.setVisibility(View.VISIBLE);

            if (fromGoodsDetails) {
                requestGoodsSettlement(false);
            } else {
                requestCartSettlement(false);
            }
        } else {
            // Cancel in this dialog reverts the checkbox to checked. Confirm clears vipCode, so
            // the new settlement is done without a membership.
            VipRecommendDialog vipActiveDialog = new VipRecommendDialog(me);
            vipActiveDialog.showVipPrice(vipRecommend, vipCode);
            vipActiveDialog.setOnBtnClickListener(new VipRecommendDialog.VipActionListener() {
                @Override
                public void onConfirm() {
                    setVipChecked(false);
                    vipCheckBox.setChecked(false);
                    // INVISIBLE keeps the layout's space, whereas a bind with no recommendation
                    // uses GONE.
                    vipDetailLayout.setVisibility(View.INVISIBLE);
                    vipCode = null;

                    if (fromGoodsDetails) {
                        requestGoodsSettlement(false);
                    } else {
                        requestCartSettlement(false);
                    }
                }

                @Override
                public void onCancel() {
                    setVipChecked(true);
                    vipCheckBox.setChecked(true);
                    vipDetailLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Keeps the tag and the image of the select icon in step, so the tag can always be read as the
     * current selection.
     */
    public final void setVipChecked(boolean vipSelected) {
        if (!vipSelected) {
            vipSelectIcon.setTag(false);
            vipSelectIcon.setImageResource(2131558641);
        } else {
            vipSelectIcon.setTag(true);
            vipSelectIcon.setImageResource(2131558453);
        }
    }

    /**
     * Same toggle as the checkbox, but driven by the icon's tag. Selecting also scrolls to the end
     * of the list so the membership detail is visible.
     */
    private void onVipIconClicked(View v) {
        boolean selected = (boolean) vipSelectIcon.getTag();
        if (!selected) {
            vipCode = vipRecommend.vipCode;
            setVipChecked(true);
            vipCheckBox.setChecked(true);
            vipDetailLayout.setVisibility(View.VISIBLE);

            BaseQuickAdapter adapter = this.adapter;
            if (adapter != null) {
                int totalNum = adapter.getItemCount();
                // getItemCount includes the header and footer views, so only lists longer than
                // three rows scroll.
                if (totalNum > 3) {
                    recyclerView.smoothScrollToPosition(totalNum);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.setStackFromEnd(true);
                        // Stacking from the end and scrolling with a very large offset pins the
                        // last row to the bottom of the list.
                        layoutManager.scrollToPositionWithOffset(totalNum, Integer.MAX_VALUE);
                    }
                }
            }

            if (fromGoodsDetails) {
                requestGoodsSettlement(false);
            } else {
                requestCartSettlement(false);
            }
        } else {
            VipRecommendDialog vipActiveDialog = new VipRecommendDialog(me);
            vipActiveDialog.showVipPrice(vipRecommend, vipCode);
            vipActiveDialog.setOnBtnClickListener(new VipRecommendDialog.VipActionListener() {
                @Override
                public void onConfirm() {
                    setVipChecked(false);
                    // This branch sends the new settlement request before it unchecks the box,
                    // which is the reverse order of the checkbox handler.
                    vipCode = null;

                    if (fromGoodsDetails) {
                        requestGoodsSettlement(false);
                    } else {
                        requestCartSettlement(false);
                    }

                    vipCheckBox.setChecked(false);
                    vipDetailLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onCancel() {
                    setVipChecked(true);
                    vipCheckBox.setChecked(true);
                    vipDetailLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Opens the membership list with the savings text now shown; the chosen code goes through
     * selectVipByCode.
     */
    private void showVipListDialog(View v) {
        if (vipRecommend != null) {
            String canSave = canSaveText.getText().toString();
            VipSelectDialog selectDialog = new VipSelectDialog(this);
            selectDialog.setVips(vipRecommend.vipList, canSave);
            selectDialog.setOnConfirmClickListener(this::selectVip);
        }
    }

    private void selectVip(String code) {
        selectVipByCode(code);
    }

    /**
     * Runs 500 ms after the header is created and prompts only if no address has been shown by
     * then. Its add button opens the address editor.
     */
    private void showNoAddressDialog() {
        if (!hasAddress) {
            MessageDialog addrDialog = new MessageDialog(me);
            addrDialog.setButton1Style(2131165571, Color.parseColor("#333333"));
            addrDialog.setContent("您还没有收货地址，请点击添加", "取消", "添加");
            addrDialog.setOnMsgDialogBtn2Click(this::openAddressConfig);
        }
    }

    private void onReload(View v) {
        statusView.switchTo(contentLayout);

        if (fromGoodsDetails) {
            requestGoodsSettlement(true);
        } else {
            requestCartSettlement(true);
        }
    }

    /**
     * submitOrder straight away shows its own "正在提交" loading message.
     */
    private void exchangeGoods() {
        showLoadingWithMessage("正在兑换");
        submitOrder();
    }

    /**
     * Needs a settlement stored by showSettlementResult; without one it shows an error toast and
     * submits nothing.
     */
    private void confirmPurchase() {
        if (settlementData != null) {
            submitOrder();
        } else {
            showBottomToast("订单数据异常,无法提交!");
        }
    }

    @Override
    public boolean onBack() {
        confirmExit();
        return true;
    }

    /**
     * Asks before leaving once shops are shown, and otherwise closes at once.
     */
    public final void confirmExit() {
        if (adapter != null && adapter.getData().size() > 0) {
            MessageDialog exitDialog = new MessageDialog(this);
            exitDialog.setButton1Style(2131165571, Color.parseColor("#333333"));
            exitDialog.setContent("省钱不等人,机不可失,请三思而行哦～!", "取消", "继续购买");
            // Only the first button has a handler here, and it finishes the page.
            exitDialog.setOnMsgDialogBtn1Click(this::finish);
        } else {
            finish();
        }
    }

    /**
     * Applies the first membership in the recommended list whose code matches, then settles again.
     * A code with no match changes nothing.
     */
    public final void selectVipByCode(String code) {
        for (MemberDataResponse.ThisData.VipsBean vipBean : vipRecommend.vipList) {
            String vipCode = vipBean.getCode();
            if (vipCode.equals(code)) {
                this.vipCode = vipCode;
                setVipChecked(true);

                if (fromGoodsDetails) {
                    requestGoodsSettlement(false);
                } else {
                    requestCartSettlement(false);
                }
                break;
            }
        }
    }

    /**
     * Collects the remarks entered per shop and asks the presenter to create the order with the
     * current addressId and vipCode. It requires the adapter, and so a bound settlement.
     */
    public final void submitOrder() {
        showLoadingWithMessage("正在提交");

        if (fromGoodsDetails) {
            List<ShopListBean> data = adapter.getData();

            // Only shops with a non-empty remark are sent, keyed by supplier id. For shops [S1
            // "fast", S2 ""], one entry for S1 is sent.
            List<BaseRequest.OrderRemarkRequest> remarkList = new ArrayList<>();
            for (ShopListBean bean : data) {
                String id = bean.getSupplierId();
                String remark = bean.getRemarks();

                if (!isNull(remark)) {
                    BaseRequest.OrderRemarkRequest orderRemark = new BaseRequest.OrderRemarkRequest();
                    orderRemark.setSupplierId(id);
                    orderRemark.setRemarks(remark);
                    remarkList.add(orderRemark);
                }
            }

            // Detail-mode orders repeat the settlement parameters, so the created order matches
            // what was shown.
            presenter.generateOrder(skuId, secKillId, goodsType, goodsNum, addressId, vipCode, remarkList);
        } else {
            //刷新购物车页面
            ShopCarFragment.needRefresh = true;

            // In cart mode the cart screen is flagged to reload first, then the same remark list
            // is built for the cart order request.
            List<ShopListBean> data = adapter.getData();

            List<BaseRequest.OrderRemarkRequest> remarkList = new ArrayList<>();
            for (ShopListBean bean : data) {
                String id = bean.getSupplierId();
                String remark = bean.getRemarks();

                if (!isNull(remark)) {
                    BaseRequest.OrderRemarkRequest orderRemark = new BaseRequest.OrderRemarkRequest();
                    orderRemark.setSupplierId(id);
                    orderRemark.setRemarks(remark);
                    remarkList.add(orderRemark);
                }
            }

            presenter.generateCartOrder(settlementOrderIds, addressId, vipCode, remarkList);
        }
    }

    @Override
    public void showSettlementResult(OrderSettlementResponse.Data data) {
        hideLoadingDelayed();
        settlementData = data;
        bindSettlementData(data);
        if (pendingSubmit) {
            showLoading();
            presenter.loadAddresses();
            pendingSubmit = false;
        }
    }

    @Override
    public void showSettlementData(OrderSettlementResponse.Data data) {
        hideLoadingDelayed();
        bindSettlementData(data);
        if (pendingSubmit) {
            showLoading();
            presenter.loadAddresses();
            pendingSubmit = false;
        }
    }

    @Override
    public void showAddresses(List<AddressListResponse.Data> data) {
        dismissLoading();
        addressList = data;
        chooseAddress();
    }

    @Override
    public void showGenerateError(String msg) {
        hideLoadingDelayed();
        showBottomToast(msg);
    }

    @Override
    public void showCommitError(String msg) {
        hideLoadingDelayed();
        statusView.showLoadFailed(contentLayout);
        showBottomToast(msg);
    }

    @Override
    public void showAddressError(String msg) {
        dismissLoading();
        showBottomToast(msg);
    }

    @Override
    public void showVerifyError(String msg) {
        dismissLoading();
        showBottomToast(msg);
    }

    @Override
    public void showVerifySuccess(String result) {
        dismissLoading();
        showBottomToast(result);

        MyApp.noneCode = MyApp.codeFour;
        jump(PayResultActivity.class, new JumpParameter()
                .put("key_pay_way", 7)
                .put("totalPrice", settlementData.getTotal()));
    }

    @Override
    public void showOrderGenerated(GenerateOrderResponse.Data data) {
        if (goodsType.equals("41")) {
            presenter.checkCart(data.getIds(), copeWithPrice);
        } else if (goodsType.equals("61")) {
            presenter.validateOrder(data.getTotal(), data.getIds());
        } else {
            hideLoadingDelayed();

            String paymentWay = data.getPayment();
            if (!isNull(paymentWay)) {
                // Payment "0" goes straight to the result page with a zero total, skipping the
                // payment screen.
                if (paymentWay.equals("0")) {
                    MyApp.noneCode = MyApp.codeFour;
                    jump(PayResultActivity.class, new JumpParameter()
                            .put("totalPrice", "0.00"));
                } else {
                    // The code stored in MyApp depends on the entry mode: codeFour for detail
                    // purchases, codeOne for cart checkouts.
                    if (fromGoodsDetails) {
                        MyApp.noneCode = MyApp.codeFour;
                    } else {
                        MyApp.noneCode = MyApp.codeOne;
                    }

                    jump(PayMentActivity.class, new JumpParameter().put("data", data));
                }
            } else {
                if (fromGoodsDetails) {
                    MyApp.noneCode = MyApp.codeFour;
                } else {
                    MyApp.noneCode = MyApp.codeOne;
                }

                jump(PayMentActivity.class, new JumpParameter().put("data", data));
            }
        }
    }

    @Override
    public void showCheckResult(BaseResponse data) {
        hideLoadingDelayed();

        if (fromGoodsDetails) {
            MyApp.noneCode = MyApp.codeFour;
        } else {
            MyApp.noneCode = MyApp.codeOne;
        }

        jump(PayResultActivity.class, new JumpParameter()
                .put("key_pay_way", 6)
                .put("totalPrice", copeWithPrice));
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needRefresh) {
            addressList = null;
            if (addressDialog != null && addressDialog.isShowing()) {
                addressDialog.dismissDialog();
            }

            if (fromGoodsDetails) {
                requestGoodsSettlement(false);
            } else {
                requestCartSettlement(false);
            }
        }
    }

    @Override
    public void showSettlementFailure(String msg) {
        hideLoadingDelayed();
        statusView.showLoadFailed(contentLayout);
        showBottomToast(msg);
    }

    @Override
    public void showCheckError(String err) {
        hideLoadingDelayed();
        showBottomToast(err);
    }
}
