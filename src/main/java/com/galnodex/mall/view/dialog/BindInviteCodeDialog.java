/*
 * Bottom dialog that binds the user to a referrer by invite code through the basicUser/binding
 * endpoint. When superiorCode is already set, the input shows it read-only and the button only
 * closes the dialog. Otherwise confirm validates the input, switches to a busy state, waits 500 ms
 * and then posts the code. The response handler and the error handler both restore the button
 * label and hide the progress bar.
 */
package com.galnodex.mall.view.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;

import db.HttpRequest;

import app.rx.RxSchedulers;

import app.dialog.BaseDialog2;
import app.dialog.BaseDialog2.DialogAlign;

import java.util.Map;

public class BindInviteCodeDialog extends BaseDialog2 {

    public BaseConfigActivity activity;
    public String superiorCode;//上级推荐码

    public TextView tipText, confirmText;
    public ProgressBar progressBar;

    public BindInviteCodeDialog(BaseConfigActivity activity, String superiorCode) {
        this(activity, R.style.Base_Dialog, superiorCode);
    }

    public BindInviteCodeDialog(BaseConfigActivity activity,  int style,
                                String superiorCode) {
        super(activity, style);
        this.activity = activity;
        this.superiorCode = superiorCode;
        initViews();
    }

    /**
     * Success dismisses the dialog and shows a toast; failure shows the server message and resets
     * the button label. The progress bar is hidden in both cases, which reopens the in-flight
     * guard in onConfirmClick.
     */
    private void onBindResponse(BaseResponse resp) throws Throwable {
        if(BaseResponse.isCodeOk(resp.getCode())) {
            // 弹出绑定成功提示

            dismiss();
            activity.showBottomToast("绑定成功");
        } else {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(resp.getMsg());
            confirmText.setText("确 定");
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Request failures show a fixed message instead of a server message, and return the dialog to
     * its idle state.
     */
    private void onBindError(Throwable throwable) throws Throwable {
        confirmText.setText("确 定");
        tipText.setVisibility(View.VISIBLE);
        tipText.setText("网络错误,请稍后重试");
        progressBar.setVisibility(View.GONE);
    }

    private void submitBindDelayed(String code) {
        submitBind(code);
    }

    private void onConfirmClick(EditText et, View v) {
        // A referrer that already exists makes the button a plain close button.
        if (!TextUtils.isEmpty(superiorCode)) {
            dismiss();
            return;
        }
        // A visible progress bar means a bind request is pending, so repeated taps are dropped.
        if (progressBar.getVisibility() != View.GONE) {
            return;
        }

        String code = et.getText().toString();
        if(TextUtils.isEmpty(code)) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText("请输入推荐码");
            return;
        }

        // The busy state is set before the delay, so the guard above already holds during the 500
        // ms wait.
        activity.hideIME(et);
        tipText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        confirmText.setText("正在绑定..");
        activity.runDelayed(()->submitBindDelayed(code), 500);
    }

    /**
     * Adds superiorId to the shared base request fields and posts them as JSON; both handlers run
     * on the main thread because they update views.
     */
    public final void submitBind(String superiorId) {
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("superiorId", superiorId);

        String data = BaseRequest.createRquest(map);
        HttpRequest.postJson("basicUser/binding")
                .setBody(data)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onBindResponse, this::onBindError);
    }

    public final void initViews() {
        //设置弹窗内容布局
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_bind_invite_code, null);
        setupDialog(v);
        activity.setNavBarViewHeight(v.findViewById(R.id.layout_top_section));

        tipText = (TextView)v.findViewById(R.id.tip);
        confirmText = (TextView)v.findViewById(R.id.text_confirm);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        EditText et_code = (EditText)v.findViewById(R.id.et_code);
        // With an existing referrer the field becomes display-only and the button label changes to
        // the close text; onConfirmClick checks the same value.
        if(!TextUtils.isEmpty(superiorCode)) {
            et_code.setText("上级推荐码：" + superiorCode);
            et_code.setClickable(false);
            et_code.setFocusable(false);

            confirmText.setText("关 闭");
        }

        v.findViewById(R.id.c_bind).setOnClickListener(view -> onConfirmClick(et_code, view));
    }
    
    /**
     * Shows a full-width, content-height bottom sheet with a light dim; back presses and taps
     * outside cancel it.
     */
    public final void setupDialog(View contentView) {
        setDialogView(contentView);
        setDimAmount(0.1f);
        setDialogGravity(Gravity.BOTTOM);
        setDialogAlign(DialogAlign.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setDialogLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
    }

}
