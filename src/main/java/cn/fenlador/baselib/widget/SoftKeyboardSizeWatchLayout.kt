package cn.fenlador.baselib.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * A root layout that tells its listeners when the soft keyboard opens (with its height in px)
 * and when it closes, measured from the part of the window the keyboard covers.
 */
open class SoftKeyboardSizeWatchLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnResizeListener {
        /** The keyboard opened or changed height. */
        fun onSoftPop(keyboardHeight: Int)

        /** The keyboard closed. */
        fun onSoftClose()
    }

    private val watcher = KeyboardSizeWatcher(this)

    fun addOnResizeListener(listener: OnResizeListener) = watcher.add(listener)

    fun removeOnResizeListener(listener: OnResizeListener) = watcher.remove(listener)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        watcher.start()
    }

    override fun onDetachedFromWindow() {
        watcher.stop()
        super.onDetachedFromWindow()
    }
}

/**
 * The keyboard measurement shared by the watching layouts: after each layout of the window the
 * covered bottom part above 80dp counts as keyboard.
 */
internal class KeyboardSizeWatcher(private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {

    private val listeners = ArrayList<SoftKeyboardSizeWatchLayout.OnResizeListener>()
    private val minKeyboardHeight = (80 * view.resources.displayMetrics.density).toInt()
    private var keyboardHeight = 0

    fun add(listener: SoftKeyboardSizeWatchLayout.OnResizeListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun remove(listener: SoftKeyboardSizeWatchLayout.OnResizeListener) {
        listeners.remove(listener)
    }

    fun start() {
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun stop() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val visible = Rect()
        view.getWindowVisibleDisplayFrame(visible)
        val covered = view.rootView.height - visible.bottom
        val height = if (covered > minKeyboardHeight) covered else 0
        if (height == keyboardHeight) return
        keyboardHeight = height
        for (listener in ArrayList(listeners)) {
            if (height > 0) listener.onSoftPop(height) else listener.onSoftClose()
        }
    }
}
