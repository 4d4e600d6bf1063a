package com.fenlador.album

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.fenlador.baselib.baseui.RxViewModel

/**
 * State of the album screen shared by its fragments: what is being picked (1 pictures, 2 videos).
 */
class AlbumViewModel(application: Application) : RxViewModel(application) {

    val mediaTypeLiveData = MutableLiveData<Int>()

    fun setMediaType(mediaType: Int) {
        mediaTypeLiveData.value = mediaType
    }

    fun getMediaType(): Int = mediaTypeLiveData.value ?: 1
}
