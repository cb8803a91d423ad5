/*
 * Lets the user enter a WeChat ID and attach one QR code image, then saves both to the server.
 * When the "action" parameter is "update", initDatas sets status to "2" and loadWechatInfo fills
 * the field and the preview from spreadRelationship/getUserWechat. The text watcher and that
 * prefill both keep hasContent current, and hasContent decides whether a submit click does
 * anything. The camera and gallery callbacks store a single local path in imagePaths. submitForm
 * uploads that path first when there is one and passes the returned URL to saveWechatInfo. A
 * successful save sets UserInfoActivity.refreshOnRestart and finishes the activity.
 */
package com.galnodex.mall.ui.extension;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.SelfWechatInfoResponse;
import com.galnodex.mall.http.response.UploadResponse;
import com.galnodex.mall.ui.setting.UserInfoActivity;
import com.galnodex.mall.util.UploadUtils;
import com.galnodex.mall.view.CustomTitle;

import app.dialog.PhotoTypeDialog;
import app.image.ImageLoader;
import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.PictureHelper;

import db.HttpRequest;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Layout(R.layout.activity_extension_add_wechat_info)
@DarkStatusBarTheme(true)
public class AddWechatInfoActivity extends BaseConfigActivity {
    private static final String TAG = "AddWechatInfoActivity";
    @BindView(R.id.title_bar)
    public CustomTitle titleBar;
    @BindView(R.id.submit_button)
    public TextView submitButton;
    @BindView(R.id.image_placeholder)
    public ImageView placeholderImage;
    @BindView(R.id.qr_preview_image)
    public ImageView qrPreviewImage;
    @BindView(R.id.et_wechat_number)
    public EditText wechatNumberInput;
    /**
     * True once the ID field holds text or saved info has loaded. While it is false, submit clicks
     * are ignored, and the submit button background follows it.
     */
    public boolean hasContent = false;
    /**
     * Created on first use by either picker method. It holds at most one local path because each
     * pick result clears it before adding. When it is null or empty, submitForm skips the upload.
     */
    public List<String> imagePaths = null;
    /**
     * "update" selects edit mode. Any other value counts as adding, so submitForm then requires
     * both an ID and an image.
     */
    public String action;
    /**
     * Sent as the "status" field of the save request. It is "1" when adding and "2" once initDatas
     * sees "update".
     */
    public String status = "1";


    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        // equals is called on this value right away, so the caller must supply "action".
        action = parameter.getString("action");
        if (action.equals("update")) {
            status = "2";
            titleBar.setTitleText("修改微信名片");
            loadWechatInfo();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("微信名片");
        titleBar.setBackClickListener(true, null);
        setNavigationBarColor(Color.parseColor("#f2f2f2"));
    }

    @Override
    public void setEvents() {
        super.setEvents();
        wechatNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Clearing the field turns the button back to the default background and blocks
                // submit again.
                if (!isNull(str) && str.length() > 0) {
                    hasContent = true;
                    submitButton.setBackgroundResource(R.drawable.shape_btn_bg_primary_green);
                } else {
                    hasContent = false;
                    submitButton.setBackgroundResource(R.drawable.shape_btn_bg_default);
                }
            }
        });
    }


    /**
     * Sends only the base request data. The result is handled on the main thread by
     * onGetWechatInfo or onGetWechatInfoError, and both hide the loading indicator.
     */
    public final void loadWechatInfo() {
        showLoading();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        String request = BaseRequest.createRquest(map);

        HttpRequest
                .postJson("spreadRelationship/getUserWechat")
                .addAll(request)
                .asClass(SelfWechatInfoResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response ->
                                onGetWechatInfo(response)
                        , throwable ->
                                onGetWechatInfoError(throwable));
    }

    /**
     * Writes the stored ID into the input, which also fires the text watcher. A stored image URL
     * hides the placeholder and loads into the preview.
     */
    private void onGetWechatInfo(SelfWechatInfoResponse response) throws Throwable {
        Logger.info(TAG, "获取用户微信信息：" + JsonUtils.toJson(response));
        hideLoadingDelayed();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                SelfWechatInfoResponse.ThisData data = response.data;
                if (data != null) {
                    String wechatNumber = data.code;
                    if (!isNull(wechatNumber)) {
                        wechatNumberInput.setText(wechatNumber);
                    }
                    String wxImg = data.url;
                    if (!isNull(wxImg)) {
                        placeholderImage.setVisibility(View.GONE);
                        qrPreviewImage.setVisibility(View.VISIBLE);
                        ImageLoader.loadTransformedImage(me, wxImg, qrPreviewImage, 4);
                    }
                    // This runs whenever data is non-null, even if both code and url were empty,
                    // so a loaded record always enables submit.
                    hasContent = true;
                    submitButton.setBackgroundResource(R.drawable.shape_btn_bg_primary_green);
                }
            } else {
                // A non-OK code shows the server's message, and a null response shows the generic
                // network error.
                showBottomToast(response.getMsg());
            }
        } else {
            showBottomToast("网络错误,请稍后重试");
        }
    }

    private void onGetWechatInfoError(Throwable throwable) throws Throwable {
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }

    /**
     * Both QR areas lead to the same photo source choice. The submit button goes on only when
     * hasContent is true, with no toast otherwise.
     */
    @OnClicks({R.id.qr_upload_layout, R.id.qr_change_button, R.id.submit_button})
    public void OnClicks(View view) {
        switch (view.getId()) {
            case R.id.qr_upload_layout:
            case R.id.qr_change_button:
                PhotoTypeDialog photoTypeDialog = new PhotoTypeDialog(this);
                photoTypeDialog.setOnSelectPhotoTypeClickListener(type -> {
                    onSelectPhotoType(type);
                });
                break;
            case R.id.submit_button:
                if (hasContent) {
                    submitForm();
                }
                break;
        }
    }

    private void onSelectPhotoType(int type) {
        // 1 takes a photo, anything else picks from the gallery
        if (type == 1) {
            choosePhotoSingle();
        } else {
            choosePhotoFromGallery();
        }
    }

    /**
     * Only the first media of the result is used. The cut path is preferred, and when it is empty
     * the real path is used instead, so an uncropped photo still yields a file. A new pick
     * replaces any earlier one.
     */
    public final void choosePhotoSingle() {
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        PictureHelper.getInstance().takePhoto(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                Logger.info(TAG, "result->" + JsonUtils.toJson(result));
                if (result != null && result.size() > 0) {
                    // Clearing first keeps only the newest image, so at most one file is ever
                    // uploaded.
                    imagePaths.clear();
                    LocalMedia localMedia = result.get(0);
                    String imagePath = localMedia.getCutPath();
                    if (isNull(imagePath)) {
                        imagePath = localMedia.getRealPath();
                    }
                    imagePaths.add(imagePath);
                    placeholderImage.setVisibility(View.GONE);
                    qrPreviewImage.setVisibility(View.VISIBLE);

                    ImageLoader.loadFileWithTransform(me, imagePath, qrPreviewImage, 4);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Asks the picker for at most one image and handles the result exactly like choosePhotoSingle.
     */
    public final void choosePhotoFromGallery() {
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        PictureHelper.getInstance().requestMultipleImages(this, 1, false, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                Logger.info(TAG, "result->" + JsonUtils.toJson(result));
                if (result != null && result.size() > 0) {
                    imagePaths.clear();
                    LocalMedia localMedia = result.get(0);
                    String imagePath = localMedia.getCutPath();
                    if (isNull(imagePath)) {
                        imagePath = localMedia.getRealPath();
                    }
                    imagePaths.add(imagePath);
                    placeholderImage.setVisibility(View.GONE);
                    qrPreviewImage.setVisibility(View.VISIBLE);

                    ImageLoader.loadFileWithTransform(me, imagePath, qrPreviewImage, 4);
                }
            }

            @Override
            public void onCancel() {
                Logger.info(TAG, "result-> onCancel()");
            }
        });
    }


    /**
     * The checks run only when adding: an empty ID or no picked image stops with a toast before
     * any request. In update mode both checks are skipped, so a save can go out with no new image
     * and a null url.
     */
    public final void submitForm() {
        String wechatNumber = wechatNumberInput.getText().toString();
        if (!action.equals("update")) {
            if (isNull(wechatNumber)) {
                showBottomToast("请输入您的微信号!");
                return;
            }
            if (imagePaths == null || imagePaths.size() <= 0) {
                showBottomToast("请上传您的微信二维码图片!");
                return;
            }
        }
        showLoading();
        // Uploads under the "wechat" tag, then saves with the first returned URL. A null response
        // or an empty URL list dismisses loading and shows the data error toast. In those cases no
        // save is sent.
        if (imagePaths != null && imagePaths.size() > 0) {
            // 先上传图片
            UploadUtils.getInstance().uploadImages("wechat", imagePaths, new OnResponseListener() {
                @Override
                public void onResponse(BaseResponse response) {
                    Logger.info(TAG, "设置微信信息上传图片返回：" + JsonUtils.toJson(response));
                    if (response != null) {
                        // The cast relies on the upload listener delivering an UploadResponse
                        // here.
                        UploadResponse uploadResponse = (UploadResponse) response;
                        List<String> imageUrls = uploadResponse.getData();
                        if (imageUrls.size() > 0) {
                            String imageUrl = imageUrls.get(0);
                            saveWechatInfo(imageUrl, wechatNumber);
                        } else {
                            dismissLoading();
                            showBottomToast("数据异常,请稍后重试");
                        }
                    } else {
                        dismissLoading();
                        showBottomToast("数据异常,请稍后重试");
                    }
                }

                @Override
                public void onError(String msg) {
                    Logger.error(TAG, "设置微信信息上传图片返回：" + JsonUtils.toJson(msg));
                    dismissLoading();
                    showBottomToast(msg);
                }
            });
        } else {
            // 无图片,直接保存微信信息即可
            saveWechatInfo(null, wechatNumber);
        }
    }

    /**
     * Builds the base request map plus status, code and url and posts it to
     * spreadRelationship/setWechatNumber. The reply is handled on the main thread by
     * onSaveWechatResponse or onSaveWechatError.
     */
    public final void saveWechatInfo(String imageUrl, String wechatNumber) {
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("status", status);
        map.put("code", wechatNumber);
        map.put("url", imageUrl);
        String request = BaseRequest.createRquest(map);
        HttpRequest.postJson("spreadRelationship/setWechatNumber").addAll(request).asClass(BaseResponse.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSaveWechatResponse(response), throwable -> onSaveWechatError(throwable));
    }

    /**
     * Both OK and non-OK codes toast the server message. Only an OK code sets the refresh flag on
     * UserInfoActivity and closes this screen, so after a failure the form stays open for another
     * try.
     */
    private void onSaveWechatResponse(BaseResponse response) throws Throwable {
        Logger.info(TAG, "设置微信信息返回：" + JsonUtils.toJson(response));
        dismissLoading();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                showBottomToast(response.getMsg());
                UserInfoActivity.refreshOnRestart = true;
                finish();
            } else {
                showBottomToast(response.getMsg());
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
    }

    /**
     * A transport failure logs the throwable, dismisses loading and shows the network error while
     * keeping the entered data.
     */
    private void onSaveWechatError(Throwable throwable) throws Throwable {
        Logger.error(TAG, "设置微信信息返回：" + JsonUtils.toJson(throwable));
        dismissLoading();
        showBottomToast("网络错误,请稍后重试");
    }
}
