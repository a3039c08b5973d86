/*
 * Carries the generic list type of ChangeOrgBean so that Gson can deserialize the org list.
 */
package com.britetia.activity

import com.google.gson.reflect.TypeToken
import com.britetia.bean.ChangeOrgBean

    class OrgListTypeToken : TypeToken<MutableList<ChangeOrgBean>>() {
    }
