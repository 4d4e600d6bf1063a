/*
 * Opens a server-supplied menu item by passing its MenuScheme to ARouter as the route path, using
 * the fragment's current context.
 */
package cn.fenlador.core.main.mine

import android.view.View
import cn.fenlador.core.entity.user.MoreFuncItem

import com.alibaba.android.arouter.launcher.ARouter

class MineFuncClickListener(val item: MoreFuncItem, val fragment: MineFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        ARouter.getInstance().build(item.MenuScheme).navigation(fragment.context)
    }
}
