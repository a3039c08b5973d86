/*
 * Stores string and int values in one private SharedPreferences file through the global appCtx.
 * Reads fall back to an empty string or 0 when appCtx is null, while writes dereference it with
 * !!.
 */
package com.britetia.utils

import android.annotation.SuppressLint
import android.content.Context

import com.britetia.global.appCtx

@SuppressLint("StaticFieldLeak")
object SPUtil {

    /**
     * sp 文件名
     */
    val name = "sp_britetia"

    fun save(key: String, value: String?) {
        // commit writes synchronously and its Boolean result is ignored.
        appCtx!!.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit()
    }

    fun read(key: String): String {
        if (appCtx == null) return ""
        return appCtx!!.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "")
    }

    fun saveint(key: String, value: Int?) {
        // A null value writes nothing.
        if (value != null) appCtx!!.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).commit()
    }

    fun readint(key: String): Int {
        if (appCtx == null) return 0
        return appCtx!!.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, 0)
    }

}
