/*
 * Numeric helpers: a score derived from a three-digit string, and subtraction done through
 * BigDecimal.
 */
package app.util2;

import android.text.TextUtils;

import java.math.BigDecimal;

public class MathUtils {
    /**
     * 由三位数字字符串计算分数，格式不符时返回 5
     */
    public static int parseDigitScore(String strScore) {
        int finalScore = 5;
        if (TextUtils.isEmpty(strScore) || strScore.length() != 3) {
            return finalScore;
        }
        // Every character must be a digit, since Integer.parseInt throws NumberFormatException
        // otherwise.
        int num1st = Integer.parseInt(strScore.substring(0, 1));
        int num2nd = Integer.parseInt(strScore.substring(1, 2));
        int num3rd = Integer.parseInt(strScore.substring(2, 3));

        double fistScore = num1st + num2nd;
        double secondScore = num3rd;
        long roundFirstScore = Math.round(fistScore * 0.9);
        long roundSecondScore = Math.round(secondScore * 0.2);
        // Example "986": (9+8)*0.9=15.3 rounds to 15, and 6*0.2=1.2 rounds to 1. Then (15+1)/2
        // gives 8 by integer division. Results run from 0 for "000" to 9 for "999".
        long aveScore = (roundFirstScore + roundSecondScore) / 2;
        finalScore = Integer.parseInt(String.valueOf(aveScore));

        return finalScore;
    }

    public static double subtractDouble(Double v1, Double v2) {
        // Going through Double.toString keeps the short decimal form, so 0.3 minus 0.1 yields
        // exactly 0.2 instead of the binary rounding error of plain double subtraction.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    public static double subtractString(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).doubleValue();
    }
}
