package com.britetia.bean

/**
 * A system dictionary entry: its value, and the head picture that goes with it.
 */
data class SystemDictNewBean(
    var dictValue: Int? = null,
    var headPicture: String? = null
)
