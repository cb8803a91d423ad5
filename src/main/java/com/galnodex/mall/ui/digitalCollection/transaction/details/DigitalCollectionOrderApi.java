/*
 * Wraps the server calls used for collection orders, follows and profile pictures. Each call
 * builds the base request map, serializes it, posts JSON and delivers the outcome to an
 * OnResponseListener on the main thread. cancelFollow, userFollow and sendPictureUpdate check for
 * null and for the code before calling onResponse. removeById, getById and payAgain pass the raw
 * response straight to onResponse, so their callers must check the code. downloadThenUpload chains
 * three steps, download to upload to the picture update, and each step reports a failure through
 * onError, so only a fully successful chain reaches onResponse.
 */
package com.galnodex.mall.ui.digitalCollection.transaction.details;

import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.DigitalCollectionOrderDeatilsResponse;
import com.galnodex.mall.http.response.GenerateCollectionOrderResponse;
import com.galnodex.mall.http.response.UploadAvtarResponse;
import com.galnodex.mall.util.DownloadHelper;
import com.galnodex.mall.util.UploadUtils;

import db.HttpRequest;

import java.io.File;
import java.util.Map;

import app.rx.RxSchedulers;

/**
 * Holds no fields, so any instance can be used for any call.
 */
public class DigitalCollectionOrderApi {
    public void cancelFollow(String followId, OnResponseListener listener) {
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("followId", followId);
        // Type is fixed at "1" here and in userFollow.
        data.put("type", "1");
        String json = BaseRequest.createRquest(data);
        HttpRequest.postJson("collectionFollow/cancelFollow")
                .addAll(json)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> handleCancelFollowResult(listener, response), error -> handleCancelFollowError(listener, error));
    }

    /**
     * The error itself is discarded and the listener gets a fixed message; the other error
     * handlers below do the same.
     */
    public static void handleCancelFollowError(OnResponseListener listener, Throwable throwable) throws Throwable {
        listener.onError("网络错误,请稍后重试");
    }

    /**
     * Exactly one listener callback runs: onResponse for an OK code, onError with the server
     * message for any other code, and onError with a fixed text for null.
     */
    public static void handleCancelFollowResult(OnResponseListener listener, BaseResponse response) throws Throwable {
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                listener.onResponse(response);
            } else {
                listener.onError(response.getMsg());
            }
        } else {
            listener.onError("数据异常,请稍后重试");
        }
    }

    public void removeById(String id, String name, OnResponseListener listener) {
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("id", id);
        data.put("name", name);
        String json = BaseRequest.createRquest(data);
        HttpRequest.postJson("collectionOrder/removeById")
                .addAll(json)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(listener::onResponse, error -> handleRemoveError(listener, error));
    }

    public static void handleRemoveError(OnResponseListener listener, Throwable throwable) throws Throwable {
        listener.onError("网络错误,请稍后重试");
    }

    public void userFollow(String followId, OnResponseListener listener) {
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("followId", followId);
        data.put("type", "1");
        String json = BaseRequest.createRquest(data);
        HttpRequest.postJson("collectionFollow/userFollow")
                .addAll(json)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> handleFollowResult(listener, response), error -> handleFollowError(listener, error));
    }

    public static void handleFollowError(OnResponseListener listener, Throwable throwable) throws Throwable {
        listener.onError("网络错误,请稍后重试");
    }

    public static void handleFollowResult(OnResponseListener listener, BaseResponse response) throws Throwable {
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                listener.onResponse(response);
            } else {
                listener.onError(response.getMsg());
            }
        } else {
            listener.onError("数据异常,请稍后重试");
        }
    }

    /**
     * The response is parsed as DigitalCollectionOrderDeatilsResponse, and the caller casts it
     * back to read the details.
     */
    public void getById(String orderId, OnResponseListener listener) {
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("id", orderId);
        String json = BaseRequest.createRquest(data);
        HttpRequest.postJson("collectionOrder/getById")
                .addAll(json)
                .asClass(DigitalCollectionOrderDeatilsResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(listener::onResponse, error -> handleDetailsError(listener, error));
    }

    public static void handleDetailsError(OnResponseListener listener, Throwable throwable) throws Throwable {
        listener.onError("网络错误,请稍后重试");
    }

    public void payAgain(String[] ids, OnResponseListener listener) {
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("ids", ids);
        String json = BaseRequest.createRquest(data);
        HttpRequest.postJson("collectionOrder/payAgain")
                .addAll(json)
                .asClass(GenerateCollectionOrderResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(listener::onResponse, error -> handlePayAgainError(listener, error));
    }

    public static void handlePayAgainError(OnResponseListener listener, Throwable throwable) throws Throwable {
        listener.onError("网络错误,请稍后重试");
    }

    /**
     * The file is saved as cacheDir/download/ plus the name that DownloadHelper derives from the
     * URL, and the same path is then uploaded.
     */
    public void downloadThenUpload(String cvrIv, OnResponseListener listener) {
        String fileName = DownloadHelper.getInstance().getFileName(cvrIv);
        String fileDir = MyApp.cacheDir + File.separator + "download" + File.separator;
        String localPath = fileDir + fileName;
        DownloadHelper.getInstance().downloadFile(cvrIv, localPath, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                // Any non-null download response starts the upload without checking a code; a null
                // one stops the chain with a network error.
                if (response != null) {
                    uploadAvatar(localPath, listener);
                } else {
                    listener.onError("网络错误,请稍后重试");
                }
            }

            @Override
            public void onError(String errorMsg) {
                listener.onError(errorMsg);
            }
        });
    }

    /**
     * Uploads under the "user" category. On an OK code the response is cast to
     * UploadAvtarResponse, so UploadUtils must deliver that type or the cast throws.
     */
    public final void uploadAvatar(String localPath, OnResponseListener listener) {
        UploadUtils.getInstance().uploadLocalImage("user", localPath, new OnResponseListener() {
            @Override
            public void onError(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(BaseResponse response) {
                if (response != null) {
                    if (BaseResponse.isCodeOk(response.getCode())) {
                        UploadAvtarResponse avtarResponse = (UploadAvtarResponse) response;
                        String data = avtarResponse.getData();
                        sendPictureUpdate(data, listener);
                    } else {
                        listener.onError(response.getMsg());
                    }
                } else {
                    listener.onError("网络错误,请稍后重试");
                }
            }
        });
    }

    /**
     * Posts the uploaded picture's returned value as "picture" to userInformation/set.
     */
    public final void sendPictureUpdate(String data, OnResponseListener listener) {
        Map<String, Object> postData = BaseRequest.createBaseRquestData();
        postData.put("picture", data);
        String json = BaseRequest.createRquest(postData);
        HttpRequest.postJson("userInformation/set")
                .addAll(json)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> handlePictureResult(listener, response), error -> handlePictureError(listener, error));
    }

    public static void handlePictureError(OnResponseListener listener, Throwable throwable) throws Throwable {
        listener.onError("网络错误,请稍后重试");
    }

    /**
     * Unlike the other result handlers, a null response is reported here as a network error rather
     * than a data error.
     */
    public static void handlePictureResult(OnResponseListener listener, BaseResponse response) throws Throwable {
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                listener.onResponse(response);
            } else {
                listener.onError(response.getMsg());
            }
        } else {
            listener.onError("网络错误,请稍后重试");
        }
    }
}
