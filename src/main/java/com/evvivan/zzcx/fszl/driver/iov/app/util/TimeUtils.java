/*
 * Converts between epoch milliseconds, second counts and date strings in fixed patterns, and turns
 * durations into Chinese display text. Most formatting goes through getDate, which builds a new
 * SimpleDateFormat on each call in the default time zone and locale. The day-relative helpers
 * getDisplayTime and getTrackListDisplayTime depend on getBeforeOrAfterDays, which compares local
 * midnights. The weekday helpers remap Calendar's Sunday-first numbering to Monday = 1 through
 * Sunday = 7. Units differ from method to method (milliseconds, seconds or hours), and the only
 * static field written at run time is the stop-share format that updateStopShareTime rebuilds.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具类。
 */
public class TimeUtils {

    /**
     * Patterns for getDate, StringToDate and stringToString; several methods below pass equal
     * literals directly instead of these names.
     */
    public static final String FORMAT_HH_MM_SS = "HH:mm:ss";
    public static final String FORMAT_HH_MM = "HH:mm";
    public static final String FORMAT_HH = "HH";
    public static final String FORMAT_MM = "mm";
    public static final String FORMAT_SS = "ss";
    public static final String FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String FORMAT_MM_DD_HH_MM = "MM-dd HH:mm";
    public static final String FORMAT_MM_DD = "MM-dd";
    /**
     * Holds a month-and-day pattern with no year, so it formats as "03月07日" style text.
     */
    public static final String FORMAT_YYYY_MM_DD_CHINESE = "MM月dd日";
    public static final String FORMAT_MM_DD_HH_MM_LONG_STRING = "MM/dd HH:mm";
    public static final String FORMAT_YYYY_MM_DD_ALL = "yyyy年MM月dd日";
    public static final String FORMAT_YYYY_MM_DD_ALL_HH_MM = "yyyy年MM月dd日 HH:mm";
    public static final String FORMAT_YYYY_MM_DD_SPRIT = "yyyy/MM/dd";
    public static final String FORMAT_YYYY_MM_SPRIT = "yyyy/MM";
    public static final String FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_YYYY_M_D_HH_MM_SS = "yyyy/M/d HH:mm:ss";
    public static final String FORMAT_YYYY_M_D_HH_MM  = "yyyy/M/d HH:mm";

    /**
     * Single shared formatter instances built with the default locale; a SimpleDateFormat keeps
     * mutable parse and format state, so callers sharing one across threads must coordinate access
     * themselves.
     */
    public final static SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
    public final static SimpleDateFormat slashDateFormater = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Twelve numerals at indexes 0 to 11, standing for 1 to 12; getYearCharacters clamps its
     * argument so the index stays in that range.
     */
    public final static String[] NUMBER_CHARTER = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

    /**
     * Computed in int arithmetic and then widened to long; the largest, TWO_DAY = 172,800,000,
     * still fits in an int, so none of them overflows.
     */
    public final static long ONE_HOUR = 60 * 60 * 1000;
    public final static long ONE_MINUTE = 60 * 1000;
    public final static long ONE_DAY = 24 * 60 * 60 * 1000;
    public final static long TWO_DAY = 2 * 24 * 60 * 60 * 1000;
    private static final int ONE_DAY_TIME_HOURS = 24;

    /**
     * Milliseconds per second.
     */
    public final static long SECONDS = 1000;

    /**
     * Returns the weekday of a millisecond timestamp with Monday = 1 and Sunday = 7. Zeroing the
     * time fields does not change DAY_OF_WEEK, so the result depends only on the local date. For
     * example, Calendar.SUNDAY (1) maps to 7 and Calendar.MONDAY (2) maps to 1.
     */
    public static int getWeek(long time) {
        int week;
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        c.set(Calendar.HOUR_OF_DAY, 0); //小时
        c.set(Calendar.MINUTE, 0); //分
        c.set(Calendar.SECOND, 0); //秒
        c.set(Calendar.MILLISECOND, 0); //毫秒
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                week = 7;
                break;
            case 2:
                week = 1;
                break;
            case 3:
                week = 2;
                break;
            case 4:
                week = 3;
                break;
            case 5:
                week = 4;
                break;
            case 6:
                week = 5;
                break;
            case 7:
                week = 6;
                break;
            default:
                week = c.get(Calendar.DAY_OF_WEEK);
                break;
        }
        return week;
    }

    /**
     * Inserts a dash after character indexes 3 and 5, turning an eight-digit "YYYYMMDD" string
     * into "YYYY-MM-DD" before stringToTime parses it. A null argument throws NullPointerException
     * at length().
     */
    public static long str2Time(String strTime){
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < strTime.length(); i++) {
            stringBuffer.append(strTime.charAt(i));
            if (i == 3 || i == 5){
                stringBuffer.append("-");
            }
        }
        return stringToTime(stringBuffer.toString());
    }

    /**
     * Parses "yyyy-MM-dd" in the default time zone and returns local midnight of that date in
     * milliseconds.
     */
    public static  long stringToTime(String strTime) {

        SimpleDateFormat sdf = null;
        Calendar calendar = null;
        try {
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The Calendar is created before parse runs, so on a ParseException it still holds the
            // current instant and that is what gets returned.
            calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(strTime));
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return calendar.getTimeInMillis();
    }


    /**
     * Same as stringToTime but parses a full "yyyy-MM-dd HH:mm:ss" value; on a ParseException it
     * returns the current time for the same reason.
     */
    public static  long toTime(String strTime){
        SimpleDateFormat sdf = null;
        Calendar calendar = null;
        try {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(strTime));
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return calendar.getTimeInMillis();
    }

    /**
     * Returns the Monday-based weekday (1 to 7) of a timestamp that falls between this week's
     * Monday and today, and -1 for anything outside that range. Both calendars are truncated to
     * local midnight, so only the dates are compared. For example, on a Wednesday a Tuesday
     * timestamp gives 2, while last Sunday or tomorrow gives -1.
     */
    public static int getDayOfCurrentWeek(long time) {
        int week;
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        c.set(Calendar.HOUR_OF_DAY, 0); //小时
        c.set(Calendar.MINUTE, 0); //分
        c.set(Calendar.SECOND, 0); //秒
        c.set(Calendar.MILLISECOND, 0); //毫秒
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.set(Calendar.HOUR_OF_DAY, 0); //小时
        nowCalendar.set(Calendar.MINUTE, 0); //分
        nowCalendar.set(Calendar.SECOND, 0); //秒
        nowCalendar.set(Calendar.MILLISECOND, 0); //毫秒

        // Any day after today is rejected before the week start is computed.
        if (c.after(nowCalendar)) {
            return -1;
        }
        int todayDayOfWeek = nowCalendar.get(Calendar.DAY_OF_WEEK);
        switch (todayDayOfWeek) {
            case 1:
                todayDayOfWeek = 7;
                break;
            case 2:
                todayDayOfWeek = 1;
                break;
            case 3:
                todayDayOfWeek = 2;
                break;
            case 4:
                todayDayOfWeek = 3;
                break;
            case 5:
                todayDayOfWeek = 4;
                break;
            case 6:
                todayDayOfWeek = 5;
                break;
            case 7:
                todayDayOfWeek = 6;
                break;
        }
        // The cloned calendar becomes this week's Monday midnight: today's index minus one day is
        // subtracted, so Wednesday (3) goes back 2 days. When today is Monday (index 1), the clone
        // stays at today.
        Calendar condition = (Calendar) nowCalendar.clone();
        if (todayDayOfWeek > 1) {
            condition.add(Calendar.DAY_OF_MONTH, 1 - todayDayOfWeek);
        }
        if (c.before(condition)) {
            return -1;
        } else {
            switch (c.get(Calendar.DAY_OF_WEEK)) {
                case 1:
                    week = 7;
                    break;
                case 2:
                    week = 1;
                    break;
                case 3:
                    week = 2;
                    break;
                case 4:
                    week = 3;
                    break;
                case 5:
                    week = 4;
                    break;
                case 6:
                    week = 5;
                    break;
                case 7:
                    week = 6;
                    break;
                default:
                    week = c.get(Calendar.DAY_OF_WEEK);
                    break;
            }
            return week;
        }

    }

    /**
     * @return true:两个秒数相差不足一分钟
     */
    public static boolean isLessOneMinutes(long seconds1, long seconds2) {
        //  获取相隔的时间差
        // Both arguments are seconds, so 60 is one minute.
        return Math.abs(seconds2 - seconds1) < 60;
    }

    /**
     * @param time 时间的秒数
     * @return true:距当前时间已超过一小时
     */
    public static boolean isOverOneHour(long time) {
        // The argument is epoch seconds, so the current time is converted to seconds first. The
        // result is true only when more than 3600 seconds have passed; a future time gives a
        // negative gap and returns false.
        long t = System.currentTimeMillis() / 1000;
        long t2 = t - time;
        return t2 > 60 * 60;
    }

    public static boolean isToday(long time) {
        // Compares the local "yyyy-MM-dd" strings of now and the millisecond timestamp, so any two
        // moments on the same local date match.
        return getDate(System.currentTimeMillis(), TimeUtils.FORMAT_YYYY_MM_DD).equals(getYYYYMMDD(time));
    }

    /**
     * "yyyy-MM-dd";
     * (2019-11-11)
     *
     * @param time
     * @return
     */
    public static String getYYYYMMDD(long time) {
        return getDate(time, TimeUtils.FORMAT_YYYY_MM_DD);
    }

    /**
     * "yyyy/MM/dd  HH:mm:ss";
     *
     * @param time
     * @return
     */
    public static String getYMDHMS(long time) {
        // The pattern puts two spaces between the date and the time.
        return getDate(time, "yyyy/MM/dd  HH:mm:ss");
    }

    /**
     * 获取 时分 HH:mm 格式
     *
     * @param time
     * @return
     */
    public static String getHHMM(long time) {
        // Gives the same output as getHM.
        return getDate(time, TimeUtils.FORMAT_HH_MM);
    }

    /**
     * 获取 时分秒
     *
     * @param time
     * @return
     */
    public static String getHHMMSS(long time) {
        return getDate(time, TimeUtils.FORMAT_HH_MM_SS);
    }

    /**
     * 获取 年 yyyy 格式
     *
     * @param time
     * @return
     */
    public static String getYYYY(long time) {
        return getDate(time, "yyyy");
    }

    /**
     * 获取 月/日 MM/dd 格式
     *
     * @param time
     * @return
     */
    public static String getMD(long time) {
        return getDate(time, "MM/dd");
    }

    /**
     * 获取 月 MM月dd日 格式
     *
     * @param time
     * @return
     */
    public static String getMDCN(long time) {
        return getDate(time, "MM月dd日");
    }

    /**
     * 获取 月MM 日dd 格式
     *
     * @param time
     * @return
     */
    public static String getMMdd(long time) {
        return getDate(time, "MM-dd");
    }

    /**
     * 获取 时分 HH:mm 格式
     *
     * @param time
     * @return
     */
    public static String getHM(long time) {
        return getDate(time, "HH:mm");
    }


    /**
     * 获取 年 yyyy-MM 格式
     *
     * @param time
     * @return
     */
    public static String getYYYYMM(long time) {
        return getDate(time, "yyyy-MM");
    }

    /**
     * 获取 yyyy年MM月 格式
     *
     * @param time
     * @return
     */
    public static String getYYYYMMCN(long time) {
        return getDate(time, "yyyy年MM月");
    }

    /**
     * 获取 (2011年11月11日 11:11) 中文
     *
     * @param time
     * @return
     */
    public static String getYYYYMMDDCNHM(long time) {
        return getDate(time, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * 获取 (2011年11月11日) 中文
     *
     * @param time
     * @return
     */
    public static String getYYYYMMDDCN(long time) {
        return getDate(time, "yyyy年MM月dd日");
    }


    /**
     * Builds a new formatter on each call, so no formatter state is shared with other calls.
     */
    public static String longToString(long timeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timeMillis);
        return sdf.format(date);
    }

    /**
     * 获取 (yyyy年)
     *
     * @param time
     * @return
     */
    public static String getYYYYCN(long time) {
        return getDate(time, "yyyy年");
    }

    /**
     * @param total 秒数
     * @return
     */
    public static TimeData getTime(long total) {
        // Splits a second count into hours and minutes, rounding the minutes up when seconds are
        // left over. For example, 3661 gives hour 1, remainder 61, minute 1, then 2 because 1
        // second is left. 3599 gives hour 0 and minute 60, because the rounded minute is not
        // carried into the hour. Negative input returns null.
        if (total < 0) return null;

        TimeData t = new TimeData();
        t.setHour((int) (total / 3600));
        total = total % 3600;
        t.setMinute((int) (total / 60));

        if (total % 60 > 0) {
            t.setMinute(t.getMinute() + 1);
        }

        return t;
    }

    /**
     * Returns null when MyTextUtils.isBlank reports the text blank, and also when parsing fails,
     * after printing the stack trace.
     */
    public static Date StringToDate(String date, String format) {

        if (MyTextUtils.isBlank(date)){
            return null;
        }

        DateFormat df = new SimpleDateFormat(format);
        Date d = null;

        try {
            d = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }


    /**
     * Shared formatting path for most getters here: it uses the default locale and time zone. A
     * null pattern or a pattern SimpleDateFormat rejects throws from the constructor.
     */
    public static String getDate(long time, String dateFormat) {

        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

        return sdf.format(date);
    }


    /**
     * Reformats a date string from dateFormat to format. Null or empty input gives "", and a
     * ParseException leaves wdate null, so callers can receive either value.
     */
    public static String stringToString(String date, String dateFormat, String format) {

        if (TextUtils.isEmpty(date)) {
            return "";
        }

        DateFormat rdf = new SimpleDateFormat(dateFormat);
        DateFormat wdf = new SimpleDateFormat(format);

        String wdate = null;

        try {
            wdate = wdf.format(rdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return wdate;
    }

    /**
     * 获取小时
     *
     * @param mss
     * @return
     */
    public static int getDateHH(long mss) {
        // Parses the two-digit text back to an int, so "07" becomes 7.
        return Integer.valueOf(getDate(mss, "HH"));
    }

    /**
     * 获取分钟
     *
     * @param mss
     * @return
     */
    public static int getDatemm(long mss) {
        return Integer.valueOf(getDate(mss, "mm"));
    }

    /**
     * 获取秒
     *
     * @param mss
     * @return
     */
    public static int getDateSS(long mss) {

        return Integer.valueOf(getDate(mss, "ss"));
    }

    /**
     * 获取当前星期
     *
     * @param mss
     * @return
     */
    public static String getWeekOrDate(long mss) {
        // Maps getWeek's Monday-based 1 to 7 onto Chinese weekday names, with 7 giving "星期天".
        // Because getWeek only yields 1 to 7, one case always sets the result.
        String bettweenDate = null;
        int week = getWeek(mss);
        switch (week) {
            case 1:
                bettweenDate = "星期一";
                break;
            case 2:
                bettweenDate = "星期二";
                break;
            case 3:
                bettweenDate = "星期三";
                break;
            case 4:
                bettweenDate = "星期四";
                break;
            case 5:
                bettweenDate = "星期五";
                break;
            case 6:
                bettweenDate = "星期六";
                break;
            case 7:
                bettweenDate = "星期天";
                break;
        }

        return bettweenDate;
    }

    /**
     * 格式化时间长度
     *
     * @param time (单位：秒)
     * @return
     */
    public static String formatTimeToStr(int time) {
        // Formats a second count as zero-padded HH:mm:ss. For example, 3725 gives hour 1, minute
        // 2, second 5, which becomes "01:02:05". Hours are not capped, so 360000 seconds shows as
        // "100:00:00". Negative input gives "".
        if (time < 0)
            return "";
        int hour = time / 3600; // 时
        int minute = (time - hour * 3600) / 60; // 分
        int second = time - hour * 3600 - minute * 60; // 秒
        String hourStr = hour + "";
        if (hour >= 0 && hour <= 9) hourStr = "0" + hour;
        String minuteStr = ":" + minute;
        if (minute >= 0 && minute <= 9) minuteStr = ":" + "0" + minute;
        String secondStr = ":" + second;
        if (second >= 0 && second <= 9) secondStr = ":" + "0" + second;
        minuteStr = hourStr + minuteStr;
        secondStr = minuteStr + secondStr;
        return secondStr;
    }

    /**
     * 秒转换成时分秒
     */
    public static String secToTime(int time) {
        // Same HH:mm:ss layout as formatTimeToStr, but capped: once the hours reach 100 or more it
        // returns "99:59:59", and zero or negative input gives "00:00:00". For example, 3725 gives
        // minute 62, which splits into hour 1, minute 2 and second 5, producing "01:02:05".
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                if (minute / 60 > 99) {
                    return "99:59:59";
                }
                hour = minute / 60;
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads only 0 to 9 with a leading zero; negative and larger values are returned as plain
     * digits.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * Takes seconds and returns hours and minutes as HH:mm; the leftover seconds only affect the
     * rounding, and hours are not capped.
     */
    public static String getDuration(int duration) {
        int s = (duration % 60);
        int m = (duration / 60) + (s >= 30 ? 1 : 0);
        int h = (m / 60);
        m = m % 60;
        String formatMins = addZeroPrefix(h) + ":";
        // Minutes round half-up on the leftover seconds before hours are split off. 3690 s gives
        // s = 30, m = 62, h = 1, m = 2, so the result is "01:02".
        formatMins += addZeroPrefix(m);
        return formatMins;
    }

    /**
     * Any value below 10 gets the "0" prefix, negative values included.
     */
    public static String addZeroPrefix(int d) {
        return (d < 10 ? "0" : "") + d;
    }

    /**
     * 时间月增减
     *
     * @param millis 毫秒
     * @param value  个数 value>0 为 增加
     * @return
     */
    public static long addMonth(long millis, int value) {
        // Calendar.add clamps the day of the month, so adding one month to day 31 lands on the
        // last day of a shorter month. A negative value moves backwards.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(millis);
        calendar.add(Calendar.MONTH, value);
        return calendar.getTimeInMillis();
    }

    /**
     * Equal timestamps return at once; otherwise the local year, month and day of month must all
     * match.
     */
    public static boolean isSameDay(long first, long second) {
        if (first == second) {
            return true;
        }

        try {
            Calendar c1 = Calendar.getInstance();
            c1.setTimeInMillis(first);

            Calendar c2 = Calendar.getInstance();
            c2.setTimeInMillis(second);

            return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                    && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                    && c1.get(Calendar.DATE) == c2.get(Calendar.DATE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Timestamps from an earlier calendar year show as yyyy-MM-dd. Today gets "今日 " plus HH:mm:ss,
     * and yesterday gets "昨日" plus HH:mm:ss with no space. Every other day shows MM-dd HH:mm:ss,
     * including future dates in the current year, where the day interval is negative. Values below
     * 1 give "".
     */
    public static String getDisplayTime(long timestamp) {
        if (timestamp < 1) {
            return "";
        }

        int dayInterval = getBeforeOrAfterDays(timestamp);
        long time = System.currentTimeMillis();
        if (isBeforeYears(timestamp)) {
            //相差年
            return getYYYYMMDD(timestamp);
        } else {
            if (dayInterval == 0) {
                return "今日 " + getHHMMSS(timestamp);
            } else if (dayInterval == 1) {
                return "昨日" + getHHMMSS(timestamp);
            } else {
                return getMMdd(timestamp) + " " + getHHMMSS(timestamp);
            }
        }
    }

    /**
     * DateFormat.format(Object) accepts the boxed Long as epoch milliseconds, so the caller's
     * format is applied only to days other than today and yesterday.
     */
    public static String getTrackListDisplayTime(long timestamp, SimpleDateFormat dateFormat) {
        if (timestamp < 1) {
            return "";
        }

        int dayInterval = getBeforeOrAfterDays(timestamp);

        if (dayInterval == 0) {
            return "今天";
        } else if (dayInterval == 1) {
            return "昨天";
        } else {
            return dateFormat.format(timestamp);
        }
    }

    /**
     * 获取今天与指定时间戳相差的天数
     *
     * @param timestamp
     * @return
     */
    public static int getBeforeOrAfterDays(long timestamp) {
        //当天0点 转化为方便比较的日期
        //指定日期0点 转化为方便比较的日期
        Calendar c = Calendar.getInstance();
        // Both calendars are truncated to local midnight, and the difference is divided by
        // 86,400,000, so a positive result counts days in the past and a negative one days in the
        // future. For example, yesterday at 23:00 gives 1.
        c.setTimeInMillis(timestamp);
        c.set(Calendar.HOUR_OF_DAY, 0); //小时
        c.set(Calendar.MINUTE, 0); //分
        c.set(Calendar.SECOND, 0); //秒
        c.set(Calendar.MILLISECOND, 0); //毫秒

        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0); //小时
        now.set(Calendar.MINUTE, 0); //分
        now.set(Calendar.SECOND, 0); //秒
        now.set(Calendar.MILLISECOND, 0); //毫秒

        return (int) ((now.getTimeInMillis() - c.getTimeInMillis()) / (24 * 3600 * 1000));
    }

    /**
     * 获取指定时间戳与当前时间的月份相差（不同年时返回年份相差）
     *
     * @param timestamp
     * @return
     */
    public static int getBeforeorAfterMonth(long timestamp) {
        // Within the current year it returns the timestamp's month minus the current month; across
        // years it returns the year difference instead. For example, March versus a current May
        // gives -2.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();
        if ((c.get(Calendar.YEAR) - now.get(Calendar.YEAR)) == 0) {
            return c.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        }
        return c.get(Calendar.YEAR) - now.get(Calendar.YEAR);
    }

    /**
     * 是否是过去的一年
     *
     * @param timestamp
     * @return
     */
    public static boolean isBeforeYears(long timestamp) {
        // True only when the timestamp's local year is earlier than the current year; the same
        // year and later years give false.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();
        int nowInt = now.get(Calendar.YEAR);
        int cInt = c.get(Calendar.YEAR);
        if ((nowInt - cInt) > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 格式化时间长度
     *
     * @param duration (单位：秒)
     * @return
     */
    public static String getDurationHHMM(int duration) {
        // Takes seconds and drops any leftover seconds. For example, 3725 gives "1小时 2分钟", and 120
        // gives " 2分钟" with a leading space. Anything under one minute gives "".
        int hh = (duration / 3600);
        int m = (duration % 3600);
        int mm = m / 60;
        int ss = m % 60;
        StringBuffer stringBuffer = new StringBuffer();
        if (hh > 0) {
            stringBuffer.append(hh + "小时");
        }
        if (mm > 0) {
            stringBuffer.append(" " + mm + "分钟");
        }
        return stringBuffer.toString();
    }

    /**
     * 将数字转换成具体数字
     *
     * @param year
     * @return
     */
    public static String getYearCharacters(int year) {

        // Clamps the argument to 1 to 12 before indexing, so 0 gives "一" and 13 gives "十二".
        if (year < 1) {
            year = 1;
        }
        if (year > 12) {
            year = 12;
        }
        String characters = NUMBER_CHARTER[year - 1];
        if (MyTextUtils.isBlank(characters)) {
            characters = "";
        }
        return characters;
    }


    /**
     * Rebuilt and stored on every updateStopShareTime call, so the last call's pattern stays in
     * this static field.
     */
    private static SimpleDateFormat DATA_FORMAT_TIME_STOP_SHARE;

    /**
     * 设置当前时间时间和到达时间的长度 秒
     *
     * @param second
     */

    public static String updateStopShareTime(int second) {
        // Chooses a label from the current hour and minute plus the offset's whole hours and
        // minutes, with minute overflow carried into the hour. For example, 22:50 plus 1800
        // seconds gives hh 22 and mm 80, which carries to hh 23, so the "today" pattern is used.
        // The end time itself is then formatted from the current instant plus the offset.
        String stop_sharing_time = "";
        int defaultToHour = second / 3600;
        int defaultToMin = (second / 60) % 60;

        int hh = getDateHH(System.currentTimeMillis()) + defaultToHour;
        int mm = getDatemm(System.currentTimeMillis()) + defaultToMin;
        int mmm = mm / 60;
        hh += mmm;
        // Below 24 the end falls on the current day, and from 48 up the month and day are shown.
        // Everything from 24 to 47 inclusive uses the "明天" label.
        if (hh < 24) {//当天停止
            DATA_FORMAT_TIME_STOP_SHARE = new SimpleDateFormat("HH:mm  停止", Locale.getDefault());
        } else if (hh >= 48) {//设置日期停止
            DATA_FORMAT_TIME_STOP_SHARE = new SimpleDateFormat("MM月dd日 HH:mm  停止", Locale.getDefault());
        } else {//明天停止
            DATA_FORMAT_TIME_STOP_SHARE = new SimpleDateFormat("明天 HH:mm  停止", Locale.getDefault());
        }
        // second * 1000 is computed in int before being added to the long, so the offset follows
        // the argument only while second stays below 2,147,484.
        stop_sharing_time = DATA_FORMAT_TIME_STOP_SHARE.format(new Date(new Date().getTime() + second * 1000));

        return stop_sharing_time;
    }

    //根据歌曲时间 格式化成 00:00 00:01 00:00
    public static String getMusicPlayTime(long time) {
        // Formats seconds as mm:ss without wrapping minutes into hours, so 3725 becomes "62:05".
        long minutes = time / 60;
        long seconds = time % 60;
        String minutesS = String.format("%02d", minutes);
        String secondsS = String.format("%02d", seconds);
        return minutesS + ":" + secondsS;
    }

    //根据时间算出 play task时间
    public static long getMusicTime(String time) {
        // Reads "mm:ss" back into seconds. Any parse or index failure keeps what was summed so
        // far, so "3" gives 180 because the missing seconds part throws and is caught. Empty or
        // null input gives 0.
        if (TextUtils.isEmpty(time)) return 0;
        long total = 0;
        String[] newString = time.split(":");
        try {
            total = total + Long.valueOf(newString[0]) * 60;
            total = total + Long.valueOf(newString[1]);
        } catch (Exception e) {
        }
        return total;
    }


    /**
     * @param time （单位：秒）
     * @return
     */
    public static String getNaviDisplayTime(double time) {
        // Takes seconds and builds navigation text in ranges. Up to 5400 seconds it shows minutes
        // rounded up, so 61 gives "2分钟". Above that and up to 324000 seconds (90 hours) it shows
        // hours with one decimal, so 5401 gives "1.5小时". Up to one year it shows days with one
        // decimal, so 432000 gives "5.0天", and anything longer gives "365天".
        if (time < 1) {
            return "";
        }
        DecimalFormat df = new DecimalFormat("0.0");
        if (time <= 0) {
            return "0分钟";
        } else if (time < 60) {
            return "1分钟";
        } else if (60 <= time && time <= 90 * 60) {
            int divisor = 60;
            int minutes;
            if ((time % divisor) > 0) {
                minutes = (int) (time / divisor) + 1;
            } else {
                // An exact multiple of 60 is formatted without a decimal, so 120 gives "2分钟".
                DecimalFormat df1 = new DecimalFormat("0");
                return df1.format(time / divisor) + "分钟";
            }
            return minutes + "分钟";
        } else if (time > 90 * 60 && time <= 90 * 60 * 60) {
            double divisor = 60.0;
            double hours = time / divisor / divisor;
            return df.format(hours) + "小时";
        } else if (time > 90 * 60 * 60 && time <= 365 * 24 * 60 * 60) {
            double hours = ((time / 60) / 24.0) / 60.0;
            return df.format(hours) + "天";
        } else {
            return "365天";
        }
    }


    /**
     * @param time （单位：s）
     * @return
     */
    public static String getRoutePlanTime(int time) {
        // One day or more shows days plus any whole leftover hours, so 90061 gives "1天1小时". From
        // one hour to one day it shows hours plus whole minutes. Below one hour it shows whole
        // minutes, and zero minutes is shown as "1分钟". Values below 1 give "--分钟".
        if (time < 1) {
            return "--分钟";
        }
        StringBuilder naviDisplayTime = new StringBuilder();
        if (time >= 24 * 60 * 60) {//大于一天,xX天
            int day = time / (24 * 60 * 60);
            int yush = time % (24 * 60 * 60);
            int hour = yush / (60 * 60);
            // A remainder of zero also means zero hours; either way, a remainder under an hour
            // prints days alone.
            if (yush == 0 || hour == 0) {
                naviDisplayTime.append(String.format("%d天", day));
            } else {
                naviDisplayTime.append(String.format("%1$d天%2$d小时", day, hour));
            }
        } else if (60 * 60 <= time && time < 24 * 60 * 60) {//大于一小时,xX小时
            int hour1 = time / (60 * 60);
            int yush1 = time % (60 * 60);
            int min = yush1 / 60;
            if (yush1 == 0 || min == 0) {
                naviDisplayTime.append(String.format("%d小时", hour1));
            } else {
                naviDisplayTime.append(String.format("%1$d小时%2$d分钟", hour1, min));
            }
        } else {//小于一小时,xx分钟
            int min1 = time / 60;
            if (min1 == 0) {
                naviDisplayTime.append(String.format("%d分钟", min1 + 1));
            } else {
                naviDisplayTime.append(String.format("%d分钟", min1));
            }
        }

        return naviDisplayTime.toString();
    }


    /**
     * 已发布多久
     *
     * @param time 返回xx天xx小时xx分钟,不足一分钟返回"1分钟"
     * @return
     */
    public static String getDateInterval(long time) {
        // The argument is a past epoch time in milliseconds. When formatTime yields no text (under
        // one minute, or a future time whose parts are all zero or negative) and
        // MyTextUtils.isEmpty reports it empty, the result is "1分钟".
        String timeInterval = formatTime(System.currentTimeMillis() - time);
        if (MyTextUtils.isEmpty(timeInterval)) {
            timeInterval = "1分钟";
        }

        return timeInterval;
    }

    /**
     * Splits milliseconds into days, hours and minutes using boxed arithmetic; dd = 86,400,000
     * still fits in an Integer. Only positive parts are appended, with no separators, so
     * 90,060,000 gives "1天1小时1分钟".
     */
    private static String formatTime(Long time) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = time / dd;
        Long hour = (time - day * dd) / hh;
        Long minute = (time - day * dd - hour * hh) / mi;
        Long second = (time - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = time - day * dd - hour * hh - minute * mi - second * ss;

        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + "天");
        }
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        if (minute > 0) {
            sb.append(minute + "分钟");
        }
        return sb.toString();
    }

    //取"开始-结束"格式的结束部分，并将"."替换为"-"
    public static String getLimitTime(String limitDate) {
        // Only text with exactly one "-" is split, and its second half has every "." replaced by
        // "-", so "X.Y-P.Q" gives "P-Q". Null, empty or differently dashed input is returned
        // unchanged.
        if (MyTextUtils.isNotEmpty(limitDate)) {
            String[] split = limitDate.split("-");
            if (split.length == 2) {
                return split[1].replaceAll("\\.", "-");
            } else {
                return limitDate;
            }
        } else {
            return limitDate;
        }
    }

    /**
     * Static initializers run in textual order, so HOUR_MS and DAY_MS depend on MIN_MS being
     * declared first; they equal ONE_MINUTE, ONE_HOUR and ONE_DAY.
     */
    public static long MIN_MS = 60 * 1000;
    public static long HOUR_MS = 60 * MIN_MS;
    public static long DAY_MS = 24 * HOUR_MS;


    /**
     * 毫秒转时分
     *
     * @param time
     * @return
     */
    public static String toDayHourMins(long time) {
        // Day and hour parts appear only when positive, but the minute part is always appended, so
        // 3,600,000 ms gives "1时0分" and 0 gives "0分". Negative input gives "".
        if (time < 0) {
            return "";
        }
        long day = time / DAY_MS;
        long hour = (time % DAY_MS) / HOUR_MS;
        long minute = (time % DAY_MS % HOUR_MS) / MIN_MS;

        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(String.format("%s天", day));
        }
        if (hour > 0) {
            sb.append(String.format("%s时", hour));
        }
        if (minute >= 0) {
            sb.append(String.format("%s分", minute));
        }
        return sb.toString();
    }

    /**
     * 毫秒转天
     * 不足一天 按一天算
     *
     * @param time
     * @return
     */
    public static String toDay(long time) {
        // Rounds up to whole days: 1 ms gives "1天", 86,400,001 gives "2天" and 0 gives "0天".
        if (time < 0) {
            return "";
        }
        long day = time / DAY_MS;
        day = (time % DAY_MS) > 0 ? day + 1 : day;

        return String.format("%s天", day);
    }

    /**
     * 小时输出
     *
     * @param hour = 2.5 输出 2小时30分钟
     * @return 时长文字
     */
    public static String getHourMinStr(double hour) {
        // Adds 0.01 so values such as 2.5 do not fall just below a tenth when multiplied, then
        // truncates to tenths, each tenth worth 6 minutes. For example, 2.5 becomes 25, giving
        // "2小时30分钟", while 0.33 becomes 3, giving "18分钟". Anything finer than a tenth is dropped,
        // and 0 gives "".
        hour += 0.01;
        int h = (int) (hour * 10);

        StringBuilder m = new StringBuilder();
        if (h >= 10) {
            m.append(h / 10 + "小时");
        }
        h = h % 10;
        if (h > 0) {
            m.append(h * 6 + "分钟");
        }
        return m.toString();
    }

    /**
     * 小时转毫秒
     *
     * @param hour = 2.5 输出150分钟
     * @return 毫秒
     */
    public static long getHourTime(double hour) {
        // Uses the same tenth-of-an-hour truncation as getHourMinStr: 2.5 becomes 25, which gives
        // 2 * HOUR_MS + 30 * MIN_MS = 9,000,000 ms.
        hour += 0.01;
        int h = (int) (hour * 10);
        long m = 0;
        if (h >= 10) {
            m = h / 10 * HOUR_MS;
        }
        h = h % 10;
        if (h > 0) {
            m += (h * 6) * MIN_MS;
        }
        return m;
    }

    /**
     * 得到当前日期  yyyy-MM-dd 格式
     *
     * @return
     */
    public static String getToday() {
        // The current local date as "yyyy-MM-dd", matching the comparison string used by isToday.
        return getDate(System.currentTimeMillis(), "yyyy-MM-dd");
    }


    public static long addDay(long time,int day){
        // The 24L literal makes the product long, so large day counts do not overflow int. It adds
        // fixed 24-hour blocks rather than calendar days, for example 1 adds 86,400,000 ms.
        return time+day*24L*60*60*1000;
    }

}
