/*
 * Opens the group's MoreScheme route through ARouter on click, and does nothing when the route is
 * null or empty.
 */
package cn.fenlador.core.main.recommend.viewholder

import android.view.View

import cn.fenlador.core.main.recommend.item.GodItem

import com.alibaba.android.arouter.launcher.ARouter

class MoreSchemeClickListener(private val item: GodItem) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (item.MoreScheme.isNullOrEmpty()) {
            return
        }
        ARouter.getInstance().build(item.MoreScheme).navigation()
    }
}
