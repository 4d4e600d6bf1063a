/*
 * Guesses from Build properties whether the process runs on an emulator, stores the result in the
 * default preferences, then hands it to the caller's callback. Any single matching property, such
 * as a fingerprint starting with "generic" or "goldfish"/"ranchu" hardware, is enough. The check
 * runs synchronously on the calling thread on each detect call.
 */
package cn.fenlador.baselib.utils.emulator

import android.content.Context
import android.os.Build

import cn.fenlador.baselib.utils.sp.SPUtil

/**
 * Tells whether the app runs on an emulator, from the build properties, and keeps the answer
 * in the default preferences under "is_emulator" (read by RtcAudioManager to pick its audio
 * profile). Usage: `EmulatorDetector.with(context).detect { isEmulator -> }`.
 */
class EmulatorDetector private constructor(private val context: Context) {

    fun detect(callback: (Boolean) -> Unit) {
        val isEmulator = checkBuild()
        // Stored before the callback, so code reading the flag inside the callback already sees
        // it; SharedPreferences apply updates the in-memory copy at once while the disk write is
        // deferred.
        SPUtil.putDefaultSP(KEY_IS_EMULATOR, isEmulator)
        callback(isEmulator)
    }

    private fun checkBuild(): Boolean {
        // Build fields are platform types; an absent value falls back to "" so the string tests
        // below just fail instead of throwing.
        val fingerprint = Build.FINGERPRINT ?: ""
        val model = Build.MODEL ?: ""
        val manufacturer = Build.MANUFACTURER ?: ""
        val brand = Build.BRAND ?: ""
        val device = Build.DEVICE ?: ""
        val product = Build.PRODUCT ?: ""
        val hardware = Build.HARDWARE ?: ""
        return fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator")
                || model.contains("google_sdk")
                || model.contains("Emulator")
                || model.contains("Android SDK built for x86")
                || manufacturer.contains("Genymotion")
                || (brand.startsWith("generic") && device.startsWith("generic"))
                || product == "google_sdk"
                || product.startsWith("sdk_gphone")
                || hardware == "goldfish"
                || hardware == "ranchu"
                || hardware.contains("vbox86")
    }

    companion object {
        const val KEY_IS_EMULATOR = "is_emulator"

        @JvmStatic
        fun with(context: Context): EmulatorDetector {
            // Keeps the application context when there is one, so the detector does not hold an
            // activity.
            return EmulatorDetector(context.applicationContext ?: context)
        }
    }
}
