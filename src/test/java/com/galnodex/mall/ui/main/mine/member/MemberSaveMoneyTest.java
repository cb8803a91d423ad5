/*
 * Checks the member savings screen. A signed-in member sees the name, the end date, two totals and
 * the two saving records, newest first. Without a sign-in the status view offers a reload and the
 * open VIP button stays hidden.
 */
package com.galnodex.mall.ui.main.mine.member;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.visibleTexts;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galnodex.mall.ServerTest;

import org.junit.Test;

import java.util.List;

/** Money saved as a member. */
public class MemberSaveMoneyTest extends ServerTest {

    @Test
    public void aMemberSeesTheTotalsAndTheSavingsNewestFirst() throws Exception {
        // The sign-in is done here rather than in a Before method, because the second test must
        // run without one.
        signIn();
        MemberSaveMoneyActivity saved = launch(MemberSaveMoneyActivity.class, null);
        // Waits for both records so that every text asserted below is already bound.
        waitUntil(() -> saved.adapter != null && saved.adapter.getData().size() == 2);
        assertTrue(texts(saved).containsAll(
                List.of("小林", "2030-12-31", "12.50", "75.70", "东北大米", "订单金额：49.9", "省钱¥8.5")));
        // The older of the two records comes second.
        assertEquals("纯棉毛巾", saved.adapter.getData().get(1).name);
    }

    @Test
    public void withoutALoginTheScreenShowsTheLoadFailure() throws Exception {
        MemberSaveMoneyActivity saved = launch(MemberSaveMoneyActivity.class, null);
        waitUntil(() -> visibleTexts(saved.statusView).contains("重新加载"));
        assertEquals(View.GONE, saved.openVipButton.getVisibility());
    }
}
