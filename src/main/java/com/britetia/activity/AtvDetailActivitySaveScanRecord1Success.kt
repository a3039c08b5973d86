package com.britetia.activity

/**
 * A shared stateless handler, since a successful scan-record save changes nothing on screen.
 */
internal object AtvDetailActivitySaveScanRecord1Success: (String?) -> Unit {

    // The result is ignored
    override fun invoke(reMsg: String?) {
    }
}
