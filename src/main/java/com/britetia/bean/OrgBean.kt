package com.britetia.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes and reads only the primary constructor's properties, in declaration order, so
 * any new field must be added here to survive a parcel round trip. List elements must be types
 * Parcelize can write, so BirthdayUserBean has to stay parcelable. Parameters without defaults,
 * such as orgLevelName, identityAuthName, the counters and imGroupId, must be passed when the
 * class is built in Kotlin. Fields with defaults start empty, zero or as new empty lists.
 * authStatus and Certification start at -1, which the authStatus comment reads as not certified.
 * equals, hashCode and copy cover every field here, lists included, and copy shares the same list
 * instances.
 */
@Parcelize
data class OrgBean(
        var id: String = "",//	String	组织id
        var orgTypeName: String = "",//	String	组织类型
        var orgName: String = "",//	String	组织名称
        var orgUrl: String = "",//		String	组织头像
        var orgLevel: Int = 0,//		Integer	-1、政府组织 1、行政组织 2、党建组织
        var orgLevelName: String,//		String	组织级别名称
        var identityAuthName: String,//		String	身份认证名称
        var orgCode: String = "",//		String	组织识别码
        var legalPerson: String = "",//		String	法人
        var establishDate: String = "",//		String	成立时间
        var registeredCapital: String = "",//	String	注册资金
        var address: String = "",//		String	注册地址
        var calorificValue: String = "",//		String	热量值
        var registrationAuthority: String = "",//		String	登记机关
        var businessDept: String = "",//	String	业务部门
        var legalPersonCertificate: String = "",//	String	法人证书
        var legalPersonFile: String = "",//	String	法人证明文件
        var linkName: String = "",//	String	联系人姓名
        var managerName: String = "",//	String	管理员名称
        var managerHead: String = "",//	String	管理员头像
        var linkPhone: String = "",//	String	联系电话
        var linkTel: String = "",//	String	联系手机
        var linkEmail: String = "",//	String	联系邮箱
        var authStatus: Int = -1,//	Integer	-1未认证 0未审核 1审核通过 2认证失败
        var Certification: Int = -1,//	Integer	认证状态
        var coverUrl: String = "",//	String	背景图
        var orgIntroduce: String = "",//	String	组织介绍
        var orgRecommend: Int,//	Integer	非推荐 1-推荐
        var unaudited: Int,//	Integer	未审核，未认证团队
        var examineNumber: Int,//	Integer	考试/问卷
        var activityNumber: Int,//	Integer	活动
        var announcementNumber: Int,//	Integer	公告
        var newsNumber: Int,//	Integer	资讯
        var resourcesNumber: Int,//	Integer	资源
        var partyBuildingNumber: Int,//	Integer	党建
        var orgType: Int,//	Integer	组织级别
        var createTime: String,//	String	组织创建时间
        var orgAccountBalance: String,//	String	组织账户余额
        var peopleNumber: Int,//	Integer	组织人数
        var isCollection: Int,//	Integer	是否收藏
        var birthdayNumber: Int,//	Integer	宝宝生日和众人生日
        var isDissolution: Int,//	Integer	是否解散
        var isFrozenState: Int,//	Integer	是否冻结
        var isBindOrg: Int,//	Integer	是否绑定组织
        var isAccountSeeAdmin: Int,//	Integer	是否有查看账户的权限
        var isSeeAccount: Int,//	Integer	是否查看
        var location: Int,//	Integer	区域id
        var isParentOrg: Int,//	Integer	上级组织id
        var isParentOrgRw: Int,//	Integer	上级组织认证
        var iconLogo: Int,//	Integer	组织logo
        var isOrg: Int,//	Integer	当前用户是否属于该组织（0.不属于 1.属于）
        var managerAuthList: List<Int> = arrayListOf(),//	Array	当前用户权限（1.有编辑的权限 2.有删除该组织的权限）
        var identityAuth: String,//	String	用户组织身份（1.为组织颁发荣誉认证 2.为组织颁发文化身份认证 3.志愿者并加入组织 4.一般员工并加入组织）
        var birthdayUerList: List<BirthdayUserBean> = arrayListOf(),//	Array	为组织人员
        var todayUserBirthday: List<BirthdayUserBean> = arrayListOf(),//	Array	组织今日生日人员
        var toDayJoinOrgNumber: Int,//	Integer	今日加入组织人数
        var userUrlList: List<String> = arrayListOf(),//	Array	组织人员头像
        var attentionStatus: String = "",//	String	关注状态 0、关注中
        var isSetup: Int,//	Integer	是否有设置权限 0 有管理权限 1无管理权限
        var orgSearch: Int,//	Integer	可搜索 0 可搜索 1不可搜索
        var isPolicyRedDot: Int,//	Integer	关注 0 关注 1 取消关注
        var digitalCommerce: String,//数币余额
        var fansUrlList: List<String> = arrayListOf(),
        var fansCount:Int,
        var circleNum:Int,
        var orgCircleNum: Int,
        var unionMembershipNumber: Int,
        var isUnionSetUp: Int,   //是否有界别设置权限 0.有 1.无
        var isDisturb: Int,   //s是否免打扰 0.不免打扰, 1.免打扰,
        var imGroupId: String,
): Parcelable
