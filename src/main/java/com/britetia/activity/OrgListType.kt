/*
 * Carries the generic List<ChangeOrgBean> type so Gson can parse organisation lists.
 */
package com.britetia.activity

import com.google.gson.reflect.TypeToken
import com.britetia.bean.ChangeOrgBean

class OrgListType : TypeToken<List<ChangeOrgBean>>()
