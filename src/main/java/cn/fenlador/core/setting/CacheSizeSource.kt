/*
 * Acts as an Observable source that adds the short-video folder size to the image cache folder
 * size. It emits that total once and never completes.
 */
package cn.fenlador.core.setting

import cn.fenlador.baselib.utils.FileUtils

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

object CacheSizeSource : ObservableOnSubscribe<Long> {

    override fun subscribe(emitter: ObservableEmitter<Long>) {
        val videoSize = FileUtils.getCacheFilesSize(FileUtils.getShortVideo())
        val imageSize = FileUtils.getCacheFilesSize(FileUtils.glideCacheImagePath())
        emitter.onNext(videoSize + imageSize)
    }

}
