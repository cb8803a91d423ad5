/*
 * Shows the contact card of the user's recommender or mentor, chosen by the "index" argument. The
 * card is filled from a JSON "data" argument that initDatas decodes. fillViews switches the status
 * view to the card only when the decoded record has a non-empty phone number, and shows the empty
 * state otherwise. The contact button opens a share dialog with the phone and WeChat code, and the
 * close button hides the top banner. The save button downloads the QR image into the app cache,
 * registers it with the media store and broadcasts a media scan for it.
 */
package com.galnodex.mall.ui.extension.fragment;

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
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.UserRecommandsResponse;
import com.galnodex.mall.ui.extension.UserRecommandActivity;
import com.galnodex.mall.util.DownloadHelper;
import com.galnodex.mall.view.HttpStatusView;

import app.util2.TimeUtils;
import app.util2.JsonUtils;
import app.util2.Logger;

import app.image.ImageLoader;

import app.dialog.ShareDialog2;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 联系推荐人、导师 Fragment
 */
@Layout(R.layout.fragment_contact_recommand_person)
public class ContactRecommandPersonFragment extends BaseFragment<UserRecommandActivity> {

    @BindView(R.id.head_layout)
    public LinearLayout container;
    @BindView(R.id.head_iv)
    public ImageView headImage;
    @BindView(R.id.name_tv)
    public TextView nameText;
    @BindView(R.id.recommand_tel1_tv)
    public TextView telText;
    @BindView(R.id.qr_iv)
    public ImageView qrImage;
    @BindView(R.id.wechat)
    public TextView wechatText;
    @BindView(R.id.tip)
    public TextView tipText;
    @BindView(R.id.contact_btn)
    public TextView contactButton;
    @BindView(R.id.save_qr_code)
    public TextView saveQrButton;
    @BindView(R.id.top_layout)
    public LinearLayout bannerLayout;
    @BindView(R.id.btn_close)
    public ImageView closeButton;
    @BindView(R.id.status_view)
    public HttpStatusView statusView;

    /**
     * Stays null until initDatas decodes the "data" argument; fillViews shows the empty state
     * while it is null.
     */
    public UserRecommandsResponse.ThisData data = null;
    /**
     * Only the value 1 selects the mentor wording in the tip; every other value uses the
     * recommender wording.
     */
    public int index;//0-推荐人 1-导师

    @Override
    public void initDatas() {
        Bundle bundle = getArguments();
        // Without arguments, fillViews is never called and the status view keeps its starting
        // state.
        if (bundle != null) {
            index = bundle.getInt("index");
            String metaData = bundle.getString("data");
            Logger.info("ContactRecommandPersonFragment", "index->>" + index);
            Logger.info("ContactRecommandPersonFragment", "metaData->>" + metaData);
            // A missing or empty string skips decoding, which leaves data null so fillViews shows
            // the empty state.
            if (!isNull(metaData)) {
                data = JsonUtils.fromJson(metaData, UserRecommandsResponse.ThisData.class);
            }
            fillViews();
        }
    }

    @Override
    public void initViews() {
    }

    public final void fillViews() {
        if (data != null) {

            String tel = data.tel;
            // The phone number alone decides whether the card is shown; a record without one
            // counts as empty even if its other fields are set.
            if (!isNull(tel)) {
                statusView.switchTo(container);
                //1、头像
                ImageLoader.loadCircleImage(me, data.headPortrait, headImage);

                //2、姓名
                String name = data.name;
                nameText.setText(name);

                //3、电话号码
                telText.setText(tel);

                //4、微信号
                String wechatCode = data.wechatCode;
                // Without a WeChat code, the text view keeps whatever text it already has.
                if (!isNull(wechatCode)) {
                    wechatText.setText("微信：" + wechatCode);
                }

                //5、微信二维码
                ImageLoader.loadImageSimple(me, data.wechatQrCode, qrImage);

                //6、tip
                if (index == 1) {
                    tipText.setText(tel + "将她的导师推荐给您，添加导师微信，尊享一对一服务哦，提前获取推广福利，带您一起玩转乐购商城！");
                } else {
                    tipText.setText(tel + "为您的推荐人，添加推荐人微信，专享一对一指导服务哦，提前获取收益密码，一起玩转乐购商城！");
                }

            } else {
                statusView.showEmpty(container);
            }
        } else {
            statusView.showEmpty(container);
        }
    }

    @Override
    public void setEvents() {
        closeButton.setOnClickListener(v -> hideBanner(v));
        contactButton.setOnClickListener(v -> contactWechat(v));
        saveQrButton.setOnClickListener(v -> saveQrCode(v));
    }

    private void hideBanner(View v) {
        bannerLayout.setVisibility(View.GONE);
    }

    private void contactWechat(View v) {
        new ShareDialog2(me, data.tel, data.wechatCode);
    }

    private void saveQrCode(View v) {
        //保存二维码
        final String url = data.wechatQrCode;
        if (!isNull(url)) {
            me.showLoadingWithMessage("正在保存");
            // The file lands at cacheDir/qrCode/<current time string><extension>, so each save
            // gets a new name.
            String fileName = buildFileName(url);
            String savePath = MyApp.cacheDir + File.separator + "qrCode" + File.separator + fileName;
            DownloadHelper.getInstance().downloadFile(url, savePath, new OnResponseListener() {
                @Override
                public void onError(String errorMessage) {
                    me.dismissLoading();
                    toast("网络错误,请稍后重试");
                }

                @Override
                public void onResponse(BaseResponse baseResponse) {
                    toast("保存成功");
                    me.dismissLoading();

                    try {
                        MediaStore.Images.Media.insertImage(me.getContentResolver(), savePath, fileName, null);

                        me.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savePath)));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            // When the record has no QR URL, nothing is downloaded and only this toast appears.
            toast("数据异常,无法保存");
        }
    }

    public final String buildFileName(String url) {
        // The suffix starts at the last dot, so a URL ending in qr.png gives ".png". A URL with no
        // dot makes lastIndexOf return -1, and substring then throws.
        String name = url.substring(url.lastIndexOf("."));
        return TimeUtils.getCurrentTimeString() + name;
    }
}
