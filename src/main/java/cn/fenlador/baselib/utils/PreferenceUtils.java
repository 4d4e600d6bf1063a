package cn.fenlador.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.fenlador.baselib.BaseModule;

/**
 * App-wide settings kept in the default SharedPreferences of the app (not tied to a user).
 */
public class PreferenceUtils {

    private static volatile PreferenceUtils sInstance;

    private final SharedPreferences mPreferences;

    private PreferenceUtils(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static PreferenceUtils getInstance() {
        return getInstance(BaseModule.getContext());
    }

    /**
     * The context only serves to reach the application context; every caller shares one instance.
     */
    public static PreferenceUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PreferenceUtils.class) {
                if (sInstance == null) {
                    sInstance = new PreferenceUtils(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads a value of the default's type (Boolean, Integer, Long, Float or String); a missing key
     * or a value stored with another type gives the default.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        try {
            if (defaultValue instanceof Boolean) {
                return (T) Boolean.valueOf(mPreferences.getBoolean(key, (Boolean) defaultValue));
            } else if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(mPreferences.getInt(key, (Integer) defaultValue));
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(mPreferences.getLong(key, (Long) defaultValue));
            } else if (defaultValue instanceof Float) {
                return (T) Float.valueOf(mPreferences.getFloat(key, (Float) defaultValue));
            } else if (defaultValue instanceof String) {
                return (T) mPreferences.getString(key, (String) defaultValue);
            }
        } catch (ClassCastException e) {
            return defaultValue;
        }
        return defaultValue;
    }

    /**
     * Stores a Boolean, Integer, Long, Float or String; null removes the key, other types are
     * stored as their toString().
     */
    public <T> void set(String key, T value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return get(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        set(key, value);
    }

    public String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }
}
