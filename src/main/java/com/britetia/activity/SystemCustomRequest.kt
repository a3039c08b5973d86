/*
 * Configures an Http call to Url.getFields. On success it fills the activity's myCustomList and
 * calls setTagsViewData. On failure it shows the message and closes the loading state.
 */
package com.britetia.activity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.britetia.bean.MyCustomFieldBean
import com.britetia.global.constCompany
import com.britetia.global.constEmail
import com.britetia.global.constFollow
import com.britetia.global.constIdNum
import com.britetia.global.constName
import com.britetia.global.constPhone
import com.britetia.global.constSex
import com.britetia.global.showToast
import com.britetia.http.Http
import com.britetia.http.Url
import org.json.JSONObject

class SystemCustomRequest(private val activity: AtvAddActivity) : (Http) -> Unit {

    override fun invoke(it: Http) {
        it.url = Url.getFields
        it.success {
            // Seven fixed entries, each built with 1, are added first so that they come before the
            // fetched fields. The list is appended to, never cleared.
            activity.myCustomList.add(MyCustomFieldBean(constName, 1))
            activity.myCustomList.add(MyCustomFieldBean(constSex, 1))
            activity.myCustomList.add(MyCustomFieldBean(constPhone, 1))
            activity.myCustomList.add(MyCustomFieldBean(constIdNum, 1))
            activity.myCustomList.add(MyCustomFieldBean(constEmail, 1))
            activity.myCustomList.add(MyCustomFieldBean(constCompany, 1))
            activity.myCustomList.add(MyCustomFieldBean(constFollow, 1))
            // Gson turns the response's "data" array into MyCustomFieldBean items, which are
            // appended in the order they arrive.
            activity.myCustomList.addAll(
                Gson().fromJson(
                    JSONObject(it).getJSONArray("data").toString(),
                    object : TypeToken<List<MyCustomFieldBean>>() {}.type
                )
            )
            activity.setTagsViewData()
        }
        it.fail {
            showToast(it!!)
            activity.closeLoad()
        }
    }
}
