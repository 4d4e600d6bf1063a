/*
 * Works out where preload files live and what they are called. The cache subdirectory is placed on
 * external storage when it is mounted and in internal cache otherwise. File names are url hashes.
 */
package com.fenlador.preloader

import android.content.Context
import android.os.Environment
import java.io.File

internal object CacheUtil {

    @JvmStatic
    fun getCacheDirectory(context: Context?, dirName: String): String {
        if (context == null) return ""
        val destDir = if (isExternalStorageMounted().not())
            File(context.cacheDir, dirName)
        else
            context.externalCacheDir?.let { File(it, dirName) } ?: File(Environment.getExternalStorageDirectory(),
                "Android/data/${context.packageName}/cache/$dirName")

        // Returns the path with a trailing "/", or "" when the context is null or the directory
        // cannot be created. AbstractPreloadTask treats "" as a failure.
        return if (destDir.exists() || destDir.mkdirs()) destDir.absolutePath + "/" else ""
    }

    fun getHashedName(url: String): String {
        val name = MD5Util.getMD5(url)
        return name
    }

    private fun isExternalStorageMounted(): Boolean =
            Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

}
