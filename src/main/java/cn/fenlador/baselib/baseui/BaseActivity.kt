/*
 * Base activity that runs a fixed setup sequence in onCreate and undoes it in onDestroy. onCreate
 * calls the pre-content hook, then, unless the app state flag is -1, creates the disposable store.
 * It then inflates getLayoutResId, binds views, parses the intent and registers for events if
 * asked. Last come the presenter, toolbar, view and data hooks, in that order. Subclasses override
 * these open hooks instead of onCreate. onDestroy closes the loading dialog, clears pending
 * handler work, unbinds views, unregisters events and releases registered disposables. Touches,
 * resumes and pauses are also reported to Bugtags.
 */
package cn.fenlador.baselib.baseui

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.ButterKnife
import butterknife.Unbinder

import cn.fenlador.baselib.BaseModule
import cn.fenlador.baselib.FixMemLeak
import cn.fenlador.baselib.MTConfig
import cn.fenlador.baselib.R
import cn.fenlador.baselib.baseui.toolbar.IToolbar
import cn.fenlador.baselib.utils.ResourceUtils

import com.bugtags.library.Bugtags
import com.google.android.material.appbar.AppBarLayout
import com.qmuiteam.qmui.arch.QMUIActivity
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

/**
 * Toolbar and app bar are found by the fixed ids R.id.toolbar and R.id.app_bar_layout. A layout
 * without them yields null, and the toolbar helpers then skip their work.
 */
abstract class BaseActivity : QMUIActivity(), IToolbar, IDisposableManager {
    protected var mSavedInstanceState: Bundle? = null
    private var mLoadingDialog: Dialog? = null
    private var mDisposableDelegate: DisposableDelegate? = null
    private var mUnbinder: Unbinder? = null
    /**
     * Created while the activity is constructed on the main thread, so posted work runs there.
     * onDestroy drops everything still pending.
     */
    protected val handler = Handler()
    /**
     * Set in onCreate; stays 0 when onCreate returns early.
     */
    protected var statusBarHeight = 0
    val TAG = this.javaClass.simpleName

    /**
     * Returns 100dp converted to pixels for this screen's density and passes it to QMUI's
     * swipe-back.
     */
    override fun backViewInitOffset(): Int {
        return QMUIDisplayHelper.dp2px(this, 100)
    }

    protected fun initToolbar(title: String) {
        initToolbar(title, true, true)
    }

    /**
     * The title goes into the toolbar's tv_nav_center view. If the toolbar or that view is
     * missing, the safe calls skip each step. Passing keepTextColor false forces the title white.
     */
    protected fun initToolbar(title: String, showBackButton: Boolean = true, keepTextColor: Boolean = true) {
        if (showBackButton) {
            getToolbar()?.setNavigationIcon(R.drawable.ic_toolbar_back)
            getToolbar()?.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onBackPressed()
                }
            })
        }
        val tv_nav_center = getToolbar()?.findViewById<TextView>(R.id.tv_nav_center)
        tv_nav_center?.visibility = View.VISIBLE
        tv_nav_center?.text = title
        if (!keepTextColor && tv_nav_center != null) {
            tv_nav_center.setTextColor(ResourceUtils.getColor(R.color.white))
        }
    }

    /**
     * Bolds the first TextView child whose text equals the toolbar title and stops there. If no
     * child matches, nothing changes.
     */
    fun changeToolbarFont(toolbar: Toolbar) {
        for (i in 0 until toolbar.childCount) {
            val view = toolbar.getChildAt(i)
            if (view is TextView && view.text == toolbar.title) {
                view.typeface = Typeface.DEFAULT_BOLD;
                break;
            }
        }
    }

    override fun onNavigationClick() {
        onBackPressed()
    }

    override fun getToolbar(): Toolbar? {
        return findViewById(R.id.toolbar)
    }

    override fun getAppBarLayout(): AppBarLayout? {
        return findViewById<AppBarLayout>(R.id.app_bar_layout)
    }

    protected open fun fullScreen(): Boolean {
        return false
    }

    /**
     * QMUI's translucent full-screen setting follows the subclass's fullScreen hook, which is
     * false by default.
     */
    override fun translucentFull(): Boolean {
        return fullScreen()
    }

    protected open fun lightModelStatusBar(): Boolean {
        return true
    }

    protected open fun onCreateBeforeSetContentView() {

    }

    protected open fun needEventBus(): Boolean {
        return false
    }

    /**
     * Does nothing unless the subclass opts in through needEventBus. Registration is skipped when
     * already registered, since EventBus throws on a duplicate register. register false
     * unregisters.
     */
    private fun registerEventBus(register: Boolean) {
        if (!needEventBus()) return
        if (register && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        } else {
            EventBus.getDefault().unregister(this)
        }
    }

    protected abstract fun getLayoutResId(): Int

    protected open fun initPresenter() {

    }

    protected open fun initToolbar() {
    }

    protected open fun parseIntent(intent: Intent?) {
    }

    protected open fun initView() {

    }

    protected open fun initData() {
    }

    /**
     * True once finishing or destroyed. Async callbacks can check it before touching the UI.
     */
    val isInactive: Boolean
        get() = isFinishing || isDestroyed

    override fun onCreate(savedInstanceState: Bundle?) {
        mSavedInstanceState = savedInstanceState
        // Runs before super.onCreate, while no content view exists yet.
        onCreateBeforeSetContentView()
        super.onCreate(savedInstanceState)
        // A state flag of -1 hands off to protectApp and skips all setup below. The delegate and
        // unbinder then stay null, which onDestroy's null checks tolerate.
        if (MTConfig.sAppState == -1) {
            protectApp()
            return
        }
        mDisposableDelegate = DisposableDelegate()
        statusBarHeight = ResourceUtils.getStatusBarHeight(this)
        setContentView(getLayoutResId())
        // Views are bound before any of the hooks below, so bound fields are usable in each of
        // them.
        mUnbinder = ButterKnife.bind(this)
        parseIntent(intent)
        registerEventBus(true)
        initPresenter()
        initToolbar()
        initView()
        initData()
        // Status-bar icon mode is set last, once the layout exists. Light mode is the default.
        if (lightModelStatusBar()){
            QMUIStatusBarHelper.setStatusBarLightMode(this)
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this)
        }
    }

    open fun showLoadingDialog() {
        // Showing a dialog on a finishing or destroyed activity fails for lack of a valid window,
        // so the call returns early.
        if (isFinishing || isDestroyed) {
            return
        }
        // The dialog is built on first use and reused afterwards.
        if (mLoadingDialog == null) {
            val dialogLayout = LayoutInflater.from(this).inflate(R.layout.progressdialog, null)
            mLoadingDialog = Dialog(dialogLayout.context, R.style.indeterminate_dialog)
            mLoadingDialog?.setContentView(dialogLayout)
            // The back key can cancel the dialog, but taps outside it cannot.
            mLoadingDialog?.setCancelable(true)
            mLoadingDialog?.setCanceledOnTouchOutside(false)
        }
        mLoadingDialog?.show()
    }

    open fun closeLoadingDialog() {
        // dismiss can throw IllegalArgumentException when the dialog's window is no longer
        // attached. The exception is printed and otherwise ignored.
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
            try {
                mLoadingDialog!!.dismiss()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Reports every touch to Bugtags before normal dispatch, without changing the result.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        Bugtags.onDispatchTouchEvent(this, ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        closeLoadingDialog()
        // A null token removes every pending callback and message.
        handler.removeCallbacksAndMessages(null)
        if (mUnbinder != null) {
            mUnbinder?.unbind()
        }
        registerEventBus(false)
        mDisposableDelegate?.unregister()
        FixMemLeak.fixLeak(this)
        super.onDestroy()
    }

    // Relaunches the app from its launch activity and closes this one
    protected open fun protectApp() {
        // Resolves the launch intent for this package. CLEAR_TOP removes activities above it if it
        // is already in the task. When no launch intent exists, nothing happens and this activity
        // stays open.
        val intent = BaseModule.getContext().getPackageManager().getLaunchIntentForPackage(baseContext.packageName)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        Bugtags.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        Bugtags.onPause(this)
    }

    /**
     * While a swipe-back drag runs, the content root is taken from inside SwipeBackLayout when
     * wrapped. If that root has no background, it gets a white one so it is not transparent during
     * the drag.
     */
    override fun onDragStart() {
        var rootView: View? = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        if (rootView is SwipeBackLayout) {
            rootView = (rootView as SwipeBackLayout).getChildAt(0)
        }
        if (rootView != null && rootView!!.getBackground() == null) {
            rootView!!.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * Passes the disposable to the delegate, which onDestroy unregisters. Before onCreate sets the
     * delegate up, or after an early return, the call does nothing.
     */
    override fun register(disposable: Disposable?) {
        mDisposableDelegate?.register(disposable)
    }

}
