/*
 * Dialog button callback that calls RoomUtils.exitRoom on click, whichever dialog and action
 * triggered it.
 */
package cn.fenlador.chatroom.ui.floatwindow

import cn.fenlador.chatroom.config.RoomUtils
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object ExitConfirmListener : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        RoomUtils.exitRoom()
    }
}
