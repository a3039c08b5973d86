/*
 * Callback contract delivering either a typed result or a failure reason string.
 */
package com.britetia.http

interface HttpCallBack<T> {

    fun onSuccess(result: T)

    fun onFail(reason: String)

}
