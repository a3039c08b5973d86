package com.britetia.bean

/**
 * 描述：申请加入联盟成员
 */
data class ApplyJoinLeagueBean(
    var id: String = "",
    var userId: String = "",
    var userName: String = "",
    var showData: String = "",
    var status: Int,
    var avatarUrl: String = "",
    var remake: String = "",
    var applyTel: String = "",
    var applyName: String = "",
    var checkName: String = "",
    var checkUid: String = "",
    var fieldContents: MutableList<ApplyInfoBean> = mutableListOf()
)
