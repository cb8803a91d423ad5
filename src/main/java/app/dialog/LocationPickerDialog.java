/*
 * Shows a bottom sheet that lists provinces for single selection. The constructor stores the
 * activity, the current selection and the list, then shows the dialog at once. bindViews runs when
 * the layout is bound: it creates the ProvinceAdapter, fills the hint text and preselects the
 * matching entry. Tapping a row marks it checked and updates the hint. Confirm dismisses the sheet
 * and passes the checked entry to OnLocationConfirmListener. The checked flag is stored on the
 * Data items themselves, so it stays in the provinces list after the sheet closes.
 */
package app.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.ProvinceAndCityResponse;
import com.galnodex.mall.http.response.RequestAgentResponse;
import com.galnodex.mall.view.MaxHeightLinearLayout;

import java.util.List;

/**
 * 地区选择弹窗
 */
public class LocationPickerDialog {

    public BaseConfigActivity activity;

    /**
     * Stays null until bindViews runs, which is why onConfirmClick checks it.
     */
    public ProvinceAdapter provinceAdapter = null;

    public OnLocationConfirmListener confirmListener;

    /**
     * May be null. Its key is matched against entry ids, and its value becomes the initial hint
     * text.
     */
    public RequestAgentResponse.ThisData.City selectedCity;

    public List<ProvinceAndCityResponse.Data> provinces;

    /**
     * The dialog is already showing when this returns. The confirm listener is only read when
     * Confirm is tapped, so setting it right after construction is enough.
     */
    public LocationPickerDialog(BaseConfigActivity activity, RequestAgentResponse.ThisData.City selectedCity, List<ProvinceAndCityResponse.Data> provinces) {
        this.activity = activity;
        this.selectedCity = selectedCity;
        this.provinces = provinces;
        showDialog();
    }

    public final void showDialog() {
        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setAnimResId(R.anim.bottom_up_dialog_in, R.anim.bottom_up_dialog_out)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_location_picker) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(dialog, v);
                    }
                })
                .show();
    }

    public final void bindViews(CustomDialog dialog, View v) {
        int displayHeight = activity.getDisplayHeight();
        MaxHeightLinearLayout root = v.findViewById(R.id.llDialogLocationPickerRoot);
        // Caps the sheet at three quarters of the screen height, using integer division: 2000
        // gives 2000 - 500 = 1500.
        root.setMaxHeight(displayHeight - (displayHeight / 4));
        activity.setNavBarViewHeight(v.findViewById(R.id.vDialogLocationPickerSystemBar));
        v.findViewById(R.id.ivDialogLocationPickerClose).setOnClickListener((view) -> dismissDialog(dialog, view));
        TextView tvHint = v.findViewById(R.id.tvDialogLocationPickerHint);
        RecyclerView rv1 = v.findViewById(R.id.rv1DialogLocationPicker);
        rv1.setLayoutManager(new LinearLayoutManager(activity));
        v.findViewById(R.id.btnDialogLocationPickerConfirm).setOnClickListener((view) -> onConfirmClick(dialog, view));
        // The adapter is also stored in the field so onConfirmClick can read the checked item
        // later.
        rv1.setAdapter(provinceAdapter = new ProvinceAdapter(-1, provinces));
        provinceAdapter.setOnSelectedListener((name) -> {
            tvHint.setText(name);
        });
        if (selectedCity != null) {
            String selectedCityName = selectedCity.value;
            if (!TextUtils.isEmpty(selectedCityName))
                tvHint.setText(selectedCityName);
            String selectedCityKey = selectedCity.key;
            if (!TextUtils.isEmpty(selectedCityKey))
                rv1.scrollToPosition(provinceAdapter.selectById(selectedCityKey));
        }
    }

    private void onConfirmClick(CustomDialog dialog, View view) {
        dialog.dismiss();
        // The listener receives null if no row is checked.
        if (confirmListener != null && provinceAdapter != null)
            confirmListener.onLocationConfirm(provinceAdapter.getCheckedItem());
    }

    public interface OnLocationConfirmListener {
        void onLocationConfirm(ProvinceAndCityResponse.Data city);
    }

    public void setOnLocationConfirmListener(OnLocationConfirmListener listener) {
        confirmListener = listener;
    }

    private void dismissDialog(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    public static class ProvinceAdapter extends BaseQuickAdapter<ProvinceAndCityResponse.Data, BaseViewHolder> {

        public OnItemSelectedListener onSelectedListener;

        public ProvinceAdapter(int layoutResId, @Nullable List<ProvinceAndCityResponse.Data> data) {
            super(R.layout.center_text_province, data);
        }

        /**
         * Checked rows get the highlight color and all others the default color. The click
         * listener is set again on every bind because holders are reused for different rows.
         */
        @Override
        public void convert(BaseViewHolder holder, ProvinceAndCityResponse.Data data) {
            TextView tvTitle = holder.getView(R.id.tvCenterTypeItemTitle);
            tvTitle.setText(data.getFullName());
            holder.itemView.setOnClickListener((view) -> {
                onItemClick(holder, data, view);
            });
            if (data.isChecked()) {
                tvTitle.setTextColor(Color.parseColor("#de3221"));
            } else {
                tvTitle.setTextColor(Color.parseColor("#333333"));
            }
        }

        private void onItemClick(BaseViewHolder holder, ProvinceAndCityResponse.Data data, View view) {
            // Reads the holder's current layout position rather than one captured at bind time, so
            // the index matches the row that was tapped.
            int layoutPosition = holder.getLayoutPosition();
            selectByPosition(layoutPosition);
            if (onSelectedListener != null)
                onSelectedListener.onItemSelected(data.getFullName());
        }

        /**
         * Returns the index of the last entry whose id equals key, or 0 when none match, and
         * notifies every row. For example, ids [11, 12, 13] with key "12" check index 1, uncheck
         * the others and return 1. key must be non-null.
         */
        public int selectById(String key) {
            int index = 0;
            int pos = 0;
            for (ProvinceAndCityResponse.Data city : getData()) {
                if (key.equals(city.getId())) {
                    city.setChecked(true);
                    pos = index;
                } else {
                    city.setChecked(false);
                }
                notifyItemChanged(index);
                index++;
            }
            return pos;
        }

        /**
         * Leaves exactly one entry checked when position is in range; an out-of-range position
         * unchecks every entry.
         */
        public final void selectByPosition(int position) {
            int index = 0;
            for (ProvinceAndCityResponse.Data data : getData()) {
                if (index == position) {
                    data.setChecked(true);
                } else {
                    data.setChecked(false);
                }
                notifyItemChanged(index);
                index++;
            }
        }

        public void setOnSelectedListener(OnItemSelectedListener listener) {
            onSelectedListener = listener;
        }

        public interface OnItemSelectedListener {
            void onItemSelected(String name);
        }

        /**
         * Returns the first checked entry, or null when none is checked.
         */
        public ProvinceAndCityResponse.Data getCheckedItem() {
            for (ProvinceAndCityResponse.Data data : getData()) {
                if (data.isChecked()) {
                    return data;
                }
            }
            return null;
        }

    }

}
