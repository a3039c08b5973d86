/*
 * Holds the generic List<OrgStructureBean> type so that Gson can deserialize despite type erasure.
 */
package com.britetia.activity

import com.google.gson.reflect.TypeToken
import com.britetia.bean.OrgStructureBean

class IdentityListTypeToken : TypeToken<List<OrgStructureBean>>()
