/*
 * Wraps each raw map in the source item's DataList as a BroadcastModel, in order; a null item
 * leaves broadcasts empty.
 */
package cn.fenlador.core.main.recommend.item

import cn.fenlador.core.main.recommend.model.BroadcastModel

class BroadcastItem(item: RecommendItem?) : RecommendItem(item) {

    val broadcasts = mutableListOf<BroadcastModel>()

    init {
        item?.DataList?.forEach {
            val model = BroadcastModel(it)
            broadcasts.add(model)
        }
    }
}
