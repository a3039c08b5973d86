/*
 * Formats dates for display relative to the device clock and the default time zone. showDate
 * returns on the first test that matches, in the order isToday, isYestDay, isWeek, isYear. That
 * order matters because isWeek is also true for today and yesterday. The test helpers also write
 * log lines, and each call builds new SimpleDateFormat and Calendar objects.
 */
package com.britetia.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtil {

    /**
     * 按距今远近格式化显示时间
     * @param startDate
     * @return
     */
    public static String showDate(Date startDate) {
        // A null date yields the fixed text 空值 rather than throwing.
        if (startDate != null) {
            Calendar c = Calendar.getInstance();
            if (isToday(startDate)) {//今天
                c.setTime(startDate);
                return new SimpleDateFormat("HH:mm").format(startDate);
            } else if (isYestDay(startDate)) {//昨天
                c.setTime(startDate);
                return "昨天";
            }else if (isWeek(startDate)) {//距一周以内
                c.setTime(startDate);
                String[] weeks = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
                // the table starting at 星期天.
                int index = c.get(Calendar.DAY_OF_WEEK) - 1;
                return weeks[index];
            } else {
                if (isYear(startDate)) {
                    return new SimpleDateFormat("MM-dd").format(startDate);
                }
                return new SimpleDateFormat("yyyy-MM-dd").format(startDate);
            }
        } else {
            return "空值";
        }
    }

    /**
     * 格式化为 MM-dd HH:mm
     * @param startDate
     * @return
     */
    public static String showDateApp(Date startDate) {
        if (startDate != null) {
            return new SimpleDateFormat("MM-dd HH:mm").format(startDate);
        } else {
            return "";
        }
    }

    /**
     * 格式化起止时间区间, 同一天时结束时间只显示时分
     * @param startDate
     * @return
     */
    public static String showDateMini(Date startDate, Date endDate) {
        if (startDate != null && endDate != null) {
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdfTime = new SimpleDateFormat("MM月dd日HH:mm");
            // Same-day ranges are found by comparing yyyy-MM-dd strings. For these, only the part
            // of the end value after 日 is kept, which leaves HH:mm and gives MM月dd日HH:mm-HH:mm.
            if (sdfDate.format(startDate).equals(sdfDate.format(endDate))) {
                return sdfTime.format(startDate) + "-" + sdfTime.format(endDate).split("日")[1];
            }
            return sdfTime.format(startDate) + "-" + sdfTime.format(endDate);
        } else {
            return "";
        }
    }

    public static boolean isToday(Date startDate) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        // Days are compared as formatted strings, so any time on the current calendar date counts
        // as today.
        if(sf.format(startDate).equals(sf.format(new Date()))){
            Calendar c = Calendar.getInstance();
            c.setTime(startDate);
            Log.i("转换时间{}", c.get(Calendar.HOUR_OF_DAY)+":"+c.get(Calendar.MINUTE));
            return true;
        }
        return false;
    }

    public static boolean isYestDay(Date startDate) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        // Moving startDate forward one day and comparing the result with today's date detects
        // yesterday across month and year ends.
        c.add(Calendar.DATE, 1);
        if(sf.format(c.getTime()).equals(sf.format(new Date()))){
            Log.i("转化时间{}", "昨天"+c.get(Calendar.HOUR_OF_DAY)+":"+c.get(Calendar.MINUTE));
            return true;
        }
        return false;
    }

    public static boolean isWeek(Date startDate) {
        long time =startDate.getTime();
        //判断发布时间在 当前日期减去七天 之后
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Subtracting 7 calendar days from now sets the lower bound. The test is strictly after
        // that bound and has no upper limit, so future dates also pass.
        c.add(Calendar.DATE, -7);
        if(time > c.getTime().getTime()){
            c.setTime(startDate);
            String[] weeks = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            int index = c.get(Calendar.DAY_OF_WEEK) - 1;
            Log.i("转化时间{}", weeks[index]+c.get(Calendar.HOUR_OF_DAY)+":"+c.get(Calendar.MINUTE));
            return true;
        }
        return false;
    }

    public static boolean isYear(Date startDate) {
        //判断发布时间在 当前日期的年份 MM-dd
        final Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        final int t1 = c.get(Calendar.YEAR);
        c.setTime(new Date());
        // Only the year field is compared.
        if(t1 == c.get(Calendar.YEAR)){
            Log.i("转化时间", new SimpleDateFormat("MM-dd").format(startDate));
            return true;
        }
        Log.i("转化时间", new SimpleDateFormat("yyyy-MM-dd").format(startDate));
        return false;
    }

    public static String week(Date startDate) {
        final Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        String[] weeks = {"周天", "周一", "周二", "周三", "周四", "周五", "周六"};
        // Gives the short weekday label, using the same Sunday-first index as showDate.
        int index = c.get(Calendar.DAY_OF_WEEK) - 1;
        return weeks[index];
    }

}
