/*
 * Callbacks that VideoPresenter invokes. The list result and list error come from the list
 * request. The other three come from the reward claim, split by whether the reply had a good code,
 * a non-ok code, or the request itself failed.
 */
package app.contract;

import com.galnodex.mall.http.response.VideoListResponse;
import com.galnodex.mall.http.response.VideoSubmitProfitResponse;

/**
 * 刷视频页面回调, 由 VideoPresenter 驱动。
 */
public interface VideoView {
    void onVideoListResult(VideoListResponse.ThisData data);

    void onVideoListError(String error);

    void onSubmitProfitResult(VideoSubmitProfitResponse response);

    /* 领取奖励返回非成功码(如视频已不可领取)时停止刷视频并显示原因 */
    void onVideoUnavailable(String error);

    void onSubmitProfitError(String error);
}
