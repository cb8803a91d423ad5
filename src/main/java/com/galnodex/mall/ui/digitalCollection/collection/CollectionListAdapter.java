/*
 * Binds each collection item into a grid cell. It fills the name, loads the image through
 * ImageLoader with the held activity, and sets the code line. That line shows the item's code only
 * once a blockchain ID exists, and a placeholder until then.
 */
package com.galnodex.mall.ui.digitalCollection.collection;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.DigitalCollectionListResponse;

import app.image.ImageLoader;

import java.util.List;

public class CollectionListAdapter extends BaseQuickAdapter<DigitalCollectionListResponse.ThisData.Info, BaseViewHolder> {
    /**
     * Held only to give ImageLoader an activity context when each cell is bound.
     */
    public BaseConfigActivity activity;

    public CollectionListAdapter(BaseConfigActivity activity, @Nullable List<DigitalCollectionListResponse.ThisData.Info> data) {
        super(R.layout.item_digital_collection, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, DigitalCollectionListResponse.ThisData.Info item) {
        String name = item.name;
        if (!TextUtils.isEmpty(name)) {
            helper.setText(R.id.nameText, name);
        }

        ImageView imageView = helper.getView(R.id.iconImg);
        ImageLoader.loadTransformedImage(activity, item.img, imageView, 8);

        String code = item.singleCode;
        String blockchainId = item.blockchainId;

        // The code line depends on blockchainId, not on singleCode. An empty blockchainId shows
        // the "上链中..." placeholder even when a code is present.
        if (TextUtils.isEmpty(blockchainId)) {
            helper.setText(R.id.codeText, "藏品编码 上链中...");
        } else {
            helper.setText(R.id.codeText, "藏品编码 " + code);
        }
    }
}
