/*
 * Shows a centered single-field dialog that either edits a nickname (mode 0) or binds a referrer
 * (mode 1), and passes the accepted text to a ResultConfirmListener. The constructor shows the
 * dialog at once. initViews runs later, when the layout is bound; it fills titleView and inputEdit
 * and wires the cancel and confirm buttons. On confirm, mode 0 checks the text locally and returns
 * it straight away. Mode 1 with no existing referrer posts the text to the server and reports it
 * only after an OK response. The listener is read when confirm fires, so it can be set after
 * construction.
 */
package com.galnodex.mall.view.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;

import db.HttpRequest;

import app.rx.RxSchedulers;

import java.util.Map;

public class InputInfoDialog {

    /**
     * Host activity that supplies display sizes, colors and the bottom toasts.
     */
    public BaseConfigActivity activity;

    public TextView titleView;
    public EditText inputEdit;
    /**
     * 0 selects nickname editing and 1 the referrer binding. Any other value keeps the layout's
     * own title and hint, but confirm still validates it like mode 0.
     */
    public int mode;
    /**
     * Current nickname or existing referrer code, with null meaning none. It only ever appears as
     * a hint, never as editable text.
     */
    public String initialValue;

    public ResultConfirmListener resultListener;

    public InputInfoDialog(BaseConfigActivity activity, int mode, String initialValue) {
        this.activity = activity;
        this.mode = mode;
        this.initialValue = initialValue;
        // Because the dialog is shown from the constructor, titleView and inputEdit stay null
        // until onBind calls initViews.
        showDialog();
    }

    public final void showDialog() {
        // Width is the display width minus 72dp. For example, if 72dp converts to 216px on a
        // 1080px-wide display, the dialog is 864px wide.
        CustomDialog.build()
                .setWidth(activity.getDisplayWidth() - activity.dip2px(72.0F))
                .setMaskColor(activity.getColorS(R.color.color_40000000))
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setAnimResId(R.anim.widget_dialog_enter, R.anim.widget_dialog_exit)
                .setAutoUnsafePlacePadding(false)
                .setCancelable(true)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_input_info) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        initViews(v, dialog);
                    }
                }).show();
    }

    public final void initViews(View v, CustomDialog dialog) {
        titleView = v.findViewById(R.id.title);
        inputEdit = v.findViewById(R.id.inputEdit);
        if (mode == 0) {
            titleView.setText("修改昵称");
            if (initialValue != null) {
                inputEdit.setHint(initialValue);
            } else {
                inputEdit.setHint("请输入新昵称");
            }
        } else if (mode == 1) {
            titleView.setText("我的推荐人");
            if (initialValue != null) {
                inputEdit.setHint("上级推荐码:" + initialValue);
                // With a referrer already bound, the field cannot take focus, so the dialog only
                // displays the current code.
                inputEdit.setClickable(false);
                inputEdit.setFocusable(false);
            } else {
                inputEdit.setHint("请输入推荐人Id");
            }
        }
        //取消按钮点击事件
        v.findViewById(R.id.cancel).setOnClickListener(view -> dismissDialog(dialog, view));
        //确定按钮点击事件
        v.findViewById(R.id.confirm).setOnClickListener(view -> onConfirmClick(dialog, view));
    }

    private void onConfirmClick(CustomDialog dialog, View v) {
        String newInfo = inputEdit.getText().toString();
        if (mode == 1) {
            // An existing referrer cannot be changed here, so confirm only closes the dialog. The
            // listener fires below only if the field holds text, which it normally cannot since it
            // is not focusable.
            if (initialValue != null) {
                dialog.dismiss();
            } else {
                // Returning here keeps the dialog open until the server answers;
                // handleBindResponse then closes it and notifies the listener.
                submitBinding(newInfo, dialog);
                return;
            }
        } else {
            if (TextUtils.isEmpty(newInfo)) {
                activity.showBottomToast("亲,用户名不可为空");
                return;
            }
            // The limit counts UTF-16 chars, so a 7-character Chinese nickname passes and an
            // 8-character one is refused.
            if (newInfo.length() > 7) {
                activity.showBottomToast("亲,用户名的长度不能超过7位");
                return;
            }
        }
        if (resultListener != null && !TextUtils.isEmpty(newInfo)) {
            resultListener.onConfirm(newInfo);
        }
        dialog.dismiss();
    }


    public final void submitBinding(String newInfo, CustomDialog dialog) {
        // superiorId carries the typed referrer id on top of the common fields from
        // createBaseRquestData.
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("superiorId", newInfo);
        String paramsJson = BaseRequest.createRquest(params);
        // Results are delivered on the main thread because both handlers show toasts and the
        // success path dismisses the dialog.
        HttpRequest.postJson("basicUser/binding")
                .addAll(paramsJson)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> handleBindResponse(dialog, newInfo, response), this::handleBindError);
    }

    /**
     * An OK code closes the dialog and hands the bound id to the listener. On a non-OK code the
     * server message is shown and this handler leaves the dialog open.
     */
    private void handleBindResponse(CustomDialog dialog, String newInfo, BaseResponse response) throws Throwable {
        if (BaseResponse.isCodeOk(response.getCode())) {
            dialog.dismiss();
            activity.showBottomToast("绑定成功");
            if (resultListener != null) {
                resultListener.onConfirm(newInfo);
            }
        } else {
            activity.showBottomToast(response.getMsg());
        }
    }

    /**
     * Any failure of the request only shows a toast, and the dialog stays open so the user can tap
     * confirm again.
     */
    private void handleBindError(Throwable error) throws Throwable {
        activity.showBottomToast("网络错误,请稍后重试");
    }

    public static void dismissDialog(CustomDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Without a listener, confirm still validates and closes the dialog, but the value goes
     * nowhere.
     */
    public void setOnResultConfrimListener(ResultConfirmListener listener) {
        this.resultListener = listener;
    }

    /**
     * Receives either the accepted nickname or the referrer id the server has bound.
     */
    public interface ResultConfirmListener {
        void onConfirm(String value);
    }
}
