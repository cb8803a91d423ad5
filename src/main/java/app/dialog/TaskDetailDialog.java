/*
 * Shows a bottom sheet with the details of one task: icon, title, update time, an amount, a list
 * of sub-tasks and a row of key/value figures. The constructor stores the task, the timestamp and
 * the share data, then opens the dialog, and fillView fills the layout when DialogX binds it. A
 * sub-task button closes this sheet and opens an InviteDialog. That dialog's second button either
 * shares the invite link through WeChatHelper or opens TeamManagerActivity, depending on the
 * button text. With a null task only the toolbar and the two close buttons are set up.
 */
package app.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.UserWaittingProfitResponse;
import com.galnodex.mall.ui.extension.TeamManagerActivity;
import com.galnodex.mall.ui.extension.adpapter.WaittingProfitLookTaskAdapter;

import app.image.ImageLoader;
import app.pay.WeChatHelper;
import app.util2.TimeUtils;

import java.util.List;

public class TaskDetailDialog {
    public BaseConfigActivity activity;
    public LayoutInflater inflater;
    /**
     * Treated as seconds since the epoch, and shown only when it is positive.
     */
    public long timestamp;
    public UserWaittingProfitResponse.ThisData.Tasks task;
    public UserWaittingProfitResponse.ThisData.Share share;

    public TaskDetailDialog(BaseConfigActivity activity, long timestamp, UserWaittingProfitResponse.ThisData.Tasks task, int type, UserWaittingProfitResponse.ThisData.Share share) {
        // The inflater is made from the activity, and fillView uses it to build each figure row.
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.task = task;
        this.timestamp = timestamp;
        this.share = share;
        showDialog();
    }

    // 显示对话框
    public final void showDialog() {
        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false) //取消不安全区域避让
                .setAnimResId(R.anim.view_open_anim, R.anim.view_close_anim)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.layout_task_detail_dialog) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        fillView(dialog, v);
                    }
                }).show();
    }

    public final void fillView(CustomDialog dialog, View v) {
        // The close icon and the cancel text both just dismiss the sheet.
        activity.setNavBarViewHeight(v.findViewById(R.id.toolbar));
        v.findViewById(R.id.iv_left_1).setOnClickListener(view -> onCloseClick(dialog, view));
        v.findViewById(R.id.tv_cancel).setOnClickListener(view -> onCancelClick(dialog, view));
        ImageView iconImage = (ImageView) v.findViewById(R.id.image_icon);
        TextView title = (TextView) v.findViewById(R.id.tv_title);
        TextView timeText = (TextView) v.findViewById(R.id.tv_time);
        TextView detailText = (TextView) v.findViewById(R.id.tv_details);
        LinearLayout prompoLayout = (LinearLayout) v.findViewById(R.id.ll_prompol);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.rv_record);
        // The list is taken out of nested scrolling with its parent views.
        recyclerView.setNestedScrollingEnabled(false);

        if (task != null) {
            ImageLoader.loadImageWithTransform(activity, task.icon, iconImage, 4);

            String titleStr = task.title;
            if (!TextUtils.isEmpty(titleStr)) {
                title.setText(titleStr);
                // The promo block shows only when the title equals this exact literal. With an
                // empty title its visibility is left as the layout defines it.
                if (titleStr.equals("推荐待收益")) {
                    prompoLayout.setVisibility(View.VISIBLE);
                } else {
                    prompoLayout.setVisibility(View.GONE);
                }
            }

            if (timestamp > 0) {
                // The timestamp is in seconds, so it is multiplied by 1000 to give milliseconds
                // before formatting.
                timeText.setText("更新时间 " + TimeUtils.formatTime(timestamp * 1000, "yyyy-MM-dd HH:mm:ss"));
            }

            String details = task.details;
            if (!TextUtils.isEmpty(details)) {
                // details is shown after a ¥ sign exactly as received, with no number formatting.
                detailText.setText("¥" + details);
            }

            List<UserWaittingProfitResponse.ThisData.Tasks.TaskList> taskList = task.taskList;
            // With no sub-tasks the list gets neither a layout manager nor an adapter, so it shows
            // nothing.
            if (taskList != null && taskList.size() > 0) {
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                WaittingProfitLookTaskAdapter adapter = new WaittingProfitLookTaskAdapter(activity, taskList);
                recyclerView.setAdapter(adapter);
                adapter.setOnBtnClickListener(new WaittingProfitLookTaskAdapter.OnBtnClickListener() {
                    @Override
                    public void onBtnClick(String str) {
                        // This sheet closes before the InviteDialog opens. Button text containing
                        // 邀请 leads to the invite-and-share path, and any other text leads to the
                        // team view.
                        dialog.dismiss();
                        if (str.contains("邀请")) {
                            //弹出邀请朋友
                            InviteDialog inviteDialog = new InviteDialog(activity, "立即邀请");
                            inviteDialog.setOnBtn2ClickListener(() -> {
                                shareInviteLink();
                            });
                        } else {
                            InviteDialog inviteDialog = new InviteDialog(activity, "查看团队");
                            inviteDialog.setOnBtn2ClickListener(() -> {
                                openTeamManager();
                            });
                        }
                    }

                    private void shareInviteLink() {
                        // A null share does nothing at all, and a share with an empty URL shows an
                        // error toast instead of sharing.
                        if (share != null) {
                            String shareUrl = share.url;
                            if (!TextUtils.isEmpty(shareUrl)) {
                                int type = 0;
                                WeChatHelper.getInstance(activity).
                                        shareWebpage(type, shareUrl, share.title, share.details, share.img);
                            } else {
                                activity.showToast("分享错误,请稍后重试!");
                            }
                        }
                    }

                    private void openTeamManager() {
                        activity.jump(TeamManagerActivity.class);
                    }
                });
            }
        }

        //数据
        if (task != null) {
            // The rows are cleared first, so binding the layout again does not duplicate them.
            LinearLayout prompotionLayout = (LinearLayout) v.findViewById(R.id.ll_promotion);
            prompotionLayout.setVisibility(View.VISIBLE);
            prompotionLayout.removeAllViews();
            List<UserWaittingProfitResponse.ThisData.Tasks.DataList> dataList = task.dataList;
            if (dataList != null && dataList.size() > 0) {
                int i = 0;
                int rowCount = dataList.size();
                for (UserWaittingProfitResponse.ThisData.Tasks.DataList data : dataList) {
                    String name = data.key;
                    String value = data.value;

                    // Each row is inflated without a parent, so it has no layout params until
                    // addView gives it LinearLayout params. That is why the weight is applied only
                    // after adding.
                    View child = inflater.inflate(R.layout.layout_promotion_item, null);
                    TextView valueText = (TextView) child.findViewById(R.id.tv_value);
                    TextView nameText = (TextView) child.findViewById(R.id.tv_name);
                    View line = child.findViewById(R.id.line_view);
                    valueText.setText(value);
                    nameText.setText(name);

                    // The divider is hidden on the last row only, so dividers appear only between
                    // figures.
                    if (i == rowCount - 1) {
                        line.setVisibility(View.GONE);
                    }

                    prompotionLayout.addView(child);
                    // Only when there are exactly four rows does each get weight 1, so the four
                    // share the width equally. Any other count keeps the inflated sizes.
                    if (rowCount == 4) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        params.weight = 1.0f;
                        child.setLayoutParams(params);
                    }
                    i++;
                }
            } else {
                // An empty or null data list hides the whole figures row.
                prompotionLayout.setVisibility(View.GONE);
            }
        }
    }

    public static void onCloseClick(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onCancelClick(CustomDialog dialog, View v) {
        dialog.dismiss();
    }
}
