/*
 * Drives the category tab and ClassifyThirdActivity against the test server: the levels shown on
 * the tab, opening a third-level list, sorting it by sales, switching category inside it, an empty
 * category, and opening a list from a route string. categoryTab opens tab index 1 and waits for a
 * second-level name, so later taps hit loaded data. choose retries taps, as its own comment
 * explains. names reads the goods names from the adapter and returns an empty list while the
 * adapter is null, so waitUntil can poll it before the list exists.
 */
package com.galnodex.mall.ui.main.classify;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.click;
import static com.galnodex.mall.Screens.storageGranted;
import static com.galnodex.mall.Screens.texts;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.http.response.ClassifyThirdResponse;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.ui.main.classify.activity.ClassifyThirdActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The category tab (ClassifyFragment) and the third-level goods list (ClassifyThirdActivity). */
public class ClassifyTest extends ServerTest {
    @Before
    public void grantStorage() {
        storageGranted();
    }

    @Test
    public void categoryTabShowsLevelsAndSwitchesOnATap() throws Exception {
        MainActivity main = categoryTab();
        List<String> texts = texts(main);
        assertTrue(texts.contains("食品"));
        assertTrue(texts.contains("耳机"));

        // After choosing this category, one of its items shows and the phone group's name is gone,
        // so the list was replaced rather than appended to.
        choose(main, "食品", "休闲零食");
        assertTrue(texts(main).contains("坚果"));
        assertFalse(texts(main).contains("手机通讯"));
    }

    @Test
    public void thirdLevelListsItsGoodsSortsBySalesAndSwitchesCategory() throws Exception {
        MainActivity main = categoryTab();
        click(main, "手机");
        ClassifyThirdActivity third = next(main, ClassifyThirdActivity.class);
        // This category holds two phones; the adapter fills asynchronously, hence the wait.
        waitUntil(() -> names(third).size() == 2);
        assertEquals("手机", third.titleText.getText().toString());
        // In the default order, the 8GB phone comes first.
        assertEquals("青柚手机 8GB+128GB", names(third).get(0));

        // Sorting by sales reverses that order, putting the 12GB phone first.
        third.findViewById(R.id.classify_layout_sales).performClick();
        waitUntil(() -> names(third).get(0).equals("青柚手机 12GB+256GB"));

        // Tapping another category inside the third-level screen reloads the list with that
        // category's single item.
        click(third, "耳机");
        waitUntil(() -> names(third).equals(List.of("青柚无线耳机")));
    }

    @Test
    public void categoryWithoutGoodsShowsEmpty() throws Exception {
        MainActivity main = categoryTab();
        // choose makes the item visible before it is clicked; otherwise the click could miss a
        // list that has not loaded yet.
        choose(main, "家居", "刀具");
        click(main, "刀具");
        ClassifyThirdActivity third = next(main, ClassifyThirdActivity.class);
        waitForText(third, "暂无数据");
    }

    @Test
    public void routeByTitleListsTheGoodsUnderAnyLevel() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        // Route type "2" with a title and a navId joined by '|' opens the list titled with that
        // name; here the navId is a second-level category, whose goods are listed.
        main.jumpByTypeWithTitle("2", "title:休闲零食|navId:c201", null);
        ClassifyThirdActivity third = next(main, ClassifyThirdActivity.class);
        waitUntil(() -> names(third).size() == 2);
        assertEquals("休闲零食", third.titleText.getText().toString());
        assertTrue(names(third).contains("每日坚果 30袋"));
    }

    private static MainActivity categoryTab() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        main.navigationView.getChildAt(1).performClick();
        waitForText(main, "手机通讯");
        return main;
    }

    /**
     * Taps a first-level category until one of its items shows. A late answer to the screen's own
     * requests may reset the list, or append the category below (the shared static load type);
     * a person then taps it again, which scrolls there once it is loaded.
     */
    private static void choose(MainActivity main, String category, String item) throws Exception {
        // The time is kept in an array so the lambda can update it; starting at 0 makes the first
        // poll tap at once, and later polls tap at most once a second until the item shows.
        long[] tapped = {0};
        waitUntil(() -> {
            if (texts(main).contains(item)) return true;
            if (System.currentTimeMillis() - tapped[0] > 1000) {
                click(main, category);
                tapped[0] = System.currentTimeMillis();
            }
            return false;
        });
    }

    private static List<String> names(ClassifyThirdActivity third) {
        List<String> names = new ArrayList<>();
        // The adapter is null until the first load arrives.
        if (third.adapter != null) {
            for (ClassifyThirdResponse.Data goods : third.adapter.getData()) names.add(goods.getName());
        }
        return names;
    }
}
