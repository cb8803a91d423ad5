/*
 * Builds a centered, non-cancelable consent dialog whose body text has two tappable, red,
 * non-underlined links that each open WebActivity with a title and a page address. The constructor
 * only builds the dialog, so a caller must call show() to display it. When the dialog is shown,
 * the library binds the custom view through bindViews, which fills the text, attaches the links
 * and wires the two buttons. Each button dismisses the dialog first and then reports its outcome
 * to the listener, if one is set.
 */
package app.dialog;

import android.content.Context;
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

import app.util2.DensityUtil;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.ui.setting.WebActivity;

public class AgreementDialog {

    /**
     * Used to measure 72dp for the width and to start WebActivity when a link is tapped.
     */
    private Context context;
    /**
     * Full available width in pixels; the dialog is made 72dp narrower than this.
     */
    private int width;
    /**
     * Built once by the constructor and reused by every show() call.
     */
    private CustomDialog dialog;

    private OnAgreementListener listener;

    /**
     * Not cancelable, so a back press or a tap on the mask does not close it and only the two
     * buttons do. For example, with a width of 1080 px and 72dp equal to 216 px at density 3, the
     * dialog is 864 px wide.
     */
    private void buildDialog() {

        dialog = CustomDialog.build()
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setMaskColor(Color.parseColor("#40000000"))
                .setCancelable(false)
                .setAutoUnsafePlacePadding(false)
                .setWidth(width - DensityUtil.dp2px(72, context))
                .setCustomView(new OnBindView<CustomDialog>(2131427827) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(v, dialog);
                    }
                });

    }

    /**
     * Called by the library each time the custom view is bound, so the text, spans and click
     * handlers are set on each bind.
     */
    private void bindViews(View v, CustomDialog dialog) {
        TextView tvContent = v.findViewById(R.id.tvContent);
        tvContent.setText("我们会采用业界领先的安全技术保护您的个人信息，为您提供顺畅安全的购物体验。请您在使用前务必仔细阅读《示例店用户协议》和《示例店隐私政策》，若不同意将无法使用我们的产品及服务。");

        // This must run after setText, because linkifyAgreements rebuilds the spans from the text
        // currently in the view.
        linkifyAgreements(tvContent);

        // Both lambdas capture the bound dialog instance, so the click handlers dismiss the dialog
        // that is actually on screen.
        v.findViewById(R.id.tvRefuseBtn).setOnClickListener(view -> onRefuseClick(dialog, view));
        v.findViewById(R.id.tvAgreeBtn).setOnClickListener(view -> onAgreeClick(dialog, view));

    }

    /**
     * The dialog is dismissed before the listener is notified, so the listener runs with the
     * dialog already closing.
     */
    private void onRefuseClick(CustomDialog dialog, View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onResult(-1);
        }
    }

    private void onAgreeClick(CustomDialog dialog, View v) {

        dialog.dismiss();
        if (listener != null) {
            listener.onResult(1);
        }
    }

    /**
     * Wraps the plain text in a SpannableStringBuilder, marks two fixed character ranges as
     * clickable, and writes the result back to the view. The offsets 49–58 and 59–68 are absolute
     * positions in the text set by bindViews, so any edit to that sentence shifts which characters
     * the links cover.
     */
    private void linkifyAgreements(TextView agreementTextView) {
        String fullString = agreementTextView.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(fullString);

        // Without LinkMovementMethod, ClickableSpan taps are never delivered, and the links would
        // show their color but do nothing.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        int agreement1Color = Color.parseColor("#de3221");
        // SPAN_INCLUSIVE_INCLUSIVE marks the range so that text inserted at either edge would also
        // join the span. The span's onClick starts WebActivity with a title extra and the page
        // address in the "content" extra.
        ColorClickableSpan clickableSpan1 = new ColorClickableSpan(agreement1Color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("title", "示例店用户协议")
                        .putExtra("content", "https://shop.example/about/agreement.html"));
            }
        });
        // 覆盖文案中的《用户协议》
        builder.setSpan(clickableSpan1, 49, 58, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Same pattern as the first link, using the next fixed range and a different title and
        // address.
        int agreement2Color = Color.parseColor("#de3221");
        ColorClickableSpan clickableSpan2 = new ColorClickableSpan(agreement2Color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("title", "示例店隐私政策")
                        .putExtra("content", "https://shop.example/about/privacy.html"));
            }
        });
        // 覆盖文案中的《隐私政策》
        builder.setSpan(clickableSpan2, 59, 68, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Replacing the view's text with the builder is what makes both spans visible and
        // clickable.
        agreementTextView.setText(builder);
    }

    /**
     * A ClickableSpan that draws its text in a fixed color and delegates taps to a plain
     * View.OnClickListener, so one class serves both links.
     */
    public static class ColorClickableSpan extends ClickableSpan {

        private int color;
        private View.OnClickListener clickListener;

        public ColorClickableSpan(int color, View.OnClickListener listener) {
            this.color = color;
            clickListener = listener;
        }

        /**
         * A null listener is tolerated, and the tap is then ignored.
         */
        @Override
        public void onClick(@NonNull View widget) {
            if (clickListener != null) {
                clickListener.onClick(widget);
            }
        }

        /**
         * super sets the default link color and underline first, then both are overridden: the
         * stored color replaces the link color and the underline is turned off.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setUnderlineText(false); // 设置是否有下划线
        }

    }

    /**
     * Does nothing if the dialog was never built; in practice the constructor always builds it.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 点击事件回调，result：1同意，-1拒绝
     */
    public interface OnAgreementListener {

        void onResult(int result);
    }

    /**
     * May be set before or after show(), because the listener field is only read when a button is
     * clicked.
     */
    public void setOnBtnClickListener(OnAgreementListener listener) {
        this.listener = listener;
    }

    /**
     * The height argument is not stored or used. The width is saved before buildDialog runs,
     * because the builder reads it.
     */
    public AgreementDialog(Context context, int width, int height) {
        this.context = context;
        this.width = width;

        buildDialog();
    }

}
