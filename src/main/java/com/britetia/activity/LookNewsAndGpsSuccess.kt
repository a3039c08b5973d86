package com.britetia.activity

/**
 * As an object, this single stateless instance serves every request.
 */
object LookNewsAndGpsSuccess : (String?) -> Unit {

    // The response is ignored.
    override fun invoke(data: String?) {

    }

}
