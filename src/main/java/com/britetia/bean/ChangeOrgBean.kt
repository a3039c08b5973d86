/*
 * Holds one user's details alongside one organization's details, plus a checked flag and two
 * integer fields.
 */
package com.britetia.bean

/**
 * The string properties default to empty, but checked, auth and orgSearch have no defaults, so
 * every construction must pass them.
 */
data class ChangeOrgBean(
        var id: String = "",
        var userId: String = "",
        var userName: String = "",
        var avatarUrl: String = "",
        var orgId: String = "",
        var orgName: String = "",
        var orgUrl: String = "",
        var orgLevel: String = "",
        var checked: Boolean, // 是否勾选
        var auth: Int,
        var orgSearch:Int,
        var identityAuth: String = ""
)
