/*
 * Runs the startup sequence on the splash screen: the agreement dialog on first run, then the
 * runtime permission check, then cache and SDK setup and routing. Control flows from the
 * disclaimer to checkPermissions and then initAndNavigate, which opens either the LeShi guide or
 * navigateToMain. navigateToMain picks the adolescent page, the main page or login. A denied
 * request re-runs checkPermissions after a delay, and GrantNoAskDialog takes over when the helper
 * finds nothing left to ask. The preference "granted_successed" is shared by these steps: it gates
 * the activation report and is cleared on denial.
 */
package cn.fenlador.core.launch

import android.Manifest
import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager

import cn.fenlador.baselib.MTConfig
import cn.fenlador.baselib.analytic.umeng.UmengUtil
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.manager.PermissionHelper
import cn.fenlador.baselib.utils.AppUtil
import cn.fenlador.baselib.utils.PreferenceUtils
import cn.fenlador.chatroom.ChatRoomHelper
import cn.fenlador.core.CacheInitializer
import cn.fenlador.core.R
import cn.fenlador.core.api.launch.LaunchApi
import cn.fenlador.core.SharedPreferenceManager
import cn.fenlador.res.ApiConstants

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter

import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

import kotlinx.android.synthetic.main.activity_splash.*

import java.util.concurrent.TimeUnit

class LaunchActivity : BaseActivity() {

    /**
     * All of these must be granted on API 23 and above before startup continues.
     */
    private val requiredPermissions = arrayOf(

            // phone
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Raised only after the guide page has been reached; onResume then treats the return to this
     * screen as leaving the guide.
     */
    private var navigationToLeShiGuide = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_splash
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        MTConfig.sAppState = 0
        super.onCreate(savedInstanceState)
        // A launcher intent reaching an instance that is not the task root means the app's task
        // already exists, so this extra splash closes instead of restarting the flow.
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    //如果是从 Home 建启动的 app，则直接结束。
                    finish()
                    return
                }
            }
        }

        enableCutoutMode()
        // The flag is written only on agreement; disagreeing stops the app, so the dialog
        // reappears on every launch until it is accepted.
        if (!PreferenceUtils.getInstance().get("HAS_SHOW_PRIVACY_AGREEMENT", false)) {
            DisclaimerDialog().setListener(object : DisclaimerListener {
                override fun onDisagree() {
                    AppUtil.stopApp(this@LaunchActivity)
                }

                override fun onAgree() {
                    PreferenceUtils.getInstance().set("HAS_SHOW_PRIVACY_AGREEMENT", true)
                    checkPermissions()
                }

            }).show(supportFragmentManager)
        } else {
            checkPermissions()
        }


    }

    /**
     * Only on API 28 and above does the window get short-edge cutout mode, letting the splash draw
     * into the display cutout. Any failure is swallowed and the default mode stays.
     */
    private fun enableCutoutMode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }
        try {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        } catch (ignored: Throwable) {
        }
    }

    /**
     * True only when the saved login flag is set and the cached user exists with a non-empty
     * UserId.
     */
    private fun isLoggedIn(): Boolean {
        return (SharedPreferenceManager.isLogin()
                && LoginUserManager.getInstance().userInfo != null && !TextUtils.isEmpty(LoginUserManager.getInstance().userInfo.UserId))
    }

    private fun shouldShowLeShiGuide(): Boolean {
        // 乐视渠道 && 没有登录过则需要显示乐视新手引导
        return AppUtil.isLeShiChannel() && !isLoggedIn() && !PreferenceUtils.getInstance(this).getBoolean("had_login_once", false)
    }

    private fun initAndNavigate() {
        // sFirstLaunch is shared across the process, so this block runs at most once per process.
        // Activation is reported only while "granted_successed" is false, for example on a fresh
        // install, and the flag is then set true.
        if (sFirstLaunch) {
            sFirstLaunch = false
            if (!PreferenceUtils.getInstance(this).getBoolean("granted_successed", false)) {
                // 首次激活的时候保存标识
                PreferenceUtils.getInstance(this).saveBoolean("granted_successed", true)

                reportActivation()
            }
        }

        // Reached only once permissions are granted or not needed, so this setup never runs while
        // the permission prompt is pending.
        CacheInitializer.init()
        UmengUtil.initSdk(application)
        ChatRoomHelper.onUserLogin()

        if (shouldShowLeShiGuide()) {
            ARouter.getInstance().build("/webpage/entry")
                    .withString("url", ApiConstants.StaticWeb.APP_GUIDE.url)
                    .withBoolean("isneedlogin", false)
                    .withBoolean("Need_Back_Button", false)
                    .withBoolean("Need_Right_Button", false)
                    .navigation(this, object : NavCallback() {
                        override fun onArrival(postcard: Postcard?) {
                            // The flag is raised 200 ms after arrival rather than at once, so a
                            // later onResume, after the guide has been shown, routes to the main
                            // page.
                            handler.postDelayed({
                                navigationToLeShiGuide = true
                            }, 200L)
                        }
                    })
        } else {
            navigateToMain()
        }
    }

    private fun reportActivation() {
        register(LaunchApi.activeAction()
                .subscribeWith(ActiveSubscriber(false)))
    }

    private fun checkPermissions() {
        // Below API 23 permissions are granted at install time, so startup goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionHelper.isAllGranted(this, *requiredPermissions)) {
                // Defaults to true when the key is absent; after a denial it has been saved as
                // false, so the helper gets false on the retry. A null or empty result sends the
                // user to GrantNoAskDialog instead of the system prompt.
                val firstRequest = PreferenceUtils.getInstance(this).getBoolean("granted_successed", true)
                val askPermissions = PermissionHelper.getShouldShowPermissions(this, firstRequest, *requiredPermissions)
                if (askPermissions?.isNotEmpty() == true) {
                    requestRuntimePermissions()
                } else { // 不是首次请示权限，而且不需要提示用户，则弹窗提示用户到权限设置-应用权限设置页密码相应权限
                    showGrantNoAskDialog()
                }
            } else {
                initAndNavigate()
            }
        } else {
            initAndNavigate()
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun requestRuntimePermissions() {
        requestPermissions(requiredPermissions, REQ_RUNTIME_PERMISSION_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQ_RUNTIME_PERMISSION_CODE) {
            // An empty result array, as when the request is interrupted, counts as a denial.
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (granted) {
                initAndNavigate()
            } else {
                // Clearing the flag changes the firstRequest value on the next check. It also
                // makes a later successful initAndNavigate report activation.
                PreferenceUtils.getInstance(this).saveBoolean("granted_successed", false)
                // 延时后重新检查权限
                register(Observable.timer(200L, TimeUnit.MILLISECONDS)
                        .subscribeWith(object : DisposableObserver<Long>() {
                            override fun onNext(t: Long) {
                                fl_root.postDelayed({
                                    checkPermissions()
                                }, 200L)
                            }

                            override fun onComplete() {
                            }

                            override fun onError(e: Throwable) {

                            }

                        }))
            }
        }
    }

    private fun showGrantNoAskDialog() {
        GrantNoAskDialog.newInstance().show(supportFragmentManager)
    }

    /**
     * For logged-in users, the screen finishes only once the adolescent or main page is reached;
     * for everyone else it opens login and finishes at once.
     */
    private fun navigateToMain() {

        if (isLoggedIn()) {
            if (LoginUserManager.getInstance().userInfo.isOpenAdolescence) {
                ARouter.getInstance().build("/setting/adolescent/opened").navigation(this, object : NavCallback() {
                    override fun onArrival(postcard: Postcard) {
                        finish()
                    }
                })
            } else {
                ARouter.getInstance().build("/main/entry").navigation(this, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        finish()
                    }
                })
            }
        } else {
            ARouter.getInstance().build("/user/login").navigation(this)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // 从乐视新手引导页面点击返回则直接跳转到主页面
        if (AppUtil.isLeShiChannel() && navigationToLeShiGuide) {
            handler.postDelayed({
                navigateToMain()
            }, 200)
        }
    }


    companion object {
        /**
         * Matched in onRequestPermissionsResult to pick out this activity's own request.
         */
        private val REQ_RUNTIME_PERMISSION_CODE = 1001

        /**
         * Lives in the companion object, so it outlives this activity and is shared by every
         * instance in the process.
         */
        @Volatile
        private var sFirstLaunch = true
    }
}
