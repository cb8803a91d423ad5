/*
 * Shows the signed-in user's profile and sends edits back to the server. On start, loadUserInfo
 * fetches the profile and bindUserInfo writes each field into a text view. Dialog callbacks change
 * those views and then call submitChanges. That method either uploads the first picked image and
 * saves its returned URL through saveUserProfile, or calls saveUserProfile(null) directly. The
 * text views are the shared state: saveUserProfile reads the request values back from them, and
 * OnClicks branches on label text to choose between bind and unbind, or add and update. WeChat
 * binding finishes in onEvent, which receives an EventBus event carrying a code.
 */
package com.galnodex.mall.ui.setting;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.AppManager;
import com.kongzue.baseframework.util.JumpParameter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.event.EventWeChatLogin;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.GetUserInfoResponse;
import com.galnodex.mall.http.response.UploadAvtarResponse;
import com.galnodex.mall.ui.address.AddresssListActivity;
import com.galnodex.mall.ui.extension.AddWechatInfoActivity;
import com.galnodex.mall.ui.main.classify.ClassifyFragment;
import com.galnodex.mall.ui.main.home.Home3Fragment;
import com.galnodex.mall.ui.main.shopcar.ShopCarFragment;
import com.galnodex.mall.util.UploadUtils;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.dialog.InputInfoDialog;

import db.HttpRequest;

import app.dialog.DateSelectDialog;
import app.dialog.GenderDialog;
import app.dialog.PhotoTypeDialog;
import app.dialog.UnbindPayDialog;

import app.image.ImageLoader;

import app.rx.RxSchedulers;

import app.util.SpHelper;

import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.PictureHelper;
import app.util2.StatusBarUtil;

import app.pay.WeChatHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@DarkStatusBarTheme(true)
@Layout(2131427449)
public class UserInfoActivity extends BaseConfigActivity {

    @BindView(2131233742)
    public TextView birthdayView;
    @BindView(2131233754)
    public CustomTitle titleBar;
    @BindView(2131233740)
    public ImageView avatarView;
    @BindView(2131233757)
    public TextView nameView;
    @BindView(2131233747)
    public TextView nicknameView;
    @BindView(2131233751)
    public TextView sexView;
    @BindView(2131233759)
    public TextView wechatBindView;
    @BindView(2131233753)
    public TextView telView;
    @BindView(2131233755)
    public TextView uidView;
    @BindView(2131233749)
    public TextView superiorView;
    @BindView(2131233761)
    public TextView wechatCardView;

    /**
     * Holds the URL returned by the avatar upload. setAvatarUrl writes it and getAvatarUrl reads
     * it back just before saveUserProfile sends it as "picture".
     */
    public String avatarUrl = null;
    /**
     * Local image paths collected by the picker callbacks. submitChanges uploads only the first
     * entry and clears the list as soon as the upload starts, so a later submit without a new pick
     * saves text fields only.
     */
    public List<String> selectedPaths = new ArrayList<>();
    /**
     * Set true once a photo is picked. onUpdateInfoResponse then reloads the profile silently 500
     * ms later, and finishRefresh resets the flag.
     */
    public boolean needRefresh = false;
    /**
     * Static, so it can be set without an instance. onRestart reloads the profile once when it is
     * true and then clears it.
     */
    public static boolean refreshOnRestart;

    /**
     * Preselected values for the date dialog. They stay as set here until onBirthdayClicked finds
     * a birthday label containing "-" and overwrites them.
     */
    public String defaultYear = "1971";
    public String defaultMonth = "7";
    public String defaultDay = "16";

    /**
     * Last profile received from the server. The recommend-link click does nothing while this is
     * still null.
     */
    public GetUserInfoResponse.ThisData userInfo = null;

    @Override
    public void setEvents() {

    }

    @Override
    public void initViews() {
        // Pairs with unregisterEventBus in onDestroy; without it onEvent never receives
        // EventWeChatLogin.
        registerEventBus(this);

        int height = StatusBarUtil.getStatusBarHeight(this);
        Log.e("UserInfoActivity", "initViews: " + height);
        titleBar.setTitleBarHeight(height, -1);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleBackImg(2131558442);
        titleBar.setTitleText("个人信息");
        setStatusBarBgColor(Color.WHITE);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        // First load shows the loading dialog; onUserInfoResponse or onUserInfoError hides it.
        loadUserInfo(true);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads only when flagged, and clears the flag so the next restart does not reload
        // again.
        if (refreshOnRestart) {
            loadUserInfo(true);
            refreshOnRestart = false;
        }
    }

    @OnClicks({2131233743, 2131233746, 2131233741, 2131233750, 2131233744, 2131233739, 2131233752, 2131233748,
            2131233758, 2131233745, 2131233760})
    public void OnClicks(View v) {
        // Dispatches on the clicked view id. An id listed in @OnClicks without a matching case
        // falls to default and does nothing.
        switch (v.getId()) {
            case 2131233743:
                //修改头像
                new PhotoTypeDialog(this)
                        .setOnSelectPhotoTypeClickListener(type -> onPhotoSourceSelected(type));
                break;
            case 2131233746:
                //修改昵称
                new InputInfoDialog(this, 0, nameView.getText().toString())
                        .setOnResultConfrimListener(name -> onNicknameChanged(name));
                break;
            case 2131233748:
                //修改绑定人
                String superior = superiorView.getText().toString();
                // This label is shown when no referrer is set, so null is passed to the dialog
                // instead of the label text.
                if (superior.equals("添加推荐人")) {
                    superior = null;
                }
                new InputInfoDialog(this, 1, superior)
                        .setOnResultConfrimListener(employeeId -> onSuperiorChanged(employeeId));
                break;
            case 2131233750:
                //修改性别
                String sex = sexView.getText().toString();
                new GenderDialog(this, sex)
                        .setOnResultConfrimListener(value -> onSexChanged(value));
                break;
            case 2131233741:
                onBirthdayClicked();
                break;
            case 2131233739:
                jump(AddresssListActivity.class);
                break;
            case 2131233752:
                //修改手机号
                jump(SafeVerifiyActivity.class, new JumpParameter()
                        .put("type", "change_tel")
                        .put("tel", telView.getText().toString()));
                break;
            case 2131233745:
                //打开推荐链接
                if (userInfo != null) {
                    jump(TBSWebViewActivity.class, new JumpParameter()
                            .put("content", userInfo.recommendUrl)
                            .put("key_need_title", true)
                            .put("key_need_share", true)
                            .put("key_share_url", userInfo.shareUrl));
                }
                break;
            case 2131233744:
                //退出登录
                showMessageDialog("您确定要退出登录嘛?", "点错了", "确定", () -> {
                    logout();
                });
                break;
            case 2131233758:
                //微信绑定与解绑
                if (wechatBindView.getText().toString().equals("去绑定")) {
                    WeChatHelper.getInstance(this)
                            .loginWithWeChat();
                } else {
                    new UnbindPayDialog(me, "wechat")
                            .setOnClickUnBindListener(() -> unbindWechat());
                }
                break;
            case 2131233760:
                // bindUserInfo sets "去添加" when the server has no card; that label selects the
                // "add" action and any other label selects "update".
                if (wechatCardView.getText().toString().equals("去添加")) {
                    jump(AddWechatInfoActivity.class, new JumpParameter()
                            .put("action", "add"));
                } else {
                    jump(AddWechatInfoActivity.class, new JumpParameter()
                            .put("action", "update"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBack() {
        // Hands the nickname currently shown back to the caller under "refreshName" before the
        // screen closes.
        setResponse(new JumpParameter()
                .put("refreshName", nicknameView.getText().toString()));
        return super.onBack();
    }

    private void onPhotoSourceSelected(int type) {
        // Type 1 opens the camera; every other value opens the gallery.
        if (type == 1) {
            openCameraCapture();
        } else {
            openGalleryPicker();
        }
    }

    private void onNicknameChanged(String name) {
        // Empty input is dropped so that no request is sent.
        if (isNull(name)) {
            return;
        }
        // Both name views are updated because saveUserProfile reads the name from nameView.
        nameView.setText(name);
        nicknameView.setText(name);
        submitChanges();
    }

    /**
     * 修改绑定人
     */
    private void onSuperiorChanged(String employeeId) {
        // Only the label changes here; no request is built in this method.
        superiorView.setText(employeeId);
    }

    private void onSexChanged(String chosenSex) {
        if (isNull(chosenSex)) {
            return;
        }
        // Submits only when the label was empty or the choice differs from it. For example, if the
        // label shows "男" and "男" is chosen, nothing is sent.
        String sex = sexView.getText().toString();
        if (isNull(sex)) {
            sexView.setText(chosenSex);
            submitChanges();
        } else {
            if (!sex.equals(chosenSex)) {
                sexView.setText(chosenSex);
                submitChanges();
            }
        }
    }

    private void unbindWechat() {
        unbindPlatform("2");
    }

    /**
     * Clears the stored session, flags the three main fragments to reload, then closes this screen
     * and SettingActivity.
     */
    private void logout() {
        SpHelper.getInstance(me)
                .logout();
        Home3Fragment.needRefresh = true;
        ShopCarFragment.needRefresh = true;
        ClassifyFragment.needRefresh = true;
        finish();
        AppManager.getInstance().killActivity(SettingActivity.class);
        showToast("已退出登录");
    }

    private void onBirthdayDialogConfirm(String value) {
        if (isNull(value)) {
            return;
        }
        birthdayView.setText(value);
        submitChanges();
    }

    /**
     * A success code flags SettingActivity to reload. The server message is shown whether or not
     * the code is ok. When a photo was just uploaded, the profile reloads after 500 ms. The
     * loading dialog is hidden on every path.
     */
    private void onUpdateInfoResponse(BaseResponse response) throws Throwable {
        Logger.info("UserInfoActivity", "修改用户信息返回->" + JsonUtils.toJson(response));
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                //设置返回刷新
                SettingActivity.needRefresh = true;
            }
            showToast(response.getMsg());
        } else {
            showToast("网络错误,请稍后重试");
        }
        if (needRefresh) {
            runDelayed(() -> {
                finishRefresh();
            }, 500L);
        }
        hideLoadingDialog();
    }

    /**
     * Failure path of saveUserProfile; it hides the loading dialog that submitChanges or the
     * caller opened.
     */
    private void onUpdateInfoError(Throwable throwable) throws Throwable {
        Logger.error("UserInfoActivity", "修改用户信息返回->" + JsonUtils.toJson(throwable));
        showToast("网络错误,请稍后重试");
        hideLoadingDialog();
    }

    /**
     * This and the following static helpers let the anonymous picker and upload listeners reach
     * the instance's fields and methods.
     */
    public static List getSelectedPaths(UserInfoActivity userInfoActivity) {
        return userInfoActivity.selectedPaths;
    }

    public static void uploadPickedPhotos(UserInfoActivity userInfoActivity) {
        userInfoActivity.submitChanges();
    }

    public static String getAvatarUrl(UserInfoActivity userInfoActivity) {
        return userInfoActivity.avatarUrl;
    }

    public static void saveAvatar(UserInfoActivity userInfoActivity, String avatarUrl) {
        userInfoActivity.saveUserProfile(avatarUrl);
    }

    public static boolean setNeedRefresh(UserInfoActivity userInfoActivity, boolean needRefresh) {
        // Returns the value just assigned.
        return userInfoActivity.needRefresh = needRefresh;
    }

    /**
     * Silent reload without the loading dialog, followed by a reset so that later saves without a
     * photo do not reload.
     */
    private void finishRefresh() {
        loadUserInfo(false);
        needRefresh = false;
    }

    public static String setAvatarUrl(UserInfoActivity userInfoActivity, String data) {
        return userInfoActivity.avatarUrl = data;
    }

    /**
     * Builds the request from the current view text. The label "未填写" becomes null for name and
     * birthday. The sex labels become codes, for example "女" becomes "20", and any other label
     * becomes null. avatarUrl is null when no photo was uploaded.
     */
    public final void saveUserProfile(String avatarUrl) {
        //请求服务器修改
        String name = nameView.getText().toString();
        if (name.equals("未填写")) {
            name = null;
        }
        String sexValue = sexView.getText().toString();
        String sex = null;
        if (!isNull(sexValue)) {
            if (sexValue.equals("男")) {
                sex = "10";
            } else if (sexValue.equals("女")) {
                sex = "20";
            }
        }
        String birth = birthdayView.getText().toString();
        if (birth.equals("未填写")) {
            birth = null;
        }

        // Adds the four profile fields to the base request map; createRquest then wraps the map
        // into the body string.
        Map data = BaseRequest.createBaseRquestData();
        data.put("sex", sex);
        data.put("birthday", birth);
        data.put("picture", avatarUrl);
        data.put("name", name);

        Logger.info("UserInfoActivity", "修改用户请求：" + JsonUtils.toJson(data));

        HttpRequest.request("userInformation/set")
                .body(BaseRequest.createRquest(data))
                .parseAs(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    onUpdateInfoResponse(response);
                }, throwable -> {
                    onUpdateInfoError(throwable);
                });
    }

    /**
     * 从相册中选择图片
     */
    public final void openGalleryPicker() {
        PictureHelper.getInstance()
                .requestImage(this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        Logger.infoJson("UserInfoActivity", result);
                        // Prefers the cut (cropped) path and falls back to the real path when the
                        // cut path is empty.
                        for (LocalMedia media : result) {
                            String path = media.getCutPath();
                            if (isNull(path)) {
                                path = media.getRealPath();
                            }
                            getSelectedPaths(UserInfoActivity.this).add(path);
                        }

                        // An empty result only shows a toast. Otherwise a refresh is marked and
                        // submitChanges uploads the first collected path.
                        if (getSelectedPaths(UserInfoActivity.this).size() > 0) {
                            setNeedRefresh(UserInfoActivity.this, true);
                            uploadPickedPhotos(UserInfoActivity.this);
                        } else {
                            showToast("暂无头像可上传");
                        }
                    }

                    @Override
                    public void onCancel() {
                        Logger.error("UserInfoActivity", "取消选择图片");
                    }
                });
    }

    /**
     * 拍摄照片
     */
    public final void openCameraCapture() {
        PictureHelper.getInstance()
                .takeSquarePhoto(this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        Logger.infoJson("UserInfoActivity", result);
                        // Same path handling as the gallery callback: cut path first, real path as
                        // fallback.
                        for (LocalMedia media : result) {
                            String path = media.getCutPath();
                            if (isNull(path)) {
                                path = media.getRealPath();
                            }
                            getSelectedPaths(UserInfoActivity.this).add(path);
                        }

                        if (getSelectedPaths(UserInfoActivity.this).size() > 0) {
                            setNeedRefresh(UserInfoActivity.this, true);
                            uploadPickedPhotos(UserInfoActivity.this);
                        } else {
                            showToast("暂无头像可上传");
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public final void onBirthdayClicked() {
        String birth = birthdayView.getText().toString();
        // A label like "1990-05-20" splits into "1990", "05" and "20", which become the dialog
        // defaults. Text without "-", such as "未填写", keeps the previous defaults.
        if (!isNull(birth) && birth.contains("-")) {
            String[] birthSplits = birth.split("-");
            defaultYear = birthSplits[0];
            defaultMonth = birthSplits[1];
            defaultDay = birthSplits[2];
        }
        // Building the options is deferred with a zero-delay runDelayed, and prepareBirthdayDialog
        // then opens the dialog through runOnMain.
        runDelayed(() -> {
            prepareBirthdayDialog();
        }, 0L);
    }

    private void prepareBirthdayDialog() {
        final String[] yearOptions = getYearOptions();
        final String[] monthOptions = getMonthOptions();
        final String[] dayOptions = getDayOptions();

        runOnMain(() -> {
            openBirthdayDialog(yearOptions, monthOptions, dayOptions);
        });
    }

    private void openBirthdayDialog(String[] yearOptions, String[] monthOptions, String[] dayOptions) {
        DateSelectDialog dialog = new DateSelectDialog(
                this,
                yearOptions,
                monthOptions,
                dayOptions,
                defaultYear,
                defaultMonth,
                defaultDay
        );

        // The confirmed text goes to onBirthdayDialogConfirm, which stores it in birthdayView and
        // submits.
        dialog.setOnTimerConfirmClickListener(time -> {
            onBirthdayDialogConfirm(time);
        });
    }

    public final String[] getYearOptions() {
        List<String> list = new ArrayList<>();
        // Produces 101 entries from "1921年" to "2021年".
        for (int i = 1921; i <= 2021; i++) {
            list.add(i + "年");
        }

        return list.toArray(new String[list.size()]);
    }

    public final String[] getMonthOptions() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Values below 10 are zero-padded, so 7 becomes "07月"; this gives 12 entries.
            if (i < 10) {
                list.add("0" + i + "月");
            } else {
                list.add(i + "月");
            }
        }

        return list.toArray(new String[list.size()]);
    }

    public final String[] getDayOptions() {
        List<String> list = new ArrayList<>();
        // Always 31 entries, "01日" to "31日", whatever month is chosen.
        for (int i = 1; i <= 31; i++) {
            if (i < 10) {
                list.add("0" + i + "日");
            } else {
                list.add(i + "日");
            }
        }

        return list.toArray(new String[list.size()]);
    }

    /**
     * finishRefresh passes false to reload without the loading dialog.
     */
    public final void loadUserInfo(boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        }

        String data = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        HttpRequest.request("basicUser/getUserMsg")
                .body(data)
                .parseAs(GetUserInfoResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    onUserInfoResponse(response);
                }, throwable -> {
                    onUserInfoError(throwable);
                });
    }

    private void onUserInfoResponse(GetUserInfoResponse response) throws Throwable {
        Logger.info("UserInfoActivity", "获取用户账户信息：" + JsonUtils.toJson(response));
        hideLoadingDialog();
        // A null response or a code that is not ok shows a toast and binds nothing.
        if (response == null || !BaseResponse.isCodeOk(response.getCode())) {
            showToast("数据异常,请稍后重试");
            return;
        }
        if (response.data != null) {
            bindUserInfo(response.data);
        } else {
            showToast("数据异常,请稍后重试");
        }
    }

    private void onUserInfoError(Throwable throwable) throws Throwable {
        Logger.error("UserInfoActivity", "获取用户账户信息：" + JsonUtils.toJson(throwable));
        hideLoadingDialog();
        showToast("网络错误,请稍后重试");
    }

    public final void bindUserInfo(GetUserInfoResponse.ThisData data) {
        // Kept for the recommend-link click, which needs recommendUrl and shareUrl.
        userInfo = data;

        //绑定头像
        ImageLoader.loadImage(this, data.icon, avatarView);

        //绑定昵称(名字)
        String name = data.name;
        nameView.setText(name);
        nicknameView.setText(name);

        //绑定性别
        String sex = data.sex;
        // Only codes "10" and "20" change the label; any other value leaves the current text.
        if (!isNull(sex)) {
            if (sex.equals("10")) {
                sexView.setText("男");
            } else if (sex.equals("20")) {
                sexView.setText("女");
            }
        }

        //绑定生日
        String birth = data.birthday;
        if (!isNull(birth)) {
            birthdayView.setText(birth);
        }

        //绑定微信
        if (data.unionIdStats) {
            wechatBindView.setText("已绑定");
        }

        //绑定微信名片
        if (isNull(data.wechatCard)) {
            wechatCardView.setText("去添加");
        } else {
            wechatCardView.setText("修改名片");
        }

        //绑定手机号
        String tel = data.tel;
        if (!isNull(tel)) {
            telView.setText(tel);
        }

        //绑定用户ID
        String uid = data.uid;
        if (!isNull(uid)) {
            uidView.setText(uid);
        }

        //绑定推荐人工号
        String superiorId = data.superiorId;
        if (!isNull(superiorId)) {
            superiorView.setText(superiorId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.error("UserInfoActivity", "onDestroy()");
        // Clears Glide's memory cache when the screen is destroyed.
        Glide.get(this).clearMemory();
        unregisterEventBus(this);
    }

    public final void submitChanges() {
        // When a photo is pending, it is uploaded first. On success the returned URL is stored and
        // saved together with the text fields; on error a toast is shown and the loading dialog is
        // hidden.
        if (selectedPaths != null && selectedPaths.size() > 0) {
            showLoadingWithMessage("正在上传头像");
            UploadUtils.getInstance()
                    .uploadLocalImage("user", selectedPaths.get(0), new OnResponseListener() {
                        @Override
                        public void onResponse(BaseResponse response) {
                            Logger.info("UserInfoActivity", "上传图片返回->" + JsonUtils.toJson(response));
                            if (response != null && BaseResponse.isCodeOk(response.getCode())) {
                                // The cast expects this upload to answer with an
                                // UploadAvtarResponse; its getData value is saved as the avatar
                                // URL.
                                UploadAvtarResponse successResponse = (UploadAvtarResponse) response;
                                setAvatarUrl(UserInfoActivity.this, successResponse.getData());
                                saveAvatar(UserInfoActivity.this, getAvatarUrl(UserInfoActivity.this));
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            showToast(errorMsg);
                            hideLoadingDialog();
                        }
                    });
            // The list is cleared right after the upload starts, not when it completes.
            selectedPaths.clear();
        } else {
            // With no photo pending, only the text fields are saved and "picture" is sent as null.
            saveUserProfile(null);
        }
    }

    /**
     * 解绑微信或支付宝
     *
     * @param status 平台类型，2为微信
     */
    public final void unbindPlatform(String status) {
        showLoadingDialog();
        Map<String, Object> body = BaseRequest.createBaseRquestData();
        // "status" carries the platform type; unbindWechat passes "2".
        body.put("status", status);
        String data = BaseRequest.createRquest(body);
        HttpRequest.request("userPlatform/unbind")
                .body(data)
                .parseAs(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    onUnbindResponse(response);
                }, throwable -> {
                    onUnbindError(throwable);
                });
    }

    private void onUnbindResponse(BaseResponse response) throws Throwable {
        Logger.info("UserInfoActivity", "解绑微信或支付宝：" + JsonUtils.toJson(response));

        hideLoadingDialog();

        // A null response or a code that is not ok shows a toast and leaves the label unchanged.
        if (response == null || !BaseResponse.isCodeOk(response.getCode())) {
            showToast("数据异常,请稍后重试");
            return;
        }

        showToast(response.getMsg());
        // After unbinding, the label changes to "去绑定" so that the next tap starts binding.
        wechatBindView.setText("去绑定");
    }

    private void onUnbindError(Throwable throwable) throws Throwable {
        Logger.error("UserInfoActivity", "解绑微信或支付宝：" + JsonUtils.toJson(throwable));
        hideLoadingDialog();
        showToast("网络错误,请稍后重试");
    }

    //----------------------Event Bus--------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventWeChatLogin event) {
        Log.e("UserInfoActivity", "onEvent: " + JsonUtils.toJson(event));

        // Reacts only to successful logins. The code from the event is sent to
        // "wechat/appAuthorization" to bind the account.
        if (event != null && event.isLogin()) {
            bindWechat(event.getCode());
        }
    }

    public final void bindWechat(String code) {
        showLoadingDialog();
        Map<String, Object> body = BaseRequest.createBaseRquestData();
        body.put("code", code);
        String data = BaseRequest.createRquest(body);

        HttpRequest.request("wechat/appAuthorization")
                .body(data)
                .parseAs(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    onBindWechatResponse(response);
                }, throwable -> {
                    onBindWechatError(throwable);
                });
    }

    private void onBindWechatResponse(BaseResponse response) throws Throwable {
        Logger.info("UserInfoActivity", "用户绑定微信：" + JsonUtils.toJson(response));
        hideLoadingDialog();
        // Failed binding keeps the current label, so the next tap again starts WeChat login.
        if (response == null || !BaseResponse.isCodeOk(response.getCode())) {
            showToast("数据异常,请稍后重试");
            return;
        }

        showToast(response.getMsg());
        // The label becomes "已绑定" so that the next tap opens the unbind dialog.
        wechatBindView.setText("已绑定");
    }

    private void onBindWechatError(Throwable throwable) throws Throwable {
        Logger.error("UserInfoActivity", "用户绑定微信：" + JsonUtils.toJson(throwable));
        hideLoadingDialog();
        showToast("网络错误,请稍后重试");
    }
}
