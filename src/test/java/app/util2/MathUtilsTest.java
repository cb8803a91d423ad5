/*
 * Robolectric tests of MathUtils' exact subtraction of doubles and numeric strings, and of its
 * three-digit score parse.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MathUtilsTest {

    @Test
    public void priceDifferencesAreExactDecimals() {
        // A delta of 0 demands exact results; plain double arithmetic gives 0.3 - 0.1 as
        // 0.19999999999999998, so that would fail here.
        assertEquals(0.2, MathUtils.subtractDouble(0.3, 0.1), 0);
        assertEquals(9.95, MathUtils.subtractString("19.9", "9.95"), 0);
        assertEquals(-0.01, MathUtils.subtractString("99.99", "100"), 0);
    }

    @Test
    public void scoreComesFromThreeDigitsElseFive() {
        assertEquals(8, MathUtils.parseDigitScore("987"));
        assertEquals(0, MathUtils.parseDigitScore("000"));
        assertEquals(5, MathUtils.parseDigitScore("98"));
        // Any input that is not three digits, including two digits or null, gives 5.
        assertEquals(5, MathUtils.parseDigitScore(null));
    }
}
