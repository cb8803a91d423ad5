/*
 * Real-name identity verification screen: collects a name, an ID number and photos of both faces
 * of the ID card, then submits them to the server. Each photo comes either from TakePhotoActivity,
 * after a camera permission check, or from a single-image album picker, and its local path is kept
 * in frontImagePath or backImagePath. Pressing the auth button validates the inputs, uploads both
 * images and then posts the returned URLs together with the name and ID number. Existing data
 * passed in at launch prefills the fields. Leaving through the title bar or the back key goes
 * through a confirm dialog. A successful submission sets SettingActivity.needRefresh and closes
 * the screen.
 */
package com.galnodex.mall.ui.setting;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.galnodex.mall.http.response.UploadResponse;
import com.galnodex.mall.http.response.UserAuthInfoResponse;
import com.galnodex.mall.ui.other.TakePhotoActivity;
import com.galnodex.mall.util.UploadUtils;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.dialog.MessageDialog;

import app.dialog.ConfirmDialog;
import app.dialog.PhotoTypeDialog;

import app.image.ImageLoader;

import app.util2.ClipboardUtil;
import app.util2.IdCardValidator;
import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.PictureHelper;

import db.HttpRequest;

import app.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_name_auth)
public class NameAuthActivity extends BaseConfigActivity {

    @BindView(R.id.back_image_view)
    public ImageView backImageView;
    @BindView(R.id.clear_id_card_button)
    public ImageView clearIdCardButton;
    @BindView(R.id.clear_name_button)
    public ImageView clearNameButton;
    @BindView(R.id.front_image_view)
    public ImageView frontImageView;
    @BindView(R.id.id_card_input)
    public EditText idCardInput;
    @BindView(R.id.name_input)
    public EditText nameInput;
    @BindView(R.id.name_auth_title)
    public CustomTitle titleBar;

    /**
     * Read from the launch parameter. After a successful submission, true only finishes the
     * screen; false also opens NameAuthSuccessActivity.
     */
    public boolean isReAuth = false;
    /**
     * Set the first time the camera option is chosen; after that, choosing the camera goes
     * straight to the permission request instead of building a ConfirmDialog.
     */
    public boolean cameraDialogShown = false;
    /**
     * The card face the next camera capture is for. showPhotoTypeDialog sets it and openTakePhoto
     * forwards it; the album path uses its own side argument instead.
     */
    public int photoSide = 1;//1正面,2背面
    /**
     * Local paths of the chosen images. Both must be non-null before submitting, and they are
     * uploaded front first, then back.
     */
    public String frontImagePath = null;
    public String backImagePath = null;


    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        isReAuth = parameter.getBoolean("isReAuth", false);
        // The data entry may be absent; fillAuthInfo ignores null, so a first-time verification
        // starts with empty fields.
        fillAuthInfo((UserAuthInfoResponse.Data) parameter.get("data"));
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("实名认证");
        // The title-bar back button and onBack both route to the abandon dialog instead of closing
        // the screen directly.
        titleBar.setBackClickListener(false, view -> showAbandonAuthDialog());
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public boolean onBack() {
        showAbandonAuthDialog();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setEvents() {
        super.setEvents();
        // Shows the clear button only while the field has text. INVISIBLE, rather than GONE, keeps
        // the button's space so the layout does not shift.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isNull(s.toString())) {
                    clearNameButton.setVisibility(View.VISIBLE);
                } else {
                    clearNameButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Same rule as the name field, applied to the ID number's clear button.
        idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isNull(s.toString())) {
                    clearIdCardButton.setVisibility(View.VISIBLE);
                } else {
                    clearIdCardButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * The first button dismisses the dialog and finishes the activity; the second only dismisses
     * it, so the typed data and chosen photos stay.
     */
    public final void showAbandonAuthDialog() {
        MessageDialog dialog = new MessageDialog(me);
        dialog.setTitle("认证提示");
        dialog.setButton1Style(R.drawable.dialog_button_bg, Color.parseColor("#333333"));
        dialog.setContent("确认放弃身份号认证吗", "放弃认证", "继续认证");
        dialog.setOnMsgDialogBtn1Click(new MessageDialog.OnBtn1ClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setOnMsgDialogBtn2Click(new MessageDialog.OnBtn2ClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Photo views pass side 1 for the front face and 2 for the back, matching the values stored in
     * photoSide.
     */
    @OnClicks({R.id.clear_name_button, R.id.clear_id_card_button, R.id.front_image_view, R.id.back_image_view, R.id.auth_button})
    public void OnClicks(View view) {
        switch (view.getId()) {
            case R.id.clear_name_button:
                nameInput.setText(null);
                break;
            case R.id.clear_id_card_button:
                idCardInput.setText(null);
                break;
            case R.id.front_image_view:
                showPhotoTypeDialog(1);
                break;
            case R.id.back_image_view:
                showPhotoTypeDialog(2);
                break;
            case R.id.auth_button:
                //认证
                String name = nameInput.getText().toString();
                String idCard = idCardInput.getText().toString();
                // Checks run in order and stop at the first failure: empty name, empty ID number,
                // ID number rejected by IdCardValidator, missing front image, then missing back
                // image. Images are uploaded only when every check passes.
                if (isNull(name)) {
                    showBottomToast("请输入您的名字");
                    return;
                }
                if (isNull(idCard)) {
                    showBottomToast("请输入您的身份证号");
                    return;
                }
                if (!IdCardValidator.isValid(idCard)) {
                    showBottomToast("请输入正确的身份证号");
                    return;
                }
                if (frontImagePath == null) {
                    showBottomToast("请上传身份证头像面图片");
                    return;
                }
                if (backImagePath == null) {
                    showBottomToast("请上传身份证国徽面图片");
                    return;
                }
                uploadImagesAndAuth(name, idCard);
        }
    }

    private void dismissDialogAndExit(MessageDialog dialog) {
        dialog.dismiss();
        finish();
    }

    /**
     * photoSide is set before the listener can fire, so a later camera result is tagged with this
     * side. Type 1 means take a photo; any other type opens the album for the same side.
     */
    public final void showPhotoTypeDialog(int side) {
        PhotoTypeDialog dialog = new PhotoTypeDialog(this);
        photoSide = side;
        dialog.setOnSelectPhotoTypeClickListener(type -> {
            if (type == 1) {//拍照
                if (cameraDialogShown){
                    requestCameraPermission();//申请相机权限
                }else {
                    cameraDialogShown = true;
                    ConfirmDialog cameraDialog = new ConfirmDialog(NameAuthActivity.this);
                    cameraDialog.setOnConfirmClickListener(() -> {
                        requestCameraPermission();//申请相机权限
                    });
                }

            } else {//相册
                pickPhoto(side);
            }
        });
    }

    /**
     * On grant it opens the capture screen. On refusal it builds a dialog whose second button
     * calls openAppPermissionSettings.
     */
    public final void requestCameraPermission() {
        checkCameraPermission(agree -> {
            if (agree) {
                openTakePhoto();
            } else {
                //用户拒绝了相机权限
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setContent("相机权限未开启将导致无法使用，请到" +
                                "(设置-应用管理/应用权限-示例商城)中打开相机权限",
                        "取消", "马上开启");
                messageDialog.setOnMsgDialogBtn2Click(this::openAppPermissionSettings);
            }
        });
    }

    public final void openTakePhoto() {
        // TakePhotoActivity receives photoSide and returns side and imagePath. The returned side,
        // not photoSide, decides which path and preview are updated, and a null result leaves both
        // paths untouched.
        jump(TakePhotoActivity.class, new JumpParameter().put("side", photoSide), parameter -> {
            if (parameter != null) {
                int side = parameter.getInt("side");
                String currentPath = parameter.getString("imagePath");
                Logger.info("NameAuthActivity", "current path->>>" + currentPath);
                if (side == 1) {
                    frontImagePath = currentPath;
                    ImageLoader.loadFileWithTransform(me, currentPath, frontImageView, 6);
                } else {
                    backImagePath = currentPath;
                    ImageLoader.loadFileWithTransform(me, currentPath, backImageView, 6);
                }
            }
        });
    }

    private void openAppPermissionSettings() {
        ClipboardUtil.with(NameAuthActivity.this).openAppSettings();
    }

    public final void pickPhoto(int side) {
        // Asks the picker for at most one image. side is captured from the argument, so the result
        // goes to the face chosen when the picker was opened.
        PictureHelper.getInstance().requestMultipleImages(this, 1, false, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                Logger.info("NameAuthActivity", "result->" + JsonUtils.toJson(result));
                // A null or empty result changes nothing, so an earlier selection for that side is
                // kept.
                if (result != null && result.size() > 0) {
                    LocalMedia media = result.get(0);
                    // The cropped path is preferred; when it is empty, the real path of the media
                    // is used.
                    String path = media.getCutPath();
                    if (isNull(path)) {
                        path = media.getRealPath();
                    }
                    if (side == 1) {
                        ImageLoader.loadFileWithTransform(me, path, frontImageView, 6);
                        frontImagePath = path;
                    } else {
                        ImageLoader.loadFileWithTransform(me, path, backImageView, 6);
                        backImagePath = path;
                    }
                }
            }

            @Override
            public void onCancel() {
                Logger.warn("NameAuthActivity", "用户取消");
            }
        });
    }

    /**
     * Prefills only non-empty name and ID fields. Non-empty remarks are placed in a dialog whose
     * first button leaves the screen and whose second keeps the user here to resubmit.
     */
    public final void fillAuthInfo(UserAuthInfoResponse.Data data) {
        if (data != null) {
            String name = data.name;
            if (!isNull(name)) nameInput.setText(name);
            String idCard = data.idCard;
            if (!isNull(idCard)) idCardInput.setText(idCard);
            String remarks = data.remarks;
            if (!isNull(remarks)) {
                //有错误提示
                MessageDialog dialog = new MessageDialog(me);
                dialog.setTitle(null);
                dialog.setButton1Style(R.drawable.dialog_button_bg, Color.parseColor("#333333"));
                dialog.setContent(remarks, "取消认证", "重新认证");
                dialog.setOnMsgDialogBtn1Click(() -> dismissDialogAndExit(dialog));
                dialog.setOnMsgDialogBtn2Click(dialog::dismiss);
            }
        }
    }

    /**
     * Uploads the front image, then the back, under the id_card category. The loading indicator
     * stays up on success until submitAuthRequest finishes and is hidden on every failure path
     * here.
     */
    public final void uploadImagesAndAuth(String name, String idCard) {
        showLoadingWithMessage("正在验证..");
        List<String> uploadList = new ArrayList<>();
        uploadList.add(frontImagePath);
        uploadList.add(backImagePath);

        UploadUtils.getInstance().uploadLocalImageList("id_card", uploadList, new OnResponseListener() {
            @Override
            public void onError(String errorMsg) {
                Logger.error("NameAuthActivity", "上传身份证图片返回：" + errorMsg);
                hideLoadingDelayed();
            }

            @Override
            public void onResponse(BaseResponse baseResponse) {
                if (baseResponse != null) {
                    // The listener hands back a BaseResponse; this branch relies on it being an
                    // UploadResponse so that getData yields the URL list.
                    UploadResponse response = (UploadResponse) baseResponse;
                    Logger.info("NameAuthActivity", "上传身份证图片返回：" + JsonUtils.toJson(response));
                    if (BaseResponse.isCodeOk(response.getCode())) {
                        List<String> urlList = response.getData();
                        // Any list size other than 2 is handled like a network error. With exactly
                        // two, index 0 is sent as the front and index 1 as the back, following the
                        // upload order.
                        if (urlList == null || urlList.size() != 2) {
                            showBottomToast("网络错误,请稍后重试");
                            hideLoadingDelayed();
                            return;
                        }
                        submitAuthRequest(name, idCard, urlList.get(0), urlList.get(1));
                    } else {
                        showBottomToast("网络错误,请稍后重试");
                        hideLoadingDelayed();
                    }
                } else {
                    showBottomToast("网络错误,请稍后重试");
                    hideLoadingDelayed();
                }
            }
        });
    }

    /**
     * type is always "1", and idFront and idSide carry the uploaded URLs. Connect, read and write
     * timeouts are each raised to 60 * 1000 = 60000 ms.
     */
    public final void submitAuthRequest(String name, String idCard, String idFront, String idSide) {
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("type", "1");
        map.put("name", name);
        map.put("idCard", idCard);
        map.put("idFront", idFront);
        map.put("idSide", idSide);
        HttpRequest.post("userRealInformation/userAuthentication")
                .connectTimeout(60 * 1000)
                .readTimeout(60 * 1000)
                .writeTimeout(60 * 1000)
                .setJsonBody(BaseRequest.createRquest(map))
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    Logger.info("NameAuthActivity", "身份验证的返回：" + JsonUtils.toJson(response));
                    dismissLoading();
                    if (response != null) {
                        if (BaseResponse.isCodeOk(response.getCode())) {
                            // Sets the static flag on SettingActivity before leaving, for that
                            // screen to read.
                            SettingActivity.needRefresh = true;
                            // Both branches finish this screen; only a first-time verification
                            // also opens the success screen.
                            if (isReAuth) {
                                finish();
                            } else {
                                finish();
                                jump(NameAuthSuccessActivity.class);
                            }
                        } else {
                            // A non-OK code puts the server's message in a dialog with the same
                            // cancel and retry buttons as the remarks dialog in fillAuthInfo.
                            MessageDialog dialog = new MessageDialog(me);
                            dialog.setTitle(null);
                            dialog.setButton1Style(R.drawable.dialog_button_bg, Color.parseColor("#333333"));
                            dialog.setContent(response.getMsg(), "取消认证", "重新认证");
                            dialog.setOnMsgDialogBtn1Click(() -> dismissDialogAndQuit(dialog));
                            dialog.setOnMsgDialogBtn2Click(dialog::dismiss);
                        }
                    } else {
                        showBottomToast("网络错误,请稍后重试");
                    }
                }, throwable -> {
                    Logger.error("NameAuthActivity", "身份验证的返回：" + JsonUtils.toJson(throwable));
                    dismissLoading();
                    showBottomToast("网络错误,请稍后重试");
                });
    }

    private void dismissDialogAndQuit(MessageDialog dialog) {
        dialog.dismiss();
        finish();
    }
}
