/*
 * Stores the last login type in the "sp_xz_common" file and returns "2" when none is saved.
 * getInstance builds a new wrapper on each call, using BaseModule's context.
 */
package cn.fenlador.baselib.utils.sp

import android.content.Context
import cn.fenlador.baselib.BaseModule

class CommonSharePreference constructor(context: Context, fileName: String) :
    BaseSharePreferences(context, fileName) {

    companion object {
        private val spName = "sp_xz_common"
        private const val Last_Login_Type = "last_login_type"

        @JvmStatic
        fun getInstance(): CommonSharePreference {
            val context = BaseModule.getContext()
            return CommonSharePreference(context, spName)
        }
    }


    val lastLoginType: String
        get() {
            return getValue(Last_Login_Type, "2")
        }

    fun saveLastLoginType(type: String) {
        setValue(Last_Login_Type, type)
    }

}
