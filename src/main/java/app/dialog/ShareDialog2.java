/*
 * Shows a centered, cancelable dialog from the dialog_share layout for copying an account and,
 * when share text is present, opening another app. bindViews chooses between two looks from
 * shareText alone. With text it shows the open row, the round launcher icon and dark account text;
 * without it, it hides the row, shows a not-found image and greys the account. Copying dismisses
 * the dialog first and then puts account on the clipboard through ClipboardUtil.
 */
package app.dialog;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;

import app.util2.ClipboardUtil;

public class ShareDialog2 {
    public BaseConfigActivity activity;
    public String account;
    public String shareText;

    public ShareDialog2(BaseConfigActivity activity,String account, String shareText) {
        this.activity = activity;
        this.account=account;
        this.shareText=shareText;
        showDialog();
    }

    public final void showDialog() {
        CustomDialog.build()
                .setWidth(activity.getDisplayWidth()-activity.dip2px(72))
                .setMaskColor(activity.getColorS(R.color.black_50))
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setAnimResId(R.anim.anim_scale_enlarge, R.anim.anim_scale_shrink)
                .setAutoUnsafePlacePadding(false)
                .setCancelable(true)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_share) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(v, dialog);
                    }
                })
                .show();
    }

    public final void bindViews(View v, CustomDialog dialog) {
        v.findViewById(R.id.btn_copy_account).setOnClickListener(view -> copyAccount(dialog, view));

        ImageView ivShare=v.findViewById(R.id.iv_share);
        TextView tvAccount=v.findViewById(R.id.tv_account);
        LinearLayout llOpenWechat=v.findViewById(R.id.ll_open_wechat);

        if (!TextUtils.isEmpty(shareText)){
            llOpenWechat.setVisibility(View.VISIBLE);
            ivShare.setImageResource(R.mipmap.ic_launcher_round);
            tvAccount.setTextColor(Color.parseColor("#333333"));
            // The open button is wired only in this branch, so it has no handler while its row is
            // hidden.
            v.findViewById(R.id.btn_open_wechat).setOnClickListener(view -> openWeChat(dialog, view));
        }else {
            llOpenWechat.setVisibility(View.GONE);
            ivShare.setImageResource(R.drawable.icon_image_not_found);
            tvAccount.setTextColor(Color.parseColor("#999999"));
        }

        v.findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    private void copyAccount(CustomDialog dialog, View view) {
        dialog.dismiss();
        ClipboardUtil.getInstance(activity).copyAccount(account);
    }

    private void openWeChat(CustomDialog dialog,View view) {
        // This check repeats the one in bindViews and is always true when reached from the open
        // button.
        if (!TextUtils.isEmpty(shareText)){
            ClipboardUtil.getInstance(activity).copyText(shareText);
            activity.showBottomToast("微信号已复制");
        }
        // Dismissing before the launch means the dialog is gone whether or not the launch
        // succeeds.
        dialog.dismiss();
        //启动微信
        try {
            // getLaunchIntentForPackage returns null when that package has no launcher entry, so
            // getComponent throws and the catch shows the manual-open toast.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            // A fresh MAIN/LAUNCHER intent is built with only the resolved component, and NEW_TASK
            // starts the target in its own task.
            Intent mainIntent = new Intent("android.intent.action.MAIN");
            mainIntent.addCategory("android.intent.category.LAUNCHER");
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = intent.getComponent();
            mainIntent.setComponent(cn);
            activity.startActivity(mainIntent);
        }catch (Exception e){

            activity.showBottomToast("启动微信失败,请手动打开微信");
        }
    }
}
