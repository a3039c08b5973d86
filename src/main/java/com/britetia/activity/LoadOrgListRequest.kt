/*
 * Configures a parameterless Http call to the organisation-list endpoint and keeps the intent that
 * is launched once the permission is found.
 */
package com.britetia.activity

import android.content.Intent
import com.britetia.http.Http
import com.britetia.http.Url

class LoadOrgListRequest(val activity: AtvDetailActivity, val intent: Intent) : (Http) -> Unit {
    override fun invoke(http: Http) {
        http.url = Url.changeOrgList
        http.success(LoadOrgListSuccess(this))
        http.fail(LoadOrgListFail(this))
    }
}
