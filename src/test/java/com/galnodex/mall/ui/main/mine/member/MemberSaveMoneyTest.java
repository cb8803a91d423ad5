package com.galnodex.mall.ui.main.mine.member;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.visibleTexts;
import static com.galnodex.mall.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.util.ApiPaths;

/** Money saved as a member (job 41). */
@RunWith(RobolectricTestRunner.class)
public class MemberSaveMoneyTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void start() throws Exception {
        ApiPaths.applyBaseUrl = server.start(0);
    }

    @After
    public void stop() {
        server.stop();
        MyApp.loggedIn = false;
    }

    @Test
    public void aMemberSeesTheTotalsAndTheSavingsNewestFirst() throws Exception {
        MyApp.loggedIn = true;
        MyApp.userId = "500000000000000001";
        MyApp.userToken = "3f9a1c2e7b";
        MemberSaveMoneyActivity saved = launch(MemberSaveMoneyActivity.class, null);
        waitUntil(() -> saved.adapter != null && saved.adapter.getData().size() == 2);
        assertTrue(visibleTexts(saved.getWindow().getDecorView()).containsAll(
                List.of("小林", "2030-12-31", "12.50", "75.70", "东北大米", "订单金额：49.9", "省钱¥8.5")));
        assertEquals("纯棉毛巾", saved.adapter.getData().get(1).name);
    }

    @Test
    public void withoutALoginTheScreenShowsTheLoadFailure() throws Exception {
        MyApp.loggedIn = false;
        MemberSaveMoneyActivity saved = launch(MemberSaveMoneyActivity.class, null);
        waitUntil(() -> visibleTexts(saved.statusView).contains("重新加载"));
        assertEquals(View.GONE, saved.openVipButton.getVisibility());
    }
}
