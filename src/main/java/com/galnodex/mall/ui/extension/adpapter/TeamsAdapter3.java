/*
 * Binds promotion records, where each item's status code drives the badge, the money colours and
 * the contact button. The same code is stored as the button's tag, which the click handler uses to
 * decide whether to open ShareDialog2 with the item's tel and weChat. Status "3" gets an expired
 * grey badge and a greyed button. Status "0" gets a red pending-activation badge. Status "1" shows
 * an identity tag derived from identityId. The validity marker is set from item.valid, separately
 * from the status.
 */
package com.galnodex.mall.ui.extension.adpapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.Teams3Response;

import app.image.ImageLoader;

import app.dialog.ShareDialog2;

import java.util.List;

public class TeamsAdapter3 extends BaseQuickAdapter<Teams3Response.ThisData.Record,BaseViewHolder> {

    public int greyColor = Color.parseColor("#999999");
    public int darkColor = Color.parseColor("#333333");
    public BaseConfigActivity activity;
    public TeamsAdapter3(BaseConfigActivity activity, @Nullable List<Teams3Response.ThisData.Record> data, String filterStatus) {
        super(R.layout.teamst3_list_item, data);
        this.activity=activity;
    }

    @Override
    public void convert(BaseViewHolder holder, Teams3Response.ThisData.Record item) {

        ImageView picture = holder.getView(R.id.picture);
        ImageLoader.loadCircleImage(activity,item.picture,picture);

        String nickName = item.name;
        if(!TextUtils.isEmpty(nickName)){
            holder.setText(R.id.nickNameTv,nickName);
        }

        // identityTag carries the identity label used for status "1", and agentTag is the status
        // badge used for "3" and "0".
        TextView agentTag02 = holder.getView(R.id.identityTag);
        TextView agentTag = holder.getView(R.id.agentTag);

        TextView worked_person = holder.getView(R.id.promotion_person);
        String promotionNumber = item.promotionNumber;
        if(!TextUtils.isEmpty(promotionNumber)){
            // The text shows the promoted count inside a label and keeps its previous text when
            // the value is empty.
            worked_person.setText("已推广"+promotionNumber+"人");
        }


        ImageView imageView2 = holder.getView(R.id.imageView2);
        TextView money_le_textView = holder.getView(R.id.money_le_textView);
        TextView textView7 = holder.getView(R.id.textView7);
        String contributionAmount = item.contributionAmount;
        if(!TextUtils.isEmpty(contributionAmount)){
            // The amount is prefixed with the yuan sign, so "8" shows as "¥8".
            textView7.setText("¥"+contributionAmount);
        }

        TextView tag_invalid = holder.getView(R.id.tag_invalid);
        // This marker follows item.valid only; INVISIBLE keeps its space on valid rows.
        if(!item.valid){
            tag_invalid.setVisibility(View.VISIBLE);
        }else{
            tag_invalid.setVisibility(View.INVISIBLE);
        }

        TextView contactMeButton = holder.getView(R.id.contactMeButton);
        String status = item.status;
        // The tag defaults to "-1", so a row with an empty status keeps an inert contact button.
        contactMeButton.setTag("-1");

        if(!TextUtils.isEmpty(status)){
            contactMeButton.setTag(status);
            // A status outside "0", "1" and "3" is still stored as the tag, but none of the views
            // below are restyled.
            switch (status){
                case "3":
                    agentTag02.setVisibility(View.GONE);
                    agentTag.setVisibility(View.VISIBLE);
                    agentTag.setBackgroundResource(R.drawable.shape_grey_corner);
                    agentTag.setTextColor(greyColor);
                    agentTag.setText("已失效");

                    contactMeButton.setBackgroundResource(R.drawable.shape_white_corner);
                    contactMeButton.setTextColor(greyColor);

                    imageView2.setImageResource(R.mipmap.icon_moneyn);
                    money_le_textView.setTextColor(greyColor);
                    textView7.setTextColor(greyColor);

                    break;
                case "0": // 待激活
                    agentTag02.setVisibility(View.GONE);
                    agentTag.setVisibility(View.VISIBLE);
                    agentTag.setBackgroundResource(R.drawable.shape_tm_satge_red);
                    // The badge colour comes from the activity's getColorS for the color_de3221
                    // resource.
                    agentTag.setTextColor(activity.getColorS(R.color.color_de3221));
                    agentTag.setText("待激活");

                    imageView2.setImageResource(R.mipmap.icon_moneyl);
                    money_le_textView.setTextColor(darkColor);
                    textView7.setTextColor(darkColor);

                    contactMeButton.setBackgroundResource(R.drawable.shape_hightline_stork_corner);
                    contactMeButton.setTextColor(Color.parseColor("#40A0D6"));
                    break;
                case "1":
                    agentTag.setVisibility(View.GONE);
                    String identityId = item.identityId;
                    // identityId "1" and "2" map to the store-manager and shop-owner labels. Any
                    // other value, or an empty one, hides the identity tag.
                    if (!TextUtils.isEmpty(identityId)) {
                        agentTag02.setVisibility(View.VISIBLE);
                        if(identityId.equals("1")){
                            agentTag02.setText("店长");
                        }else if(identityId.equals("2")){
                            agentTag02.setText("店主");
                        }else{
                            agentTag02.setVisibility(View.GONE);
                        }
                    }else {
                        agentTag02.setVisibility(View.GONE);
                    }

                    imageView2.setImageResource(R.mipmap.icon_moneyl);
                    money_le_textView.setTextColor(darkColor);
                    textView7.setTextColor(darkColor);

                    contactMeButton.setBackgroundResource(R.drawable.shape_hightline_stork_corner);
                    contactMeButton.setTextColor(Color.parseColor("#40A0D6"));

                    break;
            }


        }

        contactMeButton.setOnClickListener(v-> {
            onContactClick(holder,v);
        });
    }

    private void onContactClick(BaseViewHolder holder, View v) {

        TextView tv= (TextView) v;
        String curStatus= (String) tv.getTag();
        // Only "0" and "1" open the dialog. The tag is never null because convert always sets it,
        // and the item is looked up by layout position at click time.
        if(curStatus.equals("0") || curStatus.equals("1")){
            List<Teams3Response.ThisData.Record> data = getData();
            int pos = holder.getLayoutPosition();
            Teams3Response.ThisData.Record teamInfo = data.get(pos);
            new ShareDialog2(activity,teamInfo.tel,teamInfo.weChat);
        }
    }
}
