/*
 * Top-level logging functions. The five level-named ones pass their level, tag and content to the
 * private printLog, while the throwable overload and logJson bypass it and call Logger directly.
 */
package com.britetia.utils

import android.util.Log

import com.orhanobut.logger.Logger

fun log(tag:String, contentStr:Any?) = printLog(Log.DEBUG,tag,contentStr)

fun logv(tag:String, contentStr:Any?) = printLog(Log.VERBOSE,tag,contentStr)

fun logi(tag:String, contentStr:Any?) = printLog(Log.INFO,tag,contentStr)

fun logw(tag:String, contentStr:Any?) = printLog(Log.WARN,tag,contentStr)

fun loge(tag:String, contentStr:Any?) = printLog(Log.ERROR,tag,contentStr)

/**
 * The tag is wrapped in braces ahead of the content.
 */
fun log(tag:String,contentStr:Any?,throwable: Throwable) = Logger.e(throwable,"{$tag} $contentStr", throwable)

fun logJson(contentStr:Any?) = Logger.json(contentStr.toString())

private fun printLog(level:Int = Log.VERBOSE,tag:String, content:Any?){
    // 不输出日志
}
