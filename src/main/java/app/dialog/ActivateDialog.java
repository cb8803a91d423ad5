/*
 * Shows a non-cancelable centred dialog as soon as it is constructed. It has two buttons and, when
 * countdownSeconds is positive, a countdown line that ActivateCountdown rewrites each second.
 * Either button cancels the timer, dismisses the dialog and then calls its optional listener. Any
 * other dismissal cancels the timer through the lifecycle callback. The promoting flag is shared
 * between setPromoting and the wording of each tick.
 */
package app.dialog;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;

import app.util2.TimeUtils;

public class ActivateDialog {

    private BaseConfigActivity activity;
    /**
     * A value of -1 swaps the title and second button for the abandon-confirmation wording when
     * the layout binds; any other value keeps the layout's text.
     */
    private int type;
    private long countdownSeconds; // 倒计时(单位为妙)
    private boolean promoting = false; // 是否在推广的提示

    private ActivateCountdown countdownTimer = null; // 倒计时器

    /**
     * Assigned only when the layout is bound; setPromoting reads it, so it must be called after
     * binding.
     */
    private TextView resumeButton;

    public ActivateDialog(BaseConfigActivity activity, int type, long countdownSeconds) {
        this.activity = activity;
        this.type = type;
        this.countdownSeconds = countdownSeconds;
        showDialog();
    }

    private void showDialog() {
        CustomDialog.build()
                .setWidth(activity.getDisplayWidth() - activity.dip2px(72.0F))
                .setMaskColor(activity.getColorS(R.color.baseline_half_transparent))
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setAnimResId(R.anim.fade_in, R.anim.fade_out)
                .setAutoUnsafePlacePadding(false)
                .setCancelable(false)
                .setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
                    @Override
                    public void onDismiss(CustomDialog dialog) {
                        super.onDismiss(dialog);
                        // Cancelling here stops ticks from writing to a hidden view however the
                        // dialog is closed; after a button click this second cancel changes
                        // nothing.
                        cancelCountdown();
                    }
                })
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_activate_tip) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        initViews(v, dialog);
                    }
                }).show();
    }

    private void initViews(View view, CustomDialog dialog) {
        TextView titleText = view.findViewById(R.id.title_text);

        TextView countdownText = view.findViewById(R.id.countdown_text);

        view.findViewById(R.id.btn_1).setOnClickListener(v -> onBtn1Click(dialog, v));

        resumeButton = view.findViewById(R.id.btn_2);
        if (type == -1) {
            titleText.setText("确定放弃激活任务吗");
            resumeButton.setText("继续激活");
        }
        resumeButton.setOnClickListener(v -> onBtn2Click(dialog, v));

        // 启动倒计时
        if (countdownSeconds > 0) {
            // A zero or negative count creates no timer and leaves the countdown text as the
            // layout defines it.
            startCountdown(countdownText);
        }
    }

    // 设置是否在推广
    public void setPromoting(boolean promoting) {
        this.promoting = promoting;
        if (promoting) {
            // Relabels the second button only when it does not already show the
            // continue-activation text set for type -1, so that wording wins over the promotion
            // label.
            if (!((String) resumeButton.getText()).equals("继续激活")) {
                resumeButton.setText("激活推广");
            }
        }
    }

    // 启动倒计时
    private void startCountdown(TextView countdownText) {
        // The timer is created once, for countdownSeconds * 1000 ms ticking every 1000 ms (90 s
        // gives 90000 ms); cancel before start clears any pending tick, so a repeated bind
        // restarts from the full duration instead of running twice.
        if (countdownTimer == null) {
            countdownTimer = new ActivateCountdown(countdownSeconds * 1000, 1000, countdownText);
        }
        countdownTimer.cancel();
        countdownTimer.start();
    }

    // 取消倒计时
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    private void onBtn1Click(CustomDialog dialog, View v) {
        // 取消倒计时
        cancelCountdown();
        dialog.dismiss();
        if (btn1Listener != null) {
            btn1Listener.onClick();
        }
    }

    private void onBtn2Click(CustomDialog dialog, View v) {
        // 取消倒计时
        cancelCountdown();
        dialog.dismiss();
        if (btn2Listener != null) {
            btn2Listener.onClick();
        }
    }

    private OnBtn1ClickListener btn1Listener;
    private OnBtn2ClickListener btn2Listener;

    public void setOnBtn1ClickListener(OnBtn1ClickListener listener) {
        btn1Listener = listener;
    }

    public void setOnBtn2ClickListener(OnBtn2ClickListener listener) {
        btn2Listener = listener;
    }

    public interface OnBtn1ClickListener {
        void onClick();
    }

    public interface OnBtn2ClickListener {
        void onClick();
    }

    /**
     * 内部类:激活倒计时
     */
    public class ActivateCountdown extends CountDownTimer {
        private TextView hintView;

        public ActivateCountdown(long millisInFuture, long countDownInterval, TextView hint) {
            super(millisInFuture, countDownInterval);
            hintView = hint;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time to whole seconds, e.g. 59999 ms becomes
            // 59 before formatting.
            String time = TimeUtils.formatHms(millisUntilFinished / 1000);

            StringBuilder hintStr = new StringBuilder();
            if (promoting) {
                hintStr.append("推广在");
            } else {
                hintStr.append("传承在");
            }
            hintStr.append(time);
            hintStr.append("内未完成激活，系统将自动取消传承资格，请尽快完成激活！");

            hintView.setText(hintStr.toString());

        }

        @Override
        public void onFinish() {
            cancel();
            // The final message is fixed and does not depend on promoting.
            hintView.setText("您未完成激活,传承资格已被系统取消！");
        }
    }
}
