/*
 * Holds one group chat member's profile, with mostly string fields defaulting to empty and the
 * nested company list kept alongside it.
 */
package com.britetia.bean

import java.util.ArrayList

/**
 * birthdayDefault is the only parameter without a default, so every constructor call must pass it.
 * The companies default is a fresh ArrayList per instance. Data-class equality and copy include
 * the mutable check and oldCheck flags.
 */
data class MemberBean(
    var id: String = "",              //群聊成员ID
    var userId: String = "",          //用户ID
    var orgUserId: String = "",          //群聊控制员ID
    var userName: String = "",         //用户名称
    var participantId: String = "",   //组织ID
    var participantName: String = "", //组织名称
    var calorificValue: String = "",  //热动值
    var identityAuthName: String = "",//称呼人
    var orgPositions: String = "",     //群聊岗位
    var groupNickname: String = "",   //群聊昵称
    var company: String = "",         //公司
    var companyPositions: String = "",//公司岗位
    var companyOrgId: String = "",     //公司Id
    var avatarUrl: String = "",       //头像
    var isPresident: String = "",     //是否是组织会长
    var birthday: String = "",       //阳历生日
    var birthdayLunar: String = "",   //阴历生日
    var birthdayLunarStr: String = "", //阴历生日转换
    var birthdayDefault: Int,
    var userFlag: Int = 1,         //默认值为1
    var oldCheck: Boolean = false,
    var check: Boolean = false,
    var companies: List<CompanyListBean> = ArrayList<CompanyListBean>(),
    var verified: String = ""
)
