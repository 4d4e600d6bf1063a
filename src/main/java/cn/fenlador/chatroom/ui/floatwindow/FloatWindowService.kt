package cn.fenlador.chatroom.ui.floatwindow

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

/**
 * Keeps the room's floating window up while the room screen is closed: started with the room
 * cover, it shows the window through FloatWindowManager2; stopping it (FloatWindowManager2.destroy)
 * takes the window down.
 */
class FloatWindowService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val avatar = intent?.getStringExtra(EXTRA_AVATAR) ?: ""
        val manager = FloatWindowManager2.getInstance()
        manager.show(this, avatar)
        manager.showChatRoomWindow(avatar)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        FloatWindowManager2.getInstance().removeCharRoomView()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_AVATAR = "avatar"

        @JvmStatic
        fun start(context: Context, avatar: String?) {
            val intent = Intent(context, FloatWindowService::class.java)
            intent.putExtra(EXTRA_AVATAR, avatar ?: "")
            context.startService(intent)
        }
    }
}
