/*
 * Captures the generic type List<OrgAdsListBean> so Gson can turn a JSON array into that list;
 * each instance also keeps the DailyAttendanceCardActivity that created it.
 */
package com.britetia.activity;

import com.google.gson.reflect.TypeToken;
import com.britetia.bean.OrgAdsListBean;

import java.util.List;

class DailyAttendanceCardActivityAdsListTypeToken extends TypeToken<List<OrgAdsListBean>> {
    final DailyAttendanceCardActivity activity;

    DailyAttendanceCardActivityAdsListTypeToken(DailyAttendanceCardActivity dailyAttendanceActivity) {
        super();
        this.activity = dailyAttendanceActivity;
    }
}
