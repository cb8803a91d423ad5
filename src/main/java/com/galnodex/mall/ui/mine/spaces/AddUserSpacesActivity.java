/*
 * Form screen that creates a sub-account (space) tied to the phone number passed in as user_tel.
 * The text watcher keeps formValid and the submit background in step with whether account, code
 * and password are all non-empty. A submit tap then runs validateAndSubmit, which writes the first
 * problem it finds into tipView, or else calls addSonUser to post the form. Sending the SMS code
 * posts only the phone number, and a success code starts a two-minute ResendTimer shown on the
 * send button; onPause cancels it. A successful add sets UserSpacesActivity.needsRefresh and
 * closes this screen.
 */
package com.galnodex.mall.ui.mine.spaces;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import scheduler.RxSchedulers;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.ui.setting.WebActivity;
import com.galnodex.mall.view.CustomTitle;

import java.util.Map;

import network.HttpClient;

import util.JsonUtil;
import util.AppLog;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_add_spaces)
public class AddUserSpacesActivity extends BaseConfigActivity {
    /**
     * Phone number from the user_tel extra. It is sent with both the SMS request and the add
     * request, and initDatas closes the screen when it is missing.
     */
    public String tel = null;
    /**
     * Written only by textWatcher. The submit click ignores taps while it is false.
     */
    public boolean formValid = false;

    @BindView(R.id.activity_add_spaces_title)
    public CustomTitle titleBar;
    @BindView(R.id.activity_add_spaces_agreement)
    public CheckBox agreementCheck;
    @BindView(R.id.activity_add_spaces_code)
    public EditText codeEdit;
    @BindView(R.id.activity_add_spaces_tel)
    public TextView telView;
    @BindView(R.id.activity_add_spaces_tip)
    public TextView tipView;
    @BindView(R.id.activity_add_spaces_account)
    public EditText accountEdit;
    @BindView(R.id.activity_add_spaces_password)
    public EditText passwordEdit;
    @BindView(R.id.activity_add_spaces_show_password)
    public CheckBox showPasswordCheck;
    @BindView(R.id.activity_add_spaces_send)
    public TextView sendCodeView;
    @BindView(R.id.activity_add_spaces_submit)
    public TextView submitButton;

    /**
     * One watcher is shared by all three inputs, so an edit in any of them re-evaluates the whole
     * form, not just the field that changed.
     */
    public TextWatcher textWatcher =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            String account = accountEdit.getText().toString();
            String import_code = codeEdit.getText().toString();
            String inputPsd = passwordEdit.getText().toString();
            // Submit is only enabled once all three fields are filled
            if( !isNull(account) && !isNull(import_code) && !isNull(inputPsd) ){
                submitButton.setBackgroundResource(R.drawable.bg_status_blue);
                formValid = true;
            }else{
                submitButton.setBackgroundResource(R.drawable.tab_indicator_6);
                formValid = false;
            }
        }
    };

    @Override
    public void initDatas(JumpParameter intentData) {
        super.initDatas(intentData);
        tel = intentData.getString("user_tel");
        // Without a phone number neither request can be built, so the screen finishes instead of
        // showing the form.
        if(isNull(tel)){
            finish();
        }else{
            telView.setText(tel);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTopPadding(getStatusBarHeight(),-1);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setLeftButton(true,null);
        titleBar.setTitleText("添加空间");
        setStatusBarColor(Color.WHITE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown whenever the screen is paused and puts the resend label back on the
        // send button.
        cancelCountDown();
    }

    @Override
    public void setEvents() {
        super.setEvents();
        accountEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        submitButton.setOnClickListener(v->{
            // formValid only proves that the three fields are non-empty. The agreement and length
            // rules are checked afterwards in validateAndSubmit.
            if(!formValid) return;
            validateAndSubmit();
        });
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
        // Toggle password visibility
        showPasswordCheck.setOnCheckedChangeListener((buttonView, isChecked)->{
            if(isChecked){
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else{
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }

    public final void validateAndSubmit() {
        hideIME(accountEdit);
        hideIME(codeEdit);
        hideIME(passwordEdit);
        // The checks run in a fixed order and stop at the first failure, so tipView shows one
        // message at a time: agreement first, then account, code and password.
        boolean checked = agreementCheck.isChecked();
        if(!checked){
            tipView.setText("请先阅读并同意《注册协议》和《隐私政策》");
            return;
        }
        String account = accountEdit.getText().toString();
        if(isNull(account)){
            tipView.setText("账号不可为空");
            return;
        }
        int length = account.length();
        // The bounds are inclusive: a 7-character account is rejected, while 8 and 20 pass. Only
        // the length is checked here, not which characters are used.
        if(length<8 || length>20){
            tipView.setText("账号为8-20位字母和数字");
            return;
        }
        String import_code = codeEdit.getText().toString();
        if(isNull(import_code)){
            tipView.setText("验证码不可为空");
            return;
        }
        // Only the length is checked, so any 6 characters pass, and 5 or 7 are rejected.
        if(import_code.length()!=6){
            tipView.setText("验证码为6位数字");
            return;
        }
        String inputPsd = passwordEdit.getText().toString();
        if(isNull(inputPsd)){
            tipView.setText("密码不可为空");
            return;
        }
        int psdLen = inputPsd.length();
        // Uses the same inclusive 8 to 20 bound as the account.
        if (psdLen < 8 || psdLen>20) {
            tipView.setText("密码为8-20位字母和数字");
            return;
        }
        // Clears any earlier message once every check has passed, before the request goes out.
        tipView.setText("");
        addSonUser(account,import_code,inputPsd);
    }

    public final void addSonUser(String account, String code, String password) {
        showLoading();
        // Starts from the shared base request map and adds the four form fields. createRquest then
        // turns the map into the body string.
        Map<String, Object> mapParams = BaseRequest.createBaseRquestData();
        mapParams.put("accountNumber",account);
        mapParams.put("code",code);
        mapParams.put("password",password);
        mapParams.put("tel",tel);
        String params = BaseRequest.createRquest(mapParams);
        // Success goes to onAddSpaceResponse and failure to onAddSpaceError, and both hide the
        // loading indicator shown above.
        HttpClient.post("basicUser/addSonUser")
            .body(params)
            .parse(BaseResponse.class)
            .schedule(RxSchedulers.ioMain())
            .subscribe(
                response->onAddSpaceResponse(response),
                ex->onAddSpaceError(ex)
            );
    }

    public final void sendSmsCode() {
        showLoading();
        // Like addSonUser, this starts from createBaseRquestData.
        Map<String, Object> mapParams = BaseRequest.createBaseRquestData();
        // Only the stored phone number is added, so the code goes to the number this screen was
        // opened with, not to anything the user typed.
        mapParams.put("tel",tel);
        String params = BaseRequest.createRquest(mapParams);
        // The countdown starts in onSendSmsResponse, and only on a success code, so a rejected or
        // failed send starts no countdown.
        HttpClient.post("aliyun/sendSMS")
            .body(params)
            .parse(BaseResponse.class)
            .schedule(RxSchedulers.ioMain())
            .subscribe(
                response->onSendSmsResponse(response),
                ex->onSendSmsError(ex)
            );
    }

    @OnClicks({R.id.activity_add_spaces_regis_policy,
            R.id.activity_add_spaces_pri_policy})
    public void OnClicks(View view) {
        switch (view.getId()) {
            case R.id.activity_add_spaces_regis_policy:
                // Both links open WebActivity with a title and the page address passed under
                // content.
                jump(WebActivity.class,new JumpParameter()
                        .put("title","注册协议")
                        .put("content","https://shop.example/about/agreement.html"));
                break;
            case R.id.activity_add_spaces_pri_policy:
                jump(WebActivity.class,new JumpParameter()
                        .put("title","隐私政策")
                        .put("content","https://shop.example/about/privacy.html"));
                break;
        }
    }

    public final void startCountDown() {
        // The timer is created once and then reused. Cancel followed by start restarts it from the
        // full 2*60*1000 = 120000 ms, ticking every 1000 ms.
        if(timer==null){
            timer = new ResendTimer(2*60*1000,1000);
        }
        timer.cancel();
        timer.start();
    }

    public final void cancelCountDown() {
        // Does nothing before the first countdown exists. Afterwards it stops the timer and shows
        // the same resend label that onFinish sets.
        if(timer!=null){
            timer.cancel();
            sendCodeView.setText("重新发送");
        }
    }

    /**
     * Null until the first successful SMS send, then kept so that a later send restarts the same
     * countdown.
     */
    public ResendTimer timer = null;

    // Shows the remaining seconds on the send button until a new code may be requested
    public class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeView.setText("重新发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down: for example, 119500 ms is shown as 119s.
            sendCodeView.setText(millisUntilFinished/1000+"s");
        }
    }

    private void onAddSpaceResponse(BaseResponse rsp) throws Throwable {
        AppLog.debug("AddUserSpacesActivity","添加子空间："+ JsonUtil.toJson(rsp));
        hideLoading();
        // A null body and a non-success code are handled differently. A non-success code shows the
        // server's message and keeps the screen open for another try, while a null body shows a
        // generic retry toast.
        if(rsp != null){
            showToast(rsp.getMsg());
            if(BaseResponse.isCodeOk(rsp.getCode())){
                // Let the list screen reload when it resumes
                UserSpacesActivity.needsRefresh = true;
                finish();
            }
        }else{
            showToast("数据异常,请稍后重试");
        }
    }
    /**
     * Any failure of the add request ends here. The loading indicator is hidden so the form stays
     * usable.
     */
    private void onAddSpaceError(Throwable throwable) throws Throwable {
        AppLog.error("AddUserSpacesActivity","添加子空间："+ JsonUtil.toJson(throwable));
        hideLoading();
        showToast("网络错误,请稍后重试");
    }

    private void onSendSmsResponse(BaseResponse rsp) throws Throwable {
        AppLog.info("AddUserSpacesActivity",rsp);
        hideLoading();
        if(rsp != null){
            // The server message is shown whatever the code, but the countdown starts only on
            // success.
            if(BaseResponse.isCodeOk(rsp.getCode())){
                startCountDown();
            }
            showToast(rsp.getMsg());
        }else{
            showToast("网络错误,请稍后重试");
        }
    }
    private void onSendSmsError(Throwable throwable) throws Throwable {
        AppLog.error("AddUserSpacesActivity",throwable.getMessage());
        showToast("网络错误,请稍后重试");
        hideLoading();
    }
}
