/*
 * Shows one recommender's contact card, built from a JSON string passed in the fragment arguments,
 * and lets the user open a contact dialog or save the WeChat QR image. initDatas reads "index" and
 * "data" from the arguments, parses the JSON into userData and then calls refreshView, which picks
 * between the content and empty states of the status view. The click handlers wired in setEvents
 * read userData, so they depend on initDatas having filled it. In this fragment pageIndex only
 * chooses which tip text is shown.
 */
package com.galnodex.mall.ui.promotion.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.galnodex.mall.R;
import com.galnodex.mall.app.MyApp;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.UserRecommandsResponse;
import com.galnodex.mall.ui.promotion.UserRecommandActivity;
import com.galnodex.mall.util.FileDownloader;
import com.galnodex.mall.view.HttpStatusView;

import java.io.File;
import java.io.FileNotFoundException;

import utils.FileNameUtil;
import utils.ImageLoader;
import utils.JsonUtil;
import utils.AppLog;

import dialog.ContactDialog;

@Layout(R.layout.layout_promotion_recommand_person)
public class ContactRecommandPersonFragment extends BaseFragment<UserRecommandActivity> {

    @BindView(R.id.personStatusView)
    public HttpStatusView statusView;

    @BindView(R.id.contentLayout)
    public LinearLayout contentLayout;
    @BindView(R.id.avatarView)
    public ImageView avatarView;
    @BindView(R.id.nameText)
    public TextView nameText;
    @BindView(R.id.telText)
    public TextView telText;
    @BindView(R.id.wechatText)
    public TextView wechatText;
    @BindView(R.id.qrCodeView)
    public ImageView qrCodeView;
    @BindView(R.id.saveQrButton)
    public TextView saveQrButton;
    @BindView(R.id.tipText)
    public TextView tipText;

    @BindView(R.id.contactButton)
    public TextView contactButton;
    @BindView(R.id.popupLayout)
    public LinearLayout popupLayout;
    @BindView(R.id.closeButton)
    public ImageView closeButton;

    public int pageIndex;
    /**
     * Stays null when there are no arguments or when isNull reports the "data" string as empty;
     * refreshView then shows the empty state.
     */
    public UserRecommandsResponse.ThisData userData = null;

    @Override
    public void initViews() {
    }

    @Override
    public void initDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when "index" is absent, which sends the tip text to the
            // non-1 branch.
            pageIndex = bundle.getInt("index");
            String metaData = bundle.getString("data");
            AppLog.d("ContactRecommandPersonFragment", "index->>" + pageIndex);
            AppLog.d("ContactRecommandPersonFragment", "metaData->>" + metaData);
            if (!isNull(metaData)) {
                userData = JsonUtil.fromJson(metaData, UserRecommandsResponse.ThisData.class);
            }
            // Runs only when arguments exist; without a bundle the status view keeps the state its
            // layout gives it.
            refreshView();
        }
    }

    @Override
    public void setEvents() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding is one-way here, since nothing in this fragment makes popupLayout visible
                // again.
                popupLayout.setVisibility(View.GONE);
            }
        });

        contactButton.setOnClickListener(this::showContactDialog);
        saveQrButton.setOnClickListener(this::saveQrCode);
    }

    private void showContactDialog(View view) {
        // The phone number and WeChat ID are passed to the dialog straight from the parsed
        // userData.
        new ContactDialog(me, userData.tel, userData.wechatCode).show();
    }

    // Downloads the WeChat QR code and adds it to the system gallery
    private void saveQrCode(View view) {
        String qrLink = userData.wechatQrCode;
        if (!isNull(qrLink)) {
            // The loading shown here is ended in both the success and the error callback below.
            me.showLoading("正在保存");

            // The file keeps the URL's extension, so a link ending in "qr.png" is saved as a
            // generated name plus ".png".
            String fileName = buildImageFileName(qrLink);
            // Downloads go into a "qrCode" subfolder under MyApp.savePath, with the generated name
            // as the last path part.
            String saveName = MyApp.savePath + File.separator + "qrCode" + File.separator + fileName;

            FileDownloader.getInstance().download(qrLink, saveName, new OnResponseListener() {

                @Override
                public void onResponse(BaseResponse response) {
                    toast("保存成功");
                    me.hideLoading();

                    try {
                        // insertImage copies the downloaded file into the MediaStore image
                        // collection with fileName as its title, and the scan broadcast then asks
                        // the media scanner to index the file at its own path too.
                        MediaStore.Images.Media.insertImage(me.getContentResolver(),
                                saveName, fileName, null);//第二个是ImagePath，第三个是savepicture的名字
                        me.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + saveName)));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    me.hideLoading();
                    toast("网络错误,请稍后重试");
                }
            });

        } else {
            // Without a QR link no download starts and only a data-error toast is shown.
            toast("数据异常,无法保存");
        }
    }

    public final String buildImageFileName(String url) {
        int i = url.lastIndexOf(".");
        // substring from the last dot keeps the dot itself, so ".jpg" is appended whole.
        String extension = url.substring(i);
        return FileNameUtil.generateName() + extension;
    }

    public final void refreshView() {
        if (userData != null) {
            String tel = userData.tel;
            // A non-empty phone number is the test for usable data; without it the empty state is
            // shown even if other fields are filled.
            if (!isNull(tel)) {
                statusView.showContent(contentLayout);
                String headPortrait = userData.headPortrait;
                ImageLoader.loadAvatar(me, headPortrait, avatarView);
                String name = userData.name;
                nameText.setText(name);
                telText.setText(tel);

                String wechatCode = userData.wechatCode;
                // When no WeChat ID is given, wechatText keeps whatever text the layout set.
                if (!isNull(wechatCode)) {
                    wechatText.setText("微信：" + wechatCode);
                }

                String wechatQrLink = userData.wechatQrCode;
                ImageLoader.loadImage(me, wechatQrLink, qrCodeView);

                // Index 1 gets the mentor wording and every other index the referrer wording; both
                // sentences start with the phone number.
                if (pageIndex == 1) {
                    tipText.setText(tel + "将她的导师推荐给您，添加导师微信，尊享一对一服务哦，提前获取推广福利，带您一起玩转乐购坊！");
                } else {
                    tipText.setText(tel + "为您的推荐推荐，添加推荐人微信，专享一对一知道服务哦，提前获取收益密码，一起玩转乐购坊！");
                }

            } else {
                statusView.showEmpty(contentLayout);
            }
        } else {
            statusView.showEmpty(contentLayout);
        }
    }


}
