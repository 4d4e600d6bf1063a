package com.fenlador.android.player

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import com.fenlador.android.player.controller.ExtendedPlayerControl
import com.fenlador.android.player.controller.PlaybackController

/**
 * A VideoView driven by a PlaybackController (a BaseMediaController) instead of the framework
 * MediaController: the controller is attached to this view's parent, gets this view as its
 * ExtendedPlayerControl and hears about start, pause and completion. Listeners set from outside
 * are called after the view's own handling.
 */
class VideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr), ExtendedPlayerControl {

    private var controller: PlaybackController? = null
    private var avOptions: AVOptions? = null
    private var aspectRatio = ASPECT_RATIO_FIT_PARENT
    private var completed = false
    private var paused = false
    private var outerPreparedListener: MediaPlayer.OnPreparedListener? = null
    private var outerCompletionListener: MediaPlayer.OnCompletionListener? = null

    init {
        super.setOnPreparedListener { mp ->
            controller?.setEnabled(true)
            outerPreparedListener?.onPrepared(mp)
        }
        super.setOnCompletionListener { mp ->
            completed = true
            controller?.onCompletion()
            outerCompletionListener?.onCompletion(mp)
        }
    }

    /**
     * The options of the next video. VideoView renders on its own surface, so the "render_view"
     * choice leaves rendering as it is.
     */
    fun setAVOptions(options: AVOptions?) {
        avOptions = options
    }

    fun getAVOptions(): AVOptions? = avOptions

    /**
     * ASPECT_RATIO_FIT_PARENT (1) keeps the video's shape inside the view, as VideoView does;
     * ASPECT_RATIO_PAVED_PARENT (2) stretches it over the whole space the parent offers.
     */
    fun setAspectRatio(ratio: Int) {
        aspectRatio = ratio
        requestLayout()
    }

    fun setMediaController(mediaController: PlaybackController?) {
        controller?.hide()
        controller = mediaController
        mediaController?.let {
            it.setMediaPlayer(this)
            it.setAnchorView(parent as? ViewGroup ?: this)
            it.setEnabled(isInPlaybackState())
        }
    }

    override fun setOnPreparedListener(listener: MediaPlayer.OnPreparedListener?) {
        outerPreparedListener = listener
    }

    override fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener?) {
        outerCompletionListener = listener
    }

    override fun setVideoPath(path: String?) {
        completed = false
        paused = false
        super.setVideoPath(path)
    }

    override fun start() {
        completed = false
        paused = false
        super.start()
        controller?.onStart()
    }

    override fun pause() {
        super.pause()
        paused = true
        controller?.onPause()
    }

    /** Continues a paused video from where it stopped. */
    override fun resume() {
        start()
    }

    fun isPaused(): Boolean = paused

    override fun isCompleted(): Boolean = completed

    override fun seekTo(msec: Int) {
        completed = false
        super.seekTo(msec)
    }

    /**
     * Stops playback and frees the player; the controller is hidden. With clearTargetState the
     * view also forgets that it was asked to play, which VideoView's stopPlayback always does.
     */
    fun release(clearTargetState: Boolean) {
        controller?.hide()
        stopPlayback()
        paused = false
        completed = false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // A tap shows the controller, or hides it when it is showing.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            controller?.let {
                if (it.isShowing()) it.hide() else it.show()
            }
        }
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatio == ASPECT_RATIO_PAVED_PARENT) {
            setMeasuredDimension(
                View.getDefaultSize(0, widthMeasureSpec),
                View.getDefaultSize(0, heightMeasureSpec)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    private fun isInPlaybackState(): Boolean = duration > 0

    companion object {
        const val ASPECT_RATIO_FIT_PARENT = 1
        const val ASPECT_RATIO_PAVED_PARENT = 2
    }
}
