/*
 * Format checks on strings: mobile numbers, 18-character ID numbers with their check character,
 * decimal numbers, and passwords made of letters and digits. Every check returns false for null.
 */
package app.util2;

/**
 * 手机号、身份证号、数字与密码格式校验
 */
public class IdCardValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /** 大陆手机号：1开头的11位数字 */
    public static boolean isPhoneNumber(String phone) {
        // matches must cover the whole string: a 1, then 3 to 9, then nine digits, 11 in all;
        // 13812345678 passes, 12812345678 fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isValidTel(String tel) {
        return isPhoneNumber(tel);
    }

    /** 18位身份证号，末位为按前17位计算的校验码 */
    public static boolean isValid(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Weighted sum of the first 17 digits; the weighted sum modulo 11 picks the expected
            // last character from CHECK_CODES.
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // For example, a weighted sum of 167 gives 167 % 11 = 2, index 2 in CHECK_CODES is X, so
        // the last character must be X; toUpperCase lets a lowercase x match too.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }

    public static boolean isNumeric(String value) {
        // One or more digits, optionally followed by a dot and more digits: "12" and "12.5" pass,
        // while "-1", ".5" and "12." fail.
        return value != null && value.matches("\\d+(\\.\\d+)?");
    }

    /** 只由字母和数字组成，且两者都有 */
    public static boolean isLetterAndDigit(String value) {
        // "abc123" passes, but "abcdef", "123456" and "abc_12" fail; length is not checked.
        return value != null && value.matches("[A-Za-z0-9]+") && value.matches(".*[A-Za-z].*") && value.matches(".*\\d.*");
    }
}
