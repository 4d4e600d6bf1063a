/*
 * Shows the daily sign-in result. newInstance parcels the SignInData into the arguments. initView
 * adds one gift item view for each prize, marks the prizes up to the current count as signed, and
 * builds the headline from the prize for the current count.
 */
package cn.fenlador.core.main.dialog

import android.os.Bundle
import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment
import cn.fenlador.baselib.utils.NumberConvertUtils
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R
import cn.fenlador.core.entity.home.SignInData
import kotlinx.android.synthetic.main.dialog_sign_in.*

class SignInDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(data: SignInData): SignInDialog {
            val dialog = SignInDialog()
            val bundle = Bundle()
            bundle.putParcelable("data", data)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun useCommonWidth() = false

    override fun getLayoutId() = R.layout.dialog_sign_in

    override fun initView() {
        val data = arguments?.getParcelable<SignInData>("data") as SignInData
        // The count acts as a 1-based day number. For example, count 3 marks the prizes at indexes
        // 0 to 2 as signed, and the line below reads prizeList[2] for the headline.
        val currentSignInDate = NumberConvertUtils.toInt(data.Current?.Count)
        data.PrizeList?.let { prizeList ->
            prizeList.forEachIndexed { index, prizeItem ->
                val giftView = SignInGiftItemView(context!!)
                giftView.bindData(prizeItem, index + 1 <= currentSignInDate)
                qfl_gift.addView(giftView)
            }
            val prizeItem = prizeList[currentSignInDate - 1]
            txv_gift.text = ResourceUtils.getString(R.string.format_gift_count, prizeItem.PrizeName, prizeItem.PrizeCount)
        }
        // The date label shows the raw Count string, not the number parsed from it above.
        txv_date.text = data.Current?.Count
        btn_known.setOnClickListener {
            dismiss()
        }
    }
}
