package com.britetia.utils;

import android.annotation.TargetApi;
import android.icu.util.ChineseCalendar;
import android.os.Build;

import java.util.Calendar;

/**
 * The Chinese lunar date of a day of the Gregorian calendar, read with the platform's ICU
 * ChineseCalendar (Android 7.0 and later). toString() gives e.g. "2000年闰四月初五": the year, 年,
 * then from index 5 the month (闰 before a leap month) and the day.
 */
@TargetApi(Build.VERSION_CODES.N)
public class LunarDate {

    /** ICU counts Chinese years from 2637 BCE; this offset turns them into the Gregorian year number. */
    private static final int EXTENDED_YEAR_OFFSET = 2637;
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final int year;
    private final int month;
    private final int day;
    private final boolean leapMonth;

    public LunarDate(Calendar calendar) {
        ChineseCalendar chinese = new ChineseCalendar();
        chinese.setTimeInMillis(calendar.getTimeInMillis());
        year = chinese.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET;
        month = chinese.get(ChineseCalendar.MONTH) + 1;
        day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        leapMonth = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    /** The lunar year, numbered as the Gregorian year in which it starts. */
    public int getYear() {
        return year;
    }

    /** The lunar month, 1 to 12 (a leap month has the number of the month before it). */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isLeapMonth() {
        return leapMonth;
    }

    private static String dayName(int day) {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        String[] tens = {"初", "十", "廿", "三"};
        return tens[day / 10] + DIGITS[day % 10 - 1];
    }

    @Override
    public String toString() {
        return year + "年" + (leapMonth ? "闰" : "") + MONTHS[month - 1] + "月" + dayName(day);
    }
}
