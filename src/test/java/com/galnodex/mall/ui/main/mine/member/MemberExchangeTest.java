/*
 * Redeems VIP card keys on the member exchange screen. redeem launches a fresh screen, types the
 * key, submits it and waits for a toast, because the toast is how the screen reports the result. A
 * successful redeem finishes the screen, while a refused one keeps it open. A seeded year key
 * works once, moves the membership end date shown on the savings screen, and after that is
 * reported as used.
 */
package com.galnodex.mall.ui.main.mine.member;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertTrue;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Redeeming a VIP card key; the keys are the server's seed records (member.json). */
public class MemberExchangeTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn();
    }

    private MemberExchangeActivity redeem(String key) throws Exception {
        MemberExchangeActivity exchange = launch(MemberExchangeActivity.class, null);
        exchange.cardInput.setText(key);
        exchange.findViewById(R.id.submitButton).performClick();
        // The wait accepts any toast, not a particular one, so a toast left over from an earlier
        // call would end it at once.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return exchange;
    }

    @Test
    public void aYearKeyExtendsTheMembershipOnceAndIsThenUsedUp() throws Exception {
        MemberExchangeActivity first = redeem("LG-5R2D-4HNP");
        assertTrue(ShadowToast.getTextOfLatestToast().equals("兑换成功") && first.isFinishing());
        MemberSaveMoneyActivity saved = launch(MemberSaveMoneyActivity.class, null);
        waitForText(saved, "2031-12-31");

        // Clears the success toast so that the second redeem waits for its own answer.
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
