/*
 * Converts date-time text in fixed patterns to epoch milliseconds, to `Calendar` objects and back,
 * and derives day, hour, minute and second differences between two times. Parsing and formatting
 * use the device's default time zone. Every method builds its own `SimpleDateFormat`, except
 * `getCountDown`, which uses the shared static `sdf2`. Some parsers throw `ParseException`; others
 * catch it and return `null` or `0`, so callers must check which kind they call.
 */
package com.fentetro.laio.utils.zuche;

import android.annotation.SuppressLint;
import android.os.Bundle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * Seconds-precision pattern; in the code shown only `getCountDown` uses it.
     */
    static SimpleDateFormat sdf2 = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * Turns slashes into dashes, parses with the minute pattern and formats again, so unpadded
     * fields come back zero-padded. `DateFormat.parse(String)` ignores trailing text, so a
     * trailing `:ss` is dropped instead of failing.
     */
    public static String cancelSS(String time) throws ParseException {
        String s = time.replace("/", "-");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timeNeed = sdf.format(dateToStamp(s));
        return timeNeed;
    }

    /**
     * Same result as `dateSecondToStamp`: the input must match `yyyy-MM-dd HH:mm:ss` at its start,
     * or a `ParseException` is thrown.
     */
    public static long searchdateToStamp(String time) throws ParseException {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        return ts;
    }

    /**
     * Needs only `yyyy-MM-dd HH:mm` at the start of the input; any seconds after it are ignored,
     * so they never reach the result.
     */
    public static long dateToStamp(String time) throws ParseException {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        return ts;
    }

    public static long dateSecondToStamp(String time) throws ParseException {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        return ts;
    }

    /**
     * The output drops seconds, so a round trip through `dateToStamp` truncates to the minute.
     */
    public static String stampToDate(long timeMillis) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(timeMillis);
        return simpleDateFormat.format(date);

    }

    public static String stampToDateSecond(long timeMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timeMillis);
        return simpleDateFormat.format(date);

    }

    /**
     * The caller supplies the pattern; an invalid pattern makes the `SimpleDateFormat` constructor
     * throw `IllegalArgumentException`.
     */
    public static String stampToDate(long timeMillis, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = new Date(timeMillis);
        return simpleDateFormat.format(date);

    }

    /**
     * Returns `null` when parsing fails, after printing the stack trace, so callers must
     * null-check.
     */
    public static Calendar dateToCalendar(String dateStr) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            Date date = sdf.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String calendarToDate(java.util.Calendar calendar) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        return sdf.format(calendar.getTime());
    }

    public static String calendarToNYR(Calendar calendar) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(calendar.getTime());
    }

    public static String calendarToSF(Calendar calendar) {

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        return sdf.format(calendar.getTime());
    }

    /**
     * `DateFormat.format(Object)` accepts a `Number` as epoch milliseconds, so the `long` is boxed
     * and formatted directly.
     */
    public static String stampToNYR(long timestamp) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(timestamp);

    }

    public static String stampToSF(long timestamp) {

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(timestamp);
    }

    public static String toStandardTime(String time) throws ParseException {
        return CommonUtil.RFC3339ToSimpleDate(time);
    }

    /**
     * Both inputs go through `RFC3339ToSimpleDate`, and its output must then parse with the
     * seconds pattern. Example: a gap of 90061000 ms gives day 1, hour 1, minute 1, second 1. If
     * end is before start, every part comes out zero or negative.
     */
    public static Bundle toCountDown(String startTime, String endTime)
            throws ParseException {

        String startTimeStr = CommonUtil.RFC3339ToSimpleDate(startTime);
        String endTimeStr = CommonUtil.RFC3339ToSimpleDate(endTime);
        long timeStamp;
        int day;
        int hour;
        int minute;
        int second;
        timeStamp = dateSecondToStamp(endTimeStr) - dateSecondToStamp(startTimeStr);
        day = (int) (timeStamp / 1000 / (24 * 3600));
        // The `24L` forces `long` arithmetic, so `day * 86400000` cannot wrap around as an `int`
        // when there are many days.
        hour = (int) ((timeStamp - day * 24L * 3600 * 1000) / 1000 / 3600);
        minute = (int) ((timeStamp - day * 24L * 3600 * 1000 - hour * 3600 * 1000) / 1000 / 60);
        second = (int) ((timeStamp - day * 24L * 3600 * 1000 - hour * 3600 * 1000 - minute * 60 * 1000) / 1000);

        Bundle bundle = new Bundle();
        bundle.putInt("day", day);
        bundle.putInt("hour", hour);
        bundle.putInt("minute", minute);
        bundle.putInt("second", second);
        return bundle;
    }

    /**
     * Returns `"0"` when the target is not in the future or fails to parse. Otherwise it returns
     * `"d/h/m/s/"` with a trailing slash; for example, 3661000 ms ahead gives `"0/1/1/1/"`.
     */
    public static StringBuffer getCountDown(String start) {
        StringBuffer strinfo = new StringBuffer();
        try {
            // 解析目标时间并与当前时间比较
            Date dt = sdf2.parse(start.toString());
            long date1 = dt.getTime();
            long date2 = System.currentTimeMillis();
            long diff = date1 - date2;
            if (diff <= 0) {
                strinfo = strinfo.append(0);
            } else {
                // 计算相差天数
                long days = diff / (1000 * 60 * 60 * 24);
                strinfo.append(days + "/");       /////   天
                // 计算相差小时
                long hours = (diff - (1000 * 60 * 60 * 24) * days)
                        / (1000 * 60 * 60);
                strinfo.append(hours + "/");      ////    时
                // 计算分钟
                long minutes = (diff - (1000 * 60 * 60 * 24) * days - (1000 * 60 * 60) * hours)
                        / (1000 * 60);
                strinfo.append(minutes + "/");       ///// 分

                long secondes = (diff - (1000 * 60 * 60 * 24) * days - (1000 * 60 * 60) * hours - ((1000 * 60)) * minutes) / 1000;
                strinfo.append(secondes + "/");      ////  秒
            }
        } catch (Exception e) {
            e.printStackTrace();
            strinfo = strinfo.append(0);
        }
        return strinfo;
    }

    @SuppressLint("SimpleDateFormat")
    public static Calendar str2Calendar(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = format.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String calendar2Str(Calendar calendar) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(calendar.getTime());
    }

    /**
     * Returns 0 unless `secondTime` is later. Any positive gap up to 24 h counts as 1. Longer gaps
     * are truncated whole days: 36 h gives 1, and 48 h plus 1 ms gives 2.
     */
    public static int DayDx(long firstTime, long secondTime) {

        int result = 0;

        long dxTime = secondTime - firstTime;

        if (dxTime > 0) {

            if (dxTime <= 24 * 3600 * 1000 && dxTime > 0) {
                result = 1;
            } else if (dxTime > 24 * 3600 * 1000) {
                result = (int) (dxTime / (24 * 3600 * 1000));
            }
        }

        return result;
    }

    /**
     * Returns 0 on a parse failure, which callers cannot tell apart from the epoch itself.
     */
    public static long str2Mill(String dateString) {
        Date dt1 = null;
        long l = 0;

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            dt1 = sdf1.parse(dateString);
            l = dt1.getTime();
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        return l;
    }

    ///  计算租车 还车时间相关
    public static long dayCount(long getTime, long returnTime) {
        ///  取时间差 毫秒
        long iDays = (returnTime - getTime) / (1000 * 60 * 60 * 24);
        // Whole hours left over after removing full days. Example: 2 days 5 hours gives `iDays` 2
        // and `iHours` 5, so the result is 3.
        long iHours = (returnTime - getTime) % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
        // Four or more leftover hours count as one extra day; 3 h 59 min does not.
        if (iHours >= 4) {
            iDays = iDays + 1;
        }
        return iDays;
    }

    /**
     * Parses date-only strings and returns whole days between them, with a same-day pair counted
     * as 1. If end is earlier, the result is negative.
     */
    @SuppressLint("SimpleDateFormat")
	public static long compareTwoDate(String startTime, String endTime) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dateS = sdf.parse(startTime);
        Date dateE = sdf.parse(endTime);

        long days = (dateE.getTime() - dateS.getTime())
                / (1000 * 60 * 60 * 24);
        if (days == 0) {
            days = 1;
        }
        return days;

    }


    public static String stampToNYRNew(long timestamp) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(timestamp);

    }

    /**
     * The `E` pattern gives the short weekday name in the device's default locale.
     */
    public static String stampToWeek(long timestamp) {

        SimpleDateFormat sdf = new SimpleDateFormat("E");
        return sdf.format(timestamp);

    }

    public static String calendarToNYRNew(Calendar calendar) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(calendar.getTime());
    }

}
