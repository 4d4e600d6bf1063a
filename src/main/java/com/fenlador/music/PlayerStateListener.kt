package com.fenlador.music

/**
 * Told when the current song or the playing state changes (from any thread).
 */
interface PlayerStateListener {
    fun onPlayStateChanged()
}
