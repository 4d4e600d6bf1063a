/*
 * A shared, stateless handler for taps in the category grid: it reads the tapped CategoryModel
 * from the adapter data and navigates to its scheme link with ARouter.
 */
package cn.fenlador.core.main.recommend.viewholder

import android.view.View
import cn.fenlador.core.main.recommend.model.CategoryModel
import com.alibaba.android.arouter.launcher.ARouter
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

object CategoryClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        if (position < 0 || position >= adapter.data.size){
            return
        }
        // The cast expects every entry of the adapter data to be a CategoryModel; a null or empty
        // link is ignored below.
        val categoryModel = adapter.data[position] as CategoryModel

        val link = categoryModel.schemeLink
        if (link.isNullOrEmpty()){
            return
        }
        ARouter.getInstance().build(link).navigation()
    }
}
