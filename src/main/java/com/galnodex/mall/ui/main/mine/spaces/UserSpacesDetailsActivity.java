/*
 * Shows and edits one space account's profile, which is identified by the user id passed in when
 * the screen opens. initDatas reads that id and an optional parent id, then loadUserInfo fetches
 * the profile and bindUserInfo copies it into the views. The fetched record stays in userInfo for
 * the password-change and login-dialog actions. An avatar change runs from the camera or gallery
 * pick through uploadAvatar to editUserInfo, which sends the uploaded URL; a nickname edit calls
 * editUserInfo directly. The static refreshOnResume flag makes onResume reload the profile once.
 * With no parent id, tapping the space row logs in as this account through loadSonLogin, replacing
 * the stored session.
 */
package com.galnodex.mall.ui.main.mine.spaces;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.SpHelper;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.AppManager;
import com.kongzue.baseframework.util.JumpParameter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.UploadAvtarResponse;
import com.galnodex.mall.http.response.UserLoginResponse;
import com.galnodex.mall.http.response.UserSpacesDetailsResponse;
import com.galnodex.mall.http.response.UserSpacesLoginResponse;
import com.galnodex.mall.ui.main.classify.ClassifyFragment;
import com.galnodex.mall.ui.main.home.HomeFragment;
import com.galnodex.mall.ui.main.shopcar.ShopCarFragment;
import com.galnodex.mall.util.UploadUtils;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.dialog.InputInfoDialog;
import com.galnodex.mall.view.dialog.UserSpacesLoginDialog;

import db.HttpRequest;

import app.util2.PictureHelper;
import app.util2.JsonUtils;
import app.util2.Logger;

import app.dialog.PhotoTypeDialog;

import app.image.ImageLoader;

import app.util2.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

@Layout(R.layout.user_spaces_details_layout)
@DarkStatusBarTheme(true)
public class UserSpacesDetailsActivity extends BaseConfigActivity {

    /**
     * spacesUserId must be present or the screen closes. A missing parentId hides the parent row
     * and makes the space row log in directly instead of opening the login dialog.
     */
    public String spacesUserId = null, parentId = null;
    /**
     * Last profile returned with an OK code. It stays null until loadUserInfo succeeds, so the
     * click handlers check it before use.
     */
    public UserSpacesDetailsResponse.ThisData userInfo = null;

    @BindView(R.id.layout_title_bar)
    public CustomTitle titleBar;
    @BindView(R.id.user_spaces_avatar_image)
    public ImageView avatarImage;
    @BindView(R.id.user_spaces_nickname_text)
    public TextView nickNameText;
    @BindView(R.id.user_spaces_account_text)
    public TextView accountText;
    @BindView(R.id.user_spaces_uid_text)
    public TextView uidText;
    @BindView(R.id.user_spaces_tel_text)
    public TextView telText;

    @BindView(R.id.spaces_details_parent_layout)
    public LinearLayout parentLayout;
    /**
     * Hidden by bindUserInfo when the profile has no account number.
     */
    @BindView(R.id.spaces_details_spaces_text)
    public LinearLayout accountLayout;

    @BindView(R.id.spaces_details_status_bar_view)
    public View statusBarView;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        spacesUserId = parameter.getString("key_current_spaces_user_id");
        parentId = parameter.getString("key_current_parent_id");
        // Without an id there is nothing to load, so the screen closes before any request is sent.
        if (isNull(spacesUserId)) {
            finish();
        } else {
            // The parent row leads to the password change, which this branch offers only when a
            // parent id was passed.
            if (isNull(parentId)) {
                parentLayout.setVisibility(View.GONE);
            }
            loadUserInfo();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleBarHeight(getStatusBarHeight(), Color.WHITE);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleText("空间信息");
        StatusBarHelper.getInstance().setStatusBarView(this, statusBarView, false);
        setNavigationBarColor(Color.WHITE);
    }

    /**
     * Static, so it is shared by every instance of this screen. UserSpacesUpdatePassActivity sets
     * it after a password change, and onResume clears it after one reload.
     */
    public static boolean refreshOnResume = false;

    @Override
    public void onResume() {
        super.onResume();
        if (refreshOnResume) {
            loadUserInfo();
            // Reset after the reload so that later resumes do not fetch again.
            refreshOnResume = false;
        }
    }

    @OnClicks({R.id.user_spaces_avatar_layout, R.id.spaces_details_parent_layout, R.id.spaces_details_nickname_layout, R.id.spaces_details_spaces_layout})
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.user_spaces_avatar_layout:
                // A type of 1 opens the camera, and any other value opens the gallery.
                new PhotoTypeDialog(this).setOnSelectPhotoTypeClickListener(type ->
                {
                    if (type == 1) {
                        openCamera();
                    } else {
                        openGallery();
                    }
                });
                break;

            case R.id.spaces_details_nickname_layout:
                new InputInfoDialog(this, 0, nickNameText.getText().toString()).setOnResultConfrimListener(text ->
                {
                    // Empty input is ignored. The new nickname is shown before the server confirms
                    // it, and it is sent with a null avatar so that only the name changes.
                    if (!isNull(text)) {
                        nickNameText.setText(text);
                        editUserInfo(text, null);
                    }
                });
                break;

            case R.id.spaces_details_spaces_layout: {
                // With no parent id, this account logs in right away. Otherwise the login dialog
                // is shown with the fetched profile.
                if (isNull(parentId)) {
                    loadSonLogin();
                } else {
                    showSpacesDialog();
                }
            }
            break;

            case R.id.spaces_details_parent_layout: {
                // The password screen needs both the phone number and the account number from the
                // fetched profile. If either is missing, an error toast is shown instead of
                // opening it.
                if (userInfo == null) {
                    showBottomToast("数据异常,请稍后重试");
                } else {
                    String tel = userInfo.tel;
                    String account = userInfo.accountNumber;
                    if (isNull(tel) || isNull(account)) {
                        showBottomToast("数据异常,请稍后重试");
                    } else {
                        jump(UserSpacesUpdatePassActivity.class, new JumpParameter()
                                .put("user_tel", tel)
                                .put("user_account", account));
                    }
                }
            }
        }
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }

    /**
     * Posts the base request data plus the space id. On an OK code it stores the data and binds it
     * to the views; otherwise it toasts the server message. The loading indicator is hidden on the
     * success, failure and error paths.
     */
    public final void loadUserInfo() {
        showLoading();
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("id", spacesUserId);
        String requestData = BaseRequest.createRquest(params);
        HttpRequest.post("basicUser/userInfo").body(requestData).parse(UserSpacesDetailsResponse.class)
                .compose(RxSchedulers.ioToMain()).subscribe(result ->
        {
            Logger.info("UserSpacesDetailsActivity", "空间信息：" + JsonUtils.toJson(result));
            if (result != null) {
                if (BaseResponse.isCodeOk(result.getCode())) {
                    userInfo = result.data;
                    bindUserInfo();
                } else {
                    showBottomToast(result.getMsg());
                }
            } else {
                showBottomToast("网络错误,请稍后重试");
            }
            hideLoadingDelayed();
        }, e ->
        {
            hideLoadingDelayed();
            showBottomToast("网络错误,请稍后重试");
        });
    }

    /**
     * Only non-empty fields overwrite the views, so the layout's default text stays for missing
     * values. A missing account number hides its whole row instead.
     */
    public final void bindUserInfo() {
        if (userInfo == null) {
            return;
        }
        ImageLoader.loadCircleImage(this, userInfo.picture, avatarImage);
        String nickname = userInfo.nickName;
        if (!isNull(nickname)) {
            nickNameText.setText(nickname);
        }
        String account = userInfo.accountNumber;
        if (!isNull(account)) {
            accountText.setText(account);
        } else {
            accountLayout.setVisibility(View.GONE);
        }
        String uid = userInfo.uid;
        if (!isNull(uid)) {
            uidText.setText(uid);
        }
        String tel = userInfo.tel;
        if (!isNull(tel)) {
            telText.setText(tel);
        }
    }

    /**
     * For each picked item, the cropped path is preferred and the real path is the fallback. Only
     * the first path is previewed and uploaded. For example, one cropped pick gives paths =
     * [cutPath], which is shown in avatarImage and passed to uploadAvatar.
     */
    public final void openGallery() {
        PictureHelper.getInstance().requestImage(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                Logger.infoJson("UserSpacesDetailsActivity", result);
                List<String> paths = new ArrayList<>();
                for (final LocalMedia media : result) {
                    String path = media.getCutPath();
                    if (isNull(path)) {
                        path = media.getRealPath();
                    }
                    paths.add(path);
                }

                // Reached when the picker returns an empty list.
                if (paths.size() <= 0) {
                    UserSpacesDetailsActivity.this.showBottomToast("暂无头像可上传");
                    return;
                }
                String path = paths.get(0);
                ImageLoader.loadFileImage(UserSpacesDetailsActivity.this, path, avatarImage);
                uploadAvatar(path);
            }

            @Override
            public void onCancel() {
                Logger.error("UserSpacesDetailsActivity", "取消选择图片");
            }
        });
    }

    /**
     * Works the same way as openGallery but takes a square photo. Cancelling does nothing.
     */
    public final void openCamera() {
        PictureHelper.getInstance().takeSquarePhoto(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                Logger.infoJson("UserSpacesDetailsActivity", result);
                List<String> paths = new ArrayList<>();
                for (final LocalMedia media : result) {
                    String path = media.getCutPath();
                    if (isNull(path)) {
                        path = media.getRealPath();
                    }
                    paths.add(path);
                }

                if (paths.size() <= 0) {
                    UserSpacesDetailsActivity.this.showBottomToast("暂无头像可上传");
                    return;
                }
                String path = paths.get(0);
                ImageLoader.loadFileImage(UserSpacesDetailsActivity.this, path, avatarImage);
                uploadAvatar(path);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * An empty or null path does nothing. On success the loading dialog stays up, because
     * editUserInfo replaces it with its own; on failure or error it is dismissed here.
     */
    public final void uploadAvatar(String avatarPath) {
        if (!isNull(avatarPath)) {
            showLoadingWithMessage("正在上传头像");
            UploadUtils.getInstance().uploadLocalImage("user", avatarPath, new OnResponseListener() {
                @Override
                public void onResponse(BaseResponse response) {
                    Logger.info("UserSpacesDetailsActivity", "上传图片返回->" + JsonUtils.toJson(response));
                    if (response != null) {
                        if (BaseResponse.isCodeOk(response.getCode())) {
                            // On an OK code the response is cast to UploadAvtarResponse, whose
                            // data is the uploaded image URL.
                            UploadAvtarResponse imgUrlResponse = (UploadAvtarResponse) response;
                            String url = imgUrlResponse.getData();
                            editUserInfo(null, url);
                        } else {
                            showBottomToast(response.getMsg());
                            UserSpacesDetailsActivity.this.dismissLoading();
                        }
                    } else {
                        showBottomToast("网络错误,请稍后重试");
                        UserSpacesDetailsActivity.this.dismissLoading();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    showBottomToast(errorMsg);
                    UserSpacesDetailsActivity.this.dismissLoading();
                }
            });
        }
    }

    /**
     * Callers pass either a name or an avatar URL, with the other left null, and both keys are
     * sent as given. The server message is toasted whatever the code. An OK code flags
     * UserSpacesActivity to refresh its list.
     */
    public final void editUserInfo(String name, String avatarUrl) {
        showLoading();
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("id", spacesUserId);
        params.put("name", name);
        params.put("picture", avatarUrl);
        String requestData = BaseRequest.createRquest(params);
        HttpRequest.post("basicUser/editInfo").body(requestData).parse(BaseResponse.class)
                .compose(RxSchedulers.ioToMain()).subscribe(result ->
        {
            hideLoadingDelayed();
            if (result != null) {
                showBottomToast(result.getMsg());
                if (BaseResponse.isCodeOk(result.getCode())) {
                    UserSpacesActivity.needsRefresh = true;
                }
            } else {
                showBottomToast("网络错误,请稍后重试");
            }

        }, e ->
        {
            hideLoadingDelayed();
            showBottomToast("网络错误,请稍后重试");
        });
    }

    public final void loadSonLogin() {
        showLoading();

        // A plain map, not createBaseRquestData, so only parentId (null) and userId are sent.
        Map<String, Object> params = new HashMap<>();
        params.put("parentId", null);
        params.put("userId", spacesUserId);
        String requestData = BaseRequest.createRquest(params);
        HttpRequest.post("basicUser/sonLogin").body(requestData).parse(UserSpacesLoginResponse.class)
                .compose(RxSchedulers.ioToMain()).subscribe(this::onSonLoginSuccess, this::onSonLoginError);
    }

    /**
     * On an OK code with data, it switches the app session to the returned id and token, both in
     * MyApp statics and in SpHelper. It then flags the home, classify and shop-car fragments to
     * refresh and saves a user record holding only the token and id. The server message is toasted
     * whatever the code.
     */
    private final void onSonLoginSuccess(UserSpacesLoginResponse result) throws Throwable {
        Logger.info("UserSpacesDetailsActivity", "主空间登录：" + JsonUtils.toJson(result));
        dismissLoading();
        if (result != null) {
            showBottomToast(result.getMsg());
            if (BaseResponse.isCodeOk(result.getCode())) {
                UserSpacesLoginResponse.ThisData data = result.data;
                if (data != null) {
                    String token = data.token;
                    String userId = data.id;

                    MyApp.userId = userId;
                    MyApp.userToken = token;
                    SpHelper.getInstance(this).setLoginStatus(true);

                    //主页面刷新
                    HomeFragment.needRefresh = true;
                    ClassifyFragment.needRefresh = true;
                    ShopCarFragment.needRefresh = true;

                    //本地保存的用户信息
                    UserLoginResponse.Data userData = new UserLoginResponse.Data();
                    userData.setToken(token);
                    userData.setId(userId);
                    SpHelper.getInstance(this).saveUser(userData);

                    //关闭页面
                    AppManager.getInstance().killActivity(UserSpacesDetailsActivity.class);
                    AppManager.getInstance().killActivity(UserSpacesActivity.class);
                }
            }
        }
    }

    private final void onSonLoginError(Throwable e) throws Throwable {
        Logger.error("UserSpacesDetailsActivity", "主空间登录：" + JsonUtils.toJson(e));
        dismissLoading();
        showBottomToast("网络错误,请稍后重试");
    }

    /**
     * Passes userInfo as it stands, which is still null if loadUserInfo has not succeeded.
     */
    public final void showSpacesDialog() {
        new UserSpacesLoginDialog(this).fillData(userInfo);
    }
}
