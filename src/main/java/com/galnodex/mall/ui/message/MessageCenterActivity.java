package com.galnodex.mall.ui.message;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.util.SpHelper;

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
import com.galnodex.mall.http.response.MessageCenterResponse;
import com.galnodex.mall.ui.main.home.HomeFragment;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;

import db.HttpRequest;

import app.util2.NotificationUtils;

import java.util.Map;

import app.rx.RxSchedulers;

@Layout(R.layout.activity_message_center)
@DarkStatusBarTheme(true)
public class MessageCenterActivity extends BaseConfigActivity {
    @BindView(R.id.notification_tip_layout)
    public LinearLayout tipLayout;
    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;
    @BindView(R.id.message_center_title_bar)
    public CustomTitle titleBar;
    @BindView(R.id.message_center_status_view)
    public HttpStatusView statusView;
    //交易
    @BindView(R.id.transaction_count_layout)
    public LinearLayout transactionLayout;
    @BindView(R.id.transaction_count)
    public TextView transactionCount;
    @BindView(R.id.transaction_news_text)
    public TextView transactionNewsText;
    //物流
    @BindView(R.id.logistics_count_layout)
    public LinearLayout logisticsLayout;
    @BindView(R.id.logistics_count)
    public TextView logisticsCount;
    @BindView(R.id.logistics_news_text)
    public TextView logisticsNewsText;
    //活动
    @BindView(R.id.activity_count_layout)
    public LinearLayout activityLayout;
    @BindView(R.id.activity_count)
    public TextView activityCount;
    @BindView(R.id.activity_news_text)
    public TextView activityNewsText;
    //系统通知
    @BindView(R.id.system_count_layout)
    public LinearLayout systemLayout;
    @BindView(R.id.system_count)
    public TextView systemCount;
    @BindView(R.id.system_news_text)
    public TextView systemNewsText;
    @BindView(R.id.unread_messages_layout)
    public LinearLayout unreadLayout;
    @BindView(R.id.unread_count)
    public TextView unreadCount;
    @BindView(R.id.unread_hint_text)
    public TextView unreadHint;

    @Override
    public void initDatas(JumpParameter parameter) {
        loadNews(true);
    }

    @Override
    public void initViews() {
        titleBar.setTitleBarHeight(getStatusBarHeight(), Color.WHITE);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleText("消息中心");
        titleBar.setTitleRightButton(R.mipmap.icon_mysetting_big, dip2px(20), dip2px(20));
        titleBar.setTitleRightClickListener(this::onTitleRightClicked);

        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
    }

    @OnClicks({R.id.notification_tip_open_text, R.id.notification_tip_close, R.id.customer_service_layout, R.id.transaction_notify_layout, R.id.logistics_notify_layout, R.id.system_notify_layout, R.id.activity_notify_layout})
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.notification_tip_open_text://打开系统通知
                NotificationUtils.getInstance().openNotificationSettings(me);
                break;

            case R.id.notification_tip_close://关闭
                tipLayout.setVisibility(View.GONE);
                break;
            case R.id.customer_service_layout://客服消息
                HomeFragment.needRefresh = true;
                openCustomerService(null, null, "消息中心");
                break;
            case R.id.transaction_notify_layout: {//交易消息
                HomeFragment.needRefresh = true;
                jump(MessageTranstionNotifiActivity.class);
                break;
            }
            case R.id.logistics_notify_layout: {//物流消息
                HomeFragment.needRefresh = true;
                jump(MessageLogisticActivity.class);
                break;
            }
            case R.id.activity_notify_layout: {//优惠活动
                HomeFragment.needRefresh = true;
                jump(MessageDiscountActivity.class);

                break;
            }
            case R.id.system_notify_layout: {//系统通知
                HomeFragment.needRefresh = true;
                jump(MessageSystemNotifiActivity.class);
                break;
            }
        }
    }

    private void onTitleRightClicked(View v) {
        markAllRead();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        loadNews(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!NotificationUtils.getInstance().isNotificationEnabled(me)) {
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            tipLayout.setVisibility(View.GONE);
        }
    }

    public final void loadNews(boolean showDialog) {
        if (showDialog) {
            showLoading();
        }
        Map<String, Object> postData = BaseRequest.createBaseRquestData();
        String rquest = BaseRequest.createRquest(postData);
        HttpRequest.post("userNews/get").setBody(rquest).asClass(MessageCenterResponse.class).observeOn(RxSchedulers.mainThread()).subscribe(this::onNewsLoaded, this::onNewsLoadFailed);
        refreshUnreadBadge();
    }

    public final void refreshUnreadBadge() {
        int count = SpHelper.getInstance(this).getUnreadCustomMsgCount();
        if (count > 0) {
            if (count <= 99) {
                unreadCount.setText(String.valueOf(count));
            } else {
                unreadCount.setText("99+");
            }
            unreadLayout.setVisibility(View.VISIBLE);
            unreadHint.setText("点击查看未读信息");
        } else {
            unreadLayout.setVisibility(View.GONE);
            unreadHint.setText("点击查看历史记录");
        }
    }

    private void onNewsLoaded(MessageCenterResponse response) throws Throwable {
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            MessageCenterResponse.ThisData data = response.data;
            if (data != null) {

                if (data.transaction > 0) {
                    transactionLayout.setVisibility(View.VISIBLE);
                    if (data.transaction <= 99) {
                        transactionCount.setText(String.valueOf(data.transaction));
                    } else {
                        transactionCount.setText("99+");
                    }
                } else {
                    transactionLayout.setVisibility(View.GONE);
                }
                if (!isNull(data.transactionNews)) {
                    transactionNewsText.setText(data.transactionNews);
                }

                if (data.logistics > 0) {
                    logisticsLayout.setVisibility(View.VISIBLE);
                    if (data.logistics <= 99) {
                        logisticsCount.setText(String.valueOf(data.logistics));
                    } else {
                        logisticsCount.setText("99+");
                    }
                } else {
                    logisticsLayout.setVisibility(View.GONE);
                }
                if (!isNull(data.logisticsNews)) {
                    logisticsNewsText.setText(data.logisticsNews);
                }

                if (data.activity > 0) {
                    activityLayout.setVisibility(View.VISIBLE);
                    if (data.activity <= 99) {
                        activityCount.setText(String.valueOf(data.activity));
                    } else {
                        activityCount.setText("99+");
                    }
                } else {
                    activityLayout.setVisibility(View.GONE);
                }
                if (!isNull(data.activityNews)) {
                    activityNewsText.setText(data.activityNews);
                }

                if (data.system > 0) {
                    systemLayout.setVisibility(View.VISIBLE);
                    if (data.system <= 99) {
                        systemCount.setText(String.valueOf(data.system));
                    } else {
                        systemCount.setText("99+");
                    }
                } else {
                    systemLayout.setVisibility(View.GONE);
                }
                if (!isNull(data.systemNews)) {
                    systemNewsText.setText(data.systemNews);
                }

            } else {
                statusView.showEmpty(scrollView);
            }
        } else {
            statusView.showLoadFailed(scrollView);
        }
        hideLoadingDelayed();
    }

    private void onNewsLoadFailed(Throwable throwable) throws Throwable {
        statusView.showLoadFailed(scrollView);
        hideLoadingDelayed();
    }

    //全部已读
    public final void markAllRead() {
        SpHelper.getInstance(this).setUnreadCustomMsgCount(0);
        refreshUnreadBadge();

        if (transactionLayout.getVisibility() != View.VISIBLE
                && logisticsLayout.getVisibility() != View.VISIBLE
                && activityLayout.getVisibility() != View.VISIBLE
                && systemLayout.getVisibility() != View.VISIBLE) {
            HomeFragment.needUnreadRefresh = true;
            showBottomToast("全部已读");
            return;
        }

        showLoading();
        Map<String, Object> postData = BaseRequest.createBaseRquestData();

        postData.put("status", "0");

        String param = BaseRequest.createRquest(postData);

        HttpRequest.post("userNews/read").setBody(param).asClass(BaseResponse.class).observeOn(RxSchedulers.mainThread()).subscribe(this::onReadSucceeded, this::onReadFailed);
    }

    private void onReadSucceeded(BaseResponse response) throws Throwable {
        dismissLoading();

        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            loadNews(false);
            MyApp.unreadCount = 0;
            HomeFragment.needUnreadRefresh = true;
            showBottomToast("全部已读");
        }
    }

    private void onReadFailed(Throwable throwable) throws Throwable {
        dismissLoading();
        showBottomToast("网络错误,请稍后重试");
    }
}
