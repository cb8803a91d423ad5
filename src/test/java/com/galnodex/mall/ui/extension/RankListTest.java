/*
 * Checks the income rankings. The mode-1 centre opens the ranking screen, whose total and weekly
 * tabs are separate fragments found by their index field. Each fragment's adapter is awaited
 * before its rows are read. The weekly header then leads to past weeks. The mode-2 centre opens
 * the same screen with its own income.
 */
package com.galnodex.mall.ui.extension;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.ui.extension.fragment.RankListFragment;

import org.junit.Before;
import org.junit.Test;

/** Job 46: income rankings, total and this week's, and past weeks'. */
public class RankListTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn();
    }

    @Test
    public void totalThenWeeklyThenPastWeeks() throws Exception {
        ShareCooperationActivity centre = launch(ShareCooperationActivity.class, null);
        waitForText(centre, "推荐码:T10001");
        centre.findViewById(R.id.rank_list_button).performClick();
        RankListActivity ranks = next(centre, RankListActivity.class);
        RankListFragment total = fragment(ranks, 0);
        waitUntil(() -> total.adapter != null);
        // Row 0 of the total tab holds the highest total.
        assertEquals("130.00", total.adapter.getData().get(0).revenueAmount);
        assertEquals("139****0201", total.adapter.getData().get(0).tel);

        ranks.findViewById(R.id.rank_list_tab2_layout).performClick();
        RankListFragment weekly = fragment(ranks, 1);
        waitUntil(() -> weekly.adapter != null);
        // Weekly rows are read in order: 80.00 first, then 70.00.
        assertEquals("80.00", weekly.adapter.getData().get(0).revenueAmount);
        assertEquals("70.00", weekly.adapter.getData().get(1).revenueAmount);

        // Tapping the weekly header opens the past weeks' rankings.
        weekly.headerLayout.performClick();
        ForwardRankingListActivity past = next(ranks, ForwardRankingListActivity.class);
        waitForText(past, "139****0201");
    }

    @Test
    public void newerCentresRankTheirOwnIncome() throws Exception {
        ShareCooperationActivity2 centre = launch(ShareCooperationActivity2.class, null);
        waitForText(centre, "铜牌推广员");
        centre.findViewById(R.id.share_cooperation_rank_list_more_layout).performClick();
        RankListActivity ranks = next(centre, RankListActivity.class);
        RankListFragment total = fragment(ranks, 0);
        waitUntil(() -> total.adapter != null);
        // The mode-2 centre's top total differs from mode 1's, so the list comes from that
        // centre's own income.
        assertEquals("173.00", total.adapter.getData().get(0).revenueAmount);
    }

    /**
     * Picks the fragment whose own index field matches, not its place in the manager's list. Every
     * fragment is assumed to be a RankListFragment, and get fails if none matches.
     */
    private static RankListFragment fragment(RankListActivity ranks, int index) {
        return (RankListFragment) ranks.getSupportFragmentManager().getFragments().stream()
                .filter(f -> ((RankListFragment) f).index == index).findFirst().get();
    }
}
