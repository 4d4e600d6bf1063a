/*
 * Player controls for the timeline detail view. Taps on the root layout or the play/pause button
 * both go to the base class's mPauseListener. The button hides while the player is playing and
 * shows otherwise, and a finished video starts again.
 */
package com.fenlador.timeline.detail

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenlador.android.player.controller.BaseMediaController
import com.fenlador.timeline.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton

class TimelineDetailMediaController(context: Context) : BaseMediaController(context) {

    override fun bindViews(view: View) {
        findViewById<ConstraintLayout>(R.id.cl_root)?.setOnClickListener(mPauseListener)
        findViewById<QMUIAlphaImageButton>(R.id.btn_play_pause)?.setOnClickListener(mPauseListener)
    }

    override fun updatePlayPauseIcon(progressUpdate: Boolean) {
        // Runs 200 ms after the call and reads mPlayer only then, so the button reflects the
        // player's state after a toggle settles; a missing player counts as not playing.
        findViewById<QMUIAlphaImageButton>(R.id.btn_play_pause)?.postDelayed({
            val player = mPlayer
            if (player != null && player.isPlaying) {
                findViewById<QMUIAlphaImageButton>(R.id.btn_play_pause)?.visibility = View.GONE
            } else {
                findViewById<QMUIAlphaImageButton>(R.id.btn_play_pause)?.visibility = View.VISIBLE
            }
        }, 200)
    }

    /**
     *  播放结束后自动重新播放
     */
    override fun onCompletion() {
        // When no player is attached, completion does nothing.
        mPlayer?.start()
    }

    override fun getControllerLayoutId(): Int {
        return R.layout.mc_timeline
    }
}
