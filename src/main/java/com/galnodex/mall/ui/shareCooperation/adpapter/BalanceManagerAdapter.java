/*
 * Binds each balance-history record to a row of item_balance_manager, filling the title, status,
 * signed amount, time and actual-arrival text from the record's string fields. The constructor
 * ignores its activity argument and passes only the layout and the list to BaseQuickAdapter, which
 * calls convert once per bound row.
 */
package com.galnodex.mall.ui.shareCooperation.adpapter;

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
 * 余额管理
 */
public class BalanceManagerAdapter extends BaseQuickAdapter<UserMoneyDetailsResponse.ThisData, BaseViewHolder> {

    public BalanceManagerAdapter(BaseActivity activity, @Nullable List<UserMoneyDetailsResponse.ThisData> data) {
        super(R.layout.item_balance_manager, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, UserMoneyDetailsResponse.ThisData item) {
        String title = item.title;
        if (!TextUtils.isEmpty(title)) {
            baseViewHolder.setText(R.id.tv_item_comments_name, title);
        }
        // When the record has no status, the status label is hidden rather than left empty, so it
        // takes no space in the row.
        TextView tv_item_balance_manager_type = baseViewHolder.getView(R.id.tv_item_balance_manager_type);
        String status = item.status;
        if (!TextUtils.isEmpty(status)) {
            tv_item_balance_manager_type.setVisibility(View.VISIBLE);
            tv_item_balance_manager_type.setText(status);
        } else {
            tv_item_balance_manager_type.setVisibility(View.GONE);
        }
        TextView tv_item_balance_manager_total = baseViewHolder.getView(R.id.tv_item_balance_manager_total);
        String type = item.type;
        String money = item.money;
        String prefix = "";
        // The type decides the sign and the colour: "1" gives red with a plus and "2" gives dark
        // grey with a minus. For example, type "2" with money "50.00" shows "-50.00". Any other or
        // empty type adds no sign and leaves the current colour.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("1")) {
                tv_item_balance_manager_total.setTextColor(Color.parseColor("#de3221"));
                prefix = "+";
            } else if (type.equals("2")) {
                tv_item_balance_manager_total.setTextColor(Color.parseColor("#333333"));
                prefix = "-";
            }
        }
        if (!TextUtils.isEmpty(money)) {
            tv_item_balance_manager_total.setText(prefix + money);
        }
        String time = item.time;
        if (!TextUtils.isEmpty(time)) {
            baseViewHolder.setText(R.id.tv_item_balance_manager_time, time);

        }
        String actualArrival = item.actualArrival;
        if (!TextUtils.isEmpty(actualArrival)) {
            baseViewHolder.setText(R.id.tv_item_balance_manager_withdraw_money, "实际到账：" + actualArrival + "元");
        } else {
            baseViewHolder.setText(R.id.tv_item_balance_manager_withdraw_money, "");
        }

    }
}
