/*
 * Callbacks that SelectManager invokes when an item is added or removed, or when the selection is
 * cleared.
 */
package com.fenlador.album.select

import com.fenlador.album.AlbumItem

interface SelectionListener {
    fun onItemAdded(mediaItem: AlbumItem)
    fun onItemRemoved(mediaItem: AlbumItem)
    fun onCleared()
}
