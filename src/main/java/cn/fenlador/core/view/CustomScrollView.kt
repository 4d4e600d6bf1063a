/*
 * Reports the vertical scroll offset to a single listener each time the ScrollView scrolls.
 */
package cn.fenlador.core.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * @description 实现ScrollView的滑动监听
 *
 */
class CustomScrollView(context: Context?, attrs: AttributeSet?) : ScrollView(context, attrs) {

    //滑动距离
    private var scrollY = 0
    private var scrollListener: OnScrollListener? = null


    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The value is read back from the view after the superclass has handled the change.
        scrollY = getScrollY()

        //回调返回当前的scrollY
        if (scrollListener != null) {
            // The listener is optional, so scrolling with none set does nothing beyond the normal
            // ScrollView behaviour.
            scrollListener!!.onScrolled(scrollY)
        }
    }

    fun setOnScrollListener(listener: OnScrollListener) {
        this.scrollListener = listener
    }

}
