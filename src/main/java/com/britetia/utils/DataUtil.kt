/*
 * Stateless helpers that build a Gson JsonArray from strings, run regex checks on phone numbers,
 * ID numbers and letter-only text, read the app's version from PackageManager, and resolve a
 * content or file Uri to a path. Each validator returns false for empty input before it compiles
 * its pattern.
 */
package com.britetia.utils

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.util.regex.Pattern

object DataUtil {

    /**
     * 将List参数,转为JsonArray
     */
    fun getJsonArrayByList(key:String,list:List<String>): JsonArray{
        // Each element becomes its own one-property object under the same key, in list order: key
        // "id" with ["a","b"] gives [{"id":"a"},{"id":"b"}], and an empty list gives an empty
        // array.
        val array = JsonArray()
        list.forEach {
            val obj = JsonObject()
            obj.addProperty(key,it)
            array.add(obj)
        }
        return array
    }

    /**
     * 验证手机号码是否正确
     */
    fun isMobileNo(mobileNo: String) : Boolean{
        if(TextUtils.isEmpty(mobileNo)){
            return false
        }
        // Requires exactly 11 digits: a 1 and two digits from the listed ranges, then 8 more. For
        // example, 145 passes as a prefix but 144 does not.
        val p = Pattern.compile("^((13[0-9]|14[5-9]|15[0-35-9]|16[2567]|17[0-8]|18[0-9]|19[13589]))\\d{8}$")
        val m = p.matcher(mobileNo)
        return m.matches()
    }

    /**
     * 验证身份证号是否符合规则
     */
    fun isIdNo(idNo: String) : Boolean{
        if(TextUtils.isEmpty(idNo)){
            return false
        }
        // Accepts 15 digits, or 17 digits followed by a digit or an uppercase X; a lowercase x
        // fails.
        val p = Pattern.compile("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)")
        val m = p.matcher(idNo)
        return m.matches()
    }

    /**
     * 字符串是否为中文和英文
     */
    fun isCnOrEn(str: String): Boolean{
        if(TextUtils.isEmpty(str)){
            return false
        }
        // Every character must be an ASCII letter or fall in U+4E00–U+9FA5, so any digit or space
        // fails the whole string.
        val p = Pattern.compile("^[a-zA-Z\\u4E00-\\u9FA5]+$")
        val m = p.matcher(str)
        return m.matches()
    }

    /**
     * 获取apk版本名
     */
    fun getVersionName(context: Context): String{
        val info = getPackageInfo(context)
        return info!!.versionName
    }

    /**
     * 获取apk版本号
     */
    fun getVersionCode(context: Context):Int{
        val info = getPackageInfo(context)
        return info!!.versionCode
    }

    /**
     * Any exception is printed and null is returned, and the version getters then hit their !! on
     * that null.
     */
    private fun getPackageInfo(context: Context): PackageInfo?{
        var info:PackageInfo? = null
        try {
            info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
        } catch (e:Exception){
            e.printStackTrace()
        }
        return info
    }

    /**
     * 获取Uri对应的文件路径
     */
    fun getPath(context: Context, uri: Uri): String? {
        // The Uri must have a scheme, because this !! sits outside the try. Schemes other than
        // content and file return null.
        val scheme = uri.scheme!!
        var data: String? = null
        if (ContentResolver.SCHEME_CONTENT.equals(scheme, ignoreCase = true)) {
            val projection = arrayOf(MediaStore.Images.ImageColumns.DATA)
            try {
                // A null cursor or a missing DATA column throws inside the try and ends as null.
                // Only the first row's value is read.
                val cursor: Cursor = context.contentResolver.query(
                    uri, projection, null,
                    null, null
                )!!
                try {
                    val index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)
                    if (cursor.moveToFirst()) {
                        data = cursor.getString(index)
                    }
                } finally {
                    cursor.close()
                }
            } catch (e: Exception) {
                // 查询失败时返回null
            }
        } else if (ContentResolver.SCHEME_FILE.equals(scheme, ignoreCase = true)) {
            data = uri.path
        }
        return data
    }
}
