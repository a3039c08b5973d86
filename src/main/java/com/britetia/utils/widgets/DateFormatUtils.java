package com.britetia.utils.widgets;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns timestamps into the date strings the date picker's callers show and parse:
 * "yyyy-MM-dd HH:mm" with time, "yyyy-MM-dd" without.
 */
public class DateFormatUtils {

    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    public static String long2Str(long timestamp, boolean isPreciseTime) {
        return new SimpleDateFormat(isPreciseTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD, Locale.CHINA)
                .format(new Date(timestamp));
    }

    /** Reads a string in either pattern; 0 when it is neither. */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        if (dateStr == null) {
            return 0;
        }
        String[] patterns = isPreciseTime
                ? new String[]{DATE_FORMAT_PATTERN_YMD_HM, DATE_FORMAT_PATTERN_YMD}
                : new String[]{DATE_FORMAT_PATTERN_YMD, DATE_FORMAT_PATTERN_YMD_HM};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(dateStr.trim()).getTime();
            } catch (ParseException ignored) {
                // tries the next pattern
            }
        }
        return 0;
    }
}
