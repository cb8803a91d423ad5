/*
 * Binds benefit entries into item_extension_integral_rights rows as an image and a title. A tap
 * anywhere on the row hands the item's jump type and jumpUrl to the activity's jumpByType.
 */
package com.galnodex.mall.ui.extension.adpapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.ExtensionIntegralResponse;

import app.image.ImageLoader;

import java.util.List;

public class ExtensionIntegralRightsAdapter extends BaseQuickAdapter<ExtensionIntegralResponse.ThisData.EquityListDTO, BaseViewHolder> {

    public BaseConfigActivity activity = null;

    public ExtensionIntegralRightsAdapter(BaseConfigActivity me, @Nullable List<ExtensionIntegralResponse.ThisData.EquityListDTO> data) {
        super(R.layout.item_extension_integral_rights, data);
        activity = me;
    }

    @Override
    public void convert(BaseViewHolder helper, ExtensionIntegralResponse.ThisData.EquityListDTO item) {
        ImageView ivIcon = helper.getView(R.id.rights_iv_icon);
        ImageLoader.loadImage(activity, item.img, ivIcon);

        // The title is set with no emptiness check, unlike the adapters that skip empty values.
        helper.setText(R.id.rights_tv_title, item.title);

        // The whole row is clickable. The jump values are read from the captured item at click
        // time and passed on as they are.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jump = item.jump;
                String jumpUrl = item.jumpUrl;
                activity.jumpByType(jump, jumpUrl);
            }
        });
    }

}
