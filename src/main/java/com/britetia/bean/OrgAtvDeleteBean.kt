package com.britetia.bean

/**
 * One removed item of an organisation: an activity (type 0), a notice or article (1 to 4), or a
 * wish (5, 6). orgActType "1" means a person published it, else the organisation.
 */
data class OrgAtvDeleteBean(
    var id: String = "",
    var actId: String = "",
    var newsId: String = "",
    var orgId: String = "",
    var type: Int = 0,
    var orgActType: String = "",
    var actType: Int = 0,
    var userUrl: String = "",
    var userName: String = "",
    var createUid: String = "",
    var orgUrl: String = "",
    var orgName: String = "",
    var createTime: String = "",
    var actPoster: String = "",
    var topic: String = "",
    var actStartTime: String = "",
    var actEndTime: String = "",
    var actAddress: String = "",
    var number: Int = 0,
    var commentNum: Int = 0,
    var shareNum: Int = 0,
    var imageUrl: String = "",
    var newsDigest: String = "",
    var seeNumber: Int = 0,
    var redNum: Int = 0,
    var wordNum: Int = 0
)
