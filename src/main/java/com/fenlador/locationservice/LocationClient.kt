package com.fenlador.locationservice

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Locates the device through android.location: start() asks the enabled providers (network, then
 * gps) for a fix and reports it once to the callback, with the address when a Geocoder finds one.
 * With onceOnly false every later fix is reported too, until destroy(). Without the location
 * permission it reports ERROR_NO_PERMISSION, without an enabled provider ERROR_NO_PROVIDER.
 */
class LocationClient(
    context: Context,
    private val onceOnly: Boolean,
    private val callback: LocationCallback
) {

    private val context: Context = context.applicationContext
    private val locationManager = this.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    private var listener: LocationListener? = null
    private var reported = false
    private var worker: ExecutorService? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    @SuppressLint("MissingPermission")
    fun start() {
        if (!hasPermission()) {
            callback.onLocationError(ERROR_NO_PERMISSION)
            return
        }
        val manager = locationManager
        val providers = manager?.getProviders(true)
            ?.filter { it == LocationManager.NETWORK_PROVIDER || it == LocationManager.GPS_PROVIDER }
            .orEmpty()
        if (manager == null || providers.isEmpty()) {
            callback.onLocationError(ERROR_NO_PROVIDER)
            return
        }
        reported = false
        // A recent fix answers at once.
        val last = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (last != null) {
            report(last)
            if (onceOnly) return
        }
        val locationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                if (onceOnly && reported) return
                report(location)
                if (onceOnly) stopUpdates()
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

            override fun onProviderEnabled(provider: String) {}

            override fun onProviderDisabled(provider: String) {}
        }
        stopUpdates()
        listener = locationListener
        for (provider in providers) {
            manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0f, locationListener, Looper.getMainLooper())
        }
    }

    fun destroy() {
        stopUpdates()
        worker?.shutdown()
        worker = null
    }

    private fun stopUpdates() {
        listener?.let { locationManager?.removeUpdates(it) }
        listener = null
    }

    private fun report(location: Location) {
        reported = true
        val executor = worker ?: Executors.newSingleThreadExecutor().also { worker = it }
        executor.execute {
            val info = LocationInfo(location.latitude, location.longitude, lookUpAddress(location))
            mainHandler.post { if (worker === executor) callback.onLocationSuccess(info) }
        }
    }

    private fun lookUpAddress(location: Location): String {
        if (!Geocoder.isPresent()) return ""
        return try {
            val found = Geocoder(context, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)
            val address = found?.firstOrNull() ?: return ""
            (0..address.maxAddressLineIndex).mapNotNull { address.getAddressLine(it) }.joinToString(" ")
        } catch (e: Exception) {
            ""
        }
    }

    private fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    companion object {
        /** The caller treats this code as "location switched off for the app". */
        const val ERROR_NO_PERMISSION = 12
        const val ERROR_NO_PROVIDER = 13

        private const val UPDATE_INTERVAL_MS = 2000L
    }
}
