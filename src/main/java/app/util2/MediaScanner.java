/*
 * Registers saved media with the system gallery. Content typed as image goes through
 * MediaStore.Images.Media.insertImage plus a scan broadcast on its file URI. Everything else is
 * inserted as a video row built by buildVideoValues and announced by the returned content URI. It
 * also builds timestamp-based file names and is reached through a lazily created singleton.
 */
package app.util2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaScanner {
    public static volatile MediaScanner instance;

    /**
     * Double-checked locking on the volatile field yields a single instance even when the first
     * calls are concurrent.
     */
    public static MediaScanner getInstance() {
        if (instance == null) {
            synchronized (MediaScanner.class) {
                if (instance == null) {
                    instance = new MediaScanner();
                }
            }
        }
        return instance;
    }

    public String generateFileName(String strOld) {
        String strFileName = "";
        if (TextUtils.isEmpty(strOld)) {
            return strFileName;
        }
        //文件后缀
        String strSuffix = strOld.substring(strOld.lastIndexOf("."));
        strFileName = TimeUtils.getCompactTimestamp() + strSuffix;
        return strFileName;
    }

    /**
     * 通知图库更新
     */
    public void scanMediaFile(Activity activity, String path,String contentType) {
        File file = new File(path);
        // This is a substring test: any content type containing "image" takes the image path.
        // Every other type, not only video types, is stored as video.
        if (contentType.contains("image")){
            try {
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), path, file.getName(), null);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }else{
            ContentResolver resolver = activity.getContentResolver();
            //构造一个ContentValues对象
            long updateTime = System.currentTimeMillis();
            ContentValues values = buildVideoValues(file, updateTime);
            //插入
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            //发送广播，通知图库更新
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
    }

    public final ContentValues buildVideoValues(File file, long updateTime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, updateTime);
        // MediaStore keeps DATE_TAKEN in milliseconds but DATE_ADDED and DATE_MODIFIED in seconds,
        // which is why the last two are divided by 1000.
        values.put(MediaStore.Video.Media.DATE_MODIFIED, updateTime / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, updateTime / 1000);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }

}
