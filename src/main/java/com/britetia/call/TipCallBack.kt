package com.britetia.call

/**
 * Answers of a two-button tip: cancel or confirm (define).
 */
interface TipCallBack {
    fun cancel()
    fun define()
}
