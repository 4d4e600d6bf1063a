/*
 * Saves a cached image file to the gallery and returns the result string, or an empty string when
 * the file is absent.
 */
package cn.fenlador.core.profile.home

import cn.fenlador.baselib.utils.FileUtils
import io.reactivex.functions.Function
import java.io.File

internal object FileToPathMapper : Function<File?, String> {
    override fun apply(t: File): String {
        if (t != null && t.exists()) {
            return FileUtils.saveImageToGallery(t)
        }
        return ""
    }
}
