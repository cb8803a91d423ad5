/*
 * Checks the collection details screen against the test server. Each test signs in, opens a
 * collection from the hub by its title through open, then taps through the details page. It then
 * checks both what the screen shows and what the server reports through direct calls. Tests that
 * buy call verify first, because an unverified buyer is sent to verification instead of payment.
 * The quota test relies on each purchase counting against the same signed-in user, so the third
 * tap is refused.
 */
package com.galnodex.mall.ui.digitalCollection;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitForNextActivity;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.awaitToast;
import static com.galnodex.mall.Screens.click;
import static com.galnodex.mall.Screens.texts;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galnodex.mall.ServerTest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.DigitalCollectionDeatilsResponse;
import com.galnodex.mall.http.response.DigitalCollectionOrderListResponse;
import com.galnodex.mall.ui.digitalCollection.auth.DigitalCollectionNameAuthActivity;
import com.galnodex.mall.ui.digitalCollection.collectionDetails.DigitalCollectionDeatilsActivity;
import com.galnodex.mall.ui.order.pay.PayMentActivity;

import org.junit.Before;
import org.junit.Test;

/** Job 51: a collection's details, following its author, the sale notice, and buying it. */
public class CollectionDetailsTest extends ServerTest {

    @Before
    public void signedIn() {
        // Every screen and server call below acts for this signed-in user, so this must run before
        // anything else.
        signIn();
    }

    /** 小林 passes real-name verification through the server's own endpoint. */
    static void verify() {
        // Verification goes straight to the server endpoint rather than through the screens, so
        // buying tests start already verified. The orders test imports this method for the same
        // reason.
        call("collectionRealInformation/authentication", BaseResponse.class, "name", "林小", "tel", "13800000001", "idCard", "110105199003070017", "type", 1);
    }

    private DigitalCollectionDeatilsActivity open(String name) throws Exception {
        DigitalCollectionMainActivity hub = launch(DigitalCollectionMainActivity.class, null);
        waitForText(hub, name);
        click(hub, name);
        // next hands back the details activity that the tap on the title started, so the test can
        // drive it directly.
        DigitalCollectionDeatilsActivity details = next(hub, DigitalCollectionDeatilsActivity.class);
        // The layout already reads "立即购买": wait for the details themselves.
        waitUntil(() -> details.data != null);
        return details;
    }

    @Test
    public void followTheAuthorThenBuyOneCopyThatWaitsUnpaid() throws Exception {
        verify();
        DigitalCollectionDeatilsActivity details = open("山水长卷");
        waitForText(details, "限量100份  剩余60份");
        click(details, "关注");
        waitForText(details, "已关注");
        // Reading the collection back from the server proves the follow was saved, not only
        // redrawn as "已关注".
        assertTrue(call("collectionSpu/getById", DigitalCollectionDeatilsResponse.class, "id", "7001").data.author.userFollow);

        click(details, "立即购买");
        Intent pay = waitForNextActivity(details);
        assertEquals(PayMentActivity.class.getName(), pay.getComponent().getClassName());
        // Only the server's unpaid list is read, so the single order found is the one the tap on
        // "立即购买" created.
        DigitalCollectionOrderListResponse unpaid = call("collectionOrder/getUser", DigitalCollectionOrderListResponse.class, "type", "1", "pageNumber", 1, "pageSize", 20);
        assertEquals(1, unpaid.data.orderList.size());
        assertEquals("10", unpaid.data.orderList.get(0).status);
        // Stock drops when the order is created, before any payment: the screen showed 60 left and
        // the server now reports 59.
        assertEquals(59, call("collectionSpu/getById", DigitalCollectionDeatilsResponse.class, "id", "7001").data.circulationSurplus);
    }

    @Test
    public void beforeTheSaleOnlyANoticeCanBeSet() throws Exception {
        DigitalCollectionDeatilsActivity details = open("即将开售");
        waitForText(details, "竹林夜雨");
        // The countdown's seconds keep changing, so only the prefix is matched; "23:59:" means the
        // sale opens in just under a day.
        assertTrue(texts(details).stream().anyMatch(t -> t.startsWith("距开售 23:59:")));
        // Before the sale the buy button is disabled, so the notice is the only action left.
        assertFalse(details.buyText.isEnabled());
        click(details, "开售提醒");
        waitForText(details, "取消提醒");
        // The notice is checked on the server as well as by the button's new label.
        assertTrue(call("collectionSpu/getById", DigitalCollectionDeatilsResponse.class, "id", "7003").data.noticeStatus);
    }

    @Test
    public void anUnverifiedBuyerIsSentToVerification() throws Exception {
        DigitalCollectionDeatilsActivity details = open("山水长卷");
        waitForText(details, "立即购买");
        click(details, "立即购买");
        // The toast comes before the jump, and next then fails unless the verification screen was
        // really started.
        awaitToast("请先完成实名认证");
        next(details, DigitalCollectionNameAuthActivity.class);
    }

    @Test
    public void noMoreThanTheQuotaPerBuyer() throws Exception {
        verify();
        DigitalCollectionDeatilsActivity details = open("山水长卷");
        waitForText(details, "立即购买");
        // Each of two taps must start a new activity (the payment page), which uses up the quota
        // of two per buyer.
        for (int i = 0; i < 2; i++) {
            click(details, "立即购买");
            waitForNextActivity(details);
        }
        click(details, "立即购买");
        // The third tap starts nothing and is refused with the quota toast.
        awaitToast("每人限购2份");
    }
}
