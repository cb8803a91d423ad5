/*
 * Starts file downloads through HttpRequest and passes each emitted value to an OnResponseListener
 * as the message of a new BaseResponse. Any failure is logged and turned into one fixed
 * network-error text for onError. downloadFile and downloadFileWithProgress deliver results on the
 * Android main thread, while downloadFileDirect delivers them on whatever thread the download
 * emits on. getInstance hands out one shared helper, and the helper keeps no other state.
 */
package com.galnodex.mall.util;

import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.OnProgressResponseListener;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class DownloadHelper {
    public static volatile DownloadHelper instance;

    /**
     * Takes the class lock on every call, not just the first, so concurrent first callers still
     * end up sharing one instance.
     */
    public static DownloadHelper getInstance() {
        synchronized (DownloadHelper.class) {
            if (instance == null) {
                instance = new DownloadHelper();
            }
        }
        return instance;
    }

    /**
     * listener must be non-null, since both callbacks call it without a check; onResponse runs
     * once per emitted value, each time on the main thread.
     */
    public void downloadFile(String url, String path, final OnResponseListener listener) {
        HttpRequest.get(url).asDownload(path).observeOn(AndroidSchedulers.mainThread()).subscribe(progress -> {
            Logger.info("DownloadHelper", "当前下载返回：" + progress);
            BaseResponse response = new BaseResponse();
            response.setMsg(progress);
            listener.onResponse(response);
        }, throwable -> {
            Logger.error("DownloadHelper", "当前下载返回：" + throwable.getMessage());
            StringBuilder message = new StringBuilder();
            message.append("网络错误,请稍后重试");
            listener.onError(message.toString());
        });
    }


    /**
     * Same as downloadFile except that the observeOn(AndroidSchedulers.mainThread()) step is left out.
     */
    public void downloadFileDirect(String url, String path, final OnResponseListener listener) {
        // Nothing moves delivery to the main thread here, so listener code must not touch views
        // directly.
        HttpRequest.get(url).asDownload(path).subscribe(progress -> {
            Logger.info("DownloadHelper", "当前下载返回：" + progress);
            BaseResponse response = new BaseResponse();
            response.setMsg(progress);
            listener.onResponse(response);
        }, throwable -> {
            Logger.error("DownloadHelper", "当前下载返回：" + throwable.getMessage());
            StringBuilder message = new StringBuilder();
            message.append("网络错误,请稍后重试");
            listener.onError(message.toString());
        });
    }

    public void downloadFileWithProgress(String url, String localPath, OnProgressResponseListener progressCallBack, OnResponseListener listener) {
        // The progress lambda runs inside asDownload, upstream of observeOn, so progressCallBack
        // is not moved to the main thread and gets the current size and progress on whatever
        // thread the download reports them.
        HttpRequest.get(url).asDownload(localPath, (progress -> {
            if (progressCallBack != null) {
                progressCallBack.onProgress(progress.getCurrentSize(), progress.getProgress());
            }
        })).observeOn(AndroidSchedulers.mainThread()).subscribe(progress -> {
            BaseResponse response = new BaseResponse();
            // Only this method sets code "200" on success; the other download methods leave the
            // code unset.
            response.setCode("200");
            response.setMsg(progress);
            if (listener != null) {
                listener.onResponse(response);
            }
        }, throwable -> {
            Logger.error("DownloadHelper", "下载文件：" + JsonUtils.toJson(throwable));
            if (listener != null) {
                StringBuilder message = new StringBuilder();
                message.append("网络错误,请稍后重试");
                listener.onError(message.toString());
            }
        });
    }

    public String getFileName(String url) {
        int index = url.lastIndexOf(".");
        String format = url.substring(index);
        return url.substring(url.lastIndexOf("/"));
    }
}
