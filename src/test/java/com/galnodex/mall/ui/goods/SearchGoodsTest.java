/*
 * Drives goods search against the test server: opening it from the home header, typing a word and
 * sending the keyboard's search action, then checking results, price sort, the price-range filter,
 * search history and the empty-result toast. Each test launches a fresh SearchGoodsActivity;
 * history survives across launches, so a second launch shows the words the first one searched.
 * Storage access is granted before every test. The search helper at the end is the only way these
 * tests start a search.
 */
package com.galnodex.mall.ui.goods;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.click;
import static com.galnodex.mall.Screens.storageGranted;
import static com.galnodex.mall.Screens.texts;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.ui.main.home.HomeFeedTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Goods search (SearchGoodsActivity and its filter dialog): hot words, history, results, sort, filter. */
public class SearchGoodsTest extends ServerTest {
    @Before
    public void grantStorage() {
        storageGranted();
    }

    @Test
    public void searchFromHomeShowsResultsAndRemembersTheWord() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        waitForText(main, "会员专享");
        // The search bar sits in the home fragment's header, found through HomeFeedTest.home.
        HomeFeedTest.home(main).headerView.findViewById(R.id.home_search_layout_5).performClick();
        SearchGoodsActivity search = next(main, SearchGoodsActivity.class);
        // A hot word appearing means the screen's first load has finished, so the hint is checked
        // only after it.
        waitForText(search, "坚果");
        assertEquals("手机", search.searchInput.getHint().toString());

        search("青柚", search);
        waitForText(search, "青柚无线耳机");
        // The server holds three goods matching this word.
        assertEquals(3, search.resultAdapter.getData().size());

        // A fresh launch showing the word with a visible history row proves the first search was
        // recorded.
        SearchGoodsActivity again = launch(SearchGoodsActivity.class, null);
        waitForText(again, "青柚");
        assertEquals(View.VISIBLE, again.historyLayout.getVisibility());
    }

    @Test
    public void priceSortStartsCheapestAndFlips() throws Exception {
        SearchGoodsActivity search = launch(SearchGoodsActivity.class, null);
        search("青柚", search);
        waitForText(search, "青柚无线耳机");
        // The first tap sorts by ascending price, so the cheapest item (the earphones) comes
        // first. Each tap reloads asynchronously, hence the waits.
        search.findViewById(R.id.ll_sort_price).performClick();
        waitUntil(() -> search.resultAdapter.getData().get(0).getName().equals("青柚无线耳机"));
        // A second tap flips to descending order, putting the larger phone first.
        search.findViewById(R.id.ll_sort_price).performClick();
        waitUntil(() -> search.resultAdapter.getData().get(0).getName().equals("青柚手机 12GB+256GB"));
    }

    @Test
    public void filterByPriceRangeNarrowsTheResults() throws Exception {
        SearchGoodsActivity search = launch(SearchGoodsActivity.class, null);
        search("青柚", search);
        waitForText(search, "青柚无线耳机");
        search.findViewById(R.id.ll_filter).performClick();
        // Waiting for one range shows the filter dialog has loaded its ranges before the other one
        // is checked.
        waitForText(search, "50-200");
        assertTrue(texts(search).contains("1000-5000"));

        click(search, "50-200");
        // Picking a range updates the confirm button with the number of matching goods, here one;
        // clicking that button applies the filter.
        waitForText(search, "查看1件商品");
        click(search, "查看1件商品");
        assertEquals(1, search.resultAdapter.getData().size());
        // priceFilter keeps the chosen range's text, which later requests use.
        assertEquals("50-200", search.priceFilter);
    }

    @Test
    public void clearingHistoryEmptiesItOnTheServer() throws Exception {
        SearchGoodsActivity search = launch(SearchGoodsActivity.class, null);
        search("坚果", search);
        waitForText(search, "每日坚果 30袋");
        SearchGoodsActivity again = launch(SearchGoodsActivity.class, null);
        // The delete control lives inside the history row, so the row must be visible before it
        // can be tapped.
        waitUntil(() -> again.historyLayout.getVisibility() == View.VISIBLE);
        again.findViewById(R.id.tv_delete_history).performClick();
        waitUntil(() -> "已清空搜索记录".equals(ShadowToast.getTextOfLatestToast()));

        SearchGoodsActivity third = launch(SearchGoodsActivity.class, null);
        waitForText(third, "坚果");
        // Waiting for the hot word first means the screen has loaded, so a hidden history row
        // really means the list is empty.
        assertEquals(View.GONE, third.historyLayout.getVisibility());
    }

    @Test
    public void nothingFoundSaysSo() throws Exception {
        SearchGoodsActivity search = launch(SearchGoodsActivity.class, null);
        search("雨伞", search);
        // Nothing matches, so the only sign is the toast.
        waitUntil(() -> "暂无相关商品".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the word and presses the keyboard's search key. */
    private static void search(String word, SearchGoodsActivity search) {
        // setText alone starts no search; onEditorAction with IME_ACTION_SEARCH runs the input's
        // action listener as the keyboard key would.
        search.searchInput.setText(word);
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
