package com.galnodex.mall.ui.digitalCollection;

import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnodex.mall.http.response.DigitalCollectionUserAuthResponse;
import com.galnodex.mall.ui.digitalCollection.auth.DigitalCollectionNameAuthActivity;
import com.galnodex.mall.ui.digitalCollection.auth.DigitalCollectionNameAuthSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 53: real-name verification for collections, from the showcase's prompt. */
@RunWith(RobolectricTestRunner.class)
public class CollectionAuthTest extends CollectionScreens {

    private DigitalCollectionNameAuthActivity openForm(String name, String idCard) throws Exception {
        DigitalCollectionMainActivity hub = launch(DigitalCollectionMainActivity.class, null);
        await(hub, "去认证");
        click(hub, "去认证");
        DigitalCollectionNameAuthActivity form = next(hub, DigitalCollectionNameAuthActivity.class);
        await(form, "13800000001");
        form.nameEdit.setText(name);
        form.idCardEdit.setText(idCard);
        click(form, "提交认证");
        return form;
    }

    private String status() {
        return call("collectionRealInformation/get", body(), DigitalCollectionUserAuthResponse.class).data.status;
    }

    @Test
    public void verifiedAfterConfirmingAndTheSuccessPageShowsTheRecord() throws Exception {
        DigitalCollectionNameAuthActivity form = openForm("林小", "110105199003070017");
        click(form, "确定提交");
        DigitalCollectionNameAuthSuccessActivity success = next(form, DigitalCollectionNameAuthSuccessActivity.class);
        await(success, "1*************7");
        assertTrue(texts(success).containsAll(java.util.List.of("林小", "13800000001", "实名认证已成功，可购买藏品")));
        assertEquals("1", status());
    }

    @Test
    public void aMalformedIdNumberIsNotSent() throws Exception {
        openForm("林小", "110105199003070018");
        awaitToast("请输入正确的身份证号");
        assertEquals("0", status());
    }

    @Test
    public void anIdNumberVerifiedByAnotherAccountIsRefused() throws Exception {
        DigitalCollectionNameAuthActivity form = openForm("周一", "110105199208150029");
        click(form, "确定提交");
        await(form, "该身份证号已被其他账号认证");
        assertEquals("0", status());
    }
}
