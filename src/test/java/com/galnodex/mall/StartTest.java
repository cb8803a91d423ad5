/*
 * Drives the app from its splash screen under Robolectric against the server that ServerTest
 * provides. On a first run the splash screen shows the agreement button and records consent. It
 * then drops a saved token the server does not accept and hands over to the main frame, whose four
 * bottom tabs each show their own fragment. A second run with consent already stored skips the
 * agreement. The last two tests put links on the clipboard before the main frame opens and check
 * which ones start another screen.
 */
package com.galnodex.mall;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitForNextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.ui.flash.FlashActivity;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.ui.main.classify.ClassifyFragment;
import com.galnodex.mall.ui.main.home.Home3Fragment;
import com.galnodex.mall.ui.main.mine.MineFragment;
import com.galnodex.mall.ui.main.shopcar.ShopCarFragment;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.util.SpHelper;
import app.util2.ClipboardUtil;

/** The path from the launcher: agreement on a first run, the token check, the main frame's tabs. */
public class StartTest extends ServerTest {

    @Test
    public void firstStartAsksAgreementLogsOutAnUnknownTokenAndShowsTheFourTabs() throws Exception {
        // The saved token is one the server does not know, so the token check on start has to end
        // the session.
        Accounts.loggedIn(USER, "expired-token");
        SpHelper sp = SpHelper.getInstance(RuntimeEnvironment.getApplication());

        FlashActivity flash = launch(FlashActivity.class, null);
        View agree = flash.getWindow().getDecorView().findViewById(R.id.tvAgreeBtn);
        assertTrue(agree.isShown());
        agree.performClick();
        assertTrue(sp.isPolicyAgreed());

        // Agreeing is what lets the splash screen move on; waitForNextActivity only returns the
        // intent the splash screen started, so the main frame is launched with that intent further
        // down.
        Intent next = waitForNextActivity(flash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The toast, the cleared preference and the cleared MyApp flag together show that the
        // token check ran and logged out before the hand-off.
        assertEquals("登录已过期,请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(sp.isLoggedIn());
        assertFalse(MyApp.loggedIn);

        MainActivity main = launch(MainActivity.class, next);
        Class<?>[] tabs = {Home3Fragment.class, ClassifyFragment.class, ShopCarFragment.class, MineFragment.class};
        assertEquals(tabs.length, main.navigationView.getChildCount());
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.navigationView.getChildAt(i).performClick();
            // Idling runs pending main-looper work, so the fragment switch has happened before
            // shown() looks for the visible fragment.
            AppStart.idle();
            assertEquals(tabs[i], shown(main).getClass());
        }
    }

    @Test
    public void secondStartGoesStraightToTheMainFrame() throws Exception {
        SpHelper.getInstance(RuntimeEnvironment.getApplication()).setPolicyAgreed();
        FlashActivity flash = launch(FlashActivity.class, null);
        // With consent already stored, the agreement view is absent from the window, not merely
        // hidden.
        assertNull(flash.getWindow().getDecorView().findViewById(R.id.tvAgreeBtn));
        assertEquals(MainActivity.class.getName(), waitForNextActivity(flash).getComponent().getClassName());
    }

    /** A goods link copied to the clipboard opens that goods when the main frame shows; one without an id is passed over. */
    @Test
    public void aCopiedGoodsLinkOpensItsGoods() throws Exception {
        ClipboardUtil clipboard = ClipboardUtil.getInstance(RuntimeEnvironment.getApplication());
        // This link's spuId has no value, so the main frame must pass it over; two seconds of
        // looper time give the clipboard check time to run before the clipboard is overwritten.
        clipboard.copy("https://m.galnodex.com/goods?spuId");
        launch(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        clipboard.copy("https://m.galnodex.com/goods?spuId=1001");
        // next waits for the new main frame to start GoodsDetailsActivity and returns it; its
        // goodId must be the query value 1001.
        GoodsDetailsActivity goods = next(launch(MainActivity.class, null), GoodsDetailsActivity.class);
        assertEquals("1001", goods.goodId);
    }

    /** A page link copied with the mNUrl marker opens in the H5 container only when it is the shop's own page. */
    @Test
    public void aCopiedPageLinkOpensOnlyTheShopsOwnPages() throws Exception {
        // Signing in gives the main frame a token to append to the shop's own page link.
        signIn();
        ClipboardUtil clipboard = ClipboardUtil.getInstance(RuntimeEnvironment.getApplication());
        clipboard.copy("mNUrl~!https://pages.example/prize");
        MainActivity main = launch(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Every intent the main frame started is drained, and none may target the H5 container,
        // because this link's host is not the shop's.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString().contains("TBSWebViewActivity"));
        }

        clipboard.copy("mNUrl~!https://m.shopmall.example/spree");
        TBSWebViewActivity page = next(launch(MainActivity.class, null), TBSWebViewActivity.class);
        // agentWeb.r().get().getView() reaches the WebView inside the container, so its shadow can
        // report the URL that was loaded.
        android.webkit.WebView view = (android.webkit.WebView) page.agentWeb.r().get().getView();
        // The loaded URL is the copied link with the mntoken query parameter appended.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("https://m.shopmall.example/spree?mntoken="));
    }

    /**
     * Returns the first fragment that is visible and has a shown view, or null if there is none;
     * tab fragments stay in the manager while hidden, so visibility is what tells the current tab
     * apart.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView().isShown()) return f;
        }
        return null;
    }
}
