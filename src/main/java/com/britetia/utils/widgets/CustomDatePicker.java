/*
 * Builds a bottom dialog with five PickerView wheels and keeps the picked moment in one Calendar,
 * mSelected. Every wheel change goes through onSelect, which writes that field into mSelected. It
 * then calls refresh, which clamps mSelected between begin and end and fills all five wheels
 * again, so each wheel lists only values still in reach. mBegin and mEnd are never changed after
 * the constructor, because refresh works on copies of them. The dialog exists only when the
 * constructor's checks pass, and show and the setters check canShow, so a rejected picker does
 * nothing.
 */
package com.britetia.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.britetia.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom dialog for picking a date, and with setCanShowPreciseTime(true) also hour and minute,
 * between a begin and an end given as "yyyy-MM-dd HH:mm" (or "yyyy-MM-dd") strings. Each wheel
 * offers only the values that keep the date inside that range. Confirm hands the picked moment to
 * the callback as a timestamp in milliseconds. When begin or end can't be read, or end is before
 * begin, nothing is shown.
 */
public class CustomDatePicker implements View.OnClickListener, PickerView.OnSelectListener {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Callback mCallback;
    private final Calendar mBegin = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private final Calendar mSelected = Calendar.getInstance();
    private boolean mCanShowPreciseTime;
    private Dialog mPickerDialog;
    private PickerView mDpvYear, mDpvMonth, mDpvDay, mDpvHour, mDpvMinute;

    public CustomDatePicker(Context context, Callback callback, String beginDateStr, String endDateStr) {
        mCallback = callback;
        // A result of 0 or less from str2Long counts as unreadable.
        long begin = DateFormatUtils.str2Long(beginDateStr, true);
        long end = DateFormatUtils.str2Long(endDateStr, true);
        if (context == null || callback == null || begin <= 0 || end <= 0 || end < begin) {
            // Returning here leaves mPickerDialog null, so canShow is false for the rest of this
            // object's life.
            return;
        }
        mBegin.setTimeInMillis(begin);
        mEnd.setTimeInMillis(end);
        initView(context);
        // Starts with the time wheels hidden; callers turn them on afterwards.
        setCanShowPreciseTime(false);
    }

    private void initView(Context context) {
        mPickerDialog = new Dialog(context);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.layout_dialog_date_picker);
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        mPickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mPickerDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);
        mDpvYear = mPickerDialog.findViewById(R.id.dpv_year);
        mDpvMonth = mPickerDialog.findViewById(R.id.dpv_month);
        mDpvDay = mPickerDialog.findViewById(R.id.dpv_day);
        mDpvHour = mPickerDialog.findViewById(R.id.dpv_hour);
        mDpvMinute = mPickerDialog.findViewById(R.id.dpv_minute);
        for (PickerView picker : new PickerView[]{mDpvYear, mDpvMonth, mDpvDay, mDpvHour, mDpvMinute}) {
            // All five wheels report to onSelect, which tells them apart by view id.
            picker.setOnSelectListener(this);
        }
    }

    private boolean canShow() {
        return mPickerDialog != null;
    }

    /** Opens the picker on dateStr, or on the begin when dateStr can't be read or is out of range. */
    public void show(String dateStr) {
        if (!canShow()) {
            return;
        }
        // Uses the same precision flag as the wheels. A readable time before the begin or after
        // the end is pulled to the nearest bound by refresh.
        long time = DateFormatUtils.str2Long(dateStr, mCanShowPreciseTime);
        mSelected.setTimeInMillis(time > 0 ? time : mBegin.getTimeInMillis());
        refresh();
        mPickerDialog.show();
    }

    public void setCancelable(boolean cancelable) {
        if (canShow()) {
            mPickerDialog.setCancelable(cancelable);
        }
    }

    /** Shows hour and minute wheels; without them the range is taken by whole days. */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        if (!canShow()) {
            return;
        }
        mCanShowPreciseTime = canShowPreciseTime;
        // Only the visibility changes here. The next refresh resets the hidden time to 00:00 when
        // the time wheels are off.
        mDpvHour.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
        mDpvMinute.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    public void setScrollLoop(boolean canLoop) {
        if (!canShow()) {
            return;
        }
        for (PickerView picker : new PickerView[]{mDpvYear, mDpvMonth, mDpvDay, mDpvHour, mDpvMinute}) {
            picker.setCanScrollLoop(canLoop);
        }
    }

    public void setCanShowAnim(boolean canShowAnim) {
        if (!canShow()) {
            return;
        }
        for (PickerView picker : new PickerView[]{mDpvYear, mDpvMonth, mDpvDay, mDpvHour, mDpvMinute}) {
            picker.setCanShowAnim(canShowAnim);
        }
    }

    public void onDestroy() {
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss, but only confirm reports, with seconds and milliseconds already
        // set to zero by refresh.
        if (v.getId() == R.id.tv_confirm && mCallback != null) {
            mCallback.onTimeSelected(mSelected.getTimeInMillis());
        }
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
        }
    }

    @Override
    public void onSelect(View view, String selected) {
        // Labels carry a unit character, so non-digits are removed before parsing: a month label
        // that "%02d月" made from 3 parses back to 3.
        int value = Integer.parseInt(selected.replaceAll("\\D", ""));
        int id = view.getId();
        // The day is set to 1 before the year or month changes, so the Calendar cannot roll into
        // the next month. It is then restored and capped at the new month's length: picking
        // February from 31 January gives 28 or 29 February, not early March.
        if (id == R.id.dpv_year || id == R.id.dpv_month) {
            int day = mSelected.get(Calendar.DAY_OF_MONTH);
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
            if (id == R.id.dpv_year) {
                mSelected.set(Calendar.YEAR, value);
            } else {
                mSelected.set(Calendar.MONTH, value - 1);
            }
            mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else if (id == R.id.dpv_day) {
            mSelected.set(Calendar.DAY_OF_MONTH, value);
        } else if (id == R.id.dpv_hour) {
            mSelected.set(Calendar.HOUR_OF_DAY, value);
        } else if (id == R.id.dpv_minute) {
            mSelected.set(Calendar.MINUTE, value);
        }
        // Each change may put the other wheels out of range, so every wheel is filled again.
        refresh();
    }

    /** Keeps the picked moment inside the range and fills each wheel with the values still open. */
    private void refresh() {
        mSelected.set(Calendar.SECOND, 0);
        mSelected.set(Calendar.MILLISECOND, 0);
        Calendar begin = (Calendar) mBegin.clone();
        Calendar end = (Calendar) mEnd.clone();
        // Without time wheels the bounds cover whole days, from begin at 00:00 to end at 23:59,
        // and the picked time is fixed at 00:00. Any time of day in begin or end therefore keeps
        // that whole day open.
        if (!mCanShowPreciseTime) {
            begin.set(Calendar.HOUR_OF_DAY, 0);
            begin.set(Calendar.MINUTE, 0);
            end.set(Calendar.HOUR_OF_DAY, 23);
            end.set(Calendar.MINUTE, 59);
            mSelected.set(Calendar.HOUR_OF_DAY, 0);
            mSelected.set(Calendar.MINUTE, 0);
        }
        begin.set(Calendar.SECOND, 0);
        begin.set(Calendar.MILLISECOND, 0);
        if (mSelected.before(begin)) {
            mSelected.setTimeInMillis(begin.getTimeInMillis());
        } else if (mSelected.after(end)) {
            mSelected.setTimeInMillis(end.getTimeInMillis());
            // The end copy still holds its own seconds, so they are set to zero again after it is
            // copied.
            mSelected.set(Calendar.SECOND, 0);
            mSelected.set(Calendar.MILLISECOND, 0);
        }
        int year = mSelected.get(Calendar.YEAR);
        int month = mSelected.get(Calendar.MONTH) + 1;
        int day = mSelected.get(Calendar.DAY_OF_MONTH);
        int hour = mSelected.get(Calendar.HOUR_OF_DAY);
        boolean atBeginYear = year == begin.get(Calendar.YEAR);
        boolean atEndYear = year == end.get(Calendar.YEAR);
        // Each at* flag holds only when every larger field also equals that bound. With begin
        // 2020-03-15 and a pick in March 2021, atBeginYear is false, so months start at 1 and days
        // start at 1.
        boolean atBeginMonth = atBeginYear && month == begin.get(Calendar.MONTH) + 1;
        boolean atEndMonth = atEndYear && month == end.get(Calendar.MONTH) + 1;
        boolean atBeginDay = atBeginMonth && day == begin.get(Calendar.DAY_OF_MONTH);
        boolean atEndDay = atEndMonth && day == end.get(Calendar.DAY_OF_MONTH);
        boolean atBeginHour = atBeginDay && hour == begin.get(Calendar.HOUR_OF_DAY);
        boolean atEndHour = atEndDay && hour == end.get(Calendar.HOUR_OF_DAY);

        fill(mDpvYear, begin.get(Calendar.YEAR), end.get(Calendar.YEAR), year, "%d年");
        fill(mDpvMonth, atBeginYear ? begin.get(Calendar.MONTH) + 1 : 1,
                atEndYear ? end.get(Calendar.MONTH) + 1 : 12, month, "%02d月");
        // Outside the end month the day wheel runs to the picked month's own length, for example
        // 30 for April.
        fill(mDpvDay, atBeginMonth ? begin.get(Calendar.DAY_OF_MONTH) : 1,
                atEndMonth ? end.get(Calendar.DAY_OF_MONTH) : mSelected.getActualMaximum(Calendar.DAY_OF_MONTH), day, "%02d日");
        fill(mDpvHour, atBeginDay ? begin.get(Calendar.HOUR_OF_DAY) : 0,
                atEndDay ? end.get(Calendar.HOUR_OF_DAY) : 23, hour, "%02d时");
        fill(mDpvMinute, atBeginHour ? begin.get(Calendar.MINUTE) : 0,
                atEndHour ? end.get(Calendar.MINUTE) : 59, mSelected.get(Calendar.MINUTE), "%02d分");
    }

    /**
     * Lists the labels from..to and selects index selected - from. The clamp in refresh has
     * already put selected between from and to. A wheel with a single value cannot be scrolled.
     */
    private void fill(PickerView picker, int from, int to, int selected, String format) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // A fixed locale makes the digits come out the same whatever the device's language.
            items.add(String.format(java.util.Locale.CHINA, format, i));
        }
        picker.setDataList(items);
        picker.setSelected(selected - from);
        picker.setCanScroll(items.size() > 1);
    }
}
