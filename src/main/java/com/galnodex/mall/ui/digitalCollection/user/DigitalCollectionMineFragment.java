/*
 * Shows the signed-in user's collection profile: avatar, name, uid, real-name and blockchain
 * status, an optional advert and a list of service entries. Every time the fragment is shown,
 * onShow calls requestUserInfo, which posts to collection/myShow and routes the reply on the main
 * thread to onUserInfoResponse or onUserInfoError. A reply with an OK code goes to bindUserInfo,
 * which fills the views, stores the data in userInfo and sets hasLoaded. Service clicks read that
 * stored userInfo and the real-name status captured when the list was built.
 */
package com.galnodex.mall.ui.digitalCollection.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.galnodex.mall.R;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.DigitalCollectionUserInfoResponse;
import com.galnodex.mall.ui.digitalCollection.DigitalCollectionMainActivity;
import com.galnodex.mall.ui.digitalCollection.auth.DigitalCollectionNameAuthActivity;
import com.galnodex.mall.ui.digitalCollection.auth.DigitalCollectionNameAuthSuccessActivity;

import app.image.ImageLoader;
import app.pay.WeChatHelper;
import app.util2.JsonUtils;
import app.util2.Logger;

import db.HttpRequest;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;

@Layout(R.layout.fragment_digitalcollection_mine)
public class DigitalCollectionMineFragment extends BaseFragment<DigitalCollectionMainActivity> {
    // region 视图
    @BindView(R.id.iv_copy_uid) public ImageView ivCopyUid;// 复制 uid
    /**
     * bindUserInfo makes this icon visible only for real-name status "2" with a non-empty
     * blockchainId.
     */
    @BindView(R.id.iv_blockchain) public ImageView ivBlockchain;// 复制 区块链
    @BindView(R.id.iv_avatar) public ImageView ivAvatar;//用户头像
    @BindView(R.id.tv_name) public TextView tvName;//用户名称
    @BindView(R.id.tv_uid) public TextView tvUid;//藏品ID
    /**
     * Holds either a status word or the blockchain id, and onCopyBlockchainClick copies whatever
     * text it currently shows.
     */
    @BindView(R.id.tv_blockchain_status) public TextView tvBlockchainStatus;//区块链地址
    @BindView(R.id.iv_advertising) public ImageView ivAdvertising;//藏品码广告图
    @BindView(R.id.rv_services) public RecyclerView rvServices;//藏品码服务列表
    // endregion

    // region 数据对象
    public boolean hasLoaded = false;
    /**
     * The last non-null data passed to bindUserInfo; the share entry in onServiceItemClick reports
     * an error while it is still null.
     */
    public DigitalCollectionUserInfoResponse.ThisData userInfo = null;
    // endregion

    // region 监听
    @Override
    public void initViews() {
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void setEvents() {
        // Only the two copy icons are wired here, because the advert and service-list listeners
        // can only be attached once data has arrived.
        ivCopyUid.setOnClickListener(this::onCopyUidClick);
        ivBlockchain.setOnClickListener(this::onCopyBlockchainClick);
    }

    //藏品服务列表点击
    private void onServiceItemClick(String realStatus, BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up by position in the adapter's own data, so position must index the
        // list handed to setupServices.
        DigitalCollectionUserInfoResponse.ThisData.Services data = (DigitalCollectionUserInfoResponse.ThisData.Services) adapter.getData().get(position);
        if (data == null) return;

        String jump = data.jump;
        String url = data.jumpUrl;

        // An empty jump value ignores the click entirely, including the authentication entry
        // matched by jumpUrl below.
        if (!isNull(jump)) {
            // This check comes before the jumpUrl check, so an item with jump "41" always shares
            // whatever its jumpUrl is; a missing userInfo or share block gives the toast.
            if (jump.equals("41")) {
                if (userInfo != null) {
                    DigitalCollectionUserInfoResponse.ThisData.Share share = userInfo.share;
                    if (share != null) {
                        WeChatHelper.getInstance(me).shareWebpage(0, share.url, share.title, share.details, null);
                    } else {
                        toast("分享错误,请稍后重试!");
                    }
                } else {
                    toast("分享错误,请稍后重试!");
                }
            } else if ("collection_authentication".equals(url)) {
                // 实名认证
                if (!isNull(realStatus)) {
                    // Status "1" or "2" opens the success screen and any other non-empty value
                    // opens the authentication form; realStatus is the userReal captured at bind
                    // time, so it only changes on the next bind.
                    if (realStatus.equals("2") || realStatus.equals("1")) {
                        jump(DigitalCollectionNameAuthSuccessActivity.class);
                    } else {
                        jump(DigitalCollectionNameAuthActivity.class);
                    }
                } else {
                    toast("数据异常,请稍后重试");
                }
            } else {
                // Every other non-empty jump value is passed together with jumpUrl to jumpByType.
                me.jumpByType(jump, url);
            }
        }
    }

    //用户信息数据
    private void onUserInfoResponse(DigitalCollectionUserInfoResponse response) throws Throwable {
        Logger.infoLong("DigitalCollectionMineFragment", "藏品用户信息：" + JsonUtils.toJson(response));

        me.hideLoadingDelayed();

        if (response != null) {
            // Only a reply that BaseResponse.isCodeOk accepts is bound; any other code shows the
            // server's message, and a null reply shows the network-error text.
            if (BaseResponse.isCodeOk(response.getCode())) {
                bindUserInfo(response.data);
            } else {
                me.showBottomToast(response.getMsg());
            }
        } else {
            me.showBottomToast("网络错误,请稍后重试");
        }
    }

    private void onUserInfoError(Throwable throwable) throws Throwable {
        Logger.error("DigitalCollectionMineFragment", "藏品用户信息：" + JsonUtils.toJson(throwable));
        me.dismissLoading();
        me.showBottomToast("网络错误,请稍后重试");
    }

    //藏品码广告区
    private void onAdvertisingClick(DigitalCollectionUserInfoResponse.ThisData.Advertising ad, View view) {
        me.jumpByType(ad.jump, ad.jumpUrl);
    }

    // endregion

    // region 业务
    // 复制uid
    private void onCopyUidClick(View view) {
        String uid = tvUid.getText().toString();
        if (!isNull(uid)) {
            // A uid of exactly "000000" is neither copied nor confirmed with a toast.
            if (uid.equals("000000")) return;
            copy(uid);
            me.showBottomToast("已复制");
        }
    }

    //复制区块链ID
    private void onCopyBlockchainClick(View view) {
        String blockchainId = tvBlockchainStatus.getText().toString();
        if (!isNull(blockchainId)) {
            copy(blockchainId);
            me.showBottomToast("已复制");
        }
    }

    // 绑定藏品用户信息
    public final void bindUserInfo(DigitalCollectionUserInfoResponse.ThisData userInfo) {
        if (userInfo != null) {
            // hasLoaded and userInfo are set only for non-null data, so a reply without data keeps
            // later onShow calls requesting with the loading indicator.
            hasLoaded = true;
            this.userInfo = userInfo;

            // 用户头像
            ImageLoader.loadCircleImage(me, userInfo.picture, ivAvatar);

            // 用户名称
            String name = userInfo.name;
            // An empty name or uid leaves the previous text in place instead of clearing it.
            if (!isNull(name)) {
                tvName.setText(name);
            }

            // uid
            String uid = userInfo.uid;
            if (!isNull(uid)) {
                tvUid.setText(uid);
            }

            // 广告区
            DigitalCollectionUserInfoResponse.ThisData.Advertising advertising = userInfo.advertising;
            if (advertising!=null){
                ivAdvertising.setVisibility(View.VISIBLE);
                ImageLoader.loadTransformedImage(me, advertising.img, ivAdvertising, 8);
                // The listener captures this advertising object and is replaced on every bind, so
                // a click always uses the newest advert.
                ivAdvertising.setOnClickListener(v -> onAdvertisingClick(advertising, v));
            }else{
                ivAdvertising.setVisibility(View.GONE);
            }

            // 服务列表
            List<DigitalCollectionUserInfoResponse.ThisData.Services> servicesList = userInfo.servicesList;
            String userReal = userInfo.userReal;

            // 用户实名状态
            if (!isNull(userReal)) {
                // Only "0", "1" and "2" are handled; any other value leaves the status text and
                // copy icon as they were, and so does "2" with an empty blockchainId.
                switch (userReal) {
                    case "0":
                        tvBlockchainStatus.setText("未认证");
                        ivBlockchain.setVisibility(View.GONE);
                        break;
                    case "1":
                        tvBlockchainStatus.setText("上链中...");
                        ivBlockchain.setVisibility(View.GONE);
                        break;
                    case "2":
                        String blockchainId = userInfo.blockchainId;
                        if (!isNull(blockchainId)) {
                            tvBlockchainStatus.setText(blockchainId);
                            ivBlockchain.setVisibility(View.VISIBLE);
                        }
                        break;

                }
            }

            if (servicesList != null) {
                // A null or empty list skips setupServices, so a list built by an earlier bind
                // stays on screen.
                if (servicesList.size() > 0) setupServices(servicesList, userReal);
            }
        }
    }

    public final void setupServices(List<DigitalCollectionUserInfoResponse.ThisData.Services> servicesList, String real) {
        // Each call replaces the layout manager and adapter with new ones, and the item listener
        // captures real as it is at this moment.
        rvServices.setLayoutManager(new LinearLayoutManager(me));
        MineServicesAdapter adapter = new MineServicesAdapter(me, servicesList);
        rvServices.setAdapter(adapter);
        adapter.setOnItemClickListener((itemAdapter, itemView, position) -> onServiceItemClick(real, itemAdapter, itemView, position));
    }

    // 请求藏品用户信息
    public final void requestUserInfo(boolean dataUpdate) {
        me.showLoadingIf(dataUpdate);
        String request = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        HttpRequest.postJson("collection/myShow")
                .addAll(request)
                .asClass(DigitalCollectionUserInfoResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            onUserInfoResponse(response);
                        },
                        throwable -> {
                            onUserInfoError(throwable);
                        }
                );
    }
    // endregion

    @Override
    public void onShow(boolean firstTime) {
        super.onShow(firstTime);
        Logger.info("DigitalCollectionMineFragment", "onShow()");
        // Passes true until a bind has succeeded, so loading is shown on the first visit and later
        // visits refresh without it.
        if (!hasLoaded) requestUserInfo(true);
        else requestUserInfo(false);
    }
}
