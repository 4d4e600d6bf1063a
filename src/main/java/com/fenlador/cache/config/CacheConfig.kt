package com.fenlador.cache.config

import com.fenlador.cache.strategy.CacheStrategy
import java.io.File

/**
 * Settings of the data cache: how many entries stay in memory, the strategy the app starts with,
 * the folder of the disk entries and the most bytes they may take.
 */
class CacheConfig(
    val memoryPoolSize: Int,
    val cacheStrategy: CacheStrategy,
    val cacheDir: File,
    val maxDiskSize: Long
)
