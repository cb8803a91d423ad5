/*
 * Shows one space account's profile and lets the user rename it, replace its avatar, open its info
 * dialog or log into it, and open the password screen. initDatas reads the space id and the
 * optional parent id, then loadSpacesInfo fetches basicUser/userInfo, keeps the payload in
 * spacesData and bindSpacesInfo fills the views from it. Avatar changes run pickAvatar, then
 * startAvatarUpload and uploadAvatar, then saveProfile, ending in updateInfo. Renaming calls
 * updateInfo directly. Static flags link the screens: needReload is set by the password screen and
 * read in onResume, and successful edits or logins set refresh flags on UserSpacesActivity and the
 * home, classify and cart fragments.
 */
package com.galnodex.mall.ui.mine.spaces;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import scheduler.RxSchedulers;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.AppManager;
import com.kongzue.baseframework.util.JumpParameter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.app.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.UploadAvtarResponse;
import com.galnodex.mall.http.response.UserLoginResponse;
import com.galnodex.mall.http.response.UserSpacesDetailsResponse;
import com.galnodex.mall.http.response.UserSpacesLoginResponse;
import com.galnodex.mall.ui.classify.ClassifyFragment;
import com.galnodex.mall.ui.main.home.Home3Fragment;
import com.galnodex.mall.ui.main.shopcar.ShopCarFragment;
import com.galnodex.mall.util.FileUploader;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.NameEditDialog;
import com.galnodex.mall.view.SpacesInfoDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.HttpClient;

import utils.ImageLoader;
import utils.JsonUtil;
import utils.AppLog;
import utils.PictureSelectorHelper;

import statusbar.StatusBarHelper;

import storage.PrefsHelper;

// 子空间基本信息
@Layout(2131427430)
@DarkStatusBarTheme(true)
public class UserSpacesDetailsActivity extends BaseConfigActivity {

    @BindView(2131233334)
    public CustomTitle titleBar;

    @BindView(2131233331)
    public TextView nameText;

    @BindView(2131233338)
    public TextView accountText;

    @BindView(2131233335)
    public TextView uidText;

    @BindView(2131233333)
    public TextView telText;

    @BindView(2131233330)
    public ImageView avatarView;

    /**
     * Hidden in initDatas when no parent id was passed, so the password screen can only be reached
     * when one exists.
     */
    @BindView(2131233336)
    public LinearLayout passwordRow;

    /**
     * Hidden by bindSpacesInfo when the loaded payload has no account number.
     */
    @BindView(2131233337)
    public LinearLayout accountRow;

    @BindView(2131233328)
    public View dividerView;

    /**
     * Created on the first rename click and then reused, so its initial text is the name shown at
     * that first click.
     */
    public NameEditDialog nameDialog = null;
    /**
     * Required id of the shown space; the activity finishes without it, and it is the id sent by
     * the load, edit and login requests.
     */
    public String spacesUserId = null;
    /**
     * Optional parent id; its absence hides the password row and turns the info button into a
     * login into this space.
     */
    public String parentId = null;
    /**
     * Last successful userInfo payload; stays null until a load succeeds, and the password and
     * info actions read it.
     */
    public UserSpacesDetailsResponse.ThisData spacesData = null;
    public SpacesInfoDialog infoDialog = null;
    /**
     * Static so UserSpacesUpdatePassActivity can request a reload before this screen resumes;
     * onResume clears it once the reload starts.
     */
    public static boolean needReload = false;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        spacesUserId = parameter.getString("key_current_spaces_user_id");
        parentId = parameter.getString("key_current_parent_id");
        // Every request on this screen sends this id, so without it there is nothing to load.
        if (isNull(spacesUserId)) {
            finish();
            return;
        }
        if (isNull(parentId)) {
            passwordRow.setVisibility(View.GONE);
        }
        loadSpacesInfo();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.initStatusBar(getStatusBarHeight(), Color.WHITE);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setBackButton(true, null);
        titleBar.setTitleText("空间信息");
        StatusBarHelper.getInstance().setStatusBarView(this, dividerView, false);
        setNavigationBarColor(Color.WHITE);

    }

    @Override
    public void setEvents() {
        super.setEvents();
    }

    @OnClicks({2131233343, 2131233336, 2131233342, 2131233332})
    public void onClicks(View v) {
        // Each case handles one clickable view id listed in the annotation.
        switch (v.getId()) {
            case 2131233343://修改空间昵称
                if (nameDialog == null) {
                    nameDialog = new NameEditDialog(this, 0, nameText.getText().toString());
                }
                nameDialog.show();
                // The listener is set again on every click. Blank input is ignored. Otherwise the
                // label changes at once, before the server answers, and only the name is sent
                // (picture null).
                nameDialog.setOnResultConfrimListener(text -> {
                    if (!isNull(text)) {
                        nameText.setText(text);
                        updateInfo(text, null);
                    }
                });
                break;
            case 2131233342://修改头像
                pickAvatar();
                break;
            case 2131233332://查看空间信息
                // With no parent id this space is logged into directly; otherwise its details are
                // only displayed.
                if (isNull(parentId)) {
                    //子空间登录
                    loginAsSon();
                } else {
                    showInfoDialog();
                }
                break;
            case 2131233336://修改密码
                // Both values are checked because the password screen finishes immediately if
                // either is missing.
                if (spacesData != null) {
                    String accountNumber = spacesData.accountNumber;
                    String tel = spacesData.tel;
                    if (isNull(tel) || isNull(accountNumber)) {
                        showToast( "数据异常,请稍后重试");
                        return;
                    }
                    jump(UserSpacesUpdatePassActivity.class,
                            new JumpParameter()
                                    .put("user_tel", tel)
                                    .put("user_account", accountNumber));

                } else {
                    showToast("数据异常,请稍后重试");
                }

                break;
        }
    }

    /**
     * Posts the space id with the base request data. The reply is handled on the main thread: a
     * success code stores and binds the data, any other code shows the server message, and a null
     * reply or an error shows a network toast. The loading view is hidden on every path.
     */
    public final void loadSpacesInfo() {
        showLoading();
        Map<String, String> params = BaseRequest.createBaseRquestData();
        params.put("id", spacesUserId);
        String param = BaseRequest.createRquest(params);
        HttpClient
                .postJson("basicUser/userInfo")
                .addAll(param)
                .asClass(UserSpacesDetailsResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe((response) -> {
                    AppLog.debug("UserSpacesDetailsActivity", "空间信息：" + JsonUtil.toJson(response));
                    if (response != null) {
                        if (BaseResponse.isCodeOk(response.getCode())) {
                            spacesData = response.data;
                            bindSpacesInfo();
                        } else {
                            showToast(response.getMsg());
                        }
                    } else {
                        showToast("网络错误,请稍后重试");
                    }
                    hideLoading();
                }, (error) -> {
                    hideLoading();
                    showToast("网络错误,请稍后重试");
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the load starts, so one password change triggers exactly one
        // reload.
        if (needReload){
            loadSpacesInfo();
            needReload = false;
        }

    }

    /**
     * Opens the image picker. In the result only the first picked path is used: it is previewed
     * locally at once and then uploaded.
     */
    public final void pickAvatar() {
        PictureSelectorHelper.getInstance().selectImage(this, new OnResultCallbackListener<LocalMedia>() {

            @Override
            public void onCancel() {
                AppLog.error("UserSpacesDetailsActivity", "取消选择图片");
            }

            @Override
            public void onResult(List<LocalMedia> result) {
                AppLog.logObject("UserSpacesDetailsActivity", result);
                List<String> filePathList = new ArrayList<>();
                for (LocalMedia localMedia : result) {
                    // A cropped path is preferred; when it is empty, the original file path is
                    // used instead.
                    String savePath = localMedia.getCutPath();
                    if (isNull(savePath)) {
                        savePath = localMedia.getRealPath();
                    }
                    filePathList.add(savePath);
                }
                // An empty result list uploads nothing and only shows a toast.
                if (filePathList.size() > 0) {
                    String imagePath = filePathList.get(0);

                    ImageLoader.loadLocalImage(UserSpacesDetailsActivity.this, imagePath, avatarView);

                    //上传头像图片
                    startAvatarUpload(UserSpacesDetailsActivity.this, imagePath);


                } else {
                    showToast("暂无头像可上传");
                }

            }

        });
    }

    /**
     * 显示空间信息
     */
    public final void showInfoDialog() {
        // The dialog is reused but gets spacesData on every open, so it shows the latest loaded
        // payload, or null if nothing has loaded yet.
        if (infoDialog == null) {
            infoDialog = new SpacesInfoDialog(this);
        }
        infoDialog.setData(spacesData);
        infoDialog.show();
    }

    /**
     * Text fields are set only when the value is non-empty, so empty values leave the current text
     * in place. Only a missing account number hides its row. The picture is passed to the loader
     * unchecked.
     */
    public final void bindSpacesInfo() {
        if (spacesData != null) {
            ImageLoader.loadImage(this, spacesData.picture, avatarView);
            String nickName = spacesData.nickName;
            if (!isNull(nickName)) {
                nameText.setText(nickName);
            }


            String accountNumber = spacesData.accountNumber;
            if (!isNull(accountNumber)) {
                accountText.setText(accountNumber);
            } else {
                accountRow.setVisibility(View.GONE);
            }

            String uid = spacesData.uid;
            if (!isNull(uid)) {
                uidText.setText(uid);
            }

            String tel = spacesData.tel;
            if (!isNull(tel)) {
                telText.setText(tel);
            }
        }
    }

    /**
     * Requests basicUser/sonLogin for this space using a plain map rather than the base request
     * data. The server message is shown for any non-null reply, but the session is switched only
     * when the code is OK and data is present.
     */
    public final void loginAsSon() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("parentId", null);
        params.put("userId", spacesUserId);
        String param = BaseRequest.createRquest(params);
        HttpClient.postJson("basicUser/sonLogin")
                .addAll(param)
                .asClass(UserSpacesLoginResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                        (response) -> {
                            AppLog.debug("UserSpacesDetailsActivity", "主空间登录：" + JsonUtil.toJson(response));
                            dismissLoadingDialog();
                            if (response != null) {
                                showToast(response.getMsg());
                                if (BaseResponse.isCodeOk(response.getCode())) {
                                    if (response.data != null) {
                                        String token = response.data.token;
                                        String id = response.data.id;
                                        // The new token and id replace the app-wide session values
                                        // that later requests read.
                                        MyApp.token = token;
                                        MyApp.userId = id;
                                        PrefsHelper.getInstance(this).setLoginState(true);
                                        // These fragments reload their content when they next
                                        // check their flags, so they show the new session's data.
                                        Home3Fragment.needRefresh = true;
                                        ClassifyFragment.needRefresh = true;
                                        ShopCarFragment.needRefresh = true;
                                        UserLoginResponse.Data userData = new UserLoginResponse.Data();
                                        userData.setToken(token);
                                        userData.setId(id);
                                        // The session is also written to preferences, not only
                                        // held in memory.
                                        PrefsHelper.getInstance(this).saveUserInfo(userData);
                                        //登录成功
                                        AppManager.getInstance().killActivity(UserSpacesDetailsActivity.class);
                                        AppManager.getInstance().killActivity(UserSpacesActivity.class);
                                    }
                                }
                            }
                        }, (error) -> {
                            AppLog.error("UserSpacesDetailsActivity", "主空间登录：" + JsonUtil.toJson(error));
                            dismissLoadingDialog();
                            showToast("网络错误,请稍后重试");
                        });
    }

    /**
     * Sends the id plus name and picture. Callers pass null for the field they are not changing:
     * renaming passes a null picture, and the avatar flow passes a null name. A success code marks
     * UserSpacesActivity for refresh; the message is shown either way.
     */
    public final void updateInfo(String name, String picture) {
        showLoading();
        Map<String, String> params = BaseRequest.createBaseRquestData();
        String sonId = spacesUserId;
        params.put("id", sonId);
        params.put("name", name);
        params.put("picture", picture);

        String param = BaseRequest.createRquest(params);
        HttpClient.postJson("basicUser/editInfo")
                .addAll(param)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                        (response) -> {
                            hideLoading();
                            if (response != null) {
                                showToast(response.getMsg());
                                if (BaseResponse.isCodeOk(response.getCode())) {
                                    UserSpacesActivity.needsRefresh = true;
                                }

                            } else {
                                showToast("网络错误,请稍后重试");
                            }

                        }, (error) -> {
                            hideLoading();
                            showToast("网络错误,请稍后重试");
                        });
    }

    /**
     * An empty path returns before any loading view appears. The image is uploaded with the "user"
     * argument. On success the returned URL is passed to saveProfile, whose updateInfo shows and
     * hides its own loading view; only the failure branches dismiss the upload dialog here.
     */
    public final void uploadAvatar(String path) {
        if (isNull(path)) return;
        showLoadingText("正在上传头像");
        FileUploader.getInstance().uploadImage("user", path, new OnResponseListener() {
            @Override
            public void onError(String message) {
                showToast(message);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                AppLog.debug("UserSpacesDetailsActivity", "上传图片返回->" + JsonUtil.toJson(response));
                if (response != null) {
                    if (BaseResponse.isCodeOk(response.getCode())) {
                        // The success branch treats the uploader's response as UploadAvtarResponse
                        // to read the stored image URL.
                        String avatarUrl = ((UploadAvtarResponse) response).getData();
                        saveProfile(UserSpacesDetailsActivity.this, null, avatarUrl);
                    } else {
                        dismissLoadingDialog();
                        showToast(response.getMsg());
                    }
                } else {
                    dismissLoadingDialog();
                    showToast("网络错误,请稍后重试");
                }
            }
        });
    }

    /**
     * Static entry point used from the picker callback; it forwards to uploadAvatar on the given
     * activity.
     */
    public static void startAvatarUpload(UserSpacesDetailsActivity activity, String baseImage) {
        activity.uploadAvatar(baseImage);
    }


    /**
     * Forwards to updateInfo; the upload callback calls it with a null name so only the picture
     * changes.
     */
    public static void saveProfile(UserSpacesDetailsActivity activity, String name, String picture) {
        activity.updateInfo(name, picture);
    }

}
