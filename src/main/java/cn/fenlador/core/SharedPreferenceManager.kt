package cn.fenlador.core

import cn.fenlador.core.pref.SearchHistoryPrefs as Prefs

/**
 * Login state kept in preferences: the saved login name (the mobile number last logged in with)
 * and the logged-in flag. Both live in cn.fenlador.core.pref.SearchHistoryPrefs; this object and
 * its [SearchHistoryPrefs] member are the entry points the login screens use for them.
 */
object SharedPreferenceManager {

    /**
     * The same values reached as SharedPreferenceManager.SearchHistoryPrefs.xxx.
     */
    object SearchHistoryPrefs {

        @JvmStatic
        val loginName: String
            get() = Prefs.getLoginName()

        @JvmStatic
        fun saveLoginName(name: String?) {
            Prefs.saveLoginName(name)
        }

        @JvmStatic
        fun setLoggedIn(loggedIn: Boolean) {
            Prefs.setLoggedIn(loggedIn)
        }
    }

    /**
     * True after a login finished and until logout (or the login screen) clears the flag.
     */
    @JvmStatic
    fun isLogin(): Boolean = Prefs.isLoggedIn()

    @JvmStatic
    fun saveLoginName(name: String?) {
        Prefs.saveLoginName(name)
    }

    @JvmStatic
    fun setLoggedIn(loggedIn: Boolean) {
        Prefs.setLoggedIn(loggedIn)
    }
}
