package com.fenlador.cache.strategy

import com.fenlador.cache.RxCache
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type

/**
 * Cache then network: the stored result (if any) is emitted first, on the main thread, then the
 * fresh one, which is stored. A failed request ends the stream with its error only when nothing
 * was stored; otherwise the stream completes after the stored result.
 */
class DefaultCacheStrategy : CacheStrategy() {

    override fun <T> execute(rxCache: RxCache, key: String, source: Flowable<T>, type: Type): Flowable<T> {
        return Flowable.defer {
            var cachedEmitted = false
            val cached = Flowable.fromCallable { listOfNotNull(rxCache.read<T>(key, type)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap { Flowable.fromIterable(it) }
                .doOnNext { cachedEmitted = true }
            val fresh = source
                .doOnNext { rxCache.save(key, it) }
                .onErrorResumeNext { error: Throwable ->
                    if (cachedEmitted) Flowable.empty() else Flowable.error(error)
                }
            Flowable.concat(cached, fresh)
        }
    }
}
