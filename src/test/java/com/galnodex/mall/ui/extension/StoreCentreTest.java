/*
 * Checks the mode-3 store centre. From the centre, the balance and the repurchase fund both open
 * the same balance activity class, told apart by their titles, and the team entry opens the team
 * screen. The second test launches the team screen directly and filters the indirect team by
 * identity tab. It waits on the fragment's page counter, because its adapter already exists from
 * the unfiltered load.
 */
package com.galnodex.mall.ui.extension;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.texts;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.ui.extension.fragment.TeamsFragment3;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** Job 45: the mode-3 store promotion centre (推广门店): balance, repurchase fund, team by identity. */
public class StoreCentreTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn();
    }

    @Test
    public void centreOpensBalanceRepurchaseFundAndTeam() throws Exception {
        ShareCooperationActivity3 centre = launch(ShareCooperationActivity3.class, null);
        waitForText(centre, "店主");
        assertTrue(texts(centre).containsAll(List.of("30.00", "20.00")));

        centre.findViewById(R.id.share_cooperation_money_layout).performClick();
        BalanceManagerActivity3 balance = next(centre, BalanceManagerActivity3.class);
        waitForText(balance, "余额管理");
        // The title and the amount are awaited separately; the amount only appears once the data
        // arrives.
        waitForText(balance, "¥40.00");

        centre.findViewById(R.id.share_cooperation_after_purchase_money_layout).performClick();
        // next returns the second instance of the same class, the one started by this entry.
        BalanceManagerActivity3 fund = next(centre, BalanceManagerActivity3.class);
        waitForText(fund, "我的复购金");
        // Exactly two fund records are expected; row 1 is the repurchase spending.
        waitUntil(() -> fund.adapter != null && fund.adapter.getData().size() == 2);
        assertEquals("复购消费", fund.adapter.getData().get(1).title);

        centre.findViewById(R.id.recommendCountLayout).performClick();
        TeamManagerActivity3 team = next(centre, TeamManagerActivity3.class);
        waitForText(team, "李强");
        assertTrue(texts(team).contains("待激活"));
    }

    @Test
    public void indirectTeamIsFilteredByIdentity() throws Exception {
        TeamManagerActivity3 team = launch(TeamManagerActivity3.class, null);
        // The second tab's fragment is created by the tap, so it is read only after the tap.
        team.findViewById(R.id.tab2_layout).performClick();
        TeamsFragment3 indirect = (TeamsFragment3) team.adapter.fragments.get(1);
        waitUntil(() -> indirect.indirectAdapter != null);
        indirect.firstIdentityTab.performClick();
        // indirectPage reaches 2 once the filtered first page has loaded.
        waitUntil(() -> indirect.indirectPage == 2);
        assertEquals("孙丽", indirect.indirectAdapter.getData().get(0).name);
        indirect.secondIdentityTab.performClick();
        // The second identity has no members, so the empty-state text shows.
        waitForText(team, "暂无数据");
    }
}
