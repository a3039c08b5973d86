package com.britetia.http

import android.os.Handler
import android.os.Looper
import com.britetia.global.userToken
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/** The code of the reply envelope {"code", "msg", "data"} that means the request was done. */
const val SUCCESS_CODE = 200

private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

private val JSON = MediaType.get("application/json; charset=utf-8")

/** Sends the request; the callbacks that it holds get the outcome on the main thread. */
internal fun Http.send() {
    val request = try {
        buildRequest()
    } catch (e: IllegalArgumentException) {
        // A url that is no http(s) address fails like an unreachable server.
        deliver(false, "网络异常")
        return
    }
    client.newCall(request).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            deliver(false, "网络异常")
        }

        override fun onResponse(call: Call, response: Response) {
            val text = try {
                response.use { it.body()?.string() ?: "" }
            } catch (e: IOException) {
                deliver(false, "网络异常")
                return
            }
            val refusal = refusalMessage(text)
            when {
                !response.isSuccessful -> deliver(false, if (failWithReply && refusal != null) text else refusal ?: "网络异常(${response.code()})")
                refusal != null -> deliver(false, if (failWithReply) text else refusal)
                else -> deliver(true, text)
            }
        }
    })
}

private fun Http.deliver(ok: Boolean, text: String) {
    Handler(Looper.getMainLooper()).post {
        if (ok) successBlock?.invoke(text) else failBlock?.invoke(text)
        finishBlock?.invoke()
    }
}

private fun Http.buildRequest(): Request {
    val target = if (url.isEmpty() && filePathList.isNotEmpty()) Url.uploadImgs else url
    val builder = Request.Builder()
            .header("token", userToken)
            .header("Authorization", accessToken?.takeIf { it.isNotEmpty() }?.let { "Bearer $it" } ?: authorization)
            .header("timeStamp", timeStamp)
            .header("mac", mac)
            .header("sign", sign)
            .header("clientId", clientId)
            .header("version", appVersion)
    // Java code may put nulls in the map: they are left out.
    val params = paramsMap.filterValues { it != null }
    val json = paramsJson?.toString() ?: body
    when {
        filePathList.isNotEmpty() -> {
            val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
            params.forEach { (key, value) -> multipart.addFormDataPart(key, "$value") }
            filePathList.map { File(it) }.forEach {
                multipart.addFormDataPart("file", it.name, RequestBody.create(MediaType.get("application/octet-stream"), it))
            }
            builder.url(target).post(multipart.build())
        }
        json != null -> builder.url(target).post(RequestBody.create(JSON, json))
        post -> {
            val form = FormBody.Builder()
            params.forEach { (key, value) -> form.add(key, "$value") }
            builder.url(target).post(form.build())
        }
        else -> {
            val query = HttpUrl.get(target).newBuilder()
            params.forEach { (key, value) -> query.addQueryParameter(key, "$value") }
            builder.url(query.build()).get()
        }
    }
    return builder.build()
}

/** Builds a request with [block] and sends it. */
fun http(block: Http.() -> Unit) {
    val request = Http()
    request.block()
    request.send()
}

/**
 * The "msg" of a reply whose envelope carries a code other than [SUCCESS_CODE], else null. A
 * reply that is no envelope (a bare number or text) is no refusal.
 */
internal fun refusalMessage(text: String): String? {
    val reply = try {
        JSONObject(text)
    } catch (e: Exception) {
        return null
    }
    if (!reply.has("code") || reply.optInt("code", SUCCESS_CODE) == SUCCESS_CODE) return null
    return reply.optString("msg", "")
}

/** The message of an error reply, or the text itself where it is no JSON with a "msg". */
fun parseErrorJson(text: String): String = try {
    JSONObject(text).optString("msg", text)
} catch (e: Exception) {
    text
}
