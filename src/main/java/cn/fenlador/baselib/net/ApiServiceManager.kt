package cn.fenlador.baselib.net

/**
 * Makes and keeps the Retrofit service proxies of the API interfaces (HomeApiService ...), one
 * per interface, on the shared HttpService. onDestroy drops them together with HttpService, so
 * that the next obtainService uses the current base URL (after an API-environment switch).
 */
class ApiServiceManager private constructor() {

    private val services = HashMap<Class<*>, Any>()

    fun <T> obtainService(service: Class<T>): T {
        synchronized(services) {
            @Suppress("UNCHECKED_CAST")
            var instance = services[service] as T?
            if (instance == null) {
                instance = HttpService.getInstance().retrofit.create(service)
                services[service] = instance as Any
            }
            return instance!!
        }
    }

    fun onDestroy() {
        synchronized(services) {
            services.clear()
        }
        HttpService.getInstance().onDestroy()
    }

    companion object {
        @Volatile
        private var instance: ApiServiceManager? = null

        @JvmStatic
        fun getInstance(): ApiServiceManager {
            if (instance == null) {
                synchronized(ApiServiceManager::class.java) {
                    if (instance == null) {
                        instance = ApiServiceManager()
                    }
                }
            }
            return instance!!
        }
    }
}
