/*
 * Decodes base64 text to bytes with Android's Base64, then turns those bytes into a Bitmap through
 * BitmapFactory.
 */
package utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtils {

    /** base64编码的图片数据（不带data:头）解码成Bitmap */
    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
