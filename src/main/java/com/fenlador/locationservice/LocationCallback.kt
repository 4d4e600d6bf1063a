package com.fenlador.locationservice

/**
 * Result of one LocationClient run: a fix, or an error code (LocationClient.ERROR_*).
 */
interface LocationCallback {
    fun onLocationSuccess(location: LocationInfo)
    fun onLocationError(errorCode: Int)
}
