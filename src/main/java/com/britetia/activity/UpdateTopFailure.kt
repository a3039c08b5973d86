/*
 * Ignores the failure message and shows a fixed failure toast.
 */
package com.britetia.activity

import com.britetia.global.showToast

object UpdateTopFailure : (String?) -> Unit {
    override fun invoke(msg: String?) {
        showToast("操作失败")
    }
}
