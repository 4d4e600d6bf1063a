/*
 * Shows a modal agreement prompt whose text links to the user agreement and privacy agreement
 * pages through ARouter. The user's choice goes to a DisclaimerListener. Cancel and outside
 * touches are disabled, so the two buttons are the only way to close it.
 */
package cn.fenlador.core.launch

import android.text.Spannable
import android.text.SpannableString
import android.view.View

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R
import cn.fenlador.res.ApiConstants

import com.alibaba.android.arouter.launcher.ARouter
import com.qmuiteam.qmui.span.QMUITouchableSpan

import kotlinx.android.synthetic.main.dialog_disclaimer.*

class DisclaimerDialog : BaseDialogFragment() {

    // Stays null until setListener is called; with no listener the buttons only dismiss the
    // dialog.
    private var listener: DisclaimerListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_disclaimer
    }

    override fun initView() {

        val showText2 = "更多内容请您认真阅读并了解《用户协议》和《隐私协议》，点击同意即代表您已阅读并同意全部条款。"
        val ss = SpannableString(showText2)
        val color = ResourceUtils.getColor(R.color.colorAccent)
        val color2 = ResourceUtils.getColor(R.color.transparent)
        // Each span covers one bracketed title located with indexOf, so the sentence and the
        // titles must stay in sync. For example, 《用户协议》 starts at index 13 and its exclusive end
        // is 13 + 6 = 19. Text uses the accent colour both normally and when pressed, over a
        // transparent background in both states.
        ss.setSpan(object : QMUITouchableSpan(color, color, color2, color2) {
            override fun onSpanClick(widget: View) {
                ARouter.getInstance()
                        .build(ApiConstants.StaticWeb.User_Agreement.url)
                        .navigation(context)
            }
        }, showText2.indexOf("《用户协议》"), showText2.indexOf("《用户协议》") + "《用户协议》".length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        ss.setSpan(object : QMUITouchableSpan(color, color, color2, color2) {
            override fun onSpanClick(widget: View) {
                ARouter.getInstance()
                        .build(ApiConstants.StaticWeb.Privacy_Agreement.url)
                        .navigation(context)
            }
        }, showText2.indexOf("《隐私协议》"), showText2.indexOf("《隐私协议》") + "《隐私协议》".length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // Turns on touch handling in the text view so the clickable spans receive taps; it is done
        // before the spanned text is assigned.
        txv_more.setMovementMethodDefault()

        txv_more.text = ss

        // Each button notifies the listener, if one is set, before dismissing.
        btn_agree.setOnClickListener {
            listener?.onAgree()
            dismiss()
        }
        btn_not_agree.setOnClickListener {
            listener?.onDisagree()
            dismiss()
        }
    }

    // Returns this so the call can be chained straight into show, as the launch screen does.
    fun setListener(listener: DisclaimerListener): DisclaimerDialog {
        this.listener = listener
        return this
    }

    override fun isCancelable(): Boolean {
        return false
    }


    override fun canceledOnTouchOutside(): Boolean {
        return false
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
