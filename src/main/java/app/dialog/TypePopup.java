/*
 * A popup window that is measured once when built and later placed 10dp above an anchor view,
 * starting at the anchor's left edge. Its two options dismiss the popup and then report type 1 or
 * type 2 to the optional listener.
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

public class TypePopup extends PopupWindow {
    public BaseConfigActivity activity;
    /**
     * The measured height is stored once in the constructor and used by showAbove to lift the
     * popup clear of the anchor.
     */
    public int contentHeight;

    // 定义回调接口
    public interface TypeSelectedListener {
        void onTypeSelected(int type);
    }

    public TypeSelectedListener listener;

    public TypePopup(BaseConfigActivity activity) {
        super(activity);
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_type_popup, null);

        // 设置PopupWindow的基本属性
        setOutsideTouchable(true);
        // Being focusable and touchable outside lets a tap outside the popup close it. The
        // transparent background drawable set below also takes part in outside-touch dismissal on
        // PopupWindow.
        setFocusable(true);
        setTouchable(true);
        setContentView(contentView);

        // 设置背景
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        // 测量contentView尺寸，用于后续定位
        contentView.measure(0, 0);
        // Measuring with a zero spec means unspecified, so this is the content's natural height
        // before the popup is shown.
        contentHeight = contentView.getMeasuredHeight();
        contentView.getMeasuredWidth();

        // 绑定点击事件
        contentView.findViewById(R.id.tv_type_1).setOnClickListener(this::onOption1Click);
        contentView.findViewById(R.id.tv_type_2).setOnClickListener(this::onOption2Click);
    }

    private void onOption1Click(View view) {
        // The popup closes first, then the listener, if one is set, gets the type.
        dismiss();
        if (listener != null) {
            listener.onTypeSelected(1);
        }
    }

    private void onOption2Click(View view) {
        dismiss();
        if (listener != null) {
            listener.onTypeSelected(2);
        }
    }

    public void showAbove(View anchor) {
        // 获取anchor在屏幕上的位置
        int[] location = new int[2];
        // The anchor's position is in screen coordinates, and showAtLocation with NO_GRAVITY takes
        // the same kind of coordinates.
        anchor.getLocationOnScreen(location);

        // 计算popup显示位置
        int x = location[0];
        int padding = activity.dip2px(10);
        // For example, an anchor top at 1500px, a content height of 300px and 10dp that is 30px
        // give y = 1500 - 300 - 30 = 1170.
        int y = location[1] - contentHeight - padding;

        // 显示popup
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public void setOnTypeSelectedListener(TypeSelectedListener listener) {
        this.listener = listener;
    }
}
