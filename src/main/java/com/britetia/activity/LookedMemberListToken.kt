/*
 * Carries the List<AtvMemberBean> generic type so Gson can deserialize member rows.
 */
package com.britetia.activity

import com.google.gson.reflect.TypeToken
import com.britetia.bean.AtvMemberBean

class LookedMemberListToken : TypeToken<List<AtvMemberBean>>()
