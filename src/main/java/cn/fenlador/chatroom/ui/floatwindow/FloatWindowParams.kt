package cn.fenlador.chatroom.ui.floatwindow

import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager

/**
 * Layout parameters of a view added to the WindowManager above other apps: an overlay window that
 * takes no focus, placed from the top-left corner.
 */
internal fun overlayWindowParams(width: Int, height: Int): WindowManager.LayoutParams {
    val params = WindowManager.LayoutParams()
    @Suppress("DEPRECATION")
    params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
    } else {
        WindowManager.LayoutParams.TYPE_PHONE
    }
    params.format = PixelFormat.RGBA_8888
    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    params.gravity = Gravity.TOP or Gravity.START
    params.width = width
    params.height = height
    return params
}
