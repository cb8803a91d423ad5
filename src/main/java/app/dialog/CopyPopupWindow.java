/*
 * Shows a small popup above an anchor view. Tapping its content dismisses the popup, copies the
 * given text through the activity and shows a toast.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;

// 复制弹窗
public class CopyPopupWindow extends PopupWindow {

    private int height, width;

    public CopyPopupWindow(BaseConfigActivity activity, String copyStr) {
        super(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_window_copy, null);
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // measure(0, 0) passes unspecified specs so the content reports its natural size, which
        // showAboveView needs before the popup is shown.
        contentView.measure(0, 0);
        height = contentView.getMeasuredHeight();
        width = contentView.getMeasuredWidth();

        // 设置点击事件
        contentView.setOnClickListener(v -> onCopyClick(activity, copyStr, v));
    }

    private void onCopyClick(BaseConfigActivity activity, String copyStr, View v) {
        dismiss();

        activity.copy(copyStr);

        activity.showBottomToast("复制成功");
    }

    public void showAboveView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Centres the popup over the anchor with its bottom edge at the anchor's top, e.g. anchor
        // x 100, width 200 and popup width 80 give x = 100 + 100 - 40 = 160.
        showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - width / 2, location[1] - height);
    }
}
