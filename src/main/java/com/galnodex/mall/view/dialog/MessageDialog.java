/*
 * Centered message box with an optional title and up to two buttons. The constructor shows it
 * immediately. initViews runs in the custom view's bind callback and fills the view fields, and
 * setters such as setContent and setTitle dereference those fields, so they depend on binding
 * having happened. Either button dismisses the dialog first and then calls its listener, if one is
 * set.
 */
package com.galnodex.mall.view.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;

public class MessageDialog {
    public BaseActivity activity;
    public TextView messageText, titleText;
    public TextView button2, button1;

    public OnBtn2ClickListener onBtn2Listener;
    public OnBtn1ClickListener onBtn1Listener;
    /**
     * Kept so dismiss() can close the dialog; it is null only until show3 assigns it.
     */
    public CustomDialog dialog = null;

    public MessageDialog(BaseActivity activity) {
        this.activity = activity;
        show3();
    }

    public final void show3() {

        // Width is the display width minus 72 dp, which leaves 36 dp on each side.
        // setCancelable(false) means back presses and outside taps do not close it; only the
        // buttons or dismiss() do.
        dialog = CustomDialog.build()
                .setWidth(activity.getDisplayWidth() - activity.dip2px(72.0F))
                .setMaskColor(activity.getColorS(R.color.color_40000000))
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setAnimResId(R.anim.anim_dialog_zoomin, R.anim.anim_dialog_zoomout)
                .setAutoUnsafePlacePadding(false)
                .setCancelable(false)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_message) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        initViews(v);
                    }
                })
        ;
        dialog.show();
    }

    public void dismiss() {
        // Skips the call when the dialog was never built or is no longer showing, since both
        // button handlers call this.
        if(dialog != null && dialog.isShow()) {
            dialog.dismiss();
        }
    }

    public final void initViews(View v) {
        titleText = v.findViewById(R.id.text_title);
        messageText = v.findViewById(R.id.text_dialog_msg);
        button1 = v.findViewById(R.id.btn1);
        button2 = v.findViewById(R.id.btn2);
    }

    public void setButton1Style(int backgroundResource, int color) {
        button1.setTextColor(color);
        button1.setBackgroundResource(backgroundResource);
    }

    public void setButton1Visibility(int visibility) {
        button1.setVisibility(visibility);
    }

    /**
     * An empty title hides the title view and gives the message 38 dp top and bottom margins.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams)messageText.getLayoutParams()).setMargins(0, activity.dip2px(38.0F), 0, activity.dip2px(38.0F));
        }
    }

    /**
     * A non-empty label shows button1 and wires its click, and an empty label hides it. button2 is
     * only hidden here and is never set visible, so otherwise it keeps its layout visibility.
     */
    public void setContent(String message, String button1Text, String button2Text) {
        messageText.setText(message);
        if (!TextUtils.isEmpty(button1Text)) {
            button1.setVisibility(View.VISIBLE);
            button1.setText(button1Text);
            button1.setOnClickListener(this::onButton1Click);
        } else {
            button1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(button2Text)) {
            button2.setText(button2Text);
            button2.setOnClickListener(this::onButton2Click);
        } else {
            button2.setVisibility(View.GONE);
        }
    }


    /**
     * Dismisses first, then notifies the listener if one is registered.
     */
    private void onButton1Click(View v) {
        dismiss();
        if (onBtn1Listener != null) {
            onBtn1Listener.onClick();
        }
    }

    private void onButton2Click(View v) {
        dismiss();
        if (onBtn2Listener != null) {
            onBtn2Listener.onClick();
        }
    }

    public interface OnBtn1ClickListener {
        void onClick();
    }

    public interface OnBtn2ClickListener{
        void onClick();
    }

    public void setOnMsgDialogBtn1Click(OnBtn1ClickListener listener) {
        this.onBtn1Listener = listener;
    }

    public void setOnMsgDialogBtn2Click(OnBtn2ClickListener listener){
        this.onBtn2Listener = listener;
    }

    public void showMessage(String message, String button1Text, String button2Text) { setContent(message, button1Text, button2Text); }

    public void setTitleText(String title) { setTitle(title); }

    /**
     * Applies the background resource and text color to button1, not to the title.
     */
    public void setTitleIcon(int backgroundResource, int color) { setButton1Style(backgroundResource, color); }
}
