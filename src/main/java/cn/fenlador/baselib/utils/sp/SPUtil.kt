package cn.fenlador.baselib.utils.sp

import android.content.Context
import android.content.SharedPreferences

import cn.fenlador.baselib.BaseModule

/**
 * The app's default preferences file (not tied to a user): daily reminders, download ids, the
 * last location, the emulator flag. clearDefaultSP empties it (on a forced logout).
 */
object SPUtil {
    private const val LAST_SHOW_SIGN_IN_TIME = "last_show_sign_in_time"
    private const val LAST_TIP_ADOLESCENT_TIME = "last_tip_adolescent_time"
    private const val LAST_LATITUDE = "last_latitude"
    private const val LAST_LONGITUDE = "last_longitude"

    private fun sp(): SharedPreferences {
        val context = BaseModule.getContext()
        return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    /**
     * The stored value of the default's type (Boolean, Int, Long, Float or String), or the
     * default when the key is absent or holds another type.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getFromDefaultSP(key: String, default: T): T {
        val sp = sp()
        if (!sp.contains(key)) return default
        return try {
            when (default) {
                is Boolean -> sp.getBoolean(key, default) as T
                is Int -> sp.getInt(key, default) as T
                is Long -> sp.getLong(key, default) as T
                is Float -> sp.getFloat(key, default) as T
                is String -> sp.getString(key, default) as T
                else -> default
            }
        } catch (e: ClassCastException) {
            default
        }
    }

    @JvmStatic
    fun <T> putDefaultSP(key: String, value: T) {
        val editor = sp().edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @JvmStatic
    fun clearDefaultSP() {
        sp().edit().clear().apply()
    }

    @JvmStatic
    fun getLastShowSignInTime(): Long = getFromDefaultSP(LAST_SHOW_SIGN_IN_TIME, 0L)

    @JvmStatic
    fun setLastShowSignInTime(time: Long) = putDefaultSP(LAST_SHOW_SIGN_IN_TIME, time)

    @JvmStatic
    fun getLastTipAdolescentTime(): Long = getFromDefaultSP(LAST_TIP_ADOLESCENT_TIME, 0L)

    @JvmStatic
    fun setLastTipAdolescentTime(time: Long) = putDefaultSP(LAST_TIP_ADOLESCENT_TIME, time)

    /**
     * Keeps the last known location (as strings, so no precision is lost).
     */
    @JvmStatic
    fun saveLastPosition(latitude: Double, longitude: Double) {
        sp().edit().putString(LAST_LATITUDE, latitude.toString())
            .putString(LAST_LONGITUDE, longitude.toString()).apply()
    }
}
