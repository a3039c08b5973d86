/*
 * Date helpers built on SimpleDateFormat and Calendar. The companion converts between Date
 * objects, pattern strings and second-based timestamps, and tests whether a yyyy-MM-dd string
 * falls on today, yesterday or the day before. The class's own methods shift a Date by minutes or
 * days, or move it to a month edge, and they need an instance. Most conversions build a fresh
 * formatter per call in the default locale, while the three relative-day checks share the
 * per-thread formatter from getDateFormat. Parse failures are handled per method: some print the
 * error and return false or the current time, others throw ParseException.
 */
package com.britetia.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

open class DateUtils {
    companion object{
        /**
         * These are SimpleDateFormat patterns. Within this class, getDateFormat builds on
         * DATE_FORMAT, and the other methods take their patterns as arguments or inline literals.
         */
        const val TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
        const val TIME_FORMATSS = "yyyy-MM-dd HH:mm"
        const val DATE_FORMAT = "yyyy-MM-dd"
        const val DATE_FORMATXG = "yyyy/MM/dd"
        const val FORMAT_YYYY_MM = "yyyy-MM"
        const val FORMAT_YYYYCMM = "yyyy年M月"
        const val FORMAT_YYYYCMMCDD = "yyyy年MM月dd日"
        const val FORMAT_YYYYCMMCDDHH_mm = "yyyy年MM月dd日 HH:mm"
        const val FORMAT_YYYYCMMCDDHH_mmss = "yyyy年MM月dd日 HH:mm:ss"
        const val FORMAT_YYYYCMCDH_mm = "yyyy年M月d日 H:mm"
        const val FORMAT_YYYY = "yyyy"
        const val FORMAT_MCDD = "M月d日"
        const val FORMAT_MMCDD = "MM月dd日"
        const val FORMAT_HH_MM = "HH:mm"
        const val FORMAT_HH_MM_SS = "HH:mm:ss"
        const val FORMAT_MMCDD_HH_MM = "MM月dd日 HH:mm"
        const val FORMAT_MCDD_HH_MM = "M月d日 HH:mm"
        const val FORMAT_YYYY2MM2DD_HH_MM = "yyyy.MM.dd HH:mm"
        const val FORMAT_YYYY2MM2DD = "yyyy.MM.dd"
        const val FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm"
        const val FORMAT_MM_DD_HH_MM = "MM-dd HH:mm"
        const val FORMAT_MM_DD_HH_MM_SS = "MM-dd HH:mm:ss"
        const val FORMAT_MM_SS = "mm:ss"
        const val FORMAT_FMMMCFMDD = "MMMdd日"

        /**
         * Per-thread storage for getDateFormat's formatter, so no formatter instance is ever used
         * by two threads.
         */
        private var DateLocal: ThreadLocal<SimpleDateFormat> = ThreadLocal();

        @JvmStatic
        fun getWeekOfDate(dt: Date): String {
            val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
            val cal = Calendar.getInstance()
            cal.time = dt

            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weekDays
            // directly: Wednesday is 4, giving index 3 and 周三.
            var w = cal.get(Calendar.DAY_OF_WEEK) - 1
            if (w < 0)
                w = 0

            return weekDays[w]
        }

        /**
         * 产生相隔指定天数的时间
         */
        @JvmStatic
        fun generateDate(date: Date, day: Int): Date {
            val calendar = Calendar.getInstance()
            calendar.time = date
            // add carries over into the month and year, and a negative day moves backwards. Adding
            // 3 to the 30th of a 31-day month lands on the 2nd of the next month.
            calendar.add(Calendar.DATE, day)
            return calendar.time
        }

        @JvmStatic
        fun date2Str(d: Date, format: String): String {
            // A new formatter is built on every call, in the default locale, so nothing is shared
            // between calls.
            val sdf = SimpleDateFormat(format)
            return sdf.format(d)
        }

        //判断要判断的时间是否为今天
        @JvmStatic
        fun dateIsToday(time:String): Boolean {
            var today: Calendar = Calendar.getInstance()//当前时间
            today.time = Date(System.currentTimeMillis())//设置当前时间
            var judgeDayCal = Calendar.getInstance()//要判断的时间
            var mDate: Date?
            try {
                // parse reads from the start and ignores trailing text, so a full yyyy-MM-dd
                // HH:mm:ss string is judged by its date part. Unparseable text prints a stack
                // trace and gives false.
                mDate = getDateFormat().parse(time)
            } catch (e: ParseException) {
                mDate = null
                e.printStackTrace()
            }
            if (mDate == null) return false
            judgeDayCal.time = mDate
            // The same year plus the same day-of-year means the same calendar day; the time of day
            // plays no part.
            return judgeDayCal.get(Calendar.YEAR) === today.get(Calendar.YEAR) &&
                    judgeDayCal.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) === 0;

        }

        //判断要判断的时间是否为昨天
        @JvmStatic
        fun dateIsYesterday(time: String): Boolean {
            var today: Calendar = Calendar.getInstance()//当前时间
            today.time = Date(System.currentTimeMillis())//设置当前时间
            var judgeDayCal = Calendar.getInstance()//要判断的时间
            var mDate: Date?
            try {
                mDate = getDateFormat().parse(time)
            } catch (e: ParseException) {
                mDate = null
                e.printStackTrace()
            }
            if (mDate == null) return false
            judgeDayCal.time = mDate;
            // Stepping the current day back before comparing lets the year roll over too. On the
            // first day of a year, yesterday is the last day of the previous year.
            today.add(Calendar.DATE, -1)
            return judgeDayCal.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                    judgeDayCal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
        }


        //判断要判断的时间是否为前天
        @JvmStatic
        fun dateIsDayBeforeYesterday(time: String): Boolean {
            // getInstance already holds the current time, so no explicit setTime is needed here.
            var today: Calendar = Calendar.getInstance()//当前时间
            var judgeDayCal = Calendar.getInstance()//要判断的时间
            var mDate: Date?
            try {
                mDate = getDateFormat().parse(time)
            } catch (e: ParseException) {
                mDate = null
                e.printStackTrace()
            }
            if (mDate == null) return false
            judgeDayCal.time = mDate;
            // The same comparison as dateIsYesterday, but two days back.
            today.add(Calendar.DATE, -2)
            return judgeDayCal.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                    judgeDayCal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
        }


        /**
         * 获取DateFormat，SimpleDateFormat本身是线程不安全的
         *
         * @return yyyy-MM-dd时间格式
         */
        @JvmStatic
        fun getDateFormat(): SimpleDateFormat {
            // Creates this thread's formatter on first use; later calls on the same thread return
            // that same instance.
            if (null == DateLocal.get()) {
                DateLocal.set(SimpleDateFormat(DATE_FORMAT, Locale.CHINA))
            }
            return DateLocal.get()
        }

        @JvmStatic
        fun str2Date(str: String, format: String): Date {
            val sdf = SimpleDateFormat(format)
            // d starts as the current time, so an unparseable string returns the moment of the
            // call instead of throwing.
            var d = Date()
            try {
                d = sdf.parse(str)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return d
        }

        @JvmStatic
        fun str2Str(inStr: String, inFormat: String, outFormat: String): String {
            // Inherits str2Date's fallback, so bad input comes back as the current time rendered
            // in outFormat.
            var d: Date = str2Date(inStr, inFormat)
            return date2Str(d, outFormat)
        }

        /**
         * 将时间转换为时间戳
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun dateToStamp(s: String): String {
            var res: String
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Throws ParseException when the text does not begin in yyyy-MM-dd HH:mm:ss form.
            val date = simpleDateFormat.parse(s)
            var ts = arrayOfNulls<Array<String>>(20)
            for (j in 0..19) {
                ts[j] = arrayOf("", "")
            }
            val ts2 = date.time.toString()
            // Dropping the last three characters of the millisecond count truncates it to whole
            // seconds: 1500 ms becomes "1".
            res = ts2.substring(0, ts2.length - 3)
            return res
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun exchangeStringDate(strDate: String?): String? {
            // Keeps the first ten characters, the yyyy-MM-dd part of a full timestamp. Null, or a
            // string of ten characters or fewer, gives null.
            return if (strDate != null && strDate.length > 10) strDate.substring(0, 10) else null
        }

        /**
         * 从时间字符串 yyyy-MM-dd HH:mm:ss 截取第10位之后的时间部分
         *
         * @param strTime
         * @return 时间部分
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun exchangeStringTime(strTime: String?): String? {
            // Keeps everything from index 10, including the separator, so yyyy-MM-dd HH:mm:ss
            // yields " HH:mm:ss" with a leading space. Null or ten characters or fewer gives null.
            return if (strTime != null && strTime.length > 10) strTime.substring(10, strTime.length) else null
        }

        /**
         * 获得现在的系统时间
         *
         * @return yyyy-MM-dd HH:mm:ss
         */
        @JvmStatic
        fun getTime(): String {
            val date = Date()
            // Formats the current instant in the default locale.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            return sdf.format(date).toString()
        }

        /**
         * 判断时间是否不早于当前时间
         *
         * @param srTime（格式："yyyy-MM-dd HH:mm"）
         */
        @JvmStatic
        fun compareNowTime(srTime: String): Boolean {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
            // flag stays false when srTime cannot be parsed.
            var flag = false
            try {
                // Formatting now and parsing it back drops the seconds, so both sides compare at
                // minute precision. An srTime equal to the current minute gives a difference of 0
                // and returns true.
                val nowTime = sdf.format(Date(System.currentTimeMillis()))
                val d1 = sdf.parse(srTime) //开始时间
                flag = (sdf.parse(nowTime).time - d1.time <= 0)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return flag
        }

        /**
         * 格式："yyyy-M-d HH:mm:ss"转为"yyyy-MM-dd HH:mm:ss"
         *
         * @param srTime
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun getTimeByStr1(srTime: String): String {
            var value: String = ""
            // Single-letter M and d accept one or two digits when parsing, so month 5 and day 3
            // come out as 05 and 03. Parse errors propagate as ParseException.
            value = dateToString(stringToDate(srTime, "yyyy-M-d HH:mm:ss")!!, "yyyy-MM-dd HH:mm:ss")
            return value
        }

        /**
         * 格式："yyyy-MM-dd HH:mm:ss"转为"yyyy-MM-dd"
         *
         * @param srTime
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun getTimeByStr2(srTime: String): String {
            var value: String = ""
            // The full date-time is parsed first, so input that lacks the time part throws
            // ParseException before the time can be dropped.
            value = dateToString(stringToDate(srTime, "yyyy-MM-dd HH:mm:ss")!!, "yyyy-MM-dd")
            return value
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun stringToDate(dateStr: String, formatStr: String): Date? {
            val sdf = SimpleDateFormat(formatStr)
            // parse throws ParseException, rather than returning null, when the start of the text
            // does not match formatStr.
            return sdf.parse(dateStr)
        }

        @JvmStatic
        fun dateToString(date: Date, type: String): String {
            val sdf = SimpleDateFormat(type)
            return sdf.format(date)
        }
    }

    /**
     * Setting MINUTE past 59 relies on the Calendar's default lenient mode to carry into the
     * hours: minute 50 plus 20 becomes minute 10 of the next hour, and a negative m goes back.
     */
    fun getTimeAfter(d: Date, m: Int) : Date {
        var cal = Calendar.getInstance()
        cal.time = d
        cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) + m);

        return cal.time
    }

    fun getDateBefore(d: Date, day: Int): Date {
        var now = Calendar.getInstance()
        now.time = d
        // Lenient rollover borrows from the previous month, so day 3 minus 5 lands five days
        // earlier, in the prior month.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - day)
        return now.time
    }

    fun getFirstDayOfMonth(d: Date): Date {
        var now = Calendar.getInstance()
        now.time = d
        // Only the day changes; the time of day of d is kept.
        now.set(Calendar.DATE, 1)
        return now.time
    }

    fun getLastDayOfMonth(date: Date): Date {
        var ca = Calendar.getInstance()
        ca.time = date
        // getActualMaximum uses the month and year of date, so February gives 28 or 29. The time
        // of day is kept.
        val lastDay = ca.getActualMaximum(Calendar.DAY_OF_MONTH)
        ca.set(Calendar.DAY_OF_MONTH, lastDay)
        return ca.time
    }
}
