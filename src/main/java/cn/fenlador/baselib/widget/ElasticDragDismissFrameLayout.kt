/*
 * Turns a mostly vertical finger movement into a damped translation and a slight shrink of this
 * frame, and reports each step to the registered callbacks. onInterceptTouchEvent claims the
 * gesture once vertical travel passes the touch slop and exceeds horizontal travel, and
 * onTouchEvent then hands each move to dragTo. On ACTION_UP, an elastic distance at or past the
 * dismiss distance calls onDragDismissed; a shorter release or a cancel animates back and reports
 * a zero drag.
 */
package cn.fenlador.baselib.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.min

/**
 * A frame that can be dragged up or down with a rubber-band feel (it moves half the finger's
 * distance and shrinks a little). Released beyond the dismiss distance it tells its listeners
 * to dismiss; otherwise it springs back. Listeners also hear every drag step.
 */
class ElasticDragDismissFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Hears the drag: offsets as fraction of the dismiss distance (0..1) and in px. */
    abstract class ElasticDragDismissCallback {
        /**
         * As dragTo calls it, elasticOffset and rawOffset get the same 0..1 fraction,
         * elasticOffsetPixels the halved distance and rawOffsetPixels the finger's distance; a
         * spring-back reports all zeros.
         */
        open fun onDrag(elasticOffset: Float, elasticOffsetPixels: Float, rawOffset: Float, rawOffsetPixels: Float) {}

        open fun onDragDismissed() {}
    }

    /**
     * Fades the status and navigation bars as the frame is dragged away and finishes the
     * activity when it is dismissed.
     */
    open class SystemChromeFader(private val activity: Activity) : ElasticDragDismissCallback() {
        /**
         * Read once at construction, so each onDrag scales from the starting alpha and not from an
         * already faded one.
         */
        private val statusBarAlpha = if (Build.VERSION.SDK_INT >= 21) Color.alpha(activity.window.statusBarColor) else 0
        private val navBarAlpha = if (Build.VERSION.SDK_INT >= 21) Color.alpha(activity.window.navigationBarColor) else 0

        override fun onDrag(elasticOffset: Float, elasticOffsetPixels: Float, rawOffset: Float, rawOffsetPixels: Float) {
            if (Build.VERSION.SDK_INT < 21) return
            val window = activity.window
            // For example, rawOffset 0.25 with a starting alpha of 200 gives alpha 150, and the
            // zero drag sent on spring-back brings it back to 200.
            val keep = 1f - rawOffset
            window.statusBarColor = withAlpha(window.statusBarColor, (statusBarAlpha * keep).toInt())
            window.navigationBarColor = withAlpha(window.navigationBarColor, (navBarAlpha * keep).toInt())
        }

        override fun onDragDismissed() {
            if (Build.VERSION.SDK_INT >= 21) activity.finishAfterTransition() else activity.finish()
        }

        /**
         * Keeps the RGB bytes and replaces the top byte, so alpha 150 (0x96) on 0xFF112233 gives
         * 0x96112233.
         */
        private fun withAlpha(color: Int, alpha: Int): Int = (color and 0x00ffffff) or (alpha.coerceIn(0, 255) shl 24)
    }

    /**
     * The halved distance must reach this, so the finger travels 224dp; at density 3 that is 336px
     * elastic and 672px of finger movement.
     */
    private val dragDismissDistance = 112 * resources.displayMetrics.density
    private val dragElasticity = 0.5f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val listeners = ArrayList<ElasticDragDismissCallback>()

    /**
     * Raw screen coordinates, because this view's own translationY changes during the drag and
     * view-local positions would move with it.
     */
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun addListener(listener: ElasticDragDismissCallback) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: ElasticDragDismissCallback) {
        listeners.remove(listener)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.rawX - downX
                val dy = ev.rawY - downY
                // With a slop of 24px, dy 30 and dx 10 starts a drag, while dy 30 and dx 40 leaves
                // the gesture to the children.
                if (abs(dy) > touchSlop && abs(dy) > abs(dx)) {
                    dragging = true
                }
            }
        }
        return dragging || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                dragging = true
                dragTo(ev.rawY - downY)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val elastic = (ev.rawY - downY) * dragElasticity
                dragging = false
                // The sign is dropped, so drags in both directions can dismiss; at density 2
                // (224px), a finger travel of 450px gives 225 and dismisses, while 440px gives 220
                // and springs back.
                if (ev.actionMasked == MotionEvent.ACTION_UP && abs(elastic) >= dragDismissDistance) {
                    // Iterates over a copy, so a listener may add or remove listeners while it is
                    // being called.
                    for (listener in ArrayList(listeners)) listener.onDragDismissed()
                } else {
                    animate().translationY(0f).scaleX(1f).scaleY(1f).setDuration(200L).start()
                    for (listener in ArrayList(listeners)) listener.onDrag(0f, 0f, 0f, 0f)
                }
                return true
            }
        }
        return super.onTouchEvent(ev)
    }

    private fun dragTo(rawDy: Float) {
        val elasticPx = rawDy * dragElasticity
        // Capped at 1, so the scale stays at or above 0.95 while the translation keeps following
        // the finger; at density 3, a 200px move gives 100px, a fraction of about 0.30 and a scale
        // of about 0.985.
        val fraction = min(1f, abs(elasticPx) / dragDismissDistance)
        translationY = elasticPx
        val scale = 1f - 0.05f * fraction
        scaleX = scale
        scaleY = scale
        for (listener in ArrayList(listeners)) {
            listener.onDrag(fraction, elasticPx, fraction, rawDy)
        }
    }
}
