/*
 * Navigates with ARouter to the MoreScheme of the captured god group on click, and ignores clicks
 * when that scheme is null or empty.
 */
package cn.fenlador.core.main.recommend.viewholder

import android.view.View
import cn.fenlador.core.main.recommend.item.GodItem
import com.alibaba.android.arouter.launcher.ARouter

class GodMoreListener(
    private val item: GodItem
): View.OnClickListener {
    override fun onClick(view: View?) {
        if (item.MoreScheme.isNullOrEmpty()){
            return
        }
        ARouter.getInstance().build(item.MoreScheme).navigation()
    }
}
