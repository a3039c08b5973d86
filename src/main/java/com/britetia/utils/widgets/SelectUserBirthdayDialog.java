/*
 * Builds a birthday date picker with year, month and day wheels in a solar/lunar switchable
 * layout, and reports the choice in both calendars. initLunarPicker creates the TimePickerView and
 * binds the finish, cancel, checkbox and mode tabs; show only displays the result, so the build
 * must come first. When the user confirms, the selection lambda turns the date into solar and
 * lunar strings, a leap flag and a month-day text with LunarDate. It then passes these, with the
 * current mode and checkbox state, to the listener. birthdayDefault and isShowBirthday are written
 * by the layout handlers and read by that lambda.
 */
package com.britetia.utils.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.britetia.R;
import com.britetia.utils.DateUtils;
import com.britetia.utils.LunarDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SelectUserBirthdayDialog {

    private Context context;
    private TimePickerView pvCustomLunar;
    private OnSelectedListener onSelectedListener;
    /**
     * 0 for solar and 1 for lunar, set by the two tabs; it starts at 0, so a user who never taps a
     * tab is reported as solar.
     */
    private int birthdayDefault = 0;
    /**
     * Starts from the two-argument constructor, or false; the checkbox copies it on binding and
     * overwrites it on every change.
     */
    private boolean isShowBirthday = false;

    public interface OnSelectedListener {
        void onSelected(String Solar, String Lunar, String md, int isLeap, int birthdayDefault, boolean isShowBirthday);
    }

    public SelectUserBirthdayDialog(Context context) {
        this.context = context;
    }

    public SelectUserBirthdayDialog(Context context, boolean isShowBirthday) {
        this.context = context;
        this.isShowBirthday = isShowBirthday;
    }

    /**
     * Only builds the picker. The last three parameters are passed to Calendar.set as year,
     * zero-based month and day of the latest selectable date; for example (2030, 0, 1) ends the
     * range on 1 January 2030. The earliest date is month index 1 of 1900, which is February.
     */
    public void initLunarPicker(Calendar birthday, int startY, int endY, int endM) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(startY, endY, endM);

        // Called by returnData; if no listener is set, it only logs an error and nothing is
        // reported.
        pvCustomLunar = new TimePickerBuilder(context, (date, v) -> {//时间选中回调其中的时间文本Date，v视图的view对象
            if (onSelectedListener != null) {
                Calendar c = Calendar.getInstance();
                c.setTime(date);

                LunarDate lunarDate = new LunarDate(c);
                String result = lunarDate.toString();
                String year = lunarDate.getYear() + "";
                String month = lunarDate.getMonth() + "";
                String day = lunarDate.getDay() + "";
                // The lunar fields are joined with hyphens without padding, and a midnight time is
                // added.
                String lunarBirthday = String.format(Locale.CHINA, "%s-%s-%s 00:00:00", year, month, day);
                int isLeap = 0;
                // The leap flag is 1 only when the lunar text contains the leap-month character.
                if (result.contains("闰")) {
                    isLeap = 1;
                }
                // md drops the first five characters of the lunar text; substring throws if the
                // text is shorter.
                String md = result.substring(5);

                year = c.get(Calendar.YEAR) + "";
                // Adds 1 because Calendar months start at 0.
                month = (c.get(Calendar.MONTH) + 1) + "";
                day = c.get(Calendar.DAY_OF_MONTH) + "";
                String Solar = String.format(Locale.CHINA, "%s-%s-%s 00:00:00", year, month, day);
                try {
                    // If DateUtils.getTimeByStr1 throws ParseException, the unpadded form such as
                    // 2021-7-5 00:00:00 is sent.
                    Solar = DateUtils.getTimeByStr1(Solar);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                onSelectedListener.onSelected(Solar, lunarBirthday, md, isLeap, birthdayDefault, isShowBirthday);
            } else {
                Log.e("SelectBirthdayDialog", "请设置-》onSelectedListener");
            }
        })
                .setDate(birthday)// 因为这个月是从0 开始的 如果你选择21年7月 则是 6
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_user_lunar, v -> {
                    TextView ivSubmit = v.findViewById(R.id.tv_finish);
                    ivSubmit.setOnClickListener(v12 -> {
                        // Confirming reports the date through the callback and then closes; cancel
                        // closes without any report.
                        pvCustomLunar.returnData();
                        pvCustomLunar.dismiss();
                    });
                    TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                    ivCancel.setOnClickListener(v1 -> pvCustomLunar.dismiss());
                    CheckBox ckShowBirthday = v.findViewById(R.id.ckShowBirthday);
                    // The checkbox's starting state comes from isShowBirthday; each later toggle
                    // writes back, and the listener sees it at the next confirm.
                    if (isShowBirthday) {
                        ckShowBirthday.setChecked(true);
                    } else {
                        ckShowBirthday.setChecked(false);
                    }
                    ckShowBirthday.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            isShowBirthday = true;
                        } else {
                            isShowBirthday = false;
                        }
                    });

                    TextView tvLunar = v.findViewById(R.id.tv_lunar);//切换农历
                    TextView tvAverage = v.findViewById(R.id.tv_average);//切换公历
                    tvAverage.setOnClickListener(v13 -> {
                        // Solar tab: sets mode 0, moves the highlight to itself and calls isLunar
                        // with false, giving weights 1.0 for the year and 1.1 for the later
                        // columns.
                        birthdayDefault = 0;
                        tvLunar.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        tvAverage.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_corner_little_grey6_solid));
                        isLunar(v, false);
                    });
                    tvLunar.setOnClickListener(v14 -> {
                        // Lunar tab: sets mode 1 and calls isLunar with true, giving weights 0.8
                        // for the year and 1.0 for the later columns.
                        birthdayDefault = 1;
                        tvLunar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_corner_little_grey6_solid));
                        tvAverage.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        isLunar(v, true);
                    });
                })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .build();

    }

    public void initLunarPicker(int startY, int endY, int endM) {
        // Uses the current date as the starting wheel date.
        initLunarPicker(Calendar.getInstance(), startY, endY, endM);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void show() {
        // Requires initLunarPicker first, because pvCustomLunar is null until then.
        pvCustomLunar.show();
    }

    private void isLunar(View v, boolean isLunar) {
        // The picker's mode is set from isLunar, which also chooses the column weights.
        pvCustomLunar.setLunarCalendar(isLunar);
        setTimePickerChildWeight(v, isLunar ? 0.8f : 1.0f, isLunar ? 1.0f : 1.1f);
    }

    /**
     * Logs the epoch milliseconds, then returns the date as yyyy-MM-dd HH:mm:ss in the default
     * locale.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Child 0 of R.id.timepicker takes the year weight and children 1 onward take the month
     * weight. The casts assume LinearLayout.LayoutParams on every child.
     */
    private void setTimePickerChildWeight(View v, float year, float month) {
        ViewGroup timepicker = v.findViewById(R.id.timepicker);
        View year1 = timepicker.getChildAt(0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) year1.getLayoutParams();
        layoutParams.weight = year;
        year1.setLayoutParams(layoutParams);

        for (int i = 1; i < timepicker.getChildCount(); i++) {
            View child = timepicker.getChildAt(i);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) child.getLayoutParams();
            layoutParams1.weight = month;
            child.setLayoutParams(layoutParams1);
        }
    }

}
