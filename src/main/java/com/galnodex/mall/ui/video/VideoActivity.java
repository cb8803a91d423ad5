/*
 * Runs a vertically paged, full-screen video feed. initViews creates the presenter and requests
 * page 1, and results come back through the VideoView callbacks. onVideoListResult switches
 * between the error panel and the list, offers the VIP tip, sets up the auto-play toggle and
 * passes the videos to setVideoList, which creates the adapter once and then appends later pages.
 * The pager listener set in initDatas keeps currentPosition in step with the visible page and
 * starts its player, while the adapter callbacks scroll to the next item and submit profit for
 * finished videos. currentPosition, pageIndex and the adapter are shared across these paths.
 */
package com.galnodex.mall.ui.video;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkNavigationBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.VideoListResponse;
import com.galnodex.mall.http.response.VideoSubmitProfitResponse;
import com.galnodex.mall.ui.main.mine.member.center.MemberCenterActivity;
import com.galnodex.mall.view.CustomJzvdStd;
import com.galnodex.mall.view.NumberDanceTextView;
import com.galnodex.mall.view.VerticalPagerLayoutManager;
import com.galnodex.mall.view.dialog.MessageDialog;

import app.contract.VideoPresenter;
import app.contract.VideoView;

import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.NetworkUtils;

import app.dialog.HintPopup;

import com.galnodex.mall.view.CustomLoadMoreView;
import app.util2.StatusBarHelper;

import java.util.List;

@Layout(R.layout.activity_video)
@DarkNavigationBarTheme(true)
public class VideoActivity extends BaseConfigActivity implements VideoView {

    @BindView(R.id.videoList)
    public RecyclerView videoList;
    @BindView(R.id.rewardContainer)
    public LinearLayout rewardContainer;
    @BindView(R.id.riceGrainText)
    public NumberDanceTextView riceGrainText;
    @BindView(R.id.errorLayout)
    public RelativeLayout errorLayout;
    @BindView(R.id.errorText)
    public TextView errorText;
    @BindView(R.id.autoPlayLayout)
    public LinearLayout autoPlayLayout;
    @BindView(R.id.autoPlayIcon)
    public ImageView autoPlayIcon;
    @BindView(R.id.statusBarView)
    public View statusBarView;

    /**
     * Index of the page the pager last reported. It stays -1 until the pager finishes its first
     * layout, and the scrolling code checks for -1 before using it.
     */
    public int currentPosition = -1;
    public VideoPresenter presenter;
    /**
     * Limits the VIP tip to at most once per activity instance, across all page loads.
     */
    public boolean vipTipShown = false;
    /**
     * Set from each list response; the profit button does nothing while it is empty.
     */
    public String profitUrl = null;
    /**
     * Next page to request, starting at 1. setVideoList advances it only after a non-empty page,
     * so after an empty or failed page the same page number is requested again.
     */
    public int pageIndex = 1;

    /**
     * Created on the first list result in setVideoList and null before that, which is why the
     * callbacks test it.
     */
    public VideoAdapter adapter = null;

    @Override
    public void initViews() {
        super.initViews();

        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        StatusBarHelper.getInstance()
                .initStatusBarView(this, statusBarView, false);
        setNavigationBarColor(Color.TRANSPARENT);

        // The presenter must exist before loadVideos, which calls it straight away.
        presenter = new VideoPresenter(this);
        loadVideos(true);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        // 设置布局管理器，使用自定义的垂直布局管理器
        VerticalPagerLayoutManager layoutManager = new VerticalPagerLayoutManager(this, RecyclerView.VERTICAL);
        videoList.setLayoutManager(layoutManager);

        // 配置 Jzvd 视频播放器
        Jzvd.VIDEO_IMAGE_DISPLAY_TYPE = 0;
        // These are static fields of the player library, so the settings apply to every player in
        // the process. The network notice is marked as already shown, and onResume shows a toast
        // instead.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        Jzvd.SAVE_PROGRESS = false;

        // 添加垂直页面滚动监听器
        layoutManager.setOnViewPagerListener(new VerticalPagerLayoutManager.OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                Logger.info("VideoActivity", "onInitComplete()");
                // The first layout puts page 0 on screen, so playback starts without waiting for a
                // scroll.
                currentPosition = 0;
                // 初始化并自动播放第一个视频
                playCurrentPosition();
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Logger.info("VideoActivity", "onPageSelected: isBottom->>>" + isBottom + " position->>>" + position);
                // Re-selecting the page that is already playing is ignored, so the video is not
                // restarted.
                if (currentPosition == position) {
                    return;
                }
                currentPosition = position;
                playCurrentPosition();
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Logger.info("VideoActivity", "onPageRelease: isNext->>>" + isNext + " position->>>" + position);
                // 如果释放的是当前播放的视频，则停止播放
                if (currentPosition == position) {
                    // Pages other than the current one leaving view are ignored, because releasing
                    // all players would also stop the current one.
                    Jzvd.releaseAllVideos();
                }
            }
        });
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }

    @OnClicks({R.id.backButton, R.id.rewardContainer, R.id.profitButton})
    public void OnClicks(View v) {
        if (v.getId() == R.id.backButton) {
            finish();
        } else if (v.getId() == R.id.rewardContainer) {
            showBottomToast("兑换");
        } else if (v.getId() == R.id.profitButton) {
            if (!isNull(profitUrl)) {
                jumpByType("3", profitUrl);
            }
        }
    }

    @Override
    public void onVideoListResult(VideoListResponse.ThisData data) {
        dismissLoading();
        Logger.info("VideoActivity", "视频列表：" + JsonUtils.toJson(data));
        // A null result changes nothing on screen apart from hiding the loading indicator.
        if (data != null) {
            this.profitUrl = data.profitUrl;
            String riceGrain = data.riceGrain;
            if (!isNull(riceGrain)) {
                riceGrainText.setText(riceGrain);
            }
            // A false status replaces the feed with the error panel and returns before any list
            // handling. The panel keeps the server's text when one is given and the layout's
            // default text otherwise.
            if (!data.status) {
                String statusTips = data.statusTips;
                if (!isNull(statusTips)) {
                    errorText.setText(statusTips);
                }
                autoPlayLayout.setVisibility(View.GONE);
                videoList.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                return;
            }
            boolean vip = data.vip;
            // Non-VIP users get the membership tip only on the first qualifying response; its
            // second button opens the member centre.
            if (!vip) {
                if (!vipTipShown) {
                    String vipTips = data.vipTips;
                    // 提示VIP
                    MessageDialog messageDialog = new MessageDialog(this);
                    messageDialog.setTitle(null);
                    messageDialog.setButton1Style(R.drawable.btn_alert_1, Color.parseColor("#333333"));
                    messageDialog.setContent(vipTips, "取消", "开通会员");
                    messageDialog.setOnMsgDialogBtn2Click(this::openMemberCenter);
                    vipTipShown = true;
                }
            }
            boolean automaticIconStatus = data.automaticIconStatus;
            // The server decides whether the auto-play toggle is offered at all, and the same flag
            // becomes the adapter's starting auto-play setting.
            if (automaticIconStatus) {
                autoPlayLayout.setVisibility(View.VISIBLE);
                setupAutoPlayIcon(vip);
            } else {
                autoPlayLayout.setVisibility(View.GONE);
            }
            errorLayout.setVisibility(View.GONE);
            videoList.setVisibility(View.VISIBLE);

            setVideoList(vip, data.videoList, automaticIconStatus);
        }
    }

    @Override
    public void onSubmitProfitResult(VideoSubmitProfitResponse response) {
        showBottomToast(response.getMsg());
        // The reward in data is added to the shown count, and both must parse as plain integers or
        // parseInt throws; for example, a shown "120" plus an earned "5" makes the count animate
        // from 120 to 125.
        String data = response.data;
        if (!isNull(data)) {
            // 提示
            new HintPopup(this, data).showAboveView(rewardContainer);
            String currentRice = riceGrainText.getText().toString();
            int newRice = Integer.parseInt(currentRice) + Integer.parseInt(data);
            riceGrainText.startNumberDance(String.valueOf(newRice), 1000, true, currentRice, 0);
        }
    }

    @Override
    public void onVideoListError(String error) {
        dismissLoading();
        // Marks the pending load-more as failed so the footer leaves its loading state. pageIndex
        // is unchanged, so the same page is requested again.
        if (null != adapter) {
            adapter.loadMoreFail();
        }
        showBottomToast(error);
    }

    @Override
    public void onVideoUnavailable(String error) {
        // An empty message is ignored. Otherwise playback pauses and the list data is cleared
        // before the error panel is shown.
        if (!isNull(error)) {
            pauseVideo();
            autoPlayLayout.setVisibility(View.GONE);
            videoList.setVisibility(View.GONE);
            if (null != adapter) {
                adapter.setNewData(null);
            }
            errorText.setText(error);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSubmitProfitError(String error) {
        showBottomToast(error);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停视频
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        String networkType = NetworkUtils.getNetworkType(this);
        // Any network type other than "WIFI" triggers the data-usage toast on every resume.
        if (!networkType.equals("WIFI")) {
            showToast("移动网络播放中,请注意流量消耗");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player once the activity is destroyed, including the one still attached
        // to the list.
        Jzvd.releaseAllVideos();
    }

    private void openMemberCenter() {
        jump(MemberCenterActivity.class);
    }

    /**
     * The layout's tag holds the toggle's current value. A click flips it, swaps in the matching
     * animated icon and passes the new value to the adapter. Turning auto-play on also tries to
     * advance at once, in case the current video is already in one of the states that
     * playNextIfFinished checks. Non-VIP clicks only show a notice.
     */
    private void onAutoPlayToggled(boolean isVip, View v) {
        if (isVip) {
            LinearLayout container = (LinearLayout)v;
            // The tag is always a Boolean set either by setupAutoPlayIcon or by this method, so
            // the unboxing cast holds.
            boolean tag = (boolean)container.getTag();
            if (tag) {
                autoPlayIcon.setBackground(getResources().getDrawable(R.drawable.anim_auto_play_off));
                ((AnimationDrawable)autoPlayIcon.getBackground()).start();

                showBottomToast("自动刷视频已关闭");
                autoPlayLayout.setTag(false);
                if (null != adapter) {
                    adapter.setAutoPlayNext(false);
                }
            } else {
                autoPlayIcon.setBackground(getResources().getDrawable(R.drawable.anim_auto_play_on));
                ((AnimationDrawable)autoPlayIcon.getBackground()).start();

                showBottomToast("自动刷视频已开启");
                autoPlayLayout.setTag(true);
                if (null != adapter) {
                    adapter.setAutoPlayNext(true);
                }
                // 尝试播放下一个
                playNextIfFinished();
            }
        } else {
            showBottomToast("自动刷视频仅对年卡/尊享卡会员开启");
        }
    }

    /**
     * show decides whether the loading indicator appears. The page size is fixed at 10, and
     * setVideoList uses that number to tell a full page from the last one.
     */
    public final void loadVideos(boolean show) {
        showLoadingIf(show);
        presenter.getVideoList(pageIndex, 10);
    }

    /**
     * Called by the adapter's load-more trigger without the loading indicator, because the list
     * footer shows the progress.
     */
    private void loadNextPage() {
        loadVideos(false);
    }

    // 当前视频播放结束或出错时，滑到下一个并播放
    public final void playNextIfFinished() {
        // Reads the player from the list's first attached child and acts only in the two player
        // states tested below. For example, with currentPosition 3 it scrolls toward item 4, then
        // playCurrentPosition starts whichever player sits in the first child at that moment.
        if (null != videoList && null != videoList.getChildAt(0)) {
            CustomJzvdStd customJzvdStd = videoList.getChildAt(0).findViewById(R.id.customJzvdStd);
            if (customJzvdStd != null) {
                if (customJzvdStd.state == 7 || customJzvdStd.state == 8) {
                    int position = currentPosition;
                    if (position != -1) {
                        videoList.smoothScrollToPosition(position + 1);
                        playCurrentPosition();
                    }
                }
            }
        }
    }

    // 播放当前视频
    public final void playCurrentPosition() {
        // Starts the player in the first attached child, and does nothing while the list has no
        // children, such as before the first page arrives.
        if (null != videoList && null != videoList.getChildAt(0)) {
            CustomJzvdStd customJzvdStd = videoList.getChildAt(0).findViewById(R.id.customJzvdStd);
            if (customJzvdStd != null) {
                customJzvdStd.startVideo();
            }
        }
    }

    public final void pauseVideo() {
        if (null != videoList && null != videoList.getChildAt(0)) {
            CustomJzvdStd customJzvdStd = videoList.getChildAt(0).findViewById(R.id.customJzvdStd);
            // Only a player in state 5 is paused. Because the pause goes straight to the media
            // interface, the state is then set to 6 by hand and the start button is redrawn.
            if (customJzvdStd != null && customJzvdStd.state == 5) {
                customJzvdStd.mediaInterface.pause();
                customJzvdStd.state = 6;
                customJzvdStd.updateStartImage();
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void setupAutoPlayIcon(boolean vip) {
        if (vip) {
            autoPlayIcon.setBackground(getResources().getDrawable(R.drawable.anim_auto_play_off));
            autoPlayLayout.setTag(true);
        } else {
            autoPlayIcon.setBackground(getResources().getDrawable(R.drawable.anim_auto_play_on));
            autoPlayLayout.setTag(false);
        }
        autoPlayLayout.setOnClickListener(v -> {
            onAutoPlayToggled(vip, v);
        });
    }

    /**
     * The adapter and its listener are built only on the first call, so the vip value captured by
     * the listener comes from the first result. Later calls only update auto-play and the data.
     */
    public final void setVideoList(boolean vip, List<VideoListResponse.ThisData.VideoInfo> videos, boolean autoPlayNext) {
        if (adapter == null) {
            adapter = new VideoAdapter(this, null, autoPlayNext);
            videoList.setAdapter(adapter);

            adapter.setOnPlayNextListener(new VideoAdapter.OnPlayNextListener() {

                @Override
                public void onVideoCompleted(int currentPosition, String id) {
                    Logger.info("VideoActivity", "OnVideoCompleted：currentPosition->>>" + currentPosition + " videoId->>>" + id);
                    // Profit is submitted only for VIP users, and only for videos that have an id.
                    if (!isNull(id) && vip) {
                        presenter.submitProfit(id);
                    }
                }

                @Override
                public void onAutoPlayNext(int currentPosition, String id) {
                    Logger.info("VideoActivity", "OnAutoPlayNext：currentPosition->>>" + currentPosition + " videoId->>>" + id);
                    if (!isNull(id) && vip) {
                        presenter.submitProfit(id);
                    }
                    // -1 means there is no position. Otherwise the list scrolls one item down, and
                    // the pager's page change then starts that video.
                    if (currentPosition != -1) {
                        videoList.smoothScrollToPosition(currentPosition + 1);
                    }
                }

                @Override
                public void onPlayNext(int position) {
                    if (position != -1) {
                        videoList.smoothScrollToPosition(position + 1);
                    }
                }
            });

            // Load-more fires when one item remains before the end of the list.
            adapter.setPreLoadNumber(1);
            adapter.setLoadMoreView(new CustomLoadMoreView());
            adapter.setOnLoadMoreListener(this::loadNextPage, videoList);
        }

        if (null != adapter) {
            adapter.setAutoPlayNext(autoPlayNext);
        }

        // 如果加载到了列表，则将其添加到适配器
        if (videos != null && !videos.isEmpty()) {
            // Page 1 replaces the data, and later pages are appended.
            if (pageIndex == 1) {
                adapter.setNewData(videos);
            } else {
                adapter.addData(videos);
            }
            // 加载完成
            if (videos.size() != 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            ++pageIndex;
        } else {
            // 没有加载到列表，首页则显示Toast
            if (pageIndex == 1) {
                showBottomToast("暂无视频");
            } else {
                adapter.loadMoreEnd();
            }
        }
    }
}
