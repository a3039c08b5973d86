package com.britetia.activity

/**
 * A stateless singleton; the share-report response message is never used.
 */
internal object AtvDetailActivityShareReportSuccess: (String?) -> Unit {

    // The result is ignored
    override fun invoke(message: String?) {
    }
}
