package com.galnodex.mall.util;

import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.OnProgressResponseListener;

import db.h_2;

import app.util2.JsonUtils;
import app.util2.Logger;

import o8.b_2;

public class DownloadHelper {
    public static volatile DownloadHelper instance;

    /**
     * Takes the class lock on every call, not only the first.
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
     * listener must be non-null, since both callbacks call it unchecked. The raw error is only
     * logged; the listener always gets the same fixed message.
     */
    public void downloadFile(String url, String path, final OnResponseListener listener) {
        h_2.q(url).e(path).g(b_2.c()).j(progress -> {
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
     * Same as downloadFile except that the g(b_2.c()) step is left out.
     */
    public void downloadFileDirect(String url, String path, final OnResponseListener listener) {
        h_2.q(url).e(path).j(progress -> {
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
     * Both callbacks may be null. Only this method sets code "200" on the success response.
     */
    public void downloadFileWithProgress(String url, String localPath, OnProgressResponseListener progressCallBack, OnResponseListener listener) {
        h_2.q(url).g(localPath, (progress -> {
            if (progressCallBack != null) {
                progressCallBack.onProgress(progress.c(), progress.b());
            }
        })).g(b_2.c()).j(progress -> {
            BaseResponse response = new BaseResponse();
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
