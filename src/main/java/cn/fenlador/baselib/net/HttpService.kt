/*
 * Builds one shared Retrofit on the first getInstance call, using an OkHttp client whose requests
 * pass through ClientInterceptor, with Gson converting bodies and calls running on RxJava's io
 * scheduler. baseUrl is read only while the instance is being built. So setBaseUrl takes effect
 * only before the first getInstance, or after onDestroy drops the instance so the next call
 * rebuilds it. isApiHost compares the host of a url with the host of the current baseUrl.
 */
package cn.fenlador.baselib.net

import android.net.Uri
import android.text.TextUtils
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class HttpService private constructor() {
    val retrofit: Retrofit

    fun onDestroy() {
        instance = null
    }

    companion object {
        private var baseUrl = "https://api.example/web/"

        private const val DEFAULT_TIMEOUT_MS = 20
        @Volatile
        private var instance: HttpService? = null

        @JvmStatic
        fun getInstance(): HttpService {
            // Double-checked locking: read the volatile field once, then check again inside the
            // lock so two racing threads cannot both build a client.
            var local = instance
            if (local == null) {
                synchronized(HttpService::class.java) {
                    local = instance
                    if (local == null) {
                        local = HttpService()
                        instance = local
                    }
                }
            }
            // local is non-null on both paths here: either it was already set or it was built
            // under the lock.
            return local!!
        }

        @JvmStatic
        fun setBaseUrl(baseUrlStr: String) {
            // An empty string is ignored, so baseUrl keeps its previous value.
            if (TextUtils.isEmpty(baseUrlStr)) {
                return
            }
            baseUrl = baseUrlStr
        }

        /** True for a url on the API's own host, the only one that may see the access token. */
        @JvmStatic
        fun isApiHost(url: String?): Boolean = url != null && Uri.parse(url).host == Uri.parse(baseUrl).host
    }

    init {
        val dispatcher = Dispatcher()
        // Allows up to 16 concurrent calls to one host instead of OkHttp's default of 5.
        dispatcher.maxRequestsPerHost = 16
        // Connect times out after 20 seconds, read and write after 10; the pool keeps up to 16
        // idle connections for 5 minutes.
        val client: OkHttpClient =
            OkHttpClient.Builder().connectTimeout(DEFAULT_TIMEOUT_MS.toLong(), TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS)
                .dispatcher(dispatcher).connectionPool(ConnectionPool(16, 5, TimeUnit.MINUTES))
                .addInterceptor(ClientInterceptor()).build()
        // Retrofit.Builder rejects a base url whose path does not end in "/", so any setBaseUrl
        // value must keep the trailing slash.
        retrofit = Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(
                Schedulers.io())).build()
    }
}
