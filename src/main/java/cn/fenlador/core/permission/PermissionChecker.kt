package cn.fenlador.core.permission

/**
 * Remembers, for this run of the app, whether the app may use the device location: the main
 * screen sets it after asking for the permission and trying to locate (denied, or location
 * turned off: false).
 */
class PermissionChecker private constructor() {

    @Volatile
    private var locationEnabled = false

    fun setLocationEnabled(enabled: Boolean) {
        locationEnabled = enabled
    }

    companion object {
        private val INSTANCE by lazy { PermissionChecker() }

        @JvmStatic
        fun getInstance(): PermissionChecker = INSTANCE
    }
}
