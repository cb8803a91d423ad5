/*
 * Shows a transparent-mask notice banner at the top of the screen, sized to sit under the status
 * bar, which closes itself after two seconds. One shared instance is reached through getInstance;
 * showNotice stores the title and content in that instance and then shows a newly built dialog.
 * Because bindViews reads these fields when the view is bound, each banner shows the values from
 * the most recent showNotice call. Tapping the close icon starts the activity's phone
 * customer-service flow and then dismisses the banner.
 */
package app.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;

public class TopNoticeDialog {

    /**
     * Shared instance; the activity it holds is replaced on each getInstance call.
     */
    private static volatile TopNoticeDialog dialog;
    private BaseConfigActivity activity;

    /**
     * Set by showNotice and read by bindViews; empty values leave the layout's own text in place.
     */
    private String title;
    private String content;

    public TopNoticeDialog(BaseConfigActivity activity) {
        this.activity = activity;
    }

    /**
     * This is a double-checked lazy singleton; the volatile field makes the constructed instance
     * visible to all threads. Each call replaces the kept activity with its argument.
     */
    public static TopNoticeDialog getInstance(BaseConfigActivity activity) {
        if (dialog == null) {
            synchronized (TopNoticeDialog.class) {
                if (dialog == null) {
                    dialog = new TopNoticeDialog(activity);
                }
            }
        }
        dialog.activity = activity;

        return dialog;
    }

    /**
     * Builds a new dialog on every call, so repeated notices each get their own banner and their
     * own timer. The local variable shadows the static field, so the delayed task dismisses this
     * banner rather than the singleton.
     */
    private void show() {
        CustomDialog dialog = CustomDialog.build()
                .setMaskColor(Color.TRANSPARENT)
                .setAlign(CustomDialog.ALIGN.TOP)
                .setAutoUnsafePlacePadding(false)
                .setAnimResId(R.anim.anim_dialogx_top_enter, R.anim.anim_dialogx_top_exit)
                .setCustomView(new OnBindView<CustomDialog>(2131427485) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(dialog, v);
                    }
                });

        dialog.show();

        // 延迟关闭对话框
        activity.runOnMainDelayed(() -> {
            dialog.dismiss();
        }, 2000);

    }

    /**
     * Sets the spacer's height to the status bar height minus 10 px, for example 80 − 10 = 70 px.
     * The cast requires the spacer's parent to be a LinearLayout.
     */
    private void bindViews(CustomDialog dialog, View v) {
        View navView = v.findViewById(R.id.navView);
        int navHeight = activity.getStatusBarHeight() - 10;
        LinearLayout.LayoutParams navLayoutParams = (LinearLayout.LayoutParams) navView.getLayoutParams();
        navLayoutParams.height = navHeight;
        navView.setLayoutParams(navLayoutParams);

        TextView tvTitle = v.findViewById(R.id.tvTitle);
        TextView tvContent = v.findViewById(R.id.tvContent);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        v.findViewById(R.id.ivCloseBtn).setOnClickListener(view -> onCloseClick(dialog, view));

    }

    /**
     * The customer-service call runs before dismiss and receives two null arguments plus a source
     * label.
     */
    private void onCloseClick(CustomDialog dialog, View v) {

        activity.openPhoneCustomerService(null, null, "顶部窗口");

        dialog.dismiss();
    }

    /**
     * 公告弹窗
     */
    public void showNotice(String title, String content) {
        this.title = title;
        this.content = content;

        show();
    }
}
