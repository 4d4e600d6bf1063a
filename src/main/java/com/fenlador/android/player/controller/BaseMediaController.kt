/*
 * Abstract playback controller view that drives a player through ExtendedPlayerControl and leaves
 * drawing to subclasses, through a layout id and no-op update hooks. setAnchorView inflates the
 * subclass layout, hands it to bindViews and adds it to the anchor, and setMediaPlayer supplies
 * the player. showFor is the common entry for touches, keys and listener callbacks: it refreshes
 * the play icon and starts progressRunnable, which calls updateProgress and re-posts itself while
 * the controller is shown, the player is playing and no drag is active. lastPosition is shared
 * across seeks, toggles and refreshes so the shown position does not slip backwards.
 */
package com.fenlador.android.player.controller

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import java.util.Formatter
import java.util.Locale

abstract class BaseMediaController constructor(context: Context) : FrameLayout(context), PlaybackController {
	private val hideRunnable = object : Runnable {
		override fun run() {
			hide()
		}
	}
	private val progressRunnable = object : Runnable {
		override fun run() {
			// Given pos 2300, the next run is posted 700 ms later, at the 3000 ms mark.
			// updateProgress returns 0 when there is no player or a drag is active.
			var pos: Int = updateProgress()
			// Re-post aligned to the next full second while playing
			if (!dragging && showing && player != null && player!!.isPlaying) {
				postDelayed(
						this,
						(1000 - pos % 1000).toLong())
			}
		}
	}
	private val pauseListener = View.OnClickListener {
		togglePlayPause()
		showFor(0)
	}
	private val seekListener = object : SeekBar.OnSeekBarChangeListener {
		override fun onProgressChanged(bar: SeekBar, progress: Int, fromuser: Boolean) {
			if (!fromuser) return

			// Seek bar progress is read as thousandths of the duration: progress 250 on a 120000
			// ms clip seeks to 30000 ms. lastPosition is moved there so the backward clamp in
			// updateProgress does not pin the old spot.
			var duration = player!!.duration.toLong()
			var newposition = (duration * progress) / 1000L
			if (player != null) player!!.seekTo(newposition.toInt())
			lastPosition = newposition.toInt()
			setTimeText(formatTime(lastPosition), formatTime(duration.toInt()))
		}

		override fun onStartTrackingTouch(bar: SeekBar) {
			// A one-hour timeout keeps the controller up during the drag, and removing the
			// progress loop stops it from overwriting the thumb while the user moves it.
			showFor(3600000)

			dragging = true

			removeCallbacks(progressRunnable)
		}

		override fun onStopTrackingTouch(bar: SeekBar) {
			dragging = false
			updateProgress()
			updatePauseButton()
			showFor(0)

			post(progressRunnable)
		}
	}
	private var player: ExtendedPlayerControl? = null
	private var controllerView: View? = null
	private var anchorView: View? = null
	private var showing: Boolean = false
	private var dragging: Boolean = false
	/**
	 * Floor for the shown position. It is reset to 0 on anchoring and on restart after completion,
	 * and set on every seek.
	 */
	private var lastPosition: Int = 0
	private val formatBuilder = StringBuilder()
	private val formatter = Formatter(formatBuilder, Locale.getDefault())

	protected val mPauseListener: View.OnClickListener
		get() = pauseListener

	protected var mPlayer: ExtendedPlayerControl?
		get() = player

		set(value) {
			player = value
		}

	protected val mSeekListener: SeekBar.OnSeekBarChangeListener
		get() = seekListener

	override fun isShowing(): Boolean {
		return showing
	}

	override fun onCompletion() {
		updatePauseButton()
	}

	override fun onPause() {
		updatePauseButton()
	}

	override fun onStart() {
		updatePauseButton()
	}

	override fun onTouchEvent(event: MotionEvent): Boolean {
		when (event.action) {
			MotionEvent.ACTION_DOWN -> {
				showFor(0)
			}
			MotionEvent.ACTION_UP -> {
				showFor(0)
			}
			MotionEvent.ACTION_CANCEL -> {
				hide()
			}
		}
		return true
	}

	override fun onTrackballEvent(ev: MotionEvent): Boolean {
		showFor(0)
		return false
	}

	override fun setAnchorView(c: View?) {
		lastPosition = 0

		// The controller inflates only once, so later calls just reset lastPosition. The anchor
		// must be a ViewGroup because the controller view is added to it.
		if (controllerView != null) return

		anchorView = c

		removeAllViews()

		inflateController()

		var layoutParams = FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT
		)
		(anchorView as ViewGroup).addView(controllerView, layoutParams)
	}

	override fun setEnabled(enabled: Boolean) {
		super.setEnabled(enabled)
		showFor(0)
	}

	override fun setMediaPlayer(mediaPlayer: ExtendedPlayerControl?) {
		player = mediaPlayer
		updatePauseButton()
	}

	override fun show() {
		showFor(0)
	}

	override fun showFor(timeoutMs: Int) {
		// Only the first show with an anchor set makes the view visible. A timeout of 0 schedules
		// no hide and leaves any pending one as it is, while a nonzero timeout replaces the
		// pending hide.
		if (!showing && anchorView != null) {
			visibility = View.VISIBLE
			updateProgress()
			showing = true
		}

		updatePauseButton()
		post(progressRunnable)
		if (timeoutMs != 0) {
			removeCallbacks(hideRunnable)
			postDelayed(hideRunnable, timeoutMs.toLong())
		}
	}

	override fun showNow() {
		show()
	}

	override fun showQuick() {
		show()
	}

	override fun showTemporarily() {
		show()
	}

	override fun hide() {}

	private fun formatTime(timeMs: Int): String {
		// 3725000 ms gives 3725 s, which is 1 h 2 min 5 s and "1:02:05". 65000 ms has no hours and
		// gives "01:05".
		var totalSeconds = timeMs / 1000
		var seconds = totalSeconds % 60
		var minutes = (totalSeconds / 60) % 60
		var hours = totalSeconds / 3600

		// The formatter appends to formatBuilder, so the builder is emptied first to return only
		// this time.
		formatBuilder.setLength(0)
		return if (hours > 0) {
			formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
		} else {
			formatter.format("%02d:%02d", minutes, seconds).toString()
		}
	}

	private fun togglePlayPause() {
		if (player?.isPlaying() == true) {
			player?.pause()
		} else {
			// After completion, playback restarts from 0 and lastPosition is reset as well;
			// otherwise the backward clamp would keep showing the end.
			if (player?.isCompleted() == true) {
				player?.seekTo(0)
				lastPosition = 0
			}
			player?.start()
		}
	}

	private val mFastForwardListener: View.OnClickListener = object : View.OnClickListener {
		override fun onClick(v: View) {
			var pos = player!!.currentPosition

			player!!.seekTo(pos + 15000)
			lastPosition = pos + 15000

			updateProgress()
			showFor(0)
		}
	}
	private val mRewindListener: View.OnClickListener = object : View.OnClickListener {
		override fun onClick(v: View) {
			var pos = player!!.currentPosition

			player!!.seekTo(pos - 5000)
			lastPosition = pos - 5000

			updateProgress()
			showFor(0)
		}
	}
	private val mTouchListener = object : View.OnTouchListener {
		override fun onTouch(v: View?, event: MotionEvent): Boolean {
			if (event.action == MotionEvent.ACTION_DOWN) {
				if (isShowing()) {
					hide()
				}
			}
			return false
		}
	}

	private fun initFocus() {
		isFocusable = true
		isFocusableInTouchMode = true
		descendantFocusability = FOCUS_AFTER_DESCENDANTS
		requestFocus()
	}

	private fun inflateController(): View? {
		val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		// With a root given, inflate attaches the layout to this FrameLayout and returns the root.
		// So controllerView is this controller itself, and that is what bindViews receives and the
		// anchor gets.
		controllerView = inflater.inflate(getControllerLayoutId(), this)
		if (controllerView != null) {
			bindViews(controllerView!!)
		}
		return controllerView
	}

	protected fun updatePauseButton() {
		updatePlayPauseIcon(player?.isPlaying ?: false)
	}

	private fun updateProgress(): Int {
		if (player == null || dragging) return 0

		var position: Int = player!!.currentPosition
		var duration: Int = player!!.duration ?: 0

		// Never let the reported position move backwards
		if (position < lastPosition) {
			position = lastPosition
		}
		lastPosition = position

		// Snap to the end once playback has finished
		val percent = position.toFloat() / duration.toFloat()
		// On a 60000 ms clip, a completed player stopped at 58000 ms (about 0.97) is shown at
		// 60000 ms, so the bar reaches the end.
		if (percent > 0.95f && player?.isCompleted() == true) {
			position = duration.toInt()
		}

		if (duration > 0) {
			// Progress is scaled to thousandths, matching the seek listener: 30000 of 120000 ms
			// gives 250.
			var pos = 1000L * position.toLong() / duration.toLong()
			setPlayProgress(pos)
		}
		setBufferProgress(player?.bufferPercentage ?: 0)

		setTimeText(formatTime(position), formatTime(duration.toInt()))

		return position
	}

	override fun dispatchKeyEvent(event: KeyEvent): Boolean {
		// Only the first down of a press acts, so held keys and key-ups do not repeat the action.
		// The keys handled below still return true, which consumes them.
		var uniqueDown: Boolean = (event.repeatCount == 0) && (event.action == KeyEvent.ACTION_DOWN)
		var keyCode: Int = event.keyCode

		if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
				keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
				keyCode == KeyEvent.KEYCODE_SPACE) {
			if (uniqueDown) {
				togglePlayPause()
				showFor(0)
			}
			return true
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
			if (uniqueDown && player?.isPlaying == false) {
				player!!.start()
				updatePauseButton()
				showFor(0)
			}
			return true
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP ||
				keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
			if (uniqueDown && player?.isPlaying == true) {
				player!!.pause()
				updatePauseButton()
				showFor(0)
			}
			return true
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
				keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
				keyCode == KeyEvent.KEYCODE_VOLUME_MUTE ||
				keyCode == KeyEvent.KEYCODE_CAMERA) {
			return super.dispatchKeyEvent(event)
		} else if (keyCode == KeyEvent.KEYCODE_BACK ||
				keyCode == KeyEvent.KEYCODE_MENU) {
			if (uniqueDown) {
				hide()
			}
			return true
		}

		// Any other key shows the controller before normal dispatch.
		showFor(0)

		return super.dispatchKeyEvent(event)
	}

	abstract fun getControllerLayoutId(): Int

	/**
	 * These are default no-op hooks; subclasses override the ones their layout needs.
	 */
	open fun bindViews(view: View) {

	}

	open fun setPlayProgress(progress: Long) {

	}

	open fun setTimeText(currentTime: String, endTime: String) {

	}

	open fun updatePlayPauseIcon(playing: Boolean) {

	}

	open fun setBufferProgress(newProgress: Int) {

	}

	init {
		// Makes the controller focusable and requests focus so that dispatchKeyEvent receives
		// keys.
		initFocus()
	}

	companion object
}
