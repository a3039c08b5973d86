/*
 * Mutable data class for one apply-task record; strings default to empty, but status and
 * messageType have no defaults and must be passed.
 */
package com.britetia.bean

data class ApplyTaskBean(
    var id: String = "",
    var orgId: String = "",
    var userName: String = "",
    var newsDigest: String = "",
    var showData: String = "",
    var createUid: String = "",
    var status: Int,
    var messageType : Int,
    var checkName: String = "",
    var checkUid: String = "",
    var avatarUrl: String = ""
)
