package com.fenlador.album

/**
 * The publish screen names the selection's items MediaItem; they are the album's items
 * (SelectManager hands out and takes back AlbumItem), so this is the same type.
 */
typealias MediaItem = AlbumItem
