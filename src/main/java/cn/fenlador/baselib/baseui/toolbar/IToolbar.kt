package cn.fenlador.baselib.baseui.toolbar

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout

/**
 * A screen that may hold a toolbar (id toolbar) inside an app bar (id app_bar_layout). Both
 * lookups give null when the layout has none. ToolbarWrapper works on what getToolbar returns and
 * sends the navigation (back) click to onNavigationClick.
 */
interface IToolbar {
    fun getToolbar(): Toolbar?

    fun getAppBarLayout(): AppBarLayout?

    fun onNavigationClick()
}
