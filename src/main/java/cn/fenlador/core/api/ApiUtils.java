package cn.fenlador.core.api;

import android.text.TextUtils;

import cn.fenlador.baselib.net.HttpService;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.res.ApiConstants;

import okhttp3.HttpUrl;

public class ApiUtils {

    /**
     * Written by DevelopActivity with the value of the chosen ApiConstants.ApiEnv.
     */
    private static final String KEY_API_ENV = "KEY_API_ENV";

    /**
     * Points the HTTP client at the API environment saved under KEY_API_ENV; Api_Test when none
     * was chosen. The saved value is the environment's base URL (ApiEnv.getValue()), so any other
     * base URL saved there is used as well; a value that is not an http(s) URL falls back to
     * Api_Test.
     *
     * HttpService reads its base URL only when it is built, so this runs at start before the first
     * request, or after ApiServiceManager.onDestroy (as DevelopActivity does before restarting).
     */
    public static void switchApiEnv() {
        String defaultEnv = ApiConstants.ApiEnv.Api_Test.getValue();
        String env = PreferenceUtils.getInstance().getString(KEY_API_ENV, defaultEnv);
        if (TextUtils.isEmpty(env) || HttpUrl.parse(env) == null) {
            env = defaultEnv;
        }
        HttpService.setBaseUrl(env);
    }
}
