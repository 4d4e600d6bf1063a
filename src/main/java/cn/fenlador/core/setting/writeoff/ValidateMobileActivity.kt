/*
 * Verifies the user's mobile number with an SMS code before account write-off. A code can be
 * requested once the mobile field holds 11 characters and passes the two BussinessUtil checks, and
 * a successful send starts the countdown on the request button. Next stays disabled until the
 * number has 11 characters without spaces and a code is typed. On a successful server check, Next
 * opens the auth route and passes the typed code as the verificationCode extra.
 */
package cn.fenlador.core.setting.writeoff

import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.BussinessUtil
import cn.fenlador.baselib.utils.MTEmptyWatcher
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.ToastUtil
import cn.fenlador.core.R
import cn.fenlador.core.api.login.LoginApi
import cn.fenlador.core.api.setting.SettingApi
import cn.fenlador.core.setting.activity.AbstractCountdownActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.activity_writeoff_validate_mobile.*

/**
 * 手机验证页面
 */
@Route(path = "/writeoff/validate/mobile")
class ValidateMobileActivity : AbstractCountdownActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_writeoff_validate_mobile

    override fun initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(ResourceUtils.getString(R.string.mobile_validate))
                .showNavIcon()
    }

    override fun initView() {
        txv_get_verify_code.setOnClickListener { requestVerifyCode() }
        edt_mobile.addTextChangedListener(object : MTEmptyWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Counts the raw text with spaces included, unlike updateNextButtonState, which
                // strips them. Both watchers refresh the Next button on every edit.
                txv_get_verify_code.isEnabled = s.length == 11
                updateNextButtonState()
            }
        })
        edt_code.addTextChangedListener(object : MTEmptyWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateNextButtonState()
            }
        })
        btn_next.setOnClickListener {
            submitMobileCheck()
        }
    }

    private fun updateNextButtonState() {
        val phone = edt_mobile.text.toString().trim()
        val vericode = edt_code.text.toString().trim()
        // Spaces are dropped after trimming, so "123 4567 8901" (13 characters) counts as 11 and
        // enables Next once a code is present.
        btn_next.isEnabled = phone.replace(" ", "").length == 11 && vericode.isNotEmpty()
    }

    private fun requestVerifyCode() {
        // The number is sent untrimmed here, whereas submitMobileCheck trims both fields. The
        // validity check runs before the format check, and either failure shows its own toast and
        // returns before any request is made.
        val mobile = edt_mobile.text.toString()
        if (!BussinessUtil.isValid(mobile)) {
            ToastUtil.show(getString(R.string.please_input_phone_number))
            return
        }

        if (!BussinessUtil.validateMobilePhone(mobile)) {
            ToastUtil.show(getString(R.string.phone_format))
            return
        }

        register(LoginApi.sendVericode(mobile, "8").subscribeWith(object : ApiSubscriber<Any>() {
            override fun onNext(t: Any) {
                ToastUtil.show(getString(R.string.verifycode_sended))
                startCountDown(txv_get_verify_code)
            }
        }))
    }

    private fun submitMobileCheck() {
        val mobile = edt_mobile.text.toString().trim()
        val verifyCode = edt_code.text.toString().trim()
        register(SettingApi.userDeleteCheckMobile(mobile, verifyCode)
                .subscribeWith(object : ApiSubscriber<String>() {
                    // Only success is handled here. The typed code is forwarded so the auth step
                    // can send it again with the deletion application.
                    override fun onSuccess(t: String) {
                        ARouter.getInstance()
                                .build("/writeoff/auth")
                                .withString("verificationCode", verifyCode)
                                .navigation(this@ValidateMobileActivity)
                    }
                }))
    }
}
