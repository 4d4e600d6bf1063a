package com.fenlador.album

/**
 * Receives what a media-store loader read, once per load.
 */
interface ListCallback<T> {
    fun onResult(list: List<T>)
}
