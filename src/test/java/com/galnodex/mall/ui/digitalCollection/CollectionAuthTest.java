/*
 * Tests real-name verification for digital collections, from the hub's 去认证 prompt to the form, its
 * confirm step and the success page. Before each test the stored login is replaced by the whole
 * user the token check returns, so the form can show the phone. status asks the server directly
 * for the verification record: 1 after success, 0 while unverified. Each test therefore checks the
 * server as well as the screen.
 */
package com.galnodex.mall.ui.digitalCollection;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.Screens.awaitToast;
import static com.galnodex.mall.Screens.click;
import static com.galnodex.mall.Screens.texts;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnodex.mall.ServerTest;
import com.galnodex.mall.http.response.DigitalCollectionUserAuthResponse;
import com.galnodex.mall.http.response.UserLoginResponse;
import com.galnodex.mall.ui.digitalCollection.auth.DigitalCollectionNameAuthActivity;
import com.galnodex.mall.ui.digitalCollection.auth.DigitalCollectionNameAuthSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.util.ApiPaths;
import app.util.SpHelper;

/** Job 53: real-name verification for collections, from the showcase's prompt. */
public class CollectionAuthTest extends ServerTest {

    /** 小林 signed in, his stored login the whole user the token check answers: the form shows its phone. */
    @Before
    public void signedIn() {
        signIn();
        UserLoginResponse user = call(ApiPaths.verificationTokenPath, UserLoginResponse.class);
        // Saving the user the token check answers gives the stored login the phone number the form
        // waits for.
        SpHelper.getInstance(RuntimeEnvironment.getApplication()).saveUser(user.getData());
    }

    private DigitalCollectionNameAuthActivity openForm(String name, String idCard) throws Exception {
        DigitalCollectionMainActivity hub = launch(DigitalCollectionMainActivity.class, null);
        waitForText(hub, "去认证");
        click(hub, "去认证");
        DigitalCollectionNameAuthActivity form = next(hub, DigitalCollectionNameAuthActivity.class);
        // Waiting for the phone ensures the form has read the stored user before it is filled in.
        waitForText(form, "13800000001");
        form.nameEdit.setText(name);
        form.idCardEdit.setText(idCard);
        // Submitting validates the id number first; a valid one leads to a confirm step, which the
        // tests answer with 确定提交.
        click(form, "提交认证");
        return form;
    }

    private String status() {
        return call("collectionRealInformation/get", DigitalCollectionUserAuthResponse.class).data.status;
    }

    @Test
    public void verifiedAfterConfirmingAndTheSuccessPageShowsTheRecord() throws Exception {
        DigitalCollectionNameAuthActivity form = openForm("林小", "110105199003070017");
        click(form, "确定提交");
        DigitalCollectionNameAuthSuccessActivity success = next(form, DigitalCollectionNameAuthSuccessActivity.class);
        // The success page masks the id number, keeping only its first and last characters.
        waitForText(success, "1*************7");
        assertTrue(texts(success).containsAll(java.util.List.of("林小", "13800000001", "实名认证已成功，可购买藏品")));
        assertEquals("1", status());
    }

    @Test
    public void aMalformedIdNumberIsNotSent() throws Exception {
        // This number differs from the accepted one only in its last character. The form's own
        // check rejects it and nothing is sent, so the status stays 0.
        openForm("林小", "110105199003070018");
        awaitToast("请输入正确的身份证号");
        assertEquals("0", status());
    }

    @Test
    public void anIdNumberVerifiedByAnotherAccountIsRefused() throws Exception {
        DigitalCollectionNameAuthActivity form = openForm("周一", "110105199208150029");
        click(form, "确定提交");
        // A well-formed number already held by another account passes the form but is refused by
        // the server, whose message shows on the form.
        waitForText(form, "该身份证号已被其他账号认证");
        assertEquals("0", status());
    }
}
