/*
 * Parses the invitation reply's "data" into actInvitationBean, then starts the detail load, so the
 * invitation is stored before detail rendering.
 */
package com.britetia.activity

import com.britetia.bean.ActInvitationBean
import com.britetia.utils.GsonTools

class InvitationCallback(private val activity: AtvDetailActivity) : (String?) -> Unit {

    override fun invoke(it: String?) {
        activity.closeLoad()
        activity.actInvitationBean = GsonTools.changeGsonToBean(it, ActInvitationBean::class.java, "data")
        activity.loadAtvDetailData()
    }
}
