/*
 * Keeps per-user settings in a file named "sp_xz_general_" followed by the current user id, and
 * stores the navigation icon list as a JSON string.
 */
package cn.fenlador.baselib.utils.sp

import android.content.Context
import android.text.TextUtils
import cn.fenlador.baselib.BaseModule
import cn.fenlador.baselib.data.entity.user.NavigationIcon
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.utils.JsonUtil
import com.google.gson.reflect.TypeToken

class UserSharePreference constructor(context: Context, fileName: String) :
    BaseSharePreferences(context, fileName) {

    companion object {
        private val spName = "sp_xz_general_"
        private const val Navigation_Icons = "navigation_icons"

        @JvmStatic
        fun getInstance(): UserSharePreference {
            val context = BaseModule.getContext()
            // The id is read on each call, so a wrapper obtained before the user changes still
            // points at the earlier user's file.
            val userId = LoginUserManager.getInstance().currentUserId
            val fileName = "$spName$userId"
            return UserSharePreference(context, fileName)
        }
    }

    fun saveNavigationIcons(icons: List<NavigationIcon>){
        setValue(Navigation_Icons, JsonUtil.toJson(icons))

    }

    val navigationIcons: List<NavigationIcon>?
        get() {
            // The empty default marks a missing entry, which leads to the null return below.
            val navigationIconsStr = getValue(Navigation_Icons, "")
            if (!TextUtils.isEmpty(navigationIconsStr)) {
                // The TypeToken keeps the generic element type, so Gson builds NavigationIcon
                // objects rather than maps.
                val type = object : TypeToken<ArrayList<NavigationIcon>>() {}.type
                type?.let {
                    return JsonUtil.fromJson<ArrayList<NavigationIcon>>(navigationIconsStr, type)
                }
            }
            return null
        }


}
