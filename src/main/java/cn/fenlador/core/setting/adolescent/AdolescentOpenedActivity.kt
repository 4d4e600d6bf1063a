package cn.fenlador.core.setting.adolescent

import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.core.R
import cn.fenlador.core.api.setting.SettingApi

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.activity_adolescent_opened.*

/**
 * Teen mode is on: the page shown instead of the main screen. The password it was turned on with
 * turns it off (a wrong one is refused by the server); then the user's OpenAdolescence is stored
 * as "0" and the main screen opens.
 */
@Route(path = "/setting/adolescent/opened")
class AdolescentOpenedActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_adolescent_opened

    override fun initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(getString(R.string.setting_adolescent))
    }

    override fun initView() {
        btn_confirm.setOnClickListener { closeChildMode() }
    }

    private fun closeChildMode() {
        register(SettingApi.closeChildMode(edt_password.text.toString()).subscribeWith(object : ApiSubscriber<String>() {
            override fun onSuccess(t: String?) {
                val user = LoginUserManager.getInstance().userInfo
                if (user != null) {
                    user.OpenAdolescence = "0"
                    LoginUserManager.getInstance().setUserInfo(user)
                }
                ARouter.getInstance().build("/main/entry").navigation(this@AdolescentOpenedActivity)
                finish()
            }
        }))
    }
}
