/*
 * Shows a bottom sheet with a wheel of bank names and reports which row was confirmed. The names
 * travel through the fragment arguments from newInstance to initView. The listener is set by
 * chaining setListener onto newInstance, and it receives only the chosen index.
 */
package cn.fenlador.core.user.activity

import android.os.Bundle
import android.view.Gravity
import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment
import cn.fenlador.core.R
import kotlinx.android.synthetic.main.dialog_select_bank.view.*

class SelectBankDialog : BaseDialogFragment() {

    private var listener: OnBankSelectedListener? = null

    override fun gravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_select_bank
    }

    override fun initView() {

        // The array is read under the same "BANKS" key that newInstance writes, so the dialog must
        // be built through newInstance or this cast fails.
        val banks = arguments?.getStringArray("BANKS") as Array<String>

        mRootView.wv_bank.viewAdapter = BankWheelAdapter(context!!, banks.asList())

        // The wheel starts on the first bank, so confirming without scrolling reports index 0.
        mRootView.wv_bank.currentItem = 0

        mRootView.btn_cancel.setOnClickListener { dismiss() }

        mRootView.btn_confirm.setOnClickListener {
            // Only the position is passed back; the caller maps it into the list it gave to
            // newInstance.
            listener?.onBankSelected(mRootView.wv_bank.currentItem)
            dismiss()
        }

    }

    override fun needSetFullWidth(): Boolean {
        return true
    }

    // Returns the dialog itself so it can be chained straight after newInstance.
    fun setListener(listener: OnBankSelectedListener): SelectBankDialog {
        this.listener = listener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnBankSelectedListener {
        fun onBankSelected(index: Int)
    }

    companion object {

        @JvmStatic
        fun newInstance(banks: List<String>): SelectBankDialog {
            return SelectBankDialog().apply {
                arguments = Bundle().apply { putStringArray("BANKS", banks.toTypedArray()) }
            }
        }
    }

}
