/*
 * Shows one digital collection item: initDatas reads current_id and calls requestDetails, whose
 * reply goes to bindDetails, which fills every view, stores the item in data and picks the button
 * states and a sale countdown from the status. Follow, reminder and buy clicks are ignored until
 * data is set, then change state through CollectionDetailsApi and update their labels only after a
 * successful reply. The static needRefreshAuth flag links this page to the real-name auth flow,
 * and the single timer field is cancelled before every rebind and on destroy, so at most one
 * countdown is live.
 */
package com.galnodex.mall.ui.digitalCollection.collectionDetails;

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
import com.galnodex.mall.http.response.DigitalCollectionDeatilsResponse;
import com.galnodex.mall.http.response.GenerateCollectionOrderResponse;
import com.galnodex.mall.ui.digitalCollection.auth.DigitalCollectionNameAuthActivity;
import com.galnodex.mall.ui.order.pay.PayMentActivity;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;

import app.image.ImageLoader;
import app.util2.TimeUtils;

/**
 * 藏品详情: 按 current_id 加载藏品, 关注作者, 开售提醒, 购买。
 * 状态同藏品列表: 0 即将开售(倒计时), 1 售卖中, 2 已结束, 4 已售罄; 只有 1 可以购买。
 */
@Layout(R.layout.activity_digital_collection_details)
@DarkStatusBarTheme(true)
public class DigitalCollectionDeatilsActivity extends BaseConfigActivity {
    @BindView(R.id.collectionDetailsTitleBar)
    public CustomTitle titleBar;
    @BindView(R.id.collectionDetailsStatusView)
    public HttpStatusView statusView;
    @BindView(R.id.collectionDetailsScrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.collectionDetailsImage)
    public ImageView coverImage;
    @BindView(R.id.collectionDetailsNameText)
    public TextView nameText;
    @BindView(R.id.collectionDetailsPriceText)
    public TextView priceText;
    @BindView(R.id.collectionDetailsCirculationText)
    public TextView circulationText;
    @BindView(R.id.collectionDetailsCountDownText)
    public TextView countDownText;
    @BindView(R.id.collectionDetailsAuthorAvatar)
    public ImageView authorAvatar;
    @BindView(R.id.collectionDetailsAuthorText)
    public TextView authorText;
    @BindView(R.id.collectionDetailsFollowText)
    public TextView followText;
    @BindView(R.id.collectionDetailsIssuerText)
    public TextView issuerText;
    @BindView(R.id.collectionDetailsCopyrightText)
    public TextView copyrightText;
    @BindView(R.id.collectionDetailsDescribeText)
    public TextView describeText;
    @BindView(R.id.collectionDetailsTipsText)
    public TextView tipsText;
    @BindView(R.id.collectionDetailsNoticeText)
    public TextView noticeText;
    @BindView(R.id.collectionDetailsBuyText)
    public TextView buyText;

    /* 当前打开的详情页, 支付结果页据此关闭它 */
    public static BaseActivity instance;
    /* 实名认证成功后置为 true, 回到本页时重新加载详情(含实名状态) */
    public static boolean needRefreshAuth;

    /**
     * Key read from the jump parameter; every detail, reminder and order call sends it.
     */
    public String id = null;
    /**
     * Last bound item; null until a load succeeds with a body, which OnClicks relies on to ignore
     * early taps.
     */
    public DigitalCollectionDeatilsResponse.ThisData data = null;
    public CollectionDetailsApi api = new CollectionDetailsApi();
    /**
     * The running sale countdown, if any; replaced on each rebind.
     */
    public CountDownTimer timer = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        id = parameter.getString("current_id");
        // Without an id no request can be built, so the page closes right away instead of showing
        // an empty shell.
        if (isNull(id)) {
            showBottomToast("数据异常,请稍后重试");
            finish();
        } else {
            // Clears a flag left over from an earlier auth visit, so the first onResume does not
            // fire a second request alongside this one.
            needRefreshAuth = false;
            requestDetails();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        instance = this;
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(-1);
        titleBar.setTitleText("藏品详情");
        titleBar.setBackClickListener(true, null);
        setNavigationBarColor(-1);
    }

    @Override
    public void setEvents() {
        super.setEvents();
        // The failure state's reload button reruns the same full request.
        statusView.setOnReloadListener(v -> requestDetails());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the flag before requesting makes the reload happen once per completed auth,
        // not on every resume.
        if (needRefreshAuth) {
            needRefreshAuth = false;
            requestDetails();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from writing to views, and onFinish from reloading, after the page
        // is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    public final void requestDetails() {
        showLoading();
        api.queryDetails(id, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                // The reply is cast straight to DigitalCollectionDeatilsResponse and its data
                // handed on; a null body becomes the empty state in bindDetails.
                dismissLoading();
                bindDetails(((DigitalCollectionDeatilsResponse) response).data);
            }

            @Override
            public void onError(String message) {
                dismissLoading();
                showBottomToast(message);
                // A load failure swaps the scroll content for the retry view wired in setEvents.
                statusView.showLoadFailed(scrollView);
            }
        });
    }

    public final void bindDetails(DigitalCollectionDeatilsResponse.ThisData data) {
        // An empty body shows the empty view and leaves any previously bound data in place.
        if (data == null) {
            statusView.showEmpty(scrollView);
            return;
        }
        this.data = data;
        statusView.switchTo(scrollView);
        ImageLoader.loadTransformedImage(this, data.img, coverImage, 8);
        nameText.setText(data.name);
        priceText.setText("¥" + data.money);
        // For example circulation 1000 and circulationSurplus 250 render as 限量1000份  剩余250份.
        circulationText.setText("限量" + data.circulation + "份  剩余" + data.circulationSurplus + "份");

        DigitalCollectionDeatilsResponse.ThisData.AuthorDTO author = data.author;
        if (author != null) {
            ImageLoader.loadCircleImage(this, author.picture, authorAvatar);
            authorText.setText(author.name);
            // When author is absent, the avatar, name and follow label keep whatever they showed
            // before.
            followText.setText(author.userFollow ? "已关注" : "关注");
        }
        if (data.issuer != null) {
            issuerText.setText("发行方 " + data.issuer.issuerName);
        }
        copyrightText.setText("版权方 " + data.copyright);
        // Prefers details and falls back to describe when isNull reports details missing.
        describeText.setText(isNull(data.details) ? data.describe : data.details);
        if (data.buyTips != null) {
            // Key and value go on two lines of the same view.
            tipsText.setText(data.buyTips.key + "\n" + data.buyTips.value);
        }

        String status = data.status;
        // Cancelling before binding keeps a reload, such as one triggered by onFinish, from
        // running two timers over countDownText.
        if (timer != null) {
            timer.cancel();
        }
        countDownText.setVisibility(View.GONE);
        noticeText.setVisibility("0".equals(status) ? View.VISIBLE : View.GONE);
        noticeText.setText(data.noticeStatus ? "取消提醒" : "开售提醒");
        // Only status 1 enables buying; other statuses fall through to their own label, and any
        // unlisted value shows 立即购买 with the button still disabled.
        buyText.setEnabled("1".equals(status));
        if ("0".equals(status)) {
            buyText.setText("即将开售");
            // A non-positive countdown would make CountDownTimer finish at once and reload
            // immediately, so the label stays static instead.
            if (data.countDown > 0) {
                startCountDown(data.countDown);
            }
        } else if ("2".equals(status)) {
            buyText.setText("已结束");
        } else if ("4".equals(status)) {
            buyText.setText("已售罄");
        } else {
            buyText.setText("立即购买");
        }
    }

    /* 开售倒计时, 结束后重新加载详情 */
    public final void startCountDown(long millis) {
        // millis is used as the timer length; ticks come every 1000 ms.
        countDownText.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left are passed on, so 3,725,400 ms becomes 3725 by integer
                // division.
                countDownText.setText("距开售 " + TimeUtils.formatHmsColon(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Reloads rather than changing status locally, so the buy state after the
                // countdown comes from the server.
                requestDetails();
            }
        }.start();
    }

    @OnClicks({R.id.collectionDetailsFollowText, R.id.collectionDetailsNoticeText, R.id.collectionDetailsBuyText})
    public void OnClicks(View view) {
        // Every action reads data, so taps before any successful bind are dropped.
        if (data == null) return;
        int viewId = view.getId();
        if (viewId == R.id.collectionDetailsFollowText) {
            toggleFollow();
        } else if (viewId == R.id.collectionDetailsNoticeText) {
            toggleNotice();
        } else if (viewId == R.id.collectionDetailsBuyText) {
            buy();
        }
    }

    public final void toggleFollow() {
        DigitalCollectionDeatilsResponse.ThisData.AuthorDTO author = data.author;
        if (author == null) return;
        // The listener flips author.userFollow only on success, so a failed call leaves flag and
        // label unchanged.
        OnResponseListener listener = new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                author.userFollow = !author.userFollow;
                followText.setText(author.userFollow ? "已关注" : "关注");
            }

            @Override
            public void onError(String message) {
                showBottomToast(message);
            }
        };
        // The current flag decides the call: followed authors are unfollowed, others followed.
        if (author.userFollow) {
            api.cancelFollow(author.userId, listener);
        } else {
            api.userFollow(author.userId, listener);
        }
    }

    /**
     * Same pattern as toggleFollow, keyed on the item id and data.noticeStatus; the reminder
     * button itself is visible only in status 0.
     */
    public final void toggleNotice() {
        OnResponseListener listener = new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                data.noticeStatus = !data.noticeStatus;
                noticeText.setText(data.noticeStatus ? "取消提醒" : "开售提醒");
                showBottomToast(data.noticeStatus ? "已设置开售提醒" : "已取消开售提醒");
            }

            @Override
            public void onError(String message) {
                showBottomToast(message);
            }
        };
        if (data.noticeStatus) {
            api.cancelNotice(id, listener);
        } else {
            api.addNotice(id, listener);
        }
    }

    /* 未实名(userReal 为 0)先去实名认证; 下单一份后去支付, 支付流程码 codeEight */
    public final void buy() {
        if ("0".equals(data.userReal)) {
            showBottomToast("请先完成实名认证");
            jump(DigitalCollectionNameAuthActivity.class);
            return;
        }
        showLoading();
        // Places an order for quantity 1 on this item; the reply's data becomes the collectionData
        // handed to the payment page.
        api.generateOrder(id, 1, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                dismissLoading();
                // Set before the jump so the flow code already holds codeEight when the payment
                // page opens; the order details page sets codeNine instead.
                MyApp.noneCode = MyApp.codeEight;
                jump(PayMentActivity.class, new JumpParameter()
                        .put("pay_from", "collection_buy")
                        .put("collectionData", ((GenerateCollectionOrderResponse) response).data));
            }

            @Override
            public void onError(String message) {
                dismissLoading();
                showBottomToast(message);
            }
        });
    }
}
