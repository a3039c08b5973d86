/*
 * When the organization structures fail to load, it closes the loader and finishes the review
 * activity without any message.
 */
package com.britetia.activity

import kotlin.jvm.internal.Lambda

internal class LoadIdentityDataFail(private val parent: LoadIdentityDataRequest) : Lambda<Unit>(1), (String?) -> Unit {

    override fun invoke(p1: String?) {
        parent.activity.closeLoad()
        parent.activity.finish()
    }
}
