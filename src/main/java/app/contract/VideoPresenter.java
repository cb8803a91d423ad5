/*
 * Fetches a page of videos and claims the reward for a finished video, then reports each outcome
 * to the VideoView given to the constructor. Both requests go through the same VideoRequests with
 * an anonymous listener. A reply whose code passes BaseResponse.isCodeOk goes to the success
 * callback. Any other code, or onError, goes to an error callback. The view and requests fields
 * are public, so callers can replace them between calls.
 */
package app.contract;

import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.VideoListResponse;
import com.galnodex.mall.http.response.VideoSubmitProfitResponse;
import com.galnodex.mall.ui.video.VideoRequests;

/**
 * 刷视频代理类: 视频列表和看完视频领取米粒。VideoRequests 只把空返回转成 onError,
 * 返回码在这里判断。
 */
public class VideoPresenter {
    public VideoView view;
    public VideoRequests requests;

    public VideoPresenter(VideoView videoView) {
        this.view = videoView;
        requests = new VideoRequests();
    }

    public void getVideoList(int pageNumber, int pageSize) {
        requests.requestVideoList(pageNumber, pageSize, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                if (BaseResponse.isCodeOk(response.getCode())) {
                    // The cast relies on requestVideoList delivering a VideoListResponse; any
                    // other reply type throws ClassCastException here.
                    view.onVideoListResult(((VideoListResponse) response).data);
                } else {
                    view.onVideoListError(response.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                view.onVideoListError(message);
            }
        });
    }

    /* id 为看完的视频 */
    public void submitProfit(String id) {
        requests.submitProfit(id, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                if (BaseResponse.isCodeOk(response.getCode())) {
                    view.onSubmitProfitResult((VideoSubmitProfitResponse) response);
                } else {
                    // A non-ok code on the claim goes to onVideoUnavailable, not
                    // onSubmitProfitError, so the view can stop playback and show the server's
                    // message; only failed requests reach onSubmitProfitError.
                    view.onVideoUnavailable(response.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                view.onSubmitProfitError(message);
            }
        });
    }
}
