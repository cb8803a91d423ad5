/*
 * Produces bitmaps from video frames, views and drawables, and saves a bitmap as a JPEG poster
 * that is then added to the gallery. getInstance hands out one shared instance, and the
 * video-frame methods start a new thread on each call. generateThumbnailAsync returns null at once
 * and leaves the captured frame in the public thumbnail field to be read later. showVideoThumbnail
 * instead posts its frame back through runOnMain to ImageLoader.loadBitmapWithTransform.
 * savePoster writes the file on the calling thread and posts success or failure handling to the
 * main thread.
 */
package app.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.kongzue.baseframework.BaseActivity;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;

import app.util2.TimeUtils;
import app.util2.JsonUtils;
import app.util2.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 缩略图帮助类
 */
public class ThumbnailHelper {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile ThumbnailHelper instance;

    public static ThumbnailHelper getInstance() {
        if (instance == null) {
            synchronized (ThumbnailHelper.class) {
                if (instance == null) {
                    instance = new ThumbnailHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Written by the worker thread from generateThumbnailAsync; it stays null until a capture
     * finishes and is set back to null when no frame is found.
     */
    public Bitmap thumbnail = null;

    /*
     *预加载一次返回null 等待网络请求生成bitmap*/
    public Bitmap generateThumbnailAsync(String uri) {
        Logger.error("createVideoThumbnail", "正在生成网络缩略图为->" + uri);
        // Returns before the capture ends, so the result can only be read later from thumbnail.
        new Thread(() -> captureVideoFrame(uri)).start();
        return null;
    }

    //子线程捕获帧
    private void captureVideoFrame(String uri) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // The empty map means no extra request headers for the media URI.
            retriever.setDataSource(uri, new HashMap());
            // Time 0 microseconds with OPTION_CLOSEST_SYNC takes the sync frame nearest the start
            // of the video.
            thumbnail = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (thumbnail != null) {
                Logger.error("createVideoThumbnail", "正在生成网络缩略图结果为->" + JsonUtils.toJson(thumbnail));
            } else {
                Logger.error("createVideoThumbnail", "正在生成网络缩略图结果为->" + thumbnail);
            }
            retriever.release();
        } catch (Exception e) {
            Logger.error("createVideoThumbnail", "正在生成网络缩略图抛出异常->" + e.getMessage());
        }

    }

    /*
     *view转为bitmap*/
    public Bitmap viewToBitmap(View view) {
        // The bitmap takes the view's current size, so the view must already be laid out; a zero
        // width or height makes createBitmap throw.
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        view.draw(c);
        return screenshot;
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        // 获取 drawable 长宽
        int width = drawable.getIntrinsicWidth();
        int heigh = drawable.getIntrinsicHeight();
        // Setting the bounds to the intrinsic size makes draw fill the whole bitmap. Opaque
        // drawables get RGB_565 at two bytes per pixel, while others get ARGB_8888 to keep alpha.
        drawable.setBounds(0, 0, width, heigh);
        // 获取drawable 颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        // 建立对应的 bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, heigh, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    public void savePoster(BaseConfigActivity activity, Bitmap bitmap) {
        String savePath;
        // Posters go to a Poster folder under MyApp.cacheDir, which is created on first use.
        String filePath = MyApp.cacheDir + File.separator + "Poster";
        File filePathFile = new File(filePath);
        if (!filePathFile.exists()) {
            filePathFile.mkdirs();
        }
        // The name comes from the current time string, so two saves that produce the same string
        // write to the same file.
        String fileName = "Poster_" + TimeUtils.getCurrentTimeString() + ".jpeg";
        savePath = filePathFile.getPath() + File.separator + fileName;

        File file = new File(savePath);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
            // Everything up to here runs on the calling thread; the toast and gallery work are
            // posted to the main thread.
            activity.runOnMain(() -> saveToGallery(activity, file, fileName, bitmap));
        } catch (IOException e) {
            activity.runOnMain(() -> showSaveFailure(activity));
        }
    }

    /**
     * 保存到相册
     */
    public static void saveToGallery(BaseConfigActivity activity, File file, String fileName, Bitmap bitmap) {
        activity.showBottomToast("保存成功");

        try {
            // insertImage adds the saved file to the MediaStore, and the scan broadcast asks the
            // media scanner to index its path. A FileNotFoundException is only printed, after the
            // success toast has already been shown.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + file.getAbsolutePath())));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The bitmap is recycled after a successful save, so the caller must not draw it again;
        // the failure path leaves it alive.
        bitmap.recycle();
    }

    public static void showSaveFailure(BaseConfigActivity activity) {
        activity.showBottomToast("保存失败,请重试!");
    }

    public static void showThumbnail(BaseActivity activity, Bitmap thumbnailAsync, ImageView bitmapView) {
        ImageLoader.loadBitmapWithTransform(activity,thumbnailAsync,bitmapView,4);
    }


    public void showVideoThumbnail(BaseActivity activity, String uri, ImageView bitmapView) {
        Logger.error("showVideoThumbnail", "正在生成网络缩略图为->" + uri);
        // Frame capture runs off the main thread, and loadVideoThumbnail posts the result back
        // itself.
        new Thread(() -> loadVideoThumbnail(uri, activity, bitmapView)).start();
    }

    /*
     *子线程捕获帧 */
    public static void loadVideoThumbnail(String uri, BaseActivity activity, ImageView bitmapView) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(uri, new HashMap());
            //获取第一帧数据的Bitmap
            Bitmap thumbnailAsync = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (thumbnailAsync != null) {
                Logger.error("showVideoThumbnail", "正在生成网络缩略图结果为->" + JsonUtils.toJson(thumbnailAsync));
            } else {
                Logger.error("showVideoThumbnail", "正在生成网络缩略图结果为->" + thumbnailAsync);
            }
            // Glide's into must run on the main thread, so the frame is posted there; a null frame
            // is passed on too.
            activity.runOnMain(() -> showThumbnail(activity, thumbnailAsync, bitmapView));

            retriever.release();
        } catch (Exception e) {
            Logger.error("showVideoThumbnail", "正在生成网络缩略图抛出异常->" + e.getMessage());
        }

    }
}
