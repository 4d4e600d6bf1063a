/*
 * Configures the shared data cache in a single CacheManager.init call, using a pool size, a
 * default CacheStrategy, a data-cache folder under the app cache directory and a Long size value.
 * The context comes from EnvironmentService, which must already hold one.
 */
package cn.fenlador.core

import cn.fenlador.baselib.utils.NumberConvertUtils
import com.fenlador.cache.config.CacheConfig
import com.fenlador.cache.manager.CacheManager
import com.fenlador.cache.strategy.CacheStrategy
import com.fenlador.environmentservice.EnvironmentService
import java.io.File

object CacheInitializer {

    fun init() {
        val context = EnvironmentService.getInstance().context

        // 初始化数据缓存
        val cachePoolSize = NumberConvertUtils.toInt("18")
        val cacheStrategy = CacheStrategy()
        val cacheFile = File(context.cacheDir.path + File.separator + "data-cache")
        // 20 * 1024 * 1024L gives 20,971,520; the L suffix makes the product a Long.
        val config = CacheConfig(cachePoolSize, cacheStrategy, cacheFile, 20 * 1024 * 1024L)
        CacheManager.init(config)
    }
}
