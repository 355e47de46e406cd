/*
 * Formats chat timestamps into relative labels such as just now, minutes or hours ago, yesterday,
 * or a date, and offers calendar helpers for day, month, year and day-difference checks. The
 * relative formatters work in milliseconds: the seconds-based ones multiply by 1000 first, then
 * ask getTimeType or getTimeTypeSimple for a bucket code and build the label from it. Day
 * boundaries come from SimpleDateFormat and Calendar in the device's default time zone. The static
 * simpleDateFormat is shared by formatTime2 and the formate* methods, and each applies its own
 * pattern before formatting.
 */
package com.zenvinia.pet.socialBusiness.im.utils;

import android.content.Context;

import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.onzepet.socialBusiness.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 提供与日期和时间相关的方法
 */
public class TimeAndDateUtils {

    /**
     * The pattern is replaced on each use, so a new caller must call applyPattern before format
     * rather than rely on whatever pattern was set last.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat();

    /**
     * Uses Calendar numbering, where Sunday is 1 and Saturday is 7.
     */
    public static int getDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Day of month as decimal text, e.g. "7" on the seventh.
     */
    public static String getWhatDayTodayString() {
        return String.valueOf(getWhatDayTodayInt());
    }

    public static int getWhatDayTodayInt() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar months are zero-based, so January returns 0 and December 11.
     */
    public static int getWhatMonthTodayInt() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH);
    }

    /**
     * Takes seconds. Type 5 gives whole hours by integer division, e.g. sent 150 minutes ago gives
     * 2 plus the hours-ago string; type 4 gives whole minutes; type 3 gives just now; type 1 gives
     * the yesterday string alone; type 2 gives the yyyy-MM-dd date.
     */
    public static String formatShortTime(Context context, long time) {
        SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd");
        time = time * 1000;
        String date = minuteFormat.format(time);
        long nowTime = System.currentTimeMillis() - time;
        String showtime;
        switch (getTimeType(time)) {
            case 5:
                showtime = (nowTime / (60 * 60 * 1000)) + context.getResources().getString(R.string.chat_time_hours_ago);
                break;
            case 4:
                showtime = (nowTime / (60 * 1000)) + context.getResources().getString(R.string.chat_time_minutes_ago);
                break;
            case 3:
                showtime = context.getResources().getString(R.string.chat_time_just_now);
                break;
            case 2:
                showtime = date;
                break;
            case 1:
                showtime = context.getResources().getString(R.string.chat_time_yesterday);
                break;
            default:
                showtime = null;
                break;
        }
        return showtime;
    }

    /**
     * 需要传入秒
     */
    public static String formatTime(Context context, long time) {
        // Same buckets as formatShortTime, but older times show MM-dd, and yesterday appends the
        // send time's HH:mm, cut from characters 11 to 16 of the yyyy-MM-dd HH:mm text.
        SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd");
        time = time * 1000;
        String time2 = minuteFormat.format(time);
        long nowTime = System.currentTimeMillis() - time;
        String showtime;
        switch (getTimeType(time)) {
            case 5:
                showtime = (nowTime / (60 * 60 * 1000)) + context.getResources().getString(R.string.chat_time_hours_ago);
                break;
            case 4:
                showtime = (nowTime / (60 * 1000)) + context.getResources().getString(R.string.chat_time_minutes_ago);
                break;
            case 3:
                showtime = context.getResources().getString(R.string.chat_time_just_now);
                break;
            case 2:
                showtime = dayFormat.format(time);
                break;
            case 1:
                showtime = context.getResources().getString(R.string.chat_time_yesterday) + time2.substring(11, 16);
                break;
            default:
                showtime = null;
                break;
        }
        return showtime;
    }

    /**
     * Takes milliseconds, unlike formatDateTime, which takes seconds.
     */
    public static String formatTimeDay(long time) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dayFormat.format(time);
    }

    /**
     * 需要传入毫秒
     */
    public static String formatMilliscondTime(Context context, long time2) {
        // Milliseconds version of formatTime; type 2 shows the full yyyy-MM-dd HH:mm text instead
        // of MM-dd.
        SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = minuteFormat.format(time2);
        long nowTime = System.currentTimeMillis() - time2;
        String showtime;
        switch (getTimeType(time2)) {
            case 5:
                showtime = (nowTime / (60 * 60 * 1000)) + context.getResources().getString(R.string.chat_time_hours_ago);
                break;
            case 4:
                showtime = (nowTime / (60 * 1000)) + context.getResources().getString(R.string.chat_time_minutes_ago);
                break;
            case 3:
                showtime = context.getResources().getString(R.string.chat_time_just_now);
                break;
            case 2:
                showtime = time;
                break;
            case 1:
                showtime = context.getResources().getString(R.string.chat_time_yesterday) + time.substring(11, 16);
                break;
            default:
                showtime = null;
                break;
        }
        return showtime;
    }

    /**
     * 需要传入毫秒
     */
    public static String formatMilliscondTimeSimple(Context context, long time2) {
        // Uses getTimeTypeSimple. A send day from two days to a year back (type 6) shows MM-dd,
        // taken from characters 5 to 10, while type 2 shows the full yyyy-MM-dd HH:mm text.
        String showtime;
        SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = minuteFormat.format(time2);
        long nowTime = System.currentTimeMillis() - time2;
        switch (getTimeTypeSimple(time2)) {
            case 5:
                showtime = (nowTime / (60 * 60 * 1000)) + context.getResources().getString(R.string.chat_time_hours_ago);
                break;
            case 4:
                showtime = (nowTime / (60 * 1000)) + context.getResources().getString(R.string.chat_time_minutes_ago);
                break;
            case 3:
                showtime = context.getResources().getString(R.string.chat_time_just_now);
                break;
            case 2:
                showtime = time;
                break;
            case 1:
                showtime = context.getResources().getString(R.string.chat_time_yesterday) + time.substring(11, 16);
                break;
            case 6:
                showtime = time.substring(5, 10);
                break;
            default:
                showtime = time;
                break;
        }
        return showtime;
    }

    /**
     * 需要传入秒
     */
    public static String formatTime2(Context context, long time2) {
        // Seconds input. Unlike the other formatters, type 5 shows the clock time HH:mm instead of
        // hours ago, older dates use yy-MM-dd HH:mm, and yesterday appends HH:mm. Each branch
        // re-applies its pattern on the shared formatter.
        long nowTime = System.currentTimeMillis();
        long time = time2 * 1000;
        long deltaTime = nowTime - time;
        String showtime;
        switch (getTimeType(time)) {
            case 5:
                simpleDateFormat.applyPattern("HH:mm");
                showtime = simpleDateFormat.format(time);
                break;
            case 4:
                showtime = (deltaTime / (60 * 1000)) + context.getResources().getString(R.string.chat_time_minutes_ago);
                break;
            case 3:
                showtime = context.getResources().getString(R.string.chat_time_just_now);
                break;
            case 2:
                simpleDateFormat.applyPattern("yy-MM-dd HH:mm");
                showtime = simpleDateFormat.format(time);
                break;
            case 1:
                simpleDateFormat.applyPattern("HH:mm");
                showtime = context.getResources().getString(R.string.chat_time_yesterday) + simpleDateFormat.format(time);
                break;
            default:
                showtime = null;
                break;
        }
        return showtime;
    }

    /**
     * Input is seconds; zero or a negative value returns an empty string instead of formatting the
     * epoch.
     */
    public static String formatDateTime(long milliscond) {
        if (milliscond <= 0) {
            return "";
        }
        long milliscond2 = milliscond * 1000;
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dayFormat.format(milliscond2);
    }

    /**
     * Both arguments are milliseconds. Returns true when their yyyy-MM-dd text matches, i.e. the
     * same calendar day in the default time zone.
     */
    public static boolean CompareDateTime(long firstmilliscond, long secondmilliscond) {
        boolean isEquals = false;
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

        String first = dayFormat.format(firstmilliscond);
        String second = dayFormat.format(secondmilliscond);

        if (first.equals(second)) {
            isEquals = true;
        }

        return isEquals;
    }

    /**
     * 传入毫秒单位，返回时间状态类型
     */
    private static int getTimeType(long sendTime) {
        // Local midnight of the send day is found by formatting sendTime and parsing back its
        // yyyy-MM-dd part. If now is under 24 hours past that midnight, the send was today (or
        // later), and deltaTime picks 3 (under 5 minutes, negative included), 4 (5 to 59 minutes)
        // or 5 (an hour or more). From 24 to 48 hours the code is 1, yesterday; anything else
        // falls to 2. Example: sent 23:50, now 00:02: 24h02m since that midnight, so 1, not 3.
        try {
            long deltaTime = System.currentTimeMillis() - sendTime;

            SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            long nowTime = System.currentTimeMillis();
            String sendDate = minuteFormat.format(sendTime).substring(0, 10).trim();

            Date sendDay = dayFormat.parse(sendDate);
            long sendDayStart = sendDay.getTime();

            long sinceSendDayStart = nowTime - sendDayStart;

            if (sinceSendDayStart < 24 * 60 * 60 * 1000) {
                if (deltaTime < 5 * 60 * 1000) {
                    return 3;
                } else if (deltaTime >= 5 * 60 * 1000 && deltaTime < 60 * 60 * 1000) {
                    return 4;
                } else if (deltaTime >= 60 * 60 * 1000) {
                    return 5;
                }
            }

            if (sinceSendDayStart >= 24 * 60 * 60 * 1000 && sinceSendDayStart < 2 * 24 * 60 * 60 * 1000) {
                return 1;
            }
        } catch (Exception e) {
            // unparsable dates fall back to the full date type
        }
        return 2;
    }

    /**
     * 传入毫秒单位，返回时间状态类型
     */
    private static int getTimeTypeSimple(long sendTime) {

        // Same buckets as getTimeType, plus 6 when the send day began between 2 and 365 days ago.
        // The 365L keeps the product in long range, since 365 days in milliseconds exceeds int.
        try {
            long deltaTime = System.currentTimeMillis() - sendTime;

            SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            long nowTime = System.currentTimeMillis();
            String sendDate = minuteFormat.format(sendTime).substring(0, 10).trim();

            Date sendDay = dayFormat.parse(sendDate);
            long sendDayStart = sendDay.getTime();

            long sinceSendDayStart = nowTime - sendDayStart;

            if (sinceSendDayStart < 24 * 60 * 60 * 1000) {
                if (deltaTime < 5 * 60 * 1000) {
                    return 3;
                } else if (deltaTime >= 5 * 60 * 1000 && deltaTime < 60 * 60 * 1000) {
                    return 4;
                } else if (deltaTime >= 60 * 60 * 1000) {
                    return 5;
                }
            }

            if (sinceSendDayStart >= 24 * 60 * 60 * 1000 && sinceSendDayStart < 2 * 24 * 60 * 60 * 1000) {
                return 1;
            } else if (sinceSendDayStart >= 2 * 24 * 60 * 60 * 1000 && sinceSendDayStart < 365L * 24 * 60 * 60 * 1000) {
                // 大于2天小于1年
                return 6;
            }
        } catch (Exception e) {
            // unparsable dates fall back to the full date type
        }
        return 2;
    }

    /**
     * Takes milliseconds. The pattern puts the month and day marker strings from resources after
     * MM and dd, then the time.
     */
    public static String formateMMYue_ddRi_HH_mm(long time) {
        simpleDateFormat.applyPattern("MM" + ApplicationContext.getContext().getString(R.string.month) + "dd" + ApplicationContext.getContext().getString(R.string.day) + " HH:mm");
        return simpleDateFormat.format(time);
    }

    public static String formateMMYue_ddRi(long time) {
        simpleDateFormat.applyPattern("MM" + ApplicationContext.getContext().getString(R.string.month) + "dd" + ApplicationContext.getContext().getString(R.string.day));
        return simpleDateFormat.format(time);
    }

    /**
     * Same as formateMMYue_ddRi with a four-digit year and the year marker in front.
     */
    public static String formateyyMMYue_ddRi(long time) {
        simpleDateFormat.applyPattern("yyyy" + ApplicationContext.getContext().getString(R.string.year) + "MM" + ApplicationContext.getContext().getString(R.string.month) + "dd" + ApplicationContext.getContext().getString(R.string.day));
        return simpleDateFormat.format(time);
    }

    /**
     * 两个时间之差
     *
     * @return int: 两个时间间隔天数
     */
    public static int intervalOfTwoDate(long nowTime, long beginTime) {
        // 开始时间
        String strBeginDate = "";
        // 结束时间
        String strEndDate = "";
        // Both times are cut to their yyyy-MM-dd day and parsed back to local midnights, so the
        // result counts calendar days: beginTime's day minus nowTime's day, e.g. nowTime Monday
        // afternoon and beginTime Thursday morning gives 3. Math.round absorbs 23- or 25-hour days
        // around daylight-saving changes. Any exception leaves 0.
        long day = 0;
        try {
            strBeginDate = long2String(nowTime, "yyyy-MM-dd");
            strEndDate = long2String(beginTime, "yyyy-MM-dd");
            long beginMilliscond = string2Long(strBeginDate, "yyyy-MM-dd");
            long endMilliscond = string2Long(strEndDate, "yyyy-MM-dd");
            long millisconds = endMilliscond - beginMilliscond;
            day = Math.round(millisconds / (24 * 60 * 60 * 1000.0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) day;
    }

    /**
     * Takes milliseconds and compares calendar years in the default time zone.
     */
    public static boolean isThisYear(long sendTime) {
        Calendar clObj = Calendar.getInstance();
        clObj.setTimeInMillis(sendTime);
        Calendar clNow = Calendar.getInstance();
        clNow.setTimeInMillis(System.currentTimeMillis());

        return (clObj.get(Calendar.YEAR) == clNow.get(Calendar.YEAR));
    }


    /**
     * 根据long 和 返回日期格式
     *
     * @param longtime 时间
     * @param strFormat 所要转换 格式
     * @return 日期字符串
     */
    public static String long2String(long longtime, String strFormat) {
        // 进行时间类型转换
        SimpleDateFormat sformat = new SimpleDateFormat(strFormat);
        // 格式化为日期字符串
        String str = sformat.format(longtime);
        // 返回日期
        return str;
    }

    /**
     * 根据日期格式 和日期 字符串  真实日期
     * @return 返回真正的日期longtime
     */
    public static long string2Long(String strDate, String strFormat) {
        // 进行时间类型转换
        SimpleDateFormat sformat = new SimpleDateFormat(strFormat);
        // A ParseException returns 0, which is the same value as the epoch.
        long res = 0;
        try {
            res = sformat.parse(strDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }
}
