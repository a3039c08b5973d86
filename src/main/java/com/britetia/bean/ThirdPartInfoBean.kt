package com.britetia.bean

/**
 * 第三方登陆用户信息
 */
data class ThirdPartInfoBean (
    var unionid: String? = null,  // 第三方登陆标识
    var openid: String? = null,  // 第三方登陆标识
    var realName: String? = null,  // 用户名
    var sex: String? = null,  // 性别
    var headimgurl: String? = null,  // 头像
    var thirdParty: String? = null // 第三方登陆类型
)
