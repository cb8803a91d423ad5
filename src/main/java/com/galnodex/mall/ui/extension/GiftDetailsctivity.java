/*
 * Shows a gift package page made of an advert image, a scrolling slogan line and the package's
 * goods list, and opens goods details when an item is tapped. The launch parameter
 * key_extension_version, default 1, picks both the endpoint that loadDetails posts to and the
 * extra flags that jumpToGoods sends. onDetailsLoaded stores the reply in packageData before
 * showPackageDetails and showSpreeList read it. The status view's reload button repeats
 * loadDetails.
 */
package com.galnodex.mall.ui.extension;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.ShareCooperationResponse;
import com.galnodex.mall.ui.extension.adpapter.ShareCooperationMemberGiftsAdapter;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;
import com.sunfusheng.marqueeview.MarqueeView;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import app.image.ImageLoader;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

@DarkStatusBarTheme(true)
@Layout(2131427388)
public class GiftDetailsctivity extends BaseConfigActivity {

    /**
     * Selects the endpoint and the goods-detail flags. Version 3 also changes the title.
     */
    public int extensionVersion = 1;

    /**
     * Holds the last successful reply's data, which the show methods read, including spreeId for
     * the adapter.
     */
    public ShareCooperationResponse.ThisData packageData = null;

    @BindView(2131231861)
    public CustomTitle titleView;

    @BindView(2131231857)
    public ImageView adImage;

    @BindView(2131231858)
    public MarqueeView marqueeView;

    @BindView(2131231859)
    public NestedScrollView scrollView;

    @BindView(2131231862)
    public RecyclerView giftList;

    @BindView(2131231860)
    public HttpStatusView statusView;

    @Override
    public void initDatas(JumpParameter intentParameter) {
        super.initDatas(intentParameter);
        // A missing key falls back to 1, the same as the field default.
        extensionVersion = intentParameter.getInt("key_extension_version",1);
        Logger.info("GiftDetailsctivity","推广中心版本号->>>"+extensionVersion);
        // initViews also sets a title, so the one shown is whichever of the two calls runs last.
        if (extensionVersion == 3){
            titleView.setTitleText("复购大礼包");
        }
        loadDetails();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleView.setTitleBarHeight(getStatusBarHeight(), Color.WHITE);
        titleView.setTitleLayoutBg(Color.WHITE);
        titleView.setTitleText("商品大礼包");
        titleView.setBackClickListener(true, null);
        //设置底部导航栏颜色
        setNavigationBarColor(Color.WHITE);
        statusView.setRootBg(Color.parseColor("#f2f2f2"));
    }

    @Override
    public void setEvents() {
        super.setEvents();
        // The reload button repeats the load for the same version, since extensionVersion stays in
        // the field.
        statusView.setOnReloadListener(v -> onReloadClick(v));
    }

    /**
     * 加载详情
     */
    public final void loadDetails() {
        showLoading();
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        String json = BaseRequest.createRquest(data);
        String interfaceStr = "spreadRelationship/getPackageDetails";
        // Version 2 uses extensionUser and version 3 uses spreadStoreRelationship. Version 1, and
        // any other value such as 4, keeps the spreadRelationship endpoint.
        if (extensionVersion != 1) {
            if (extensionVersion == 2) {
                interfaceStr = "extensionUser/getPackageDetails";
            } else if (extensionVersion == 3) {
                interfaceStr = "spreadStoreRelationship/getPackageDetails";
            }
        }
        HttpRequest.postJson(interfaceStr)
                .addAll(json)
                .asClass(ShareCooperationResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> onDetailsLoaded(result),
                        error -> onDetailsError(error)
                );
    }

    private void onDetailsLoaded(ShareCooperationResponse response) throws Throwable {
        Logger.infoLong("GiftDetailsctivity", "大礼包详情：" + JsonUtils.toJson(response));
        hideLoadingDelayed();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                // Stored before showPackageDetails, which reads the field rather than a parameter.
                packageData = response.data;
                showPackageDetails();
            } else {
                // A bad code shows the failed state without a toast.
                statusView.showLoadFailed(scrollView);
            }
        } else {
            statusView.showLoadFailed(scrollView);
        }
    }

    private void onDetailsError(Throwable error) throws Throwable {
        // The error object is logged as JSON before the failed state is shown.
        Logger.error("GiftDetailsctivity", "大礼包详情：" + JsonUtils.toJson(error));
        hideLoadingDelayed();
        statusView.showLoadFailed(scrollView);
    }

    /**
     * 展示礼包详情
     */
    public final void showPackageDetails() {
        String advertisement = packageData.advertisement;
        if (!isNull(advertisement)) {
            // When there is no URL, the image is set to GONE and takes no space in the layout.
            ImageLoader.loadScaledImage(me, advertisement, adImage, 20);
        } else {
            adImage.setVisibility(View.GONE);
        }

        //轮播标题文字
        List<String> advertisingLanguage = packageData.advertisingLanguage;
        // With no slogans the marquee is never started.
        if (advertisingLanguage != null && advertisingLanguage.size() > 0) {
            marqueeView.startWithList(advertisingLanguage);
        }
        //展示商品
        showSpreeList(packageData.spreeList);
    }

    /**
     * 展示商品列表
     */
    public final void showSpreeList(List<ShareCooperationResponse.ThisData.SpreeData> spreeList) {
        if (spreeList != null && spreeList.size() > 0) {
            // This is the only place the content view is switched in.
            statusView.switchTo(scrollView);
            this.giftList.setNestedScrollingEnabled(false);
            this.giftList.setLayoutManager(new LinearLayoutManager(me));
            this.giftList.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
            // The adapter also takes packageData.spreeId, so packageData must be set before this
            // runs.
            ShareCooperationMemberGiftsAdapter adapter = new ShareCooperationMemberGiftsAdapter(me, spreeList, packageData.spreeId);
            this.giftList.setAdapter(adapter);
            //商品点击
            adapter.setOnGoodsItemClickListener((id, isFromMember) -> jumpToGoods(id, isFromMember));
        } else {
            statusView.showEmpty(scrollView);
        }
    }

    private void onReloadClick(View v) {
        loadDetails();
    }

    /**
     * 商品详情
     */
    private void jumpToGoods(String id, String isFromMember) {
        // Versions 1 and 2 open goods details as a gift-package item, and versions 3 and 4 also
        // add key_is_after_purchase. Any other version makes the tap do nothing.
        if (extensionVersion == 1 || extensionVersion == 2) {
            jump(GoodsDetailsActivity.class, new JumpParameter()
                    .put("key_current_good_id", id)
                    .put("key_big_gift_package", true)
                    .put("key_current_is_from_member",isFromMember));
        } else if (extensionVersion==3 || extensionVersion==4) {
            jump(GoodsDetailsActivity.class, new JumpParameter()
                    .put("key_current_good_id", id)
                    .put("key_big_gift_package", true)
                    .put("key_is_after_purchase", true)
                    .put("key_current_is_from_member",isFromMember));
        }
    }
}
