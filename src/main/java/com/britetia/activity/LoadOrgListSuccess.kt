/*
 * Finds the auth value for the organisation named by the intent's "orgId" extra within the
 * returned list. It stores that value as "userauth" on the intent and then starts that intent.
 */
package com.britetia.activity

import com.google.gson.Gson
import com.britetia.bean.ChangeOrgBean
import com.britetia.global.log
import com.britetia.utils.StringUtil
import org.json.JSONObject

class LoadOrgListSuccess(private val request: LoadOrgListRequest) : (String?) -> Unit {
    override fun invoke(result: String?) {
        with(request) {
            with(activity) {
                try {
                    // The loader closes before parsing, so a parse failure cannot leave it
                    // showing.
                    closeLoad()

                    val resultList = JSONObject(result).getJSONArray("data").toString()
                    val list = Gson().fromJson<List<ChangeOrgBean>>(
                        resultList,
                        OrgListType().type
                    )
                    // It stays 0 when no entry matches, and if orgIds repeat, the last match wins.
                    var permissions = 0
                    for (item in list) {
                        if (StringUtil.equals(item.orgId, intent.getStringExtra("orgId"))) {
                            permissions = item.auth
                        }
                    }

                    intent.putExtra("userauth", permissions)
                    startActivity(intent)
                } catch (e: Exception) {
                    // On any error the intent is not started and the user sees nothing.
                    log(tag, "[loadOrgListData] 异常： ${e.message}")
                }
            }
        }
    }
}
