/*
 * Binds a BannerItem to the banner widget by setting the image loader, a delay of 5000, the style,
 * the click listener and the image URLs, and then starting auto-play. It also ties auto-play to
 * the view model's resume and pause events, observed on the host fragment's view lifecycle, so
 * that the last bound banner starts and stops with the page.
 */
package cn.fenlador.core.main.recommend.viewholder

import androidx.lifecycle.Observer
import cn.fenlador.baselib.utils.BannerImageLoaderImpl
import cn.fenlador.core.R
import cn.fenlador.core.main.recommend.RecommendViewModel
import cn.fenlador.core.main.recommend.item.BannerItem
import com.fenlador.ui.baseadapter.BaseViewHolder
import com.fenlador.ui.baseadapter.provider.ItemProvider
import kotlinx.android.synthetic.main.item_recommend_banner.view.*

class BannerItemBinder(private val viewModel: RecommendViewModel) : ItemProvider<BannerItem> {

    // Holds the most recently bound holder, which the observers read only when they fire, so they
    // act on whichever banner was bound last.
    private var boundHolder: BaseViewHolder? = null
    private var resumeObservedFragment: Any? = null
    private var pauseObservedFragment: Any? = null

    override fun layoutId(): Int {
        return R.layout.item_recommend_banner
    }

    override fun bind(holder: BaseViewHolder, item: BannerItem, position: Int) {
        holder.itemView.banner.apply {
            this.setImageLoader(BannerImageLoaderImpl())
                    .setDelayTime(5000)
            this.setBannerStyle(7)
            this.setOnBannerListener(BannerClickListener(item))
            val banners = mutableListOf<String>()
            item.banners.forEach {
                banners.add(it.ImageUrl)
            }
            this.setImages(banners)
            this.startAutoPlay()

            boundHolder = holder
            val resumeFragment = viewModel.hostFragment
            // An observer is added only when the host fragment differs from the one already
            // observed, so repeated binds do not stack duplicate observers; a null host adds none.
            if (resumeFragment != null && resumeFragment !== resumeObservedFragment) {
                resumeObservedFragment = resumeFragment
                viewModel.resumeEvent.observe(resumeFragment.viewLifecycleOwner, Observer {
                    boundHolder?.itemView?.banner?.startAutoPlay()
                })
            }
            val pauseFragment = viewModel.hostFragment
            if (pauseFragment != null && pauseFragment !== pauseObservedFragment) {
                pauseObservedFragment = pauseFragment
                viewModel.pauseEvent.observe(pauseFragment.viewLifecycleOwner, Observer {
                    boundHolder?.itemView?.banner?.stopAutoPlay()
                })
            }
        }
    }
}
