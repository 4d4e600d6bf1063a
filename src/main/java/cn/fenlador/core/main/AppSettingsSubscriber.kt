package cn.fenlador.core.main

import android.util.Log
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.core.entity.setting.AppSettingsModel

/**
 * Receives the app settings loaded at start. SettingApi.getAppSetting already stores them on the
 * way, so nothing is left to do with the value here; a failure is only logged, as this request
 * runs in the background and the settings saved earlier stay in use.
 */
internal class AppSettingsSubscriber : ApiSubscriber<AppSettingsModel>(false) {

    override fun onSuccess(model: AppSettingsModel?) {
        if (model == null) {
            Log.d(TAG, "no app settings in the reply, keeping the saved ones")
        }
    }

    override fun onFailure(e: Throwable?) {
        Log.w(TAG, "loading app settings failed: $e")
    }

    companion object {
        private const val TAG = "AppSettingsSubscriber"
    }
}
