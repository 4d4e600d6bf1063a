/*
 * Runs mobile-number sign-in in two modes: requesting a verification code, or entering a password.
 * The phone and password field listeners set two flags. The commit button's enabled state is
 * recomputed from those flags and the view model's loginType whenever a flag or the mode changes.
 * In code mode the commit button passes the number to the code screen. In password mode it calls
 * the view model's login and waits on loginResult, which on true records the login type and opens
 * the main entry screen.
 */
package cn.fenlador.core.login

import android.view.View
import androidx.lifecycle.ViewModelProvider
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.ToastUtil
import cn.fenlador.baselib.widget.PhoneNumberEditText
import cn.fenlador.baselib.utils.sp.CommonSharePreference
import cn.fenlador.core.R
import cn.fenlador.core.SharedPreferenceManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.android.synthetic.main.activity_login_by_mobile.*

@Route(path = "/user/login/mobile")
class LoginByMobileActivity : BaseActivity() {

    private lateinit var viewModel: LoginByMobileViewModel
    // Set by the phone field's completion listener; it also decides whether the forgot-password
    // screen is given the number.
    private var phoneValid = false
    private var pwdIsValid = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_login_by_mobile
    }

    override fun initView() {
        viewModel = ViewModelProvider(this).get(LoginByMobileViewModel::class.java)

        getToolbar()?.setNavigationOnClickListener {
            onBackPressed()
        }
        btn_login_type.setOnClickListener {
            toggleLoginType()
        }
        btn_forget_pwd.setOnClickListener {
            val postcard = ARouter.getInstance().build("/password/forget")
            if (phoneValid) {
                postcard.withString("mobile", edt_phone_num.getPhoneNumber())
            }
            postcard.navigation(this)
        }
        edt_phone_num.inputCompleteListener = PhoneNumberEditText.InputCompleteListener {
            phoneValid = it
            updateCommitButton()
            // Focus moves on only in password mode (loginType 1), the only mode in which the
            // password field is visible.
            if (phoneValid && viewModel.loginType == 1) {
                edt_password.requestFocus()
            }
        }

        edt_password.setPasswordValidListener {
            pwdIsValid = it
            updateCommitButton()
        }

        btn_commit.setOnClickListener {
            if (viewModel.loginType == 0) {
                ARouter.getInstance().build("/user/login/code")
                    .withString("mobile", edt_phone_num.getPhoneNumber())
                    .navigation(this)
            } else {
                // Checked again at tap time; a failure shows a toast and returns before the
                // loading dialog is shown.
                if (!edt_password.passwordIsValid()) {
                    ToastUtil.show("密码长度不能小于6位")
                    return@setOnClickListener
                }
                showLoadingDialog()
                viewModel.login(edt_phone_num.getPhoneNumber(), edt_password.getPassword())
            }
        }

        // The dialog closes for both outcomes; on false the screen simply stays open for another
        // attempt.
        viewModel.loginResult.observe(this) {
            closeLoadingDialog()
            if (it) {
                CommonSharePreference.getInstance().saveLastLoginType("1")

                ARouter.getInstance().build("/main/entry").navigation(this)
                finish()
            }
        }
        // Prefills the number that the view model saves as the login name after a successful
        // login.
        edt_phone_num.setPhoneNumber(SharedPreferenceManager.SearchHistoryPrefs.loginName)
    }

    // Code mode needs only a valid phone, while password mode needs both flags, so every mode
    // switch must call this again.
    private fun updateCommitButton() {
        if (viewModel.loginType == 0) {
            btn_commit.isEnabled = phoneValid
        } else {
            btn_commit.isEnabled = phoneValid && pwdIsValid
        }
    }

    // Flips loginType between 0 and 1 and relabels the controls to match. For example, from 0 it
    // shows the password field and the forgot link, and the commit button is relabeled for
    // immediate login.
    private fun toggleLoginType() {
        if (viewModel.loginType == 0) {
            viewModel.loginType = 1
            btn_login_type.text = ResourceUtils.getString(R.string.login_by_verification_code)
            edt_password.visibility = View.VISIBLE
            btn_forget_pwd.visibility = View.VISIBLE
            btn_commit.text = ResourceUtils.getString(R.string.login_at_once)
        } else {
            viewModel.loginType = 0
            btn_login_type.text = ResourceUtils.getString(R.string.login_by_pwd)
            edt_password.visibility = View.GONE
            btn_forget_pwd.visibility = View.GONE
            btn_commit.text = ResourceUtils.getString(R.string.get_verify_code)

        }
        updateCommitButton()
    }

}
