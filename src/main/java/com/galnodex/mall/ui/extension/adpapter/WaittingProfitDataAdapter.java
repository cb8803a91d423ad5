/*
 * Binds key/value pairs into a small stat list. Each key becomes the name text, and each value
 * becomes the value text, coloured red when the key contains a head-count word and dark otherwise.
 * The divider is hidden only at layout position 3.
 */
package com.galnodex.mall.ui.extension.adpapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.UserWaittingProfitResponse;

import java.util.List;

public class WaittingProfitDataAdapter extends BaseQuickAdapter<UserWaittingProfitResponse.ThisData.DatasDTO.DataList,BaseViewHolder> {

    public WaittingProfitDataAdapter(Context context, @Nullable List<UserWaittingProfitResponse.ThisData.DatasDTO.DataList> data) {
        super(R.layout.waitting_profit_data_cover, data);
    }

    @Override
    public void convert(BaseViewHolder holder, UserWaittingProfitResponse.ThisData.DatasDTO.DataList item) {

        TextView value = holder.getView(R.id.value);
        TextView name = holder.getView(R.id.name);
        View lineView = holder.getView(R.id.lineView);

        int layoutPosition = holder.getLayoutPosition();
        // The test is fixed to position 3, the fourth row, whatever the list size. Every other
        // position shows the divider.
        if(layoutPosition == 3){
            lineView.setVisibility(View.GONE);
        }else{
            lineView.setVisibility(View.VISIBLE);
        }

        String key = item.key;
        if(!TextUtils.isEmpty(key)){
            name.setText(key);
            // This is a substring test, so any key containing the head-count word turns red. A key
            // without it, or an empty key that skips this block, leaves the colour as set on an
            // earlier bind or the layout default.
            if (key.contains("人数")){
                value.setTextColor(Color.parseColor("#de3221"));
            }else{
                value.setTextColor(Color.parseColor("#333333"));
            }

        }
        String tempValue = item.value;
        // An empty value leaves the text as it was, and the colour chosen above still applies.
        if(!TextUtils.isEmpty(tempValue)){
            value.setText(tempValue);
        }
    }
}
