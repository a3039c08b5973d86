/*
 * Subclasses Gson's TypeToken so that getType() returns the full List<OrgEpidemicListBean> type
 * needed to deserialize the rows array.
 */
package com.britetia.activity;

import com.google.gson.reflect.TypeToken;
import com.britetia.bean.OrgEpidemicListBean;

import java.util.List;

class OrgEpidemicBeanListType extends TypeToken<List<OrgEpidemicListBean>> {

    final OrgEpidemicListActivity activity;

    OrgEpidemicBeanListType(OrgEpidemicListActivity activity) {
        this.activity = activity;
    }
}
