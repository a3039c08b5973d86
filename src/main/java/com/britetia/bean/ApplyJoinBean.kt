/*
 * Holds one application record as a plain Kotlin data class, with string fields defaulting to
 * empty and the ApplyInfoBean list defaulting to empty.
 */
package com.britetia.bean

/**
 * status, checkApply and isAdmin have no defaults, so every constructor call must pass them;
 * equals and copy also compare or carry fieldContents.
 */
data class ApplyJoinBean (
    var id: String = "",
    var userId: String = "",
    var userName: String = "",
    var showData: String = "",
    var status: Int,
    var avatarUrl:String = "",
    var remake: String = "",
    var applyTel: String = "",
    var applyName: String = "",
    var checkName: String = "",
    var checkUid: String = "",
    var orgId: String = "",
    var orgName: String = "",
    var orgUrl: String = "",
    var unionId: String = "",
    var unionMember: String = "",
    var applyUid: String = "",
    var checkApply: Int,
    var isAdmin: Int,
    var fieldContents: List<ApplyInfoBean> = arrayListOf()
)
