/*
 * Encrypts a string with RC4 under the shared key and returns lowercase hex, two characters per
 * byte. The output is therefore twice the length of the input's UTF-8 bytes. Any failure becomes
 * an IllegalStateException.
 */
package app.util2;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求数据的RC4加密,密文为小写十六进制
 */
public class RC4Encryptor {
    /** 加密密钥,服务端用同一个密钥解密 */
    public static String key = "galnodex-mall-rc4";

    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("RC4");
            // key is read on every call, so assigning the static field changes the result of all
            // later calls.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "RC4"));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                // Masking gives an int from 0 to 255, so byte -1 formats as "ff" and byte 5 pads
                // to "05".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
