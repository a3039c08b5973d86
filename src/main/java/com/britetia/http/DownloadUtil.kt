/*
 * Downloads a URL with OkHttp into a folder under the app's files folder and reports progress and
 * the outcome to a listener. The request is built at once and the call is queued. The body is
 * streamed to the file in 8 KB reads, and any I/O error or refused reply ends in onDownloadFailed.
 */
package com.britetia.http

import android.content.Context
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Downloads a file into a folder of the app's own storage, telling the listener the progress in
 * percent and the outcome. The listener is called on the download's thread.
 */
class DownloadUtil private constructor() {

    interface OnDownloadListener {
        fun onDownloadSuccess()

        fun onDownloading(progress: Int)

        fun onDownloadFailed()
    }

    /**
     * One client serves the single shared instance, so all downloads share its connection pool.
     */
    private val client = OkHttpClient()

    /** Saves [url] as [fileName] in the folder [dir] under the app's files folder. */
    fun download(context: Context, url: String, dir: String, fileName: String, listener: OnDownloadListener) {
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            // A URL that OkHttp cannot parse fails here, on the caller's thread, before anything
            // is queued.
            listener.onDownloadFailed()
            return
        }
        val folder = File(context.filesDir, dir)
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = listener.onDownloadFailed()

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        val body = it.body()
                        // A non-2xx status or a missing body is thrown so that it reaches the same
                        // catch as a read error.
                        if (!it.isSuccessful || body == null) throw IOException("HTTP ${it.code()}")
                        folder.mkdirs()
                        val total = body.contentLength()
                        var done = 0L
                        val buffer = ByteArray(8192)
                        body.byteStream().use { input ->
                            File(folder, fileName).outputStream().use { output ->
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    output.write(buffer, 0, n)
                                    done += n
                                    // contentLength is -1 when the size is unknown, and then no
                                    // progress is sent. For example, 50000 of 200000 bytes gives
                                    // 25. The product is a Long, so large files do not overflow.
                                    if (total > 0) listener.onDownloading((done * 100 / total).toInt())
                                }
                            }
                        }
                    }
                    // Reached only after both the file and the response are closed.
                    listener.onDownloadSuccess()
                } catch (e: IOException) {
                    listener.onDownloadFailed()
                }
            }
        })
    }

    companion object {
        private val instance = DownloadUtil()

        @JvmStatic
        fun get() = instance
    }
}
