/*
 * Builds a bottom menu in code rather than from a layout resource. onCreateView creates a vertical
 * LinearLayout with one white text row per stored item and a cancel row at the end. Items reach
 * the dialog only through BottomMenuBuilder.build, which copies the builder's list into the new
 * dialog. gravity() and needSetFullWidth() answer the base dialog class's placement hooks.
 */
package cn.fenlador.baselib.widget

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import cn.fenlador.baselib.R
import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment
import cn.fenlador.baselib.utils.DeviceInfo
import cn.fenlador.baselib.utils.ResourceUtils

/**
 * A menu sliding up from the bottom: one row per item in the order added, then a 取消 row.
 * Tapping an item closes the menu and runs the item's listener (if any). Built with
 * [BottomMenuBuilder].
 */
class BottomMenuDialog : BaseDialogFragment() {

    private val items = ArrayList<Pair<String, View.OnClickListener?>>()

    override fun getLayoutId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside())
        mRootView = buildContent(inflater)
        return mRootView
    }

    private fun buildContent(inflater: LayoutInflater): View {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        // The rows are white and spaced 0.5dp apart, so this background shows through as divider
        // lines and as the 6dp gap above the cancel row.
        root.setBackgroundColor(ResourceUtils.getColor(R.color.divider_color))

        for ((text, listener) in items) {
            val row = createRow(inflater, text)
            // The fragment manager is taken before dismiss while the fragment still holds it, so
            // the removal can be forced right after and the listener runs with the menu already
            // gone.
            row.setOnClickListener { v ->
                val manager = fragmentManager
                dismiss()
                // Gone at once: a menu that the listener shows (same tag) would otherwise be skipped.
                manager?.executePendingTransactions()
                listener?.onClick(v)
            }
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfo.dp2px(50))
            params.bottomMargin = DeviceInfo.dp2px(0.5f)
            root.addView(row, params)
        }

        val cancel = createRow(inflater, ResourceUtils.getString(R.string.cancel))
        // The cancel row only closes the menu and runs no item listener.
        cancel.setOnClickListener { dismiss() }
        val cancelParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfo.dp2px(50))
        cancelParams.topMargin = DeviceInfo.dp2px(6)
        root.addView(cancel, cancelParams)
        return root
    }

    private fun createRow(inflater: LayoutInflater, text: String): TextView {
        val row = TextView(inflater.context)
        row.text = text
        row.gravity = Gravity.CENTER
        row.textSize = 16f
        row.setTextColor(ResourceUtils.getColor(R.color.color_333333))
        row.setBackgroundColor(Color.WHITE)
        return row
    }

    override fun needSetFullWidth(): Boolean = true

    override fun gravity(): Int = Gravity.BOTTOM

    class BottomMenuBuilder {
        /**
         * Items keep the order of the addItem calls. build copies them into a new dialog, so the
         * builder can add more items and build again without changing dialogs already built.
         */
        private val items = ArrayList<Pair<String, View.OnClickListener?>>()

        /**
         * JvmOverloads also gives Java callers addItem(text), which adds an item with no listener
         * that only closes the menu.
         */
        @JvmOverloads
        fun addItem(text: String, listener: View.OnClickListener? = null): BottomMenuBuilder {
            items.add(Pair(text, listener))
            return this
        }

        fun build(): BottomMenuDialog {
            val dialog = BottomMenuDialog()
            dialog.items.addAll(items)
            return dialog
        }
    }
}
