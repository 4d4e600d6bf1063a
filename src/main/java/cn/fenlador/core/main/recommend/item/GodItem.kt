/*
 * Builds one GodModel per map in the source item's DataList, in order; with no list, gods stays
 * empty.
 */
package cn.fenlador.core.main.recommend.item

import cn.fenlador.core.main.recommend.model.GodModel

class GodItem(item: RecommendItem?) : RecommendItem(item) {

    val gods = mutableListOf<GodModel>()

    init {
        item?.DataList?.forEach {
            val model = GodModel(it)
            gods.add(model)
        }
    }
}
