/*
 * Keeps one process-wide floating chat-room bubble and a bottom trash target, both added to the
 * system WindowManager obtained from the application context. show must run first: it builds both
 * views once and wires the bubble's drag listener, whose moves reveal and highlight the trash
 * target and whose drops over it exit the room or ask for confirmation. attachCharRoomView and
 * showChatRoomWindow add the views only when overlay permission is granted on API 23 and later,
 * and removeCharRoomView takes both off screen. destroy removes the views, drops the bubble and
 * stops FloatWindowService, so a later show builds fresh views.
 */
package cn.fenlador.chatroom.ui.floatwindow

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import cn.fenlador.baselib.manager.activitylife.MTActivityLifecycleCallbacks
import cn.fenlador.chatroom.ChatRoomHelper
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.config.DialogHelper
import cn.fenlador.chatroom.config.RoomUtils
import cn.fenlador.chatroom.helper.ToastUtils
import cn.fenlador.chatroom.ui.room.ChatRoomActivity
import com.fenlador.environmentservice.EnvironmentService

class FloatWindowManager2 private constructor() {

    /**
     * Cover image source for the bubble; stored by show and showChatRoomWindow and loaded again on
     * each attach.
     */
    private var avatar = ""

    private var windowManager: WindowManager? = null

    private var roomFloatView: CharRoomFloatView? = null

    private var bottomFloatView: BottomFloatView? = null

    /**
     * Fetches the window service lazily and caches it, so later calls return the same instance.
     */
    private fun getWindowManager(): WindowManager? {
        if (windowManager == null) {
            windowManager =
                ChatRoomHelper.getAppContext()
                    .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
        return windowManager
    }

    /**
     * Returns without doing anything when the trash view was never built or is not attached;
     * hideImmediately runs before the view is removed.
     */
    private fun removeBottomView() {
        if (bottomFloatView == null) return
        if (bottomFloatView!!.parent == null) return
        val wm = getWindowManager()
        // Any exception from removal is swallowed.
        try {
            if (bottomFloatView!!.parent != null) {
                bottomFloatView!!.hideImmediately()
                wm!!.removeView(bottomFloatView)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Adds the trash view with its own layout params only when it exists and is not yet attached,
     * because WindowManager rejects adding a view that is already attached.
     */
    private fun addBottomView() {
        if (bottomFloatView == null) return
        if (bottomFloatView!!.parent != null) return
        windowManager = getWindowManager()
        windowManager!!.addView(bottomFloatView!!, bottomFloatView!!.windowParams)
    }

    fun destroy() {
        // 移除聊天室view
        removeCharRoomView()
        // 关闭service
        roomFloatView = null
        ChatRoomHelper.getAppContext()
            .stopService(Intent(ChatRoomHelper.getAppContext(), FloatWindowService::class.java))
    }


    /**
     * Only the first call after construction or destroy builds the views and listener; later calls
     * just store the avatar. The listener keeps this context for starting the room activity.
     */
    fun show(context: Context, avatar: String) {
        this.avatar = avatar
        getWindowManager()
        if (roomFloatView == null) {
            roomFloatView = CharRoomFloatView(context, this.avatar)
            bottomFloatView = BottomFloatView(context)
            roomFloatView!!.setListener(object : CharRoomFloatView.DragListener {
                override fun onClick() {
                    // Tapping the bubble takes both overlays off screen and reopens the room
                    // screen with clear-top.
                    removeCharRoomView()
                    ChatRoomActivity.startClearTop(context)
                }

                override fun onDrop(x: Int, y: Int) {
                    bottomFloatView?.hide()
                }

                override fun isOverTrash(x: Int, y: Int): Boolean {
                    // A drop counts as over the trash only while the trash view reports itself
                    // highlighted, which onMove updates on each move.
                    return bottomFloatView?.isHighlighted ?: false
                }

                override fun isDropConsumed(): Boolean {
                    // Users who are presiding or operating get a confirmation dialog and the drop
                    // is reported as not consumed; ExitConfirmListener exits if they confirm.
                    // Everyone else exits at once.
                    if (RoomUtils.isCurrentUserPresiding() || RoomUtils.isCurrentUserOperator()) {
                        val topActivity = MTActivityLifecycleCallbacks.getInstance().topActivity
                        DialogHelper.showConfirmDialog(
                            topActivity,
                            "您在麦上，确定要退出房间吗？",
                            ExitConfirmListener
                        )
                        return false
                    }
                    RoomUtils.exitRoom()
                    return true
                }

                override fun onMove(x: Int, y: Int) {
                    bottomFloatView?.show()
                    bottomFloatView?.updateHighlight(x, y)
                }
            })
        }
    }

    /**
     * 显示房间
     */
    fun attachCharRoomView() {
        if (roomFloatView == null) return

        // Without overlay permission nothing is added and no message is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val hasPermission =
                Settings.canDrawOverlays(EnvironmentService.getInstance().context)
            if (!hasPermission) {
                //没有悬浮窗权限,不显示悬浮窗
                return
            }
        }

        addBottomView()

        val wm = roomFloatView
        windowManager = getWindowManager()
        // An attached bubble is removed first so it can be added again without the
        // already-attached error.
        if (wm!!.parent != null) {
            windowManager!!.removeView(wm)
        }
        windowManager!!.addView(wm, wm.windowParams)
        roomFloatView!!.loadCover(avatar)
    }

    fun showChatRoomWindow(avatar: String) {
        // Unlike attachCharRoomView, a missing permission here shows a toast, and the avatar is
        // stored only when permission is held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val hasPermission =
                Settings.canDrawOverlays(EnvironmentService.getInstance().context)
            if (!hasPermission) {
                //没有悬浮窗权限,不显示悬浮窗
                ToastUtils.showToastResId(R.string.float_chat_window_permission)
                return
            }
        }
        this.avatar = avatar
        attachCharRoomView()
    }


    /**
     * 移除房间
     */
    fun removeCharRoomView() {
        if (roomFloatView == null) return
        if (roomFloatView!!.parent == null) return
        val wm = getWindowManager()
        // Exceptions are swallowed; if removing the bubble throws, the trash view is not removed
        // either.
        try {
            if (roomFloatView!!.parent != null) {
                wm!!.removeView(roomFloatView)
            }
            removeBottomView()
        } catch (e: Exception) {
        }
    }


    /**
     * Creates the single manager lazily under a class lock; the second null check stops two
     * threads that both passed the first check from building two instances.
     */
    companion object Holder {
        private var instance: FloatWindowManager2? = null

        @JvmStatic
        fun getInstance(): FloatWindowManager2 {
            if (instance == null) {
                synchronized(FloatWindowManager2::class.java) {
                    if (instance == null) {
                        instance = FloatWindowManager2()
                    }
                }
            }
            return instance!!
        }
    }
}
