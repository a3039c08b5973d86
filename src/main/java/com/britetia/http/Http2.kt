package com.britetia.http

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Like [http], but a request that the server refuses hands fail the whole reply, so that its
 * "code" and "data" can be read.
 */
fun http2(block: Http.() -> Unit) {
    val request = Http()
    request.failWithReply = true
    request.block()
    request.send()
}

/**
 * A request with a JSON [body] whose reply's "data" reaches success as a [T] (a String gets the
 * data's text); fail gets the failure text.
 */
class HttpOf<T> {
    var url: String = ""
    var body: String? = null
    private var successBlock: (T) -> Unit = {}
    private var failBlock: (String) -> Unit = {}

    fun success(block: (T) -> Unit) {
        successBlock = block
    }

    fun fail(block: (String) -> Unit) {
        failBlock = block
    }

    internal fun callBack() = object : HttpCallBack<T> {
        override fun onSuccess(result: T) = successBlock(result)

        override fun onFail(reason: String) = failBlock(reason)
    }
}

/** Builds a typed request with [block] and sends it. */
inline fun <reified T> http(noinline block: HttpOf<T>.() -> Unit) = sendOf(object : TypeToken<T>() {}.type, block)

@PublishedApi
internal fun <T> sendOf(type: Type, block: HttpOf<T>.() -> Unit) {
    val typed = HttpOf<T>().apply(block)
    val callBack = typed.callBack()
    http {
        url = typed.url
        body = typed.body
        success { reply ->
            val data = try {
                parseData<T>(reply, type)
            } catch (e: Exception) {
                null
            }
            if (data == null) callBack.onFail("数据解析失败") else callBack.onSuccess(data)
        }
        fail { callBack.onFail(it) }
    }
}

@Suppress("UNCHECKED_CAST")
private fun <T> parseData(reply: String, type: Type): T? {
    val data = JSONObject(reply).opt("data")
    if (type == String::class.java) return (data?.toString() ?: "") as T
    if (data == null || data == JSONObject.NULL) return null
    return Gson().fromJson<T>(data.toString(), type)
}
