/*
 * Wraps PictureSelector to open the camera or gallery with fixed crop, compression and size
 * settings, and delivers the chosen LocalMedia to the caller's OnResultCallbackListener. The take*
 * and request* methods first ask the activity for camera or storage permission. They open the
 * picker from that permission callback only when granted is true; when it is false nothing opens
 * and the listener is never called. The pick* methods do no permission check themselves, so
 * calling them directly skips it.
 */
package app.util2;

import com.kongzue.baseframework.BaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.galnodex.mall.base.BaseConfigActivity;

import app.imageengine.GlideImageEngine;

public class PictureHelper {
    /**
     * volatile, together with the second null check inside the lock, makes double-checked creation
     * publish a fully built instance to other threads.
     */
    public static volatile PictureHelper instance;

    /**
     * 获取单例实例（线程安全）
     */
    public static PictureHelper getInstance() {
        if (instance == null) {
            synchronized (PictureHelper.class) {
                if (instance == null) {
                    instance = new PictureHelper();
                }
            }
        }
        return instance;
    }

    // 静态方法：调用相机（带图片压缩）
    public static void openCamera2(BaseConfigActivity mContext, OnResultCallbackListener<LocalMedia> callback, boolean granted) {
        if (granted) {
            PictureSelector.create(mContext)
                    .openCamera(PictureMimeType.ofImage())
                    .isEnableCrop(true) // 裁剪
                    .isCompress(true)   // 压缩
                    .compressQuality(80)    // 压缩质量
                    .cutOutQuality(80)      // 裁剪质量
                    .rotateEnabled(false)   // 旋转
                    .freeStyleCropEnabled(true) // 裁剪移动
                    .filterMaxFileSize(10240) // 过滤大于10M的图片
                    .forResult(callback);
        }
    }

    /**
     * Uses the same compression quality and size filter as openCamera2, so both capture paths give
     * files of the same quality.
     */
    public static void openSquareCamera(BaseConfigActivity mContext, OnResultCallbackListener<LocalMedia> callback, boolean granted) {
        if (granted) {
            PictureSelector.create(mContext)
                    .openCamera(PictureMimeType.ofImage())
                    .isEnableCrop(true) // 裁剪
                    .isCompress(true)   // 压缩
                    .compressQuality(80)    // 压缩质量
                    .cutOutQuality(80)      // 裁剪质量
                    .rotateEnabled(false)   // 旋转
                    .freeStyleCropEnabled(false) // 裁剪移动
                    .filterMaxFileSize(10240) // 过滤大于10M的图片
                    .withAspectRatio(1, 1) // 固定比例
                    .forResult(callback);
        }
    }

    /**
     * 拍照（自动处理权限）
     */
    public void takePhoto(BaseConfigActivity mContext, OnResultCallbackListener<LocalMedia> callback) {
        // The lambda passes the granted flag from the permission check on to openCamera2, which
        // makes the decision, together with the captured activity and listener.
        mContext.checkCameraPermission(granted -> openCamera2(mContext, callback, granted));
    }

    /**
     * 拍正方形照片（自动处理权限）
     */
    public void takeSquarePhoto(BaseConfigActivity mContext, OnResultCallbackListener<LocalMedia> callback) {
        mContext.checkCameraPermission(granted -> openSquareCamera(mContext, callback, granted));
    }

    /**
     * 请求多图（自动处理权限）
     */
    public void requestMultipleImages(BaseConfigActivity mContext, int maxSelectNum, boolean isDisplayCamera, OnResultCallbackListener<LocalMedia> callback) {
        // Storage permission gates the gallery; maxSelectNum and isDisplayCamera are passed
        // through unchanged to pickMultipleImages.
        mContext.checkStoragePermission(granted -> pickImagesIfGranted(mContext, maxSelectNum, isDisplayCamera, callback, granted));

    }

    /**
     * Video picking uses the same storage permission check; the duration limits are set in
     * pickVideo.
     */
    public void requestVideo(BaseConfigActivity mContext, int maxSelectNum, OnResultCallbackListener<LocalMedia> callback) {
        mContext.checkStoragePermission(granted -> pickVideoIfGranted(mContext, maxSelectNum, callback, granted));
    }

    /**
     * 请求单图（自动处理权限）
     */
    public void requestImage(BaseConfigActivity mContext, OnResultCallbackListener<LocalMedia> callback) {
        mContext.checkStoragePermission(granted -> pickImageIfGranted(mContext, callback, granted));
    }

    /**
     * Each of these helpers forwards to its pick method only when granted is true; otherwise the
     * request is dropped without any callback.
     */
    private void pickImagesIfGranted(BaseConfigActivity mContext, int maxSelectNum, boolean isDisplayCamera, OnResultCallbackListener<LocalMedia> callback, boolean granted) {
        if (granted) {
            pickMultipleImages(mContext, maxSelectNum, isDisplayCamera, callback);
        }
    }

    private void pickImageIfGranted(BaseConfigActivity mContext, OnResultCallbackListener<LocalMedia> callback, boolean granted) {
        if (granted) {
            pickImage(mContext, callback);
        }
    }

    private void pickVideoIfGranted(BaseConfigActivity mContext, int maxSelectNum, OnResultCallbackListener<LocalMedia> callback, boolean granted) {
        if (granted) {
            pickVideo(mContext, maxSelectNum, callback);
        }
    }

    /**
     * 选单图
     */
    public final void pickImage(BaseActivity mContext, OnResultCallbackListener<LocalMedia> callback) {

        // Picks one image, JPEG or PNG only, with GIFs hidden and the camera button off. It is
        // cropped to a fixed square frame that cannot be dragged.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine.getInstance())
                .isCamera(false)    // 是否显示拍照按钮
                .freeStyleCropEnabled(true) // 裁剪移动
                .isZoomAnim(true)   // 动画
                .queryMimeTypeConditions(PictureMimeType.ofJPEG(), PictureMimeType.ofPNG())
                .isPreviewEggs(true)
                .maxSelectNum(1)
                .isEnableCrop(true) // 裁剪
                .isCompress(true)   // 压缩
                .compressQuality(80) // 压缩质量
                .cutOutQuality(80)  // 裁剪质量
                .isGif(false)   // 是否显示gif
                .rotateEnabled(false) // 旋转
                .withAspectRatio(1, 1) // 固定比例
                .isDragFrame(false) // 裁剪框不可动
                .filterMaxFileSize(10240) // 过滤大于10M的图片
                .forResult(callback);
    }

    /**
     * 选多图
     */
    public final void pickMultipleImages(BaseActivity mContext, int maxSelectNum, boolean isDisplayCamera, OnResultCallbackListener<LocalMedia> callback) {
        // Unlike pickImage, this sets no aspect ratio and leaves isDragFrame unset. The camera
        // button follows isDisplayCamera and the selection limit follows maxSelectNum, so a limit
        // of 1 gives a single pick that still goes through cropping.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine.getInstance())
                .isCamera(isDisplayCamera)    // 是否显示拍照按钮
                .freeStyleCropEnabled(true) // 裁剪移动
                .isZoomAnim(true)   // 动画
                .queryMimeTypeConditions(PictureMimeType.ofJPEG(), PictureMimeType.ofPNG())
                .isPreviewEggs(true)
                .maxSelectNum(maxSelectNum)
                .isEnableCrop(true) // 裁剪
                .isMultipleSkipCrop(true)   // 多图时跳过裁剪步骤
                .isCompress(true)   // 压缩
                .compressQuality(80) // 压缩质量
                .cutOutQuality(80)  // 裁剪质量
                .isGif(false)   // 是否显示gif
                .rotateEnabled(false)   // 旋转
                .isMultipleSkipCrop(true)   // 若是多选则不进行裁剪
                .filterMaxFileSize(10240) // 过滤大于10M的图片
                .forResult(callback);
    }

    public final void pickVideo(BaseActivity mContext, int maxSelectNum, OnResultCallbackListener<LocalMedia> callback) {
        // Allows videos of 5 to 15 seconds and caps recording at 15 seconds, with compression
        // quality 70 rather than the 80 used for images. isEnableCrop and queryMimeTypeConditions
        // are not set.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideImageEngine.getInstance())
                .isCamera(true)    // 是否显示拍照按钮
                .freeStyleCropEnabled(true) // 裁剪移动
                .isZoomAnim(true)   // 动画
                .isPreviewEggs(true)
                .maxSelectNum(maxSelectNum)
                .videoMaxSecond(15) // 视频最大时长15秒(可自定义)
                .videoMinSecond(5) // 视频最小时长5秒(可自定义)
                .recordVideoSecond(15) // 视频录制时长15秒(可自定义)
                .isCompress(true)   // 压缩
                .compressQuality(70)    // 压缩质量
                .rotateEnabled(false)   // 旋转
                .isMultipleSkipCrop(true)   // 若是多选则不进行裁剪
                .filterMaxFileSize(10240) // 过滤大于10M的文件
                .forResult(callback);
    }

}
