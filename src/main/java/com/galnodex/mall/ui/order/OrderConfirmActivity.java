/*
 * Shows an order confirmation screen built from settlement data passed in by the caller, lets the
 * user choose a delivery address, and submits the order. initDatas reads the settlement data and
 * item ids, then loadAddressList fetches the user's addresses. On success, initHeaderView inflates
 * the address header, setupShopList attaches it to the item list, and selectDefaultAddress fills
 * it in. Confirming runs submitOrder and then generateOrder, which posts to a buy-now or a cart
 * endpoint. onOrderGenerated then opens a payment or result screen, or, when goodsType is "41",
 * runs the red-packet exchange call. The callbacks share the fields addressId, hasAddress,
 * goodsType and totalPrice, and the static needReload flag lets onResume fetch the addresses
 * again.
 */
package com.galnodex.mall.ui.order;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.JsonUtil;
import utils.LogUtil;
import utils.StatusBarHelper;

import widget.AddressPickerDialog;
import widget.ImmersiveHelper;
import widget.MessageDialog;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.app.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.AddressListResponse;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.GenerateOrderResponse;
import com.galnodex.mall.http.response.OrderSettlementResponse;
import com.galnodex.mall.http.response.ShopListBean;
import com.galnodex.mall.ui.address.AddressConfigActivity;
import com.galnodex.mall.ui.order.adapter.OrderConfirmAdapter;
import com.galnodex.mall.ui.order.pay.PayMentActivity;
import com.galnodex.mall.ui.order.pay.PayResultActivity;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import scheduler.RxSchedulers;

import network.HttpRequest;

@Layout(R.layout.activity_order_confirm)
@DarkStatusBarTheme(true)
public class OrderConfirmActivity extends BaseConfigActivity {

    /**
     * Set in initViews, so it holds the most recently created instance of this screen.
     */
    public static BaseActivity currentActivity;
    /**
     * 是否需要重新拉去收件信息
     */
    public static boolean needReload;

    @BindView(R.id.layout_order_comfirm_title_bar)
    public CustomTitle titleBar;

    @BindView(R.id.layout_order_confirm_bottom_bar)
    public RelativeLayout bottomBar;

    @BindView(R.id.tv_order_confirm_rmb)
    public TextView priceText;

    @BindView(R.id.tv_order_confirm_tip)
    public TextView tipText;

    @BindView(R.id.rv_order_confirm_good)
    public RecyclerView recyclerView;

    /**
     * Bound in initHeaderView and null until the first successful address load, as is addressText
     * below.
     */
    public TextView nameText;
    public TextView addressText;

    /**
     * Created once in setupShopList; submitOrder refuses to send while it is still null.
     */
    public OrderConfirmAdapter adapter;
    /**
     * 订单id集合
     */
    public String[] settlementIds = null;

    /**
     * 是否为立即购买
     */
    public boolean isFromGoodDetails = false;

    /**
     * Stays 1 unless the buy-now path passes a "goodsDetailsNumber" string.
     */
    public int goodsNumber = 1;

    public String secKillId = null;

    /**
     * "41" switches the screen to the red-packet exchange flow; on the buy-now path this value is
     * replaced by the passed "goodsType", which may be null.
     */
    public String goodsType = "11";

    public List<ShopListBean> shopList = null;
    /**
     * Only assigned when goodsType is "41"; it is used by the confirm dialog, the exchange request
     * and the result screen.
     */
    public String totalPrice = null;

    /**
     * Decides whether tapping the address area opens the address setup screen or the picker
     * dialog.
     */
    public boolean hasAddress = false;

    public List<AddressListResponse.Data> addressList = null;

    /**
     * Sent as "addressId" in submitOrder and stays null while no address has been shown.
     */
    public String addressId = null;

    public View headerView = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        // With no parameter, shopList stays null, so setupShopList later shows the error toast and
        // finishes once addresses load.
        if (parameter != null) {
            OrderSettlementResponse.Data shopInfo =
                    (OrderSettlementResponse.Data) parameter.get("key_order_settlement_data");
            if (shopInfo != null) {
                LogUtil.debug("OrderConfirmActivity", JsonUtil.toJson(shopInfo));
                shopList = shopInfo.getShopsList();
                priceText.setText("¥" + shopInfo.getCopeWithPrice());
            } else {
                showToast("数据异常,请重试!");
                // finish() does not stop this method, so it returns here because the code below
                // needs shopInfo.
                finish();
                return;
            }
            this.isFromGoodDetails =
                    parameter.getBoolean("isFromGoodDetails", false);
            LogUtil.error("OrderConfirmActivity", "当前是否来自商品详情页面：" + isFromGoodDetails);
            // Cart orders take their ids straight from the caller, while buy-now orders take a
            // number, a type and an optional id array.
            if (!isFromGoodDetails) {
                settlementIds = (String[]) parameter.get("key_shop_car_settlement_id");
            } else {
                secKillId = parameter.getString("secKillId");
                goodsType = parameter.getString("goodsType");
                settlementIds = (String[]) parameter.get("key_good_details_spu_id");
                String number = parameter.getString("goodsDetailsNumber");
                if (!isNull(number)) {
                    // A value that is not a whole number makes parseInt throw here.
                    goodsNumber = Integer.parseInt(number);
                }
                // Falls back to the sku ids of the settlement data, but each shop with skus
                // replaces temp, so only the last such shop counts; shops A{a1,a2} and B{b1} give
                // {"b1"}, and no skus at all leaves the ids null.
                if (settlementIds == null) {
                    String[] temp = null;
                    for (ShopListBean bean : shopInfo.getShopsList()) {
                        List<ShopListBean.SettlementSkuListBean> skuBeanList = bean.getSettlementSkuList();
                        if (skuBeanList != null && skuBeanList.size() > 0) {
                            temp = new String[skuBeanList.size()];
                            int i = 0;
                            for (ShopListBean.SettlementSkuListBean sb : skuBeanList) {
                                temp[i] = sb.getSkuId();
                                i++;
                            }
                        }
                    }
                    settlementIds = temp;
                }
                // For the red-packet type, the tip is hidden and the payable amount is shown as a
                // red-packet cost instead of a plain price.
                if (!isNull(goodsType) && goodsType.equals("41")) {
                    tipText.setVisibility(View.GONE);
                    totalPrice = shopInfo.getCopeWithPrice();
                    priceText.setText("红包:¥" + totalPrice);
                }
            }
        }
        // Runs on every path because the item list is only built after the address response
        // arrives.
        loadAddressList();
    }

    @OnClicks(R.id.tv_order_confirm)
    public void onPageClick(View view) {
        if (view.getId() == R.id.tv_order_confirm) {
            // Red-packet exchanges need an extra confirmation showing the amount; other orders
            // submit at once.
            if (!isNull(goodsType) && goodsType.equals("41")) {
                showConfirmDialog("需要消耗红包¥" + totalPrice + " 确认兑换此商品嘛?", "取消", "确认兑换",
                        new MessageDialog.OnBtn2ClickListener() {
                            @Override
                            public void onClick() {
                                submitOrder();
                            }
                        });
            } else {
                submitOrder();
            }
        }
    }

    private void onTitleBackClick(View v) {
        showLeaveDialog();
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void initViews() {
        currentActivity = this;
        int state_height = StatusBarHelper.getStatusBarHeight(this);
        titleBar.initStatusBar(state_height, Color.parseColor("#f2f2f2"));
        titleBar.setTitleLayoutBg(Color.parseColor("#f2f2f2"));
        // The back arrow goes through the same leave dialog as the system back key.
        titleBar.setBackButton(false, this::onTitleBackClick);
        titleBar.setTitleText("确认订单");
        ImmersiveHelper.getInstance().apply(this, bottomBar, true);
        setNavigationBarColor(-1);
    }

    public final void showLeaveDialog() {
        MessageDialog messageDialog = new MessageDialog(this);
        // Only the second button ("leave") finishes the screen; the first just closes the dialog.
        messageDialog.showMessage("亲,订单还未提交!", "取消", "残忍离开");
        messageDialog.setOnMsgDialogBtn2Click(new MessageDialog.OnBtn2ClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @Override
    public boolean onBack() {
        showLeaveDialog();
        // Returning true consumes the back press, so only the dialog can close the screen.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again only when needReload has been set, and loadAddressList clears it on
        // success.
        if (needReload) {
            loadAddressList();
        }
    }

    public final void loadAddressList() {
        // The loading indicator shown here is dismissed in both callbacks, which run on the main
        // thread.
        showLoading();
        Map baseMap =
                BaseRequest.createBaseRquestData();
        String requestJson = BaseRequest.createRquest(baseMap);
        HttpRequest.postJson("userAddress/getUser")
                .addJson(requestJson)
                .asClass(AddressListResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onAddressListLoaded, this::onAddressListError);
    }

    private void onAddressListLoaded(AddressListResponse response) throws Throwable {
        LogUtil.debug("OrderConfirmActivity", "获取用户所有地址->>" + JsonUtil.toJson(response));
        // A reply without an OK code rebuilds nothing and leaves needReload as it was, so a later
        // onResume tries again.
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            addressList = response.getData();
            initHeaderView();
            needReload = false;
        }
        dismissLoading();
    }

    private void onAddressListError(Throwable e) throws Throwable {
        LogUtil.error("OrderConfirmActivity", "获取用户所有地址->>" + JsonUtil.toJson(e));
        showToast(e.getMessage());
        dismissLoading();
    }

    public final void initHeaderView() {
        // A fresh header is inflated on each load; setupShopList hands it to the existing adapter
        // on later loads.
        headerView = LayoutInflater.from(this).inflate(R.layout.order_confirm_header_view, null);
        nameText = headerView.findViewById(R.id.tv_order_confirm_name);
        addressText =
                headerView.findViewById(R.id.tv_order_confirm_address);
        headerView.findViewById(R.id.cl_order_confirm_manage).setOnClickListener(this::onAddressAreaClick);
        // The header must be attached to the list before its text views are filled; setupShopList
        // may also finish the screen when there are no shops.
        setupShopList();
        selectDefaultAddress();
    }

    /**
     * The first address marked default or in use is shown and ends the loop; any unmarked address
     * is shown in turn, so [A, B(default), C] shows B while three unmarked addresses show C. An
     * empty list leaves the header text and hasAddress unchanged.
     */
    public final void selectDefaultAddress() {
        if (addressList != null && addressList.size() > 0) {
            for (AddressListResponse.Data bean : addressList) {
                boolean defaultAddress = bean.getDefault();
                boolean hasSetUse = bean.getUse();
                if (defaultAddress || hasSetUse) {
                    String username = bean.getName();
                    String tel = bean.getTel();
                    if (!isNull(username)) {
                        nameText.setText(username);
                    } else {
                        nameText.setText("未设置");
                    }
                    if (!isNull(tel)) {
                        // The phone number is appended to the name after two spaces, giving for
                        // example "Name  123".
                        nameText.setText(nameText.getText().toString() + "  " + tel);
                    }
                    String area = bean.getAddress();
                    String address = bean.getDetailed();
                    addressText.setText(area + address);
                    hasAddress = true;
                    addressId = bean.getId();
                    break;
                } else {
                    String username = bean.getName();
                    String tel = bean.getTel();
                    if (!isNull(username)) {
                        nameText.setText(username);
                    } else {
                        nameText.setText("未设置");
                    }
                    if (!isNull(tel)) {
                        nameText.setText(nameText.getText().toString() + "  " + tel);
                    }
                    String area = bean.getAddress();
                    String address = bean.getDetailed();
                    addressText.setText(area + address);
                    hasAddress = true;
                    addressId = bean.getId();
                }
            }
        }
    }

    private void onAddressAreaClick(View view) {
        if (!hasAddress) {
            jump(AddressConfigActivity.class);
        } else {
            // The picker gets the whole address list and the root view height, and reports the
            // chosen entry to onAddressSelected.
            AddressPickerDialog addressPickerDialog = new AddressPickerDialog(me, addressList, getRootHeight());
            addressPickerDialog.show();
            addressPickerDialog.setOnItemClickListener(OrderConfirmActivity.this::onAddressSelected);
        }
    }

    /**
     * Unlike selectDefaultAddress, an empty name keeps the previous name text, and the new phone
     * number is then appended to that old text.
     */
    private void onAddressSelected(AddressListResponse.Data address) {
        if (address != null) {
            String username = address.getName();
            String tel = address.getTel();
            if (!isNull(username)) {
                nameText.setText(username);
            }
            if (!isNull(tel)) {
                nameText.setText(nameText.getText().toString() + "  " + tel);
            }
            String area = address.getAddress();
            String detailed = address.getDetailed();
            addressText.setText(area + detailed);
            hasAddress = true;
            addressId = address.getId();
        }
    }

    public final void setupShopList() {
        if (shopList != null && shopList.size() > 0) {
            // The adapter and layout manager are set up only once, so a reload only swaps the
            // header and does not stack item decorations.
            if (adapter == null) {
                adapter = new OrderConfirmAdapter(this, shopList, goodsType);
                adapter.addHeaderView(headerView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(layoutManager);
                // Spacing between items is added only when there is more than one shop.
                if (shopList.size() > 1) {
                    recyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
                }
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setHeaderView(headerView);
            }
        } else {
            // An empty or missing shop list cannot be ordered, so the screen closes.
            showToast("数据异常,请重试!");
            finish();
        }
    }

    /**
     * 提交订单
     */
    public final void submitOrder() {
        // A null adapter means the list was never built, for example because the address load
        // failed.
        if (adapter == null) {
            showToast("数据异常,请重试!");
            return;
        }
        showLoadingWithText("正在兑换");
        Map baseMap =
                BaseRequest.createBaseRquestData();
        // The ids come from initDatas and may be null when the sku fallback found nothing.
        baseMap.put("ids", settlementIds);
        baseMap.put("addressId", addressId);
        // Buy-now sends one remark taken from the first shop; the cart path sends one remark entry
        // per shop keyed by supplier id, with an empty string for a missing remark.
        if (isFromGoodDetails) {
            baseMap.put("seckillId", secKillId);
            baseMap.put("type", goodsType);
            baseMap.put("number", goodsNumber);
            List<ShopListBean> data = adapter.getData();
            if (data.size() > 0) {
                String remarks = data.get(0).getRemarks();
                if (!isNull(remarks)) {
                    baseMap.put("remarks", remarks);
                } else {
                    baseMap.put("remarks", "");
                }
            }
        } else {
            List<ShopListBean> data = adapter.getData();
            List<BaseRequest.OrderRemarkRequest> list = new ArrayList<>();
            if (data.size() > 0) {
                for (ShopListBean bean : data) {
                    String shopId = bean.getSupplierId();
                    String remarks = bean.getRemarks();
                    BaseRequest.OrderRemarkRequest request = new BaseRequest.OrderRemarkRequest();
                    request.setSupplierId(shopId);
                    if (!isNull(remarks)) {
                        request.setRemarks(remarks);
                    } else {
                        request.setRemarks("");
                    }
                    list.add(request);
                }
            }
            baseMap.put("shopsList", list);
        }
        LogUtil.debug("OrderConfirmActivity", "生成订单的请求体->" + JsonUtil.toJson(baseMap));
        String request = BaseRequest.createRquest(baseMap);
        generateOrder(request);
    }

    public final void generateOrder(String request) {
        String url = "";
        if (isFromGoodDetails) {
            // MyApp.orderMode is set before the request so that later screens can tell a buy-now
            // order from a cart order.
            MyApp.orderMode = MyApp.orderModeBuyNow;
            url = "basicSpu/placeOrder";
        } else {
            MyApp.orderMode = MyApp.orderModeShopCar;
            url = "shoppingCart/generateOrder";
        }
        HttpRequest.postJson(url)
                .addJson(request)
                .asClass(GenerateOrderResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onOrderGenerated, this::onOrderGenerateError);
    }

    private void onOrderGenerated(GenerateOrderResponse response) throws Throwable {
        LogUtil.debug("OrderConfirmActivity", "生成订单返回->" + JsonUtil.toJson(response));
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            GenerateOrderResponse.Data data = response.getData();
            // For ordinary orders, a missing payment value or any value other than "0" opens the
            // payment screen, while "0" goes straight to the result screen with pay way 6 and
            // total "0.00".
            if (!goodsType.equals("41")) {
                dismissLoading();
                String payment = data.getPayment();
                if (isNull(payment)) {
                    jump(PayMentActivity.class, new JumpParameter().put("data", data));
                } else {
                    if (payment.equals("0")) {
                        jump(PayResultActivity.class,
                                new JumpParameter().put("key_pay_way", 6).put("totalPrice", "0" +
                                        ".00"));
                    } else {
                        jump(PayMentActivity.class, new JumpParameter().put("data", data));
                    }
                }
            } else {
                // The red-packet path keeps the loading indicator up, because the exchange
                // callbacks dismiss it.
                List<String> ids = data.getIds();
                exchangeRedPacket(ids);
            }
        } else {
            showToast(response.getMsg());
            dismissLoading();
        }
    }

    private void onOrderGenerateError(Throwable e) throws Throwable {
        LogUtil.error("OrderConfirmActivity", "生成订单返回->" + JsonUtil.toJson(e));
        dismissLoading();
        showToast("网络错误,请稍后重试");
    }

    /**
     * Sends the new order ids with the red-packet total taken from totalPrice.
     */
    public final void exchangeRedPacket(List<String> ids) {
        Map baseMap =
                BaseRequest.createBaseRquestData();
        baseMap.put("ids", ids);
        baseMap.put("total", totalPrice);
        String requestJson = BaseRequest.createRquest(baseMap);
        LogUtil.debug("OrderConfirmActivity", "红包兑换请求：" + requestJson);
        HttpRequest.postJson("lat/exchange")
                .addJson(requestJson)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onExchangeResult, this::onExchangeError);
    }

    private void onExchangeResult(BaseResponse response) throws Throwable {
        dismissLoading();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                // On success the result screen opens, and the server's message is shown as a toast
                // in either case.
                jump(PayResultActivity.class, new JumpParameter().put("key_pay_way", 6).put("totalPrice", totalPrice));
            }
            showToast(response.getMsg());
        } else {
            showToast("网络错误,请稍后重试");
        }
    }

    /**
     * Any failure of the exchange call only dismisses the loading indicator and shows a generic
     * network message.
     */
    private void onExchangeError(Throwable e) throws Throwable {
        dismissLoading();
        showToast("网络错误,请稍后重试");
    }
}
