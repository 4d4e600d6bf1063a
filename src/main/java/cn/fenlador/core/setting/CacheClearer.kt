/*
 * Acts as an Observable source that empties the image cache folder and then the short-video
 * folder. It emits a single true and never calls onComplete, so subscribers act on onNext alone.
 */
package cn.fenlador.core.setting

import cn.fenlador.baselib.utils.FileUtils

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

object CacheClearer : ObservableOnSubscribe<Boolean> {

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val cacheImagePath = FileUtils.glideCacheImagePath()
        val shortVideo = FileUtils.getShortVideo()
        FileUtils.deleteFolderFiles(cacheImagePath, false)
        FileUtils.deleteFolderFiles(shortVideo, false)
        emitter.onNext(true)
    }

}
