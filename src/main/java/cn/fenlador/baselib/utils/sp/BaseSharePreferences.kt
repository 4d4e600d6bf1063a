/*
 * Wraps one private SharedPreferences file, named by the subclass, with typed get and set calls.
 * The runtime type of the default or value picks the accessor; only Boolean, Int, String and Long
 * are handled. Writes use commit, which blocks until the value is saved.
 */
package cn.fenlador.baselib.utils.sp

import android.content.Context
import android.content.SharedPreferences

open class BaseSharePreferences protected constructor(context: Context, fileName: String) {

    private val mSharedPreferences: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    private fun getEditor(): SharedPreferences.Editor {
        return mSharedPreferences.edit()
    }

    fun clear() {
        getEditor().clear().commit()
    }

    @Synchronized
    fun <T> getValue(name: String, default: T): T {
        var r: T? = null
        // Any other type, such as Float, skips every branch and returns the default.
        if (default is Boolean) {
            r = mSharedPreferences.getBoolean(name, default) as T
        } else if (default is Int) {
            r = mSharedPreferences.getInt(name, default) as T
        } else if (default is String) {
            r = mSharedPreferences.getString(name, default) as T
        } else if (default is Long) {
            r = mSharedPreferences.getLong(name, default) as T
        }
        // A null read, for example a stored null string, falls back to default.
        return r ?: default
    }

    fun remove(key: String) {
        // Skips the disk write when the key is absent.
        if (mSharedPreferences.contains(key)) {
            getEditor().remove(key).commit()
        }
    }

    @Synchronized
    fun <T> setValue(name: String, value: T) {
        // Values of unsupported types are dropped without being stored.
        if (value is Boolean) {
            getEditor().putBoolean(name, value).commit()
        } else if (value is Int) {
            getEditor().putInt(name, value).commit()
        } else if (value is String) {
            getEditor().putString(name, value).commit()
        } else if (value is Long) {
            getEditor().putLong(name, value).commit()
        }
    }
}
