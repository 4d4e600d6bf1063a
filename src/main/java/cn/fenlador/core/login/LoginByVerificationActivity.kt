/*
 * Runs the verification-code login screen, which is opened with a mobile number injected by
 * ARouter. On start it asks the view model to send a code and shows the keyboard. codeSent then
 * updates the description and either starts a 60-second resend countdown or re-enables the resend
 * button. Entering four characters triggers loginWithCode. The view model's loginResult then
 * routes to the main entry screen, or needRegister routes to profile completion, and this activity
 * finishes.
 */
package cn.fenlador.core.login

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.sp.CommonSharePreference
import cn.fenlador.chatroom.widget.PasswordEditText
import cn.fenlador.core.R
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_verification.*
import java.util.concurrent.TimeUnit

@Route(path = "/user/login/code")
class LoginByVerificationActivity : BaseActivity() {
    private lateinit var viewModel: LoginByVerificationViewModel
    /**
     * Filled from the route's mobile extra; it stays empty when the caller passes none.
     */
    @Autowired
    @JvmField
    var mobile: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so mobile is already set for anything that base
        // call runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_verification
    }


    override fun initView() {
        viewModel = ViewModelProvider(this).get(LoginByVerificationViewModel::class.java)

        getToolbar()?.setNavigationOnClickListener {
            onBackPressed()
        }

        btn_get_again.setOnClickListener {
            viewModel.sendVerificationCode(mobile)
        }

        verify_code.addTextChangedListener(object : PasswordEditText.PasswordListener {
            override fun onPasswordChanged(s: String?) {
                // Login fires as soon as exactly four characters are present, with no button
                // press; editing back to four characters fires it again.
                if (s != null && s.length == 4) {
                    showLoadingDialog()
                    viewModel.loginWithCode(s)
                }
            }
        })
        viewModel.codeSent.observe(this) {
            if (it) {
                txv_desc.text = ResourceUtils.getString(R.string.send_v_code_to, mobile)
                btn_get_again.isEnabled = false
                startCountDown(btn_get_again)
            } else {
                txv_desc.text = ResourceUtils.getString(R.string.send_v_code_failed)
                btn_get_again.isEnabled = true
            }
        }

        // A false result only closes the dialog, leaving the code field for another try.
        viewModel.loginResult.observe(this) {
            closeLoadingDialog()
            if (it) {
                CommonSharePreference.getInstance().saveLastLoginType("4")

                ARouter.getInstance().build("/main/entry").navigation(this)
                finish()
            }
        }
        // Any emission leads to profile completion, whatever its value.
        viewModel.needRegister.observe(this) {
            ARouter.getInstance().build("/user/completeuserinfo").navigation(this)
            finish()
        }

        viewModel.sendVerificationCode(mobile)
        verify_code.showKeyboard(this)
    }

    private fun startCountDown(c: TextView?) {
        if (c == null) {
            return
        }
        val countDownSeconds = 60L
        // Emits 0 through 59, once a second, starting at once. The label shows countDownSeconds -
        // l, so 60 down to 2; at l = 59 the remainder is 1, which re-enables the button and
        // restores its text.
        val disposable = Flowable.intervalRange(
            0L, countDownSeconds, 0L, 1L,
            TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { l ->
                if (countDownSeconds - l > 1) {
                    c.isEnabled = false
                    c.text = String.format(getString(R.string.get_again_format), countDownSeconds - l)
                } else {
                    c.isEnabled = true
                    c.text = getString(R.string.get_verify_code)
                }
            }
        // Registered with the activity's other subscriptions so it can be disposed with them.
        register(disposable)
    }

}
