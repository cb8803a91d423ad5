/*
 * Plain JUnit tests, without Robolectric, of TimeUtils' countdown formats, of date parsing and
 * formatting in the local time zone, and of current-time helpers.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class TimeUtilsTest {

    @Test
    public void countdownsSplitSecondsIntoTwoDigitFields() {
        // 3725 seconds is 1 h, 2 min and 5 s, with each field padded to two digits.
        assertEquals("01:02:05", TimeUtils.formatHms(3725L));
        assertEquals("00:00:59", TimeUtils.formatHms(59L));
        // 360000 seconds is 100 hours, so hours are not capped at two digits.
        assertEquals("100:00:00", TimeUtils.formatHmsColon(360000L));
        assertEquals("01时02分05秒", TimeUtils.formatHmsChinese(3725L));
        assertEquals("01：02：05", TimeUtils.formatHmsFullWidth(3725L));
        assertEquals("02:05", TimeUtils.formatMinSec(125L));
    }

    @Test
    public void dayCountdownWrapsHoursAtADay() {
        // 90061 = 86400 + 3600 + 60 + 1, one of each field; 86399 stays just under a day.
        assertEquals("01:01:01:01", TimeUtils.formatDhms(90061L));
        assertEquals("00:23:59:59", TimeUtils.formatDhms(86399L));
        assertEquals("00:00:00:00", TimeUtils.formatDhms(0L));
    }

    @Test
    public void datesParseToLocalMidnightAndFormatByPattern() {
        Calendar day = Calendar.getInstance();
        // clear() zeroes the time fields, so day is local midnight, which parseDateToMillis
        // returns; any other date layout yields 0.
        day.clear();
        day.set(2024, Calendar.MARCH, 5);
        assertEquals(day.getTimeInMillis(), TimeUtils.parseDateToMillis("2024-03-05"));
        assertEquals(0, TimeUtils.parseDateToMillis("05.03.2024"));
        assertEquals("2024年03月", TimeUtils.formatYearMonth(day.getTimeInMillis()));
        assertEquals("2024-03-05", TimeUtils.formatTime(day.getTimeInMillis(), "yyyy-MM-dd"));

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        assertEquals(today.getTimeInMillis(), TimeUtils.getTodayMillis());
        // The compact timestamp changes on each run, so only its length is checked.
        assertEquals(17, TimeUtils.getCompactTimestamp().length());
    }
}
