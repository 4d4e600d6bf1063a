package cn.fenlador.core.main.mine

import android.view.View

/**
 * iconRes is Any and is passed as is to ImageLoader by MineFuncAdapter.
 */
data class MineFunc(
    val iconRes: Any,
    val funcTitle: String,
    val clickListener: View.OnClickListener
)
