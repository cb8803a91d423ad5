package com.galnodex.mall.ui.digitalCollection;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.launch;
import static org.junit.Assert.assertTrue;

import com.galnodex.mall.ui.digitalCollection.universe.UniverseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 50: the collection hub's three tabs. */
@RunWith(RobolectricTestRunner.class)
public class CollectionHubTest extends CollectionScreens {

    @Test
    public void showcaseThenMyCollectionsThenProfile() throws Exception {
        DigitalCollectionMainActivity hub = launch(DigitalCollectionMainActivity.class, null);
        await(hub, "山水长卷");
        System.out.println(texts(hub));
        UniverseFragment universe = (UniverseFragment) hub.getSupportFragmentManager().getFragments().get(0);
        universe.recyclerView.scrollToPosition(3);
        idle();
        System.out.println(texts(hub));
        hub.bottomNav.getChildAt(1).performClick();
        await(hub, "藏品编码 7001-0003");
        System.out.println(texts(hub));
        hub.bottomNav.getChildAt(2).performClick();
        await(hub, "000001");
        System.out.println(texts(hub));
    }
}
