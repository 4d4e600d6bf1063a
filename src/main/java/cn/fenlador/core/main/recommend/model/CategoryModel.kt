/*
 * Pulls a category's skill name, icon and scheme link out of one raw map with getString, once, at
 * construction.
 */
package cn.fenlador.core.main.recommend.model

import cn.fenlador.core.utils.getString

class CategoryModel(private val dataMap: Map<String, Any>) {

    // value read but not kept
    init {
        dataMap.getString("SkillId")
    }

    val skillName = dataMap.getString("SkillName")
    val skillIcon = dataMap.getString("SkillIcon")
    val schemeLink = dataMap.getString("SchemeLink")
}
