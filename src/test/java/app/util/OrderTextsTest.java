/*
 * Robolectric tests that pin the Chinese labels OrderTexts returns for order, refund, payment and
 * delivery codes, and the sizes and first entries of its team filter lists.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderTextsTest {

    @Test
    public void orderAndRefundCodesReadAsTheirStatus() {
        assertEquals("待发货", OrderTexts.getTradeStatus("11"));
        assertEquals("交易关闭", OrderTexts.getTradeStatus("0"));
        assertEquals("订单关闭", OrderTexts.getTradeStatus("99"));
        assertEquals("待付款", OrderTexts.getOrderStatus("10"));
        assertEquals("未知状态", OrderTexts.getOrderStatus(null));
        assertEquals("待商家收货", OrderTexts.getRefundStatus("12"));
        assertEquals("退货退款", OrderTexts.getRefundType("2"));
        assertEquals("已签收", OrderTexts.getDeliveryStatus("6"));
    }

    @Test
    public void payMethodIsUnknownWhenEmptyAndNullWhenUnlisted() {
        assertEquals("支付宝", OrderTexts.getPayMethod("12"));
        assertEquals("未知", OrderTexts.getPayMethod(""));
        // Empty and unlisted codes differ: "" gives the unknown label but "99" gives null, so
        // callers need to handle a null label.
        assertNull(OrderTexts.getPayMethod("99"));
    }

    @Test
    public void teamFiltersStartWithAllAndDependOnTheListType() {
        // Each time-filter list starts with an entry whose index is null, so list position 0 does
        // not hold code "0".
        assertNull(OrderTexts.TeamFilters.getTimeFilters(null).get(0).index);
        assertEquals("0", OrderTexts.TeamFilters.getTimeFilters(null).get(1).index);
        // Contribution filters depend on the list type: "is_finished" gives 2 entries and
        // "un_finish" gives 4. Member-count filters for an unknown type come back empty.
        assertEquals(2, OrderTexts.TeamFilters.getContributionFilters("is_finished").size());
        assertEquals(4, OrderTexts.TeamFilters.getContributionFilters("un_finish").size());
        assertEquals(0, OrderTexts.TeamFilters.getMemberCountFilters("other").size());
    }
}
