package com.galnodex.mall.ui.main.classify;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.visibleTexts;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.click;
import static com.galnodex.mall.Screens.storageGranted;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnodex.mall.R;
import com.galnodex.mall.http.response.ClassifyThirdResponse;
import com.galnodex.mall.server.StandInServer;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.ui.main.classify.activity.ClassifyThirdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util.ApiPaths;

/** The category tab (ClassifyFragment) and the third-level goods list (ClassifyThirdActivity). */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        ApiPaths.applyBaseUrl = server.start(0);
        storageGranted();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void categoryTabShowsLevelsAndSwitchesOnATap() throws Exception {
        MainActivity main = categoryTab();
        List<String> texts = visibleTexts(main.getWindow().getDecorView());
        assertTrue(texts.contains("食品"));
        assertTrue(texts.contains("耳机"));

        click(main, "食品");
        waitForText(main, "休闲零食");
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("坚果"));
        assertFalse(visibleTexts(main.getWindow().getDecorView()).contains("手机通讯"));
    }

    @Test
    public void thirdLevelListsItsGoodsSortsBySalesAndSwitchesCategory() throws Exception {
        MainActivity main = categoryTab();
        click(main, "手机");
        ClassifyThirdActivity third = next(main, ClassifyThirdActivity.class);
        waitUntil(() -> names(third).size() == 2);
        assertEquals("手机", third.titleText.getText().toString());
        assertEquals("青柚手机 8GB+128GB", names(third).get(0));

        third.findViewById(R.id.classify_layout_sales).performClick();
        waitUntil(() -> names(third).get(0).equals("青柚手机 12GB+256GB"));

        click(third, "耳机");
        waitUntil(() -> names(third).equals(List.of("青柚无线耳机")));
    }

    @Test
    public void categoryWithoutGoodsShowsEmpty() throws Exception {
        MainActivity main = categoryTab();
        click(main, "家居");
        waitForText(main, "刀具");
        click(main, "刀具");
        ClassifyThirdActivity third = next(main, ClassifyThirdActivity.class);
        waitForText(third, "暂无数据");
    }

    @Test
    public void routeByTitleListsTheGoodsUnderAnyLevel() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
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

    private static List<String> names(ClassifyThirdActivity third) {
        List<String> names = new ArrayList<>();
        if (third.adapter != null) {
            for (ClassifyThirdResponse.Data goods : third.adapter.getData()) names.add(goods.getName());
        }
        return names;
    }
}
