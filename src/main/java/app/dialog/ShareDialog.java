/*
 * Bottom sheet offering share-to-chat, share-to-moments, copy-link and cancel. The constructor
 * stores the share content and shows the dialog, keeping the built dialog in a field so every
 * handler can dismiss it. onBind calls bindViews to wire the options. showLink later reveals the
 * copy-link row, which copies the given link when tapped.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;

import app.util2.ClipboardUtil;

import app.pay.WeChatHelper;

/**
 * 分享弹窗
 */
public class ShareDialog {

    public BaseConfigActivity activity;
    /**
     * Assigned in show before the dialog appears, so the click handlers can close it.
     */
    public CustomDialog dialog;

    public final String title;
    public final String content;
    public final String url;
    public final String imageUrl;
    public final boolean hideOption;

    public LinearLayout linkLayout;

    public ShareDialog(BaseConfigActivity activity, String title, String content, String url, String imageUrl, boolean hideOption) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
        this.hideOption = hideOption;
        show();
    }

    public final void show() {
        dialog = CustomDialog.build()
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setMaskColor(activity.getColorS(2131034165))
                .setAutoUnsafePlacePadding(false)
                .setAnimResId(R.anim.anim_dialogx_bottom_enter, R.anim.anim_dialogx_bottom_exit)
                .setCustomView(new OnBindView<CustomDialog>(2131427826) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(v);
                    }
                });
        dialog.show();
    }

    public final void bindViews(View root) {
        View statusView = root.findViewById(2131233132);
        activity.setNavBarViewHeight(statusView);
        View wechatLayout = root.findViewById(2131233136);
        wechatLayout.setOnClickListener(v -> shareToWechat(v));
        LinearLayout moment = root.findViewById(2131233135);
        if (hideOption) {
            // INVISIBLE rather than GONE, so the hidden option keeps its space in the layout.
            moment.setVisibility(View.INVISIBLE);
        }
        moment.setOnClickListener(v -> shareToMoments(v));
        linkLayout = root.findViewById(2131233134);
        TextView cancelBtn = root.findViewById(2131233133);
        cancelBtn.setOnClickListener(v -> onCancel(v));
    }

    /**
     * 分享到微信好友（场景 0）
     */
    private void shareToWechat(View v) {
        // Shares first and then closes; shareToMoments closes first and then shares.
        WeChatHelper.getInstance(activity).shareWebpage(0, title, content, url, imageUrl);
        dialog.dismiss();
    }

    /**
     * 分享到朋友圈（场景 1）
     */
    private void shareToMoments(View v) {
        dialog.dismiss();
        WeChatHelper.getInstance(activity).shareWebpage(1, title, content, url, imageUrl);
    }

    /**
     * 取消
     */
    private void onCancel(View v) {
        dialog.dismiss();
    }

    /**
     * Does nothing if bindViews has not run yet (linkLayout is still null) or if the link is
     * empty. Otherwise it shows the row and binds the copy handler to that link.
     */
    public void showLink(String link) {
        if (linkLayout != null && !TextUtils.isEmpty(link)) {
            linkLayout.setVisibility(View.VISIBLE);
            linkLayout.setOnClickListener(v -> {
                copyText(link, v);
            });
        }
    }

    /**
     * Copies the text, confirms with a toast and closes the dialog.
     */
    private void copyText(String content, View v) {
        ClipboardUtil clipboardUtil = ClipboardUtil.getInstance(activity);
        clipboardUtil.copy(content);
        activity.showBottomToast("已复制");
        dialog.dismiss();
    }
}
