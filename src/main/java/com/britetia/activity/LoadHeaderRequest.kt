/*
 * Configures an Http call to the image-list endpoint with the given type as a parameter. Results
 * go to HeaderListSuccess and failures to LoadHeaderFailCallback, both built from this request.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url

import java.util.HashMap

class LoadHeaderRequest : (Http) -> Unit {
    override fun invoke(http: Http) {
        http.url = Url.imageList
        http.paramsMap = HashMap()
        http.paramsMap!!.put("type", type)
        http.success(HeaderListSuccess(this))
        http.fail(LoadHeaderFailCallback(this))
    }
    val activity:AtvAddActivity
    val type:String
    constructor(activity:AtvAddActivity,type:String) {
        this.activity = activity
        this.type = type
    }
}
