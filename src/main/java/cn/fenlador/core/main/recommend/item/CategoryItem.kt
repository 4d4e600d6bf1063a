/*
 * Builds one CategoryModel per map in the source item's DataList; a null item or list leaves
 * categories empty.
 */
package cn.fenlador.core.main.recommend.item

import cn.fenlador.core.main.recommend.model.CategoryModel

class CategoryItem(item: RecommendItem?) : RecommendItem(item) {

    val categories = mutableListOf<CategoryModel>()

    init {
        item?.DataList?.forEach {
            categories.add(CategoryModel(it))
        }
    }
}
