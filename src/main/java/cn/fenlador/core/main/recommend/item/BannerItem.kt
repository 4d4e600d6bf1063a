/*
 * Turns each raw map in a recommend item's DataList into a HomeBannerModel, kept in order in
 * banners.
 */
package cn.fenlador.core.main.recommend.item

import cn.fenlador.core.entity.home.HomeBannerModel

class BannerItem(item: RecommendItem?) : RecommendItem(item) {

    val banners = mutableListOf<HomeBannerModel>()

    init {
        item?.DataList?.forEach {
            val bannerModel = HomeBannerModel().convert(it)
            banners.add(bannerModel)
        }
    }
}
