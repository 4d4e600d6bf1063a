package cn.fenlador.baselib.baseui.pageadapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager adapter over fragments: each page's fragment is made once by createFragment and kept by
 * the FragmentManager (detached, not destroyed, when it leaves the offscreen limit). Pages are
 * told their visibility through setUserVisibleHint, which BaseFragment turns into its
 * onFragmentVisible/onFragmentInvisible callbacks.
 */
@Suppress("DEPRECATION")
abstract class QMUIFragmentPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    /**
     * Builds the fragment of a page. A null result (a position the subclass does not know) gives
     * an empty page.
     */
    abstract fun createFragment(position: Int): Fragment?

    override fun getItem(position: Int): Fragment {
        return createFragment(position) ?: Fragment()
    }
}
