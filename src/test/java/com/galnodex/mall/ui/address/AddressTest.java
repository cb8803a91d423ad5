/*
 * Tests the delivery address screens for the signed-in seed user, reached from the Mine tab. The
 * list activity is built by its own controller so that, after the form finishes, backToList can
 * take it through pause, stop, restart, start and resume, as a real return would. openForm opens
 * the add form with a fixed name and phone. Each test then fills the rest by the region picker or
 * by recognising a pasted line, or it edits the seed address.
 */
package com.galnodex.mall.ui.address;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitForNextActivity;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.awaitToast;
import static com.galnodex.mall.Screens.click;
import static com.galnodex.mall.Screens.texts;
import static com.galnodex.mall.Screens.waitForText;
import static com.galnodex.mall.ui.main.mine.MineTabTest.openMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.ui.main.mine.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


/** Delivery addresses: the list, adding with the region picker or by recognition, default, delete. */
public class AddressTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn();
    }

    private ActivityController<AddresssListActivity> list;

    /** Mine tab, "收货地址": the list, kept by its controller so it can be left and come back to. */
    private AddresssListActivity openList() throws Exception {
        MineFragment mine = openMine();
        click(mine.servicesRecycler, "收货地址");
        // The list is built from the very intent the Mine tab started, so it gets the same extras
        // as in the app.
        list = Robolectric.buildActivity(AddresssListActivity.class, waitForNextActivity(mine.getActivity()));
        list.setup();
        waitUntil(() -> list.get().adapter != null);
        // idle lets the rows bind, since the tests click them by index.
        idle();
        return list.get();
    }

    /** Back from another screen: the list restarts. */
    private void backToList() {
        // After the restart the tests wait on the adapter or on a text, because the list's reload
        // may still be in flight when this returns.
        list.pause().stop().restart().start().resume();
        idle();
    }

    private AddressConfigActivity openForm(AddresssListActivity addresses) throws Exception {
        addresses.findViewById(R.id.btn_add).performClick();
        AddressConfigActivity form = next(addresses, AddressConfigActivity.class);
        form.nameInput.setText("小王");
        form.phoneInput.setText("13900000002");
        return form;
    }

    @Test
    public void anAddressIsAddedWithTheRegionPicker() throws Exception {
        AddresssListActivity addresses = openList();
        AddressConfigActivity form = openForm(addresses);
        form.detailInput.setText("文一西路8号");
        form.regionText.performClick();
        // Each picker level appears only after the previous click, so every name is waited for
        // before it is clicked: province, city, district, then 确定.
        waitForText(form, "浙江省");
        View root = form.getWindow().getDecorView();
        click(root, "浙江省");
        waitForText(form, "杭州市");
        click(root, "杭州市");
        waitForText(form, "余杭区");
        click(root, "余杭区");
        click(root, "确定");
        // The three chosen levels are joined with no separator.
        assertEquals("浙江省杭州市余杭区", form.regionText.getText().toString());
        form.findViewById(R.id.btn_commit).performClick();
        waitUntil(form::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        backToList();
        // Two rows: the seed address plus the new one.
        waitUntil(() -> addresses.adapter.getData().size() == 2);
        assertTrue(texts(addresses).containsAll(List.of("小王", "浙江省杭州市余杭区", "文一西路8号")));
    }

    @Test
    public void aRecognisedAddressIsAddedThenMadeDefaultAndTheOldOneDeleted() throws Exception {
        AddresssListActivity addresses = openList();
        AddressConfigActivity form = openForm(addresses);
        form.identifyInput.setText("你好呀火星路1号");
        form.findViewById(R.id.btn_identify).performClick();
        // A line with no recognisable region is refused with this toast.
        awaitToast("未能识别地址,请手动填写");

        // Name, phone and address are separated by full-width commas. The short names 浙江 and 杭州
        // come back as full province and city names, and what follows the district becomes the
        // detail.
        form.identifyInput.setText("小李，13700000003，浙江杭州余杭区文一西路8号");
        form.findViewById(R.id.btn_identify).performClick();
        waitUntil(() -> form.regionText.getText().length() > 0);
        assertEquals("小李", form.nameInput.getText().toString());
        assertEquals("13700000003", form.phoneInput.getText().toString());
        assertEquals("浙江省杭州市余杭区", form.regionText.getText().toString());
        assertEquals("文一西路8号", form.detailInput.getText().toString());
        form.findViewById(R.id.btn_commit).performClick();
        waitUntil(form::isFinishing);
        backToList();
        waitUntil(() -> addresses.adapter.getData().size() == 2);

        // Row 1 is the new address, below the seed default at row 0. Making it default moves it to
        // the top of the data.
        click(addresses.recyclerView.getChildAt(1), "设为默认");
        waitUntil(() -> "小李".equals(addresses.adapter.getData().get(0).getName()));
        assertTrue(addresses.adapter.getData().get(0).getDefault());

        // After the move, row 1 is the seed address, which is deleted through the confirm dialog.
        click(addresses.recyclerView.getChildAt(1), "删除");
        click(addresses.getWindow().getDecorView(), "确定");
        waitUntil(() -> addresses.adapter.getData().size() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(addresses).contains("小李"));
        assertTrue(!texts(addresses).contains("小林"));
    }

    @Test
    public void anEditedAddressKeepsItsRegionAndShowsTheChange() throws Exception {
        AddresssListActivity addresses = openList();
        click(addresses.recyclerView.getChildAt(0), "编辑");
        AddressConfigActivity form = next(addresses, AddressConfigActivity.class);
        // The form is reused for editing: its title says so, and it is prefilled with the saved
        // region.
        assertEquals("修改地址", form.titleView.getTitleText());
        assertEquals("浙江省杭州市西湖区", form.regionText.getText().toString());
        form.detailInput.setText("文三路200号");
        form.findViewById(R.id.btn_commit).performClick();
        waitUntil(form::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        backToList();
        waitForText(addresses, "文三路200号");
        // The edited address is still the default and still first.
        assertTrue(addresses.adapter.getData().get(0).getDefault());
    }
}
