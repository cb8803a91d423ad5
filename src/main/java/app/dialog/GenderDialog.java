/*
 * Bottom-anchored picker that lets the user choose between two gender values and reports the
 * choice through a listener on confirm. The constructor stores the starting value and shows the
 * dialog. onBind calls bindView, which styles the two options, routes taps to selectMale and
 * selectFemale, and wires the confirm button. The gender field holds the current choice shared by
 * these handlers; the confirm handler passes it to the listener and then clears it. The listener
 * can be set after construction because it is only read when confirm is tapped.
 */
package app.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;

public class GenderDialog {

    public BaseConfigActivity activity;
    /**
     * Current selection: set by bindView from the initial value and by each option tap, and reset
     * to null after confirm.
     */
    public String gender = null;
    public String initialGender;
    public OnGenderSelectedListener genderListener;

    public GenderDialog(BaseConfigActivity activity, String gender) {
        this.activity = activity;
        this.initialGender = gender;
        show();
    }

    public final void show() {
        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setAnimResId(R.anim.anim_dialogx_bottom_enter, R.anim.anim_dialogx_bottom_exit)
                .setCustomView(new OnBindView<CustomDialog>(2131427518) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindView(dialog, v);
                    }
                })
                .show();
    }

    public final void bindView(CustomDialog dialog, View root) {
        View statusView = root.findViewById(2131231278);
        activity.setNavBarViewHeight(statusView);
        TextView male = root.findViewById(2131231281);
        TextView female = root.findViewById(2131231280);
        // The highlighted option gets 16sp dark text and the other gets 14sp grey text. Any
        // non-empty value other than the male value counts as female, so "abc" selects female.
        if (!TextUtils.isEmpty(initialGender)) {
            if (initialGender.equals("男")) {
                gender = "男";
                male.setTextSize(16.f);
                male.setTextColor(Color.parseColor("#333333"));
                female.setTextSize(14.f);
                female.setTextColor(Color.parseColor("#999999"));
            } else {
                gender = "女";
                female.setTextSize(16.f);
                female.setTextColor(Color.parseColor("#333333"));
                male.setTextSize(14.f);
                male.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            male.setTextSize(16.f);
            male.setTextColor(Color.parseColor("#333333"));
            female.setTextSize(14.f);
            female.setTextColor(Color.parseColor("#999999"));
        }
        male.setOnClickListener(v -> {
            selectMale(male, female, v);
        });
        female.setOnClickListener(v -> {
            selectFemale(female, male, v);
        });
        View confirmBtn = root.findViewById(2131231279);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, confirm just closes the dialog.
                if (genderListener != null) {
                    genderListener.onResult(gender);
                }
                // Reset only after the value has been handed to the listener.
                gender = null;
                dialog.dismiss();
            }
        });
    }

    /**
     * Records the male value and swaps the styling so the male option is large and dark and the
     * female option small and grey. selectFemale mirrors this.
     */
    private void selectMale(TextView male, TextView female, View v) {
        this.gender = "男";
        male.setTextSize(16.f);
        male.setTextColor(Color.parseColor("#333333"));
        female.setTextSize(14.f);
        female.setTextColor(Color.parseColor("#999999"));
    }

    private void selectFemale(TextView female, TextView male, View v) {
        this.gender = "女";
        female.setTextSize(16.f);
        female.setTextColor(Color.parseColor("#333333"));
        male.setTextSize(14.f);
        male.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Stores the callback read by the confirm button; a second call replaces the first.
     */
    public void setOnResultConfrimListener(OnGenderSelectedListener listener) {
        this.genderListener = listener;
    }

    public interface OnGenderSelectedListener {
        void onResult(String gender);
    }
}
