package com.britetia.activity

/**
 * As an object, this single stateless instance serves every request.
 */
object LookNewsAndGpsFail : (String?) -> Unit {

    // Failures are ignored.
    override fun invoke(data: String?) {

    }

}
