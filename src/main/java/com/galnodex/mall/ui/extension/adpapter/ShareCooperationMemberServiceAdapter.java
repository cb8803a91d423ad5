/*
 * Shows member service entries as circular icons with titles and routes each tap through a chain
 * of checks. Routing depends on per-item fields (name, jump, jumpUrl, remarks) and on state fixed
 * at construction: memberType, whether the big gift package was bought, the superior id and the
 * extension version. memberType "1" opens the target pages. Other values lead to real-name
 * authentication, which needs MyApp.agreementAccepted; otherwise a toast asks the user to log in
 * with the main account. A non-empty remarks gates an entry on the gift purchase; when that
 * purchase is missing, a prompt dialog is built instead of navigating.
 */
package com.galnodex.mall.ui.extension.adpapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.response.ShareCooperationResponse;
import com.galnodex.mall.ui.extension.GiftDetailsctivity;
import com.galnodex.mall.ui.setting.NameAuthActivity;
import com.galnodex.mall.ui.setting.NameAuthSuccessActivity;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;
import com.galnodex.mall.view.dialog.MessageDialog;

import app.image.ImageLoader;

import java.util.List;

public class ShareCooperationMemberServiceAdapter extends BaseQuickAdapter<ShareCooperationResponse.ThisData.VipServices, BaseViewHolder> {

    /**
     * Host activity, used for every navigation, toast and dialog this adapter starts.
     */
    public BaseConfigActivity activity;
    public String memberType;
    /**
     * Gate for entries whose remarks is non-empty. When false, the purchase-prompt dialog is built
     * instead of navigating.
     */
    public boolean bigGiftPurchased;
    public String superiorId;
    public int extensionVersion;

    public ShareCooperationMemberServiceAdapter(BaseConfigActivity activity, @Nullable List<ShareCooperationResponse.ThisData.VipServices> data,
                                                String memberType, boolean bigGiftPurchased, boolean flag, String superiorId,
                                                int extensionVersion) {
        super(R.layout.item_share_cooperation_member_service_layout, data);
        this.activity = activity;
        this.memberType = memberType;
        this.bigGiftPurchased = bigGiftPurchased;
        this.superiorId = superiorId;
        this.extensionVersion = extensionVersion;
    }

    @Override
    public void convert(BaseViewHolder helper, ShareCooperationResponse.ThisData.VipServices item) {

        // 图标
        ImageView imgView = helper.getView(R.id.iv_item_extension_member_service);
        ImageLoader.loadCircleImage(activity, item.img, imgView);

        // 名称
        String title = item.title;
        if (!TextUtils.isEmpty(title)) {
            helper.setText(R.id.tv_item_extension_member_service_name, title);
        }

        // The click captures the bound item, so routing uses that item's fields.
        helper.itemView.setOnClickListener(view -> onServiceClick(item,view));
    }

    private void onServiceClick(ShareCooperationResponse.ThisData.VipServices service, View view) {
        // 根据 name 字段判断
        String name = service.name;
        String jumpType = service.jump;
        String jumpUrl = service.jumpUrl;
        String remarks = service.remarks;
        // Name "03" is checked before the jump type and always ends handling with return, so such
        // entries never reach the jump-type routing below.
        if (!TextUtils.isEmpty(name) && name.equals("03")) {
            if (memberType.equals("1")) {
                String currentType;
                // extensionVersion 3 maps to key_extension_type "5" and any other version to "2".
                // For example, memberType "1" with version 2 opens the web view with "2".
                if (extensionVersion == 3){ // 3v
                    currentType = "5"; // 3v类型
                } else { // 2v
                    currentType = "2";
                }
                activity.jump(TBSWebViewActivity.class, new JumpParameter()
                        .put("content", jumpUrl)
                        .put("key_extension_type",currentType));
            } else {
                // 实名认证
                if (MyApp.agreementAccepted) {
                    activity.jump(NameAuthActivity.class);
                } else {
                    activity.showBottomToast("请登录主账号认证");
                }
            }
            return;
        }
        // Without a jump type there is nothing to route, so the tap does nothing.
        if (TextUtils.isEmpty(jumpType)) return;
        // Type "97": without remarks, only memberType decides. With remarks, the big gift purchase
        // is checked first. Members of type "1" go through activity.jumpByType.
        if (jumpType.equals("97")) {

            if (TextUtils.isEmpty(remarks)){
                if (memberType.equals("1")){
                    activity.jumpByType(jumpType,jumpUrl);
                } else {
                    if (MyApp.agreementAccepted){
                        activity.jump(NameAuthActivity.class);
                    } else {
                        activity.showBottomToast("请登录主账号认证");
                    }
                }
            } else {
                if (bigGiftPurchased){
                    if (memberType.equals("1")){
                        activity.jumpByType(jumpType,jumpUrl);
                    } else {
                        if (MyApp.agreementAccepted){
                            activity.jump(NameAuthActivity.class);
                        } else {
                            activity.showBottomToast("请登录主账号认证");
                        }
                    }
                } else {
                    // The prompt hides its first button and asks the user to buy the big gift
                    // package first.
                    MessageDialog dialog = new MessageDialog(activity);
                    dialog.setTitle("温馨提示");
                    dialog.setButton1Visibility(View.GONE);
                    dialog.setContent("请先购买大礼包激活您的事业！", null, "确定");
                }
            }

        } else if (jumpType.equals("99")) {
            activity.jump(TBSWebViewActivity.class, new JumpParameter()
                    .put("content", jumpUrl)
                    .put("key_need_title", true) // 需要标题栏
                    .put("key_need_share", false) // 不需要分享按钮
                    .put("key_need_superiorId",superiorId) // 上级ID
                    .put("key_share_url", service.content)); // 分享链接
        } else if (jumpType.equals("96")) { // 分享
            activity.jump(TBSWebViewActivity.class, new JumpParameter()
                    .put("content", jumpUrl)
                    .put("key_need_title", true) // 需要标题栏
                    .put("key_need_share", true) // 需要分享按钮
                    .put("key_need_superiorId",superiorId) // 上级ID
                    .put("key_share_url", service.content)); // 分享链接
        } else {
            // remarks 为空，不需要验证，直接跳转；不为空，需要判断是否已购大礼包，如果是，则直接跳转；否则弹提示
            if (TextUtils.isEmpty(remarks)){
                // jumpUrl must be non-null here, since equals is called on it. memberType "1"
                // counts as already authenticated and opens the success page.
                if (jumpUrl.equals("real_name_authentication") && !TextUtils.isEmpty(memberType)){ // 实名认证
                    if (memberType.equals("1")){
                        activity.jump(NameAuthSuccessActivity.class);
                    } else {
                        // 实名认证
                        if (MyApp.agreementAccepted) {
                            activity.jump(NameAuthActivity.class);
                        } else {
                            activity.showBottomToast("请登录主账号认证");
                        }
                    }
                } else if (jumpUrl.equals("big_gift_bag")){ // 大礼包
                    activity.jump(GiftDetailsctivity.class,
                            new JumpParameter().put("key_extension_version", extensionVersion));
                } else {
                    activity.jumpByType(jumpType, jumpUrl);
                }
            } else {
                // Gated entries, once the purchase is made: real-name entries behave as in the
                // ungated path, and every other jumpUrl, including big_gift_bag, goes to
                // jumpByType.
                if (bigGiftPurchased) {
                    if (jumpUrl.equals("real_name_authentication") && !TextUtils.isEmpty(memberType)){ // 实名认证
                        if (memberType.equals("1")){
                            activity.jump(NameAuthSuccessActivity.class);
                        } else {
                            // 实名认证
                            if (MyApp.agreementAccepted) {
                                activity.jump(NameAuthActivity.class);
                            } else {
                                activity.showBottomToast("请登录主账号认证");
                            }
                        }
                    } else{
                        activity.jumpByType(jumpType, jumpUrl);
                    }
                } else {
                    MessageDialog dialog = new MessageDialog(activity);
                    dialog.setTitle("温馨提示");
                    dialog.setButton1Visibility(View.GONE);
                    dialog.setContent("请先购买大礼包激活您的事业！", null, "确定");
                }
            }
        }
    }
}
