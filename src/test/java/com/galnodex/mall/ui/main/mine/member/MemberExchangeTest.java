package com.galnodex.mall.ui.main.mine.member;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.visibleTexts;
import static com.galnodex.mall.AppStart.waitUntil;
import static org.junit.Assert.assertTrue;

import com.galnodex.mall.R;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.ApiPaths;

/** Redeeming a VIP card key (job 42); the keys are the server's seed records (member.json). */
@RunWith(RobolectricTestRunner.class)
public class MemberExchangeTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void start() throws Exception {
        ApiPaths.applyBaseUrl = server.start(0);
        MyApp.loggedIn = true;
        MyApp.userId = "500000000000000001";
        MyApp.userToken = "3f9a1c2e7b";
    }

    @After
    public void stop() {
        server.stop();
        MyApp.loggedIn = false;
    }

    private MemberExchangeActivity redeem(String key) throws Exception {
        MemberExchangeActivity exchange = launch(MemberExchangeActivity.class, null);
        exchange.cardInput.setText(key);
        exchange.findViewById(R.id.submitButton).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return exchange;
    }

    @Test
    public void aYearKeyExtendsTheMembershipOnceAndIsThenUsedUp() throws Exception {
        MemberExchangeActivity first = redeem("LG-5R2D-4HNP");
        assertTrue(ShadowToast.getTextOfLatestToast().equals("兑换成功") && first.isFinishing());
        MemberSaveMoneyActivity saved = launch(MemberSaveMoneyActivity.class, null);
        waitUntil(() -> visibleTexts(saved.getWindow().getDecorView()).contains("2031-12-31"));

        ShadowToast.reset();
        MemberExchangeActivity again = redeem("LG-5R2D-4HNP");
        assertTrue(ShadowToast.getTextOfLatestToast().equals("卡密已被使用") && !again.isFinishing());
    }

    @Test
    public void anUnknownKeyIsRefused() throws Exception {
        MemberExchangeActivity exchange = redeem("LG-0000-0000");
        assertTrue(ShadowToast.getTextOfLatestToast().equals("卡密无效") && !exchange.isFinishing());
    }
}
