/*
 * Binds one membership purchase per row: plan name, original price, pay date, payment method text
 * from OrderTexts and the validity span.
 */
package com.galnodex.mall.ui.main.mine.member.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.util.OrderTexts;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.MemberBuyRecordResponse;

import java.util.List;

public class MemberBuyRecordAdapter extends BaseQuickAdapter<MemberBuyRecordResponse.ThisData, BaseViewHolder> {

    public MemberBuyRecordAdapter(@Nullable List<MemberBuyRecordResponse.ThisData> data) {
        super(R.layout.item_list_buy_record, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MemberBuyRecordResponse.ThisData item) {
        helper.setText(R.id.txtMemName, item.vipName);
        helper.setText(R.id.txtOrigin, item.originalPrice);

        String payDate = item.payOn;
        // An empty pay date leaves the view's existing text.
        if(!TextUtils.isEmpty(payDate)) {
            helper.setText(R.id.txtBuyDate, payDate);
        }

        helper.setText(R.id.txtPayMethod, OrderTexts.getPayMethod(item.payMethod));

        String startDate = item.startOn;
        String endDate = item.endOn;
        // The span is written only when both ends are present, joined by 至, as in "A至B".
        if(!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            helper.setText(R.id.txtSpan, startDate + "至" + endDate);
        }
    }
}
