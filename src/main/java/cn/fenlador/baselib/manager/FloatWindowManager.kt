package cn.fenlador.baselib.manager

import android.content.Context

import cn.fenlador.chatroom.config.RoomUtils
import cn.fenlador.chatroom.ui.floatwindow.FloatWindowManager2

/**
 * Leaving the app's floating state on logout or account change: the user leaves the voice room
 * they are in, and the room's float window (and its service) goes away.
 */
object FloatWindowManager {

    @JvmStatic
    fun doExit(context: Context) {
        if (RoomUtils.isRoomInfoReady()) {
            RoomUtils.exitRoom()
        }
        FloatWindowManager2.getInstance().destroy()
    }
}
