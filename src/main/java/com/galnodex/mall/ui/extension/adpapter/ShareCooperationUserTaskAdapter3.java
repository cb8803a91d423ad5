/*
 * Binds a list of user tasks into rows of one layout, filling each row's icon, texts, divider,
 * progress area and status button. convert stores the item's status code, or "-1" when it is
 * empty, as the status button's tag. The click handler later reads that tag back to choose between
 * a toast, the registered OnBtnClickListener or nothing. The progress area is chosen by row
 * position rather than by item data. The activity passed in is both the image-loading context and
 * the source of the toasts.
 */
package com.galnodex.mall.ui.extension.adpapter;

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
import com.galnodex.mall.http.response.ShareCooperationResponse;

import app.image.ImageLoader;

import java.util.List;

public class ShareCooperationUserTaskAdapter3 extends BaseQuickAdapter<ShareCooperationResponse.ThisData.UserTask,BaseViewHolder> {

    public BaseConfigActivity activity;

    public ShareCooperationUserTaskAdapter3(BaseConfigActivity activity, @Nullable List<ShareCooperationResponse.ThisData.UserTask> data) {
        super(R.layout.scak_mmbc_layout3, data);
        this.activity=activity;
    }

    @Override
    public void convert(BaseViewHolder holder, ShareCooperationResponse.ThisData.UserTask item) {

        ImageView image =   holder.getView(R.id.taskImage);
        // The icon goes into the row image through ImageLoader, using the activity as context.
        ImageLoader.loadUrlWithTransform(activity,item.icon,image,4);

        int pos = holder.getLayoutPosition();
        String title = item.title;
        if(!TextUtils.isEmpty(title)){
            holder.setText(R.id.taskTitle,title);
        }
        String details = item.details;
        if(!TextUtils.isEmpty(details)){
            holder.setText(R.id.taskDetails,details);
        }
        String remarks = item.remarks;
        if(!TextUtils.isEmpty(remarks)){
            holder.setText(R.id.taskRemark,remarks);
        }

        View taskLine = holder.getView(R.id.taskLine);
        // Only the last row hides its divider, and INVISIBLE keeps the divider's space. With 3
        // items, getItemCount()-1 is 2, so only row 2 hides it.
        if(pos == getItemCount()-1){
            taskLine.setVisibility(View.INVISIBLE);
        }else{
            taskLine.setVisibility(View.VISIBLE);
        }

        ProgressBar progressBar = holder.getView(R.id.taskProgress);
        TextView taskProgressNumTv = holder.getView(R.id.taskProgressNumTv);
        // Row position, not item content, picks the display. Row 0 shows the bar and
        // "completed/target", so completed 3 and target 10 gives "3/10". Rows 1 and 2 hide the bar
        // and put the count inside an invited or assisted label. Rows at position 3 or beyond are
        // not touched here.
        if(pos == 0){
            progressBar.setVisibility(View.VISIBLE);
            taskProgressNumTv.setVisibility(View.VISIBLE);
            progressBar.setProgress(item.progressBar);
            int target = item.target;
            taskProgressNumTv.setText(item.completed+"/"+target);
        }else if(pos ==1){
            progressBar.setVisibility(View.GONE);
            taskProgressNumTv.setText("已邀请"+item.completed+"人");
        }else if(pos ==2){
            progressBar.setVisibility(View.GONE);
            taskProgressNumTv.setText("已辅助"+item.completed+"人");
        }

        // The tag starts as "-1", so a row with an empty status still has a tag that the click
        // handler treats as do-nothing.
        String text="-1";
        TextView taskStatusTv = holder.getView(R.id.taskStatus);
        taskStatusTv.setTag(text);
        String status = item.status;
        if(!TextUtils.isEmpty(status)){
            // Codes "0" and "2" share the blue background and "1" gets red. Any other code still
            // becomes the tag but leaves the background unchanged.
            switch (status) {
                case "0":
                case "2":
                    taskStatusTv.setBackgroundResource(R.drawable.shape_theme_blue2);
                    break;
                case "1":
                    taskStatusTv.setBackgroundResource(R.drawable.shape_theme_red2);
                    break;
            }
            taskStatusTv.setTag(status);
        }
        // The button text comes from item.label, separately from the status code that drives
        // colour and click behaviour.
        status = item.label;
        if(!TextUtils.isEmpty(status)){
            taskStatusTv.setText(status);
        }

        taskStatusTv.setOnClickListener(v -> {
            onTaskButtonClick(holder,v);
        });
    }

    /**
     * Only rows whose tag is "1" reach this listener. While it is null, taps on those rows do
     * nothing.
     */
    public OnBtnClickListener listener;

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    public interface OnBtnClickListener {
        /**
         * Receives the holder's layout position read at the moment of the click.
         */
        void onBtnClick(int pos);
    }

    private void onTaskButtonClick(BaseViewHolder holder, View v) {

        TextView statusTextView= (TextView) v;

        // The tag is always a String here because convert sets it on every bind. "0" and "2" show
        // toasts, "1" forwards to the listener, and "-1" or any other code is ignored.
        switch ((String) statusTextView.getTag()){
            case "-1":
                break;
            case "0":
                activity.showBottomToast("任务未开始,请耐心等待!");
                break;
            case "1":
                if(listener!=null){
                    listener.onBtnClick(holder.getLayoutPosition());
                }
                break;
            case "2":
                activity.showBottomToast("任务已完成");
                break;
        }
    }
}
