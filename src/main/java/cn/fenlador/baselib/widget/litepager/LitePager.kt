package cn.fenlador.baselib.widget.litepager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

/**
 * A stacked carousel of five pages: the centre page in front at full size, one page smaller on
 * each side behind it and the two outermost ones smallest at the back. A horizontal swipe moves
 * the ring by one page; the page that leaves at one end comes back at the other, so the five
 * views are reused for any number of items.
 *
 * Child order is the stacking order and says where each page stands: 0 = far left, 1 = far
 * right, 2 = left, 3 = right, 4 = centre. After a swipe to the next page the view that came
 * round to the far right is child 1 and the listener hears state 1; after a swipe back the view
 * that came round to the far left is child 0 and the listener hears state 2. The listener then
 * binds the item that belongs there.
 */
class LitePager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    interface OnScrollListener {
        /** 1: moved on to the next page, 2: moved back to the previous page. */
        fun onStateChanged(state: Int)
    }

    companion object {
        const val STATE_NEXT = 1
        const val STATE_PREVIOUS = 2

        /** Position (-2..2, 0 = centre) of the child at each index. */
        private val POSITIONS = intArrayOf(-2, 2, -1, 1, 0)
        private const val PAGE_WIDTH_RATIO = 0.56f
        private const val STEP_RATIO = 0.2f
        private const val SCALE_STEP = 0.12f
    }

    private var onScrollListener: OnScrollListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    /** Drag progress in pages: -1 = one page towards next, 1 = one page back. */
    private var offset = 0f

    fun setOnScrollListener(listener: OnScrollListener?) {
        onScrollListener = listener
    }

    /** Adds a page inflated from layoutId. */
    fun addView(layoutId: Int) {
        addView(LayoutInflater.from(context).inflate(layoutId, this, false))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        val pageWidth = (width * PAGE_WIDTH_RATIO).toInt()
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var maxChildHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childHeightSpec = if (heightMode == MeasureSpec.UNSPECIFIED) {
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            } else {
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
            }
            child.measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY), childHeightSpec)
            maxChildHeight = maxOf(maxChildHeight, child.measuredHeight)
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            height = if (heightMode == MeasureSpec.AT_MOST) minOf(height, maxChildHeight) else maxChildHeight
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val height = b - t
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val left = (width - child.measuredWidth) / 2
            val top = (height - child.measuredHeight) / 2
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
        placeChildren()
    }

    /** Moves and scales every page to its position plus the current drag offset. */
    private fun placeChildren() {
        val step = width * STEP_RATIO
        for (i in 0 until childCount) {
            val position = (if (i < POSITIONS.size) POSITIONS[i] else 0) + offset
            val child = getChildAt(i)
            child.translationX = position * step
            val scale = 1f - SCALE_STEP * abs(position)
            child.scaleX = scale
            child.scaleY = scale
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                if (abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (childCount < POSITIONS.size) return super.onTouchEvent(ev)
        val step = width * STEP_RATIO
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (step > 0) {
                    offset = ((ev.x - downX) / step).coerceIn(-1f, 1f)
                    placeChildren()
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                val moved = offset
                offset = 0f
                when {
                    ev.actionMasked == MotionEvent.ACTION_UP && moved <= -0.3f -> turn(STATE_NEXT)
                    ev.actionMasked == MotionEvent.ACTION_UP && moved >= 0.3f -> turn(STATE_PREVIOUS)
                    else -> placeChildren()
                }
                return true
            }
        }
        return super.onTouchEvent(ev)
    }

    /**
     * Moves every page one place (towards the left for next, right for previous) and restacks
     * the children so that the index order matches the new positions.
     */
    private fun turn(state: Int) {
        val byPosition = HashMap<Int, View>()
        for (i in POSITIONS.indices) {
            val shift = if (state == STATE_NEXT) -1 else 1
            var newPosition = POSITIONS[i] + shift
            if (newPosition < -2) newPosition = 2
            if (newPosition > 2) newPosition = -2
            byPosition[newPosition] = getChildAt(i)
        }
        val params = ArrayList<LayoutParams>()
        val ordered = POSITIONS.map { byPosition.getValue(it) }
        ordered.forEach { params.add(it.layoutParams) }
        detachAllViewsFromParent()
        ordered.forEachIndexed { index, view -> attachViewToParent(view, index, params[index]) }
        placeChildren()
        invalidate()
        onScrollListener?.onStateChanged(state)
    }
}
