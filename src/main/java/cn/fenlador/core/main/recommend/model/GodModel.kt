/*
 * Reads the entry's display fields (nickname, gender, birthday, skill name, avatar, price, unit
 * name and scheme link) from one raw map with getString. Kotlin runs property initializers and
 * init blocks in the order written, so every read happens once, top to bottom, during
 * construction.
 */
package cn.fenlador.core.main.recommend.model

import cn.fenlador.core.utils.getString

class GodModel(private val dataMap: Map<String, Any>) {

    // values read but not kept
    init {
        dataMap.getString("UserId")
    }

    val nickName = dataMap.getString("NickName")
    val gender = dataMap.getString("Gender")
    val birthday = dataMap.getString("Birthday")

    init {
        dataMap.getString("UserSkillId")
        dataMap.getString("SkillLevel")
    }

    val skillName = dataMap.getString("SkillName")

    init {
        dataMap.getString("SkillLevelIcon")
        dataMap.getString("LevelBgColor")
    }

    val avatar = dataMap.getString("Avatar")

    init {
        dataMap.getString("TotalOrderCount")
    }

    val price = dataMap.getString("Price")
    val unitName = dataMap.getString("UnitName")

    init {
        dataMap.getString("AvgRateScore")
        dataMap.getString("OnlineTime")
    }

    val schemeLink = dataMap.getString("SchemeLink")
}
