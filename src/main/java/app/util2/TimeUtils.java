/*
 * Formats durations given in whole seconds as zero-padded clock strings, and converts between
 * epoch milliseconds and date text using SimpleDateFormat in the default locale and time zone. The
 * five duration formatters share one pattern. Each truncates the Long to int and splits it into
 * hours, minutes and seconds, plus days in formatDhms. It then appends each part padded to at
 * least two digits, followed by its own separator. The date helpers catch every exception and fall
 * back to 0, null or the raw millisecond count instead of throwing.
 */
package app.util2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间的工具类
 */

public class TimeUtils {
    /**
     * 返回带时分秒的
     */
    public static String formatHmsChinese(Long duration) {
        //总时长,需要格式化的时长
        int totalTime = duration.intValue();
        // intValue() keeps only the low 32 bits, so longer durations wrap. A null duration throws
        // NullPointerException on unboxing.
        int minute = 0;//分钟
        int hour = 0;//小时
        int second = 0;//秒
        // Hours are split out only once the minutes reach 60, and days are never split. For
        // example, 90000 seconds gives 25 hours and prints as 25时00分00秒.
        if (totalTime >= 60) { //满一分钟
            minute = totalTime / 60;//分钟
            second = totalTime % 60;//分钟剩下的秒
            if (minute >= 60) {
                hour = minute / 60;//小时
                minute = minute % 60;//小时剩下的分钟

            }
        } else {
            // Under one minute the whole value is seconds, so 45 becomes 00时00分45秒.
            second = totalTime;
        }

        StringBuilder stringBuilder = new StringBuilder();


        // The three branches pad each part to two digits, and larger values print in full. For
        // example, 3725 seconds splits into 1 hour, 2 minutes and 5 seconds and yields 01时02分05秒.
        int rHour = hour;
        if (rHour == 0) {
            stringBuilder.append("00");
            stringBuilder.append("时");
        } else if (rHour < 10) {
            stringBuilder.append("0");
            stringBuilder.append(rHour);
            stringBuilder.append("时");
        } else {
            stringBuilder.append(rHour);
            stringBuilder.append("时");
        }

        int rMinute = minute;
        if (rMinute == 0) {
            stringBuilder.append("00");
            stringBuilder.append("分");
        } else if (rMinute < 10) {
            stringBuilder.append("0");
            stringBuilder.append(rMinute);
            stringBuilder.append("分");
        } else {
            stringBuilder.append(rMinute);
            stringBuilder.append("分");
        }

        int rSecond = second;
        if (rSecond == 0) {
            stringBuilder.append("00");
            stringBuilder.append("秒");
        } else if (rSecond < 10) {
            stringBuilder.append("0");
            stringBuilder.append(rSecond);
            stringBuilder.append("秒");
        } else {
            stringBuilder.append(rSecond);
            stringBuilder.append("秒");
        }

        return stringBuilder.toString();
    }

    /**
     * 返回带时分秒的
     */
    public static String formatHms(Long duration) {
        //总时长,需要格式化的时长
        int totalTime = duration.intValue();
        // Splits the same way as formatHmsChinese but joins with ASCII colons and adds no trailing
        // separator. For example, 3725 seconds gives 01:02:05 and 59 gives 00:00:59.
        int minute = 0;//分钟
        int hour = 0;//小时
        int second = 0;//秒
        if (totalTime >= 60) { //满一分钟
            minute = totalTime / 60;//分钟
            second = totalTime % 60;//分钟剩下的秒
            if (minute >= 60) {
                hour = minute / 60;//小时
                minute = minute % 60;//小时剩下的分钟

            }
        } else {
            second = totalTime;
        }

        StringBuilder stringBuilder = new StringBuilder();


        // Hours are padded like the other fields but not capped, so 360000 seconds prints
        // 100:00:00.
        int rHour = hour;
        if (rHour == 0) {
            stringBuilder.append("00");
            stringBuilder.append(":");
        } else if (rHour < 10) {
            stringBuilder.append("0");
            stringBuilder.append(rHour);
            stringBuilder.append(":");
        } else {
            stringBuilder.append(rHour);
            stringBuilder.append(":");
        }

        int rMinute = minute;
        if (rMinute == 0) {
            stringBuilder.append("00");
            stringBuilder.append(":");
        } else if (rMinute < 10) {
            stringBuilder.append("0");
            stringBuilder.append(rMinute);
            stringBuilder.append(":");
        } else {
            stringBuilder.append(rMinute);
            stringBuilder.append(":");
        }

        int rSecond = second;
        if (rSecond == 0) {
            stringBuilder.append("00");
        } else if (rSecond < 10) {
            stringBuilder.append("0");
            stringBuilder.append(rSecond);
        } else {
            stringBuilder.append(rSecond);
        }

        return stringBuilder.toString();
    }

    /**
     * Formats as days, hours, minutes and seconds. The splits run one after another rather than
     * nested, so each unit rolls over into the next. For example, 90061 seconds gives 1501 minutes
     * and 1 second, then 25 hours and 1 minute, then 1 day and 1 hour, printed as 01:01:01:01.
     */
    public static String formatDhms(Long duration) {
        //总时长,需要格式化的时长
        int totalTime = duration.intValue();
        int minute = 0;//分钟
        int hour = 0;//小时
        int second = 0;//秒
        int day = 0;
        if (totalTime >= 60) { //满一分钟
            minute = totalTime / 60;//分钟
            second = totalTime % 60;//分钟剩下的秒
        } else {
            second = totalTime;
        }
        if (minute >= 60) {
            hour = minute / 60;//小时
            minute = minute % 60;//小时剩下的分钟
        }
        // This step keeps hours between 0 and 23 and moves the excess into days.
        if (hour >= 24) {
            day = hour / 24;
            hour = hour % 24;
        }
        StringBuilder stringBuilder = new StringBuilder();

        // The first field printed is the day count, followed by the hours left over after whole
        // days.
        int rHour = day;
        if (rHour == 0) {
            stringBuilder.append("00");
            stringBuilder.append(":");
        } else if (rHour < 10) {
            stringBuilder.append("0");
            stringBuilder.append(rHour);
            stringBuilder.append(":");
        } else {
            stringBuilder.append(rHour);
            stringBuilder.append(":");
        }

        int hor = hour;
        if (hor == 0) {
            stringBuilder.append("00");
            stringBuilder.append(":");
        } else if (hor < 10) {
            stringBuilder.append("0");
            stringBuilder.append(hor);
            stringBuilder.append(":");
        } else {
            stringBuilder.append(hor);
            stringBuilder.append(":");
        }

        int rMinute = minute;
        if (rMinute == 0) {
            stringBuilder.append("00");
            stringBuilder.append(":");
        } else if (rMinute < 10) {
            stringBuilder.append("0");
            stringBuilder.append(rMinute);
            stringBuilder.append(":");
        } else {
            stringBuilder.append(rMinute);
            stringBuilder.append(":");
        }

        int rSecond = second;
        if (rSecond == 0) {
            stringBuilder.append("00");
        } else if (rSecond < 10) {
            stringBuilder.append("0");
            stringBuilder.append(rSecond);
        } else {
            stringBuilder.append(rSecond);
        }

        return stringBuilder.toString();
    }

    /**
     * 返回分和秒
     */
    public static String formatMinSec(Long duration) {

        //总时长,需要格式化的时长
        int totalTime = duration.intValue();
        int minute = 0;//分钟
        int hour = 0;//小时
        int second = 0;//秒
        if (totalTime >= 60) { //满一分钟
            minute = totalTime / 60;//分钟
            second = totalTime % 60;//分钟剩下的秒
            if (minute > 60) {
                hour = minute / 60;//小时
                minute = minute % 60;//小时剩下的分钟

            }
        } else {
            second = totalTime;
        }

        StringBuilder stringBuilder = new StringBuilder();


        // Any hours split off above are folded back into minutes, so the output is total minutes
        // and seconds with no cap on the minute field. For example, 3725 seconds gives 62 minutes
        // and 5 seconds, printed as 62:05.
        int rMinute = hour * 60 + minute;
        if (rMinute == 0) {
            stringBuilder.append("00");
            stringBuilder.append(":");
        } else if (rMinute < 10) {
            stringBuilder.append("0");
            stringBuilder.append(rMinute);
            stringBuilder.append(":");
        } else {
            stringBuilder.append(rMinute);
            stringBuilder.append(":");
        }

        int rSecond = second;
        if (rSecond == 0) {
            stringBuilder.append("00");
        } else if (rSecond < 10) {
            stringBuilder.append("0");
            stringBuilder.append(rSecond);
        } else {
            stringBuilder.append(rSecond);
        }
        return stringBuilder.toString();
    }


    /**
     * Same output as formatHms except the separator is the full-width colon, so 3725 seconds gives
     * 01：02：05.
     */
    public static String formatHmsFullWidth(Long duration) {
        //总时长,需要格式化的时长
        int totalTime = duration.intValue();
        int minute = 0;//分钟
        int hour = 0;//小时
        int second = 0;//秒
        if (totalTime >= 60) { //满一分钟
            minute = totalTime / 60;//分钟
            second = totalTime % 60;//分钟剩下的秒
            if (minute >= 60) {
                hour = minute / 60;//小时
                minute = minute % 60;//小时剩下的分钟

            }
        } else {
            second = totalTime;
        }

        StringBuilder stringBuilder = new StringBuilder();


        int rHour = hour;
        if (rHour == 0) {
            stringBuilder.append("00");
            stringBuilder.append("：");
        } else if (rHour < 10) {
            stringBuilder.append("0");
            stringBuilder.append(rHour);
            stringBuilder.append("：");
        } else {
            stringBuilder.append(rHour);
            stringBuilder.append("：");
        }

        int rMinute = minute;
        if (rMinute == 0) {
            stringBuilder.append("00");
            stringBuilder.append("：");
        } else if (rMinute < 10) {
            stringBuilder.append("0");
            stringBuilder.append(rMinute);
            stringBuilder.append("：");
        } else {
            stringBuilder.append(rMinute);
            stringBuilder.append("：");
        }

        int rSecond = second;
        if (rSecond == 0) {
            stringBuilder.append("00");
        } else if (rSecond < 10) {
            stringBuilder.append("0");
            stringBuilder.append(rSecond);
        } else {
            stringBuilder.append(rSecond);
        }

        return stringBuilder.toString();
    }

    /**
     * Produces the same HH:MM:SS text as formatHms; for example, 60 seconds gives 00:01:00.
     */
    public static String formatHmsColon(Long duration) {

        //总时长,需要格式化的时长
        int totalTime = duration.intValue();
        int minute = 0;//分钟
        int hour = 0;//小时
        int second = 0;//秒
        if (totalTime >= 60) { //满一分钟
            minute = totalTime / 60;//分钟
            second = totalTime % 60;//分钟剩下的秒
            if (minute >= 60) {
                hour = minute / 60;//小时
                minute = minute % 60;//小时剩下的分钟

            }
        } else {
            second = totalTime;
        }

        StringBuilder stringBuilder = new StringBuilder();


        int rHour = hour;
        if (rHour == 0) {
            stringBuilder.append("00");
            stringBuilder.append(":");
        } else if (rHour < 10) {
            stringBuilder.append("0");
            stringBuilder.append(rHour);
            stringBuilder.append(":");
        } else {
            stringBuilder.append(rHour);
            stringBuilder.append(":");
        }

        int rMinute = minute;
        if (rMinute == 0) {
            stringBuilder.append("00");
            stringBuilder.append(":");
        } else if (rMinute < 10) {
            stringBuilder.append("0");
            stringBuilder.append(rMinute);
            stringBuilder.append(":");
        } else {
            stringBuilder.append(rMinute);
            stringBuilder.append(":");
        }

        int rSecond = second;
        if (rSecond == 0) {
            stringBuilder.append("00");
        } else if (rSecond < 10) {
            stringBuilder.append("0");
            stringBuilder.append(rSecond);
        } else {
            stringBuilder.append(rSecond);
        }

        return stringBuilder.toString();
    }


    /**
     * Parses a yyyy-MM-dd date as midnight in the default time zone and returns its epoch
     * milliseconds. Text that fails to parse yields 0. The default format is lenient, so an
     * out-of-range month or day rolls over rather than failing.
     */
    public static long parseDateToMillis(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(strDate);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Formatting today's date and parsing it back drops the time of day, giving the start of the
     * current day in the default time zone.
     */
    public static long getTodayMillis() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String nowDate = format.format(new Date());
            return parseDateToMillis(nowDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取当前时间的字符串
     */
    public static String getCurrentTimeString() {
        Date date = new Date();
        String strDate = date.getTime() + "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ssSSS");
            strDate = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * The pattern comes from the caller. An invalid one makes the SimpleDateFormat constructor
     * throw IllegalArgumentException, which is caught, so the method returns null.
     */
    public static String formatTime(long timeMillis, String pattern) {
        Date date = new Date(timeMillis);
        String strDate = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);//yyyy-MM-dd hh:mm:ss
            strDate = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * 获取当前时间的字符串
     */
    public static String getCompactTimestamp() {
        // Digits only, with no separators; MediaScanner.generateFileName uses it as the base of
        // new file names. Two calls within the same millisecond return the same text.
        Date date = new Date();
        String strDate = date.getTime() + "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmssSSS");
            strDate = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * Returns a four-digit year, the 年 character, a two-digit month and the 月 character; day and
     * time are dropped.
     */
    public static String formatYearMonth(long timeMillis) {
        Date date = new Date(timeMillis);
        String strDate = date.getTime() + "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
            strDate = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }
}
