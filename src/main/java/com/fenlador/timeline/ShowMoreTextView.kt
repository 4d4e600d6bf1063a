package com.fenlador.timeline

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that shows long content collapsed to a number of lines (ending in "…"); a tap
 * shows it whole, another tap collapses it again.
 */
class ShowMoreTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var collapsedLines = Int.MAX_VALUE
    private var expanded = false

    init {
        setOnClickListener {
            if (collapsedLines != Int.MAX_VALUE) {
                expanded = !expanded
                applyLines()
            }
        }
    }

    /**
     * Sets the text collapsed to maxLines; a maxLines of 0 or less shows it whole.
     */
    fun setContent(content: CharSequence?, maxLines: Int) {
        collapsedLines = if (maxLines > 0) maxLines else Int.MAX_VALUE
        expanded = false
        text = content
        applyLines()
    }

    private fun applyLines() {
        if (expanded || collapsedLines == Int.MAX_VALUE) {
            maxLines = Int.MAX_VALUE
            ellipsize = null
        } else {
            maxLines = collapsedLines
            ellipsize = TextUtils.TruncateAt.END
        }
    }
}
