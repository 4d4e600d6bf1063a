/*
 * Fills the base controller's layout hook with a seek bar, a play/pause button and two time
 * labels, then routes each base callback into them. The base inflates the layout and calls
 * bindViews, which wires the seek bar and button to the base's shared listeners. Later progress,
 * buffer, time and play-state updates only write into these views.
 */
package com.fenlador.album.preview.video

import android.content.Context
import android.view.View
import com.fenlador.album.R
import com.fenlador.android.player.controller.BaseMediaController
import kotlinx.android.synthetic.main.simple_media_controller.view.*

class SimpleMediaController constructor(context: Context) : BaseMediaController(context) {
    override fun bindViews(view: View) {
        sb_video?.apply {
            setOnSeekBarChangeListener(mSeekListener)
        }

        btn_play_pause?.apply {
            setOnClickListener(mPauseListener)
        }
    }

    override fun setBufferProgress(newProgress: Int) {
        sb_video?.apply {
            // Buffering is drawn as secondary progress behind the play position, so the thumb does
            // not move.
            secondaryProgress = newProgress
        }
    }

    override fun getControllerLayoutId(): Int {
        return R.layout.simple_media_controller
    }

    override fun setPlayProgress(progress: Long) {
        sb_video?.apply {
            setProgress(progress.toInt())
        }
    }

    override fun setTimeText(currentTime: String, endTime: String) {
        txv_time_start?.apply {
            text = currentTime
        }
        txv_time_end?.apply {
            text = endTime
        }
    }

    override fun updatePlayPauseIcon(playing: Boolean) {
        if (playing) {
            btn_play_pause?.apply {
                setImageResource(R.drawable.icon_video_pause)
            }
        } else {
            btn_play_pause?.apply {
                setImageResource(R.drawable.icon_video_play)
            }
        }
    }
}
