/*
 * Contract for a download job: source url, target directory and result callbacks.
 */
package com.fenlador.preloader

internal interface PreloadTask : Runnable {
    fun onLoadSuccess(filePath: String)
    fun onProgress(progress: Int)
    fun onLoadFailure(error: Exception)
    fun getUrl(): String
    fun getCacheDir(): String
}
