/*
 * Checks the gift screens. One path goes from the hub's second tab to the gift records and then to
 * a received gift's details. The other opens the gift form directly and looks up the receiving
 * account by phone number, where only a number with a collection account is accepted.
 */
package com.galnodex.mall.ui.digitalCollection;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.Screens.awaitToast;
import static com.galnodex.mall.Screens.click;
import static com.galnodex.mall.Screens.texts;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertTrue;

import com.galnodex.mall.ServerTest;
import com.galnodex.mall.ui.digitalCollection.donation.DonationActivity;
import com.galnodex.mall.ui.digitalCollection.donation.DonationDetailsActivity;
import com.galnodex.mall.ui.digitalCollection.donation.DonationRecordActivity;
import com.kongzue.baseframework.util.JumpParameter;

import org.junit.Before;
import org.junit.Test;

/** Job 54: gifts of collections: the records, a gift's details, and finding the account a gift would go to. */
public class CollectionGiftTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn();
    }

    @Test
    public void aReceivedGiftIsListedAndOpens() throws Exception {
        DigitalCollectionMainActivity hub = launch(DigitalCollectionMainActivity.class, null);
        waitForText(hub, "文创宇宙");
        // Child 1 of the bottom navigation is the my-collections tab, where the gift records entry
        // appears.
        hub.bottomNav.getChildAt(1).performClick();
        waitForText(hub, "转赠记录");
        click(hub, "转赠记录");
        DonationRecordActivity records = next(hub, DonationRecordActivity.class);
        waitForText(records, "7001-0003");
        click(records, "7001-0003");
        DonationDetailsActivity details = next(records, DonationDetailsActivity.class);
        waitForText(details, "藏品编码7001-0003");
        // A received gift shows its status and the chain address string exactly as the server
        // returns them.
        assertTrue(texts(details).containsAll(java.util.List.of("已接收", "0x4d1f8a3c6e2b90d7a5c1e8f3b6d9a2c4e7f0b153")));
    }

    @Test
    public void theReceiverIsFoundByAVerifiedPhoneOnly() throws Exception {
        DigitalCollectionMainActivity hub = launch(DigitalCollectionMainActivity.class, null);
        // Jumping with a singleId skips the collection list and opens the gift form for that one
        // item.
        hub.jump(DonationActivity.class, new JumpParameter().put("singleId", "S1"));
        DonationActivity gift = next(hub, DonationActivity.class);
        waitForText(gift, "IP山水系列");
        // Setting the text is enough to start the lookup, with no button press; this number has no
        // collection account, so the toast appears.
        gift.telEdit.setText("13800000009");
        awaitToast("该手机号未开通藏品账户");
        gift.telEdit.setText("13800000002");
        // A number that does have an account fills in the receiver's name.
        waitForText(gift, "周一");
    }
}
