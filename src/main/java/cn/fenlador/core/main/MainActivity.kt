/*
 * Hosts the main screen: it fills mainTab and subTab through router injection, attaches one
 * MainContainerFragment under the tag main_container, and starts MainViewModel work. Startup
 * dialogs run as a chain: checkAdolescentMode either routes to the adolescent screen or reaches
 * showHomePopUp, directly or after a once-a-day dialog is dismissed. Closing the banner dialog
 * then leads to a daily sign-in check. Location is read once, after coarse-location permission is
 * granted, and releaseLocation tears down both the client and the permission subscription. Sync
 * events whose isSyncSuccess is false start an account fetch through AccountSyncSubscriber.
 */
package cn.fenlador.core.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.eventbus.entity.SyncUserAccountEvent
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.manager.activitylife.MTActivityLifecycleCallbacks
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.ActivityUtils
import cn.fenlador.baselib.utils.AppUtil
import cn.fenlador.baselib.utils.NumberConvertUtils
import cn.fenlador.baselib.utils.PreferenceUtils
import cn.fenlador.baselib.utils.sp.SPUtil
import cn.fenlador.baselib.utils.DateUtil
import cn.fenlador.core.R
import cn.fenlador.core.api.user.UserApi
import cn.fenlador.core.main.dialog.ActivityPopDialog
import cn.fenlador.core.main.dialog.AdolescentModelDialog
import cn.fenlador.core.main.dialog.SignInDialog
import cn.fenlador.core.permission.PermissionChecker
import cn.fenlador.core.update.AppUpdateManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenlador.locationservice.LocationCallback
import com.fenlador.locationservice.LocationClient
import com.fenlador.locationservice.LocationInfo
import com.fenlador.locationservice.LocationStore
import com.fenlador.timeline.util.EventUtil

import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/main/entry")
class MainActivity : BaseActivity() {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            // Uses the same path as the Route annotation, so the router resolves it to this
            // activity.
            ARouter.getInstance().build("/main/entry").navigation(context)
        }
    }

    private lateinit var viewModel: MainViewModel
    private var containerFragment: MainContainerFragment? = null
    private var locationManager: LocationClient? = null
    private var locationDisposable: Disposable? = null

    @Autowired
    @JvmField
    var mainTab: String = ""

    @Autowired
    @JvmField
    var subTab: String = ""

    override fun getLayoutResId(): Int = R.layout.activity_home_new

    override fun needEventBus(): Boolean = true

    override fun fullScreen(): Boolean = true

    override fun canDragBack(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the Autowired tab fields are already set when
        // the base class starts its own setup.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // Only a first start on that channel writes had_login_once; later starts read true and
        // skip the write.
        if (AppUtil.isLeShiChannel() && !PreferenceUtils.getInstance(this)
                .getBoolean("had_login_once", false)
        ) {
            PreferenceUtils.getInstance(this).saveBoolean("had_login_once", true)
        }

        MTActivityLifecycleCallbacks.getInstance().clearActivities(MainActivity::class.java)
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        AppUpdateManager.getInstance().checkForUpdate(this, false)

        val container = supportFragmentManager.findFragmentByTag("main_container")
        // After recreation the fragment manager has already restored the container, so it is
        // reused by tag instead of stacking a second one.
        if (null != mSavedInstanceState && container != null) {
            containerFragment = container as MainContainerFragment
        } else {
            containerFragment = MainContainerFragment()
            ActivityUtils.replaceFragment(
                supportFragmentManager,
                containerFragment!!,
                R.id.fl_container_home, "main_container"
            )
        }

        // When this dialog is dismissed, the daily sign-in check runs, so sign-in never appears
        // over the banner popup.
        viewModel.homeBannerLiveData.observe(this, Observer { data ->
            ActivityPopDialog.newInstance(data)
                .setOnDismissListener(DialogInterface.OnDismissListener {
                    requestSignInIfNeeded()
                })
                .show(supportFragmentManager)
        })

        viewModel.signInLiveData.observe(this, Observer { data ->
            SignInDialog.newInstance(data)
                .show(supportFragmentManager)
        })

        viewModel.start()
        viewModel.loadAppSettings()
        viewModel.startHeartbeat()
        checkAdolescentMode()
        initLocation()
    }

    private fun requestSignInIfNeeded() {
        // At most one sign-in request per calendar day, measured against the stored last-show
        // time.
        if (!DateUtil.isSameDay(SPUtil.getLastShowSignInTime())) {
            viewModel.signIn()
        }
    }

    @SuppressLint("CheckResult")
    fun initLocation() {
        locationManager = LocationClient(this, true,
            object : LocationCallback {
                override fun onLocationSuccess(location: LocationInfo) {
                    PermissionChecker.getInstance().setLocationEnabled(true)
                    LocationStore.getInstance().setAddress(location.address)
                    LocationStore.getInstance().setPosition(location.latitude, location.longitude)
                    SPUtil.saveLastPosition(location.latitude, location.longitude)
                    // A single fix is enough, so the client and the permission subscription are
                    // released before the location report is sent.
                    releaseLocation()
                    register(UserApi.reportLocation().subscribeWith(ApiSubscriber<Any>(false)))
                }

                override fun onLocationError(errorCode: Int) {
                    // Only error code 12 records location as disabled; every other error code
                    // leaves it marked enabled.
                    PermissionChecker.getInstance().setLocationEnabled(errorCode != 12)
                    releaseLocation()
                }
            })
        locationDisposable =
            RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(Consumer { hasPermission ->
                    if (hasPermission) {
                        // The client was created just above, so it exists here unless
                        // releaseLocation has already run.
                        locationManager!!.start()
                    } else {
                        PermissionChecker.getInstance().setLocationEnabled(false)
                        releaseLocation()
                    }
                })
    }

    private fun releaseLocation() {
        // Both fields are null-checked and cleared, so repeated calls from callbacks and from
        // onDestroy do nothing after the first.
        if (locationManager != null) {
            locationManager!!.destroy()
            locationManager = null
        }
        if (locationDisposable != null) {
            locationDisposable!!.dispose()
            locationDisposable = null
        }
    }

    private fun checkAdolescentMode() {
        val userInfo = LoginUserManager.getInstance().userInfo
        // An account with adolescence mode open goes straight to that screen, and the home popup
        // is not requested on this path.
        if (userInfo != null && userInfo.isOpenAdolescence) {
            ARouter.getInstance().build("/setting/adolescent/opened").navigation(this)
        } else {
            val isSameDay = DateUtil.isSameDay(SPUtil.getLastTipAdolescentTime())
            if (!isSameDay) {
                // The time is stored before the dialog shows, so it appears at most once per day
                // even if the dismiss callback never fires.
                SPUtil.setLastTipAdolescentTime(System.currentTimeMillis())
                AdolescentModelDialog()
                    .setOnDismissListener(DialogInterface.OnDismissListener { requestMainData() })
                    .show(supportFragmentManager)
            } else {
                requestMainData()
            }
        }
    }

    private fun requestMainData() {
        viewModel.showHomePopUp()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers the case where the activity is destroyed before a location callback or the
        // permission result arrives.
        releaseLocation()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back sends the whole task to the background instead of finishing the activity, except
        // while timeline editing is active, where normal key handling applies.
        if (!EventUtil.isTimeLineEdit() && KeyEvent.KEYCODE_BACK == keyCode) {
            moveTaskToBack(true)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // The tab arrives as a string extra and is converted to an int, while subTab is passed
            // through unchanged and may be null.
            val tab = NumberConvertUtils.toInt(intent.getStringExtra("mainTab"))
            val sub = intent.getStringExtra("subTab")
            containerFragment?.switchTab(tab, sub)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(MTActivityLifecycleCallbacks.getInstance().externalScheme)) {
            // The pending scheme is opened once and then cleared, so later resumes do not navigate
            // to it again.
            ARouter.getInstance().build(MTActivityLifecycleCallbacks.getInstance().externalScheme).navigation()
            MTActivityLifecycleCallbacks.getInstance().externalScheme = ""
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncUserAccountEvent(event: SyncUserAccountEvent?) {
        // Only events whose isSyncSuccess is false start a fetch. The subscriber's follow-up event
        // is built with true, which should stop a fetch loop.
        if (event != null && !event.isSyncSuccess) {
            register(UserApi.getUserAccount().subscribeWith(AccountSyncSubscriber()))
        }
    }
}
