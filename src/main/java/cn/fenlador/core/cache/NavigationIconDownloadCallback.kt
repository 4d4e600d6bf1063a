/*
 * A preload task for one navigation icon: it downloads the icon's animation URL into the shared
 * svga cache directory, stores the local path on the icon and increments the shared counter.
 */
package cn.fenlador.core.cache

import cn.fenlador.baselib.data.entity.user.NavigationIcon
import cn.fenlador.baselib.utils.sp.UserSharePreference

import com.fenlador.preloader.AbstractPreloadTask

internal class NavigationIconDownloadCallback(
        private val icon: NavigationIcon,
        private val totalCount: Int,
        private val icons: List<NavigationIcon>
) : AbstractPreloadTask() {

    override fun onLoadSuccess(filePath: String) {
        icon.cacheFilePath = filePath
        NavigationIconCache.cachedCount++
        if (NavigationIconCache.cachedCount == totalCount) {
            // The list holds the same icon objects whose paths the other tasks set, so the saved
            // list carries every cached path.
            UserSharePreference.getInstance().saveNavigationIcons(icons)
        }
    }

    override fun getCacheDir(): String {
        return NavigationIconCache.getSvgaCacheDir()
    }

    override fun getUrl(): String {
        // A missing URL becomes an empty string.
        return icon.IconAnimationUrl ?: ""
    }

    /**
     * A failed download leaves the counter short of the total, so that batch's list is not saved.
     */
    override fun onLoadFailure(exception: Exception) {
    }
}
