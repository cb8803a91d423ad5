/*
 * Lists member-service entries with an image and a title, and routes a tapped entry to a page by
 * its jump code. Routing reads the record's jump, jumpUrl and remarks. It also uses the userType,
 * hasPurchasedGift and superiorId fixed at construction, and MyApp.isMainAccount as read at click
 * time. Web-page codes open the in-app web view directly. Other codes may first require a bought
 * gift pack when remarks is set. Real-name checks send unverified main accounts to the
 * authentication page and show other accounts a toast.
 */
package com.galnodex.mall.ui.promotion.adpapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.app.MyApp;
import com.galnodex.mall.http.response.ShareCooperationResponse;
import com.galnodex.mall.ui.setting.NameAuthActivity;
import com.galnodex.mall.ui.setting.NameAuthSuccessActivity;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;

import java.util.List;

import x4.ImageLoader;

import y4.MessageDialog;

/**
 * 合伙服务
 */
public class ShareCooperationMemberServiceAdapter extends BaseQuickAdapter<ShareCooperationResponse.ThisData.VipServices, BaseViewHolder> {
    public BaseConfigActivity activity;
    /**
     * A value of "1" is treated as authenticated; any other value counts as not authenticated.
     */
    public String userType;
    /**
     * When false, entries with non-empty remarks show a notice dialog instead of navigating.
     */
    public boolean hasPurchasedGift;
    /**
     * Forwarded to the web view under key_need_superiorId for the two web-page codes.
     */
    public String superiorId;

    public ShareCooperationMemberServiceAdapter(BaseConfigActivity activity, @Nullable List<ShareCooperationResponse.ThisData.VipServices> data, String userType, boolean hasPurchasedGift, String superiorId) {
        super(R.layout.item_share_cooperation_member_pay_reward, data);
        this.activity = activity;
        this.userType = userType;
        this.hasPurchasedGift = hasPurchasedGift;
        this.superiorId = superiorId;
    }

    @Override
    public void convert(BaseViewHolder helper, ShareCooperationResponse.ThisData.VipServices item) {
        //图片
        ImageView ivImg = (ImageView) helper.getView(R.id.id_iv_share_cooperation_member_pay_reward_img);
        ImageLoader.loadImage(activity, item.img, ivImg);

        String title = item.title;
        if (!TextUtils.isEmpty(title)) {
            helper.setText(R.id.id_tv_share_cooperation_member_pay_reward_title, title);
        }

        // The listener captures the bound item itself, so the click routes by that record's
        // fields.
        helper.itemView.setOnClickListener(view -> handleServiceClick(item, view));
    }

    /**
     * 处理服务点击跳转
     *
     * @param item 服务对象
     */
    private void handleServiceClick(ShareCooperationResponse.ThisData.VipServices item, View view) {
        // Expects jump to be non-null, since it is compared by calling equals on it. jumpUrl and
        // userType are dereferenced the same way on some paths.
        String remarks = item.remarks;
        String jump = item.jump;
        String jumpUrl = item.jumpUrl;
        // Code "97" goes through handleJump only for authenticated users. Empty remarks skip the
        // gift-pack gate, while non-empty remarks apply it first.
        if (jump.equals("97")) {
            if (TextUtils.isEmpty(remarks)) {
                if (userType.equals("1")) { //已认证
                    activity.handleJump(jump, jumpUrl);
                } else { //未认证
                    // Unverified users on the main account are sent to authentication; other
                    // accounts only see a toast asking them to log in with the main account.
                    if (MyApp.isMainAccount) {
                        activity.jump(NameAuthActivity.class);
                    } else {
                        activity.showToast("请登录主账号认证");
                    }
                }
            } else {
                if (hasPurchasedGift) { //购买大礼包
                    if (userType.equals("1")) { //已认证
                        activity.handleJump(jump, jumpUrl);
                    } else { //未认证
                        if (MyApp.isMainAccount) {
                            activity.jump(NameAuthActivity.class);
                        } else {
                            activity.showToast("请登录主账号认证");
                        }
                    }
                } else { //未购买大礼包
                    MessageDialog messageDialog = new MessageDialog(activity);
                    messageDialog.setTitle("温馨提示");
                    messageDialog.setCancelVisibility(View.GONE);
                    // The dialog shows a single confirm button and receives no click handler.
                    messageDialog.show("请先购买大礼包激活您的事业！", null, "确定");
                }
            }
        } else if (jump.equals("99")) { //网页，不可分享
            // Codes "99" and "96" open the same titled web view. They differ only in
            // key_need_share, which is false for "99" and true for "96". item.content is passed
            // along as the share URL.
            activity.jump(TBSWebViewActivity.class, new JumpParameter().put("content", jumpUrl).put("key_need_title", true).put("key_need_share", false).put("key_need_superiorId", superiorId).put("key_share_url", item.content));
        } else if (jump.equals("96")) { //网页，可分享
            activity.jump(TBSWebViewActivity.class, new JumpParameter().put("content", jumpUrl).put("key_need_title", true).put("key_need_share", true).put("key_need_superiorId", superiorId).put("key_share_url", item.content));
        } else { //普通跳转
            if (TextUtils.isEmpty(remarks)) {
                // For other codes, jumpUrl "real_name_authentication" with a non-empty userType
                // opens the success page when authenticated, and otherwise the authentication
                // flow; anything else goes to handleJump. For example, jump "5" with that jumpUrl,
                // userType "0" and a main account opens NameAuthActivity.
                if (jumpUrl.equals("real_name_authentication") && !TextUtils.isEmpty(userType)) {
                    if (userType.equals("1")) { //已认证
                        activity.jump(NameAuthSuccessActivity.class);
                    } else { //未认证
                        if (MyApp.isMainAccount) {
                            activity.jump(NameAuthActivity.class);
                        } else {
                            activity.showToast("请登录主账号认证");
                        }
                    }
                } else {
                    activity.handleJump(jump, jumpUrl);
                }
            } else {
                // Uses the same routing as the empty-remarks branch, but only after the gift-pack
                // check passes.
                if (hasPurchasedGift) { //购买大礼包
                    if (jumpUrl.equals("real_name_authentication") && !TextUtils.isEmpty(userType)) {
                        if (userType.equals("1")) { //已认证
                            activity.jump(NameAuthSuccessActivity.class);
                        } else { //未认证
                            if (MyApp.isMainAccount) {
                                activity.jump(NameAuthActivity.class);
                            } else {
                                activity.showToast("请登录主账号认证");
                            }
                        }
                    } else {
                        activity.handleJump(jump, jumpUrl);
                    }
                } else { //未购买大礼包
                    MessageDialog messageDialog = new MessageDialog(activity);
                    messageDialog.setTitle("温馨提示");
                    messageDialog.setCancelVisibility(View.GONE);
                    messageDialog.show("请先购买大礼包激活您的事业！", null, "确定");
                }
            }
        }
    }
}
