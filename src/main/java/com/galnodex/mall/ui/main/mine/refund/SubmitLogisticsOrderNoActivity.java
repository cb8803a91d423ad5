/*
 * Shows a form for entering a return shipment's tracking number and courier against an after-sale
 * application. initDatas reads the application id and immediately requests the courier list.
 * showCompanies prefills the first courier and builds a selection popup once. Picks made in that
 * popup arrive as EventSelectLogisticsCompany events, which overwrite the shown name and
 * logisticsCode. submitLogisticsOrder validates the inputs and posts them. On success it flags
 * RefundOrderDetailsActivity for refresh and closes. The arrow's tag and rotation follow whether
 * the popup is open.
 */
package com.galnodex.mall.ui.main.mine.refund;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.event.EventSelectLogisticsCompany;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.LogisticsCompanyResponse;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.dialog.SelectLogisticsCompanyPop;

import db.HttpRequest;

import app.util2.StatusBarUtil;
import app.util2.JsonUtils;
import app.util2.Logger;

import app.util2.StatusBarHelper;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提交物流单号
 */
@Layout(R.layout.activity_submit_logistics_order_no)
public class SubmitLogisticsOrderNoActivity extends BaseConfigActivity {

    @BindView(R.id.titleBar)
    public CustomTitle titleBar;
    @BindView(R.id.logisticsLayout)
    public LinearLayout logisticsLayout;
    @BindView(R.id.logisticsArrowView)
    public ImageView arrowView;
    @BindView(R.id.immersiveView)
    public View immersiveView;
    @BindView(R.id.orderNoInput)
    public EditText orderNoInput;
    @BindView(R.id.companyInput)
    public EditText companyInput;
    /**
     * orderId comes from the "orderId" extra and is sent as applyId. logisticsCode is what submit
     * sends; showCompanies sets it first, then each selection event overwrites it. companyPop
     * stays null until a non-empty courier list has loaded.
     */
    public String orderId = null;
    public String logisticsCode = null;
    public SelectLogisticsCompanyPop companyPop = null;

    /**
     * The selector marks the arrow as open (tag true, turned 180 degrees) and anchors the popup to
     * logisticsLayout. The popup can only appear after showCompanies has created it. Its dismiss
     * listener turns the arrow back.
     */
    @OnClicks({R.id.selectLogisticsLayout, R.id.submitBtn})
    public void OnClicks(View v) {
        switch (v.getId()) {
            case R.id.selectLogisticsLayout: {
                arrowView.setTag(true);
                arrowView.setRotation(180);
                if (companyPop != null) {
                    companyPop.show(logisticsLayout);
                }
            } break;
            case R.id.submitBtn: {
                submitLogisticsOrder();
            } break;
        }
    }

    @Override
    public void initDatas(JumpParameter intentData) {
        super.initDatas(intentData);
        orderId = intentData.getString("orderId");

        //获取物流公司
        loadLogisticsCompanies();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Paired with unregisterEventBus in onDestroy. Without this registration,
        // EventSelectLogisticsCompany events never reach onEvent.
        registerEventBus(this);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        titleBar.setTitleBarHeight(statusBarHeight, Color.parseColor("#DE3221"));
        titleBar.setTitleLayoutBg(Color.parseColor("#DE3221"));
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleBackImg(R.mipmap.ic_back_white);
        titleBar.setTitleText("提交物流单号");
        titleBar.setTitleTextColor(Color.parseColor("#FEFFFE"));
        StatusBarHelper.getInstance().initStatusBar(this, immersiveView,false);
        // The tag false state means the popup is closed. A selector tap sets it to true, and the
        // dismiss listener sets it back.
        arrowView.setTag(false);
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    /**
     * This runs on the main thread, so it may update views directly. The chosen courier's name
     * goes into companyInput, and its code replaces logisticsCode for the next submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSelectLogisticsCompany eventSelectLogisticsCompany) {
        companyPop.dismiss();
        if (eventSelectLogisticsCompany == null) {
            return;
        }
        LogisticsCompanyResponse.ThisData logistics = eventSelectLogisticsCompany.data;
        companyInput.setText(logistics.company);
        logisticsCode = logistics.code;
    }

    /**
     * 获取物流公司
     */
    public final void loadLogisticsCompanies() {
        showLoading();
        // The courier request carries only the base request fields and no extra parameters.
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        String request = BaseRequest.createRquest(params);

        HttpRequest
                .create("logisticsCompany/get")
                .addBody(request)
                .asClass(LogisticsCompanyResponse.class)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(data -> {
                    handleCompanyResponse(data);
                }, err -> {
                    handleCompanyError(err);
                });
    }

    private void handleCompanyResponse(LogisticsCompanyResponse data) throws Throwable {
        Logger.info("SubmitLogisticsOrderNoActivity", "获取物流公司返回：" + JsonUtils.toJson(data));

        // A null body or a non-OK code gets the same toast as a transport error. Loading is hidden
        // on both paths.
        if (data != null && BaseResponse.isCodeOk(data.getCode())) {
            showCompanies(data.data);
        } else {
            showBottomToast("网络错误,请稍后重试");
        }
        hideLoadingDelayed();
    }

    private void handleCompanyError(Throwable err) throws Throwable {
        Logger.error("SubmitLogisticsOrderNoActivity", "获取物流公司返回：" + JsonUtils.toJson(err));
        showBottomToast("网络错误,请稍后重试");
        hideLoadingDelayed();
    }

    /**
     * 默认选中第一家物流公司并创建选择弹窗
     */
    public final void showCompanies(List<LogisticsCompanyResponse.ThisData> companies) {
        // A null or empty list returns early, leaving the fields, logisticsCode and companyPop
        // unchanged.
        if (companies == null || companies.size() <= 0) {
            return;
        }
        // For a list [A, B], A's name is shown and A's code stored. Submit then works without the
        // popup ever being opened.
        companyInput.setText(companies.get(0).company);
        logisticsCode = companies.get(0).code;

        // The popup is built only on the first call. Any later call only resets the default
        // selection and keeps the popup's original list.
        if (companyPop == null) {
            companyPop = new SelectLogisticsCompanyPop(me, companies);
            companyPop.setOnWindowDismissListener(new SelectLogisticsCompanyPop.OnWindowDismissListener() {
                @Override
                public void onDismiss() {
                    arrowView.setTag(false);
                    // A rotation of 360 degrees looks the same as 0, which undoes the 180 set when
                    // the popup opened.
                    arrowView.setRotation(360);
                }
            });
        }
    }

    /**
     * 提交物流单号
     */
    public final void submitLogisticsOrder() {
        // The checks run in this order: tracking number, courier code, application id. The first
        // failure shows its own toast, and no request is sent.
        String orderNo = orderNoInput.getText().toString();
        if (isNull(orderNo)) {
            showBottomToast("亲,请填写物流单号");
            return;
        }
        if (isNull(logisticsCode)) {
            showBottomToast("亲,请选择物流");
            return;
        }
        if (isNull(orderId)) {
            showBottomToast("数据异常,请稍后重试");
            return;
        }
        showLoading();
        // The server receives the id as applyId, the courier code as logisticsCode and the
        // tracking number as number.
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("applyId", orderId);
        params.put("logisticsCode", logisticsCode);
        params.put("number", orderNo);
        String request = BaseRequest.createRquest(params);
        HttpRequest
                .create("orderApplyLogistics/set")
                .addBody(request)
                .asClass(BaseResponse.class)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(data -> {
                    handleSubmitResponse(data);
                }, err -> {
                    handleSubmitError(err);
                });
    }

    private void handleSubmitResponse(BaseResponse data) throws Throwable {
        if (data != null && BaseResponse.isCodeOk(data.getCode())) {
            // The refresh flag is set before finish(), so the details screen can pick up the new
            // logistics state.
            RefundOrderDetailsActivity.needRefresh = true;
            showBottomToast(data.getMsg());
            finish();
        } else {
            showBottomToast("网络错误,请稍后重试");
        }
        hideLoadingDelayed();
    }

    private void handleSubmitError(Throwable err) throws Throwable {
        showBottomToast("网络错误,请稍后重试");
        hideLoadingDelayed();
    }

}
