/*
 * Fills one row of the address_list_my_page_item layout per saved address through
 * BaseQuickAdapter's convert. Each row shows the name, a masked phone number, badges for the
 * default flag and the label, the two address lines, and an edit icon. When the adapter is built
 * with checkable true, rows also show a checkbox, and both the checkbox and the whole row hand the
 * item to the confirm listener. Taps pass through small private handlers, so a tap is dropped
 * while its listener is unset. The activity passed in converts dp to pixels and is the context for
 * the badge views.
 */
package com.galnodex.mall.ui.address.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.AddressListResponse;

import java.util.List;

public class AllAddressListAdapter extends BaseQuickAdapter<AddressListResponse.Data,BaseViewHolder> {

    /**
     * Receives both checkbox taps and whole-row taps, but only rows bound while checkable is true
     * are wired to it.
     */
    public OnConfirmClickListener confirmListener;
    /**
     * Read on every convert, so changing it only affects rows bound afterwards.
     */
    public boolean checkable;
    public OnEditAddressClickListener editAddressListener;
    public BaseConfigActivity activity;
    public AllAddressListAdapter(BaseConfigActivity activity,@Nullable List<AddressListResponse.Data> data,boolean checkable) {
        super(R.layout.address_list_my_page_item,data);
        this.activity = activity;
        this.checkable = checkable;
    }

    @Override
    public void convert(BaseViewHolder helper, AddressListResponse.Data item) {

        // The divider under the last row uses INVISIBLE, which keeps its space. Other rows set it
        // visible again, because a recycled view keeps its earlier state.
        View line = helper.getView(R.id.line);
        if (helper.getLayoutPosition() == getData().size() - 1){
            line.setVisibility(View.INVISIBLE);
        }else {
            line.setVisibility(View.VISIBLE);
        }
        String name = item.getName();
        // Empty values skip setText, so the view keeps whatever text it already holds; the same
        // applies to both address fields.
        if (!TextUtils.isEmpty(name)){
            helper.setText(R.id.name_tv,name);
        }

        String mobile = item.getTel();
        // Masks only numbers of exactly 11 characters, keeping the first 3 and last 4. For
        // example, 12345678901 becomes 123****8901. Other lengths clear the view.
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11){
            String firstThree = mobile.substring(0,3);
            String lastFour = mobile.substring(mobile.length() - 4);
            helper.setText(R.id.mobile_tv,firstThree + "****" + lastFour);
        }else {
            helper.setText(R.id.mobile_tv,"");
        }

        LinearLayout container = helper.getView(R.id.label_container);
        boolean isDefault = item.getDefault();
        String labeldId = item.getLableId();
        // The badge row shows when the address is default, has a label, or both. Otherwise GONE
        // removes it from the layout.
        if (isDefault || !TextUtils.isEmpty(labeldId)){
            container.setVisibility(View.VISIBLE);
            // A recycled row still holds badges from an earlier item, so they are cleared first.
            // Without this, badges would pile up with each bind.
            container.removeAllViews();
            // Badges are 24 by 14 dp, converted to pixels by the activity. The 4 dp margin goes
            // only on the left of the label badge.
            int width = activity.dip2px(24);
            int height = activity.dip2px(14);
            int margin = activity.dip2px(4);

            TextView defaultView;
            //默认
            if (isDefault){
                defaultView = new TextView(activity);
                defaultView.setText("默认");
                defaultView.setTextSize(10);
                defaultView.setTextColor(Color.WHITE);
                defaultView.setBackgroundResource(R.drawable.shape_address_selected_bg);
                defaultView.setGravity(Gravity.CENTER);
                container.addView(defaultView);
                // getLayoutParams is read after addView, because a new TextView has none until its
                // LinearLayout parent assigns LinearLayout.LayoutParams, which is what makes this
                // cast valid.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) defaultView.getLayoutParams();
                params.width = width;
                params.height = height;
                defaultView.setLayoutParams(params);
            }

            //家 学校  公司
            if(!TextUtils.isEmpty(labeldId)){
                defaultView = new TextView(activity);
                defaultView.setTextSize(10);
                defaultView.setTextColor(Color.WHITE);
                defaultView.setBackgroundResource(R.drawable.shape_label_other_bg);
                defaultView.setGravity(Gravity.CENTER);

                // Label ids 1, 2 and 3 map to home, company and school. Any other id is shown as
                // it is, so label 5 shows the text 5.
                if (labeldId.equals("1")){
                    defaultView.setText("家");
                }else if(labeldId.equals("2")){
                    defaultView.setText("公司");
                }else if (labeldId.equals("3")){
                    defaultView.setText("学校");
                }else {
                    defaultView.setText(labeldId);
                }
                container.addView(defaultView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) defaultView.getLayoutParams();
                params.setMargins(margin,0,0,0);
                params.width = width;
                params.height = height;
                defaultView.setLayoutParams(params);
            }
        }else {
            container.setVisibility(View.GONE);
        }

        TextView addressTv = helper.getView(R.id.address_tv);
        TextView detailTv = helper.getView(R.id.detail_address);

        String address = item.getAddress();
        if (!TextUtils.isEmpty(address)){
            addressTv.setText(address);
        }
        String detailAddress = item.getDetailed();
        if (!TextUtils.isEmpty(detailAddress)){
            detailTv.setText(detailAddress);
        }

        // When checkable is false the checkbox is left alone here and keeps the layout's own
        // visibility. The row also gets no click listener from this bind.
        if (checkable){
            CheckBox checkBox = helper.getView(R.id.category_cb);
            // The checked state is redrawn from the item on every bind. The click itself only
            // hands the item to the listener.
            checkBox.setChecked(item.isChecked());
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnClickListener(v -> onConfirmClicked(item,v));

            helper.itemView.setOnClickListener(v -> onItemClicked(item,v));
        }

        // The edit icon is wired on every row, whatever checkable is.
        helper.getView(R.id.edit_iv).setOnClickListener(v -> onEditClicked(item,v));
    }

    private void onConfirmClicked(AddressListResponse.Data item, View v) {
        if (confirmListener != null){
            confirmListener.onConfirmClick(item);
        }
    }

    private void onItemClicked(AddressListResponse.Data item, View v) {
        if (confirmListener != null){
            confirmListener.onConfirmClick(item);
        }
    }

    private void onEditClicked(AddressListResponse.Data item, View v) {
        if (editAddressListener != null){
            editAddressListener.onEditAddressClick(item);
        }
    }

    @Override
    public void remove(int position) {
        // The position indexes the data list directly, and the same index goes to
        // notifyItemRemoved.
        getData().remove(position);
        notifyItemRemoved(position);
    }

    public interface OnConfirmClickListener{
        void onConfirmClick(AddressListResponse.Data item);
    }

    public interface OnEditAddressClickListener{
        void onEditAddressClick(AddressListResponse.Data item);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener){
        this.confirmListener = listener;
    }

    public void setOnEditAddressClickListener(OnEditAddressClickListener listener){
        this.editAddressListener = listener;
    }


}
