/*
 * Runs real-name verification: a name, an 18-digit ID number and camera photos of both sides of
 * the ID, uploaded to the test server. Each NameAuthActivity is built through an
 * ActivityController, so takePhoto() can pause it while TakePhotoActivity runs and resume it
 * afterwards, as the system would. photographId() needs the explanation dialog's 确定 tap only for
 * the first photo. The camera permission is granted beforehand, so no system prompt interrupts the
 * flow.
 */
package com.galnodex.mall.ui.setting;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitForNextActivity;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.tap;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.ui.other.TakePhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonObject;

import app.util.ApiPaths;

/** Real-name verification: name, ID number and two photos of the ID taken with the camera. */
public class NameAuthTest extends ServerTest {

    @Before
    public void signedInWithTheCamera() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void verifiedWithTwoPhotosOfTheId() throws Exception {
        SettingActivity setting = launch(SettingActivity.class, null);
        // The settings screen must show the unverified state before the verification screen is
        // opened from it.
        waitUntil(() -> setting.authStatusText.getText().toString().equals("未认证"));
        setting.findViewById(R.id.setting_name_auth_layout).performClick();
        // The intent that settings started is built into a controller rather than opened with
        // next(), because takePhoto() needs to pause and resume this screen.
        ActivityController<NameAuthActivity> screen = Robolectric.buildActivity(NameAuthActivity.class, waitForNextActivity(setting)).setup();
        NameAuthActivity auth = screen.get();

        auth.nameInput.setText("林晓");
        auth.idCardInput.setText("440304199211200059");
        photographId(screen);
        auth.findViewById(R.id.auth_button).performClick();

        NameAuthSuccessActivity success = next(auth, NameAuthSuccessActivity.class);
        waitUntil(() -> success.nameText.getText().toString().equals("林晓"));
        // The name is shown in full, but the 18-character ID keeps only its first and last
        // characters, with 16 stars in between.
        assertEquals("4****************9", success.idCardText.getText().toString());
        JsonObject real = server.find("realNames", "userId", USER);
        // The stored front photo is a URL under the server's files path, so the photo was uploaded
        // before the record was saved.
        assertTrue(real.get("idFront").getAsString().startsWith(ApiPaths.applyBaseUrl + "files/"));
    }

    @Test
    public void anIdAlreadyVerifiedForAnotherAccountIsRefused() throws Exception {
        // Opened directly, not from settings, because this test is about the refusal only.
        ActivityController<NameAuthActivity> screen = Robolectric.buildActivity(NameAuthActivity.class).setup();
        NameAuthActivity auth = screen.get();
        auth.nameInput.setText("周明");
        auth.idCardInput.setText("320102198506120034");
        photographId(screen);
        auth.findViewById(R.id.auth_button).performClick();
        waitForText(auth, "该身份证已认证其他账号");
        // The refused screen stays open so the user can correct the entry.
        assertFalse(auth.isFinishing());
    }

    /** Both sides of the ID with the camera; the first time, the app explains why it needs it. */
    private static void photographId(ActivityController<NameAuthActivity> screen) throws Exception {
        NameAuthActivity auth = screen.get();
        auth.frontImageView.performClick();
        tap(auth, "拍照");
        // Only the first photo shows the dialog explaining the camera use; the second photo goes
        // straight to the camera.
        tap(auth, "确定");
        takePhoto(screen);
        auth.backImageView.performClick();
        tap(auth, "拍照");
        takePhoto(screen);
    }

    /** The camera answers TakePhotoActivity with a picture; the screen below pauses meanwhile, and resumes when it closes. */
    private static void takePhoto(ActivityController<NameAuthActivity> screen) throws Exception {
        Intent photo = waitForNextActivity(screen.get());
        // The screen under the camera is paused, as it would be while another activity covers it.
        screen.pause();
        ActivityController<TakePhotoActivity> controller = Robolectric.buildActivity(TakePhotoActivity.class, photo).setup();
        TakePhotoActivity camera = controller.get();
        // TakePhotoActivity starts the system capture for a result, and that request is answered
        // below.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A 40 by 30 bitmap in the data extra stands for the camera's thumbnail result.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // Lets TakePhotoActivity handle the result and hand the picture back before the test
        // checks that it has finished.
        idle();
        assertTrue(camera.isFinishing());
        // The camera screen is torn down before NameAuthActivity resumes, in the order the system
        // would use.
        controller.pause().stop().destroy();
        screen.resume();
    }
}
