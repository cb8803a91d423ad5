/*
 * Binds balance-change records to item_balance_manager rows, showing title, an optional status
 * label, a signed and colored amount, the time and an actual-arrival line.
 */
package com.galnodex.mall.ui.extension.adpapter;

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

public class BalanceManagerAdapter extends BaseQuickAdapter<UserMoneyDetailsResponse.ThisData, BaseViewHolder> {

    /**
     * The activity argument is not stored. Only the layout and the list go to the base adapter.
     */
    public BalanceManagerAdapter(BaseActivity me, @Nullable List<UserMoneyDetailsResponse.ThisData> data) {
        super(R.layout.item_balance_manager, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UserMoneyDetailsResponse.ThisData item) {
        String title = item.title;
        if (!TextUtils.isEmpty(title)) {
            helper.setText(R.id.balance_tv_title, title);
        }
        TextView tvStatus = helper.getView(R.id.tv_status);
        String status = item.status;
        if (!TextUtils.isEmpty(status)) {
            // The status label is hidden when empty, so no blank gap is left in the row.
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(status);
        } else {
            tvStatus.setVisibility(View.GONE);
        }
        TextView tvMoney = helper.getView(R.id.tv_money);
        String type = item.type;
        String money = item.money;
        String moneyText = "";
        // Type "1" or "11" gives red with "+", and "2" or "12" gives dark gray with "-". Any other
        // type adds no sign and leaves the color as it was. Example: type "11" with money "5.00"
        // shows "+5.00" in red.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("1") || type.equals("11")) {
                tvMoney.setTextColor(Color.parseColor("#de3221"));
                moneyText = "+";
            } else if (type.equals("2") || type.equals("12")) {
                tvMoney.setTextColor(Color.parseColor("#333333"));
                moneyText = "-";
            }
        }
        if (!TextUtils.isEmpty(money)) {
            tvMoney.setText(moneyText + money);
        }
        String time = item.time;
        if (!TextUtils.isEmpty(time)) {
            helper.setText(R.id.balance_tv_time, time);
        }
        String actualArrival = item.actualArrival;
        // This line is always set, to an empty string when the value is missing, so a reused row
        // drops the old amount. Example: "9.80" shows "实际到账：9.80元".
        if (!TextUtils.isEmpty(actualArrival)) {
            helper.setText(R.id.tv_actual_arr, "实际到账：" + actualArrival + "元");
        } else {
            helper.setText(R.id.tv_actual_arr, "");
        }
    }
}
