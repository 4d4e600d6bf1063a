/*
 * Caches the animation files for navigation icons and installs an HTTP response cache in the same
 * svga_cache directory. If the stored list matches the new list item by item and every stored file
 * is still valid, it does nothing. Otherwise it resets the shared counter and queues one parallel
 * preload task per icon. Each task increments cachedCount, and the task that brings the count to
 * the list size saves the list.
 */
package cn.fenlador.core.cache

import android.net.http.HttpResponseCache

import cn.fenlador.baselib.data.entity.user.NavigationIcon
import cn.fenlador.baselib.utils.sp.UserSharePreference

import com.fenlador.environmentservice.EnvironmentService
import com.fenlador.preloader.CacheUtil
import com.fenlador.preloader.PreloadService

import java.io.File
import java.io.IOException

object NavigationIconCache {

    /**
     * Shared by every download task in the current batch, and reset to zero before a new batch is
     * queued.
     */
    var cachedCount = 0

    fun getSvgaCacheDir(): String {
        return CacheUtil.getCacheDirectory(EnvironmentService.getInstance().context, "svga_cache")
    }

    @JvmStatic
    fun installHttpCache() {
        val httpCacheDir = File(getSvgaCacheDir())
        try {
            // 50 MB
            HttpResponseCache.install(httpCacheDir, 52428800L)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun cacheNavigationIcons(navigationIcons: List<NavigationIcon>?) {
        if (navigationIcons == null || navigationIcons.isEmpty()) {
            return
        }
        val oldIcons = UserSharePreference.getInstance().navigationIcons
        // The equal-size check comes first because the validity check below indexes both lists by
        // position.
        if (oldIcons != null && oldIcons.size == navigationIcons.size) {
            //判断之前的icon是否一致，以及下载的文件是否还存在
            val oldValid = navigationIcons.indices.all { navigationIcons[it] == oldIcons[it] && oldIcons[it].fileIsValid() }
            //判断之前的icon是否都一致，如都一致表示都已缓存过，直接返回
            if (oldValid) {
                return
            }
        }
        // Reset before queuing, so leftover counts from an earlier batch cannot reach the new
        // total early.
        cachedCount = 0
        val total = navigationIcons.size
        navigationIcons.forEach { icon ->
            PreloadService.getLazyInstance().executeParallel(NavigationIconDownloadCallback(icon, total, navigationIcons))
        }
    }
}
