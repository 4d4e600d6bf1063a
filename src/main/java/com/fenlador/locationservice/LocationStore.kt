package com.fenlador.locationservice

/**
 * The last known position of the user and its address, kept for the requests that report it.
 * 0/0 and "" until a fix arrived.
 */
class LocationStore private constructor() {

    @Volatile
    private var latitude = 0.0
    @Volatile
    private var longitude = 0.0
    @Volatile
    private var address = ""

    fun setPosition(latitude: Double, longitude: Double) {
        this.latitude = latitude
        this.longitude = longitude
    }

    fun setAddress(address: String?) {
        this.address = address ?: ""
    }

    fun getLatitude(): Double = latitude

    fun getLongitude(): Double = longitude

    fun getAddress(): String = address

    companion object {
        private val INSTANCE = LocationStore()

        @JvmStatic
        fun getInstance(): LocationStore = INSTANCE
    }
}
