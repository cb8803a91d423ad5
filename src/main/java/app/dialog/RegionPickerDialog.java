/*
 * Centered dialog that shows a province, city, area and street and returns the chosen area on
 * confirm. The constructor shows the dialog. onBind calls bindViews, which stores the four text
 * views in fields and wires the cancel and confirm buttons. Callers fill the text through
 * setRegion, which relies on those views already being bound. Confirm passes the stored area to
 * the listener.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.ProvinceAndCityResponse;

public class RegionPickerDialog {

    public BaseConfigActivity activity;
    /**
     * Area handed to the listener on confirm; stays null until setRegion receives a non-null area.
     */
    public ProvinceAndCityResponse.Data selected = null;

    public TextView provinceView;
    public TextView cityView;
    public TextView areaView;
    public TextView streetView;

    public OnRegionSelectedListener listener;

    public RegionPickerDialog(BaseConfigActivity activity) {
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
                .setCancelable(true)
                .setCustomView(new OnBindView<CustomDialog>(2131427482) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(v, dialog);
                    }
                })
                .show();
    }

    public final void bindViews(View root, CustomDialog dialog) {
        provinceView = root.findViewById(2131231110);
        cityView = root.findViewById(2131231111);
        areaView = root.findViewById(2131231112);
        streetView = root.findViewById(2131231113);
        View cancelBtn = root.findViewById(2131231107);
        cancelBtn.setOnClickListener(v -> dismissDialog(dialog, v));
        View confirm = root.findViewById(2131231108);
        confirm.setOnClickListener(v -> onConfirm(dialog, v));
    }

    /**
     * 关闭弹窗
     */
    public static void dismissDialog(CustomDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 确定
     */
    private void onConfirm(CustomDialog dialog, View v) {
        // Reports null if setRegion never received an area. The dialog closes whether or not a
        // listener is set.
        if (listener != null) {
            listener.onSelected(selected);
        }
        dialog.dismiss();
    }

    /**
     * Each argument overwrites its view only when non-empty (the area only when non-null), so a
     * partial call keeps the earlier text. The view fields stay null until bindViews has run.
     */
    public void setRegion(String province, String city, ProvinceAndCityResponse.Data area, String street) {
        if (!TextUtils.isEmpty(province)) {
            provinceView.setText(province);
        }
        if (!TextUtils.isEmpty(city)) {
            cityView.setText(city);
        }
        if (area != null) {
            selected = area;
            String name = area.getFullName();
            if (!TextUtils.isEmpty(name)) {
                areaView.setText(name);
            }
        }
        if (!TextUtils.isEmpty(street)) {
            streetView.setText(street);
        }
    }

    public void setOnConfirmClickListener(OnRegionSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnRegionSelectedListener {
        void onSelected(ProvinceAndCityResponse.Data area);
    }
}
