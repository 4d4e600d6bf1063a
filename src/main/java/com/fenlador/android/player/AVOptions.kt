package com.fenlador.android.player

/**
 * Named integer options handed to the video view before it opens a video (for example
 * "render_view"). An option not set is read as absent.
 */
class AVOptions {

    private val options = HashMap<String, Int>()

    fun setOption(name: String, value: Int) {
        options[name] = value
    }

    /** The value set under this name, or null. */
    fun getOption(name: String): Int? = options[name]
}
