/*
 * Runs the screen where a user applies for a refund on one item of an order. initDatas takes the
 * order detail and SPU id passed in, and loadGoodsInfo fills the item card and amount from the
 * matching SKU. Clicks then open the type and reason popups, change the quantity and pick images.
 * Picking a refund type fetches its reason list into refundReasons, and the reason popup refuses
 * to open until that list exists. Submitting checks both choices, uploads any images first, then
 * posts the form with the amount read back from the two price views. View tags also hold state:
 * each arrow's Boolean rotation and goodsCountText's quantity cap.
 */
package com.galnodex.mall.ui.mine.refund;

import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.OrderDetailsResponse;
import com.galnodex.mall.http.response.RefundReasonResponse;
import com.galnodex.mall.http.response.UploadResponse;
import com.galnodex.mall.ui.order.details.OrderDetailsActivity;
import com.galnodex.mall.util.ImageUploader;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.RefundPopuwindow;

import d6.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import k8.HttpClient;

import v4.ImageLoader;
import v4.JsonUtil;
import v4.LogUtil;
import v4.PictureSelectorHelper;
import v4.StatusBarUtil;

import w4.ImmersiveHelper;

import z5.RxSchedulers;

/**
 * The annotated view fields below are bound by the base framework from this layout, so every id
 * used must exist in it.
 */
@Layout(R.layout.activity_request_refund)
public class RequestRefundActivity extends BaseConfigActivity {
    @BindView(R.id.requestRefund_titleBar)
    public CustomTitle titleBar;
    @BindView(R.id.requestRefund_statusBar)
    public View statusBarView;
    @BindView(R.id.requestRefund_scrollView)
    public NestedScrollView scrollView;

    @BindView(R.id.requestRefund_type)
    public TextView reasonTypeText;
    @BindView(R.id.requestRefund_type_arrow)
    public ImageView reasonTypeArrow;
    @BindView(R.id.requestRefund_reason)
    public TextView reasonText;
    @BindView(R.id.requestRefund_reason_arrow)
    public ImageView reasonArrow;
    @BindView(R.id.requestRefund_remark)
    public EditText remarkEdit;
    @BindView(R.id.requestRefund_priceHint)
    public TextView priceHintText;
    @BindView(R.id.requestRefund_imagesContainer)
    public LinearLayout imageContainer;
    @BindView(R.id.requestRefund_wordCount)
    public TextView wordCountText;

    @BindView(R.id.refund_goodsImg)
    public ImageView goodsImage;
    @BindView(R.id.refund_goodsName)
    public TextView goodsName;
    @BindView(R.id.refund_goodsModel)
    public TextView goodsModel;
    @BindView(R.id.refund_goodsPrice)
    public TextView goodsPrice;
    /**
     * Its tag holds the ordered quantity as an Integer (set in loadGoodsInfo), which the add
     * button reads as the upper bound.
     */
    @BindView(R.id.refund_goodsCount)
    public TextView goodsCountText;
    @BindView(R.id.refund_goodsIcon)
    public ImageView goodsExtraIcon;
    @BindView(R.id.requestRefund_quantity)
    public TextView quantityText;

    /**
     * Together with priceDecimalText this is the only place the current amount lives: setPriceText
     * splits it across the two views and submitRefundRequest joins them back for the request.
     */
    @BindView(R.id.requestRefund_priceInt)
    public TextView priceIntegerText;
    @BindView(R.id.requestRefund_priceDec)
    public TextView priceDecimalText;

    /**
     * Must be non-null after initDatas, which closes the screen otherwise; several methods
     * dereference it without checking.
     */
    public OrderDetailsResponse.Data orderDetail = null;//从订单详情页带入的数据
    public String spuId = null;//从订单详情页带入的数据
    /**
     * Kept between 1 and the goodsCountText tag by the add and minus buttons.
     */
    public int quantity = 1;//退款数量
    /**
     * Local paths of the chosen images, capped at 9 by pickImages and uploaded before the refund
     * request.
     */
    public List<String> imagePaths = new ArrayList<>();
    /**
     * Stays null until a refund type is chosen and the reason request succeeds; showRefundPopup(2)
     * will not open while it is null or empty.
     */
    public List<RefundReasonResponse.ThisData> refundReasons = null;
    public String skuId;//退款商品的skuId
    /**
     * Treated as a per-unit amount: OnClicks multiplies it by quantity. If it is still null after
     * loadGoodsInfo, the screen closes.
     */
    public String applyMoney;//申请退款的金额
    /**
     * Set to "1" for type code "006" and "2" for "005" in onReasonSelected; submitRefundRequest
     * sends it as type and derives goods "0" for "1" and "1" otherwise.
     */
    public String refundType = "1";


    @Override
    public void initDatas(JumpParameter jump) {
        super.initDatas(jump);
        orderDetail = (OrderDetailsResponse.Data) jump.get("data");
        LogUtil.debug("RequestRefundActivity", "当前退款的商品：" + JsonUtil.toJson(orderDetail));
        spuId = jump.getString("currentSpuId");

        // Both values are required; without them loadGoodsInfo would dereference null, so the
        // screen closes instead.
        if (orderDetail == null || spuId == null) {
            finish();
            showToast("数据异常,请稍后重试");
        } else {
            loadGoodsInfo();
        }

    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleText("申请退款");
        titleBar.setTitleTextColor(Color.WHITE);
        titleBar.setTitleBackImg(R.mipmap.icon_back_white);
        titleBar.setBackButton(true, null);
        titleBar.setTitleLayoutBg(Color.parseColor("#DE3221"));
        //为我们的状态栏赋值
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        titleBar.setStatusBar(statusBarHeight, Color.parseColor("#DE3221"));
        ImmersiveHelper.getInstance().setStatusBar(this, statusBarView, false);
        setNavigationBarColor(Color.WHITE);

        // The arrows start with a false tag because showRefundPopup casts the tag to Boolean and
        // negates it, which would throw on a null tag.
        reasonTypeArrow.setTag(false);
        reasonArrow.setTag(false);
    }

    @Override
    public void setEvents() {
        super.setEvents();
        // Returning false leaves the touch to the EditText so it still gets focus; the scroll to
        // the bottom is posted 100 ms later so it runs after the touch is handled.
        remarkEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }, 100);
                return false;
            }
        });
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only shows the length against 200, e.g. 37 typed characters display "37/200".
                if (editable != null) {
                    int charCount = editable.toString().length();
                    wordCountText.setText(charCount + "/200");
                }
            }
        });
    }

    /**
     * Rebuilds every thumbnail from imagePaths in list order; it does nothing when the list is
     * null or empty.
     */
    public final void renderImages() {
        if (imagePaths != null && imagePaths.size() > 0) {

            //动态获取imageview
            LayoutInflater from = LayoutInflater.from(RequestRefundActivity.this);
            imageContainer.removeAllViews();

            for (String imgPath : imagePaths) {
                View view = from.inflate(R.layout.view_request_refund_img, null);
                ImageView imageView = view.findViewById(R.id.requestRefundImg_img);
                final ImageView deleteImg = view.findViewById(R.id.requestRefundImg_delete);

                // The tag carries the path so the shared click logic knows which entry this delete
                // button belongs to.
                deleteImg.setTag(imgPath);


                //设置照片图像
                ImageLoader.loadImage(this, imgPath, imageView, 4);

                // The cast assumes requestRefundImg_img sits inside a FrameLayout in the item
                // layout; the 7 dp right margin spaces the thumbnails apart.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.setMargins(0, 0, dip2px(7), 0);
                imageView.setLayoutParams(layoutParams);

                imageContainer.addView(view);

                //点击删除图片
                deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String path = (String) view.getTag();
                        LogUtil.info("RequestRefundActivity", "当前删除的图片->>" + path);

                        // Finds the index of the first entry equal to the tagged path. Rows are
                        // added in list order, so that index is also the child's position in
                        // imageContainer. Removing from both keeps the views and the list aligned.
                        int position = 0;
                        for (int i = 0; i < imagePaths.size(); i++) {
                            if (imagePaths.get(i).equals(path)) {
                                position = i;
                                break;
                            }
                        }

                        imageContainer.removeViewAt(position);
                        imagePaths.remove(path);

                        imageContainer.invalidate();
                    }
                });
            }
        }
    }

    /**
     * A type of 1 opens the refund-type popup and any other value opens the reason popup. The
     * current text is passed as the preselection unless it is still the placeholder "请选择". The
     * order status is passed only to the type popup.
     */
    public final void showRefundPopup(int type) {
        RefundPopuwindow popuwindow;
        if (type == 1) {//选择的是申请类型
            String txt = reasonTypeText.getText().toString();//获取当前退款类型
            String status = orderDetail.getStatus();
            if (!txt.equals("请选择")) {
                popuwindow = new RefundPopuwindow(this, type, null, txt, status);
            } else {
                popuwindow = new RefundPopuwindow(this, type, null, null, status);
            }
            // Flips the arrow's stored state, so a closed arrow (tag false) rotates to 180°;
            // onPopupDismiss turns it back to 0°.
            rotateArrow(!(Boolean) reasonTypeArrow.getTag(), reasonTypeArrow);
        } else {
            if (refundReasons != null && refundReasons.size() > 0) {

                //获取当前指定的原因
                String txt = reasonText.getText().toString();
                if (!txt.equals("请选择")) {
                    popuwindow = new RefundPopuwindow(this, type, refundReasons, txt, null);
                } else {
                    popuwindow = new RefundPopuwindow(this, type, refundReasons, null, null);
                }
                rotateArrow(!(Boolean) reasonArrow.getTag(), reasonArrow);
            } else {
                // No popup and no arrow change until reasons have been loaded for a chosen type.
                showToast("请先选择退款类型");
                return;
            }
        }

        // Dismissal and selection both come back as the popup type, so one popup class serves both
        // fields.
        popuwindow.setOnDismissListener((type1) -> {
            onPopupDismiss(type1);
        });
        popuwindow.setOnItemSelectListener((type1, key, value) -> {
            onReasonSelected(type1, key, value);
        });
        popuwindow.show();
    }

    /**
     * Shows a loading dialog and posts the chosen type key to dataDictionary/get. On an OK code
     * the reply's data replaces refundReasons; otherwise the server message or a generic toast is
     * shown. The dialog is dismissed on the success path and in onReasonLoadError.
     */
    public final void requestRefundReasons(String keyName) {
        showLoadingDialog();
        LogUtil.error("RequestRefundActivity", "type=" + keyName);

        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("type", keyName);
        String paramsJson = BaseRequest.createRquest(map);
        HttpClient.post("dataDictionary/get")
                .body(paramsJson)
                .asClass(RefundReasonResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    LogUtil.debug("RequestRefundActivity", "获取退款原因的返回->" + JsonUtil.toJson(response));
                    if (response != null) {
                        if (BaseResponse.isCodeOk(response.getCode())) {
                            refundReasons = response.data;
                        } else {
                            showToast(response.getMsg());
                        }
                    } else {
                        showToast("数据异常,请稍后重试");
                    }
                    dismissLoadingOnMain();
                }, this::onReasonLoadError);
    }

    /**
     * The tag always mirrors the rotation, true for 180° and false for 0°, so later toggles read
     * the real state.
     */
    public final void rotateArrow(boolean isRotate, ImageView arrowImg) {
        if (isRotate) {
            arrowImg.setRotation(180);
            arrowImg.setTag(true);
        } else {
            arrowImg.setRotation(0);
            arrowImg.setTag(false);
        }
    }

    /**
     * Limits the selection to the remaining slots; with 3 images already chosen the selector
     * allows up to 6 more.
     */
    public final void pickImages() {
        int currentSize = imagePaths.size();


        if (currentSize == 9) {
            showToast("亲,最多不能超过9张图片!");
            return;
        }

        PictureSelectorHelper.getInstance().selectImages(this, 9 - currentSize, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                for (LocalMedia media : result) {
                    // Prefers the cropped file and falls back to the real path when no crop path
                    // exists.
                    String path = media.getCutPath();
                    if (isNull(path)) {
                        path = media.getRealPath();
                    }
                    imagePaths.add(path);
                }
                // Re-renders the whole strip so the new images appear after the existing ones.
                renderImages();
            }

            @Override
            public void onCancel() {
                LogUtil.error("RequestRefundActivity", "取消选择");
            }
        });
    }

    @OnClicks({R.id.requestRefund_type_layout, R.id.requestRefund_reason_layout, R.id.requestRefund_add,
            R.id.requestRefund_minus, R.id.requestRefund_addImg, R.id.requestRefund_submit})
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void OnClicks(View v) {
        switch (v.getId()) {
            case R.id.requestRefund_type_layout:
                showRefundPopup(1);
                break;
            case R.id.requestRefund_reason_layout:
                showRefundPopup(2);
                break;
            case R.id.requestRefund_add:
                // The cap comes from the tag set in loadGoodsInfo. The quantity text is rewritten
                // even when the limit blocks the increase.
                Integer max = (Integer) goodsCountText.getTag();
                if (quantity < max) {
                    quantity++;
                } else {
                    showToast("亲,宝贝不能超过订单商品数量");
                }
                quantityText.setText(String.valueOf(quantity));

                //当数量变化时
                if (applyMoney != null) {
                    BigDecimal priceBD = new BigDecimal(applyMoney);
                    BigDecimal quantityBD = new BigDecimal(String.valueOf(quantity));
                    priceBD = priceBD.multiply(quantityBD);
                    setPriceText(String.valueOf(priceBD));

                    String freightTxt = orderDetail.getFreightTxt();
                    BigDecimal freightBD = new BigDecimal(freightTxt);
                    priceHintText.setText("不可修改，最多" + priceBD.add(freightBD) + "，含运费");
                }
                break;
            case R.id.requestRefund_minus:
                // The quantity never drops below 1.
                if (quantity > 1) {
                    quantity--;
                } else {
                    showToast("亲,宝贝不能再减少了");
                }
                quantityText.setText(String.valueOf(quantity));
                //当数量变化时
                if (applyMoney != null) {
                    BigDecimal priceBD = new BigDecimal(applyMoney);
                    BigDecimal quantityBD = new BigDecimal(String.valueOf(quantity));
                    priceBD = priceBD.multiply(quantityBD);
                    setPriceText(String.valueOf(priceBD));

                    String freightTxt = orderDetail.getFreightTxt();
                    BigDecimal freightBD = new BigDecimal(freightTxt);
                    priceHintText.setText("不可修改，最多" + priceBD.add(freightBD) + "，含运费");
                }
                break;

            //点击提交申请
            case R.id.requestRefund_submit:
                submitRefund();
                break;
            case R.id.requestRefund_addImg:
                pickImages();
                break;
        }
    }

    /**
     * Uses the first SKU whose spuId matches and records its skuId and applyMoney. Any exception
     * is printed and swallowed, so control still reaches the applyMoney check. If nothing matched,
     * applyMoney stays null and the screen closes.
     */
    public final void loadGoodsInfo() {
        try {
            List<OrderDetailsResponse.SkuDtosBean> skuDtos = orderDetail.getSkuDtos();
            if (skuDtos != null && skuDtos.size() > 0) {
                for (OrderDetailsResponse.SkuDtosBean skuDtosBean : skuDtos) {
                    if (skuDtosBean.getSpuId().equals(spuId)) {
                        String picUrl = skuDtosBean.getUrl();
                        String name = skuDtosBean.getName();
                        String model = skuDtosBean.getModel();
                        String price = skuDtosBean.getPrice();
                        int number = skuDtosBean.getNumber();
                        skuId = skuDtosBean.getSkuId();

                        ImageLoader.loadImage(RequestRefundActivity.this, picUrl, goodsImage, 4);
                        goodsName.setText(name);
                        goodsModel.setText(model);
                        goodsPrice.setText("\u00A5" + price);
                        goodsCountText.setText("x " + number);

                        // Stored as an Integer because OnClicks casts this tag to Integer for the
                        // quantity cap.
                        goodsCountText.setTag(number);
                        quantityText.setTag(String.valueOf(number));

                        goodsExtraIcon.setVisibility(View.GONE);

                        applyMoney = skuDtosBean.getApplyMoney();
                        setPriceText(applyMoney);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (applyMoney == null) {
            finish();
            showToast("数据异常,请稍后重试");
            return;
        }
        //含运费

        String freightTxt = orderDetail.getFreightTxt();
        BigDecimal priceBD = new BigDecimal(applyMoney);
        BigDecimal freightBD = new BigDecimal(freightTxt);
        priceHintText.setText("不可修改，最多" + priceBD.add(freightBD) + "，含运费");
    }

    /**
     * Splits at the first dot, e.g. "25.00" becomes "25" and ".00", while "30" becomes "30" with
     * an empty decimal part. Only the first two pieces of the split are used.
     */
    public final void setPriceText(String text) {
        if (text.contains(".")) {
            String[] strings = text.split("\\.");
            priceIntegerText.setText(strings[0]);
            priceDecimalText.setText("." + strings[1]);
        } else {
            priceIntegerText.setText(text);
            priceDecimalText.setText("");
        }
    }

    /**
     * Both fields must leave the "请选择" placeholder before anything is sent. The reason text is
     * captured now, so the later upload callback uses this value.
     */
    public final void submitRefund() {
        String type = reasonTypeText.getText().toString();
        if (type.equals("请选择")) {
            showToast("亲,请选择退款类型");
            return;
        }
        String reason = reasonText.getText().toString();
        if (reason.equals("请选择")) {
            showToast("亲,请选择退款原因");
            return;
        }
        showLoadingDialogWithText("正在提交申请");

        //先上传图片
        if (imagePaths != null && imagePaths.size() > 0) {
            // Images are uploaded under "afterSale", and the returned URLs feed
            // submitRefundRequest. The loading dialog stays open until that request finishes or
            // the upload fails.
            ImageUploader.getInstance().uploadImages("afterSale", imagePaths, new OnResponseListener() {
                @Override
                public void onError(String error) {
                    LogUtil.error("RequestRefundActivity", "上传图片返回->>" + error);
                    dismissLoadingOnMain();
                    showToast(error);
                }

                @Override
                public void onResponse(BaseResponse response) {
                    LogUtil.debug("RequestRefundActivity", "上传图片返回->>" + JsonUtil.toJson(response));
                    if (response != null) {
                        // The response is cast to UploadResponse, so the uploader is relied on to
                        // deliver that subtype.
                        List<String> path = ((UploadResponse) response).getData();
                        submitRefundRequest(path, reason);
                    } else {
                        showToast("网络错误,请稍后重试");
                        dismissLoadingOnMain();
                    }
                }
            });
        } else {
            submitRefundRequest(null, reason);
        }
    }

    /**
     * Rebuilds the amount from the displayed text, e.g. "25" + ".00" becomes "25.00" and then 25.0
     * as a double; the money sent is whatever the price views currently show.
     */
    public final void submitRefundRequest(final List<String> imgPath, String reason) {
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        String priceInt = priceIntegerText.getText().toString();
        String priceDec = priceDecimalText.getText().toString();
        String money = null;
        if (!isNull(priceDec)) {
            money = priceInt + priceDec;
        } else {
            money = priceInt;
        }

        map.put("orderId", orderDetail.getId());
        map.put("skuId", skuId);
        map.put("type", refundType);
        map.put("goods", refundType.equals("1") ? "0" : "1");
        map.put("reason", reason);
        map.put("money", Double.parseDouble(money));
        map.put("number", quantity);
        // A space is always appended, so empty remarks are sent as " ".
        map.put("remarks", remarkEdit.getText().toString() + " ");

        // Each uploaded URL is wrapped with type "1"; the files key is left out entirely when
        // there are no images.
        if (imgPath != null && imgPath.size() > 0) {
            List<BaseRequest.RefundList> vouImages = new ArrayList<>();
            for (String s : imgPath) {
                BaseRequest.RefundList refundList = new BaseRequest.RefundList();
                refundList.type = "1";
                refundList.url = s;
                vouImages.add(refundList);
            }
            map.put("files", vouImages);
        }
        LogUtil.debug("RequestRefundActivity", "申请退款请求->" + JsonUtil.toJson(map));
        String json = BaseRequest.createRquest(map);
        HttpClient.post("orderApply/add")
                .body(json)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Throwable {
                        LogUtil.debug("RequestRefundActivity", "申请退款返回->" + JsonUtil.toJson(response));
                        if (response != null) {
                            if (BaseResponse.isCodeOk(response.getCode())) {
                                RequestRefundActivity.this.showToast(response.getMsg());
                                // Sets the static needRefresh flag on OrderDetailsActivity before
                                // this screen closes.
                                OrderDetailsActivity.needRefresh = true;
                                finish();
                            } else {
                                showToast(response.getMsg());
                            }
                        } else {
                            showToast("数据异常,请稍后重试");
                        }
                        RequestRefundActivity.this.dismissLoadingOnMain();
                    }
                }, this::onApplyError);
    }

    /**
     * Resets the arrow of whichever popup closed to 0° with a false tag.
     */
    private void onPopupDismiss(int type) {
        if (type == 1) {
            rotateArrow(false, reasonTypeArrow);
        } else {
            rotateArrow(false, reasonArrow);
        }
    }

    /**
     * For the type popup, a non-empty code triggers a reason fetch and may change refundType. If
     * the chosen type text differs from the current one, the reason is reset to "请选择", since the
     * old reason belonged to the previous type's list. For the reason popup, only the reason text
     * is updated.
     */
    private void onReasonSelected(int type, String code, String msg) {
        if (type == 1) {//代表当前点击的是申请类型
            if (!isNull(code)) {
                requestRefundReasons(code);

                if (code.equals("006")) {
                    refundType = "1";
                }
                if (code.equals("005")) {
                    refundType = "2";
                }
            }
            if (!isNull(msg)) {
                String txt = reasonTypeText.getText().toString();
                if (txt.equals("请选择")) {
                    reasonTypeText.setText(msg);
                } else if (!msg.equals(txt)) {
                    reasonTypeText.setText(msg);
                    reasonText.setText("请选择");
                }
            }
        } else {
            if (!isNull(msg)) {
                reasonText.setText(msg);
            }
        }
    }

    /**
     * Error path of requestRefundReasons: dismisses the loading dialog and shows a network toast,
     * leaving refundReasons unchanged.
     */
    private void onReasonLoadError(Throwable t) throws Throwable {
        LogUtil.error("RequestRefundActivity", "获取退款原因的返回->" + JsonUtil.toJson(t));
        dismissLoadingOnMain();
        showToast("网络错误,请稍后重试");
    }

    /**
     * Error path of the refund submission: the screen stays open so the user can retry.
     */
    private void onApplyError(Throwable t) throws Throwable {
        LogUtil.error("RequestRefundActivity", "申请退款返回->" + JsonUtil.toJson(t));
        showToast("网络错误,请稍后重试");
        dismissLoadingOnMain();
    }
}
