package com.fenlador.cache.strategy

import com.fenlador.cache.RxCache
import io.reactivex.Flowable
import java.lang.reflect.Type

/**
 * Network first: every fresh result is stored; when the request fails, the stored result is
 * emitted instead, and the error only passes on when nothing is stored.
 */
open class CacheStrategy {

    open fun <T> execute(rxCache: RxCache, key: String, source: Flowable<T>, type: Type): Flowable<T> {
        return source
            .doOnNext { rxCache.save(key, it) }
            .onErrorResumeNext { error: Throwable ->
                val cached: T? = rxCache.read(key, type)
                if (cached != null) Flowable.just(cached) else Flowable.error(error)
            }
    }
}
