package cn.fenlador.chatroom.ui.floatwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The drop target at the bottom of the screen that shows while the room's floating window is
 * dragged: dropping the window on it leaves the room. It lights up while the dragged point is over it.
 */
class BottomFloatView(context: Context) : FrameLayout(context) {

    private val targetHeight = (120 * resources.displayMetrics.density).toInt()
    private val label = TextView(context)
    private val background = GradientDrawable()

    var isHighlighted = false
        private set

    val windowParams: WindowManager.LayoutParams = overlayWindowParams(
        WindowManager.LayoutParams.MATCH_PARENT, targetHeight
    ).apply {
        y = resources.displayMetrics.heightPixels - targetHeight
        flags = flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
    }

    init {
        background.setColor(NORMAL_COLOR)
        setBackground(background)
        label.text = "拖到这里退出房间"
        label.setTextColor(Color.WHITE)
        label.gravity = Gravity.CENTER
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        visibility = View.GONE
    }

    fun show() {
        if (visibility == View.VISIBLE) return
        visibility = View.VISIBLE
        translationY = targetHeight.toFloat()
        animate().translationY(0f).setDuration(ANIMATION_MS).start()
    }

    fun hide() {
        if (visibility != View.VISIBLE) return
        setHighlighted(false)
        animate().translationY(targetHeight.toFloat()).setDuration(ANIMATION_MS)
            .withEndAction { visibility = View.GONE }
            .start()
    }

    fun hideImmediately() {
        animate().cancel()
        setHighlighted(false)
        translationY = 0f
        visibility = View.GONE
    }

    /**
     * Lights the target when the raw screen point lies in the band it covers.
     */
    fun updateHighlight(x: Int, y: Int) {
        val top = resources.displayMetrics.heightPixels - targetHeight
        setHighlighted(visibility == View.VISIBLE && y >= top)
    }

    private fun setHighlighted(highlighted: Boolean) {
        if (isHighlighted == highlighted) return
        isHighlighted = highlighted
        background.setColor(if (highlighted) HIGHLIGHT_COLOR else NORMAL_COLOR)
        label.text = if (highlighted) "松手退出房间" else "拖到这里退出房间"
    }

    private companion object {
        const val ANIMATION_MS = 200L
        val NORMAL_COLOR = Color.argb(0x99, 0, 0, 0)
        val HIGHLIGHT_COLOR = Color.argb(0xCC, 0xE5, 0x39, 0x35)
    }
}
