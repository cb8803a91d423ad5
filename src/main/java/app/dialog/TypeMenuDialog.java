/*
 * Shows a bottom sheet of four type options and reports the tapped one as a fixed index from 0 to
 * 3 together with the label text that was on screen. The constructor opens the dialog at once, and
 * setupViews wires the options when DialogX binds the layout. When the repurchase flag is set, the
 * fourth option's label is replaced, and that new text is what gets reported. Each option calls
 * the TypeSelectListener before dismissing, and every dismissal also reaches the optional
 * DismissListener.
 */
package app.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;

public class TypeMenuDialog {
    public BaseConfigActivity activity;
    public TypeSelectListener typeSelectListener;
    public DismissListener dismissListener;
    /**
     * Read only while binding the view, so changing it after the dialog is shown has no effect.
     */
    public boolean repurchase;

    /**
     * The dialog opens before this constructor returns, and the listeners are read only on a tap
     * or on dismissal, so setting them afterwards still works.
     */
    public TypeMenuDialog(BaseConfigActivity activity, boolean repurchase) {
        this.activity = activity;
        this.repurchase = repurchase;
        showDialog();
    }

    // 显示对话框
    public final void showDialog() {
        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false) //取消不安全区域避让
                .setAnimResId(R.anim.view_open_anim, R.anim.view_close_anim)
                .setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
                    @Override
                    public void onDismiss(CustomDialog dialog) {
                        // Cancel, option taps and any other dismissal all reach the
                        // DismissListener through this callback.
                        super.onDismiss(dialog);
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }
                })
                .setCustomView(new OnBindView<CustomDialog>(R.layout.layout_type_menu_dialog) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        setupViews(dialog, v);
                    }
                }).show();
    }

    public final void setupViews(CustomDialog dialog, View v) {
        View toolbar = v.findViewById(R.id.toolbar);
        activity.setNavBarViewHeight(toolbar); // 设置顶部栏高度
        v.findViewById(R.id.tv_cancel).setOnClickListener(view -> onCancelClick(dialog, view));
        v.findViewById(R.id.tv_option0).setOnClickListener(view -> onOption0Click(dialog, view));
        v.findViewById(R.id.tv_option1).setOnClickListener(view -> onOption1Click(dialog, view));
        v.findViewById(R.id.tv_option2).setOnClickListener(view -> onOption2Click(dialog, view));

        TextView option3Text = (TextView) v.findViewById(R.id.tv_option3);
        // Only the label changes here. The option still reports type 3, with the new text as its
        // title.
        if (repurchase) {
            option3Text.setText("复购消费");
        }
        option3Text.setOnClickListener(view -> onOption3Click(dialog, view));
    }

    // 设置取消点击事件
    public static void onCancelClick(CustomDialog dialog, View v) {
        dialog.dismiss();
    }

    private void onOption0Click(CustomDialog dialog, View v) {
        // The clicked view is the option's own TextView, so the reported title is exactly the text
        // currently shown.
        TextView textView = (TextView) v;
        String title = textView.getText().toString();
        int type = 0;
        if (typeSelectListener != null) {
            // The listener runs before the dismiss, so it sees the selection while the dialog is
            // still on screen.
            typeSelectListener.onTypeSelected(type, title);
        }
        dialog.dismiss();
    }

    private void onOption1Click(CustomDialog dialog, View v) {
        TextView textView = (TextView) v;
        String title = textView.getText().toString();
        int type = 1;
        if (typeSelectListener != null) {
            typeSelectListener.onTypeSelected(type, title);
        }
        dialog.dismiss();
    }

    private void onOption2Click(CustomDialog dialog, View v) {
        TextView textView = (TextView) v;
        String title = textView.getText().toString();
        int type =2;
        if (typeSelectListener != null) {
            typeSelectListener.onTypeSelected(type, title);
        }
        dialog.dismiss();
    }

    /**
     * Type 3 is the only option whose title can vary, because of the repurchase label.
     */
    private void onOption3Click(CustomDialog dialog, View v) {
        TextView textView = (TextView) v;
        String title = textView.getText().toString();
        int type =3;
        if (typeSelectListener != null) {
            typeSelectListener.onTypeSelected(type, title);
        }
        dialog.dismiss();
    }

    // 选择回调接口
    public interface TypeSelectListener {
        void onTypeSelected(int type, String title);
    }

    // 关闭回调接口
    public interface DismissListener {
        void onDismiss();
    }

    // 设置选择回调监听器
    public void setOnTypeSelectListener(TypeSelectListener listener) {
        this.typeSelectListener = listener;
    }

    // 设置关闭回调监听器
    public void setOnDialogDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }
}
