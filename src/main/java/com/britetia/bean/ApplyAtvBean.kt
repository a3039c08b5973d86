package com.britetia.bean

/**
 * 我报名的活动
 */
data class ApplyAtvBean(
    var id: String = "",//主键
    var actId: String = "",//活动id
    var orgId: String = "",//组织id
    var nickName: String = "",//创建者昵称
    var topic: String = "",//活动主题
    var createTime: String = "",//创建时间
    var status: Int,//活动的状态
    var actType: Int,//活动类型
    var avatarUrl: String = "",//发布者头像地址
    var checkName: String = "",//审核当前活动人昵称
    var checkUid: String = "",//待审核当前活动用户id
    var showTime: String = ""//展示时间
)
