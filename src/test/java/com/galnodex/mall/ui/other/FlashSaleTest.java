/*
 * Opens the flash sale from the home header's seckill strip and checks the session tabs and the
 * buy button's hand-off to the goods page. The home feed must show 会员专享 before the header view is
 * used. The buy tap is checked only through the intent it starts, which must carry both the goods
 * id and the seckill id.
 */
package com.galnodex.mall.ui.other;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitForNextActivity;
import static com.galnodex.mall.Screens.click;
import static com.galnodex.mall.Screens.storageGranted;
import static com.galnodex.mall.Screens.texts;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.ui.main.home.HomeFeedTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** The flash sale (LimitDiscountActivity, one LimitTimeFragment per session), reached from the home seckill strip. */
@Config(qualifiers = "h1000dp")
public class FlashSaleTest extends ServerTest {
    @Before
    public void grantStorage() {
        // Storage is granted before launch, so MainActivity does not stop to ask for it.
        storageGranted();
    }

    @Test
    public void runningSessionOpensWithItsGoodsAndABuyTapOpensTheSeckillGoods() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        waitForText(main, "会员专享");
        HomeFeedTest.home(main).headerView.findViewById(R.id.layout_limit_discount).performClick();
        LimitDiscountActivity sale = next(main, LimitDiscountActivity.class);
        waitForText(sale, "立即抢购");
        // The running session is on tab 1, with an ended session (已结束) and an upcoming one (即将开始)
        // also shown.
        assertEquals(1, sale.viewPager.getCurrentItem());
        List<String> texts = texts(sale);
        assertTrue(texts.contains("已结束"));
        assertTrue(texts.contains("即将开始"));
        assertTrue(texts.contains("已售罄"));

        click(sale, "立即抢购");
        Intent goods = waitForNextActivity(sale);
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // The goods page needs both extras: the goods id, and the seckill id that ties the
        // purchase to this session.
        assertEquals("1001", goods.getStringExtra("key_current_good_id"));
        assertEquals("k2-1", goods.getStringExtra("key_current_sec_kill_id"));
    }
}
