/*
 * Tells the user about adolescent mode. One button routes to the "/setting/adolescent/closed" page
 * through ARouter and then closes the dialog, while the other button only closes it.
 */
package cn.fenlador.core.main.dialog

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment
import cn.fenlador.core.R
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.android.synthetic.main.dialog_adolescent_model.*

class AdolescentModelDialog : BaseDialogFragment() {

    override fun getLayoutId() = R.layout.dialog_adolescent_model

    override fun initView() {
        btn_set.setOnClickListener {
            ARouter.getInstance().build("/setting/adolescent/closed").navigation(context)
            dismiss()
        }
        btn_i_know.setOnClickListener {
            dismiss()
        }
    }
}
