/*
 * Robolectric tests of StringUtils price formatting, phone masking and spacing, and image URL
 * extraction from HTML.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galnodex.mall.model.ImageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StringUtilsTest {

    @Test
    public void pricesLoseOnlyAZeroFraction() {
        assertEquals("3", StringUtils.formatNumber("3.00"));
        assertEquals("3.25", StringUtils.formatNumber("3.250"));
        // A leading dot gains a zero, and an empty string reads as "0".
        assertEquals("0.5", StringUtils.formatNumber(".5"));
        assertEquals("0", StringUtils.formatNumber(""));
    }

    @Test
    public void phoneNumbersAreMaskedOrSpacedOnlyAtElevenDigits() {
        assertEquals("138****5678", StringUtils.maskPhone("13812345678", "****"));
        assertEquals("138 1234 5678", StringUtils.formatPhone("13812345678"));
        // Ten digits are one short, so masking returns an empty string, as formatting does for
        // null.
        assertEquals("", StringUtils.maskPhone("1381234567", "****"));
        assertEquals("", StringUtils.formatPhone(null));
    }

    @Test
    public void imageUrlsComeOutOfHtmlOnceEachInOrder() {
        String html = "<p><img src=\"https://a.example/1.png\"/><img src=\"https://a.example/2.JPG\"/>"
                + "<img src=\"https://a.example/1.png\"/><img src=\"https://a.example/x.webp\"/></p>";
        List<ImageModel> images = StringUtils.extractImageUrls(html);
        // Four tags give two images: the repeated 1.png is kept once at its first place, the .webp
        // URL is not taken, and the uppercase .JPG is.
        assertEquals(2, images.size());
        assertEquals("https://a.example/1.png", images.get(0).url);
        assertEquals("https://a.example/2.JPG", images.get(1).url);
        assertEquals("1", images.get(0).type);
        assertNull(StringUtils.extractImageUrls(null));
    }
}
