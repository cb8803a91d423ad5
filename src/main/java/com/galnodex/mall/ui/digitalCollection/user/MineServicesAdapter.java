/*
 * Binds each service entry of the user's collection page to an item_service row: its icon, its
 * title and an unread red dot.
 */
package com.galnodex.mall.ui.digitalCollection.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.DigitalCollectionUserInfoResponse;

import app.image.ImageLoader;

import java.util.List;

/**
 * 用户区服务列表 Adapter
 */
public class MineServicesAdapter extends BaseQuickAdapter<DigitalCollectionUserInfoResponse.ThisData.Services, BaseViewHolder> {
    public BaseConfigActivity context;

    public MineServicesAdapter(BaseConfigActivity context, @Nullable List<DigitalCollectionUserInfoResponse.ThisData.Services> services) {
        super(R.layout.item_service, services);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, DigitalCollectionUserInfoResponse.ThisData.Services services) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        ImageLoader.loadImageSimple(context, services.img, ivIcon);

        String title = services.title;
        // An empty title leaves whatever text the reused row already held.
        if (!TextUtils.isEmpty(title)) {
            helper.setText(R.id.tv_title, title);
        }

        View tip = helper.getView(R.id.tip_un_read);
        // The dot is hidden on every bind because rows are reused; otherwise a recycled row could
        // keep a dot from an earlier item. It is shown again only when name is "34" and remarks is
        // "1".
        tip.setVisibility(View.GONE);

        String name = services.name;
        if (!TextUtils.isEmpty(name)){
            if (name.equals("34")){
                // remarks == 是否展示红点(1是0否)
                String remarks = services.remarks;
                if (!TextUtils.isEmpty(remarks)){
                    if (remarks.equals("1")){
                        tip.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
