/*
 * Centered prompt recommending a membership. It has a pay button and a close button, and both
 * report to a listener before closing. Cancelable is false, so the buttons are the way to close
 * it. The constructor shows the dialog; onBind calls bindView, which keeps the price text view in
 * a field and wires both buttons. showVipPrice, called after binding, fills that view with a
 * formatted string for the membership whose code matches.
 */
package app.dialog;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.MemberDataResponse;
import com.galnodex.mall.http.response.OrderSettlementResponse;

import app.util2.StringUtils;

import java.util.List;

/**
 * 会员推荐界面
 */
public class VipRecommendDialog {

    public BaseActivity activity;
    public VipActionListener listener;
    /**
     * Null until bindView runs, so showVipPrice must be called after the dialog content is bound.
     */
    public TextView priceView;

    public VipRecommendDialog(BaseActivity activity) {
        this.activity = activity;
        show();
    }

    public final void show() {
        CustomDialog.build()
                .setWidth(activity.getDisplayWidth() - activity.dip2px(72))
                .setMaskColor(activity.getColorS(2131034165))
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setAnimResId(R.anim.anim_dialogx_default_enter, R.anim.anim_dialogx_default_exit)
                .setAutoUnsafePlacePadding(false)
                .setCancelable(false)
                .setCustomView(new OnBindView<CustomDialog>(2131427489) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindView(v, dialog);
                    }
                })
                .show();
    }

    public final void bindView(View root, CustomDialog dialog) {
        priceView = root.findViewById(2131231153);
        View payBtn = root.findViewById(2131231151);
        payBtn.setOnClickListener(v -> onConfirm(dialog, v));
        View closeBtn = root.findViewById(2131231152);
        closeBtn.setOnClickListener(v -> onCancel(dialog, v));
    }

    /**
     * 结算
     */
    private void onConfirm(CustomDialog dialog, View v) {
        if (listener != null) {
            listener.onConfirm();
        }
        dialog.dismiss();
    }

    /**
     * 取消
     */
    private void onCancel(CustomDialog dialog, View v) {
        if (listener != null) {
            listener.onCancel();
        }
        dialog.dismiss();
    }

    /**
     * 展示vip金额
     */
    public void showVipPrice(OrderSettlementResponse.Data.VipRecommend vipRecommend, String code) {
        // Returns without changes when the recommendation is null or the code is empty.
        if (vipRecommend == null || TextUtils.isEmpty(code)) {
            return;
        }
        List<MemberDataResponse.ThisData.VipsBean> vips = vipRecommend.vipList;
        // Stops at the first membership whose code equals the given one; if none matches, the
        // price text is left as it is. The matched entry fills the string resource with the
        // savings amount and the formatted price, and the result is parsed as HTML.
        for (MemberDataResponse.ThisData.VipsBean vip : vips) {
            if (code.equals(vip.getCode())) {
                priceView.setText(Html.fromHtml(activity.getString(2131755093, vipRecommend.canSave, StringUtils.formatNumber(vip.getPrice()))));
                break;
            }
        }
    }

    /**
     * A single listener receives both button events; a second call replaces the first.
     */
    public void setOnBtnClickListener(VipActionListener listener) {
        this.listener = listener;
    }

    public interface VipActionListener {
        void onConfirm();
        void onCancel();
    }
}
