/*
 * A shared handler for taps in the god grid: it reads the GodModel at the tapped position and
 * opens its scheme link through ARouter.
 */
package cn.fenlador.core.main.recommend.viewholder

import android.view.View
import cn.fenlador.core.main.recommend.model.GodModel
import com.alibaba.android.arouter.launcher.ARouter
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

object GodItemListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        if (position < 0 || position >= adapter.data.size){
            return
        }
        // The cast expects every adapter entry to be a GodModel; out-of-range positions and empty
        // links return early.
        val model = adapter.data[position] as GodModel

        val link = model.schemeLink
        if (link.isNullOrEmpty()){
            return
        }
        ARouter.getInstance().build(link).navigation()
    }
}
