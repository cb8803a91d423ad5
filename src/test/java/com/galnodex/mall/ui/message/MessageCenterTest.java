/*
 * Checks the per-kind unread counts in the message centre. openCentre first confirms that the Mine
 * tab's badge reads 3, then opens the centre from the bell. It builds the centre through a
 * controller kept in centre, so a test can send it through stop and restart as when coming back
 * from a list. shown is true only when every view passed to it is on screen, which includes the
 * case of no views at all. Reading the order-notice list removes that kind from the counts, and
 * marking all as read removes all three.
 */
package com.galnodex.mall.ui.message;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitForNextActivity;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.awaitToast;
import static com.galnodex.mall.Screens.texts;
import static com.galnodex.mall.ui.main.mine.MineTabTest.openMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.ui.main.mine.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;


/** Message centre: unread counts per kind, the lists, reading them. */
public class MessageCenterTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn();
    }

    private ActivityController<MessageCenterActivity> centre;

    /** Mine tab, the bell: the centre, with the three unread kinds of the seed. */
    private MessageCenterActivity openCentre() throws Exception {
        MineFragment mine = openMine();
        // The seed holds unread messages of three kinds: orders, logistics and activities.
        assertEquals("3", mine.unreadBadgeText.getText().toString());
        mine.messageLayout.performClick();
        centre = Robolectric.buildActivity(MessageCenterActivity.class, waitForNextActivity(mine.getActivity()));
        centre.setup();
        MessageCenterActivity activity = centre.get();
        // The transaction row appears only once the counts have loaded.
        waitUntil(() -> activity.transactionLayout.isShown());
        return activity;
    }

    private static boolean shown(View... views) {
        for (View v : views) if (!v.isShown()) return false;
        return true;
    }

    @Test
    public void aListReadIsNoLongerCountedAsUnread() throws Exception {
        MessageCenterActivity c = openCentre();
        assertTrue(shown(c.transactionLayout, c.logisticsLayout, c.activityLayout));
        assertTrue(texts(c).containsAll(List.of("订单已发货", "运输中", "春季会员日", "欢迎加入乐购")));
        // The system kind has no unread messages in the seed, so its row stays hidden.
        assertTrue(!c.systemLayout.isShown());

        c.findViewById(R.id.transaction_notify_layout).performClick();
        MessageTranstionNotifiActivity orders = next(c, MessageTranstionNotifiActivity.class);
        waitUntil(() -> orders.adapter != null);
        idle();
        assertTrue(texts(orders).containsAll(List.of("订单已发货", "运单编号：SF0000000001", "纯棉毛巾")));

        // The return from the list is driven by hand, and the restart and resume make the centre
        // load its counts again.
        centre.pause().stop().restart().start().resume();
        waitUntil(() -> !c.transactionLayout.isShown());
        assertTrue(shown(c.logisticsLayout, c.activityLayout));
    }

    @Test
    public void markingAllReadClearsEveryCount() throws Exception {
        MessageCenterActivity c = openCentre();
        c.titleBar.rightText.performClick();
        awaitToast("全部已读");
        // Every kind's row must disappear, since no unread messages remain.
        waitUntil(() -> !c.logisticsLayout.isShown() && !c.activityLayout.isShown() && !c.transactionLayout.isShown());
    }
}
