/*
 * Checks the collection hub's three bottom tabs against the test server, and recovery after a
 * failed first load. The first test walks the tabs in order and reads the fragment and its list to
 * reach rows below the first screen. The second test stops the server before launch, then restarts
 * it on the app's configured port so a tap on reload succeeds.
 */
package com.galnodex.mall.ui.digitalCollection;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.Screens.awaitToast;
import static com.galnodex.mall.Screens.click;
import static com.galnodex.mall.Screens.texts;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertTrue;

import com.galnodex.mall.ServerTest;
import com.galnodex.mall.ui.digitalCollection.universe.UniverseFragment;

import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.util.List;

import app.util.ApiPaths;

/** Job 50: the collection hub's three tabs: the showcase, my collections, my collection profile. */
public class CollectionHubTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn();
    }

    @Test
    public void showcaseThenMyCollectionsThenProfile() throws Exception {
        DigitalCollectionMainActivity hub = launch(DigitalCollectionMainActivity.class, null);
        waitForText(hub, "山水长卷");
        assertTrue(texts(hub).containsAll(List.of("去认证", "售卖中", "¥9.90")));
        // Fragment 0 in the manager is the showcase, the first tab the hub shows.
        UniverseFragment showcase = (UniverseFragment) hub.getSupportFragmentManager().getFragments().get(0);
        // RecyclerView only binds rows near the screen, so scrolling to position 3 is needed
        // before that item's texts exist; idle lets the layout pass run.
        showcase.recyclerView.scrollToPosition(3);
        idle();
        assertTrue(texts(hub).containsAll(List.of("旧城灯火", "已结束")));

        hub.bottomNav.getChildAt(1).performClick();
        waitForText(hub, "藏品编码 7001-0003");

        hub.bottomNav.getChildAt(2).performClick();
        waitForText(hub, "000001");
        assertTrue(texts(hub).containsAll(List.of("小林", "未认证", "实名认证")));
    }

    @Test
    public void aFailedLoadShowsTheFailureAndReloadsOnTap() throws Exception {
        // Stopping the server before launch makes the very first load fail.
        server.stop();
        DigitalCollectionMainActivity hub = launch(DigitalCollectionMainActivity.class, null);
        awaitToast("网络错误,请稍后重试");
        waitForText(hub, "重新加载");
        // Restarting on the port taken from the app's own base URL means the app's client needs no
        // change to reach it again.
        server.start(URI.create(ApiPaths.applyBaseUrl).getPort());
        click(hub, "重新加载");
        waitForText(hub, "山水长卷");
    }
}
