/*
 * Binds points records into item_integral_deatils rows, showing nickname, the amount with a "+"
 * sign, the cause and the creation time.
 */
package com.galnodex.mall.ui.extension.adpapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.IntegralDeatilsResponse;

import java.util.List;

public class IntegralDetailsAdapter extends BaseQuickAdapter<IntegralDeatilsResponse.ThisData.IntegralInfo, BaseViewHolder> {


    public IntegralDetailsAdapter(int resId, @Nullable List<IntegralDeatilsResponse.ThisData.IntegralInfo> data) {
        super(R.layout.item_integral_deatils, data);
    }

    @Override
    public void convert(BaseViewHolder helper, IntegralDeatilsResponse.ThisData.IntegralInfo item) {
        String name = item.nickName;
        if (!TextUtils.isEmpty(name)) {
            helper.setText(R.id.integral_tv_name, name);
        }
        String money = item.money;
        if (!TextUtils.isEmpty(money)) {
            // The amount always gets a "+" prefix, so "3" shows as "+3".
            helper.setText(R.id.integral_tv_price, "+" + money);
        }
        String remark = item.cause;
        if (!TextUtils.isEmpty(remark)) {
            helper.setText(R.id.tv_remark, remark);
        }
        String time = item.createdOn;
        if (!TextUtils.isEmpty(time)) {
            helper.setText(R.id.integral_tv_time, time);
        }
    }

}
