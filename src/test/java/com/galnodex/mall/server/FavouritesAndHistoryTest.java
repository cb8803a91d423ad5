/*
 * Checks the member's favourites and browsing-history screens against the server's favourites and
 * history tables, signing in before each test. The favourites list is read in display order, one
 * row is checked and deleted, and the server's rows are checked alongside the list. A paging test
 * adds twenty favourites, removes one and loads the next page to see that the shifted offset loses
 * nothing. The history screen groups its items under a day heading and deletes all of them once
 * all are checked.
 */
package com.galnodex.mall.server;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.visibleTexts;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.ui.main.mine.activity.BrowserHistoryActivity;
import com.galnodex.mall.ui.main.mine.activity.CollectionActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** The member's favourites and browsing history: list, edit, delete. */
public class FavouritesAndHistoryTest extends ServerTest {
    @Before
    public void start() {
        signIn();
    }

    @Test
    public void favouritesListsNewestFirstAndDeletesTheCheckedOne() throws Exception {
        // The rows are read only after the adapter exists, which the test takes as the sign that
        // the first page has arrived.
        CollectionActivity favourites = launch(CollectionActivity.class, null);
        waitUntil(() -> favourites.adapter != null);
        List<String> texts = visibleTexts(favourites.recyclerView);
        // The newer favourite comes first, with each row giving its name and then its price.
        assertEquals(List.of("黄油曲奇饼干 礼盒装", "¥35", "青柚无线耳机", "¥179"), texts);

        click(favourites, "编辑");
        for (int i = 0; i < favourites.recyclerView.getChildCount(); i++) {
            View row = favourites.recyclerView.getChildAt(i);
            // Only the row showing that name has its check container clicked, so exactly one
            // favourite is marked.
            if (visibleTexts(row).contains("青柚无线耳机")) row.findViewById(R.id.collection_container).performClick();
        }
        favourites.findViewById(R.id.btnDelete).performClick();
        // Favourite 5001 is the one in the clicked row: it must be gone from the server and then
        // from the list, while 5002 stays.
        waitUntil(() -> server.find("favourites", "id", "5001") == null);
        waitUntil(() -> !visibleTexts(favourites.recyclerView).contains("青柚无线耳机"));
        assertTrue(server.find("favourites", "id", "5002") != null);
    }

    /** A removal moves the server's pages up; the next page still brings every favourite not shown yet. */
    @Test
    public void afterARemovalTheNextPageSkipsNoFavourite() throws Exception {
        // Copies of 5001 get ids 590 to 5919 and times just below a fixed value; with the two
        // seeded rows the table holds 22, so a first page of 20 leaves two for later.
        for (int i = 0; i < 20; i++) {
            JsonObject favourite = server.find("favourites", "id", "5001").deepCopy();
            favourite.addProperty("id", "59" + i);
            favourite.addProperty("time", 1714000000000L - i);
            server.table("favourites").add(favourite);
        }
        CollectionActivity favourites = launch(CollectionActivity.class, null);
        waitUntil(() -> favourites.adapter != null && favourites.adapter.getData().size() == 20);
        favourites.adapter.getData().get(0).setChecked(true);
        // The first listed row is favourite 5002, as the next wait on the server confirms.
        favourites.removeGoods(favourites.adapter.getCheckedIds());
        waitUntil(() -> server.find("favourites", "id", "5002") == null);
        // After the removal 21 rows remain: 20 are listed, and the next page must bring the one
        // left to reach 21, so an offset that still counted the removed row would skip it.
        waitUntil(() -> favourites.adapter.getData().size() == 20);
        favourites.loadCollections(false);
        waitUntil(() -> favourites.adapter.getData().size() == 21);
    }

    @Test
    public void historyGroupsByDayAndDeletesAllChecked() throws Exception {
        BrowserHistoryActivity history = launch(BrowserHistoryActivity.class, null);
        waitUntil(() -> history.adapter != null);
        // History shows one day heading followed by each item's price without a currency sign.
        assertEquals(List.of("2024-05-01", "35", "179"), visibleTexts(history.recyclerView));

        click(history, "编辑");
        history.checkAllBox.performClick();
        history.findViewById(R.id.deleteBtn).performClick();
        // The history table must end up empty, and the list view is hidden once nothing is left in
        // it.
        waitUntil(() -> server.where("history", x -> true).isEmpty());
        waitUntil(() -> !history.recyclerView.isShown());
    }
}
