/*
 * Shows one refund (after-sales) application and lets the user act on it. initDatas reads the
 * order id and status, picks a white "success" or red title bar, then posts to
 * orderApply/getDetails and fills the views from the response on the main thread. The refund
 * status string in that response decides which bottom buttons, logistics row, user info and
 * progress nodes appear. Click handlers then read the button labels back to choose an action, and
 * use refundData for the goods and codes. Revoking posts to orderApply/revoke and, on success,
 * flags the refund list and order list for reload before closing.
 */
package com.galnodex.mall.ui.main.mine.refund;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.OrderTexts;

import app.util2.ClipboardUtil;
import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.StatusBarUtil;

import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.OrderDetailsResponse;
import com.galnodex.mall.http.response.RefundOrderDetailsResponse;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.main.mine.refund.adapter.ImageAdapter;
import com.galnodex.mall.ui.order.LogisticsDetailsActivity;
import com.galnodex.mall.ui.order.orderlist.OrderFragment;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemHorizontalDecoration;
import com.wanglu.photoviewerlibrary.PhotoViewer;

import db.HttpRequest;

import app.util2.StatusBarHelper;

import app.rx.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Layout(R.layout.activity_refund_order_details)
public class RefundOrderDetailsActivity extends BaseConfigActivity {

    /**
     * Comes from the jump parameter or the intent extra. It is sent as "id" to both getDetails and
     * revoke, and is forwarded to the consensus, logistics and logistics-number screens.
     */
    public String orderId = null;
    /**
     * Stays null until a details response with a success code and non-null data arrives. The
     * bottom buttons only become visible after that, so their handlers can read skuList and
     * subCode from it.
     */
    public RefundOrderDetailsResponse.ThisData refundData = null;
    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.root_layout)
    public RelativeLayout rootLayout;
    //title
    @BindView(R.id.success_status_layout)
    public LinearLayout successStatusLayout;
    @BindView(R.id.normal_status_layout)
    public LinearLayout normalStatusLayout;
    @BindView(R.id.title_bar)
    public CustomTitle titleBar;
    //status view
    @BindView(R.id.status_view)
    public HttpStatusView statusView;
    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;
    //status layout
    @BindView(R.id.consult_desc_text)
    public TextView consultDescText;
    @BindView(R.id.consult_title_text)
    public TextView consultTitleText;
    //consult
    @BindView(R.id.consult1_line)
    public View consult1Line;
    @BindView(R.id.consult2_line)
    public View consult2Line;
    @BindView(R.id.consult3_line)
    public View consult3Line;
    @BindView(R.id.consult1_node_on_text)
    public TextView consult1NodeOnText;
    @BindView(R.id.consult2_node_on_text)
    public TextView consult2NodeOnText;
    @BindView(R.id.consult3_node_on_text)
    public TextView consult3NodeOnText;
    @BindView(R.id.consult1_node_text)
    public TextView consult1NodeText;
    @BindView(R.id.consult2_node_text)
    public TextView consult2NodeText;
    @BindView(R.id.consult3_node_text)
    public TextView consult3NodeText;
    //logistics
    @BindView(R.id.logistics_layout)
    public LinearLayout logisticsLayout;
    @BindView(R.id.logistics_info_text)
    public TextView logisticsInfoText;
    @BindView(R.id.logistics_button_text)
    public TextView logisticsButtonText;
    //user info
    @BindView(R.id.user_info_layout)
    public LinearLayout userInfoLayout;
    @BindView(R.id.user_name_text)
    public TextView userNameText;
    @BindView(R.id.user_tel_text)
    public TextView userTelText;
    @BindView(R.id.user_address_text)
    public TextView userAddressText;
    //goods info
    @BindView(R.id.goods_layout)
    public RelativeLayout goodsLayout;
    @BindView(R.id.goods_image)
    public ImageView goodsImage;
    @BindView(R.id.goods_name_text)
    public TextView goodsNameText;
    @BindView(R.id.goods_model_text)
    public TextView goodsModelText;
    @BindView(R.id.goods_price_text)
    public TextView goodsPriceText;
    @BindView(R.id.goods_count_text)
    public TextView goodsCountText;
    //order info
    @BindView(R.id.order_code_text)
    public TextView orderCodeText;
    @BindView(R.id.amount_integer_text)
    public TextView amountIntegerText;
    @BindView(R.id.amount_decimal_text)
    public TextView amountDecimalText;
    @BindView(R.id.money_text)
    public TextView moneyText;
    @BindView(R.id.reason_text)
    public TextView reasonText;
    @BindView(R.id.type_text)
    public TextView typeText;
    @BindView(R.id.apply_time_text)
    public TextView applyTimeText;
    @BindView(R.id.remarks_text)
    public TextView remarksText;
    //files
    @BindView(R.id.files_layout)
    public LinearLayout filesLayout;
    @BindView(R.id.files_recycler_view)
    public RecyclerView filesRecyclerView;
    //bottom buttons
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;
    @BindView(R.id.left_button)
    public TextView leftButton;
    @BindView(R.id.middle_button)
    public TextView middleButton;
    @BindView(R.id.right_button)
    public TextView rightButton;
    @BindView(R.id.last_button)
    public TextView lastButton;

    /**
     * Static, so one value is shared by every instance. onRestart reloads the details whenever it
     * is true.
     */
    public static boolean needRefresh = false;

    @Override
    public void initDatas(JumpParameter parameter) {
        // The jump parameter is tried first, and the plain intent extra is the fallback when this
        // screen was started by a normal Intent.
        orderId = parameter.getString("orderId");
        if (isNull(orderId)) {
            orderId = getIntent().getStringExtra("orderId");
        }
        Logger.error(TAG, "orderId->" + orderId);

        String orderStatus = parameter.getString("orderStatus");
        if (isNull(orderStatus)) {
            orderStatus = getIntent().getStringExtra("orderStatus");
        }
        // Only status "32" gets the white success header. Every other status gets the red one. The
        // header is set before the request so it shows while loading.
        if (orderStatus.equals("32")) {
            setupSuccessTitle();
        } else {
            setupRedTitle();
        }
        requestDetails();

    }

    /**
     * Light status bar icons over a red #DE3221 bar. The status bar height is passed in so the
     * title bar's colour extends under the system bar. It uses a white back icon and the title
     * "退款详情".
     */
    public final void setupRedTitle() {
        setDarkStatusBarTheme(false);
        //auto get status bar height
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        titleBar.setTitleBarHeight(statusBarHeight, Color.parseColor("#DE3221"));
        titleBar.setTitleLayoutBg(Color.parseColor("#DE3221"));
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleBackImg(R.mipmap.ic_back_white);
        titleBar.setTitleText("退款详情");
        titleBar.setTitleTextColor(Color.parseColor("#FEFFFE"));
    }

    /**
     * Dark status bar icons on white. It swaps the visible status block from normal to success and
     * whitens the root, so the page has no red header area.
     */
    public final void setupSuccessTitle() {
        setDarkStatusBarTheme(true);
        rootLayout.setBackgroundColor(Color.WHITE);
        successStatusLayout.setVisibility(View.VISIBLE);
        normalStatusLayout.setVisibility(View.GONE);
        //auto get status bar height
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        titleBar.setTitleBarHeight(statusBarHeight, Color.parseColor("#FFFFFF"));
        titleBar.setTitleLayoutBg(Color.parseColor("#FFFFFF"));
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleText("退款成功");
        titleBar.setTitleTextColor(Color.parseColor("#222222"));
        titleBar.setTitleBackImg(R.mipmap.icon_back);
    }

    @Override
    public void initViews() {
        // Binds the placeholder view to the real status bar height. The title bar is sized
        // separately in the setup methods.
        StatusBarHelper.getInstance().setStatusBarView(this, statusBarView, false);
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads only when needRefresh is set, so an ordinary return to this screen does not
        // refetch.
        if (needRefresh) {
            requestDetails();
        }
    }

    @Override
    public void setEvents() {
        // A tap on the error or empty view calls onReloadClick, which shows the content again and
        // refetches.
        statusView.setOnReloadListener(this::onReloadClick);
    }

    @OnClicks({R.id.copy_btn, R.id.copy_user_info_btn, R.id.contact_seller_layout, R.id.logistics_layout})
    public void OnClicks(View view) {
        switch (view.getId()) {
            case R.id.copy_btn:
                //退款编号
                String orderCode = orderCodeText.getText().toString();
                // Copying is refused when the text is empty or still equals "未知订单编号". In practice
                // only a subCode written by fillRefundDetails gets copied.
                if (isNull(orderCode) || orderCode.equals("未知订单编号")) {
                    showBottomToast("复制失败");
                } else {
                    ClipboardUtil.getInstance(me).copy(orderCode);
                    showBottomToast("复制成功");
                }
                break;
            case R.id.copy_user_info_btn:
                //退款用户信息
                String userName = userNameText.getText().toString();
                String userTel = userTelText.getText().toString();
                String userAddress = userAddressText.getText().toString();
                // Reads the shown text, so the copied phone is the masked form (for example
                // "138****5678"). The format is name, four spaces, phone, a newline, then the
                // address.
                ClipboardUtil.getInstance(me).copy(userName + "    " + userTel + "\n" + userAddress);
                showBottomToast("复制成功");
                break;
            case R.id.contact_seller_layout:
                //查看卖家协商
                jump(ConsenusActivity.class, new JumpParameter().put("orderId", orderId));
                break;
            case R.id.logistics_layout:
                //查看物流
                String text = logisticsButtonText.getText().toString();
                // The row is also shown with the label "查看原因" (status 30). That label matches
                // neither string, so a tap on it does nothing.
                if (text.equals("查看物流") || text.equals("退货物流")) {
                    jump(LogisticsDetailsActivity.class, new JumpParameter().put("orderId", orderId));
                }
                break;
            default:
                break;
        }
    }

    @OnClicks({R.id.left_button, R.id.middle_button, R.id.right_button, R.id.last_button})
    public void OnBottomClick(View view) {
        switch (view.getId()) {
            // The left button is only made visible for status "11", where it reads "撤销申请".
            case R.id.left_button:
                //撤销售后
                revokeApply();
                break;
            case R.id.middle_button:
                //联系客服//撤销申请
                String middleText = middleButton.getText().toString();
                if (middleText.equals("联系客服")) {
                    // Passes the first sku's spuId and the subCode, so it needs a loaded
                    // refundData with at least one sku.
                    openPhoneCustomerService(refundData.skuList.get(0).spuId, refundData.subCode, "退款详情");
                } else if (middleText.equals("撤销申请")) {
                    //撤销申请
                    revokeApply();
                }
                break;
            case R.id.right_button:
                //再次申请售后/联系客服
                String rightText = rightButton.getText().toString();
                if (rightText.equals("联系客服")) {
                    openPhoneCustomerService(refundData.skuList.get(0).spuId, refundData.subCode, "退款详情");
                } else if (rightText.equals("再次申请售后")) {
                    //再次申请售后
                    if (refundData != null) {
                        // Rebuilds a one-item order detail from the first refunded sku. The
                        // refunded money becomes applyMoney, and the refund's orderId becomes the
                        // order id. The result is passed as "data" to the request-refund screen.
                        RefundOrderDetailsResponse.ThisData.SkuListBean skuBean = refundData.skuList.get(0);
                        OrderDetailsResponse.Data data = new OrderDetailsResponse.Data();
                        List<OrderDetailsResponse.SkuDtosBean> skuDtos = new ArrayList<>();
                        OrderDetailsResponse.SkuDtosBean skuDto = new OrderDetailsResponse.SkuDtosBean();
                        skuDto.setSkuId(skuBean.skuId);
                        skuDto.setSpuId(skuBean.spuId);
                        skuDto.setUrl(skuBean.img);
                        skuDto.setName(skuBean.spuName);
                        skuDto.setPrice(skuBean.price);
                        skuDto.setApplyMoney(refundData.money);
                        skuDto.setNumber(skuBean.number);
                        skuDto.setModel(skuBean.model);
                        skuDtos.add(skuDto);
                        data.setSkuDtos(skuDtos);
                        data.setId(refundData.orderId);
                        jump(RequestRefundActivity.class, new JumpParameter().put("data", data).put("currentSpuId", refundData.skuList.get(0).spuId));
                        // Set after the jump so the refund list refetches when the user returns to
                        // it.
                        RefundListActivity.needRefresh = true;
                    }
                }
                break;
            case R.id.last_button:
                //物流单号
                jump(SubmitLogisticsOrderNoActivity.class, new JumpParameter().put("orderId", orderId));
                break;
        }
    }

    private static final String TAG = "RefundOrderDetailsActivity";

    /**
     * A success code with data fills the page. A success code with null data shows the empty
     * state. Any other response shows load-failed. The loading indicator is hidden on every path.
     */
    private void onDetailsLoaded(RefundOrderDetailsResponse response) throws Throwable {
        Logger.infoLong(TAG, "退款详情返回：" + JsonUtils.toJson(response));
        if (null != response && BaseResponse.isCodeOk(response.getCode())) {
            refundData = response.data;
            if (null != refundData) {
                fillRefundDetails();
            } else {
                statusView.showEmpty(scrollView);
            }
        } else {
            statusView.showLoadFailed(scrollView);
        }
        hideLoadingDelayed();
    }

    /**
     * Any transport or parse error shows the failed state over the scroll view, and the user can
     * retry from there.
     */
    private void onDetailsError(Throwable throwable) throws Throwable {
        Logger.error(TAG, "退款详情返回：" + JsonUtils.toJson(throwable));
        statusView.showLoadFailed(scrollView);
        hideLoadingDelayed();
    }

    private void onReloadClick(View v) {
        // The content is switched back first so the reload replaces the error view.
        statusView.switchTo(scrollView);
        requestDetails();
    }

    /**
     * Builds the common request fields plus "id" and sends them as a JSON body. Results are
     * observed on the main thread because both callbacks touch views.
     */
    public final void requestDetails() {
        showLoading();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("id", orderId);
        String json = BaseRequest.createRquest(map);
        HttpRequest.create("orderApply/getDetails")
                .setJsonBody(json)
                .parseAs(RefundOrderDetailsResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onDetailsLoaded, this::onDetailsError);
    }

    public final void fillRefundDetails() {
        // A null status becomes "", so the equals checks below never see null. An empty status
        // skips the button setup entirely.
        String refundStatus = refundData.status == null ? "" : refundData.status;
        //bottom buttons
        if (!isNull(refundStatus)) {
            updateBottomButtons(refundStatus);
        }
        //consult node info
        RefundOrderDetailsResponse.ThisData.ConsultsBean consultsBean = refundData.consults;
        if (consultsBean != null) {
            String title = consultsBean.title;
            if (!isNull(title)) {
                consultTitleText.setText(title);
            }
            String nodeOn = consultsBean.nodeOn;
            if (!isNull(nodeOn)) {
                consultDescText.setText(nodeOn);
            }
            //退货失败,申请平台介入的理由
            String applyRemarks = consultsBean.applyRemarks;
            // For status 30 the logistics text line is reused to show the reason given for asking
            // the platform to step in.
            if (refundStatus.equals("30") && !isNull(applyRemarks)) {
                logisticsInfoText.setVisibility(View.VISIBLE);
                logisticsInfoText.setText(applyRemarks);
            }
        }
        //logistics info
        RefundOrderDetailsResponse.ThisData.LogisticBean logisticBean = refundData.logistic;
        if (logisticBean != null) {
            //退货成功,填写退货物流单号
            if (refundStatus.equals("11")) {
                String userName = null;
                String userTel = null;
                String userAddress = null;
                userInfoLayout.setVisibility(View.VISIBLE);
                userName = logisticBean.userName;
                if (!isNull(userName)) {
                    userNameText.setText(userName);
                }
                userTel = logisticBean.userTel;
                if (!isNull(userTel) && userTel.length() == 11) {
                    String start = userTel.substring(0, 3);
                    String end = userTel.substring(userTel.length() - 4);
                    userTel = start + "****" + end;
                    userTelText.setText(userTel);
                } else {
                    userTelText.setText(userTel);
                }
                userAddress = logisticBean.userAddress;
                if (!isNull(userAddress)) {
                    userAddressText.setText(userAddress);
                }
            }
            // Skipped for status 30 so the remarks written above are not overwritten by the
            // logistic text.
            if (!refundStatus.equals("30")) {
                //物流信息
                logisticsInfoText.setVisibility(View.VISIBLE);
                logisticsInfoText.setText(logisticBean.logistic);
            }
        }
        // Statuses 12 and 20 show the "查看物流" row even when logistic is null.
        if (refundStatus.equals("12") || refundStatus.equals("20")) {
            //查看物流
            logisticsLayout.setVisibility(View.VISIBLE);
            logisticsButtonText.setText("查看物流");
        } else if (refundStatus.equals("32")) {
            if (logisticBean != null) {
                logisticsLayout.setVisibility(View.VISIBLE);
                logisticsButtonText.setText("退货物流");
                logisticsInfoText.setVisibility(View.INVISIBLE);
            }
            //退款成功进度
            List<RefundOrderDetailsResponse.ThisData.ConsultList> consultList = refundData.consultList;
            if (consultList != null && consultList.size() > 0) {
                switch (consultList.size()) {
                    case 1:
                        RefundOrderDetailsResponse.ThisData.ConsultList onlyConsult = consultList.get(0);
                        if (onlyConsult != null) {
                            consult1NodeText.setText(onlyConsult.node);
                            consult1NodeOnText.setText(onlyConsult.nodeOn);
                        }
                        consult1Line.setBackgroundResource(R.drawable.drawble_ff4a44_radius);
                        break;
                    case 2:
                        RefundOrderDetailsResponse.ThisData.ConsultList firstOfTwo = consultList.get(0);
                        if (firstOfTwo != null) {
                            consult1NodeText.setText(firstOfTwo.node);
                            consult1NodeOnText.setText(firstOfTwo.nodeOn);
                        }
                        RefundOrderDetailsResponse.ThisData.ConsultList secondOfTwo = consultList.get(1);
                        if (secondOfTwo != null) {
                            consult2NodeText.setText(secondOfTwo.node);
                            consult2NodeOnText.setText(secondOfTwo.nodeOn);
                        }
                        consult2Line.setBackgroundResource(R.drawable.drawble_ff4a44_radius);
                        break;
                    case 3:
                        RefundOrderDetailsResponse.ThisData.ConsultList firstOfThree = consultList.get(0);
                        if (firstOfThree != null) {
                            consult1NodeText.setText(firstOfThree.node);
                            consult1NodeOnText.setText(firstOfThree.nodeOn);
                        }
                        RefundOrderDetailsResponse.ThisData.ConsultList secondOfThree = consultList.get(1);
                        if (secondOfThree != null) {
                            consult2NodeText.setText(secondOfThree.node);
                            consult2NodeOnText.setText(secondOfThree.nodeOn);
                        }
                        RefundOrderDetailsResponse.ThisData.ConsultList thirdOfThree = consultList.get(2);
                        if (thirdOfThree != null) {
                            consult3NodeText.setText(thirdOfThree.node);
                            consult3NodeOnText.setText(thirdOfThree.nodeOn);
                        }
                        consult3Line.setBackgroundResource(R.drawable.drawble_ff4a44_radius);
                        break;
                }
            }
        } else if (refundStatus.equals("30")) {
            //查看失败信息
            logisticsLayout.setVisibility(View.VISIBLE);
            logisticsButtonText.setText("查看原因");
        }
        //goods info
        List<RefundOrderDetailsResponse.ThisData.SkuListBean> skuList = refundData.skuList;
        // skuList is read without a null check, and only its first item is shown.
        if (skuList.size() > 0) {
            RefundOrderDetailsResponse.ThisData.SkuListBean skuListBean = skuList.get(0);
            //商品图片
            ImageLoader.loadImageWithTransform(this, skuListBean.img, goodsImage, 4);
            //商品名称
            String spuName = skuListBean.spuName;
            if (!isNull(spuName)) {
                goodsNameText.setText(spuName);
            }
            //商品价格
            String price = skuListBean.price;
            if (!isNull(price)) {
                // A price of "12.50" is shown as "¥12.50元".
                goodsPriceText.setText("¥" + price + "元");
            }
            //商品model
            String model = skuListBean.model;
            if (!isNull(model)) {
                goodsModelText.setText(model);
            }
            //商品数量
            String num = skuListBean.number.toString();
            goodsCountText.setText("x" + num);
            //go goods
            goodsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads spuId from the captured sku when the view is tapped and opens the
                    // goods page under "key_current_good_id".
                    String spuId = skuListBean.spuId;
                    jump(GoodsDetailsActivity.class,
                            new JumpParameter().put("key_current_good_id", spuId));
                }
            });
        }
        //获取订单编号
        String subCode = refundData.subCode;
        if (!isNull(subCode)) {
            orderCodeText.setText(subCode);
        }
        //get money
        String money = refundData.money;
        if (!isNull(money)) {
            // Splits on the dot: "128.50" gives "¥128" and ".50". Without a dot, only the integer
            // view is set, so the decimal view keeps its previous text.
            if (money.contains(".")) {
                String[] parts = money.split("\\.");
                amountIntegerText.setText("¥" + parts[0]);
                amountDecimalText.setText("." + parts[1]);
            } else {
                amountIntegerText.setText("¥" + money);
            }
        }
        // The full money string goes here without a null check.
        moneyText.setText(money);
        //get refund type
        String type = refundData.type;
        if (!isNull(type)) {
            typeText.setText(OrderTexts.getRefundType(type));
        }
        //get reason
        String reason = refundData.reason;
        if (!isNull(reason)) {
            reasonText.setText(reason);
        }
        //get apply time
        String applyOn = refundData.applyOn;
        // Set even when null, unlike the neighbouring fields.
        applyTimeText.setText(applyOn);

        //get remarks
        String remarks = refundData.remarks;
        if (!isNull(remarks)) {
            remarksText.setText(remarks);
        }
        //get files
        List<RefundOrderDetailsResponse.ThisData.FilesBean> files = refundData.files;
        // Collects the file urls into a horizontal strip with 20 spacing between items. A null or
        // empty list hides the whole files section instead.
        if (files != null && files.size() > 0) {
            List<String> imageList = new ArrayList<>();
            for (RefundOrderDetailsResponse.ThisData.FilesBean bean : files) {
                imageList.add(bean.url);
            }
            BaseQuickAdapter<String, BaseViewHolder> imageAdapter = new ImageAdapter(me, imageList, false);
            filesRecyclerView.setLayoutManager(new LinearLayoutManager(me, LinearLayoutManager.HORIZONTAL, false));
            filesRecyclerView.addItemDecoration(new SpacesItemHorizontalDecoration(20));
            filesRecyclerView.setAdapter(imageAdapter);
            imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // Opens the viewer on the whole url list at the tapped index. The recycler
                    // view is the container the viewer animates from, and each page loads a
                    // resized image.
                    PhotoViewer.INSTANCE.setData((ArrayList<String>) baseQuickAdapter.getData())
                            .setCurrentPage(i)
                            .setImgContainer(filesRecyclerView)
                            .setShowImageViewInterface(new PhotoViewer.ShowImageViewInterface() {
                                @Override
                                public void show(ImageView imageView, String url) {
                                    ImageLoader.loadImageResized(me, url, imageView);
                                }
                            })
                            .start(me);
                }
            });
        } else {
            filesLayout.setVisibility(View.GONE);
        }
    }

    //更新底部按钮
    public final void updateBottomButtons(String refundStatus) {
        bottomLayout.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.GONE);
        middleButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        lastButton.setVisibility(View.GONE);
        // Statuses 0 and 30 offer contact and a new application through the middle and right
        // buttons.
        if (refundStatus.equals("0") || refundStatus.equals("30")) {
            //联系客服,再次申请售后服务
            middleButton.setVisibility(View.VISIBLE);
            middleButton.setText("联系客服");
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("再次申请售后");
        } else if (refundStatus.equals("10")) {
            //撤销售后//联系客服
            middleButton.setVisibility(View.VISIBLE);
            middleButton.setText("撤销申请");
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("联系客服");
        } else if (refundStatus.equals("11")) {
            //撤销售后/联系客服/提交物流单号
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText("撤销申请");
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("联系客服");
            lastButton.setVisibility(View.VISIBLE);
            lastButton.setText("提交物流单号");
        } else if (refundStatus.equals("12") || refundStatus.equals("20")) {
            //联系客服
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("联系客服");
        } else if (refundStatus.equals("32")) {
            //联系客服
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("联系客服");
        }
    }

    //撤销订单
    public final void revokeApply() {
        // Reuses the loaded order id. The server decides whether the application can still be
        // revoked.
        showLoading();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("id", orderId);
        String json = BaseRequest.createRquest(map);
        HttpRequest.create("orderApply/revoke")
                .setJsonBody(json)
                .parseAs(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Throwable {
                        Logger.info(TAG, "撤销订单返回->" + JsonUtils.toJson(response));
                        // On success it shows the server message, sets the reload flags of the
                        // refund list and order fragment, and closes this screen. A failure code
                        // keeps the screen open with a generic toast.
                        if (null != response && BaseResponse.isCodeOk(response.getCode())) {
                            showBottomToast(response.getMsg());
                            RefundListActivity.needRefresh = true;
                            OrderFragment.needReload = true;
                            finish();
                        } else {
                            showBottomToast("数据异常,请稍后重试");
                        }
                        hideLoadingDelayed();
                    }
                }, this::onRevokeError);
    }

    /**
     * Reached on network or parse errors. It shows a network-error toast and clears the loading
     * indicator, and the screen stays open.
     */
    private void onRevokeError(Throwable throwable) throws Throwable {
        Logger.error(TAG, "撤销订单返回->" + JsonUtils.toJson(throwable));
        showBottomToast("网络错误,请稍后重试");
        hideLoadingDelayed();
    }

}
