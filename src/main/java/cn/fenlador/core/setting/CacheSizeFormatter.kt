/*
 * Maps the summed cache size from CacheSizeSource to the text shown on the clear-cache row.
 */
package cn.fenlador.core.setting

import cn.fenlador.baselib.utils.FileUtils

import io.reactivex.functions.Function

object CacheSizeFormatter : Function<Long, String> {

    override fun apply(t: Long): String {
        return FileUtils.getAllCacheFileSize(t, 3)
    }

}
