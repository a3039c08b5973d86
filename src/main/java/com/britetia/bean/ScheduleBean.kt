package com.britetia.bean

/**
 * posterUrl has no default, so it must always be passed; actType and type start at -1, outside
 * their listed codes.
 */
data class ScheduleBean(
    //活动／议题 id
    var id: String = "",
    //1 活动。2 议题
    var actType: Int = -1,
    //1 发起。2个人。3投票
    var type: Int = -1,
    //活动／议题 封面
    var actPoster: String = "",
    //活动／议题 主题
    var topic: String = "",
    //活动／议题 开始时间
    var actStartTime: String = "",
    //活动／议题 截止时间
    var actEndTime: String = "",
    //活动／议题 图片数组 （ & 保存）
    var posterUrl: List<String>,
    //发起人 机构Id
    var orgId: String = "",
    //发起人 机构名称
    var orgName: String = "",
    //发起人 机构logo
    var orgUrl: String = "",
    //发起人 个人名称
    var createName: String = "",
    //发起人 个人头像
    var createUrl: String = "",
    //自加属性 判断显示顶部时间还是隐藏
    var showDate: Boolean = false
)
