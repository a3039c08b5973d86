/*
 * Gson type token for deserializing a JSON array into a list of ApplyTaskBean.
 */
package com.britetia.activity.league

import com.google.gson.reflect.TypeToken
import com.britetia.bean.ApplyTaskBean

class ApplyTaskListTypeToken : TypeToken<List<ApplyTaskBean>>()
