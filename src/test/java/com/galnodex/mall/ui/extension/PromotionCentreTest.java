/*
 * Checks the mode-1 promotion centre: its earnings summary, the pending-profit screen, the team
 * screen and its tabs. The withdrawal test keeps the activity controller so it can pause and
 * resume the balance screen, which reloads it after server-side changes. It verifies the user on
 * the server, checks the withdrawal page's address, and calls the withdrawal endpoint directly
 * with the app's token. It then waits for the reloaded balance and the new record. The last test
 * clears MyApp.loggedIn to show the unactivated centre.
 */
package com.galnodex.mall.ui.extension;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.texts;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.ui.extension.fragment.RecommandFragment;
import com.galnodex.mall.ui.setting.NameAuthActivity;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.util.ApiPaths;

/** Job 43: the mode-1 promotion centre (宣传中心), its pending profit, team and balance with withdrawals. */
public class PromotionCentreTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn();
    }

    @Test
    public void centreShowsEarningsThenPendingProfitThenTeam() throws Exception {
        ShareCooperationActivity centre = launch(ShareCooperationActivity.class, null);
        // The referral code only appears once the centre's data has loaded.
        waitForText(centre, "推荐码:T10001");
        assertTrue(texts(centre).containsAll(List.of("90.00", "70.00", "好友激活", "2/2")));

        // The pending-profit screen opens from the forecast area.
        centre.findViewById(R.id.forecast_layout).performClick();
        WaittingProfitActivity profit = next(centre, WaittingProfitActivity.class);
        waitForText(profit, "70.00");
        assertTrue(texts(profit).containsAll(List.of("¥50.00", "直荐人数", "荐推收益", "20.00")));

        // The team screen opens from the task list's more button.
        centre.findViewById(R.id.task_more_button).performClick();
        TeamManagerActivity team = next(centre, TeamManagerActivity.class);
        waitForText(team, "王芳");
        assertTrue(texts(team).contains("2/4"));
        // The second tab first shows the rows still waiting; the unfinished tab of that fragment
        // then lists the other member.
        team.findViewById(R.id.tab2_layout).performClick();
        waitForText(team, "待辅助");
        RecommandFragment myTeam = (RecommandFragment) team.adapter.fragments.get(1);
        myTeam.tabUnfinished.performClick();
        waitForText(team, "张伟");
    }

    @Test
    public void withdrawalIsRecordedAgainstTheBalance() throws Exception {
        // Launched as AppStart.launch does, the controller kept so the test can leave and come back (pause, resume).
        ActivityController<BalanceManagerActivity> controller = Robolectric.buildActivity(BalanceManagerActivity.class).setup().windowFocusChanged(true);
        idle();
        BalanceManagerActivity balance = controller.get();
        waitForText(balance, "¥120.00");
        // Unverified, the header button leads to name verification rather than withdrawal.
        balance.headerView.findViewById(R.id.button).performClick();
        next(balance, NameAuthActivity.class);

        // 小林 verifies his real name (the user part's endpoint); back on the balance screen, 提现 opens the withdrawal page.
        call("userRealInformation/userAuthentication", BaseResponse.class, "name", "林小", "idCard", "110105199003070017",
                "idFront", ApiPaths.applyBaseUrl + "files/front.png", "idSide", ApiPaths.applyBaseUrl + "files/side.png");
        // The old header is kept so the wait below can tell when the reload has replaced it.
        View unverified = balance.headerView;
        controller.pause().resume();
        // Resuming reloads the screen with the user now verified, which builds a new header view.
        waitUntil(() -> balance.headerView != unverified);
        balance.headerView.findViewById(R.id.button).performClick();
        TBSWebViewActivity page = next(balance, TBSWebViewActivity.class);
        // The withdrawal page gets its address through the "content" parameter.
        assertEquals(ApiPaths.applyBaseUrl + "h5/withdrawal", page.getParameter().getString("content"));

        // What the withdrawal page sends with the token the app gave it; more than can be withdrawn is refused.
        assertEquals("可提现金额不足", call("h5/withdrawal", BaseResponse.class, "mntoken", MyApp.userToken, "money", "90.01").getMsg());
        // A withdrawal of 50 is accepted.
        assertEquals("200", call("h5/withdrawal", BaseResponse.class, "mntoken", MyApp.userToken, "money", "50").getCode());

        controller.pause().resume();
        // After the reload the balance screen shows the new amount, and the record list holds a
        // 50.00 row still under review.
        waitForText(balance, "¥40.00");
        waitUntil(() -> balance.adapter.getData().stream().anyMatch(row -> "审核中".equals(row.status) && "50.00".equals(row.money)));
    }

    @Test
    public void unactivatedUserIsAskedToBuyTheGiftPackage() throws Exception {
        // With loggedIn cleared, the centre shows the unactivated state and its gift package
        // prompt.
        MyApp.loggedIn = false;
        ShareCooperationActivity centre = launch(ShareCooperationActivity.class, null);
        waitForText(centre, "推广大礼包");
        assertTrue(texts(centre).contains("待激活"));
        // Tapping the balance while unactivated shows a prompt instead of opening the balance
        // screen.
        centre.findViewById(R.id.balance_layout).performClick();
        waitForText(centre, "请先购买大礼包激活您的事业！");
    }
}
