package cn.fenlador.core.affinity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cn.fenlador.baselib.baseui.BasePopWindow
import cn.fenlador.core.R

/**
 * 管理弹框: the relation rules and the edit mode of the relations. Either choice closes it.
 */
class ManagerPopWindow(context: Context) :
        BasePopWindow(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    interface ManagerActionListener {
        fun onRulesClick()

        fun onEditModeStart()
    }

    // Read when a choice is clicked, so it may be set after construction.
    private var actionListener: ManagerActionListener? = null

    override fun getLayoutId(): Int = R.layout.popup_affinity_manager

    override fun initView() {
        getView<View>(R.id.btn_ruler).setOnClickListener {
            dismiss()
            actionListener?.onRulesClick()
        }
        getView<View>(R.id.btn_edit).setOnClickListener {
            dismiss()
            actionListener?.onEditModeStart()
        }
    }

    fun setActionListener(listener: ManagerActionListener) {
        actionListener = listener
    }
}
