/*
 * Signs in before each test and drives the Mine tab against the test server: the header and member
 * card, guest and non-member views, binding an invite code, scanning a QR picture, and the online
 * service entry. openMine is shared: it launches MainActivity, switches to tab index 3, runs
 * idle() so the fragment is attached, then waits until the header is shown. Tests that change
 * server data or MyApp state do so before openMine, so the first load sees the change; the invite
 * test calls onShow(true) to load again after binding.
 */
package com.galnodex.mall.ui.main.mine;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.click;
import static com.galnodex.mall.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.ui.main.mine.member.MemberSaveMoneyActivity;
import com.galnodex.mall.ui.message.CustomerServiceActivity;
import com.galnodex.mall.ui.other.HuaweiScanPageActivity;
import com.galnodex.mall.ui.setting.TBSWebViewActivity;
import com.galnodex.mall.view.dialog.BindInviteCodeDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import app.util.SpHelper;

/** The Mine tab: the header from auxiliary/my, the services grid, the invite code. */
public class MineTabTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn();
    }

    /** Opens tab 4 and waits for the header. */
    public static MineFragment openMine() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        main.navigationView.getChildAt(3).performClick();
        idle();
        // get() throws if no MineFragment is attached; the idle() above lets the tab switch
        // complete first.
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        waitUntil(() -> mine.headerView != null && mine.headerView.isShown());
        return mine;
    }

    @Test
    public void headerShowsTheSignedInUsersPage() throws Exception {
        MineFragment mine = openMine();
        List<String> texts = texts(mine.getActivity());
        assertTrue(texts.containsAll(List.of("小林", "收货地址", "意见反馈", "子账号", "400-000-0000",
                "月卡会员", "2030-12-31 会员到期", "已省12.50元", "立即续费")));
        // The member card opens the member savings page, and the red-packet entry opens the web
        // page.
        mine.vipLayout.performClick();
        next(mine.getActivity(), MemberSaveMoneyActivity.class);
        mine.redPacketLayout.performClick();
        next(mine.getActivity(), TBSWebViewActivity.class);
    }

    @Test
    public void guestSeesTheSignInPromptAndNoCounts() throws Exception {
        MyApp.loggedIn = false;
        // The guest flag is cleared while an id and token are still set; the page must still show
        // the sign-in prompt and dash placeholders, not that account's name.
        MyApp.userId = MyApp.userToken = "439817272715886592";
        List<String> texts = texts(openMine().getActivity());
        assertTrue(texts.containsAll(List.of("点击登录", "-", "- -", "收货地址")));
        assertFalse(texts.contains("游客"));
    }

    /** The saved amount is on the member card: a non-member sees none and may open one. */
    @Test
    public void aNonMemberSeesNoSavedAmountAndMayOpenACard() throws Exception {
        // Moving the member record to user "0" leaves USER without a member card.
        server.find("members", "userId", USER).addProperty("userId", "0");
        List<String> texts = texts(openMine().getActivity());
        assertTrue(texts.contains("立即开通"));
        assertFalse(texts.contains("已省12.50元"));
    }

    @Test
    public void anInviteCodeIsBoundOnceAndThenShown() throws Exception {
        MineFragment mine = openMine();
        click(mine.servicesRecycler, "推荐码");
        BindInviteCodeDialog dialog = (BindInviteCodeDialog) ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.et_code);
        code.setText("NOSUCH");
        dialog.findViewById(R.id.c_bind).performClick();
        // An unknown code keeps the dialog open and shows the refusal in its tip text.
        waitUntil(() -> "推荐人不存在".equals(dialog.tipText.getText().toString()));

        code.setText("100002");
        dialog.findViewById(R.id.c_bind).performClick();
        // A known code binds, and the dialog closes itself.
        waitUntil(() -> !dialog.isShowing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // onShow(true) reloads the user; the wait for the superior id matters because the dialog's
        // contents depend on it.
        mine.onShow(true);
        waitUntil(() -> "100002".equals(mine.userBean.getSuperiorId()));
        click(mine.servicesRecycler, "推荐码");
        BindInviteCodeDialog shown = (BindInviteCodeDialog) ShadowDialog.getLatestDialog();
        // Once bound, the dialog shows the bound code and a close button instead of the bind form.
        assertEquals("上级推荐码：100002", ((EditText) shown.findViewById(R.id.et_code)).getText().toString());
        assertEquals("关 闭", shown.confirmText.getText().toString());
    }

    @Test
    public void aScannedShopLinkOpensInTheBrowserPage() throws Exception {
        MineFragment mine = openMine();
        // The permissions are granted before the scan icon is tapped, so no permission prompt
        // interrupts the flow.
        shadowOf(mine.getActivity().getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mine.scanIcon.performClick();
        HuaweiScanPageActivity scan = next(mine.getActivity(), HuaweiScanPageActivity.class);
        scan.findViewById(R.id.btnUploadImage).performClick();
        // idle() lets the picture selector open and register its static result listener before the
        // test calls it.
        idle();
        LocalMedia picture = new LocalMedia();
        picture.setRealPath(qrPicture("https://m.shopmall.example/goods?spuId=2002"));
        // Handing the listener a LocalMedia with a real file path acts as if that picture had been
        // chosen; the scan screen then decodes it and finishes.
        PictureSelectionConfig.listener.onResult(List.of(picture));
        waitUntil(scan::isFinishing);
        // The link from the scanned code opens TBSWebViewActivity, started from the Mine tab's
        // activity.
        Intent web = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(TBSWebViewActivity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void onlineServiceOpensTheChatAndClearsItsUnreadCount() throws Exception {
        MineFragment mine = openMine();
        // The unread count is seeded to 5, so its reset to 0 after opening the chat proves the
        // chat cleared it.
        SpHelper.getInstance(mine.getActivity()).setUnreadCustomMsgCount(5);
        shadowOf(mine.getActivity().getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        click(mine.headerView, "在线客服");
        CustomerServiceActivity chat = next(mine.getActivity(), CustomerServiceActivity.class);
        // The list's string form is searched, so the message is found even when it is part of a
        // longer text.
        assertTrue(texts(chat).toString().contains("客服暂不可用"));
        assertEquals(0, SpHelper.getInstance(chat).getUnreadCustomMsgCount());
    }

    /** A PNG file holding a QR code of the text. */
    private static String qrPicture(String text) throws Exception {
        // ZXing encodes the text into a 300 by 300 matrix; set modules become black (0) and the
        // rest white (0xFFFFFF) in an RGB image.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        }
        // The PNG is written to a temporary file through desktop ImageIO, which is available
        // because these tests run on the JVM; its path is returned.
        File file = File.createTempFile("scan", ".png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }
}
