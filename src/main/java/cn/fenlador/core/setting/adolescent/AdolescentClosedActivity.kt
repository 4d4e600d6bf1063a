package cn.fenlador.core.setting.adolescent

import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.ToastUtil
import cn.fenlador.core.R
import cn.fenlador.core.api.setting.SettingApi

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.activity_adolescent_closed.*

/**
 * Teen mode is off: the user sets a password (typed twice) to turn it on. Once on, the user's
 * OpenAdolescence is stored as "1" and the teen page (/setting/adolescent/opened) takes over.
 */
@Route(path = "/setting/adolescent/closed")
class AdolescentClosedActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_adolescent_closed

    override fun initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(getString(R.string.setting_adolescent))
                .showNavIcon()
    }

    override fun initView() {
        btn_confirm.setOnClickListener { openChildMode() }
    }

    private fun openChildMode() {
        val password = edt_password.text.toString()
        if (password.isEmpty()) {
            ToastUtil.show(getString(R.string.set_password))
            return
        }
        if (password != edt_confirm.text.toString()) {
            ToastUtil.show(getString(R.string.entered_passwords_differ))
            return
        }
        register(SettingApi.openChildMode(password).subscribeWith(object : ApiSubscriber<String>() {
            override fun onSuccess(t: String?) {
                val user = LoginUserManager.getInstance().userInfo
                if (user != null) {
                    user.OpenAdolescence = "1"
                    LoginUserManager.getInstance().setUserInfo(user)
                }
                ARouter.getInstance().build("/setting/adolescent/opened").navigation(this@AdolescentClosedActivity)
                finish()
            }
        }))
    }
}
