/*
 * Shows a bottom sheet that lists goods parameters as name/value rows in a RecyclerView. The
 * constructor stores the list and shows the dialog at once. When the dialog is bound, bindViews
 * caps the sheet's height, sizes the bottom spacer and attaches the close button and the adapter.
 * ParameterAdapter fills each row from a ParameterNameDtoListBean.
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
import com.galnodex.mall.http.response.GoodsDetailsResponse;
import com.galnodex.mall.view.MaxHeightLinearLayout;

import java.util.List;

public class ParameterDialog {

    private BaseConfigActivity activity;

    /**
     * Passed straight to the adapter as its data, so the rows reflect this list.
     */
    private List<GoodsDetailsResponse.Data.ParameterNameDtoListBean> parameters;

    public ParameterDialog(BaseConfigActivity activity,
                           List<GoodsDetailsResponse.Data.ParameterNameDtoListBean> parameters) {
        this.activity = activity;
        this.parameters = parameters;

        show();
    }

    private void show() {
        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setAnimResId(R.anim.anim_dialogx_bottom_enter, R.anim.anim_dialogx_bottom_exit)
                .setCustomView(new OnBindView<CustomDialog>(2131427490) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(dialog, v);
                    }
                })
                .show();
    }

    /**
     * Limits the sheet to nine tenths of the display height. For example, a 2000 px display gives
     * a maximum of 2000 − 200 = 1800 px. The cap is skipped when the reported height is 0 or
     * negative.
     */
    private void bindViews(CustomDialog dialog, View v) {
        MaxHeightLinearLayout rootView = v.findViewById(R.id.rootView);
        // 设置内容区域最大高度
        int screenHeight = activity.getDisplayHeight();
        if (screenHeight > 0) {
            rootView.setMaxHeight(screenHeight - screenHeight / 10);
        }

        View navView = v.findViewById(R.id.navView);
        activity.setNavBarViewHeight(navView);
        TextView ivCloseBtn = v.findViewById(R.id.ivCloseBtn);
        ivCloseBtn.setOnClickListener(view -> onCloseClick(dialog, view));
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        // A LinearLayoutManager lays the rows out in a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new ParameterAdapter(2131427633, parameters));

    }

    private static void onCloseClick(CustomDialog dialog, View v) {

        dialog.dismiss();

    }

    /**
     * The layout resource is supplied by the caller; bindViews passes a fixed resource id.
     */
    public static class ParameterAdapter extends BaseQuickAdapter<GoodsDetailsResponse.Data.ParameterNameDtoListBean, BaseViewHolder> {

        public ParameterAdapter(int layoutResId, @Nullable List<GoodsDetailsResponse.Data.ParameterNameDtoListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Sets the title and value only when they are non-empty. A null or empty field leaves that
         * TextView's current text in place, which for a recycled row is the text of an earlier
         * item.
         */
        @Override
        protected void convert(BaseViewHolder helper, GoodsDetailsResponse.Data.ParameterNameDtoListBean item) {
            String name = item.getName();
            if (!TextUtils.isEmpty(name)) {
                helper.setText(R.id.tvParameterTitle, name);
            }

            String parameterValue = item.getParameterValue();
            if (!TextUtils.isEmpty(parameterValue)) {
                helper.setText(R.id.tvParameterValue, parameterValue);
            }

        }

    }


}
