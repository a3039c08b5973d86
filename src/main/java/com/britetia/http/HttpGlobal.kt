/*
 * Global values for authenticating HTTP requests: a persisted access token, fixed client
 * credentials, and time-based fields recomputed on each read. Reading timeStamp advances a shared
 * sequence counter, and mac and sign each read it once, so every access uses up a number. md5
 * produces the hex digest used by mac.
 */
package com.britetia.http

import android.annotation.SuppressLint
import android.util.Base64
import com.britetia.global.appCtx
import com.britetia.utils.SPUtil
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date

var accessToken: String? = null
    get() {
        // Falls back to the stored value when nothing is held in memory.
        return field ?: SPUtil.read("accessToken")
    }
    set(value) {
        // Persisted before caching, so a later process gets the same token through the getter.
        SPUtil.save("accessToken", value)
        field = value
    }

/**
 * Rolling sequence number appended to each time stamp, wraps after 9999
 */
private var sequenceIndex = 0

/**
 * 版本名称
 */
var appVersion: String = "Android 1.0"
    get() {
        return try {
            // The backing value is never returned; any lookup failure yields "1.0".
            appCtx!!.packageManager.getPackageInfo(appCtx!!.packageName, 0).versionName
        } catch (e: Exception) {
            "1.0"
        }
    }

/**
 * 客户端id
 */
var clientId: String = "appClient"
    private set

/**
 * 客户端密钥
 */
var clientSecret: String = "appSecret"
    private set

/**
 * 请求时间戳
 */
var timeStamp: String = ""
    get() {
        if (sequenceIndex > 9999) sequenceIndex = 0
        // Prefixing three zeros and keeping the last four pads to four digits, e.g. index 42 gives
        // "00042" and then "0042".
        val rd = "000" + sequenceIndex++
        return sdf.format(Date()) + rd.substring(rd.length - 4, rd.length)
    }

/**
 * 验证字段
 */
var mac: String = ""
    get() {
        // Drops the four-digit sequence, leaving only the seconds-precision time between client id
        // and secret.
        return md5("$clientId-${timeStamp.substring(0, timeStamp.length - 4)}-$clientSecret")
    }

/**
 * 验证字段
 */
var sign: String = ""
    get() {
        val st = timeStamp.substring(0, timeStamp.length - 4)
        // Newlines inserted by Base64.DEFAULT are stripped so the value stays on one line.
        return "$st${Base64.encodeToString(clientId.toByteArray(charset("utf-8")), Base64.DEFAULT).replace("\n", "")}"
    }

/**
 * 认证字段
 */
val authorization: String = "Basic ${Base64.encodeToString("$clientId:$clientSecret".toByteArray(charset("utf-8")), Base64.DEFAULT).replace("\n", "")}"

/**
 * 授权类型模式
 */
var grantType: String = "password"
    private set

/**
 * 内容类型
 */
var contentType: String = "application/x-www-form-urlencoded"
    private set

@SuppressLint("SimpleDateFormat")
private val sdf = SimpleDateFormat("yyyyMMddHHmmss")

fun md5(string: String): String {
    var md5 = ""; var i: Int; val buf = StringBuffer()
    try {
        val messageDigest = MessageDigest.getInstance("md5")
        messageDigest.update(string.toByteArray(Charset.forName("utf-8")))
        val b = messageDigest.digest()
        i = 0
        while (i < b.size) {
            // Bytes are signed, so negative values are shifted into 0 to 255 before hex
            // conversion.
            var j = b[i].toInt(); if (j < 0) j += 256
            // Values below 16 get a leading zero so each byte yields exactly two hex digits.
            if (j < 16) buf.append("0"); buf.append(Integer.toHexString(j)); i++
        }
        md5 = buf.toString()
    } catch (e: Exception) {
        // On failure the empty string is returned.
        e.printStackTrace()
    }
    return md5
}
