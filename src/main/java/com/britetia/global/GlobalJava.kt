/*
 * Holds app-wide state and helpers as top-level members: the application context, the last
 * location, and the user id and city JSON, which are cached in memory over SPUtil storage. It also
 * holds date formatters, type codes, and helpers for toasts, images, phone calls and JSON
 * conversion. Getters read the memory copy first and fall back to SPUtil, while setters write
 * both, so writes should go through the setters. The toast helpers post to a main-looper handler
 * and need appCtx set first. @file:JvmName exposes all of this to Java as the GlobalJava class.
 */
@file:JvmName("GlobalJava")

package com.britetia.global

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.ImageView
import android.widget.Toast

import com.amap.api.location.AMapLocation
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tbruyelle.rxpermissions2.RxPermissions
import com.britetia.R
import com.britetia.bean.UserInfoBean
import com.britetia.utils.MyMobclickAgent
import com.britetia.utils.SPUtil
import com.britetia.utils.widgets.CustomDialog

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 全局变量常量
 */
@SuppressLint("StaticFieldLeak")
var appCtx: Context? = null
/**
 * Stays null until a location result is assigned.
 */
var aMapLocation: AMapLocation? = null

/**
 * A null value means not loaded yet, so getGlobalCityJson falls back to SPUtil.
 */
private var globalCityStore: String? = null

private var userIdStore: String? = null

// 内存中没有时从 SP 读取，不回写缓存
fun getUserId(): String? {
    return userIdStore ?: SPUtil.read("userId")
}
fun setUserId(userId: String?) {
    // Null or empty input stores an empty string in both places; the memory copy is then non-null,
    // so later reads skip SPUtil.
    if (userId == null || userId.isEmpty()) {
        SPUtil.save("userId", "")
        userIdStore = ""
    } else {
        userIdStore = userId
        SPUtil.save("userId", userId)
    }
}

fun getGlobalCityJson(): String? {
    return globalCityStore ?: SPUtil.read("globalCity")
}
/**
 * Uses the same scheme as setUserId, under the globalCity key.
 */
fun setGlobalCityJson(globalCityJson: String?) {
    if (globalCityJson == null || globalCityJson.isEmpty()) {
        SPUtil.save("globalCity", "")
        globalCityStore = ""
    } else {
        globalCityStore = globalCityJson
        SPUtil.save("globalCity", globalCityJson)
    }
}

/**
 * sdf1 has no separators, so its output can be placed directly in file names, as in getFileName.
 */
@SuppressLint("SimpleDateFormat")
val sdf1 = SimpleDateFormat("yyyyMMddHHmmss")
@SuppressLint("SimpleDateFormat")
val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm")
@SuppressLint("SimpleDateFormat")
val sdf3 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
@SuppressLint("SimpleDateFormat")
val sdf4 = SimpleDateFormat("MM月dd日 HH:mm")
@SuppressLint("SimpleDateFormat")
val sdf5 = SimpleDateFormat("MM月dd日")

/**
 * Builds a jpg path under britetia/img on external storage and creates the directory if it is
 * missing.
 */
fun getFileName(): String {
    val storageDir = Environment.getExternalStorageDirectory()
    val mImgPath = File(storageDir.absolutePath + "/britetia/img/")
    if (!mImgPath.exists()) {
        mImgPath.mkdirs()
    }
    // The name joins the sdf1 timestamp with the epoch milliseconds, so two calls within the same
    // second still get different names.
    val fileName = mImgPath.path + File.separator + sdf1.format(Date()) + System.currentTimeMillis() + ".jpg"
    log("", "[getFileName] $fileName")
    return fileName
}

val TYPE_NEWS = 0x01
val TYPE_REQUIRE = 0x02
val TYPE_NOTICE = 0x03
val TYPE_PARTY_BUILDING = 0x04

/**
 * Review codes reuse 0x01 and 0x02 from other groups, so a value means something only within its
 * own group.
 */
val TYPE_REVIEW_JOIN = 0x00
val TYPE_REVIEW_ATV = 0x01
val TYPE_REVIEW_TASK = 0x02
val TYPE_REVIEW_RESULT_YES = 0x01
val TYPE_REVIEW_RESULT_NO = 0x02

/**
 * Activity category codes are strings, unlike the integer codes above.
 */
val TYPE_ATV_GROUPBY = "1"
val TYPE_ATV_SPORT = "3"//体育
val TYPE_ATV_FETE = "4"//晚会
val TYPE_ATV_OUTING = "5"//出游
val TYPE_ATV_MEETING = "8"//会议
val TYPE_ATV_BUSINESS = "10"
val TYPE_ATV_BIRTHDAY = "13"//生日

val TYPE_ORG_CHECK_LOOK = "1"//查看值签到情况
val TYPE_ORG_CHECK_REPORT = "2"//已签到
val UI_TYPE_ORG_MEMBER_LIST = "1"
val UI_TYPE_ATV_JOINED = "2"
val UI_TYPE_ATV_CHECKED = "3"

val TYPE_MEMBER_LEVEL_0 = 0
val TYPE_MEMBER_LEVEL_1 = 1
val TYPE_MEMBER_LEVEL_2 = 2
/**
 * These last three are operation codes rather than levels; they share values with the level codes
 * above.
 */
val TYPE_MEMBER_BIRTHDAY_SET = 2
val TYPE_MEMBER_LEVEL_SET = 1
val TYPE_MEMBER_REMOVE = 3

val constIdNum = "身份证号"
val constPhone = "手机号"
val constName = "姓名"
val constAge = "年龄"
val constEmail = "邮箱"
val constCompany = "公司名称"
val constSex = "性别"
val constFollow = "随行人数"
val constMoney = "费用"

val TYPE_PAY_WALLET = "0"
val TYPE_PAY_WX = "1"
val TYPE_PAY_ZFB = "2"

val appId = "YOUR_WECHAT_APP_ID" // 应用ID
val atvMinProgramId = "YOUR_ATV_MINI_PROGRAM_ID" // 活动小程序
val orgUserName = "YOUR_ORG_MINI_PROGRAM_ID" // 组织小程序
val orgMiniprogramType = 2 // 小程序版本类型

var userInfoBean: UserInfoBean? = null
var isSignIn = false

/**
 * Bound to the main looper so that showToast can be called from any thread.
 */
val handler = Handler(Looper.getMainLooper())

fun log(tag: String, o: Any?) {
    com.britetia.utils.log(tag, o)
}

fun showToast(msg: String) {
    // Shows the toast centered. Any exception, for example from a missing context, is sent to the
    // error reporter instead of being thrown.
    handler.post {
        try {
            val toasts = Toast.makeText(appCtx, msg, Toast.LENGTH_SHORT)
            toasts.setGravity(Gravity.CENTER, 0, 0)
            toasts.show()
            // Created inside the posted block, so it binds to the main looper and cancels the
            // toast after 2000 ms.
            Handler().postDelayed({ toasts.cancel() }, 2000)
        } catch (e: Exception) {
            MyMobclickAgent.reportError(appCtx, e)
        }
    }
}
fun showToast(i: Int) {
    // Resolves the resource through appCtx on the calling thread, so appCtx must be set before
    // this call.
    val string = appCtx!!.resources.getString(i)
    showToast(string)
}
/**
 * Unlike showToast, this runs on the caller's thread, skips null or empty text, and cancels the
 * toast after duration milliseconds.
 */
private fun toast(context: Context?, s: String?, duration: Int) {
    if (s == "" || s == null) {
        return
    }
    try {
        val toasts = Toast.makeText(context, s, Toast.LENGTH_SHORT)
        toasts.setGravity(Gravity.CENTER, 0, 0)
        toasts.show()
        Handler().postDelayed({ toasts.cancel() }, duration.toLong())
    } catch (e: Exception) {
        MyMobclickAgent.reportError(appCtx, e)
    }
}

fun showImg(s: String?, iv: ImageView) {
    // A null or empty URL leaves the ImageView as it is. Otherwise the quality-30 image loads
    // behind a quality-1 thumbnail, with placeholder and error drawables.
    if (s != null && s.isNotEmpty()) {
        Glide.with(iv.context)
            .load("$s?imageView2/1/format/jpg/q/30/ignore-error/1")
            .placeholder(R.drawable.bg_eeeeee)
            .error(R.drawable.bg_fbf8fb)
            .thumbnail(Glide.with(iv.context).load("$s?imageView2/1/format/jpg/q/1/ignore-error/1"))
            .into(iv)
    }
}

fun showImgDefault(s: String?, iv: ImageView) {
    // Uses the same URL parameters and drawables as showImg.
    if (s != null && s.isNotEmpty()) {
        Glide.with(iv.context)
            .load("$s?imageView2/1/format/jpg/q/30/ignore-error/1")
            .placeholder(R.drawable.bg_eeeeee)
            .error(R.drawable.bg_fbf8fb)
            .thumbnail(Glide.with(iv.context).load("$s?imageView2/1/format/jpg/q/1/ignore-error/1"))
            .into(iv)
    }
}

@SuppressLint("CheckResult")
fun getCallPhone(context: Context, phoneNum: String) {
    // From API 23 on, CALL_PHONE is requested at runtime through RxPermissions, which needs
    // context to be an Activity. A denial shows a toast and no dialog.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val rxPermissions = RxPermissions((context as Activity))
        rxPermissions
            .request(Manifest.permission.CALL_PHONE)
            .subscribe {
                if (it) {
                    callPhone(context, phoneNum)
                } else {
                    showToast("请授予必要的权限")
                }
            }
    } else {
        callPhone(context, phoneNum)
    }
}
/**
 * Only the confirm button starts ACTION_CALL, which dials at once and needs CALL_PHONE to be
 * granted.
 */
fun callPhone(context: Context, phoneNum: String) {
    val dialog = CustomDialog(context)
    dialog.setMessage(phoneNum)
    dialog.setNoOnclickListener("取消") {
        dialog.dismiss()
    }
    dialog.setYesOnclickListener("呼叫") {
        dialog.dismiss()
        val intent = Intent(Intent.ACTION_CALL)
        // For example, 12345 becomes tel:12345.
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        context.startActivity(intent)
    }
    dialog.show()
}

val CONST_SEARCH_RECORD = "SearchRecord"

val REQ_CODE_TASK_DETAIL = 1001

val pageSize = 10

private inline fun <reified T> parseJsonToBean(s: String?): T? {
    // Null or empty input returns null instead of reaching Gson; malformed JSON still throws from
    // Gson.
    if (s == null || s.isEmpty()) return null
    return Gson().fromJson(s, T::class.java)
}
private inline fun <reified T> parseJsonArrayToList(s: String?): T? {
    val gson = Gson()
    // The anonymous TypeToken keeps the full generic type, such as a List of beans, which
    // T::class.java would erase. There is no empty-input check here.
    val event = object : TypeToken<T>() {}
    return gson.fromJson(s, event.type)
}

private fun parseBeanToJson(entity: Any?): JSONObject? {
    try {
        // Converts through a Gson string into org.json; a JSONException is reported and yields
        // null.
        return JSONObject(Gson().toJson(entity))
    } catch (e: JSONException) {
        MyMobclickAgent.reportError(appCtx, e)
        e.printStackTrace()
        return null
    }
}

private inline fun <reified T> parseListToJsonArray(entity: Any?): JSONArray? {
    val gson = Gson()
    try {
        // Serializes with T as the declared type and parses the result as an array. Output that is
        // not an array raises JSONException, which is reported and returns null.
        return JSONArray(gson.toJson(entity, T::class.java).toString())
    } catch (e: JSONException) {
        MyMobclickAgent.reportError(appCtx, e)
        e.printStackTrace()
        return null
    }
}

fun isWeixinAvilible(context: Context): Boolean {
    val pm = context.packageManager
    val pinfo = pm.getInstalledPackages(0)
    if (pinfo != null) {
        val len = pinfo!!.size
        // Returns true at the first exact package-name match and false when no installed package
        // matches.
        for (i in 0 until len) {
            val pn = pinfo[i].packageName
            if (pn == "com.tencent.mm") {
                return true
            }
        }
    }
    return false
}

fun isQQClientAvailable(context: Context): Boolean {
    val packageManager = context.packageManager
    val pinfo = packageManager.getInstalledPackages(0)
    if (pinfo != null) {
        val len = pinfo!!.size
        // Uses the same scan as isWeixinAvilible with a different package name.
        for (i in 0 until len) {
            val pn = pinfo[i].packageName
            if (pn == "com.tencent.mobileqq") {
                return true
            }
        }
    }
    return false
}
