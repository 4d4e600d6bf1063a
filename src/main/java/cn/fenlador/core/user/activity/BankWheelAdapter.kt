/*
 * Supplies a list of strings to a spinner wheel. Each row is inflated through the base adapter's
 * layout, and its text view is filled with the string at that position. A null list behaves as an
 * empty wheel.
 */
package cn.fenlador.core.user.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.fenlador.core.R
import cn.fenlador.core.view.spinnerwheel.adapter.AbstractWheelAdapter

class BankWheelAdapter(context: Context, private val items: List<String>?)
    : AbstractWheelAdapter(context, R.layout.item_spinnerwhell_text, R.id.tvContent) {


    override fun getItemText(index: Int): CharSequence {
        // A null list yields an empty string, but on a non-null list the index must still be
        // within its size.
        return items?.get(index) ?: ""
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemView(index: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getItemView(index, convertView, parent)!!
        view.findViewById<TextView>(R.id.tvContent).text = items?.get(index)
        return view
    }

}
