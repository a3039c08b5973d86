/*
 * Mutable data class; every field has a default, including an empty posterUrl list.
 */
package com.britetia.bean

data class AtvDesRcvBean(
    var id: String = "",
    var activityProcess: String = "",
    var posterUrl: MutableList<String> = mutableListOf(),
)
