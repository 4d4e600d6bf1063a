/*
 * Extends Android's MediaPlayerControl with a completion check that the controller uses.
 */
package com.fenlador.android.player.controller

import android.widget.MediaController

interface ExtendedPlayerControl : MediaController.MediaPlayerControl {
	fun isCompleted(): Boolean
}
