/*
 * Binds team-member rows whose look depends on an int mode fixed at construction. Modes 1 and 2
 * show item.tel and the vip tag, and only mode 1 touches the valid marker; every other mode shows
 * item.telShow instead. Mode 3 also greys the whole row and overwrites the status with an expired
 * label. Each bind resets the phone and WeChat views before filling them, because rows are reused.
 * A contact tap reads the item at the holder's current position and opens ShareDialog2 with its
 * tel and weChat, except in mode 3.
 */
package com.galnodex.mall.ui.extension.adpapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.TeamManagerResponse;

import app.image.ImageLoader;

import app.dialog.ShareDialog2;

import java.util.List;

public class TeamManagerRecommandAdapter extends BaseQuickAdapter<TeamManagerResponse.ThisData.TeamInfo,BaseViewHolder> {
    public BaseConfigActivity activity;
    /**
     * Values 1, 2 and 3 select branches in convert; any other value follows the same path as 3 for
     * contacts, but without the grey styling.
     */
    public int mode;
    public TeamManagerRecommandAdapter(BaseConfigActivity activity, @Nullable List<TeamManagerResponse.ThisData.TeamInfo> data, int mode) {
        super(R.layout.teatm_recommand_item, data);
        this.activity=activity;
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder holder, TeamManagerResponse.ThisData.TeamInfo item) {

        ImageView headPortraitTv = holder.getView(R.id.headPortraitTv);
        ImageLoader.loadCircleImage(activity,item.headPortrait,headPortraitTv);
        if(mode==1){
            TextView validTv = holder.getView(R.id.validTv);
            // The invalid marker shows for items whose valid flag is false; INVISIBLE keeps its
            // space for valid ones.
            if(!item.valid){
                validTv.setVisibility(View.VISIBLE);
            }else{
                validTv.setVisibility(View.INVISIBLE);
            }
        }

        ImageView vip_tag = holder.getView(R.id.vip_tag);
        if(mode ==1 || mode==2){
            // The vip tag depends on a non-empty parentId, and only in modes 1 and 2.
            if(!TextUtils.isEmpty(item.parentId)){
                vip_tag.setVisibility(View.VISIBLE);
            }else{
                vip_tag.setVisibility(View.GONE);
            }
        }


        ProgressBar pb = holder.getView(R.id.pb);
        pb.setProgress(item.percentage);

        TextView nameTv = holder.getView(R.id.nameTv);
        String name = item.name;
        if(!TextUtils.isEmpty(name)){
            nameTv.setText(name);
        }

        TextView statusTv = holder.getView(R.id.statusTv);
        // A non-empty status is shown in red with a red badge. Otherwise identityName is shown
        // with whatever styling the view already has.
        String status = item.status;
        if(TextUtils.isEmpty(status)){
            status = item.identityName;
            if(!TextUtils.isEmpty(status)){
                statusTv.setText(status);
            }
        }else {
            statusTv.setText(status);
            statusTv.setTextColor(Color.parseColor("#de3221"));
            statusTv.setBackgroundResource(R.drawable.shape_tm_satge_red);
        }
        // For example, completed 2 and target 5 shows "2/5".
        holder.setText(R.id.taskTv,item.completed+"/"+item.target);

        ImageView phone_imgTv = holder.getView(R.id.phone_imgTv);
        TextView phoneTv = holder.getView(R.id.phoneTv);
        ImageView wechat_imgTv = holder.getView(R.id.wechat_imgTv);
        TextView wechatTv = holder.getView(R.id.wechatTv);
        // Both icons start visible and both texts empty, so the mode branches below only need to
        // hide an icon when its value is missing.
        phone_imgTv.setVisibility(View.VISIBLE);
        wechat_imgTv.setVisibility(View.VISIBLE);
        phoneTv.setText("");
        wechatTv.setText("");

        // Modes 1 and 2 fill the same fields. The fallback branch reads telShow rather than tel.
        if (mode == 1) {
            if (!TextUtils.isEmpty(item.tel)) {
                phoneTv.setText(item.tel);
            }else{
                phone_imgTv.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(item.weChat)){
                wechatTv.setText(item.weChat);
            }else {
                wechat_imgTv.setVisibility(View.GONE);
            }
        }else if(mode==2){
            if (!TextUtils.isEmpty(item.tel)) {
                phoneTv.setText(item.tel);
            }else{
                phone_imgTv.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(item.weChat)){
                wechatTv.setText(item.weChat);
            }else {
                wechat_imgTv.setVisibility(View.GONE);
            }
        }else{
            if (!TextUtils.isEmpty(item.telShow)) {
                phoneTv.setText(item.telShow);
            }else{
                phone_imgTv.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(item.weChat)){
                wechatTv.setText(item.weChat);
            }else {
                wechat_imgTv.setVisibility(View.GONE);
            }
        }

        TextView telButton = holder.getView(R.id.telButton);

        ImageView chuangshangImageView = holder.getView(R.id.chuangshangImageView);
        TextView chuangshangTv = holder.getView(R.id.chuangshangTv);
        TextView chuangshan_otherself_tv = holder.getView(R.id.chuangshan_otherself_tv);
        TextView chuangshan_money_tv = holder.getView(R.id.chuangshan_money_tv);

        // This block runs after the status block on purpose: it replaces the status text and
        // colours with the expired label in grey (#999999). It also drops the avatar and icons to
        // 60% alpha and swaps the money icon and button background for their grey versions.
        if(mode ==3){
            int color = Color.parseColor("#999999");
            pb.setProgressDrawable(activity.getDrawable(R.drawable.shape_galnodex_pb));
            headPortraitTv.setAlpha(.6f);
            nameTv.setTextColor(color);

            statusTv.setText("已失效");
            statusTv.setTextColor(color);
            statusTv.setBackgroundResource(R.drawable.shape_tm_satge_grey);
            phone_imgTv.setAlpha(.6f);
            phoneTv.setTextColor(color);
            wechat_imgTv.setAlpha(.6f);
            wechatTv.setTextColor(color);
            telButton.setBackgroundResource(R.drawable.shape_white_corner);
            telButton.setTextColor(color);
            chuangshangImageView.setImageResource(R.mipmap.icon_moneyn);
            chuangshangTv.setTextColor(color);
            chuangshan_otherself_tv.setTextColor(color);
            chuangshan_money_tv.setTextColor(color);
        }

        String contributedUser = item.contributedUser;
        // Both the contributed-count label and the money text keep their previous text when the
        // value is empty.
        if(!TextUtils.isEmpty(contributedUser)){
            chuangshangTv.setText("已贡献"+contributedUser+"人");
        }
        String beContributedMoney = item.beContributedMoney;
        if(!TextUtils.isEmpty(beContributedMoney)){
            chuangshan_money_tv.setText(beContributedMoney);
        }
        telButton.setOnClickListener(v-> {
            onContactClick(holder,v);
        });
    }

    private void onContactClick(BaseViewHolder holder, View v) {
        // In mode 3 taps do nothing. Otherwise the item is looked up by the holder's layout
        // position at click time, not by the position captured during binding.
        if(mode!=3){
            List<TeamManagerResponse.ThisData.TeamInfo> data = getData();
            int pos = holder.getLayoutPosition();
            TeamManagerResponse.ThisData.TeamInfo teamInfo = data.get(pos);
            new ShareDialog2(activity,teamInfo.tel,teamInfo.weChat);
        }

    }
}
