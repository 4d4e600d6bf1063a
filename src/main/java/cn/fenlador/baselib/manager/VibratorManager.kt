/*
 * Plays short haptic feedback through the system Vibrator, looked up lazily from
 * EnvironmentService's context and shared through one lazily created instance; both methods return
 * silently when the device has no vibrator.
 */
package cn.fenlador.baselib.manager

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import com.fenlador.environmentservice.EnvironmentService

@Suppress("DEPRECATION")
class VibratorManager {
    
    var vibrator: Vibrator? = null
        get() {
            if (null == field) {
                val application = EnvironmentService.getInstance().context
                val vib = application.getSystemService(Context.VIBRATOR_SERVICE)
                if (vib != null && vib is Vibrator) {
                    field = vib
                }
            }
            return field
        }
        private set
    
    /**
     * 震动点点点
     */
    fun notificationVibrate() {
        if (null == vibrator) {
            vibrator = this.vibrator
        }
        val suppotVibrate = vibrator?.hasVibrator() ?: false
        if (!suppotVibrate) {
            return
        }
        // From API 26 VibrationEffect is used; the pattern alternates off and on durations in
        // milliseconds (wait 0, buzz 180, pause 80, buzz 120), and -1 means no repeat.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator?.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 180, 80, 120), -1))
        } else {
            vibrator?.vibrate(longArrayOf(0, 180, 80, 120), -1)
        }
    }
    
    /**
     * 这里应该只是尝试震动下
     */
    fun vibrate() {
        if (null == vibrator) {
            vibrator = this.vibrator
        }
        val suppotVibrate = vibrator?.hasVibrator() ?: false
        if (!suppotVibrate) {
            return
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // Amplitude -1 selects the default amplitude.
            vibrator?.vibrate(VibrationEffect.createOneShot(80, -1))
        } else {
            vibrator?.vibrate(80)
        }
    }
    
    
    companion object {
        val instance: VibratorManager by lazy {
            VibratorManager()
        }
    }
}
