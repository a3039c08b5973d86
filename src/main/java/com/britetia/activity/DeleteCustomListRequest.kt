/*
 * Sends the given custom fields for deletion as a JSON body whose only key, list, holds the
 * Gson-serialized entries. On success the screen's pending myCustomDelList is emptied and the tag
 * layout is rebuilt with mode 2. On failure the error text is toasted and loading closes.
 */
package com.britetia.activity

import com.google.gson.Gson
import com.britetia.bean.MyCustomFieldBean
import com.britetia.global.showToast
import com.britetia.http.Http
import com.britetia.http.Url
import org.json.JSONArray
import org.json.JSONObject

/**
 *
 * 删除自定义字段请求
 */
class DeleteCustomListRequest(private val activity: AtvAddActivity, private val list: MutableList<MyCustomFieldBean?>): (Http) -> Unit {
    override fun invoke(http: Http) {
        http.url = Url.deleteFields
        http.paramsJson = JSONObject()
        http.paramsJson!!.put("list",JSONArray(Gson().toJson(list, MutableList::class.java).toString()))
        http.success {
            activity.closeLoad()
            activity.myCustomDelList.clear()

            activity.updateAtvTagsLayout(2)
            showToast("删除成功")
        }
        http.fail {
            showToast(it!!)
            activity.closeLoad()
        }
    }
}
