package com.fenlador.cache.manager

import android.content.Context
import android.util.Log
import android.util.LruCache
import com.fenlador.cache.RxCache
import com.fenlador.cache.config.CacheConfig
import com.google.gson.Gson
import java.io.File
import java.security.MessageDigest

/**
 * Stores cache entries as text: the latest ones in memory (memoryPoolSize entries), all of them
 * as files in cacheDir. When the files pass maxDiskSize the least recently written are deleted.
 * Nothing is cached before [init]. Objects are kept as JSON text, named by a cache name (e.g.
 * "apicache") and a key.
 */
object CacheManager {

    private const val TAG = "CacheManager"

    @Volatile
    private var config: CacheConfig? = null
    private var memory: LruCache<String, String>? = null
    private var rxCache: RxCache? = null
    private val gson = Gson()

    @JvmStatic
    @Synchronized
    fun init(config: CacheConfig) {
        this.config = config
        memory = LruCache(config.memoryPoolSize.coerceAtLeast(1))
        if (!config.cacheDir.exists() && !config.cacheDir.mkdirs()) {
            Log.w(TAG, "cannot create cache folder ${config.cacheDir}")
        }
        rxCache = RxCache(this)
    }

    /** The RxCache over this manager; null before [init]. */
    internal fun rxCache(): RxCache? = rxCache

    /** The text stored under this key, or null. */
    @Synchronized
    fun get(key: String): String? {
        val cfg = config ?: return null
        memory?.get(key)?.let { return it }
        val file = fileOf(cfg, key)
        if (!file.isFile) return null
        return try {
            val text = file.readText()
            memory?.put(key, text)
            text
        } catch (e: Exception) {
            Log.w(TAG, "cannot read cache entry $key", e)
            null
        }
    }

    @Synchronized
    fun put(key: String, value: String) {
        val cfg = config ?: return
        memory?.put(key, value)
        try {
            fileOf(cfg, key).writeText(value)
            trim(cfg)
        } catch (e: Exception) {
            Log.w(TAG, "cannot write cache entry $key", e)
        }
    }

    /** Stores the object as JSON under the key in the named cache; a null value is not stored. */
    @JvmStatic
    fun put(context: Context?, cacheName: String, key: String, value: Any?) {
        if (value == null) return
        put("$cacheName/$key", gson.toJson(value))
    }

    /** The object stored under the key in the named cache as the given class, or null when absent or unreadable. */
    @JvmStatic
    fun <T> get(context: Context?, cacheName: String, key: String, clazz: Class<T>): T? {
        val json = get("$cacheName/$key") ?: return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            Log.w(TAG, "cannot parse cache entry $key", e)
            null
        }
    }

    private fun trim(cfg: CacheConfig) {
        val files = cfg.cacheDir.listFiles()?.filter { it.isFile } ?: return
        var total = files.sumOf { it.length() }
        if (total <= cfg.maxDiskSize) return
        for (file in files.sortedBy { it.lastModified() }) {
            if (total <= cfg.maxDiskSize) break
            total -= file.length()
            file.delete()
        }
    }

    /** Keys hold "/" and ids, so the file name is the key's SHA-1 in hex. */
    private fun fileOf(cfg: CacheConfig, key: String): File {
        val digest = MessageDigest.getInstance("SHA-1").digest(key.toByteArray(Charsets.UTF_8))
        val name = digest.joinToString("") { "%02x".format(it) }
        return File(cfg.cacheDir, name)
    }
}
