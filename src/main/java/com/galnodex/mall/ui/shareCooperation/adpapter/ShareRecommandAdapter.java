/*
 * Lists recommended team members with their avatar, progress, name, status, completed/target count
 * and contact details, styled by a mode set in the constructor. Mode 1 shows tel and WeChat plus a
 * contact button that opens ShareDialog2. Mode 2 shows telShow and hides that button. Any other
 * mode greys out the whole row and marks it "已失效". restoreDefaultStyle stores the status label's
 * colours and background from its first bind in a view tag, so later binds can undo per-item
 * styling on reused rows.
 */
package com.galnodex.mall.ui.shareCooperation.adpapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.galnodex.mall.http.response.ShareRecommandResponse;

import java.util.List;

import app.image.ImageLoader;

import app.dialog.ShareDialog2;

public class ShareRecommandAdapter extends BaseQuickAdapter<ShareRecommandResponse.ThisData.TeamInfo, BaseViewHolder> {

    public BaseConfigActivity activity;
    /**
     * Only the values 1 and 2 are checked; every other value selects the greyed, expired styling.
     */
    public int mode;

    public ShareRecommandAdapter(BaseConfigActivity activity, @Nullable List<ShareRecommandResponse.ThisData.TeamInfo> data, int mode) {
        super(R.layout.item_share_recommand, data);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, ShareRecommandResponse.ThisData.TeamInfo item) {
        //头像
        ImageView mIv = helper.getView(R.id.iv_item_share_recommand_team_icon);
        String currentAvatar = item.headPortrait;
        ImageLoader.loadImage(activity, currentAvatar, mIv);

        ProgressBar progressBar = helper.getView(R.id.share_recommand_task_progressbar);
        int percentage = item.percentage;
        progressBar.setProgress(percentage);

        //昵称
        TextView userName = helper.getView(R.id.tv_item_share_recommand_team_name);
        String name = item.name;
        if (!TextUtils.isEmpty(name)) {
            userName.setText(name);
        }
        //任务状态
        TextView tv_item_share_recommand_team_status = helper.getView(R.id.tv_item_share_recommand_team_status);
        String status = item.status;
        // This must run before any colour or background is set below, or the restored defaults
        // would overwrite the styling for this item.
        restoreDefaultStyle(tv_item_share_recommand_team_status);
        // With no status, the label falls back to identityName in the default style. A non-empty
        // status takes precedence over identityName and is shown in red with the in-progress
        // background.
        if (TextUtils.isEmpty(status)) {
            String identityName = item.identityName;
            if (!TextUtils.isEmpty(identityName)) {
                tv_item_share_recommand_team_status.setText(identityName);
            } else {
                tv_item_share_recommand_team_status.setText("");
            }
        } else {
            tv_item_share_recommand_team_status.setText(status);
            tv_item_share_recommand_team_status.setTextColor(Color.parseColor("#de3221"));
            tv_item_share_recommand_team_status.setBackgroundResource(R.drawable.drawable_share_cooperation_task_status_now);
        }

        // The leading string literal makes the whole expression string concatenation, so the char
        // '/' is appended as text. For example, completed 2 and target 4 give "2/4".
        String task = "" + item.completed + '/' + item.target;
        helper.setText(R.id.tv_item_share_recommand_team_task, task);

        ImageView tel_icon = helper.getView(R.id.iv_item_share_recommand_tel);
        TextView tel = helper.getView(R.id.tv_item_share_recommand_tel_content);
        ImageView wx_icon = helper.getView(R.id.iv_item_share_recommand_wx);
        TextView wxNumber = helper.getView(R.id.tv_item_share_recommand_wx_content);

        // Mode 1 uses the tel field and other modes use telShow. In both cases a missing value
        // blanks the text and hides its icon, and WeChat is handled the same way.
        if (mode == 1) {
            String telNumber = item.tel;
            if (!TextUtils.isEmpty(telNumber)) {
                tel.setText(telNumber);
                tel_icon.setVisibility(View.VISIBLE);
            } else {
                tel.setText("");
                tel_icon.setVisibility(View.GONE);
            }
            String wxNum = item.weChat;
            if (!TextUtils.isEmpty(wxNum)) {
                wxNumber.setText(wxNum);
                wx_icon.setVisibility(View.VISIBLE);
            } else {
                wxNumber.setText("");
                wx_icon.setVisibility(View.GONE);
            }
        } else {
            String telNumShow = item.telShow;
            if (!TextUtils.isEmpty(telNumShow)) {
                tel.setText(telNumShow);
                tel_icon.setVisibility(View.VISIBLE);
            } else {
                tel.setText("");
                tel_icon.setVisibility(View.GONE);
            }
            String wxNum = item.weChat;
            if (!TextUtils.isEmpty(wxNum)) {
                wxNumber.setText(wxNum);
                wx_icon.setVisibility(View.VISIBLE);
            } else {
                wxNumber.setText("");
                wx_icon.setVisibility(View.GONE);
            }
        }
        TextView tv_item_share_recommand_team_teal = helper.getView(R.id.tv_item_share_recommand_team_teal);
        if (mode == 1) {
            tv_item_share_recommand_team_teal.setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            tv_item_share_recommand_team_teal.setVisibility(View.GONE);
        } else {
            // The expired styling replaces the status text chosen above with "已失效" and dims the
            // avatar and contact icons to 0.6 alpha.
            int grey = Color.parseColor("#999999");
            progressBar.setProgressDrawable(activity.getDrawable(R.drawable.drawable_progress_invalid));
            mIv.setAlpha((float) 0.6);
            userName.setTextColor(grey);
            tv_item_share_recommand_team_status.setText("已失效");
            tv_item_share_recommand_team_status.setTextColor(grey);
            tv_item_share_recommand_team_status.setBackgroundResource(2131165618);
            tel_icon.setAlpha((float) 0.6);
            tel.setTextColor(grey);
            wx_icon.setAlpha((float) 0.6);
            wxNumber.setTextColor(grey);

            tv_item_share_recommand_team_teal.setBackgroundResource(R.drawable.drawable_share_cooperation_member_service);
            tv_item_share_recommand_team_teal.setTextColor(grey);
        }
        // The listener is attached in every mode, but showContactDialog acts only in mode 1.
        tv_item_share_recommand_team_teal.setOnClickListener(view -> showContactDialog(helper, view));
    }

    /**
     * On the first bind of a view the tag is empty, so the view's current text colours and
     * background are stored as its defaults; on later binds they are put back. The tag key reuses
     * the status view's id and is read and written only on this view.
     */
    private void restoreDefaultStyle(TextView view) {
        Object[] defaults = (Object[]) view.getTag(R.id.tv_item_share_recommand_team_status);
        if (defaults == null) {
            view.setTag(R.id.tv_item_share_recommand_team_status, new Object[]{view.getTextColors(), view.getBackground()});
        } else {
            view.setTextColor((ColorStateList) defaults[0]);
            view.setBackground((Drawable) defaults[1]);
        }
    }

    private void showContactDialog(BaseViewHolder baseViewHolder, View view) {
        if (this.mode == 1) {
            // Looks up the record by layout position at click time and passes its tel and weChat
            // to the dialog.
            ShareRecommandResponse.ThisData.TeamInfo teamInfo = getData().get(baseViewHolder.getLayoutPosition());
            new ShareDialog2(activity, teamInfo.tel, teamInfo.weChat);
        }
    }
}
