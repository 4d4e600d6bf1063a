package com.fenlador.music

/**
 * What actually plays the music (the chat room mixes it into its audio stream). Volumes are 0..100.
 */
interface MusicPlayController {
    fun play(path: String)
    fun pause()
    fun resume()
    fun stop()
    fun setVolume(volume: Int)
    fun getVolume(): Int
}
