/*
 * Drives the home tab against the test server: the guest view with its sections, seckill, member
 * bar and recommended goods, a zone that is left out, the member bar once signed in, a login from
 * that bar, the banner, a failed first load with reload, the member zone page and the discount
 * popup. Tests that change server data or the base URL do so before launching MainActivity,
 * because the home tab loads as the activity starts. home() finds Home3Fragment among
 * MainActivity's fragments and is public so other tests can use it; popup() finds the discount
 * dialog shown for a given activity.
 */
package com.galnodex.mall.ui.main.home;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.click;
import static com.galnodex.mall.Screens.storageGranted;
import static com.galnodex.mall.Screens.tap;
import static com.galnodex.mall.Screens.texts;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.server.StandInServer;
import com.galnodex.mall.ui.main.classify.activity.ClassifyThirdActivity;
import com.galnodex.mall.ui.login.LoginTest;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.ui.other.SpecialZoneActivity;
import com.google.gson.JsonArray;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.dialog.DiscountActivityDialog;
import app.util.ApiPaths;

/** The home tab (Home3Fragment): its sections and recommended goods, the member bar (and a login from it), the banner, a failed load, a member zone. */
public class HomeFeedTest extends ServerTest {

    @Before
    public void grantStorage() {
        storageGranted();
    }

    @Test
    public void guestSeesSectionsSeckillAndRecommendedGoods() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        waitForText(main, "会员专享");
        waitForText(main, "正品保障 售后无忧");
        waitForText(main, "抢购中");
        waitForText(main, "登录后可享受更多福利哦～");
        assertEquals("手机", ((android.widget.TextView) main.findViewById(R.id.search_text)).getText().toString());

        // The recommended goods sit below the header and are only bound once scrolled into view.
        home(main).recyclerView.scrollToPosition(1);
        waitForText(main, "青柚无线耳机");
    }

    @Test
    public void aZoneWithOneGoodsIsLeftOutAndTheOtherStillShows() throws Exception {
        // Giving zone z2 a single goods id means that zone is left out, while the other zone still
        // shows.
        JsonArray one = new JsonArray();
        one.add("1004");
        server.find("vipZones", "id", "z2").add("spuIds", one);
        MainActivity main = launch(MainActivity.class, null);
        waitForText(main, "会员价低至八折");
        assertFalse(texts(main).contains("零食专区"));
    }

    @Test
    public void signedInMemberGetsNoMemberBar() throws Exception {
        signIn();
        MainActivity main = launch(MainActivity.class, null);
        waitForText(main, "会员专享");
        assertEquals(android.view.View.GONE, home(main).memberBar.getVisibility());
    }

    @Test
    public void smsLoginFromTheMemberBarRefreshesTheHomeWithoutAPull() throws Exception {
        // A controller is kept so the activity can be paused while the login screens are in front
        // and resumed after, which is the path that refreshes the home tab without a pull.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap(main, "立即登录");
        controller.pause();
        LoginTest.smsLogin(main, server, "13800000001");

        controller.resume();
        waitUntil(() -> home(main).memberBar.getVisibility() == android.view.View.GONE);
    }

    @Test
    public void bannerShowsItsPageAndATapOpensItsRoute() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        waitForText(main, "会员专享");
        Banner banner = home(main).headerView.findViewById(R.id.home_page_banner_350);
        // Autoplay is stopped so the page stays put; setCurrentItem without smooth scroll,
        // followed by idle(), lays page 1 out at once.
        banner.stop().setCurrentItem(1, false);
        idle();
        // The page view is reached through ViewPager2's inner RecyclerView; being wider than half
        // the header shows a full page is displayed, not a sliver.
        android.view.View page = ((RecyclerView) banner.getViewPager2().getChildAt(0)).getLayoutManager().findViewByPosition(1);
        assertTrue(page.isShown() && page.getWidth() > home(main).headerView.getWidth() / 2);

        page.performClick();
        ClassifyThirdActivity classify = next(main, ClassifyThirdActivity.class);
        // This banner's route opens the phone category list.
        waitForText(classify, "手机");
    }

    @Test
    public void failedLoadShowsErrorStateAndReloadFetchesTheFeed() throws Exception {
        StandInServer gone = new StandInServer();
        String live = ApiPaths.applyBaseUrl;
        // Port 0 lets the server take any free port; stopping it straight away leaves a URL where
        // every request fails. The live URL is saved first so it can be put back.
        ApiPaths.applyBaseUrl = gone.start(0);
        gone.stop();
        MainActivity main = launch(MainActivity.class, null);
        waitForText(main, "重新加载");

        // The URL is put back before the retry, so the reload reaches the working server.
        ApiPaths.applyBaseUrl = live;
        click(main, "重新加载");
        waitForText(main, "会员专享");
    }

    @Test
    public void memberZoneCardOpensTheZoneGoods() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        waitForText(main, "会员专享");
        home(main).headerView.findViewById(R.id.ll_special_zone_top_bg).performClick();

        SpecialZoneActivity zone = next(main, SpecialZoneActivity.class);
        waitForText(zone, "山石轻薄笔记本");
        assertTrue(texts(zone).contains("会员专享"));
        // The later zone goods lie below the first screen, so row 3 is scrolled into view before
        // its name is expected.
        zone.recyclerView.scrollToPosition(3);
        waitForText(zone, "不粘炒锅 30厘米");
    }

    @Test
    public void discountPopupShowsAfterTheFeedAndOpensItsZone() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        waitForText(main, "会员专享");
        // The popup appears only after the feed has loaded, so it is polled for rather than read
        // at once.
        waitUntil(() -> popup(main) != null);
        Dialog popup = popup(main);
        popup.findViewById(R.id.ivDialogDiscountActivities).performClick();
        // Tapping the image dismisses the popup before the zone page opens.
        assertFalse(popup.isShowing());
        SpecialZoneActivity zone = next(main, SpecialZoneActivity.class);
        waitForText(zone, "山石轻薄笔记本");
    }

    private static DiscountActivityDialog popup(MainActivity main) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Matching the dialog's activity to main and requiring it to be showing stops a dialog
            // left over from another launch being picked.
            if (d instanceof DiscountActivityDialog && ((DiscountActivityDialog) d).activity == main && d.isShowing()) return (DiscountActivityDialog) d;
        }
        return null;
    }

    public static Home3Fragment home(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Home3Fragment) return (Home3Fragment) f;
        }
        // An AssertionError makes a missing home tab fail the test with a clear message instead of
        // a null pointer later.
        throw new AssertionError("no home tab");
    }
}
