/*
 * Checks the mode-2 promotion centre. One sign-in and one launch, then each entry on the centre
 * opens its own screen through next. The test reads each screen's texts, or its adapter data once
 * the adapter exists. The points screen also leads on to its details, and the team screen's second
 * tab is a separate fragment with its own adapter.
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
import com.galnodex.mall.ui.extension.fragment.TeamsFragment;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** Job 44: the mode-2 promotion centre (推广中心): points and their details, balance, direct and indirect team. */
public class ExtensionCentreTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn();
    }

    @Test
    public void centreOpensPointsBalanceAndTeam() throws Exception {
        ShareCooperationActivity2 centre = launch(ShareCooperationActivity2.class, null);
        waitForText(centre, "铜牌推广员");

        centre.findViewById(R.id.share_cooperation_integral_layout).performClick();
        ExtensionIntegralActivity points = next(centre, ExtensionIntegralActivity.class);
        // The points screen shows how many points are still needed to upgrade; waiting on that
        // text ensures the data is in.
        waitForText(points, "升级还需1300积分");
        assertTrue(texts(points).containsAll(List.of("700", "区/县合伙人", "超级礼包")));
        // The details are opened from the points screen, not from the centre.
        points.findViewById(R.id.extension_integral_details_tv).performClick();
        IntegralDetailsActivity details = next(points, IntegralDetailsActivity.class);
        waitForText(details, "间推会员激活");

        // The centre stays the parent of every later screen, so each of its entries is still
        // clickable here.
        centre.findViewById(R.id.share_cooperation_money_layout).performClick();
        BalanceManagerActivity2 balance = next(centre, BalanceManagerActivity2.class);
        waitForText(balance, "¥88.00");
        // The adapter is only set once the records load, so both its presence and a non-empty list
        // are awaited.
        waitUntil(() -> balance.adapter != null && balance.adapter.getData().size() > 0);
        assertEquals("推广收益", balance.adapter.getData().get(0).title);

        centre.findViewById(R.id.share_cooperation_user_team_layout).performClick();
        TeamManagerActivity2 team = next(centre, TeamManagerActivity2.class);
        waitForText(team, "王芳");
        assertTrue(texts(team).contains("¥30.00"));
        team.findViewById(R.id.tab2_layout).performClick();
        // Fragment 1 of the team screen's pager is the indirect team, and its adapter exists only
        // after its own load.
        TeamsFragment indirect = (TeamsFragment) team.adapter.fragments.get(1);
        waitUntil(() -> indirect.indirectAdapter != null);
        assertEquals("赵磊", indirect.indirectAdapter.getData().get(0).nickName);
    }
}
