/*
 * Shows a center dialog with agreement text and two buttons, Cancel and Agree, that the user
 * cannot dismiss any other way. bindViews turns two character ranges of the layout's text into
 * tappable spans, each opening WebActivity with a title and a page address. Cancel only dismisses.
 * Agree disables itself, dismisses and calls the optional OnAgreeListener. ColoredClickableSpan
 * gives the spans their text color and removes the underline.
 */
package app.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.ui.setting.WebActivity;

/**
 * 隐私协议弹窗
 */
public class PrivacyDialog {

    public BaseActivity activity;

    public OnAgreeListener confirmListener;

    public PrivacyDialog(BaseActivity activity) {
        this.activity = activity;
        showDialog();
    }

    public final void showDialog() {
        CustomDialog.build()
                .setWidth(activity.getDisplayWidth() - activity.dip2px(72))
                .setMaskColor(activity.getColorS(R.color.mask_color))
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setAnimResId(R.anim.dialog_in, R.anim.dialog_out)
                .setAutoUnsafePlacePadding(false)
                .setCancelable(false)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_privacy) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(v, dialog);
                    }
                })
                .show();
    }

    public final void bindViews(View v, CustomDialog dialog) {
        TextView tvContent = v.findViewById(R.id.tvDialogPrivacyContent);
        setAgreementLinks(tvContent);
        TextView tvCancel = v.findViewById(R.id.tvDialogPrivacyCancel);
        TextView tvAgree = v.findViewById(R.id.tvDialogPrivacyAgree);
        tvCancel.setOnClickListener((view) -> dismissDialog(dialog, view));

        tvAgree.setOnClickListener((view) -> onAgreeClick(tvAgree, dialog, view));
    }

    private void onAgreeClick(TextView tvAgree, CustomDialog dialog, View view) {
        // Made unclickable first so that repeated taps during dismissal cannot call onConfirm a
        // second time.
        tvAgree.setClickable(false);
        dialog.dismiss();
        if (confirmListener != null)
            confirmListener.onConfirm();
    }

    private void dismissDialog(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    public final void setAgreementLinks(TextView textView) {
        // Spans are set on a copy of the text already in the layout, so the offsets below are
        // positions in that text.
        String text = textView.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Without LinkMovementMethod, taps on a ClickableSpan would not reach its onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The offsets 22 to 28 and 29 to 35 are character positions. setSpan throws if the text is
        // shorter than the end offset, so the text and these numbers must change together.
        builder.setSpan(
                new ColoredClickableSpan(Color.parseColor("#333333"),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.startActivity(new Intent(activity, WebActivity.class).putExtra("title", "示例商城用户协议").putExtra("content", "https://shop.example/about/agreement.html"));
                            }
                        }),
                22,
                28, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );
        builder.setSpan(
                new ColoredClickableSpan(Color.parseColor("#333333"),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.startActivity(new Intent(activity, WebActivity.class).putExtra("title", "示例商城隐私政策").putExtra("content", "https://shop.example/about/privacy.html"));
                            }
                        }),
                29,
                35,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );
        // Setting the builder as the text is what applies both spans.
        textView.setText(builder);
    }

    /**
     * Registers the Agree callback. Only one listener is kept; a later call replaces it.
     */
    public void setOnMsgDialogBtn2Click(OnAgreeListener listener) {
        confirmListener = listener;
    }

    public interface OnAgreeListener {
        void onConfirm();
    }

    public static class ColoredClickableSpan extends ClickableSpan {

        public int color;
        public View.OnClickListener clickListener;

        public ColoredClickableSpan(int color, View.OnClickListener listener) {
            this.color = color;
            this.clickListener = listener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (clickListener != null)
                clickListener.onClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the default link color and underline to the paint, and both are then
            // overridden.
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }

}
