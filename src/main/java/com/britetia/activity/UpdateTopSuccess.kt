/*
 * On success, shows a fixed toast and then reloads the notice data through the builder's activity.
 */
package com.britetia.activity

import com.britetia.global.showToast

class UpdateTopSuccess(private val builder: UpdateTopBuilder) : (String?) -> Unit {
    override fun invoke(msg: String?) {
        showToast("操作成功")
        builder.activity.loadNoticeData()
    }
}
