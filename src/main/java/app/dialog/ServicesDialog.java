/*
 * Shows a bottom sheet listing service labels, each with a circular icon, a title and a
 * description. The constructor stores the labels and shows the dialog at once. When bound,
 * bindViews caps the sheet's height, wires two buttons that both only dismiss, attaches a spaced
 * vertical list and sizes the bottom spacer. ServicesAdapter binds each ServicesLabel and loads
 * its image through ImageLoader.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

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
import com.galnodex.mall.view.SpacesItemDecoration;

import app.image.ImageLoader;

import java.util.List;

public class ServicesDialog {

    private BaseConfigActivity activity;

    private List<GoodsDetailsResponse.Data.ServicesLabel> labels;

    public ServicesDialog(BaseConfigActivity activity, List<GoodsDetailsResponse.Data.ServicesLabel> labels) {
        this.activity = activity;
        this.labels = labels;

        show();
    }

    private void show() {
        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setCancelable(true)
                .setAnimResId(R.anim.anim_dialogx_bottom_enter, R.anim.anim_dialogx_bottom_exit)
                .setCustomView(new OnBindView<CustomDialog>(2131427821) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(dialog, v);
                    }
                })
                .show();
    }

    /**
     * Caps the sheet at seven eighths of the display height. For example, a 2000 px display gives
     * 2000 − 250 = 1750 px. Unlike ParameterDialog, there is no guard for a non-positive height
     * here.
     */
    private void bindViews(CustomDialog dialog, View v) {
        MaxHeightLinearLayout rootView = v.findViewById(R.id.rootView);
        int displayHeight = activity.getDisplayHeight();
        rootView.setMaxHeight(displayHeight - displayHeight / 8);

        v.findViewById(R.id.tvCloseBtn).setOnClickListener(view -> onCloseClick(dialog, view));
        v.findViewById(R.id.tvDismissBtn).setOnClickListener(view -> onDismissClick(dialog, view));
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The decoration is added only when none is present, so rebinding the same RecyclerView
        // does not stack extra spacing. The spacing value is 13dp.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(activity.dip2px(13), false, false));
        }
        // A new adapter is created on every bind and receives the activity for image loading.
        recyclerView.setAdapter(new ServicesAdapter(activity, labels));

        View navView = v.findViewById(R.id.navView);
        activity.setNavBarViewHeight(navView);

    }

    private static void onCloseClick(CustomDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Behaves the same as onCloseClick; both buttons only dismiss the dialog.
     */
    private static void onDismissClick(CustomDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The row layout is fixed in the constructor, and the context is kept for ImageLoader.
     */
    public static class ServicesAdapter extends BaseQuickAdapter<GoodsDetailsResponse.Data.ServicesLabel, BaseViewHolder> {

        private Context context;

        public ServicesAdapter(Context context, @Nullable List<GoodsDetailsResponse.Data.ServicesLabel> data) {
            super(2131427656, data);

            this.context = context;
        }

        /**
         * The icon is loaded as a circle from item.img. The title and content are set directly, so
         * null fields are passed to setText unchanged.
         */
        @Override
        protected void convert(BaseViewHolder helper, GoodsDetailsResponse.Data.ServicesLabel item) {
            ImageView ivLabelIcon = helper.getView(R.id.ivLabelIcon);
            ImageLoader.loadCircleImage(context, item.img, ivLabelIcon);

            helper.setText(R.id.tvLabelTitle, item.name);
            helper.setText(R.id.tvLabelContent, item.content);

        }

    }

}
