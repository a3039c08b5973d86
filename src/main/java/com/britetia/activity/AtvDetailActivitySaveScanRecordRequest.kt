/*
 * Configures the request that saves a scan record for the current activity. It sends atvId as
 * actId; success does nothing and failure finishes the activity.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url
import java.util.HashMap

internal class AtvDetailActivitySaveScanRecordRequest(private val activity: AtvDetailActivity): (Http) -> Unit {

    override fun invoke(http: Http) {
        http.url = Url.saveScanRecord
        // A fresh map is assigned first, so the following `!!` cannot fail.
        http.paramsMap = HashMap()
        http.paramsMap!!["actId"] = activity.atvId
        http.success(AtvDetailActivitySaveScanRecordSuccess)
        http.fail(AtvDetailActivitySaveScanRecordFailure(activity))
    }

}
