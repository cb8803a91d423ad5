/*
 * Checks that reward videos pay rice grains once per video and that the feed stops offering videos
 * past the daily limit. Playback is simulated by calling onCompletion on the first row's player.
 * The server side is read or prepared with call() on brushVideo/get and brushVideoDetailed/profit,
 * using the signed-in user.
 */
package com.galnodex.mall.ui.video;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.awaitToast;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.http.response.VideoListResponse;
import com.galnodex.mall.http.response.VideoSubmitProfitResponse;
import com.galnodex.mall.view.CustomJzvdStd;

import org.junit.Before;
import org.junit.Test;

/** Job 55: rice grains for watching reward videos, once per video. */
public class VideoRewardTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn();
    }

    @Test
    public void aWatchedVideoPaysOnceOnly() throws Exception {
        VideoActivity feed = launch(VideoActivity.class, null);
        // The first row exists only after the adapter has been set and has laid out a child.
        waitUntil(() -> feed.adapter != null && feed.videoList.getChildCount() > 0);
        CustomJzvdStd player = feed.videoList.getChildAt(0).findViewById(R.id.customJzvdStd);
        // Calling onCompletion stands for the video having been watched to the end, which submits
        // the reward.
        player.onCompletion();
        awaitToast("领取成功");
        player.onCompletion();
        awaitToast("该视频奖励已领取");
        // One paid video leaves the user with 5 grains, and the repeat added nothing.
        assertEquals("5", call("brushVideo/get", VideoListResponse.class, "pageNumber", 1, "pageSize", 10).data.riceGrain);
    }

    @Test
    public void pastTheDailyLimitTheFeedShowsWhyInsteadOfVideos() throws Exception {
        // Claiming V1 and V2 on the server before launch uses up the day's allowance, so the feed
        // opens already at the limit.
        for (String id : new String[]{"V1", "V2"}) call("brushVideoDetailed/profit", VideoSubmitProfitResponse.class, "id", id);
        VideoActivity feed = launch(VideoActivity.class, null);
        waitForText(feed, "今日奖励次数已用完, 明天再来吧");
        // Two videos at 5 grains each give 10.
        assertEquals("10", feed.riceGrainText.getText().toString());
        assertEquals(View.GONE, feed.videoList.getVisibility());
    }
}
