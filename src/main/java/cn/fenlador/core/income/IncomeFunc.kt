/*
 * Data for one clickable entry: icon, title, bottom-line flag, click listener, a mutable
 * description flag, and description colour (default common_red) and text.
 */
package cn.fenlador.core.income

import android.view.View
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R

data class IncomeFunc(
        val iconRes: Any,
        val funcTitle: String,
        val showBottomLine: Boolean,
        val clickListener: View.OnClickListener,
        var showDesc: Int,
        val descColor: Int? = ResourceUtils.getColor(R.color.common_red),
        val descContent: String? = ""
)
