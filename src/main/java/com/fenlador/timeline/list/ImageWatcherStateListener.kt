package com.fenlador.timeline.list

import android.widget.ImageView
import com.fenlador.photopreview.ImageWatcher

/**
 * Watches the picture viewer of the timeline list. The list keeps no state tied to the viewer, so
 * fade progress and state changes need no reaction here.
 */
internal class ImageWatcherStateListener : ImageWatcher.OnStateChangedListener {

    override fun onStateChangeUpdate(watcher: ImageWatcher?, clicked: ImageView?, position: Int, url: String?,
                                     animatedValue: Float, state: Int) {
    }

    override fun onStateChanged(watcher: ImageWatcher?, position: Int, url: String?, state: Int) {
    }
}
