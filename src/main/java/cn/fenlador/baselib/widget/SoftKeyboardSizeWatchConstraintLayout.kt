/*
 * Gives a ConstraintLayout keyboard open and close reports by handing all the work to a
 * KeyboardSizeWatcher, which holds the listeners. The watcher is hooked to the window's layout
 * passes on attach and unhooked on detach.
 */
package cn.fenlador.baselib.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The ConstraintLayout form of [SoftKeyboardSizeWatchLayout]: tells its listeners when the soft
 * keyboard opens (with its height) and closes.
 */
class SoftKeyboardSizeWatchConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val watcher = KeyboardSizeWatcher(this)

    fun addOnResizeListener(listener: SoftKeyboardSizeWatchLayout.OnResizeListener) = watcher.add(listener)

    fun removeOnResizeListener(listener: SoftKeyboardSizeWatchLayout.OnResizeListener) = watcher.remove(listener)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        watcher.start()
    }

    override fun onDetachedFromWindow() {
        // The removal on each detach pairs with start() on each attach, so re-attaching registers
        // the watcher once more rather than twice.
        watcher.stop()
        super.onDetachedFromWindow()
    }
}
