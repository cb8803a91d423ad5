/*
 * Covers the collection hub's three bottom tabs after a sign-in. The showcase lists works with
 * their sale states and prices, my collections lists owned items by code, and the profile shows
 * the verification state. One test binds two works into the same row holder, one after the other,
 * to check that the status colour is reset for a work on sale. Another stops the server so the
 * first load fails, then restarts it on the port the app's base URL names and reloads from the
 * failure view.
 */
package com.galnodex.mall.ui.digitalCollection;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.Screens.awaitToast;
import static com.galnodex.mall.Screens.click;
import static com.galnodex.mall.Screens.texts;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.ui.digitalCollection.universe.UniverseAdapter;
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
        UniverseFragment showcase = (UniverseFragment) hub.getSupportFragmentManager().getFragments().get(0);
        // Scrolling to the fourth row brings an ended work into view, and idle lets the
        // RecyclerView lay it out before its texts are read.
        showcase.recyclerView.scrollToPosition(3);
        idle();
        assertTrue(texts(hub).containsAll(List.of("旧城灯火", "已结束")));

        // The bottom-nav children go by position: 1 is my collections and 2 is the profile.
        hub.bottomNav.getChildAt(1).performClick();
        waitForText(hub, "藏品编码 7001-0003");

        hub.bottomNav.getChildAt(2).performClick();
        waitForText(hub, "000001");
        assertTrue(texts(hub).containsAll(List.of("小林", "未认证", "实名认证")));
    }

    /** A showcase row reused for a work on sale after one that was sold out drops the sold-out grey. */
    @Test
    public void aRowReusedAfterASoldOutWorkShowsTheOnSaleColour() throws Exception {
        DigitalCollectionMainActivity hub = launch(DigitalCollectionMainActivity.class, null);
        waitForText(hub, "山水长卷");
        UniverseAdapter adapter = ((UniverseFragment) hub.getSupportFragmentManager().getFragments().get(0)).adapter;
        // One holder is created and bound twice, as a RecyclerView does when it recycles a row, so
        // any state left by the first bind would show in the second.
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(hub), 0);
        // The sold-out work is bound first, then the work on sale.
        for (String name : List.of("青瓷小瓶", "山水长卷")) {
            adapter.convert(row, adapter.getData().stream().filter(w -> w.name.equals(name)).findFirst().get());
        }
        // The status text must carry the on-sale colour, not the one the sold-out bind set.
        assertEquals(Color.parseColor("#DE3221"), ((TextView) row.getView(R.id.me_item_digital_universe_status_text)).getCurrentTextColor());
    }

    @Test
    public void aFailedLoadShowsTheFailureAndReloadsOnTap() throws Exception {
        // With the server stopped the first request fails, which must bring both a toast and a
        // reload text.
        server.stop();
        DigitalCollectionMainActivity hub = launch(DigitalCollectionMainActivity.class, null);
        awaitToast("网络错误,请稍后重试");
        waitForText(hub, "重新加载");
        // The server comes back on the port taken from the app's base URL, so the app's next
        // request reaches it without any change of address.
        server.start(URI.create(ApiPaths.applyBaseUrl).getPort());
        click(hub, "重新加载");
        waitForText(hub, "山水长卷");
    }
}
