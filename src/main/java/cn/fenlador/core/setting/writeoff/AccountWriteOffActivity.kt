/*
 * Shows the first account write-off screen. It has a title built from the signed-in user's
 * nickname, an agreement line whose bracketed title opens the agreement page, and an apply button
 * whose enabled state follows the agreement checkbox. Applying moves on to the mobile validation
 * route only when LoginUserManager reports both a bound phone and auth. Otherwise the content
 * block is hidden and the bind notice is shown in its place.
 */
package cn.fenlador.core.setting.writeoff

import android.text.Spannable
import android.text.SpannableString
import android.view.View

import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R
import cn.fenlador.res.ApiConstants

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qmuiteam.qmui.span.QMUITouchableSpan

import kotlinx.android.synthetic.main.activity_account_write_off.*

/**
 * 注销账户
 */
@Route(path = "/account/writeoff")
class AccountWriteOffActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_account_write_off

    override fun initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(ResourceUtils.getString(R.string.write_off_account))
                .showNavIcon()
    }

    override fun initView() {
        txv_title.text = ResourceUtils.getString(R.string.format_write_off,
                LoginUserManager.getInstance().userInfo?.NickName)

        setupAgreementText()

        btn_apply.setOnClickListener {
            // Both flags must be true. If either is false the user stays on this screen and sees
            // the bind notice instead of navigating.
            if (LoginUserManager.getInstance().isBindPhone && LoginUserManager.getInstance().isAuth) {
                ARouter.getInstance().build("/writeoff/validate/mobile").navigation(this@AccountWriteOffActivity)
            } else {
                ll_content.visibility = View.GONE
                txv_bind.visibility = View.VISIBLE
            }
        }
    }

    private fun setupAgreementText() {
        val tip = "我已阅读并同意《云朵账号注销须知》"
        val tipSpan = SpannableString(tip)
        val color = ResourceUtils.getColor(R.color.colorAccent)
        // The span runs from the indexOf of the bracketed title, which is 7, to 7 + 10 = 17, the
        // end of the tip, so the whole title including its brackets is tappable. Both text colors
        // are the accent color and both backgrounds are transparent, so the link looks the same
        // when pressed.
        tipSpan.setSpan(object : QMUITouchableSpan(color, color, ResourceUtils.getColor(R.color.transparent),
                ResourceUtils.getColor(R.color.transparent)) {
            override fun onSpanClick(widget: View) {
                ARouter.getInstance().build(ApiConstants.StaticWeb.WriteOffAgreement.url)
                        .navigation(this@AccountWriteOffActivity)
            }
        }, tip.indexOf("《云朵账号注销须知》"),
                tip.indexOf("《云朵账号注销须知》") + 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        txv_agree.setMovementMethodDefault()
        txv_agree.text = tipSpan
        txv_agree.setOnClickListener { cb_agree.toggle() }
        // Apply is usable only while the agreement box is checked, whether it was toggled directly
        // or by tapping the text.
        cb_agree.setOnCheckedChangeListener { _, isChecked ->
            btn_apply.isEnabled = isChecked
        }
    }
}
