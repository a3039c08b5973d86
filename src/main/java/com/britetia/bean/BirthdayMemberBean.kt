/*
 * Holds one organization member's profile plus birthday fields as a Parcelable data class, so it
 * can be passed between Android components.
 */
package com.britetia.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BirthdayMemberBean(
        // 成员
        var id: String = "",
        var userId: String = "",
        var userName: String = "",
        var orgId: String = "",
        var orgName: String = "",
        var avatarUrl: String = "",
        var sex: Int,
        var sexName: String = "",
        var memberLevel: String = "",
        var birthday: String = "",
        var birthdayLunar: String = "",
        var birthdayLunarStr: String = "",
        var birthdayDefault: Int,
        var contributionValue: String = "",
        var identityAuthName: String = "",
        var orgPositions: String = "",
        // 生日
        var birthdayId: String = "",
        var isBirthday: Int,
) : Parcelable
