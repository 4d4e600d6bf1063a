package cn.fenlador.baselib.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton

/**
 * A button whose left drawable stays next to its text with both centred together (a plain
 * Button puts the drawable at the far left edge).
 */
class DrawableButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        val left = compoundDrawables[0]
        if (left != null) {
            val leftGravity = (gravity and Gravity.VERTICAL_GRAVITY_MASK) or Gravity.LEFT
            if (gravity != leftGravity) gravity = leftGravity
            val textWidth = paint.measureText(text?.toString() ?: "")
            val contentWidth = textWidth + compoundDrawablePadding + left.intrinsicWidth
            val available = width - paddingLeft - paddingRight
            // shift the left-aligned drawable+text block to the middle
            canvas.save()
            canvas.translate((available - contentWidth) / 2f, 0f)
            super.onDraw(canvas)
            canvas.restore()
        } else {
            super.onDraw(canvas)
        }
    }
}
