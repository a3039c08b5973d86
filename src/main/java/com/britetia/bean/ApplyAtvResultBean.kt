package com.britetia.bean

/**
 * 我报名活动
 */
data class ApplyAtvResultBean(
    var activityNumber: Int,
    var actList: ApplyAtvResultAtvBean = ApplyAtvResultAtvBean()
)
