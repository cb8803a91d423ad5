/*
 * Shows the user's recommender: loadData posts a base request to
 * spreadRelationship/getUserRecommender, and an OK response is stored in data and bound into the
 * avatar, name, code, phone, WeChat id and QR image. A non-OK code, a null response or a failed
 * request closes the screen with a toast. The contact button opens a dialog with the phone and
 * WeChat id. The save button downloads the QR image to a timestamped file and registers it with
 * the media store. Both buttons refuse to act until data is set.
 */
package com.galnodex.mall.ui.shareCooperation;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.app.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.UserRecommandsResponse;
import com.galnodex.mall.util.ImageDownloader;
import com.galnodex.mall.view.CustomTitle;

import java.io.File;
import java.io.FileNotFoundException;

import k8.HttpClient;

import v4.ImageLoader;
import v4.JsonUtil;
import v4.LogUtil;
import v4.TimeFormatter;

import w4.ContactDialog;

import z5.RxSchedulers;

@Layout(R.layout.ac_user_recommand)
@DarkStatusBarTheme(true)
public class UserRecommandActivity extends BaseConfigActivity {

    @BindView(R.id.titleBar)
    public CustomTitle titleBar;
    @BindView(R.id.avatar)
    public ImageView avatar;
    @BindView(R.id.nameText)
    public TextView nameText;
    @BindView(R.id.inviteCodeText)
    public TextView inviteCodeText;
    @BindView(R.id.wechatText)
    public TextView wechatText;
    @BindView(R.id.telText)
    public TextView telText;
    @BindView(R.id.qrImage)
    public ImageView qrImage;


    /**
     * Null until a successful load, and the click handler checks it before anything else.
     */
    public UserRecommandsResponse.ThisData data;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        loadData();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.initStatusBar(
                getStatusBarHeight(),
                Color.WHITE
        );
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("我的推荐人");
        titleBar.setBackButton(
                true,
                null
        );


    }

    @Override
    public void setEvents() {
        super.setEvents();
    }


    @OnClicks({R.id.saveButton, R.id.contactButton})
    public void OnClicks(
            View view
    ) {
        // This guards both buttons, since a tap can arrive before the response does.
        if (data == null) {
            showToast("数据异常,请稍后重试");
            return;
        }
        switch (view.getId()) {
            case R.id.contactButton: {
                // The dialog gets the raw tel field, while the label on screen shows telShow.
                new ContactDialog(this, data.tel, data.wechatCode).show();
                break;
            }
            case R.id.saveButton: {
                //保存二维码
                String wechatQrCode = data.wechatQrCode;
                // Saving needs a QR URL; an empty one only shows a toast, and no loading dialog is
                // opened.
                if (!isNull(wechatQrCode)) {
                    showLoadingDialogWithText(
                            "正在保存"
                    );
                    //保存图片
                    String fileName = buildQrFileName(
                            wechatQrCode
                    );
                    // The path is MyApp.q, then a qrCode folder, then the generated file name.
                    String fileSavePath = MyApp.q + File.separator + "qrCode" + File.separator + fileName;
                    ImageDownloader.getInstance().download(
                            wechatQrCode,
                            fileSavePath,
                            new OnResponseListener() {
                                @Override
                                public void onError(String msg) {
                                    // A failed download only closes the dialog and shows a network
                                    // toast; no file is registered.
                                    dismissLoading();
                                    showToast("网络错误,请稍后重试");
                                }

                                @Override
                                public void onResponse(BaseResponse response) {
                                    // The success toast appears before the media-store insert, so
                                    // a later FileNotFoundException is only printed and the user
                                    // still sees success.
                                    showToast("保存成功");
                                    dismissLoading();

                                    //通知更新
                                    try {
                                        // The saved file is inserted into the media store, and a
                                        // scan broadcast is then sent for its file URI.
                                        MediaStore.Images.Media.insertImage(
                                                me.getContentResolver(),
                                                fileSavePath,
                                                fileName,
                                                null
                                        );
                                        sendBroadcast(
                                                new Intent(
                                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                        Uri.parse(
                                                                "file://" + fileSavePath
                                                        )
                                                )
                                        );
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    );
                } else {
                    showToast(
                            "数据异常,无法保存"
                    );
                }
                break;
            }
        }
    }

    /**
     * Keeps everything from the last dot of the URL as the extension and puts a timestamp in
     * front, so a URL ending in qr.png becomes the timestamp followed by .png; the URL must
     * contain a dot.
     */
    public final String buildQrFileName(
            String url
    ) {
        String ext = url.substring(
                url.lastIndexOf(
                        "."
                )
        );
        return TimeFormatter.getTimeStamp() + ext;
    }

    public final void loadData() {
        showLoadingDialog();

        String request = BaseRequest.createRquest(
                BaseRequest.createBaseRquestData()
        );

        // Results are observed on the main thread, so the callbacks can update views and finish
        // the screen directly.
        HttpClient.post(
                "spreadRelationship/getUserRecommender"
        ).addJson(request).asClass(
                UserRecommandsResponse.class
        ).observeOn(
                RxSchedulers.mainThread()
        ).subscribe(
                this::onDataLoaded,
                this::onLoadFailed
        );
    }

    private void onDataLoaded(
            UserRecommandsResponse response
    ) throws Throwable {
        LogUtil.d(
                "UserRecommandActivity",
                "我的推荐人返回：" + JsonUtil.toJson(
                        response
                )
        );

        // Both failure branches finish the screen with a toast, and the loading dialog is
        // dismissed after whichever branch ran.
        if (response != null) {
            if (BaseResponse.isCodeOk(
                    response.getCode()
            )) {
                data = response.data;
                bindData();
            } else {
                finish();
                showToast("数据异常,请稍后重试");
            }
        } else {
            finish();
            showToast("网络错误,请稍后重试");
        }

        dismissLoading();
    }

    private void onLoadFailed(
            Throwable throwable
    ) throws Throwable {
        // A failed request logs the throwable, closes the dialog and ends the screen.
        LogUtil.logError(
                "UserRecommandActivity",
                "我的推荐人返回：" + JsonUtil.toJson(
                        throwable
                )
        );
        dismissLoading();
        finish();
        showToast("网络错误,请稍后重试");
    }

    public final void bindData() {
        if (data != null) {
            ImageLoader.loadAvatar(
                    me,
                    data.headPortrait,
                    avatar
            );
            String name = data.name;

            // An empty name or uid leaves the layout text in place rather than hiding the row.
            if (!isNull(name)) {
                nameText.setText(name);
            }
            String uid = data.uid;

            if (!isNull(uid)) {
                inviteCodeText.setText("推荐码：" + uid);
            }

            String tel = data.telShow;

            // The phone and WeChat rows are hidden when empty, unlike the name and code rows.
            if (!isNull(tel)) {
                telText.setText(tel);
            } else {
                telText.setVisibility(View.GONE);
            }

            String wechat = data.wechatCode;

            if (!isNull(wechat)) {
                wechatText.setText(wechat);
            } else {
                wechatText.setVisibility(View.GONE);
            }

            // The QR image is loaded with a corner radius of 4 and no emptiness check; the save
            // handler checks the URL separately.
            ImageLoader.loadCornerImage(
                    me,
                    data.wechatQrCode,
                    qrImage,
                    4
            );
        }
    }
}
