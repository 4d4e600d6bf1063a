/*
 * Bottom-sheet dialog with two buttons that report a gender choice to an optional listener and
 * then close it; the girl button passes true and the boy button passes false.
 */
package cn.fenlador.core.login

import android.view.View
import android.widget.Button
import cn.fenlador.baselib.baseui.dialog.BaseBottomSheetFragment
import cn.fenlador.core.R

class SelectGenderDialog : BaseBottomSheetFragment() {

    /**
     * May stay null, in which case a click only dismisses the dialog.
     */
    private var listener: GenderSelectListener? = null

    override fun getLayoutId() = R.layout.dialog_select_gender

    override fun initView() {
        rootView.findViewById<Button>(R.id.btn_select_boy).setOnClickListener {
            listener?.onGenderSelected(false)
            dismiss()
        }
        rootView.findViewById<Button>(R.id.btn_select_girl).setOnClickListener {
            listener?.onGenderSelected(true)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns this so the listener can be set in the same expression that builds the dialog.
     */
    fun setListener(listener: GenderSelectListener?): SelectGenderDialog {
        this.listener = listener
        return this
    }

    interface GenderSelectListener {
        /**
         * 传ture代表选女性，false代表选男性
         */
        fun onGenderSelected(type: Boolean)
    }
}
