/*
 * Opens the ARouter route named by the Scheme of the clicked banner.
 */
package cn.fenlador.core.main.recommend.viewholder

import cn.fenlador.core.main.recommend.item.BannerItem
import com.alibaba.android.arouter.launcher.ARouter
import com.fenlador.ui.widget.banner.listener.OnBannerListener

internal class BannerClickListener(private val item: BannerItem) : OnBannerListener {
    override fun onBannerClick(position: Int) {
        // Positions outside the banners list are ignored, and so are banners whose Scheme is null
        // or empty, so a stray position cannot throw.
        if (position in 0 until item.banners.size) {
            val scheme = item.banners[position].Scheme
            if (scheme.isNullOrEmpty()) return
            ARouter.getInstance().build(scheme).navigation()
        }
    }
}
