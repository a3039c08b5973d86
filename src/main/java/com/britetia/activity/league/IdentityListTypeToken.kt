/*
 * Subclassing TypeToken keeps the List<OrgStructureBean> element type, which erasure would drop,
 * so Gson can deserialize into it.
 */
package com.britetia.activity.league

import com.google.gson.reflect.TypeToken
import com.britetia.bean.OrgStructureBean

class IdentityListTypeToken : TypeToken<List<OrgStructureBean>>()
