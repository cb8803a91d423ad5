/*
 * Shows a gift package's details inside a nested scroll view: a rounded ad image, scrolling ad
 * texts and the list of package items. initDatas requests the details. The success callback stores
 * the data in giftData and bindGiftData fills the views, while an error or a bad response puts the
 * status view into its error state. The reload listener registered in setEvents repeats the same
 * request. giftData must be set before showSpreeList runs, because the item adapter is given its
 * spreeId.
 */
package com.galnodex.mall.ui.promotion;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import schedulers.RxSchedulers;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.ShareCooperationResponse;
import com.galnodex.mall.ui.promotion.adpapter.ShareCooperationMemberGiftsAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.List;

import network.HttpClient;

import util.ImageLoader;
import util.JsonUtil;
import util.AppLog;

@DarkStatusBarTheme(true)
@Layout(R.layout.layout_nact_gift_details)
public class GiftDetailsctivity extends BaseConfigActivity {

    @BindView(R.id.gift_details_title_bar)
    public CustomTitle titleBar;
    @BindView(R.id.iv_ad)
    public ImageView adImage;
    @BindView(R.id.marquee_view)
    public MarqueeView marqueeView;
    @BindView(R.id.gift_details_recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.ad_status_view)
    public HttpStatusView statusView;
    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;
    /**
     * Set only by a successful response, and read by bindGiftData and showSpreeList.
     */
    public ShareCooperationResponse.ThisData giftData = null;

    /**
     * Null responses and non-ok codes both show the error view over the scroll view; only a
     * successful response replaces giftData.
     */
    private void onGiftLoaded(ShareCooperationResponse response) {
        AppLog.info("GiftDetailsctivity", "大礼包详情：" + JsonUtil.toJson(response));
        dismissLoading();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                giftData = response.data;
                bindGiftData();
            } else {
                statusView.showError(scrollView);
            }
        } else {
            statusView.showError(scrollView);
        }
    }

    /**
     * The error is logged and the error view shown, from which the reload listener can retry.
     */
    private void onGiftError(Throwable throwable) {
        AppLog.error("GiftDetailsctivity", "大礼包详情：" + JsonUtil.toJson(throwable));
        dismissLoading();
        statusView.showError(scrollView);
    }

    /**
     * Status-view reload reruns the whole request, loading indicator included.
     */
    private void onReload(View view) {
        requestGiftDetails();
    }

    /**
     * Nested scrolling is turned off so that the list moves with the surrounding NestedScrollView
     * instead of scrolling on its own. An empty or null list shows the empty view over the whole
     * scroll view, ad area included.
     */
    public final void showSpreeList(List<ShareCooperationResponse.ThisData.SpreeData> values) {
        if (values != null && values.size() > 0) {
            statusView.showContent(scrollView);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(me));
            recyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
            // The package's spreeId is passed along with the items, which is why giftData must
            // already be assigned.
            ShareCooperationMemberGiftsAdapter adapter = new ShareCooperationMemberGiftsAdapter(me, values, giftData.spreeId);
            recyclerView.setAdapter(adapter);
        } else {
            statusView.showEmpty(scrollView);
        }
    }

    public final void requestGiftDetails() {
        showLoading();

        String params = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        HttpClient.request("spreadRelationship/getPackageDetails")
                .body(params)
                .asObservable(ShareCooperationResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onGiftLoaded, this::onGiftError);
    }

    public final void bindGiftData() {
        String ad = giftData.advertisement;
        // With an ad URL, the image is loaded with a corner radius of 20; without one, the image
        // view is hidden.
        if (!BaseActivity.isNull(ad)) {
            ImageLoader.loadRoundedImage(me, ad, adImage, 20);
        } else {
            adImage.setVisibility(View.GONE);
        }
        List<String> adTexts = giftData.advertisingLanguage;
        // The marquee is started only when there is at least one text; otherwise it is left
        // untouched.
        if (adTexts != null && adTexts.size() > 0) {
            marqueeView.startWithList(adTexts);
        }
        List<ShareCooperationResponse.ThisData.SpreeData> spreeList = giftData.spreeList;
        showSpreeList(spreeList);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        requestGiftDetails();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setStatusBar(getStatusBarHeight(), Color.WHITE);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("商品大礼包");
        titleBar.setBackVisible(true, null);
        setNavigationBarColor(-1);
        // Sets the background used behind the status view's content, empty and error states.
        statusView.setRootBg(Color.parseColor("#f2f2f2"));
    }

    @Override
    public void setEvents() {
        super.setEvents();
        // Retries from the status view go through onReload to the same request as initDatas.
        statusView.setOnReloadListener(this::onReload);
    }
}
