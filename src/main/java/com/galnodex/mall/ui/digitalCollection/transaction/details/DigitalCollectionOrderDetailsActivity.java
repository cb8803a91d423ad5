/*
 * Shows one digital collection order: initDatas reads orderId and an optional title, then
 * requestDetails fetches the order, checks the return code and passes data plus the server time to
 * bindDetails. bindDetails fills the views, shows the pay, delete or avatar action by status and
 * runs a payment countdown for unpaid orders. Clicks are dropped until data is set; follow, pay
 * again, delete and set-as-avatar each call DigitalCollectionOrderApi and act only on its reply. A
 * payment timeout or a successful delete sets
 * DigitalCollectionTransactionOrderFragment.needRefresh.
 */
package com.galnodex.mall.ui.digitalCollection.transaction.details;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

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
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.DigitalCollectionOrderDeatilsResponse;
import com.galnodex.mall.http.response.GenerateCollectionOrderResponse;
import com.galnodex.mall.ui.digitalCollection.transaction.DigitalCollectionTransactionOrderFragment;
import com.galnodex.mall.ui.order.pay.PayMentActivity;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;

import app.image.ImageLoader;
import app.util.OrderTexts;
import app.util2.TimeUtils;

/**
 * 藏品订单详情: 按 orderId 加载订单; 待付款(10)可去支付, 已关闭(0)可删除, 已收藏(20)可把藏品图设为头像;
 * 可关注作者。getById、payAgain、removeById 不判断返回码, 这里判断。
 */
@Layout(R.layout.activity_digital_collection_order_details)
@DarkStatusBarTheme(true)
public class DigitalCollectionOrderDetailsActivity extends BaseConfigActivity {
    @BindView(R.id.orderDetailsTitleBar)
    public CustomTitle titleBar;
    @BindView(R.id.orderDetailsStatusView)
    public HttpStatusView statusView;
    @BindView(R.id.orderDetailsScrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.orderDetailsStatusText)
    public TextView statusText;
    @BindView(R.id.orderDetailsCountDownText)
    public TextView countDownText;
    @BindView(R.id.orderDetailsTipsText)
    public TextView tipsText;
    @BindView(R.id.orderDetailsImage)
    public ImageView coverImage;
    @BindView(R.id.orderDetailsNameText)
    public TextView nameText;
    @BindView(R.id.orderDetailsSeriesText)
    public TextView seriesText;
    @BindView(R.id.orderDetailsPriceText)
    public TextView priceText;
    @BindView(R.id.orderDetailsAuthorAvatar)
    public ImageView authorAvatar;
    @BindView(R.id.orderDetailsAuthorText)
    public TextView authorText;
    @BindView(R.id.orderDetailsFollowText)
    public TextView followText;
    @BindView(R.id.orderDetailsOrderNoText)
    public TextView orderNoText;
    @BindView(R.id.orderDetailsCreatedOnText)
    public TextView createdOnText;
    @BindView(R.id.orderDetailsPayMethodText)
    public TextView payMethodText;
    @BindView(R.id.orderDetailsTotalText)
    public TextView totalText;
    @BindView(R.id.orderDetailsBlockchainText)
    public TextView blockchainText;
    @BindView(R.id.orderDetailsHashText)
    public TextView hashText;
    @BindView(R.id.orderDetailsPayText)
    public TextView payText;
    @BindView(R.id.orderDetailsDeleteText)
    public TextView deleteText;
    @BindView(R.id.orderDetailsAvatarText)
    public TextView avatarText;

    /* 当前打开的订单详情页, 支付结果页据此关闭它 */
    public static BaseActivity instance;

    /**
     * Order key from the jump parameter; detail, pay-again and delete calls all use it.
     */
    public String orderId = null;
    /**
     * Optional caller-supplied title; null or empty falls back to 订单详情.
     */
    public String title = null;
    /**
     * Last bound order; null until a load returns a body, which OnClicks checks first.
     */
    public DigitalCollectionOrderDeatilsResponse.ThisData data = null;
    public DigitalCollectionOrderApi api = new DigitalCollectionOrderApi();
    /**
     * Payment countdown for an unpaid order; replaced on every rebind.
     */
    public CountDownTimer timer = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        orderId = parameter.getString("orderId");
        title = parameter.getString("title");
        // Without an order id the page closes at once rather than issue a request with no key.
        if (isNull(orderId)) {
            showBottomToast("数据异常,请稍后重试");
            finish();
        } else {
            requestDetails();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        instance = this;
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(-1);
        titleBar.setTitleText(isNull(title) ? "订单详情" : title);
        titleBar.setBackClickListener(true, null);
        setNavigationBarColor(-1);
    }

    @Override
    public void setEvents() {
        super.setEvents();
        // Reload reruns the full request, code check included.
        statusView.setOnReloadListener(v -> requestDetails());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks and the onFinish reload once the page is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    public final void requestDetails() {
        showLoading();
        api.getById(orderId, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                dismissLoading();
                // A reply with a non-ok code is handled like a network error: the message is shown
                // and the retry view replaces the content.
                if (BaseResponse.isCodeOk(response.getCode())) {
                    // getNow supplies the time the remaining payment window is measured from,
                    // rather than the device clock.
                    bindDetails(((DigitalCollectionOrderDeatilsResponse) response).data, response.getNow());
                } else {
                    showBottomToast(response.getMsg());
                    statusView.showLoadFailed(scrollView);
                }
            }

            @Override
            public void onError(String message) {
                dismissLoading();
                showBottomToast(message);
                statusView.showLoadFailed(scrollView);
            }
        });
    }

    /* now 为服务器时间(秒), timeStamp 为待付款截止时间(毫秒), 与订单列表的倒计时同一算法 */
    public final void bindDetails(DigitalCollectionOrderDeatilsResponse.ThisData data, long now) {
        if (data == null) {
            // An empty body shows the empty view and keeps any earlier data.
            statusView.showEmpty(scrollView);
            return;
        }
        this.data = data;
        statusView.switchTo(scrollView);
        String status = data.status;
        statusText.setText(OrderTexts.getOrderStatus(status));
        ImageLoader.loadTransformedImage(this, data.img, coverImage, 6);
        nameText.setText(data.name);
        seriesText.setText(data.seriesName);
        priceText.setText("¥" + data.money);
        DigitalCollectionOrderDeatilsResponse.ThisData.AuthorDTO author = data.author;
        if (author != null) {
            ImageLoader.loadCircleImage(this, author.picture, authorAvatar);
            authorText.setText(author.name);
            followText.setText(author.userFollow ? "已关注" : "关注");
        }
        // Shows serialNumber, falling back to the order id when it is missing.
        orderNoText.setText("订单编号 " + (isNull(data.serialNumber) ? data.id : data.serialNumber));
        createdOnText.setText("下单时间 " + data.createdOn);
        String payMethod = OrderTexts.getPayMethod(data.payMethod);
        // An unmapped pay method code shows as 未知.
        payMethodText.setText("支付方式 " + (payMethod == null ? "未知" : payMethod));
        totalText.setText("实付金额 ¥" + data.total);
        // Until the chain id arrives the line reads 上链中...; a missing hash shows 未知.
        blockchainText.setText("区块链地址 " + (isNull(data.blockchainId) ? "上链中..." : data.blockchainId));
        hashText.setText("交易哈希 " + (isNull(data.txHash) ? "未知" : data.txHash));
        // Closed orders (status 0) show their cancelRemarks; every other status shows
        // giftTransferTips, and the line hides when the chosen text is missing.
        String tips = "0".equals(status) ? data.cancelRemarks : data.giftTransferTips;
        tipsText.setVisibility(isNull(tips) ? View.GONE : View.VISIBLE);
        tipsText.setText(tips);

        // Each action appears for one status only: pay for 10, delete for 0, avatar for 20; other
        // statuses show none of them.
        payText.setVisibility("10".equals(status) ? View.VISIBLE : View.GONE);
        deleteText.setVisibility("0".equals(status) ? View.VISIBLE : View.GONE);
        avatarText.setVisibility("20".equals(status) ? View.VISIBLE : View.GONE);

        // Cancelled before every rebind so a reload, including the one from onFinish, never leaves
        // two timers running.
        if (timer != null) {
            timer.cancel();
        }
        // For example timeStamp 5,000,000 and now 4,100 give 5,000,000 − 4,100,000 = 900,000 ms, a
        // 900 second countdown.
        long remain = data.timeStamp - now * 1000;
        // An unpaid order already past its deadline, remain at most 0, just hides the countdown
        // instead of starting a timer that would finish and reload at once.
        if ("10".equals(status) && remain > 0) {
            countDownText.setVisibility(View.VISIBLE);
            timer = new CountDownTimer(remain, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // millisUntilFinished is cut to whole seconds, 899,400 ms becoming 899, before
                    // formatting.
                    countDownText.setText("剩余支付时间 " + TimeUtils.formatMinSec(millisUntilFinished / 1000));
                }

                // 超时后订单关闭, 重新加载
                @Override
                public void onFinish() {
                    DigitalCollectionTransactionOrderFragment.needRefresh = true;
                    requestDetails();
                }
            }.start();
        } else {
            countDownText.setVisibility(View.GONE);
        }
    }

    @OnClicks({R.id.orderDetailsFollowText, R.id.orderDetailsPayText, R.id.orderDetailsDeleteText, R.id.orderDetailsAvatarText})
    public void OnClicks(View view) {
        // Every action reads data, so taps before a successful bind are ignored.
        if (data == null) return;
        int viewId = view.getId();
        if (viewId == R.id.orderDetailsFollowText) {
            toggleFollow();
        } else if (viewId == R.id.orderDetailsPayText) {
            payAgain();
        } else if (viewId == R.id.orderDetailsDeleteText) {
            // Deletion is not run directly; deleteOrder goes to the confirm dialog as a method
            // reference.
            showMessageDialog("确定删除该订单吗", "取消", "删除", this::deleteOrder);
        } else if (viewId == R.id.orderDetailsAvatarText) {
            setAsAvatar();
        }
    }

    public final void toggleFollow() {
        DigitalCollectionOrderDeatilsResponse.ThisData.AuthorDTO author = data.author;
        if (author == null) return;
        OnResponseListener listener = new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                // Flag and label flip only after the call returns without error, so a failed call
                // leaves both as they were.
                author.userFollow = !author.userFollow;
                followText.setText(author.userFollow ? "已关注" : "关注");
            }

            @Override
            public void onError(String message) {
                showBottomToast(message);
            }
        };
        // The current flag picks the call: followed authors are unfollowed, others followed.
        if (author.userFollow) {
            api.cancelFollow(author.userId, listener);
        } else {
            api.userFollow(author.userId, listener);
        }
    }

    /* 再次支付, 支付流程码 codeNine: 支付结果页会关闭本页 */
    public final void payAgain() {
        showLoading();
        // The single order id is wrapped in a one-element array, the form payAgain takes.
        api.payAgain(new String[]{orderId}, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                dismissLoading();
                if (BaseResponse.isCodeOk(response.getCode())) {
                    // Set before the jump so the flow code already holds codeNine when the payment
                    // page opens; buying from the collection page uses codeEight with the same
                    // pay_from and collectionData keys.
                    MyApp.noneCode = MyApp.codeNine;
                    jump(PayMentActivity.class, new JumpParameter()
                            .put("pay_from", "collection_buy")
                            .put("collectionData", ((GenerateCollectionOrderResponse) response).data));
                } else {
                    // A non-ok code only shows the message; the page and its countdown stay as
                    // they were.
                    showBottomToast(response.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                dismissLoading();
                showBottomToast(message);
            }
        });
    }

    public final void deleteOrder() {
        showLoading();
        // data is non-null here because OnClicks checked it before showing the dialog.
        api.removeById(orderId, data.name, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                dismissLoading();
                if (BaseResponse.isCodeOk(response.getCode())) {
                    // The flag is set before finishing, so it is already in place when the user
                    // leaves this page.
                    DigitalCollectionTransactionOrderFragment.needRefresh = true;
                    showBottomToast("删除成功");
                    finish();
                } else {
                    // A rejected delete keeps the page open with its data.
                    showBottomToast(response.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                dismissLoading();
                showBottomToast(message);
            }
        });
    }

    /* 下载藏品图, 上传后设为用户头像 */
    public final void setAsAvatar() {
        showLoading();
        // Passes the bound img; this page's views and data stay unchanged whichever way the call
        // ends.
        api.downloadThenUpload(data.img, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                dismissLoading();
                showBottomToast("设置成功");
            }

            @Override
            public void onError(String message) {
                dismissLoading();
                showBottomToast(message);
            }
        });
    }
}
