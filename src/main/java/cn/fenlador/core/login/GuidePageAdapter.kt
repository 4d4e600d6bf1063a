/*
 * Pages a fixed list of ready-made views. instantiateItem adds the view for a position to the
 * container and returns that view as the page key, and destroyItem removes it again.
 */
package cn.fenlador.core.login

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class GuidePageAdapter(private val pages: List<View>) : PagerAdapter() {

    override fun getCount(): Int {
        return pages.size
    }

    override fun isViewFromObject(view: View, item: Any) = view == item


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(pages[position], 0)
        return pages[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(pages[position])
    }
}
