package cn.fenlador.baselib.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Small object cache on disk: objects are kept as JSON in a private preferences file per cache
 * name (e.g. "apicache"), under a key.
 */
public class CacheManager {

    private static final Gson GSON = new Gson();

    private static SharedPreferences sp(Context context, String cacheName) {
        return context.getApplicationContext().getSharedPreferences("cache_" + cacheName, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String cacheName, String key, Object value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = sp(context, cacheName).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, GSON.toJson(value));
        }
        editor.apply();
    }

    /**
     * The cached object as the given class, or null when absent or unreadable.
     */
    public static <T> T get(Context context, String cacheName, String key, Class<T> clazz) {
        if (context == null) {
            return null;
        }
        String json = sp(context, cacheName).getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
