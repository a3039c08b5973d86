package com.britetia.bean

/**
 * Only the fields through memberCount have defaults, so every later field must be passed and
 * Kotlin generates no no-argument constructor. authStatus starts at "-1" rather than empty.
 * actCount and memberCount are Strings, while the review and unread counts are Ints.
 */
data class OrgListBean(
    /**社团活动id*/
    var id: String = "",
    /**社团类型*/
    var orgTypeName: String = "",
    /**社团名称*/
    var orgName: String = "",
    /**前台访问路径地址*/
    var orgUrl: String = "",
    /**身份认证状态*/
    var identityAuthName: String = "",
    /**统一社会信用代码*/
    var orgCode: String = "",
    /**法定代表人*/
    var legalPerson: String = "",
    /**成立时间*/
    var establishDate: String = "",
    /**注册资金*/
    var registeredCapital: String = "",
    /**住所*/
    var address: String = "",
    /**经营期限*/
    var calorificValue: String = "",
    /**登记机关*/
    var registrationAuthority: String = "",
    /**业务主管单位*/
    var businessDept: String = "",
    /**法人身份证*/
    var legalPersonCertificate: String = "",
    /**法人签名文件*/
    var legalPersonFile: String = "",
    /**联系人姓名*/
    var linkName: String = "",
    /**联系人手机*/
    var linkPhone: String = "",
    /**联系人电话*/
    var linkTel: String = "",
    /**联系人邮箱*/
    var linkEmail: String = "",
    /**社团审核状态*/
    var authStatus: String = "-1",
    /**社团封面*/
    var coverUrl: String = "",
    /**社团简介*/
    var orgIntroduce: String = "",
    /**社团口号*/
    var orgRecommend: String = "",
    /**活动总汇*/
    var actCount: String = "",
    /**社团成员总数*/
    var memberCount: String = "",
    /**社团审核数量*/
    var Unaudited: Int,
    /**招新审核数量*/
    var examineNumber: Int,
    /**活动审核未读*/
    var activityNumber: Int,
    /**公告审核未读*/
    var announcementNumber: Int,
    /**新闻审核未读*/
    var newsNumber: Int,
    /**新成员未读*/
    var peopleNumber: Int,
    /**真正生日未读人数*/
    var birthdayNumber: Int,
    /**加入方式*/
    var joinOrgStatus: String,
    /**是否已关注社团*/
    var attentionStatus: String,
    /**是否数字商协*/
    var digitalCommerce: String,
    /**分类ID（1：学校类，2：企业类, 3:网络交友, 4:公益慈善*/
    var orgType: Int,
    var h5URL: String
)
