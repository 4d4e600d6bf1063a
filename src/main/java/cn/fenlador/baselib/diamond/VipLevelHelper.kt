/*
 * Maps a VIP level to a colour int for chat messages or user names. The String overloads parse the
 * level with NumberConvertUtils and hand it to the Int versions. Both kinds of colour share the
 * tiered lookup in getColorFromLevel and differ only in the level below which they fall back to a
 * default colour.
 */
package cn.fenlador.baselib.diamond

import cn.fenlador.baselib.R
import cn.fenlador.baselib.utils.NumberConvertUtils
import cn.fenlador.baselib.utils.ResourceUtils

object VipLevelHelper {

    @JvmStatic
    val LEVEL_20: Int = 20

    /**
     * Tiers are tested from highest down, so the first match wins. For example 75 gives vip_70 and
     * 19 gives white.
     */
    private fun getColorFromLevel(level: Int): Int {
        return when {
            level >= 90 -> ResourceUtils.getColor(R.color.vip_90)
            level >= 80 -> ResourceUtils.getColor(R.color.vip_80)
            level >= 70 -> ResourceUtils.getColor(R.color.vip_70)
            level >= 60 -> ResourceUtils.getColor(R.color.vip_60)
            level >= 50 -> ResourceUtils.getColor(R.color.vip_50)
            level >= 40 -> ResourceUtils.getColor(R.color.vip_40)
            level >= 30 -> ResourceUtils.getColor(R.color.vip_30)
            level >= LEVEL_20 -> ResourceUtils.getColor(R.color.vip_20)
            else -> ResourceUtils.getColor(R.color.white)
        }
    }

    @JvmStatic
    fun getMsgColor(strLevel: String?): Int {
        return getMsgColor(NumberConvertUtils.toInt(strLevel))
    }

    @JvmStatic
    @JvmOverloads
    fun getNameColor(strLevel: String? , isVoiceChatRoom: Boolean = false): Int {
        return getNameColor(NumberConvertUtils.toInt(strLevel), isVoiceChatRoom)
    }

    /**
     * The cutoff here is 30, not 20, so levels 20 to 29 get white instead of vip_20 for message
     * text.
     */
    @JvmStatic
    fun getMsgColor(level: Int): Int {
        return if (level < 30) ResourceUtils.getColor(R.color.white) else getColorFromLevel(level)
    }

    @JvmStatic
    @JvmOverloads
    fun getNameColor(level: Int, isVoiceChatRoom: Boolean = false): Int {
        return if (level < LEVEL_20) {
            if (isVoiceChatRoom)
                ResourceUtils.getColor(R.color.color_msg_normal_white_bg)
            else
                ResourceUtils.getColor(R.color.color_msg_normal)
        } else
            getColorFromLevel(level)
    }

}
