/*
 * Binds team rows whose styling depends on filterStatus, a string fixed at construction. When it
 * is "invalid", the row shows agentTag, greys the money and contact views, and ignores contact
 * taps. Otherwise it shows an agent-level tag derived from item.agent and uses the active colours.
 * The star rating is rebuilt on each bind by clearing the container and adding one icon per star.
 * A contact tap opens ShareDialog2 with the tel and weChat of the item at the holder's current
 * position.
 */
package com.galnodex.mall.ui.extension.adpapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.Teams2Response;

import app.image.ImageLoader;

import app.dialog.ShareDialog2;

import java.util.List;

public class TeamsAdapter2 extends BaseQuickAdapter<Teams2Response.ThisData.TeamInfo,BaseViewHolder> {

    public int greyColor = Color.parseColor("#999999");
    public int darkColor = Color.parseColor("#333333");
    /**
     * convert calls filterStatus.equals directly, so a null here throws on the first bind.
     * onContactClick compares with the constant first and tolerates null.
     */
    public String filterStatus;
    public BaseConfigActivity activity;
    public TeamsAdapter2(BaseConfigActivity activity, @Nullable List<Teams2Response.ThisData.TeamInfo> data, String filterStatus) {
        super(R.layout.teamst2_list_item, data);
        this.activity=activity;
        this.filterStatus =filterStatus;
    }

    @Override
    public void convert(BaseViewHolder holder, Teams2Response.ThisData.TeamInfo item) {

        ImageView picture = holder.getView(R.id.picture);
        ImageLoader.loadCircleImage(activity,item.picture,picture);

        String nickName = item.nickName;
        if(!TextUtils.isEmpty(nickName)){
            holder.setText(R.id.nickNameTv,nickName);
        }

        TextView agentTag02 = holder.getView(R.id.agentTag02);
        TextView agentTag = holder.getView(R.id.agentTag);

        // Agent codes "1", "2" and "3" map to the province, city and county agent labels. Another
        // non-empty code shows the tag with its earlier text, and an empty code hides it.
        if(filterStatus.equals("invalid")){
            agentTag02.setVisibility(View.GONE);
            agentTag.setVisibility(View.VISIBLE);
        }else{
            agentTag.setVisibility(View.GONE);
            String agent = item.agent;
            if (!TextUtils.isEmpty(agent)) {
                agentTag02.setVisibility(View.VISIBLE);
                if (agent.equals("1")){
                    agentTag02.setText("省代理");
                }else if (agent.equals("2")){
                    agentTag02.setText("市代理");
                }else if (agent.equals("3")){
                    agentTag02.setText("县代理");
                }
            }else {
                agentTag02.setVisibility(View.GONE);
            }
        }



        LinearLayout ratingBar_layout = holder.getView(R.id.ratingBar_layout);

        String star = item.star;
        if (!TextUtils.isEmpty(star)) {
            ratingBar_layout.setVisibility(View.VISIBLE);

            LinearLayout ratingBar = holder.getView(R.id.ratingBar);
            // Clearing the container first stops a reused row from piling new stars onto those
            // from an earlier bind.
            ratingBar.removeAllViews();
            // A non-numeric star throws NumberFormatException. A value of 0 or less leaves the
            // rating layout visible but empty. For example, "3" adds three 10dp icons, each with
            // 2dp of right padding.
            final int i = Integer.parseInt(star);
            if (i > 0) {
                for (int j = 1; j <= i; j++) {
                    ImageView starview = new ImageView(activity);
                    starview.setImageResource(R.mipmap.pingjia_icon);
                    starview.setPadding(0, 0, activity.dip2px(2.0f), 0);
                    ratingBar.addView(starview);
                    // The params are read only after addView, because addView is what gives the
                    // icon LinearLayout.LayoutParams for this cast to succeed.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) starview.getLayoutParams();
                    params.height = activity.dip2px(10.0f);
                    params.width = activity.dip2px(10.0f);
                    starview.setLayoutParams(params);
                }
            }

        } else {
            ratingBar_layout.setVisibility(View.GONE);
        }

        TextView worked_person = holder.getView(R.id.worked_person);
        String userContributors = item.userContributors;
        if(!TextUtils.isEmpty(userContributors)){
            worked_person.setText("已贡献"+userContributors+"人");
        }


        ImageView imageView2 = holder.getView(R.id.imageView2);
        TextView money_le_textView = holder.getView(R.id.money_le_textView);
        TextView textView7 = holder.getView(R.id.textView7);

        String moneyContributors = item.moneyContributors;
        if(!TextUtils.isEmpty(moneyContributors)){
            // The amount is prefixed with the yuan sign, so "12.50" shows as "¥12.50".
            textView7.setText("¥"+moneyContributors);
        }

        // The money icon and colours switch between the grey and dark sets on the same "invalid"
        // test as the tag and button.
        if(filterStatus.equals("invalid")){
            imageView2.setImageResource(R.mipmap.icon_moneyn);
            money_le_textView.setTextColor(greyColor);
            textView7.setTextColor(greyColor);
        }else{
            imageView2.setImageResource(R.mipmap.icon_moneyl);
            money_le_textView.setTextColor(darkColor);
            textView7.setTextColor(darkColor);
        }

        TextView contactMeButton = holder.getView(R.id.contactMeButton);

        if(filterStatus.equals("invalid")){
            contactMeButton.setBackgroundResource(R.drawable.shape_white_corner);
            contactMeButton.setTextColor(greyColor);
        }else{
            contactMeButton.setBackgroundResource(R.drawable.shape_hightline_stork_corner);
            contactMeButton.setTextColor(Color.parseColor("#40A0D6"));
        }

        contactMeButton.setOnClickListener(v-> {
            onContactClick(holder,v);
        });
    }

    private void onContactClick(BaseViewHolder holder, View v) {

        // Invalid lists never open the contact dialog, whatever the row holds.
        if("invalid".equals(filterStatus)){
            return;
        }
        List<Teams2Response.ThisData.TeamInfo> data = getData();
        int pos = holder.getLayoutPosition();
        Teams2Response.ThisData.TeamInfo teamInfo = data.get(pos);
        new ShareDialog2(activity,teamInfo.tel,teamInfo.weChat);
    }
}
