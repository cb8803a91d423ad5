/*
 * Shows a bottom sheet with a year wheel and a month wheel and reports the chosen pair as one
 * "YYYY年MM月" string. The constructor opens the dialog at once, and DialogX calls setupPickers when
 * it binds the layout. setupPickers fills both wheels from createYearArray and createMonthArray
 * and wires the buttons. The confirm and dismiss listeners are plain fields that are read only
 * when a button is tapped or the dialog closes, so they can be set after construction.
 */
package app.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class DatePickerDialog {
    public BaseConfigActivity activity;
    /**
     * Both wheels are assigned in setupPickers, and onConfirmClick reads their current positions.
     */
    public NumberPicker yearPicker;
    public NumberPicker monthPicker;
    public ConfirmListener confirmListener;
    public DismissListener dismissListener;

    /**
     * The dialog opens before this constructor returns, so callers register listeners on the
     * returned object afterwards.
     */
    public DatePickerDialog(BaseConfigActivity activity, String curDate, String lastSelectedDate) {
        this.activity = activity;
        showDialog(curDate, lastSelectedDate);
    }

    // 显示对话框
    public final void showDialog(String curDate, String lastSelectedDate) {
        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false) //取消不安全区域避让
                .setAnimResId(R.anim.view_open_anim, R.anim.view_close_anim)
                .setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
                    @Override
                    public void onDismiss(CustomDialog dialog) {
                        // Every dismissal, whether by cancel or by confirm, reaches the optional
                        // DismissListener through this lifecycle callback.
                        super.onDismiss(dialog);
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }
                })
                .setCustomView(new OnBindView<CustomDialog>(R.layout.layout_date_picker_dialog) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        setupPickers(dialog, v, curDate, lastSelectedDate);
                    }
                }).show();
    }

    // 生成年份数组
    public final String[] createYearArray(String curDate) {
        // The year is the text before the first 年, so curDate must contain 年 preceded by digits,
        // or the parse throws.
        int currentYear = Integer.parseInt(curDate.substring(0, curDate.indexOf("年")));
        List<String> years = new ArrayList<>();
        int startYear = 2021;

        // For "2023年05月" the result is ["2021年","2022年","2023年"]. A year of 2021 or earlier yields
        // only that single year.
        if (currentYear > startYear) {
            for (int year = startYear; year <= currentYear; year++) {
                years.add(year + "年");
            }
            return years.toArray(new String[years.size()]);
        } else {
            years.add(currentYear + "年");
            return years.toArray(new String[years.size()]);
        }
    }

    // 生成月份数组
    public final String[] createMonthArray() {
        // Months are zero-padded, so the list runs "01月" through "12月" and index i holds month
        // i+1.
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                months.add("0" + i + "月");
            } else {
                months.add(i + "月");
            }
        }
        return months.toArray(new String[months.size()]);
    }

    //设置选择器文本
    public final void setupPickers(CustomDialog dialog, View v, String curDate, String lastSelectedDate) {
        View toolbar = v.findViewById(R.id.toolbar);
        activity.setNavBarViewHeight(toolbar); // 设置顶部栏高度

        yearPicker = v.findViewById(R.id.npv_year);
        monthPicker = v.findViewById(R.id.npv_month);
        // With an empty curDate the wheels stay unfilled and the cancel and confirm buttons get no
        // click listeners.
        if (!TextUtils.isEmpty(curDate)) {
            int yearEnd = curDate.indexOf("年");
            int curYear = Integer.parseInt(curDate.substring(0, yearEnd));
            // The month is the text between 年 and the final character. For "2023年05月" that is
            // "05", which parses to 5.
            int curMonth = Integer.parseInt(curDate.substring(yearEnd + 1, curDate.length() - 1));
            int curYearIndex = 0;
            int curMonthIndex = 0;

            //年份
            String[] yearData = createYearArray(lastSelectedDate);
            // Blocking descendant focus keeps the wheel's inner views from taking focus. Turning
            // off wrapping makes the wheel stop at the first and last entries.
            yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            yearPicker.setWrapSelectorWheel(false);
            yearPicker.setDisplayedValues(yearData);
            int yLength = yearData.length;
            // The wheel starts on the first label that contains the year from curDate. For curDate
            // year 2022 and the labels above, the index is 1. The range of years itself comes from
            // lastSelectedDate, which must also carry a year followed by 年.
            if (yLength > 1) {
                for (int i = 0; i < yLength; i++) {
                    if (yearData[i].contains(String.valueOf(curYear))) {
                        break;
                    }
                    curYearIndex += 1;
                }
                yearPicker.setMinValue(0);
                yearPicker.setMaxValue(yLength - 1);
                yearPicker.setValue(curYearIndex);
            } else {
                // With a single year no value is set, so the wheel rests on index 0, the only
                // entry.
                yearPicker.setMinValue(0);
                yearPicker.setMaxValue(yLength - 1);
            }

            //月份
            String[] monData = createMonthArray();
            int mLength = monData.length;
            // The month index is the first label containing the digits of curMonth. For 5, "05月"
            // matches at index 4, and for 11, "11月" is the first match, at index 10.
            for (int i = 0; i < mLength; i++) {
                if (monData[i].contains(String.valueOf(curMonth))) {
                    break;
                }
                curMonthIndex += 1;
            }

            monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            monthPicker.setWrapSelectorWheel(false);
            monthPicker.setDisplayedValues(monData);
            monthPicker.setMinValue(0);
            monthPicker.setMaxValue(monData.length - 1);
            monthPicker.setValue(curMonthIndex);

            v.findViewById(R.id.tv_cancel).setOnClickListener(view -> onCancelClick(dialog, view));
            // Both wheel arrays are captured here, so confirm maps wheel positions back to the
            // same labels that are on screen.
            v.findViewById(R.id.tv_duihuan).setOnClickListener(view -> onConfirmClick(dialog, yearData, monData, view));
        }
    }

    // 设置取消点击事件
    public static void onCancelClick(CustomDialog dialog, View v) {
        dialog.dismiss();
    }

    private void onConfirmClick(CustomDialog dialog, String[] yearData, String[] monData, View v) {
        dialog.dismiss();
        String year;
        // Both branches read index 0 for a single year, because the wheel's value is never set in
        // that case.
        if (yearData.length > 1) {
            year = yearData[yearPicker.getValue()];
        } else {
            year = yearData[0];
        }

        String month = monData[monthPicker.getValue()];

        if (confirmListener != null) {
            // For example, "2022年" plus "03月" is delivered as "2022年03月". If no ConfirmListener is
            // set, the selection is dropped.
            String yearAndMonth = year + month;
            confirmListener.onConfirm(yearAndMonth);
        }
    }

    // 确认回调接口
    public interface ConfirmListener {
        void onConfirm(String yearAndMonth);
    }

    // 关闭回调接口
    public interface DismissListener {
        void onDismiss();
    }

    // 设置确认回调监听器
    public void setOnDialogConfirmClickListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    // 设置关闭回调监听器
    public void setOnDialogDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }
}
