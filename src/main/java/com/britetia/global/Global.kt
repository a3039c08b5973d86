/*
 * Shared app-wide state and helpers: login and session fields, fixed type codes, toast display,
 * image loading, bitmap compression, third-party sharing, phone calls and logout. Several fields
 * keep state that the functions read later: appCtx backs every toast and the logout intent,
 * isForeground gates most toasts, and userId and globalCityJson fall back to SPUtil storage until
 * they are set. Sharing functions turn a view screenshot or bitmap into a size-capped JPEG
 * thumbnail with bmpToByteArray, build an SDK request and send it. Image helpers choose Picasso or
 * Glide by whether the URL already has a query string, and append fixed processing queries
 * otherwise. logOut runs in a fixed order: it unregisters push with the current userId, then
 * clears the session and opens LoginActivity.
 */
package com.britetia.global

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import cn.jpush.android.api.JPushInterface

import com.amap.api.location.AMapLocation
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory
import com.android.dingtalk.share.ddsharemodule.IDDShareApi
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hyphenate.chat.EMClient
import com.squareup.picasso.Picasso
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.wework.api.IWWAPI
import com.tencent.wework.api.model.WWMediaLink
import com.xiaomi.mipush.sdk.MiPushClient
import com.britetia.R
import com.britetia.activity.LoginActivity
import com.britetia.bean.UserInfoBean
import com.britetia.http.HttpUtil
import com.britetia.utils.ActivityUtil
import com.britetia.utils.AppCommonUtil
import com.britetia.utils.MyMobclickAgent
import com.britetia.utils.SPUtil
import com.britetia.utils.StringUtil
import com.britetia.utils.WeChatUtil
import com.britetia.utils.log as utilLog
import com.britetia.utils.loge
import com.britetia.utils.widgets.CustomDialog

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

/**
 * @Description: (全局变量)
 */
var userToken = ""
/**
 * Device push token; logOut passes it to HttpUtil.userLogOut on some vendor ROMs.
 */
var pushId = ""
var isShareWx = false
var isShareQQ = false
var isShareDD = false
var isShareWW = false

/**
 * Session and UI flags shared across screens; isForeground must be kept current by the app,
 * because showToast and showToast(msg, res) drop their message while it is false.
 */
var isSignIn = false
var isLoginActivityOpen = false
var isForeground = false
/** 小程序及分享参数 */
val orgUserName = "YOUR_ORG_MINI_PROGRAM_ID"
val appId = "YOUR_WECHAT_APP_ID"
val orgMiniprogramType = 0
val atvMinProgramId = "YOUR_ATV_MINI_PROGRAM_ID"
val blessingMinProgramId = "YOUR_BLESSING_MINI_PROGRAM_ID"
val DD_SHARE_APP_ID = "YOUR_DINGTALK_APP_ID"
val picassoLandptf = "picassoLandptf"
/**
 * Default number of items requested per list page.
 */
val pageSize = 10
/**第三方推送ID*/
val xMAppId = "YOUR_XIAOMI_APP_ID"
val xMAppKey = "YOUR_XIAOMI_APP_KEY"
/** 新闻类型 */
val TYPE_NEWS = 1 //新闻
val TYPE_REQUIRE = 2 //要闻
val TYPE_NOTICE = 3 //通知
val TYPE_PARTY_BUILDING = 4
/** 服务类型 */
val TYPE_SH_SERVICE = 6 //社会服务
val TYPE_XH_SERVICE = 7 //线下服务
val TYPE_XH_lAW = 8 //维权服务
/** 活动类型*/
val TYPE_ATV_GROUPBY = "1" //聚会
val TYPE_ATV_SPORT = "3" //运动
val TYPE_ATV_FETE = "4" //节日
val TYPE_ATV_OUTING = "5" //旅游
val TYPE_ATV_MEETING = "8" //会议
val TYPE_ATV_BUSINESS = "10" //考察
val TYPE_ATV_BIRTHDAY = "13" //生日
val TYPE_WISH_FLAG1 = "14" //祝福标记1
val TYPE_WISH_FLAG2 = "15" //祝福标记2
val TYPE_WISH_FLAG3 = "16" //祝福标记3

/** 组织机构类型*/
val TYPE_ORG_CHECK_LOOK= "1" //调查
val TYPE_ORG_CHECK_REPORT= "2" //上报
/** 支付方式 */
val TYPE_PAY_WALLET = 0
val TYPE_PAY_WX = 1
val TYPE_PAY_ZFB = 2
/** 审核状态 */
val TYPE_REVIEW_JOIN = 0 //普通加入
val TYPE_REVIEW_ATV = 1 //活动审核
val TYPE_REVIEW_TASK = 2 //任务审核
val TYPE_REVIEW_RESULT_YES = 1 //审核通过
val TYPE_REVIEW_RESULT_NO = 2 //审核不通过
/** 成员操作标识 */
val TYPE_MEMBER_LEVEL_SET = 1 //人员等级设置
val TYPE_MEMBER_BIRTHDAY_SET = 2 //生日设置
val TYPE_MEMBER_REMOVE = 3 //踢出
/**
 * Member level codes reuse the values of the operation codes above (TYPE_MEMBER_LEVEL_2 and
 * TYPE_MEMBER_BIRTHDAY_SET are both 2), so a value is only meaningful within its own group.
 */
val TYPE_MEMBER_LEVEL_2 = 2 //二级成员
val TYPE_MEMBER_LEVEL_1 = 1 //一级成员
val TYPE_MEMBER_LEVEL_0 = 0 //0级成员
/** 会员列表粒度 */
val UI_TYPE_ORG_MEMBER_LIST = "1"
val UI_TYPE_ATV_JOINED = "2"
val UI_TYPE_ATV_CHECKED = "3"
/** intent code */
val REQ_CODE_TASK_DETAIL = 1001
/** 搜索记录 */
val CONST_SEARCH_RECORD = "SearchRecord"
/** 报名信息字段 */
val constName = "姓名"
val constSex = "性别"
val constIdNum = "身份证号"
val constPhone = "手机号"
val constCompany = "公司名称"
val constFollow = "随行人数"
val constEmail = "邮箱"
val constMoney = "费用"
/** 企业微信 */
val WE_WORK_APP_ID = "YOUR_WEWORK_APP_ID"
val WE_WORK_AGENTID = "YOUR_WEWORK_AGENT_ID"
val WE_WORK_SCHEMA = "YOUR_WEWORK_SCHEMA"
/**
 * Application context; it must be set before any toast helper or logOut runs, since showToast(Int)
 * dereferences it with !! and the others pass it to Toast and startActivity.
 */
var appCtx: Context? = null
/**
 * 定位信息
 */
var aMapLocation: AMapLocation? = null
/**
 * resid toast
 */
var toast: Toast? = null

/**
 * Main-thread handler; toast helpers post through it, so they may be called from any thread.
 */
val handler = Handler(Looper.getMainLooper())

/**
 * 用于图片重命名
 */
val sdf1 = SimpleDateFormat("yyyyMMddHHmmss")
val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm")
val sdf3 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
val sdf4 = SimpleDateFormat("MM月dd日 HH:mm")
val sdf5 = SimpleDateFormat("MM月dd日")

/**
 * iwwapi must be assigned before shareWWMediaLink, which dereferences it with !!; shareWebPageDD
 * builds its own local DingTalk API and does not read iddShareApi.
 */
var iwwapi: IWWAPI? = null//企业微信分享
var iddShareApi: IDDShareApi? = null//钉钉分享

var userId: String? = null
    get() {
        // While the backing field is null, every read goes back to SPUtil; the value read from
        // storage is not stored in the field.
        return field ?: SPUtil.read("userId")
    }//获取用户Id，未缓存时从本地存储读取
    set(value) {
        // Null and empty are both saved as "", so afterwards the field is non-null and reads
        // return "" without touching storage.
        if (value.isNullOrEmpty()) {
            SPUtil.save("userId", "")
            field = ""
        } else {
            field = value
            SPUtil.save("userId", value)
        }
    }

var globalCityJson: String? = null
    get() {
        // Same lazy pattern as userId: storage is consulted only while the field is still null.
        return field ?: SPUtil.read("globalCity")
    }//获取城市数据，未缓存时从本地存储读取
    set(value) {
        // Clearing with null or "" stores "" in memory and in SPUtil under "globalCity".
        if (value.isNullOrEmpty()) {
            SPUtil.save("globalCity", "")
            field = ""
        } else {
            field = value
            SPUtil.save("globalCity", value)
        }
    }

/**
 * Cached profile of the signed-in user; logOut resets it to null.
 */
var userInfoBean: UserInfoBean? = null

fun getFileName(): String {
    // Images go to an "exampleapp/img" folder under external storage, created on first use.
    val mediaStorageDir =
        File(Environment.getExternalStorageDirectory().absolutePath + "/exampleapp/img/")
    if (!mediaStorageDir.exists()) {
        mediaStorageDir.mkdirs()
    }
    // The name joins a 14-digit sdf1 timestamp and the current epoch milliseconds, so two calls in
    // the same second still differ whenever the millisecond count differs.
    var fileName = mediaStorageDir.path + File.separator + "" +
            sdf1.format(Date()) +
            System.currentTimeMillis() +
            ".jpg"
    log("", "[getFileName] $fileName")
    return fileName
}

// 将JSONObject转换成Class<T>
private inline fun <reified T> parseJsonToBean(jsonStr: String?): T? {
    // Null or empty input returns null before Gson is called.
    if (jsonStr.isNullOrEmpty()) return null
    val gson = Gson()
    return gson.fromJson(jsonStr, T::class.java)
}

// 将JSONArray转换成Array<T>
private inline fun <reified T> parseJsonArrayToList(jsonArray: String?): T? {
    // The anonymous TypeToken subclass keeps the full generic type, such as a List of beans, which
    // T::class.java would reduce to the raw class.
    val gson = Gson()
    return gson.fromJson<T>(jsonArray, object : TypeToken<T>() {

    }.type)
}

// 将Class转换成JSONObject
private inline fun <reified T> parseBeanToJson(t: T): JSONObject {
    // Goes through a Gson JSON string, then lets org.json parse it back into a JSONObject.
    val gson = Gson()
    return JSONObject(gson.toJson(t))
}

// 将list转换成JSONArray
private inline fun <reified T> parseListToJsonArray(t: T): JSONArray {
    // Serializes with the raw class of T, so element types of a generic list are not part of the
    // type handed to Gson.
    val gson = Gson()
    var jsonString = gson.toJson(t, T::class.java).toString()
    return JSONArray(jsonString)
}

/**
 * The extension and log(tag, contentStr) would both compile to a static log(String, Object), so
 * this one gets a different JVM name; the receiver string becomes the tag.
 */
@JvmName("logAs")
fun String.log(contentStr: Any?) = log(this, contentStr)

fun log(tag: String, contentStr: Any?) {
    utilLog(tag, contentStr)
}

fun showToast(msg: String) {
    // Messages sent while the app is in the background are dropped without notice.
    if (!isForeground) {
        return
    }
    handler.post {
        try {
            val toast = Toast.makeText(appCtx, msg, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            // The Handler is created inside the posted block on the main thread, and it cancels
            // this toast after 2000 ms.
            Handler().postDelayed({
                toast.cancel()
            }, 2000)
        } catch (e: Exception) {
            MyMobclickAgent.reportError(appCtx, e)
        }
    }
}

/**
 * Renamed on the JVM because it would otherwise clash with showToast(String).
 */
@JvmName("showToastOf")
fun String.showToast() = showToast(this)

fun showToast(msg: String, res: Int) {
    if (!isForeground) {
        return
    }
    // Builds a custom icon-and-text toast from R.layout.toast_view, with res as the image
    // background.
    handler.post {
        try {
            val inflater = LayoutInflater.from(appCtx)
            val layout = inflater.inflate(R.layout.toast_view, null)
            val imageView = layout.findViewById(R.id.toast_image) as ImageView
            imageView.setBackgroundResource(res)
            val textView = layout.findViewById(R.id.toast_text) as TextView
            textView.text = msg
            // Cancels the previous icon toast held in the shared field, so rapid calls replace
            // each other instead of queuing.
            if (toast != null) {
                toast!!.cancel()
            }
            toast = Toast(appCtx)
            toast!!.duration = Toast.LENGTH_SHORT
            toast!!.view = layout
            toast!!.setGravity(Gravity.CENTER, 0, 0)
            toast!!.show()
            // The toast is captured now, so the delayed cancel only affects this icon toast.
            val shownToast = toast!!
            Handler().postDelayed({ shownToast.cancel() }, 3000)
        } catch (e: Exception) {
            MyMobclickAgent.reportError(appCtx, e)
        }
    }
}

/**
 * Same as showToast(msg) but with no isForeground check, so it shows even while the app is in the
 * background.
 */
fun showToastApp(msg: String) {
    handler.post {
        try {
            val toast = Toast.makeText(appCtx, msg, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            Handler().postDelayed({ toast.cancel() }, 2000)
        } catch (e: Exception) {
            MyMobclickAgent.reportError(appCtx, e)
        }
    }
}

fun showToast(msg: Int) {
    // Resolves the string resource first, then delegates, so the foreground check still applies.
    val string = appCtx!!.resources.getString(msg)
    showToast(string)
}

private fun toast(context: Context, msg: String?, TIME: Int) {
    // Null or empty messages are ignored; unlike the public helpers, this runs on the caller's
    // thread and cancels after TIME milliseconds.
    if (msg == "" || msg == null) {
        return
    }
    try {
        val toasts = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        toasts.setGravity(Gravity.CENTER, 0, 0)
        toasts.show()
        Handler().postDelayed({ toasts.cancel() }, TIME.toLong())
    } catch (e: Exception) {
        MyMobclickAgent.reportError(appCtx, e)
    }
}

fun buildTransaction(type: String?): String {
    // Makes a request id from a prefix and the current millis; for example type "img" at 12345 ms
    // gives "img12345", and null gives "12345".
    return if (type == null) System.currentTimeMillis()
        .toString() else type + System.currentTimeMillis()
}

/**
 * 分享网页
 */
fun shareWebPage(context: Context, v: View, url: String, title: String, content: String) {
    // Screenshots the view, then shares it through the bitmap overload as the timeline thumbnail.
    val bmp = AppCommonUtil.initScreenshot(v)
    shareWebPage(
        context, bmp, url, title, content
    )
}

/**
 * 分享网页到朋友圈
 */
fun shareWebPage(
    context: Context, bmp: Bitmap, url: String, title: String, content: String
) {
    // Title and description are each cut to their first 50 characters; a 60-character title keeps
    // characters 0 to 49.
    val api = WXAPIFactory.createWXAPI(context, appId)
    //分享一个网页
    val webPage = WXWebpageObject()
    //设置网址
    webPage.webpageUrl = url
    val msg = WXMediaMessage(webPage)
    var title = title
    if (title.length > 50) {
        title = title.substring(0, 50)
    }
    msg.title = title
    var content = content
    if (content.length > 50) {
        content = content.substring(0, 50)
    }
    msg.description = content
    //压缩图片
    msg.thumbData = bmpToByteArray(context, bmp, true)
    val req = SendMessageToWX.Req()
    //请求唯一标识
    req.transaction = buildTransaction("webpage")
    req.message = msg
    //发送到朋友圈
    req.scene = SendMessageToWX.Req.WXSceneTimeline
    api.sendReq(req)
}

fun shareWebPageWx(context: Context, v: View, url: String, title: String, content: String) {
    val bmp = AppCommonUtil.initScreenshot(v)
    shareWebPageWx(
        context, bmp, url, title, content
    )
}

/**
 * Same flow as the timeline variant, but the title limit is 35 characters and the target is a chat
 * session.
 */
fun shareWebPageWx(
    context: Context, bmp: Bitmap, url: String, title: String, content: String
) {
    val api = WXAPIFactory.createWXAPI(context, appId)
    //分享一个网页
    val webPage = WXWebpageObject()
    //设置网址
    webPage.webpageUrl = url
    val msg = WXMediaMessage(webPage)
    var title = title
    if (title.length > 35) {
        title = title.substring(0, 35)
    }
    msg.title = title
    //自定义的描述
    var content = content
    if (content.length > 50) {
        content = content.substring(0, 50)
    }
    msg.description = content
    //压缩图片
    msg.thumbData = bmpToByteArray(context, bmp, true)
    val req = SendMessageToWX.Req()
    //请求唯一标识
    req.transaction = buildTransaction("webpage")
    req.message = msg
    //发送到微信好友
    req.scene = SendMessageToWX.Req.WXSceneSession
    api.sendReq(req)
}

fun shareToWXImage(context: Context, shareType: Int, bitmap: Bitmap) {
    val api = WXAPIFactory.createWXAPI(context, appId)


    // The image object is built from the full bitmap, and the 120x150 thumbnail is scaled from it,
    // before the bitmap is recycled; the caller loses its bitmap.
    val imageObject = WXImageObject(bitmap)
    val msg = WXMediaMessage()
    msg.mediaObject = imageObject

    val thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 150, true)
    bitmap.recycle()

    msg.thumbData = bmpToByteArray2(context, thumbBmp, true)


    val req = SendMessageToWX.Req()
    req.transaction = buildTransaction("img")
    req.message = msg
    // shareType is passed straight through as the WeChat scene, so the caller chooses between
    // session and timeline.
    req.scene = shareType
    api.sendReq(req)
}

fun shareToWeChatImage(context: Context, shareType: Int, path: String) {
    val api = WXAPIFactory.createWXAPI(context, appId)
    //path 为图片的本地路径
    val imageObject = WXImageObject()
    // path must name a readable image file, because the same file is decoded again below to make
    // the thumbnail.
    imageObject.setImagePath(path)
    val msg = WXMediaMessage()
    msg.mediaObject = imageObject

    val bitmap = BitmapFactory.decodeFile(path)
    val thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 150, true)
    bitmap.recycle()

    // The thumbnail here is encoded with WeChatUtil.bmpToByteArray rather than this file's
    // size-capped encoders.
    msg.thumbData = WeChatUtil.bmpToByteArray(thumbBmp, true)
    val req = SendMessageToWX.Req()
    req.transaction = buildTransaction("img")
    req.message = msg
    req.scene = shareType
    api.sendReq(req)
}

fun shareToWeiXinMin(
    context: Context, v: View, url: String, title: String, content: String
) {
    // Checks that WeChat is installed first, so nothing is sent and only a toast appears when it
    // is absent.
    if (!isWeixinAvilible(context)) {
        showToast("您没有安装微信，暂不支持分享")
        return
    }
    val api = WXAPIFactory.createWXAPI(context, appId)
    // 初始化一个WXMiniProgramObject，填写小程序原始id
    val miniProgramObj = WXMiniProgramObject()
    miniProgramObj.webpageUrl = "http://www.qq.com" // 兼容低版本的网页链接
    // 正式版:0，测试版:1，体验版:2
    miniProgramObj.miniprogramType = orgMiniprogramType
    miniProgramObj.userName = atvMinProgramId // 小程序原始id
    miniProgramObj.path = url // 小程序页面路径
    val msg = WXMediaMessage(miniProgramObj)
    msg.title = title // 小程序消息title
    msg.description = content // 小程序消息desc
    val thumbBmp = AppCommonUtil.initScreenshot(v)
    msg.thumbData = bmpToByteArray(context, thumbBmp, true) // 小程序消息封面图片

    val req = SendMessageToWX.Req()
    // A fixed transaction id, unlike the buildTransaction-based ids elsewhere.
    req.transaction = "miniProgram"
    req.message = msg
    req.scene = SendMessageToWX.Req.WXSceneSession // 目前只支持会话
    api.sendReq(req)
}

fun shareWWMediaLink(
    context: Context, v: View, url: String, title: String, content: String
) {
    val media = WWMediaLink()
    // The screenshot is recycled inside bmpToByteArray once its bytes are taken.
    var thumbBmp = AppCommonUtil.initScreenshot(v)
    media.thumbData = bmpToByteArray(context, thumbBmp, true)
    media.webpageUrl = url
    media.title = title
    media.description = content
    media.appPkg = context.packageName
    media.appName = "示例应用"
    media.appId = WE_WORK_APP_ID
    media.agentId = WE_WORK_AGENTID
    iwwapi!!.sendMessage(media)
}

fun shareWebPageDD(context: Context, v: View, url: String, title: String, content: String) {
    val bmp = AppCommonUtil.initScreenshot(v)
    shareWebPageDD(context, bmp, url, title, content)
}

fun shareWebPageDD(
    context: Context, bmp: Bitmap, url: String, title: String, content: String
) {
    // 初始化一个DDWebpageMessage并填充网页链接地址
    val webPageObject = DDWebpageMessage()
    webPageObject.mUrl = url
    // 以DDWebpageMessage为多媒体数据对象，构造一个DDMediaMessage对象
    val mediaMessage = DDMediaMessage()
    mediaMessage.mMediaObject = webPageObject
    // 设置消息标题
    mediaMessage.mTitle = title
    // 设置消息描述
    mediaMessage.mContent = content
    mediaMessage.mThumbData = bmpToByteArray(context, bmp, true)
    val req = SendMessageToDD.Req()
    req.mMediaMessage = mediaMessage
    // A fresh DingTalk API is created per call from DD_SHARE_APP_ID; this local value shadows the
    // top-level iddShareApi.
    val iddShareApi = DDShareApiFactory.createDDShareApi(context, DD_SHARE_APP_ID, true)
    iddShareApi!!.sendReq(req)
}

/**
 * bmp转换成字节数组
 */
fun bmpToByteArray(context: Context, bmp: Bitmap, needRecycle: Boolean): ByteArray {
    //把位图输出到流中去 输出到指定的outputStream
    val output = ByteArrayOutputStream()
    //把位图压缩到输出流中
    bmp.compress(Bitmap.CompressFormat.JPEG, 100, output)
    // Starts at quality 100, then re-encodes at 90, 80 and so on down to 0 while the output is
    // over 32 KB; after the quality-0 pass the loop ends, even if the result is still over the
    // cap.
    var quality = 90
    while (output.toByteArray().size > 1024 * 32) {    //如果压缩后图片大于32kb则继续压缩
        output.reset() //重置output即清空输出流
        bmp.compress(
            Bitmap.CompressFormat.JPEG, quality, output
        ) //按quality%压缩，把压缩后的数据存放到output中
        quality -= 10
        if (quality < 0) {
            break
        }
    }
    // Recycling happens after the last compress, because compress needs the pixels.
    if (needRecycle) {
        bmp.recycle()
    }
    val result = output.toByteArray()
    try {
        output.close()
    } catch (e: Exception) {
        MyMobclickAgent.reportError(context, e)
        e.printStackTrace()
    }
    return result
}

/**
 * bmp转换成字节数组
 */
fun bmpToByteArray2(context: Context, bmp: Bitmap, needRecycle: Boolean): ByteArray {
    //把位图输出到流中去 输出到指定的outputStream
    val output = ByteArrayOutputStream()
    //把位图压缩到输出流中
    bmp.compress(Bitmap.CompressFormat.JPEG, 100, output)
    // Same as bmpToByteArray until quality falls below zero; it is then held at 1 and the loop
    // keeps re-encoding at quality 1 until the output is at most 32 KB.
    var quality = 90
    while (output.toByteArray().size > 1024 * 32) {    //如果压缩后图片大于32kb则继续压缩
        output.reset() //重置output即清空输出流
        bmp.compress(
            Bitmap.CompressFormat.JPEG, quality, output
        ) //按quality%压缩，把压缩后的数据存放到output中
        quality -= 10
        if (quality < 0) {
            quality = 1
        }
    }
    if (needRecycle) {
        bmp.recycle()
    }
    val result = output.toByteArray()
    try {
        output.close()
    } catch (e: Exception) {
        MyMobclickAgent.reportError(context, e)
        e.printStackTrace()
    }
    return result
}

fun compressImage(image: Bitmap): Bitmap? {
    val baos = ByteArrayOutputStream()
    image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
    var options = 90
    // Integer division means sizes up to 350 KB plus 1023 bytes count as small enough; quality
    // steps 90, 80 and so on down to 0, then options becomes -10 and the loop stops.
    while (baos.toByteArray().size / 1024 > 350 && options >= 0) {
        baos.reset()
        image.compress(Bitmap.CompressFormat.JPEG, options, baos)
        options -= 10
    }
    // Returns a new bitmap decoded from the JPEG bytes, so the result carries the compression loss
    // and the input bitmap is left as it was.
    val isBm = ByteArrayInputStream(baos.toByteArray())
    val bitmap = BitmapFactory.decodeStream(isBm, null, null)
    return bitmap
}

/**
 * glide
 */
fun showImg(url: String?, iv: ImageView) {
    // With no URL, a fixed drawable is loaded through Picasso, with fit() sizing it to the view.
    if (url.isNullOrEmpty()) {
        Picasso.get().load(R.drawable.bg_fbf8fb).placeholder(R.drawable.bg_eeeeee).fit().into(iv)
    } else {
        try {
            // Shows a grey placeholder right away so a recycled list cell does not show its
            // previous image while loading.
            iv.setImageDrawable(iv.context.getDrawable(R.drawable.bg_eeeeee))
            // A URL that already has a query is loaded unchanged through Picasso; otherwise Glide
            // loads it with a quality-30 processing query and a quality-1 version as the quick
            // thumbnail.
            if (url.contains("?")) {
                showImgVideo(url, iv)
            } else {
                Glide.with(iv.context).load(
                    url + "?imageView2/1/format/jpg/q/30/ignore-error/1"
                ).error(R.drawable.bg_fbf8fb).thumbnail(
                    Glide.with(iv.context).load(
                        url + "?imageView2/1/format/jpg/q/1/ignore-error/1"
                    )
                ).centerCrop().into(iv)
            }
        } catch (e: Exception) {
            // Failures, such as a context that cannot provide the drawable, are only logged.
            loge("showImg", "" + iv.context)
        }
    }
}

/**
 * Null view means no-op; renamed on the JVM to avoid clashing with showImg(String, ImageView).
 */
@JvmName("showImgOf")
fun String?.showImg(iv: ImageView?) = iv?.let { showImg(this, it) }

fun showLoogImg(url: String?, iv: ImageView, w: Int, h: Int) {
    if (url.isNullOrEmpty()) {
        Picasso.get().load(R.drawable.bg_fbf8fb).placeholder(R.drawable.bg_eeeeee).fit().into(iv)
    } else {
        // Loads a bitmap sized w by h, caching both source and result on disk, and sets it
        // directly, so no placeholder or error image is applied.
        val cacheStrategy = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
        val asBitmap = Glide.with(iv.context).asBitmap().load(url).apply(cacheStrategy)
        asBitmap.into(object : SimpleTarget<Bitmap?>(w, h) {
            override fun onResourceReady(
                resource: Bitmap, transition: Transition<in Bitmap?>?
            ) {
                iv.setImageBitmap(resource)
            }
        })
    }
}

/**
 * 照片预览
 */
fun showImgReduce(url: String?, iv: ImageView) {
    // Empty URLs leave the view untouched; previews request quality 100 and keep the image's own
    // scaling rather than center-cropping.
    if (!url.isNullOrEmpty()) {
        iv.setImageDrawable(iv.context.getDrawable(R.drawable.bg_eeeeee))
        Glide.with(iv.context).load(url + "?imageView2/1/format/jpg/q/100/ignore-error/1")
            .error(R.drawable.bg_fbf8fb).thumbnail(
                Glide.with(iv.context).load(
                    url + "?imageView2/1/format/jpg/q/1/ignore-error/1"
                )
            ).into(iv)
    }
}

/**
 * 列表图片显示，已带参数的地址直接加载
 */
fun showImgDefault(url: String?, iv: ImageView) {
    // Same URL rule as showImg but without center-crop, without the placeholder reset, and doing
    // nothing for an empty URL.
    if (!url.isNullOrEmpty()) {
        if (url.contains("?")) {
            showImgVideo(url, iv)
        } else {
            Glide.with(iv.context).load(url + "?imageView2/1/format/jpg/q/30/ignore-error/1")
                .error(R.drawable.bg_fbf8fb).thumbnail(
                    Glide.with(iv.context).load(
                        url + "?imageView2/1/format/jpg/q/1/ignore-error/1"
                    )
                ).into(iv)
        }
    }
}

/**
 * Renamed on the JVM to avoid clashing with the two-argument showImgDefault; a null view means
 * no-op.
 */
@JvmName("showImgDefaultOf")
fun String?.showImgDefault(iv: ImageView?) = iv?.let { showImgDefault(this, it) }

fun showImgDefault(url: String?, iv: ImageView,w:Int,q:Int) {
    if (!url.isNullOrEmpty()) {
        iv.setImageDrawable(iv.context.getDrawable(R.drawable.bg_eeeeee))
        // Width and quality are put into the query; w=200 and q=50 give
        // "?imageView2/1/w/200/q/50/format/jpg/ignore-error/1".
        Glide.with(iv.context).load(url + "?imageView2/1/w/$w/q/$q/format/jpg/ignore-error/1")
            .error(R.drawable.bg_fbf8fb).thumbnail(
                Glide.with(iv.context).load(
                    url + "?imageView2/1/format/jpg/q/1/ignore-error/1"
                )
            ).into(iv)
    }
}

fun showImgDefault(url: String?, iv: ImageView,q:Int) {
    if (!url.isNullOrEmpty()) {
        iv.setImageDrawable(iv.context.getDrawable(R.drawable.bg_eeeeee))
        Glide.with(iv.context).load(url + "?imageView2/1/format/jpg/q/$q/ignore-error/1")
            .error(R.drawable.bg_fbf8fb).thumbnail(
                Glide.with(iv.context).load(
                    url + "?imageView2/1/format/jpg/q/1/ignore-error/1"
                )
            ).into(iv)
    }
}

/**
 * 视频   显示
 */
fun showImgVideo(url: String?, iv: ImageView) {
    // Loads the URL as given through Picasso, with the grey placeholder and the fallback error
    // drawable.
    if (!url.isNullOrEmpty()) {
        Picasso.get().load(url).placeholder(R.drawable.bg_eeeeee).error(R.drawable.bg_fbf8fb).into(iv)
    }
}

fun showImgVideo2(url: String?, iv: ImageView) {
    if (!url.isNullOrEmpty()) {
        Picasso.get().load(url).placeholder(R.drawable.bg_eeeeee).error(R.drawable.bg_fbf8fb).into(iv)
    }
}
fun showImgByVideo(url: String?, iv: ImageView) {
    if (!url.isNullOrEmpty()) {
        // Adds a fixed processing query to the video URL and loads the result as an image.
        Picasso.get().load(url + "?vframe/jpg/offset/0/imageView2/1/q/30/format/jpg/ignore-error/1")
            .placeholder(R.drawable.bg_eeeeee).error(R.drawable.bg_fbf8fb).into(iv)
    }
}

/**
 * 广告位图片显示
 */
fun showAdvImgDefault(url: String?, iv: ImageView) {
    // Loads the URL as given, with no placeholder or error image, and ignores empty URLs.
    if (!url.isNullOrEmpty()) {
        Picasso.get().load(url).into(iv)
    }
}

@SuppressLint("CheckResult")
/** Opens the card of the user [uid], which loads that user's details. */
fun getFriendSelectDetails(context: Context, uid: String?) = ActivityUtil.toUserCard(context, uid)

fun getCallPhone(context: Context, phoneNum: String) {
    getCallPhone(context, phoneNum, "取消", "呼叫", false)
}

/**
 * On Android 6.0 and later CALL_PHONE is requested at runtime, which needs context to be an
 * Activity because of the cast; older versions go straight to the dialog.
 */
@SuppressLint("CheckResult")
fun getCallPhone(context: Context, phoneNum: String, noStr: String, yesStr: String, isCopy: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val rxPermissions = RxPermissions(context as Activity)
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe({ aBoolean ->
            if (aBoolean) {
                callPhone(context, phoneNum, noStr, yesStr, isCopy)
            } else {
                showToast("请授予必要的权限")
            }
        })
    } else {
        callPhone(context, phoneNum, noStr, yesStr, isCopy)
    }
}

private fun callPhone(context: Context, phoneNum: String, noStr: String, yesStr: String, isCopy: Boolean) {
    // The dialog shows the number; the "no" button can also copy it, and the "yes" button places
    // the call.
    val dialog = CustomDialog(context)
    dialog.setMessage(phoneNum)
    dialog.setNoOnclickListener(noStr, object : CustomDialog.onNoOnclickListener {
        override fun onNoClick() {
            dialog.dismiss()
            // Copying only happens on the "no" path, and only when isCopy is set.
            if (isCopy) {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.primaryClip = ClipData.newPlainText("Label", phoneNum)
                showToast("已复制到剪贴板")
            }
        }
    })
    dialog.setYesOnclickListener(yesStr, object : CustomDialog.onYesOnclickListener {
        override fun onYesOnclick() {
            dialog.dismiss()
            // ACTION_CALL dials at once, with no dialer screen in between, which is why the
            // permission is requested first.
            val intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse("tel:$phoneNum")
            context.startActivity(intent)
        }
    })
    dialog.show()
}

fun isWeixinAvilible(context: Context): Boolean {
    val packageManager = context.packageManager// 获取packagemanager
    // Scans every installed package for the WeChat package name and stops at the first match.
    val pinfo = packageManager.getInstalledPackages(0)// 获取所有已安装程序的包信息
    if (pinfo != null) {
        for (i in pinfo.indices) {
            val pn = pinfo[i].packageName
            if (pn == "com.tencent.mm") {
                return true
            }
        }
    }
    return false
}

/**
 * Same linear scan, looking for the QQ package name.
 */
fun isQQClientAvailable(context: Context): Boolean {
    val packageManager = context.packageManager
    val pinfo = packageManager.getInstalledPackages(0)
    if (pinfo != null) {
        for (i in pinfo.indices) {
            val pn = pinfo[i].packageName
            if (pn == "com.tencent.mobileqq") {
                return true
            }
        }
    }
    return false
}

fun logOut(context: Context, isShowDialog: Boolean) {
    Log.v("loginout","1")
    // Push unregistration depends on the phone maker: Huawei, OPPO and Vivo send pushId to the
    // server logout, Xiaomi removes its alias, and every other phone calls the server logout with
    // "".
    if ((StringUtil.isHuaWei() || StringUtil.isOPPO() || StringUtil.isVivo())) {
        HttpUtil.userLogOut(pushId)
    } else if (StringUtil.isXiaoMi()) {
        // This reads userId before it is cleared below, so the alias removal must stay ahead of
        // the reset.
        MiPushClient.unsetAlias(context, userId, null)
    } else {
        HttpUtil.userLogOut("")
    }
    userId = ""
    userInfoBean = null
    SPUtil.save("userId", "")
    // Passing true asks the chat SDK to unbind the device token while logging out.
    EMClient.getInstance().logout(true)
    // Marks the login screen as open before it is launched.
    isLoginActivityOpen = true
    JPushInterface.deleteAlias(context, 1)
    val intent = Intent(context, LoginActivity::class.java)
    intent.putExtra("loginOut", isShowDialog)
    // The activity is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK; if
    // appCtx is null, no login screen opens.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    appCtx?.startActivity(intent)
}
