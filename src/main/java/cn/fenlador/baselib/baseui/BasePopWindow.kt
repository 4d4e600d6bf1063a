/*
 * Base for popups. The constructor inflates the subclass layout into a focusable PopupWindow of
 * the given size with a transparent background and outside touches enabled, forwards its dismiss
 * events to onDismiss, then calls initView. Subclasses reach their views with getView and use show
 * and dismiss.
 */
package cn.fenlador.baselib.baseui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * 描述 : 对PopupWindow封装
 */

abstract class BasePopWindow(val context: Context, private val width: Int, private val height: Int) {

    /**
     * Both are assigned by init(), which the constructor calls.
     */
    private lateinit var popupWindow: PopupWindow
    private lateinit var rootView: View

    init {
        init()
    }

    @SuppressLint("ResourceType")
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected open fun initView() {}

    protected open fun onDismiss() {}

    fun <T : View> getView(@IdRes viewId: Int): T {
        return rootView.findViewById<View>(viewId) as T
    }

    fun init() {
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null)
        // The final true makes the window focusable.
        popupWindow = PopupWindow(rootView, width, height, true)
        // 设置弹出窗体以外区域的背景
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 设置外部是否能点击
        setOutsideTouchable(true)

        popupWindow.setOnDismissListener { onDismiss() }

        initView()
    }

    /**
     * One flag drives both properties, so passing false also stops the window from accepting
     * touches.
     */
    fun setOutsideTouchable(outsideTouchable: Boolean) {
        popupWindow.isOutsideTouchable = outsideTouchable
        popupWindow.isTouchable = outsideTouchable
    }

    /**
     * Dismisses only while showing.
     */
    fun dismiss() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    /**
     * Shows the popup below the anchor, shifted by the offsets.
     */
    fun show(anchor: View, xoff: Int = 0, yoff: Int = 0) {
        popupWindow.showAsDropDown(anchor, xoff, yoff)
    }
}
