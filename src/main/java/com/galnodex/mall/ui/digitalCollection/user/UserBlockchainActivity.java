/*
 * Shows the user's avatar, name, referral code and blockchain address, along with a QR code of
 * that address that can be copied or saved. initDatas calls requestBlockchainInfo, which posts to
 * collection/userBlockchain and passes the data of an OK reply to bindBlockchainInfo on the main
 * thread. bindBlockchainInfo fills the text views, then builds a QR bitmap with a logo from the
 * address text and keeps it in qrBitmap. The save action reads that field after the storage
 * permission check, so saving only works once the QR code has been built.
 */
package com.galnodex.mall.ui.digitalCollection.user;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.UserBlockChainResponse;
import com.galnodex.mall.view.CustomTitle;

import app.image.ImageLoader;
import app.image.ThumbnailHelper;

import db.HttpRequest;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_user_blockchain)
public class UserBlockchainActivity extends BaseConfigActivity {
    // region 视图对象
    @BindView(R.id.title_bar) public CustomTitle titleBar;
    @BindView(R.id.iv_avatar) public ImageView ivAvatar;//用户头像
    @BindView(R.id.tv_name) public TextView tvName; // 用户名
    @BindView(R.id.tv_invite_code) public TextView tvInviteCode; // 邀请码
    @BindView(R.id.tv_address) public TextView tvBlockchainAddress;//区块链地址
    @BindView(R.id.iv_qr) public ImageView ivQrCode;//区块链地址二维码

    /**
     * Stays null until bindBlockchainInfo builds the QR code, and also stays null if building
     * throws WriterException.
     */
    public Bitmap qrBitmap = null;
    // endregion

    // region 初始化
    @Override
    public void initViews() {
        super.initViews();

        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("区块链地址");
        titleBar.setBackClickListener(true, null);

        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        requestBlockchainInfo();
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }
    // endregion

    // region 监听
    @OnClicks({R.id.tv_copy, R.id.tv_save})
    public void OnClicks(View view){
        int id = view.getId();
        if (id == R.id.tv_copy){
            String address = tvBlockchainAddress.getText().toString();
            if (!isNull(address)){
                copy(address);
                showBottomToast("复制成功");
            }
        }else if (id == R.id.tv_save){
            // Saving runs only inside the permission callback.
            checkStoragePermission(this::onStoragePermissionResult);
        }
    }

    // 保存二维码
    private void saveQrCode(){
        ThumbnailHelper.getInstance().savePoster(this, qrBitmap);
    }

    // 获取存储权限回调
    private void onStoragePermissionResult(boolean value) {
        // A denied permission does nothing and shows no message; a granted one before any QR code
        // exists shows the failure toast.
        if (value){
            if (qrBitmap!=null){
                runDelayed(this::saveQrCode,0);
            }else{
                showBottomToast("图片保存失败,请稍后重试！");
            }
        }
    }

    // 获取区块链地址
    private void onBlockchainResponse(UserBlockChainResponse response) throws Throwable{
        if (response!=null){
            if (BaseResponse.isCodeOk(response.getCode())){
                UserBlockChainResponse.ThisData data = response.data;
                // An OK code with null data binds nothing and shows no message.
                if (data!=null){
                    bindBlockchainInfo(data);
                }
            }else{
                showBottomToast(response.getMsg());
            }
        }else{
            showBottomToast("数据异常,请稍后重试");
        }
    }

    private void onBlockchainError(Throwable throwable)throws Throwable{
        showBottomToast("网络错误,请稍后重试");
    }
    // endregion

    // region 业务
    public final void requestBlockchainInfo(){
        String request = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        HttpRequest.postJson("collection/userBlockchain")
                .addAll(request)
                .asClass(UserBlockChainResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onBlockchainResponse,
                        this::onBlockchainError
                );
    }

    public final void bindBlockchainInfo(UserBlockChainResponse.ThisData data){
        // 头像
        ImageLoader.loadCircleImage(this, data.picture, ivAvatar);

        // 名字
        String name = data.name;
        if (!isNull(name)) tvName.setText(name);

        // 邀请码
        String uid = data.uid;
        // The uid is shown as the referral code, after the label text.
        if (!isNull(uid))tvInviteCode.setText("推荐码 " + uid);

        // 区块链地址
        String blockchainId = data.blockchainId;
        // An empty blockchainId shows a fixed text instead, so the address view is never empty
        // after binding and the QR step below always runs.
        if (!isNull(blockchainId)){
            tvBlockchainAddress.setText(blockchainId);
        }else{
            tvBlockchainAddress.setText("这是一串儿模仿区块链地址的文字");
        }

        // 二维码
        String content = tvBlockchainAddress.getText().toString();
        if (!isNull(content)){
            try {
                // The logo drawable is turned into a bitmap and embedded in the QR code through
                // the build options.
                Drawable loadDrawable = getResources().getDrawable(R.drawable.icon_qr_logo);
                Bitmap logo = ThumbnailHelper.getInstance().drawableToBitmap(loadDrawable);
                HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                        .setQRLogoBitmap(logo)
                        .create();
                // Builds a 300 by 300 pixel QR code; on WriterException the stack trace is
                // printed, qrBitmap keeps its previous value and the image is not updated.
                qrBitmap = ScanUtil.buildBitmap(content, HmsScanBase.QRCODE_SCAN_TYPE, 300, 300, options);
                
                if (qrBitmap!=null)ivQrCode.setImageBitmap(qrBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }
    // endregion
}
