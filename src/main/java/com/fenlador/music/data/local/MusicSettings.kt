package com.fenlador.music.data.local

import com.fenlador.music.storage.local.settings.PlayStyleStore

/**
 * Music settings read by the player side: the play mode is the one the play list screen stores
 * (0 in order, 1 repeat the song, 2 shuffle).
 */
class MusicSettings private constructor() {

    fun getPlayMode(): Int = PlayStyleStore.instance.getPlayStyle()

    companion object {
        private val INSTANCE = MusicSettings()

        @JvmStatic
        fun getInstance(): MusicSettings = INSTANCE
    }
}
