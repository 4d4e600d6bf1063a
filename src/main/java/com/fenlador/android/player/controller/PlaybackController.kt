/*
 * Contract for showing and hiding a controller, telling it about playback events, and attaching it
 * to an anchor view and a player.
 */
package com.fenlador.android.player.controller

import android.view.View

interface PlaybackController {
	fun show()
	fun showTemporarily()
	fun showFor(timeoutMs: Int)
	fun showQuick()
	fun showNow()
	fun hide()
	fun isShowing(): Boolean
	fun onCompletion()
	fun onPause()
	fun onStart()
	fun setAnchorView(c: View?)
	fun setEnabled(enabled: Boolean)
	fun setMediaPlayer(mediaPlayer: ExtendedPlayerControl?)
}
