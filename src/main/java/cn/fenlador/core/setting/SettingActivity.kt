/*
 * Settings screen that wires menu rows to other screens and hands cache sizing, cache clearing,
 * update checks and logout to SettingViewModel. initView creates the view model first, then
 * attaches listeners and observers, and only then starts loadCacheSize. Clearing the cache shows a
 * loading dialog that stays up until clearCacheEvent fires. Logout ends on the login route whether
 * the server call succeeded or not, because the observer ignores the result value.
 */
package cn.fenlador.core.setting

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.fenlador.baselib.Config
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.baseui.dialog.LoadingDialog
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper
import cn.fenlador.baselib.manager.FloatWindowManager
import cn.fenlador.baselib.utils.AppUtil
import cn.fenlador.baselib.utils.BussinessUtil
import cn.fenlador.baselib.view.DrawerItemLayout
import cn.fenlador.core.R
import cn.fenlador.core.develop.DevelopActivity
import cn.fenlador.core.setting.account.AccountSecurityActivity
import cn.fenlador.core.setting.activity.NewMessageNotifyActivity
import cn.fenlador.core.setting.activity.PrivacyActivity
import cn.fenlador.core.webpage.WebViewActivity
import cn.fenlador.res.ApiConstants

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.launcher.ARouter

class SettingActivity : BaseActivity() {

    /**
     * Created on first use and set back to null after each clear, so every confirmed clear shows a
     * fresh dialog.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Assigned at the start of initView; the listeners and observers read it, so they must not run
     * before that.
     */
    private lateinit var viewModel: SettingViewModel

    override fun getLayoutResId(): Int {
        return R.layout.activity_setting_new
    }

    override fun initToolbar() {
        // When isReleaseMarket is true, the toolbar shows only the title; otherwise it adds a DEV
        // text action that opens DevelopActivity.
        if (BussinessUtil.isReleaseMarket()) {
            ToolbarWrapper.wrapper(this)
                    .centerTitle(getString(R.string.drawer_string_setting))
                    .showNavIcon()
        } else {
            ToolbarWrapper.wrapper(this)
                    .centerTitle(getString(R.string.drawer_string_setting))
                    .rightText("DEV", View.OnClickListener { DevelopActivity.startDevelopActivity(this) })
                    .showNavIcon()
        }
    }

    override fun initView() {
        viewModel = ViewModelProvider(this).get(SettingViewModel::class.java)

        // Shown as "<VersionName> (Build <VersionCode>)"; tapping this same row triggers the
        // update check.
        findViewById<DrawerItemLayout>(R.id.item_about).setEndText("${Config.VersionName} (Build ${Config.VersionCode})")

        showChannelName()

        bindClickListeners()

        observeViewModel()

        // Until this load posts a size, the view model refuses to clear and only shows a
        // "calculating" toast.
        viewModel.loadCacheSize()
    }

    private fun showChannelName() {
        val channel = AppUtil.getAppChannel()
        val txvChannel: TextView = findViewById(R.id.txv_channel)
        txvChannel.text = channel
    }

    private fun bindClickListeners() {
        findViewById<DrawerItemLayout>(R.id.item_account).setOnClickListener {
            AccountSecurityActivity.launch(this@SettingActivity)
        }

        findViewById<DrawerItemLayout>(R.id.item_adolescent).setOnClickListener {
            // Opens the closed-state adolescent screen through ARouter by path rather than by
            // class.
            ARouter.getInstance().build("/setting/adolescent/closed").navigation(this)
        }

        findViewById<DrawerItemLayout>(R.id.item_privacy).setOnClickListener {
            PrivacyActivity.start(this)
        }

        findViewById<DrawerItemLayout>(R.id.item_notification).setOnClickListener {
            NewMessageNotifyActivity.start(this)
        }

        findViewById<DrawerItemLayout>(R.id.item_clear_cache).setOnClickListener {
            val builder = MaterialDialog.Builder(this)
            builder.content(R.string.determine_clear_cache)
            builder.positiveText(R.string.confirm)
            // Runs only on confirm; the dialog is shown before clearCache so that a quick
            // clearCacheEvent can still dismiss it.
            builder.onPositive { _, _ ->
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.newInstance()
                }
                loadingDialog?.show(supportFragmentManager)

                // Both branches of clearCache end in clearCacheEvent: at once while the size is
                // unknown, or after deletion.
                viewModel.clearCache()
            }

            builder.negativeText(R.string.cancel)
            builder.positiveColorRes(R.color.mainThemeContentColor)
            builder.contentColorRes(R.color.mainThemeTextColor)
            builder.negativeColorRes(R.color.mainThemeDescriptionColor)
            builder.show()
        }

        findViewById<DrawerItemLayout>(R.id.item_about).setOnClickListener {
            // Passes this activity to AppUpdateManager; the manager is released in the view
            // model's onCleared.
            viewModel.checkUpdate(this)
        }

        findViewById<DrawerItemLayout>(R.id.item_agreement).setOnClickListener {
            WebViewActivity.startWebViewActivity(this, ApiConstants.StaticWeb.User_Agreement.url, false)
        }

        findViewById<Button>(R.id.btn_logout).setOnClickListener {
            val builder = MaterialDialog.Builder(this)
            builder.content(R.string.logout_confirm)
            builder.positiveText(R.string.confirm)
            // Both success and failure of the server logout reach logoutResult.
            builder.onPositive { _, _ ->
                viewModel.logout()
            }

            builder.negativeText(R.string.cancel)
            builder.positiveColorRes(R.color.mainThemeContentColor)
            builder.contentColorRes(R.color.mainThemeTextColor)
            builder.negativeColorRes(R.color.mainThemeDescriptionColor)
            builder.show()
        }
    }

    private fun observeViewModel() {
        viewModel.logoutResult.observe(this, Observer {
            // The emitted Boolean is unused: the floating window is closed and the login route
            // opens on any outcome.
            FloatWindowManager.doExit(this)
            ARouter.getInstance().build("/user/login").navigation(this)
        })

        viewModel.cacheSize.observe(this, Observer {
            // The value is already text, either formatted by CacheSizeFormatter or the fixed
            // "0.00M" written after a clear.
            findViewById<DrawerItemLayout>(R.id.item_clear_cache).setEndText(it.toString())
        })

        viewModel.clearCacheEvent.observe(this, Observer {
            // Nulling the field makes the next confirm create a new LoadingDialog instead of
            // reusing a dismissed one.
            loadingDialog?.dismiss()
            loadingDialog = null
        })
    }

    companion object {
        /**
         * Kept as a static alias for Java callers; it does the same as launch.
         */
        @JvmStatic
        fun start(context: Context?) {
            launch(context)
        }

        fun launch(context: Context?) {
            // A null context is ignored silently, so no screen opens.
            if (context == null) {
                return
            }
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }
}
