/*
 * Writes an evaluation for the received order 700004 from its details screen, then checks that it
 * heads the user's evaluation list. The text and one star rating are set before submitting, and
 * the publish screen finishes once the server accepts it. The list is then launched fresh and read
 * both through its adapter and through its visible texts.
 */
package com.galnodex.mall.ui.order;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.visibleTexts;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnodex.mall.ServerTest;
import com.galnodex.mall.ui.main.mine.activity.UserEvaluateListActivity;
import com.galnodex.mall.ui.order.details.OrderDetailsActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** Write an evaluation, list my evaluations. */
public class EvaluateTest extends ServerTest {
    @Before
    public void start() {
        signIn();
    }

    @Test
    public void anEvaluationOfAReceivedOrderHeadsMyEvaluations() throws Exception {
        OrderDetailsActivity details = OrderDetailsTest.details("700004");
        tap(details, "立即评价");
        PublishEvaluateActivity publish = next(details, PublishEvaluateActivity.class);
        publish.contentEdit.setText("坚果很新鲜");
        // Only this star is tapped; the rest of the rating stays as the screen set it.
        publish.findViewById(com.galnodex.mall.R.id.img_goods_desc_star_four).performClick();
        publish.findViewById(com.galnodex.mall.R.id.ic_submit_evaluate).performClick();
        waitUntil(publish::isFinishing);

        UserEvaluateListActivity mine = launch(UserEvaluateListActivity.class, null);
        waitUntil(() -> mine.adapter != null);
        // The first record carries the star string the server stored for this evaluation.
        assertEquals("455", mine.adapter.getData().get(0).getStar());
        assertEquals(List.of("晒单评价", "小林"), visibleTexts(mine.getWindow().getDecorView()).subList(0, 2));
        // Index 2 is skipped; indices 3 to 5 hold the written text, the goods name and the price.
        assertEquals(List.of("坚果很新鲜", "每日坚果 30袋", "89"), visibleTexts(mine.getWindow().getDecorView()).subList(3, 6));
    }
}
