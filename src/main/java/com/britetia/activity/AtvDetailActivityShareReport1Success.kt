package com.britetia.activity

/**
 * A stateless singleton; the share-report response message is never used.
 */
internal object AtvDetailActivityShareReport1Success: (String?) -> Unit {

    // The result is ignored
    override fun invoke(message: String?) {
    }
}
