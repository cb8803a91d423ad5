/*
 * Scans a QR code either live through the camera or from a picture chosen in the gallery. It
 * returns the first decoded HmsScan to the calling screen under "scanResult" and then finishes.
 * initViews computes a centered scan box, builds an HMS RemoteView limited to QR codes, and adds
 * it to the root FrameLayout. The activity's start, resume, pause, stop and destroy callbacks are
 * forwarded to that view, so the camera follows the screen's lifecycle. The upload button asks for
 * storage permission, opens a single-image picker, decodes the file into a bitmap, and runs an
 * asynchronous analyzer that accepts QR and DataMatrix codes.
 */
package com.galnodex.mall.ui.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzer;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;

import app.util2.Logger;

import app.imageengine.GlideImageEngine;
import app.util2.StatusBarHelper;

import java.util.List;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_huawei_scan_code)
public class HuaweiScanPageActivity extends BaseConfigActivity {
    @BindView(R.id.topBarView)
    public View topBarView;

    /**
     * Filled in initViews from the display metrics and used only to center the scan box.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Built in initViews; the lifecycle overrides forward to it, so it has to exist before they
     * run.
     */
    public RemoteView remoteView;

    /**
     * An empty callback, a null first entry, or an entry with no original value is ignored, so
     * live scanning goes on. Only the first result is returned, and finish closes the scanner
     * right after.
     */
    private void onScanResult(HmsScan[] scanResults) {
        if (scanResults == null || scanResults.length <= 0 || scanResults[0] == null
                || TextUtils.isEmpty(scanResults[0].getOriginalValue())) {
            return;
        }

        setResponse(new JumpParameter().put("scanResult", scanResults[0]));
        finish();
    }

    /**
     * Does nothing when permission is denied. The chosen file's path falls back from the real path
     * to the path and then to the original path, taking the first that isNull rejects as empty.
     */
    private void pickImageAndScan(boolean isGranted) {
        if (isGranted) {
            selectPicture(new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    if (result != null && result.size() > 0) {
                        showLoadingWithMessage("正在识别二维码..");
                        LocalMedia localMedia= result.get(0);
                        String picFilePath = localMedia.getRealPath();
                        if (isNull(picFilePath))
                            picFilePath = localMedia.getPath();
                        if (isNull(picFilePath))
                            picFilePath = localMedia.getOriginalPath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // With inJustDecodeBounds false, decodeFile returns the full bitmap rather
                        // than only its dimensions.
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapFactory.decodeFile(picFilePath, options);
                        HmsScanAnalyzerOptions opts = new HmsScanAnalyzerOptions.Creator()
                                .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE)
                                .create();
                        HmsScanAnalyzer analyzer = new HmsScanAnalyzer(opts);
                        // Both the success and failure listeners call hideLoadingDelayed to end
                        // the loading shown above. A result with no original value is treated like
                        // a failure and keeps the screen open with a toast.
                        analyzer.analyzInAsyn(MLFrame.fromBitmap(bitmap))
                                .addOnSuccessListener(scanResults -> {
                                    hideLoadingDelayed();
                                    if (scanResults != null && scanResults.size() > 0 && scanResults.get(0) != null
                                            && !TextUtils.isEmpty(scanResults.get(0).getOriginalValue())) {
                                        setResponse(new JumpParameter().put("scanResult", scanResults.get(0)));
                                        finish();
                                    } else {
                                        showBottomToast("识别二维码失败，请重试！");
                                    }
                                })
                                .addOnFailureListener(e -> {
                                    hideLoadingDelayed();
                                    Logger.error("HuaweiScanPageActivity", e.getMessage());
                                    showBottomToast("识别二维码失败，请重试！");
                                });
                    } else {
                        // Reached when the picker returns a null or empty list; no analysis is
                        // started.
                        showBottomToast("识别二维码失败，请重试！");
                    }
                }

                // Cancelling the picker leaves the scanner open with no message.
                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Limits the picker to one JPEG or PNG image from the gallery, with no camera, cropping,
     * rotation or GIFs, and compression at quality 80.
     */
    private void selectPicture(OnResultCallbackListener<LocalMedia> onResultCallbackListener) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine.getInstance())
                .isCamera(false)
                .freeStyleCropEnabled(false)
                .isZoomAnim(true)
                .queryMimeTypeConditions(PictureMimeType.ofJPEG(), PictureMimeType.ofPNG())
                .isPreviewEggs(true)
                .maxSelectNum(1)
                .isEnableCrop(false)
                .isMultipleSkipCrop(true)
                .isCompress(true)
                .compressQuality(80)
                .cutOutQuality(80)
                .isGif(false)
                .rotateEnabled(false)
                .isMultipleSkipCrop(true)
                .filterMaxFileSize(5 * 1024) //过滤大于5M的图片
                .forResult(onResultCallbackListener);
    }

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        super.initDatas(jumpParameter);
    }

    @Override
    public void initViews() {
        super.initViews();

        StatusBarHelper.getInstance().fitStatusBar(this, topBarView, false);
        setNavigationBarColor(Color.TRANSPARENT);

        // 1. 获取屏幕密度和尺寸
        float density = getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // 2. 计算屏幕中央扫描框的位置（单位：像素）
        Rect rect = new Rect();
        // The box is a 300dp square centered on the screen; for example, density 3 on a 1080×2340
        // screen gives a 900px side, so left 90, right 990, top 720 and bottom 1620.
        rect.left = screenWidth/2 - (int)(300 * density)/2;
        rect.right = screenWidth/2 + (int)(300 * density)/2;
        rect.top = screenHeight/2 - (int)(300 * density)/2;
        rect.bottom = screenHeight/2 + (int)(300 * density)/2;

        // setFormat limits live scanning to QR codes, while the gallery path also accepts
        // DataMatrix.
        remoteView = new RemoteView.Builder()
                // 设置上下文。
                .setContext(this)
                // 设置扫描识别区域。
                .setBoundingBox(rect)
                // 设置扫码格式
                .setFormat(HmsScanBase.QRCODE_SCAN_TYPE)
                .build();

        // 扫码结果回调
        remoteView.setOnResultCallback(result -> onScanResult(result));
        // The view receives the saved instance state here, before the start and resume calls
        // forwarded by the overrides below.
        remoteView.onCreate(getSavedInstanceState());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        FrameLayout rootView = findViewById(R.id.rootViewHuawei);
        // Added last with MATCH_PARENT on both axes, so the preview fills the root FrameLayout.
        rootView.addView(remoteView, params);
    }

    @OnClicks({R.id.btn_back, R.id.btnUploadImage})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btnUploadImage:
                // Image scanning starts only after checkStoragePermission reports its result.
                checkStoragePermission(isGranted -> pickImageAndScan(isGranted));
                break;
        }
    }

    /**
     * Each lifecycle override calls super first and then forwards the same event to remoteView,
     * keeping the camera in step with the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放相关资源
        remoteView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止识别并释放相机
        remoteView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开启识别
        remoteView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 启动相机
        remoteView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 停止相机
        remoteView.onStop();
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }
}
