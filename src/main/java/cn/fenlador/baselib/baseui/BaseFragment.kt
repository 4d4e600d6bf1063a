/*
 * Base fragment that inflates a subclass layout, binds ButterKnife views, optionally registers
 * with EventBus, collects Rx disposables and tracks whether it is visible to the user. The
 * lifecycle drives it in order. onCreate parses the arguments and registers, onCreateView
 * inflates, and onActivityCreated runs the init hooks and then feeds the current user-visible hint
 * into handleFragmentStatusChanged. Later changes from setUserVisibleHint and onHiddenChanged go
 * through that same method. It fires a first-visible callback once and then visible or invisible
 * callbacks, which cascade into child BaseFragments. onDestroyView undoes the view-scoped state.
 */
package cn.fenlador.baselib.baseui

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import butterknife.ButterKnife
import butterknife.Unbinder

import cn.fenlador.baselib.FixMemLeak
import cn.fenlador.baselib.R
import cn.fenlador.baselib.baseui.toolbar.IToolbar
import cn.fenlador.baselib.utils.ResourceUtils

import com.google.android.material.appbar.AppBarLayout

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

abstract class BaseFragment : Fragment(), IToolbar, IDisposableManager {

    /**
     * Created lazily on the first register call. It is cleared, not disposed, in onDestroyView, so
     * later registrations still work.
     */
    private var mCompositeDisposable: CompositeDisposable? = null

    val TAG: String = javaClass.simpleName

    protected var rootView: View? = null
    protected var handler: Handler? = null
    protected var mSavedInstanceState: Bundle? = null

    private var mIsVisible = false        //是否可见
    /**
     * Set on a child that was visible when its parent went invisible, so that the parent can
     * restore it when it becomes visible again.
     */
    private var mIsCurrentFragment = false
    /**
     * Stays false until the init hooks in onActivityCreated finish, so visibility changes that
     * arrive earlier are ignored.
     */
    private var mHasInit: Boolean = false      //View内部初始化完毕
    /**
     * Set on the first visible transition and reset only in onActivityCreated.
     */
    private var mHasVisible = false       //是否可见过，第一次是否加载数据

    private var mUnbinder: Unbinder? = null

    /**
     * Example: after init with hint true, mIsVisible goes from false to true and mHasVisible is
     * false, so onFragmentFirstVisible runs, then onFragmentVisible. A later hide calls
     * onFragmentInvisible. Repeating the same value changes nothing.
     */
    private fun handleFragmentStatusChanged(visible: Boolean) {
        if (!mHasInit) return
        if (mIsVisible == visible) return
        mIsVisible = visible
        if (visible) {
            if (!mHasVisible) {
                mHasVisible = true
                onFragmentFirstVisible()
            }
            onFragmentVisible()
        } else if (mHasVisible) {
            onFragmentInvisible()
        }
    }

    /**
     * Does nothing unless a subclass opts in through needEventBus. The isRegistered check matters
     * because both onCreate and onViewCreated call this.
     */
    private fun registerEventBus(isRegister: Boolean) {
        if (!needEventBus()) return

        if (isRegister) {
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        } else {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Makes bold the first TextView child whose text equals the toolbar title. If no child
     * matches, nothing changes.
     */
    fun Toolbar.changeToolbarFont() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is TextView) {
                if (child.text == title) {
                    child.typeface = Typeface.DEFAULT_BOLD
                    break
                }
            }
        }
    }

    protected open fun initPresenter() {}

    protected open fun initToolbar() {}

    protected open fun initView() {}

    protected open fun initData() {}

    protected open fun parseIntent(intent: Bundle?) {}

    protected open fun needEventBus(): Boolean {
        return false
    }

    /**
     * Children flagged as current get their visible state restored. Each child already seen and
     * now visible gets onFragmentVisible, which recurses down the tree. Overrides should call
     * super to keep this cascade.
     */
    protected open fun onFragmentVisible() {
        if (!mHasVisible || !isAdded) return

        val fragmentManager = childFragmentManager
        val fragmentList = fragmentManager.fragments
        if (fragmentList.isEmpty()) {
            return
        }
        for (fragment in fragmentList) {
            if (fragment is BaseFragment) {
                if (fragment.mIsCurrentFragment) {
                    fragment.mIsVisible = true
                    fragment.mIsCurrentFragment = false
                }
                // Only onFragmentVisible is called here, never onFragmentFirstVisible, because
                // isHasVisible must already be true.
                if (fragment.isHasVisible && fragment.fragmentIsVisible()) {
                    fragment.onFragmentVisible()
                }
            }
        }
    }

    /**
     * Marks the children visible at this moment as current, clears their visible state and
     * recurses into the flagged ones, so a later onFragmentVisible can restore exactly those.
     */
    protected open fun onFragmentInvisible() {
        if (!mHasVisible || !isAdded) return

        val fragmentManager = childFragmentManager
        val fragmentList = fragmentManager.fragments
        if (fragmentList.isEmpty()) {
            return
        }
        for (fragment in fragmentList) {
            if (fragment is BaseFragment) {
                if (fragment.fragmentIsVisible()) {
                    fragment.mIsCurrentFragment = true
                }
                fragment.mIsVisible = false
                if (fragment.mIsCurrentFragment) {
                    fragment.onFragmentInvisible()
                }
            }
        }
    }

    protected open fun onFragmentFirstVisible() {

    }

    /**
     * Reached from the navigation click and from the back icon set in initToolbar(title).
     */
    protected open fun onBackPressed() {
        activity?.finish()
    }

    protected fun fragmentIsVisible() = mIsVisible

    val isHasVisible get() = mHasVisible

    override fun onNavigationClick() {
        onBackPressed()
    }

    /**
     * Returns null after onDestroyView or when the layout has no such id.
     */
    override fun getAppBarLayout(): AppBarLayout? = rootView?.findViewById(R.id.app_bar_layout)

    override fun getToolbar(): Toolbar? = rootView?.findViewById(R.id.toolbar)

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        mSavedInstanceState = savedInstanceState
        super.onCreate(savedInstanceState)

        // The handler's pending messages are removed in onDestroyView.
        handler = Handler()
        if (arguments != null) {
            parseIntent(arguments)
        }

        registerEventBus(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(getLayoutResId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The unbinder is kept so the bindings can be released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view)
        registerEventBus(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Reset so that a recreated view, for example on return from the back stack, gets its
        // first-visible callback again.
        mHasInit = false
        mHasVisible = false
        mIsVisible = false

        // Hooks run as presenter, toolbar, view, data. mHasInit is set only afterwards, so
        // visibility callbacks see a fully built view.
        initPresenter()
        initToolbar()
        initView()
        initData()

        mHasInit = true
        // userVisibleHint is true by default, so a fragment added plainly becomes visible here. A
        // hint set earlier through setUserVisibleHint is applied here too.
        handleFragmentStatusChanged(userVisibleHint)
    }

    /**
     * rootView is set to null, so findViewById and the toolbar getters return null from here on. A
     * null token removes all pending messages.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        registerEventBus(false)
        FixMemLeak.fixLeak(context)
        mCompositeDisposable?.clear()
        mUnbinder?.unbind()
        rootView = null
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Triggered by hide and show transactions.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        handleFragmentStatusChanged(!hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        handleFragmentStatusChanged(userVisibleHint)
    }

    /**
     * A null disposable is ignored.
     */
    override fun register(subscription: Disposable?) {
        if (subscription == null) return
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable?.add(subscription)
    }

    /**
     * The result is cast to the requested view type and is null before onCreateView or after
     * onDestroyView.
     */
    protected fun <T : View> findViewById(@IdRes viewId: Int): T? {
        return rootView?.findViewById(viewId)
    }

    /**
     * Looks up the toolbar in the fragment's current view and the centred title TextView inside
     * it. If either is missing, the steps that need it are skipped. The title stays in the
     * layout's colour unless darkTitle is false, which turns it white.
     */
    protected fun initToolbar(title: String, showBack: Boolean = true, darkTitle: Boolean = true) {
        val toolBar = view?.findViewById<Toolbar>(R.id.toolbar)
        if (showBack) {
            toolBar?.setNavigationIcon(R.drawable.ic_toolbar_back)
            toolBar?.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    onBackPressed()
                }
            })
        }
        val title_tv = toolBar?.findViewById<TextView>(R.id.tv_nav_center)
        title_tv?.text = title
        title_tv?.run {
            if (!darkTitle) {
                setTextColor(ResourceUtils.getColor(R.color.white))
            }
        }
    }
}
