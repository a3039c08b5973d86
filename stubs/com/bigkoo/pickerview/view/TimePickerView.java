// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written from the app's calls:
// a date and time picker. Its wheels (year, month, day, hour, minute, second; setType picks which
// show) stay within the range given and start at the date given; returnData and the submit button
// hand the wheels' date to the OnTimeSelectListener. Lunar mode is kept as a flag only: the wheels
// always show solar dates, and the app converts the date it gets.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private final Calendar start;
    private final Calendar end;
    private boolean lunar;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : yearStart(1900);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : yearStart(2101);
        fill(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        fill(1, 1, 12);
        fill(3, 0, 23);
        fill(4, 0, 59);
        fill(5, 0, 59);
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = wheels[i];
            if (wheel == null) continue;
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheel.setLabel(options.labels[i]);
            wheel.setCyclic(options.cyclic[i]);
            final boolean dayCountChanges = i < 2;
            wheel.setOnItemSelectedListener(index -> {
                Calendar chosen = wheelsDate();
                if (dayCountChanges) setDate(chosen);
                if (options.timeSelectChangeListener != null) options.timeSelectChangeListener.onTimeSelectChanged(chosen.getTime());
            });
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        return c;
    }

    private void fill(int wheel, int from, int to) {
        if (wheels[wheel] == null) return;
        List<String> items = new ArrayList<>();
        for (int v = from; v <= to; v++) items.add(v < 10 && wheel > 0 ? "0" + v : String.valueOf(v));
        wheels[wheel].setItems(items);
    }

    private int value(int wheel, int fallback) {
        WheelView w = wheels[wheel];
        if (w == null) return fallback;
        switch (wheel) {
            case 0:
                return start.get(Calendar.YEAR) + w.getCurrentItem();
            case 1:
            case 2:
                return w.getCurrentItem() + 1;
            default:
                return w.getCurrentItem();
        }
    }

    /** The date the wheels show, held within the range. */
    private Calendar wheelsDate() {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0, now.get(Calendar.YEAR)), value(1, now.get(Calendar.MONTH) + 1) - 1, 1,
                value(3, 0), value(4, 0), value(5, 0));
        int day = Math.min(value(2, now.get(Calendar.DAY_OF_MONTH)), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.DAY_OF_MONTH, day);
        if (c.before(start)) return (Calendar) start.clone();
        if (c.after(end)) return (Calendar) end.clone();
        return c;
    }

    /** Turns the wheels to this date (held within the range). */
    public void setDate(Calendar date) {
        Calendar c = (Calendar) date.clone();
        if (c.before(start)) c = (Calendar) start.clone();
        if (c.after(end)) c = (Calendar) end.clone();
        fill(2, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        set(0, c.get(Calendar.YEAR) - start.get(Calendar.YEAR));
        set(1, c.get(Calendar.MONTH));
        set(2, c.get(Calendar.DAY_OF_MONTH) - 1);
        set(3, c.get(Calendar.HOUR_OF_DAY));
        set(4, c.get(Calendar.MINUTE));
        set(5, c.get(Calendar.SECOND));
    }

    private void set(int wheel, int index) {
        if (wheels[wheel] != null) wheels[wheel].setCurrentItem(index);
    }

    /** Hands the wheels' date to the OnTimeSelectListener. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            Date date = wheelsDate().getTime();
            options.timeSelectListener.onTimeSelect(date, submitView);
        }
    }

    @Override
    protected void onSubmit() {
        returnData();
    }

    public void setLunarCalendar(boolean lunar) {
        this.lunar = lunar;
    }

    public boolean isLunarCalendar() {
        return lunar;
    }
}
