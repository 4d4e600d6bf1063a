/*
 * Downloads a url into a cache file, resuming from the bytes already on disk with a range request,
 * and reports progress, success or failure. run() does the work on whatever executor thread runs
 * it. Results go through a main-looper Handler, so TaskManager's notify methods, and with them the
 * callbacks of every task merged under the same url, run on the main thread. The task registers
 * itself with TaskManager before loading, which is how other tasks for that url get the same
 * results. The callbacks here are empty; subclasses override them and supply the url and the cache
 * dir.
 */
package com.fenlador.preloader

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import javax.net.ssl.HttpsURLConnection

internal abstract class AbstractPreloadTask : PreloadTask {

    companion object {
        private const val MSG_SUCCESS = 1
        private const val MSG_FAILURE = 2
        private const val MSG_PROGRESS = 3
    }

    /**
     * Empty until the first getFileName call, then holds the hashed name, so the hash is computed
     * once per task.
     */
    private var fileName = ""

    open fun getFileName(): String {
        if (fileName.isEmpty()) {
            // The name is the MD5 of the url, so the same url always maps to the same file, which
            // is what makes resuming possible.
            fileName = CacheUtil.getHashedName(this.getUrl())
        }
        return fileName
    }

    /**
     * Bound to the main looper. what picks the notification, obj carries the file path or the
     * exception, and arg1 carries the percent. Returning true marks the message as handled.
     */
    private val handler = Handler(Looper.getMainLooper()) { it: Message ->
        when (it.what) {
            MSG_SUCCESS -> {
                TaskManager.instance.notifySuccess(this.getUrl(), it.obj as String)
            }
            MSG_FAILURE -> {
                TaskManager.instance.notifyFailure(this.getUrl(), it.obj as Exception)
            }
            MSG_PROGRESS -> {
                TaskManager.instance.notifyProgress(this.getUrl(), it.arg1)
            }
        }
        true
    }

    /**
     * Only configures the connection and does not connect, so the caller can still add headers
     * such as the range before connect().
     */
    fun openHttpsConnection(urlStr : String): HttpsURLConnection {
        val url = URL(urlStr)
        val urlConnection = url.openConnection() as HttpsURLConnection
        // Create the request.
        urlConnection.setRequestMethod("GET")
        urlConnection.setRequestProperty("Content-Type", "application/octet-stream")
        urlConnection.setDoInput(true)

        return urlConnection
    }

    override fun onLoadSuccess(filePath: String) {

    }

    override fun onProgress(progress: Int) {

    }

    override fun onLoadFailure(error: Exception) {

    }

    override fun run() {
        // Registered (again, when PreloadService queued it), so a later task with this url merges
        // instead of downloading again. The set is emptied again on success or failure.
        TaskManager.instance.addTask(this)

        var conn: HttpsURLConnection? = null
        var bos: BufferedOutputStream? = null

        val url = this.getUrl()
        val cacheDir = this.getCacheDir()
        if (TextUtils.isEmpty(cacheDir)) {
            // The failure is posted through the handler, so the tasks just registered for this url
            // are notified and removed.
            handler.obtainMessage(MSG_FAILURE, RuntimeException("cache dir not exists.")).sendToTarget()
            return
        }

        // Joined without a separator, so getCacheDir must end with "/", as CacheUtil's paths do.
        val filePath = cacheDir + this.getFileName()

        try {
            //准备链接服务器的对象：URL、HttpURLConnection
            conn = this.openHttpsConnection(url)

            val file = File(filePath)
            //如果已存在
            var startPos: Long = 0
            if (file.exists()) {
                // Example: with 4000 bytes already on disk, the header asks for "bytes=4000-".
                startPos = file.length()//获取已下载字节大小
                //断点续传的协议 设置续传开始的字节位置
                conn.setRequestProperty("RANGE", "bytes=$startPos-")
            }

            conn.connect()

            // A partial (206) response counts only the remaining bytes, so the part on disk is added.
            val totalSize = if (conn.responseCode == HttpsURLConnection.HTTP_PARTIAL) {
                // Example: startPos 4000 and a 206 response with contentLength 6000 give a total
                // of 10000.
                startPos + conn.contentLength.toLong()
            } else {
                conn.contentLength.toLong()
            }

            // A file already at or past the total size is reported as loaded without reading the
            // body.
            if (startPos < totalSize) {
                // Opened in append mode, so new bytes follow the part already on disk.
                bos = BufferedOutputStream(FileOutputStream(filePath, true))
                val inputStream = conn.inputStream
                val bytes = ByteArray(1024)
                var len = 0
                while (len != -1) {
                    len = inputStream.read(bytes)
                    if (len > 0) {
                        bos.write(bytes, 0, len) //将数据写入本地文件
                        startPos += len
                        // One message per chunk of up to 1024 bytes. Example: 5000 of 10000 bytes
                        // gives arg1 = 50.
                        handler.obtainMessage(MSG_PROGRESS, (startPos * 100 / totalSize).toInt(), 0).sendToTarget()
                    }
                }

                bos.close()
                Log.d("PreloadTask", "url: $url, path: $filePath load success")
                // 100 is posted explicitly so listeners see completion even if the last chunk's
                // percent rounded lower.
                handler.obtainMessage(MSG_PROGRESS, 100, 0).sendToTarget()
                handler.obtainMessage(MSG_SUCCESS, filePath).sendToTarget()
            } else {
                Log.d("PreloadTask", "url: $url, path: $filePath has loaded")
                handler.obtainMessage(MSG_PROGRESS, 100, 0).sendToTarget()
                handler.obtainMessage(MSG_SUCCESS, filePath).sendToTarget()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("PreloadTask", "url: $url, path: $filePath load failure, e:${e.message}")
            handler.obtainMessage(MSG_FAILURE, e).sendToTarget()
        } finally {
            conn?.disconnect()
            try {
                bos?.flush()
            } catch (e: IOException) {
            }
            try {
                bos?.close()
            } catch (e: IOException) {
            }
        }
    }
}
