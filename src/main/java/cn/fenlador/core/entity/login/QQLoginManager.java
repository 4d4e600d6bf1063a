/*
 * Fetches a QQ user's basic profile and reports it to a Tencent IUiListener. getUserInfo picks the
 * path by OS level. On API 24 and up it builds a GET URL from the stored QQUserInfoParams, calls
 * graph.qq.com through a lazily created OkHttpClient and parses the body as JSON. Below API 24 it
 * hands the listener to the supplied UserInfoLoader. setQqUserInfoParams must be called before the
 * OkHttp path, because without valid params the URL is an empty string.
 */
package cn.fenlador.core.entity.login;

import android.os.Build;

import qqsdk.connect.user.UserInfoLoader;

import cn.fenlador.baselib.utils.StringUtil;
import cn.fenlador.core.entity.qq.QQUserInfoParams;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginManager {

    /**
     * 获取普通用户信息接口网址
     */
    private static final String URL_USER_INFO = "https://graph.qq.com/user/get_simple_userinfo";

    /**
     * 请求json格式数据
     */
    private static final String FORMAT_JSON = "format=json";

    /**
     * 参数模型：token
     */
    private static final String PARAMS_TOKEN = "access_token";

    /**
     * 参数模型：APPKey
     */
    private static final String PARAMS_APP_KEY = "oauth_consumer_key";

    /**
     * 参数模型：用户唯一OpenId
     */
    private static final String PARAMS_OPEN_ID = "openid";

    private QQUserInfoParams qqUserInfoParams;

    private OkHttpClient okHttpClient;

    /**
     * Private constructor, so instances come only from newInstance, each with its own client and
     * params.
     */
    private QQLoginManager() {

    }

    public static QQLoginManager newInstance() {
        return new QQLoginManager();
    }

    public void setQqUserInfoParams(QQUserInfoParams params) {
        qqUserInfoParams = params;
    }

    /**
     * qqLogin is used only below API 24; on newer systems the listener is served by the OkHttp
     * request alone.
     */
    public void getUserInfo(UserInfoLoader qqLogin, final IUiListener uiListener) {
        //7.0及以上版本的系统使用okhttp请求用户信息
        if (Build.VERSION.SDK_INT >= 24) {
            getUserInfoByOkHttp(uiListener);
        } else {
            qqLogin.loadUserInfo(uiListener);
        }
    }

    /**
     * Returns "" when params are missing or fail isParamsValid. Otherwise StringUtil.builGetUrl
     * joins URL_USER_INFO with the three query parameters, and format=json is added after an & so
     * the reply is JSON.
     */
    private String buildUrl() {
        String url = "";
        if (qqUserInfoParams != null && qqUserInfoParams.isParamsValid()) {
            url = StringUtil.builGetUrl(URL_USER_INFO, getParamsMap()) + "&" + FORMAT_JSON;
        }
        return url;
    }

    /**
     * Fills the token, app key and open id parameters. Because it uses the same validity check as
     * buildUrl, it returns an empty map when params are missing or invalid.
     */
    private Map<String, String> getParamsMap() {
        Map<String, String> params = new HashMap<>();
        if (qqUserInfoParams != null && qqUserInfoParams.isParamsValid()) {
            params.put(PARAMS_TOKEN, qqUserInfoParams.getAccessToken());
            params.put(PARAMS_APP_KEY, qqUserInfoParams.getAppKey());
            params.put(PARAMS_OPEN_ID, qqUserInfoParams.getOpenId());
        }
        return params;
    }

    private void getUserInfoByOkHttp(final IUiListener uiListener) {
        // The client is created once and reused. enqueue runs the request asynchronously, so both
        // callbacks below run on an OkHttp worker thread, not the caller's.
        newHttpClient();
        Request request = new Request.Builder()
                .url(buildUrl())
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors reach the listener as a UiError with code 0, the exception
                // message and an empty detail string.
                uiListener.onError(new UiError(0, e.getMessage(), ""));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The whole body is read once and parsed regardless of HTTP status, so a
                    // non-JSON error page lands in the catch below.
                    JSONObject obj = new JSONObject(response.body().string());
                    uiListener.onComplete(obj);
                } catch (JSONException e) {
                    // Parse failures are routed through onFailure, so the listener sees the same
                    // UiError shape, code 0, for both network and JSON problems.
                    onFailure(call, new IOException(e.getMessage()));
                }
            }
        });
    }

    /**
     * Creates the client on first use and keeps it for later requests on this instance.
     */
    private void newHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
    }
}
