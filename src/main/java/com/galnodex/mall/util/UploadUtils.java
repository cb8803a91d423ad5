/*
 * Uploads local images as multipart form posts through HttpRequest, sending tag in the "name"
 * field and the files under "file". Each reply is parsed into a response class and handed to the
 * listener on the main thread: onResponse when the reply is non-null and BaseResponse.isCodeOk
 * accepts its code, otherwise onError with the reply's message. Request and parse failures both
 * give onError one fixed network-error text.
 */
package com.galnodex.mall.util;

import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.UploadAvtarResponse;
import com.galnodex.mall.http.response.UploadResponse;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadUtils {
    public static volatile UploadUtils instance;

    public UploadUtils() {
    }

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see a fully built
     * instance. The constructor is public, so other instances can still be created directly.
     */
    public static UploadUtils getInstance() {
        if (instance == null) {
            synchronized (UploadUtils.class) {
                if (instance == null) {
                    instance = new UploadUtils();
                }
            }
        }
        return instance;
    }

    public void uploadImages(String tag, List<String> paths, final OnResponseListener listener) {
        Logger.error("UploadUtils    ", "[" + tag + "]正在上传图片->" + JsonUtils.toJson(paths));
        List<File> files = new ArrayList<>();
        // With null or empty paths nothing is sent, and the listener is never called.
        if (paths != null && paths.size() > 0) {
            for (String path : paths) {
                files.add(new File(path));
            }
            HttpRequest.postForm("uploadFile/uploadImages").add("name", tag).addFiles("file", files).asClass(UploadResponse.class).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                Logger.info("UploadUtils    ", JsonUtils.toJson(response));
                if (response != null && BaseResponse.isCodeOk(response.getCode())) {
                    listener.onResponse(response);
                } else {
                    listener.onError(response.getMsg());
                }
            }, throwable -> {
                Logger.error("UploadUtils    ", JsonUtils.toJson(throwable));
                // Covers transport errors and failures to parse the reply into UploadResponse
                // alike.
                listener.onError("网络错误,请稍后重试");
            });
        }
    }

    public void uploadLocalImageList(String tag, List<String> paths, final OnResponseListener listener) {
        Logger.error("UploadUtils    ", "[" + tag + "]正在上传多张图片->" + JsonUtils.toJson(paths));
        // Passes the path strings straight to addFiles, without building File objects as
        // uploadImages does.
        HttpRequest.postForm("uploadFile/uploadLocalImages").add("name", tag).addFiles("file", paths).asClass(UploadResponse.class).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            Logger.info("UploadUtils    ", JsonUtils.toJson(response));
            if (response != null && BaseResponse.isCodeOk(response.getCode())) {
                listener.onResponse(response);
            } else {
                listener.onError(response.getMsg());
            }
        }, throwable -> {
            Logger.error("UploadUtils    ", JsonUtils.toJson(throwable));
            listener.onError("网络错误,请稍后重试");
        });
    }

    public void uploadLocalImage(String tag, String path, final OnResponseListener listener) {
        Logger.error("UploadUtils    ", "[" + tag + "]正在上传图片->" + path);
        // Sends a single file and parses the reply as UploadAvtarResponse instead of
        // UploadResponse.
        HttpRequest.postForm("uploadFile/uploadLocalImage").add("name", tag).addFile("file", new File(path)).asClass(UploadAvtarResponse.class).observeOn(AndroidSchedulers.mainThread()).subscribe(avtarResponse -> {
            Logger.info("UploadUtils    ", JsonUtils.toJson(avtarResponse));
            if (avtarResponse != null && BaseResponse.isCodeOk(avtarResponse.getCode())) {
                listener.onResponse(avtarResponse);
            } else {
                listener.onError(avtarResponse.getMsg());
            }
        }, throwable -> {
            Logger.error("UploadUtils    ", JsonUtils.toJson(throwable));
            listener.onError("网络错误,请稍后重试");
        });
    }

}
