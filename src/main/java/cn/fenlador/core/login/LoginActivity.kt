/*
 * Login entry screen with three guide images in a pager with an indicator, a user agreement link,
 * and WeChat and mobile login buttons. The WeChat button sends an auth request through
 * LoginViewModel. The resulting WXLoginEvent comes back through EventBus and is passed on for a
 * token exchange. The view model then signals needRegister, which opens the complete-info screen,
 * or loginResult, which opens the main screen or shows a toast. An intent carrying logout_type
 * makes the screen end the previous session and explain why.
 */
package cn.fenlador.core.login

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.manager.DiamondAccountManager
import cn.fenlador.baselib.manager.FloatWindowManager
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.manager.activitylife.MTActivityLifecycleCallbacks
import cn.fenlador.baselib.utils.BussinessUtil
import cn.fenlador.baselib.utils.DialogUtil
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.ToastUtil
import cn.fenlador.baselib.utils.sp.CommonSharePreference
import cn.fenlador.baselib.widget.DrawableButton
import cn.fenlador.chatroom.widget.indicator.CirclePageIndicator
import cn.fenlador.core.R
import cn.fenlador.core.develop.DevelopActivity
import cn.fenlador.core.entity.login.WXLoginEvent
import cn.fenlador.core.pref.SearchHistoryPrefs
import cn.fenlador.core.webpage.WebViewActivity
import cn.fenlador.res.ApiConstants
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenlador.environmentservice.EnvironmentService
import org.greenrobot.eventbus.Subscribe

@Route(path = "/user/login")
class LoginActivity : BaseActivity() {
    /**
     * Assigned first thing in initView, before any listener or observer that uses it is set up.
     */
    private lateinit var viewModel: LoginViewModel

    /**
     * Filled by createGuidePages, then handed to the adapter as this same list.
     */
    private val guidePages = mutableListOf<View>()

    /**
     * Release-market builds return early, so the button keeps whatever visibility the layout gives
     * it.
     */
    private fun setupDevSwitch() {
        if (BussinessUtil.isReleaseMarket()) {
            return
        }
        findViewById<Button>(R.id.btn_dev_switch).visibility = View.VISIBLE
        findViewById<Button>(R.id.btn_dev_switch).setOnClickListener {
            DevelopActivity.startDevelopActivity(this)
        }
    }

    private fun createGuidePages() {
        val page1 = ImageView(this).apply {
            this.setImageResource(R.drawable.app_guide_01)
            this.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        val page2 = ImageView(this).apply {
            this.setImageResource(R.drawable.app_guide_02)
            this.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        val page3 = ImageView(this).apply {
            this.setImageResource(R.drawable.app_guide_03)
            this.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        guidePages.add(page1)
        guidePages.add(page2)
        guidePages.add(page3)
    }

    private fun setupLoginButtons() {
        // Highlight the mobile login button unless the last login went through WeChat
        if (CommonSharePreference.getInstance().lastLoginType != "2") {
            // A successful WeChat login saves "2" in the loginResult observer. After such a login
            // this restyling is skipped and the layout's own styling stays.
            findViewById<DrawableButton>(R.id.btn_login_wx).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_wx, 0, 0, 0)
            findViewById<DrawableButton>(R.id.btn_login_wx).setBackgroundResource(R.drawable.selector_oval_btn_stroke)
            findViewById<DrawableButton>(R.id.btn_login_wx).setTextColor(ResourceUtils.getColor(R.color.colorAccent))
            findViewById<DrawableButton>(R.id.btn_login_mobile).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_mobile_white, 0, 0, 0)
            findViewById<DrawableButton>(R.id.btn_login_mobile).setBackgroundResource(R.drawable.selector_oval_btn)
            findViewById<DrawableButton>(R.id.btn_login_mobile).setTextColor(ResourceUtils.getColor(R.color.white))
        }

        findViewById<View>(R.id.btn_login_wx).setOnClickListener {
            val environment = EnvironmentService.getInstance()
            // The check uses the package name. If the app is missing, only a toast appears and no
            // loading dialog is shown.
            if (!BussinessUtil.isAvilible(environment.getContext(), "com.tencent.mm")) {
                ToastUtil.showLong(ResourceUtils.getString(R.string.check_wechat))
                return@setOnClickListener
            }
            // The dialog is closed by the needRegister or loginResult observers, or by a login
            // event that has an empty code.
            showLoadingDialog()
            viewModel.sendAuthRequest()
        }

        findViewById<View>(R.id.btn_login_mobile).setOnClickListener {
            ARouter.getInstance().build("/user/login/mobile").navigation(this)
        }
    }

    private fun setupAgreement() {
        val agreeServerProtocolTips = ResourceUtils.getString(R.string.agree_yonghuxieyyi)
        val agreeTips = SpannableString(agreeServerProtocolTips)
        val spanText = ResourceUtils.getString(R.string.yonghuxieyyi_text)
        // The span covers the first occurrence of spanText. For example, with spanText at index 9
        // and 4 characters long, the colored range is 9 to 13.
        val start = agreeServerProtocolTips.indexOf(spanText)
        agreeTips.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.mainThemeTextColor)), start, start + spanText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.txv_agreement).text = agreeTips
        // The whole text view opens the agreement, not only the colored span.
        findViewById<TextView>(R.id.txv_agreement).setOnClickListener {
            WebViewActivity.startWebViewActivity(this, ApiConstants.StaticWeb.User_Agreement.url, false)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_fore_login
    }

    override fun initView() {
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        setupDevSwitch()

        createGuidePages()

        // With the limit equal to the page count of 3, every page stays attached and none is
        // destroyed while swiping.
        findViewById<ViewPager>(R.id.vp_guide).offscreenPageLimit = guidePages.size
        findViewById<ViewPager>(R.id.vp_guide).adapter = GuidePageAdapter(guidePages)

        findViewById<CirclePageIndicator>(R.id.indicator).setPagePadding(ResourceUtils.getDimension(R.dimen.dp_16).toFloat())
        findViewById<CirclePageIndicator>(R.id.indicator).setViewPager(findViewById<ViewPager>(R.id.vp_guide))

        setupAgreement()

        setupLoginButtons()

        // Must run before the WeChat button can be tapped, because the click handler sends the
        // auth request through the view model.
        viewModel.initWxApi()

        // The emitted value is ignored. Any emission closes the dialog and opens the complete-info
        // screen, and this activity stays open.
        viewModel.needRegister.observe(this, Observer {
            closeLoadingDialog()
            ARouter.getInstance().build("/user/completeuserinfo").navigation(this)
        })

        // Only a true result records WeChat as the last login type and finishes this screen.
        viewModel.loginResult.observe(this, Observer {
            closeLoadingDialog()
            if (it) {
                CommonSharePreference.getInstance().saveLastLoginType("2")
                ARouter.getInstance().build("/main/entry").navigation(this)
                finish()
            } else {
                ToastUtil.show(getString(R.string.wechatloginfailure))
            }

        })
        MTActivityLifecycleCallbacks.getInstance().clearActivities(LoginActivity::class.java)
    }

    @Suppress("unused")
    @Subscribe
    fun onWXLoginEvent(event: WXLoginEvent?) {
        if (event == null) {
            return
        }
        // An event without a code ends the attempt by closing the dialog.
        if (TextUtils.isEmpty(event.code)) {
            closeLoadingDialog()
            return
        }
        // Events for other transactions are ignored here.
        if (TextUtils.equals(event.transaction, "login")) {
            viewModel.requestAccessToken(event)
        }
    }

    override fun parseIntent(intent: Intent?) {
        val extras = intent?.extras
        if (extras != null) {
            // Without the extra nothing happens. If the extra is present but has no int value, it
            // reads as -1.
            if (extras.containsKey("logout_type")) {
                handleLogoutType(extras.getInt("logout_type", -1))
            }
        }
    }

    /**
     * Always tears down the floating window and the logged-in flag. Only a positive type also
     * shows a dialog, logs the user out and clears the diamond account.
     */
    private fun handleLogoutType(type: Int) {
        MTActivityLifecycleCallbacks.getInstance().clearActivities(LoginActivity::class.java)
        FloatWindowManager.doExit(this)
        SearchHistoryPrefs.setLoggedIn(false)
        if (type > 0) {
            showLogoutDialog(type)
            LoginUserManager.getInstance().logout()
            DiamondAccountManager.getInstance().clearDiamondAccount()
        }
    }

    private fun showLogoutDialog(type: Int) {
        // Types 1 to 3 each map to a message. Any other positive type logs out without showing a
        // dialog.
        if (type == 1) {
            DialogUtil.showSingleButtonDialog(this, getString(R.string.kick_by_other_client), null)
        } else if (type == 2) {
            DialogUtil.showSingleButtonDialog(this, getString(R.string.login_repeat), null)
        } else if (type == 3) {
            DialogUtil.showSingleButtonDialog(this, getString(R.string.freeze_account_tip), null)
        }
    }

    /**
     * Returning true is what lets onWXLoginEvent receive WXLoginEvent.
     */
    override fun needEventBus(): Boolean {
        return true
    }
}
