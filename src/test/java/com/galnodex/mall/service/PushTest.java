/*
 * Tests the push path. MainActivity, started signed in with the agreement stored, starts a service
 * whose intent carries the push client id. The test hands that intent to MessageService as the
 * push channel would, and the server must then bind the id to the user. Payloads go the same way,
 * as UTF-8 JSON bytes under the payload extra, and their type picks the reaction: 1 opens a goods
 * page and 99 signs out.
 */
package com.galnodex.mall.service;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.waitForNextActivity;
import static com.galnodex.mall.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galnodex.mall.ServerTest;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import app.util.SpHelper;

/** Push (Getui stand-in): the client id is bound to the user, and a pushed payload routes to its screen or logs out. */
public class PushTest extends ServerTest {
    private MainActivity main;

    @Before
    public void startMain() throws Exception {
        signIn();
        SpHelper.getInstance(RuntimeEnvironment.getApplication()).setPolicyAgreed();
        main = launch(MainActivity.class, null);
    }

    @Test
    public void clientIdIsBoundToTheUserAndAGoodsPushOpensTheGoods() throws Exception {
        Intent[] clientId = new Intent[1];
        // The one-element array carries the started service intent out of the lambda, which cannot
        // assign a local variable.
        waitUntil(() -> (clientId[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        deliver(clientId[0]);
        String cid = clientId[0].getStringExtra("clientid");
        waitUntil(() -> server.find("pushAliases", "cid", cid) != null);
        // The alias stored for the client id is the signed-in user id.
        assertEquals(USER, server.find("pushAliases", "cid", cid).get("alias").getAsString());

        push("{\"type\":\"1\",\"id\":\"g-1001\"}");
        Intent goods = waitForNextActivity(main);
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // The id from the payload, g-1001, reaches the goods page unchanged as its goods id extra.
        assertEquals("g-1001", goods.getStringExtra("key_current_good_id"));
    }

    @Test
    public void type99LogsOut() throws Exception {
        assertTrue(MyApp.loggedIn);
        push("{\"type\":\"99\"}");
        // handleIntent runs synchronously, so the sign-out shows at once, in both the static flag
        // and the stored status, without any wait.
        assertFalse(MyApp.loggedIn);
        assertFalse(SpHelper.getInstance(main).isLoggedIn());
    }

    /** What the push channel hands to the app's MessageService. */
    private static void deliver(Intent intent) {
        // A fresh service is built for every delivery and handleIntent is called directly on it.
        Robolectric.buildIntentService(MessageService.class, intent).create().handleIntent();
    }

    private static void push(String payload) {
        deliver(new Intent().putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
    }
}
