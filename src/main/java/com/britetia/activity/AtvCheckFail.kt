/*
 * Failure callback for the activity review request: it shows the error text and closes the loading
 * indicator.
 */
package com.britetia.activity

import com.britetia.global.showToast
import kotlin.jvm.internal.Lambda

internal class AtvCheckFail(private val parent: AtvCheckRequest) : Lambda<Unit>(1), (String?) -> Unit {

    override fun invoke(p1: String?) {
        showToast(p1!!)
        parent.activity.closeLoad()
    }
}
