/*
 * Maps a cached image file to the result of FileUtils.saveImageToGallery, or to null when the file
 * does not exist.
 */
package com.fenlador.timeline.list

import cn.fenlador.baselib.utils.FileUtils

import io.reactivex.functions.Function

import java.io.File

internal object ImageSaveMapper : Function<File, String?> {
    override fun apply(t: File): String? {
        t?.also{
            if (it.exists()) {
                return FileUtils.saveImageToGallery(it)
            }
        }

        return null
    }
}
