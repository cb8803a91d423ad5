/*
 * Binds each donation record to a row of item_donation_record. It sets the code, name and series
 * text and a rounded image, plus a status label whose text comes from OrderTexts and whose colour
 * and background are picked by the status code. The hosting activity is kept only as the context
 * for image loading.
 */
package com.galnodex.mall.ui.digitalCollection.donation;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.image.ImageLoader;
import app.util.OrderTexts;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.UserDonationRecordListResponse;

import java.util.List;

/**
 * 捐赠记录Adapter
 */
public class DonationRecordAdapter extends BaseQuickAdapter<UserDonationRecordListResponse.ThisData, BaseViewHolder> {

    /**
     * Context handed to ImageLoader for every row; set once in the constructor.
     */
    public BaseConfigActivity activity;

    /**
     * Starts with the given list, which may be null; DonationRecordFragment passes null and fills
     * rows later through setNewData or addData.
     */
    public DonationRecordAdapter(BaseConfigActivity activity, @Nullable List<UserDonationRecordListResponse.ThisData> data) {
        super(R.layout.item_donation_record, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, UserDonationRecordListResponse.ThisData item) {
        // A null or empty field skips setText, so that view keeps whatever text it already holds.
        String singleCode = item.singleCode;
        if (!TextUtils.isEmpty(singleCode))
            helper.setText(R.id.item_donation_record_no, singleCode);

        TextView statusView = helper.getView(R.id.item_donation_record_status);
        String status = item.donationStatus;
        if (!TextUtils.isEmpty(status)) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(OrderTexts.getLogisticsStatus(status));
            // Only codes "1", "2" and "3" keep the label visible, each with its own text colour
            // and background drawable; any other non-empty code hides it, just as an empty one
            // does.
            switch (status) {
                case "1":
                    statusView.setTextColor(Color.parseColor("#de3221"));
                    statusView.setBackgroundResource(R.drawable.prospectus_order_daiquren_bg);
                    break;
                case "2":
                    statusView.setTextColor(Color.parseColor("#73CC50"));
                    statusView.setBackgroundResource(R.drawable.prospectus_order_shipping_bg);
                    break;
                case "3":
                    statusView.setTextColor(Color.parseColor("#999999"));
                    statusView.setBackgroundResource(R.drawable.prospectus_order_cancel_bg);
                    break;
                default:
                    statusView.setVisibility(View.GONE);
                    break;
            }
        } else {
            statusView.setVisibility(View.GONE);
        }

        ImageView imageView = helper.getView(R.id.item_donation_record_img);
        // The image URL is passed as is, with 6 as the corner value for the rounded image.
        ImageLoader.loadRoundedImage(activity, item.img, imageView, 6);

        String name = item.name;
        if (!TextUtils.isEmpty(name))
            helper.setText(R.id.item_donation_record_name, name);

        String seriesName = item.seriesName;
        if (!TextUtils.isEmpty(seriesName))
            helper.setText(R.id.item_donation_record_series, seriesName);
    }
}
