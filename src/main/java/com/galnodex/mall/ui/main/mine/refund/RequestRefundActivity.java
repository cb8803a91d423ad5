/*
 * Lets a user request a refund for one item of an order. It reads the order and the chosen spuId
 * from the jump parameters, fills in that item's details, and keeps a refund quantity, amount and
 * maximum (amount plus freight) in step as the quantity changes. The user picks a refund type and
 * then a reason through RefundDialog; picking a type fetches that type's reasons from the server
 * into reasonList, so the reason dialog only opens after a type was chosen and that fetch returned
 * a non-empty list. Chosen images are kept as local paths in imagePaths and shown as removable
 * thumbnails. On submit, any images are uploaded first, then the returned URLs are posted with the
 * form to orderApply/add; on success OrderDetailsActivity.needRefresh is set and this screen
 * closes.
 */
package com.galnodex.mall.ui.main.mine.refund;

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
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.OrderDetailsResponse;
import com.galnodex.mall.http.response.RefundReasonResponse;
import com.galnodex.mall.http.response.UploadResponse;
import com.galnodex.mall.ui.order.details.OrderDetailsActivity;
import com.galnodex.mall.util.UploadUtils;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.dialog.RefundDialog;

import app.image.ImageLoader;
import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.PictureHelper;
import app.util2.StatusBarUtil;

import db.HttpRequest;

import app.util2.StatusBarHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Several views carry state in their tags: goodsQuantity holds the ordered count used as the upper
 * bound for the refund quantity, and the two arrows hold whether their dialog is open.
 */
@Layout(R.layout.activity_request_refund)
public class RequestRefundActivity extends BaseConfigActivity {

    @BindView(R.id.customTitle)
    public CustomTitle customTitle;
    @BindView(R.id.statusBar)
    public View statusBar;

    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;

    @BindView(R.id.refundTypeText)
    public TextView refundTypeText;
    @BindView(R.id.refundTypeArrow)
    public ImageView refundTypeArrow;
    @BindView(R.id.refundReasonText)
    public TextView refundReasonText;
    @BindView(R.id.refundReasonArrow)
    public ImageView refundReasonArrow;

    //其中部分属性可能为null,实际使用需判断！
    public OrderDetailsResponse.Data orderData = null; //当前点击的订单
    /**
     * Compared with each SKU's spuId in fillGoodsInfo; the first SKU with an equal spuId supplies
     * the displayed goods and skuId.
     */
    public String spuId = null; //要退货的商品Id
    /**
     * Set from the matched SKU and sent as skuId in the refund request; stays null if no SKU
     * matched.
     */
    public String skuId;

    /**
     * Kept between 1 and the ordered quantity by the minus and plus buttons, and sent as number.
     */
    public int refundNumber = 1; //退货数量
    /**
     * Per-unit amount from the matched SKU, multiplied by refundNumber to get the shown refund
     * amount. While it is null, quantity changes update only the count text, not the amounts.
     */
    public String applyMoney; //一件商品的售价

    @BindView(R.id.remarksEdit)
    public EditText remarksEdit;
    @BindView(R.id.maxRefundText)
    public TextView maxRefundText;

    @BindView(R.id.imageContainer)
    public LinearLayout imageContainer;
    @BindView(R.id.wordCountText)
    public TextView wordCountText;

    //商品本身的信息
    @BindView(R.id.goodsImage)
    public ImageView goodsImage;
    @BindView(R.id.goodsName)
    public TextView goodsName;
    @BindView(R.id.goodsModel)
    public TextView goodsModel;
    @BindView(R.id.goodsPrice)
    public TextView goodsPrice;
    @BindView(R.id.goodsQuantity)
    public TextView goodsQuantity;
    @BindView(R.id.goodsSelectIcon)
    public ImageView goodsSelectIcon;

    @BindView(R.id.countText)
    public TextView countText;
    @BindView(R.id.moneyIntText)
    public TextView moneyIntText;
    @BindView(R.id.moneyDecimalText)
    public TextView moneyDecimalText;

    //选择的图片
    public List<String> imagePaths = new ArrayList<>();

    //缓存当前场景的退款原因
    public List<RefundReasonResponse.ThisData> reasonList = null;

    //退款类型
    public String refundType = "1"; //1-仅退款 2-退款退货

    /**
     * Both the order and the current spuId must be present; if either is missing the screen
     * finishes and shows an error toast instead of filling the goods info.
     */
    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        orderData = (OrderDetailsResponse.Data) parameter.get("data");
        Logger.info("RequestRefundActivity", "当前退款的商品：" + JsonUtils.toJson(orderData));

        String currentSpuId = parameter.getString("currentSpuId");
        this.spuId = currentSpuId;

        if (orderData != null && currentSpuId != null) {
            fillGoodsInfo();
        } else {
            finish();
            showBottomToast("数据异常,请稍后重试");
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        customTitle.setTitleText("申请退款");
        customTitle.setTitleTextColor(Color.WHITE);
        customTitle.setTitleBackImg(R.mipmap.ic_back_white_wrap);
        customTitle.setBackClickListener(true, null);

        customTitle.setTitleLayoutBg(Color.parseColor("#DE3221"));
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        customTitle.setTitleBarHeight(statusBarHeight, Color.parseColor("#DE3221"));
        StatusBarHelper.getInstance().setStatusBarView(this, statusBar, false);
        setNavigationBarColor(Color.WHITE);

        // The arrows start with a false tag because showRefundDialog casts each tag to boolean to
        // choose the new arrow state; unboxing a missing tag would throw.
        refundTypeArrow.setTag(false);
        refundReasonArrow.setTag(false);
    }

    @Override
    public void setEvents() {
        super.setEvents();

        //滚动到底部
        remarksEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The scroll to the bottom runs 100 ms later rather than inside the touch, and the
                // listener returns false so the EditText still handles the touch itself.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }
                }, 100);
                return false;
            }
        });

        //输入
        remarksEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String content = s.toString();
                    int length = content.length();
                    // Shows the current length over 200, e.g. 37 characters gives "37/200"; this
                    // watcher only displays the count.
                    wordCountText.setText(length + "/200");
                }
            }
        });
    }

    @OnClicks({R.id.refundTypeLayout, R.id.refundReasonLayout, R.id.subText, R.id.addText, R.id.addImageIcon, R.id.submitText})
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void OnClicks(View view) {
        // One handler for all views listed in the annotation; refundTypeLayout opens the dialog as
        // type 1 (refund type) and refundReasonLayout as type 2 (reason).
        switch (view.getId()) {
            case R.id.refundTypeLayout:
                showRefundDialog(1);
                break;
            case R.id.refundReasonLayout:
                showRefundDialog(2);
                break;
            //减一
            case R.id.subText:
                // The count never goes below 1; at 1 a toast is shown and the count text is
                // rewritten unchanged.
                if (refundNumber > 1) {
                    refundNumber--;
                } else {
                    showBottomToast("亲,宝贝不能再减少了");
                }
                countText.setText(String.valueOf(refundNumber));

                // Amount = applyMoney × refundNumber, and the maximum adds the order freight; e.g.
                // applyMoney "25.00", count 2 and freight "6.00" give 50.00 and a maximum of
                // 56.00. BigDecimal keeps the scale, so the amount text still carries its decimal
                // part for setMoneyText.
                if (applyMoney != null) {
                    BigDecimal refundAmount = new BigDecimal(applyMoney).multiply(new BigDecimal(String.valueOf(refundNumber)));
                    setMoneyText(String.valueOf(refundAmount));

                    //计算最大值
                    String freightTxt = orderData.getFreightTxt();
                    BigDecimal freightDecimal = new BigDecimal(freightTxt);
                    // 调用 add() 方法将两者相加并返回结果
                    BigDecimal sum = refundAmount.add(freightDecimal);
                    maxRefundText.setText("不可修改，最多" + sum + "，含运费");
                }
                break;
            //加一
            case R.id.addText:
                // The upper bound is the ordered quantity stored as an int in the goodsQuantity
                // tag by fillGoodsInfo.
                int maxQuantity = (int) goodsQuantity.getTag();
                if (refundNumber < maxQuantity) {
                    refundNumber++;
                } else {
                    showBottomToast("亲,宝贝不能超过订单商品数量");
                }
                countText.setText(String.valueOf(refundNumber));

                // Same recalculation as the minus branch, so both buttons leave the amount and
                // maximum matching the new count.
                if (applyMoney != null) {
                    BigDecimal refundAmount = new BigDecimal(applyMoney).multiply(new BigDecimal(String.valueOf(refundNumber)));
                    setMoneyText(String.valueOf(refundAmount));

                    //计算最大值
                    String freightTxt = orderData.getFreightTxt();
                    BigDecimal freightDecimal = new BigDecimal(freightTxt);
                    // 调用 add() 方法将两者相加并返回结果
                    BigDecimal sum = refundAmount.add(freightDecimal);
                    maxRefundText.setText("不可修改，最多" + sum + "，含运费");
                }
                break;
            //选择图片
            case R.id.addImageIcon:
                chooseImages();
                break;
            //提交申请
            case R.id.submitText:
                submitRequest();
                break;
        }
    }

    /**
     * Type 1 is a refund-type choice: a non-empty code triggers a reason fetch for that code, and
     * the codes "006" and "005" set refundType to "1" and "2"; any other code leaves refundType as
     * it was. Any other type only writes the chosen reason name.
     */
    private void onItemSelected(int type, String code, String itemName) {
        if (type == 1) {
            if (!isNull(code)) {
                loadReasons(code);
                if (code.equals("006")) {
                    refundType = "1";
                }

                if (code.equals("005")) {
                    refundType = "2";
                }
            }
            if (!isNull(itemName)) {
                String text = refundTypeText.getText().toString();
                if (text.equals("请选择")) {
                    refundTypeText.setText(itemName);
                } else {
                    // Picking a different type resets the reason to the placeholder, since
                    // submitRequest rejects the placeholder and so forces a reason to be chosen
                    // again from the newly fetched list.
                    if (!itemName.equals(text)) {
                        refundTypeText.setText(itemName);
                        refundReasonText.setText("请选择");
                    }
                }
            }
        } else {
            if (!isNull(itemName)) {
                refundReasonText.setText(itemName);
            }
        }
    }


    /**
     * Runs when the reason fetch fails; it closes the loading shown by loadReasons and leaves
     * reasonList as it was.
     */
    private void onReasonError(Throwable error) throws Throwable {
        Logger.error("RequestRefundActivity", "获取退款原因的返回->" + JsonUtils.toJson(error));

        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }

    /**
     * Error path of the refund post; it closes the loading started by submitRequest so the screen
     * can be used again.
     */
    private void onRefundError(Throwable error) throws Throwable {
        Logger.error("RequestRefundActivity", "申请退款返回->" + JsonUtils.toJson(error));
        showBottomToast("网络错误,请稍后重试");

        hideLoadingDelayed();
    }

    /**
     * Stores the state in the view tag next to the rotation, so showRefundDialog can read it back
     * and flip it.
     */
    public final void setArrowExpanded(boolean isExpanded, ImageView imageView) {
        if (isExpanded) {
            imageView.setRotation(180);
            imageView.setTag(true);
        } else {
            imageView.setRotation(0);
            imageView.setTag(false);
        }
    }

    /**
     * 选择图片
     */
    public final void chooseImages() {
        // At most 9 images in total; the picker is asked only for the remaining slots, e.g. with 4
        // already chosen it may return up to 5.
        int currentSize = imagePaths.size();
        if (currentSize == 9) {
            showBottomToast("亲,最多不能超过9张图片!");
        } else {
            PictureHelper.getInstance().requestMultipleImages(this, (9 - currentSize), true, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    for (LocalMedia localMedia : result) {
                        // The cropped path is preferred, falling back to the real path when there
                        // is no crop.
                        String cutPath = localMedia.getCutPath();
                        if (isNull(cutPath)) {
                            cutPath = localMedia.getRealPath();
                        }
                        imagePaths.add(cutPath);
                    }
                    //展示图片
                    renderImages();
                }

                @Override
                public void onCancel() {
                    Logger.error("RequestRefundActivity", "取消选择");
                }
            });
        }
    }

    /**
     * 填充商品信息
     */
    public final void fillGoodsInfo() {
        try {
            // Any exception while reading the SKUs is caught and printed so the screen still
            // opens; applyMoney then may stay null and the amount lines stay empty.
            List<OrderDetailsResponse.SkuDtosBean> skuDtos = orderData.getSkuDtos();
            if (skuDtos != null && skuDtos.size() > 0) {
                for (OrderDetailsResponse.SkuDtosBean skuDto : skuDtos) {
                    String spuId = skuDto.getSpuId();
                    // Only the first SKU whose spuId matches is used; the loop stops there.
                    if (spuId.equals(this.spuId)) {
                        String url = skuDto.getUrl();
                        String name = skuDto.getName();
                        String model = skuDto.getModel();
                        String price = skuDto.getPrice();
                        int number = skuDto.getNumber();
                        this.skuId = skuDto.getSkuId();

                        ImageLoader.loadImageWithTransform(this, url, goodsImage, 4);

                        goodsName.setText(name);
                        goodsModel.setText(model);
                        goodsPrice.setText("¥" + price);
                        goodsQuantity.setText("x " + number);
                        // The int count kept in this tag is the upper bound read by the plus
                        // button.
                        goodsQuantity.setTag(number);
                        countText.setTag(String.valueOf(number));
                        goodsSelectIcon.setVisibility(View.GONE);

                        // The quantity starts at 1, so the shown amount starts at the per-unit
                        // amount.
                        applyMoney = skuDto.getApplyMoney();
                        setMoneyText(applyMoney);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //计算最大值
        if (applyMoney != null) {
            // Maximum for the starting quantity of 1 is applyMoney plus freight, e.g. "25.00" +
            // "6.00" gives 31.00.
            String freightTxt = orderData.getFreightTxt();
            BigDecimal applyMoneyDecimal = new BigDecimal(applyMoney);
            BigDecimal freightDecimal = new BigDecimal(freightTxt);
            // 调用 add() 方法将两者相加并返回结果
            BigDecimal sum = applyMoneyDecimal.add(freightDecimal);
            maxRefundText.setText("不可修改，最多" + sum + "，含运费");
        }
    }

    /**
     * Splits the amount at the decimal point for the two text views: "50.00" shows "50" and ".00",
     * while "50" shows "50" and an empty decimal part. submitApply later joins these two texts
     * back into the amount it sends.
     */
    public final void setMoneyText(String moneyString) {
        if (moneyString.contains(".")) {
            String[] parts = moneyString.split("\\.");
            moneyIntText.setText(parts[0]);
            moneyDecimalText.setText("." + parts[1]);
        } else {
            moneyIntText.setText(moneyString);
            moneyDecimalText.setText("");
        }
    }

    /**
     * The amount is read back from the two money views rather than recomputed, e.g. "50" and ".00"
     * give "50.00" and then 50.0 as a double. urlList holds already uploaded image URLs, or null
     * when there are none.
     */
    public final void submitApply(List<String> urlList, String reason) {
        String integerPart = moneyIntText.getText().toString();
        String decimalPart = moneyDecimalText.getText().toString();

        String money;
        if (!isNull(decimalPart)) {
            money = integerPart + decimalPart;
        } else {
            money = integerPart;
        }

        Map<String, Object> baseData = BaseRequest.createBaseRquestData();
        baseData.put("orderId", orderData.getId());
        baseData.put("skuId", skuId);
        baseData.put("type", refundType); //退款状态 1-退款 2-退款退货
        // goods is derived from refundType: "1" sends "0", any other type sends "1".
        baseData.put("goods", refundType.equals("1") ? "0" : "1"); //是否需要退货，1-是 0-否
        baseData.put("reason", reason);
        baseData.put("money", Double.parseDouble(money));
        baseData.put("number", refundNumber);
        // A trailing space is always appended, so remarks is sent as at least one space even when
        // the box is empty.
        baseData.put("remarks", remarksEdit.getText().toString() + " ");

        // files is added only when there is at least one uploaded URL; each entry gets type "1".
        if (urlList != null && urlList.size() > 0) {
            List<BaseRequest.RefundList> picList = new ArrayList<>();
            for (String url : urlList) {
                BaseRequest.RefundList item = new BaseRequest.RefundList();
                item.type = "1";
                item.url = url;
                picList.add(item);
            }

            baseData.put("files", picList);
        }
        Logger.info("RequestRefundActivity", "申请退款请求->" + JsonUtils.toJson(baseData));

        String rquest = BaseRequest.createRquest(baseData);
        HttpRequest.postJson("orderApply/add")
                .addAll(rquest)
                .asClass(BaseResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Throwable {
                        Logger.info("RequestRefundActivity", "申请退款返回->" + JsonUtils.toJson(response));
                        if (response != null) {
                            // On an OK code OrderDetailsActivity.needRefresh is set and this
                            // screen closes; otherwise the server message is shown. Every branch
                            // hides the loading at the end.
                            if (BaseResponse.isCodeOk(response.getCode())) {
                                showBottomToast(response.getMsg());
                                OrderDetailsActivity.needRefresh = true;
                                finish();
                            } else {
                                showBottomToast(response.getMsg());
                            }
                        } else {
                            showBottomToast("数据异常,请稍后重试");
                        }
                        hideLoadingDelayed();
                    }
                }, error -> onRefundError(error));
    }

    /**
     * 提交申请
     */
    public final void submitRequest() {
        // Validation relies on the placeholder text "请选择": both a type and a reason must have been
        // chosen before anything is sent.
        String type = refundTypeText.getText().toString();
        if (type.equals("请选择")) {
            showBottomToast("亲,请选择退款类型");
            return;
        }

        String reason = refundReasonText.getText().toString();
        if (reason.equals("请选择")) {
            showBottomToast("亲,请选择退款原因");
            return;
        }

        showLoadingWithMessage("正在提交申请");
        // With images, the upload runs first and submitApply is only called from its callback with
        // the returned URLs; the loading stays open until the refund response or an error hides
        // it.
        if (imagePaths != null && imagePaths.size() > 0) {
            //先上传图片
            UploadUtils.getInstance().uploadImages("afterSale", imagePaths, new OnResponseListener() {
                @Override
                public void onError(String errorMsg) {
                    Logger.error("RequestRefundActivity", "上传图片返回->>" + errorMsg);
                    hideLoadingDelayed();
                    showBottomToast(errorMsg);
                }

                @Override
                public void onResponse(BaseResponse response) {
                    Logger.info("RequestRefundActivity", "上传图片返回->>" + JsonUtils.toJson(response));
                    if (response != null) {
                        // The response is cast to UploadResponse, whose data is the list of
                        // uploaded URLs passed on to the request.
                        UploadResponse uploadResponse = (UploadResponse) response;
                        List<String> imageUrls = uploadResponse.getData();
                        submitApply(imageUrls, reason);
                    } else {
                        showBottomToast("网络错误,请稍后重试");
                        hideLoadingDelayed();
                    }
                }
            });
        } else {
            submitApply(null, reason);
        }
    }

    /**
     * 展示图片
     */
    public final void renderImages() {
        // Rebuilds every thumbnail from imagePaths so the view order matches the list order, which
        // the delete handler relies on. With an empty list nothing is rebuilt.
        if (imagePaths != null && imagePaths.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            imageContainer.removeAllViews();//先清空
            for (String item : imagePaths) {
                View dataView = inflater.inflate(R.layout.item_refund_image, null);

                ImageView image = dataView.findViewById(R.id.image);
                ImageView delImage = dataView.findViewById(R.id.delImage);

                // The path in the delete button's tag identifies which entry to remove.
                delImage.setTag(item);

                ImageLoader.loadImageWithTransform(this, item, image, 4);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) image.getLayoutParams();
                // A 7dp right margin separates neighbouring thumbnails.
                layoutParams.setMargins(0, 0, dip2px(7), 0);
                image.setLayoutParams(layoutParams);

                imageContainer.addView(dataView);

                delImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Finds the first index holding this path, then removes the view at that
                        // index and the path from the list, keeping the two in step without a full
                        // re-render.
                        String url = (String) view.getTag();
                        Logger.warn("RequestRefundActivity", "当前删除的图片->>" + url);
                        int index = 0;
                        for (int i = 0; i < imagePaths.size(); i++) {
                            String path = imagePaths.get(i);
                            if (path.equals(url)) {
                                index = i;
                                break;
                            }
                        }

                        imageContainer.removeViewAt(index);
                        imagePaths.remove(url);
                        imageContainer.invalidate();
                    }
                });
            }
        }
    }

    /**
     * 显示弹框
     */
    public final void showRefundDialog(int type) {
        // The type dialog gets the current type text (or null for the placeholder) and the order
        // status; the reason dialog gets the cached reasonList and the current reason. The arrow
        // is flipped on open and set back to collapsed by resetArrow when the dialog reports which
        // type closed.
        RefundDialog dialog = null;
        if (type == 1) {
            String refundType = refundTypeText.getText().toString();
            String status = orderData.getStatus();
            if (refundType.equals("请选择")) {
                dialog = new RefundDialog(this, type, null, null, status);
            } else {
                dialog = new RefundDialog(this, type, null, refundType, status);
            }
            setArrowExpanded(!(boolean) refundTypeArrow.getTag(), refundTypeArrow);
            dialog.show();
        } else {
            //判断有无退款原因
            if (reasonList != null && reasonList.size() > 0) {
                String s = refundReasonText.getText().toString();
                if (s.equals("请选择")) {
                    dialog = new RefundDialog(this, type, reasonList, null, null);
                } else {
                    dialog = new RefundDialog(this, type, reasonList, s, null);
                }
                setArrowExpanded(!(boolean) refundReasonArrow.getTag(), refundReasonArrow);
                dialog.show();
            } else {
                // reasonList is filled only after a type was chosen and its reasons fetched; until
                // then this toast is shown and the method returns before any dialog or listener is
                // created.
                showBottomToast("请先选择退款类型");
                return;
            }
        }
        // Both listeners are attached after show() and route back using the type the dialog
        // reports.
        dialog.setOnDismissListener(closedType -> {
            resetArrow(closedType);
        });
        dialog.setOnItemSelectListener((currentType, code, itemName) -> {
            onItemSelected(currentType, code, itemName);
        });
    }

    /**
     * Type 1 maps to the type arrow; any other value resets the reason arrow.
     */
    private void resetArrow(int type) {
        if (type == 1) {
            setArrowExpanded(false, refundTypeArrow);
        } else {
            setArrowExpanded(false, refundReasonArrow);
        }
    }

    /**
     * 获取退货原因
     */
    public final void loadReasons(String type) {
        // Requests the reasons for a refund-type code; on an OK code the returned list replaces
        // reasonList, otherwise the previous list stays. The loading shown here is hidden in every
        // response branch and in onReasonError.
        showLoading();
        Logger.error("RequestRefundActivity", "type=" + type);

        Map<String, Object> baseData = BaseRequest.createBaseRquestData();
        baseData.put("type", type);
        String json = BaseRequest.createRquest(baseData);
        HttpRequest.postJson("dataDictionary/get")
                .addAll(json)
                .asClass(RefundReasonResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RefundReasonResponse>() {
                    @Override
                    public void accept(RefundReasonResponse response) throws Throwable {
                        Logger.info("RequestRefundActivity", "获取退款原因的返回->" + JsonUtils.toJson(response));
                        if (response != null) {
                            if (BaseResponse.isCodeOk(response.getCode())) {
                                reasonList = response.data;
                            } else {
                                showBottomToast(response.getMsg());
                            }
                        } else {
                            showBottomToast("数据异常,请稍后重试");
                        }
                        hideLoadingDelayed();
                    }
                }, error -> onReasonError(error));
    }
}
