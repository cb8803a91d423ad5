/*
 * Shows a bottom sheet offering three type buttons and a close icon, and reports the chosen type
 * as a number together with the tapped button's text. The constructor shows the dialog at once, so
 * both listeners are attached afterwards and are read only when events happen. The lifecycle
 * callback forwards every dismissal to the dismiss listener. That includes closes caused by a
 * selection, so a selection is reported first and the dismiss follows.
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

public class TypeSelectDialog {

    private BaseConfigActivity activity;

    /**
     * Read at click time; if it is null, selections still close the dialog.
     */
    private OnTypeSelectListener typeListener;
    /**
     * Read in the lifecycle callback, so it fires for the close icon, for selections and for any
     * other dismissal.
     */
    private OnDismissListener dismissListener;

    public TypeSelectDialog(BaseConfigActivity activity) {
        this.activity = activity;

        show();
    }

    private void show() {
        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setAnimResId(R.anim.anim_dialogx_bottom_enter, R.anim.anim_dialogx_bottom_exit)
                .setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
                    // super is called first to keep the library's own dismiss handling, then the
                    // optional listener is notified.
                    @Override
                    public void onDismiss(CustomDialog dialog) {
                        super.onDismiss(dialog);
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }
                })
                .setCustomView(new OnBindView<CustomDialog>(2131427478) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(dialog, v);
                    }
                })
                .show();
    }

    /**
     * Sizes the bottom spacer and binds the close icon and the three type buttons.
     */
    private void bindViews(CustomDialog dialog, View v) {
        View navView = v.findViewById(R.id.navView);
        activity.setNavBarViewHeight(navView);

        v.findViewById(R.id.ivCloseBtn).setOnClickListener(view -> onCloseClick(dialog, view));
        v.findViewById(R.id.tabTypeOneBtn).setOnClickListener(view -> onTypeOneClick(dialog, view));
        v.findViewById(R.id.tabTypeTwoBtn).setOnClickListener(view -> onTypeThreeClick(dialog, view));
        v.findViewById(R.id.tabTypeThreeBtn).setOnClickListener(view -> onTypeTwoClick(dialog, view));

    }

    private void onCloseClick(CustomDialog dialog, View v) {

        dialog.dismiss();

    }

    /**
     * The cast requires the tapped view to be a TextView, and its label is sent as the name. The
     * listener runs before dismiss, so onTypeSelected comes before onDismiss.
     */
    private void onTypeOneClick(CustomDialog dialog, View v) {

        String text = ((TextView) v).getText().toString();
        if (typeListener != null) {
            typeListener.onTypeSelected(1, text);
        }

        dialog.dismiss();
    }

    /**
     * Same as onTypeOneClick, but reports type 2.
     */
    private void onTypeTwoClick(CustomDialog dialog, View v) {

        String text = ((TextView) v).getText().toString();
        if (typeListener != null) {
            typeListener.onTypeSelected(2, text);
        }

        dialog.dismiss();
    }

    /**
     * Same as onTypeOneClick, but reports type 3.
     */
    private void onTypeThreeClick(CustomDialog dialog, View v) {

        String text = ((TextView) v).getText().toString();
        if (typeListener != null) {
            typeListener.onTypeSelected(3, text);
        }

        dialog.dismiss();
    }


    public void setOnDialogDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.typeListener = listener;
    }

    public interface OnTypeSelectListener {
        void onTypeSelected(int type, String name);
    }

}
