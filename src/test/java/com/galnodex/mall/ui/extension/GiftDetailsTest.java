/*
 * Checks that the mode-3 centre's service grid opens the repurchase gift packages. It then checks
 * that tapping a package starts the goods details screen.
 */
package com.galnodex.mall.ui.extension;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitForNextActivity;
import static com.galnodex.mall.Screens.texts;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galnodex.mall.ServerTest;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;

import org.junit.Before;
import org.junit.Test;

/** Job 47: gift-package details, opened from a centre's service grid, for that centre's mode. */
public class GiftDetailsTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn();
    }

    @Test
    public void storeCentreOpensItsRepurchasePackages() throws Exception {
        ShareCooperationActivity3 centre = launch(ShareCooperationActivity3.class, null);
        waitForText(centre, "复购礼包");
        // Child 1 of the service grid is the repurchase package entry.
        centre.vipServiceList.getChildAt(1).performClick();
        GiftDetailsctivity gifts = next(centre, GiftDetailsctivity.class);
        waitForText(gifts, "199.00");
        assertTrue(texts(gifts).containsAll(java.util.List.of("复购大礼包", "¥299.00")));

        gifts.giftList.getChildAt(0).performClick();
        // idle lets the click handler run before the started intent is read.
        idle();
        Intent goods = waitForNextActivity(gifts);
        // Only the target activity's class is checked, through the intent the tap started.
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
    }
}
