/*
 * Shows a bottom sheet with three wheel pickers for year, month and day, filled from
 * caller-supplied label arrays and preset to the caller's selection. The constructor stores the
 * arrays and the selection, then shows the dialog at once; bindViews runs on bind to configure the
 * pickers and buttons. On confirm, the chosen labels are turned into one dash-separated string and
 * passed to the listener, and then the dialog is dismissed.
 */
package app.dialog;

import android.graphics.Color;
import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.shawnlin.numberpicker.NumberPicker;

public class DateSelectDialog {

    private BaseConfigActivity activity;

    /**
     * Picker labels, expected to end in 年, 月 and 日 respectively; each picker's value is an index
     * into its own array.
     */
    private String[] years;
    private String[] months;
    private String[] days;
    /**
     * Bare numbers without a suffix; the suffix is appended when these are matched against the
     * labels.
     */
    private String selectedYear;
    private String selectedMonth;
    private String selectedDay;

    private DateSelectDialog.OnDateSelectListener listener;

    public DateSelectDialog(BaseConfigActivity activity,
                            String[] years, String[] months, String[] days,
                            String selectedYear, String selectedMonth, String selectedDay) {
        this.activity = activity;
        this.years = years;
        this.months = months;
        this.days = days;
        this.selectedYear = selectedYear;
        this.selectedMonth = selectedMonth;
        this.selectedDay = selectedDay;

        show();
    }

    private void show() {
        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setAnimResId(R.anim.anim_dialogx_bottom_enter, R.anim.anim_dialogx_bottom_exit)
                .setCustomView(new OnBindView<CustomDialog>(2131427823) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(dialog, v);
                    }
                })
                .show();

    }

    /**
     * Each picker is non-wrapping, shows its label array, and spans index 0 to length−1. Each
     * picker starts on the first label that equals the preset value plus its suffix.
     */
    private void bindViews(CustomDialog dialog, View v) {

        NumberPicker yearsSelect = v.findViewById(R.id.yearsSelect);
        NumberPicker monthsSelect = v.findViewById(R.id.monthsSelect);
        NumberPicker daysSelect = v.findViewById(R.id.daysSelect);

        // Linear search for the label matching the preset year plus 年. If no entry matches, the
        // loop finishes with yearIndex equal to years.length.
        int yearIndex = 0;
        for (String year : years) {
            if (year.equals(selectedYear + "年")) {
                break;
            }
            yearIndex++;
        }
        // FOCUS_BLOCK_DESCENDANTS stops the picker's inner text field from taking focus.
        yearsSelect.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        yearsSelect.setWrapSelectorWheel(false);
        // The displayed values are set before the min and max. An empty array would make the max
        // −1.
        yearsSelect.setDisplayedValues(years);
        yearsSelect.setMinValue(0);
        yearsSelect.setMaxValue(years.length - 1);
        yearsSelect.setValue(yearIndex);

        //设置我们选择月份
        int monthIndex = 0;
        for (String month : months) {
            if (month.equals(selectedMonth + "月")) {
                break;
            }
            monthIndex++;
        }
        monthsSelect.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthsSelect.setWrapSelectorWheel(false);
        monthsSelect.setDisplayedValues(months);
        monthsSelect.setMinValue(0);
        monthsSelect.setMaxValue(months.length - 1);
        monthsSelect.setValue(monthIndex);

        //设置我们选择日子
        int dayIndex = 0;
        for (String day : days) {
            if (day.equals(selectedDay + "日")) {
                break;
            }
            dayIndex++;
        }
        daysSelect.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        daysSelect.setWrapSelectorWheel(false);
        daysSelect.setDisplayedValues(days);
        daysSelect.setMinValue(0);
        daysSelect.setMaxValue(days.length - 1);
        daysSelect.setValue(dayIndex);

        // The confirm handler receives the picker views themselves, so it reads their values at
        // tap time rather than at bind time.
        v.findViewById(R.id.tvConfirmBtn).setOnClickListener(view -> onConfirmClick(yearsSelect, monthsSelect, daysSelect, dialog, view));
        v.findViewById(R.id.ivCloseBtn).setOnClickListener(view -> onCloseClick(dialog, view));

        View navView = v.findViewById(R.id.navView);
        // Sizes the bottom spacer view through the activity; its height is decided there.
        activity.setNavBarViewHeight(navView);

    }

    /**
     * Maps each picker's index back to its label. 年 and 月 are replaced by "-", and 日 is removed.
     * For example, "Y年", "M月" and "D日" become "Y-M-D". Numbers are not zero-padded, and a label
     * without its suffix passes through unchanged, leaving no dash after it.
     */
    private void onConfirmClick(NumberPicker yearsSelect, NumberPicker monthsSelect, NumberPicker daysSelect, CustomDialog dialog, View v) {

        String year = years[yearsSelect.getValue()];
        if (year.contains("年")) {
            year = year.replace("年", "-");
        }
        String month = months[monthsSelect.getValue()];
        if (month.contains("月")) {
            month = month.replace("月", "-");
        }
        String day = days[daysSelect.getValue()];
        if (day.contains("日")) {
            day = day.replace("日", "");
        }

        // The listener is called before dismiss, so it runs while the dialog is still shown.
        if (listener != null) {
            listener.onDateSelected(year + month + day);
        }
        dialog.dismiss();

    }

    private static void onCloseClick(CustomDialog dialog, View v) {

        dialog.dismiss();
    }

    public void setOnTimerConfirmClickListener(DateSelectDialog.OnDateSelectListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectListener {
        void onDateSelected(String date);
    }


}
