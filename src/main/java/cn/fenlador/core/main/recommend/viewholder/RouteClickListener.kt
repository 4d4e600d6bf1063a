/*
 * A single shared listener that navigates with ARouter to the route held in the clicked view's
 * tag, cast to String, and ignores views without a tag.
 */
package cn.fenlador.core.main.recommend.viewholder

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

object RouteClickListener : View.OnClickListener {


    override fun onClick(v: View) {
        v.takeIf { it.tag != null }?.run {
            ARouter.getInstance().build(tag as String).navigation()
        }
    }
}
