package com.galnodex.mall.server;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.visibleTexts;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.order.AllEvaluateActivity;
import com.galnodex.mall.ui.order.confirm.OrderConfirmActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The goods details page as a signed-in member: spec, cart, favourite, buy now. */
public class GoodsDetailsTest extends ServerTest {
    @Before
    public void start() {
        signIn();
    }

    static GoodsDetailsActivity open(String spuId) throws Exception {
        GoodsDetailsActivity details = launch(GoodsDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("key_current_good_id", spuId));
        // Either outcome ends the wait, so open also returns for an unknown id instead of timing
        // out.
        waitUntil(() -> details.goodsDetails != null || details.emptyLayout.isShown());
        return details;
    }

    JsonObject record(String kind, String field, String value) {
        // Only the user's own records match, and the first one is taken if several do. A record
        // lacking userId or the field throws here.
        List<JsonObject> found = server.where(kind, o -> o.get("userId").getAsString().equals(USER) && o.get(field).getAsString().equals(value));
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void showsTheGoodsAddsToCartFavouritesAndBuysNow() throws Exception {
        GoodsDetailsActivity details = open("1001");
        List<String> texts = visibleTexts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("青柚手机 8GB+128GB"));
        assertTrue(texts.toString(), texts.contains("1199"));
        // Opening the page alone leaves a history record for the goods on the server.
        waitUntil(() -> record("history", "spuId", "1001") != null);

        details.findViewById(R.id.parameter_layout).performClick();
        details.findViewById(R.id.services_layout).performClick();
        details.findViewById(R.id.share_icon).performClick();
        idle();
        texts = visibleTexts(details.getWindow().getDecorView());
        // The parameter, services and share panels are opened in turn and checked together after
        // idle, so all three must be on screen at once.
        assertTrue(texts.toString(), texts.containsAll(List.of("6.5英寸", "签收后七天内可无理由退货", "复制链接")));

        details.findViewById(R.id.add_cart_text).performClick();
        idle();
        // The spec sheet's list is found by its id rv and the black spec is clicked by its text;
        // buy_tv then confirms the sheet.
        click(details.findViewById(R.id.rv), "黑色");
        details.findViewById(R.id.buy_tv).performClick();
        waitUntil(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // The number is read from the server's entry for this user and sku, not from the screen.
        assertEquals(2, record("shoppingCart", "skuId", "1001-1").get("number").getAsInt());

        // Clicking member_price_layout is what leaves a favourites record for this goods on the
        // server.
        details.findViewById(R.id.member_price_layout).performClick();
        waitUntil(() -> record("favourites", "spuId", "1001") != null);

        // price_container_text opens the sheet for buying now. buy_tv confirms it without a spec
        // being clicked again, and the order comes to 1199.00.
        details.findViewById(R.id.price_container_text).performClick();
        details.findViewById(R.id.buy_tv).performClick();
        OrderConfirmActivity confirm = next(details, OrderConfirmActivity.class);
        waitUntil(() -> confirm.totalPriceText.getText().toString().equals("1199.00"));
    }

    @Test
    public void allEvaluationsListsThemAndFiltersThoseWithPictures() throws Exception {
        GoodsDetailsActivity details = open("1001");
        details.findViewById(R.id.see_all_button).performClick();
        AllEvaluateActivity all = next(details, AllEvaluateActivity.class);
        waitUntil(() -> all.adapter != null);
        View screen = all.getWindow().getDecorView();
        List<String> texts = visibleTexts(screen);
        // The filter label carries its count, one evaluation with pictures, and both seed
        // evaluations show before filtering.
        assertTrue(texts.toString(), texts.containsAll(List.of("有图（1）", "颜色比图片浅一点", "续航很好,拍照清楚")));

        click(all, "有图（1）");
        // Filtering reloads the adapter with the single evaluation that has pictures, and the
        // other must leave the screen.
        waitUntil(() -> all.adapter.getData().size() == 1);
        texts = visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("续航很好,拍照清楚") && !texts.contains("颜色比图片浅一点"));
    }

    @Test
    public void unknownGoodsShowsItIsGone() throws Exception {
        GoodsDetailsActivity details = launch(GoodsDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("key_current_good_id", "9999"));
        waitUntil(() -> visibleTexts(details.getWindow().getDecorView()).contains("商品已失效或不存在"));
    }

    @Test
    public void moreThanTheStockIsNotAddedToTheCart() throws Exception {
        GoodsDetailsActivity details = open("1001");
        details.findViewById(R.id.add_cart_text).performClick();
        idle();
        click(details.findViewById(R.id.rv), "蓝色");
        // One step up on the quantity takes the blue spec past its stock. The add is refused with
        // 库存不足, and no cart entry for 1001-2 appears.
        details.findViewById(R.id.msgad_add).performClick();
        details.findViewById(R.id.buy_tv).performClick();
        waitUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, record("shoppingCart", "skuId", "1001-2"));
    }

    @Test
    public void aFlashSaleGoodsIsBoughtAtItsFlashPrice() throws Exception {
        GoodsDetailsActivity details = launch(GoodsDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class)
                .putExtra("key_current_good_id", "1001").putExtra("key_current_is_sec_kill", true).putExtra("key_current_sec_kill_id", "k2-1"));
        waitUntil(() -> details.goodsDetails != null);
        // The integer view holds the digits with their trailing point.
        assertEquals("999.", details.seckillPriceIntText.getText().toString());
        details.buyButton.performClick();
        idle();
        click(details.findViewById(R.id.rv), "黑色");
        details.findViewById(R.id.buy_tv).performClick();
        OrderConfirmActivity confirm = next(details, OrderConfirmActivity.class);
        waitUntil(() -> confirm.totalPriceText.getText().toString().equals("999.00"));
    }
}
