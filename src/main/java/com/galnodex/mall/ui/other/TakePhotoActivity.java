/*
 * Launches the system camera as soon as the screen's data is initialised. When the camera returns,
 * it writes the returned bitmap as a JPEG into the app cache and answers through setResponse
 * before finishing. The screen shows no content of its own: the no-camera path and every result
 * path all end in finish.
 */
package com.galnodex.mall.ui.other;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.base.BaseConfigActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one photo with the system camera for NameAuthActivity. The answer holds the "side" this
 * screen was opened with and the saved JPEG's "imagePath"; a cancelled shot answers nothing.
 */
public class TakePhotoActivity extends BaseConfigActivity {
    public static final int REQUEST_TAKE_PHOTO = 1;
    public int side;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        // Defaults to 1 when the caller passes no side; the value is only echoed back in the
        // response.
        side = parameter.getInt("side", 1);
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            showBottomToast("无法打开相机");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO) return;
        // Without an output file the camera hands back the picture itself under "data".
        Object picture = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        if (resultCode == RESULT_OK && picture instanceof Bitmap) {
            // The millisecond timestamp gives each shot its own cache file, so a later shot does
            // not overwrite an earlier one.
            File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 90, out);
                // The response is set only after compress has written to the stream. On
                // IOException the caller gets no answer, the same as when the shot is cancelled.
                setResponse(new JumpParameter().put("side", side).put("imagePath", file.getAbsolutePath()));
            } catch (IOException e) {
                showBottomToast("照片保存失败");
            }
        }
        finish();
    }
}
