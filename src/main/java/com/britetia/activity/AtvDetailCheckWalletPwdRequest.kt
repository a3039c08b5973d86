/*
 * Sets up a parameterless Http call that asks whether a pay password exists. The answer reaches
 * the listener through the paired handlers, and both handlers hide loading.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url

/**
 * 判断钱包密码请求
 */
class AtvDetailCheckWalletPwdRequest(val activity: AtvDetailActivity,val listener: (comp: Boolean) -> Unit) : (Http) -> Unit {

    override fun invoke(http: Http) {
        http.url = Url.whetherSetPayPwd
        http.success(AtvDetailCheckWalletPwdSuccess(this))
        http.fail(AtvDetailCheckWalletPwdFail(this))
    }
}
