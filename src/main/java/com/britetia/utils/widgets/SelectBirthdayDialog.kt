/*
 * Shows a dialog anchored to the bottom of the screen with year, month and day scroll pickers that
 * switch between a solar and a lunar calendar view, and passes the chosen date to a listener.
 * Construction fills the year labels from 1901 to the current year. After that, the year selection
 * drives everything: a Utils parse of the year yields a map whose month list, and the day list for
 * each month, feed the month and day pickers in turn. Both calendar toggles and the confirm button
 * read and overwrite the same map, positions and selected strings. The confirm button builds the
 * solar date, lunar date, month-day text and leap flag from them before calling back.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.britetia.R
import com.britetia.global.showToast
import com.britetia.utils.widgets.birthdaySelect.StringScrollPicker
import com.britetia.utils.widgets.birthdaySelect.Utils

import java.util.Calendar
import java.util.Locale

/**
 * The picker listeners index the lists directly with the stored positions, so each position must
 * stay within the list its picker currently holds.
 */
class SelectBirthdayDialog(context: Context) : Dialog(context) {

    private lateinit var mYearPicker: StringScrollPicker
    private lateinit var mMonthPicker: StringScrollPicker
    private lateinit var mDayPicker: StringScrollPicker
    private lateinit var tvLunar: TextView
    private lateinit var tvAverage: TextView       // 阳历
    private lateinit var tvConfirm: TextView
    private var onSelectedListener: OnSelectedListener? = null
    private var mYearList: MutableList<String> = ArrayList()      //年数据源
    /**
     * Holds the same years as mYearList, in the same order, as the year followed by its cycle name
     * in parentheses, so one index picks the same year in either list.
     */
    private var mYearLunarList: MutableList<String> = ArrayList() //年数据源
    private var mMonthList: MutableList<String> = ArrayList()     //月数据源
    private var mDayList: MutableList<String> = ArrayList()       //日数据源
    private var mSelectedYear: String = ""       //选中的年
    private var mSelectedMonth: String = ""      //选中的月
    private var mSelectedDay: String = ""        //选中的日
    /**
     * Selects index 90, which is the label for 1901 + 90 = 1991 when the current year is 1991 or
     * later.
     */
    private var mYearPosition = 90               //年份数据源选中的位置
    /**
     * Public and clamped to the last index whenever a shorter month list is loaded.
     */
    var mMonthPosition = 0              //月份数据源选中的位置
    var mDayPosition = 0                //日数据源选中的位置
    private val c = Calendar.getInstance()                         //Calendar对象
    /**
     * Chooses which year labels the year picker shows and which Utils parser runs when the year
     * changes; the dialog starts in solar mode.
     */
    var isLunar = false
    /**
     * Holds "month" and "day" lists after a parse, and also "yearPosition", "monthPosition" and
     * "dayPosition" after a calendar conversion.
     */
    var mMap: HashMap<String, Any> = HashMap()

    /**
     * Has 60 entries, indexed by getYearName.
     */
    private val yearName = arrayOf("甲子", "乙丑", "丙寅", "丁卯", "戊辰",
            "己巳", "庚午", "辛未", "壬申", "癸酉", "甲戌", "乙亥",
            "丙子", "丁丑", "戊寅", "己卯", "庚辰", "辛巳", "壬午", "癸未",
            "甲申", "乙酉", "丙戌", "丁亥", "戊子", "己丑", "庚寅", "辛卯",
            "壬辰", "癸巳", "甲午", "乙未", "丙申", "丁酉", "戊戌", "己亥",
            "庚子", "辛丑", "壬寅", "癸卯", "甲辰", "乙巳", "丙午", "丁未",
            "戊申", "己酉", "庚戌", "辛亥", "壬子", "癸丑", "甲寅", "乙卯",
            "丙辰", "丁巳", "戊午", "己未", "庚申", "辛酉", "壬戌", "癸亥")

    init {
        initalize()
    }

    private fun initalize() {
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_dialog_select_birthday)
        initWindow()
        // initData must run before initView, because initPicker reads the year list it fills.
        initData()
        initView()
        initListener()
    }

    private fun initWindow() {
        val window = getWindow()
        // 隐藏背景dialog
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val layoutParams = window.attributes
        // A width equal to the screen width plus bottom gravity makes the dialog sit as a
        // full-width sheet along the bottom edge.
        layoutParams.width = context.resources.displayMetrics.widthPixels
        layoutParams.gravity = Gravity.BOTTOM
        window.attributes = layoutParams
    }

    // 设置年、日、月数据源
    private fun initData() {
        mYearList = ArrayList<String>()
        mYearLunarList = ArrayList<String>()
        mMonthList = ArrayList<String>()
        mDayList = ArrayList<String>()
         // Adds one label per year from 1901 through the current year, so the index equals the
         // year minus 1901; for a current year of 2024 this gives indexes 0 to 123.
         var i = 1901
        var currentYear = c.get(Calendar.YEAR)
        while (i <= currentYear) {
            mYearList.add(i.toString() + "年")
            mYearLunarList.add(i.toString() + "(" + getYearName(i) + ")")
            if (i == currentYear) {
                break
            }
            i++
        }
        // These twelve labels are replaced from mMap by setMonthList during initPicker.
        i = 1
        while (i <= 12) {
            mMonthList.add(i.toString() + "月")
            i++
        }
    }

    private fun getYearName(i: Int): String {
        // Indexes by the year's offset from 1864 modulo 60; 1901 gives 37 % 60 = 37. It is only
        // called with years from 1901 up, so the index is never negative.
        return yearName[(i - 1864) % 60]
    }

    private fun initView() {
        mYearPicker = findViewById(R.id.ssp_year)
        mMonthPicker = findViewById(R.id.ssp_month)
        mDayPicker = findViewById(R.id.ssp_day)
        tvConfirm = findViewById(R.id.tv_confirm)
        tvAverage = findViewById(R.id.tv_average)
        tvLunar = findViewById(R.id.tv_lunar)
        // The lunar toggle starts transparent, which marks the solar view as active.
        tvLunar.setBackgroundColor(context.resources.getColor(android.R.color.transparent))
        initPicker()
    }

     private fun initPicker() {
        mYearPicker.setIsCirculation(false)
        mYearPicker.setData(mYearList)
        mYearPicker.setSelectedPosition(mYearPosition)
        // Builds the year label from the position rather than reading the list; position 90 gives
        // "1991年".
        mMap = Utils.parseAverageYear((mYearPosition + 1901).toString() + "年")
        // Loads the month and day pickers from mMap and clamps both positions, which must happen
        // before the reads below index the lists.
        setMonthList()
        mMonthPicker.setIsCirculation(false)
        mDayPicker.setIsCirculation(false)
        mSelectedYear = mYearList.get(mYearPosition)
        mSelectedMonth = mMonthList.get(mMonthPosition)
        mSelectedDay = mDayList.get(mDayPosition)

        // On a year change, the year is re-parsed with the parser for the current mode, and months
        // and days are rebuilt while keeping the old positions where they still fit.
        mYearPicker.setOnSelectedListener { picker, position ->
            mSelectedYear = mYearList[position]
            mYearPosition = position
            if (isLunar){
                mMap = Utils.parseLunarYear(mSelectedYear)
            }else{
                mMap = Utils.parseAverageYear(mSelectedYear)
            }
            setMonthList()
        }
        mMonthPicker.setOnSelectedListener { picker, position ->
            mSelectedMonth = mMonthList[position]
            mMonthPosition = position
            // Day lists are stored per month, so a month change only swaps the day list; the map
            // is not parsed again.
            setDayList()
        }
        mDayPicker.setOnSelectedListener { picker, position ->
            mSelectedDay = mDayList[position]
            mDayPosition = position
        }
    }

    /**
     * Swaps the year labels shown for the current mode; the position carries over because both
     * lists are parallel.
     */
    fun setYearList(){
        if (isLunar){
            mYearPicker.setData(mYearLunarList)
        }else{
            mYearPicker.setData(mYearList)
        }
        mYearPicker.setSelectedPosition(mYearPosition)
        mMap = Utils.parseAverageYear((mYearPosition + 1901).toString() + "年")
    }

    fun setMonthList(){
        mMonthList = mMap["month"] as MutableList<String>
        mMonthPicker.setData(mMonthList)
        // Clamps to the last month, so position 12 on a year with 12 months becomes 11.
        mMonthPosition = if (mMonthPosition >= mMonthList.size) mMonthList.size - 1 else mMonthPosition
        mMonthPicker.setSelectedPosition(mMonthPosition)
        setDayList()
    }

    private fun setDayList() {
        // Uses mMonthPosition as the index into the per-month day lists, which is why setMonthList
        // clamps the month before calling this.
        mDayList = (mMap["day"] as MutableList<MutableList<String>>).get(mMonthPosition)
        mDayPicker.setData(mDayList)
        mDayPosition = if (mDayPosition >= mDayList.size) mDayList.size - 1 else mDayPosition
        mDayPicker.setSelectedPosition(mDayPosition)
    }

    private fun initListener() {
        tvConfirm.setOnClickListener {
            // A click is ignored while the year or month picker is still settling on an item.
            if (mYearPicker.ismIsMovingCenter() || mMonthPicker.ismIsMovingCenter()){
                return@setOnClickListener
            }
            dismiss()
            if (onSelectedListener != null) {
                var date = ""
                var lunar = ""
                var monthDay = ""
                var leapFlag = 0
                var type = 0
                // In lunar mode the solar date string stays empty and type is 1.
                if (isLunar){
                    lunar = getYinli()
                    var str = mSelectedMonth + mSelectedDay
                    leapFlag = if (str.contains("闰")) 1 else 0
                    // Takes the last four characters of the month and day labels joined together;
                    // the leap flag is 1 when that text contains the leap marker.
                    monthDay = str.substring(str.length - 4)
                    type = 1
                } else {
                    // Takes the first four characters of the year, drops the trailing month
                    // character, and drops the last four characters of the day, so "1991年" and
                    // "3月" give "1991-3-…".
                    date = String.format(Locale.CHINA,"%s-%s-%s 00:00:00",
                                mSelectedYear.substring(0, 4),
                                mSelectedMonth.substring(0, mSelectedMonth.length - 1),
                                mSelectedDay.substring(0, mSelectedDay.length - 4))
                    // These conversions overwrite mMap, mMonthList and mDayList with lunar data
                    // after the solar values above have been read.
                    lunar = getYinliFromYangli()
                    var str = getYinliStrFromYangli()
                    leapFlag = if (str.contains("闰")) 1 else 0
                    monthDay = str.substring(str.length - 4)
                    type = 0
                }
                onSelectedListener!!.onSelected(date, lunar, monthDay, leapFlag, type)
            }
        }
        tvLunar.setOnClickListener {
            // Does nothing while either picker is moving or the dialog is already in lunar mode.
            if (mYearPicker.ismIsMovingCenter() || mMonthPicker.ismIsMovingCenter() || isLunar){
                return@setOnClickListener
            }
            // Conversion is refused for the first year, 1901, and for 2099, with a toast.
            if ("1901年" == mYearPicker.getSelectedItem() || "2099年" == mYearPicker.getSelectedItem()) {
                "因条件受限，本APP暂不提供1901年和2099年阴阳历数据的转换，感谢理解".showToast()
                return@setOnClickListener
            }
            isLunar = true
            setYearList()
            // Converts the current month and day positions using the year label the picker now
            // shows, and stores the lunar positions.
            mMap = Utils.average2Lunar(mYearPicker.getSelectedItem(), mMonthPosition, mDayPosition)
            mMonthPosition = mMap["monthPosition"] as Int
            mDayPosition = mMap["dayPosition"] as Int
            mDayPosition = mMap["dayPosition"] as Int
            // Moves the year picker to the converted year, because the converted date can fall in
            // a different year.
            mYearPicker.setSelectedPosition(mMap["yearPosition"] as Int)
            tvLunar.background = ContextCompat.getDrawable(context, R.drawable.bg_btn_corner_grey_solid)
            tvAverage.setBackgroundColor(context.resources.getColor(android.R.color.transparent))
            // Rebuilds months and days from the conversion map and clamps the new positions to its
            // lists.
            setMonthList()
        }
        tvAverage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Switching to solar only applies from lunar mode.
                if (!isLunar){
                    return
                }
                // Uses startsWith because lunar year labels carry a suffix after the four-digit
                // year.
                if ((mYearPicker.getSelectedItem() as String?)?.startsWith("1901") == true || (mYearPicker.getSelectedItem() as String?)?.startsWith("2099") == true) {
                    "因条件受限，本APP暂不提供1901年和2099年阴阳历数据的转换，感谢理解".showToast()
                    return
                }
                isLunar = false
                setYearList()
                // Converts the lunar positions back to solar ones, following the same steps as the
                // lunar toggle.
                mMap = Utils.lunar2Average(mYearPicker.getSelectedItem() as String?, mMonthPosition, mDayPosition)
                mMonthPosition = mMap["monthPosition"] as Int
                mDayPosition = mMap["dayPosition"] as Int
                mYearPicker.setSelectedPosition(mMap["yearPosition"] as Int)
                tvAverage.background = ContextCompat.getDrawable(context, R.drawable.bg_btn_corner_grey_solid)
                tvLunar.setBackgroundColor(context.resources.getColor(android.R.color.transparent))
                setMonthList()
            }
        })
    }

     /**
      * Converts the solar selection to lunar and returns the lunar year label followed by the
      * month and day labels. Both positions are clamped to the converted lists before indexing.
      */
     private fun getYinliStrFromYangli():String {
        mMap = Utils.average2Lunar(mYearPicker.getSelectedItem(), mMonthPosition, mDayPosition)
        val year = mYearLunarList.get(mMap["yearPosition"] as Int)
        val xdxt1: Int = mMap["monthPosition"] as Int
        mMonthList = mMap["month"] as MutableList<String>
        val mm = if (xdxt1 >= mMonthList.size) mMonthList.size - 1 else xdxt1
        val month = mMonthList.get(mm)
        val xdxt2: Int = mMap["dayPosition"] as Int
        mDayList = (mMap["day"] as MutableList<MutableList<String>>).get(mm)
        val dd = if (xdxt2 >= mDayList.size) mDayList.size - 1 else xdxt2
        val day = mDayList.get(dd)
        return year + month + day
     }

     /**
      * Performs the same conversion but returns "year-month-day 00:00:00", with the month and day
      * turned into numbers.
      */
     private fun getYinliFromYangli():String {
        mMap = Utils.average2Lunar(mYearPicker.getSelectedItem(), mMonthPosition, mDayPosition)
        val xdxt1: Int = mMap["monthPosition"] as Int
        mMonthList = mMap["month"] as MutableList<String>
        val mm = if (xdxt1 >= mMonthList.size) mMonthList.size - 1 else xdxt1
        val month = mMonthList.get(mm)
        val xdxt2: Int = mMap["dayPosition"] as Int
        mDayList = (mMap["day"] as MutableList<MutableList<String>>).get(mm)
        val dd = if (xdxt2 >= mDayList.size) mDayList.size - 1 else xdxt2
        val day = mDayList.get(dd)
        // The year label here comes from the solar list at the converted index; only its first
        // four digits are used.
        val year = mYearList.get(mMap["yearPosition"] as Int)
        return year.substring(0, 4) + "-" + getYinliMonthNum(month) + "-" + getYinliDayNum(day) + " 00:00:00"
    }

    /**
     * 根据当前阴历 mSelectedYear，mSelectedMonth，mSelectedDay 返回String
     */
    private fun getYinli():String {
        // Reads the stored selections; the first four characters give the year for both solar and
        // lunar labels.
        val s = mSelectedYear.substring(0, 4)
        val month = mSelectedMonth
        val day = mSelectedDay
        return s + "-" + getYinliMonthNum(month) + "-" + getYinliDayNum(day) + " 00:00:00"
    }

    /**
     * 当前阴历选择转阳历
     */
    private fun getYangliFromYinli(): String {
        // Converts the lunar selection to solar and formats it in the same numeric pattern.
        mMap = Utils.lunar2Average(mYearPicker.getSelectedItem(), mMonthPosition, mDayPosition)
        val year = mYearList.get(mMap["yearPosition"] as Int)
        val xdxt1: Int = mMap["monthPosition"] as Int
        mMonthList = mMap["month"] as MutableList<String>
        val mm = if (xdxt1 >= mMonthList.size) mMonthList.size - 1 else xdxt1
        val month = mMonthList.get(mm)
        val xdxt2: Int = mMap["dayPosition"] as Int
        mDayList = (mMap["day"] as MutableList<MutableList<String>>).get(mm)
        val dd = if (xdxt2 >= mDayList.size) mDayList.size - 1 else xdxt2
        val day = mDayList.get(dd)
        return year.substring(0, 4) + "-" + getYinliMonthNum(month) + "-" + getYinliDayNum(day) + " 00:00:00"
    }

    private fun getYinliMonthNum(mns: String):String {
        var mn = mns
        // A three-character label is cut to its last two characters before matching, so a prefixed
        // month name maps to the same number as the plain one.
        if (mn.length == 3) {
            mn = mn.substring(1)
        }
        // A match at index n gives n + 1; a label that matches nothing just loses its last
        // character.
        return when(mn) {
            Utils.LUNAR_MONTHS_NAME[0] -> "1"
            Utils.LUNAR_MONTHS_NAME[1] -> "2"
            Utils.LUNAR_MONTHS_NAME[2] -> "3"
            Utils.LUNAR_MONTHS_NAME[3] -> "4"
            Utils.LUNAR_MONTHS_NAME[4] -> "5"
            Utils.LUNAR_MONTHS_NAME[5] -> "6"
            Utils.LUNAR_MONTHS_NAME[6] -> "7"
            Utils.LUNAR_MONTHS_NAME[7] -> "8"
            Utils.LUNAR_MONTHS_NAME[8] -> "9"
            Utils.LUNAR_MONTHS_NAME[9] -> "10"
            Utils.LUNAR_MONTHS_NAME[10] -> "11"
            Utils.LUNAR_MONTHS_NAME[11] -> "12"
            else -> mns.substring(0, mns.length - 1)
        }
    }

    /**
     * 获取字符串日的数字
     */
    private fun getYinliDayNum(day: String):String {
        // Matches the label against the 30 entries, returning index + 1; any other label loses its
        // last character.
        return when(day) {
            Utils.LUNAR_MONTHS_LARGE[0] -> "1"
            Utils.LUNAR_MONTHS_LARGE[1] -> "2"
            Utils.LUNAR_MONTHS_LARGE[2] -> "3"
            Utils.LUNAR_MONTHS_LARGE[3] -> "4"
            Utils.LUNAR_MONTHS_LARGE[4] -> "5"
            Utils.LUNAR_MONTHS_LARGE[5] -> "6"
            Utils.LUNAR_MONTHS_LARGE[6] -> "7"
            Utils.LUNAR_MONTHS_LARGE[7] -> "8"
            Utils.LUNAR_MONTHS_LARGE[8] -> "9"
            Utils.LUNAR_MONTHS_LARGE[9] -> "10"
            Utils.LUNAR_MONTHS_LARGE[10] -> "11"
            Utils.LUNAR_MONTHS_LARGE[11] -> "12"
            Utils.LUNAR_MONTHS_LARGE[12] -> "13"
            Utils.LUNAR_MONTHS_LARGE[13] -> "14"
            Utils.LUNAR_MONTHS_LARGE[14] -> "15"
            Utils.LUNAR_MONTHS_LARGE[15] -> "16"
            Utils.LUNAR_MONTHS_LARGE[16] -> "17"
            Utils.LUNAR_MONTHS_LARGE[17] -> "18"
            Utils.LUNAR_MONTHS_LARGE[18] -> "19"
            Utils.LUNAR_MONTHS_LARGE[19] -> "20"
            Utils.LUNAR_MONTHS_LARGE[20] -> "21"
            Utils.LUNAR_MONTHS_LARGE[21] -> "22"
            Utils.LUNAR_MONTHS_LARGE[22] -> "23"
            Utils.LUNAR_MONTHS_LARGE[23] -> "24"
            Utils.LUNAR_MONTHS_LARGE[24] -> "25"
            Utils.LUNAR_MONTHS_LARGE[25] -> "26"
            Utils.LUNAR_MONTHS_LARGE[26] -> "27"
            Utils.LUNAR_MONTHS_LARGE[27] -> "28"
            Utils.LUNAR_MONTHS_LARGE[28] -> "29"
            Utils.LUNAR_MONTHS_LARGE[29] -> "30"
            else -> day.substring(0, day.length - 1)
        }
    }

    /**
     * Stores the listener before showing the dialog, so confirm reports to the caller given here.
     */
    fun show(clickListener: OnSelectedListener) {
        onSelectedListener = clickListener
        super.show()
    }

    /**
     * 设置选择回调的接口
     */
    interface OnSelectedListener {
        /**
         * @param type  0阳历 1阴历
         */
        fun onSelected(date: String, lunar: String, monthDay: String, leapFlag: Int, type: Int)
    }

}
