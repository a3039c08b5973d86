/*
 * Captures the generic type List<SelectPicBean> so Gson can turn a JSON array into that list; each
 * instance also keeps the DailyAttendanceCardActivity that created it.
 */
package com.britetia.activity;

import com.google.gson.reflect.TypeToken;
import com.britetia.bean.SelectPicBean;

import java.util.List;

class DailyAttendanceCardActivitySelectPicListTypeToken extends TypeToken<List<SelectPicBean>> {
    final DailyAttendanceCardActivity activity;

    DailyAttendanceCardActivitySelectPicListTypeToken(DailyAttendanceCardActivity dailyAttendanceActivity) {
        super();
        this.activity = dailyAttendanceActivity;
    }
}
