package com.fenlador.cache

import android.util.Log
import com.fenlador.cache.manager.CacheManager
import com.fenlador.cache.strategy.CacheStrategy
import com.google.gson.Gson
import io.reactivex.FlowableTransformer
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type

/**
 * Caches the results of Flowable requests under a key, as JSON through [CacheManager]. How cached
 * and fresh results are combined is up to the [CacheStrategy] given to [load].
 */
class RxCache internal constructor(private val manager: CacheManager) {

    private val gson = Gson()

    /**
     * Applies the strategy to a request: type is the full (generic) type of its items, used to
     * rebuild them from the stored JSON.
     */
    fun <T> load(key: String, type: Type, strategy: CacheStrategy): FlowableTransformer<T, T> {
        return FlowableTransformer { upstream -> strategy.execute(this, key, upstream, type) }
    }

    /** The item stored under this key, or null when there is none or it cannot be read. */
    fun <T> read(key: String, type: Type): T? {
        val json = manager.get(key) ?: return null
        return try {
            gson.fromJson<T>(json, type)
        } catch (e: Exception) {
            Log.w(TAG, "cannot parse cache entry $key", e)
            null
        }
    }

    /** Stores the item under this key, on an io thread. */
    fun save(key: String, value: Any?) {
        if (value == null) return
        Schedulers.io().scheduleDirect {
            try {
                manager.put(key, gson.toJson(value))
            } catch (e: Exception) {
                Log.w(TAG, "cannot store cache entry $key", e)
            }
        }
    }

    companion object {
        private const val TAG = "RxCache"

        /** The cache, or null when [CacheManager.init] has not run. */
        @JvmStatic
        fun getInstance(): RxCache? = CacheManager.rxCache()
    }
}
