/*
 * Shows a short-lived hint bubble above a given view. The constructor inflates and measures the
 * content once, so showAboveView can use the stored height to place the popup above its anchor.
 * showAboveView also schedules dismissal after one second.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;

public class HintPopup extends PopupWindow {

    public int cHeight;
    public BaseConfigActivity activity;

    public HintPopup(BaseConfigActivity activity, String content) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_form_about_other_fees, null);
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setContentView(view);
        setAnimationStyle(R.style.Popup_AboutOtherFeesAnim);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Measuring with two zero (unspecified) specs gives the content's natural height in
        // cHeight before the popup is ever shown.
        view.measure(0, 0);
        cHeight = view.getMeasuredHeight();
        view.getMeasuredWidth();
        TextView tvHint = view.findViewById(R.id.tvPopupAboutOtherFeesHint);
        // Empty or null content keeps the layout's own text; any other content is shown with a "+"
        // prefix.
        if (!TextUtils.isEmpty(content))
            tvHint.setText("+" + content);
    }

    public void showAboveView(View view) {
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        // Places the popup's top-left corner 19dp right of the anchor's left edge and cHeight
        // above its top. For example, an anchor at y=800 with cHeight 60 gives y=740.
        showAtLocation(view, Gravity.NO_GRAVITY,
                pos[0] + activity.dip2px(19),
                pos[1] - cHeight);
        activity.runOnMainDelayed(this::dismissPopup, 1000);
    }

    private void dismissPopup() {
        dismiss();
    }

}
