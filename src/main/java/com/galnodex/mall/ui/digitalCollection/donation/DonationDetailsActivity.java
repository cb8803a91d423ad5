/*
 * Shows a finished transfer record read-only. The screen fetches the
 * collectionOrder/donationRecord endpoint by singleId and displays the item, transfer status,
 * date, both blockchain ids and an optional hash, each of which can be copied. Control runs from
 * initDatas to requestDetails; an ok reply then passes through applyDetails to bindDetails, and
 * errors go to onDetailsError. Reload repeats requestDetails with the same id. The copy buttons
 * read back what the text views currently show, so they depend on bindDetails having run.
 */
package com.galnodex.mall.ui.digitalCollection.donation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.image.ImageLoader;
import app.util.OrderTexts;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.UserDonationDetailsResponse;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;

import db.HttpRequest;

import java.util.Map;

import app.rx.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_donation_details)
public class DonationDetailsActivity extends BaseConfigActivity {

    @BindView(R.id.detailsContentLayout)
    public LinearLayoutCompat contentLayout;
    @BindView(R.id.detailsStatusView)
    public HttpStatusView statusView;
    @BindView(R.id.detailsCoverImage)
    public ImageView coverImage;
    @BindView(R.id.detailsNameText)
    public TextView nameText;
    @BindView(R.id.detailsSeriesNameText)
    public TextView seriesNameText;
    @BindView(R.id.detailsSingleCodeText)
    public TextView singleCodeText;
    @BindView(R.id.detailsStatusText)
    public TextView statusText;
    @BindView(R.id.detailsDonationOnText)
    public TextView donationOnText;
    @BindView(R.id.detailsSendOutBlockchainIdText)
    public TextView sendOutBlockchainIdText;
    @BindView(R.id.detailsReceiveBlockchainIdText)
    public TextView receiveBlockchainIdText;
    @BindView(R.id.detailsHashLayout)
    public LinearLayout hashLayout;
    @BindView(R.id.detailsHashText)
    public TextView hashText;
    @BindView(R.id.detailsTitleBar)
    public CustomTitle titleBar;
    /**
     * Read once in initDatas. It is the "id" of every detail request, reload included.
     */
    public String singleId = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        singleId = parameter.getString("singleId");
        // Without an id the screen shows a toast and closes instead of sending a request.
        if (isNull(singleId)) {
            showBottomToast("数据异常,请稍后重试");
            finish();
        } else {
            requestDetails();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(-1);
        titleBar.setTitleText("转赠详情");
        titleBar.setBackClickListener(true, null);
        setNavigationBarColor(-1);
    }

    @Override
    public void setEvents() {
        super.setEvents();
        statusView.setOnReloadListener(this::onReload);
    }

    public final void requestDetails() {
        showLoading();
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("id",singleId);
        String json = BaseRequest.createRquest(params);
        HttpRequest.request("collectionOrder/donationRecord")
                .setJsonBody(json)
                .asClass(UserDonationDetailsResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<UserDonationDetailsResponse>() {
                    // Inside this anonymous Consumer, "this" is the Consumer, so binding goes
                    // through the static applyDetails with the outer activity passed in
                    // explicitly.
                    @Override
                    public void accept(UserDonationDetailsResponse response) throws Throwable {
                        dismissLoading();
                        if (response != null) {
                            if (BaseResponse.isCodeOk(response.getCode())) {
                                UserDonationDetailsResponse.ThisData data = response.data;
                                if (data != null) {
                                    // Ok code with data reveals the content. Ok code with null
                                    // data shows the empty state. A bad code or a null reply shows
                                    // the failed state and a toast.
                                    statusView.switchTo(contentLayout);
                                    applyDetails(DonationDetailsActivity.this,data);
                                } else {
                                    statusView.showEmpty(contentLayout);
                                }
                            } else {
                                statusView.showLoadFailed(contentLayout);
                                showBottomToast(response.getMsg());
                            }
                        } else {
                            statusView.showLoadFailed(contentLayout);
                            showBottomToast("数据异常,请稍后重试");
                        }
                    }
                },
                        this::onDetailsError);
    }

    /**
     * Static bridge that lets the anonymous Consumer call the instance method bindDetails.
     */
    public static void applyDetails(DonationDetailsActivity donationDetailsActivity, UserDonationDetailsResponse.ThisData data) {
        donationDetailsActivity.bindDetails(data);
    }

    /**
     * Optional texts are set only when non-empty, so absent values keep the layout's default text.
     */
    public final void bindDetails(UserDonationDetailsResponse.ThisData data) {
        ImageLoader.loadTransformedImage(this, data.img, coverImage, 6);

        String name = data.name;
        if (!isNull(name)) {
            nameText.setText(name);
        }

        String seriesName = data.seriesName;
        if (!isNull(seriesName)) {
            seriesNameText.setText(seriesName);
        }

        String singleCode = data.singleCode;
        if (!isNull(singleCode)) {
            // Prefixes the label with no separator. For example, a code "0007" is shown as
            // "藏品编码0007".
            singleCodeText.setText("藏品编码" + singleCode);
        }

        String donationStatus = data.donationStatus;
        // The status is passed through even when empty. The text shown is whatever
        // OrderTexts.getLogisticsStatus returns for that value.
        statusText.setText(OrderTexts.getLogisticsStatus(donationStatus));

        String donationOn = data.donationOn;
        if (!isNull(donationOn)) {
            donationOnText.setText(donationOn);
        }

        String sendOutBlockchainId = data.sendOutBlockchainId;
        if (!isNull(sendOutBlockchainId)) {
            sendOutBlockchainIdText.setText(sendOutBlockchainId);
        }

        String receiveBlockchainId = data.receiveBlockchainId;
        if (!isNull(receiveBlockchainId)) {
            receiveBlockchainIdText.setText(receiveBlockchainId);
        }

        // The hash row is shown only when a hash exists, and its copy button sits inside that row.
        String hash = data.hashBlockchainId;
        if (!isNull(hash)) {
            hashLayout.setVisibility(View.VISIBLE);
            hashText.setText(hash);
        } else {
            hashLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the failed branch of the reply handler, but with a fixed network-error toast instead
     * of the server's message.
     */
    private void onDetailsError(Throwable throwable) throws Throwable {
        dismissLoading();
        statusView.showLoadFailed(contentLayout);
        showBottomToast("网络错误,请稍后重试");
    }

    private void onReload(View view) {
        requestDetails();
    }

    @OnClicks({R.id.detailsSendOutCopy,
            R.id.detailsReceiveCopy,
            R.id.detailsHashCopy})
    public void OnClicks(View view) {
        // Each button copies the text currently shown in its matching view. Text that is empty or
        // equal to "未知" is not copied and shows no toast.
        int id = view.getId();
        switch (id) {
            case R.id.detailsHashCopy:
                String hash = hashText.getText().toString();
                // Checked against the displayed text, not the reply data. A value shown as "未知" is
                // never copied.
                if (!isNull(hash) && !hash.equals("未知")) {
                    copy(hash);
                    showBottomToast("复制成功");
                }
                break;
            case R.id.detailsReceiveCopy:
                String receiveBlockchainId = receiveBlockchainIdText.getText().toString();
                if (!isNull(receiveBlockchainId) && !receiveBlockchainId.equals("未知")) {
                    copy(receiveBlockchainId);
                    showBottomToast("复制成功");
                }
                break;
            case R.id.detailsSendOutCopy:
                String sendOutBlockchainId = sendOutBlockchainIdText.getText().toString();
                if (!isNull(sendOutBlockchainId) && !sendOutBlockchainId.equals("未知")) {
                    copy(sendOutBlockchainId);
                    showBottomToast("复制成功");
                }
                break;
            default:
                break;
        }
    }
}
