/*
 * Binds balance-history records into list rows: each bind fills the title, an optional status
 * label, a signed and coloured amount, the time and the actual-arrival line from one record. The
 * adapter keeps no state beyond what the base class holds, so each row depends only on its own
 * record.
 */
package com.galnodex.mall.ui.promotion.adpapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.BaseActivity;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.UserMoneyDetailsResponse;

import java.util.List;

/**
 * 余额管理适配器
 */
public class BalanceManagerAdapter extends BaseQuickAdapter<UserMoneyDetailsResponse.ThisData, BaseViewHolder> {

    public BalanceManagerAdapter(BaseActivity activity, @Nullable List<UserMoneyDetailsResponse.ThisData> data) {
        super(R.layout.item_balance_manager, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UserMoneyDetailsResponse.ThisData item) {
        String title = item.title;
        if (!TextUtils.isEmpty(title)) {
            helper.setText(R.id.id_title, title);
        }

        TextView idStatus = (TextView) helper.getView(R.id.id_status);
        // An empty status hides the label with GONE, so the row collapses instead of keeping blank
        // space.
        String status = item.status;
        if (!TextUtils.isEmpty(status)) {
            idStatus.setVisibility(View.VISIBLE);
            idStatus.setText(status);
        } else idStatus.setVisibility(View.GONE);

        TextView idPrice = (TextView) helper.getView(R.id.id_price);
        String priceType = "";
        String type = item.type;
        String money = item.money;
        // Type "1" gives a red "+" prefix and type "2" a dark "-" prefix; any other or empty type
        // adds no sign and keeps the current text colour. For example, type "2" with money "15.00"
        // shows "-15.00".
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("1")) {
                idPrice.setTextColor(Color.parseColor("#de3221"));
                priceType = "+";
            } else if (type.equals("2")) {
                idPrice.setTextColor(Color.parseColor("#333333"));
                priceType = "-";
            }
        }
        if (!TextUtils.isEmpty(money)) {
            idPrice.setText(priceType + money);
        }

        String time = item.time;
        if (!TextUtils.isEmpty(time)) {
            helper.setText(R.id.id_time, time);
        }

        String actualArrival = item.actualArrival;
        // The arrival line is cleared when the value is empty, so a recycled row never shows the
        // previous record's amount.
        if (!TextUtils.isEmpty(actualArrival)) {
            helper.setText(R.id.id_arrival, "实际到账：" + actualArrival + "元");
        } else {
            helper.setText(R.id.id_arrival, "");
        }
    }
}
