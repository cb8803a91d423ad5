/*
 * Shows a goods-details banner where each entry is either an image or a video played in a JzvdStd
 * player, choosing the view by the entry's type string. A video page starts playing on its own
 * only when the network type is WIFI. Its poster is the first image URL found in the whole list,
 * and its sound begins muted by muting the system music stream. The isPlaying, isMuted and
 * audioManager fields belong to the adapter, so every page reads and changes the same state. Taps
 * on an image go to the registered listener along with the list and the tapped position.
 */
package com.galnodex.mall.ui.goods.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.kongzue.baseframework.BaseActivity;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.GoodsDetailsResponse;
import com.youth.banner.adapter.BannerAdapter;

import app.util2.NetworkUtils;

import app.image.ImageLoader;

import java.util.List;

/**
 * 商品详情页banner适配器
 */
public class GoodDetailsBannerAdapter extends BannerAdapter<GoodsDetailsResponse.Data.spuFileListBean, GoodDetailsBannerAdapter.BannerViewHolder> {

    /**
     * Context for inflating, image loading and getting the audio system service.
     */
    public BaseActivity activity;
    public LayoutInflater inflater;

    public boolean isPlaying = false;
    public boolean isMuted = true;

    /**
     * Fetched on the first setMuted call and reused after that.
     */
    public AudioManager audioManager = null;

    /**
     * Scanned by each video bind to find a poster image URL.
     */
    public List<GoodsDetailsResponse.Data.spuFileListBean> data;

    public OnImageClickListener clickListener;

    public GoodDetailsBannerAdapter(BaseActivity activity, List<GoodsDetailsResponse.Data.spuFileListBean> imgs) {
        super(imgs);
        this.activity = activity;
        this.data = imgs;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the layout params of the XML root, so the next lines
        // set MATCH_PARENT on both axes to make each page fill the banner.
        View view = inflater.inflate(R.layout.item_goods_details_banner, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        BannerViewHolder holder = new BannerViewHolder(view);
        return holder;
    }

    public void setClickListener(OnImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnImageClickListener {
        void onImageClick(List<GoodsDetailsResponse.Data.spuFileListBean> imgs, int index);
    }

    @Override
    public void onBindView(BannerViewHolder holder, GoodsDetailsResponse.Data.spuFileListBean imageBean, int position, int size) {
        // 图片类型{1:图片|其他:视频}
        String img_type = imageBean.getType();
        // 路径
        String url = imageBean.getUrl();
        // With a null or empty type, the visibility switching below is skipped and the URL is only
        // loaded into imageView.
        if (!TextUtils.isEmpty(img_type)) {
            // Only the literal "1" counts as an image; any other non-empty value, such as "2",
            // takes the video branch.
            if (img_type.equals("1")) {
                holder.muteButton.setVisibility(View.GONE);
                holder.videoPlayer.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(activity, url, holder.imageView);
                // 显示图片时处理关闭
                Jzvd.goOnPlayOnPause();
            } else {
                holder.imageView.setVisibility(View.GONE);
                // 显示视频视图时处理
                holder.muteButton.setVisibility(View.VISIBLE);
                // Videos start muted (setMuted(false) below), so this is the icon toggleMute
                // shows while muted.
                holder.muteButton.setImageResource(R.mipmap.ic_unmute);
                // These are static Jzvd settings, so they apply to every Jzvd player in the
                // process and are set again on each video bind.
                Jzvd.setTextureViewRotation(0);
                Jzvd.VIDEO_IMAGE_DISPLAY_TYPE = 0;
                Jzvd.FULLSCREEN_ORIENTATION = 1;
                Jzvd.NORMAL_ORIENTATION = 1;
                holder.videoPlayer.setVisibility(View.VISIBLE);
                // 设置视频加载地址
                holder.videoPlayer.setUp(url, "");
                // 如果是wifi则自动播放
                String newworkType = NetworkUtils.getNetworkType(activity);
                // A null, empty or non-"WIFI" network type leaves the video unstarted and
                // isPlaying unchanged.
                if (!TextUtils.isEmpty(newworkType)) {
                    // 如果是WiFi网络
                    if (newworkType.equals("WIFI")) {
                        holder.videoPlayer.startVideo();
                        isPlaying = true;
                    }
                }
                // 从视频图片列表中获取图片地址
                do {
                    // The do-while(false) wrapper lets this break skip the poster scan, so when
                    // the list is null or empty no poster is loaded.
                    if (null == data || data.isEmpty()) {
                        break;
                    }
                    for (GoodsDetailsResponse.Data.spuFileListBean bean : data) {
                        String picUrl = bean.getUrl();
                        if (ImageLoader.isImageFile(picUrl)) {
                            // 加载视频的默认图片
                            ImageLoader.loadRoundedImage(activity, picUrl, holder.videoPlayer.posterImageView, 1);
                            // Stops at the first URL that ImageLoader accepts as an image, so the
                            // poster can come from any entry, not one paired with this video, and
                            // if no entry matches, no poster is set.
                            break;
                        }
                    }
                } while (false);
                // 默认静音
                setMuted(false);
                // 视频暂停和开始按钮
                holder.videoPlayer.startButton.setOnClickListener(v -> togglePlayback(holder, v));
            }
        } else {
            ImageLoader.loadImage(activity, url, holder.imageView);
        }
        // 视频静音和恢复按钮
        holder.muteButton.setOnClickListener(v -> toggleMute(holder, v));
        // 图片点击回调
        holder.imageView.setOnClickListener(v -> onImageClick(holder, v));

    }

    // 播放和暂停控制
    private void togglePlayback(BannerViewHolder holder, View v) {
        // isPlaying is shared by all pages, so toggling on one page flips the state the others
        // see. Starting unmutes the sound, and stopping mutes it.
        if (!isPlaying) {
            isPlaying = true;
            holder.videoPlayer.startVideo();
            // 播放视频时，不静音
            setMuted(true);
        } else {
            isPlaying = false;
            // Both are static calls on Jzvd, so they act on the player Jzvd tracks globally rather
            // than on the player held by this holder.
            Jzvd.backPress();
            Jzvd.goOnPlayOnPause();
            // 停止视频时，静音
            setMuted(false);
        }
    }

    // 静音和恢复音量控制
    private void toggleMute(BannerViewHolder holder, View v) {
        // The icon names the next action. While muted, a tap unmutes and shows ic_mute; otherwise
        // it mutes and shows ic_unmute.
        if (isMuted) {
            holder.muteButton.setImageResource(R.mipmap.ic_mute);
            setMuted(true);
        } else {
            holder.muteButton.setImageResource(R.mipmap.ic_unmute);
            setMuted(false);
        }
    }

    // 图片点击
    private void onImageClick(BannerViewHolder holder, View v) {
        // The index sent to the listener is the holder's layout position at the moment of the
        // click.
        int index = holder.getLayoutPosition();
        if (null != clickListener) {
            clickListener.onImageClick(mDatas, index);
        }
    }

    // 控制音量大小，为0时，静音
    public final void setMuted(boolean isStart) {
        // Lazy lookup, so the first call either way pays for getSystemService.
        if (audioManager == null) {
            audioManager = (AudioManager) (activity.getSystemService(Context.AUDIO_SERVICE));
        }
        // isStart true unmutes the music stream, false mutes it; the user's own volume level is
        // kept either way. Flags 0 means no system volume panel is shown.
        if (isStart) {
            // 设置音量
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            isMuted = false;
        } else {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
            isMuted = true;
        }
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; the three views
     * are looked up once per holder and then reused on every bind.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        // 图片
        public ImageView imageView;
        // 视频
        public JzvdStd videoPlayer;
        // 视频 静音和播放控制
        public ImageView muteButton;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.imageView);
            this.videoPlayer = itemView.findViewById(R.id.videoPlayer);
            this.muteButton = itemView.findViewById(R.id.muteButton);
        }
    }

}
