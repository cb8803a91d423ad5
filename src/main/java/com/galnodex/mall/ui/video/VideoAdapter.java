/*
 * Binds each feed item to a full-page player. Every bind recycles the previous cover bitmap and
 * starts a background thread that grabs a frame from the video URL and shows a blurred copy of it;
 * it then sets the URL on the player and starts playback. Player state callbacks report back
 * through OnPlayNextListener, and the autoPlayNext flag, which the activity keeps updated, decides
 * between advancing to the next item and reporting a plain completion. Only one cover thread and
 * one cover bitmap are held at a time, and both fields are replaced on the main thread.
 */
package com.galnodex.mall.ui.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.VideoListResponse;
import com.galnodex.mall.view.CustomJzvdStd;

import app.util2.Logger;

import app.image.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<VideoListResponse.ThisData.VideoInfo, BaseViewHolder> {

    /**
     * Read inside the player callbacks when they fire, so toggling it also affects videos that are
     * already bound.
     */
    public boolean autoPlayNext;
    public OnPlayNextListener onPlayNextListener;
    public BaseConfigActivity activity;
    // 线程
    public BackgroundThread backgroundThread = null;
    // 封面图
    public Bitmap backgroundBitmap = null;

    public VideoAdapter(BaseConfigActivity activity,
                        @Nullable List<VideoListResponse.ThisData.VideoInfo> data,
                        boolean autoPlayNext) {
        super(R.layout.video_item_view, data);
        this.activity = activity;
        this.autoPlayNext = autoPlayNext;
    }

    @Override
    public void convert(BaseViewHolder helper, VideoListResponse.ThisData.VideoInfo item) {
        // The position at bind time is used for the has-next check, while the listener gets the
        // position read again when the event fires.
        int currentPosition = helper.getLayoutPosition();
        Logger.info("VideoAdapter", "currentPosition->>>" + currentPosition + "itemCount->>>" + getData().size());

        // 清除背景图
        if (null != backgroundBitmap && !backgroundBitmap.isRecycled()) {
            Logger.warn("VideoAdapter", "VideoBgBitmap is recycled");
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }

        CustomJzvdStd videoView = helper.getView(R.id.customJzvdStd);

        // 播放地址
        String videoUrl = item.video;
        // 查找播放senceImageView
        ImageView senceImageView = videoView.playToggleView;
        if (null != senceImageView) {
            generateBackground(videoUrl, senceImageView);
        }

        // 设置播放地址
        videoView.setUp(videoUrl, "");

        // 开始播放
        videoView.startVideo();

        // 设置视频播放状态监听器
        videoView.setOnVideoStateListener(new CustomJzvdStd.VideoStateListener() {

            @Override
            public void onError() {
                Logger.info("VideoAdapter", "onError：");
                if (autoPlayNext && null != onPlayNextListener) {
                    int totalCount = getData().size();
                    Logger.info("VideoAdapter", "onError：isAutoPlayNext->>>" + autoPlayNext + " totalCount->>>" + totalCount);
                    // On the last item nothing happens; for example, with 5 items a video bound at
                    // position 4 gives 4 + 1 < 5, which is false.
                    if (currentPosition + 1 < totalCount) {
                        onPlayNextListener.onPlayNext(helper.getLayoutPosition());
                    }
                }
            }

            @Override
            public void onAutoComplete() {
                Logger.info("VideoAdapter", "onCompleted：");
                // With auto-play on, completion goes to onAutoPlayNext only when a next item
                // exists, so the last video reports nothing. With it off, onVideoCompleted is
                // called whenever a listener is set.
                if (autoPlayNext) {
                    if (null != onPlayNextListener) {
                        int totalCount = getData().size();
                        Logger.info("VideoAdapter", "onCompleted：isAutoPlayNext->>>" + autoPlayNext + " totalCount->>>" + totalCount);
                        if (currentPosition + 1 < totalCount) {
                            onPlayNextListener.onAutoPlayNext(helper.getLayoutPosition(), item.id);
                        }
                    }
                } else {
                    if (null != onPlayNextListener) {
                        onPlayNextListener.onVideoCompleted(helper.getLayoutPosition(), item.id);
                    }
                }
            }
        });
    }

    public interface OnPlayNextListener {
        void onVideoCompleted(int currentPosition, String id);

        void onAutoPlayNext(int currentPosition, String id);

        void onPlayNext(int position);
    }

    public void setAutoPlayNext(boolean autoPlayNext) {
        this.autoPlayNext = autoPlayNext;
    }

    public final void generateBackground(String videoUrl, ImageView senceImageView) {
        // A result that the old thread still posts is discarded by applyBlurBackground, because
        // the field then points at the new thread.
        if (null != backgroundThread) {
            backgroundThread.interrupt();
            backgroundThread = null;
        }
        backgroundThread = new BackgroundThread(videoUrl, senceImageView);
        backgroundThread.start();
    }

    public class BackgroundThread extends Thread {
        public final String videoUrl;
        public final ImageView senceImageView;

        public BackgroundThread(String videoUrl, ImageView senceImageView) {
            this.videoUrl = videoUrl;
            this.senceImageView = senceImageView;
        }

        @Override
        public void run() {
            super.run();
            try {
                Logger.info("VideoAdapter", "正在生成视频背景图：" + videoUrl);
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                // An empty header map is passed with the URL, and getFrameAtTime takes the sync
                // frame closest to time 0.
                retriever.setDataSource(videoUrl, new HashMap<>());
                final Bitmap bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // The bitmap is handed to the main thread, where the view can be touched and the
                // current-thread check is made.
                activity.runOnMain(() -> applyBlurBackground(bitmap));
                retriever.release();
            } catch (Exception e) {
                Logger.error("VideoAdapter", "正在生成视频缩略图抛出异常->" + e.getMessage());
            }
        }

        private void applyBlurBackground(Bitmap bitmap) {
            // Stale results are recycled. If item 0's thread is replaced by item 1's before it
            // finishes, item 0's frame arrives here while backgroundThread points at the newer
            // thread, so it is dropped.
            if (backgroundThread != this) {
                if (null != bitmap) {
                    bitmap.recycle();
                }
                return;
            }
            backgroundBitmap = bitmap;
            ImageLoader.loadBitmapBlurred(activity, bitmap, senceImageView, 25);
        }
    }

    public void setOnPlayNextListener(OnPlayNextListener listener) {
        this.onPlayNextListener = listener;
    }
}
