/*
 * Mutable poster record; all four string fields default to empty.
 */
package com.britetia.bean

data class AtvPosterBean(
    var id: String = "",
    var type: String = "",
    var url: String = "",
    var screenTime: String = ""
)
