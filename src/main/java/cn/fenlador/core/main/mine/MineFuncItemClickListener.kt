/*
 * Stateless shared adapter listener that forwards a row click, with the clicked view, to the
 * clickListener stored in that row's MineFunc.
 */
package cn.fenlador.core.main.mine

import android.view.View

import com.fenlador.ui.baseadapter.BaseQuickAdapter

internal object MineFuncItemClickListener : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position] as MineFunc
        item.clickListener.onClick(view)
    }
}
