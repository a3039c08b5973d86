package com.britetia.bean

/**
 * One of my removed activities or wishes (type 0 is an activity).
 */
data class AtvDeleteBean(
    var actId: String = "",
    var type: Int = 0,
    var orgActType: String = "",
    var actType: Int = 0,
    var actPoster: String = "",
    var topic: String = "",
    var redNum: Int = 0,
    var wordNum: Int = 0
)
