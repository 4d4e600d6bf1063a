package com.fenlador.timeline.util

/**
 * Whether a timeline is being written right now; while it is, the main screen leaves the back key
 * to the editor.
 */
object EventUtil {

    @Volatile
    private var timeLineEdit = false

    @JvmStatic
    fun isTimeLineEdit(): Boolean = timeLineEdit

    @JvmStatic
    fun setTimeLineEdit(editing: Boolean) {
        timeLineEdit = editing
    }
}
