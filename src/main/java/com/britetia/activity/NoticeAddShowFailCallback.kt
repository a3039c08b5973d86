/*
 * Logs a load failure under the screen's tag and ignores the response body.
 */
package com.britetia.activity

import com.britetia.global.log

internal class NoticeAddShowFailCallback(private val outer: NoticeAddShowRequest) : (String?) -> Unit {
    override fun invoke(response: String?) {
        log(outer.activity.tag, "[getBuryingPoint()] 加载失败")
    }
}
