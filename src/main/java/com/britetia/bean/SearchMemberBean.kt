package com.britetia.bean

/**
 * Every field defaults to an empty string, so absent values read as "", never null.
 */
data class SearchMemberBean (
    var id: String = "",  // 成员id
    var avatarUrl: String = "",  // 成员头像
    var realName: String = "",  // 成员姓名
    var calorificValue: String = "",  // 成员热值
)
