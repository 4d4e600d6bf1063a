package cn.fenlador.core.message.manager

import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.utils.PreferenceUtils
import cn.fenlador.core.entity.nim.GroupMemberNameShowModel
import com.google.gson.Gson

/**
 * Small per-user chat settings kept in the app preferences: a "done once" flag per chat peer
 * (e.g. the safety warning shown in a chat), and the stored group settings.
 */
object AccessUtils {

    private const val KEY_FLAG = "chat_flag_"
    private const val KEY_GROUP_SETTING = "group_member_name_show_"

    /** True once [setFlagSet] was called for this peer by the current user. */
    @JvmStatic
    fun isFlagSet(account: String?): Boolean {
        if (account.isNullOrEmpty()) return false
        return PreferenceUtils.getInstance().getBoolean(flagKey(account), false)
    }

    @JvmStatic
    fun setFlagSet(account: String?) {
        if (account.isNullOrEmpty()) return
        PreferenceUtils.getInstance().saveBoolean(flagKey(account), true)
    }

    /**
     * The stored group setting under key (the current user's id followed by the group token), or
     * null when none is stored or it can't be read.
     */
    @JvmStatic
    fun getGroupMemberNameShow(key: String?): GroupMemberNameShowModel? {
        if (key.isNullOrEmpty()) return null
        val json = PreferenceUtils.getInstance().getString(KEY_GROUP_SETTING + key, null)
        if (json.isNullOrEmpty()) return null
        return try {
            Gson().fromJson(json, GroupMemberNameShowModel::class.java)
        } catch (e: Exception) {
            null
        }
    }

    private fun flagKey(account: String): String =
        KEY_FLAG + LoginUserManager.getInstance().currentUserId + "_" + account
}
