package com.fenlador.music.storage.local.settings

import android.content.Context
import cn.fenlador.baselib.BaseModule

/**
 * The play mode the user picked, kept across starts: 0 in order, 1 repeat the song, 2 shuffle.
 */
class PlayStyleStore private constructor() {

    private val prefs by lazy {
        BaseModule.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun getPlayStyle(): Int = prefs.getInt(KEY_PLAY_STYLE, 0)

    fun setPlayStyle(style: Int) {
        prefs.edit().putInt(KEY_PLAY_STYLE, style).apply()
    }

    companion object {
        const val PREFS_NAME = "music_settings"
        const val KEY_PLAY_STYLE = "play_style"

        @JvmField
        val instance = PlayStyleStore()
    }
}
