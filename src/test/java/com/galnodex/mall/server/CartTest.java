/*
 * Tests the cart opened on its own as ShopCarActivity, as the signed-in seed user, against the
 * server's shoppingCart records. openCart waits until the adapter holds the two seed entries. row
 * finds a goods row by its visible name, and entry reads the server's copy of a cart entry. Each
 * step therefore checks both that the server changed and that the screen shows it. The last test
 * uses the main frame's cart tab as a guest instead.
 */
package com.galnodex.mall.server;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.visibleTexts;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.ui.main.shopcar.ShopCarActivity;
import com.galnodex.mall.ui.main.shopcar.ShopCarFragment;
import com.galnodex.mall.ui.order.confirm.OrderConfirmActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The cart, standalone as the goods details page opens it, for the signed-in member. */
public class CartTest extends ServerTest {
    ShopCarActivity activity;
    ShopCarFragment cart;

    void openCart() throws Exception {
        signIn();
        activity = launch(ShopCarActivity.class, null);
        // The activity hosts the cart fragment as its only fragment, so index 0 is it.
        cart = (ShopCarFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Rows are bound only once the adapter's data has arrived, so no step may run before both
        // entries are there.
        waitUntil(() -> cart.goodsAdapter != null && cart.goodsAdapter.getData().size() == 2);
    }

    /** The cart row (one shop with one goods) that shows the goods' name. */
    View row(String name) {
        for (int i = 0; i < cart.rvHeader.getChildCount(); i++) {
            View row = cart.rvHeader.getChildAt(i);
            if (visibleTexts(row).contains(name)) return row;
        }
        // Listing every visible text of the list makes a missing row easy to diagnose from the
        // failure message.
        throw new AssertionError(name + " not in " + visibleTexts(cart.rvHeader));
    }

    JsonObject entry(String id) {
        return server.find("shoppingCart", "id", id);
    }

    @Test
    public void showsGoodsAndInvalidOnesChangesQuantityTotalsAndSettles() throws Exception {
        openCart();
        assertTrue(visibleTexts(cart.getView()).contains("失效商品1件"));
        View cup = row("青柚无线耳机");
        cup.findViewById(R.id.item_shop_cart_list_single_goods_num_plus).performClick();
        // Waiting on the server first and on the row second shows that the plus button sends the
        // new number, 2, and that the row is then redrawn from it.
        waitUntil(() -> entry("4001").get("number").getAsInt() == 2);
        waitUntil(() -> visibleTexts(row("青柚无线耳机")).contains("2"));

        row("青柚无线耳机").findViewById(R.id.item_shop_cart_list_single_goods_checkbox).performClick();
        // Checking the row makes the settle button count its quantity, and the total follows: 2 ×
        // 179 = 358.
        waitUntil(() -> cart.tvSettle.getText().toString().equals("结算(2)"));
        assertEquals("358", cart.tvPriceInt.getText().toString());
        assertEquals("40.00", cart.tvDiscount.getText().toString());

        cart.tvSettle.performClick();
        OrderConfirmActivity confirm = next(activity, OrderConfirmActivity.class);
        // The confirm page totals the same selection, 358.00.
        waitUntil(() -> confirm.totalPriceText.getText().toString().equals("358.00"));
    }

    @Test
    public void changesTheSpecMovesToFavouritesAndDeletes() throws Exception {
        openCart();
        // The server's price for spec 1001-2 is changed before the switch, so a total of 1099
        // afterwards can only come from the new spec, not the old 1199.
        server.find("skus", "id", "1001-2").addProperty("vipPrice", "1099.00");
        row("青柚手机 8GB+128GB").findViewById(R.id.item_shop_cart_list_single_goods_checkbox).performClick();
        waitUntil(() -> cart.tvPriceInt.getText().toString().equals("1199"));
        row("青柚手机 8GB+128GB").findViewById(R.id.item_shop_cart_list_single_goods_tag_layout).performClick();
        waitUntil(() -> cart.specDialog != null && activity.findViewById(R.id.confirmText) != null);
        // idle lets the dialog's spec list bind before a spec is clicked by its text.
        idle();
        click(activity.findViewById(R.id.specsRecyclerView), "蓝色");
        activity.findViewById(R.id.confirmText).performClick();
        waitUntil(() -> entry("4003").get("skuId").getAsString().equals("1001-2"));
        waitUntil(() -> visibleTexts(row("青柚手机 8GB+128GB")).contains("蓝色"));
        waitUntil(() -> cart.tvPriceInt.getText().toString().equals("1099"));

        cart.tvEdit.performClick();
        activity.findViewById(R.id.btn_clear).performClick();
        // In edit mode, btn_clear is the button that leaves a favourites record for spu 1001 on
        // the server.
        waitUntil(() -> server.find("favourites", "spuId", "1001") != null);

        activity.findViewById(R.id.btn_delete).performClick();
        idle();
        // Deleting goes through a confirm dialog; the entry is removed only after 确定.
        click(activity, "确定");
        waitUntil(() -> entry("4003") == null);
        waitUntil(() -> !visibleTexts(cart.getView()).contains("青柚手机 8GB+128GB"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptiedQuantityIsRefusedByTheStepButtons() throws Exception {
        openCart();
        row("青柚无线耳机").findViewById(R.id.item_shop_cart_list_single_goods_spu_num_text).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.et_quantity)).setText("");
        activity.findViewById(R.id.btn_increase).performClick();
        activity.findViewById(R.id.btn_decrease).performClick();
        assertEquals("亲,宝贝数量不能为空~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCartTabAsksAGuestToSignIn() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        // Index 2 of the bottom navigation is the cart tab, the third in the tab order StartTest
        // checks.
        main.navigationView.getChildAt(2).performClick();
        idle();
        List<String> texts = visibleTexts(main.getWindow().getDecorView());
        // There is no signIn here, so the tab shows its guest prompt. The text list doubles as the
        // failure message.
        assertTrue(texts.toString(), texts.containsAll(List.of("登录后才可查看商品～", "去登录")));
    }
}
