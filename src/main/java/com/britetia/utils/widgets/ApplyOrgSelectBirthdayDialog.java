/*
 * Builds a year-month-day wheel picker dialog and, on confirm, turns the picked solar date into a
 * lunar date, handing both forms to a listener. initLunarPicker must run before show, because show
 * uses the picker it creates. The confirm button in the custom layout fires the picker's selection
 * callback, which fills mCal and calls the listener.
 */
package com.britetia.utils.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.britetia.R;
import com.britetia.utils.LunarDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选择日期弹框
 */
public class ApplyOrgSelectBirthdayDialog {
    private Context context;
    private TimePickerView pvCustomLunar;
    private OnSelectedListener onSelectedListener;
    private int birthdayDefault = 0;
    private int noYear = 0;
    private boolean isNoYear = true;
    /**
     * Replaced with the picked date on each confirmed selection.
     */
    private Calendar mCal = Calendar.getInstance();
    private int mYear;

    public ApplyOrgSelectBirthdayDialog(Context c) {
        context = c;
    }

    public void initLunarPicker(Calendar selectedDate, int startYear, int endYear, int endMonth) {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is February and the earliest pickable
        // day is 1 February 1900; endDate is now, so future days cannot be picked.
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        //时间选择器 ，自定义布局
        pvCustomLunar = new TimePickerBuilder(context, (date, v) -> {//选中事件回调
            // With no listener set, a selection is only logged and mCal is left unchanged.
            if (null != onSelectedListener) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                mCal = cal;
                LunarDate ld = new LunarDate(cal);
                String lunarDate = ld.toString();
                boolean isLeapMonth = lunarDate.contains("闰");
                // The lunar year, month and day are not zero-padded, so lunar month 1, day 5 of
                // 2024 gives "2024-1-5 00:00:00".
                String publicDate = String.format(Locale.CHINA, "%d-%d-%d 00:00:00", ld.getYear(), ld.getMonth(), ld.getDay());
                // Keeps the lunar text from index 5 on; a toString shorter than five characters
                // would throw StringIndexOutOfBoundsException.
                String lunarDateStr = lunarDate.substring(5);
                // Calendar.MONTH is zero-based, so March reads 2 and becomes 3.
                int monOfYear = cal.get(Calendar.MONTH) + 1;
                String publicDateSolar = String.format(Locale.CHINA, "%d-%d-%d 00:00:00", cal.get(Calendar.YEAR), monOfYear, cal.get(Calendar.DATE));
                // The leap-month flag is 1 only when the lunar text contains 闰; birthdayDefault
                // and noYear are passed through as held.
                onSelectedListener.onSelected(publicDateSolar, publicDate, lunarDateStr, isLeapMonth ? 1 : 0, birthdayDefault, noYear);
            } else {
                Log.e("SelectBirthdayDialog", "请设置-》onSelectedListener");
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月设定
                .setLayoutRes(R.layout.pickerview_custom_year_apply_org, v -> {
                    //实现自定义布局的功能
                    TextView tv_ok = v.findViewById(R.id.tv_finish);
                    tv_ok.setOnClickListener(view -> {
                        // returnData runs the selection callback before dismiss closes the dialog.
                        pvCustomLunar.returnData();
                        pvCustomLunar.dismiss();
                    });
                    WheelView year = (WheelView) v.findViewById(R.id.year);
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .build();
    }

    /**
     * Preselects the current date.
     */
    public void initLunarPicker(int startYear, int endYear, int endMonth) {
        Calendar calendar = Calendar.getInstance();
        initLunarPicker(calendar, startYear, endYear, endMonth);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    public void show() {
        pvCustomLunar.show();
    }

    private void isLunar(View v, boolean isLunar) {
        // The mode is set from isLunar, which also picks the column weights.
        pvCustomLunar.setLunarCalendar(isLunar);
        // Lunar mode gives the year column weight 0.8 and the others 1.0; solar mode gives 1.0 and
        // 1.1.
        setTimePickerChildWeight(v, isLunar ? 0.8f : 1.0f, !isLunar ? 1.1f : 1.0f);
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Zero-padded 24-hour pattern, e.g. "2024-03-05 14:07:00".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }


    private void setTimePickerChildWeight(View v, float yearWeight, float monthAndDayWeight) {
        // Expects the first child of the timepicker container to be the year column and every
        // child to carry LinearLayout params, or the cast fails.
        ViewGroup timePickerRootView = (ViewGroup) v.findViewById(R.id.timepicker);
        View yearView = timePickerRootView.getChildAt(0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) yearView.getLayoutParams();
        params.weight = yearWeight;
        yearView.setLayoutParams(params);
        // 其余子视图（月、日）使用同一权重
        for (int i = 1; i < timePickerRootView.getChildCount(); i++) {
            View timeView = timePickerRootView.getChildAt(i);
            params = (LinearLayout.LayoutParams) timeView.getLayoutParams();
            params.weight = monthAndDayWeight;
            timeView.setLayoutParams(params);
        }
    }


    /**
     * 日期选择回调函数
     * japiePublicDate: 公历日期 + 时间
     * japieLunarDate: 农历日期 + 时间
     * lunarCalendarDay: 农历日期 (月/日)
     * isLeapMonth: 是否闰月 1是 0否
     * birthdayDefault: 默认生日标记
     * noYear: 无年份标记
     */
    public interface OnSelectedListener {

        void onSelected(String japiePublicDate, String japieLunarDate, String lunarCalendarDay, int isLeapMonth, int birthdayDefault, int noYear);
    }
}
