/*
 * Reads the broadcast's content, scheme link and text colour from one raw map with getString,
 * once, at construction.
 */
package cn.fenlador.core.main.recommend.model

import cn.fenlador.core.utils.getString

class BroadcastModel(private val dataMap: Map<String, Any>) {

    // values read but not kept
    init {
        dataMap.getString("BroadcastId")
        dataMap.getString("Title")
    }

    val content = dataMap.getString("Content")
    val schemeLink = dataMap.getString("SchemeLink")
    val textColor = dataMap.getString("TextColor")
}
