/*
 * Shows shipment tracking: a carrier logo, the delivery status, the company, the tracking number
 * and a vertical timeline. initDatas picks the source. A ready DataBean passed as "data" is shown
 * at once. Otherwise a normal order (orderId and supplierId both present) is fetched from
 * orderOperation/getLogistics, and anything else from orderApplyLogistics/get. Both responses
 * arrive on the main thread and go to showLogistics or showRefundLogistics. These fill the same
 * header views and rebuild logisticsContainer from chuli_item rows, or show the empty state over
 * contentLayout when there is no timeline.
 */
package com.galnodex.mall.ui.order;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.OrderTexts;
import app.image.ImageLoader;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.LogisticsDetailsResponse;
import com.galnodex.mall.http.response.RefundOrderLogisticsDetailsResponse;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;

import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.StatusBarUtil;

import db.HttpRequest;

import app.rx.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.Map;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_logistics_details)
public class LogisticsDetailsActivity extends BaseConfigActivity {

    @BindView(R.id.logistics_details_title)
    public CustomTitle titleBar;

    @BindView(R.id.logistics_details_content_layout)
    public LinearLayout contentLayout;

    @BindView(R.id.logistics_details_status_view)
    public HttpStatusView statusView;

    @BindView(R.id.logistics_details_img)
    public ImageView logoImage;

    @BindView(R.id.logistics_details_state_tv)
    public TextView statusText;

    @BindView(R.id.logistics_details_company_tv)
    public TextView companyText;

    @BindView(R.id.logistics_details_number_tv)
    public TextView numberText;

    @BindView(R.id.logistics_details_list_layout)
    public LinearLayout logisticsContainer;

    // 物流布局填充
    public LayoutInflater inflater = null;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        // With no jump parameters, nothing is requested or shown.
        if (jumpParameter != null) {
            // A bean passed in skips the network entirely.
            LogisticsDetailsResponse.DataBean bean = (LogisticsDetailsResponse.DataBean) jumpParameter.get("data");
            if (bean != null) {
                // 直接传入的物流数据
                showLogistics(bean);
            } else {
                String orderId = jumpParameter.getString("orderId");
                String supplierId = jumpParameter.getString("supplierId");
                // When either id is missing, orderId is treated as a refund apply id. If both are
                // missing, that request is still sent with whatever orderId holds.
                if (isNull(orderId) || isNull(supplierId)) {
                    // 退款订单
                    requestRefundLogistics(orderId);
                } else {
                    requestLogistics(orderId, supplierId);
                }
            }
        }
    }

    @Override
    public void initViews() {
        int sbHeight = StatusBarUtil.getStatusBarHeight(this);
        titleBar.setTitleBarHeight(sbHeight, Color.parseColor("#f2f2f2"));
        titleBar.setTitleLayoutBg(Color.parseColor("#f2f2f2"));
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleText("物流详情");
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {

    }


    // 物流详情
    public void requestLogistics(String orderId, String supplierId) {
        // The loading overlay stays up until the success or error callback calls
        // hideLoadingDelayed.
        showLoading();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("id", orderId);
        map.put("supplierId", supplierId);
        String rquest = BaseRequest.createRquest(map);
        HttpRequest.post("orderOperation/getLogistics")
                .setJsonBody(rquest)
                .parseAs(LogisticsDetailsResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<LogisticsDetailsResponse>() {
                    @Override
                    public void accept(LogisticsDetailsResponse response) throws Throwable {
                        {
                            Logger.infoLong("LogisticsDetails", JsonUtils.toJson(response));
                            // A null response or failing code shows the failed view over the
                            // content instead of partial data.
                            if (response == null || !BaseResponse.isCodeOk(response.getCode())) {
                                statusView.showLoadFailed(contentLayout);
                            } else {
                                // Only the first element of the response's data list is displayed.
                                LogisticsDetailsResponse.DataBean dataBean =
                                        response.getData().get(0);
                                // Goes through the static dispatchBean, which only forwards to
                                // showLogistics.
                                dispatchBean(LogisticsDetailsActivity.this, dataBean);
                            }
                            // The overlay is hidden on both the failed and the shown path.
                            hideLoadingDelayed();
                        }

                    }
                }, this::onDetailsError);
    }

    /**
     * For a normal order, a network error both shows a toast and switches to the failed view.
     */
    private void onDetailsError(Throwable throwable) throws Throwable {
        Logger.error("LogisticsDetails", JsonUtils.toJson(throwable));
        showBottomToast("网络错误,请稍后重试!");
        hideLoadingDelayed();
        statusView.showLoadFailed(contentLayout);
    }

    public static void dispatchBean(LogisticsDetailsActivity activity, LogisticsDetailsResponse.DataBean dataBean) {
        activity.showLogistics(dataBean);
    }

    // 获取退货订单的物流信息
    public final void requestRefundLogistics(String orderApplyId) {
        showLoading();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        // The refund apply id is sent under the key "id", as the order id is in requestLogistics.
        map.put("id", orderApplyId);
        String rquest = BaseRequest.createRquest(map);
        HttpRequest.post("orderApplyLogistics/get")
                .setJsonBody(rquest)
                .parseAs(RefundOrderLogisticsDetailsResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onRefundDetailsLoaded, this::onRefundDetailsError);

    }

    // 获取退货订单的物流信息回调
    private void onRefundDetailsLoaded(RefundOrderLogisticsDetailsResponse response) throws Throwable {
        Logger.info("LogisticsDetails", "获取物流详情返回：" + JsonUtils.toJson(response));
        // The overlay is hidden before the result is checked, so it clears on both branches.
        hideLoadingDelayed();
        // Unlike the normal-order path, a failing refund response only shows a toast. The content
        // area is not switched to the failed view.
        if (response == null || !BaseResponse.isCodeOk(response.getCode())) {
            showBottomToast("网络错误,请稍后重试");
        } else {
            showRefundLogistics(response.data);
        }
    }

    // 获取退货订单的物流信息回调错误
    private void onRefundDetailsError(Throwable throwable) throws Throwable {
        Logger.error("LogisticsDetails", "获取物流详情返回：" + JsonUtils.toJson(throwable));
        // A refund request error also leaves the content area as it is and only shows a toast.
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }

    // 显示普通订单物流信息
    public final void showLogistics(LogisticsDetailsResponse.DataBean data) {
        // Only the first image is used as the logo. The other images are ignored.
        List<LogisticsDetailsResponse.DataBean.ImgsBean> imgsBeans = data.getImgs();
        if (imgsBeans != null && imgsBeans.size() > 0) {
            LogisticsDetailsResponse.DataBean.ImgsBean bean = imgsBeans.get(0);
            String url = bean.getUrl();
            ImageLoader.loadImageWithTransform(this, url, logoImage, 4);
        }
        // The status is mapped through OrderTexts without the isNull check used in
        // showRefundLogistics.
        String strStatus = OrderTexts.getDeliveryStatus(data.getStatus());
        statusText.setText(strStatus);
        String company = data.getCompany();
        // The company and number lines are written only when present, otherwise the layout's own
        // text remains.
        if (!isNull(company)) companyText.setText("物流公司：" + company);
        String number = data.getNumber();
        if (!isNull(number)) numberText.setText("物流单号：" + number);
        List<LogisticsDetailsResponse.DataBean.LogisticsBean> logistics = data.getLogistics();
        if (logistics != null && logistics.size() > 0) {
            inflater = LayoutInflater.from(this);
            // Old rows are cleared first, so a second call does not duplicate the timeline.
            logisticsContainer.removeAllViews();
            int index = 0;
            for (LogisticsDetailsResponse.DataBean.LogisticsBean logisticsBean : logistics) {
                String context = logisticsBean.getContext();
                String time = logisticsBean.getTime();
                // Inflated with no parent, so the row takes the container's default layout params
                // when added.
                View view = inflater.inflate(R.layout.chuli_item, null);
                View spaceView = view.findViewById(R.id.space_view);
                // The first row's spacer is GONE and takes no space. Every later row shows it.
                if (index == 0) spaceView.setVisibility(View.GONE);
                else spaceView.setVisibility(View.VISIBLE);
                TextView detailsText = view.findViewById(R.id.details_text);
                TextView timeText = view.findViewById(R.id.time_text);
                detailsText.setText(context);
                timeText.setText(time);
                logisticsContainer.addView(view);
                index++;
            }
        } else {
            // With no timeline entries, the empty state replaces the content area, even though the
            // header fields were already set above.
            statusView.showEmpty(contentLayout);
        }
    }

    // 显示退货订单物流信息
    public final void showRefundLogistics(RefundOrderLogisticsDetailsResponse.DataBean data) {
        // Refund beans expose public fields directly rather than getters, but are shown the same
        // way as normal orders.
        List<RefundOrderLogisticsDetailsResponse.DataBean.ImgsBean> imgsBeans = data.imgs;
        if (imgsBeans != null && imgsBeans.size() > 0) {
            RefundOrderLogisticsDetailsResponse.DataBean.ImgsBean bean = imgsBeans.get(0);
            String url = bean.url;
            ImageLoader.loadImageWithTransform(this, url, logoImage, 4);
        }
        String status = data.status;
        // The status is mapped only when present, otherwise statusText keeps its layout text.
        if (!isNull(status)) {
            String strStatus = OrderTexts.getDeliveryStatus(status);
            statusText.setText(strStatus);
        }
        String company = data.company;
        if (!isNull(company)) companyText.setText("物流公司：" + company);
        String number = data.number;
        if (!isNull(number)) numberText.setText("物流单号：" + number);
        List<RefundOrderLogisticsDetailsResponse.DataBean.LogisticsBean> logistics = data.logistics;

        if (logistics != null && logistics.size() > 0) {
            inflater = LayoutInflater.from(this);
            // Cleared before rebuilding, as in showLogistics.
            logisticsContainer.removeAllViews();
            int index = 0;
            for (RefundOrderLogisticsDetailsResponse.DataBean.LogisticsBean logisticsBean : logistics) {
                String context = logisticsBean.context;
                String time = logisticsBean.time;
                View view = inflater.inflate(R.layout.chuli_item, null);
                View spaceView = view.findViewById(R.id.space_view);
                // Unlike showLogistics, the first row's spacer is INVISIBLE, so it still takes its
                // space while hidden.
                if (index == 0) spaceView.setVisibility(View.INVISIBLE);
                else spaceView.setVisibility(View.VISIBLE);
                TextView detailsText = view.findViewById(R.id.details_text);
                TextView timeText = view.findViewById(R.id.time_text);
                detailsText.setText(context);
                timeText.setText(time);
                logisticsContainer.addView(view);
                index++;
            }
        } else {
            // An empty refund timeline also shows the empty state over the content area.
            statusView.showEmpty(contentLayout);
        }
    }
}
