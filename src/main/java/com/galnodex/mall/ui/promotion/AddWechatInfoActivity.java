/*
 * Collects a WeChat ID and a QR code image from the user, then uploads the image and saves both to
 * the server. initDatas reads the "action" parameter, and "update" switches the activity to update
 * mode and prefills the fields from spreadRelationship/getUserWechat. A text watcher keeps
 * canSubmit in step with the input. Submitting runs a two-step chain: FileUploader uploads the
 * picked local image, and the first returned URL plus the typed ID and status are posted to
 * spreadRelationship/setWechatNumber. On success it sets UserInfoActivity.z and finishes.
 * canSubmit, imagePaths and status are the state shared across these callbacks.
 */
package com.galnodex.mall.ui.promotion;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import b6.b_2;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.SelfWechatInfoResponse;
import com.galnodex.mall.http.response.UploadResponse;
import com.galnodex.mall.ui.setting.UserInfoActivity;
import com.galnodex.mall.util.FileUploader;
import com.galnodex.mall.view.CustomTitle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import p8.h_2;

import common.ImageLoader;
import common.JsonUtil;
import common.AppLog;
import common.PictureSelectorHelper;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_add_wechat_info)
public class AddWechatInfoActivity extends BaseConfigActivity {

    @BindView(R.id.title_bar)
    public CustomTitle title_bar;

    @BindView(R.id.add_icon)
    public ImageView add_icon;
    @BindView(R.id.qr_code_image)
    public ImageView qr_code_image;
    @BindView(R.id.wechat_input)
    public EditText wechat_input;
    @BindView(R.id.submit_button)
    public TextView submit_button;

    /**
     * Gates the submit click; set from the text watcher, and also set true once existing info
     * loads, even if the loaded ID was empty.
     */
    public boolean canSubmit = false;
    /**
     * Stays null until the picker is first opened, and then holds at most one local path;
     * uploadQrCodeAndSave refuses to proceed while it is null or empty.
     */
    public List<String> imagePaths = null;
    /**
     * Sent unchanged as the "status" field of the save request, so one screen serves both the add
     * and update cases.
     */
    public String status = "1"; //1添加 2更新

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        String action = parameter.getString("action");
        // Any action other than "update" leaves status at "1" and skips the prefetch.
        if (action.equals("update")) {
            //说明是更新微信信息的
            status = "2";
            title_bar.setTitleText("修改微信名片");
            loadWechatInfo();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        title_bar.d(getStatusBarHeight(), Color.WHITE);
        title_bar.setTitleLayoutBg(Color.WHITE);
        title_bar.setTitleText("微信名片");
        title_bar.e(true, null);
        t0(Color.parseColor("#f2f2f2"));
    }

    @Override
    public void setEvents() {
        super.setEvents();
        wechat_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // An empty field, such as after the user deletes every character, turns the button
                // grey and disables submit.
                if (isNull(content) || content.length() <= 0) {
                    canSubmit = false;
                    submit_button.setBackgroundResource(R.drawable.bg_next_gray);
                } else {
                    canSubmit = true;
                    submit_button.setBackgroundResource(R.drawable.bg_submit);
                }
            }
        });
    }

    public final void loadWechatInfo() {
        v0();
        Map<String, String> map = BaseRequest.createBaseRquestData();
        String data = BaseRequest.createRquest(map);
        // The response body is parsed into SelfWechatInfoResponse, and success and failure are
        // routed to the two handlers below.
        h_2.v("spreadRelationship/getUserWechat")
                .A(data)
                .c(SelfWechatInfoResponse.class)
                .g(b_2.c())
                .j(body -> handleInfoResponse(body), throwable -> handleInfoError(throwable));
    }

    private void handleInfoResponse(SelfWechatInfoResponse response) throws Throwable {
        AppLog.d("AddWechatInfoActivity", "获取用户微信信息：" + JsonUtil.b(response));
        // e0 is called first on both the success and error paths, before the body is inspected.
        e0();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                SelfWechatInfoResponse.ThisData data = response.data;
                if (data != null) {
                    String wechat_number = data.code;
                    if (!isNull(wechat_number)) {
                        wechat_input.setText(wechat_number);
                    }
                    String url = data.url;
                    // The server URL is only displayed here; imagePaths is not filled, so saving
                    // still requires a newly picked image.
                    if (!isNull(url)) {
                        add_icon.setVisibility(View.GONE);
                        qr_code_image.setVisibility(View.VISIBLE);
                        ImageLoader.d(me, url, qr_code_image, 4);
                    }
                    canSubmit = true;
                    submit_button.setBackgroundResource(R.drawable.bg_submit);
                }
            } else {
                z0(response.getMsg());
            }
        } else {
            z0("网络错误,请稍后重试");
        }
    }

    private void handleInfoError(Throwable throwable) throws Throwable {
        e0();
        z0("网络错误,请稍后重试");
    }

    public final void requestSaveWechat(String qrCodeUrl, String wechatNumber) {
        Map<String, String> map = BaseRequest.createBaseRquestData();
        // The server receives the add/update flag, the typed ID as "code" and the uploaded image
        // URL as "url".
        map.put("status", status);
        map.put("code", wechatNumber);
        map.put("url", qrCodeUrl);
        String data = BaseRequest.createRquest(map);
        h_2.v("spreadRelationship/setWechatNumber")
                .A(data)
                .c(BaseResponse.class)
                .g(b_2.c())
                .j(body -> handleSaveResponse(body), throwable -> handleSaveError(throwable));
    }

    private void handleSaveResponse(BaseResponse baseResponse) throws Throwable {
        AppLog.d("AddWechatInfoActivity", "设置微信信息返回：" + JsonUtil.b(baseResponse));
        // c0 runs on every outcome of the save call, matching the v0 issued before the upload
        // started.
        c0();
        if (baseResponse != null) {
            if (BaseResponse.isCodeOk(baseResponse.getCode())) {
                z0(baseResponse.getMsg());
                // UserInfoActivity.z is set only on a successful save, right before this screen
                // closes.
                UserInfoActivity.z = true;
                finish();
            } else {
                z0(baseResponse.getMsg());
            }
        } else {
            z0("数据异常,请稍后重试");
        }
    }

    private void handleSaveError(Throwable throwable) throws Throwable {
        // Failures are logged with AppLog.b, while responses use AppLog.d.
        AppLog.b("AddWechatInfoActivity", "设置微信信息返回：" + JsonUtil.b(throwable));
        c0();
        z0("网络错误,请稍后重试");
    }

    public final void openImagePicker() {
        // A fresh list is made on each open, so a cancelled pick leaves it empty and discards any
        // earlier selection.
        imagePaths = new ArrayList<>();
        PictureSelectorHelper.d().i(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                AppLog.d("AddWechatInfoActivity", "result->" + JsonUtil.b(result));
                // Only the first selected item is used, and clear() keeps at most one path in the
                // list.
                if (result != null && result.size() > 0) {
                    imagePaths.clear();
                    LocalMedia img = result.get(0);
                    // The cropped path is preferred; if it is null or empty, the real path is used
                    // instead.
                    String path = img.getCutPath();
                    if (isNull(path)) {
                        path = img.getRealPath();
                    }
                    imagePaths.add(path);
                    add_icon.setVisibility(View.GONE);
                    qr_code_image.setVisibility(View.VISIBLE);
                    ImageLoader.o(me, path, qr_code_image, 4);
                }
            }

            @Override
            public void onCancel() {
                AppLog.d("AddWechatInfoActivity", "result-> onCancel()");
            }
        });
    }

    /**
     * Two view ids both open the picker, and a click on submit does nothing while canSubmit is
     * false.
     */
    @OnClicks({2131230850, 2131230855, R.id.submit_button})
    public void OnClicks(View view) {
        switch (view.getId()) {
            case 2131230850:
            case 2131230855:
                openImagePicker();
                break;
            case R.id.submit_button:
                if (canSubmit) {
                    uploadQrCodeAndSave();
                }
                break;
        }
    }

    public final void uploadQrCodeAndSave() {
        // Checks run in order: an empty ID is reported first, so with no ID and no image only the
        // ID message shows.
        final String wechatNumber = wechat_input.getText().toString();
        if (isNull(wechatNumber)) {
            z0("亲,请输入您的微信号!");
        } else if (imagePaths != null && imagePaths.size() > 0) {
            v0();
            // v0 is shown before the upload; c0 is not called on the success path here, because
            // handleSaveResponse or handleSaveError call it once the save request returns.
            FileUploader.g().n("wechat", imagePaths, new OnResponseListener() {
                @Override
                public void onResponse(BaseResponse baseResponse) {
                    AppLog.d("AddWechatInfoActivity", "设置微信信息上传图片返回：" + JsonUtil.b(baseResponse));
                    if (baseResponse != null) {
                        // The callback's response is cast to UploadResponse, and only the first
                        // URL is saved, e.g. ["u1", "u2"] saves "u1"; an empty list ends with c0
                        // and an error message.
                        List<String> imgs = ((UploadResponse) baseResponse).getData();
                        if (imgs.size() > 0) {
                            String qrCodeUrl = imgs.get(0);
                            requestSaveWechat(qrCodeUrl, wechatNumber);
                        } else {
                            c0();
                            z0("数据异常,请稍后重试");
                        }
                    } else {
                        c0();
                        z0("数据异常,请稍后重试");
                    }
                }

                @Override
                public void onError(String message) {
                    // The uploader's message is both logged and shown to the user unchanged.
                    AppLog.b("AddWechatInfoActivity", "设置微信信息上传图片返回：" + JsonUtil.b(message));
                    c0();
                    z0(message);
                }
            });
        } else {
            z0("亲,请上传您的微信二维码图片!");
        }
    }
}
