/*
 * Lets a user give a collection item to another user. The screen loads the item's transfer record
 * by singleId, fills the header views, and looks up the recipient's account as a phone number is
 * typed. initDatas reads singleId and either closes the screen or starts the detail request.
 * statusView switches between content, empty and failed states, and its reload repeats the same
 * request. The detail request and the account lookup share the loading indicator through
 * showLoading and dismissLoading, and each result handler dismisses it first.
 */
package com.galnodex.mall.ui.digitalCollection.donation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.image.ImageLoader;
import app.util2.IdCardValidator;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.DigitalCollectionUserAuthResponse;
import com.galnodex.mall.http.response.UserDonationDetailsResponse;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;

import db.HttpRequest;

import java.util.Map;

import app.rx.RxSchedulers;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_donation)
public class DonationActivity extends BaseConfigActivity {

    @BindView(R.id.donationScrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.donationStatusView)
    public HttpStatusView statusView;
    @BindView(R.id.donationCoverImage)
    public ImageView coverImage;
    @BindView(R.id.donationNameText)
    public TextView nameText;
    @BindView(R.id.donationSeriesNameText)
    public TextView seriesNameText;
    @BindView(R.id.donationSingleCodeText)
    public TextView singleCodeText;
    @BindView(R.id.donationBlockchainIdText)
    public TextView blockchainIdText;
    @BindView(R.id.donationAccountText)
    public TextView accountText;
    @BindView(R.id.donationTelEdit)
    public EditText telEdit;
    @BindView(R.id.donationExplainLayout)
    public LinearLayout explainLayout;
    @BindView(R.id.donationExplainKeyText)
    public TextView explainKeyText;
    @BindView(R.id.donationExplainValueText)
    public TextView explainValueText;
    @BindView(R.id.donationTitleBar)
    public CustomTitle titleBar;

    /**
     * Set once from the jump parameters. Every detail request, including reloads, sends it as
     * "id".
     */
    public String singleId = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        singleId = parameter.getString("singleId");
        // A missing id shows a toast and closes the screen, so no request is ever sent without an
        // id.
        if (isNull(singleId)) {
            showBottomToast("数据异常,请稍后重试");
            finish();
        } else {
            requestDonationDetails();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(-1);
        titleBar.setTitleText("转赠");
        titleBar.setBackClickListener(true, null);
        setNavigationBarColor(-1);
    }

    @Override
    public void setEvents() {
        super.setEvents();

        // Reload runs the same detail request, so a retry resends the current singleId.
        statusView.setOnReloadListener(this::onReload);

        telEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit that leaves a valid phone number starts a new lookup. Nothing cancels
            // earlier lookups, so when several are in flight, the reply that arrives last decides
            // the account line.
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (!isNull(content)) {
                    // Partial input that fails isPhoneNumber leaves the account line unchanged.
                    // For example, deleting one digit from a looked-up number keeps the old
                    // account shown.
                    if (IdCardValidator.isPhoneNumber(content)) {
                        //获取账户名
                        triggerAccountLookup(DonationActivity.this, content);
                    }
                } else {
                    // Only an empty field resets the line. In every other case the account line
                    // changes only through lookup replies.
                    accountText.setText("未获取");
                }
            }
        });
    }

    private void onReload(View view) {
        requestDonationDetails();
    }

    /**
     * Used both at start-up and on reload. Each call shows the loading indicator, and the
     * indicator is dismissed in either result handler.
     */
    public final void requestDonationDetails() {
        showLoading();
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("id", singleId);
        String json = BaseRequest.createRquest(params);
        HttpRequest.request("collectionOrder/donationRecord")
                .setJsonBody(json)
                .asClass(UserDonationDetailsResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onDonationDetailsResponse,
                        this::onDonationDetailsError);
    }

    /**
     * An ok code with data shows the content. An ok code without data shows the empty state. A
     * non-ok code or a null reply shows a toast and the failed state, which offers reload.
     */
    private void onDonationDetailsResponse(UserDonationDetailsResponse response) throws Throwable {
        dismissLoading();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                UserDonationDetailsResponse.ThisData data = response.data;
                if (data != null) {
                    statusView.switchTo(scrollView);
                    bindDetails(data);
                } else {
                    statusView.showEmpty(scrollView);
                }
            } else {
                showBottomToast(response.getMsg());
                statusView.showLoadFailed(scrollView);
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
            statusView.showLoadFailed(scrollView);
        }
    }

    private void onDonationDetailsError(Throwable throwable) throws Throwable {
        dismissLoading();
        showBottomToast("网络错误,请稍后重试");
        statusView.showLoadFailed(scrollView);
    }

    /**
     * Each text is written only when its value is non-empty. Missing values therefore keep
     * whatever the layout or an earlier bind put there.
     */
    public final void bindDetails(UserDonationDetailsResponse.ThisData data) {
        ImageLoader.loadTransformedImage(this, data.img, coverImage, 6);

        String name = data.name;
        if (!isNull(name)) {
            nameText.setText(name);
        }

        String seriesName = data.seriesName;
        if (!isNull(seriesName)) {
            // The prefix has no separator. For example, a seriesName of "A1" is shown as "IPA1".
            seriesNameText.setText("IP" + seriesName);
        }

        // The collection code line is filled from data.series.
        String single = data.series;
        if (!isNull(single)) {
            singleCodeText.setText("藏品编码" + single);
        }

        String sendOutBlockchainId = data.sendOutBlockchainId;
        if (!isNull(sendOutBlockchainId)) {
            blockchainIdText.setText(sendOutBlockchainId);
        }

        // The explain row is shown only when explain.value is non-empty. A key with no value still
        // hides the whole row, even though the key text was set.
        UserDonationDetailsResponse.ThisData.Explain explain = data.explain;
        if (explain != null) {
            String key = explain.key;
            if (!isNull(key)) {
                explainKeyText.setText(key);
            }
            String value = explain.value;
            if (!isNull(value)) {
                explainLayout.setVisibility(View.VISIBLE);
                explainValueText.setText(value);
            } else {
                explainLayout.setVisibility(View.GONE);
            }
        } else {
            explainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Static entry point, so the anonymous TextWatcher can start a lookup on this activity.
     */
    public static void triggerAccountLookup(DonationActivity activity, String tel) {
        activity.requestAccount(tel);
    }

    /**
     * Sends the typed phone number as "tel". It shows the same loading indicator as the detail
     * request.
     */
    public final void requestAccount(String tel) {
        showLoading();
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("tel", tel);
        String json = BaseRequest.createRquest(params);
        HttpRequest.request("collectionRealInformation/getAccount")
                .setJsonBody(json)
                .asClass(DigitalCollectionUserAuthResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onAccountResponse,
                        this::onAccountLookupError);
    }

    /**
     * An ok code with an account shows it; any other answer resets the account line to "未获取".
     * Transport failures show a toast but leave the account line as it was.
     */
    private void onAccountResponse(DigitalCollectionUserAuthResponse response) throws Throwable {
        // Dismissed before the reply is checked, so the indicator closes on every outcome,
        // including a null reply.
        dismissLoading();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                DigitalCollectionUserAuthResponse.ThisData data = response.data;
                if (data != null && !isNull(data.account)) {
                    accountText.setText(data.account);
                } else {
                    accountText.setText("未获取");
                }
            } else {
                accountText.setText("未获取");
                showBottomToast(response.getMsg());
            }
        } else {
            // The null case shows a toast but does not touch accountText, so the previous account
            // stays visible.
            showBottomToast("数据异常,请稍后重试");
        }
    }

    private void onAccountLookupError(Throwable throwable) throws Throwable {
        dismissLoading();
        showBottomToast("网络错误,请稍后重试");
    }
}
