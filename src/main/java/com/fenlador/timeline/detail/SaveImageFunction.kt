/*
 * Maps a cached image file to the result of saving it to the gallery, or to an empty string when
 * the file does not exist.
 */
package com.fenlador.timeline.detail

import cn.fenlador.baselib.utils.FileUtils
import io.reactivex.functions.Function
import java.io.File

internal object SaveImageFunction : Function<File, String> {
    override fun apply(file: File): String {
        return if (file == null || !file.exists()) {
            ""
        } else FileUtils.saveImageToGallery(file)
    }
}
