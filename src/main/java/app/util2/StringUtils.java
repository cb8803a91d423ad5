/*
 * String helpers for display: removing trailing zeros from numeric strings, extracting unique
 * image URLs from HTML-like text, and masking or spacing 11-character phone numbers. Empty input
 * gives a fallback value of "0", null or "", but formatNumber still throws on text that is not a
 * number.
 */
package app.util2;

import android.text.TextUtils;

import com.galnodex.mall.model.ImageModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    //去除无用的0
    public static String formatNumber(String number) {
        if (TextUtils.isEmpty(number)) return "0";
        // Parsing through double normalises the text: "3.00" becomes "3.0" and then "3", "12.50"
        // becomes "12.5", and 1e7 prints as "1.0E7", which toPlainString turns into "10000000".
        // Non-numeric input throws NumberFormatException.
        String str = String.valueOf(Double.parseDouble(number));

        if (str.contains(".")) {
            String plain = new BigDecimal(str).stripTrailingZeros().toPlainString();
            String[] array = plain.split("\\.");
            return array.length < 2 || new BigDecimal(array[1]).signum() <= 0 ? array[0] : plain;
        } else {
            // Reached only when the double prints without a dot, as NaN and Infinity do.
            return "0";
        }
    }

    public static List<ImageModel> extractImageUrls(String value) {
        if (value == null) {
            return null;
        }
        List<ImageModel> result = new ArrayList<>();
        // Spaces are removed and the text is cut at every "src", so each piece after an src
        // attribute starts with that attribute's value.
        String str = value.replace(" ", "");
        String[] split = str.split("src");
        try {
            String url = null;
            for (String s : split) {
                if (s.contains("http")) {
                    // Extensions are tried in this fixed order, and the URL runs from the first
                    // "http" to the end of the first match. If that match comes before "http",
                    // substring throws, the catch ends the scan, and the URLs found so far are
                    // returned.
                    if (s.contains("jpg")) {
                        url = s.substring(s.indexOf("http"), s.indexOf("jpg") + 3);
                    } else if (s.contains("JPG")) {
                        url = s.substring(s.indexOf("http"), s.indexOf("JPG") + 3);
                    } else if (s.contains("jpeg")) {
                        url = s.substring(s.indexOf("http"), s.indexOf("jpeg") + 4);
                    } else if (s.contains("JPEG")) {
                        url = s.substring(s.indexOf("http"), s.indexOf("JPEG") + 4);
                    } else if (s.contains("png")) {
                        url = s.substring(s.indexOf("http"), s.indexOf("png") + 3);
                    } else if (s.contains("PNG")) {
                        url = s.substring(s.indexOf("http"), s.indexOf("PNG") + 3);
                    } else if (s.contains("gif")) {
                        url = s.substring(s.indexOf("http"), s.indexOf("gif") + 3);
                    } else if (s.contains("GIF")) {
                        url = s.substring(s.indexOf("http"), s.indexOf("GIF") + 3);
                    } else {
                        url = null;
                    }
                    if (!TextUtils.isEmpty(url) && !containsUrl(result, url)) {
                        ImageModel imageModel = new ImageModel();
                        imageModel.url = url;
                        imageModel.type = "1";
                        result.add(imageModel);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 判断列表中是否已有该地址
    private static boolean containsUrl(List<ImageModel> models, String url) {
        for (ImageModel model : models) {
            if (url.equals(model.url)) {
                return true;
            }
        }
        return false;
    }

    //手机号脱敏
    public static String maskPhone(String phoneNumber, String symbol) {
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            // The symbol replaces the middle four characters once, whatever its length:
            // "abcdefghijk" with "*" gives "abc*hijk".
            return phoneNumber.substring(0, 3) + symbol + phoneNumber.substring(7, 11);
        }
        return "";
    }

    //格式化手机号  格式：XXX XXXX XXXX
    public static String formatPhone(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            return phoneNumber.substring(0, 3) + " "
                    + phoneNumber.substring(3, 7) + " "
                    + phoneNumber.substring(7, 11);
        }
        return "";
    }
}
