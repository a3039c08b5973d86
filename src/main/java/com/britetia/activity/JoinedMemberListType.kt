/*
 * Carries the generic List<AtvMemberBean> type so Gson can parse joined-member arrays.
 */
package com.britetia.activity

import com.google.gson.reflect.TypeToken
import com.britetia.bean.AtvMemberBean

class JoinedMemberListType : TypeToken<List<AtvMemberBean>>()
