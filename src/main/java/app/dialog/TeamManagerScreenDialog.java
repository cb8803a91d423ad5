/*
 * Shows a bottom filter sheet for a team-management list. It holds three summary numbers and three
 * single-choice grids (status, role and sort) whose options depend on currentType. Earlier choices
 * arrive as a "#"-separated initValue and set each grid's starting selection through
 * getInitialSelection. Confirm packs the three selected positions back into a "#"-separated
 * string, counts the active filters and passes both to the listener. Reset only clears the grids,
 * so nothing is reported until confirm is tapped.
 */
package app.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.OrderTexts;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.TeamManagerResponse;
import com.galnodex.mall.ui.extension.adpapter.TeamManagerScreenAdapter;
import com.galnodex.mall.view.GridClounmSpaceItem;

import app.util2.Logger;

/**
 * 筛选弹窗
 */
public class TeamManagerScreenDialog {

    public BaseConfigActivity activity;
    public TeamManagerResponse.ThisData.BasicNumberInfoDto numberInfo;
    /**
     * Chooses the summary labels in bindNumbers and the option lists for all three grids.
     * bindNumbers handles "un_finish", "waitting_help" and "is_finished".
     */
    public String currentType;
    // 记录之前的选中值
    public String initValue;
    /**
     * The adapters are created in setupViews and stay null until the sheet is bound. Confirm and
     * reset skip any adapter that is null.
     */
    public TeamManagerScreenAdapter statusAdapter = null;
    public TeamManagerScreenAdapter roleAdapter = null;
    public TeamManagerScreenAdapter sortAdapter = null;

    public OnConfirmListener confirmListener;

    /**
     * Can be called after construction, because confirmListener is read only when confirm is
     * tapped.
     */
    public void setOnTeamManagerScreenConfirClickListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public interface OnConfirmListener {
        /**
         * size is how many of the three groups have a selection. result holds their positions
         * joined by "#", with -1 for a group with no selection.
         */
        void onConfirm(int size, String result);
    }

    /**
     * The sheet is shown before the constructor returns. currentType must be non-null, because
     * bindNumbers switches on it.
     */
    public TeamManagerScreenDialog(BaseConfigActivity activity
            , TeamManagerResponse.ThisData.BasicNumberInfoDto numberInfo
            , String currentType
            , String initValue

    ) {
        this.activity = activity;
        this.numberInfo = numberInfo;
        this.currentType = currentType;
        this.initValue = initValue;
        Logger.info("TeamManagerScreenDialog", "currentType->>" + this.currentType + " initValue->>" + this.initValue);
        showDialog();
    }

    // 显示弹窗
    public final void showDialog() {
        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setAnimResId(R.anim.in_bottom, R.anim.out_bottom)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_team_manager_screen) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        setupViews(dialog, v);
                    }
                })
                .show();
    }

    public final void setupViews(CustomDialog dialog, View v) {
        View statusBarView = v.findViewById(R.id.status_bar_view);
        activity.setNavBarViewHeight(statusBarView);
        // 关闭按钮
        v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 确认按钮
        v.findViewById(R.id.btn_sure).setOnClickListener(view -> onConfirmClick(dialog, view));
        // 重置按钮
        v.findViewById(R.id.btn_reset).setOnClickListener(view -> onResetClick(view));

        // 数字信息
        bindNumbers(v);
        // 状态
        initStatusGrid(v);
        // 角色
        initRoleGrid(v);
        // 排序
        initSortGrid(v);
    }

    private void onConfirmClick(CustomDialog dialog, View v) {
        // Builds "status#role#sort" from the adapters' selected positions and counts the ones that
        // are not -1. For example, status 2, no role and sort 0 give result "2#-1#0" and size 2.
        // The listener is called before the sheet closes.
        StringBuilder sb = new StringBuilder();
        int size = 0;

        if (statusAdapter != null) {
            int tmpIndex = statusAdapter.getSelectedPos();
            if (tmpIndex != -1) {
                size++;
            }
            sb.append(tmpIndex).append("#");
        }
        if (roleAdapter != null) {
            int tmpIndex = roleAdapter.getSelectedPos();
            if (tmpIndex != -1) {
                size++;
            }
            sb.append(tmpIndex).append("#");
        }

        if (sortAdapter != null) {
            int tmpIndex = sortAdapter.getSelectedPos();
            if (tmpIndex != -1) {
                size++;
            }
            sb.append(tmpIndex);
        }

        if (confirmListener != null) {
            confirmListener.onConfirm(size, sb.toString());
        }
        dialog.dismiss();
    }

    private void onResetClick(View v) {
        // Clears the selections without reporting or closing the sheet, so the earlier filter
        // stays in effect until confirm is tapped.
        if (statusAdapter != null) {
            statusAdapter.clearSelection();
        }
        if (roleAdapter != null) {
            roleAdapter.clearSelection();
        }
        if (sortAdapter != null) {
            sortAdapter.clearSelection();
        }
    }

    public final void bindNumbers(View v) {
        // Each case fills two labels and three counts from a different set of numberInfo fields.
        // intValue is called on each field, so the fields for the matched type must be non-null.
        // An unknown type or a null numberInfo leaves the layout's defaults showing.
        if (numberInfo != null) {
            TextView textView01 = v.findViewById(R.id.tv_number1);
            TextView textView02 = v.findViewById(R.id.tv_number2);
            TextView textView03 = v.findViewById(R.id.tv_number3);
            TextView tvNumType1 = v.findViewById(R.id.tv_num_type1);
            TextView tvNumType2 = v.findViewById(R.id.tv_num_type2);
            switch (currentType) {
                case "un_finish":
                    tvNumType1.setText("未出师人数");
                    tvNumType2.setText("待辅助人数");
                    textView01.setText(String.valueOf(numberInfo.numberOfNotLeaveUser.intValue()));
                    textView02.setText(String.valueOf(numberInfo.toBeAssisted1.intValue()));
                    textView03.setText(String.valueOf(numberInfo.beContributedMoney1.intValue()));
                    break;
                case "waitting_help":
                    tvNumType1.setText("待辅助人数");
                    tvNumType2.setText("已贡献人数");
                    textView01.setText(String.valueOf(numberInfo.toBeAssisted2.intValue()));
                    textView02.setText(String.valueOf(numberInfo.numberOfUserContributed.intValue()));
                    textView03.setText(String.valueOf(numberInfo.beContributedMoney2.intValue()));
                    break;
                case "is_finished":
                    tvNumType1.setText("已出师人数");
                    tvNumType2.setText("本月出师人数");
                    textView01.setText(String.valueOf(numberInfo.numberOfLeaveUser.intValue()));
                    textView02.setText(String.valueOf(numberInfo.mouthNumberOfLeaveUser.intValue()));
                    textView03.setText(String.valueOf(numberInfo.amountAlreadyContributed.intValue()));
                    break;
                default:
                    break;
            }
        }
    }


    // 初始化状态网格
    public final void initStatusGrid(View v) {
        // Uses three columns with 10dp spacing. The status group's starting selection comes from
        // getInitialSelection(1).
        RecyclerView statusRecyclerView = v.findViewById(R.id.recycler_status);
        statusRecyclerView.setNestedScrollingEnabled(false);
        statusRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        statusRecyclerView.addItemDecoration(new GridClounmSpaceItem(3, activity.dip2px(10), activity.dip2px(10)));
        statusAdapter = new TeamManagerScreenAdapter(activity, OrderTexts.TeamFilters.getTimeFilters(currentType), getInitialSelection(1));
        statusRecyclerView.setAdapter(statusAdapter);
    }

    // 初始化角色网格
    public final void initRoleGrid(View v) {
        // Same grid setup as the status group, with the member-count options and a starting
        // selection from getInitialSelection(2).
        RecyclerView roleRecyclerView = v.findViewById(R.id.recycler_role);
        roleRecyclerView.setNestedScrollingEnabled(false);
        roleRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        roleRecyclerView.addItemDecoration(new GridClounmSpaceItem(3, activity.dip2px(10), activity.dip2px(10)));
        roleAdapter = new TeamManagerScreenAdapter(activity, OrderTexts.TeamFilters.getMemberCountFilters(currentType), getInitialSelection(2));
        roleRecyclerView.setAdapter(roleAdapter);
    }

    // 初始化排序网格
    public final void initSortGrid(View v) {
        // Same grid setup again, for the contribution options, with a starting selection from
        // getInitialSelection(3).
        RecyclerView roleRecyclerView = v.findViewById(R.id.recycler_sort);
        roleRecyclerView.setNestedScrollingEnabled(false);
        roleRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        roleRecyclerView.addItemDecoration(new GridClounmSpaceItem(3, activity.dip2px(10), activity.dip2px(10)));
        sortAdapter = new TeamManagerScreenAdapter(activity, OrderTexts.TeamFilters.getContributionFilters(currentType), getInitialSelection(3));
        roleRecyclerView.setAdapter(sortAdapter);
    }

    /**
     * Returns -1 when initValue is null or empty, or when position is not 1, 2 or 3. Otherwise it
     * splits initValue on "#" and parses the element at index position. That element must exist
     * and hold an integer, or an exception is thrown.
     */
    public final int getInitialSelection(int position) {
        int pos = -1;
        if (!TextUtils.isEmpty(initValue)) {
            String[] split = initValue.split("#");
            switch (position) {
                case 1:
                    pos = Integer.parseInt(split[position]);
                    break;
                case 2:
                    pos = Integer.parseInt(split[position]);
                    break;
                case 3:
                    pos = Integer.parseInt(split[position]);
                    break;
            }

        }
        return pos;
    }

}
