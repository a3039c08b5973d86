/*
 * Callback taking a nullable string that does nothing with it.
 */
package com.britetia.activity

internal object AtvDetailActivityShareReportCallback : (String?) -> Unit {
    override fun invoke(it: String?) {}
}
