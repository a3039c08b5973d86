package com.britetia.activity

/**
 * A shared stateless handler, since a successful scan-record save changes nothing on screen.
 */
internal object AtvDetailActivitySaveScanRecordSuccess: (String?) -> Unit {

    // The result is ignored
    override fun invoke(reMsg: String?) {
    }
}
