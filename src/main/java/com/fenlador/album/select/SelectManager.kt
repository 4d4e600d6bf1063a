/*
 * Holds the picker's process-wide selection state through the lazily created instance: the chosen
 * items (at most nine), the media list of the current view, and the current item. selectItem and
 * deselectItem change the selection and notify each registered listener in the order it was added.
 * clearSelection resets state without notifying anyone, so listeners only react when notifyCleared
 * is called afterwards.
 */
package com.fenlador.album.select

import android.text.TextUtils
import cn.fenlador.baselib.utils.ToastUtil
import com.fenlador.album.AlbumItem

class SelectManager {

    private val selectedItems = arrayListOf<AlbumItem>()
    private val mediaItems = arrayListOf<AlbumItem>()
    var currentItem: AlbumItem? = null
    /**
     * A LinkedHashSet keeps the order in which listeners were added and ignores a listener added
     * twice.
     */
    private val listeners = LinkedHashSet<SelectionListener>()

    companion object {
        val instance: SelectManager by lazy { SelectManager() }
    }

    fun addListener(callback: SelectionListener) {
        listeners.add(callback)
    }

    fun removeListener(callback: SelectionListener) {
        listeners.remove(callback)
    }


    fun selectItem(mediaItem: AlbumItem): Boolean {
        // The limit is checked before the duplicate check. With nine items selected, picking an
        // already-selected item also shows the toast and returns false.
        if (selectedItems.size >= 9){
            ToastUtil.show("最多可选9张图片")
            return false
        }
        if (isSelected(mediaItem)) return false
        selectedItems.add(mediaItem)
        notifyItemAdded(mediaItem)
        return true
    }

    fun notifyItemAdded(item: AlbumItem) {
        for (listener in listeners) {
            listener.onItemAdded(item)
        }
    }

    fun deselectItem(item: AlbumItem) {
        if (isSelected(item)) selectedItems.remove(item)
        // Listeners are notified even when the item was not selected.
        notifyItemRemoved(item)
    }

    fun notifyItemRemoved(item: AlbumItem) {
        for (listener in listeners) {
            listener.onItemRemoved(item)
        }
    }


    fun isSelected(mediaItem: AlbumItem): Boolean {
        for (item in selectedItems) {
            // Compares with ==, which calls AlbumItem's equals.
            if (item == mediaItem) return true
        }
        return false
    }

    fun clearSelection() {
        currentItem = null
        selectedItems.clear()
    }

    fun notifyCleared() {
        listeners.forEach { it.onCleared() }
    }

    fun getSelectedItems(): List<AlbumItem> {
        // Returns the live backing list, so later changes to the selection show up in it.
        return selectedItems
    }

    /**
     * Takes the first media item whose path matches. If none matches, currentItem keeps its
     * previous value.
     */
    fun selectCurrentByPath(videoPath: String) {
        for (item in mediaItems) {
            if (TextUtils.equals(videoPath, item.getPath())) {
                currentItem = item
                break
            }
        }

    }

    fun setMediaItems(mediaItems: List<AlbumItem>?) {
        // A null or empty list leaves the previous media list in place.
        if (mediaItems.isNullOrEmpty()) {
            return
        }
        this.mediaItems.clear()
        this.mediaItems.addAll(mediaItems)
    }

    fun getMediaItems(): MutableList<AlbumItem> = mediaItems
}
