/*
 * Shows a bottom VIP picker with three cards as soon as it is constructed and hands the chosen
 * plan code to a listener on confirm. initViews caches the card, price and pay views when the
 * layout binds, and setVips fills them, so setVips depends on that bind having happened. Tapping a
 * card gives it the vip_bg3 background and the other two vip_bg2, stores its code in selectedCode,
 * and rewrites the pay title and price. Confirm dismisses and passes selectedCode; close only
 * dismisses.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.MemberDataResponse;

import app.util2.StringUtils;

import java.util.List;

/**
 * VIP选择
 */
public class VipSelectDialog {

    /**
     * Views of the first card; the suffixes 1, 2 and 3 match list indexes 0, 1 and 2 in
     * bindVipCards.
     */
    private TextView vipName1, vipDiscount1, vipPrice1, vipRemarks1;
    private RelativeLayout card1Layout;

    private TextView vipName2, vipDiscount2, vipPrice2, vipRemarks2;
    private RelativeLayout card2Layout;

    private TextView vipName3, vipDiscount3, vipPrice3, vipRemarks3;
    private RelativeLayout card3Layout;

    /**
     * Summary line for the chosen card: payTitle holds its name and payPrice its price.
     */
    private TextView payTitle, payPrice;
    private TextView payAmount;

    private BaseConfigActivity activity;

    /**
     * Code passed to onConfirm. It starts as "3", is replaced by the first card's code when cards
     * are bound and that bean exists, and is then replaced by the code of whichever card is
     * tapped.
     */
    private String selectedCode = "3";

    public VipSelectDialog(BaseConfigActivity activity) {
        this.activity = activity;
        showDialog();
    }

    // 弹出窗口
    private void showDialog() {
        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setAnimResId(R.anim.common_popup_anim_in, R.anim.common_popup_anim_out)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_select_vip) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        initViews(dialog, v);
                    }
                }).show();
    }

    private void initViews(CustomDialog dialog, View v) {
        View navView = v.findViewById(R.id.vip_nav_view);
        activity.setNavBarViewHeight(navView);

        card1Layout = v.findViewById(R.id.vip_card1);
        vipName1 = v.findViewById(R.id.vip_name1);
        vipDiscount1 = v.findViewById(R.id.vip_discount1);
        vipPrice1 = v.findViewById(R.id.vip_price1);
        vipRemarks1 = v.findViewById(R.id.vip_remarks_tag1);

        card2Layout = v.findViewById(R.id.vip_card2);
        vipName2 = v.findViewById(R.id.vip_name2);
        vipDiscount2 = v.findViewById(R.id.vip_discount2);
        vipPrice2 = v.findViewById(R.id.vip_price2);
        vipRemarks2 = v.findViewById(R.id.vip_remarks_tag2);

        card3Layout = v.findViewById(R.id.vip_card3);
        vipName3 = v.findViewById(R.id.vip_name3);
        vipDiscount3 = v.findViewById(R.id.vip_discount3);
        vipPrice3 = v.findViewById(R.id.vip_price3);
        vipRemarks3 = v.findViewById(R.id.vip_remarks_tag3);

        payTitle = v.findViewById(R.id.pay_title);
        payPrice = v.findViewById(R.id.pay_price);

        payAmount = v.findViewById(R.id.pay_amount);

        // 确定
        v.findViewById(R.id.confirm_star_vip).setOnClickListener(view -> onConfirmClick(dialog, view));

        // 关闭
        v.findViewById(R.id.vip_close_icon).setOnClickListener(view -> onCloseClick(dialog, view));
    }

    // 绑定VIP卡数据
    public void setVips(List<MemberDataResponse.ThisData.VipsBean> vips, String payMoney) {
        bindVipCards(vips);
        if (!TextUtils.isEmpty(payMoney)) {
            // An empty payMoney leaves the amount text as it was; otherwise every ¥ sign is
            // removed before formatNumber, e.g. "¥99.00" is passed on as "99.00".
            if (payMoney.contains("¥")) {
                payAmount.setText(StringUtils.formatNumber(payMoney.replace("¥", "")));
            } else {
                payAmount.setText(StringUtils.formatNumber(payMoney));
            }
        }
    }

    private void bindVipCards(List<MemberDataResponse.ThisData.VipsBean> vips) {
        // A list that is null or not exactly three long leaves all cards untouched; within it, a
        // null bean leaves that card with its layout text and no click listener.
        if (vips != null && vips.size() == 3) {
            // 默认选中第二张卡
            card1Layout.setBackgroundResource(R.drawable.vip_bg2);
            card2Layout.setBackgroundResource(R.drawable.vip_bg3);
            card3Layout.setBackgroundResource(R.drawable.vip_bg2);

            MemberDataResponse.ThisData.VipsBean vipsBean1 = vips.get(0);
            if (vipsBean1 != null) {
                selectedCode = vipsBean1.getCode();
                String name1 = vipsBean1.getName();
                if (!TextUtils.isEmpty(name1)) {
                    vipName1.setText(name1);
                }

                String discount1 = vipsBean1.getDiscountPrice();
                if (!TextUtils.isEmpty(discount1)) {
                    vipDiscount1.setText(StringUtils.formatNumber(discount1));
                }

                String price1 = vipsBean1.getPrice();
                if (!TextUtils.isEmpty(price1)) {
                    // setFlags replaces the whole paint flag set with strike-through, which drops
                    // anti-aliasing, so the next line turns it back on.
                    vipPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    vipPrice1.getPaint().setAntiAlias(true);
                    vipPrice1.setText("¥" + price1);
                }

                String remarks1 = vipsBean1.getRemarks();
                // Remark tags are only made visible here, never hidden, so an empty remark keeps
                // the layout's visibility.
                if (!TextUtils.isEmpty(remarks1)) {
                    vipRemarks1.setVisibility(View.VISIBLE);
                    vipRemarks1.setText(remarks1);
                }

                // The first card's handler takes its backgrounds as (selected, unselected), while
                // the second and third take (unselected, selected); each call passes vip_bg3 as
                // the selected one.
                card1Layout.setOnClickListener(v -> onSelectFirstCard(R.drawable.vip_bg3, R.drawable.vip_bg2, vipsBean1, name1, v));
            }

            MemberDataResponse.ThisData.VipsBean vipsBean2 = vips.get(1);
            if (vipsBean2 != null) {
                String name2 = vipsBean2.getName();
                if (!TextUtils.isEmpty(name2)) {
                    vipName2.setText(name2);
                }

                // Card 2's name and raw price string seed the summary line, whereas tapping a card
                // shows its price through formatNumber.
                payTitle.setText("开通米牛" + name2 + "领");
                payPrice.setText(vipsBean2.getPrice());

                String discount2 = vipsBean2.getDiscountPrice();
                if (!TextUtils.isEmpty(discount2)) {
                    vipDiscount2.setText(StringUtils.formatNumber(discount2));
                }

                String price2 = vipsBean2.getPrice();
                if (!TextUtils.isEmpty(price2)) {
                    vipPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    vipPrice2.getPaint().setAntiAlias(true);
                    vipPrice2.setText("¥" + price2);
                }

                String remarks2 = vipsBean2.getRemarks();
                if (!TextUtils.isEmpty(remarks2)) {
                    vipRemarks2.setVisibility(View.VISIBLE);
                    vipRemarks2.setText(remarks2);
                }

                card2Layout.performClick();
                card2Layout.setOnClickListener(v -> onSelectSecondCard(R.drawable.vip_bg2, R.drawable.vip_bg3, vipsBean2, name2, v));
            }

            MemberDataResponse.ThisData.VipsBean vipsBean3 = vips.get(2);
            if (vipsBean3 != null) {
                String name3 = vipsBean3.getName();
                if (!TextUtils.isEmpty(name3)) {
                    vipName3.setText(name3);
                }

                String discount3 = vipsBean3.getDiscountPrice();
                if (!TextUtils.isEmpty(discount3)) {
                    vipDiscount3.setText(StringUtils.formatNumber(discount3));
                }

                String price3 = vipsBean3.getPrice();
                if (!TextUtils.isEmpty(price3)) {
                    vipPrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    vipPrice3.getPaint().setAntiAlias(true);
                    vipPrice3.setText("¥" + price3);
                }

                String remarks3 = vipsBean3.getRemarks();
                if (!TextUtils.isEmpty(remarks3)) {
                    vipRemarks3.setVisibility(View.VISIBLE);
                    vipRemarks3.setText(remarks3);
                }


                // This handler gets the whole list and reads the code from index 2, which is the
                // same bean as vipsBean3.
                card3Layout.setOnClickListener(v -> onSelectThirdCard(R.drawable.vip_bg2, R.drawable.vip_bg3, vips, name3, vipsBean3, v));
            }
        }
    }

    private void onSelectThirdCard(int unselectedBackground, int selectedBackground, List<MemberDataResponse.ThisData.VipsBean> vips, String vipName, MemberDataResponse.ThisData.VipsBean vipBean3, View v) {
        card1Layout.setBackgroundResource(unselectedBackground);
        card2Layout.setBackgroundResource(unselectedBackground);
        card3Layout.setBackgroundResource(selectedBackground);

        selectedCode = vips.get(2).getCode();
        payTitle.setText("开通米牛" + vipName + "领");
        payPrice.setText(StringUtils.formatNumber(vipBean3.getPrice()));
    }

    private void onSelectSecondCard(int unselectedBackground, int selectedBackground, MemberDataResponse.ThisData.VipsBean vipBean, String vipName, View v) {
        card1Layout.setBackgroundResource(unselectedBackground);
        card2Layout.setBackgroundResource(selectedBackground);
        card3Layout.setBackgroundResource(unselectedBackground);

        selectedCode = vipBean.getCode();
        payTitle.setText("开通米牛" + vipName + "领");
        payPrice.setText(StringUtils.formatNumber(vipBean.getPrice()));
    }

    /**
     * Each selection handler sets all three backgrounds, so after any tap exactly one card shows
     * vip_bg3; none of them touches payAmount, which only setVips writes.
     */
    private void onSelectFirstCard(int selectedBackground, int unselectedBackground, MemberDataResponse.ThisData.VipsBean vipBean, String vipName, View v) {
        card1Layout.setBackgroundResource(selectedBackground);
        card2Layout.setBackgroundResource(unselectedBackground);
        card3Layout.setBackgroundResource(unselectedBackground);

        selectedCode = vipBean.getCode();
        payTitle.setText("开通米牛" + vipName + "领");
        payPrice.setText(StringUtils.formatNumber(vipBean.getPrice()));
    }

    private void onCloseClick(CustomDialog dialog, View view) {
        // Close dismisses without calling the listener, so no code is reported.
        dialog.dismiss();
    }

    // 点击确认
    private void onConfirmClick(CustomDialog dialog, View view) {
        // Dismisses before notifying; with no listener the confirm only closes the dialog.
        dialog.dismiss();
        if (listener != null) {
            listener.onConfirm(selectedCode);
        }
    }

    // 监听接口
    public interface OnVipConfirmListener {

        // 确认购买
        void onConfirm(String code);
    }

    /**
     * May be set at any time before confirm; only onConfirmClick reads it.
     */
    private OnVipConfirmListener listener;

    public void setOnConfirmClickListener(OnVipConfirmListener listener) {
        this.listener = listener;
    }
}
