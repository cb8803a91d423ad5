/*
 * Shows a bottom-aligned sheet from the dialog_red_packet layout describing a red packet from the
 * goods details response. The constructor stores the packet and shows the sheet at once. bindViews
 * then puts the title, details, price, exchange title and exchange details into their text views
 * and wires both the cancel and close buttons to dismiss the sheet.
 */
package app.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.GoodsDetailsResponse;

public class RedPacketDialog {
    public BaseConfigActivity activity;
    public GoodsDetailsResponse.Data.RedPacket redPacket;

    /**
     * redPacket must be non-null, since bindViews reads its fields without a check.
     */
    public RedPacketDialog(BaseConfigActivity activity, GoodsDetailsResponse.Data.RedPacket redPacket) {
        this.activity = activity;
        this.redPacket=redPacket;
        showDialog();
    }

    public final void showDialog() {
        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setAnimResId(R.anim.anim_in_bottom, R.anim.anim_out_bottom)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_red_packet) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(v, dialog);
                    }
                })
                .show();
    }

    public final void bindViews(View v, CustomDialog dialog) {
        // Applies the activity's navigation-bar height handling to the container before the
        // content is filled.
        activity.setNavBarViewHeight(v.findViewById(R.id.ll_container));
        TextView tvTitle=v.findViewById(R.id.tv_title);
        String title = redPacket.title;
        // Each value is written only when non-empty; a null or empty field leaves that view with
        // the text it had from the layout.
        if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        TextView tvContent=v.findViewById(R.id.tv_content);
        String content = redPacket.details;
        if (!TextUtils.isEmpty(content)){
            tvContent.setText(content);
        }
        TextView tvAmount=v.findViewById(R.id.tv_amount);
        String money = redPacket.price;
        if (!TextUtils.isEmpty(money)){
            tvAmount.setText(money);
        }
        TextView tvState=v.findViewById(R.id.tv_state);
        String state = redPacket.exchangeTitle;
        if (!TextUtils.isEmpty(state)){
            tvState.setText(state);
        }

        TextView tvAmount2=v.findViewById(R.id.tv_amount2);
        String exchangeDetails = redPacket.exchangeDetails;
        if (!TextUtils.isEmpty(exchangeDetails)){
            tvAmount2.setText(exchangeDetails);
        }

        // Cancel and close behave the same: each only dismisses the sheet and reports nothing
        // back.
        v.findViewById(R.id.btn_cancel).setOnClickListener(view -> dismissOnClick(dialog, view));
        v.findViewById(R.id.btn_close).setOnClickListener(view -> closeOnClick(dialog, view));
    }

    public static void closeOnClick(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void dismissOnClick(CustomDialog dialog, View view) {
        dialog.dismiss();
    }
}
