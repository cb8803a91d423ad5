/*
 * Covers the settings screen: the upgrade check with its download, clearing the cache, logging
 * out, the withdrawal accounts and the push preferences. Each test signs in first and launches
 * SettingActivity or a screen reached from it. Results are checked against the server records,
 * SpHelper's saved upgrade info or MyApp's static fields.
 */
package com.galnodex.mall.ui.setting;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.visibleTexts;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.awaitToast;
import static com.galnodex.mall.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.base.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.dialog.UpgradeDialog;
import app.util.SpHelper;

/** Settings: the upgrade check with the package download, the cache, logging out, withdrawal accounts, push preferences. */
public class SettingsTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn();
    }

    @Test
    public void upgradeDownloadsTheNewPackageFromTheServerAndOffersToInstallIt() throws Exception {
        SettingActivity setting = launch(SettingActivity.class, null);
        // The badge shows that the server offers a newer version, and the name shows that the user
        // info has loaded.
        waitUntil(() -> setting.upgradeBadge.isShown() && setting.nameText.getText().toString().equals("小林"));
        assertEquals("未认证", setting.authStatusText.getText().toString());

        setting.findViewById(R.id.setting_version_layout).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(upgrade.getWindow().getDecorView()).contains("修复已知问题，优化购物体验"));
        TextView install = upgrade.findViewById(R.id.btn_install);
        install.performClick();
        // The upgrade info is saved once the package has finished downloading, and only then does
        // the button read 立即安装.
        waitUntil(() -> SpHelper.getInstance(setting).getUpgradeInfo() != null);
        assertEquals("立即安装", install.getText().toString());
        Intent installer = shadowOf(setting).getNextStartedActivity();
        while (installer.getType() == null) installer = shadowOf(setting).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The downloaded file must be the full 32 × 1024 = 32768 bytes.
        assertEquals(32 * 1024, new File(SpHelper.getInstance(setting).getUpgradeInfo().apkPath).length());

        // Asked again, the complete package on disk is offered at once, without a download.
        upgrade.dismiss();
        // A second check finds the complete file already on disk, so a new dialog opens straight
        // away with the install button.
        setting.findViewById(R.id.setting_version_layout).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof UpgradeDialog && again != upgrade);
        assertEquals("立即安装", ((TextView) again.findViewById(R.id.btn_install)).getText().toString());
    }

    @Test
    public void clearingTheCacheEmptiesTheImageCache() throws Exception {
        File image = new File(MyApp.imageCacheDir, "a.jpg");
        image.getParentFile().mkdirs();
        java.nio.file.Files.write(image.toPath(), new byte[1536]);
        SettingActivity setting = launch(SettingActivity.class, null);
        // 1536 bytes of cached images are shown as 1536 / 1024 = 1.50K.
        waitUntil(() -> setting.cacheSizeText.getText().toString().equals("1.50K"));

        setting.findViewById(R.id.setting_cache_layout).performClick();
        tap(setting, "确定");
        // The size reads 0B as soon as the dialog is confirmed, but the file is deleted later, so
        // its removal is waited for.
        assertEquals("0B", setting.cacheSizeText.getText().toString());
        waitUntil(() -> !image.exists());
    }

    @Test
    public void logoutReturnsToTheGuest() throws Exception {
        SettingActivity setting = launch(SettingActivity.class, null);
        setting.findViewById(R.id.setting_logout_tv).performClick();
        tap(setting, "确定");
        // Logging out closes settings and clears the signed-in flag. The token falls back to this
        // fixed value, the same value that WebPagesTest expects as MyApp.userId after an account
        // is deleted.
        assertTrue(setting.isFinishing());
        assertFalse(MyApp.loggedIn);
        assertEquals("439817272715886592", MyApp.userToken);
    }

    @Test
    public void withdrawalAccountsStayUnboundWhenAlipayRefuses() throws Exception {
        SettingActivity setting = launch(SettingActivity.class, null);
        setting.findViewById(R.id.setting_pay_layout).performClick();
        PaySettingActivity pay = next(setting, PaySettingActivity.class);
        // bindState is set once the server has answered with the binding state, and the labels are
        // read after that.
        waitUntil(() -> pay.bindState != null);
        assertEquals("添加提现账户", pay.alipayText.getText().toString());
        assertEquals("添加提现账户", pay.wechatText.getText().toString());
        assertEquals("添加银行卡", pay.bankText.getText().toString());

        pay.findViewById(R.id.alipay_state_layout).performClick();
        // The Alipay sign-in stub always answers cancelled, which gives this toast and leaves the
        // Alipay account unbound.
        awaitToast("数据异常,请稍后重试");
        assertEquals("添加提现账户", pay.alipayText.getText().toString());
        pay.findViewById(R.id.bank_state_layout).performClick();
        // A bank card needs real-name verification first, so this row opens NameAuthActivity.
        next(pay, NameAuthActivity.class);
    }

    @Test
    public void pushPreferencesAreKeptByTheServer() throws Exception {
        SettingActivity setting = launch(SettingActivity.class, null);
        setting.findViewById(R.id.setting_message_layout).performClick();
        MessageSettingActivity messages = next(setting, MessageSettingActivity.class);
        waitUntil(() -> messages.transactionCheckBox.isChecked());
        assertFalse(messages.informationCheckBox.isChecked());

        messages.informationCheckBox.performClick();
        // The change is saved by the server, not only on screen, and the next launch reads it back
        // from there.
        waitUntil(() -> server.find("messageSettings", "userId", USER).get("isInformation").getAsBoolean());
        MessageSettingActivity again = launch(MessageSettingActivity.class, null);
        waitUntil(() -> again.informationCheckBox.isChecked());
        // The system notices, on in the seeded preferences, stay on after the other switch
        // changes.
        assertTrue(again.systemCheckBox.isChecked());
    }
}
