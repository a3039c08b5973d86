package com.britetia.bean

/**
 * Fields from orgRecommend through iconLogo have no default, so every construction must supply
 * them. The authStatus default of -1 lies outside the listed 0–3 codes. The count fields are
 * strings, so testing them against zero needs parsing. Each instance gets its own empty lists.
 */
data class OrgDetailBean(
    var id: String = "",
    var orgTypeName: String = "",
    var orgName: String = "",//组织名称
    var orgUrl: String = "",//组织背景
    var orgLevel: String = "",//组织级别
    var orgCode: String = "",//组织统一社会信用号码
    var legalPerson: String = "",//组织法人信息
    var establishDate: String = "",//组织成立时间
    var registeredCapital: String = "",//组织注册资本
    var address: String = "",//组织详细地址
    var calorificValue: String = "",//组织法人统一社会信用号码
    var registrationAuthority: String = "",//组织法人信息证件
    var businessDept: String = "",//组织主管部门名称
    var legalPersonCertificate: String = "",//组织加盖公童的证书
    var legalPersonFile: String = "", //法人材料
    var linkName: String = "",//组织联系人
    var linkPhone: String = "",//组织联系人联系电话
    var linkTel: String = "",//组织联系人座机
    var linkEmail: String = "",//组织邮箱
    var authStatus: Int = -1,//0待审核，1已通过，2未通过，3已驳回
    var orgType: Int = 0,//0标准组织，1图文组织，2签约组织
    var coverUrl: String = "",//组织详情背景图片
    var orgIntroduce: String = "",//组织简介
    var orgRecommend: String,//组推荐
    var Unaudited: String,//是否待审核 1审核不通过 ；2审核中 ；3已通过
    var examineNumber: String,//大于0 数量,值为0，请去审核
    var activityNumber: String,//活动发布大于0 数量,值为0，不显示
    var announcementNumber: String,//公告发布大于0 数量,值为0，不显示
    var newsNumber: String,//新闻发布大于0 数量,值为0，不显示
    var peopleNumber: String,//入组申请大于0 数量,值为0，不显示
    var birthdayNumber: String,
    var identityAuthName: String,
    var iconLogo:Int,

    var webOrgUserList: List<MemberBean> = arrayListOf(),
    var contents: List<ImageTextBean> = arrayListOf()
)
