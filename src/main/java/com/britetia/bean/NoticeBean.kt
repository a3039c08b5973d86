/*
 * Holds one notice or organization post as a single Kotlin data object, covering its author,
 * organization, display times, counters, flags, attachments, image list and content blocks. It
 * implements Serializable, so the whole record can go through Java serialization as one value.
 */
package com.britetia.bean

import com.britetia.activity.FileBean
import java.io.Serializable

/**
 * Only some text fields and the lists have defaults. Every Int flag and counter, plus strings such
 * as commentsNumber and h5URL, must be passed at construction. Equality and copy cover all fields.
 */
data class NoticeBean(

    var id: String = "",
    var orgId: String = "",//组织id
    var orgName: String = "",
    var orgUrl: String = "",
    var imageUrl: String = "",
    var newsDigest: String = "",
    var content: String = "",
    var userName: String = "",//发布人名字
    var company: String = "",//公司名称
    var createTime: String = "",
    var createTimeStr: String = "",
    var showTime: String = "",
    var showDate: String = "",
    var location: String = "",
    var messageType: Int, // 组织动态类型
    var seeNumber: Int,
    var commentsNumber: String,
    var sharesNumber: String,
    var authStatus: String,
    var isCollection: Int,
    var isUpdateAdmin: Int,//是否可以编辑
    var isTop: Int,//是否置顶
    var isAdmin: Int,//是否可以删除
    var fileCollection: List<FileBean> = mutableListOf(),
    var imgCollection: List<String> = mutableListOf(),
    var status: Int,
    var isRecommend: Int,
    var recommendStatus: Int,
    var jurisdictionList: List<String> = mutableListOf(),
    var jurisdictionNameList: MutableList<String> = mutableListOf(),
    var refuseReason: String = "",
    var isOrg: Int,
    var isSee: Int,
    var isOnlyOrg: Int,
    var orgSearch: Int,
    var isFrozenState: Int,
    var contents: MutableList<ImageTextBean> = mutableListOf(),
    var delFlag: Int,
    var orgMessageType: String,
    var avatarUrl: String,
    var createName: String,
    var createUid: String,
    var orgType: Int,
    var h5URL: String,
    var isReward: Int,
    var peopleNumber: Int,
    var followCount: Int,
    var rewardCount: Int,
    var verified: String
) : Serializable
