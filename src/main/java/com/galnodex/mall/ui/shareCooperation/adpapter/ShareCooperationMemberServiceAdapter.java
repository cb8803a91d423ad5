/*
 * Shows member-service entries as image-and-title tiles and routes each tap by the entry's jump
 * code, its remarks, the user type and whether the gift pack was bought. userType and purchased
 * are set in the constructor and read on every tap, so new values take effect only when those
 * public fields are changed or the adapter is rebuilt. Generic targets go through
 * BaseConfigActivity's jumpByType, some entries go to specific setting screens, and a notice
 * dialog stops entries that need a purchase.
 */
package com.galnodex.mall.ui.shareCooperation.adpapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.response.ShareCooperationResponse;
import com.galnodex.mall.ui.setting.NameAuthActivity;
import com.galnodex.mall.ui.setting.NameAuthSuccessActivity;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;

import java.util.List;

import v4.ImageLoader;

import w4.MsgDialog;

public class ShareCooperationMemberServiceAdapter extends BaseQuickAdapter<ShareCooperationResponse.ThisData.VipServices, BaseViewHolder> {

    public BaseConfigActivity activity;
    public String userType;
    public boolean purchased;

    public ShareCooperationMemberServiceAdapter(BaseConfigActivity activity, @Nullable List<ShareCooperationResponse.ThisData.VipServices> data, String userType, boolean purchased) {
        super(R.layout.item_share_cooperation_member_service, data);
        this.activity = activity;
        this.userType = userType;
        //是否购买大礼包
        this.purchased = purchased;

    }

    @Override
    public void convert(BaseViewHolder helper, ShareCooperationResponse.ThisData.VipServices item) {
        ImageView img = helper.getView(R.id.iv_item_share_cooperation_member_service_img);
        String image = item.img;
        ImageLoader.loadImage(activity, image, img);
        String name = item.title;
        if (!TextUtils.isEmpty(name)) {
            helper.setText(R.id.tv_item_share_cooperation_member_service_title, name);
        }
        // The lambda captures the item, so each rebind replaces the listener with one for the
        // current record.
        helper.itemView.setOnClickListener(view -> handleServiceClick(item, view));

    }

    /**
     * Entries with non-empty remarks are gated on purchased, while entries without remarks never
     * show the purchase notice. For example, jump "97" with remarks set and purchased false shows
     * the dialog. The same entry with empty remarks and userType "1" goes to jumpByType.
     */
    private void handleServiceClick(ShareCooperationResponse.ThisData.VipServices item, View view) {

        String jump = item.jump;
        String jumpUrl = item.jumpUrl;
        String description = item.remarks;
        // Code "97" opens its target only for userType "1"; any other user type is sent to name
        // authentication instead.
        if (jump.equals("97")) {
            if (TextUtils.isEmpty(description)) {
                if (userType.equals("1")) {
                    activity.jumpByType(jump, jumpUrl);
                } else {
                    activity.jump(NameAuthActivity.class);
                }
            } else {
                if (purchased) {
                    if (userType.equals("1")) {
                        activity.jumpByType(jump, jumpUrl);
                    } else {
                        activity.jump(NameAuthActivity.class);
                    }
                } else {
                    // The dialog hides its cancel button and passes null as the callback, so it
                    // only shows the message and closes with the single button.
                    MsgDialog msgDialog = new MsgDialog(activity);
                    msgDialog.setTitle("温馨提示");
                    msgDialog.setCancelVisibility(View.GONE);
                    msgDialog.showMessage("请先购买大礼包激活您的事业！", null, "确定");
                }
            }
        } else if (jump.equals("96")) {
            // Code "96" ignores both remarks and purchase state. It opens jumpUrl in the web view
            // with a title bar and sharing enabled, and the shared link is the item's content
            // field.
            activity.jump(TBSWebViewActivity.class, new JumpParameter()
                    .put("content", jumpUrl)
                    .put("key_need_title", true)
                    .put("key_need_share", true)
                    .put("key_share_url", item.content));
        } else {
            if (TextUtils.isEmpty(description)) {
                // For other codes, the real-name entry is routed by user type: "1" reaches the
                // success page and any other non-empty type reaches the authentication page. An
                // empty userType falls through to jumpByType.
                if (jumpUrl.equals("real_name_authentication") && !TextUtils.isEmpty(userType)) {
                    if (userType.equals("1")) {
                        //跳转认证成功页面
                        activity.jump(NameAuthSuccessActivity.class);
                    } else {
                        //跳转认证页面
                        activity.jump(NameAuthActivity.class);
                    }
                } else {
                    activity.jumpByType(jump, jumpUrl);
                }
            } else {
                if (purchased) {
                    if (jumpUrl.equals("real_name_authentication") && !TextUtils.isEmpty(userType)) {
                        if (userType.equals("1")) {
                            //跳转认证成功页面
                            activity.jump(NameAuthSuccessActivity.class);
                        } else {
                            //跳转认证页面
                            activity.jump(NameAuthActivity.class);
                        }
                    } else {
                        activity.jumpByType(jump, jumpUrl);
                    }
                } else {
                    MsgDialog msgDialog = new MsgDialog(activity);
                    msgDialog.setTitle("温馨提示");
                    msgDialog.setCancelVisibility(View.GONE);
                    msgDialog.showMessage("请先购买大礼包激活您的事业！", null, "确定");
                }
            }
        }
    }
}
