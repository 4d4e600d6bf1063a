package cn.fenlador.chatroom.ui.floatwindow

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import cn.fenlador.chatroom.helper.ChatImageHelper

/**
 * The room's floating window while its screen is closed: the room cover in a circle that the user
 * drags around (onto the bottom drop target to leave the room) or taps to go back to the room.
 * Let go anywhere else, it moves to the nearer side of the screen.
 */
@SuppressLint("ViewConstructor")
class CharRoomFloatView(context: Context, avatar: String?) : FrameLayout(context) {

    /**
     * What the manager does with the view's gestures. Coordinates are raw screen pixels.
     */
    interface DragListener {
        fun onClick()

        fun onMove(x: Int, y: Int)

        fun onDrop(x: Int, y: Int)

        fun isOverTrash(x: Int, y: Int): Boolean

        /**
         * Called for a drop over the trash; true when the drop was acted on (the room was left).
         */
        fun isDropConsumed(): Boolean
    }

    private val size = (56 * resources.displayMetrics.density).toInt()
    private val margin = (12 * resources.displayMetrics.density).toInt()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val coverView = ImageView(context)
    private var listener: DragListener? = null

    private var downRawX = 0f
    private var downRawY = 0f
    private var downX = 0
    private var downY = 0
    private var dragging = false

    val windowParams: WindowManager.LayoutParams = overlayWindowParams(size, size).apply {
        val metrics = resources.displayMetrics
        x = metrics.widthPixels - size - margin
        y = metrics.heightPixels / 2
    }

    init {
        coverView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(coverView, LayoutParams(size, size))
        loadCover(avatar)
    }

    fun setListener(listener: DragListener?) {
        this.listener = listener
    }

    fun loadCover(avatar: String?) {
        ChatImageHelper.displaySmallCircle(avatar ?: "", coverView)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val rawX = event.rawX.toInt()
        val rawY = event.rawY.toInt()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                downX = windowParams.x
                downY = windowParams.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true
                }
                if (dragging) {
                    windowParams.x = downX + dx.toInt()
                    windowParams.y = downY + dy.toInt()
                    updateWindow()
                    listener?.onMove(rawX, rawY)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!dragging) {
                    if (event.actionMasked == MotionEvent.ACTION_UP) {
                        listener?.onClick()
                    }
                    return true
                }
                dragging = false
                val overTrash = listener?.isOverTrash(rawX, rawY) ?: false
                listener?.onDrop(rawX, rawY)
                if (overTrash && listener?.isDropConsumed() == true) {
                    return true
                }
                snapToSide()
            }
        }
        return true
    }

    private fun snapToSide() {
        val metrics = resources.displayMetrics
        val centerX = windowParams.x + size / 2
        windowParams.x = if (centerX < metrics.widthPixels / 2) margin else metrics.widthPixels - size - margin
        windowParams.y = windowParams.y.coerceIn(0, Math.max(0, metrics.heightPixels - size))
        updateWindow()
    }

    private fun updateWindow() {
        if (parent == null) return
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        try {
            wm.updateViewLayout(this, windowParams)
        } catch (e: IllegalArgumentException) {
            // detached meanwhile
        }
    }
}
