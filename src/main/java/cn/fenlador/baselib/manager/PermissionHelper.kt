package cn.fenlador.baselib.manager

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime-permission checks for the launch screen.
 */
object PermissionHelper {

    @JvmStatic
    fun isAllGranted(context: Context, vararg permissions: String): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * The permissions still missing that may be asked for with the system dialog. On the first
     * request that is every missing one. Later only those the system still lets the app ask for
     * (shouldShowRequestPermissionRationale); an empty list then means the user chose "don't ask
     * again" and only the app's settings page can grant them.
     */
    @JvmStatic
    fun getShouldShowPermissions(activity: Activity, firstRequest: Boolean, vararg permissions: String): List<String> {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (firstRequest) {
            return missing
        }
        return missing.filter { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
    }
}
